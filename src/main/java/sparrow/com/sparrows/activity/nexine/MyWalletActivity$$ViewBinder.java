/*
 * Shows the wallet screen's balance and deposit-status text views and wires its five tappable
 * views, returning an unbinder that later undoes that wiring. bind looks up each required view in
 * the source and assigns the two text fields to the activity. It gives every tappable view a
 * debounced listener that forwards to the activity's single click method, and keeps each of those
 * views in the unbinder so its listener can be removed again. unbind works once only: after the
 * first call the stored target is null and a second call throws.
 */
package sparrow.com.sparrows.activity.nexine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so that each tappable view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the member that needs this view and is used in the error if the
    // id cannot be found in the source.
    view = finder.findRequiredView(source, R.id.text_my_wallet, "field 'text_my_wallet'");
    target.text_my_wallet = finder.castView(view, R.id.text_my_wallet, "field 'text_my_wallet'");
    view = finder.findRequiredView(source, R.id.cash_pledge_state, "field 'cash_pledge_state'");
    target.cash_pledge_state = finder.castView(view, R.id.cash_pledge_state, "field 'cash_pledge_state'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    // All five listeners call the same click method; the activity tells the taps apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_recharge, "method 'click'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativelayout_cash_pledge, "method 'click'");
    unbinder.cashPledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_right, "method 'click'");
    unbinder.payDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativelayout_coupon, "method 'click'");
    unbinder.couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass of the binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder {
    private T target;

    /**
     * Each of these views is kept only so that unbind can detach its listener.
     */
    View menuLeftView;

    View rechargeView;

    View cashPledgeView;

    View payDetailView;

    View couponView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared below after the first run, so this check turns a repeated unbind into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having filled all five view references; it nulls the activity's two text
     * fields and detaches every click listener.
     */
    protected void unbind(T target) {
      target.text_my_wallet = null;
      target.cash_pledge_state = null;
      menuLeftView.setOnClickListener(null);
      rechargeView.setOnClickListener(null);
      cashPledgeView.setOnClickListener(null);
      payDetailView.setOnClickListener(null);
      couponView.setOnClickListener(null);
    }
  }
}
