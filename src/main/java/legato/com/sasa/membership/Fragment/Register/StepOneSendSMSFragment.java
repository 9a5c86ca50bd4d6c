/*
 * Asks the user to confirm the mobile number carried in the Registration argument before an SMS
 * code is requested. onCreateView reads the parcelled registration, builds a display string from
 * the area code and masked number and shows it. yes() calls checkMobileNumber and, on success,
 * replaces the step container with the verification screen. The parent fragment must be a
 * StepFragment, and navigation goes through that class's static child manager.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

public class StepOneSendSMSFragment extends BaseFragment {

    @BindView(R.id.show_mobile)
    TextView showMobile;

    View rootView;
    String phoneDisplay;
    /**
     * Read from the INFO argument in onCreateView and used by yes(), so the fragment needs to be
     * created with newInstance.
     */
    Registration registration;
    int retryCount = 0;

    public static StepOneSendSMSFragment newInstance(Registration data)
    {
        StepOneSendSMSFragment fragment = new StepOneSendSMSFragment();

        Bundle args = new Bundle();
        args.putParcelable("INFO", data);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.step_one_send_sms_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((StepFragment)getParentFragment()).setStepImage(1);

        Bundle arguments = getArguments();
        if(arguments != null) {
            registration = arguments.getParcelable("INFO");
            if(registration != null) {
                // Area code 852 gives "+852 " followed by whatever maskPhoneNumber returns for the
                // number.
                phoneDisplay = "+" + registration.getArea_code() + " " + CommonUtils.maskPhoneNumber(String.valueOf(registration.getMobileNumber()));
            }
        }

        showMobile.setText(String.format(context.getString(R.string.registration_send_sms), phoneDisplay));
        return rootView;
    }

    @OnClick(R.id.yes_btn)
    public void yes()
    {
        CommonUtils.showProgressDialog(context);
        // The progress dialog is closed in the callback whatever the status; only statuses 1 and 8
        // lead anywhere.
        ApiClient.getInstance(context).checkMobileNumber(registration.checkPhoneAPIParams(), new ResultCallback() {
            @Override
            public void onResult(int requestId, int status, final String result) {
                CommonUtils.dismissProgressDialog();
                if(status == 1) {
                    registration.setVerifyCode(!"prod".equals("dev") ? "" : result);
                    VerificationFragment fragment = VerificationFragment.newInstance();
                    // Navigation uses StepFragment's static childFragmentManager rather than this
                    // fragment's parent reference.
                    FragmentNavigator.getInstance(context, StepFragment.childFragmentManager)
                            .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
                } else if (status == 8) {
                    MembershipDialog dlg = new MembershipDialog();
                    dlg.showContactOptions(context);
                }
            }
        });
    }

    @OnClick(R.id.no_btn)
    public void no()
    {
    }

    @Override
    public boolean handleBackPress(){
        ((StepFragment)getParentFragment()).showActivityBar();
        showMobile.setText(String.format(context.getString(R.string.registration_send_sms), phoneDisplay));
        return super.handleBackPress();
    }

}
