/*
 * Binds four views of an AboutOurActivity to its click method: bind looks up each required view by
 * id in the source, stores it in an InnerUnbinder, and gives it a debouncing listener that passes
 * the tapped view to target.click. The returned unbinder must be kept, because only its unbind
 * removes the four listeners again.
 */
package sparrow.com.sparrows.activity.broadside;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class AboutOurActivity$$ViewBinder<T extends AboutOurActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The last argument describes this binding in the failure raised when the id is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    // Debouncing keeps a quick double tap from calling click twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logoutButton, "method 'click'");
    unbinder.logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_service, "method 'click'");
    unbinder.phoneServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_agreement, "method 'click'");
    unbinder.userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutOurActivity> implements Unbinder {
    private T target;

    View menuLeftView;

    View logoutButtonView;

    View phoneServiceView;

    View userAgreementView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target below makes unbind single-use, so a second call fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the listeners are cleared; the view fields keep their references.
     */
    protected void unbind(T target) {
      menuLeftView.setOnClickListener(null);
      logoutButtonView.setOnClickListener(null);
      phoneServiceView.setOnClickListener(null);
      userAgreementView.setOnClickListener(null);
    }
  }
}
