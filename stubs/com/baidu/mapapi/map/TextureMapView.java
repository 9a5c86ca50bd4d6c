/*
 * Stand-in for the Baidu map SDK's TextureMapView (com.baidu.mapapi.map), which no registry serves
 * here: the same as the MapView stand-in (the real one differs only in how it renders).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
