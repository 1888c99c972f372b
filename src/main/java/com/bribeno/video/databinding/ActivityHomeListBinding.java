/*
 * Holds typed references to the nine child views of the activity_home_list layout: a
 * swipe-to-refresh container, two RecyclerViews, a filter row, text labels, a back image and an ad
 * banner. Both inflate overloads create the layout detached and hand its root to bind. bind
 * resolves the views one at a time in a fixed order, and either returns a complete binding or
 * throws a NullPointerException for the first id it cannot find. Because of that, no field is null
 * once a binding exists. getRoot returns the LinearLayout root the binding was made from.
 */
package com.bribeno.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeno.video.R;
import com.google.android.gms.ads.AdView;

public final class ActivityHomeListBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout's top element must be a LinearLayout for bind's cast to
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView backTv;

  @NonNull
  public final LinearLayout filterLL;

  @NonNull
  public final TextView filterTitleTv;

  /**
   * mFilterRecyclerView and mRecyclerView are bound from different ids and are separate views.
   */
  @NonNull
  public final RecyclerView mFilterRecyclerView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView openTv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, after all nine views have been found.
   */
  private ActivityHomeListBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ImageView backTv, @NonNull LinearLayout filterLL, @NonNull TextView filterTitleTv,
      @NonNull RecyclerView mFilterRecyclerView, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView openTv, @NonNull SwipeRefreshLayout srl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.adView = adView;
    this.backTv = backTv;
    this.filterLL = filterLL;
    this.filterTitleTv = filterTitleTv;
    this.mFilterRecyclerView = mFilterRecyclerView;
    this.mRecyclerView = mRecyclerView;
    this.openTv = openTv;
    this.srl = srl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's own root. When attachToParent
    // is true, addView adds it instead, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: adView is checked
      // first and titleTv last.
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

      // Ids are taken from two R classes; every lookup searches the views below rootView.
      id = ysdq.pots.video.R.id.filterLL;
      LinearLayout filterLL = ViewBindings.findChildViewById(rootView, id);
      if (filterLL == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.filterTitleTv;
      TextView filterTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTv == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.mFilterRecyclerView;
      RecyclerView mFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mFilterRecyclerView == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.openTv;
      TextView openTv = ViewBindings.findChildViewById(rootView, id);
      if (openTv == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.srl;
      // The found view is cast to SwipeRefreshLayout on assignment, so a view of another type
      // under this id throws ClassCastException.
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityHomeListBinding((LinearLayout) rootView, adView, backTv, filterLL,
          filterTitleTv, mFilterRecyclerView, mRecyclerView, openTv, srl, titleTv);
    }
    // id keeps the value set just before the break, so the message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
