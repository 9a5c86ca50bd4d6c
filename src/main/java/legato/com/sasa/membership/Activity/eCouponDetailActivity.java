/*
 * Shows one member e-coupon: it loads the coupon through ApiClient, reads the stored copy and its
 * images from DatabaseHelper, fills the views and lets the member redeem it. onCreate reads the
 * intent extras, loadCoupon fetches, onCouponLoaded picks the local record and may divert to a
 * profile prompt, and bindCouponData lays out the pager, use controls and text. Redemption starts
 * from either the unlimited-use button or the slide control. Both go through requestCouponUse,
 * which reports a coupon code or an empty string, and a non-empty code opens a MembershipDialog
 * that raises screen brightness until it is dismissed. The fields coupon, couponId and
 * couponAssignId are shared by all of these steps and are filled asynchronously after onCreate
 * returns.
 */
package legato.com.sasa.membership.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rd.PageIndicatorView;

import java.util.List;

import legato.com.sasa.membership.Adapter.ImageSlidePagerAdapter;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.CouponQuery;
import legato.com.sasa.membership.database.DatabaseHelper;
import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Model.MoreItem;
import legato.com.sasa.membership.Util.BrightnessUtil;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.CustomSeekbar;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.Util.ToolbarConfigurator;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements OnUnlockListener so the slide control calls onUnlock, and DismissListener so closing
 * the result dialog calls onDismissed.
 */
public class eCouponDetailActivity extends BaseActivity implements CustomSeekbar.OnUnlockListener, MembershipDialog.DismissListener {

    private static final String LOG_TAG = LogUtil.getTag(eCouponDetailActivity.class);
    @BindView(R.id.viewPager)
    ViewPager mPager;
    @BindView(R.id.scroll_View)
    ScrollView scrollView;
    @BindView(R.id.seekbar_container)
    LinearLayout sneekbarContainer;
    @BindView(R.id.seekbar_slide)
    CustomSeekbar seekbar;
    @BindView(R.id.btn_tc)
    Button btnTC;
    @BindView(R.id.text_tc)
    HtmlTextView textTC;
    @BindView(R.id.btn_unlimited_coupon)
    Button btnUnlimitedCoupon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicator;
    @BindView(R.id.text_coupon_date)
    TextView textCouponExpireDate;
    @BindView(R.id.text_coupon_title)
    TextView text_coupon_title;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.coming_soon_rl)
    RelativeLayout coming_soon_rl;
    @BindView(R.id.text_time_reminder)
    TextView timeReminder;
    @BindView(R.id.text_time_reminder_content)
    TextView text_time_reminder_content;
    @BindView(R.id.text_coupon_description)
    HtmlTextView text_coupon_description;
    private PagerAdapter pagerAdapter;
    private List<MoreItem> couponImages;
    private MembershipDialog resultPopup;
    private boolean slideEnabled = true;          // Flag to prevent double use on slide
    private boolean termsExpanded = false;        // Flag for expansion state of "Terms and Conditions" bar
    private boolean brightnessBoostPending = true; // Brightness is boosted only on the first use during this session
    // Coupon used for the screen
    int couponId = 0;
    /**
     * Assignment id sent with every server call and used to look up the stored status; couponId
     * above it is the local record id, which the inbox route replaces with the id the server
     * returns.
     */
    int couponAssignId = 0;
    Coupon coupon;
    Member account;
    boolean fromInbox = false;
    /**
     * Code from the latest redemption; requestCouponUse resets it to an empty string whenever no
     * code came back or the reply could not be read.
     */
    String couponCode;
    /**
     * Dates from the intent extras; when non-empty they override the coupon's own dates, and they
     * stay null if the intent had no extras at all.
     */
    String expiryDate;
    String startDate;
    /**
     * Elapsed-realtime milliseconds of the last accepted button press, read and written only by
     * isClickTooSoon.
     */
    long lastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecoupon_detail_activity);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ToolbarConfigurator.getInstance(this, getSupportActionBar(), toolbar)
                .applyBlackStyle()
                .showTitleWithCardIcon(
                        context.getString(R.string.menu_coupon),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(eCouponDetailActivity.this, TutorialCardActivity.class);
                                startActivity(intent);
                            }
                        });

        // Extras must be read before loadCoupon, because fromInbox picks the fetch route and
        // couponAssignId is the id sent to the server.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            couponId = extras.getInt("CouponID");
            couponAssignId = extras.getInt("CouponAssignID");
            fromInbox = extras.getBoolean("FromInbox", false);
            expiryDate = extras.getString("ExpiryDate", "");
            startDate = extras.getString("StartDate", "");
        }
        loadCoupon();
    }

    /**
     * Called once the local coupon has been looked up; a null coupon means nothing local matched,
     * so the screen shows a toast and closes.
     */
    public void bindCouponData() {
        if (this.coupon != null) {
            // Intent dates win over the stored ones, so the expiry check just below and the date
            // line in populateViews use what the caller passed.
            if (!CommonUtils.isStringEmpty(expiryDate)) {
                this.coupon.setExpiryDate(expiryDate);
            }
            if (!CommonUtils.isStringEmpty(startDate)) {
                this.coupon.setRedeemDate(startDate);
            }
            if (this.coupon.isExpired(context)) {
                coming_soon_rl.setVisibility(View.VISIBLE);
            } else {
                coming_soon_rl.setVisibility(View.GONE);
            }
            // The image query takes arrays of assignment types and post values; here each array
            // holds one entry, the coupon's type and the fixed value 39.
            int[] assignmentType = {coupon.getAssignmentType()};
            int[] couponPost = {39};
            couponImages = DatabaseHelper.getInstance(context).getImages(CouponQuery.buildImageQuery(assignmentType, couponPost));
            // The order below matters: setupPager needs couponImages from the query above, and
            // updateUseButtons and populateViews both dereference coupon, which was null-checked
            // at the top.
            seekbar.setOnUnlockListener(this);
            sizePager();
            setupPager();
            updateUseButtons();
            populateViews();
        } else {
            CommonUtils.showToast(context, context.getString(R.string.coupon_not_available));
            finish();
        }
    }

    /**
     * Makes the pager a square as wide as the screen; on a 1080-pixel-wide screen it becomes 1080
     * by 1080, and requestLayout applies the changed LayoutParams.
     */
    private void sizePager() {
        int width = CommonUtils.getScreenWidth(this);
        mPager.getLayoutParams().height = width;
        mPager.getLayoutParams().width = width;
        mPager.requestLayout();
    }

    /**
     * With no images, or a null list from the query, both the pager and its indicator are hidden
     * rather than showing an empty slider; the indicator is linked only after the adapter is set.
     */
    private void setupPager() {
        if (couponImages != null && couponImages.size() > 0) {
            mPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            pagerAdapter = new ImageSlidePagerAdapter(coupon.getCouponTemplateId(), getSupportFragmentManager(), couponImages, getString(R.string.menu_coupon), 3);
            mPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(mPager);
        } else {
            mPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        }
    }

    // Shows the use reminder text with a leading star icon
    private void setupUseReminder() {
        // The span over characters 0 to 5 covers the word empty, so the star image draws in its
        // place, followed by the space and the reminder text.
        String reminder = "empty " + getString(R.string.ecoupon_coupon_use_reminder);
        SpannableString reminderString = new SpannableString(reminder);
        Drawable starDrawable = ContextCompat.getDrawable(context, R.drawable.star_black);
        // Bounds are set from the intrinsic size because an ImageSpan draws its drawable using the
        // drawable's bounds.
        int w = starDrawable.getIntrinsicWidth();
        int h = starDrawable.getIntrinsicHeight();
        starDrawable.setBounds(0, 0, w, h);
        ImageSpan ib = new ImageSpan(starDrawable, ImageSpan.ALIGN_BASELINE);
        reminderString.setSpan(ib, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        timeReminder.setText(reminderString);
    }

    /**
     * Chooses the use control from getCountDown: 1 shows the slide control, 0 shows the tap
     * button, and any other value leaves both as they were. Showing either needs both the date
     * check in isCouponValid and the coupon's own isValid.
     */
    private void updateUseButtons() {
        // Show buttons only if the coupon is still valid
        boolean isVisible = isCouponValid();
        if (coupon == null || coupon.isValid()) {
        } else {
            isVisible = false;
        }
        if (coupon.getCountDown() == 1) { // single use
            btnUnlimitedCoupon.setVisibility(View.GONE);
            sneekbarContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE); // Display slide-to-use
            setupUseReminder();
        } else if (coupon.getCountDown() == 0) { // unlimited use
            btnUnlimitedCoupon.setVisibility(isVisible ? View.VISIBLE : View.GONE);  // Display use button
            sneekbarContainer.setVisibility(View.GONE); // No need slide-to-use
        }
    }

    /**
     * For each end of the date range the coupon's own date is used and the intent date is the
     * fallback, each normalized from the yyyy-MM-dd HH:mm:ss pattern before formatting.
     */
    private void populateViews() {
        text_coupon_title.setText(coupon.getTitle());
        // The coupon queries put the description in the startDate slot and the terms in endDate.
        text_coupon_description.setHtml(coupon.getStartDate());
        // The reminder string is formatted with the coupon's limit, the same value passed to the
        // result dialog.
        text_time_reminder_content.setText(getString(R.string.coupon_reminder, coupon.getLimit()));
        textTC.setHtml(coupon.getEndDate(), new org.sufficientlysecure.htmltextview.HtmlResImageGetter(textTC));
        textCouponExpireDate.setText(
                getString(R.string.coupon_expire_date,
                        DateHelper.normalizeDate("yyyy-MM-dd HH:mm:ss",
                                CommonUtils.isStringEmpty(coupon.getRedeemDate()) ? startDate : coupon.getRedeemDate()),
                        DateHelper.normalizeDate("yyyy-MM-dd HH:mm:ss",
                                CommonUtils.isStringEmpty(coupon.getExpiryDate()) ? expiryDate : coupon.getExpiryDate())));

        btnTC.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the terms section; termsExpanded mirrors whether textTC is visible and picks the
     * arrow drawn at the right of the button.
     */
    @OnClick(R.id.btn_tc)
    public void onClickTC() {
        if (!termsExpanded) {
            textTC.setVisibility(View.VISIBLE);
            btnTC.setCompoundDrawablesWithIntrinsicBounds(
                    0,  // Left
                    0,  // Top
                    R.drawable.pink_up_arrow,  // Right
                    0);  // Bottom
            termsExpanded = true;
        } else {
            textTC.setVisibility(View.GONE);
            btnTC.setCompoundDrawablesWithIntrinsicBounds(
                    0,  // Left
                    0,  // Top
                    R.drawable.pink_down_arrow,  // Right
                    0);  // Bottom
            termsExpanded = false;
        }
    }

    /**
     * Tap path for unlimited coupons. A press within a second of the last accepted one, or an
     * expired coupon, skips the server call and only refreshes the controls.
     */
    @OnClick(R.id.btn_unlimited_coupon)
    public void onClickUsageCoupon() {
        // isClickTooSoon runs first, so only presses that pass the throttle reach the date check;
        // the expiry toast comes once, from updateUseButtons.
        if (!isClickTooSoon() && isCouponDateValid()) {
            requestCouponUse(new ResultCallback() {

                @Override
                public void onResult(int result, int trigger, String data) {
                    // The event is logged for every reply, with or without a code, before the code
                    // is checked.
                    AnalyticsHelper.trackEvent(context, "Coupon", "Click to use", "coupon_assignment_id = " + couponAssignId, 18);
                    // A non-empty code opens the result dialog; an empty one leaves the screen in
                    // place and re-evaluates which controls to show.
                    if (!CommonUtils.isStringEmpty(data)) {
                        showUseResult(7, data);
                    } else {
                        updateUseButtons();
                    }
                }
            });
        } else {
            updateUseButtons();
        }
    }

    /**
     * Called by the slide control when a slide completes; it mirrors the tap path but has no click
     * throttle.
     */
    @Override
    public void onUnlock() {
        if (isCouponDateValid()) {
            requestCouponUse(new ResultCallback() {

                @Override
                public void onResult(int result, int trigger, String data) {
                    AnalyticsHelper.trackEvent(context, "Coupon", "Slide to use", "coupon_assignment_id = " + couponAssignId, 17);
                    if (!CommonUtils.isStringEmpty(data)) {
                        // slideEnabled lets only the first successful slide show a result and hide
                        // the control; later replies still reset the slider.
                        if (slideEnabled) {
                            showUseResult(8, data);
                            sneekbarContainer.setVisibility(View.GONE);
                            slideEnabled = false;
                        }
                        seekbar.reset();
                    } else {
                        seekbar.reset();
                        updateUseButtons();
                    }
                }
            });
        } else {
            updateUseButtons();
        }
    }

    /**
     * Sends the redemption for couponAssignId and turns the reply into a code string for callback:
     * the coupon_code from data when trigger is 1, otherwise an empty string. The progress dialog
     * opened here is closed as soon as the reply arrives, before parsing.
     */
    public void requestCouponUse(final ResultCallback callback) {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).redeemCoupon(couponAssignId, new ResultCallback() {

            @Override
            public void onResult(int result, int trigger, String data) {
                CommonUtils.dismissProgressDialog();

                try {
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject jsonData = jsonObj.getJSONObject("data");
                    // On any other trigger, a result message of coupon_used sets the local
                    // coupon's status to 3 before the code is cleared.
                    if (trigger == 1) {
                        couponCode = jsonData.getString("coupon_code");
                    } else {
                        if (coupon != null) {
                            JSONObject jsonResult = jsonObj.getJSONObject("result");
                            if (jsonResult.getString("message").equals("coupon_used")) {
                                coupon.setStatus(3);
                            }
                        }
                        couponCode = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    couponCode = "";
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    couponCode = "";
                }

                // callback runs after JSON and null-pointer failures too, always receiving the
                // current couponCode.
                callback.onResult(result, trigger, couponCode);
            }
        });
    }

    /**
     * Scrolls to the top, then shows the code in a new MembershipDialog of the given type. Full
     * brightness is forced only the first time in this activity instance; onDismissed is what
     * restores it.
     */
    private void showUseResult(int result, String couponCode) {
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        // A fresh dialog every call, so resultPopup always refers to the latest one shown.
        resultPopup = new MembershipDialog();

        resultPopup.setBarcode(couponCode, coupon.getLimit());
        resultPopup.setDismissListener(this);
        resultPopup.showDialogType(this, result);

        if (brightnessBoostPending) {
            BrightnessUtil.setScreenBrightness(eCouponDetailActivity.this, 1f);
            brightnessBoostPending = false; // Only boost the brightness for first use during session
        }

    }

    @Override
    public void onDismissed() {
        // The check keeps a dismiss with no active boost, such as after a later use, from touching
        // brightness.
        if (BrightnessUtil.isBrightnessOverridden(this)) {
            BrightnessUtil.setScreenBrightness(eCouponDetailActivity.this, -1f);   // Set brightness back to original value
        }
    }

    /**
     * Fetches the coupon through one of two routes picked by fromInbox, both keyed by
     * couponAssignId. Only trigger 1 continues to onCouponLoaded; any other reply just closes the
     * progress dialog and leaves the views unbound.
     */
    public void loadCoupon() {
        if (!fromInbox) {
            CommonUtils.showProgressDialog(context);
            ApiClient.getInstance(context).fetchCouponById(couponAssignId, new ResultCallback() {

                @Override
                public void onResult(int result, int trigger, String data) {
                    CommonUtils.dismissProgressDialog();
                    if (trigger == 1) {
                        onCouponLoaded();
                    }
                }
            });
        } else {

            CommonUtils.showProgressDialog(context);
            ApiClient.getInstance(context).fetchCouponByAuth(couponAssignId, new ResultCallback() {

                @Override
                public void onResult(int result, int trigger, String data) {
                    CommonUtils.dismissProgressDialog();
                    if (trigger == 1) {
                        // The inbox route's reply body is parsed as the local coupon id, which
                        // makes onCouponLoaded use getCoupon when it is above zero.
                        couponId = Integer.parseInt(data);
                        onCouponLoaded();
                    }
                }
            });
        }
    }

    /**
     * Settings.System.canWrite needs API 23, which the NewApi suppression covers. Only request
     * code 101 with write permission now granted raises brightness; other results, such as code 98
     * from the profile screen, fall through.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Boost the brightness once the write settings permission is granted
        if (requestCode == 101 && Settings.System.canWrite(this)) {
            BrightnessUtil.setScreenBrightness(eCouponDetailActivity.this, 1f);
        }
    }

    /**
     * Reads the local copy after the fetch, by couponId when above zero and otherwise by
     * assignment, and replaces its status with the one stored for couponAssignId. A verified
     * coupon for a member with an incomplete profile is not shown; a dialog offers the profile
     * screen and both choices close this screen.
     */
    public void onCouponLoaded() {
        account = DatabaseHelper.getInstance(context).getUserDetail();
        if (couponId > 0) {
            coupon = DatabaseHelper.getInstance(context).getCoupon(couponId);
        } else {
            coupon = DatabaseHelper.getInstance(context).getCouponAssignment(couponAssignId);
        }
        if (coupon != null) {
            int status = DatabaseHelper.getInstance(context).getCouponStatus(couponAssignId);
            coupon.setStatus(status);
        }
        // Verified coupons require a complete profile
        if (coupon != null && coupon.isVerified() && !account.isInfoComplete()) {

            CommonUtils.showTitledDialog(context,
                    context.getString(R.string.coupon_verify_popup_title),
                    context.getString(R.string.coupon_verify_popup_desc),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // finish runs before openMyProfile, and the profile activity is still
                            // started from this instance.
                            finish();
                            openMyProfile();
                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    },
                    context.getString(R.string.coupon_verify_popup_ok),
                    context.getString(R.string.coupon_verify_popup_cancel));
        } else {
            bindCouponData();
        }
    }

    /**
     * isPcMember holds the result of isNonPcMember; true sends memberType 1 and false sends 0, and
     * the profile opens straight on the personal section with request code 98.
     */
    private void openMyProfile() {
        boolean isPcMember = DatabaseHelper.getInstance(context).isNonPcMember();

        Intent startIntent = new Intent(context, MyProfileActivity.class);

        if (isPcMember) {
            startIntent.putExtra("memberType", 1);
        } else {
            startIntent.putExtra("memberType", 0);
        }
        startIntent.putExtra("directToPersonalProfile", true);
        startActivityForResult(startIntent, 98);
    }

    /**
     * Allows one press per second, measured from the last accepted press, because lastClickTime is
     * only updated when a press passes. Example: accepted at 5000 ms, a press at 5600 ms gives 600
     * < 1000 and is refused, while one at 6000 ms passes and becomes the new mark.
     */
    public boolean isClickTooSoon() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) { // 1000 ms Throttle
            return true;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    /**
     * Returns false when the relevant expiry is not in the future: the coupon's own expiry when
     * couponId is above zero, otherwise the intent expiryDate. A failing check shows the expiry
     * toast itself, and with no coupon loaded the result is true.
     */
    public boolean isCouponValid() {
        if (!isCouponDateValid()) {
            CommonUtils.showToast(context, getString(R.string.coupon_expiry));
            return false;
        }
        return true;
    }

    // The date check of isCouponValid, without the toast
    private boolean isCouponDateValid() {
        if (coupon != null) {
            return CommonUtils.isFutureDate(couponId > 0 ? coupon.getExpiryDate() : expiryDate);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so both shimmer container calls follow the activity's
        // foreground lifecycle.
        shimmer_view_container.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shimmer_view_container.stopShimmerAnimation();
    }
}
