/*
 * Binds SocialMediaView's three tiles (layout, icon and label each) and its three buttons to views
 * in source, and routes each button's click through a debouncing listener to the matching
 * mBtnOneOnClick, mBtnTwoOnClick or mBtnThreeOnClick. The button views are also kept in this class
 * so unbind can clear their listeners after the target's fields are nulled. ButterKnife.bind in
 * SocialMediaView.setupViews creates this class, and unbind may be called only once.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class SocialMediaView_ViewBinding implements Unbinder {
  private SocialMediaView target;

  /**
   * These hold the views that received listeners so unbind can still reach them after
   * target.mBtnOne and the others are set to null.
   */
  private View viewBtnOne;
  private View viewBtnTwo;
  private View viewBtnThree;

  @UiThread
  public SocialMediaView_ViewBinding(final SocialMediaView target, View source) {
    this.target = target;

    View view;
    target.mRlOne = Utils.findRequiredViewAsType(source, R.id.one_rl, "field 'mRlOne'", RelativeLayout.class);
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.one_img, "field 'mImgOne'", ImageView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'mTvOne'", TextView.class);
    target.mRlTwo = Utils.findRequiredViewAsType(source, R.id.two_rl, "field 'mRlTwo'", RelativeLayout.class);
    target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.two_img, "field 'mImgTwo'", ImageView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.two_tv, "field 'mTvTwo'", TextView.class);
    target.mRlThree = Utils.findRequiredViewAsType(source, R.id.three_rl, "field 'mRlThree'", RelativeLayout.class);
    target.mImgThree = Utils.findRequiredViewAsType(source, R.id.three_img, "field 'mImgThree'", ImageView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.three_tv, "field 'mTvThree'", TextView.class);
    // Looked up once and reused for both the field and the click listener; the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'mBtnOne' and method 'mBtnOneOnClick'");
    target.mBtnOne = Utils.castView(view, R.id.btn_one, "field 'mBtnOne'", ImageButton.class);
    viewBtnOne = view;
    // Debouncing drops extra clicks until the current one is handled, so a double tap starts only
    // one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnOneOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'mBtnTwo' and method 'mBtnTwoOnClick'");
    target.mBtnTwo = Utils.castView(view, R.id.btn_two, "field 'mBtnTwo'", ImageButton.class);
    viewBtnTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnTwoOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'mBtnThree' and method 'mBtnThreeOnClick'");
    target.mBtnThree = Utils.castView(view, R.id.btn_three, "field 'mBtnThree'", ImageButton.class);
    viewBtnThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBtnThreeOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialMediaView target = this.target;
    // A second unbind throws instead of clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlOne = null;
    target.mImgOne = null;
    target.mTvOne = null;
    target.mRlTwo = null;
    target.mImgTwo = null;
    target.mTvTwo = null;
    target.mRlThree = null;
    target.mImgThree = null;
    target.mTvThree = null;
    target.mBtnOne = null;
    target.mBtnTwo = null;
    target.mBtnThree = null;

    // Detaching the listeners breaks their reference to the target, so later clicks no longer
    // reach SocialMediaView.
    viewBtnOne.setOnClickListener(null);
    viewBtnOne = null;
    viewBtnTwo.setOnClickListener(null);
    viewBtnTwo = null;
    viewBtnThree.setOnClickListener(null);
    viewBtnThree = null;
  }
}
