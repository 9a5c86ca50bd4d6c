/*
 * Binds LoginRegisterFragment's root layout, tab strip and pager to its fields. No listeners are
 * attached, so unbind only nulls the three fields and throws if the bindings were already cleared.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class LoginRegisterFragment_ViewBinding implements Unbinder {
  private LoginRegisterFragment target;

  @UiThread
  public LoginRegisterFragment_ViewBinding(LoginRegisterFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so layout errors
    // surface at bind time.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_login_rl, "field 'mRootLayout'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mLoginViewPager = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'mLoginViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTabLayout = null;
    target.mLoginViewPager = null;
  }
}
