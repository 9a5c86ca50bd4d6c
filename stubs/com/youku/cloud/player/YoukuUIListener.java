/*
 * Stand-in for the Youku cloud player's YoukuUIListener (com.youku.cloud.player), which no
 * registry serves here: clicks on the player's own buttons.
 */
package com.youku.cloud.player;

public interface YoukuUIListener {

    void onBackBtnClick();

    void onFullBtnClick();
}
