/*
 * Lists the member's bonus point transactions. onCreateView connects a RecyclerView to a
 * BonusPointAdapter that holds the fragment's own points list, then asks ApiClient to fetch the
 * bonus history behind a progress dialog. The callback reads the transactions from DatabaseHelper
 * whatever the result code, replaces the list's contents, sorts them by TransactionRecord's
 * natural order and tells the adapter to refresh. Analytics page tracking starts when the fragment
 * becomes visible and ends in onStop.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Adapter.BonusPointAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.TransactionRecord;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.DatabaseHelper;

public class BonusPointsFragment extends BaseFragment {

    private static final String TAG = LogUtil.getTag(BonusPointsFragment.class);
    private View rootView;
    private BonusPointAdapter adapter;
    /**
     * The adapter holds this same list object; it is only changed in place, so the adapter keeps
     * seeing its contents.
     */
    private List<TransactionRecord> points = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView rv;


    public BonusPointsFragment() {
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bonus_point_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MyProfileActivity)context).setupToolbar(3);

        // setupRecycler must run before loadPoints, because the fetch callback calls
        // adapter.notifyDataSetChanged.
        setupRecycler();
        loadPoints();

        return rootView;
    }

    private void setupRecycler(){
        adapter = new BonusPointAdapter(context, getChildManager(), points);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    private void loadPoints(){
        CommonUtils.showProgressDialog(context);

        ApiClient.getInstance(context).fetchBonusHistory(new ResultCallback() {
            @Override
            public void onResult(int statusCode, int resultCode, String errorMsg) {
                // The dialog is dismissed for every outcome, before any result is checked.
                CommonUtils.dismissProgressDialog();

                LogUtil.logInfo(TAG, errorMsg + " result code " + Integer.toString(resultCode));

                // The rows come from the local database, not the response, so when the fetch fails
                // the rows stored earlier are still shown. The argument 2 is passed through to
                // DatabaseHelper's query.
                List<TransactionRecord> p = DatabaseHelper.getInstance(context).getBonusTransactions(2);
                // Replaced, not appended, so each further load shows the rows only once.
                points.clear();
                points.addAll(p);

                // The order comes from TransactionRecord's compareTo.
                Collections.sort(points);
                adapter.notifyDataSetChanged();


            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()) {
            AnalyticsHelper.pageStart(context, "Bonus point history");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Bonus point history", false);
    }
}
