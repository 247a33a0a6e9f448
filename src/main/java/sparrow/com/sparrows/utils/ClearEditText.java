/*
 * Keeps a clear icon in the right compound drawable slot in step with the text: a TextWatcher
 * shows it whenever the text is non-empty, and onTouchEvent empties the field when a tap ends over
 * it, which in turn hides the icon through the watcher.
 */
package sparrow.com.sparrows.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // A square as tall as the text size in pixels; setCompoundDrawables draws with the
        // drawable's own bounds, so they must be set first.
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; the other three drawables are kept as they were.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            Rect bounds = getCompoundDrawables()[2].getBounds();
            // The hit area is an icon-wide strip left of the right padding; e.g. width 600,
            // padding 20, icon 40 gives x from 540.
            if (event.getX() >= getWidth() - getPaddingRight() - bounds.width()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
