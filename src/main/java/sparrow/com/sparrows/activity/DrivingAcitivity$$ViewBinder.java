/*
 * Connects DrivingAcitivity's fields and its click method to views in the inflated layout, and
 * returns an Unbinder that undoes this. bind looks up eight views by id from source through the
 * Finder. It casts and assigns the views that have fields, and gives each view handled by the
 * activity's click method a listener that forwards to that method. Each view with a listener is
 * also recorded in the InnerUnbinder, so unbind can later remove the listener and null the fields.
 * A given Unbinder can be unbound only once.
 */
package sparrow.com.sparrows.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class DrivingAcitivity$$ViewBinder<T extends DrivingAcitivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each clickable view can be recorded on it as it is bound; a subclass
    // can supply its own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception quoting the description text when the id is not in
    // source, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.miles, "field 'miles'");
    target.miles = finder.castView(view, R.id.miles, "field 'miles'");
    view = finder.findRequiredView(source, R.id.text_carno, "field 'text_carno'");
    target.text_carno = finder.castView(view, R.id.text_carno, "field 'text_carno'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    // This view backs both a field and the click method; the listener passes the view to
    // target.click, where its id selects the action.
    view = finder.findRequiredView(source, R.id.check_car_state, "field 'check_car_state' and method 'click'");
    target.check_car_state = finder.castView(view, R.id.check_car_state, "field 'check_car_state'");
    unbinder.checkCarStateView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding, so one
    // quick double tap does not run the click action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_refresh, "field 'imageview_refresh' and method 'click'");
    target.imageview_refresh = finder.castView(view, R.id.imageview_refresh, "field 'imageview_refresh'");
    unbinder.imageviewRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_help, "field 'imageview_help' and method 'click'");
    target.imageview_help = finder.castView(view, R.id.imageview_help, "field 'imageview_help'");
    unbinder.imageviewHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The last five ids have no field, only the click method, so the unbinder holds the only
    // reference to each of these views.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.return_car_comfirm, "method 'click'");
    unbinder.returnCarComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_locked, "method 'click'");
    unbinder.linearlayoutLockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_unlocked, "method 'click'");
    unbinder.linearlayoutUnlockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_car_right, "method 'click'");
    unbinder.callCarRightView = view;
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

  /**
   * Keeps the target and every view that received a listener; target is set to null after
   * unbinding to mark the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends DrivingAcitivity> implements Unbinder {
    private T target;

    View checkCarStateView;

    View imageviewRefreshView;

    View imageviewHelpView;

    View menuLeftView;

    View returnCarComfirmView;

    View linearlayoutLockedView;

    View linearlayoutUnlockedView;

    View callCarRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so each binding is undone exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the unbinder's own references, which stay valid while the
     * activity's fields are being cleared; the five listener-only views can be reached only this
     * way.
     */
    protected void unbind(T target) {
      target.time = null;
      target.miles = null;
      target.text_carno = null;
      target.mapview = null;
      checkCarStateView.setOnClickListener(null);
      target.check_car_state = null;
      imageviewRefreshView.setOnClickListener(null);
      target.imageview_refresh = null;
      imageviewHelpView.setOnClickListener(null);
      target.imageview_help = null;
      menuLeftView.setOnClickListener(null);
      returnCarComfirmView.setOnClickListener(null);
      linearlayoutLockedView.setOnClickListener(null);
      linearlayoutUnlockedView.setOnClickListener(null);
      callCarRightView.setOnClickListener(null);
    }
  }
}
