/*
 * Connects MyProfileFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it on the fragment. Seven of these views also get a
 * DebouncingOnClickListener that calls the matching fragment handler: both spending views,
 * personal, transaction, bonus, terms and social media. Each of these seven is also kept in a
 * field here. unbind clears every fragment field, removes those listeners and drops the kept
 * views, and it may run only once.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and a null value is how a second unbind is
   * detected.
   */
  private MyProfileFragment target;

  /**
   * Views that hold click listeners, kept only so that unbind can detach those listeners later.
   */
  private View accumulatedSpendView;
  private View accumulatedSpendNumView;
  private View personalView;
  private View transactionView;
  private View bonusView;
  private View tcView;
  private View socialMediaView;

  @UiThread
  public MyProfileFragment_ViewBinding(MyProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type,
    // so a layout change that drops or retypes a view fails when the views are bound.
    target.myprofile_container = Utils.findRequiredViewAsType(source, R.id.myprofile_container, "field 'myprofile_container'", LinearLayout.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_stamp_start = Utils.findRequiredViewAsType(source, R.id.text_stamp_start, "field 'text_stamp_start'", TextView.class);
    target.text_stamp_own = Utils.findRequiredViewAsType(source, R.id.text_stamp_own, "field 'text_stamp_own'", TextView.class);
    target.text_stamp_end = Utils.findRequiredViewAsType(source, R.id.text_stamp_end, "field 'text_stamp_end'", TextView.class);
    target.text_stamp_needed = Utils.findRequiredViewAsType(source, R.id.text_stamp_needed, "field 'text_stamp_needed'", TextView.class);
    target.text_stamp = Utils.findRequiredViewAsType(source, R.id.text_stamp, "field 'text_stamp'", TextView.class);
    // For clickable views, finding and casting are separate steps, so one View object can be
    // stored on the fragment, kept here and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_accmulated_spend, "field 'btn_accmulated_spend' and method 'onClickAccumatedSpend'");
    target.btn_accmulated_spend = Utils.castView(view, R.id.btn_accmulated_spend, "field 'btn_accmulated_spend'", TextView.class);
    accumulatedSpendView = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a double
    // tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccumatedSpend();
      }
    });
    // The amount view calls the same handler as the spending label, so either one opens the
    // spending screen.
    view = Utils.findRequiredView(source, R.id.btn_accmulated_spend_num, "field 'btn_accmulated_spend_num' and method 'onClickAccumatedSpend'");
    target.btn_accmulated_spend_num = Utils.castView(view, R.id.btn_accmulated_spend_num, "field 'btn_accmulated_spend_num'", TextView.class);
    accumulatedSpendNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccumatedSpend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personal, "field 'btn_personal' and method 'personal'");
    target.btn_personal = Utils.castView(view, R.id.btn_personal, "field 'btn_personal'", TextView.class);
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transaction, "field 'btn_transaction' and method 'transaction'");
    target.btn_transaction = Utils.castView(view, R.id.btn_transaction, "field 'btn_transaction'", TextView.class);
    transactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bonuspoint, "field 'btn_bonuspoint' and method 'bonus'");
    target.btn_bonuspoint = Utils.castView(view, R.id.btn_bonuspoint, "field 'btn_bonuspoint'", TextView.class);
    bonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bonus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tc, "field 'btn_tc' and method 'tc'");
    target.btn_tc = Utils.castView(view, R.id.btn_tc, "field 'btn_tc'", TextView.class);
    tcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tc();
      }
    });
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    target.stamp_container = Utils.findRequiredViewAsType(source, R.id.profile_stamp_container, "field 'stamp_container'", LinearLayout.class);
    target.text_update = Utils.findRequiredViewAsType(source, R.id.text_update, "field 'text_update'", TextView.class);
    // The description names both the field and the method, so a missing view is reported together
    // with what it was needed for.
    view = Utils.findRequiredView(source, R.id.btn_social_media, "field 'mBtnSocialMedia' and method 'onSocialMediaClick'");
    target.mBtnSocialMedia = Utils.castView(view, R.id.btn_social_media, "field 'mBtnSocialMedia'", TextView.class);
    socialMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialMediaClick();
      }
    });
    target.mRlSocialMedia = Utils.findRequiredViewAsType(source, R.id.rl_social_media, "field 'mRlSocialMedia'", RelativeLayout.class);
    target.mTvAlreadyLoggedIn = Utils.findRequiredViewAsType(source, R.id.tv_already_logged_in, "field 'mTvAlreadyLoggedIn'", TextView.class);
    target.mImgLinkSocialIcon = Utils.findRequiredViewAsType(source, R.id.img_link_social_media_icon, "field 'mImgLinkSocialIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    // A second unbind throws here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields means the fragment no longer holds the view tree after unbind.
    target.myprofile_container = null;
    target.text_name = null;
    target.text_stamp_start = null;
    target.text_stamp_own = null;
    target.text_stamp_end = null;
    target.text_stamp_needed = null;
    target.text_stamp = null;
    target.btn_accmulated_spend = null;
    target.btn_accmulated_spend_num = null;
    target.btn_personal = null;
    target.btn_transaction = null;
    target.btn_bonuspoint = null;
    target.btn_tc = null;
    target.head_icon = null;
    target.stamp_container = null;
    target.text_update = null;
    target.mBtnSocialMedia = null;
    target.mRlSocialMedia = null;
    target.mTvAlreadyLoggedIn = null;
    target.mImgLinkSocialIcon = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment after unbind.
    accumulatedSpendView.setOnClickListener(null);
    accumulatedSpendView = null;
    accumulatedSpendNumView.setOnClickListener(null);
    accumulatedSpendNumView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    transactionView.setOnClickListener(null);
    transactionView = null;
    bonusView.setOnClickListener(null);
    bonusView = null;
    tcView.setOnClickListener(null);
    tcView = null;
    socialMediaView.setOnClickListener(null);
    socialMediaView = null;
  }
}
