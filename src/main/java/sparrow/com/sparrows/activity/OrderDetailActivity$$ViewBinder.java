/*
 * Binds OrderDetailActivity's views to its fields, wires its left menu button, and returns an
 * unbinder that undoes both. bind looks up each required view in the source through the Finder and
 * casts it into the matching target field. It keeps the menu_left view in the unbinder so that its
 * click listener can be detached later. The returned InnerUnbinder may be unbound at most once: it
 * nulls every bound field and clears that listener.
 */
package sparrow.com.sparrows.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails, quoting the given field description, if the layout lacks the id, so
    // every id looked up here must exist in the inflated layout.
    View view = finder.findRequiredView(source, R.id.orderNoTextView, "field 'orderNoTextView'");
    target.orderNoTextView = finder.castView(view, R.id.orderNoTextView, "field 'orderNoTextView'");
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.license, "field 'licenseTextView'");
    target.licenseTextView = finder.castView(view, R.id.license, "field 'licenseTextView'");
    view = finder.findRequiredView(source, R.id.startPosition, "field 'startPositionTextView'");
    target.startPositionTextView = finder.castView(view, R.id.startPosition, "field 'startPositionTextView'");
    view = finder.findRequiredView(source, R.id.endPosition, "field 'endPositionTextView'");
    target.endPositionTextView = finder.castView(view, R.id.endPosition, "field 'endPositionTextView'");
    view = finder.findRequiredView(source, R.id.viewpager_center, "field 'viewpager_center'");
    target.viewpager_center = finder.castView(view, R.id.viewpager_center, "field 'viewpager_center'");
    view = finder.findRequiredView(source, R.id.tab_center, "field 'tab_center'");
    target.tab_center = finder.castView(view, R.id.tab_center, "field 'tab_center'");
    // This view has no field, so the description names the click method; the view is kept on the
    // unbinder only so that unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // handled, and forwards the view to target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so that a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    View menuLeftView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: unbind nulls it, so a second call finds null and throws.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.orderNoTextView = null;
      target.timeTextView = null;
      target.licenseTextView = null;
      target.startPositionTextView = null;
      target.endPositionTextView = null;
      target.viewpager_center = null;
      target.tab_center = null;
      this.menuLeftView.setOnClickListener(null);
    }
  }
}
