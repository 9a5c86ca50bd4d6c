/*
 * Collects a country code and phone number for password recovery and sends them to the server.
 * onCreateView binds the views, fills the spinner, then sets the length filter and the Next button
 * state. The spinner listener and the text watcher then keep phoneLength, the input filter and the
 * button in step. clickNext builds a MembershipUser from the chosen entry and the typed digits and
 * calls ApiClient.forgotPassword; on success it passes that same object to VerificationFragment in
 * the host activity's container. Page-view analytics start when the page becomes visible and are
 * sent on stop.
 */
package legato.com.sasa.membership.Fragment.Login;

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
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Adapter.TextArrayAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.MembershipUser;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment {
    private static final String logTag = LogUtil.getTag(ForgotPasswordFragment.class);

    View rootView;
    /**
     * Built in clickNext and read again in its callback, which may set a token on it before
     * handing it to VerificationFragment.
     */
    MembershipUser phoneInfo;
    TextArrayAdapter countryAdapter;
    /**
     * Parallel arrays indexed by spinner position; countryNames is also parsed for the dialing
     * code in clickNext.
     */
    String[] countryCodes;
    String[] countryNames;

    @BindView(R.id.container_forgotpassword)
    LinearLayout container;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.code_spinner)
    Spinner code_spinner;
    @BindView(R.id.phone_edit)
    EditText phone_edit;

    /**
     * Required digit count; starts at 8 to match the spinner's first position and changes only in
     * the spinner listener.
     */
    int phoneLength = 8;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forgotpassword_fragment, container, false);
        // Must come before the calls below, which all read the bound views.
        ButterKnife.bind(this, rootView);
        setupCountrySpinner();
        setHostToolbarVisible();
        applyPhoneLengthFilter();
        // The field starts empty, so 0 differs from 8 and Next begins disabled.
        updateNextButton();
        return rootView;
    }

    public void setHostToolbarVisible() {
        ((LoginRegisterActivity) context).applyToolbarMode(false);
    }

    public void setupCountrySpinner() {
        countryCodes = context.getResources().getStringArray(R.array.country_code);
        countryNames = context.getResources().getStringArray(R.array.select_country_code);
        countryAdapter = new TextArrayAdapter(context, R.layout.spinner_layout_without_bottom_padding, countryCodes, countryNames);
        countryAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        code_spinner.setAdapter(countryAdapter);

        code_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The third country code takes 11-digit phone numbers, the others 8
                if (position == 2)
                    phoneLength = 11;
                else
                    phoneLength = 8;
                // Clearing first drops digits typed for the old length, because LengthFilter caps
                // only new input; 11 kept digits would otherwise stay after a switch to 8. The
                // change also fires the watcher, which disables Next.
                phone_edit.setText("");
                applyPhoneLengthFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Next is enabled only at the exact length: with phoneLength 11, ten digits give alpha 0.5 and
     * a disabled button, and eleven give full alpha.
     */
    public void updateNextButton() {
        if (phone_edit.getText().toString().length() == phoneLength) {
            btn_next.setAlpha(1);
            btn_next.setEnabled(true);
        } else {
            btn_next.setAlpha(0.5F);
            btn_next.setEnabled(false);
        }
    }

    public void applyPhoneLengthFilter() {
        // setFilters replaces the whole array, so each call swaps the old length cap for the
        // current phoneLength.
        phone_edit.setFilters(
                new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(phoneLength)});
    }

    /**
     * Despite its name this runs on every text change, so the button state tracks each keystroke.
     */
    @OnTextChanged(R.id.phone_edit)
    public void afterTextChanged(Editable editable) {
        updateNextButton();
    }

    @OnClick(R.id.btn_next)
    public void clickNext() {
        // The dialog stays up until the callback dismisses it as its first step.
        CommonUtils.showProgressDialog(context);
        // The country code is the part after the '+'
        final String countryCode = countryNames[code_spinner.getSelectedItemPosition()].substring(countryNames[code_spinner.getSelectedItemPosition()].indexOf("+") + 1);
        // For an entry ending in "+852" the text after the '+' is "852", which parses to 852. A
        // name with no '+' gives indexOf -1, so the whole name is parsed. parseInt and parseLong
        // throw NumberFormatException on non-numeric text.
        phoneInfo = new MembershipUser(Integer.parseInt(countryCode), Long.parseLong(phone_edit.getText().toString()));
        ApiClient.getInstance(context).forgotPassword(phoneInfo, new ResultCallback() {
            @Override
            public void onResult(int flag, int result, String response) {
                CommonUtils.dismissProgressDialog();
                // Result 1 navigates even if the JSON fails to parse, since the catch only prints
                // the trace. Result 8 shows contact options, and any other result leaves the user
                // on this page.
                if (result == 1) {
                    try {
                        JSONObject resultObject = new JSONObject(response);
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        // The token is only read in the dev environment
                        if ("prod".equals("dev")) {
                            String token = dataObject.getString("token");
                            phoneInfo.setToken(token);
                        }
                    } catch (JSONException jsone) {
                        jsone.printStackTrace();
                    }
                    // The same phoneInfo object carries the code and number on to the verification
                    // step.
                    VerificationFragment forgotPasswordFragment = VerificationFragment.newForgotPasswordInstance(phoneInfo);
                    FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).requireFragmentManager())
                            .replaceFragment(R.id.loginRegister_container, forgotPasswordFragment, forgotPasswordFragment.getClass().getName(), 1, true);
                } else if (result == 8) {
                    MembershipDialog dialog = new MembershipDialog();
                    dialog.showContactOptions(context);
                }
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
        // A view starts only when the hint is true, so hiding the page does not log one.
        if (getUserVisibleHint())
            AnalyticsHelper.pageStart(context, "Forgot password");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with pageStart above; the page record is sent each time the fragment stops.
        AnalyticsHelper.trackPage(context, "Forgot password", false);
    }
}
