/*
 * Collects a card number for the registration flow. The user types into an edit field, a NumberRow
 * mirrors the input, and the next button is enabled only at exactly 16 characters. Pressing next
 * stores the number in the parent StepRootFragment's registration and sends that registration to
 * ApiClient.checkBocNumber. On a result of 1, the reply's verification question and answer, plus
 * the mobile number and area code if present, are written back into the registration and the flow
 * moves to the answer step. On 8 a contact dialog appears. Every parent cast assumes this fragment
 * sits inside a StepRootFragment.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BocCardFragment extends BaseFragment {
    @BindView(R.id.edt_boc_code)
    EditText edtBocCode;
    @BindView(R.id.number_row)
    NumberRow number_row;
    @BindView(R.id.btn_next)
    Button btnNext;

    Unbinder unbinder;
    /**
     * Text of the field as of the previous change, handed to NumberRow so it can compare old and
     * new input. afterCodeChanged and clearInput keep it in step with the field.
     */
    String previousCode = "";

    static public BocCardFragment newInstance() {
        Bundle args = new Bundle();

        BocCardFragment fragment = new BocCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boc_card_fragment, container, false);
        // Binding must come before updateNextButton, which reads edtBocCode and btnNext. With the
        // field still empty, the button starts disabled at half opacity.
        unbinder = ButterKnife.bind(this, view);
        notifyParentStepChanged();
        initViews();
        updateNextButton();
        return view;
    }

    private void notifyParentStepChanged() {
        // Throws ClassCastException if the parent fragment is not a StepRootFragment.
        StepRootFragment parent = ((StepRootFragment)getParentFragment());
        parent.setVipThreeStep();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initViews() {

    }


    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        CommonUtils.showProgressDialog(context);
        String code = edtBocCode.getText().toString();
        if (!CommonUtils.isStringEmpty(code)) {
            ((StepRootFragment)getParentFragment()).setRegistrationField("boc_number", code);
            // The number is stored first because verifyCode sends the parent's whole registration
            // object, so the number must already be in it.
            verifyCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginRegisterActivity)context).setBackButtonVisible(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it. The back button and the analytics page start
        // run only when the page becomes visible, not when it is hidden.
        if (getUserVisibleHint()) {
            ((LoginRegisterActivity)context).setBackButtonVisible(true);
            AnalyticsHelper.pageStart(getContext(), "Reg - BOC - Insert Card");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(getContext(), "Reg - BOC - Insert Card", false);
    }

    private void verifyCode() {
        ApiClient client = ApiClient.getInstance(context);
        // The callback gets the API's result code. 1 means success, 8 brings up contact options,
        // and any other code only dismisses the progress dialog.
        client.checkBocNumber(((StepRootFragment)getParentFragment()).getRegistration(), new ResultCallback() {
            @Override
            public void onResult(int apiId, int result, String json) {
                if (result == 1) {
                    try {

                        JSONObject response = new JSONObject(json);
                        String message = response.getJSONObject("result").getString("message");
                        // data.verify_question with string fields answer and question is required.
                        // If any of these keys is missing, the outer catch prints the error and
                        // the user stays on this step.
                        JSONObject data = response.getJSONObject("data");
                        JSONObject verify_quention = data.getJSONObject("verify_question");
                        String answer = verify_quention.getString("answer");
                        String question = verify_quention.getString("question");
                        try {
                            long mobile_number = data.getLong("mobile_no");
                            int area_code = data.getInt("area_code");
                            ((StepRootFragment)getParentFragment()).setRegistrationField("area_code", area_code);
                            ((StepRootFragment)getParentFragment()).setRegistrationField("mobileNumber", mobile_number);
                        } catch (JSONException e) {
                            // mobile number and area code are optional in the response
                        }

                        ((StepRootFragment)getParentFragment()).setRegistrationField("type", 4);
                        ((StepRootFragment)getParentFragment()).setRegistrationField("checkingNumber", answer);
                        ((StepRootFragment)getParentFragment()).setRegistrationField("question", question);

                        // Input is cleared before navigating, so the entered number is not left in
                        // the field or the NumberRow.
                        clearInput();
                        goToAnswerStep();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (result == 8) {
                    MembershipDialog membershipDialog = new MembershipDialog();
                    membershipDialog.showContactOptions(context);
                }
                // Runs for every result code and also after a JSON parse failure, so the progress
                // dialog is closed once the call returns.
                CommonUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Marks the parent's current step as 9, then replaces the content of step_container with the
     * answer fragment through the parent's child fragment manager.
     */
    private void goToAnswerStep() {
        ((StepRootFragment)getParentFragment()).setCurrentStep(9);

        StepOneAnswerFragment fragmnet = StepOneAnswerFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragmnet, fragmnet.getClass().getName(), 1, true);
    }

    private void clearInput() {
        edtBocCode.setText("");
        previousCode = "";
        number_row.updateNumbers(previousCode, "");
    }

    @OnTextChanged(R.id.edt_boc_code)
    public void afterCodeChanged(Editable s) {
        // updateNumbers receives the old text before previousCode is overwritten. Reversing these
        // two lines would pass the new text twice. Example: typing a third digit after 12 sends 12
        // and then 123.
        number_row.updateNumbers(previousCode, s.toString());
        previousCode = edtBocCode.getText().toString();
        updateNextButton();
    }

    private void updateNextButton() {
        // Exactly 16 characters enables the button at full opacity; any other length disables it
        // and fades it to alpha 0.5.
        if (edtBocCode.getText().toString().length() == 16) {
            btnNext.setAlpha((float)1);
            btnNext.setEnabled(true);
        } else {
            btnNext.setAlpha((float)0.5);
            btnNext.setEnabled(false);
        }
    }

}
