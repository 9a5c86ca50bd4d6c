/*
 * Shows a two-page tab bar of available and used coupons, and refreshes coupons from the server
 * when it becomes visible. A visible hint either loads at once if the fragment is resumed, or
 * marks a pending load that onCreateView runs. A load shows a progress dialog and calls
 * fetchCoupons. On success it re-sends a visible hint to the current page, so that tab re-reads
 * its list from the database.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Adapter.FragmentTabAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.TabLayoutHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

public class eCouponListFragment extends BaseFragment {

    private static final String TAG = "eCouponListFragment";

    View view;
    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.tablayout)
    TabLayout tableLayout;

    FragmentTabAdapter pagerAdapter;
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> pageTitles = new ArrayList<>();

    private boolean loaded = false;
    /**
     * pendingLoad marks a visible hint that came before resume. hintReceived makes a hidden hint
     * clear the flags only after some visible hint.
     */
    private boolean pendingLoad = false;
    private boolean hintReceived = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecoupon_list_fragment, container, false);
        ButterKnife.bind(this, view);

        LogUtil.logDebug(TAG, "OnCreateView Ecoupon");

        setupPages();

        // A load requested before the fragment was resumed is run once the view exists
        if (!loaded) {
            if (pendingLoad)
                loadCouponList();
        }

        return view;
    }

    /**
     * Page order fixes the tab positions: Available is 0 and History is 1. Both lists are cleared
     * first, so a rebuilt view gets the two pages once.
     */
    public void setupPages() {
        pageTitles.clear();
        fragments.clear();
        pageTitles.add(getString(R.string.ecoupon_available));
        fragments.add(new AvailableCouponFragment());
        pageTitles.add(getString(R.string.ecoupon_history));
        fragments.add(new HistoryCouponFragment());

        pagerAdapter = new FragmentTabAdapter(context, getChildFragmentManager(), fragments, pageTitles);
        vp.setAdapter(pagerAdapter);

        tableLayout.setupWithViewPager(vp);

        TabLayoutHelper.adjustTabStrip(tableLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebug(TAG, "Resume Ecoupon");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible while resumed loads now. Visible before resume defers the load to onCreateView.
        // Hidden after any visible hint drops a pending load.
        if (isVisibleToUser && isResumed()) {
            loaded = true;
            hintReceived = true;
            pendingLoad = false;
            // Before attach context is null, so only the flags change and no request is sent.
            if (context != null) {
                loadCouponList();
            }
        } else if (isVisibleToUser) {
            loaded = false;
            pendingLoad = true;
            hintReceived = true;
        } else if (!isVisibleToUser && hintReceived) {
            pendingLoad = false;
            loaded = false;
        }
    }

    public void loadCouponList() {
        // Logged-out users get neither a request nor a progress dialog.
        if (AppPreferences.isLoggedIn(context)) {
            CommonUtils.showProgressDialog(context);
            ApiClient.getInstance(context).fetchCoupons(new ResultCallback() {
                @Override
                public void onResult(int requestCode, int resultCode, String data) {
                    // The dialog is dismissed before the result code is checked, so failed
                    // requests close it too.
                    CommonUtils.dismissProgressDialog();
                    // Only resultCode 1 refreshes a page. Item 0 makes AvailableCouponFragment
                    // reload its coupons, and item 1 makes HistoryCouponFragment reload its
                    // history.
                    if (resultCode == 1) {
                        if (pagerAdapter != null) {
                            Fragment f = pagerAdapter.getFragment(vp.getCurrentItem());
                            if (f != null) {
                                f.setUserVisibleHint(true);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public FragmentManager getChildManager() {
        // The cast requires RootECouponFragment as parent. The manager returned is the root's, not
        // the child manager that the pager uses.
        return ((RootECouponFragment) getParentFragment()).getChildManager();
    }

}
