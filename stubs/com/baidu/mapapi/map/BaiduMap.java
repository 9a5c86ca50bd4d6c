/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which no registry serves
 * here. It draws nothing itself and loads no tiles: it records the markers added, the camera
 * (MapStatus), the gesture settings and the user's location, so the MapView stand-in can draw them
 * and a test can read them back. Camera changes apply at once; no animation runs.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private Runnable changeListener;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Adds a marker; the map keeps the options as given. */
    public void addOverlay(MarkerOptions options) {
        if (options != null) {
            markers.add(options);
            changed();
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 0);
    }

    /** Moves the camera to the update's status at once; durationMs is not used. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        if (update != null && update.getStatus() != null) {
            mapStatus = update.getStatus();
            changed();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        changed();
    }

    /** The markers added so far, in order. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last location set, or null. */
    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /** Zoom in or out by the given levels (the stand-in's zoom buttons). */
    void zoomBy(float levels) {
        float zoom = Math.max(3f, Math.min(21f, mapStatus.zoom + levels));
        mapStatus = new MapStatus.Builder(mapStatus).zoom(zoom).build();
        changed();
    }

    void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
