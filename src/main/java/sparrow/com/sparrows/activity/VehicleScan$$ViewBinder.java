/*
 * Binds VehicleScan's layout. bind casts the electricity text view into its field, and it gives
 * the left menu item and the commit button debounced listeners that forward to target.click. Both
 * listener views are kept in the returned InnerUnbinder. Its unbind nulls the field and detaches
 * both listeners, and a second call throws because the target was already cleared.
 */
package sparrow.com.sparrows.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class VehicleScan$$ViewBinder<T extends VehicleScan> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.electricity, "field 'electricity'");
    target.electricity = finder.castView(view, R.id.electricity, "field 'electricity'");
    // Click-only views are not cast; they are stored only so unbind can remove their listeners
    // later.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VehicleScan> implements Unbinder {
    private T target;

    View menuLeftView;

    View commitButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Runs only after the cleared check in unbind() and undoes exactly what bind set: one field
     * and two listeners.
     */
    protected void unbind(T target) {
      target.electricity = null;
      menuLeftView.setOnClickListener(null);
      commitButtonView.setOnClickListener(null);
    }
  }
}
