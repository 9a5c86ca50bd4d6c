package legato.com.sasa.membership;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import legato.com.sasa.membership.Util.AppPreferences;

/**
 * The README's start command (not part of the test run): the host's part of starting the app.
 * It starts the backend stand-in, launches the launcher activity, lets the intro video end,
 * follows each activity the app starts, then prints the screen it reaches and writes a PNG of it
 * to target/. With -Dsignedin=true a member of the stand-in (852 91234567) has logged in before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost.fresh();
        if (Boolean.getBoolean("signedin")) {
            LaunchTest.signIn("852", "91234567", "Passw0rd");
        }
        Activity screen = AppHost.launch();
        AppHost.waitFor(() -> AppPreferences.getUpdateTimeGetAll(AppHost.app()) > System.currentTimeMillis());
        AppHost.endVideo(screen);
        for (Intent started = await(screen); started != null; started = await(screen)) {
            screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        System.out.println(AppHost.visibleTexts(screen.getWindow().getDecorView()));
        File png = AppHost.screenshot(screen, "start-" + screen.getClass().getSimpleName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The next activity this one starts within three seconds, or null. */
    private static Intent await(Activity activity) {
        try {
            AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 3000);
        } catch (AssertionError noneStarted) {
            return null;
        }
        return shadowOf(activity).getNextStartedActivity();
    }
}
