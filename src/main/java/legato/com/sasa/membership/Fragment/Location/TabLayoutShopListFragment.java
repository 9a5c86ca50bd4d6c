/*
 * Splits the regional stores into three tabs, each a ShopListFragment in list mode for one region,
 * shown in a ViewPager whose tab strip follows the same adapter. The three store lists come from
 * the arguments set in newInstance and are passed unchanged to the child pages. Selecting a page
 * posts a TabChangeEvent carrying a Region on the shared bus. onDestroyView drops the pages and
 * adapter, and the next onCreateView builds them again.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Adapter.FragmentTabAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.EventBusHolder;
import legato.com.sasa.membership.Util.LogUtil;

public class TabLayoutShopListFragment extends BaseFragment {
	private static final String TAG = LogUtil.getTag(TabLayoutShopListFragment.class);

	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.tab_layout_shop)
	TabLayout tabTitle;

	private FragmentTabAdapter pagerAdapter;
	/**
	 * Cleared before refilling in setupTabs, so a recreated view still has exactly three titles.
	 */
	private ArrayList<String> tabTitles = new ArrayList<>();

	private ArrayList<Store> hkiShops, kowloonShops, ntShops;

	private ArrayList<Fragment> pages = null;

	private View rootView;

	/**
	 * The keys "HKI", "Kowloon" and "NT" are read back under the same names in onCreateView.
	 */
	public static TabLayoutShopListFragment newInstance(ArrayList<Store> hkiShops, ArrayList<Store> kowloonShops, ArrayList<Store> ntShops) {
		Bundle args = new Bundle();
		args.putParcelableArrayList("HKI", hkiShops);
		args.putParcelableArrayList("Kowloon", kowloonShops);
		args.putParcelableArrayList("NT", ntShops);
		TabLayoutShopListFragment fragment = new TabLayoutShopListFragment();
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
		rootView = inflater.inflate(R.layout.tablayout_shop_list_fragment, container, false);
		ButterKnife.bind(this, rootView);

		if (getArguments() != null) {
			hkiShops = getArguments().getParcelableArrayList("HKI");
			kowloonShops = getArguments().getParcelableArrayList("Kowloon");
			ntShops = getArguments().getParcelableArrayList("NT");
		}

		setupTabs();
		return rootView;
	}

	private void setupTabs() {
		tabTitles.clear();
		tabTitles.add(getResources().getString(R.string.location_honkong_island));
		tabTitles.add(getResources().getString(R.string.location_kowloon));
		tabTitles.add(getResources().getString(R.string.location_new_territories));

		// Pages are added in the same order as the titles, so tab indexes 0, 1 and 2 match the
		// first, second and third store lists.
		pages = new ArrayList<Fragment>() {
			{
				add(ShopListFragment.newInstance(hkiShops, 0));
				add(ShopListFragment.newInstance(kowloonShops, 0));
				add(ShopListFragment.newInstance(ntShops, 0));
			}
		};

		// Uses the child fragment manager because the pages live inside this fragment.
		pagerAdapter = new FragmentTabAdapter(context, getChildFragmentManager(), pages, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		// Ties the TabLayout to the pager, so tab taps change the page and page swipes move the
		// tab indicator.
		tabTitle.setupWithViewPager(viewPager);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Sent on each page selection with the region returned by regionAt.
				BaseLocationFragment.TabChangeEvent event = new BaseLocationFragment.TabChangeEvent(regionAt(position));
				EventBusHolder.getEventBus().post(event);
			}
		});
	}

	private int getCurrentPosition() {
		return viewPager.getCurrentItem();
	}

	/**
	 * Maps the pager's current item, 0, 1 or 2, to the three regions in tab order; any other index
	 * gives null.
	 */
	private Region regionAt(int position) {
		switch (getCurrentPosition()) {
			case 0:
				return Region.HONGKONGISLAND;
			case 1:
				return Region.KOWLOON;
			case 2:
				return Region.NEWTERRITORIES;
		}

		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Released with the view; setupTabs rebuilds both on the next onCreateView.
		pages = null;
		pagerAdapter = null;
	}
}
