/*
 * Hosts the coupon screens in a container managed by its own child fragment manager, starting with
 * the tabbed coupon list. Its visibility hint is passed on to whichever fragment is on top of that
 * manager. It also hands the manager to descendants so they can use the same container.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.FragmentNavigator;

public class RootECouponFragment extends BaseFragment {

    View view;

    FragmentManager childFragmentManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.root_ecoupon_fragment, container, false);
        ButterKnife.bind(this, view);

        // Saved before navigation, because getChildManager and the visibility forwarding read this
        // field; it stays null until the view is created.
        childFragmentManager = getChildFragmentManager();

        eCouponListFragment fragment = new eCouponListFragment();
        FragmentNavigator.getInstance(context, childFragmentManager).replaceFragment(R.id.root_ecoupon_container, fragment, fragment.getClass().getName(), 3, true);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            // Forwarding re-runs the top screen's own visible handling each time this root tab is
            // shown; for eCouponListFragment that means a server reload.
            Fragment f = FragmentNavigator.getInstance(context, childFragmentManager).getTopFragment();
            if (f != null) {
                f.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public FragmentManager getChildManager() {
        return childFragmentManager;
    }

}
