/*
 * Stand-in for the Youku cloud player's VideoDefinition (com.youku.cloud.player), which no
 * registry serves here: the picture quality asked of the player.
 */
package com.youku.cloud.player;

public enum VideoDefinition {
    VIDEO_HD
}
