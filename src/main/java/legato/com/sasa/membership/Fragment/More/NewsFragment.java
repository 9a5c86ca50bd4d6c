/*
 * Lists the news entries in the news tab and lets the user pull to refresh them. The view first
 * shows whatever the local database returns for type 0, sorted. A pull-down asks the server for
 * the whole news and promotion list and, when it answers, reloads the same rows and hands them to
 * the adapter. Item screens opened from the list go through the parent NewsAndPromotion's
 * getChildManager, so this fragment must be a page of that parent.
 */
package legato.com.sasa.membership.Fragment.More;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.Adapter.NewsPromotionAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.NewsPromotion;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;

    @BindView(R.id.recycler)
    RecyclerView rv;

    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared with the adapter, so it is cleared and refilled in place; a new list object would
     * never reach the adapter.
     */
    private List<NewsPromotion> items = new ArrayList<>();
    private NewsPromotionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_fragment, container, false);
        ButterKnife.bind(this, view);

        // setupAdapter must come before loadFromDatabase, which calls notifyDataSetChanged on the
        // adapter.
        setupAdapter();
        setupRefresh();

        loadFromDatabase();

        return view;
    }

    public void setupAdapter() {

        // Casting the parent means this fragment works only as a page of NewsAndPromotion.
        adapter = new NewsPromotionAdapter(context, ((NewsAndPromotion) this.getParentFragment()).getChildManager(), items, 1);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Load the news from the database into the adapter
     */
    private void loadFromDatabase() {
        items.clear();
        // Only the rows the helper returns for type 0 are kept, then sorted by NewsPromotion's
        // natural order.
        items.addAll(DatabaseHelper.getInstance(context).getNewsPromotionsByType(0));
        Collections.sort(items);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The News list page timing starts each time the tab becomes visible with a context
        // attached.
        if (this.getUserVisibleHint()) {
            if (context != null) {
                AnalyticsHelper.pageStart(context, "News list");
            } else {
                AnalyticsHelper.trackPage(context, "News list", false);
            }
        }
    }

    public void refreshFromServer() {

        // Turning the spinner on here lets it show even when refreshFromServer is called directly
        // rather than from a pull.
        swipeRefreshLayout.setRefreshing(true);

        ApiClient apiClient = ApiClient.getInstance(context);
        apiClient.fetchNewsPromotionList(new ResultCallback() {
            @Override
            public void onResult(int result, int code, String message) {

                // The result is ignored: the spinner stops and the stored rows are shown whether
                // or not the fetch succeeded.
                swipeRefreshLayout.setRefreshing(false);

                loadFromDatabase();

                if (adapter != null) {
                    // The refilled list also goes to updateNewsList, on top of the notify already
                    // done inside loadFromDatabase.
                    adapter.updateNewsList(items);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshFromServer();
    }
}
