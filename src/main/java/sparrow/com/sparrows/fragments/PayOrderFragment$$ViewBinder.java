/*
 * Connects a PayOrderFragment to its layout. bind looks up each required view by resource id and
 * stores it in the matching fragment field. It also wires four clickable views so that each click
 * is forwarded to the fragment's click method through a debouncing listener. The returned
 * InnerUnbinder keeps those four click views. Its unbind later nulls the fragment's sixteen view
 * fields and detaches the listeners, and it refuses to run a second time.
 */
package sparrow.com.sparrows.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class PayOrderFragment$$ViewBinder<T extends PayOrderFragment>
    implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    // Created first so each click-only view found below can be stored on it for later detaching.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind if the id is absent from source; the string argument
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.feeInfoTextView, "field 'feeInfoTextView'");
    // castView converts the found view to the field's declared type, reusing the same description
    // if the cast does not fit.
    target.feeInfoTextView = finder.castView(view, R.id.feeInfoTextView, "field 'feeInfoTextView'");
    view = finder.findRequiredView(source, R.id.couponItem, "field 'couponItem'");
    target.couponItem = finder.castView(view, R.id.couponItem, "field 'couponItem'");
    view = finder.findRequiredView(source, R.id.mileageAmountItem, "field 'mileageAmountItem'");
    target.mileageAmountItem = finder.castView(view, R.id.mileageAmountItem, "field 'mileageAmountItem'");
    view = finder.findRequiredView(source, R.id.mileageFeeItem, "field 'mileageFeeItem'");
    target.mileageFeeItem = finder.castView(view, R.id.mileageFeeItem, "field 'mileageFeeItem'");
    view = finder.findRequiredView(source, R.id.durationTimeItem, "field 'durationTimeItem'");
    target.durationTimeItem = finder.castView(view, R.id.durationTimeItem, "field 'durationTimeItem'");
    view = finder.findRequiredView(source, R.id.durationFeeItem, "field 'durationFeeItem'");
    target.durationFeeItem = finder.castView(view, R.id.durationFeeItem, "field 'durationFeeItem'");
    view = finder.findRequiredView(source, R.id.tickey_info_all, "field 'tickey_info_all'");
    target.tickey_info_all = finder.castView(view, R.id.tickey_info_all, "field 'tickey_info_all'");
    view = finder.findRequiredView(source, R.id.ticketStatusInfo, "field 'ticketStatusInfo'");
    target.ticketStatusInfo = finder.castView(view, R.id.ticketStatusInfo, "field 'ticketStatusInfo'");
    view = finder.findRequiredView(source, R.id.ticketInfoMessage, "field 'ticketInfoMessage'");
    target.ticketInfoMessage = finder.castView(view, R.id.ticketInfoMessage, "field 'ticketInfoMessage'");
    view = finder.findRequiredView(source, R.id.checkbox_wx, "field 'checkbox_wx'");
    target.checkbox_wx = finder.castView(view, R.id.checkbox_wx, "field 'checkbox_wx'");
    view = finder.findRequiredView(source, R.id.checkbox_zfb, "field 'checkbox_zfb'");
    target.checkbox_zfb = finder.castView(view, R.id.checkbox_zfb, "field 'checkbox_zfb'");
    view = finder.findRequiredView(source, R.id.checkbox_wallet, "field 'checkbox_wallet'");
    target.checkbox_wallet = finder.castView(view, R.id.checkbox_wallet, "field 'checkbox_wallet'");
    view = finder.findRequiredView(source, R.id.bottom_pay_already, "field 'bottom_pay_already'");
    target.bottom_pay_already = finder.castView(view, R.id.bottom_pay_already, "field 'bottom_pay_already'");
    view = finder.findRequiredView(source, R.id.text_balance, "field 'text_balance'");
    target.text_balance = finder.castView(view, R.id.text_balance, "field 'text_balance'");
    view = finder.findRequiredView(source, R.id.text_left, "field 'text_left'");
    target.text_left = finder.castView(view, R.id.text_left, "field 'text_left'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'text_right'");
    target.text_right = finder.castView(view, R.id.text_right, "field 'text_right'");
    // Click-only views get no fragment field; the unbinder keeps this reference so their listener
    // can be removed in unbind.
    view = finder.findRequiredView(source, R.id.wx_pay_to, "method 'click'");
    unbinder.wxPayToView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, which passes
    // the clicked view on so click can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zfb_pay_to, "method 'click'");
    unbinder.zfbPayToView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_pay_to, "method 'click'");
    unbinder.walletPayToView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.click(p0);
      }
    });
    // All four views share the same click method; the fragment tells them apart only by view id.
    view = finder.findRequiredView(source, R.id.commitButton, "method 'click'");
    unbinder.commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.click(p0);
      }
    });
    // The caller must keep this object to release the bindings later.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder subtype that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the click-only views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends PayOrderFragment>
      implements Unbinder
  {
    /**
     * Becomes null after the first unbind, which is what marks the bindings as cleared.
     */
    private T target;

    View wxPayToView;

    View zfbPayToView;

    View commitButtonView;

    View walletPayToView;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A second unbind throws rather than repeating the clearing on a released target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are released so the unbinder no longer holds the fragment.
      target = null;
    }

    /**
     * Nulls every bound field so the fragment stops referencing its views, then removes the four
     * click listeners, which would otherwise still call target.click.
     */
    protected void unbind(T target)
    {
      target.feeInfoTextView = null;
      target.couponItem = null;
      target.mileageAmountItem = null;
      target.mileageFeeItem = null;
      target.durationTimeItem = null;
      target.durationFeeItem = null;
      target.tickey_info_all = null;
      target.ticketStatusInfo = null;
      target.ticketInfoMessage = null;
      target.checkbox_wx = null;
      target.checkbox_zfb = null;
      target.checkbox_wallet = null;
      target.bottom_pay_already = null;
      target.text_balance = null;
      target.text_left = null;
      target.text_right = null;

      wxPayToView.setOnClickListener(null);
      zfbPayToView.setOnClickListener(null);
      walletPayToView.setOnClickListener(null);
      commitButtonView.setOnClickListener(null);
    }
  }
}
