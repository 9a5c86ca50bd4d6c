/*
 * Connects SettingFragment to its layout. The constructor looks up the notification switch, the
 * version label and the language-choice label by id and assigns them to the fragment's fields. It
 * then puts debouncing click listeners on four views that call changeLang, onClickDisclaimer,
 * onClickPrivacy and onClickUsage. It keeps those clickable views so unbind can remove their
 * listeners and clear the fragment's fields; unbind works once, and a second call throws.
 */
package legato.com.sasa.membership.Fragment.More;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.suke.widget.SwitchButton;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View langView;

  private View disclaimerView;

  private View privacyView;

  private View usageView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.toggle_button_notification = Utils.findRequiredViewAsType(source, R.id.toggle_button_notification, "field 'toggle_button_notification'", SwitchButton.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.lang_chocie = Utils.findRequiredViewAsType(source, R.id.text_language_choice, "field 'lang_chocie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lang_ll, "method 'changeLang'");
    langView = view;
    // DebouncingOnClickListener ignores quick repeat taps, so one burst of taps opens
    // SupportActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLang();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_disclaimer, "method 'onClickDisclaimer'");
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDisclaimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_privacy, "method 'onClickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_usage, "method 'onClickUsage'");
    usageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUsage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // target is nulled before anything else, so a repeated unbind hits this check and throws
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggle_button_notification = null;
    target.version = null;
    target.lang_chocie = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // fragment.
    langView.setOnClickListener(null);
    langView = null;
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    usageView.setOnClickListener(null);
    usageView = null;
  }
}
