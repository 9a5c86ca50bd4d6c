/*
 * Hosts the registration steps in its child fragment manager. It reads the "HVVIP" flow number and
 * "INFO" registration from its arguments. The flow number picks a two-step or three-step progress
 * image and the first child placed in step_container. setStepImage then shows the image for the
 * current step in the user's language, and back presses go to the top child first. The child
 * manager is also kept in a static field that other code can reach.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LanguageUtil;

public class StepFragment extends BaseFragment {

    View rootView;

    /**
     * True only when HVVIP is 1 or 2.
     */
    public boolean hvVip;
    Registration registration;
    public int step;
    /**
     * Holds the child manager of the most recently created instance, shared through the class
     * rather than one instance.
     */
    public static FragmentManager childFragmentManager;

    @BindView(R.id.background_img)
    ImageView background_img;

    @BindView(R.id.step_img_one_two)
    ImageView step_img_one_two;
    @BindView(R.id.step_img_one_two_three)
    ImageView step_img_one_two_three;

    /**
     * Points to one of the two bound images, chosen in updateStepImage. setStepImage compares it
     * by identity to choose a drawable set.
     */
    ImageView stepImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.step_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((LoginRegisterActivity) context).setBackButtonVisible(true);
        // Must be set before the switch below, which adds the first child through it.
        childFragmentManager = getChildFragmentManager();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Example: HVVIP 3 gives hvVip false and step 3, which shows the two-step image and
            // InvalidPhoneNumber. If the key is missing, getInt returns 0, so step is 0, the
            // three-step image is shown and no child is added.
            hvVip = (bundle.getInt("HVVIP", 0) == 1 || bundle.getInt("HVVIP", 0) == 2);
            step = bundle.getInt("HVVIP");
            registration = bundle.getParcelable("INFO");
        }

        updateStepImage();

        // Steps 1 and 4 start with StepOneSendSMSFragment and step 3 with InvalidPhoneNumber. Step
        // 2 and any other value leave step_container empty.
        switch (step) {
            case 1:
            case 4:
                StepOneSendSMSFragment stepOneSendSMSFragment = StepOneSendSMSFragment.newInstance(registration);
                FragmentNavigator.getInstance(context, childFragmentManager).replaceFragment(R.id.step_container, stepOneSendSMSFragment, stepOneSendSMSFragment.getClass().getName(), 1, false);
                break;
            case 2:
                break;
            case 3:
                InvalidPhoneNumber invalidPhoneNumber = InvalidPhoneNumber.newInstance(registration);
                FragmentNavigator.getInstance(context, childFragmentManager).replaceFragment(R.id.step_container, invalidPhoneNumber, invalidPhoneNumber.getClass().getName(), 1, false);
                break;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The static field is cleared only if it still holds this instance's manager, so a newer
        // instance's manager is kept.
        if (childFragmentManager == getChildFragmentManager()) {
            childFragmentManager = null;
        }
        super.onDestroyView();
    }

    public void updateStepImage() {
        // Flows 1, 2, 3 and 4 use the two-step image; any other value uses the three-step image.
        if (hvVip || step == 3 || step == 4) {
            stepImage = step_img_one_two;
        } else {
            stepImage = step_img_one_two_three;
        }

        showStepImage();
    }

    public void showStepImage() {
        // Only sets visibility; the image not chosen keeps the visibility its layout gives it.
        stepImage.setVisibility(View.VISIBLE);
    }

    public void setStepImage(int i) {
        showStepImage();

        int language_index;

        // Language index 0 is English, 1 is "zh-hant", and any other language is 2.
        if (LanguageUtil.isEnglish(context)) {
            language_index = 0;
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            language_index = 1;
        } else {
            language_index = 2;
        }

        if (stepImage == step_img_one_two) {
            // For the two-step image, step 3 selects the pg_ow_tw set; 1, 2 and any other value
            // use pg_ow_tg. Example: i = 3 in "zh-hant" gives pg_ow_tw_new.
            switch (i) {
                case 1:
                case 2:
                    stepImage.setImageDrawable(language_index == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_eng) : language_index == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_chs));
                    break;
                case 3:
                    stepImage.setImageDrawable(language_index == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_eng) : language_index == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_chs));
                    break;
                default:
                    stepImage.setImageDrawable(language_index == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_eng) : language_index == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_chs));
                    break;
            }
        } else if (stepImage == step_img_one_two_three) {
            // For the three-step image, steps 1, 2 and 3 each have their own set, and other values
            // fall back to the step-1 set.
            switch (i) {
                case 1:
                    stepImage.setImageDrawable(language_index == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_eng) : language_index == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_chs));
                    break;
                case 2:
                    stepImage.setImageDrawable(language_index == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tg_eng) : language_index == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tg_chs));
                    break;
                case 3:
                    stepImage.setImageDrawable(language_index == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tw_eng) : language_index == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tw_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tw_chs));
                    break;
                default:
                    stepImage.setImageDrawable(language_index == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_eng) : language_index == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_chs));
                    break;
            }
        }
    }

    public void showActivityBar() {
        ((LoginRegisterActivity) context).setBackButtonVisible(true);
    }

    public void setStep(int i) {
        // Only changes the field; the image is not redrawn until setStepImage is called.
        step = i;
    }

    @Override
    public boolean handleBackPress() {
        // Back is handled as true when a top child other than BasicInfoFragment exists. If that
        // child does not handle it, the child stack is popped. With no child or BasicInfoFragment
        // on top, the method returns false whatever step is.
        BaseFragment currentFragment = FragmentNavigator.getInstance(context, childManager).getTopFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof BasicInfoFragment) {

            } else {
                boolean b = currentFragment.handleBackPress();
                if (!b) {
                    FragmentNavigator.getInstance(context, childManager).popBackStack();
                }
                return true;
            }

            if (step == 4) {
                return false;
            }
        }
        return false;
    }
}
