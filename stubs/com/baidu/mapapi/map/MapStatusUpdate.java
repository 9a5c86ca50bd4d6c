/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map), which no registry
 * serves here: a change of camera, made by MapStatusUpdateFactory and applied by
 * BaiduMap.animateMapStatus.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    /** The status the map takes when the update is applied. */
    MapStatus getStatus() {
        return status;
    }
}
