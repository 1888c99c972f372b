// Stand-in for GSYVideoPlayer's GSYSampleCallBack (not served here): the player events the detail
// page listens to. The extra objects are the title and the player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
