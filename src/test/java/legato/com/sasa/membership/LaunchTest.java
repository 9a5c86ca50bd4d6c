/*
 * Follows the app from Splash_Activity onward: a first run, a signed-in run, a start with no
 * network, and the main screen's resume and back handling. Tests reset with AppHost.fresh, launch
 * the splash, wait in catalogueFetched until the stored fetch time lies in the future, end the
 * splash video and take the next started activity. signIn sets up the signed-in state before any
 * screen opens, by preparing the database and calling ApiClient.login directly.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.sasa.membership.R;
import devlight.io.library.ntb.NavigationTabBar;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.Splash_Activity;
import legato.com.sasa.membership.Activity.Tutorial_Activity;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CustomView.NonSwipeableViewPager;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static void catalogueFetched() {
        // A completed fetch stores a time later than now. The resume test later sets it to 0 to
        // make a fetch due again.
        AppHost.waitFor(() -> AppPreferences.getUpdateTimeGetAll(AppHost.app()) > System.currentTimeMillis());
    }

    /** A member signed in before: the app's database prepared as Splash does, then its login call. */
    static void signIn(String area, String mobile, String password) throws Exception {
        DatabaseHelper.getInstance(AppHost.app()).initializeDatabase();
        boolean[] done = new boolean[1];
        ApiClient.getInstance(AppHost.app()).login(area, mobile, password, (id, status, body) -> done[0] = true);
        AppHost.waitFor(() -> done[0]);
        // Fails at once if the backend rejected the credentials, so a test never goes on signed
        // out by mistake.
        assertTrue(AppPreferences.isLoggedIn(AppHost.app()));
    }

    @Test
    public void firstRunFetchesTheCatalogueAndShowsTheTutorial() {
        AppHost.fresh();
        Splash_Activity splash = AppHost.launch();
        catalogueFetched();
        // Rows in region_table show that the catalogue was stored, not only fetched.
        assertTrue(DatabaseHelper.getInstance(splash).countRows("region_table", null) > 0);
        AppHost.endVideo(splash);
        Tutorial_Activity tutorial = AppHost.next(splash);
        assertTrue(((ViewPager) tutorial.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);

        tutorial.findViewById(R.id.black_cross).performClick();
        assertTrue(AppHost.next(tutorial) instanceof MainActivity);
        // The tutorial finishes as it opens main.
        assertTrue(tutorial.isFinishing());

        // A second tutorial is built on its own, so its queue holds only the intent from its login
        // button.
        Tutorial_Activity again = Robolectric.buildActivity(Tutorial_Activity.class).setup().get();
        again.findViewById(R.id.btn_login).performClick();
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        // FRAGMENTTYPE 1 is the extra the tutorial's login button puts on the login intent.
        assertEquals(1, login.getIntExtra("FRAGMENTTYPE", 0));
    }

    @Test
    public void signedInRunOpensTheFiveTabsUnderTheirTitlesAndOffersANewerVersion() throws Exception {
        AppHost.fresh();
        // The backend reports version 9.9, and the signed-in main screen is expected to offer it
        // as a newer version.
        backend.Backend.update("mobile_version", "{\"mobile_version_id\":1,\"version\":\"9.9\"}");
        signIn("852", "91234567", "Passw0rd");
        Splash_Activity splash = AppHost.launch();
        catalogueFetched();
        AppHost.endVideo(splash);
        MainActivity main = AppHost.next(splash);

        assertNotNull(AppHost.find(main.getWindow().getDecorView(), NavigationTabBar.class));
        NonSwipeableViewPager pages = AppHost.find(main.getWindow().getDecorView(), NonSwipeableViewPager.class);
        // The pager holds five pages, one for each tab of the navigation bar.
        assertEquals(5, pages.getAdapter().getCount());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AppHost.visibleTexts(prompt.getWindow().getDecorView()).contains("A new version is available."));
        prompt.dismiss();

        TextView title = main.findViewById(R.id.title);
        AppHost.tapTab(main, 3);
        // The shared title changes after the page switch, so the test waits for it rather than
        // reading it at once.
        AppHost.waitFor(() -> title.isShown() && "Shops".contentEquals(title.getText()));
        AppHost.tapTab(main, 1);
        AppHost.waitFor(() -> title.isShown() && "e-Coupon".contentEquals(title.getText()));
        AppHost.tapTab(main, 4);
        AppHost.waitFor(() -> title.isShown() && "More".contentEquals(title.getText()));
    }

    @Test
    public void noNetworkAtLaunchOffersARetryThatGoesOn() {
        AppHost.fresh();
        backend.Backend.offline(true);
        Splash_Activity splash = AppHost.launch();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains(splash.getString(R.string.network_error)));
        AppHost.endVideo(splash);
        // Even after the video ends, the splash starts nothing while it is offline.
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);

        backend.Backend.offline(false);
        // The dialog may be a framework or a support AlertDialog, so both are handled before
        // pressing retry.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // After the network comes back, retry carries on to the tutorial, as this is still a first
        // run.
        assertTrue(AppHost.next(splash) instanceof Tutorial_Activity);
    }

    @Test
    public void mainExitsOnTheSecondBackAndRefreshesTheCatalogueOnResumeWhenDue() throws Exception {
        AppHost.fresh();
        signIn("852", "91234567", "Passw0rd");
        Splash_Activity splash = AppHost.launch();
        catalogueFetched();
        AppHost.endVideo(splash);
        MainActivity main = AppHost.next(splash);

        backend.Backend.update("region", "{\"region_id\":99,\"name\":\"Lantau\",\"name_zc\":\"大嶼山\",\"name_cn\":\"大屿山\",\"status\":1}");
        AppHost.pauseAndResume(main);
        // An ordinary resume while the stored time is still ahead does not fetch, so the new
        // region 99 stays absent.
        assertEquals(0, DatabaseHelper.getInstance(main).countRows("region_table", "region_id = 99"));
        // Zeroing the stored time makes the catalogue due, so the next resume fetches and stores
        // region 99.
        AppPreferences.setLongValue(main, "updateTimeGetAll", 0L);
        AppHost.pauseAndResume(main);
        AppHost.waitFor(() -> DatabaseHelper.getInstance(AppHost.app()).countRows("region_table", "region_id = 99") == 1);

        // The clock moves on five seconds before the presses, so the first press below is counted
        // on its own.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Only a second press soon after the first finishes main.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
