/*
 * Wires a WXPayEntryActivity to its layout: bind looks up the result text and image views and
 * assigns them to the target's fields. It also sends taps on the left menu view to the target's
 * onClick through a debouncing listener. The returned unbinder keeps the target and the menu view,
 * so unbind can null the fields and detach the listener exactly once.
 */
package sparrow.com.sparrows.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tvWeixinPayResult, "field 'tvWeixinPayResult'");
        target.tvWeixinPayResult = finder.castView(view, R.id.tvWeixinPayResult, "field 'tvWeixinPayResult'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        // findRequiredView fails if the menu view is missing. The view is stored on the unbinder
        // because the target has no field for it.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
        unbinder.menuLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends WXPayEntryActivity> implements Unbinder {
        private T target;
        View menuLeftView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, since target is cleared after the first one.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.tvWeixinPayResult = null;
            target.imageView = null;
            menuLeftView.setOnClickListener(null);
        }
    }
}
