/*
 * Drives the VIP-card step of registration: the user scans a barcode or types up to 16 digits, and
 * the number is checked with the server. Scanned or typed text goes into edit_code, and each
 * change updates the NumberRow display and the Next button. Next stores the code in the parent
 * StepRootFragment's registration and calls checkVipNumber. A successful reply copies the
 * question, answer and optional phone fields into that registration and moves to
 * StepOneAnswerFragment. The camera preview follows the fragment's resume and pause, and scanning
 * needs the CAMERA permission first.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.sasa.membership.R;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.Util.PermissionUtil;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanVIPCardFragment extends BaseFragment {

    View rootView;

    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.number_row)
    NumberRow number_row;
    @BindView(R.id.barcodeView)
    BarcodeView barcodeView;
    @BindView(R.id.next_btn)
    Button next_btn;

    /**
     * Text of edit_code before the latest change, so NumberRow can compare old and new values; it
     * starts empty to match the empty field.
     */
    String previousCode = "";

    public static ScanVIPCardFragment newInstance() {
        Bundle args = new Bundle();
        ScanVIPCardFragment fragment = new ScanVIPCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scan_vip_card_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((StepRootFragment) getParentFragment()).hideSteps();
        // Runs after ButterKnife has bound the views in onCreateView, so barcodeView and edit_code
        // are not null here.
        startScanner();
        initInputFilters();
    }

    public void initInputFilters() {
        // Limits input to digits and at most 16 characters, the only length at which
        // updateNextButton enables Next. The button state is then set for the starting text.
        edit_code.setFilters(new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(16)});
        updateNextButton();
    }

    public void startScanner() {
        if (ContextCompat.checkSelfPermission((Activity) context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // decodeSingle reports one barcode and then stops, so a new scan has to be started
            // again, as in the result-code-8 branch.
            barcodeView.decodeSingle(barcodeCallback);
        } else {
            // The 200 here must match the code checked in onRequestPermissionsResult, or a granted
            // permission will not start the scanner.
            PermissionUtil.requestPermissions(this, 200, new String[]{Manifest.permission.CAMERA});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 200 is the request code passed when asking for the camera in startScanner.
        if (requestCode == 200 && PermissionUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)) {
            // If the user denies, nothing starts and the code can still be typed.
            barcodeView.decodeSingle(barcodeCallback);
        }
    }

    public void updateNextButton() {
        // Needs exactly 16 characters: with 15 digits the button is half transparent and disabled.
        if (edit_code.getText().toString().length() == 16) {
            next_btn.setAlpha(1.0f);
            next_btn.setEnabled(true);
        } else {
            next_btn.setAlpha(0.5f);
            next_btn.setEnabled(false);
        }
    }

    public void submitCode() {
        String code = edit_code.getText().toString();

        // An empty field does nothing and shows no progress dialog.
        if (!CommonUtils.isStringEmpty(code)) {
            // The code is stored under "vip_number" before verifyVipCard, because that call sends
            // the parent's whole registration object.
            CommonUtils.showProgressDialog(context);
            ((StepRootFragment) getParentFragment()).setRegistrationField("vip_number", code);
            verifyVipCard();
        }
    }

    @OnClick(R.id.next_btn)
    public void next() {
        submitCode();
    }

    private void verifyVipCard() {
        ApiClient.getInstance(context).checkVipNumber(((StepRootFragment) getParentFragment()).getRegistration(), new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, String result) {
                // Result code 1 parses the reply, 8 shows contact options and starts a new scan,
                // and any other code only closes the progress dialog.
                if (resultCode == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        jsonObject.getJSONObject("result").getString("message");

                        // If "data", "verify_question", "answer" or "question" is missing, control
                        // jumps to the outer catch before any field is set or the step changes.
                        JSONObject data = jsonObject.getJSONObject("data");

                        JSONObject jsonObject1 = data.getJSONObject("verify_question");
                        String answer = jsonObject1.getString("answer");
                        String question = jsonObject1.getString("question");

                        try {
                            // Both values are read before either is stored, so a reply with
                            // mobile_no but no area_code stores neither.
                            long mobile_no = data.getLong("mobile_no");
                            int area_code = data.getInt("area_code");

                            ((StepRootFragment) getParentFragment()).setRegistrationField("area_code", area_code);
                            ((StepRootFragment) getParentFragment()).setRegistrationField("mobileNumber", mobile_no);
                        } catch (JSONException e) {
                            // mobile_no and area_code may be absent
                        }

                        ((StepRootFragment) getParentFragment()).setRegistrationField("type", 4);
                        ((StepRootFragment) getParentFragment()).setRegistrationField("checkingNumber", answer);
                        ((StepRootFragment) getParentFragment()).setRegistrationField("question", question);
                        showAnswerStep();
                    } catch (JSONException e) {
                        // After a parse failure the user stays on this screen, and the dialog is
                        // still closed below.
                        e.printStackTrace();
                    }
                } else if (resultCode == 8) {
                    new MembershipDialog().showContactOptions(context);
                    barcodeView.decodeSingle(barcodeCallback);
                }
                // Runs for every result code and after a caught parse error, so the dialog opened
                // in submitCode is closed on every handled reply.
                CommonUtils.dismissProgressDialog();
            }
        });
    }

    public void showAnswerStep() {
        ((StepRootFragment) getParentFragment()).showSteps();
        StepOneAnswerFragment fragment = StepOneAnswerFragment.newInstance();
        // Replaces the content of step_container through the parent's step fragment manager. The
        // input is then cleared so this screen is blank if it is shown again.
        FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getStepFragmentManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
        clearInput();
    }

    public void clearInput() {
        edit_code.setText("");

        // previousCode is read from the field after it is cleared, so the next edit is compared
        // against an empty string.
        previousCode = edit_code.getText().toString();

        number_row.updateNumbers(previousCode, "");
    }

    @OnTextChanged(R.id.edit_code)
    public void afterTextChanged(Editable editable) {
        // Called from the binding's onTextChanged on each edit, including setText calls. NumberRow
        // must get the old value before previousCode is overwritten on the next line.
        number_row.updateNumbers(previousCode, editable.toString());

        previousCode = edit_code.getText().toString();

        updateNextButton();
    }

    @Override
    public boolean handleBackPress() {
        return super.handleBackPress();
    }

    /**
     * Created with the fragment, so the same callback is passed to every decodeSingle call.
     */
    BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // The field's input filters also apply to setText, so a scan longer than 16 characters
            // is cut to 16. The text change also runs afterTextChanged.
            edit_code.setText(result.getText().toString());
            updateNextButton();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    public void onResume() {
        // The camera preview is tied to the fragment's lifecycle: it resumes here and is paused in
        // onPause.
        barcodeView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts page tracking only when the fragment becomes visible to the user.
        if (getUserVisibleHint()) {
            AnalyticsHelper.pageStart(context, "Reg - Scan VIP Card");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Reg - Scan VIP Card", false);
    }
}
