/*
 * Binds the fragment's views to its fields by id and sends clicks on the two pay views to its
 * click method, returning an unbinder that later clears them. bind finds each view with
 * findRequiredView and casts it into the matching field. It also keeps the wepay and alipay views
 * on the unbinder so their listeners can be removed. The unbinder holds the fragment until unbind
 * nulls every bound field; a second unbind throws.
 */
package sparrow.com.sparrows.fragments.fragement_son;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class ActivationSubscribeFragment$$ViewBinder<T extends ActivationSubscribeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each pay view can be stored on it as soon as that view is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView stops binding with an error that quotes this description when the layout
    // lacks the id.
    view = finder.findRequiredView(source, R.id.subscribeMoney, "field 'subscribeMoneyTextView'");
    target.subscribeMoneyTextView = finder.castView(view, R.id.subscribeMoney, "field 'subscribeMoneyTextView'");
    view = finder.findRequiredView(source, R.id.wepay, "field 'wepay' and method 'click'");
    target.wepay = finder.castView(view, R.id.wepay, "field 'wepay'");
    // The view is kept on the unbinder as well as in the field, because unbind nulls the field but
    // still has to reach the view to remove its listener.
    unbinder.wepayView = view;
    // Both pay views share one debounced handler that calls target.click; the fragment tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'click'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_crash, "field 'text_crash'");
    target.text_crash = finder.castView(view, R.id.text_crash, "field 'text_crash'");
    view = finder.findRequiredView(source, R.id.linearlayout_all, "field 'linearlayout_all'");
    target.linearlayout_all = finder.castView(view, R.id.linearlayout_all, "field 'linearlayout_all'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.view_empty = finder.castView(view, R.id.view_empty, "field 'view_empty'");
    view = finder.findRequiredView(source, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    target.linearlayout_bottom = finder.castView(view, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    // The id and the field name differ here: the refresh field is filled from
    // refresh_activity_record.
    view = finder.findRequiredView(source, R.id.refresh_activity_record, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh_activity_record, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.text_hand_pledge_not, "field 'text_hand_pledge_not'");
    target.text_hand_pledge_not = finder.castView(view, R.id.text_hand_pledge_not, "field 'text_hand_pledge_not'");
    view = finder.findRequiredView(source, R.id.text_hand_pledge_yes, "field 'text_hand_pledge_yes'");
    target.text_hand_pledge_yes = finder.castView(view, R.id.text_hand_pledge_yes, "field 'text_hand_pledge_yes'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ActivationSubscribeFragment> implements Unbinder {
    private T target;

    View wepayView;

    View alipayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared; nulling it after the first unbind makes any
      // later call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.subscribeMoneyTextView = null;

      // Listeners are removed through the stored views, since the matching fields are nulled next.
      wepayView.setOnClickListener(null);
      target.wepay = null;

      alipayView.setOnClickListener(null);
      target.alipay = null;
      target.text_crash = null;
      target.linearlayout_all = null;
      target.view_empty = null;
      target.linearlayout_bottom = null;
      target.refresh = null;
      target.text_hand_pledge_not = null;
      target.text_hand_pledge_yes = null;
    }
  }
}
