/*
 * Connects UserAgreement's views through ButterKnife. bind finds the RecyclerView and the left
 * menu view in source, assigns the list field and forwards menu clicks to click(View).
 * InnerUnbinder keeps the menu view so that a single unbind call can clear the field and remove
 * the listener.
 */
package sparrow.com.sparrows.activity.bottomdialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class UserAgreement$$ViewBinder<T extends UserAgreement> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent. UserAgreement inflates activity_car_guide, so
    // that layout must keep recyclerview.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    // The activity has no field for the menu view, so the unbinder keeps it to detach the listener
    // later.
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

  protected static class InnerUnbinder<T extends UserAgreement> implements Unbinder {
    private T target;

    View menuLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so any repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerview = null;

      menuLeftView.setOnClickListener(null);
    }
  }
}
