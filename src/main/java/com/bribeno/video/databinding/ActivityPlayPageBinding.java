/*
 * Maps the activity_play_page layout to typed fields: two image views, a progress bar, a
 * StandardGSYVideoPlayer, a VideoView and a WebView, all under a FrameLayout root. The inflate
 * overloads delegate to bind, which checks all six views in a fixed order and builds the binding
 * only when every one exists. So the caller of any of these methods gets either a binding whose
 * fields are all non-null, or an exception naming the first id that was missing.
 */
package com.bribeno.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeno.video.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivityPlayPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backTv;

  @NonNull
  public final ProgressBar customProgressBar;

  @NonNull
  public final StandardGSYVideoPlayer jzVideo;

  @NonNull
  public final VideoView loaclView;

  @NonNull
  public final ImageView lockIv;

  @NonNull
  public final WebView webView;

  private ActivityPlayPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView backTv,
      @NonNull ProgressBar customProgressBar, @NonNull StandardGSYVideoPlayer jzVideo,
      @NonNull VideoView loaclView, @NonNull ImageView lockIv, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.customProgressBar = customProgressBar;
    this.jzVideo = jzVideo;
    this.loaclView = loaclView;
    this.lockIv = lockIv;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is not attached here, so that the returned view is the layout root rather than the
    // parent. Attaching happens by hand through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayPageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // If several views are missing, only the first one in this order (backTv, custom_progress_bar,
    // jz_video, loaclView, lockIv, webView) is reported.
    missingId: {
      id = R.id.backTv;
      ImageView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.custom_progress_bar;
      ProgressBar customProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (customProgressBar == null) {
        break missingId;
      }

      id = R.id.jz_video;
      StandardGSYVideoPlayer jzVideo = ViewBindings.findChildViewById(rootView, id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.loaclView;
      VideoView loaclView = ViewBindings.findChildViewById(rootView, id);
      if (loaclView == null) {
        break missingId;
      }

      id = R.id.lockIv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind throws ClassCastException for any other root
      // type, even when all six ids are present.
      return new ActivityPlayPageBinding((FrameLayout) rootView, backTv, customProgressBar,
          jzVideo, loaclView, lockIv, webView);
    }
    // The id left by the failed lookup is turned into its resource name for the message. An id
    // unknown to these resources makes getResourceName throw NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
