/*
 * A vertical item with an icon above a text label, centred horizontally, used as one step in a row
 * of steps. Both views share one layout params object with an 8 dp top margin. The label's colour
 * comes from a colour state list, so it can change when the item's state, such as selected,
 * changes.
 */
package sparrow.com.sparrows.their_util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sparrow.com.sparrows.R;

public class StepItemView extends LinearLayout {
  public StepItemView(Context context, int iconRes, int strRes) {
    super(context);
    init(iconRes, strRes);
  }

  private void init(int iconRes, int strRes) {
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    ImageView icon = new ImageView(getContext());
    icon.setImageResource(iconRes);
    TextView text = new TextView(getContext());
    text.setText(strRes);
    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    // The colours come from a state list selector, so the text colour follows the view's state
    // instead of being fixed.
    text.setTextColor(getResources().getColorStateList(R.color.selector_common_state_item_text));

    // The same params object is passed to both addView calls, so the icon and the label each get
    // the same top margin.
    LinearLayout.LayoutParams params =
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.topMargin = getResources().getDimensionPixelOffset(R.dimen.common_margin_8);
    addView(icon, params);
    addView(text, params);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Measurement is left entirely to LinearLayout.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
