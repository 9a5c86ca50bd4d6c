/*
 * Stand-in for the Youku cloud player's PlayerErrorInfo (com.youku.cloud.module), which no
 * registry serves here: a playback error's code and text, handed to PlayerListener.onError.
 */
package com.youku.cloud.module;

public class PlayerErrorInfo {

    private final int code;
    private final String desc;

    public PlayerErrorInfo(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
