/*
 * Wraps runtime-permission checks: a current-state check, a request sent through a support
 * Fragment, and reading one permission's result from the callback arrays.
 */
package legato.com.sasa.membership.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission){
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        if(permissionState == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    public static void requestPermissions(Fragment fragment, final int CODE, String[] permissions){
        // Results arrive in that fragment's onRequestPermissionsResult under CODE.
        fragment.requestPermissions(permissions, CODE);
    }

    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission){
        // Returns the grant at the first matching index of these parallel arrays; an unlisted
        // permission or empty arrays give false.
        for(int i = 0; i < permissions.length; i++){
            if(permission.equals(permissions[i])){
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }
}
