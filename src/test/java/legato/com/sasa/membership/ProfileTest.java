package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.TutorialCardActivity;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String texts(Activity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void cardIconShowsTheMemberCardWithQrAndFullBrightness() {
        AppHost.fresh();
        signIn("852", "91234567", "Passw0rd");
        MainActivity main = main();
        main.findViewById(R.id.img_right).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<TutorialCardActivity> c = Robolectric.buildActivity(TutorialCardActivity.class, started).setup();
        TutorialCardActivity card = c.get();
        String seen = texts(card);
        assertTrue(seen, seen.contains("Chan Tai Man") && seen.contains("8100 0001"));
        assertTrue(seen, seen.contains("2027-12-31"));
        ImageView qr = card.findViewById(R.id.img_barcode);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(1f, card.getWindow().getAttributes().screenBrightness, 0f);
        c.pause().stop();
        assertTrue(card.getWindow().getAttributes().screenBrightness < 0);
    }
}
