/*
 * Shows the registration's mobile number with a country code spinner and lets the user keep it,
 * change it, or skip verification. The spinner sets the allowed digit count, and a user pick also
 * sets the area code. Edits to the number switch between the next and update buttons by comparing
 * the field with the number first loaded. Either button sends the area code and number to
 * ApiClient.checkMobileNumber. On success they are stored as temporary values in the parent
 * StepRootFragment's registration, and VerificationFragment opens.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Adapter.TextArrayAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

public class ConfirmEditPhoneNumberFragment extends BaseFragment {

    TextArrayAdapter countryAdapter;
    /**
     * Parallel arrays: the spinner position indexes both, so they must share order and length.
     */
    String[] countryNames;
    String[] countryCodes;

    @BindView(R.id.code_spinner)
    Spinner mCodeSpinner;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.btn_verify_later)
    TextView mBtnVerify;

    /**
     * Number as first loaded, compared with the field to choose between the next and update
     * buttons.
     */
    String originalPhone = "";
    /**
     * Digit limit for the field: 11 when spinner position 2 is chosen, 8 otherwise.
     */
    int maxPhoneLength = 8;
    int areaCode = 0;
    /**
     * True until the first onItemSelected call. That call is treated as the restored selection, so
     * it neither clears the field nor replaces areaCode.
     */
    boolean isInitialSelection = true;

    static public ConfirmEditPhoneNumberFragment newInstance() {
        Bundle args = new Bundle();

        ConfirmEditPhoneNumberFragment fragment = new ConfirmEditPhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirm_edit_phone, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spinner setup runs first, so areaCode comes from the registration before the field is
        // filled. showNextButton then sets the starting state, since the field matches
        // originalPhone.
        setupCountrySpinner();
        fillPhoneNumber();
        showNextButton();
    }

    // MARK: - View
    private void fillPhoneNumber() {
        // originalPhone is assigned before setText because setText fires afterEditPhoneNumber. The
        // comparison then finds equal strings and keeps the next button.
        String origPhone = String.valueOf(((StepRootFragment)getParentFragment()).getRegistration().getMobileNumber());
        originalPhone = origPhone;
        mPhoneEdit.setText(origPhone);
    }

    private void setupCountrySpinner() {
        countryNames = context.getResources().getStringArray(R.array.country_code);
        countryCodes = context.getResources().getStringArray(R.array.select_country_code);

        countryAdapter = new TextArrayAdapter(context,
                R.layout.spinner_layout_without_bottom_left_padding, countryNames, countryCodes);
        countryAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mCodeSpinner.setAdapter(countryAdapter);

        mCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 2) {
                    maxPhoneLength = 11;
                } else {
                    maxPhoneLength = 8;
                }
                applyPhoneLengthFilter();

                if (!isInitialSelection) {
                    // A user pick parses the code from the parallel array, e.g. an entry +853
                    // becomes 853. The field is then cleared, since the number was typed for the
                    // previous code.
                    areaCode = Integer.parseInt(countryCodes[i].replace("+",""));
                    mPhoneEdit.setText("");
                } else {
                    isInitialSelection = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Maps the stored area code to a spinner position: 853 to 1, 86 to 2, anything else to 0.
        // The resulting first onItemSelected call is the one isInitialSelection skips.
        areaCode = ((StepRootFragment)getParentFragment()).getRegistration().getArea_code();
        int spinnerPos = 0;
        switch (areaCode) {
            case 853:
                spinnerPos = 1;
                break;
            case 86:
                spinnerPos = 2;
                break;
        }
        mCodeSpinner.setSelection(spinnerPos);
    }

    private void onPhoneNumberChanged() {
        String newPhone = mPhoneEdit.getText().toString();
        // Returning the field to the original number brings the next button back; any other text
        // shows update.
        if(originalPhone.equalsIgnoreCase(newPhone)){
            showNextButton();
        } else {
            showUpdateButton();
        }
    }

    private void showNextButton() {
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnUpdate.setVisibility(View.INVISIBLE);
        // The verify-later control is hidden when the parent is at step 7 and shown at any other
        // step.
        mBtnVerify.setVisibility(((StepRootFragment)getParentFragment()).getCurrentStep() == 7 ? View.INVISIBLE : View.VISIBLE);
    }

    private void showUpdateButton() {
        mBtnNext.setVisibility(View.INVISIBLE);
        mBtnUpdate.setVisibility(View.VISIBLE);
        mBtnVerify.setVisibility(View.INVISIBLE);
    }

    public void applyPhoneLengthFilter() {
        // setFilters replaces the whole array, so the digits filter is passed again with each new
        // length filter. Text already in the field is not trimmed; only later input is limited.
        mPhoneEdit.setFilters(new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(maxPhoneLength)});
    }

    private void submitPhoneNumber() {
        // An empty field returns before the progress dialog or the API call, so the buttons stay
        // enabled.
        if (mPhoneEdit.getText().toString().isEmpty()) {
            return;
        }
        CommonUtils.showProgressDialog(context);
        // Both buttons are disabled during the request, and the callback re-enables them whatever
        // the result.
        mBtnNext.setEnabled(false);
        mBtnUpdate.setEnabled(false);
        ApiClient client = ApiClient.getInstance(context);
        client.checkMobileNumber(((StepRootFragment) getParentFragment()).getRegistration()
                        .checkPhoneAPIParams(areaCode, Long.parseLong(mPhoneEdit.getText().toString())),
                new ResultCallback() {
                    @Override
                    public void onResult(int apiId, int result, String json) {
                        // On result 1 the entered number and area code are stored as temporary
                        // fields and verification opens. 8 shows contact options. Any other code
                        // leaves the user here with the buttons re-enabled.
                        CommonUtils.dismissProgressDialog();
                        if (result == 1) {
                            if ("prod".equals("dev")) {
                                ((StepRootFragment) getParentFragment()).setRegistrationField("verifyCode", json);
                            }

                            ((StepRootFragment) getParentFragment()).setRegistrationField("tempMobileNumber", Long.parseLong(mPhoneEdit.getText().toString()));
                            ((StepRootFragment) getParentFragment()).setRegistrationField("tempAreaCode", areaCode);
                            goToVerification();
                        } else if (result == 8) {
                            MembershipDialog membershipDialog = new MembershipDialog();
                            membershipDialog.showContactOptions(context);
                        }
                        mBtnNext.setEnabled(true);
                        mBtnUpdate.setEnabled(true);
                    }
                });
    }

    // MARK: - Action
    @OnClick(R.id.btn_verify_later)
    public void laterOnClick(View view) {
        ((StepRootFragment)getParentFragment()).setRegistrationField("tempMobileNumber", ((StepRootFragment)getParentFragment()).getRegistration().getMobileNumber());
        ((StepRootFragment)getParentFragment()).setRegistrationField("tempAreaCode", ((StepRootFragment)getParentFragment()).getRegistration().getArea_code());
        ((StepRootFragment)getParentFragment()).setRegistrationField("isMobileVerified", false);

        // By this point the registration's current number and area code have been copied into the
        // temporary fields and the mobile number marked unverified. The step container then moves
        // on to BasicInfoFragment, which is given a new Registration.
        BasicInfoFragment fragment = BasicInfoFragment.newInstance(new Registration());
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    @OnClick(R.id.btn_next)
    public void nextBtnOnClick(View view) {
        // Next and update run the same submission and differ only in which one is visible.
        submitPhoneNumber();
    }

    @OnClick(R.id.btn_update)
    public void updateBtnOnClick(View view) {
        submitPhoneNumber();
    }

    private void goToVerification() {
        // Replaces the step container's content through the parent's child fragment manager, as
        // the card step does for its answer step.
        VerificationFragment fragment = VerificationFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    // MARK: - Binding
    @OnTextChanged(value = R.id.phone_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterEditPhoneNumber(Editable editable) {
        // Runs after every edit, including the setText calls in fillPhoneNumber and
        // onItemSelected.
        onPhoneNumberChanged();
    }
}
