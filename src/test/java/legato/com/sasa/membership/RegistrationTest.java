package legato.com.sasa.membership;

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

    // --- helpers: the app's own screens, driven as a person would ---

    private LoginRegisterActivity register(int button) {
        AppHost.fresh();
        // Android creates the manifest's providers at process start; Robolectric on request.
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                "cn.com.sasa.membership.FacebookInitProvider");
        Activity splash = AppHost.launch();
        AppHost.endVideo(splash);
        Activity tutorial = AppHost.next(splash);
        tutorial.findViewById(R.id.btn_login).performClick();
        LoginRegisterActivity login = AppHost.next(tutorial);
        login.findViewById(button).performClick();
        return login;
    }

    private View view(LoginRegisterActivity login, int id) {
        View[] found = new View[1];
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
        view(login, R.id.edit_code);
        type(login, R.id.edit_code, backend.Backend.lastSmsCode(mobile));
        click(login, R.id.btn_next);
    }

    private void agreeTerms(LoginRegisterActivity login) {
        click(login, R.id.checkview);
        View agree = dialogView(R.id.agree_btn);
        AppHost.waitFor(agree::isEnabled);
        agree.performClick();
    }

    private static View dialogView(int id) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** CongratulationActivity creates the member, then opens the profile. */
    private Activity created(LoginRegisterActivity login) {
        Activity congratulation = AppHost.next(login);
        AppHost.waitFor(() -> AppPreferences.isLoggedIn(login));
        // the profile opens three seconds after the member's details arrive
        AppHost.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return shadowOf(congratulation).peekNextStartedActivity() != null;
        });
        return AppHost.next(congratulation);
    }
}
