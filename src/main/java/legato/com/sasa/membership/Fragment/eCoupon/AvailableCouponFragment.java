package legato.com.sasa.membership.Fragment.eCoupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Adapter.AvailableCouponAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Util.callback.NoArgCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

/**
 * Tab that lists usable coupons; its adapter is built once a member record exists, when the view
 * is created or at the first reload after signing in.
 */
public class AvailableCouponFragment extends BaseFragment {

    private static final String TAG = "AvailableCouponFragment";

    View view;
    @BindView(R.id.recycler)
    RecyclerView rv;

    ArrayList<Coupon> coupons = new ArrayList<>();
    AvailableCouponAdapter adapter;

    Member memberInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.available_coupon_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupList();
    }

    /**
     * Refreshes memberInfo from the database; it may come back null when no user detail is stored.
     */
    private void loadMemberInfo() {
        memberInfo = DatabaseHelper.getInstance(context).getUserDetail();
    }

    /**
     * Assumes the parent fragment is an eCouponListFragment, since the cast fails otherwise.
     * Without a member record no adapter is set.
     */
    public void setupList() {
        loadMemberInfo();
        if (memberInfo != null) {
            adapter = new AvailableCouponAdapter(context, ((eCouponListFragment) getParentFragment()).getChildManager(), coupons, memberInfo.isInfoComplete(), new NoArgCallback() {
                @Override
                public void onAction() {
                    openProfile();
                }
            });
            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setAdapter(adapter);
        }
    }

    private void openProfile() {
        boolean validNonPCMember = DatabaseHelper.getInstance(context).isNonPcMember();

        Intent i = new Intent(context, MyProfileActivity.class);

        if (validNonPCMember) {
            i.putExtra("memberType", 1);
        } else {
            i.putExtra("memberType", 0);
        }
        i.putExtra("directToPersonalProfile", true);
        ((MainActivity) context).startActivityForResult(i, 98);
    }

    /**
     * Refills the shared list in place so the adapter keeps its reference. An empty result clears
     * the rows shown by the adapter.
     */
    public void reloadCoupons() {
        loadMemberInfo();

        coupons.clear();
        coupons.addAll(DatabaseHelper.getInstance(context).getAvailableCoupons());
        if (adapter == null && view != null) {
            setupList();
        }

        if (adapter != null) {
            // memberInfo may be null once the stored user detail is gone, so the update is skipped
            // then.
            // updateCoupons notifies the adapter itself.
            if (!coupons.isEmpty() && memberInfo != null) {
                adapter.updateCoupons(coupons, memberInfo.isInfoComplete());
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // context is null before attach, so visibility hints arriving early skip the title, reload
        // and analytics start.
        if (getUserVisibleHint()) {
            if (context != null) {
                ((MainActivity) context).initToolbar();
                AnalyticsHelper.pageStart(context, "Coupon list");

                reloadCoupons();
            }
        } else {
            AnalyticsHelper.trackPage(context, "Coupon list", false);
        }
    }
}
