/*
 * Maps the activity_search layout to eleven typed view fields under a LinearLayout root. Those
 * views are two RecyclerViews, a search EditText, a progress bar, an ad view and several image and
 * text views. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each view in turn and calls the private constructor only when all of them are present. Otherwise
 * it throws an exception that names the first missing id. getRoot gives back the root for use as
 * the activity content.
 */
package com.bribeno.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeno.video.R;
import com.google.android.gms.ads.AdView;

/**
 * Every public field is final and set once by the constructor, so the binding always points at the
 * views found when bind ran.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView HistoryRecyclerView;

  @NonNull
  public final TextView IvSearch;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView backTv;

  @NonNull
  public final ImageView delInput;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final ProgressBar pbBar;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final ImageView tvClearAllhistory;

  /**
   * The argument order must match the call at the end of bind, because several parameters share a
   * type and swapping two of them would still compile.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView HistoryRecyclerView, @NonNull TextView IvSearch, @NonNull AdView adView,
      @NonNull ImageView backTv, @NonNull ImageView delInput, @NonNull TextView emptyTv,
      @NonNull EditText etSearch, @NonNull LinearLayout llHistory, @NonNull ProgressBar pbBar,
      @NonNull RecyclerView resultRecyclerView, @NonNull ImageView tvClearAllhistory) {
    this.rootView = rootView;
    this.HistoryRecyclerView = HistoryRecyclerView;
    this.IvSearch = IvSearch;
    this.adView = adView;
    this.backTv = backTv;
    this.delInput = delInput;
    this.emptyTv = emptyTv;
    this.etSearch = etSearch;
    this.llHistory = llHistory;
    this.pbBar = pbBar;
    this.resultRecyclerView = resultRecyclerView;
    this.tvClearAllhistory = tvClearAllhistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately false here, so the call returns the inflated root itself. The
    // parent, if given, still supplies layout params for the root's XML attributes.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A null parent together with true throws NullPointerException here, before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The lookups run in declaration order, starting with HistoryRecyclerView and ending with
    // tvClearAllhistory. For example, if only pbBar and emptyTv were absent, the exception would
    // name emptyTv, because it is checked first.
    missingId: {
      id = ysdq.pots.video.R.id.HistoryRecyclerView;
      RecyclerView HistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (HistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.Iv_search;
      TextView IvSearch = ViewBindings.findChildViewById(rootView, id);
      if (IvSearch == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.backTv;
      ImageView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.delInput;
      ImageView delInput = ViewBindings.findChildViewById(rootView, id);
      if (delInput == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.llHistory;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.pbBar;
      ProgressBar pbBar = ViewBindings.findChildViewById(rootView, id);
      if (pbBar == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.resultRecyclerView;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.tvClearAllhistory;
      ImageView tvClearAllhistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllhistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all eleven
      // lookups have already succeeded.
      return new ActivitySearchBinding((LinearLayout) rootView, HistoryRecyclerView, IvSearch,
          adView, backTv, delInput, emptyTv, etSearch, llHistory, pbBar, resultRecyclerView,
          tvClearAllhistory);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null. It is
    // converted to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
