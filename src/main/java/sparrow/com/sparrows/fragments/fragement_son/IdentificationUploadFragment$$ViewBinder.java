/*
 * Binds the fragment's two ID-card image views and its commit button, found by id in `source`,
 * into the target's fields. All three views send their clicks to `target.click`. The returned
 * `InnerUnbinder` keeps each bound view so that `unbind` can later detach the listeners and null
 * the fields. `unbind` works only once; a second call throws.
 */
package sparrow.com.sparrows.fragments.fragement_son;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.siyamed.shapeimageview.RoundedImageView;

import sparrow.com.sparrows.R;

public class IdentificationUploadFragment$$ViewBinder<T extends IdentificationUploadFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any view is found so each view can be stored in it as it is
    // bound; `unbind` needs those stored references to clear the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // `findRequiredView` fails when the id is absent from `source`, and the description string
    // names both the field and the click method for that failure message.
    view = finder.findRequiredView(source, R.id.certImageView, "field 'certImageView' and method 'click'");
    target.certImageView = finder.castView(view, R.id.certImageView, "field 'certImageView'");
    unbinder.certImageViewBinding = view;
    // The debouncing listener drops rapid repeat taps. All three views forward to the same
    // `target.click`, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.certImageView_second, "field 'certImageView_second' and method 'click'");
    target.certImageView_second = finder.castView(view, R.id.certImageView_second, "field 'certImageView_second'");
    unbinder.certImageViewSecondBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commitButton, "field 'commitButton' and method 'click'");
    target.commitButton = finder.castView(view, R.id.commitButton, "field 'commitButton'");
    unbinder.commitButtonBinding = view;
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

  protected static class InnerUnbinder<T extends IdentificationUploadFragment> implements Unbinder {
    private T target;

    View certImageViewBinding;

    View certImageViewSecondBinding;

    View commitButtonBinding;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a second `unbind` throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that clears each stored view's listener and nulls the matching fragment
     * field, so the fragment holds no view references after unbinding.
     */
    protected void unbind(T target) {
      certImageViewBinding.setOnClickListener(null);
      target.certImageView = null;

      certImageViewSecondBinding.setOnClickListener(null);
      target.certImageView_second = null;

      commitButtonBinding.setOnClickListener(null);
      target.commitButton = null;
    }
  }
}
