/*
 * Shows the promotions of one campaign in a two-column grid, with sort tabs for newest, brand and
 * price, and a toolbar action that opens a filter screen. When the view is created it first shows
 * what the local database holds, then asks the API to refresh the campaign and rereads the
 * database in the callback. Filter results arrive as bus events while the fragment is started, and
 * they replace the list. Every reload passes through applySort, so the order chosen by sortField
 * and sortDirection survives new data.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import legato.com.sasa.membership.Activity.FilterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.VIPCampaignAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.ProductPromotion;
import legato.com.sasa.membership.Util.ListSorter;
import legato.com.sasa.membership.Util.EventBusHolder;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VIPCampaignFragment extends BaseFragment {

    private static final String TAG = LogUtil.getTag(VIPCampaignFragment.class);
    @BindView(R.id.recycler)
    RecyclerView rv;
    @BindView(R.id.filter_new_line)
    View filter_new_line;

    @BindView(R.id.filter_brand_line)
    View filter_brand_line;

    @BindView(R.id.filter_price_line)
    View filter_price_line;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.filter_new)
    TextView filter_new;

    @BindView(R.id.filter_brand)
    TextView filter_brand;

    @BindView(R.id.filter_price)
    TextView filter_price;

    /**
     * The arrow icons also hold the sort state: updateFilterViews reads which ones are visible to
     * decide the next direction.
     */
    @BindView(R.id.brand_asc)
    ImageView brand_asc;

    @BindView(R.id.brand_desc)
    ImageView brand_desc;

    @BindView(R.id.price_asc)
    ImageView price_asc;

    @BindView(R.id.price_desc)
    ImageView price_desc;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<ProductPromotion> promotions = new ArrayList<>();
    private VIPCampaignAdapter adapter;
    private int campaignId;
    private View rootView;

    /**
     * Ids from each loaded promotion's seq and template id, passed to the filter screen. Nothing
     * clears them, so they only grow; the set drops duplicates.
     */
    private Set<Integer> brandIds = new HashSet<>();
    private Set<Integer> templateIds = new HashSet<>();
    /**
     * Set when no title came in the arguments. onCreateView then looks the name up in the
     * database.
     */
    private boolean titleMissing = false;
    private String campaignTitle;
    /**
     * sortField picks the tab: 0 newest, 1 brand, 2 price. sortDirection picks the order in
     * applySort: 0 position, 1 and 2 name ascending and descending, 3 and 4 price ascending and
     * descending.
     */
    private int sortField = 0;
    private int sortDirection = 0;

    /**
     * onCreate reads the arguments back under these same keys.
     */
    public static VIPCampaignFragment newInstance(int id, String title) {
        VIPCampaignFragment fm = new VIPCampaignFragment();
        Bundle b = new Bundle();
        b.putInt("campaignId", id);
        b.putString("campaignTitle", title);
        fm.setArguments(b);
        return fm;
    }

    /**
     * With no title given, onCreate sets titleMissing and the name is later read from the
     * database.
     */
    public static VIPCampaignFragment newInstance(int id) {
        VIPCampaignFragment fm = new VIPCampaignFragment();
        Bundle b = new Bundle();
        b.putInt("campaignId", id);
        fm.setArguments(b);
        return fm;
    }

    /**
     * Shows a progress dialog that the callback dismisses. The result code and error message are
     * never checked, so the list is reread from the database whatever the outcome.
     */
    private void fetchPromotions() {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).fetchProductCampaignById(campaignId, new ResultCallback() {
            @Override
            public void onResult(int code, int campaignIdReturned, String err_msg) {
                // If the campaign is no longer active the screen is popped, but the list is still
                // refreshed below, on a fragment that is leaving. A fragment that has already left
                // its activity pops nothing.
                if (isAdded() && !DatabaseHelper.getInstance(context).isCampaignActive(campaignId)){
                    CommonUtils.showToast(context, getString(R.string.vip_campaign_not_available));
                    ((MainActivity)context).onBackPressed();
                }
                refreshPromotions();
                LogUtil.logInfo(TAG, "The promotion list is " + Integer.toString(promotions.size()));
                // Ids are collected after the database reread, so the filter screen gets the ids
                // of the promotions that were just loaded.
                collectFilterIds();
                CommonUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Reloads every promotion of the campaign from the database and updates the count text.
     */
    private void refreshPromotions(){
        promotions.clear();
        promotions.addAll(DatabaseHelper.getInstance(context).getPromotions(campaignId));
        adapter.notifyDataSetChanged();
        total.setText(context.getString(R.string.vipproduct_total, promotions.size()));
        // Keeps the chosen sort after a reload.
        applySort();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, campaignId stays 0 and campaignTitle stays null.
        if (getArguments() != null) {
            campaignId = getArguments().getInt("campaignId");
            campaignTitle = getArguments().getString("campaignTitle", "");
        }
        if (CommonUtils.isStringEmpty(campaignTitle)){
            titleMissing = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vip_campaign_fragment, container, false);
        ButterKnife.bind(this, rootView);
        setupTitleAction();
        // The adapter must exist before updateFilterViews and refreshPromotions run, because both
        // use it.
        setupRecycler();
        updateFilterViews();
        // Shows the cached rows right away; fetchPromotions updates them when the API answers.
        refreshPromotions();
        fetchPromotions();
        // The toolbar is set up a second time, this time with the name read from the database.
        if (titleMissing) {
            campaignTitle = DatabaseHelper.getInstance(context).getCampaignName(campaignId);
            setupTitleAction();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent must be a RootVipFragment; any other parent makes this cast throw.
        LogUtil.logInfo(TAG, "The current fragment count is " + Integer.toString(((RootVipFragment) getParentFragment()).childManager.getBackStackEntryCount()));
    }

    /**
     * Bolds and underlines the tab that matches sortField, then moves sortDirection on, using the
     * arrow visibility as its memory. The newest tab shows every arrow and sets direction 0.
     */
    public void updateFilterViews() {
        filter_new.setTypeface(null, sortField == 0 ? Typeface.BOLD : Typeface.NORMAL);
        filter_brand.setTypeface(null, sortField == 1 ? Typeface.BOLD : Typeface.NORMAL);
        filter_price.setTypeface(null, sortField == 2 ? Typeface.BOLD : Typeface.NORMAL);

        filter_new_line.setVisibility(sortField == 0 ? View.VISIBLE : View.INVISIBLE);
        filter_brand_line.setVisibility(sortField == 1 ? View.VISIBLE : View.INVISIBLE);
        filter_price_line.setVisibility(sortField == 2 ? View.VISIBLE : View.INVISIBLE);

        //check which field is selected
        if (sortField == 0) {
            // This shows both arrow pairs again, so the next brand or price tap starts from
            // ascending.
            price_asc.setVisibility(View.VISIBLE);
            price_desc.setVisibility(View.VISIBLE);
            brand_asc.setVisibility(View.VISIBLE);
            brand_desc.setVisibility(View.VISIBLE);
            sortDirection = 0;
        }
        if (sortField == 1) {
            // Both arrows visible means brand was not the active tab, so sorting starts ascending.
            // Later taps flip between the two directions; for example, three taps on brand give 1,
            // 2, 1.
            if ((brand_asc.getVisibility() == View.VISIBLE) && (brand_desc.getVisibility() == View.VISIBLE)) {
                brand_desc.setVisibility(View.GONE);
                sortDirection = 1;

            } else if ((brand_asc.getVisibility() == View.VISIBLE) && (brand_desc.getVisibility() == View.GONE)) {
                brand_asc.setVisibility(View.GONE);
                brand_desc.setVisibility(View.VISIBLE);
                sortDirection = 2;
            } else if ((brand_desc.getVisibility() == View.VISIBLE) && (brand_asc.getVisibility() == View.GONE)) {
                brand_desc.setVisibility(View.GONE);
                brand_asc.setVisibility(View.VISIBLE);
                sortDirection = 1;

            }
            adapter.notifyDataSetChanged();
            // Price arrows are reset, so moving to price later starts at ascending.
            price_asc.setVisibility(View.VISIBLE);
            price_desc.setVisibility(View.VISIBLE);
        } else if (sortField == 2) {

            // Same toggle as brand, using directions 3 and 4; for example, three taps on price
            // give 3, 4, 3.
            if ((price_asc.getVisibility() == View.VISIBLE) && (price_desc.getVisibility() == View.VISIBLE)) {
                price_desc.setVisibility(View.GONE);
                sortDirection = 3;
            } else if ((price_asc.getVisibility() == View.VISIBLE) && (price_desc.getVisibility() == View.GONE)) {
                price_asc.setVisibility(View.GONE);
                price_desc.setVisibility(View.VISIBLE);
                sortDirection = 4;

            } else if ((price_desc.getVisibility() == View.VISIBLE) && (price_asc.getVisibility() == View.GONE)) {
                price_desc.setVisibility(View.GONE);
                price_asc.setVisibility(View.VISIBLE);
                sortDirection = 3;

            }
            adapter.notifyDataSetChanged();
            brand_asc.setVisibility(View.VISIBLE);
            brand_desc.setVisibility(View.VISIBLE);
        }

        applySort();
    }


    /**
     * Puts the campaign title in the shared activity toolbar, together with an action that opens
     * FilterActivity. The ids are copied when the action is tapped, so the filter screen gets
     * whatever collectFilterIds has gathered by that point.
     */
    public void setupTitleAction() {
        ((MainActivity) context).setToolbarTitleWithAction(campaignTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FilterActivity.class);
                intent.putExtra("brandSet", toArrayList(brandIds));
                intent.putExtra("templateIDList", toArrayList(templateIds));
                CommonUtils.startActivityWithoutAnim(intent, context);
            }
        });

    }

    /**
     * The list order follows the set's iteration order, which HashSet leaves unspecified.
     */
    public ArrayList<Integer> toArrayList(Set<Integer> n) {
        ArrayList<Integer> res = new ArrayList<>();
        res.addAll(n);
        return res;
    }

    /**
     * The grid has two columns. The adapter gets the parent's child manager and whatever
     * campaignTitle holds at this moment.
     */
    public void setupRecycler() {
        adapter = new VIPCampaignAdapter(context, promotions, getChildManager(), campaignTitle);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(adapter);
    }

    /**
     * Runs on the main thread, and only between onStart and onStop, while the fragment is
     * registered. The database applies the event's Selection to this campaign's promotions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFilterResult(FilterEvents.FilterResultEvent event) {
        List<ProductPromotion> result = DatabaseHelper.getInstance(context).getProductPromotions(campaignId, event.getFilter());
        showPromotions(result);
    }

    /**
     * Restores the campaign's full promotion list from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filterReset(FilterEvents.FilterResetEvent event) {
        showPromotions((DatabaseHelper.getInstance(context).getPromotions(campaignId)));
    }

    /**
     * Replaces the list contents in place, updates the count, then reapplies the current sort.
     */
    private void showPromotions(List<ProductPromotion> result) {
        LogUtil.logInfo(TAG, "The search list return size is " + result.size());
        promotions.clear();
        promotions.addAll(result);
        adapter.notifyDataSetChanged();
        total.setText(context.getString(R.string.vipproduct_total, promotions.size()));
        applySort();
    }

    /**
     * Click handler for the three tabs, wired by the view binding. Only the newest tab sorts here.
     * updateFilterViews then sets direction 0, and applySort refills the list in ListSorter's
     * position order.
     */
    @OnClick({R.id.filter_new, R.id.filter_brand, R.id.filter_price})
    public void filter(View v) {
        if (v.getId() == R.id.filter_new) {
            sortField = 0;
            Collections.sort(promotions); // natural sort
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.filter_brand) {
            sortField = 1;
        } else if (v.getId() == R.id.filter_price) {
            sortField = 2;
        }
        updateFilterViews();
    }


    /**
     * Puts this campaign's title and filter action back on the shared toolbar whenever the screen
     * becomes visible, because the list screen also sets up that toolbar.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (getUserVisibleHint()) {
            setupTitleAction();
            LogUtil.logInfo("Compaign", "Number of fragment in Stack (Compaign)" + Integer.toString(childManager.getBackStackEntryCount()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHolder.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logInfo(TAG, "VIPCampaign onStop");
        // Clearing the flag stops a later onCreateView from looking the title up again; the name
        // already read stays in campaignTitle.
        titleMissing = false;
        EventBusHolder.getEventBus().unregister(this);
    }

    /**
     * Returns the parent RootVipFragment's child manager, so the adapter navigates inside the VIP
     * container. It throws if the parent is of another type.
     */
    @Override
    public FragmentManager getChildManager() {
        return ((RootVipFragment) getParentFragment()).getChildManager();
    }

    @Override
    public boolean handleBackPress() {
        return super.handleBackPress();
    }
    /**
     * Adds the seq and template id of every promotion now in the list; ids gathered from earlier
     * loads are kept.
     */
    private void collectFilterIds(){
        for (int i = 0; i < promotions.size(); i++) {
            brandIds.add(promotions.get(i).getSeq());
            templateIds.add(promotions.get(i).getTemplateId());
        }
    }
    /**
     * Case 0 runs only once the adapter exists. It refills promotions in place from ListSorter's
     * new list, because the adapter holds promotions itself. Cases 1 to 4 hand promotions to
     * ListSorter and take no result back.
     */
    private void applySort(){
        switch (sortDirection) {
            case 0:
                if (adapter != null) {
                    List<ProductPromotion> result = new ArrayList<>();
                    result = ListSorter.sortByPositionSplit(promotions); // apply the position sort
                    promotions.clear();
                    promotions.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                ListSorter.sortByNameAsc(promotions);
                break;

            case 2:
                ListSorter.sortByNameDesc(promotions);
                break;

            case 3:
                ListSorter.sortByPriceAsc(promotions);
                break;
            case 4:
                ListSorter.sortByPriceDesc(promotions);
                break;
            default:
                break;
        }
    }
}
