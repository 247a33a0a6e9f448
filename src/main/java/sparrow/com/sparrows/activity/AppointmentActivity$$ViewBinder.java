/*
 * Wires AppointmentActivity's layout to its fields and to its click handler. bind looks up each
 * required view by resource id, casts it into the matching field, and on clickable views installs
 * a debouncing listener that forwards to target.onClick. Every clickable view is also recorded in
 * the returned InnerUnbinder, because six of them have no field on the activity and the unbinder
 * needs them to detach listeners. The fields stay null until bind has run. Calling unbind on the
 * returned object clears fields and listeners once; a second call throws.
 */
package sparrow.com.sparrows.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;

import sparrow.com.sparrows.R;

/**
 * View Binding for {@link AppointmentActivity}
 *
 * @param <T> The activity type.
 */
public class AppointmentActivity$$ViewBinder<T extends AppointmentActivity> implements ViewBinder<T> {
  /**
   * Binds the views and click listeners of the specified {@code target} and returns the unbinder.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    AppointmentActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);

    // View binding code.
    View view;
    // findRequiredView throws with the given description if the id is absent from the source, so a
    // layout missing any of these ids cannot be bound; castView then casts to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.text_timer, "field 'text_timer'");
    target.text_timer = finder.castView(view, R.id.text_timer, "field 'text_timer'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    view = finder.findRequiredView(source, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    target.linearlayout_bottom = finder.castView(view, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    view = finder.findRequiredView(source, R.id.Relativelayout_top, "field 'Relativelayout_top'");
    target.Relativelayout_top = finder.castView(view, R.id.Relativelayout_top, "field 'Relativelayout_top'");
    // The description names both the field and the method because this view serves as both; it
    // only appears in the error if the lookup fails.
    view = finder.findRequiredView(source, R.id.imageview_refresh, "field 'imageview_refresh' and method 'onClick'");
    target.imageview_refresh = finder.castView(view, R.id.imageview_refresh, "field 'imageview_refresh'");
    // Kept so unbind can still reach the view to remove its listener after the target field has
    // been nulled.
    unbinder.imageviewRefreshView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // reaches onClick once; each listener passes the clicked view on so the activity's single
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_help, "field 'imageview_help' and method 'onClick'");
    target.imageview_help = finder.castView(view, R.id.imageview_help, "field 'imageview_help'");
    unbinder.imageviewHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views have no field on the activity, so the unbinder's reference is the
    // only handle kept for them.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_crazy_preorder, "method 'onClick'");
    unbinder.buttonCrazyPreorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_find_car, "method 'onClick'");
    unbinder.textFindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_navigation, "method 'onClick'");
    unbinder.textNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_car_details, "method 'onClick'");
    unbinder.checkCarDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_car_comfirm, "method 'onClick'");
    unbinder.userCarComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this object to release the bindings when the activity is torn down.
    return unbinder;
  }

  /** Creates a unbinder bound to the specified {@code target}. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** Simplifies the view binding code for subclassing. */
  protected static class InnerUnbinder<T extends AppointmentActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeated call is detected.
     */
    private T target;

    /**
     * Each of these eight views is set in bind before it returns, and unbind(T) dereferences all
     * of them, so the required lookups in bind are what keep that method from hitting null.
     */
    View imageviewRefreshView;

    View imageviewHelpView;

    View menuLeftView;

    View buttonCrazyPreorderView;

    View textFindCarView;

    View textNavigationView;

    View checkCarDetailsView;

    View userCarComfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails loudly instead of clearing state that is already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing goes through the overridable method so a subclass can extend teardown, and target
      // is nulled only after it completes.
      unbind(target);
      target = null;
    }

    /**
     * For clickable views the listener is removed as well as the field nulled, so the discarded
     * listener no longer holds the activity.
     */
    protected void unbind(T target) {
      // Clears the bound fields and click listeners.

      target.text_timer = null;

      target.mapview = null;

      target.linearlayout_bottom = null;

      target.Relativelayout_top = null;

      imageviewRefreshView.setOnClickListener(null);
      target.imageview_refresh = null;

      imageviewHelpView.setOnClickListener(null);
      target.imageview_help = null;

      menuLeftView.setOnClickListener(null);

      buttonCrazyPreorderView.setOnClickListener(null);

      textFindCarView.setOnClickListener(null);

      textNavigationView.setOnClickListener(null);

      checkCarDetailsView.setOnClickListener(null);

      userCarComfirmView.setOnClickListener(null);

    }
  }
}
