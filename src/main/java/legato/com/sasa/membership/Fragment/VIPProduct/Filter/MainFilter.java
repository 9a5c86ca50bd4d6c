/*
 * Shows the top page of a product filter inside RootFilter: three rows summarise the type, brand
 * and price choices, and tapping a row opens SelectFilter in the same child container. The choices
 * live in RootFilter's static fields, so this page reads them to draw labels, clears them on reset
 * and reads them again when the header's right button is pressed. Applying turns them into a
 * Selection posted on the shared event bus, or into a reset event when nothing is chosen, and then
 * finishes the hosting activity. Brand and category lists for the pickers are read from the
 * database once, in onCreate.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.VIPProduct.FilterEvents.FilterResetEvent;
import legato.com.sasa.membership.Fragment.VIPProduct.FilterEvents.FilterResultEvent;
import legato.com.sasa.membership.Model.ProductBrand;
import legato.com.sasa.membership.Model.ProductCategory;
import legato.com.sasa.membership.Model.Selection;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.EventBusHolder;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.Model.FilterItem;
import legato.com.sasa.membership.database.DatabaseHelper;

public class MainFilter extends BaseFragment {
    private View rootView;
    private static final String TAG = LogUtil.getTag(MainFilter.class);

    @BindView(R.id.type_selected)
    TextView type_selected;
    @BindView(R.id.brand_selected)
    TextView brand_selected;
    @BindView(R.id.price_selected)
    TextView price_selected;
    @BindView(R.id.reset_btn)
    TextView reset_btn;

    /**
     * Picker data handed to SelectFilter for the brand row; filled once in onCreate and left empty
     * when no brand ids were passed.
     */
    private List<ProductBrand> brandItems
            = new ArrayList<>();

    /**
     * Picker data for the type row, looked up from the template ids.
     */
    private List<ProductCategory> typeItems
            = new ArrayList<>();

    /**
     * The two bundle keys, including the capitalised "templateIDList", must match the keys read
     * back in onCreate; RootFilter passes its own arguments through unchanged.
     */
    public static MainFilter newInstance(List<Integer> brandIdList, List<Integer> templateIdList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("brandIdList", (ArrayList) brandIdList);
        args.putParcelableArrayList("templateIDList", (ArrayList) templateIdList);
        MainFilter fragment = new MainFilter();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting from empty lists means that, without arguments, neither database query runs.
        List<Integer> brandIdList = new ArrayList<>();
        List<Integer> templateIdList = new ArrayList<>();
        if (getArguments() != null) {
            brandIdList = getArguments().getIntegerArrayList("brandIdList");
            templateIdList = getArguments().getIntegerArrayList("templateIDList");
        }

        // Each list is loaded on its own, so a picker is filled whenever its ids are given, even
        // if the other list is empty.
        if(!brandIdList.isEmpty()) {
            brandItems.addAll(DatabaseHelper.getInstance(context).getProductBrands(context, brandIdList));
        }
        if(!templateIdList.isEmpty()) {
            typeItems.addAll(DatabaseHelper.getInstance(context).getProductCategories(context, templateIdList));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_filter, container, false);

        ButterKnife.bind(this, rootView);

        // Writes this page's title and buttons into RootFilter's shared header; the parent's views
        // are already bound because the parent built its view before adding this child.
        configureHeader();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so the TextViews exist; the labels show whatever RootFilter's static
        // state holds, including choices made on earlier visits.
        refreshSelectedLabels();
    }

    /**
     * The left button closes the activity with nothing applied, and the right one applies the
     * parent's current choices first. Both cast context to Activity, so this fragment must be
     * hosted directly in one.
     */
    public void configureHeader() {
        ((RootFilter)getParentFragment()).setHeader(false, context.getString(R.string.vipproduct_filter), context.getString(R.string.general_cancel), context.getString(R.string.vipproduct_use), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logInfo(TAG, "First finish");
                ((Activity) context).finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logInfo(TAG, "Second finish");

                // Applying comes before finish so the result event is already posted when the
                // activity closes.
                applyFilters(((RootFilter)getParentFragment()).categoryFilters,
                        ((RootFilter)getParentFragment()).brandFilters,
                        ((RootFilter)getParentFragment()).priceLabel);

                ((Activity) context).finish();
            }
        });
    }

    /**
     * A null list and an empty list count the same. Example: no categories, brands [a, b] and
     * price "" skip the reset branch, set the brands as the Selection's selected items, send two
     * brand analytics events and post a FilterResultEvent.
     */
    private void applyFilters(List<FilterItem> categoryFilters, List<FilterItem> brandFilters, String priceFilters) {
        LogUtil.logInfo(TAG, priceFilters);
        // With all three empty there is nothing to filter on, so a reset event goes out instead of
        // a Selection and nothing is tracked.
        if ((categoryFilters == null || categoryFilters.isEmpty())
                && (brandFilters == null || brandFilters.isEmpty())
                && CommonUtils.isStringEmpty(priceFilters)) {
            FilterResetEvent event = new FilterResetEvent();
            EventBusHolder.getEventBus().post(event);
            return;
        }

        Selection selection = new Selection();
        if (categoryFilters != null && !categoryFilters.isEmpty()) {
            selection.setAvailableItems(categoryFilters);
            for (int i = 0; i < categoryFilters.size(); i++) {
                AnalyticsHelper.trackEvent(context, "Product Promo", "Cat Filter", "product_category_id = " + categoryFilters.get(i).getId(), 10);
            }
        }

        if (brandFilters != null && !brandFilters.isEmpty()) {
            selection.setSelectedItems(brandFilters);
            for (int i = 0; i < brandFilters.size(); i++) {
                AnalyticsHelper.trackEvent(context, "Product Promo", "Brand Filter", "product_brand_id = " + brandFilters.get(i).getId(), 9);
            }
        }

        if (!CommonUtils.isStringEmpty(priceFilters)) {
            // The price label is the only price state: it is parsed into range ids for the
            // Selection and split on commas so each range is tracked on its own.
            selection.setSelectedIds(PriceRangeParser.parsePriceRanges(priceFilters));
            String priceArray[] = PriceRangeParser.splitCommas(priceFilters);
            for (int i = 0; i < priceArray.length; i++) {
                AnalyticsHelper.trackEvent(context, "Product Promo", "Price Filter", "price_range = " + priceArray[i], 11);
            }
        }

        FilterResultEvent event = new FilterResultEvent(selection);
        EventBusHolder.getEventBus().post(event);
    }

    /**
     * Each row shows the "all" text in grey when its label is empty, or the label itself in pink.
     * It is called on view creation, on reset and on back press, so it must only run while the
     * views are bound.
     */
    public void refreshSelectedLabels(){
        if(CommonUtils.isStringEmpty(((RootFilter)getParentFragment()).typeLabel)){
            type_selected.setText(context.getString(R.string.vipproduct_all));
            type_selected.setTextColor(ContextCompat.getColor(context,R.color.shallowGrey_04));
        }
        else {
            type_selected.setText(((RootFilter)getParentFragment()).typeLabel);
            type_selected.setTextColor(ContextCompat.getColor(context,R.color.pink));
        }

        if(CommonUtils.isStringEmpty(((RootFilter)getParentFragment()).brandLabel)){
            brand_selected.setText(context.getString(R.string.vipproduct_all));
            brand_selected.setTextColor(ContextCompat.getColor(context,R.color.shallowGrey_04));
        }
        else {
            brand_selected.setText(((RootFilter)getParentFragment()).brandLabel);
            brand_selected.setTextColor(ContextCompat.getColor(context,R.color.pink));
        }

        if(CommonUtils.isStringEmpty(((RootFilter)getParentFragment()).priceLabel)){
            price_selected.setText(context.getString(R.string.vipproduct_all));
            price_selected.setTextColor(ContextCompat.getColor(context,R.color.shallowGrey_04));
        }
        else {
            price_selected.setText(((RootFilter)getParentFragment()).priceLabel);
            price_selected.setTextColor(ContextCompat.getColor(context,R.color.pink));
        }
    }

    /**
     * Row ids map to SelectFilter modes: 1 with the category list, 2 with the brand list, 3 with
     * neither. The chosen page replaces this one in RootFilter's container, tagged with its class
     * name.
     */
    @OnClick({R.id.type_rl, R.id.brand_rl, R.id.price_rl})
    public void goSelectPage(View view) {
        BaseFragment fragment = null;

        switch (view.getId()) {
            case R.id.type_rl:
                fragment = SelectFilter.newInstance(1, null, typeItems);
                break;
            case R.id.brand_rl:
                fragment = SelectFilter.newInstance(2,brandItems,null);
                break;
            case R.id.price_rl:
                fragment = SelectFilter.newInstance(3, null, null);
                break;
            default:
                break;
        }

        // Null only when the clicked id is none of the three rows.
        if(fragment != null) {
            // Go to next Page
            FragmentNavigator.getInstance(context, ((RootFilter)getParentFragment()).getChildManager())
                    .replaceFragment(R.id.root_filter_container, fragment, fragment.getClass().getName(), 1, true);
        }
    }

    /**
     * Clears the lists in place rather than replacing them, so RootFilter keeps the same list
     * objects. Emptying priceLabel is also what drops the price filter, since there is no separate
     * price list. Nothing is posted until the right header button is pressed.
     */
    @OnClick({R.id.reset_btn})
    public void reset(){
        ((RootFilter)getParentFragment()).typeLabel = "";
        ((RootFilter)getParentFragment()).brandLabel = "";
        ((RootFilter)getParentFragment()).priceLabel = "";
        if(((RootFilter)getParentFragment()).brandFilters != null){
            ((RootFilter)getParentFragment()).brandFilters.clear();
        }
        if(((RootFilter)getParentFragment()).categoryFilters != null){
            ((RootFilter)getParentFragment()).categoryFilters.clear();
        }

        refreshSelectedLabels();
    }

    /**
     * Each time a back press reaches this page, its header and labels are re-applied before the
     * base class decides whether the press was consumed; RootFilter pops the child stack when the
     * result is false.
     */
    @Override
    public boolean handleBackPress(){
        configureHeader();
        refreshSelectedLabels();
        return super.handleBackPress();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Only logs; no state is prepared here.
     */
    @Override
    public void onStart() {
        super.onStart();

        LogUtil.logInfo(TAG, "onstart");
    }
}
