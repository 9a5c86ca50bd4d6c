/*
 * Shows one filter screen for VIP products, chosen by an integer type: 1 lists product categories,
 * 2 lists brands with letter tabs, a sticky-header list and an index bar, and 3 lists fixed price
 * bands. newInstance puts the type and the source lists into the arguments, and onCreate reads
 * them. onViewCreated builds the FilterItem rows, preselects rows whose titles appear in the
 * parent RootFilter's comma-joined label, and sizes the lists. The parent must be a RootFilter:
 * the done button writes the joined titles back to it, plus the selected items for types 1 and 2,
 * then goes back.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import io.github.norranex.IndexBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import legato.com.sasa.membership.Adapter.FilterAdapter;
import legato.com.sasa.membership.Adapter.FilterBrandAdapter;
import legato.com.sasa.membership.Adapter.FilterStickyAdapter;
import legato.com.sasa.membership.Model.FilterItem;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.ProductBrand;
import legato.com.sasa.membership.Model.ProductCategory;
import legato.com.sasa.membership.Util.callback.IntCallback;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SelectFilter extends BaseFragment {
    private static final String TAG = LogUtil.getTag(SelectFilter.class);

    /**
     * Adapter for the plain list used by types 1 and 3.
     */
    FilterAdapter adapter;
    /**
     * Rows for types 1 and 3; the price rows are rebuilt each time the view is created.
     */
    ArrayList<FilterItem> filterItems;
    FilterBrandAdapter brandAdapter;

    /**
     * Only created for type 2, which is why the tab callback and scrollToSection check it for
     * null.
     */
    FilterStickyAdapter stickyAdapter;

    /**
     * Read only when the type is 2; otherwise it stays null.
     */
    private List<ProductBrand> brandList;

    /**
     * Read only when the type is 1; otherwise it stays null.
     */
    private List<ProductCategory> categoryList;

    private int filterType;

    /**
     * Makes the index bar's layout change happen once, even if its height callback fires again.
     */
    boolean indexBarAdjusted = false;

    View rootView;

    @BindView(R.id.listview) ListView listview;
    @BindView(R.id.sH_listview) StickyListHeadersListView sH_listview;
    @BindView(R.id.brand_list) RecyclerView brand_list;
    @BindView(R.id.brand_rl) RelativeLayout brand_rl;
    @BindView(R.id.index_bar) IndexBar indexbar;

    /**
     * All brand rows sorted by buildBrandItems; the sticky adapter and the done handler share this
     * same list.
     */
    private ArrayList<FilterItem> brandItems;
    public SelectFilter(){}

    /**
     * Both lists are cast to ArrayList, so callers must pass ArrayList instances. The keys match
     * those read in onCreate.
     */
    public static SelectFilter newInstance(int type, List<ProductBrand> brandList, List<ProductCategory> categoryList) {

        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putParcelableArrayList("brandIdList", (ArrayList<? extends Parcelable>) brandList);
        args.putParcelableArrayList("productCategoryList", (ArrayList<? extends Parcelable>) categoryList);
        SelectFilter fragment = new SelectFilter();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a TYPE key, filterType stays 0 and neither list is read.
        if (bundle != null && bundle.containsKey("TYPE")) {
            filterType = bundle.getInt("TYPE", 3);

            if (filterType == 2) {
                brandList = bundle.getParcelableArrayList("brandIdList");
            }
            else if (filterType == 1){
                categoryList = bundle.getParcelableArrayList("productCategoryList");
                LogUtil.logInfo(TAG, "Product Category List" + Integer.toString(categoryList.size()));
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.select_filter, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupHeader();

        // Brands use the tab-and-sticky layout; the other types share the plain list view.
        brand_rl.setVisibility(filterType == 2 ? View.VISIBLE : View.GONE);
        listview.setVisibility(filterType != 2 ? View.VISIBLE : View.GONE);

        if (filterType == 2) {
            brandItems = new ArrayList<>();
            brandItems.addAll(buildBrandItems());

            // Preselects brands named in brandLabel, which is in the same comma-joined form that
            // joinSelected produces.
            markSelected(((RootFilter)getParentFragment()).brandLabel, brandItems);

            setupBrandList();
            setupStickyList();
        }
        else {
            filterItems = new ArrayList<>();

            if (filterType == 3) {
                // The "none" row starts selected only when no price label is stored. Each band row
                // pairs its display title with a second string holding its bounds as a comparison.
                filterItems.add(new FilterItem(context.getString(R.string.vip_product_none), CommonUtils.isStringEmpty(((RootFilter)getParentFragment()).priceLabel)));
                filterItems.add(new FilterItem("< HKD 100", " < 100"));
                filterItems.add(new FilterItem("HKD 100 - HKD 200", " >= 100 AND <= 200"));
                filterItems.add(new FilterItem("HKD 200 - HKD 400", " >= 200 AND <= 400"));
                filterItems.add(new FilterItem("HKD 400 - HKD 800", " >= 400 AND <= 800"));
                filterItems.add(new FilterItem("HKD > 800", " > 800"));
            }
            else {
                filterItems.addAll(buildCategoryItems());
            }

            // Category rows are matched against typeLabel and price rows against priceLabel.
            markSelected(filterType == 1 ? ((RootFilter)getParentFragment()).typeLabel : ((RootFilter)getParentFragment()).priceLabel, filterItems);

            setupListView();
        }


    }
    /**
     * Titles are compared after trimming both sides, so "A, B" splits into "A" and " B" and still
     * matches rows titled "A" and "B". Rows are only ever set selected here, never cleared, and an
     * empty label leaves every row as it is.
     */
    public void markSelected(String categories, ArrayList<FilterItem> listItems) {
        if (!CommonUtils.isStringEmpty(categories)) {
            String[] split;
            if (categories.contains(",")) {
                split = categories.split(",");
            }
            else {
                split = new String[] {categories};
            }

            for (int i = 0; i < listItems.size(); i++) {
                for (int j = 0; j < split.length; j++) {
                    if (split[j].trim().equals(listItems.get(i).getTitle().trim())) {
                        listItems.get(i).setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    public void setupHeader() {
        String mainTitle = "";
        // A type outside 1 to 3 leaves the title empty.
        switch (filterType) {
            case (1) :
                mainTitle = context.getString(R.string.vipproduct_type);
                break;
            case (2) :
                mainTitle =context.getString(R.string.vipproduct_brand);
                break;
            case (3) :
                mainTitle = context.getString(R.string.vipproduct_price);
        }
        ((RootFilter)getParentFragment()).setHeader(true, mainTitle, context.getString(R.string.vipproduct_filter),
                context.getString(R.string.general_done), new View.OnClickListener() {
                    // The back listener leaves the screen without writing anything to the parent.
                    @Override
                    public void onClick(View v) {
                        ((Activity)context).onBackPressed();
                    }
                }, new View.OnClickListener() {
                    // The done handler copies the joined titles into the matching RootFilter
                    // label, and for types 1 and 2 also copies the selected items. For price, only
                    // the label is stored, and a selection equal to the "none" title stores an
                    // empty label.
                    @Override
                    public void onClick(View v) {
                        switch (filterType) {
                            case (1):
                                ((RootFilter)getParentFragment()).typeLabel = getSelectedValues();
                                ((RootFilter)getParentFragment()).categoryFilters = getSelectedItems(filterItems);
                                break;
                            case (2):
                                ((RootFilter)getParentFragment()).brandLabel = getSelectedValues();
                                ((RootFilter)getParentFragment()).brandFilters = getSelectedItems(brandItems);
                                break;
                            case (3):
                                ((RootFilter)getParentFragment()).priceLabel = getSelectedValues().equals(context.getString(R.string.vip_product_none)) ? "" : getSelectedValues();
                                break;
                        }
                        ((Activity)context).onBackPressed();
                    }
                });
    }

    /**
     * Picks the row list for the current type; any other type returns an empty string.
     */
    public String getSelectedValues() {
        String result = "";

        ArrayList<FilterItem> items;

        switch (filterType) {
            case (2) :
                items = brandItems;
                result = joinSelected(items);
                break;
            case (1) :
            case (3) :
                items = filterItems;
                result = joinSelected(items);
                break;

        }
        return result;
    }

    /**
     * Joins the titles of selected rows in list order with ", ". For example, rows A, B and C with
     * A and C selected give "A, C"; nothing selected gives "".
     */
    public String joinSelected(ArrayList<FilterItem> items) {
        String result = "";
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                result = result + (result.length() > 0 ? ", "+items.get(i).getTitle() : items.get(i).getTitle());
            }
        }

        return result;
    }

    /**
     * Returns the same FilterItem objects held in the list, not copies, in list order.
     */
    public List<FilterItem> getSelectedItems(ArrayList<FilterItem> items) {

        List<FilterItem> result = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                result.add(items.get(i));
            }
        }

        return result;
    }

    /**
     * Builds the horizontal tab row from the brand string array: entry 0 is built with true, and
     * each later entry carries its index as its level. Tapping tab 0 clears the sticky list filter
     * with an empty string. Any other tab filters by the level on the tapped tab, as text; for
     * example, tab 3 built here filters with "3".
     */
    public void setupBrandList() {
        ArrayList<String> brand_header = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.brand)));

        ArrayList<FilterItem> brandListItem = new ArrayList<>();
        for (int j = 0; j < brand_header.size(); j++) {
            if (j == 0) {
                brandListItem.add(new FilterItem(brand_header.get(j), true));
            }
            else {
                brandListItem.add(new FilterItem(brand_header.get(j), j));
            }
        }

        brandAdapter = new FilterBrandAdapter(context, brandListItem, new IntCallback() {
            @Override
            public void onInt(int value) {
                if (stickyAdapter != null) {
                    stickyAdapter.getFilter().filter(value > 0 ? Integer.toString(brandAdapter.getBrands().get(value).getLevel()) : "");
                }

            }
        });
        brand_list.setAdapter(brandAdapter);
        brand_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setupStickyList() {

        stickyAdapter = new FilterStickyAdapter(context, brandItems);
        sH_listview.setAdapter(stickyAdapter);

        ArrayList<String> brandNames = new ArrayList<>();

        for (int j = 0; j < brandItems.size(); j++) {
            brandNames.add(brandItems.get(j).getTitle());
        }

        // Estimates the list's full height as 10dp plus 50dp per row plus 30dp per first-letter
        // header. For example, 8 brands under 3 letters give 10 + 400 + 90 = 500dp.
        int sH_height = CommonUtils.dpToPx(10);

        for (int i = 0; i < stickyAdapter.getCount(); i++) {
            sH_height = sH_height + CommonUtils.dpToPx(50);
        }

        for (int i = 0; i < CommonUtils.getFirstLetters(brandNames).size(); i++) {
            sH_height = sH_height + CommonUtils.dpToPx(30) ;
        }

        RelativeLayout.LayoutParams sLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The height is capped at three fifths of the screen, and the division by 5 runs first, so
        // a 1920px screen gives 1920 / 5 * 3 = 1152px.
        if (sH_height > 0 && sH_height > CommonUtils.getScreenHeight((Activity)context) / 5*3) {
            sLp.height = CommonUtils.getScreenHeight((Activity)context) / 5*3;
        }
        else {
            sLp.height = sH_height;
        }

        sH_listview.setLayoutParams(sLp);

        setupIndexBar(brandNames);
    }

    /**
     * Receives brand names, not rows; the sections are the first letters from CommonUtils, sorted.
     */
    public void setupIndexBar(ArrayList<String> brandItems) {
        ArrayList<String> first_letter = CommonUtils.getFirstLetters(brandItems);

        Collections.sort(first_letter);



        indexbar.setSections(first_letter);

        LogUtil.logInfo("SelectFilter", "IndexBar Height : " + indexbar.getHeight() + " "+indexbar.getMeasuredHeight());

        // Once the bar reports a height above three fifths of the screen, it is pinned 10dp wide
        // between the sticky list's top and bottom with 10dp margins. The flag keeps this from
        // being applied more than once.
        indexbar.a(new IndexBar.b() {
            @Override
            public void a(float viewHeight) {
                if (viewHeight > CommonUtils.getScreenHeight((Activity)context) / 5 * 3) {
                    if (!indexBarAdjusted) {
                        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(10), RelativeLayout.LayoutParams.WRAP_CONTENT);
                        r.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sH_listview);
                        r.addRule(RelativeLayout.ALIGN_TOP, R.id.sH_listview);
                        r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        r.addRule(RelativeLayout.CENTER_VERTICAL);
                        r.setMargins(0, CommonUtils.dpToPx(10), 0, CommonUtils.dpToPx(10));
                        indexbar.setLayoutParams(r);
                        indexBarAdjusted = true;
                    }
                }
            }

            @Override
            public void a(int width) {

            }
        });
        // Touching a letter scrolls the sticky list to the first brand shown under that letter.
        indexbar.setIndexBarFilter(new IndexBar.a_2() {
            @Override
            public void a(float dist, int position, String index) {
                LogUtil.logInfo("SelectFilter", "indexBar setIndex : " + index + " position : " + position);

                scrollToSection(index);
            }
        });

    }

    /**
     * Searches the adapter's filtered rows, so positions match what the list shows after a tab
     * filter. The match compares uppercased first characters. "#" jumps to the top, and the search
     * still runs afterwards. A letter with no match leaves the position unchanged.
     */
    private void scrollToSection(String letter) {

        if (CommonUtils.isStringEmpty(letter)) {
            return;
        }
        if ((letter).equals("#")) {
            sH_listview.setSelection(0);
        }

        if (stickyAdapter != null) {
            ArrayList<FilterItem> tempData = stickyAdapter.getFilteredItems();
            for (int i = 0; i < tempData.size(); i++) {
                if (Character.toUpperCase(letter.charAt(0)) ==
                        Character.toUpperCase(tempData.get(i).getTitle().subSequence(0,1).charAt(0))) {
                    sH_listview.setSelection(i);
                    return;
                }
            }

        }
    }

    /**
     * Sizes the list to the content height from CommonUtils, capped at three quarters of the
     * screen; for example, a 1920px screen gives 1440px.
     */
    public void setupListView() {
        adapter = new FilterAdapter(context, filterItems, filterType);

        listview.setAdapter(adapter);

        LogUtil.logInfo("SelectFilter", "Listview Height : " + listview.getHeight() + " "+listview.getMeasuredHeight());

        int h = CommonUtils.getListViewHeight(listview);
        if (h > 0 && h > CommonUtils.getScreenHeight((Activity)context) / 4*3) {
            listview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenHeight((Activity)context) / 4*3));
        }
        else {
            listview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }

    }
    /**
     * Maps each ProductBrand to a row with its id, title and status, then orders the rows by first
     * character only.
     */
    public ArrayList<FilterItem> buildBrandItems() {
        ArrayList<FilterItem> filterItems = new ArrayList<>();
        ArrayList<String> brand_header = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.brand)));
        for (int i = 0; i < brandList.size(); i++) {
            filterItems.add(new FilterItem(brandList.get(i).getId(), brandList.get(i).getTitle(), brandList.get(i).getStatus()));
        }

        Collections.sort(filterItems, new Comparator<FilterItem>() {
            @Override
            public int compare(FilterItem fi1, FilterItem fi2) {
                boolean isFi1CH = CommonUtils.containsChinese(String.valueOf(fi1.getTitle().toUpperCase().subSequence(0,1).charAt(0)));
                boolean isFi2CH = CommonUtils.containsChinese(String.valueOf(fi2.getTitle().toUpperCase().subSequence(0,1).charAt(0)));

                // Checks whether the first letter of the title is chinese.
                // Chinese titles are sorted before non-chinese titles.
                if (isFi1CH && !isFi2CH) {
                    return -1;
                }
                else if (!isFi1CH && isFi2CH) {
                    return 1;
                }
                else{
                    // Titles in the same group compare only by their uppercased first character,
                    // so "apple" sorts before "Zeta". Titles sharing a letter keep their input
                    // order, because Collections.sort is stable.
                    return String.valueOf(fi1.getTitle().toUpperCase().subSequence(0, 1).charAt(0)).compareTo(String.valueOf(fi2.getTitle().toUpperCase().subSequence(0, 1).charAt(0)));
                }

            }
        });


        return filterItems;
    }

    /**
     * Keeps categoryList order; each row gets the category's id and name.
     */
    public ArrayList<FilterItem> buildCategoryItems() {
        ArrayList<FilterItem> filterItemList = new ArrayList<>();

        for (int i = 0; i < categoryList.size(); i++) {
            filterItemList.add(new FilterItem(categoryList.get(i).getId(), categoryList.get(i).getName()));
        }

        return filterItemList;
    }
}
