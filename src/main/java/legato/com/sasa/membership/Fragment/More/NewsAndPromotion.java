/*
 * Hosts a two-tab pager of news and promotions. On each new view it shows a progress dialog and
 * asks the server for the news and promotion list. Only when that call answers does setupTabs
 * create the two child fragments, hand them with their titles to a FragmentTabAdapter on this
 * fragment's own child manager, and link the tab layout to the pager. The child lists read from
 * the local database, so they are built only after the fetch has returned.
 */
package legato.com.sasa.membership.Fragment.More;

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

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.FragmentTabAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.TabLayoutHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

public class NewsAndPromotion extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager vp;

    @BindView(R.id.tablayout)
    TabLayout tableLayout;

    /**
     * pages and titles run in parallel: index 0 is the news tab and index 1 the promotions tab in
     * both lists.
     */
    private FragmentTabAdapter pagerAdapter;
    private ArrayList<Fragment> pages = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_promotion_fragment, container, false);
        ButterKnife.bind(this, view);

        ((MainActivity) context).setToolbarBackTitle(context.getString(R.string.more_news_promotion));

        loadContent();

        return view;
    }

    /**
     * pass the news fragment and promotion fragment to the adapter
     */
    public void setupTabs() {

        // Both lists are cleared first, so a recreated view gets the two tabs once.
        titles.clear();
        pages.clear();

        // news

        titles.add(getString(R.string.menu_news));
        pages.add(new NewsFragment());

        // promotions

        titles.add(getString(R.string.promotion_title));
        pages.add(new PromotionFragment());

        // set up adapter

        pagerAdapter = new FragmentTabAdapter(context, getChildFragmentManager(), pages, titles);
        vp.setAdapter(pagerAdapter);

        // setupWithViewPager takes the tab labels from the adapter's page titles; adjustTabStrip
        // is then applied to the resulting strip.
        tableLayout.setupWithViewPager(vp);
        TabLayoutHelper.adjustTabStrip(tableLayout);
    }

    /**
     * Load the news and promotions from the server
     */
    public void loadContent() {

        CommonUtils.showProgressDialog(context);

        ApiClient apiClient = ApiClient.getInstance(context);
        apiClient.fetchNewsPromotionList(new ResultCallback() {
            @Override
            public void onResult(int result, int code, String message) {
                // The result is not checked, so the tabs are built on success and failure alike.
                CommonUtils.dismissProgressDialog();
                // A fragment that has left its activity builds no tabs; a new view loads again.
                if (isAdded()) {
                    setupTabs();
                }
            }
        });
    }

    /**
     * If now is visible, reset the toolbar back title
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            ((MainActivity) context).setToolbarBackTitle(context.getString(R.string.more_news_promotion));
        }
    }

    @Override
    public FragmentManager getChildManager() {
        return ((RootSettingFragment) this.getParentFragment()).getChildManager();
    }
}
