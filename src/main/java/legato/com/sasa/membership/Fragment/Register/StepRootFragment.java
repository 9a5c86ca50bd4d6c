package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sasa.membership.R;

import org.json.JSONException;
import org.json.JSONObject;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.database.DatabaseHelper;

/**
 * Host of one registration flow. It keeps the Registration its children fill in, the step type
 * (1 new user, 2 VIP, 3 BOC) and the create type the children set (4 to 9), and shows the step
 * header over step_container, where the children replace each other on its child manager.
 */
public class StepRootFragment extends BaseFragment {

    private static final String TAG = LogUtil.getTag(StepRootFragment.class);

    View rootView;
    LinearLayout stepLayout;
    TextView[] stepViews;

    private int stepType;
    private int currentStep;
    private Registration registration = new Registration();

    /**
     * Titles of the steps shown in the header, two or three of them.
     */
    private String[] stepTexts = new String[0];

    public static StepRootFragment newInstance(int stepType) {
        Bundle args = new Bundle();
        args.putInt("stepType", stepType);
        StepRootFragment fragment = new StepRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step_root, container, false);
        stepLayout = rootView.findViewById(R.id.step_layout);
        stepViews = new TextView[]{rootView.findViewById(R.id.step_one), rootView.findViewById(R.id.step_two), rootView.findViewById(R.id.step_three)};
        ((LoginRegisterActivity) context).applyToolbarMode(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            stepType = bundle.getInt("stepType");
        }

        // The first step is not put on the back stack, so Back on it leaves the whole flow.
        if (savedInstanceState == null) {
            BaseFragment fragment;
            switch (stepType) {
                case 2:
                    fragment = VIPRegistrationSelectionFragment.newInstance();
                    break;
                case 3:
                    fragment = BocCardFragment.newInstance();
                    break;
                default:
                    fragment = UserRegistrationFragment.newInstance();
                    break;
            }
            FragmentNavigator.getInstance(context, getChildManager2()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 3, false);
        }

        return rootView;
    }

    public int getStepType() {
        return stepType;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public Registration getRegistration() {
        return registration;
    }

    public void setRegistration(Registration registration) {
        this.registration = registration;
    }

    /**
     * Sets the Registration's public field of that name, e.g. ("vip_token", token). A primitive
     * field takes the boxed value, widened if needed (an int 0 sets a long field).
     */
    public void setRegistrationField(String name, Object value) {
        try {
            Registration.class.getField(name).set(registration, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefills the Registration from the member_detail of a verify answer (data.member_detail, as
     * in the login answer). Missing or empty values leave the fields as they are.
     */
    public void loadMemberDetail(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            JSONObject memberDetail = data == null ? null : data.optJSONObject("member_detail");
            if (memberDetail == null) {
                LogUtil.logInfo(TAG, "No member detail to load");
                return;
            }

            String name = memberDetail.optString("name");
            if (!CommonUtils.isStringEmpty(name)) registration.setName(name);
            String gender = memberDetail.optString("gender");
            if (!CommonUtils.isStringEmpty(gender)) registration.setGender(gender);
            String email = memberDetail.optString("email");
            if (!CommonUtils.isStringEmpty(email)) registration.setEmail(email);

            // The birthday is sent back the way it is sent, day-month, e.g. "05-11".
            int birthDay = memberDetail.optInt("birth_day");
            int birthMonth = memberDetail.optInt("birth_month");
            if (birthDay > 0 && birthMonth > 0) {
                registration.setBirthday(String.format("%02d-%02d", birthDay, birthMonth));
            }

            // Country and district come as names and are stored as local ids; an unknown
            // district (0) means none chosen.
            String country = memberDetail.optString("country");
            if (!CommonUtils.isStringEmpty(country)) {
                registration.setCountry(DatabaseHelper.getInstance(context).getRegionId(country));
            }
            String district = memberDetail.optString("district");
            if (!CommonUtils.isStringEmpty(district)) {
                int districtId = DatabaseHelper.getInstance(context).getDistrictId(district);
                registration.setDistrict(districtId == 0 ? -1 : districtId);
            }

            int areaCode = memberDetail.optInt("area_code");
            long mobileNo = memberDetail.optLong("mobile_no");
            if (areaCode > 0 && mobileNo > 0) {
                registration.setArea_code(areaCode);
                registration.setMobileNumber(mobileNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FragmentManager getChildManager2() {
        return getChildFragmentManager();
    }

    public FragmentManager getStepFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * Keeps login off while the registration form is open, so the login page under this flow
     * cannot turn it back on.
     */
    public void lockActivity() {
        ((LoginRegisterActivity) context).loginEnabled = false;
    }

    public void showSteps() {
        stepLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the header but keeps its space.
     */
    public void hideSteps() {
        stepLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Removes the header from the layout, for children that show their own header or none.
     */
    public void hideStepLayout() {
        stepLayout.setVisibility(View.GONE);
    }

    /**
     * Colours the header for the first step.
     */
    public void updateStepColors() {
        colorSteps(1);
    }

    /**
     * Colours the header for the second of three steps, the verification.
     */
    public void updateStepThree() {
        colorSteps(2);
    }

    /**
     * New user by social login: method, then personal information.
     */
    public void setTwoStepNewUser() {
        stepTexts = new String[]{getString(R.string.registration_step_method), getString(R.string.registration_step_info)};
        bindStepTexts();
    }

    /**
     * New user by mobile number: method, verification, personal information; it is on the
     * verification.
     */
    public void setThreeStepNewUser() {
        stepTexts = new String[]{getString(R.string.registration_step_method), getString(R.string.registration_step_verify), getString(R.string.registration_step_info)};
        bindStepTexts();
        colorSteps(2);
    }

    /**
     * VIP and BOC members: card, verification, personal information; it starts on the card.
     */
    public void setVipThreeStep() {
        stepTexts = new String[]{getString(R.string.registration_step_card), getString(R.string.registration_step_verify), getString(R.string.registration_step_info)};
        bindStepTexts();
        colorSteps(1);
    }

    public String[] getStepTexts() {
        return stepTexts;
    }

    /**
     * Laid out as BasicInfoFragment's header: with two titles the middle slot is kept but hidden
     * and the last slot shows step 2.
     */
    private void bindStepTexts() {
        if (stepTexts.length > 2) {
            stepViews[1].setVisibility(View.VISIBLE);
            stepViews[0].setText("1 " + stepTexts[0]);
            stepViews[1].setText("2 " + stepTexts[1]);
            stepViews[2].setText("3 " + stepTexts[2]);
        } else if (stepTexts.length == 2) {
            stepViews[1].setVisibility(View.INVISIBLE);
            stepViews[0].setText("1 " + stepTexts[0]);
            stepViews[2].setText("2 " + stepTexts[1]);
        }
    }

    /**
     * Steps before the current one are black, the current one pink and later ones grey.
     */
    private void colorSteps(int current) {
        int[] stepNumbers = stepTexts.length == 2 ? new int[]{1, 0, 2} : new int[]{1, 2, 3};
        for (int i = 0; i < stepViews.length; i++) {
            int color = stepNumbers[i] < current ? R.color.black : stepNumbers[i] == current ? R.color.pink : R.color.grey;
            stepViews[i].setTextColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * Back goes to the top child first; if it does not handle it, that child is popped. Returns
     * false on the first step, so the activity removes this flow.
     */
    @Override
    public boolean handleBackPress() {
        BaseFragment currentFragment = FragmentNavigator.getInstance(context, getChildManager2()).getTopFragment();
        if (currentFragment != null) {
            if (!currentFragment.handleBackPress()) {
                FragmentNavigator.getInstance(context, getChildManager2()).popBackStack();
            }
            return true;
        }
        return false;
    }
}
