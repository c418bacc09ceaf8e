/*
 * Binds the notif_heads_up layout's four controls to typed fields: accept and reject buttons, plus
 * title and caller-id text views. inflate loads R.layout.notif_heads_up and passes the root to
 * bind. bind looks up each control among the root's children in a fixed order and stops at the
 * first one that is missing. Only when all four are found does it build the binding around the
 * root, which must be a LinearLayout. The same method works on a tree the caller has already
 * inflated.
 */
package com.renrofen.textme3.databinding;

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

import com.renrofen.freetone.R;

public final class NotifHeadsUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button headsUpAcceptButton;

  @NonNull
  public final TextView headsUpCallerId;

  @NonNull
  public final Button headsUpRejectButton;

  @NonNull
  public final TextView headsUpTitle;

  /**
   * Private, so every instance comes through bind and holds four non-null views.
   */
  private NotifHeadsUpBinding(@NonNull LinearLayout rootView, @NonNull Button headsUpAcceptButton,
      @NonNull TextView headsUpCallerId, @NonNull Button headsUpRejectButton,
      @NonNull TextView headsUpTitle) {
    this.rootView = rootView;
    this.headsUpAcceptButton = headsUpAcceptButton;
    this.headsUpCallerId = headsUpCallerId;
    this.headsUpRejectButton = headsUpRejectButton;
    this.headsUpTitle = headsUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifHeadsUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifHeadsUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added to parent just below when
    // attachToParent is true, and a null parent in that case throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.notif_heads_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifHeadsUpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run accept, caller id, reject, title. If several views are missing, only the first
    // in that order is reported.
    missingId: {
      id = R.id.heads_up_acceptButton;
      Button headsUpAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (headsUpAcceptButton == null) {
        break missingId;
      }

      id = R.id.heads_up_caller_id;
      TextView headsUpCallerId = ViewBindings.findChildViewById(rootView, id);
      if (headsUpCallerId == null) {
        break missingId;
      }

      id = R.id.heads_up_rejectButton;
      Button headsUpRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (headsUpRejectButton == null) {
        break missingId;
      }

      id = R.id.heads_up_title;
      TextView headsUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (headsUpTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all four lookups succeed, so a missing view is
      // reported before a wrong root type is detected.
      return new NotifHeadsUpBinding((LinearLayout) rootView, headsUpAcceptButton, headsUpCallerId,
          headsUpRejectButton, headsUpTitle);
    }
    // id holds the lookup that returned null. Its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
