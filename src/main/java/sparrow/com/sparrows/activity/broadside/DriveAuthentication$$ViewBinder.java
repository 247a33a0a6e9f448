/*
 * Connects a DriveAuthentication activity to its layout for ButterKnife. bind looks up each
 * required view by id inside source, casts it to the field's type and stores it on the target. It
 * also attaches debounced click listeners that all forward to target.click. The returned
 * InnerUnbinder keeps every view that got a listener, so its unbind can clear those listeners and
 * null the target's view fields. bind must run before any of those fields are read, and unbind may
 * run only once for each bind.
 */
package sparrow.com.sparrows.activity.broadside;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import sparrow.com.sparrows.R;

/**
 * The bound on T lets this binder serve any subclass of DriveAuthentication, since every field and
 * method it touches is declared there.
 */
public class DriveAuthentication$$ViewBinder<T extends DriveAuthentication> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field or method from its description
   * string when the id is absent from source. A layout missing one of these ids therefore stops
   * binding partway, with earlier fields set and later ones still null.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.viewPager, "field 'viewPager'");
    // menu_tv is both a field and a click source, so the same view is cast into the field and also
    // recorded in the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.menu_tv, "field 'menu_tv' and method 'click'");
    target.menu_tv = finder.<TextView>castView(view, R.id.menu_tv, "field 'menu_tv'");
    unbinder.menuTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the previous one, so a fast double tap reaches target.click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.<TextView>castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.text_identity, "field 'text_identity'");
    target.text_identity = finder.<TextView>castView(view, R.id.text_identity, "field 'text_identity'");
    view = finder.findRequiredView(source, R.id.text_drive, "field 'text_drive'");
    target.text_drive = finder.<TextView>castView(view, R.id.text_drive, "field 'text_drive'");
    view = finder.findRequiredView(source, R.id.text_crash, "field 'text_crash'");
    target.text_crash = finder.<TextView>castView(view, R.id.text_crash, "field 'text_crash'");
    view = finder.findRequiredView(source, R.id.text_use_car, "field 'text_use_car'");
    target.text_use_car = finder.<TextView>castView(view, R.id.text_use_car, "field 'text_use_car'");
    view = finder.findRequiredView(source, R.id.picture_first, "field 'picture_first'");
    target.picture_first = finder.<CircleImageView>castView(view, R.id.picture_first, "field 'picture_first'");
    view = finder.findRequiredView(source, R.id.picture_second, "field 'picture_second'");
    target.picture_second = finder.<CircleImageView>castView(view, R.id.picture_second, "field 'picture_second'");
    view = finder.findRequiredView(source, R.id.picture_third, "field 'picture_third'");
    target.picture_third = finder.<CircleImageView>castView(view, R.id.picture_third, "field 'picture_third'");
    view = finder.findRequiredView(source, R.id.picture_forth, "field 'picture_forth'");
    target.picture_forth = finder.<CircleImageView>castView(view, R.id.picture_forth, "field 'picture_forth'");
    view = finder.findRequiredView(source, R.id.text_first, "field 'text_first'");
    target.text_first = finder.<TextView>castView(view, R.id.text_first, "field 'text_first'");
    view = finder.findRequiredView(source, R.id.text_second, "field 'text_second'");
    target.text_second = finder.<TextView>castView(view, R.id.text_second, "field 'text_second'");
    view = finder.findRequiredView(source, R.id.text_third, "field 'text_third'");
    target.text_third = finder.<TextView>castView(view, R.id.text_third, "field 'text_third'");
    view = finder.findRequiredView(source, R.id.text_forth, "field 'text_forth'");
    target.text_forth = finder.<TextView>castView(view, R.id.text_forth, "field 'text_forth'");
    // The six line views are stored without castView because their fields are declared as plain
    // View.
    view = finder.findRequiredView(source, R.id.view_first, "field 'view_first'");
    target.view_first = view;
    view = finder.findRequiredView(source, R.id.view_second, "field 'view_second'");
    target.view_second = view;
    view = finder.findRequiredView(source, R.id.view_third, "field 'view_third'");
    target.view_third = view;
    view = finder.findRequiredView(source, R.id.view_forth, "field 'view_forth'");
    target.view_forth = view;
    view = finder.findRequiredView(source, R.id.view_fifth, "field 'view_fifth'");
    target.view_fifth = view;
    view = finder.findRequiredView(source, R.id.view_sixth, "field 'view_sixth'");
    target.view_sixth = view;
    // menu_left and the four linearlayout views have no field on the target; they are looked up
    // only to carry the click listener, so the unbinder keeps them to remove it later.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_1, "method 'click'");
    unbinder.linearlayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_2, "method 'click'");
    unbinder.linearlayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_3, "method 'click'");
    unbinder.linearlayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_4, "method 'click'");
    unbinder.linearlayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The unbinder is the only handle that can later clear the listeners set above.
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears extra bindings,
   * because bind uses whatever this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the six views that received listeners; the target is needed to null its
   * fields, and the views are needed to detach their listeners.
   */
  protected static class InnerUnbinder<T extends DriveAuthentication> implements Unbinder {
    private T target;

    View menuTvView;

    View menuLeftView;

    View linearlayout1View;

    View linearlayout2View;

    View linearlayout3View;

    View linearlayout4View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is cleared after unbind(target), so a second call hits the null check and throws
     * instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are set to null so the views stop holding anonymous listeners that capture target,
     * and fields are nulled so the activity stops referring to its views. Calling this overload
     * directly skips the single-use check in unbind().
     */
    protected void unbind(T target) {
      target.viewPager = null;
      menuTvView.setOnClickListener(null);
      target.menu_tv = null;
      target.toolbar_title = null;
      target.text_identity = null;
      target.text_drive = null;
      target.text_crash = null;
      target.text_use_car = null;
      target.picture_first = null;
      target.picture_second = null;
      target.picture_third = null;
      target.picture_forth = null;
      target.text_first = null;
      target.text_second = null;
      target.text_third = null;
      target.text_forth = null;
      target.view_first = null;
      target.view_second = null;
      target.view_third = null;
      target.view_forth = null;
      target.view_fifth = null;
      target.view_sixth = null;
      menuLeftView.setOnClickListener(null);
      linearlayout1View.setOnClickListener(null);
      linearlayout2View.setOnClickListener(null);
      linearlayout3View.setOnClickListener(null);
      linearlayout4View.setOnClickListener(null);
    }
  }
}
