// Stand-in for GSYVideoPlayer's GSYVideoManager (not served here): only leaving window fullscreen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private GSYVideoManager() {
    }

    /** Leaves window fullscreen if a player is in it; false when none is. */
    public static boolean backFromWindowFull(Context context) {
        return StandardGSYVideoPlayer.backFromWindowFull();
    }
}
