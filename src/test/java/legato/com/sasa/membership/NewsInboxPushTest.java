package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        if (intent != null) {
            Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, intent).setup().get();
            AppHost.endVideo(splash);
            return AppHost.next(splash);
        }
        Splash_Activity splash = AppHost.launch();
        AppHost.waitFor(() -> AppPreferences.getUpdateTimeGetAll(splash) > 0);
        return Robolectric.buildActivity(MainActivity.class, new Intent(splash, MainActivity.class)).setup().get();
    }

    private static void signIn() {
        boolean[] done = new boolean[1];
        ApiClient.getInstance(AppHost.app()).login("852", "91234567", "Passw0rd", (id, type, body) -> done[0] = true);
        AppHost.waitFor(() -> done[0]);
    }

    private static String texts(View root) {
        return AppHost.visibleTexts(root);
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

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
        View row = withText(root, title);
        while (row.getId() != R.id.InboxDataRowContainer && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        (row.getId() == R.id.InboxDataRowContainer ? row : row.findViewById(R.id.imageV_percentage)).performClick();
        AppHost.waitFor(() -> true);
    }

    private static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (type != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void pull(View root) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.refresh))).onRefresh();
    }

    @Test
    public void homeShowsLandingNewsAndPullReloadsThem() throws Exception {
        AppHost.fresh();
        MainActivity main = main(null);
        View home = main.findViewById(R.id.root_home_container);
        assertEquals("VIP Club opens in Sha Tin\nSpring skincare offer\n", texts(home));
        backend.Backend.update("news_promotion", "{\"news_promotion_id\":3,\"landing_page\":1}");
        pull(home);
        AppHost.waitFor(() -> texts(home).contains("New fragrance arrivals"));
        assertEquals("VIP Club opens in Sha Tin\nSpring skincare offer\nNew fragrance arrivals\n", texts(home));
    }

    @Test
    public void newsAndPromotionTabsListNewestFirstAndOpenTheDetail() throws Exception {
        AppHost.fresh();
        MainActivity main = main(null);
        main.findViewById(R.id.btn_news_promotion).performClick();
        View more = main.findViewById(R.id.root_setting_container);
        AppHost.waitFor(() -> texts(more).contains("Double points weekend"));
        assertEquals("News\nPromotions\nNew fragrance arrivals\nVIP Club opens in Sha Tin\nDouble points weekend\nSpring skincare offer\n", texts(more));
        backend.Backend.update("news_promotion", "{\"news_promotion_id\":5,\"title\":\"Late news\",\"title_zc\":\"\",\"title_cn\":\"\",\"thumbnail_link\":\"\","
                + "\"thumbnail_zc_link\":\"\",\"thumbnail_cn_link\":\"\",\"type\":0,\"publish_date\":\"2024-04-01 10:00:00\",\"order\":5,\"status\":1}");
        pull(((ViewPager) more.findViewById(R.id.viewpager)).getChildAt(0));
        AppHost.waitFor(() -> texts(more).startsWith("News\nPromotions\nLate news\nNew fragrance arrivals\n"));
        tapRow(more, "New fragrance arrivals");
        assertEquals(3, started(main, NewsPromotionDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void newsDetailShowsTheItemPlaysItsVideoAndSharesItsLink() {
        AppHost.fresh();
        main(null);
        backend.Backend.update("news_promotion", "{\"news_promotion_id\":1,\"youku_id\":\"XMyouku1\"}");
        NewsPromotionDetailActivity detail = Robolectric.buildActivity(NewsPromotionDetailActivity.class,
                new Intent(AppHost.app(), NewsPromotionDetailActivity.class).putExtra("id", 1)).setup().get();
        AppHost.waitFor(() -> texts(detail).contains("Visit our new Sha Tin store."));
        assertTrue(texts(detail), texts(detail).contains("VIP Club opens in Sha Tin\n2024-01-10\n"));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        detail.findViewById(R.id.viewPager).findViewById(R.id.imageV_percentage).performClick();
        Intent play = started(detail, PlayerActivity.class);
        assertEquals("XMyouku1", play.getStringExtra("youkuVideoId"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        assertTrue(texts(player), texts(player).contains("XMyouku1"));

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.whatsapp", "com.whatsapp.Share"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try { filter.addDataType("text/plain"); } catch (IntentFilter.MalformedMimeTypeException e) { throw new AssertionError(e); }
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.whatsapp", "com.whatsapp.Share"), filter);
        detail.findViewById(R.id.img_right).performClick();
        android.support.v7.widget.RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sharelist);
        AppHost.waitFor(() -> targets.getChildCount() == 1);
        targets.getChildAt(0).performClick();
        Intent shared = started(detail, null);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Read: VIP Club opens in Sha Tin\nhttps://web.vipclub.example/news_promotion/view/1"));
        AppHost.waitFor(() -> backend.Backend.rows("share_news").contains("\"record_id\":\"1\""));
    }

    @Test
    public void missingNewsSaysNotAvailableAndCloses() {
        AppHost.fresh();
        main(null);
        NewsPromotionDetailActivity detail = Robolectric.buildActivity(NewsPromotionDetailActivity.class,
                new Intent(AppHost.app(), NewsPromotionDetailActivity.class).putExtra("id", 99)).setup().get();
        AppHost.waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.news_promotion_not_available), ShadowToast.getTextOfLatestToast());
    }
}
