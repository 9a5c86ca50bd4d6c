package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.com.sasa.membership.R;
import devlight.io.library.ntb.NavigationTabBar;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.Splash_Activity;

@RunWith(RobolectricTestRunner.class)
public class ECouponTest {

    @Test
    public void couponTabSignedOutAsksForLoginFirst() {
        AppHost.fresh();
        Splash_Activity splash = AppHost.launch();
        AppHost.endVideo(splash);
        android.app.Activity tutorial = AppHost.next(splash);
        tutorial.findViewById(R.id.black_cross).performClick();
        MainActivity main = AppHost.next(tutorial);
        tapTab(main, 1);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginRegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11, started.requestCode);
    }

    private static void tapTab(MainActivity main, int index) {
        NavigationTabBar bar = AppHost.find(main.getWindow().getDecorView(), NavigationTabBar.class);
        float x = bar.getWidth() * (index + 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0);
        bar.onTouchEvent(up);
        AppHost.waitFor(() -> true);
    }
}
