/*
 * Shows a waiting screen while a new membership is created, then a success screen, then opens the
 * profile page. onCreateView reads the step type and launch flags from the arguments, styles the
 * screen for that type, starts the dots animation and calls loadMembership. That request sends the
 * account params built by the hosting CongratulationActivity. On success it switches to the ready
 * state, fetches member details and, whatever that fetch returns, opens the profile after a delay.
 * The context is cast to CongratulationActivity throughout, so the fragment only works when hosted
 * by that activity.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.CongratulationActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

import me.grantland.widget.AutofitTextView;

import pl.tajchert.waitingdots.DotsTextView;

public class CongratulationFragment extends BaseFragment {

    /**
     * Both stepType and membershipType are read from the same "stepType" argument, so they hold
     * the same value; styling, analytics and the profile TYPE extra all read membershipType.
     */
    int stepType;
    int membershipType;
    @BindView(R.id.dots)
    DotsTextView dotsTextView;
    @BindView(R.id.loading_text)
    TextView title;
    @BindView(R.id.cong_title)
    TextView cong_title;
    @BindView(R.id.sasa_member)
    AutofitTextView sasa_member;
    @BindView(R.id.cong_root_rl)
    RelativeLayout cong_root_rl;
    @BindView(R.id.flower_pink)
    ImageView flower_pink;
    @BindView(R.id.sasa_img)
    ImageView sasa_img;
    @BindView(R.id.loading_rl)
    RelativeLayout loading_rl;
    boolean isNewMember;
    boolean fromMore;
    boolean fromLogout;
    View rootView;

    /**
     * Packs the step type and both launch flags into the arguments so they survive fragment
     * recreation; onCreateView reads them back under the same keys.
     */
    public static CongratulationFragment newInstance(int stepType, boolean fromMore, boolean fromLogout) {
        Bundle bundle = new Bundle();
        bundle.putInt("stepType", stepType);
        bundle.putBoolean("fromMore", fromMore);
        bundle.putBoolean("fromLogout", fromLogout);

        CongratulationFragment fragment = new CongratulationFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.congratulation_fragment, container, false);
        ButterKnife.bind(this, rootView);

        Bundle arg = getArguments();
        // Without arguments every field keeps its default of 0 or false. Styling then takes the
        // pink bold branch, and the profile opens with TYPE 1 in a cleared task.
        if (arg != null) {
            stepType = getArguments().getInt("stepType");
            membershipType = getArguments().getInt("stepType");
            // Types 1 and 3 count as new members; type 2 does not.
            isNewMember = stepType == 1 ||
                    stepType == 3;
            fromMore = getArguments().getBoolean("fromMore");
            fromLogout = getArguments().getBoolean("fromLogout");
        }

        // Styling and the loading state are in place before the request starts, so the callback's
        // showCustomerReady only has to swap text and visibility.
        applyStepStyle();
        showLoading();
        loadMembership();

        return rootView;
    }

    /**
     * Type 1 gets black text, a plain font, the normal-membership title, flowers instead of the
     * card and a white background. Type 3 gets pink bold text plus the boc_card image and BOC
     * member text. Any other type gets pink bold text and keeps the image set in the layout.
     */
    public void applyStepStyle() {
        title.setTextColor(membershipType == 1 ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.pink));
        dotsTextView.setTextColor(membershipType == 1 ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.pink));
        cong_title.setTypeface(membershipType == 1 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        cong_title.setTextColor(membershipType == 1 ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.pink));
        cong_title.setText(membershipType == 1 ? context.getString(R.string.congratulation_normal_membership) : context.getString(R.string.congratulation_congratulation));

        sasa_member.setText(getString(R.string.congratulation_membership));
        // This block repeats the pink values already chosen above for every type other than 1,
        // then swaps the card image and the member text.
        if (membershipType == 3) {
            sasa_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.boc_card));
            title.setTextColor(ContextCompat.getColor(context, R.color.pink));
            dotsTextView.setTextColor(ContextCompat.getColor(context, R.color.pink));
            cong_title.setTypeface(Typeface.DEFAULT_BOLD);
            cong_title.setTextColor(ContextCompat.getColor(context, R.color.pink));
            cong_title.setText(context.getString(R.string.congratulation_congratulation));

            sasa_member.setText(getString(R.string.congratulation_boc_membership));
        }

        if (membershipType == 1) {
            // show the flowers instead of the card image
            cong_root_rl.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            flower_pink.setVisibility(View.VISIBLE);
            sasa_img.setVisibility(View.INVISIBLE);
            // move text just above flowers
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Fresh LayoutParams replace any rules from the XML, so the title is anchored only
            // above flower_pink and centred horizontally.
            titleParams.addRule(RelativeLayout.ABOVE, R.id.flower_pink);
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cong_title.setLayoutParams(titleParams);
            // move loading above title
            RelativeLayout.LayoutParams titleParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The loading row sits 10 dp above the title, which is now itself anchored above the
            // flowers.
            titleParams2.setMargins(0, 0, 0, CommonUtils.dpToPx(10));
            titleParams2.addRule(RelativeLayout.ABOVE, R.id.cong_title);
            titleParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            loading_rl.setLayoutParams(titleParams2);
        }
    }

    /**
     * Result code 1 shows the ready state and starts the detail fetch. Codes 10 and 13 mark a
     * failure on the host activity before finishing it. Any other code finishes the activity
     * without that mark.
     */
    public void loadMembership() {
        ApiClient.getInstance(context).createMember(((CongratulationActivity) context).buildCreateAccountParams(), new ResultCallback() {

            @Override
            public void onResult(int requestId, int resultCode, String message) {
                //load details
                if (resultCode == 1) {
                    showCustomerReady();

                    ApiClient.getInstance(context).fetchMemberDetail(new ResultCallback() {

                        @Override
                        public void onResult(int requestId, int resultCode, String message) {
                            // The profile opens once the detail fetch answers, regardless of its
                            // result code.
                            openProfileDelayed();
                        }
                    });
                } else if (resultCode == 10 || resultCode == 13) {
                    ((CongratulationActivity) context).setFailResult();
                    ((Activity) context).finish();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Waits 3000 ms on a Handler bound to the current thread's looper. It then opens
     * MyProfileActivity with TYPE 0 for type 1 and 1 otherwise, plus afterLogin true, and finishes
     * the host. Whichever branch runs, NEW_TASK with CLEAR_TASK starts the profile in a fresh
     * task, so the registration screens leave the back stack.
     */
    public void openProfileDelayed() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(context, MyProfileActivity.class);
                intent.putExtra("TYPE", membershipType != 1 ? 1 : 0);
                intent.putExtra("afterLogin", true);

                if (!fromMore || (fromMore && fromLogout)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    ((CongratulationActivity) context).finish();
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    ((CongratulationActivity) context).finish();
                }
            }
        }, 3000);
    }

    /**
     * Hides the title and member line until the account exists; showCustomerReady reverses this.
     */
    public void showLoading() {
        dotsTextView.start();
        title.setText(context.getString(R.string.congratulation_please_wait));
        cong_title.setVisibility(View.INVISIBLE);
        sasa_member.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops and removes the dots, swaps the wait text for the customer text and shows the title.
     * The member line stays GONE for type 1, which shows flowers instead. It then starts a success
     * page named by type: 3, 2, or anything else.
     */
    public void showCustomerReady() {
        dotsTextView.stop();
        dotsTextView.setVisibility(View.GONE);
        title.setText(context.getString(R.string.congratulation_customer));
        cong_title.setVisibility(View.VISIBLE);
        if (membershipType != 1)
            sasa_member.setVisibility(View.VISIBLE);
        else
            sasa_member.setVisibility(View.GONE);

        // track the success page
        if (membershipType == 3) {
            AnalyticsHelper.pageStart(context, "Registration Success page (BOC)");
        } else if (membershipType == 2) {
            AnalyticsHelper.pageStart(context, "Registration Success page (VIP)");
        } else {
            AnalyticsHelper.pageStart(context, "Registration Success page (Member)");
        }
    }
}
