/*
 * Binds the views of PledgeActivity's layout into its fields and sends clicks on four views to the
 * activity's click method. bind looks up each id in the source, casts it to the field's type and
 * assigns it. The click views are recorded in the returned InnerUnbinder. Its unbind later
 * detaches those listeners and nulls every bound field, so bind must run before unbind, and unbind
 * may run only once.
 */
package sparrow.com.sparrows.activity.nexine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class PledgeActivity$$ViewBinder<T extends PledgeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each click view can be recorded in it as soon as the view
    // is found; it is protected so a subclass binder can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source, and its message uses the
    // description string passed here.
    view = finder.findRequiredView(source, R.id.refresh_activity_record, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh_activity_record, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.text_crash, "field 'text_crash'");
    target.text_crash = finder.castView(view, R.id.text_crash, "field 'text_crash'");
    view = finder.findRequiredView(source, R.id.subscribeMoney, "field 'subscribeMoneyTextView'");
    target.subscribeMoneyTextView = finder.castView(view, R.id.subscribeMoney, "field 'subscribeMoneyTextView'");
    view = finder.findRequiredView(source, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    target.linearlayout_bottom = finder.castView(view, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.text_return_pledge, "field 'text_return_pledge' and method 'click'");
    target.text_return_pledge = finder.castView(view, R.id.text_return_pledge, "field 'text_return_pledge'");
    // Kept in the unbinder so unbind can still clear the listener after the target's field is
    // nulled.
    unbinder.textReturnPledge = view;
    // The debouncing listener ignores a further click until its posted re-enable has run, so a
    // fast double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.view_empty = finder.castView(view, R.id.view_empty, "field 'view_empty'");
    view = finder.findRequiredView(source, R.id.linearlayout_all, "field 'linearlayout_all'");
    target.linearlayout_all = finder.castView(view, R.id.linearlayout_all, "field 'linearlayout_all'");
    view = finder.findRequiredView(source, R.id.text_hand_pledge_not, "field 'text_hand_pledge_not'");
    target.text_hand_pledge_not = finder.castView(view, R.id.text_hand_pledge_not, "field 'text_hand_pledge_not'");
    view = finder.findRequiredView(source, R.id.text_hand_pledge_yes, "field 'text_hand_pledge_yes'");
    target.text_hand_pledge_yes = finder.castView(view, R.id.text_hand_pledge_yes, "field 'text_hand_pledge_yes'");
    // This view has no field in the activity, only a handler, so the unbinder holds the only
    // reference to it.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wepay, "method 'click'");
    unbinder.wepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay, "method 'click'");
    unbinder.alipay = view;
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

  /**
   * Holds the target until unbind, plus the four views whose click listeners must be removed.
   */
  protected static class InnerUnbinder<T extends PledgeActivity> implements Unbinder {
    private T target;

    View menuLeft;

    View textReturnPledge;

    View wepay;

    View alipay;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected hook that a subclass can extend. It nulls the same nine fields that bind assigned
     * and removes the listeners from the four stored click views.
     */
    protected void unbind(T target) {
      target.refresh = null;
      target.text_crash = null;
      target.subscribeMoneyTextView = null;
      target.linearlayout_bottom = null;
      textReturnPledge.setOnClickListener(null);
      target.text_return_pledge = null;
      target.view_empty = null;
      target.linearlayout_all = null;
      target.text_hand_pledge_not = null;
      target.text_hand_pledge_yes = null;
      menuLeft.setOnClickListener(null);
      wepay.setOnClickListener(null);
      alipay.setOnClickListener(null);
    }
  }
}
