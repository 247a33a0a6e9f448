/*
 * Connects BreakDeelWithActivity to its layout. bind looks up the three fee TextViews and the two
 * payment CheckBoxes into the activity's fields. It also attaches debounced click listeners to
 * four views, each forwarding to the activity's click method. The clickable views are kept in an
 * InnerUnbinder, so a later unbind can null the fields and detach the listeners, and unbind works
 * once per binding.
 */
package sparrow.com.sparrows.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class BreakDeelWithActivity$$ViewBinder<T extends BreakDeelWithActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so every id used here must exist in the bound view hierarchy.
    view = finder.findRequiredView(source, R.id.fee_all, "field 'fee_all'");
    target.fee_all = finder.castView(view, R.id.fee_all, "field 'fee_all'");
    view = finder.findRequiredView(source, R.id.fee_break, "field 'fee_break'");
    target.fee_break = finder.castView(view, R.id.fee_break, "field 'fee_break'");
    view = finder.findRequiredView(source, R.id.fee_screod, "field 'fee_screod'");
    target.fee_screod = finder.castView(view, R.id.fee_screod, "field 'fee_screod'");
    view = finder.findRequiredView(source, R.id.checkbox_wx, "field 'checkbox_wx'");
    target.checkbox_wx = finder.castView(view, R.id.checkbox_wx, "field 'checkbox_wx'");
    view = finder.findRequiredView(source, R.id.checkbox_zfb, "field 'checkbox_zfb'");
    target.checkbox_zfb = finder.castView(view, R.id.checkbox_zfb, "field 'checkbox_zfb'");
    // All four clickable ids share one handler, and the activity tells them apart by view id. Each
    // view is stored on the unbinder because unbind needs it to clear its listener.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_pay_to, "method 'click'");
    unbinder.wxPayToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zfb_pay_to, "method 'click'");
    unbinder.zfbPayToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commitButton, "method 'click'");
    unbinder.commitButtonView = view;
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

  protected static class InnerUnbinder<T extends BreakDeelWithActivity> implements Unbinder {
    private T target;

    View menuLeftView;

    View wxPayToView;

    View zfbPayToView;

    View commitButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already released, so a second unbind call throws instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.fee_all = null;
      target.fee_break = null;
      target.fee_screod = null;
      target.checkbox_wx = null;
      target.checkbox_zfb = null;

      // Removing the listeners drops the anonymous classes that capture target, so these views
      // stop calling into the activity.
      menuLeftView.setOnClickListener(null);
      wxPayToView.setOnClickListener(null);
      zfbPayToView.setOnClickListener(null);
      commitButtonView.setOnClickListener(null);
    }
  }
}
