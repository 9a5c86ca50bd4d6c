/*
 * Entry page for registration inside LoginRegisterActivity. Each of three buttons starts the
 * step-based registration flow with its own step number: 1 for new users, 2 for VIP users and 3
 * for btn_boc_user. Before the flow starts, login is disabled on the activity, and the
 * LoginRegisterFragment found by its class-name tag is asked to hide its content. The registration
 * fragment is added on top of loginRegister_container rather than replacing its content.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Register.StepRootFragment;
import legato.com.sasa.membership.Util.FragmentNavigator;

public class SubRegisterFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_sub_register, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Only calls the base class; the click wiring comes from the ButterKnife binding in
     * onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void refreshLoginRegisterFragment() {
        FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance(context, ((LoginRegisterActivity)context).requireFragmentManager());
        // A LoginRegisterFragment is created only to read its class name as the lookup tag; if no
        // fragment has that tag, nothing is hidden.
        Fragment loginRegisterFragment = fragmentNavigator.findFragmentByTag(LoginRegisterFragment.class.getName());
        if (loginRegisterFragment != null) {
            if(loginRegisterFragment instanceof LoginRegisterFragment){
                ((LoginRegisterFragment)loginRegisterFragment).hideContent();
            }
        }
    }

    /**
     * Disables login and hides the parent content before adding StepRootFragment for the given
     * step; context must be a LoginRegisterActivity for the casts.
     */
    private void showRegisterStep(int step) {
        ((LoginRegisterActivity) context).loginEnabled = false;
        refreshLoginRegisterFragment();
        StepRootFragment fragment = StepRootFragment.newInstance(step);
        FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance(context, ((LoginRegisterActivity)context).requireFragmentManager());
        fragmentNavigator.addFragment(R.id.loginRegister_container, fragment, fragment.getClass().getName(), 1, true);
    }

    @OnClick(R.id.btn_new_user)
    public void NewUserOnClick(View v){
        showRegisterStep(1);
    }

    @OnClick(R.id.btn_vip_user)
    public void VipUserOnClick(View v){
        showRegisterStep(2);
    }

    @OnClick(R.id.btn_boc_user)
    public void BocUserOnClick(View v){
        showRegisterStep(3);
    }
}
