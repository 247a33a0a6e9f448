/*
 * Wires the coupon screen's left menu button to the activity's click method and returns an
 * unbinder that holds the button so its listener can be removed. The button is looked up as
 * required, so bind fails if the layout lacks that id. unbind works once; a second call throws
 * because the target has been cleared.
 */
package sparrow.com.sparrows.activity.broadside;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
        unbinder.menuLeft = view;
        // The debouncing wrapper stops rapid repeated taps from each reaching click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MyCouponActivity> implements Unbinder {
        private T target;

        View menuLeft;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind sets target to null, so any later call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            menuLeft.setOnClickListener(null);
        }
    }
}
