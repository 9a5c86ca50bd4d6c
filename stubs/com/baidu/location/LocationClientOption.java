/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no
 * registry serves here: the settings handed to LocationClient.setLocOption. The LocationClient
 * stand-in reads only openGps (whether the GPS provider is asked as well as the network one); the
 * coordinate type is recorded, the fix being reported in the host's own system.
 */
package com.baidu.location;

public class LocationClientOption {

    /** How the fix is found. */
    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private String coorType;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    boolean isOpenGps() {
        return openGps;
    }
}
