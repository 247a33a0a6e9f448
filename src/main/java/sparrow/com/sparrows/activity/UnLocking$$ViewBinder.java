/*
 * Fills the progressBar and progressBarText fields of an UnLocking screen from the layout, casting
 * each view to its field's type. It also sends menu_left clicks to the click method through a
 * debouncing listener. The returned unbinder keeps the menu_left view, and its unbind clears both
 * fields and the listener. A second unbind throws, because target is set to null after the first.
 */
package sparrow.com.sparrows.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextClock;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class UnLocking$$ViewBinder<T extends UnLocking> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progressBarText, "field 'progressBarText'");
    // progressBarText is declared as a TextClock, so the layout view with this id must be one for
    // the cast to succeed.
    target.progressBarText = finder.castView(view, R.id.progressBarText, "field 'progressBarText'");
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

  protected static class InnerUnbinder<T extends UnLocking> implements Unbinder {
    private T target;

    View menuLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already cleared; the exception stops the fields and
      // listener from being cleared twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing both fields leaves the activity with no view references once it is unbound.
      target.progressBar = null;
      target.progressBarText = null;

      menuLeftView.setOnClickListener(null);


    }
  }
}
