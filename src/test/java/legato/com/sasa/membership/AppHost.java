package legato.com.sasa.membership;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.sasa.membership.R;
import devlight.io.library.ntb.NavigationTabBar;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.Splash_Activity;

/**
 * The host's part of a run: starts the backend stand-in, launches the app as Android would, lets
 * the intro video end, follows the activities the app starts and shows the screen it reaches.
 */
public final class AppHost {

    private AppHost() {}

    /**
     * A fresh start for each test: the backend back to its seed, and the app's singletons, which
     * outlive a test in Robolectric's reused class loader, cleared as a new process has them.
     */
    public static void fresh() {
        backend.Backend.start();
        backend.Backend.reset();
        backend.Backend.offline(false);
        clear("legato.com.sasa.membership.api.ApiClient", "instance");
        clear("legato.com.sasa.membership.database.DatabaseHelper", "instance", "appContext");
        clear("legato.com.sasa.membership.Util.FragmentNavigator", "instance");
        clear("legato.com.sasa.membership.Util.ToolbarConfigurator", "instance");
        clear("legato.com.sasa.membership.Util.ElapsedTimer", "instance");
        clear("legato.com.sasa.membership.Util.PhoneNumberStore", "instance", "context");
        clear("legato.com.sasa.membership.api.ErrorToastThrottle", "instance");
        clear("legato.com.sasa.membership.Util.CommonUtils", "progressDialog", "progressContext", "toast");
        clear("legato.com.sasa.membership.Util.EventBusHolder", "eventBus");
        clear("org.greenrobot.eventbus.EventBus", "defaultInstance");
        clear("legato.com.sasa.membership.Util.CommonUtils", "lastBackPressTime");
        // Android starts the manifest's providers with the process; this one starts the Facebook SDK
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        try {
            // a new process has no activities; Robolectric keeps the last test's records
            activityRecords().clear();
            // ButterKnife ignores clicks until the main looper runs after the last one
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The ActivityThread's records of this process's activities, which the app reads. */
    private static java.util.Map<?, ?> activityRecords() throws ReflectiveOperationException {
        Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        java.lang.reflect.Field activities = thread.getClass().getDeclaredField("mActivities");
        activities.setAccessible(true);
        return (java.util.Map<?, ?>) activities.get(thread);
    }

    private static void clear(String className, String... fields) {
        try {
            for (String name : fields) {
                java.lang.reflect.Field field = Class.forName(className).getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, field.getType() == long.class ? (Object) 0L : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; Volley answers on its own threads. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 60000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the launcher activity of the manifest and plays its intro video to the end. */
    public static Splash_Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, intent).setup().get();
        return splash;
    }

    /** Ends the intro video, which plays on while the calls the app made at launch are answered. */
    public static void endVideo(Activity activity) {
        waitFor(AppHost::noRequestInFlight);
        VideoView video = find(activity.getWindow().getDecorView(), VideoView.class);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }

    private static final java.util.Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** Pauses and resumes an activity that {@link #next} built, as when the person comes back to it. */
    public static void pauseAndResume(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
    }

    /** Launches the app, lets the intro video end and returns the tutorial it opens on a first run. */
    public static Activity tutorial() {
        Activity splash = launch();
        endVideo(splash);
        return next(splash);
    }

    /** The main screen a first run reaches through the tutorial's cross. */
    public static MainActivity mainScreen() {
        Activity tutorial = tutorial();
        tutorial.findViewById(R.id.black_cross).performClick();
        return next(tutorial);
    }

    /** Taps the main screen's tab bar on the tab of the given index, 0 to 4 from the left. */
    public static void tapTab(MainActivity main, int index) {
        NavigationTabBar bar = find(main.getWindow().getDecorView(), NavigationTabBar.class);
        float x = bar.getWidth() * (index + 0.5f) / 5, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pauses an activity that {@link #next} built, as when another one comes in front of it. */
    public static void pause(Activity activity) {
        CONTROLLERS.get(activity).pause();
        try {
            // Android's ActivityThread marks its record paused; Robolectric's controller does not
            for (Object record : activityRecords().values()) {
                java.lang.reflect.Field of = record.getClass().getDeclaredField("activity");
                of.setAccessible(true);
                if (of.get(record) == activity) {
                    java.lang.reflect.Field paused = record.getClass().getDeclaredField("paused");
                    paused.setAccessible(true);
                    paused.setBoolean(record, true);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one, then creates, starts and resumes that one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    /** True once every call the app sent through its ApiClient has been answered. */
    public static boolean noRequestInFlight() {
        try {
            java.lang.reflect.Field instance = legato.com.sasa.membership.api.ApiClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object client = instance.get(null);
            if (client == null) {
                return true;
            }
            Object queue = ((legato.com.sasa.membership.api.ApiClient) client).getRequestQueue();
            java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            java.util.Set<Object> requests = (java.util.Set<Object>) current.get(queue);
            synchronized (requests) {
                return requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees on the screen, one a line. */
    public static String visibleTexts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
