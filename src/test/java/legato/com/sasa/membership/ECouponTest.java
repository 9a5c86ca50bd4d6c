/*
 * Drives the coupon tab and the coupon detail screen end to end against the test backend, as a
 * member who signs in on the way or is already signed in. Tests seed rows with
 * backend.Backend.update or listRow, sign in with signedIn, switch main to tab 1 and then act on
 * the lists. recycler finds each list by the adapter class it holds, searching the view tree and
 * waiting until one appears. row forces a fixed-size layout before asking for a view holder, so
 * that rows not yet drawn can still be reached. openDetail clicks available rows in order until
 * the started intent carries the wanted list id, and drops the intents it does not want.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Fragment.MyProfile.PersonalInfoFragment;
import legato.com.sasa.membership.Activity.Splash_Activity;
import legato.com.sasa.membership.Activity.eCouponDetailActivity;
import legato.com.sasa.membership.Adapter.AvailableCouponAdapter;
import legato.com.sasa.membership.Adapter.HistoryCouponAdapter;
import legato.com.sasa.membership.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class ECouponTest {

    @Test
    public void couponTabSignedOutAsksForLoginFirstThenListsTheMembersCoupons() {
        AppHost.fresh();
        MainActivity main = AppHost.mainScreen();
        tapTab(main, 1);
        // Signed out, tapping the coupon tab shows no coupons; it starts login for a result with
        // request code 11 instead.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginRegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11, started.requestCode);
        // The login screen is built from the exact intent main started, so any extras main put
        // there reach it.
        LoginRegisterActivity login = org.robolectric.Robolectric.buildActivity(LoginRegisterActivity.class, started.intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText("91234567");
        ((EditText) login.findViewById(R.id.password_edit)).setText("Passw0rd");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes itself only after the asynchronous sign-in succeeds, so the result code
        // and intent read on the next line are final.
        AppHost.waitFor(login::isFinishing);
        // The two activities were built separately, so the login result is handed back to main by
        // hand before the tab is tapped again.
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        tapTab(main, 1);
        RecyclerView available = recycler(main.findViewById(R.id.root_ecoupon_container), AvailableCouponAdapter.class);
        // Three coupons are available to the seeded member once signed in; later tests rely on
        // this count too.
        AppHost.waitFor(() -> available.getAdapter().getItemCount() == 3);
    }

    @Test
    public void couponTabSignedInListsAvailableThenUpcomingAndHistory() {
        AppHost.fresh();
        // Assignment 14 starts in 2029. List row 105 below points at it, so that row is expected
        // last and marked coming soon.
        backend.Backend.update("coupon_assignment", "{\"coupon_assignment_id\":14,\"coupon_template_id\":2,\"redemption_type\":0,"
                + "\"count_down\":5,\"start_date\":\"2029-01-01 00:00:00\",\"end_date\":\"2030-12-31 23:59:59\",\"status\":1,"
                + "\"assignment_type\":1,\"is_info_complete\":0}");
        // redeemDate is passed raw, so the string "null" gives an unredeemed row and a quoted date
        // gives a redeemed one.
        listRow(105, 14, "null", "2030-12-31 23:59:59");
        // Row 106 has a redeem date and row 107 expired in 2024. Both belong in history, while row
        // 105 raises the available count from 3 to 4.
        listRow(106, 11, "\"2024-05-06 12:00:00\"", "2030-12-31 23:59:59");
        listRow(107, 12, "null", "2024-02-01 00:00:00");
        MainActivity main = signedIn();
        tapTab(main, 1);
        View tab = main.findViewById(R.id.root_ecoupon_container);
        RecyclerView available = recycler(tab, AvailableCouponAdapter.class);
        AppHost.waitFor(() -> available.getAdapter().getItemCount() == 4);
        // Only index 3, the coupon that has not started, shows the coming-soon label; every
        // started coupon hides it.
        for (int i = 0; i < 4; i++) {
            View row = row(available, i);
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.text_coming_soon).getVisibility());
        }
        assertEquals("Coming soon\n", AppHost.visibleTexts(row(available, 3)));
        // A coming-soon row has no click listener on its image, so it cannot open the detail
        // screen.
        assertTrue(!row(available, 3).findViewById(R.id.imageV_coupon).hasOnClickListeners());
        // newest start first: the birthday coupon (103) starts when it was handed out, 2024-03-01
        row(available, 0).findViewById(R.id.imageV_coupon).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(eCouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The CouponID extra holds the list id, the same value openDetail compares against.
        assertEquals(103, detail.getIntExtra("CouponID", 0));

        // Selecting the second inner tab switches the coupon screen to history, whose list is then
        // found by its own adapter type.
        AppHost.find(tab, TabLayout.class).getTabAt(1).select();
        RecyclerView history = recycler(tab, HistoryCouponAdapter.class);
        // Right after the switch the history list may still have no adapter, hence the null check
        // before counting.
        AppHost.waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        // A redeemed coupon shows only the day part of its redeem date; an unredeemed expired one
        // shows Expired instead.
        assertEquals("$50 Welcome Coupon\n2024-05-06\n", AppHost.visibleTexts(row(history, 0)));
        assertEquals("10% off Skincare\nExpired\n", AppHost.visibleTexts(row(history, 1)));
    }

    @Test
    public void verifiedCouponWithIncompleteProfileOffersThePersonalInfo() {
        AppHost.fresh();
        // Blanking the email of member 1001 makes the profile incomplete for this test.
        backend.Backend.update("members", "{\"member_id\":1001,\"email\":\"\"}");
        MainActivity main = signedIn();
        tapTab(main, 1);
        RecyclerView available = recycler(main.findViewById(R.id.root_ecoupon_container), AvailableCouponAdapter.class);
        AppHost.waitFor(() -> available.getAdapter().getItemCount() == 3);
        row(available, 0).findViewById(R.id.imageV_coupon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.coupon_verify_popup_desc), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the dialog is showing, nothing has been started; the next screen opens only
        // through a dialog button.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the profile screen, which then adds the personal info fragment
        // under its class name as tag.
        MyProfileActivity profile = AppHost.next(main);
        AppHost.waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag(PersonalInfoFragment.class.getName()) != null);
    }

    @Test
    public void couponDetailShowsImagesTextTermsDatesAndTheUseControlOfItsType() {
        AppHost.fresh();
        MainActivity main = signedIn();
        eCouponDetailActivity detail = openDetail(main, 101);
        assertEquals("$50 Welcome Coupon", text(detail, R.id.text_coupon_title));
        assertEquals("$50 Welcome Coupon for VIP Club members.", text(detail, R.id.text_coupon_description).trim());
        // Each bound of the validity window is shown as a date only, without a time.
        assertEquals("Valid from 2016-01-01 to 2030-12-31", text(detail, R.id.text_coupon_date));
        // One image gives a pager count of 1, and the page indicator is still shown.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pageIndicatorView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.coming_soon_rl).getVisibility());
        // Coupon 101 is used by sliding, so it shows the slider and hides the tap button; coupon
        // 102 below shows the reverse.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.seekbar_container).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_unlimited_coupon).getVisibility());
        View terms = detail.findViewById(R.id.text_tc);
        assertEquals(View.GONE, terms.getVisibility());
        // The terms button toggles the terms text between gone and visible.
        detail.findViewById(R.id.btn_tc).performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals("One coupon per purchase.", text(detail, R.id.text_tc).trim());
        AppHost.waitFor(() -> true); // the button takes one click per frame
        detail.findViewById(R.id.btn_tc).performClick();
        assertEquals(View.GONE, terms.getVisibility());

        eCouponDetailActivity tap = openDetail(main, 102); // a coupon used by a tap
        assertEquals(View.VISIBLE, tap.findViewById(R.id.btn_unlimited_coupon).getVisibility());
        assertEquals(View.GONE, tap.findViewById(R.id.seekbar_container).getVisibility());
    }

    @Test
    public void slideToUseShowsTheBarcodeBrightThenTheCouponIsInHistory() {
        AppHost.fresh();
        listRow(11, 12, "null", "2030-12-31 23:59:59"); // a list id equal to the used coupon's assignment id
        MainActivity main = signedIn();
        eCouponDetailActivity detail = openDetail(main, 101);
        // One drag from the left padding to the right edge of the bar is enough to use the coupon.
        slide(detail.findViewById(R.id.seekbar_slide));
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_barcode) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The barcode dialog shows the code both as text and as a drawn image, so both are
        // checked.
        assertEquals("WELCOME50101", ((TextView) dialog.findViewById(R.id.text_barcode)).getText().toString());
        assertTrue(((android.widget.ImageView) dialog.findViewById(R.id.img_barcode)).getDrawable() != null);
        // The pattern only matches a running countdown whose first field is 4 or 5, so an empty or
        // unstarted timer text fails it.
        AppHost.waitFor(() -> ((TextView) dialog.findViewById(R.id.text_timer)).getText().toString().matches("[45]:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, detail.findViewById(R.id.seekbar_container).getVisibility());
        // While the barcode is shown, the window is forced to full brightness. Closing the dialog
        // sets a negative value, which in Android means the window follows the system brightness
        // again.
        assertEquals(1f, detail.getWindow().getAttributes().screenBrightness, 0f);
        dialog.findViewById(R.id.image_btn).performClick();
        assertTrue(detail.getWindow().getAttributes().screenBrightness < 0);
        assertTrue(!dialog.isShowing());

        detail.finish();
        backend.Backend.offline(true); // the history shows what the app stored
        // Calling onResume directly makes main reload its coupon lists without rebuilding the
        // activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        View tab = main.findViewById(R.id.root_ecoupon_container);
        AppHost.find(tab, TabLayout.class).getTabAt(1).select();
        RecyclerView history = recycler(tab, HistoryCouponAdapter.class);
        // History holds exactly one row, the coupon just used. Row 11, seeded unredeemed, stays
        // out of it.
        AppHost.waitFor(() -> history.getAdapter().getItemCount() == 1);
        assertTrue(AppHost.visibleTexts(row(history, 0)).startsWith("$50 Welcome Coupon\n"));
    }

    @Test
    public void couponUsedMeanwhileAnswersUsedAndHidesTheSlider() {
        AppHost.fresh();
        eCouponDetailActivity detail = openDetail(signedIn(), 101);
        // The coupon is marked used on the backend only after the detail screen has loaded, so the
        // screen still offers the slider.
        backend.Backend.update("coupon_assignment_list", "{\"coupon_assignment_list_id\":101,\"redeem_date\":\"2024-06-01 10:00:00\",\"status\":3}");
        slide(detail.findViewById(R.id.seekbar_slide));
        // The used state reaches the app only through the answer to the use request, which appears
        // as this toast.
        AppHost.waitFor(() -> "This coupon has been used.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        AppHost.waitFor(() -> detail.findViewById(R.id.seekbar_container).getVisibility() == View.GONE);
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.text_barcode)); // no code shown
    }

    private static void slide(View bar) {
        // Every event shares one down time, as one gesture needs, and the event times advance by
        // 50 ms each step.
        long t = SystemClock.uptimeMillis();
        // The touch runs along the vertical middle of the bar, starting at its left padding where
        // a seek bar at zero progress has its thumb.
        float y = bar.getHeight() / 2f;
        int left = bar.getPaddingLeft();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
    }

    /** Taps the available coupon with this list id on the coupon tab and opens its detail. */
    private static eCouponDetailActivity openDetail(MainActivity main, int listId) {
        tapTab(main, 1);
        RecyclerView available = recycler(main.findViewById(R.id.root_ecoupon_container), AvailableCouponAdapter.class);
        AppHost.waitFor(() -> available.getAdapter().getItemCount() > 0);
        // Rows are tried in list order, and the loop ends only by returning the matching screen.
        for (int i = 0; ; i++) {
            row(available, i).findViewById(R.id.imageV_coupon).performClick();
            // peek leaves the intent queued so that AppHost.next can take the matching one. A
            // non-matching intent is removed below before the next row is tried.
            Intent started = shadowOf(main).peekNextStartedActivity();
            if (started.getIntExtra("CouponID", 0) == listId) {
                eCouponDetailActivity detail = AppHost.next(main);
                // The title is only filled once the detail has loaded, so callers get a screen
                // ready to be read.
                AppHost.waitFor(() -> text(detail, R.id.text_coupon_title).length() > 0);
                return detail;
            }
            shadowOf(main).getNextStartedActivity();
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void listRow(int id, int assignment, String redeemDate, String expiry) {
        // Every seeded row belongs to member 1001, has status 2 and gets the coupon code CODE
        // followed by its id.
        backend.Backend.update("coupon_assignment_list", "{\"coupon_assignment_list_id\":" + id + ",\"coupon_assignment_id\":" + assignment
                + ",\"member_id\":1001,\"redeem_date\":" + redeemDate + ",\"expiry_date\":\"" + expiry + "\",\"status\":2,"
                + "\"create_date\":\"2024-01-01 10:00:00\",\"coupon_code\":\"CODE" + id + "\"}");
    }

    private static MainActivity signedIn() {
        Splash_Activity splash = AppHost.launch();
        boolean[] done = new boolean[1];
        // Signing in while the splash is still playing makes the splash go to main once the video
        // ends.
        ApiClient.getInstance(AppHost.app()).login("852", "91234567", "Passw0rd", (call, result, data) -> done[0] = true);
        AppHost.waitFor(() -> done[0]);
        AppHost.endVideo(splash);
        return AppHost.next(splash);
    }

    private static RecyclerView recycler(View root, Class<?> adapter) {
        RecyclerView[] found = new RecyclerView[1];
        // The assignment inside the condition keeps the last search result, so the list returned
        // is the one that ended the wait.
        AppHost.waitFor(() -> (found[0] = recyclerIn(root, adapter)) != null);
        return found[0];
    }

    private static RecyclerView recyclerIn(View view, Class<?> adapter) {
        // isInstance is false for a null adapter, so a list that has no adapter yet is skipped and
        // the search goes on.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        // The search is depth-first over the children in order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView rv, int position) {
        // An exact 1080 by 10000 layout binds rows down to that height, so
        // findViewHolderForAdapterPosition has holders to return. A position below that height
        // would give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapTab(MainActivity main, int index) {
        AppHost.tapTab(main, index);
        // The wait on a condition that is already true follows every tap, so the tab's pending
        // work runs before callers look for its views.
        AppHost.waitFor(() -> true);
    }
}
