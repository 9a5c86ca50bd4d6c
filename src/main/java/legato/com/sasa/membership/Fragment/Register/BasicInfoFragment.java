/*
 * Runs the form step of member registration inside a parent StepRootFragment, which owns the
 * Registration being filled in, the step type and the current step number. On creation the
 * fragment locks the activity, hands the parent's registration to a RegistrationView and picks the
 * password or no-password setup for the new or the other path. The view reports validity through
 * onBoolean, which together with the terms box enables the done button; done stores the form back
 * on the parent, validates it and opens CongratulationActivity. The enter and exit animations also
 * build the step indicator from the parent's step titles. Many methods cast getParentFragment() to
 * StepRootFragment, so the fragment must be hosted by one.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.CongratulationActivity;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Content;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.CustomView.RegistrationView;
import legato.com.sasa.membership.Util.callback.BooleanCallback;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

/**
 * Implements BooleanCallback so that RegistrationView, which gets this fragment as its validity
 * listener, can report form validity to onBoolean.
 */
public class BasicInfoFragment extends BaseFragment implements BooleanCallback {
    public static String VIP_KEY = "ISVIP";
    @BindView(R.id.root_register_view)
    RegistrationView mRegistrationView;
    @BindView(R.id.sub_radio)
    CheckBox sub_radio;
    @BindView(R.id.tc_radio)
    CheckBox tc_radio;
    @BindView(R.id.btn_done)
    Button btn_done;
    @BindView(R.id.basic_step)
    ConstraintLayout basic_step;
    View rootView;
    /**
     * A new holder is created each time an animation starts and is bound against basic_step.
     */
    BasicInfoStepView stepView;

    @BindView(R.id.email_edit)
    EditText email_edit;
    boolean pending = false;
    boolean ready = true;
    /**
     * Set by handleBackPress so that the end of a running animation does not show basic_step again
     * after the back press hid it.
     */
    boolean stepHidden = false;

    /**
     * Packs the given Registration as a Parcelable under "userInfo"; the setup code in this
     * fragment reads the registration from the parent instead.
     */
    public static BasicInfoFragment newInstance(Registration registrationVO) {

        Bundle args = new Bundle();
        args.putParcelable("userInfo", registrationVO);
        BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
        basicInfoFragment.setArguments(args);
        return basicInfoFragment;
    }

    /**
     * Gives the fragment an empty argument bundle, so getArguments() returns a non-null Bundle.
     */
    public static BasicInfoFragment newEmptyInstance() {

        Bundle args = new Bundle();
        BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
        basicInfoFragment.setArguments(args);
        return basicInfoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.step_two_basic_info_fragment, container, false);
        ButterKnife.bind(this, rootView);
        getArguments();
        ((StepRootFragment) this.getParentFragment()).lockActivity();
        // Runs after ButterKnife.bind because it uses the bound mRegistrationView.
        setupRegistrationView();
        return rootView;
    }

    private void setupRegistrationView() {

        // The calls are chained with the validity listener attached before refresh, so any
        // validity report made during refresh reaches onBoolean.
        mRegistrationView.setRegistration(((StepRootFragment) this.getParentFragment()).getRegistration()).setValidityListener(this).refresh();
        // Only step type 1 takes the new-registration setup; every other type, including 2 and 3
        // used in the analytics below, goes to the VIP setup.
        if (((StepRootFragment) this.getParentFragment()).getStepType() == 1) {
            setupNewRegistration();
        } else {
            setupVipRegistration();
        }
    }

    private void setupNewRegistration() {
        // For a new registration, step 4 (social) asks for no password; the mobile path does.
        if (((StepRootFragment) this.getParentFragment()).getCurrentStep() == 4) {
            mRegistrationView.setupNonBocNoPassword();
        } else {
            mRegistrationView.setupNonBocPassword();
        }
    }

    private void setupVipRegistration() {
        // For the VIP path, step 8 (social) asks for no password; any other step does.
        if (((StepRootFragment) this.getParentFragment()).getCurrentStep() == 8) {
            mRegistrationView.setupBocNoPassword();
        } else {
            mRegistrationView.setupBocPassword();
        }
    }

    /**
     * Uses nextAnim directly. If no animation resource is passed, the default is used.
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation a = AnimationUtils.loadAnimation(getActivity(), nextAnim);

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // With three or more titles, all three steps show and the last count reads "3".
                // With exactly two, for example {"Info", "Done"}, step two becomes INVISIBLE and
                // keeps its space; "Info" goes to step one, "Done" goes to the step-three slot,
                // and its count reads "2". With fewer than two titles only the colours and the
                // padding change, and index 2 is read only when the length exceeds 2.
                String[] stepTitles = ((StepRootFragment) getParentFragment()).getStepTexts();
                stepView = new BasicInfoStepView();
                ButterKnife.bind(stepView, basic_step);
                stepView.mStepTwoCount.setTextColor(ContextCompat.getColor(context, R.color.black));
                stepView.mStepThreeCount.setTextColor(ContextCompat.getColor(context, R.color.black));
                if (stepTitles.length > 2) {
                    stepView.mStepTwo.setVisibility(View.VISIBLE);
                    stepView.mStepTwoCount.setVisibility(View.VISIBLE);
                    stepView.mStepTwoText.setVisibility(View.VISIBLE);
                    stepView.mStepOneText.setText(stepTitles[0]);
                    stepView.mStepTwoText.setText(stepTitles[1]);
                    stepView.mStepThreeText.setText(stepTitles[2]);
                    stepView.mStepThreeCount.setText("3");
                } else if (stepTitles.length == 2) {
                    stepView.mStepTwo.setVisibility(View.INVISIBLE);
                    stepView.mStepTwoCount.setVisibility(View.INVISIBLE);
                    stepView.mStepTwoText.setVisibility(View.INVISIBLE);
                    stepView.mStepOneText.setText(stepTitles[0]);
                    stepView.mStepThreeText.setText(stepTitles[1]);
                    stepView.mStepThreeCount.setText("2");
                }
                basic_step.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Unless a back press set stepHidden, the parent hides its step layout and
                // basic_step is shown instead; after a back press basic_step stays gone.
                if (!stepHidden) {
                    ((StepRootFragment) getParentFragment()).hideStepLayout();
                    basic_step.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return a;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * The order of checks is: name first (its error dialog returns focus to the name field), then
     * password, then email only if one was entered. If any check fails, nothing moves on. The name
     * and email checks show their message here.
     */
    @OnClick(R.id.btn_done)
    public void done() {
        ((StepRootFragment) this.getParentFragment()).setRegistration(mRegistrationView.getRegistrationData());
        // The registration checked here is the one just stored on the parent, so these checks see
        // the form's current contents.
        if (!((StepRootFragment) this.getParentFragment()).getRegistration().checkName(!mRegistrationView.isNameEditable())) {
            MembershipDialog dialog = new MembershipDialog();
            dialog.setMessage(getString(R.string.registration_input_name_error));
            dialog.setDismissListener(new MembershipDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    mRegistrationView.focusName();
                }
            });
            dialog.showDialogType(context, 10);
        }
        else if (mRegistrationView.isPasswordValid()) {
            if (!CommonUtils.isStringEmpty(((StepRootFragment) this.getParentFragment()).getRegistration().getEmail())) {
                if (CommonUtils.isEmailValid(context, ((StepRootFragment) this.getParentFragment()).getRegistration().getEmail())) {
                    openCongratulation();
                } else {
                    CommonUtils.showToast(context, getString(R.string.register_valid_email));
                }
            } else {
                openCongratulation();
            }
        }
    }

    public void openCongratulation() {
        // The parent's step type and step number are sent as "stepType" and "createType", the
        // host's fromMore and fromLogout flags are copied across, and the Registration itself goes
        // under "UserId", so the host must be a LoginRegisterActivity. startActivityForResult
        // returns at once, so sendLoginResult runs right after the launch, not when a result for
        // request code 222 arrives.
        Intent intent = new Intent(context, CongratulationActivity.class);
        intent.putExtra("stepType", ((StepRootFragment) this.getParentFragment()).getStepType());
        intent.putExtra("createType", ((StepRootFragment) this.getParentFragment()).getCurrentStep());
        intent.putExtra("fromMore", ((LoginRegisterActivity) context).fromMore);
        intent.putExtra("fromLogout", ((LoginRegisterActivity) context).fromLogout);
        intent.putExtra("UserId", (((StepRootFragment) this.getParentFragment()).getRegistration()));
        ((LoginRegisterActivity) context).startActivityForResult(intent, 222);
        ((LoginRegisterActivity) context).sendLoginResult();
    }

    @OnClick(R.id.tc_radio)
    public void showTC() {
        MembershipDialog dialog = new MembershipDialog();
        // The first listener unchecks the box and stores "tc" false, and the second checks it and
        // stores true. Both close the dialog and recompute the done button, so the box, the stored
        // field and the button all follow the choice.
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tc_radio.setChecked(false);
                ((StepRootFragment) getParentFragment()).setRegistrationField("tc", false);
                dialog.closeDialog();
                updateDoneButton(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tc_radio.setChecked(true);
                ((StepRootFragment) getParentFragment()).setRegistrationField("tc", true);
                dialog.closeDialog();
                updateDoneButton(true);
            }
        });

        // The dialog opens only when a "REG_TERMS" page exists in the database. Otherwise the
        // click only toggles the CheckBox natively, and neither the "tc" field nor the done button
        // is updated.
        Content content = DatabaseHelper.getInstance(context).getSupportivePage("REG_TERMS");
        if (content != null)
            dialog.showMessageDialog(context, 5, content.getText());
    }

    @OnCheckedChanged(R.id.sub_radio)
    public void setSub(CompoundButton button, boolean check) {

        ((StepRootFragment) this.getParentFragment()).setRegistrationField("subscribe", !check);
    }

    @Override
    public boolean handleBackPress() {
        // stepHidden is set before the layout is hidden, so an animation that ends afterwards
        // leaves basic_step gone.
        stepHidden = true;
        basic_step.setVisibility(View.GONE);

        return super.handleBackPress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Step types 1, 2 and 3 each log their own page name and any other value logs nothing;
        // onStop below uses the same mapping.
        if (this.getUserVisibleHint()) {
            if (((StepRootFragment) this.getParentFragment()).getStepType() == 1) {
                AnalyticsHelper.pageStart(context, "Reg - New - Form");
            } else if (((StepRootFragment) this.getParentFragment()).getStepType() == 2) {
                AnalyticsHelper.pageStart(context, "Reg - VIP - Form");
            }  else if (((StepRootFragment) this.getParentFragment()).getStepType() == 3) {
                AnalyticsHelper.pageStart(context, "Reg - BOC - Form");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (((StepRootFragment) this.getParentFragment()).getStepType() == 1) {
            AnalyticsHelper.trackPage(context, "Reg - New - Form", false);
        } else if (((StepRootFragment) this.getParentFragment()).getStepType() == 2) {
            AnalyticsHelper.trackPage(context, "Reg - VIP - Form", false);
        } else if (((StepRootFragment) this.getParentFragment()).getStepType() == 3) {
            AnalyticsHelper.trackPage(context, "Reg - BOC - Form", false);
        }
    }

    @Override
    public void onBoolean(boolean validated) {
        updateDoneButton(validated);
    }

    private void updateDoneButton(boolean valid) {
        // The button is enabled at full opacity only when the form reports itself valid and the
        // terms box is checked; otherwise it is disabled and drawn at half opacity. Both states
        // are read afresh on every call, whichever caller triggered it.
        if (!mRegistrationView.isFormValid() || !tc_radio.isChecked()) {
            btn_done.setEnabled(false);
            btn_done.setAlpha(0.5f);
        } else {
            btn_done.setEnabled(true);
            btn_done.setAlpha(1.0f);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holder for the step indicator's views, filled by ButterKnife.bind against basic_step in
     * onCreateAnimation; each of the three steps has an icon, a count and a caption, plus two line
     * views.
     */
    class BasicInfoStepView {
        @BindView(R.id.step_one_line)
        View mStepOneLine;
        @BindView(R.id.step_two_line)
        View mStepTwoLine;
        @BindView(R.id.step_one)
        ImageView mStepOne;
        @BindView(R.id.step_one_count)
        TextView mStepOneCount;
        @BindView(R.id.step_one_text)
        TextView mStepOneText;
        @BindView(R.id.step_two)
        ImageView mStepTwo;
        @BindView(R.id.step_two_count)
        TextView mStepTwoCount;
        @BindView(R.id.step_two_text)
        TextView mStepTwoText;
        @BindView(R.id.step_three)
        ImageView mStepThree;
        @BindView(R.id.step_three_count)
        TextView mStepThreeCount;
        @BindView(R.id.step_three_text)
        TextView mStepThreeText;
    }
}
