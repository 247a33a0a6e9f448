/*
 * Binds the views of RechargeActivity's layout into its fields and routes four clickable views to
 * its click method, then returns an unbinder that undoes this. bind looks up each view through the
 * Finder, casts it to the field's type and assigns it. It keeps the four click views in the
 * InnerUnbinder so their listeners can be removed later, and it fills the list of the four amount
 * buttons. After the first unbind the unbinder's target is null, so a second call throws
 * IllegalStateException.
 */
package sparrow.com.sparrows.activity.nexine;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a failure message says which binding had no
    // matching view in the layout.
    view = finder.findRequiredView(source, R.id.rdoBtn20yuan, "field 'rdoBtn20yuan'");
    target.rdoBtn20yuan = finder.castView(view, R.id.rdoBtn20yuan, "field 'rdoBtn20yuan'");
    view = finder.findRequiredView(source, R.id.rdoBtn50yuan, "field 'rdoBtn50yuan'");
    target.rdoBtn50yuan = finder.castView(view, R.id.rdoBtn50yuan, "field 'rdoBtn50yuan'");
    view = finder.findRequiredView(source, R.id.rdoBtn100yuan, "field 'rdoBtn100yuan'");
    target.rdoBtn100yuan = finder.castView(view, R.id.rdoBtn100yuan, "field 'rdoBtn100yuan'");
    view = finder.findRequiredView(source, R.id.rdoBtn200yuan, "field 'rdoBtn200yuan'");
    target.rdoBtn200yuan = finder.castView(view, R.id.rdoBtn200yuan, "field 'rdoBtn200yuan'");
    view = finder.findRequiredView(source, R.id.radio_first, "field 'radio_first'");
    target.radio_first = finder.castView(view, R.id.radio_first, "field 'radio_first'");
    view = finder.findRequiredView(source, R.id.radio_second, "field 'radio_second'");
    target.radio_second = finder.castView(view, R.id.radio_second, "field 'radio_second'");
    view = finder.findRequiredView(source, R.id.checkbox_wx, "field 'checkbox_wx'");
    target.checkbox_wx = finder.castView(view, R.id.checkbox_wx, "field 'checkbox_wx'");
    view = finder.findRequiredView(source, R.id.checkbox_zfb, "field 'checkbox_zfb'");
    target.checkbox_zfb = finder.castView(view, R.id.checkbox_zfb, "field 'checkbox_zfb'");
    // The click views go into the unbinder rather than onto the target, because unbind needs them
    // to detach the listeners.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    // All four click views call the same target.click, which tells them apart by view id.
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_pay_to, "method 'click'");
    unbinder.wxPayToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zfb_pay_to, "method 'click'");
    unbinder.zfbPayToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commitButton, "method 'click'");
    unbinder.commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The same four radio buttons are looked up again in the order 20, 50, 100, 200.
    // RechargeActivity.click relies on list indexes 0 to 3 matching that order.
    target.viewListRdoBtnYuan = Utils.listOf(
        finder.<RadioButton>findRequiredView(source, R.id.rdoBtn20yuan, "field 'viewListRdoBtnYuan'"), 
        finder.<RadioButton>findRequiredView(source, R.id.rdoBtn50yuan, "field 'viewListRdoBtnYuan'"), 
        finder.<RadioButton>findRequiredView(source, R.id.rdoBtn100yuan, "field 'viewListRdoBtnYuan'"), 
        finder.<RadioButton>findRequiredView(source, R.id.rdoBtn200yuan, "field 'viewListRdoBtnYuan'"));
    return unbinder;
  }

  /**
   * Hook that a subclass can override to supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RechargeActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which lets a repeated unbind be detected.
     */
    private T target;

    View menuLeftView;

    View wxPayToView;

    View zfbPayToView;

    View commitButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Needs bind to have stored all four click views first, since each one is dereferenced without
     * a check.
     */
    protected void unbind(T target) {
      target.rdoBtn20yuan = null;
      target.rdoBtn50yuan = null;
      target.rdoBtn100yuan = null;
      target.rdoBtn200yuan = null;
      target.radio_first = null;
      target.radio_second = null;
      target.checkbox_wx = null;
      target.checkbox_zfb = null;

      menuLeftView.setOnClickListener(null);
      wxPayToView.setOnClickListener(null);
      zfbPayToView.setOnClickListener(null);
      commitButtonView.setOnClickListener(null);
      target.viewListRdoBtnYuan = null;
    }
  }
}
