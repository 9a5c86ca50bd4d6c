/*
 * Exercises the login and register screen against the test backend: tabs, language switch,
 * closing, field limits, phone login, rejected and locked logins, and the forgot-password flow
 * with SMS codes. openLogin gives a fresh app and the login screen, reached from the tutorial as a
 * user would reach it. Each step of the flow replaces the fragment in loginRegister_container, so
 * top and waitForTop always act on the step now shown. askForCode walks from the forgot button to
 * the verification step. login calls ApiClient directly and returns its numeric result type, so a
 * test can check which password the backend accepts.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Fragment.Login.ForgotPasswordFragment;
import legato.com.sasa.membership.Fragment.Login.NewPasswordFragment;
import legato.com.sasa.membership.Fragment.Login.SubRegisterFragment;
import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Starts the app as a person does and presses the tutorial's login button. */
    private static LoginRegisterActivity openLogin() {
        AppHost.fresh();
        Activity tutorial = AppHost.tutorial();
        tutorial.findViewById(R.id.btn_login).performClick();
        return AppHost.next(tutorial);
    }

    private static void waitForStart(Activity activity) {
        // peek keeps the intent queued, so the test can then take it and check its target.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private static AlertDialog latestDialog() {
        // Only a support AlertDialog that is showing counts, so an earlier dismissed dialog is
        // never returned.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View top(LoginRegisterActivity activity) {
        // The fragment in the container is the current step, and its view holds that step's
        // fields.
        return activity.getSupportFragmentManager().findFragmentById(R.id.loginRegister_container).getView();
    }

    private static void waitForTop(LoginRegisterActivity activity, Class<?> type) {
        AppHost.waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.loginRegister_container)));
    }

    private static void enter(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static VerificationFragment askForCode(LoginRegisterActivity login, String mobile) {
        login.findViewById(R.id.btn_forgot).performClick();
        waitForTop(login, ForgotPasswordFragment.class);
        enter(top(login), R.id.phone_edit, mobile);
        top(login).findViewById(R.id.btn_next).performClick();
        waitForTop(login, VerificationFragment.class);
        // The verification fragment is returned so tests can drive its countdown directly.
        return (VerificationFragment) login.getSupportFragmentManager().findFragmentById(R.id.loginRegister_container);
    }

    private static int login(String mobile, String password) {
        // 0 means no answer yet, and each answer type these tests check is non-zero.
        int[] status = {0};
        ApiClient.getInstance(AppHost.app()).login("852", mobile, password, (type, result, response) -> status[0] = result);
        AppHost.waitFor(() -> status[0] != 0);
        return status[0];
    }

    @Test
    public void loginScreenHasTwoTabsAndRelaunchesInThePickedLanguageAndExitsOnSecondBack() {
        LoginRegisterActivity login = openLogin();
        TabLayout tabs = login.findViewById(R.id.tablayout);
        assertEquals("Login", tabs.getTabAt(0).getText());
        assertEquals("Register", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        AppHost.waitFor(() -> true);
        ViewPager pager = login.findViewById(R.id.login_vp);
        // Tab index 1 is backed by the register fragment.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof SubRegisterFragment);
        assertEquals(1, pager.getCurrentItem());

        login.findViewById(R.id.lang_rl).performClick();
        // Item 1 of the language list picks Simplified Chinese. The screen then finishes and
        // starts again with that locale.
        latestDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("zh-hans", AppPreferences.getLanguage(login));
        assertTrue(login.isFinishing());
        LoginRegisterActivity again = AppHost.next(login);
        assertEquals(Locale.SIMPLIFIED_CHINESE, again.getResources().getConfiguration().getLocales().get(0));

        // Three idle seconds pass before the presses, so the first one below is counted on its
        // own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        again.onBackPressed();
        assertFalse(again.isFinishing());
        // The first press only shows a toast, already in the new language, and keeps the screen
        // open.
        assertEquals("\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa", ShadowToast.getTextOfLatestToast());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void closeAndSignInFromMoreReturnTheResultInsteadOfOpeningMain() {
        LoginRegisterActivity login = openLogin();
        login.findViewById(R.id.login_close).performClick();
        assertTrue(login.isFinishing());
        // Closing after coming from the tutorial leads on to main.
        MainActivity main = AppHost.next(login);

        // Opened from main, the login screen answers RESULT_OK on close and on sign-in, and starts
        // no activity of its own.
        main.openLoginRegister();
        LoginRegisterActivity fromMore = AppHost.next(main);
        fromMore.findViewById(R.id.login_close).performClick();
        assertTrue(fromMore.isFinishing());
        assertNull(shadowOf(fromMore).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(fromMore).getResultCode());

        main.openLoginRegister();
        LoginRegisterActivity signIn = AppHost.next(main);
        enter(top(signIn), R.id.phone_edit, "91234567");
        enter(top(signIn), R.id.password_edit, "Passw0rd");
        signIn.findViewById(R.id.btn_login).performClick();
        AppHost.waitFor(signIn::isFinishing);
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertTrue(AppPreferences.isLoggedIn(signIn));
    }

    @Test
    public void phoneFieldFollowsTheAreaCodeAndPasswordTakes15AlphanumericsWithShowToggle() {
        LoginRegisterActivity login = openLogin();
        EditText phone = login.findViewById(R.id.phone_edit);
        phone.setText("123456789012");
        // With the default area code the number is cut to 8 digits. The entry at index 2 allows 11
        // digits, and changing the code clears what was typed.
        assertEquals("12345678", phone.getText().toString());
        ((Spinner) login.findViewById(R.id.code_spinner)).setSelection(2);
        AppHost.waitFor(() -> phone.getText().length() == 0);
        phone.setText("123456789012");
        assertEquals("12345678901", phone.getText().toString());

        EditText password = login.findViewById(R.id.password_edit);
        password.setText("Ab1!");
        // Text with a character that is not alphanumeric is dropped whole, not trimmed.
        assertEquals("", password.getText().toString());
        password.setText("Ab1cdefghijklmnopq");
        // Longer alphanumeric input is cut to its first 15 characters.
        assertEquals("Ab1cdefghijklmn", password.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void phoneLoginStoresTheMemberAndOpensMain() {
        LoginRegisterActivity login = openLogin();
        Spinner code = login.findViewById(R.id.code_spinner);
        // The area code is picked before the number is typed, because changing it clears the phone
        // field.
        code.setSelection(1);
        AppHost.waitFor(() -> true);
        enter(top(login), R.id.phone_edit, "66123456");
        enter(top(login), R.id.password_edit, "Secret123");
        login.findViewById(R.id.btn_login).performClick();
        waitForStart(login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(AppPreferences.isLoggedIn(login));
        // The VIP number and grade come from the member the backend returned for this number.
        assertEquals("81000002", AppPreferences.getVIPNumber(login));
        assertEquals("PC", DatabaseHelper.getInstance(login).getMemberGrade());
    }

    @Test
    public void wrongPasswordStaysAndLockedMemberGetsContactOptions() {
        LoginRegisterActivity login = openLogin();
        enter(top(login), R.id.phone_edit, "91234567");
        enter(top(login), R.id.password_edit, "Wrong1");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Incorrect login information, please log in again.", ShadowToast.getTextOfLatestToast());
        // A rejected password keeps the login screen open and the member signed out.
        assertFalse(login.isFinishing());
        assertFalse(AppPreferences.isLoggedIn(login));

        enter(top(login), R.id.phone_edit, "92345678");
        enter(top(login), R.id.password_edit, "Locked123");
        login.findViewById(R.id.btn_login).performClick();
        // A locked member gets a dialog with contact options instead of the toast.
        String t = AppHost.visibleTexts(latestDialog().getWindow().getDecorView());
        assertTrue(t, t.contains("Contact Customer Service"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordVerifiesTheSmsCodeSetsANewPasswordAndSignsIn() {
        LoginRegisterActivity login = openLogin();
        askForCode(login, "91234567");
        // The test backend exposes the last SMS code it sent to this number.
        enter(top(login), R.id.edit_code, backend.Backend.lastSmsCode("91234567"));
        top(login).findViewById(R.id.btn_next).performClick();
        waitForTop(login, NewPasswordFragment.class);
        enter(top(login), R.id.password_edit, "Fresh");
        // Fresh is not accepted, so Next stays disabled. Fresh2024 is accepted and enables it.
        assertFalse(top(login).findViewById(R.id.btn_next).isEnabled());
        enter(top(login), R.id.password_edit, "Fresh2024");
        top(login).findViewById(R.id.btn_next).performClick();
        waitForStart(login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("81000001", AppPreferences.getVIPNumber(login));
        assertEquals("M1", DatabaseHelper.getInstance(login).getMemberGrade());

        // After the reset the new password signs in with type 1, while the old one is rejected
        // with type 3.
        assertEquals(1, login("91234567", "Fresh2024"));
        assertEquals(3, login("91234567", "Passw0rd"));
    }

    @Test
    public void wrongCodeStaysAndResendUnlocksAfterTheCountdown() {
        LoginRegisterActivity login = openLogin();
        VerificationFragment verification = askForCode(login, "91234567");
        String code = backend.Backend.lastSmsCode("91234567");
        // Changing only the first digit gives a code that surely differs from the one sent.
        enter(top(login), R.id.edit_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        top(login).findViewById(R.id.btn_next).performClick();
        AppHost.waitFor(() -> "Incorrect verification code.".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the verification step on top.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.loginRegister_container) instanceof VerificationFragment);

        TextView resend = top(login).findViewById(R.id.resend);
        // Right after sending, resend is disabled and its label carries a countdown ending in s).
        AppHost.waitFor(() -> !resend.isEnabled() && resend.getText().toString().contains("s)"));
        // A direct onTick call with 31 moves the countdown on without waiting in real time.
        verification.onTick(31);
        AppHost.waitFor(resend::isEnabled);
        // Once enabled, the label loses its countdown part.
        assertEquals("Resend code ", resend.getText().toString());
        resend.performClick();
        AppHost.waitFor(() -> "A new verification code has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        // Resending shows a confirming toast and starts the countdown again, which disables the
        // link.
        AppHost.waitFor(() -> !resend.isEnabled());
    }
}
