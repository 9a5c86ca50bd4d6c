/*
 * Shows the member's profile summary and sends taps on its rows to the sub-screens of the profile
 * area. onCreateView binds the views, hides the container, reads the options given to newInstance
 * and calls loadProfile. loadProfile either waits for a server refresh of the member detail or,
 * right after login, reads the stored member at once. With a member in hand, showProfile picks a
 * normal or VIP layout from the member type code and fills the stamps, spending, card icon and
 * linked social account row. Each click handler puts a child screen into myprofile_container, and
 * directToPersonalProfile skips the summary and opens personal info instead.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Activity.SupportActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Content;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.DatabaseHelper;

public class MyProfileFragment extends BaseFragment {
    private static final String TAG = "MyProfileFragment";
    @BindView(R.id.myprofile_container)
    LinearLayout myprofile_container;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_stamp_start)
    TextView text_stamp_start;
    @BindView(R.id.text_stamp_own)
    TextView text_stamp_own;
    @BindView(R.id.text_stamp_end)
    TextView text_stamp_end;
    @BindView(R.id.text_stamp_needed)
    TextView text_stamp_needed;
    @BindView(R.id.text_stamp)
    TextView text_stamp;
    @BindView(R.id.btn_accmulated_spend)
    TextView btn_accmulated_spend;
    @BindView(R.id.btn_accmulated_spend_num)
    TextView btn_accmulated_spend_num;
    @BindView(R.id.btn_personal)
    TextView btn_personal;
    @BindView(R.id.btn_transaction)
    TextView btn_transaction;
    @BindView(R.id.btn_bonuspoint)
    TextView btn_bonuspoint;
    @BindView(R.id.btn_tc)
    TextView btn_tc;
    @BindView(R.id.head_icon)
    ImageView head_icon;
    @BindView(R.id.profile_stamp_container)
    LinearLayout stamp_container;
    @BindView(R.id.text_update)
    TextView text_update;
    @BindView(R.id.btn_social_media)
    TextView mBtnSocialMedia;
    @BindView(R.id.rl_social_media)
    RelativeLayout mRlSocialMedia;
    @BindView(R.id.tv_already_logged_in)
    TextView mTvAlreadyLoggedIn;
    @BindView(R.id.img_link_social_media_icon)
    ImageView mImgLinkSocialIcon;
    /**
     * Read from the arguments, then overwritten by showProfile with 1 for codes M1 or M2 and 0
     * otherwise; showStampsNeeded and the info icon's click handler read it. Being static, it is
     * shared by every instance of this fragment.
     */
    private static int memberType;
    /**
     * Member read from DatabaseHelper in loadProfile; it is null until then, and it is passed on
     * to the spending and social media screens.
     */
    private Member profile;
    private View rootView;
    /**
     * True when the screen opens straight after login; the server fetch is then skipped, and the
     * value is forwarded to the personal info screen.
     */
    private boolean afterLogin;
    private boolean directToPersonalProfile;

    /**
     * Stores the three options in the argument Bundle under the same keys that onCreateView reads
     * back, so they are still there if the fragment is recreated.
     */
    public static MyProfileFragment newInstance(int membershipType, boolean afterLogin, boolean directToPersonalProfile) {
        MyProfileFragment myProfileFragment = new MyProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("memberType", membershipType);
        bundle.putBoolean("afterLogin", afterLogin);
        bundle.putBoolean("directToPersonalProfile", directToPersonalProfile);
        myProfileFragment.setArguments(bundle);
        return myProfileFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.myprofile_fragment, container, false);

        ButterKnife.bind(this, rootView);
        // The container stays invisible until showProfile has filled it, so the empty layout is
        // not shown while the member is loading.
        myprofile_container.setVisibility(View.INVISIBLE);

        Bundle bundle = getArguments();
        if(bundle != null){
            memberType = bundle.getInt("memberType",0);
            afterLogin = bundle.getBoolean("afterLogin", false);
            directToPersonalProfile = bundle.getBoolean("directToPersonalProfile", false);
            // afterLogin is cleared in the stored arguments after its first use, so a later
            // creation of this view reads false and fetches from the server again.
            if(afterLogin) {
                bundle.putBoolean("afterLogin", false);
                setArguments(bundle);
            }
        }

        loadProfile();

        return rootView;
    }

    /**
     * Both branches end in one of three outcomes: the summary is shown, personal info is opened,
     * or nothing happens when no member is stored and no redirect was asked for.
     */
    private void loadProfile() {
        if(!afterLogin) {
            CommonUtils.showProgressDialog(context);
            // The callback does not check status or resultCode; in every case it reads the member
            // back from the local database.
            ApiClient.getInstance(context).fetchMemberDetail(new ResultCallback() {
                @Override
                public void onResult(int status, int resultCode, String message) {
                    CommonUtils.dismissProgressDialog();
                    profile = DatabaseHelper.getInstance(context).getUserDetail();
                    // isAdded() is checked because the reply may arrive after the fragment has
                    // left its activity.
                    if (profile != null && !directToPersonalProfile && isAdded()) {
                        showProfile();
                    } else if (directToPersonalProfile) {
                        // The flag and the arguments are cleared so the redirect happens only
                        // once, and a later view creation does not open personal info again.
                        directToPersonalProfile = false;
                        setArguments(null);
                        personal();
                    }
                }
            });
        }
        else {
            // Right after login there is no server call; the stored member detail is read at once.
            profile = DatabaseHelper.getInstance(context).getUserDetail();
            if (profile != null && !directToPersonalProfile) {
                showProfile();
            } else if (directToPersonalProfile) {
                directToPersonalProfile = false;
                setArguments(null);
                personal();
            }
        }
    }

    /**
     * Needs a non-null profile. It derives memberType from the type code, then fills the layout
     * for a normal member (0) or a VIP member (1), and ends by updating the social media row.
     */
    private void showProfile(){
        myprofile_container.setVisibility(View.VISIBLE);
        text_name.setText(profile.getName());

        // Codes M1 and M2 select the VIP layout; any other code selects the normal one.
        if(profile.getMemberType().equals("M1") || profile.getMemberType().equals("M2")) {
            memberType = 1;
        }
        else {
            memberType = 0;
        }

        if(memberType == 0) {
            text_stamp_own.setText(Integer.toString(profile.getReceivePromotion()));
            btn_accmulated_spend.setVisibility(View.GONE);
            btn_accmulated_spend_num.setVisibility(View.GONE);
            btn_bonuspoint.setVisibility(View.GONE);
            if (isAdded()) {
                // Counts the stamps still needed to reach 12, floored at zero: 7 received gives 5,
                // and 15 received gives 0 rather than -3.
                int stampNeeded = 12 - profile.getReceivePromotion() >= 0 ? 12 - profile.getReceivePromotion() : 0;
                showStampsNeeded(stampNeeded);
            }
            // The spending and bonus rows are hidden for normal members, so the personal row gets
            // its own top-and-bottom border drawable.
            btn_personal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.myaccount_info_row_top_bottom_border));
            if (Build.VERSION.SDK_INT >= 16) {
                // Padding is set again after the background change, because a background drawable
                // can replace a view's padding.
                btn_personal.setPadding(CommonUtils.dpToPx(22), CommonUtils.dpToPx(18), CommonUtils.dpToPx(16), CommonUtils.dpToPx(19));
            }
            head_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pink_head));
            text_update.setText(context.getString(R.string.normal_user));
        }
        else {
            // For VIP members the start and end labels go away, and the count becomes a large
            // black number with thousands separators.
            text_stamp_start.setVisibility(View.GONE);
            text_stamp_end.setVisibility(View.GONE);
            text_stamp_own.setTextSize(50);
            text_stamp_own.setTextColor(context.getResources().getColor(R.color.black));
            text_stamp_own.setText(CommonUtils.formatThousands(profile.getReceivePromotion()));
            // %.0f rounds the spending to whole units, so 1234.56 becomes 1235 before it goes into
            // the currency string.
            String str4 = String.format("%.0f",profile.getAccumulatedSpending());
            btn_accmulated_spend_num.setText(context.getString(R.string.hkd_sign, str4));
            String str5 = context.getString(R.string.myaccount_vip_expire_date);
            // The expiry label and the deadline from DateHelper go on separate lines, which fits
            // the two-line limit set next.
            String end_date = str5 + "\n" + DateHelper.getMarchDeadline();
            text_stamp.setMaxLines(2);
            text_stamp.setText(end_date);
            // Only M1 and M2 reach this branch, so one of the two card images is always set.
            if(profile.getMemberType().equals("M1")){
                head_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vip_card_no_shadow));
            }
            else if(profile.getMemberType().equals("M2")){
                head_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.boc_card_no_shadow));
            }
            text_update.setText(context.getString(R.string.vip_user));
            if (isAdded()) {
                // The count is not shown for VIP members; showStampsNeeded uses the bonus points
                // text instead.
                showStampsNeeded(0);
            }
        }

        updateSocialMediaViews();
    }

    /**
     * Shows either the link button (social type 0, nothing linked) or the linked-account row,
     * never both. In the row, the text names the account and the icon follows the type: types 1, 2
     * and 3 set their own icon, and any other nonzero type leaves the icon as it is.
     */
    private void updateSocialMediaViews() {
        if(profile != null) {
            mBtnSocialMedia.setVisibility(profile.getSocialType() == 0 ? View.VISIBLE : View.GONE);
            mRlSocialMedia.setVisibility(profile.getSocialType() != 0 ? View.VISIBLE : View.GONE);

            if(profile.getSocialType() != 0) {
                mTvAlreadyLoggedIn.setText(getString(R.string.myaccount_logged_in, profile.getSocialName()));

                switch (profile.getSocialType()) {
                    case 1: // facebook
                        mImgLinkSocialIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_facebook_without_shadow));
                        break;
                    case 2: // wechat
                        mImgLinkSocialIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wechat_without_shadow));
                        break;
                    case 3: // google
                        mImgLinkSocialIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_google_without_shadow));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @OnClick(R.id.btn_social_media)
    public void onSocialMediaClick() {
        LinkSocialMediaFragment fragment = LinkSocialMediaFragment.newInstance(profile);
        // The cast needs context to be a MyProfileActivity, whose fragment manager
        // FragmentNavigator uses; the child screen is tagged with its class name.
        FragmentNavigator.getInstance(context, ((MyProfileActivity) context).getSupportFragmentManager()).replaceFragment(R.id.myprofile_container, fragment, fragment.getClass().getName(), 3, true);
    }

    /**
     * Both the spending label and its amount open the same spending screen for the current member.
     */
    @OnClick({R.id.btn_accmulated_spend, R.id.btn_accmulated_spend_num})
    public void onClickAccumatedSpend() {
        AccountSpendingFragment accountSpendingFragment = AccountSpendingFragment.newInstance(profile);
        FragmentNavigator.getInstance(context, ((MyProfileActivity) context).getSupportFragmentManager()).replaceFragment(R.id.myprofile_container, accountSpendingFragment, accountSpendingFragment.getClass().getName(), 3, true);
    }

    @OnClick(R.id.btn_bonuspoint)
    public void bonus(){
        BonusPointsFragment bonusPointsFragment = new BonusPointsFragment();
        FragmentNavigator.getInstance(context, ((MyProfileActivity) context).getSupportFragmentManager()).replaceFragment(R.id.myprofile_container, bonusPointsFragment, bonusPointsFragment.getClass().getName(), 3, true);
    }

    /**
     * Also called from loadProfile when a redirect was asked for; afterLogin is passed on in the
     * new screen's arguments.
     */
    @OnClick(R.id.btn_personal)
    public void personal() {
        Bundle bundle = new Bundle();
        PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
        bundle.putBoolean("afterLogin", afterLogin);
        personalInfoFragment.setArguments(bundle);
        FragmentNavigator.getInstance(context, ((MyProfileActivity) context).getSupportFragmentManager()).replaceFragment(R.id.myprofile_container, personalInfoFragment, personalInfoFragment.getClass().getName(), 3, true);
    }

    @OnClick(R.id.btn_transaction)
    public void transaction(){
        TransactionFragment transactionFragment = new TransactionFragment();
        FragmentNavigator.getInstance(context, ((MyProfileActivity) context).getSupportFragmentManager()).replaceFragment(R.id.myprofile_container, transactionFragment, transactionFragment.getClass().getName(), 3, true);
    }

    @OnClick(R.id.btn_tc)
    public void tc() {
        // The terms open in SupportActivity, not as a child fragment, with type 4 and a toolbar
        // title passed as extras.
        Intent i = new Intent(context, SupportActivity.class);
        i.putExtra("toolbarTitle", context.getString(R.string.myaccount_terms_and_conditions));
        i.putExtra("type", 4);
        startActivity(i);
    }

    /**
     * Sets up the activity toolbar in mode 1 before the base class handles the back press, and
     * returns the base class's result.
     */
    @Override
    public boolean handleBackPress() {
        ((MyProfileActivity) context).setupToolbar(1);

        return super.handleBackPress();
    }

    /**
     * Builds the message under the stamps: text for the member kind, then a space and a
     * five-character placeholder that the spans cover. For example, a normal member with
     * stampNeeded 5 gets the remaining-stamps string for 5 plus " empty", and the last five
     * characters carry both the click span and the icon.
     */
    private void showStampsNeeded(int stampNeeded) {
        String message = (memberType == 0 ? getString(R.string.myaccount_remain_stamp, stampNeeded) : context.getString(R.string.myaccount_bonus_points)) + " empty";
        final SpannableString messageSpannableString = new SpannableString(message);
        Drawable d = ContextCompat.getDrawable(context, R.drawable.exclamatiomsymbol);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

        int startIndex = messageSpannableString.length();
        int endIndex = startIndex + "empty".length();
        startIndex = messageSpannableString.length();

        // A tap on the icon shows the supportive page stored under BP for VIP members, or under
        // STAMPS otherwise; nothing appears if that page is not in the database.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MembershipDialog membershipDialog = new MembershipDialog();
                if (memberType == 1) {
                    Content content = DatabaseHelper.getInstance(context).getSupportivePage("BP");
                    if(content != null) {
                        membershipDialog.showMessageDialog(context, R.string.myaccount_bonus_points, content.getContent());
                    }
                } else {
                    Content content = DatabaseHelper.getInstance(context).getSupportivePage("STAMPS");
                    if(content != null) {
                        membershipDialog.showMessageDialog(context, R.string.myaccount_stamps, content.getContent());
                    }
                }
            }
        };

        // The trailing "empty" placeholder is replaced by the clickable icon
        messageSpannableString.setSpan(clickableSpan, messageSpannableString.length() - "empty".length(), messageSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The icon is drawn over the same five characters as the click span, so the icon and the
        // tap target cover the same place.
        messageSpannableString.setSpan(span, messageSpannableString.length() - "empty".length(), messageSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the TextView.
        text_stamp_needed.setMovementMethod(LinkMovementMethod.getInstance());
        text_stamp_needed.setText(messageSpannableString);
    }
}
