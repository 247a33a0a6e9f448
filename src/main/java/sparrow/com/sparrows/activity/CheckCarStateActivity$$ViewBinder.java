/*
 * Binds CheckCarStateActivity's views for the view-binding library. bind looks up the required
 * RecyclerView and the menu_left view, assigns the list to the activity's field, and routes
 * debounced clicks on menu_left to the activity's click method. The returned InnerUnbinder keeps
 * the activity and the clicked view, so one later unbind call can clear the field and remove the
 * listener.
 */
package sparrow.com.sparrows.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class CheckCarStateActivity$$ViewBinder<T extends CheckCarStateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_activity_record, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list_activity_record, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    // Kept on the unbinder because unbind must reach this view to detach its listener; the
    // activity has no field holding it.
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
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CheckCarStateActivity> implements Unbinder {
    private T target;

    View menuLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;

      menuLeftView.setOnClickListener(null);
    }
  }
}
