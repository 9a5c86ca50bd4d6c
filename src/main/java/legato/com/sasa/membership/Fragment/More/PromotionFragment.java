/*
 * Lists the promotion entries in the second tab with pull-to-refresh. It reuses the news_fragment
 * layout and the same adapter class as the news tab, but reads type 1 rows from the local
 * database. Here loadFromDatabase only refills and sorts the list, so each caller passes the
 * change to the adapter itself. onCreateView does this with notifyDataSetChanged, and the refresh
 * callback with updateNewsList.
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

public class PromotionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;

    @BindView(R.id.recycler)
    RecyclerView rv;

    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private List<NewsPromotion> items = new ArrayList<>();
    private NewsPromotionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout as the news tab, so the recycler and refresh ids match those the binding
        // looks up.
        view = inflater.inflate(R.layout.news_fragment, container, false);
        ButterKnife.bind(this, view);

        setupAdapter();
        setupRefresh();

        loadFromDatabase();
        // Needed because loadFromDatabase here does not notify the adapter itself.
        adapter.notifyDataSetChanged();

        return view;
    }

    public void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setupAdapter() {
        // The parent cast means this fragment works only as a page of NewsAndPromotion; detail
        // screens go to that parent's getChildManager.
        adapter = new NewsPromotionAdapter(context, ((NewsAndPromotion) this.getParentFragment()).getChildManager(), items, 1);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    /**
     * Load the promotions from database into the adapter
     */
    private void loadFromDatabase() {
        items.clear();
        items.addAll(DatabaseHelper.getInstance(context).getNewsPromotionsByType(1));
        Collections.sort(items);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each change of visibility is tracked: turning visible starts the Promotion list page and
        // turning hidden ends it.
        if (this.getUserVisibleHint()) {
            AnalyticsHelper.pageStart(context, "Promotion list");
        } else {
            AnalyticsHelper.trackPage(context, "Promotion list", false);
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

                // The result is ignored: the spinner stops and the stored promotion rows are shown
                // whether or not the fetch succeeded.
                swipeRefreshLayout.setRefreshing(false);
                loadFromDatabase();

                if (adapter != null) {
                    // Since loadFromDatabase does not notify, this is the only step after a
                    // refresh that hands the new rows to the adapter.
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
