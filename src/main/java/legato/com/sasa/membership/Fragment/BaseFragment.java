/*
 * Base fragment that caches its context and child fragment manager in onCreate for subclasses to
 * use; both fields stay null until onCreate runs. handleBackPress returns true when a fragment
 * consumed a back press, and false by default.
 */
package legato.com.sasa.membership.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class BaseFragment extends Fragment {
    public Context context;
    public FragmentManager childManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        childManager = getChildFragmentManager();
    }


    public FragmentManager getChildManager() {
        return childManager;
    }

    public boolean handleBackPress() {
        return false;
    }

}
