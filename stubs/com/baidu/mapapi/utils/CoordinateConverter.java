/*
 * Stand-in for the Baidu map SDK's CoordinateConverter (com.baidu.mapapi.utils), which no registry
 * serves here. The real converter shifts coordinates from another system into Baidu's own. The
 * stand-in map and location client (stubs/com/baidu) work in one system, the one the Android host
 * reports, so convert() hands back the point unchanged: store positions and the user's position
 * then stay comparable, as they are after the real conversion.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    /** The system the source point is in. */
    public enum CoordType {
        COMMON
    }

    private CoordType from = CoordType.COMMON;
    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.source = point;
        return this;
    }

    /** The point in the map's system (the same values here); null when no point was given. */
    public LatLng convert() {
        if (source == null) {
            return null;
        }
        return new LatLng(source.latitude, source.longitude);
    }
}
