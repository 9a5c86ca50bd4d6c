/*
 * Shows the disabled coupons as the second tab of the coupon pager. Each time the tab becomes
 * visible after attach, it sets the toolbar, reads the coupons again from DatabaseHelper, builds a
 * fresh adapter over them and starts page analytics. onStop closes that page.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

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

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.HistoryCouponAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

public class HistoryCouponFragment extends BaseFragment {

    View view;
    @BindView(R.id.recycler)
    RecyclerView rv;

    /**
     * Null until loadHistory runs. Each load replaces the list rather than refilling it, so the
     * adapter built on it is replaced too.
     */
    ArrayList<Coupon> coupons;
    HistoryCouponAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecoupon_history_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setupList() {
        // The child manager comes from RootECouponFragment through the parent's getChildManager,
        // so the cast requires this fragment to sit in eCouponListFragment's pager.
        adapter = new HistoryCouponAdapter(context, ((eCouponListFragment) getParentFragment()).getChildManager(), coupons);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void loadHistory() {
        coupons = DatabaseHelper.getInstance(context).getDisabledCoupons();
        setupList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A hint arriving before attach finds no context and does nothing.
        if (getUserVisibleHint()) {
            if (context != null) {
                ((MainActivity) context).initToolbar();
                loadHistory();
                AnalyticsHelper.pageStart(context, "Coupon history");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Page end is reported on stop rather than when the tab is hidden, while the start waits
        // for visibility.
        AnalyticsHelper.trackPage(context, "Coupon history", false);
    }


}
