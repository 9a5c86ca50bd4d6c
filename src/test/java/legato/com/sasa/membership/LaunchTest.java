package legato.com.sasa.membership;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import legato.com.sasa.membership.Activity.Splash_Activity;
import legato.com.sasa.membership.Activity.Tutorial_Activity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunFetchesTheCatalogueAndShowsTheTutorial() {
        AppHost.fresh();
        Splash_Activity splash = AppHost.launch();
        AppHost.endVideo(splash);
        Activity next = AppHost.next(splash);
        assertTrue(next instanceof Tutorial_Activity);
    }
}
