/*
 * Binds ComfirmScanActivity's views for the view-binding library. bind finds six required text
 * views by id and assigns them to the activity's fields. It then gives menu_left and commitButton
 * debounced click listeners that both call the activity's click method, which tells the two apart
 * by view id. InnerUnbinder holds the activity and those two views; its unbind may run once, and
 * it nulls the six fields and removes both listeners.
 */
package sparrow.com.sparrows.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class ComfirmScanActivity$$ViewBinder<T extends ComfirmScanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field lookup pairs findRequiredView with castView, so a missing id or a view of the
    // wrong type fails at bind time instead of on first use.
    view = finder.findRequiredView(source, R.id.electricity, "field 'electricity'");
    target.electricity = finder.castView(view, R.id.electricity, "field 'electricity'");
    view = finder.findRequiredView(source, R.id.kilometers, "field 'kilometers'");
    target.kilometers = finder.castView(view, R.id.kilometers, "field 'kilometers'");
    view = finder.findRequiredView(source, R.id.valuation, "field 'valuation'");
    target.valuation = finder.castView(view, R.id.valuation, "field 'valuation'");
    view = finder.findRequiredView(source, R.id.limit, "field 'limit'");
    target.limit = finder.castView(view, R.id.limit, "field 'limit'");
    view = finder.findRequiredView(source, R.id.model, "field 'model'");
    target.model = finder.castView(view, R.id.model, "field 'model'");
    view = finder.findRequiredView(source, R.id.text_carno, "field 'text_carno'");
    target.text_carno = finder.castView(view, R.id.text_carno, "field 'text_carno'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    // The debouncing listener drops a click that follows too closely on one already being handled,
    // which limits repeated presses reaching click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commitButton, "method 'click'");
    // Stored so unbind can detach this listener; no activity field references the buttons.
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
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ComfirmScanActivity> implements Unbinder {
    private T target;

    View menuLeftView;

    View commitButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.electricity = null;
      target.kilometers = null;
      target.valuation = null;
      target.limit = null;
      target.model = null;
      target.text_carno = null;

      menuLeftView.setOnClickListener(null);
      commitButtonView.setOnClickListener(null);
    }
  }
}
