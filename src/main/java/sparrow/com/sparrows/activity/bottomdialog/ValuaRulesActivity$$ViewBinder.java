/*
 * Connects ValuaRulesActivity's left menu view to its click(View) method through ButterKnife. No
 * fields are bound, so the unbinder's only task is to detach that listener. A second unbind call
 * throws, because target is cleared after the first.
 */
package sparrow.com.sparrows.activity.bottomdialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class ValuaRulesActivity$$ViewBinder<T extends ValuaRulesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing, so activity_value_rules must contain
    // menu_left.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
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

  protected static class InnerUnbinder<T extends ValuaRulesActivity> implements Unbinder {
    private T target;

    View menuLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // This guard turns a repeated unbind into an IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      menuLeftView.setOnClickListener(null);
    }
  }
}
