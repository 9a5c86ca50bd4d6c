/*
 * Connects a LinkSocialMediaFragment to its inflated layout: the constructor finds the
 * social_group_ll view as a SocialMediaView and stores it in the fragment's mSocialMediaView, and
 * unbind clears that field again.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

public class LinkSocialMediaFragment_ViewBinding implements Unbinder {
  private LinkSocialMediaFragment target;

  @UiThread
  public LinkSocialMediaFragment_ViewBinding(LinkSocialMediaFragment target, View source) {
    this.target = target;

    target.mSocialMediaView = Utils.findRequiredViewAsType(source, R.id.social_group_ll, "field 'mSocialMediaView'", SocialMediaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkSocialMediaFragment target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSocialMediaView = null;
  }
}
