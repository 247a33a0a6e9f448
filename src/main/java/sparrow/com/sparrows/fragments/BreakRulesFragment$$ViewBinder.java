/*
 * Binds the fragment's text and layout fields to their views by resource id and routes commit
 * button clicks to the fragment's click method. It hands back an unbinder that later clears those
 * fields and the button listener. bind must run before the fragment touches its fields, and unbind
 * works once only.
 */
package sparrow.com.sparrows.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class BreakRulesFragment$$ViewBinder<T extends BreakRulesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so it can keep a reference to the commit button, which the
    // fragment itself holds in no field.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ticketStatusInfo, "field 'ticketStatusInfo'");
    target.ticketStatusInfo = finder.castView(view, R.id.ticketStatusInfo, "field 'ticketStatusInfo'");
    view = finder.findRequiredView(source, R.id.ticketInfoMessage, "field 'ticketInfoMessage'");
    target.ticketInfoMessage = finder.castView(view, R.id.ticketInfoMessage, "field 'ticketInfoMessage'");
    view = finder.findRequiredView(source, R.id.text_break_rules, "field 'text_break_rules'");
    target.text_break_rules = finder.castView(view, R.id.text_break_rules, "field 'text_break_rules'");
    view = finder.findRequiredView(source, R.id.linearlayout_size, "field 'linearlayout_size'");
    target.linearlayout_size = finder.castView(view, R.id.linearlayout_size, "field 'linearlayout_size'");
    // The description names the click method rather than a field, since this view is only used to
    // attach the listener.
    view = finder.findRequiredView(source, R.id.commitButton, "method 'click'");
    // Kept here so unbind can later take the listener off the same view.
    unbinder.commitButtonView = view;
    // Every click is forwarded to target.click with the clicked view.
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

  protected static class InnerUnbinder<T extends BreakRulesFragment> implements Unbinder {
    private T target;

    View commitButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ticketStatusInfo = null;
      target.ticketInfoMessage = null;
      target.text_break_rules = null;
      target.linearlayout_size = null;
      // Removing the listener drops the anonymous listener's hold on the fragment.
      commitButtonView.setOnClickListener(null);
    }
  }
}
