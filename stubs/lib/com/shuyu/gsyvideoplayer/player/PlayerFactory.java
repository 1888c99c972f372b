// Stand-in for GSYVideoPlayer's PlayerFactory (not served here): the stand-in player decodes
// nothing, so there is no decoder to choose.
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private PlayerFactory() {
    }

    public static void setPlayManager(Class<?> playManager) {
    }
}
