/*
 * Robolectric tests for news and promotions, the inbox, push notifications and launch links, run
 * against a fake backend whose rows the tests edit, take offline and query. main builds
 * MainActivity in one of two ways: from the launcher once the catalogue sync is stored, or through
 * Splash with a given push or link intent. Only the launcher path keeps its ActivityController in
 * a static field, which back() and the offline test use. The remaining helpers find views by exact
 * text, tap list rows, read the text on screen, and read the launcher badge count from recorded
 * broadcasts. Every test starts from AppHost.fresh.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.InboxDetailActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.NewsPromotionDetailActivity;
import legato.com.sasa.membership.Activity.Splash_Activity;
import legato.com.sasa.membership.Activity.VIPProductDetailActivity;
import legato.com.sasa.membership.Activity.eCouponDetailActivity;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.VideoPlayer.PlayerActivity;
import legato.com.sasa.membership.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp") // tall enough to lay out every row of the lists
public class NewsInboxPushTest {

    /** MainActivity as Splash starts it: from the launcher once the catalogue is in, or with this push or link intent. */
    private static MainActivity main(Intent intent) {
        // Intent path: Splash is built with the intent, its video is ended, and the MainActivity
        // it started is taken over. This path never sets controller, so back() only works after
        // main(null).
        if (intent != null) {
            org.robolectric.android.controller.ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class, intent).setup();
            AppHost.endVideo(splash.get());
            MainActivity main = AppHost.next(splash.get());
            // Splash finished itself, so its controller is run down to destroy as Android would
            // do.
            splash.pause().stop().destroy(); // it finished: Android destroys it
            return main;
        }
        Splash_Activity splash = AppHost.launch();
        // Launcher path: any stored catalogue update time above zero means the first sync has
        // finished before MainActivity is built.
        AppHost.waitFor(() -> AppPreferences.getUpdateTimeGetAll(splash) > 0);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(splash, MainActivity.class)).setup();
        return controller.get();
    }

    /**
     * Shared across tests and reassigned only by main(null). It drives MainActivity's lifecycle in
     * back() and in the offline test.
     */
    private static org.robolectric.android.controller.ActivityController<MainActivity> controller;

    /** Selects the More tab and opens one of its entries. */
    private static View more(MainActivity main, int button) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        // The ViewPager is switched straight to the More page without a tab tap, and the returned
        // container lets callers read whichever fragment fills it.
        main.findViewById(button).performClick();
        return main.findViewById(R.id.root_setting_container);
    }

    /** Back on the main screen from an activity it started. */
    private static void back() {
        // Pausing and then resuming runs the main screen's resume path, as happens when an
        // activity it started closes.
        controller.pause().resume();
    }

    private static void signIn() {
        // The callback sets the flag whatever id, type or body it receives, so the wait ends after
        // either a successful or a failed login.
        boolean[] done = new boolean[1];
        ApiClient.getInstance(AppHost.app()).login("852", "91234567", "Passw0rd", (id, type, body) -> done[0] = true);
        AppHost.waitFor(() -> done[0]);
    }

    private static String texts(View root) { return AppHost.visibleTexts(root); }

    private static String texts(Activity activity) { return texts(activity.getWindow().getDecorView()); }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string. The
     * match is exact rather than a contains check, and the result is null when nothing matches.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row (inbox row, or the image of a news row) that shows this title. */
    private static void tapRow(View root, String title) {
        // The climb stops at an inbox row container or at a direct child of a RecyclerView. A
        // title that is not on screen makes withText return null, and the loop then throws.
        View row = withText(root, title);
        while (row.getId() != R.id.InboxDataRowContainer && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        (row.getId() == R.id.InboxDataRowContainer ? row : row.findViewById(R.id.imageV_percentage)).performClick();
        AppHost.waitFor(() -> true);
    }

    private static boolean bold(TextView view) {
        // A null typeface counts as not bold. The inbox tests use boldness to tell unread rows
        // from read ones.
        return view.getTypeface() != null && view.getTypeface().getStyle() == android.graphics.Typeface.BOLD;
    }

    private static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Passing null skips the class check, which suits intents like the share target whose
        // component belongs to another package.
        if (type != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void pull(View root) throws Exception {
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called directly, doing what a pull gesture would without touch events.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.refresh))).onRefresh();
    }

    @Test
    public void homeShowsLandingNewsAndPullReloadsThem() throws Exception {
        AppHost.fresh();
        MainActivity main = main(null);
        View home = main.findViewById(R.id.root_home_container);
        // texts ends every visible line with a newline. The home page shows only the items flagged
        // as landing news, which is two at first.
        assertEquals("VIP Club opens in Sha Tin\nSpring skincare offer\n", texts(home));
        // Flagging item 3 as landing news means the reload must add it after the other two.
        backend.Backend.update("news_promotion", "{\"news_promotion_id\":3,\"landing_page\":1}");
        pull(home);
        AppHost.waitFor(() -> texts(home).contains("New fragrance arrivals"));
        assertEquals("VIP Club opens in Sha Tin\nSpring skincare offer\nNew fragrance arrivals\n", texts(home));
    }

    @Test
    public void newsAndPromotionTabsListNewestFirstAndOpenTheDetail() throws Exception {
        AppHost.fresh();
        MainActivity main = main(null);
        View more = more(main, R.id.btn_news_promotion);
        AppHost.waitFor(() -> texts(more).contains("Double points weekend"));
        // Both tabs' lists appear in one text. This order is the newest-first order before any
        // change.
        assertEquals("News\nPromotions\nNew fragrance arrivals\nVIP Club opens in Sha Tin\nDouble points weekend\nSpring skincare offer\n", texts(more));
        // Changing item 1's publish date moves it above item 3, as the wait below expects.
        backend.Backend.update("news_promotion", "{\"news_promotion_id\":1,\"publish_date\":\"2024-04-01 10:00:00\"}");
        // Page 0 of the pager is the News tab, so only that list is pulled.
        pull(((ViewPager) more.findViewById(R.id.viewpager)).getChildAt(0));
        AppHost.waitFor(() -> texts(more).startsWith("News\nPromotions\nVIP Club opens in Sha Tin\nNew fragrance arrivals\n"));
        tapRow(more, "New fragrance arrivals");
        // Tapping the row passes item 3's id, the id behind "New fragrance arrivals", to the
        // detail screen.
        assertEquals(3, started(main, NewsPromotionDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void newsAndPromotionOfflineShowsTheStoredTabsAndAClosedScreenIgnoresTheAnswer() {
        AppHost.fresh();
        MainActivity main = main(null);
        backend.Backend.offline(true);
        View more = more(main, R.id.btn_news_promotion);
        // Offline, the wait allows up to 5000 ms for all requests to end and the progress dialog
        // to close. The list that remains is the one stored by the earlier sync.
        AppHost.waitFor(() -> AppHost.noRequestInFlight() && !ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertEquals("News\nPromotions\nNew fragrance arrivals\nVIP Club opens in Sha Tin\nDouble points weekend\nSpring skincare offer\n", texts(more));

        main.onBackPressed();
        backend.Backend.offline(false);
        // Back online, the screen is opened again so that a request is in flight when MainActivity
        // is destroyed.
        more(main, R.id.btn_news_promotion);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the screen opens and asks for the list
        controller.pause().stop().destroy(); // and goes before the answer comes
        // The test passes when the reply that arrives after destroy raises nothing.
        AppHost.waitFor(AppHost::noRequestInFlight);
    }

    @Test
    public void newsDetailShowsTheItemPlaysItsVideoAndSharesItsLink() {
        AppHost.fresh();
        main(null);
        // Giving item 1 a video id makes its detail page offer a playable video.
        backend.Backend.update("news_promotion", "{\"news_promotion_id\":1,\"youku_id\":\"XMyouku1\"}");
        NewsPromotionDetailActivity detail = Robolectric.buildActivity(NewsPromotionDetailActivity.class,
                new Intent(AppHost.app(), NewsPromotionDetailActivity.class).putExtra("id", 1)).setup().get();
        AppHost.waitFor(() -> texts(detail).contains("Visit our new Sha Tin store."));
        assertTrue(texts(detail), texts(detail).contains("VIP Club opens in Sha Tin\n2024-01-10\n"));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Clicking the image inside the pager starts the player with the item's video id.
        detail.findViewById(R.id.viewPager).findViewById(R.id.imageV_percentage).performClick();
        Intent play = started(detail, PlayerActivity.class);
        assertEquals("XMyouku1", play.getStringExtra("youkuVideoId"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        assertTrue(texts(player), texts(player).contains("XMyouku1"));

        // A made-up package is registered as the only handler of plain-text ACTION_SEND, so the
        // share dialog lists exactly one target.
        android.content.pm.ResolveInfo whatsapp = app("com.whatsapp"); // an installed share target
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsapp);
        detail.findViewById(R.id.img_right).performClick();
        android.support.v7.widget.RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sharelist);
        AppHost.waitFor(() -> targets.getChildCount() == 1);
        targets.getChildAt(0).performClick();
        Intent shared = started(detail, null);
        // The shared text is "Read: " plus the title, a newline and the item's link. The wait
        // after it checks that the backend records a share row for record 1.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Read: VIP Club opens in Sha Tin\nhttps://web.vipclub.example/news_promotion/view/1"));
        AppHost.waitFor(() -> backend.Backend.rows("share_news").contains("\"record_id\":\"1\""));
    }

    @Test
    public void missingNewsOrInboxMessageSaysNotAvailableAndCloses() {
        AppHost.fresh();
        main(null);
        // Id 99 has no news item, so the screen shows a toast, closes its progress dialog and
        // finishes.
        NewsPromotionDetailActivity detail = Robolectric.buildActivity(NewsPromotionDetailActivity.class,
                new Intent(AppHost.app(), NewsPromotionDetailActivity.class).putExtra("id", 99)).setup().get();
        AppHost.waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.news_promotion_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing()); // the progress dialog closes with it
        InboxDetailActivity inbox = Robolectric.buildActivity(InboxDetailActivity.class,
                new Intent(AppHost.app(), InboxDetailActivity.class).putExtra("recordId", 99)).setup().get();
        AppHost.waitFor(inbox::isFinishing);
        assertEquals(inbox.getString(R.string.inbox_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inboxListsMessagesNewestFirstAndATapReadsAndOpensTheMessage() {
        AppHost.fresh();
        MainActivity main = main(null);
        signIn();
        View more = more(main, R.id.btn_inbox);
        AppHost.waitFor(() -> texts(more).contains("A birthday gift for you"));
        String shown = texts(more);
        // The indexOf chain checks that the four messages appear newest first.
        assertTrue(shown, shown.indexOf("VIP Skincare Week") < shown.indexOf("Double points weekend")
                && shown.indexOf("Double points weekend") < shown.indexOf("A birthday gift for you")
                && shown.indexOf("A birthday gift for you") < shown.indexOf("New store in Sha Tin"));
        // An unread message is drawn in bold. After it is opened and the main screen resumes, the
        // wait checks the bold is gone.
        assertTrue(bold(withText(more, "Double points weekend")));
        tapRow(more, "Double points weekend");
        InboxDetailActivity detail = Robolectric.buildActivity(InboxDetailActivity.class, started(main, InboxDetailActivity.class)).setup().get();
        AppHost.waitFor(() -> texts(detail).contains("Earn double points."));
        assertTrue(texts(detail), texts(detail).contains("Double points weekend\n2024-03-20 10:00\nEarn double points.\n"));
        back();
        AppHost.waitFor(() -> !bold(withText(more, "Double points weekend")));
    }

    @Test
    public void inboxRoutesCouponNewsAndCampaignAndHidesCouponsFromGuests() {
        AppHost.fresh();
        backend.Backend.update("inbox", "{\"inbox_id\":4,\"member_id\":0}"); // the birthday coupon message, now for all
        MainActivity main = main(null);
        View more = more(main, R.id.btn_inbox);
        AppHost.waitFor(() -> texts(more).contains("New store in Sha Tin"));
        // Even addressed to everyone, the coupon message stays hidden while nobody is signed in.
        assertTrue(texts(more), !texts(more).contains("A birthday gift for you"));
        tapRow(more, "New store in Sha Tin");
        assertEquals(1, started(main, NewsPromotionDetailActivity.class).getIntExtra("id", 0));
        // A campaign row does not start an activity: it switches MainActivity to the VIP tab,
        // which then lists the campaign's products.
        tapRow(more, "VIP Skincare Week");
        View vip = main.findViewById(R.id.root_vip_container);
        AppHost.waitFor(() -> texts(vip).contains("Hydrating Serum 30ml"));
        // After signing in, going back to the More page and resuming reloads the inbox, which now
        // includes the coupon message.
        signIn();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        back();
        AppHost.waitFor(() -> texts(more).contains("A birthday gift for you"));
        tapRow(more, "A birthday gift for you");
        // The coupon message opens the coupon detail with assignment id 13.
        assertEquals(13, started(main, eCouponDetailActivity.class).getIntExtra("CouponAssignID", 0));
    }

    @Test
    public void pushBindRegistersTheTokenAndArrivedAndClickedNotificationsBadgeAndRoute() {
        AppHost.fresh();
        legato.com.sasa.membership.BaiduPushNotification.PushHelper.startPush(AppHost.app());
        // Starting push binds the device, and the backend then receives a registration row.
        AppHost.waitFor(() -> backend.Backend.rows("push_registration").contains("baidu_user_id"));
        String channel = AppPreferences.getPushToken(AppHost.app());
        // The registration row carries both the push token stored on the device and the stored
        // user id.
        assertTrue(backend.Backend.rows("push_registration").contains("\"baidu_user_id\":\"" + channel + "\""));
        assertTrue(backend.Backend.rows("push_registration").contains("\"push_token\":\"" + AppPreferences.getUserId(AppHost.app()) + "\""));

        // A fake home app that resolves both HOME and the badge-update broadcast gives the app a
        // launcher to badge.
        android.content.pm.ResolveInfo launcher = app("com.example.home"); // a home screen that shows badges
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        // An arrived notification raises the badge to 1. The click that follows clears it and
        // starts Splash.
        AppHost.app().sendBroadcast(push(com.baidu.android.pushservice.PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{}"));
        AppHost.waitFor(() -> badge() == 1);
        // Custom content type 2 routes to news, so value 3 ends at the news detail with id 3 once
        // Splash hands over to MainActivity.
        AppHost.app().sendBroadcast(push(com.baidu.android.pushservice.PushMessageReceiver.ACTION_NOTIFICATION_CLICK, "{\"type\":2,\"value\":3}"));
        AppHost.waitFor(() -> true);
        assertEquals(0, badge());
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Splash_Activity.class.getName(), splash.getComponent().getClassName());
        MainActivity main = main(splash);
        assertEquals(3, started(main, NewsPromotionDetailActivity.class).getIntExtra("id", 0));

        // the app running with MainActivity in front: the click is handled there
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        // A fake running task with MainActivity as both base and top makes the receiver treat the
        // click as happening in the foreground. MainActivity then handles it directly.
        task.baseActivity = task.topActivity = new android.content.ComponentName(main, MainActivity.class);
        task.numActivities = 1;
        shadowOf((android.app.ActivityManager) main.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.List.of(task));
        AppHost.app().sendBroadcast(push(com.baidu.android.pushservice.PushMessageReceiver.ACTION_NOTIFICATION_CLICK, "{\"type\":2,\"value\":1}"));
        // peek leaves the intent queued, unlike getNextStartedActivity, so the assert below can
        // read it again.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(main).peekNextStartedActivity().getIntExtra("id", 0));

        // another activity in front: a new MainActivity is started with the push extras
        NewsPromotionDetailActivity news = AppHost.next(main);
        AppHost.pause(main);
        task.topActivity = new android.content.ComponentName(main, NewsPromotionDetailActivity.class);
        AppHost.app().sendBroadcast(push(com.baidu.android.pushservice.PushMessageReceiver.ACTION_NOTIFICATION_CLICK, "{\"type\":0,\"value\":4}"));
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // With another screen in front, the receiver starts a fresh MainActivity through the
        // application and copies the push type and id into extras.
        assertEquals(0, again.getIntExtra("PUSH_TYPE", -1));
        assertEquals(4, again.getIntExtra("PUSH_ID", 0));
    }

    /**
     * Builds a minimal ResolveInfo holding the package name, an activity named after it with
     * ".Main", and its application info, which is enough for the shadow package manager to return
     * it.
     */
    private static android.content.pm.ResolveInfo app(String name) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name + ".Main";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = name;
        return info;
    }

    /** The launcher badge count the app last broadcast, or -1. */
    private static int badge() {
        // Every recorded broadcast is scanned in order and the last badge update wins. The result
        // is -1 if there is no such broadcast or the extra is missing.
        int count = -1;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) count = sent.getIntExtra("badge_count", -1);
        return count;
    }

    /**
     * The intent is limited to the app's own package and carries the JSON custom content, the way
     * the push service delivers to the app's receiver.
     */
    private static Intent push(String action, String custom) {
        return new Intent(action).setPackage(AppHost.app().getPackageName())
                .putExtra(com.baidu.android.pushservice.PushMessageReceiver.EXTRA_CUSTOM_CONTENT, custom);
    }

    @Test
    public void launchExtrasAndLinksOpenTheirScreens() {
        AppHost.fresh();
        MainActivity main = main(null);
        signIn();
        // PUSH with type 0 opens the inbox detail, with PUSH_ID becoming recordId.
        Intent launch = new Intent(main, MainActivity.class).putExtra("PUSH", true).putExtra("PUSH_TYPE", 0).putExtra("PUSH_ID", 1);
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(1, started(pushed, InboxDetailActivity.class).getIntExtra("recordId", 0));
        // The same intent is reused, with extras overwritten. Type 1 opens the coupon detail and
        // passes the assignment id and the expiry string through.
        launch.putExtra("PUSH_TYPE", 1).putExtra("PUSH_ID", 13).putExtra("PUSH_COUPON_EXPIRE", "2030-12-31 23:59:59").putExtra("PUSH_COUPON_START", "2016-01-01 00:00:00");
        pushed = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent coupon = started(pushed, eCouponDetailActivity.class);
        assertEquals(13, coupon.getIntExtra("CouponAssignID", 0));
        assertEquals("2030-12-31 23:59:59", coupon.getStringExtra("ExpiryDate"));
        // Type 3 opens campaign 1 on the VIP tab. The coupon date extras left over from the
        // previous step are still on the intent.
        launch.putExtra("PUSH_TYPE", 3).putExtra("PUSH_ID", 1);
        MainActivity campaign = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        AppHost.waitFor(() -> texts(campaign.findViewById(R.id.root_vip_container)).contains("Hydrating Serum 30ml"));

        MainActivity news = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .setData(Uri.parse("https://web.vipclub.example/news/2?lang=en"))).setup().get();
        // A news link passes its path number as the detail id.
        assertEquals(2, started(news, NewsPromotionDetailActivity.class).getIntExtra("id", 0));
        MainActivity product = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)
                .setData(Uri.parse("https://web.vipclub.example/product/1/2?lang=en"))).setup().get();
        Intent[] opened = new Intent[1];
        // Unlike the news link, the product link starts its screen only later, so the test polls
        // for it.
        AppHost.waitFor(() -> (opened[0] = shadowOf(product).getNextStartedActivity()) != null);
        assertEquals(VIPProductDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // The second path number is the product id. The toolbar title is the name of the campaign
        // whose products include "Hydrating Serum 30ml".
        assertEquals(2, opened[0].getIntExtra("id", 0));
        assertEquals("VIP Skincare Week", opened[0].getStringExtra("toolbarTitle"));
    }
}
