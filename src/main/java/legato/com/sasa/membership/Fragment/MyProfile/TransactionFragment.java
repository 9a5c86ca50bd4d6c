/*
 * Shows the member's purchase history in a vertical RecyclerView. onCreateView inflates and binds
 * the layout, sets the host activity's toolbar, and builds the adapter over the fragment's own
 * transactions list. It then starts a fetch; when the fetch reports back, the list is refilled
 * from the local database, sorted and redrawn. Page analytics start when the fragment becomes
 * visible and are tracked again on stop.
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
import legato.com.sasa.membership.Adapter.TransactionAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.TransactionRecord;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

public class TransactionFragment extends BaseFragment {
    private static final String TAG = LogUtil.getTag(TransactionFragment.class);
    @BindView(R.id.recycler)
    RecyclerView rv;
    private View rootView;
    private List<TransactionRecord> transactions;
    private TransactionAdapter adapter;
    private boolean loaded = true;

    public TransactionFragment() {
        this.transactions = new ArrayList<TransactionRecord>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.transaction_fragment, container, false);
        // Binding must come first because setupList uses rv; the toolbar call that follows casts
        // context, so the host has to be a MyProfileActivity.
        ButterKnife.bind(this, rootView);
        ((MyProfileActivity) context).setupToolbar(5);
        // setupList must run before loadTransactions because the result callback calls
        // notifyDataSetChanged on the adapter created there.
        setupList();
        loadTransactions();
        return rootView;
    }

    private void setupList() {
        this.adapter = new TransactionAdapter(context, getChildManager(), transactions);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    private void loadTransactions() {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).fetchTransactionHistory(new ResultCallback() {
            @Override
            public void onResult(int errorCode, int type, String msg) {
                CommonUtils.dismissProgressDialog();
                // The list is rebuilt from DatabaseHelper rather than from the callback's
                // arguments. Clearing it first keeps repeated loads from duplicating rows, and the
                // list object handed to the adapter is changed in place, never replaced.
                transactions.clear();
                transactions.addAll(DatabaseHelper.getInstance(context).getTransactions(1));
                // Collections.sort uses the natural ordering of TransactionRecord, so that class
                // must implement Comparable.
                Collections.sort(transactions);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            AnalyticsHelper.pageStart(context, "Purchase history");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Purchase history", false);
    }

}
