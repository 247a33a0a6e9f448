/*
 * Binds NameChangeActivity's edit_name field and routes taps on menu_left and btnSubmit to
 * target.click through debouncing listeners. The returned InnerUnbinder keeps both click views so
 * that unbind can remove their listeners and null the field.
 */
package sparrow.com.sparrows.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class NameChangeActivity$$ViewBinder<T extends NameChangeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
    // menu_left has no field on the target, so the unbinder's reference is what allows its
    // listener to be cleared later.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'click'");
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NameChangeActivity> implements Unbinder {
    private T target;

    View menuLeftView;

    View btnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws because target was set to null by the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind by nulling edit_name and removing both click listeners.
     */
    protected void unbind(T target) {
      target.edit_name = null;
      menuLeftView.setOnClickListener(null);
      btnSubmitView.setOnClickListener(null);
    }
  }
}
