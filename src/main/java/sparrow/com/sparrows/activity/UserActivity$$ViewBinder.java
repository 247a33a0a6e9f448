/*
 * Connects UserActivity to its layout. bind looks up each required view by id and casts it into
 * the matching target field. The four clickable views get debounced listeners that all forward to
 * target.click, which tells them apart by view id. The views holding listeners are kept in an
 * InnerUnbinder, which bind returns. Calling its unbind later nulls the fields and detaches those
 * listeners, and a second call throws.
 */
package sparrow.com.sparrows.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import sparrow.com.sparrows.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what the finder reports if the id is absent from the layout, so
    // each lookup names the field or method that needed it.
    view = finder.findRequiredView(source, R.id.cover, "field 'mBvatarImageView'");
    target.mBvatarImageView = finder.castView(view, R.id.cover, "field 'mBvatarImageView'");
    // The avatar view is both a field and a click target, so it is cast into the field and also
    // kept in the unbinder so its listener can be removed.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mSvatarImageView' and method 'click'");
    target.mSvatarImageView = finder.castView(view, R.id.avatar, "field 'mSvatarImageView'");
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'text_sex'");
    target.text_sex = finder.castView(view, R.id.text_sex, "field 'text_sex'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // Views bound only for clicks are not cast; they are stored solely so unbind can clear their
    // listeners.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'click'");
    unbinder.menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sex, "method 'click'");
    unbinder.etSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Relativelayout_name, "method 'click'");
    unbinder.relativeLayoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind; the null target afterwards is what marks the bindings as
   * cleared and makes a repeated unbind throw.
   */
  protected static class InnerUnbinder<T extends UserActivity> implements Unbinder {
    private T target;

    View avatarView;

    View menuLeftView;

    View etSexView;

    View relativeLayoutNameView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Runs only from unbind(), after the cleared check, and reverses exactly what bind set: five
     * fields back to null and four listeners removed.
     */
    protected void unbind(T target) {
      target.mBvatarImageView = null;
      target.mSvatarImageView = null;
      target.et_name = null;
      target.text_sex = null;
      target.et_phone = null;
      avatarView.setOnClickListener(null);
      menuLeftView.setOnClickListener(null);
      etSexView.setOnClickListener(null);
      relativeLayoutNameView.setOnClickListener(null);
    }
  }
}
