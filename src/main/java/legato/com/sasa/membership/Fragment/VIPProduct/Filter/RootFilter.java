/*
 * Hosts the filter pages: it inflates a header and a child container, places a MainFilter built
 * from its own brand and template id arguments into that container, and lets children set the
 * header text and button handlers. Filter labels and chosen items are static, so every instance
 * shares them and they stay in place while child pages are swapped or the fragment is recreated.
 * Back presses go to the top child page first.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Model.FilterItem;

public class RootFilter extends BaseFragment {
    private View rootView;
    private Unbinder unbinder;

    /**
     * typeLabel and brandLabel start null and priceLabel starts empty until a page or clearFilters
     * sets them; the lists start null, which is why MainFilter checks them before use.
     */
    static String typeLabel;
    static String brandLabel;
    static String priceLabel = "";
    static List<FilterItem> brandFilters;
    static List<FilterItem> categoryFilters;
    public static final String TAG = LogUtil.getTag(RootFilter.class);


    @BindView(R.id.button_arrow)
    ImageView button_arrow;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_pos)
    TextView btn_pos;
    @BindView(R.id.title)
    TextView title;


    public static RootFilter newInstance(List<Integer> brandIdList, List<Integer> templateIdList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("brandIdList", (ArrayList) brandIdList);
        args.putParcelableArrayList("templateIDList", (ArrayList) templateIdList);
        RootFilter fragment = new RootFilter();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.root_filter, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Without arguments no child page is added and the container stays empty.
        if (getArguments() != null) {
            MainFilter fragment = MainFilter.newInstance(getArguments().getIntegerArrayList("brandIdList"), getArguments().getIntegerArrayList("templateIDList"));
            FragmentNavigator.getInstance(context, childManager).replaceFragment(R.id.root_filter_container, fragment, fragment.getClass().getName(), 3, true);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder keeps a repeat call from unbinding twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    /**
     * Header
     */
    public void setHeader(boolean showDismiss, String headerTitle, String leftBtn, String rightBtn, View.OnClickListener firstClick, View.OnClickListener secondClick) {
        // Needs the bound header views, so it only works between onCreateView and onDestroyView;
        // the listeners replace any set by an earlier page.
        button_arrow.setVisibility(showDismiss ? View.VISIBLE : View.GONE);
        title.setText(headerTitle);
        btn_cancel.setText(leftBtn);
        btn_pos.setText(rightBtn);
        btn_cancel.setOnClickListener(firstClick);
        btn_pos.setOnClickListener(secondClick);
    }

    @Override
    public boolean handleBackPress() {
        // Example: with MainFilter and one SelectFilter on the child stack (count 2), the top page
        // is asked first; if it does not consume the press the stack is popped, and either way the
        // press counts as handled. With one entry, or no fragment under the top entry's name,
        // false lets the caller handle it.
        if (childManager.getBackStackEntryCount() > 1) {
            String name = childManager.getBackStackEntryAt(childManager.getBackStackEntryCount() - 1).getName();
            BaseFragment fragment = (BaseFragment) childManager.findFragmentByTag(name);

            if (fragment != null) {
                if (!fragment.handleBackPress()) {
                    FragmentNavigator.getInstance(context, childManager).popBackStack();
                }
                return true;
            }
        }

        return false;
    }



    /**
     * Resets only the three labels; brandFilters and categoryFilters keep their items.
     */
    public static void clearFilters(){
        typeLabel = "";
        brandLabel = "";
        priceLabel = "";
    }

}
