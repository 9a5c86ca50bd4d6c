/*
 * Lists all VIP product campaigns in a vertical list and reloads them from the API each time the
 * page becomes visible. The API callback rereads the campaigns from the local database, picking
 * the title and thumbnail columns through ColumnNames, and refreshes the adapter. A visibility
 * hint that comes before the fragment is resumed is stored in pendingLoad, and onCreateView then
 * runs the deferred load. The adapter navigates with the parent RootVipFragment's child manager.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import legato.com.sasa.membership.Adapter.VIPListAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.ProductCampaign;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.ColumnNames;
import legato.com.sasa.membership.database.DatabaseHelper;

public class VIPListFragment extends BaseFragment {

    private static final String TAG = LogUtil.getTag(VIPListFragment.class);
    private View rootView;

    @BindView(R.id.recycler)
    RecyclerView rv;

    private List<ProductCampaign> items = new ArrayList<>();
    private boolean loaded = false;
    private boolean pendingLoad = false;
    private boolean hasBeenVisible = false;

    private VIPListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The result code and error are not checked: the list is rebuilt from the database whatever
     * the API returns. items is refilled in place because the adapter holds it.
     */
    private void loadCampaigns(){
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).fetchProductCampaigns(new ResultCallback() {
            @Override
            public void onResult(int code, int campaignId, String err_msg) {
                CommonUtils.dismissProgressDialog();
                items.clear();
                // Only these four columns are read; the title and thumbnail column names depend on
                // the context.
                items.addAll(DatabaseHelper.getInstance(context).getProductCampaigns(new String[]{ "product_campaign_id",
                        ColumnNames.getTitleColumn(context), ColumnNames.getThumbnailColumn(context), "seq"}));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vip_list_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MainActivity)context).initToolbar();
        setupRecycler();
        // Runs a load that was requested by a visibility hint arriving before the fragment
        // resumed.
        if (!loaded && pendingLoad) {
            loadCampaigns();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupRecycler() {
        adapter = new VIPListAdapter(context, getChildManager(), items);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    @Override
    public FragmentManager getChildManager() {
        return ((RootVipFragment) getParentFragment()).getChildManager();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Visible and resumed means load now and start page analytics. Nothing happens while
        // context is null.
        if (visible && isResumed()) {
            if (context != null) {
                ((MainActivity) context).initToolbar();
                loadCampaigns();
                AnalyticsHelper.pageStart(context, "Campaign list");
            }
        } else if (visible) {
            // Not resumed yet, so the load is deferred to onCreateView.
            loaded = false;
            pendingLoad = true;
            hasBeenVisible = true;
        } else if (!visible && hasBeenVisible) {
            // Hidden after having been shown, so any deferred load is cancelled.
            pendingLoad = false;
            loaded = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sends the page to analytics with false on every stop, while the page start is only sent
        // from setUserVisibleHint.
        AnalyticsHelper.trackPage(context, "Campaign list", false);
    }
    @Override
    public boolean handleBackPress() {
        return super.handleBackPress();
    }
}
