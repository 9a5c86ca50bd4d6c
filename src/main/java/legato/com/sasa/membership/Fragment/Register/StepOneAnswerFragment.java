/*
 * Runs the ownership-question step of registration: the user picks a birthday and, unless the
 * parent is on step 7, types the hidden middle digits of a phone number whose first and last
 * digits are shown. Every method reads or writes the registration held by the parent, so the
 * parent must be a StepRootFragment or the casts throw. onCreateView binds the views before
 * setting them up. confirm() then builds the full number, calls one of two verify endpoints,
 * stores the returned vip_token and replaces the step container with a card picker or the
 * user-registration form. Analytics page names follow the parent's step type.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Voucher;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.callback.StringCallback;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepOneAnswerFragment extends BaseFragment {
    @BindView(R.id.text_answer_title)
    TextView mTvAnswerTitle;

    @BindView(R.id.first_number)
    TextView firstN;

    @BindView(R.id.last_number)
    TextView lastN;

    @BindView(R.id.birth_text)
    TextView birth_text;

    @BindView(R.id.phone_title)
    TextView phone_title;

    @BindView(R.id.old_phone)
    EditText old_phone;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.birth_ll)
    LinearLayout birthll;

    @BindView(R.id.phone_ll)
    LinearLayout phonell;

    View rootView;

    public static StepOneAnswerFragment newInstance()
    {
        StepOneAnswerFragment fragment = new StepOneAnswerFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.step_one_answer_fragment, container, false);
        // Binding comes first because every setup call below writes to the bound views.
        ButterKnife.bind(this, rootView);

        prepareParent();
        updateTitle();
        updatePhoneVisibility();
        readArguments();
        initPhoneSection();
        return rootView;
    }

    private void updateTitle() {
        // Step type 2 gets the VIP-number title and 3 the BOC title; any other type keeps the
        // title set in the layout.
        if(((StepRootFragment)getParentFragment()).getStepType() == 2)
            mTvAnswerTitle.setText(getString(R.string.registration_vip_number));
        else if(((StepRootFragment)getParentFragment()).getStepType() == 3)
            mTvAnswerTitle.setText(getString(R.string.boc_title));
    }

    private void initPhoneSection() {
        // With no registration on the parent, the phone prompt, digits and input filters keep
        // their layout defaults.
        if(((StepRootFragment)getParentFragment()).getRegistration() != null) {
            if(((StepRootFragment)getParentFragment()).getRegistration().needCallCS()) {
                // When the registration needs customer service, the prompt is formatted with an
                // empty number and both shown end digits are blanked. A length limit of zero lets
                // no digit be typed.
                phone_title.setText(String.format(context.getString(R.string.registration_check_phone_num), ""));
                firstN.setText("");
                lastN.setText("");
                old_phone.setFilters(new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(0)});
                enableConfirmButton();
            } else {
                // Otherwise the prompt shows the checking number, the input limit is sized to the
                // hidden middle and the two end digits are filled in.
                phone_title.setText(String.format(context.getString(R.string.registration_check_phone_num), ((StepRootFragment) getParentFragment()).getRegistration().getCheckingNumber()));
                applyPhoneFilter();
                setPhoneDigits();
                enableConfirmButton();
            }
        }
    }

    private void readArguments() {
        getArguments();
    }

    private void prepareParent() {
        ((StepRootFragment)getParentFragment()).updateStepThree();
    }

    private void updatePhoneVisibility() {
        if(((StepRootFragment)getParentFragment()).getCurrentStep() == 7)//VIP Card path
        {
            // INVISIBLE hides the phone row but keeps its layout space; confirm() tests this
            // visibility, so the empty-phone check is skipped on this path.
            phonell.setVisibility(View.INVISIBLE);
        } else {
            phonell.setVisibility(View.VISIBLE);

        }
    }

    @OnTextChanged(R.id.old_phone)
    public void onTextChanged(CharSequence s, int start,  int before, int count)
    {
        //if the phone input is changed, clear the vip token of the registration object
        if(!CommonUtils.isStringEmpty(((StepRootFragment) getParentFragment()).getRegistration().getVip_token()))
            ((StepRootFragment) getParentFragment()).getRegistration().setVip_token("");
        // Any edit re-enables the confirm button, whatever the text now holds.
        enableConfirmButton();
    }

    public  void enableConfirmButton()
    {
        // Full alpha restores the button's enabled look alongside making it clickable.
        btn_confirm.setAlpha(1f);
        btn_confirm.setEnabled(true);
    }

    //auto fill old phone first and last number
    public  void setPhoneDigits()
    {
        // Shows the first and last characters of the checking number; for "91234567" the labels
        // show 9 and 7 and the user types 123456.
        firstN.setText(String.valueOf(((StepRootFragment) getParentFragment()).getRegistration().getCheckingNumber()).substring(0, 1));
        lastN.setText(String.valueOf(((StepRootFragment) getParentFragment()).getRegistration().getCheckingNumber()).substring(String.valueOf(((StepRootFragment) getParentFragment()).getRegistration().getCheckingNumber()).length() - 1));
        // measure(0,0) passes unspecified specs so each label sizes itself to its new text.
        firstN.measure(0,0);
        lastN.measure(0,0);
    }

    //reset filter due to max old_phone characters
    //the first and last digits are already shown, so only the ones between are entered
    public void applyPhoneFilter() {
        String maskPhoneNumString = ((StepRootFragment) getParentFragment()).getRegistration().getCheckingNumber();
        if(!CommonUtils.isStringEmpty(maskPhoneNumString)) {
            int length = maskPhoneNumString.length();
            // Two characters are already shown, so an 8-digit number allows 6 typed digits; a
            // 1-character number would give -1 and is clamped to 0.
            int maxLength = (length - 2) >= 0 ? length - 2 : 0;

            old_phone.setFilters(new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(maxLength)});
        }
    }


    @OnClick(R.id.btn_confirm)
    public void confirm()
    {
        // With the phone row visible, an empty entry returns without any message or request.
        if(phonell.getVisibility()==View.VISIBLE&&CommonUtils.isStringEmpty(old_phone.getText().toString()))return;
        // An empty birthday label shows a dialog and stops before any request is sent.
        if(CommonUtils.isStringEmpty(birth_text.getText().toString()))
        {
            CommonUtils.showConfirmDialog(context, "No Empty", null);
            return;
        }
        // The progress dialog opened here is closed only inside the API callbacks below.
        CommonUtils.showProgressDialog(context);
        if(((StepRootFragment)getParentFragment()).getCurrentStep() != 7)//Not VIP Card path
        {
            // Rebuilds the whole number from the shown ends and the typed middle: 9 + 123456 + 7
            // parses to 91234567. It is stored as inputChecking before the request reads the
            // registration.
            long phoneNum = Long.parseLong(firstN.getText().toString()+old_phone.getText().toString()+lastN.getText().toString());
            ((StepRootFragment)getParentFragment()).setRegistrationField("inputChecking", phoneNum);
        }

        if(((StepRootFragment)getParentFragment()).getCurrentStep() == 7)//VIP Card path
        {
            submitVipCardRequest();
        } else {
            submitCheckRequest();
        }
    }

    private void submitCheckRequest() {
        // Sends the parent's registration, which now holds inputChecking and birthday, to verify
        // the VIP number.
        ApiClient.getInstance(context).verifyVipNumber(((StepRootFragment) getParentFragment()).getRegistration(), new ResultCallback() {
            @Override
            public void onResult(int requestId, int status, final String result) {
                CommonUtils.dismissProgressDialog();
                // Status 1 is handled as success and 8 opens contact options; any other status
                // only dismisses the progress dialog and leaves the user on this screen.
                if(status == 1) {
                    try {
                        JSONObject body = new JSONObject(result);
                        JSONObject data = body.getJSONObject("data");
                        String vipToken = data.getString("vip_token");

                        ((StepRootFragment) getParentFragment()).setRegistrationField("vip_token", vipToken);
                        openUserRegistration();
                    } catch (JSONException e) {
                        // A response missing data or vip_token lands here; the trace is logged and
                        // no navigation happens.
                        e.printStackTrace();
                    }
                } else if (status == 8) {
                    MembershipDialog dlg = new MembershipDialog();
                    dlg.showContactOptions(context);
                }
            }
        });
    }

    private void submitVipCardRequest() {
        // On the VIP card path no phone number was stored, and the response carries the token plus
        // the matching cards.
        ApiClient.getInstance(context).verifyQuestionMobileNumber(((StepRootFragment) getParentFragment()).getRegistration(), new ResultCallback() {
            @Override
            public void onResult(int requestId, int status, final String result) {
                CommonUtils.dismissProgressDialog();
                if(status == 1) {
                    try {
                        JSONObject body = new JSONObject(result);
                        JSONObject data = body.getJSONObject("data");
                        String vipToken = data.getString("vip_token");

                        ((StepRootFragment) getParentFragment()).setRegistrationField("vip_token", vipToken);


                        JSONArray vip_card_info = data.getJSONArray("vip_card_info");
                        // More than one card opens a picker, and exactly one is stored as
                        // vip_number before going straight to registration. An empty array stores
                        // the token but stays on this screen.
                        if(vip_card_info.length() > 1)
                            showVipCardSelect(vip_card_info);
                        else if (vip_card_info.length() > 0)
                        {
                            JSONObject info = vip_card_info.getJSONObject(0);
                            ((StepRootFragment) getParentFragment()).setRegistrationField("vip_number", info.getString("vip_no"));
                            openUserRegistration();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (status == 8) {
                    MembershipDialog dlg = new MembershipDialog();
                    dlg.showContactOptions(context);
                }
            }
        });
    }

    private void showVipCardSelect(JSONArray vip_card_info) throws JSONException {
        ArrayList<Voucher> vouchers = new ArrayList<>();
        // Each card becomes a Voucher of number, accumulated spending and expiry. getDouble throws
        // if spending is missing, while optString yields an empty string for a missing expiry. A
        // throw here reaches the caller's catch block.
        for(int i =0; i < vip_card_info.length(); i ++) {
            JSONObject vipObj = vip_card_info.getJSONObject(i);

            String vipNo = vipObj.getString("vip_no");
            Double totalSpent = vipObj.getDouble("accumulated_spending");
            String expireString = vipObj.optString("card_expiry");
            vouchers.add(new Voucher(vipNo, totalSpent, expireString));
        }
        VIPCardSelectFragment fragment = VIPCardSelectFragment.newInstance(vouchers);
        // The picker replaces the content of step_container through the parent's child manager, so
        // it stays within the registration steps.
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    private void openUserRegistration() {
        // Same container and manager as the card picker, so either screen takes the place of this
        // step.
        UserRegistrationFragment fragment = UserRegistrationFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    @Override
    public boolean handleBackPress() {
        return super.handleBackPress();
    }

    @OnClick({R.id.calender, R.id.birth_text})
    public void calender()
    {
        // birth_text is handed to the picker, and the callback stores the chosen string as
        // birthday and re-enables confirm.
        DateHelper.showMonthDayPicker(context, birth_text, new StringCallback() {
            @Override
            public void onString(String dates) {
                ((StepRootFragment)getParentFragment()).setRegistrationField("birthday", dates);
                enableConfirmButton();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // The page start is recorded only when the fragment becomes visible, named by step type 3
        // (BOC) or 2 (VIP); other types record nothing.
        if (getUserVisibleHint()){
            if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
                AnalyticsHelper.pageStart(context, "Reg - BOC - Ownership Questions");
            } else if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
                AnalyticsHelper.pageStart(context, "Reg - VIP - Ownership Questions");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same step-type mapping as setUserVisibleHint, so the stop refers to the same
        // page name that was started.
        if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
            AnalyticsHelper.trackPage(context, "Reg - BOC - Ownership Questions", false);
        } else if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
            AnalyticsHelper.trackPage(context, "Reg - VIP - Ownership Questions", false);
        }
    }
}
