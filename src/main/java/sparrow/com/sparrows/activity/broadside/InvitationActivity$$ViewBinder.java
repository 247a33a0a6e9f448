/*
 * Wires the invitation screen's left menu button and its share button to the activity's click
 * method, and returns an unbinder that keeps both views so their listeners can be removed later.
 * bind must run after the activity's layout is in place, because each view is looked up as
 * required and a missing id fails the lookup. Each binding can be undone only once.
 */
package sparrow.com.sparrows.activity.broadside;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each view found below can be stored on it for unbind to
        // detach.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
        unbinder.menuLeft = view;
        // The debouncing wrapper keeps rapid repeated taps from each reaching click; the target is
        // captured here, so clicks go to the activity passed to bind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The same click method handles both views; the activity tells them apart by view id.
        view = finder.findRequiredView(source, R.id.weixin_button_share, "method 'click'");
        unbinder.weixinButtonShare = view;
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

    protected static class InnerUnbinder<T extends InvitationActivity> implements Unbinder {
        private T target;

        View menuLeft;

        View weixinButtonShare;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind clears target to null, so any second call lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Both views were stored in bind, so neither is null here while target is still set.
            menuLeft.setOnClickListener(null);
            weixinButtonShare.setOnClickListener(null);
        }
    }
}
