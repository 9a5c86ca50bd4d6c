/*
 * Tells the user, inside the step flow, that their phone number was not accepted. It marks step
 * image 1 on the parent StepFragment and reads the Registration passed to newInstance. It picks
 * BOC-specific or general wording depending on whether that registration carries a BOC number;
 * with a BOC number it also moves the parent to step 4.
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

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.CommonUtils;

import me.grantland.widget.AutofitTextView;

public class InvalidPhoneNumber extends BaseFragment {

    View rootView;
    @BindView(R.id.phone_info)
    TextView phone_info;
    @BindView(R.id.phone_title)
    AutofitTextView phone_title;
    Registration registration;

    /**
     * Stores the registration as a Parcelable in the arguments so it can be read back after
     * recreation.
     */
    public static InvalidPhoneNumber newInstance(Registration reg) {
        InvalidPhoneNumber invalidPhoneNumber = new InvalidPhoneNumber();

        Bundle bundle = new Bundle();
        bundle.putParcelable("Registration", reg);
        invalidPhoneNumber.setArguments(bundle);

        return invalidPhoneNumber;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invalid_phone_number, container, false);
        ButterKnife.bind(this, rootView);
        ((StepFragment) getParentFragment()).setStepImage(1);

        // Requires the arguments from newInstance, since registration is dereferenced below
        // without a null check.
        Bundle arg = getArguments();
        if (arg != null) {
            registration = arg.getParcelable("Registration");
        }

        // A BOC number that isStringEmpty reports as empty means general wording and no step
        // change.
        if (!CommonUtils.isStringEmpty(registration.getBoc_number()))
            ((StepFragment) getParentFragment()).setStep(4);

        showWrongPhoneText();
        return rootView;
    }

    private void showWrongPhoneText() {
        phone_title.setText(!CommonUtils.isStringEmpty(registration.getBoc_number()) ? context.getString(R.string.boc_registration_wrong_phone) : context.getString(R.string.registration_wrong_phone));
        phone_info.setText(!CommonUtils.isStringEmpty(registration.getBoc_number()) ? context.getString(R.string.boc_registration_wrong_phone_info) : context.getString(R.string.registration_wrong_phone_info));
    }

    @OnClick(R.id.yes_btn)
    public void callCS() {
    }
}
