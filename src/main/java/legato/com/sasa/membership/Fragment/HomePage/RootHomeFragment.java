/*
 * Acts as a container page: it inflates a holder layout and places a HomeFragment into it through
 * FragmentNavigator, using this fragment's child fragment manager and the child's class name as
 * tag. When the page becomes visible, it passes that visibility down to whichever child is on top.
 */
package legato.com.sasa.membership.Fragment.HomePage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.FragmentNavigator;

public class RootHomeFragment extends BaseFragment {
	View rootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.root_home_fragment, container, false);

		HomeFragment newFragment = new HomeFragment();
		FragmentNavigator.getInstance(context, getChildFragmentManager())
				.replaceFragment(R.id.root_home_container,
						newFragment,
						newFragment.getClass().getName(),
						3,
						true);
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);

		// Only a true hint is forwarded; hiding the page does not reach the child. The context
		// check skips forwarding when the hint arrives before the fragment has a context.
		if (getUserVisibleHint()) {
			if (context != null) {
				Fragment topFragment = FragmentNavigator.getInstance(context, getChildFragmentManager())
						.getTopFragment();

				if (topFragment != null) {
					// Makes the top child run its own visible-hint logic, such as HomeFragment's
					// toolbar and analytics calls.
					topFragment.setUserVisibleHint(true);
				}
			}
		}
	}

	@Override
	public FragmentManager getChildManager() {
		return super.getChildManager();
	}

	@Override
	public boolean handleBackPress() {
		return super.handleBackPress();
	}
}
