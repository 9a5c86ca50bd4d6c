/*
 * Hosts the VIP screens inside a child container, starting with the campaign list and swapping in
 * a campaign screen on request. Every swap goes through FragmentNavigator on this host's child
 * fragment manager. Child screens reach that same manager through getChildManager, so all VIP
 * navigation shares one manager. When the host becomes visible, it passes the visibility on to
 * whichever child is on top.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;

public class RootVipFragment extends BaseFragment {
    private static final String TAG = LogUtil.getTag(RootVipFragment.class);
    View rootView;
    private boolean childLoaded = false;
    private boolean firstShow = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.root_vip_fragment, container, false);
        ButterKnife.bind(this, rootView);
        showVipList();
        LogUtil.logInfo(TAG, "RootVip oncreateview");
        return rootView;
    }

    /**
     * If a campaign screen is already on top, a back press is sent to the activity before the new
     * screen is placed in the container.
     */
    public void showCampaign(int id) {
        LogUtil.logInfo(TAG, "RootVip fragment backstack counr is " + Integer.toString(getChildManager().getBackStackEntryCount()));
        BaseFragment topFg = FragmentNavigator.getInstance(context, childManager).getTopFragment();
        if (topFg != null) {
            if (topFg instanceof VIPCampaignFragment) {
                ((MainActivity) context).onBackPressed();
            }
        }
        VIPCampaignFragment fg = VIPCampaignFragment.newInstance(id);
        FragmentNavigator.getInstance(context, childManager).replaceFragment(R.id.root_vip_container, fg, fg.getClass().getName(), 3, true);
    }

    /**
     * This runs from onCreateView, so a new list screen is put into the container each time the
     * host's view is built.
     */
    private void showVipList() {
        VIPListFragment fg = new VIPListFragment();
        FragmentNavigator.getInstance(context, childManager).replaceFragment(R.id.root_vip_container, fg, fg.getClass().getName(), 3, true);

    }

    /**
     * A fragment's visibility hint does not reach its children on its own. Passing true to the top
     * child lets it run its own on-visible work, such as the list reloading campaigns. Only
     * showing is passed on; hiding is not.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            Fragment topFragment = FragmentNavigator.getInstance(context, childManager).getTopFragment();
            if (topFragment != null) {
                topFragment.setUserVisibleHint(true);
            }
            firstShow = false;
        }
    }
    @Override
    public FragmentManager getChildManager() {
        return this.childManager;
    }

    @Override
    public boolean handleBackPress() {
        return super.handleBackPress();
    }
}
