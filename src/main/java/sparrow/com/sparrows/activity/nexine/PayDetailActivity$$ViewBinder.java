/*
 * Binds the pay-detail screen's refresh layout and record list to the activity's fields and routes
 * taps on the back arrow to its click method. The returned unbinder keeps the back view so it can
 * detach that listener and null both fields. A second unbind throws because the target is cleared
 * after the first.
 */
package sparrow.com.sparrows.activity.nexine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class PayDetailActivity$$ViewBinder<T extends PayDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the field, refresh, that is reported if this id is missing from the source.
    view = finder.findRequiredView(source, R.id.refresh_activity_record, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh_activity_record, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.list_activity_record, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_activity_record, "field 'mList'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    // Debounced listener; the only tappable view on this screen is the back arrow.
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

  protected static class InnerUnbinder<T extends PayDetailActivity> implements Unbinder {
    private T target;

    View menuLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so calling it again ends up here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls both fields and detaches the one listener stored during bind.
     */
    protected void unbind(T target) {
      target.refresh = null;
      target.mList = null;
      menuLeftView.setOnClickListener(null);
    }
  }
}
