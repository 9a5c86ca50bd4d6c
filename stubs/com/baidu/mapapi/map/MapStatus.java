/*
 * Stand-in for the Baidu map SDK's MapStatus (com.baidu.mapapi.map), which no registry serves
 * here: the camera of a map, its centre and zoom level. Built with MapStatus.Builder, either fresh
 * or from an existing status whose other values it keeps.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    /** Zoom level of a fresh map. */
    static final float DEFAULT_ZOOM = 12f;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "MapStatus(target=" + target + ", zoom=" + zoom + ")";
    }

    public static final class Builder {

        private LatLng target;
        private float zoom = DEFAULT_ZOOM;

        public Builder() {
        }

        public Builder(MapStatus status) {
            if (status != null) {
                this.target = status.target;
                this.zoom = status.zoom;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
