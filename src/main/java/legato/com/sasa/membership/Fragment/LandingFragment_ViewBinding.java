/*
 * Binds LandingFragment's tab bar and pager fields to the views with ids ntb and viewpager, and
 * clears them on unbind. The constructor fails if either view is missing or of the wrong type.
 */
package legato.com.sasa.membership.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import devlight.io.library.ntb.NavigationTabBar;

import legato.com.sasa.membership.Util.CustomView.NonSwipeableViewPager;

public class LandingFragment_ViewBinding implements Unbinder {
  private LandingFragment target;

  @UiThread
  public LandingFragment_ViewBinding(LandingFragment target, View source) {
    this.target = target;

    target.navigationTabBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'navigationTabBar'", NavigationTabBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NonSwipeableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingFragment target = this.target;
    // A second unbind throws because the first one nulled target; the view fields are then
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationTabBar = null;
    target.viewPager = null;
  }
}
