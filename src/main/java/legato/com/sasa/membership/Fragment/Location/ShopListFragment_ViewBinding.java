/*
 * Connects ShopListFragment's six view fields to their views by id. Clicks on the all-shop button
 * and on the nearby button container are both routed to onClickAllShopBtn. The two clickable views
 * are held in fields so that unbind can remove their listeners; unbind then nulls every bound
 * field and can be called only once per binding.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class ShopListFragment_ViewBinding implements Unbinder {
	private ShopListFragment target;

	private View allShopButtonView;
	private View nearbyButtonView;

	@UiThread
	public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
		this.target = target;

		View view;
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
		target.noShopNearbyLayout = Utils.findRequiredViewAsType(source, R.id.no_shop_nearby_layout, "field 'noShopNearbyLayout'", LinearLayout.class);
		target.noShopInListLayout = Utils.findRequiredViewAsType(source, R.id.no_shop_list_layout, "field 'noShopInListLayout'", LinearLayout.class);
		// This view is both a bound field and a click source, so it is found once as a plain View
		// and then cast to Button, with the error text naming both uses.
		view = Utils.findRequiredView(source, R.id.btn_all_shop, "field 'btnAllShop' and method 'onClickAllShopBtn'");
		target.btnAllShop = Utils.castView(view, R.id.btn_all_shop, "field 'btnAllShop'", Button.class);
		allShopButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickAllShopBtn();
			}
		});
		target.shopContainerLayout = Utils.findRequiredViewAsType(source, R.id.shop_container, "field 'shopContainerLayout'", LinearLayout.class);
		target.noShopScollView = Utils.findRequiredViewAsType(source, R.id.noshop_scollView, "field 'noShopScollView'", ScrollView.class);
		// The nearby container has no field in the fragment and is looked up only to attach the
		// click listener, but it must still exist in the layout.
		view = Utils.findRequiredView(source, R.id.nearby_btn_container, "method 'onClickAllShopBtn'");
		nearbyButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickAllShopBtn();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ShopListFragment target = this.target;
		// Throws if called again after the first unbind has cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.noShopNearbyLayout = null;
		target.noShopInListLayout = null;
		target.btnAllShop = null;
		target.shopContainerLayout = null;
		target.noShopScollView = null;

		// Detaching the listeners stops the views from keeping the fragment reachable through them
		// after unbind.
		allShopButtonView.setOnClickListener(null);
		allShopButtonView = null;
		nearbyButtonView.setOnClickListener(null);
		nearbyButtonView = null;
	}
}
