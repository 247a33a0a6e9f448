/*
 * Binds BreakDetailsActivity's RecyclerView and bottom LinearLayout into its mList and
 * linearlayout_bottom fields, and routes the back and commit views to its click method through
 * debounced listeners. InnerUnbinder keeps those two views so unbind can clear the fields and
 * remove the listeners, and it refuses a second unbind.
 */
package sparrow.com.sparrows.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class BreakDetailsActivity$$ViewBinder<T extends BreakDetailsActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names the target field mList, not the id list_activity_record, and it
    // appears in the failure message when the view is absent.
    view = finder.findRequiredView(source, R.id.list_activity_record, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_activity_record, "field 'mList'");
    view = finder.findRequiredView(source, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    target.linearlayout_bottom = finder.castView(view, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both click ids feed one method, which switches on the view id.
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

  protected static class InnerUnbinder<T extends BreakDetailsActivity> implements Unbinder {
    private T target;

    View menuLeftView;

    View commitButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, and that is what makes this check reject a repeat
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mList = null;
      target.linearlayout_bottom = null;

      menuLeftView.setOnClickListener(null);
      commitButtonView.setOnClickListener(null);
    }
  }
}
