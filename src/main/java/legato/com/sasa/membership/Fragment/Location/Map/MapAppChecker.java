package legato.com.sasa.membership.Fragment.Location.Map;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * Helpers for the store maps: whether a map app is installed, and store coordinates moved into
 * the Baidu map's coordinate system.
 */
public class MapAppChecker {

    /**
     * True when the package, e.g. "com.baidu.BaiduMap" or "com.google.android.apps.maps", is
     * installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Converts a store position, kept in the common (GCJ-02) system the server sends, into Baidu's
     * system so it lines up on the Baidu map and with the Baidu location client.
     */
    public static LatLng convertCoordinates(LatLng source) {
        return new CoordinateConverter()
                .from(CoordinateConverter.CoordType.COMMON)
                .coord(source)
                .convert();
    }
}
