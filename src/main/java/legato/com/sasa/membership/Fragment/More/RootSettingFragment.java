/*
 * Hosts the settings area inside its own child fragment manager. On view creation it inflates a
 * container layout, asks MainActivity to set up its toolbar, and places a MoreFragment in that
 * container through FragmentNavigator. When a parent or pager marks this fragment visible, the
 * hint is passed on to the fragment at the top of the child stack, so the nested screen learns it
 * is showing.
 */
package legato.com.sasa.membership.Fragment.More;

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

public class RootSettingFragment extends BaseFragment {

    /**
     * Returns the same manager as BaseFragment, with no change.
     */
    @Override
    public FragmentManager getChildManager(){
        return super.getChildManager();
    }

    /**
     * Captured in onCreateView and read by setUserVisibleHint, so it stays null until the view has
     * been created.
     */
    FragmentManager childManager2;

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.root_setting_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MainActivity) context).initToolbar();


        childManager2 = getChildFragmentManager();

        MoreFragment f = new MoreFragment();
        // Installs MoreFragment as the first screen in R.id.root_setting_container, tagged with
        // its class name so it can be found again later.
        FragmentNavigator.getInstance(context, childManager2).replaceFragment(R.id.root_setting_container, f, f.getClass().getName(), 3, true);


        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {

            // Only the top fragment of the child stack is told it is visible; fragments below it
            // keep their own hint.
            Fragment f = FragmentNavigator.getInstance(context, childManager2).getTopFragment();
            if (f != null) f.setUserVisibleHint(true);

        }


    }
}
