/*
 * Connects a LoginActivity to its layout and assigns seven view fields. Text watchers on the phone
 * and code inputs call onEditTextChanged on every edit. Debounced click listeners on three views
 * call onClick. Each view that gets a listener, and each watcher, is stored on InnerUnbinder, so
 * unbind can detach exactly those before clearing the fields. A second unbind throws.
 */
package sparrow.com.sparrows.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import sparrow.com.sparrows.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The phone input both fills a field and drives onEditTextChanged, so its view is also stored
    // to remove the watcher later.
    view = finder.findRequiredView(source, R.id.phoneNumEditText, "field 'phoneNumEditText' and method 'onEditTextChanged'");
    target.phoneNumEditText = finder.castView(view, R.id.phoneNumEditText, "field 'phoneNumEditText'");
    unbinder.phoneNumView = view;
    ((TextView) view).addTextChangedListener(unbinder.phoneNumWatcher = new TextWatcher() {
      // Only onTextChanged forwards to the activity, and the before and after callbacks are empty.
      // As a result, the activity re-checks both inputs on every edit.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEditTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // The layout id is captchaEditText, but the field is etCode. The description names the field
    // in any missing-view error.
    view = finder.findRequiredView(source, R.id.captchaEditText, "field 'etCode' and method 'onEditTextChanged'");
    target.etCode = finder.castView(view, R.id.captchaEditText, "field 'etCode'");
    unbinder.etCodeView = view;
    ((TextView) view).addTextChangedListener(unbinder.etCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEditTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // sendCaptcha, loginButton and text_agreement each get their own debounced listener. All three
    // call the one onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.sendCaptcha, "field 'sendCaptcha' and method 'onClick'");
    target.sendCaptcha = finder.castView(view, R.id.sendCaptcha, "field 'sendCaptcha'");
    unbinder.sendCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'");
    unbinder.loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement' and method 'onClick'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
    unbinder.textAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are only assigned and get no listener, so InnerUnbinder keeps no reference
    // to them.
    view = finder.findRequiredView(source, R.id.linearlayout_click, "field 'linearlayout_click'");
    target.linearlayout_click = finder.castView(view, R.id.linearlayout_click, "field 'linearlayout_click'");
    view = finder.findRequiredView(source, R.id.text_current, "field 'text_current'");
    target.text_current = finder.castView(view, R.id.text_current, "field 'text_current'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View phoneNumView;

    View etCodeView;

    /**
     * The watcher instances are kept because removeTextChangedListener needs the same object that
     * was added.
     */
    TextWatcher phoneNumWatcher;

    TextWatcher etCodeWatcher;

    View sendCaptchaView;

    View loginButtonView;

    View textAgreementView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeat call throws instead of touching
      // the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Watchers and click listeners are removed through the views stored during bind.
     * linearlayout_click and text_current only need their fields cleared.
     */
    protected void unbind(T target) {
      ((TextView) phoneNumView).removeTextChangedListener(phoneNumWatcher);
      target.phoneNumEditText = null;

      ((TextView) etCodeView).removeTextChangedListener(etCodeWatcher);
      target.etCode = null;

      sendCaptchaView.setOnClickListener(null);
      target.sendCaptcha = null;

      loginButtonView.setOnClickListener(null);
      target.loginButton = null;

      textAgreementView.setOnClickListener(null);
      target.text_agreement = null;

      target.linearlayout_click = null;
      target.text_current = null;
    }
  }
}
