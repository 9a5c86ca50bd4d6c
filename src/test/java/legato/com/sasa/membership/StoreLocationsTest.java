/*
 * Drives the store-locator screens under Robolectric. Each test starts the app fresh through
 * AppHost, then opens the Locations tab or a shop screen built from its Intent. It taps views and
 * checks the Baidu or Google map state, the visible text and the Intents the activity starts. Taps
 * go through click or clickText, which idle the main looper afterwards so posted work and the
 * debounced click listeners settle before any assertion. askNearby fakes a last-known GPS fix and
 * answers the location permission request by calling the activity's callback directly. install
 * registers a package with the shadow PackageManager so the app's map-app checks find it.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.maps.internal.CreatorImpl;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.BaiduMapDetailActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.MapDetailActivity;
import legato.com.sasa.membership.Activity.ShopDetailActivity;
import legato.com.sasa.membership.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StoreLocationsTest {

    @Test
    public void locationsTabListsTheStoresByAreaAndFramesTheRegion() {
        MainActivity main = locationsTab();
        BaiduMap map = AppHost.find(main.findViewById(R.id.map_fragment), MapView.class).getMap();
        // Eight markers on the region map; the first is at the coordinates that the Baidu detail
        // test later expects for the store opened from this list.
        assertEquals(8, map.getMarkers().size());
        assertEquals(new LatLng(22.28, 114.184), map.getMarkers().get(0).getPosition());
        // Before any district is chosen, the map is framed on 22.28095, 114.171 for the Hong Kong
        // region.
        assertCentre(map, 22.28095, 114.171);
        assertEquals("Hong Kong", label(main));
        View regions = main.findViewById(R.id.root_shop);
        // The list begins with the region label and its three districts, then store names each
        // followed by an address line; startsWith leaves the rest of the list free.
        assertTrue(AppHost.visibleTexts(regions).startsWith("Hong Kong\nHong Kong Island\nKowloon\nNew Territories\n"
                + "SaSa Causeway Bay\nG/F, 8 Lockhart Road, Causeway Bay\nSaSa Central\n"));

        clickText(regions, "Kowloon");
        // Picking a district centres on the midpoint of two points: (22.3193 + 22.2976) / 2 =
        // 22.30845 and (114.1694 + 114.1722) / 2 = 114.1708.
        assertCentre(map, (22.3193 + 22.2976) / 2, (114.1694 + 114.1722) / 2);
        click(main, R.id.right_arrow);
        assertEquals("Macau", label(main));
        // Macau's centre is worked out the same way: 22.17485, 113.54695.
        assertCentre(map, (22.1937 + 22.156) / 2, (113.5399 + 113.554) / 2);
        click(main, R.id.left_arrow);
        assertEquals("Hong Kong", label(main));
        // Returning to Hong Kong restores the last chosen district's centre, not the framing the
        // tab opened with.
        assertCentre(map, (22.3193 + 22.2976) / 2, (114.1694 + 114.1722) / 2);
    }

    @Test
    public void nearbyShopsWithinTwoKilometresSortedByDistance() {
        MainActivity main = locationsTab();
        View regions = main.findViewById(R.id.root_shop);
        // From 22.279, 114.167 only two stores are listed, nearest first, each with its distance
        // to one decimal (1.0km, then 1.8km), followed by the All Shops row.
        askNearby(main, 22.279, 114.167, true);
        assertTrue(AppHost.visibleTexts(regions).startsWith("SaSa Central\nG/F, 20 Queen's Road Central, Central\n1.0km\n"
                + "SaSa Causeway Bay\nG/F, 8 Lockhart Road, Causeway Bay\n1.8km\nAll Shops\n"));
        // INVISIBLE rather than GONE, so the hidden region switcher keeps its space while the
        // nearby list shows.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_region).getVisibility());
        BaiduMap map = AppHost.find(main.findViewById(R.id.map_fragment), MapView.class).getMap();
        // The map's my-location data carries the faked GPS fix that askNearby set.
        assertEquals(22.279, map.getLocationData().latitude, 1e-9);
        // The dialog shown during the lookup must already be closed; getLatestDialog returns null
        // if no dialog was ever shown, so this line also needs one to have appeared.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        clickText(regions, "All Shops");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_region).getVisibility());
        assertTrue(AppHost.visibleTexts(regions).startsWith("Hong Kong\nHong Kong Island\n"));
        // Leaving nearby mode brings back the region switcher and list, and it turns the map's
        // my-location layer off.
        assertFalse(map.isMyLocationEnabled());
    }

    @Test
    public void noShopNearbyOrNoPermissionShowsTheAllShopsButton() {
        MainActivity main = locationsTab();
        View regions = main.findViewById(R.id.root_shop);
        // At 22.25, 114.3 no store appears, so the empty state shows an "All shops" button, a
        // separate view from the nearby list's "All Shops" row.
        askNearby(main, 22.25, 114.3, true);
        assertEquals(View.VISIBLE, findText(regions, "All shops").getVisibility());
        assertFalse(AppHost.visibleTexts(regions).contains("SaSa"));
        findText(regions, "All shops").performClick();
        // Idle so the posted switch back to the region list runs before the texts are read.
        idle();
        assertTrue(AppHost.visibleTexts(regions).startsWith("Hong Kong\nHong Kong Island\n"));

        // With the permission denied, the faked location is never used: the list starts with the
        // All shops button and no dialog is left open.
        askNearby(main, 22.28, 114.184, false);
        assertTrue(AppHost.visibleTexts(regions).startsWith("All shops\n"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shopDetailShowsTheStoreAndDialsItsNumber() {
        ShopDetailActivity detail = shopDetail();
        View root = detail.getWindow().getDecorView();
        assertEquals("SaSa Causeway Bay", text(detail, R.id.text_shop_name));
        // The phone is shown with a space after the country code; the dial Intent below carries it
        // without the space.
        assertEquals("+852 25001001", text(detail, R.id.text_phone_num));
        assertEquals("G/F, 8 Lockhart Road, Causeway Bay", text(detail, R.id.text_address));
        assertEquals("Business hours: 10:00 - 22:00", text(detail, R.id.text_time));
        ImageView image = detail.findViewById(R.id.img_shop);
        // The shop photo loads off the main thread, so waitFor polls until the ImageView has a
        // drawable.
        AppHost.waitFor(() -> image.getDrawable() != null);

        click(detail, R.id.text_phone_num);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission
        // is involved.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+85225001001", dial.getDataString());
        click(detail, R.id.address_rl);
        // Tapping the address row leads to the Baidu map screen for the same store.
        assertTrue(AppHost.next(detail) instanceof BaiduMapDetailActivity);
    }

    @Test
    public void baiduMapDetailMarksTheStoreAndOpensBaiduMap() {
        ShopDetailActivity detail = shopDetail();
        click(detail, R.id.address_rl);
        BaiduMapDetailActivity baidu = AppHost.next(detail);
        BaiduMap map = AppHost.find(baidu.getWindow().getDecorView(), MapView.class).getMap();
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(22.28, 114.184), map.getMarkers().get(0).getPosition());
        // One marker, placed on the store, and the map is centred on that same point.
        assertEquals(new LatLng(22.28, 114.184), map.getMapStatus().target);

        click(baidu, R.id.baidu_map);
        assertEquals("Baidu Maps is not installed.", ShadowToast.getTextOfLatestToast());
        install("com.baidu.BaiduMap");
        click(baidu, R.id.baidu_map);
        assertEquals("baidumap://map/marker?location=22.28,114.184&title=SaSa%20Causeway%20Bay",
                shadowOf(baidu).getNextStartedActivity().getDataString());
    }

    /** The host device has Google Play services: its package is installed and reported available. */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class ShadowPlayServicesAvailable {
        /**
         * Robolectric calls this in place of the library method, so any availability check the app
         * makes reports Play services as usable.
         */
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minimumVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * The shadow can only replace the library method because that package is listed in
     * instrumentedPackages; Robolectric instruments classes outside the framework only when told
     * to.
     */
    @Test
    @Config(shadows = ShadowPlayServicesAvailable.class, instrumentedPackages = "com.google.android.gms.common")
    public void googleMapDetailMarksTheStoreAndOpensGoogleMaps() {
        AppHost.fresh();
        install("com.google.android.gms");
        AppHost.tutorial();
        // The Shop extra is the first result of getStores for these two arguments; its coordinates
        // and title are the ones asserted below.
        Intent intent = new Intent(AppHost.app(), MapDetailActivity.class)
                .putExtra("Shop", DatabaseHelper.getInstance(AppHost.app()).getStores(new String[]{"3", "1"}).get(0));
        MapDetailActivity map = Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();
        idle();
        CreatorImpl.MapFrame frame = AppHost.find(map.getWindow().getDecorView(), CreatorImpl.MapFrame.class);
        // The camera starts on the store at zoom 16. The MapFrame's camera and markers fields
        // record what the activity asked the map to show.
        assertEquals(CameraPosition.fromLatLngZoom(new com.google.android.gms.maps.model.LatLng(22.1937, 113.5399), 16f), frame.camera);
        assertEquals(1, frame.markers.size());
        assertEquals(frame.camera.target, frame.markers.get(0).getPosition());
        assertEquals("SaSa Senado Square", frame.markers.get(0).getTitle());
        click(map, R.id.go_google);
        assertEquals("Google Maps is not installed.", ShadowToast.getTextOfLatestToast());
        install("com.google.android.apps.maps");
        click(map, R.id.go_google);
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", open.getPackage());
        // Google Maps is opened with a search URL whose query is the store's latitude and
        // longitude, and the Intent is pinned to the Maps package.
        assertEquals("https://www.google.com/maps/search/?api=1&query=22.1937,113.5399", open.getDataString());
    }

    /** Starts the app, skips the tutorial and taps the Locations tab (the fourth of five). */
    private static MainActivity locationsTab() {
        AppHost.fresh();
        MainActivity main = AppHost.mainScreen();
        // Tab indexes count from zero, so 3 is the fourth tab.
        AppHost.tapTab(main, 3);
        // Idle so the tab's fragment finishes its posted setup before the caller reads its views.
        idle();
        return main;
    }

    private static ShopDetailActivity shopDetail() {
        MainActivity main = locationsTab();
        // Tapping a store's name row opens ShopDetailActivity for that store.
        clickText(main.findViewById(R.id.root_shop), "SaSa Causeway Bay");
        return AppHost.next(main);
    }

    /** The host at the given place taps the nearby footer and answers the permission dialog. */
    private static void askNearby(MainActivity main, double latitude, double longitude, boolean grant) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The shadow LocationManager hands back this fix as the GPS last-known location.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Deny the permission first so the tap has to ask for it. Without a request,
        // getLastRequestedPermission returns null and request.requestCode would throw.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        clickText(main.findViewById(R.id.root_shop), "Nearby shops");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        if (grant) {
            // Grant before delivering the result, so a permission check the app repeats in its
            // callback agrees with the result passed in.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Robolectric shows no system permission dialog, so the answer goes straight to the
        // activity's callback with the recorded request code and permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    private static void install(String packageName) {
        // A bare PackageInfo holding just the package name is enough for the installed-app checks
        // in these tests to find it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(AppHost.app().getPackageManager()).installPackage(info);
    }

    private static void assertCentre(BaiduMap map, double latitude, double longitude) {
        // The 1e-6 degree tolerance absorbs floating-point rounding in the midpoint sums.
        assertEquals(latitude, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(longitude, map.getMapStatus().target.longitude, 1e-6);
    }

    private static String label(Activity activity) {
        // The region name shown between the two arrows on the Locations tab.
        return text(activity, R.id.text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the frame after it (ButterKnife's debounce re-enables clicks there). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown text's row: the view a person taps around it. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        // performClick returns false when the TextView has no click listener of its own, so the
        // tap goes one level up to the row that holds it.
        if (!view.performClick()) {
            ((View) view.getParent()).performClick();
        }
        idle();
    }

    private static View findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first, so the first visible TextView in child order whose text matches wins.
        // contentEquals compares the characters of any CharSequence, so styled text still matches;
        // null means no match anywhere.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
