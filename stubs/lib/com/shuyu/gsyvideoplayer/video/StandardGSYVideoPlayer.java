// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here). It decodes nothing:
// startPlayLogic takes the URL it was set up with as the one playing and reports onPrepared. It
// holds the title, back, fullscreen and lock views; the lock view shows in window fullscreen, and
// a tap toggles the lock and tells the lock listener.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout {
    /** The player now in window fullscreen, or null. */
    private static StandardGSYVideoPlayer windowFull;

    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private String url;
    private String title = "";
    private String playingUrl;
    private boolean playing;
    private boolean locked;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = addIcon(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        fullscreenButton = addIcon(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        lockButton = addIcon(android.R.drawable.ic_lock_lock, Gravity.CENTER_VERTICAL | Gravity.START);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            if (lockClickListener != null) {
                lockClickListener.onClick(v, locked);
            }
        });
    }

    private ImageView addIcon(int drawable, int gravity) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawable);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return icon;
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Window fullscreen stays in this same view, so it is always the current player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void startPlayLogic() {
        playingUrl = url;
        playing = true;
        if (callBack != null) {
            callBack.onPrepared(url, title, this);
        }
    }

    public void onVideoPause() {
        playing = false;
    }

    public void onVideoResume(boolean seek) {
        playing = playingUrl != null;
    }

    public void release() {
        playingUrl = null;
        playing = false;
        if (windowFull == this) {
            windowFull = null;
        }
    }

    /** The URL being played (paused or not), null before startPlayLogic and after release. */
    public String getPlayingUrl() {
        return playingUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        windowFull = this;
        lockButton.setVisibility(VISIBLE);
    }

    /** Leaves window fullscreen and reports onQuitFullscreen; false when no player is in it. */
    public static boolean backFromWindowFull() {
        StandardGSYVideoPlayer player = windowFull;
        if (player == null) {
            return false;
        }
        windowFull = null;
        player.lockButton.setVisibility(GONE);
        if (player.callBack != null) {
            player.callBack.onQuitFullscreen(player.url, player.title, player);
        }
        return true;
    }

    /** Landscape enters window fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
            OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape && windowFull != this) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (!landscape && windowFull == this) {
            backFromWindowFull();
        }
    }
}
