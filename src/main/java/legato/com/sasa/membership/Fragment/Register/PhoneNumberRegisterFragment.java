/*
 * Collects the country code and mobile number for the registration flow and sends them for
 * checking. onCreateView adjusts the parent StepRootFragment's step display, fills the code
 * spinner and limits input to digits up to a length. Next is enabled only once the number reaches
 * that length. next() writes area_code and mobileNumber into the parent's registration. Step type
 * 1 then calls checkMobileNumber and moves to VerificationFragment; other types call checkVipPhone
 * and move to StepOneAnswerFragment. Every parent access casts to StepRootFragment, so that must
 * be the parent.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Adapter.TextArrayAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

public class PhoneNumberRegisterFragment extends BaseFragment {

    /**
     * Both the input filter and the Next button read this; it is 8 by default and 11 once spinner
     * position 2 is chosen.
     */
    int maxPhoneLength = 8;
    @BindView(R.id.code_spinner)
    Spinner code_spinner;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.btn_next)
    Button btn_next;
    TextArrayAdapter countryAdapter;
    String[] countryCodes;
    String[] selectCountryCodes;
    /**
     * Index into selectCountryCodes for the chosen code; it stays 0 until the user changes the
     * spinner.
     */
    int selectedIndex;
    int areaCode;
    long mobileNumber;
    int selectionCount = 0;
    View rootView;

    public static PhoneNumberRegisterFragment newInstance() {
        Bundle bundle = new Bundle();

        PhoneNumberRegisterFragment phoneNumberRegisterFragment = new PhoneNumberRegisterFragment();
        phoneNumberRegisterFragment.setArguments(bundle);

        return phoneNumberRegisterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.phone_register_fragment, container, false);
        ButterKnife.bind(this, rootView);

        handleStepType();
        setupCountrySpinner();
        setPhoneFilter();
        updateNextButton();
        loadArguments();

        return rootView;
    }

    /**
     * Step type 1 switches the parent to the three-step new-user display, types 2 and 3 recolour
     * the steps, and any other value changes nothing.
     */
    private void handleStepType(){
        int stepType = ((StepRootFragment) getParentFragment()).getStepType();
        if(stepType == 1) {
            ((StepRootFragment) getParentFragment()).setThreeStepNewUser();
        } else if(stepType == 2 || stepType == 3){
            ((StepRootFragment) getParentFragment()).updateStepColors();
        }
    }

    private void loadArguments(){
        getArguments();
    }

    /**
     * Replaces every filter with digits-only plus the current maxPhoneLength, so it must run again
     * whenever that length changes.
     */
    public void setPhoneFilter() {
        phone_edit.setFilters(new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(maxPhoneLength)});
    }

    public void setupCountrySpinner() {
        countryCodes = context.getResources().getStringArray(R.array.country_code);
        // next() indexes this array by spinner position, so it needs an entry at every position
        // the spinner can report.
        selectCountryCodes = context.getResources().getStringArray(R.array.select_country_code);
        countryAdapter = new TextArrayAdapter(context, R.layout.spinner_layout_without_bottom_padding, countryCodes, selectCountryCodes);
        countryAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        code_spinner.setAdapter(countryAdapter);
        code_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the first call comes from the initial selection, not from the user
                if (++selectionCount > 1) {
                    if (position == 2) {
                        maxPhoneLength = 11;
                    } else {
                        maxPhoneLength = 8;
                    }
                    selectedIndex = position;
                    // Clearing the text fires onTextChanged, which disables Next, and the filter
                    // is then rebuilt. Example: picking position 2 allows up to 11 digits, and
                    // Next stays off until all 11 are typed.
                    phone_edit.setText("");
                    setPhoneFilter();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void updateNextButton() {
        // The length filter stops input from going past maxPhoneLength, so Next is enabled exactly
        // when the text fills it. Example: with 8, seven digits leave the button at half opacity
        // and disabled.
        if (phone_edit.getText().toString().length() >= maxPhoneLength) {
            btn_next.setAlpha(1f);
            btn_next.setEnabled(true);
        } else {
            btn_next.setAlpha(0.5f);
            btn_next.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.phone_edit)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateNextButton();
    }

    @OnClick(R.id.btn_next)
    public void next() {

        // Empty input sends nothing. Otherwise the button stays disabled until a callback
        // re-enables it.
        if (CommonUtils.isStringEmpty(phone_edit.getText().toString())) {
            return;
        }

        CommonUtils.showProgressDialog(context);
        btn_next.setEnabled(false);

        // The plus sign is stripped before parsing; an entry of "+123" gives area code 123.
        String countryCode = selectCountryCodes[selectedIndex].replace("+", "");
        areaCode = Integer.parseInt(countryCode);
        // Long is used because an 11-digit number can exceed int's maximum of 2147483647.
        mobileNumber = Long.parseLong(phone_edit.getText().toString());

        ((StepRootFragment) getParentFragment()).setRegistrationField("area_code", areaCode);
        ((StepRootFragment) getParentFragment()).setRegistrationField("mobileNumber", mobileNumber);

        if(((StepRootFragment) getParentFragment()).getStepType() == 1) {
            checkPhoneForRegistration();
        } else {
            sendPhoneVerification();
        }
    }

    /**
     * On code 1 it stores the entered code and number as temporary values, marks the mobile as not
     * yet verified and replaces the step container with VerificationFragment, leaving Next
     * disabled. Any other code only re-enables Next.
     */
    private void checkPhoneForRegistration(){
        ApiClient.getInstance(context).checkMobileNumber(((StepRootFragment) getParentFragment()).getRegistration().checkPhoneAPIParams(), new ResultCallback() {

            @Override
            public void onResult(int requestId, int resultCode, String message) {
                CommonUtils.dismissProgressDialog();

                if (resultCode == 1) {
                    if ("prod".equals("dev")) {
                        ((StepRootFragment) getParentFragment()).setRegistrationField("verifyCode", message);
                    }

                    ((StepRootFragment) getParentFragment()).setRegistrationField("tempAreaCode", areaCode);
                    ((StepRootFragment) getParentFragment()).setRegistrationField("tempMobileNumber", mobileNumber);
                    ((StepRootFragment) getParentFragment()).setRegistrationField("isMobileVerified", false);

                    VerificationFragment verificationFragment = VerificationFragment.newInstance();
                    FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager2()).replaceFragment(R.id.step_container, verificationFragment, verificationFragment.getClass().getName(), 1, true);
                } else {
                    btn_next.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sends the whole registration. Code 1 moves to StepOneAnswerFragment and code 8 opens the
     * contact options dialog; whatever the code, Next is re-enabled afterwards.
     */
    private void sendPhoneVerification(){
        ApiClient.getInstance(context).checkVipPhone(((StepRootFragment) getParentFragment()).getRegistration(), new ResultCallback() {

            @Override
            public void onResult(int requestId, int resultCode, String message) {
                CommonUtils.dismissProgressDialog();
                if (resultCode == 1) {
                    if ("prod".equals("dev")) {
                        ((StepRootFragment) getParentFragment()).setRegistrationField("verifyCode", message);
                    }

                    StepOneAnswerFragment stepOneAnswerFragment = StepOneAnswerFragment.newInstance();
                    FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager2()).replaceFragment(R.id.step_container, stepOneAnswerFragment, stepOneAnswerFragment.getClass().getName(), 1, true);
                } else if (resultCode == 8) {
                    new MembershipDialog().showContactOptions(context);
                }
                btn_next.setEnabled(true);
            }
        });
    }

    @Override
    public boolean handleBackPress() {
        return super.handleBackPress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts a page view named by step type when the fragment becomes visible. onStop reports
        // the same names through trackPage, so the strings in both methods must stay matched.
        if(getUserVisibleHint()) {
            if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
                AnalyticsHelper.pageStart(context, "Reg - New - Insert Number");
            } else if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
                AnalyticsHelper.pageStart(context, "Reg - VIP - Insert Number");
            } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
                AnalyticsHelper.pageStart(context, "Reg - BOC - Insert Number");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getUserVisibleHint()) {
            if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
                AnalyticsHelper.trackPage(context, "Reg - New - Insert Number", false);
            } else if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
                AnalyticsHelper.trackPage(context, "Reg - VIP - Insert Number", false);
            } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
                AnalyticsHelper.trackPage(context, "Reg - BOC - Insert Number", false);
            }
        }
    }
}
