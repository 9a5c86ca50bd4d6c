/*
 * Robolectric tests that walk the registration wizard in LoginRegisterActivity the way a person
 * would. Each test starts from a fresh app through register(), picks a member type, and goes step
 * by step through the views of StepRootFragment. view() only returns a view from that fragment
 * once it is shown and enabled, so every lookup also waits for the step to arrive. SMS codes come
 * from backend.Backend.lastSmsCode. After Done, the next activity (CongratulationActivity) signs
 * the member in and then opens MyProfileActivity. Failures show up as toasts, dialogs, or a return
 * to an earlier step.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Fragment.Register.StepRootFragment;
import legato.com.sasa.membership.Util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void newUserByPhoneIsCreatedAndSignedIn() {
        LoginRegisterActivity login = register(R.id.btn_new_user);
        click(login, R.id.mobile_number_verify);
        type(login, R.id.phone_edit, "95556666");
        click(login, R.id.btn_next);
        smsCode(login, "95556666");
        type(login, R.id.edit_pwd, "Abc12345");
        type(login, R.id.email_edit, "new@example.com");
        agreeTerms(login);
        click(login, R.id.btn_done);
        Activity profile = created(login);
        assertTrue(profile instanceof MyProfileActivity);
    }

    @Test
    public void vipCardHolderByCardNumberIsCreatedWithTheCard() {
        LoginRegisterActivity login = scanStep();
        type(login, R.id.edit_code, "0000000081000004");
        click(login, R.id.next_btn);
        answer(login, "345678", 8, 8);
        confirmPhoneAndFillForm(login, "93456789");
        doneAndSignedInWithCard(login, "81000004");
    }

    @Test
    public void scannedVipCardRightAfterAllowingTheCameraFillsTheNumberRowAndGoesOnByCardNumber() throws Exception {
        LoginRegisterActivity login = register(R.id.btn_vip_user);
        click(login, R.id.btn_vip_number_register);
        View camera = view(login, R.id.barcodeView);
        // the first scan asks for the camera; the person allows it at the prompt
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        shadowOf(login.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // No camera frame exists in the test, so the BarcodeView's private callback field is read
        // by reflection and given a CODE_128 result, as a decode would be.
        java.lang.reflect.Field decoding = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("callback");
        decoding.setAccessible(true);
        ((com.journeyapps.barcodescanner.BarcodeCallback) decoding.get(camera)).barcodeResult(new com.journeyapps.barcodescanner.BarcodeResult(
                new com.google.zxing.Result("0000000081000004", null, null, com.google.zxing.BarcodeFormat.CODE_128), null));
        // The number row can spread the digits over lines, so newlines are removed before
        // comparing.
        assertEquals("0000000081000004", AppHost.visibleTexts(view(login, R.id.number_row)).replace("\n", ""));
        click(login, R.id.next_btn);
        view(login, R.id.old_phone);
        // The next step shows the phone masked except its first and last digit.
        assertTrue(AppHost.visibleTexts(view(login, R.id.phone_title)).contains("9******9"));
    }

    @Test
    public void vipCardHolderByPhoneIsCreatedWithTheCard() {
        LoginRegisterActivity login = register(R.id.btn_vip_user);
        click(login, R.id.btn_phone_number_register);
        type(login, R.id.phone_edit, "93456789");
        click(login, R.id.btn_next);
        answer(login, null, 8, 8);
        confirmPhoneAndFillForm(login, "93456789");
        doneAndSignedInWithCard(login, "81000004");
    }

    @Test
    public void bocCardHolderIsCreatedWithTheCard() {
        LoginRegisterActivity login = register(R.id.btn_boc_user);
        type(login, R.id.edt_boc_code, "0000000062000005");
        click(login, R.id.btn_next);
        answer(login, "456789", 30, 1);
        confirmPhoneAndFillForm(login, "94567890");
        doneAndSignedInWithCard(login, "62000005");
    }

    @Test
    public void failedCreateReturnsToTheCardStep() {
        LoginRegisterActivity login = scanStep();
        type(login, R.id.edit_code, "0000000081000004");
        click(login, R.id.next_btn);
        answer(login, "345678", 8, 8);
        createWithExpiredToken(login, "93456789");
        assertTrue(view(login, R.id.btn_vip_number_register).isShown());

        login = register(R.id.btn_boc_user);
        type(login, R.id.edt_boc_code, "0000000062000005");
        click(login, R.id.btn_next);
        answer(login, "456789", 30, 1);
        createWithExpiredToken(login, "94567890");
        assertEquals("", ((EditText) view(login, R.id.edt_boc_code)).getText().toString());
        assertFalse(AppPreferences.isLoggedIn(login));
    }

    @Test
    public void wrongInputShowsItsMessageAndStaysOnItsStep() {
        LoginRegisterActivity login = scanStep();
        type(login, R.id.edit_code, "0000000099999999");
        click(login, R.id.next_btn);
        AppHost.waitFor(() -> AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Call Customer Service"));
        toast("Record not found.");
        type(login, R.id.edit_code, "0000000081000004");
        click(login, R.id.next_btn);
        answer(login, "000000", 8, 8);
        toast("The information does not match our records.");
        type(login, R.id.old_phone, "345678");
        click(login, R.id.btn_confirm);
        click(login, R.id.mobile_number_verify);
        click(login, R.id.btn_update); // the number was emptied: nothing is sent
        type(login, R.id.phone_edit, "93456789");
        click(login, R.id.btn_next);
        view(login, R.id.edit_code);
        // Picks a code that surely differs from the one sent: if the backend sent 000000, the test
        // types 111111.
        type(login, R.id.edit_code, "000000".equals(backend.Backend.lastSmsCode("93456789")) ? "111111" : "000000");
        click(login, R.id.btn_next);
        toast("Incorrect verification code.");
        smsCode(login, "93456789");
        type(login, R.id.edit_pwd, "ab");
        type(login, R.id.email_edit, "vip@example.com");
        agreeTerms(login);
        click(login, R.id.btn_done);
        toast(login.getString(R.string.register_valid_password));
        type(login, R.id.edit_pwd, "Abc12345");
        type(login, R.id.email_edit, "vip@");
        click(login, R.id.btn_done);
        toast(login.getString(R.string.register_valid_email));
        assertTrue(view(login, R.id.btn_done).isShown());
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    private void toast(String message) {
        // Waits for this exact toast text, then dismisses every shown dialog so the next clicks
        // reach the form.
        AppHost.waitFor(() -> message.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
    }

    // --- helpers: the app's own screens, driven as a person would ---

    /** The last toast and the texts of the dialogs showing, once the backend has answered. */
    private String messages(LoginRegisterActivity login) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 20; i++) AppHost.waitFor(() -> true);
        out.append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append(" | ");
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are read, and each is dismissed after its texts are
            // taken.
            if (dialog.isShowing()) { out.append(AppHost.visibleTexts(dialog.getWindow().getDecorView())); dialog.dismiss(); }
        }
        return out.toString();
    }

    /** The SMS token expires before Done: create answers status 10 and CongratulationActivity gives up. */
    private void createWithExpiredToken(LoginRegisterActivity login, String mobile) {
        confirmPhoneAndFillForm(login, mobile);
        // Expiring the tokens between filling the form and Done makes the create call fail.
        backend.Backend.expireTokens();
        click(login, R.id.btn_done);
        Activity congratulation = AppHost.next(login);
        AppHost.waitFor(congratulation::isFinishing);
        // Hands the finished activity's result to login by hand, since Robolectric does not
        // deliver it.
        shadowOf(login).receiveResult(congratulation.getIntent(), shadowOf(congratulation).getResultCode(),
                shadowOf(congratulation).getResultIntent());
    }

    /** VIP card holder, by card: the person lets the app use the camera. */
    private LoginRegisterActivity scanStep() {
        LoginRegisterActivity login = register(R.id.btn_vip_user);
        // Granting the camera before the button is tapped means the scan step opens without a
        // permission prompt.
        shadowOf(login.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(login, R.id.btn_vip_number_register);
        return login;
    }

    /** The ownership question: the middle digits of the phone (if asked) and the birthday. */
    private void answer(LoginRegisterActivity login, String middleDigits, int day, int month) {
        if (middleDigits != null) type(login, R.id.old_phone, middleDigits);
        click(login, R.id.birth_text);
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.NumberPicker first = AppHost.find(picker.getWindow().getDecorView(), android.widget.NumberPicker.class);
        android.view.ViewGroup row = (android.view.ViewGroup) first.getParent();
        // The picker row has two NumberPickers. The one with displayed values is the month and the
        // one without is the day. The month is set in the first pass and the day in the second, so
        // the day is applied after the month.
        for (int i = 0; i < 2; i++) {
            android.widget.NumberPicker p = (android.widget.NumberPicker) row.getChildAt(i);
            if (p.getDisplayedValues() != null) p.setValue(month);
        }
        for (int i = 0; i < 2; i++) {
            android.widget.NumberPicker p = (android.widget.NumberPicker) row.getChildAt(i);
            if (p.getDisplayedValues() == null) p.setValue(day);
        }
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(login, R.id.btn_confirm);
    }

    /** The card holder goes on by mobile, keeps the number on the card, verifies it and fills the form. */
    private void confirmPhoneAndFillForm(LoginRegisterActivity login, String mobile) {
        click(login, R.id.mobile_number_verify);
        // Robolectric's spinner shadow calls the listener at once from setSelection, which then
        // clears the prefilled number; the person enters it again: the card's number shows Next
        type(login, R.id.phone_edit, mobile);
        // Next sends the SMS for the typed number; smsCode then waits for the code field before
        // reading the code.
        click(login, R.id.btn_next);
        smsCode(login, mobile);
        type(login, R.id.edit_pwd, "Abc12345");
        type(login, R.id.email_edit, "vip@example.com");
        agreeTerms(login);
    }

    private LoginRegisterActivity register(int button) {
        // Resets the app and goes from the tutorial's login button to LoginRegisterActivity, then
        // taps the member type button.
        AppHost.fresh();
        Activity tutorial = AppHost.tutorial();
        tutorial.findViewById(R.id.btn_login).performClick();
        LoginRegisterActivity login = AppHost.next(tutorial);
        login.findViewById(button).performClick();
        return login;
    }

    private View view(LoginRegisterActivity login, int id) {
        View[] found = new View[1];
        // The fragment is looked up again on each poll, because its view changes between steps. A
        // view that is hidden or disabled keeps the wait going.
        AppHost.waitFor(() -> {
            StepRootFragment root = (StepRootFragment) login.getSupportFragmentManager()
                    .findFragmentByTag(StepRootFragment.class.getName());
            found[0] = root == null || root.getView() == null ? null : root.getView().findViewById(id);
            return found[0] != null && found[0].isShown() && found[0].isEnabled();
        });
        return found[0];
    }

    private void click(LoginRegisterActivity login, int id) {
        view(login, id).performClick();
    }

    private void type(LoginRegisterActivity login, int id, String text) {
        ((EditText) view(login, id)).setText(text);
    }

    private void smsCode(LoginRegisterActivity login, String mobile) {
        // Waiting for the code field first makes sure the SMS was requested before the backend's
        // last code is read.
        view(login, R.id.edit_code);
        type(login, R.id.edit_code, backend.Backend.lastSmsCode(mobile));
        click(login, R.id.btn_next);
    }

    private void agreeTerms(LoginRegisterActivity login) {
        click(login, R.id.checkview);
        View agree = dialogView(R.id.agree_btn);
        // The agree button starts disabled, so the test waits for it to turn on before tapping.
        AppHost.waitFor(agree::isEnabled);
        agree.performClick();
    }

    private static View dialogView(int id) {
        // Returns the first showing dialog's view with this id, and fails the test if no dialog
        // has one.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    private void doneAndSignedInWithCard(LoginRegisterActivity login, String card) {
        // After Done the member must reach the profile, and the stored VIP number must equal the
        // given card.
        click(login, R.id.btn_done);
        assertTrue(created(login) instanceof MyProfileActivity);
        assertEquals(card, AppPreferences.getVIPNumber(login));
    }

    /** CongratulationActivity creates the member, then opens the profile. */
    private Activity created(LoginRegisterActivity login) {
        Activity congratulation = AppHost.next(login);
        AppHost.waitFor(() -> AppPreferences.isLoggedIn(login));
        // the profile opens three seconds after the member's details arrive
        AppHost.waitFor(() -> {
            // Each poll moves the clock on by one second, so the delayed start of the profile
            // happens within a few polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return shadowOf(congratulation).peekNextStartedActivity() != null;
        });
        // Returns the profile activity that congratulation started.
        return AppHost.next(congratulation);
    }
}
