/*
 * Connects an EnvActivity to its layout for the ButterKnife binding API. bind looks up four
 * required text views and assigns them to the activity's fields, then finds five more views and
 * sends their clicks through debouncing listeners to the activity's single onClick method. Each
 * clickable view is stored on an InnerUnbinder, so unbind can later detach those listeners and
 * clear the text fields. Every lookup is required, so bind must run once the layout holding all
 * nine ids is in place.
 */
package sparrow.com.sparrows.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class EnvActivity$$ViewBinder<T extends EnvActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so every
    // listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.text_current_environment, "field 'text_current_environment'");
    target.text_current_environment = finder.castView(view, R.id.text_current_environment, "field 'text_current_environment'");
    view = finder.findRequiredView(source, R.id.text_mr_zhang, "field 'text_mr_zhang'");
    target.text_mr_zhang = finder.castView(view, R.id.text_mr_zhang, "field 'text_mr_zhang'");
    view = finder.findRequiredView(source, R.id.text_demon_zhao, "field 'text_demon_zhao'");
    target.text_demon_zhao = finder.castView(view, R.id.text_demon_zhao, "field 'text_demon_zhao'");
    view = finder.findRequiredView(source, R.id.text_yes_old, "field 'text_yes_old'");
    target.text_yes_old = finder.castView(view, R.id.text_yes_old, "field 'text_yes_old'");
    view = finder.findRequiredView(source, R.id.btnGo, "method 'onClick'");
    unbinder.btnGoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All five listeners call the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_zhang, "method 'onClick'");
    unbinder.zhangLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_zhao, "method 'onClick'");
    unbinder.zhaoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_old, "method 'onClick'");
    unbinder.oldLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a protected hook so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the only references to the five clickable views, because the activity declares no fields
   * for them.
   */
  protected static class InnerUnbinder<T extends EnvActivity> implements Unbinder {
    private T target;

    View btnGoView;

    View menuLeftView;

    View zhangLayoutView;

    View zhaoLayoutView;

    View oldLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call is rejected here. Setting target to null after the first call is what
      // makes this check work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.text_current_environment = null;
      target.text_mr_zhang = null;
      target.text_demon_zhao = null;
      target.text_yes_old = null;

      // Listeners are removed through the views stored during bind, since the activity has no
      // fields for these five views.
      btnGoView.setOnClickListener(null);
      menuLeftView.setOnClickListener(null);
      zhangLayoutView.setOnClickListener(null);
      zhaoLayoutView.setOnClickListener(null);
      oldLayoutView.setOnClickListener(null);
    }
  }
}
