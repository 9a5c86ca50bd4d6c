/*
 * Connects AccountSpendingFragment to its layout. The constructor looks up each of the eight views
 * by id, checks its class and assigns it to the matching fragment field. unbind clears those
 * fields and throws if it is called a second time. No click listeners are attached, so unbind has
 * nothing to remove beyond the fields.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AccountSpendingFragment_ViewBinding implements Unbinder {
  private AccountSpendingFragment target;

  @UiThread
  public AccountSpendingFragment_ViewBinding(AccountSpendingFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the inflated layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.relativeLayoutImg = Utils.findRequiredViewAsType(source, R.id.imageView_Container, "field 'relativeLayoutImg'", RelativeLayout.class);
    target.imgView_circle_full = Utils.findRequiredViewAsType(source, R.id.imgView_circle_full, "field 'imgView_circle_full'", ImageView.class);
    target.text_circle_full = Utils.findRequiredViewAsType(source, R.id.text_circle_full, "field 'text_circle_full'", TextView.class);
    target.circular_progress = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circular_progress'", ProgressBar.class);
    target.text_user_spend = Utils.findRequiredViewAsType(source, R.id.text_user_spend, "field 'text_user_spend'", TextView.class);
    target.text_target_spend = Utils.findRequiredViewAsType(source, R.id.text_target_spend, "field 'text_target_spend'", TextView.class);
    // Both body views must be HtmlTextView, because updateView calls setHtml on them.
    target.text_body_full = Utils.findRequiredViewAsType(source, R.id.text_body_full_circle, "field 'text_body_full'", HtmlTextView.class);
    target.text_body_progress = Utils.findRequiredViewAsType(source, R.id.text_body_progress_circle, "field 'text_body_progress'", HtmlTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSpendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.relativeLayoutImg = null;
    target.imgView_circle_full = null;
    target.text_circle_full = null;
    target.circular_progress = null;
    target.text_user_spend = null;
    target.text_target_spend = null;
    target.text_body_full = null;
    target.text_body_progress = null;
  }
}
