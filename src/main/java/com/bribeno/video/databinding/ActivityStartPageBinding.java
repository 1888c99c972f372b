/*
 * Gives typed access to the activity_start_page layout, which exposes no child views, only its
 * FrameLayout root. inflate inflates the layout without attaching it, adds it to the parent on
 * request, then hands the root to bind, which just wraps it.
 */
package com.bribeno.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribeno.video.R;

public final class ActivityStartPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityStartPageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartPageBinding bind(@NonNull View rootView) {
    // This is the only null check in bind: with no child lookups, a null root would otherwise only
    // fail later when it is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ids are looked up, so any FrameLayout is accepted; any other view type throws
    // ClassCastException.
    return new ActivityStartPageBinding((FrameLayout) rootView);
  }
}
