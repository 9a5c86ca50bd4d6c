/*
 * Shows the news and promotion list stored in the local database and lets the user pull to refresh
 * it from the server. onCreateView binds the views, fills promotionList from the database and
 * hands that same list object to the adapter. A swipe calls onRefresh, which asks ApiClient to
 * fetch the list; once the callback returns, the database rows are reloaded into the shared list
 * and pushed to the adapter. The host activity must be a MainActivity, because both view creation
 * and becoming visible cast the context to it to set up the toolbar.
 */
package legato.com.sasa.membership.Fragment.HomePage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.NewsPromotionAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.NewsPromotion;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.DatabaseHelper;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private View contentView;
    /**
     * One list instance lasts for the fragment's life and the adapter holds this reference, so it
     * is cleared and refilled in place rather than replaced.
     */
    private List<NewsPromotion> promotionList = new ArrayList<>();
    private NewsPromotionAdapter newsAdapter;

    /**
     * Clears and refills the shared list from the database; any change to the list contents is
     * seen by the adapter only once updateNewsList or a notify is called.
     */
    private void loadPromotions() {
        promotionList.clear();
        promotionList.addAll(DatabaseHelper.getInstance(context).getNewsPromotions(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.news_fragment, container, false);
        // Binding must come before any use of rv or swipeRefreshLayout, which stay null until
        // then.
        ButterKnife.bind(this, contentView);
        // The list is loaded before the adapter is built, so the first layout already shows the
        // stored rows.
        loadPromotions();

        ((MainActivity) context).initToolbar();
        setupRecyclerView();
        setupRefreshListener();
        return contentView;
    }

    public void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setupRecyclerView() {
        newsAdapter = new NewsPromotionAdapter((MainActivity) context, getChildManager(), promotionList, 0);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(newsAdapter);
    }

    public void refreshPromotions() {
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getInstance(context).fetchNewsPromotionList(new ResultCallback() {
            @Override
            public void onResult(int requestId, int resultCode, String message) {
                // The result code and message are not read, so the spinner stops and the database
                // is reread whatever the outcome of the fetch.
                swipeRefreshLayout.setRefreshing(false);
                loadPromotions();
                // Guards against the callback arriving when no adapter has been created.
                if (newsAdapter!=null) {
                    newsAdapter.updateNewsList(promotionList);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Reads the hint back after super stores it. When the page is shown, the toolbar is reset
        // and a "Landing" page view starts; when it is hidden, the page is tracked with false.
        if (getUserVisibleHint()) {
            ((MainActivity) context).initToolbar();
            AnalyticsHelper.pageStart(context, "Landing");
        } else
            AnalyticsHelper.trackPage(context, "Landing", false);
    }

    @Override
    public boolean handleBackPress() {
        // Shows a toast, then leaves the back handling and its return value to BaseFragment.
        CommonUtils.showToast(context, "Home Page OnPopBack");
        return super.handleBackPress();
    }

    @Override
    public FragmentManager getChildManager() {
        return super.getChildManager();
    }

    @Override
    public void onRefresh() {
        refreshPromotions();
    }
}
