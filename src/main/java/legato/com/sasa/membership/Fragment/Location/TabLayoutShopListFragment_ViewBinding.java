/*
 * Binds TabLayoutShopListFragment's tab strip and pager. The constructor looks up both required
 * views by id in the given root and assigns them to the fragment. unbind clears both fields and
 * the target, so a second unbind call throws IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class TabLayoutShopListFragment_ViewBinding implements Unbinder {
	private TabLayoutShopListFragment target;

	@UiThread
	public TabLayoutShopListFragment_ViewBinding(TabLayoutShopListFragment target, View source) {
		this.target = target;

		target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_layout_shop, "field 'tabTitle'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TabLayoutShopListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabTitle = null;
		target.viewPager = null;
	}
}
