/*
 * Choice screen for VIP registration, where the user registers either with a VIP card or with a
 * phone number. On view creation it sets the parent StepRootFragment to its three-step VIP layout.
 * Each button then sets the current step and replaces the fragment in the step container.
 * Analytics mark the page start when it becomes visible and track it on stop.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class VIPRegistrationSelectionFragment extends BaseFragment {
    /**
     * The argument bundle is empty; all state goes through the parent StepRootFragment.
     */
    public static VIPRegistrationSelectionFragment newInstance() {
        Bundle args = new Bundle();
        VIPRegistrationSelectionFragment fragment = new VIPRegistrationSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_selection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureStepRoot();
    }

    private void configureStepRoot() {
        ((StepRootFragment)getParentFragment()).setVipThreeStep();
    }

    /**
     * Card path: step 6 and the card-scan screen; the registration type is left as it is.
     */
    @OnClick(R.id.btn_vip_number_register)
    public void OnVipClick(View view) {
        ((StepRootFragment)getParentFragment()).setCurrentStep(6);
        ScanVIPCardFragment fragment = ScanVIPCardFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    /**
     * Phone path: registration type 4 and step 7 are set before the phone-number screen opens.
     */
    @OnClick(R.id.btn_phone_number_register)
    public void OnPhoneClick(View view){
        ((StepRootFragment)getParentFragment()).setRegistrationField("type", 4);
        ((StepRootFragment)getParentFragment()).setCurrentStep(7);
        PhoneNumberRegisterFragment fragment = PhoneNumberRegisterFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The page start is logged only when visible; onStop tracks the same page name.
        if( getUserVisibleHint() ) {
            AnalyticsHelper.pageStart(context, "Reg - VIP - Selection");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Reg - VIP - Selection", false);
    }
}
