/*
 * Shows a member's accumulated spending against a fixed target of 800. The Member comes in through
 * the arguments Bundle. onCreateView loads the explanatory HTML page from DatabaseHelper, choosing
 * "AS_BOC" or "AS" by whether the member is BOC, then copies the spending into userSpend and calls
 * updateView. updateView shows one of two layouts: a full-circle view when spending has reached
 * the target, or otherwise a progress ring with the spent and remaining amounts. Analytics page
 * tracking starts when the fragment becomes visible and ends in onStop.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Content;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

public class AccountSpendingFragment extends BaseFragment {

    private static final String TAG = LogUtil.getTag(AccountSpendingFragment.class);
    private View rootView;
    private Member userInfo;
    private Content spendingData;
    /**
     * Both the completion test and the percentage compare against this value.
     */
    private double targetSpend = 800.00;
    /**
     * Filled from the member in onCreateView; it stays 0 when no member argument is given.
     */
    private double userSpend = 0.00;

    @BindView(R.id.imgView_circle_full)  ImageView imgView_circle_full;
    @BindView(R.id.imageView_Container) RelativeLayout relativeLayoutImg;
    @BindView(R.id.circularProgressBar)  ProgressBar circular_progress;
    @BindView(R.id.text_circle_full) TextView text_circle_full;
    @BindView(R.id.text_user_spend) TextView text_user_spend;
    @BindView(R.id.text_target_spend) TextView text_target_spend;
    @BindView(R.id.text_body_full_circle) HtmlTextView text_body_full;
    @BindView(R.id.text_body_progress_circle) HtmlTextView text_body_progress;

    public AccountSpendingFragment() {
    }

    /**
     * Stores the member under "userObj", the key onCreateView reads back.
     */
    public static AccountSpendingFragment newInstance(Member userInfo) {
        Bundle args = new Bundle();
        args.putParcelable("userObj", userInfo);
        AccountSpendingFragment fragment = new AccountSpendingFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.account_spend_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MyProfileActivity)context).setupToolbar(2);

        if(getArguments() != null) {
            userInfo = getArguments().getParcelable("userObj");
        }
        // Without a member, neither layout branch runs and the views keep their XML state.
        if(userInfo != null){
            if(userInfo.isBoc()) {
                spendingData = DatabaseHelper.getInstance(context).getSupportivePage("AS_BOC");
            }else {
                spendingData = DatabaseHelper.getInstance(context).getSupportivePage("AS");
            }

            userSpend = userInfo.getAccumulatedSpending();

            updateView();
        }
        return rootView;
    }

    private void updateView(){
        // Each branch hides the other branch's views, so only one layout is visible.
        if(isCircleComplete()){
            circular_progress.setVisibility(View.GONE);
            text_user_spend.setVisibility(View.GONE);
            text_target_spend.setVisibility(View.GONE);
            text_body_progress.setVisibility(View.GONE);
            // Uses String.valueOf, so 950.5 shows as "950.5" and 900 as "900.0", while the
            // progress branch rounds to whole numbers.
            text_circle_full.setText(getString(R.string.dollor_sign, String.valueOf(userInfo.getAccumulatedSpending())));
            text_body_full.setHtml(spendingData.getContent(), new HtmlHttpImageGetter(text_body_full));
            LogUtil.logInfo(TAG, "Completed Circle");
        }else{
            imgView_circle_full.setVisibility(View.GONE);
            text_circle_full.setVisibility(View.GONE);
            text_body_full.setVisibility(View.GONE);
            // "%.0f" rounds to the nearest whole number: 123.6 spent shows "124", and the
            // remainder 800 - 123.6 = 676.4 shows "676".
            text_user_spend.setText(getString(R.string.dollor_sign, String.format("%.0f", userInfo.getAccumulatedSpending())));
            text_target_spend.setText(getString(R.string.accumulated_spend_remainder, String.format("%.0f", (targetSpend - userSpend))));
            setProgressValue(getPercentComplete());
            // The renderer passed here is built on text_body_progress.
            text_body_progress.setHtml(spendingData.getContent(), new HtmlHttpImageGetter(text_body_progress));
            LogUtil.logInfo(TAG, "Incompleted Circle " + Integer.toString(getPercentComplete()));
        }

        // For "M2" members the remaining-amount text is made INVISIBLE, so it still holds its
        // space. In the full branch this replaces the earlier GONE.
        if(userInfo.getMemberType().equals("M2") ){
            text_target_spend.setVisibility(View.INVISIBLE);

        }
    }

    private boolean isCircleComplete(){
        // Reaching the target exactly counts as complete: 800.00 >= 800.00 is true.
        return userSpend >= targetSpend ? true : false;
    }

    private int getPercentComplete(){
        // Rounds down, e.g. 399 / 800 = 0.49875, × 100 = 49.875, giving 49. It is only called
        // below the target, so with non-negative spending the result is 0 to 99.
        int value = (int)Math.floor((userSpend / targetSpend) * 100);
        return value;
    }

    // Shows a minimal progress when there is some spending that rounds down to 0%
    private void setProgressValue(int value){
        // For 5 spent, 5 / 800 × 100 = 0.625 floors to 0, so the ring shows 1; with no spending at
        // all it stays at 0.
        if(value == 0 && userSpend > 0){
            circular_progress.setProgress(1);
        }else {
            circular_progress.setProgress(value);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()) {
            AnalyticsHelper.pageStart(context, "Accumulated spending");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tracking ends in onStop rather than when the hint turns false, pairing with the
        // pageStart call in setUserVisibleHint.
        AnalyticsHelper.trackPage(context, "Accumulated spending", false);
    }
}
