/*
 * Binds MainActivity's views to its fields and click handler. Each id is looked up in the source,
 * cast and stored in the matching field of the target, and ten ids also get a
 * DebouncingOnClickListener that forwards the tap to target.click. Every view that carries a
 * listener is also kept in the returned InnerUnbinder, so that unbind can later detach those
 * listeners and null out the sixteen view fields it set on the target.
 */
package sparrow.com.sparrows.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order and returns the unbinder that tracks them. The first id that
   * the finder cannot supply, or cannot cast to the field's type, stops binding with an exception,
   * so the fields before it stay set and the ones after stay unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Creation goes through createUnbinder so that a subclass can return its own InnerUnbinder
    // subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in the finder's error message, which names the field or
    // method that needed this id.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    view = finder.findRequiredView(source, R.id.linearLayout__navi, "field 'linearLayout__navi'");
    target.linearLayout__navi = finder.castView(view, R.id.linearLayout__navi, "field 'linearLayout__navi'");
    // imageview_refresh is both a field and a click source, so it is cast into the field and also
    // kept on the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.imageview_refresh, "field 'imageview_refresh' and method 'click'");
    target.imageview_refresh = finder.castView(view, R.id.imageview_refresh, "field 'imageview_refresh'");
    unbinder.imageviewRefreshView = view;
    // The debouncing listener drops repeat clicks that arrive before the listener is re-enabled.
    // Every bound button shares the same target.click, which must switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_help, "field 'imageview_help' and method 'click'");
    target.imageview_help = finder.castView(view, R.id.imageview_help, "field 'imageview_help'");
    unbinder.imageviewHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_view, "field 'map_view'");
    target.map_view = finder.castView(view, R.id.map_view, "field 'map_view'");
    view = finder.findRequiredView(source, R.id.imageview_scan, "field 'imageview_scan' and method 'click'");
    target.imageview_scan = finder.castView(view, R.id.imageview_scan, "field 'imageview_scan'");
    unbinder.imageviewScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.preorder_status, "field 'preorder_status'");
    target.preorder_status = finder.castView(view, R.id.preorder_status, "field 'preorder_status'");
    view = finder.findRequiredView(source, R.id.routing_status, "field 'routing_status'");
    target.routing_status = finder.castView(view, R.id.routing_status, "field 'routing_status'");
    view = finder.findRequiredView(source, R.id.paying_status, "field 'paying_status'");
    target.paying_status = finder.castView(view, R.id.paying_status, "field 'paying_status'");
    view = finder.findRequiredView(source, R.id.break_rule_status, "field 'break_rule_status'");
    target.break_rule_status = finder.castView(view, R.id.break_rule_status, "field 'break_rule_status'");
    view = finder.findRequiredView(source, R.id.tv_houseman_name, "field 'tv_houseman_name'");
    target.tv_houseman_name = finder.castView(view, R.id.tv_houseman_name, "field 'tv_houseman_name'");
    view = finder.findRequiredView(source, R.id.personal_verified_image, "field 'personal_verified_image'");
    target.personal_verified_image = finder.castView(view, R.id.personal_verified_image, "field 'personal_verified_image'");
    view = finder.findRequiredView(source, R.id.tv_houseman_grade, "field 'tv_houseman_grade'");
    target.tv_houseman_grade = finder.castView(view, R.id.tv_houseman_grade, "field 'tv_houseman_grade'");
    view = finder.findRequiredView(source, R.id.iv_houseman_photo, "field 'iv_houseman_photo'");
    target.iv_houseman_photo = finder.castView(view, R.id.iv_houseman_photo, "field 'iv_houseman_photo'");
    // The layout id list_activity_record is bound to the field mList, so the id and field names do
    // not match here.
    view = finder.findRequiredView(source, R.id.list_activity_record, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_activity_record, "field 'mList'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // menu_left and the ids after it are click-only. No field on the target receives them, so the
    // unbinder's copy is the only reference kept to clear their listener.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_right, "method 'click'");
    unbinder.menuRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_crazy_order_route, "method 'click'");
    unbinder.buttonCrazyOrderRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_crazy_order_pay, "method 'click'");
    unbinder.buttonCrazyOrderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_their_self, "method 'click'");
    unbinder.userTheirSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_crazy_break_rule, "method 'click'");
    unbinder.buttonCrazyBreakRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_crazy_preorder, "method 'click'");
    unbinder.buttonCrazyPreorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings. Until unbind runs, the target
    // keeps references to every bound view.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the ten click-source views, which are the only state needed to undo bind.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private T target;

    View imageviewRefreshView;

    View imageviewHelpView;

    View imageviewScanView;

    View menuLeftView;

    View menuRightView;

    View buttonCrazyOrderRouteView;

    View buttonCrazyOrderPayView;

    View userTheirSelfView;

    View buttonCrazyBreakRuleView;

    View buttonCrazyPreorderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check cannot be skipped. A second call throws IllegalStateException
     * instead of touching views that were already released.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind line for line, clearing the listener before nulling the field of the same view.
     * Any view or field added to bind must be added here too, or it stays referenced after unbind.
     */
    protected void unbind(T target) {
      target.drawer_layout = null;
      target.linearLayout__navi = null;
      imageviewRefreshView.setOnClickListener(null);
      target.imageview_refresh = null;
      imageviewHelpView.setOnClickListener(null);
      target.imageview_help = null;
      target.map_view = null;
      imageviewScanView.setOnClickListener(null);
      target.imageview_scan = null;
      target.preorder_status = null;
      target.routing_status = null;
      target.paying_status = null;
      target.break_rule_status = null;
      target.tv_houseman_name = null;
      target.personal_verified_image = null;
      target.tv_houseman_grade = null;
      target.iv_houseman_photo = null;
      target.mList = null;
      target.toolbar = null;
      // These seven views have no target field, so only their listeners are cleared.
      menuLeftView.setOnClickListener(null);
      menuRightView.setOnClickListener(null);
      buttonCrazyOrderRouteView.setOnClickListener(null);
      buttonCrazyOrderPayView.setOnClickListener(null);
      userTheirSelfView.setOnClickListener(null);
      buttonCrazyBreakRuleView.setOnClickListener(null);
      buttonCrazyPreorderView.setOnClickListener(null);
    }
  }
}
