/*
 * Shows one list of stores passed in through its arguments, or an empty-state panel when that list
 * is empty. distanceMode, read from the same arguments, picks which empty panel appears; when it
 * equals 1, it is passed to the adapter as a true flag. The all-shops button, the nearby button
 * container and the adapter's show-all footer all post the same FooterClickEvent on the shared
 * bus, which RootShopFragment uses to toggle its nearby mode.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Adapter.LocationShopAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.CustomView.LinearLayoutManagerWithSmoothScroller;
import legato.com.sasa.membership.Util.EventBusHolder;
import legato.com.sasa.membership.Util.LogUtil;

public class ShopListFragment extends BaseFragment implements LocationShopAdapter.ShowAllListener {
	private static final String TAG = LogUtil.getTag(ShopListFragment.class);

	@BindView(R.id.recycler)
	RecyclerView recyclerView;
	@BindView(R.id.no_shop_nearby_layout)
	LinearLayout noShopNearbyLayout;
	@BindView(R.id.no_shop_list_layout)
	LinearLayout noShopInListLayout;
	@BindView(R.id.btn_all_shop)
	Button btnAllShop;
	@BindView(R.id.shop_container)
	LinearLayout shopContainerLayout;
	@BindView(R.id.noshop_scollView)
	ScrollView noShopScollView;

	private View rootView;
	private List<Store> shops;
	private LocationShopAdapter shopAdapter;
	/**
	 * Callers in this package set 0 for the regional lists and 1 for the nearby list.
	 */
	private int distanceMode;

	public static ShopListFragment newInstance(List<Store> shopList, int distanceText) {
		Bundle args = new Bundle();
		// The cast requires the caller to pass an ArrayList; any other List type fails here with a
		// ClassCastException.
		args.putParcelableArrayList("shopList", (ArrayList<Store>) shopList);
		args.putInt("distanceText", distanceText);

		ShopListFragment fragment = new ShopListFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.shop_list_fragment, container, false);
		ButterKnife.bind(this, rootView);
		if (getArguments() != null) {
			shops = getArguments().getParcelableArrayList("shopList");
			distanceMode = getArguments().getInt("distanceText");
		}

		updateEmptyState();
		return rootView;
	}

	private void updateEmptyState() {
		// An empty list with mode 0 shows the no-shop-in-list panel, and an empty list with mode 1
		// shows the no-shop-nearby panel. Every other case builds the recycler, including an empty
		// list with some other mode.
		if (shops.isEmpty() && distanceMode == 0) {
			//no shop is found
			recyclerView.setVisibility(View.GONE);
			noShopScollView.setVisibility(View.VISIBLE);
			noShopInListLayout.setVisibility(View.VISIBLE);
		} else if (shops.isEmpty() && distanceMode == 1) {
			//no shop is found
			recyclerView.setVisibility(View.GONE);
			noShopScollView.setVisibility(View.VISIBLE);
			noShopNearbyLayout.setVisibility(View.VISIBLE);
		} else setupRecycler();
	}

	private void setupRecycler() {
		// Uses getFragmentManager, the manager that holds this fragment, rather than the child
		// manager. The adapter calls back into this fragment as its ShowAllListener.
		shopAdapter = new LocationShopAdapter(context, getFragmentManager(), shops, distanceMode == 1, this);
		recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(context));
		recyclerView.setAdapter(shopAdapter);
		// Starts the list at its first row.
		recyclerView.smoothScrollToPosition(0);
	}

	@OnClick({R.id.btn_all_shop, R.id.nearby_btn_container})
	public void onClickAllShopBtn() {
		postAllShopsEvent();
	}

	@Override
	public void onShowAllClick() {
		LogUtil.logInfo(TAG, "Footer is called");
		postAllShopsEvent();
	}

	private void postAllShopsEvent() {
		BaseLocationFragment.FooterClickEvent footerClickEvent = new BaseLocationFragment.FooterClickEvent();
		EventBusHolder.getEventBus().post(footerClickEvent);
	}
}
