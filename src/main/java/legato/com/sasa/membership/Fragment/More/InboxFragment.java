/*
 * Shows the inbox as a list inside the parent settings container. onCreateView binds the views,
 * builds the adapter over the shared inboxList, then asks the server for the inbox. When that
 * request answers, the list is refilled from the local database, sorted and redrawn. setupRecycler
 * must run before loadInbox because the callback calls notifyDataSetChanged on the adapter. Each
 * time the fragment becomes visible the load runs again, and screens opened from the list go
 * through the parent's fragment manager.
 */
package legato.com.sasa.membership.Fragment.More;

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
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.InboxAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.InboxMessage;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

public class InboxFragment extends BaseFragment {
    private static final String TAG = LogUtil.getTag(InboxFragment.class);

    private View view;

    @BindView(R.id.recycler)
    RecyclerView rv;

    private InboxAdapter adapter;

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<InboxMessage> inboxList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.inbox_fragment, container, false);
        ButterKnife.bind(this, view);

        ((MainActivity) context).setToolbarBackTitle(context.getString(R.string.more_inbox));

        setupRecycler();
        loadInbox();

        // This runs right after loadInbox returns, and the list is only refilled inside the fetch
        // callback, so the size logged may still be that of the earlier contents.
        LogUtil.logInfo(TAG, "The list size " + Integer.toString(inboxList.size()));

        return view;
    }

    /**
     * Load the inbox from the server
     */
    private void loadInbox() {

        CommonUtils.showProgressDialog(context);

        ApiClient apiClient = ApiClient.getInstance(context);
        // The callback ignores result, code and message: on success or failure alike it reloads
        // whatever the database holds, so a failed fetch still shows the stored inbox.
        apiClient.fetchInbox(AppPreferences.isLoggedIn(context), new ResultCallback() {
            @Override
            public void onResult(int result, int code, String message) {
                CommonUtils.dismissProgressDialog();

                inboxList.clear();
                inboxList.addAll(DatabaseHelper.getInstance(context).getInboxes(false, 0));
                // Sorting uses InboxMessage's natural order, so that class must be Comparable.
                Collections.sort(inboxList);

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecycler() {
        adapter = new InboxAdapter(context, getChildManager(), inboxList);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    /**
     * When the fragment becomes visible, reset the toolbar title, track the page and reload the inbox
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super has stored it, and every switch to visible refetches
        // the inbox and restarts the Inbox page timing that onStop closes.
        if (this.getUserVisibleHint()) {
            ((MainActivity) context).setToolbarBackTitle(context.getString(R.string.more_inbox));
            LogUtil.logInfo(TAG, "ABC");
            AnalyticsHelper.pageStart(context, "Inbox");
            loadInbox();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Inbox", false);
    }

    @Override
    public FragmentManager getChildManager() {
        // Screens are placed through the parent RootSettingFragment's manager, so this fragment
        // must be hosted by one; any other parent fails the cast.
        return ((RootSettingFragment) this.getParentFragment()).getChildManager();
    }
}
