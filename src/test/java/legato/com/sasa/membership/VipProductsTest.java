/*
 * Exercises the VIP tab's campaign list, a campaign's product grid with its sort buttons and
 * filter screen, product detail screens and the image viewer. Some tests change the backend data
 * through backend.Backend.update before launching. Each test calls AppHost.fresh, then reaches its
 * screen through vipTab or campaign, which wait until the RecyclerView adapters hold the expected
 * counts. RecyclerView only creates child views during layout, so helpers re-measure the decor
 * view at 1080 × 4000 before reading cards or searching text. Clicks idle the main looper so
 * posted updates and ButterKnife's debounced listeners have run. Screens opened next are taken
 * with AppHost.next.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.FilterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.VIPProductDetailActivity;
import legato.com.sasa.membership.Activity.ZoomingImageViewPagerActivity;

@RunWith(RobolectricTestRunner.class)
public class VipProductsTest {

    /** Launches the app, skips the tutorial and taps the VIP tab; waits for the campaign list. */
    private MainActivity vipTab(int campaigns) {
        MainActivity main = AppHost.mainScreen();
        // Tab indexes count from zero, so 2 is the third tab.
        AppHost.tapTab(main, 2);
        RecyclerView list = main.findViewById(R.id.root_vip_container).findViewById(R.id.recycler);
        // The list fills after a fetch, so the adapter count is polled; the child count would stay
        // at zero until a layout pass.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == campaigns);
        // Lay out so the RecyclerView creates the child views that callers read with getChildAt.
        layout(main);
        return main;
    }

    /** The VIP tab, then the first campaign tapped; waits for its grid. */
    private MainActivity campaign(int items) {
        // Tests that use campaign leave the campaign rows unchanged, so the list holds two
        // campaigns.
        MainActivity main = vipTab(2);
        RecyclerView list = main.findViewById(R.id.root_vip_container).findViewById(R.id.recycler);
        list.getChildAt(0).findViewById(R.id.imageV_percentage).performClick();
        // grid is null until the campaign view with its total label is attached, so that is
        // checked before the adapter.
        AppHost.waitFor(() -> grid(main) != null && grid(main).getAdapter().getItemCount() == items);
        layout(main);
        return main;
    }

    private RecyclerView grid(Activity main) {
        View total = main.findViewById(R.id.total);
        // Searching from the total label's parent keeps the lookup inside the campaign view and
        // finds its own R.id.recycler.
        return total == null ? null : (RecyclerView) ((View) total.getParent()).findViewById(R.id.recycler);
    }

    /** Product titles of the grid's cards, in the order shown. */
    private List<String> cards(Activity main) {
        layout(main);
        List<String> titles = new ArrayList<>();
        RecyclerView rv = grid(main);
        // getChildCount counts only the cards bound by the last layout; titles are read from each
        // card's title_ch view in child order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.title_ch)).getText().toString());
        }
        return titles;
    }

    /** A tap; ButterKnife's click listeners take one click per main looper turn. */
    private void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Forces a measure and layout pass at 1080 × 4000 px so lists bind their rows and views
        // get positions; tests read both right afterwards.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Taps the visible view showing exactly this text. */
    private void tap(Activity a, String text) {
        // Idle first so updates posted by the previous tap are on screen before searching for the
        // text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout(a);
        View view = withText(a.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Depth-first over visible views only, comparing the String form of the text exactly; the
        // first match in child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String texts(Activity a) {
        layout(a);
        return AppHost.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void campaignListShowsActiveCampaignsByOrderAndOpensOne() {
        AppHost.fresh();
        // Campaign 2 gets an end date in the past, and a new campaign 3 is made active with order
        // 0. The list then still holds two campaigns, with Spring Picks first.
        backend.Backend.update("product_campaign", "{\"product_campaign_id\":2,\"end_date\":\"2020-01-01 00:00:00\"}");
        backend.Backend.update("product_campaign", "{\"product_campaign_id\":3,\"title\":\"Spring Picks\",\"title_zc\":\"春選\",\"title_cn\":\"春选\","
                + "\"thumbnail_link\":\"https://web.vipclub.example/images/campaign-3.png\",\"thumbnail_zc_link\":\"x\",\"thumbnail_cn_link\":\"x\","
                + "\"start_date\":\"2016-01-01 00:00:00\",\"end_date\":\"2030-12-31 23:59:59\",\"status\":1,\"order\":0,"
                + "\"share_message\":\"\",\"share_message_zc\":\"\",\"share_message_cn\":\"\"}");
        MainActivity main = vipTab(2);
        RecyclerView list = main.findViewById(R.id.root_vip_container).findViewById(R.id.recycler);
        assertEquals("Spring Picks\nVIP Skincare Week\n", AppHost.visibleTexts(list));
        // The second row is the remaining original campaign; opening it yields a grid of three
        // items.
        ImageView image = list.getChildAt(1).findViewById(R.id.imageV_percentage);
        AppHost.waitFor(() -> image.getDrawable() != null);

        image.performClick();
        AppHost.waitFor(() -> grid(main) != null && grid(main).getAdapter().getItemCount() == 3);
        // The grid header shows the campaign title, then the Filter button.
        assertTrue(texts(main).contains("VIP Skincare Week\nFilter\n"));
    }

    @Test
    public void campaignShowsItsPromotionsInATwoColumnGrid() {
        AppHost.fresh();
        MainActivity main = campaign(3);
        RecyclerView grid = grid(main);
        // Two spans, so the GridLayoutManager lays the cards out two per row.
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("3 items", ((TextView) main.findViewById(R.id.total)).getText().toString());
        View card = grid.getChildAt(0);
        // A card reads brand, title, VIP price, the per-unit suffix and the original price; 159.2
        // is 199 × 0.8.
        assertEquals("SaSa\nHydrating Serum 30ml\n$159.2\n/each\n$199\n", AppHost.visibleTexts(card));
        ImageView image = card.findViewById(R.id.product_img);
        AppHost.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void inactiveCampaignToastsAndGoesBack() {
        AppHost.fresh();
        // Status 9 makes campaign 2 no longer available; the push launch below then asks for
        // campaign 2.
        backend.Backend.update("product_campaign", "{\"product_campaign_id\":2,\"status\":9}");
        Intent push = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName())
                .putExtra("PUSH", true).putExtra("type", 3).putExtra("value", 2);
        // A launch Intent carrying the PUSH extras, run through Splash_Activity, which hands over
        // to MainActivity once the intro video ends.
        Activity splash = Robolectric.buildActivity(legato.com.sasa.membership.Activity.Splash_Activity.class, push).setup().get();
        AppHost.endVideo(splash);
        MainActivity main = AppHost.next(splash);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This offer is no longer available.", ShadowToast.getTextOfLatestToast());
        // The campaign view closes again, so grid finds no total label and returns null.
        AppHost.waitFor(() -> grid(main) == null);
    }

    @Test
    public void sortsByNewBrandAndPriceEachWayWithItsArrow() {
        AppHost.fresh();
        MainActivity main = campaign(3);
        // The grid's default order, which the New sort restores at the end.
        List<String> byPosition = Arrays.asList("Hydrating Serum 30ml", "Rose Face Cream 50g", "Garden Eau de Toilette 50ml");
        View brandAsc = main.findViewById(R.id.brand_asc), brandDesc = main.findViewById(R.id.brand_desc);
        View priceAsc = main.findViewById(R.id.price_asc), priceDesc = main.findViewById(R.id.price_desc);

        click(main.findViewById(R.id.filter_brand));
        // The first brand tap sorts by brand name A to Z, putting the cards in the order Garden,
        // Rose, Hydrating; the second tap reverses this back to byPosition.
        assertEquals(Arrays.asList("Garden Eau de Toilette 50ml", "Rose Face Cream 50g", "Hydrating Serum 30ml"), cards(main));
        assertEquals(View.VISIBLE, brandAsc.getVisibility());
        assertEquals(View.GONE, brandDesc.getVisibility());
        click(main.findViewById(R.id.filter_brand));
        assertEquals(byPosition, cards(main));
        assertEquals(View.GONE, brandAsc.getVisibility());

        click(main.findViewById(R.id.filter_price));
        // Price ascending matches the default order here: 159.2, then 207.2, then the dearest
        // card.
        assertEquals(byPosition, cards(main));
        // Switching to price brings the ascending brand arrow back after the descending brand sort
        // had hidden it.
        assertEquals(View.VISIBLE, brandAsc.getVisibility());
        assertEquals(View.GONE, priceDesc.getVisibility());
        click(main.findViewById(R.id.filter_price));
        assertEquals(Arrays.asList("Garden Eau de Toilette 50ml", "Rose Face Cream 50g", "Hydrating Serum 30ml"), cards(main));
        assertEquals(View.GONE, priceAsc.getVisibility());

        click(main.findViewById(R.id.filter_new));
        assertEquals(byPosition, cards(main));
    }

    @Test
    public void filterByTypeBrandAndPriceKeepsTheSortAndResetBringsAllBack() {
        AppHost.fresh();
        MainActivity main = campaign(3);
        // Two taps on price leave it descending, and that order must survive the filter.
        click(main.findViewById(R.id.filter_price));
        click(main.findViewById(R.id.filter_price)); // price, highest first

        main.findViewById(R.id.button_group).performClick();
        Activity filter = AppHost.next(main);
        assertTrue(filter instanceof FilterActivity);
        filter.findViewById(R.id.type_rl).performClick();
        tap(filter, "Skincare");
        // Each picker is confirmed with Done. More than one price range can be ticked at once, as
        // the two taps below show.
        tap(filter, "Done");
        filter.findViewById(R.id.price_rl).performClick();
        tap(filter, "HKD 100 - HKD 200");
        tap(filter, "HKD 200 - HKD 400");
        tap(filter, "Done");
        assertTrue(texts(filter).contains("Skincare\n"));
        tap(filter, "Apply");
        // Apply finishes the filter screen.
        assertTrue(filter.isFinishing());
        // Only the two cards matching Skincare between HKD 100 and 400 remain, still sorted
        // highest price first: 207.2, then 159.2.
        assertEquals(Arrays.asList("Rose Face Cream 50g", "Hydrating Serum 30ml"), cards(main));
        assertEquals("2 items", ((TextView) main.findViewById(R.id.total)).getText().toString());

        main.findViewById(R.id.button_group).performClick();
        filter = AppHost.next(main);
        click(filter.findViewById(R.id.brand_rl));
        // filter is reassigned above, so the lambdas below cannot capture it; this copy is
        // effectively final.
        Activity brands = filter;
        RecyclerView tabs = filter.findViewById(R.id.brand_list);
        layout(filter);
        tabs.scrollToPosition(2); // swiped to the tab of country 1
        layout(filter);
        // findViewHolderForAdapterPosition needs the row to be bound, hence the scroll and layout
        // before it; tapping the tab's text switches the brand list.
        click(tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text));
        // The brand list reloads asynchronously, so the test waits until a brand from the earlier
        // tab has gone.
        AppHost.waitFor(() -> !texts(brands).contains("Lumiere"));
        assertTrue(texts(filter).contains("SaSa\n"));
        tabs.scrollToPosition(0);
        layout(filter);
        click(tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text));
        AppHost.waitFor(() -> texts(brands).contains("Hana Garden"));
        tap(filter, "Hana Garden");
        tap(filter, "Done");
        // Reset clears the type, price and brand choices; after Apply all three cards return,
        // still highest price first.
        filter.findViewById(R.id.reset_btn).performClick();
        tap(filter, "Apply");
        assertEquals(Arrays.asList("Garden Eau de Toilette 50ml", "Rose Face Cream 50g", "Hydrating Serum 30ml"), cards(main));
    }

    @Test
    public void productDetailFromACardAndFromADeepLink() {
        AppHost.fresh();
        MainActivity main = campaign(3);
        // Child 1 is the second card in the grid.
        grid(main).getChildAt(1).performClick();
        Activity detail = AppHost.next(main);
        assertTrue(detail instanceof VIPProductDetailActivity);
        String shown = texts(detail);
        // The detail page shows brand, title, VIP price 207.2 (259 × 0.8), the 20% off label and
        // the description, and it ends with the campaign title.
        assertTrue(shown, shown.contains("Lumiere\nRose Face Cream 50g\n$207.2\n/each\n$259\n20% off\nVIP price for Rose Face Cream 50g.\n"));
        assertTrue(shown, shown.endsWith("VIP Skincare Week\n"));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.image_pager)).getAdapter().getCount());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sasavip://vipclub/product/2/4?from=share"));
        // MainActivity handles the VIEW link itself and starts the product detail: 299 becomes
        // 239.2 at 20% off, with that product's campaign title last.
        MainActivity linked = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Activity linkedDetail = AppHost.next(linked);
        shown = texts(linkedDetail);
        assertTrue(shown, shown.contains("Hana Garden\nSilk Foundation 30ml\n$239.2\n/each\n$299\n"));
        assertTrue(shown, shown.endsWith("Makeup Favourites\n"));

        // a link with no query string still opens its item
        MainActivity news = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sasavip://vipclub/news/1"))).setup().get();
        assertTrue(AppHost.next(news) instanceof legato.com.sasa.membership.Activity.NewsPromotionDetailActivity);
    }

    @Test
    public void imageViewerOpensOnTheTappedImageAndShares() {
        AppHost.fresh();
        MainActivity main = campaign(3);
        grid(main).getChildAt(0).performClick();
        Activity detail = AppHost.next(main);
        ViewPager pager = detail.findViewById(R.id.image_pager);
        // Move to the second image without animation; the layout pass that follows positions the
        // pages.
        pager.setCurrentItem(1, false);
        layout(detail);
        View page = pager.getChildAt(0);
        // The pager keeps neighbouring pages as children in no fixed order, so the child furthest
        // to the right is taken as the page for image 1.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() > page.getLeft()) page = pager.getChildAt(i);
        }
        page.findViewById(R.id.imageV_percentage).performClick();
        Activity viewer = AppHost.next(detail);
        assertTrue(viewer instanceof ZoomingImageViewPagerActivity);
        ViewPager images = viewer.findViewById(R.id.view_pager);
        assertEquals(2, images.getAdapter().getCount());
        // The viewer opens on the tapped image, index 1 of the two.
        assertEquals(1, images.getCurrentItem());
        layout(viewer);
        com.github.chrisbanes.photoview.PhotoView photo = AppHost.find(images, com.github.chrisbanes.photoview.PhotoView.class);
        // PhotoView gets its drawable asynchronously, so waitFor polls for it.
        AppHost.waitFor(() -> photo.getDrawable() != null);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.img_right).getVisibility());
    }
}
