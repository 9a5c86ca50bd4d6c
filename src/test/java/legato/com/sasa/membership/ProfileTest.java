/*
 * Robolectric tests that drive the member profile and member card screens against the test
 * backend. Each test resets the app with AppHost.fresh, signs in through ApiClient, then opens
 * MainActivity and follows one of its header icons into MyProfileActivity or TutorialCardActivity.
 * Asynchronous work is settled in two ways: AppHost.waitFor polls, and idling the main looper
 * after each click. Saved data is checked by fetching the member again into the local database and
 * flattening it into one string. Some tests first change backend rows with backend.Backend.update
 * so the screens show a chosen state.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Activity.SupportActivity;
import legato.com.sasa.membership.Activity.TutorialCardActivity;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The MainActivity that profile() last built. The logout test passes the profile's result back
     * to it, so it only means something after profile() has run in the same test.
     */
    private static MainActivity main;

    /**
     * Launches the app and waits until the region table has rows, so the launch's own region load
     * is done. Unless mobile is null, it then logs in. done starts at 1 (pending); the callback
     * sets 2 for result code 1 and -1 for anything else. Any answer therefore ends the wait, and
     * the assert tells success from failure. A null mobile leaves a guest.
     */
    private static void signIn(String area, String mobile, String password) {
        int[] done = {1};
        AppHost.launch();
        AppHost.waitFor(() -> DatabaseHelper.getInstance(AppHost.app()).countRows("region_table", null) > 0);
        if (mobile != null) {
            ApiClient.getInstance(AppHost.app()).login(area, mobile, password, (a, r, s) -> done[0] = r == 1 ? 2 : -1);
            AppHost.waitFor(() -> done[0] != 1);
            assertEquals(2, done[0]);
        }
    }

    /**
     * setup() runs create, start and resume. Each call builds a new MainActivity rather than
     * reusing one.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Joins the visible texts of the whole window into one string, so the asserts can test several
     * labels with contains.
     */
    private static String texts(Activity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Signs in, then opens the profile from the main screen's account icon and waits for it. */
    private static MyProfileActivity profile(String area, String mobile, String password) {
        signIn(area, mobile, password);
        main = main();
        main.findViewById(R.id.img_left).performClick();
        // AppHost.next returns the activity that main started from the account icon click.
        MyProfileActivity profile = AppHost.next(main);
        // Waits for the container to show first, then for every request to end, so the screen that
        // is returned reflects the fetched member.
        AppHost.waitFor(() -> profile.findViewById(R.id.myprofile_container).getVisibility() == View.VISIBLE);
        AppHost.waitFor(AppHost::noRequestInFlight); // the member's details have come back
        return profile;
    }

    /**
     * Idling the main looper after the click runs the work the click posted, such as dialogs and
     * view updates, before the next check.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a recycler shows once the fetch has filled it. */
    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Waits until the adapter has items. The explicit measure and layout over a 1080 by 4000
        // area then binds the rows, so their texts can be read.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return AppHost.visibleTexts(list);
    }

    @Test
    public void accountIconShowsANormalMembersStampsLinkedAccountAndTerms() {
        AppHost.fresh();
        backend.Backend.update("members", "{\"member_id\":1002,\"bonus_point\":5}");
        MyProfileActivity profile = profile("853", "66123456", "Secret123");
        String seen = texts(profile);
        assertTrue(seen, seen.contains("Wong Siu Ling") && seen.contains("7 more stamps to become a VIP"));
        assertEquals("5", ((TextView) profile.findViewById(R.id.text_stamp_own)).getText().toString());
        assertTrue(seen, seen.contains("Logged in with 小玲"));
        assertEquals(View.GONE, profile.findViewById(R.id.btn_bonuspoint).getVisibility());
        click(profile, R.id.btn_tc);
        // getNextStartedActivity takes the intent the terms click recorded. The default of 0 in
        // getIntExtra would show that the type extra is missing.
        Intent terms = shadowOf(profile).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(4, terms.getIntExtra("type", 0));
    }

    @Test
    public void vipSeesPointsSpendingAndTheFullCircle() {
        AppHost.fresh();
        MyProfileActivity profile = profile("852", "91234567", "Passw0rd");
        String seen = texts(profile);
        assertTrue(seen, seen.contains("1,200") && seen.contains("HK$5231") && seen.contains("VIP membership valid until\n31/03/"));
        click(profile, R.id.btn_accmulated_spend);
        seen = texts(profile);
        assertTrue(seen, seen.contains("HK$ 5230.5") && seen.contains("Accumulated Spending of the VIP Club."));
        assertEquals(View.GONE, profile.findViewById(R.id.circularProgressBar).getVisibility());
    }

    @Test
    public void historiesListNewestFirstWithShopAndPoints() {
        AppHost.fresh();
        MyProfileActivity profile = profile("852", "91234567", "Passw0rd");
        click(profile, R.id.btn_bonuspoint);
        String seen = rows(profile);
        assertTrue(seen, seen.indexOf("2024-02-14") < seen.indexOf("2024-01-05") && seen.contains("Redeemed gift") && seen.contains("-100") && seen.contains("+32"));
        // Back closes the bonus point list; idling lets that finish before the transaction list
        // opens.
        profile.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(profile, R.id.btn_transaction);
        seen = rows(profile);
        assertTrue(seen, seen.contains("HK$ 1,280") && seen.indexOf("INV24021202") < seen.indexOf("INV24010501"));
    }

    private static android.app.Dialog dialog() {
        // Idles first, so a dialog shown by posted work exists before ShadowDialog is asked for
        // the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(android.app.Dialog dialog) {
        return AppHost.visibleTexts(dialog.getWindow().getDecorView());
    }

    private static String member() {
        AppHost.waitFor(AppHost::noRequestInFlight); // a save still in flight could land after the fetch
        // done flips to 1 for any callback result, so a failed fetch also ends the wait and the
        // local row is compared as it stands.
        int[] done = {0};
        ApiClient.getInstance(AppHost.app()).fetchMemberDetail((a, r, s) -> done[0] = 1);
        AppHost.waitFor(() -> done[0] == 1);
        Member m = DatabaseHelper.getInstance(AppHost.app()).getUserDetail();
        // Format: name|email|day-month|region/district|area mobile|subscribe. For example, an
        // empty name makes the string start with "|".
        return m.getName() + "|" + m.getEmail() + "|" + m.getBirthDay() + "-" + m.getBirthMonth() + "|" + m.getRegion()
                + "/" + m.getDistrict() + "|" + m.getAreaCode() + " " + m.getMobileNo() + "|" + m.getSubscribe();
    }

    @Test
    public void personalInfoValidatesEditsAndSavesToTheBackend() {
        AppHost.fresh();
        backend.Backend.update("members", "{\"member_id\":1001,\"name\":\"\",\"birth_month\":0,\"birth_day\":0}");
        MyProfileActivity profile = profile("852", "91234567", "Passw0rd");
        click(profile, R.id.btn_personal);
        EditText name = profile.findViewById(R.id.name_edit);
        AppHost.waitFor(() -> name.isEnabled() && ((EditText) profile.findViewById(R.id.email_edit_text)).length() > 0);
        name.setText("Mr Chan");
        click(profile, R.id.text_right);
        assertTrue(texts(dialog()), texts(dialog()).contains(profile.getString(R.string.registration_input_name_error)));
        assertEquals("|taiman.chan@example.com|0-0|2/4|852 91234567|1", member());

        name.setText("Chan Siu Ming");
        ((EditText) profile.findViewById(R.id.email_edit_text)).setText("siuming@example.com");
        click(profile, R.id.rl_birthday);
        android.app.Dialog picker = dialog();
        // Only the first NumberPicker in the dialog is set; the expected 9-1 shows this is the
        // day, and the month keeps its start value of 1.
        NumberPicker day = AppHost.find(picker.getWindow().getDecorView(), NumberPicker.class);
        day.setValue(9);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((Spinner) profile.findViewById(R.id.region_spinner)).setSelection(2);
        // Runs the region selection's posted work before the district is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) profile.findViewById(R.id.district_spinner)).setSelection(1);
        click(profile, R.id.img_tick);
        click(profile, R.id.text_right);
        // The save has finished once the form goes back to read-only; the birthday row is disabled
        // as well.
        AppHost.waitFor(() -> !name.isEnabled());
        assertFalse(profile.findViewById(R.id.rl_birthday).isEnabled());
        assertEquals("Chan Siu Ming|siuming@example.com|9-1|3/7|852 91234567|0", member());
    }

    @Test
    public void personalInfoChangesThePhoneWithItsSmsCodeAndAsksToSaveOnBack() {
        AppHost.fresh();
        MyProfileActivity profile = profile("853", "66123456", "Secret123");
        click(profile, R.id.btn_personal);
        TextView phone = profile.findViewById(R.id.phone_edit);
        AppHost.waitFor(() -> phone.length() > 0);
        click(profile, R.id.phone_edit);
        View change = dialog().getWindow().getDecorView();
        change.findViewById(R.id.btn_change).performClick();
        ((EditText) change.findViewById(R.id.edittext_new_phone)).setText("95556666");
        change.findViewById(R.id.btn_new_phone).performClick();
        AppHost.waitFor(() -> change.findViewById(R.id.verify_phone_number_ll).getVisibility() == View.VISIBLE);
        ((EditText) change.findViewById(R.id.edit_code)).setText(backend.Backend.lastSmsCode("95556666"));
        change.findViewById(R.id.verify_done).performClick();
        // The phone field changes only after the code is accepted.
        AppHost.waitFor(() -> phone.getText().toString().equals("95556666"));

        click(profile, R.id.img_left);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The personal info button being found again means the profile's main view is back after
        // saving.
        AppHost.waitFor(() -> profile.findViewById(R.id.btn_personal) != null);
        assertTrue(member().contains("|852 95556666|"));
    }

    @Test
    public void passwordChangeThenLogoutReturnsToLogin() {
        AppHost.fresh();
        MyProfileActivity profile = profile("852", "91234567", "Passw0rd");
        click(profile, R.id.btn_personal);
        AppHost.waitFor(() -> profile.findViewById(R.id.btn_password_change).getVisibility() == View.VISIBLE);
        click(profile, R.id.btn_password_change);
        android.app.Dialog change = dialog();
        ((EditText) change.findViewById(R.id.edittext_old_password)).setText("Passw0rd");
        ((EditText) change.findViewById(R.id.editext_new_password)).setText("NewPass88");
        change.findViewById(R.id.btn_password_change).performClick();
        AppHost.waitFor(() -> !change.isShowing());

        click(profile, R.id.btn_logout);
        AppHost.waitFor(profile::isFinishing);
        assertEquals(null, DatabaseHelper.getInstance(AppHost.app()).getUserDetail());
        // Robolectric does not deliver activity results on its own, so the profile's result code
        // and intent are handed to main for the request it started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn("852", "91234567", "NewPass88");
    }

    @Test
    public void cardIconShowsTheMemberCardWithQrAndFullBrightness() {
        AppHost.fresh();
        signIn("852", "91234567", "Passw0rd");
        MainActivity main = main();
        main.findViewById(R.id.img_right).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Building the card with the intent main started passes its extras to the card screen.
        ActivityController<TutorialCardActivity> c = Robolectric.buildActivity(TutorialCardActivity.class, started).setup();
        TutorialCardActivity card = c.get();
        String seen = texts(card);
        assertTrue(seen, seen.contains("Chan Tai Man") && seen.contains("8100 0001"));
        assertTrue(seen, seen.contains("2027-12-31"));
        ImageView qr = card.findViewById(R.id.img_barcode);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        // Brightness is forced to full while the card shows. After pause and stop it must go back
        // below 0, the window setting that defers to the user's preference.
        assertEquals(1f, card.getWindow().getAttributes().screenBrightness, 0f);
        c.pause().stop();
        assertTrue(card.getWindow().getAttributes().screenBrightness < 0);
    }

    @Test
    public void cardWithoutStoredNumberFetchesTheMemberAndShowsTheBocLookSignedOutOpensLogin() {
        AppHost.fresh();
        signIn(null, null, null);
        MainActivity guest = main();
        guest.findViewById(R.id.img_right).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("852", "91234567", "Passw0rd");
        // Deleting user_table removes the stored member, so the card screen has no number and must
        // fetch one.
        DatabaseHelper.getInstance(AppHost.app()).openWritable().delete("user_table", null, null);
        backend.Backend.update("members", "{\"member_id\":1001,\"card_grade\":\"M2\"}");
        MainActivity main = main();
        main.findViewById(R.id.img_right).performClick();
        TutorialCardActivity card = AppHost.next(main);
        AppHost.waitFor(() -> texts(card).contains("8100 0001"));
        assertTrue(texts(card), texts(card).contains("VIP Card"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.bg_boc_top).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.text_vip_card_expire).getVisibility());
    }
}
