/*
 * Hosts the app's five main tabs: a non-swipeable ViewPager of root fragments driven by a
 * NavigationTabBar. The tabs are built in onCreateView and adjusted from the arguments in
 * onViewCreated. Selecting a page records its index on MainActivity, asks for login before the
 * coupon tab, and otherwise forwards a visibility hint to the selected page. selectTab and
 * selectTabWithSub let callers jump to a tab and, for the VIP tab, to one of its campaigns. A back
 * press goes first to the current tab's own child back stack.
 */
package legato.com.sasa.membership.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.FragmentTabAdapter;
import legato.com.sasa.membership.Fragment.HomePage.RootHomeFragment;
import legato.com.sasa.membership.Fragment.Location.LocationFragment;
import legato.com.sasa.membership.Fragment.More.RootSettingFragment;
import legato.com.sasa.membership.Fragment.VIPProduct.RootVipFragment;
import legato.com.sasa.membership.Fragment.eCoupon.RootECouponFragment;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.NonSwipeableViewPager;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;

public class LandingFragment extends BaseFragment
{
    private static final String TAG = LogUtil.getTag(LandingFragment.class);
    /**
     * Because it is static, the flag is shared by all instances and keeps its value when the
     * fragment is recreated; handleArguments only reads it.
     */
    public static boolean openMoreTab =false;
    View rootView;

    @BindView(R.id.ntb)
    NavigationTabBar navigationTabBar;
    @BindView(R.id.viewpager)
    NonSwipeableViewPager viewPager;

    FragmentTabAdapter pagerAdapter;

    ArrayList<NavigationTabBar.Model> tabItems;
    boolean initialized = false;

    // fixed to 5 tab view
    String[] tabTitles = {"A", "B", "C", "D", "E"};
    /**
     * The title and icon arrays and the fragments list filled in setupTabs match by index: 0 home,
     * 1 coupon, 2 VIP, 3 location, 4 more. The tab loop runs to tabTitleRes.length, so both icon
     * arrays must be at least that long.
     */
    int[] tabTitleRes = {R.string.menu_home
            , R.string.menu_coupon
            , R.string.menu_vip_product
            , R.string.menu_location
            , R.string.menu_more};

    int[] tabIconInactiveRes = {
            R.drawable.menu_icon_home_inactive,
            R.drawable.menu_icon_discount_inactive,
            R.drawable.menu_icon_vip_inactive,
            R.drawable.menu_icon_location_inactive,
            R.drawable.menu_icon_more_inactive
    };
    int[] tabIconActiveRes = {
            R.drawable.menu_icon_home_active,
            R.drawable.menu_icon_discount_active,
            R.drawable.menu_icon_vip_active,
            R.drawable.menu_icon_location_active,
            R.drawable.menu_icon_more_active
    };
    /**
     * The list is reused across setupTabs calls, so it is cleared before being refilled.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.landing_fragment, container, false);
        ButterKnife.bind(this, rootView);
        setupTabs();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleArguments();
    }

    public void setupTabs() {
        fragments.clear();
        fragments.add(new RootHomeFragment());
        fragments.add(new RootECouponFragment());
        fragments.add(new RootVipFragment());
        fragments.add(new LocationFragment());
        fragments.add(new RootSettingFragment());

        // Pages are created through the child fragment manager because they are nested inside this
        // fragment.
        pagerAdapter = new FragmentTabAdapter(context, getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // A limit of 5 exceeds the four pages besides the current one, so every tab page is kept
        // alive and switching tabs does not destroy a root fragment.
        viewPager.setOffscreenPageLimit(5);

        tabItems = new ArrayList<>();
        for (int i = 0; i < tabTitleRes.length; i++) {
            tabItems.add(new NavigationTabBar.Model.Builder(
                    ContextCompat.getDrawable(context, tabIconInactiveRes[i]),
                    Color.parseColor("#ffffff"))
                    .selectedIcon(ContextCompat.getDrawable(context, tabIconActiveRes[i]))
                    .title(context.getResources().getString(tabTitleRes[i]))
                    .build());
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The host must be a MainActivity; the cast that records titleMode throws
                // ClassCastException otherwise.
                LogUtil.logInfo(TAG,"The current view is :" + Integer.toString(position));

                ((MainActivity) context).titleMode =position;
                // For tab 1, the coupon tab, a logged-out user is sent to LoginRegisterActivity
                // for a result with request code 11. Whether the user is logged in or not,
                // selecting tab 1 never calls notifySelectedFragment; every other tab does.
                if(position ==1)
                {
                    // the coupon tab requires login
                    if(!AppPreferences.isLoggedIn(context))
                    {
                        Intent intent = new Intent(context, LoginRegisterActivity.class);
                        intent.putExtra("FRAGMENTTYPE",1);
                        intent.putExtra("fromMore",true);
                        CommonUtils.startActivityForResultWithoutAnim(intent,context,11);
                    }
                }
                else {
                    notifySelectedFragment();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        navigationTabBar.setModels(tabItems);
        // Linking the bar to the pager with index 0 starts the screen on the home tab.
        navigationTabBar.setViewPager(viewPager, 0);

    }

    public void handleArguments() {
        // The arguments only gate the check: the tab to open comes from the static openMoreTab
        // flag, and index 4 is the more tab.
        if (getArguments() != null) {
            if(openMoreTab) {
                selectTab(4);
            }
        }
    }

    public void notifySelectedFragment() {
        // A null page from the adapter is skipped, so no hint is sent for it.
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }

    public void selectTab(int tabIndex) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tabIndex);
            // Selecting the VIP tab without a sub index opens its campaign at position 4.
            if (tabIndex == 2) {

                setVipProductPosition(4);
            }
        }
    }

    /**
     * Works like selectTab, but the caller chooses the VIP campaign index; for tabs other than 2,
     * subIndex is ignored. Both methods do nothing before the pager has been bound.
     */
    public void selectTabWithSub(int tabIndex, int subIndex) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tabIndex);
            if (tabIndex == 2) {
                setVipProductPosition(subIndex);
            }
        }
    }

    // extra function for VIP Product only
    public void setVipProductPosition(int position) {
        // The cast to BaseFragment runs before the instanceof check, so page 2 must be a
        // BaseFragment; showCampaign is called only when it is a RootVipFragment.
        BaseFragment fragment = (BaseFragment) pagerAdapter.getFragment(2);
        if (fragment != null) {
            if (fragment instanceof RootVipFragment) {
                ((RootVipFragment) fragment).showCampaign(position);
            }
        }
    }

    /**
     * When this fragment becomes visible, the hint is forwarded to the current tab's page. Before
     * setupTabs has run, pagerAdapter is null and nothing is forwarded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (pagerAdapter != null) {
                BaseFragment fragment = (BaseFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.setUserVisibleHint(true);
                }
            }
        }
    }

    @Override
    public FragmentManager getChildManager() {
        return super.getChildManager();
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only when the current page's child back stack holds more than one
        // entry. The page may handle it itself; otherwise its top entry is popped. With a count of
        // 3, one entry is popped and true is returned; with 1 or 0, false lets the caller handle
        // back.
        if (pagerAdapter != null) {
            BaseFragment fragment = (BaseFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                if (fragment.getChildManager().getBackStackEntryCount() >1) {
                    if (!fragment.handleBackPress()) {
                        FragmentNavigator
                                .getInstance(context, fragment.getChildManager())
                                .popBackStack();
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
