/*
 * Maps the activity_main layout to typed final fields, so callers reach its views without repeated
 * lookups. A caller either inflates the layout through one of the two inflate overloads, which
 * both end in bind, or passes an already inflated view straight to bind. bind resolves thirteen
 * child views by id. The private constructor runs only once all thirteen were found, so every
 * public field is non-null. getRoot returns the LinearLayout at the top of the layout.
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

/**
 * Instances come only from bind, because the constructor is private, so a binding exists only when
 * every required view was found.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This field is private and reached through getRoot, which narrows the View return type of the
   * ViewBinding interface to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvCollect;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout llType1;

  @NonNull
  public final LinearLayout llType2;

  @NonNull
  public final LinearLayout llType3;

  @NonNull
  public final LinearLayout llType4;

  @NonNull
  public final RecyclerView rcTpye1;

  @NonNull
  public final RecyclerView rcTpye2;

  @NonNull
  public final RecyclerView rcTpye3;

  @NonNull
  public final RecyclerView rcTpye4;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * Stores the references exactly as bind passes them, with no checks of its own, and relies on
   * bind having rejected any missing view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView IvCollect,
      @NonNull AdView adView, @NonNull TextView emptyTv, @NonNull LinearLayout llType1,
      @NonNull LinearLayout llType2, @NonNull LinearLayout llType3, @NonNull LinearLayout llType4,
      @NonNull RecyclerView rcTpye1, @NonNull RecyclerView rcTpye2, @NonNull RecyclerView rcTpye3,
      @NonNull RecyclerView rcTpye4, @NonNull ImageView searchIv,
      @NonNull SwipeRefreshLayout srl) {
    this.rootView = rootView;
    this.IvCollect = IvCollect;
    this.adView = adView;
    this.emptyTv = emptyTv;
    this.llType1 = llType1;
    this.llType2 = llType2;
    this.llType3 = llType3;
    this.llType4 = llType4;
    this.rcTpye1 = rcTpye1;
    this.rcTpye2 = rcTpye2;
    this.rcTpye3 = rcTpye3;
    this.rcTpye4 = rcTpye4;
    this.searchIv = searchIv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not resolved against any container, and
    // the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. With attaching,
    // LayoutInflater.inflate returns the parent rather than the new view, and bind would then
    // search and cast the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so inflate can fail after the view has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Success returns from inside this block. The code after it is reached only through a break,
    // and at that point id still holds the id of the lookup that failed.
    missingId: {
      id = ysdq.pots.video.R.id.Iv_collect;
      ImageView IvCollect = ViewBindings.findChildViewById(rootView, id);
      if (IvCollect == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.llType1;
      LinearLayout llType1 = ViewBindings.findChildViewById(rootView, id);
      if (llType1 == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.llType2;
      LinearLayout llType2 = ViewBindings.findChildViewById(rootView, id);
      if (llType2 == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.llType3;
      LinearLayout llType3 = ViewBindings.findChildViewById(rootView, id);
      if (llType3 == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.llType4;
      LinearLayout llType4 = ViewBindings.findChildViewById(rootView, id);
      if (llType4 == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.rcTpye1;
      RecyclerView rcTpye1 = ViewBindings.findChildViewById(rootView, id);
      if (rcTpye1 == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.rcTpye2;
      RecyclerView rcTpye2 = ViewBindings.findChildViewById(rootView, id);
      if (rcTpye2 == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.rcTpye3;
      RecyclerView rcTpye3 = ViewBindings.findChildViewById(rootView, id);
      if (rcTpye3 == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.rcTpye4;
      RecyclerView rcTpye4 = ViewBindings.findChildViewById(rootView, id);
      if (rcTpye4 == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.searchIv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = ysdq.pots.video.R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind gets the root of a different layout that happens to contain all these ids.
      return new ActivityMainBinding((LinearLayout) rootView, IvCollect, adView, emptyTv, llType1,
          llType2, llType3, llType4, rcTpye1, rcTpye2, rcTpye3, rcTpye4, searchIv, srl);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException naming the view, not as a null field in
    // the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
