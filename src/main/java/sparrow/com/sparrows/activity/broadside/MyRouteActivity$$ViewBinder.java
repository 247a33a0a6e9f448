/*
 * Binds the route screen's refresh layout and list into the activity's fields and wires its left
 * menu button to the activity's click method. All three views are looked up as required, so bind
 * fails if the layout lacks any of them. unbind clears the two fields, detaches the button's
 * listener, and throws if called a second time.
 */
package sparrow.com.sparrows.activity.broadside;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class MyRouteActivity$$ViewBinder<T extends MyRouteActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.refresh_activity_record, "field 'refresh'");
        // castView returns the found view as the field's declared type, so the refresh and mList
        // fields are set before the activity's initView uses them.
        target.refresh = finder.castView(view, R.id.refresh_activity_record, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.list_activity_record, "field 'mList'");
        target.mList = finder.castView(view, R.id.list_activity_record, "field 'mList'");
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

    protected static class InnerUnbinder<T extends MyRouteActivity> implements Unbinder {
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
            // After this the activity's refresh and mList are null; the activity's load callbacks
            // check refresh for null before using it.
            target.refresh = null;
            target.mList = null;
            menuLeft.setOnClickListener(null);
        }
    }
}
