/*
 * Maps the activity_test layout to typed fields: eight text views and a start button inside a
 * LinearLayout root. The inflate overloads inflate the layout detached, optionally add it to the
 * given parent, then delegate to bind. bind checks the nine views in declaration order and builds
 * the binding only when all exist. Otherwise it throws a NullPointerException whose message
 * carries the resource name of the first missing id.
 */
package com.bribeno.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeno.video.R;

/**
 * The constructor is private, so a binding exists only after bind has confirmed all nine views.
 */
public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView error1Tv;

  @NonNull
  public final TextView error2Tv;

  @NonNull
  public final TextView error3Tv;

  @NonNull
  public final TextView error41Tv;

  @NonNull
  public final TextView errorListTv;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final Button startBt;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView error1Tv, @NonNull TextView error2Tv, @NonNull TextView error3Tv,
      @NonNull TextView error41Tv, @NonNull TextView errorListTv, @NonNull TextView msgTv,
      @NonNull TextView numTv, @NonNull Button startBt) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.error1Tv = error1Tv;
    this.error2Tv = error2Tv;
    this.error3Tv = error3Tv;
    this.error41Tv = error41Tv;
    this.errorListTv = errorListTv;
    this.msgTv = msgTv;
    this.numTv = numTv;
    this.startBt = startBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so that inflate returns the layout root rather than the
    // parent. A true attachToParent with a null parent fails with NullPointerException there.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The order of lookups fixes which id is reported. If contentTv and startBt were both absent,
    // the message names contentTv, since it is checked first.
    missingId: {
      id = ysdq.pots.video.R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.error1Tv;
      TextView error1Tv = ViewBindings.findChildViewById(rootView, id);
      if (error1Tv == null) {
        break missingId;
      }

      id = R.id.error2Tv;
      TextView error2Tv = ViewBindings.findChildViewById(rootView, id);
      if (error2Tv == null) {
        break missingId;
      }

      id = R.id.error3Tv;
      TextView error3Tv = ViewBindings.findChildViewById(rootView, id);
      if (error3Tv == null) {
        break missingId;
      }

      id = R.id.error41Tv;
      TextView error41Tv = ViewBindings.findChildViewById(rootView, id);
      if (error41Tv == null) {
        break missingId;
      }

      id = R.id.errorListTv;
      TextView errorListTv = ViewBindings.findChildViewById(rootView, id);
      if (errorListTv == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.numTv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.startBt;
      Button startBt = ViewBindings.findChildViewById(rootView, id);
      if (startBt == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise. It only
      // runs after all nine lookups returned non-null views.
      return new ActivityTestBinding((LinearLayout) rootView, contentTv, error1Tv, error2Tv,
          error3Tv, error41Tv, errorListTv, msgTv, numTv, startBt);
    }
    // getResourceName makes the failure message name the view, not a raw integer. It throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
