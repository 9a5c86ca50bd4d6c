/*
 * Robolectric tests that drive the More tab of the main screen as a first-run guest reaches it.
 * moreTab walks from Splash through the tutorial to MainActivity and selects the More tab.
 * shownInTab clicks a menu row and waits for the fragment that fills the tab's container;
 * inContainer finds that fragment by searching the fragment tree. Most checks read the intents
 * that Robolectric's shadows record instead of letting Android start activities. Where a test
 * needs the next screen, it builds that activity by hand from the recorded intent.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LandscapeBarcode;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.Splash_Activity;
import legato.com.sasa.membership.Activity.SupportActivity;
import legato.com.sasa.membership.Activity.Tutorial_Activity;
import legato.com.sasa.membership.Fragment.More.InboxFragment;
import legato.com.sasa.membership.Fragment.More.NewsAndPromotion;
import legato.com.sasa.membership.Fragment.More.SettingFragment;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /** The main screen a first run reaches through the tutorial's cross, with the More tab tapped. */
    private static MainActivity moreTab() {
        AppHost.fresh();
        Splash_Activity splash = AppHost.launch();
        AppHost.waitFor(() -> AppPreferences.getUpdateTimeGetAll(AppHost.app()) > System.currentTimeMillis());
        // The tutorial comes only after the splash video ends, and AppHost.next hands back the
        // Tutorial_Activity instance that splash produced.
        AppHost.endVideo(splash);
        Tutorial_Activity tutorial = AppHost.next(splash);
        // On a first run, closing the tutorial with its cross leads on to MainActivity, which the
        // next call picks up.
        tutorial.findViewById(R.id.black_cross).performClick();
        MainActivity main = AppHost.next(tutorial);
        // Index 4 is the More tab, the same page the other test class selects with
        // setCurrentItem(4).
        AppHost.tapTab(main, 4);
        // Waiting until the settings row is shown means the menu is laid out before any caller
        // clicks a row.
        AppHost.waitFor(() -> main.findViewById(R.id.btn_setting).isShown());
        return main;
    }

    /** Clicks a row of the More menu and gives the fragment now shown in the tab's container. */
    private static Fragment shownInTab(MainActivity main, int buttonId) {
        AppHost.waitFor(() -> true); // ButterKnife takes the next click once the looper has run
        main.findViewById(buttonId).performClick();
        // A one-element array lets the lambda store the fragment it found, because a lambda can
        // only capture effectively final locals.
        Fragment[] shown = new Fragment[1];
        // Polling continues until a fragment sits in the container and is also resumed, so callers
        // get a fragment whose view already exists.
        AppHost.waitFor(() -> (shown[0] = inContainer(main.getSupportFragmentManager())) != null && shown[0].isResumed());
        return shown[0];
    }

    private static void dump(android.support.v4.app.FragmentManager m, String p) {
        for (Fragment f : m.getFragments()) { System.out.println("FRAG " + p + f.getClass().getSimpleName() + " id=" + Integer.toHexString(f.getId()) + " resumed=" + f.isResumed()); dump(f.getChildFragmentManager(), p + "  "); }
    }

    /**
     * Depth-first search over each fragment and its child manager that returns the first fragment
     * placed in root_setting_container. MoreFragment is skipped so the menu itself never counts.
     * The result is null when nothing else is there.
     */
    private static Fragment inContainer(android.support.v4.app.FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getId() == R.id.root_setting_container && !(fragment instanceof legato.com.sasa.membership.Fragment.More.MoreFragment)) {
                return fragment;
            }
            // The container can belong to a fragment's child manager rather than the activity's,
            // so the search has to descend.
            Fragment inside = inContainer(fragment.getChildFragmentManager());
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    @Test
    public void moreTabOpensItsScreensTheTutorialAndTheShopLinks() {
        MainActivity main = moreTab();
        // A guest sees the login block, and its button only records an intent for
        // LoginRegisterActivity.
        assertTrue(main.findViewById(R.id.container_login).isShown());
        main.findViewById(R.id.btn_login_register).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Fragment news = shownInTab(main, R.id.btn_news_promotion);
        assertTrue(news instanceof NewsAndPromotion);
        // Waiting for the pager adapter means the news screen has set up its tabs before back pops
        // it.
        AppHost.waitFor(() -> ((android.support.v4.view.ViewPager) news.getView().findViewById(R.id.viewpager)).getAdapter() != null);
        // Back pops the shown fragment and returns to the menu, which makes the next row clickable
        // again.
        main.onBackPressed();
        assertTrue(shownInTab(main, R.id.btn_inbox) instanceof InboxFragment);
        main.onBackPressed();
        AppHost.waitFor(() -> main.findViewById(R.id.btn_sasa_web).isShown());
        main.findViewById(R.id.btn_sasa_web).performClick();
        assertEquals("https://web.vipclub.example/shop", shadowOf(main).getNextStartedActivity().getDataString());
        AppHost.waitFor(() -> true);
        main.findViewById(R.id.btn_weshop).performClick();
        assertEquals("https://web.vipclub.example/weshop", shadowOf(main).getNextStartedActivity().getDataString());

        AppHost.waitFor(() -> true);
        main.findViewById(R.id.btn_tutorial).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The tutorial started from More carries fromMore=true. With that flag the cross finishes
        // the tutorial and starts nothing, whereas on a first run it led to MainActivity.
        assertTrue(started.getBooleanExtra("fromMore", false));
        Tutorial_Activity tutorial = Robolectric.buildActivity(Tutorial_Activity.class, started).setup().get();
        tutorial.findViewById(R.id.black_cross).performClick();
        assertTrue(tutorial.isFinishing());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }

    @Test
    public void settingsSwitchPushOffAndOnShowTheVersionAndOpenThePages() {
        MainActivity main = moreTab();
        assertTrue(shownInTab(main, R.id.btn_setting) instanceof SettingFragment);
        assertEquals("1.0 (1)", ((TextView) main.findViewById(R.id.version)).getText().toString());

        SwitchButton push = main.findViewById(R.id.toggle_button_notification);
        // The switch's starting state is kept so the two toggles below can be checked against it
        // and then shown to restore it.
        boolean on = push.isChecked();
        assertTrue(PushManager.isPushEnabled(main));
        push.toggle();
        // Each toggle first changes the stored preference and then the push service state. The
        // waits poll the preference, and the asserts then check the service.
        AppHost.waitFor(() -> AppPreferences.isPushNotificationEnable(main) != on);
        assertFalse(PushManager.isPushEnabled(main));
        push.toggle();
        AppHost.waitFor(() -> AppPreferences.isPushNotificationEnable(main) == on);
        assertTrue(PushManager.isPushEnabled(main));
        // Together with the enabled check before the toggles, this shows the switch started in the
        // on position.
        assertTrue(on);

        main.findViewById(R.id.text_privacy).performClick();
        SupportActivity page = Robolectric.buildActivity(SupportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String body = ((TextView) page.findViewById(R.id.message_body)).getText().toString();
        // Both sides collapse whitespace, and the expected side also replaces HTML tags with
        // spaces. For example, "<p>A</p>\n<p>B</p>" becomes "A B", so only the words have to match
        // however the page renders markup.
        assertEquals(DatabaseHelper.getInstance(page).getSupportivePage("PRI").getBody().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim(),
                body.replaceAll("\\s+", " ").trim());
        assertFalse(body.isEmpty());
    }

    @Test
    public void aChosenLanguageIsStoredAndRelaunchesTheAppThroughSplash() {
        MainActivity main = moreTab();
        shownInTab(main, R.id.btn_setting);
        // The language row starts the picker activity for a result, and that result is fed back by
        // hand further down.
        main.findViewById(R.id.lang_ll).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        SupportActivity picker = Robolectric.buildActivity(SupportActivity.class, pick).setup().get();
        String current = LanguageUtil.getLanguageCode(main);
        TextView english = picker.findViewById(R.id.text_english);
        TextView simplified = picker.findViewById(R.id.text_simple_chinese);
        // The current language is the one drawn in bold: English is bold exactly when the stored
        // code is "en".
        assertEquals("en".equals(current), english.getTypeface().getStyle() == Typeface.BOLD);

        simplified.performClick();
        assertTrue(picker.isFinishing());
        // receiveResult delivers the picker's result to MainActivity as if it had returned.
        // MainActivity then stores zh-hans and restarts the app through Splash.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("zh-hans", LanguageUtil.getLanguageCode(main));
        assertEquals(Splash_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Region names are read back in the newly chosen language, as shown by the first region's
        // name.
        assertEquals("香港岛", DatabaseHelper.getInstance(main).getRegions().get(0).toString());
    }

    @Test
    public void landscapeBarcodeStartedByItsIntentDrawsTheBarcode() {
        // The barcode screen is started with a plain intent that carries no extras.
        AppHost.fresh();
        Intent intent = new Intent(AppHost.app(), LandscapeBarcode.class);
        LandscapeBarcode screen = Robolectric.buildActivity(LandscapeBarcode.class, intent).setup().get();
        ImageView barcode = screen.findViewById(R.id.barcode);
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) barcode.getDrawable()).getBitmap();
        // The drawn barcode bitmap is as wide as the screen in pixels.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());
    }
}
