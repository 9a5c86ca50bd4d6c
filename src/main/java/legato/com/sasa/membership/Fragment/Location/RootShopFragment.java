/*
 * Hosts the shop locator pager, which has two pages: a tabbed set of three regional store lists
 * and one further store list. A region label above it is toggled by left and right arrows, and
 * each arrow click posts a PageChangeEvent with the new page index. The fragment listens on the
 * shared event bus from view creation until onDestroyView. A nearby store list event swaps in a
 * pager built from that list. Each footer click event flips nearbyMode: on the way in it hides the
 * region bar and saves the page index, and on the way out it restores the regional adapter, page
 * and label.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Adapter.FragmentTabAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.CustomView.InfiniteNonSwipeViewPager;
import legato.com.sasa.membership.Util.EventBusHolder;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RootShopFragment extends BaseFragment {
	public static final String TAG = LogUtil.getTag(RootShopFragment.class);

	//layout binded view
	@BindView(R.id.infinite_viewpager)
	InfiniteNonSwipeViewPager viewPager;
	@BindView(R.id.layout_region)
	LinearLayout regionLayout;
	@BindView(R.id.text)
	TextView regionText;

	private List<Fragment> fragments = new ArrayList<>();
	private List<Fragment> nearbyFragments = new ArrayList<>();

	private FragmentTabAdapter pagerAdapter;
	private FragmentTabAdapter nearbyPagerAdapter;

	/**
	 * These store lists are read from the database in onCreateView and stay null if the fragment
	 * has no arguments bundle.
	 */
	private List<Store> hongKongShops;
	private List<Store> kowloonShops;
	private List<Store> ntShops;
	private List<Store> mapShops;

	/**
	 * Holds the pager index remembered while nearby mode is shown, so the same regional page can
	 * be restored. It also picks the label text: 0 gives the Hong Kong string and any other value
	 * gives the Macau string.
	 */
	private int regionIndex;

	//mode
	private boolean nearbyMode = false;


	/**
	 * Attaches an empty arguments bundle. The stores shown are read from the database in
	 * onCreateView, which only does so when arguments exist.
	 */
	public static RootShopFragment newInstance(List<Store> shopList1, List<Store> shopList2, List<Store> shopList3, List<Store> mapShopList) {
		Bundle args = new Bundle();

		RootShopFragment fragment = new RootShopFragment();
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
		View rootView = inflater.inflate(R.layout.root_shop_fragment, container, false);
		ButterKnife.bind(this, rootView);
		// Registered here and unregistered in onDestroyView, so each created view has exactly one
		// registration; EventBus throws if the same subscriber registers twice.
		EventBusHolder.getEventBus().register(this);

		if (getArguments() != null) {
			// Each query passes a pair of string arguments; the first differs per list and the
			// second is the same for all four.
			hongKongShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(0), Integer.toString(1)});
			kowloonShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(1), Integer.toString(1)});
			ntShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(2), Integer.toString(1)});
			mapShops = DatabaseHelper.getInstance(context).getStores(new String[]{Integer.toString(3), Integer.toString(1)});
		}

		// Cleared first so that a recreated view does not append a second copy of the pages.
		fragments.clear();
		fragments.add(TabLayoutShopListFragment.newInstance((ArrayList<Store>) hongKongShops, (ArrayList<Store>) kowloonShops, (ArrayList<Store>) ntShops));
		fragments.add(ShopListFragment.newInstance((ArrayList<Store>) mapShops, 0));

		// Builds the regional pager adapter, attaches it to the pager, then sets the label from
		// regionIndex.
		updateRegionLabel();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void updateRegionLabel() {
		pagerAdapter = new FragmentTabAdapter(getContext(), getChildFragmentManager(), (ArrayList<Fragment>) fragments);
		viewPager.setAdapter(pagerAdapter);
		regionText.setText(regionIndex == 0 ? context.getString(R.string.location_hongkong) : context.getString(R.string.location_macau));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRecevieNearbyList(BaseLocationFragment.ShopListEvent shopListEvent) {
		// Each event appends one more page to nearbyFragments and replaces the pager adapter with
		// a new one over that list. The list is only emptied when nearby mode is left in
		// onFooterClick.
		nearbyFragments.add(ShopListFragment.newInstance((ArrayList<Store>) shopListEvent.getShops(), 1));
		nearbyPagerAdapter = new FragmentTabAdapter(getContext(), getChildFragmentManager(), (ArrayList<Fragment>) nearbyFragments);
		viewPager.setAdapter(nearbyPagerAdapter);

		// A DialogEvent is posted once the nearby adapter has been set on the pager.
		BaseLocationFragment.DialogEvent event = new BaseLocationFragment.DialogEvent();
		EventBusHolder.getEventBus().post(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFooterClick(BaseLocationFragment.FooterClickEvent event) {
		// Works as a toggle: the same event enters nearby mode on one click and leaves it on the
		// next. Entering does not change the adapter here; the nearby pages arrive through
		// onRecevieNearbyList.
		if (!nearbyMode) {
			nearbyMode = true;
			//hide region Layout
			regionLayout.setVisibility(View.INVISIBLE);

			//save last view pager position
			regionIndex = viewPager.getCurrentItem();
			AnalyticsHelper.trackPage(context, "Map (Near by)", false);
		} else {
			nearbyMode = false;
			//show region Layout
			regionLayout.setVisibility(View.VISIBLE);

			//clear adapter
			nearbyFragments.clear();
			nearbyPagerAdapter = null;
			// The regional adapter is reattached before the saved index is applied, because
			// setCurrentItem acts on whichever adapter is currently set.
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(regionIndex);
			regionText.setText(regionIndex == 0 ? context.getString(R.string.location_hongkong) : context.getString(R.string.location_macau));
			AnalyticsHelper.trackPage(context, "Map (HK/KLN/NT/MO)", false);
		}
	}

	@OnClick({R.id.left_arrow, R.id.right_arrow})
	public void onChangeViewpager() {
		// With two regional pages this flips between 0 and 1, so both arrows do the same thing.
		// For example, on page 1 either arrow moves to page 0 and sets the Hong Kong label.
		viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
		regionText.setText(viewPager.getCurrentItem() == 0 ? context.getString(R.string.location_hongkong) : context.getString(R.string.location_macau));

		BaseLocationFragment.PageChangeEvent pageChangeEvent = new BaseLocationFragment.PageChangeEvent(viewPager.getCurrentItem());
		EventBusHolder.getEventBus().post(pageChangeEvent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBusHolder.getEventBus().unregister(this);
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);

		// The page name started depends on nearbyMode at the moment the page becomes visible;
		// nothing is tracked when it is hidden.
		if (getUserVisibleHint()) {
			if (nearbyMode){
				AnalyticsHelper.pageStart(context, "Map (Near by)");
			}
			else {
				AnalyticsHelper.pageStart(context, "Map (HK/KLN/NT/MO)");
			}
		}
	}
}
