/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no registry serves
 * here. The stand-in map (stubs/com/baidu/mapapi/map) needs no set-up, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // Nothing to prepare: the stand-in map draws locally and loads no native code or tiles.
    }
}
