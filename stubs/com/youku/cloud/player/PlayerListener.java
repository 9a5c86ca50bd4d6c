/*
 * Stand-in for the Youku cloud player's PlayerListener (com.youku.cloud.player), which no registry
 * serves here: playback events, each an empty method the app overrides as it needs.
 */
package com.youku.cloud.player;

import com.youku.cloud.module.PlayerErrorInfo;

public class PlayerListener {

    /** Playback reached the end. */
    public void onComplete() {
    }

    /** Playback failed; what is the error code, info its description. */
    public void onError(int what, PlayerErrorInfo info) {
    }
}
