/*
 * Binds the notif_heads_up_small layout to the same four typed fields as the full heads-up
 * binding: accept and reject buttons, plus title and caller-id text views. It differs only in
 * inflating R.layout.notif_heads_up_small. The layouts share view ids, so bind uses the identical
 * lookup sequence. bind searches the root's children for each id in turn and throws on the first
 * missing one. Otherwise it returns a binding whose getRoot() is the root cast to LinearLayout.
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

public final class NotifHeadsUpSmallBinding implements ViewBinding {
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
   * Reachable only from bind, after each of the four lookups has returned a view.
   */
  private NotifHeadsUpSmallBinding(@NonNull LinearLayout rootView,
      @NonNull Button headsUpAcceptButton, @NonNull TextView headsUpCallerId,
      @NonNull Button headsUpRejectButton, @NonNull TextView headsUpTitle) {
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
  public static NotifHeadsUpSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifHeadsUpSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent as a source of layout params only. Attaching is
    // done explicitly afterwards, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notif_heads_up_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifHeadsUpSmallBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the id that was being searched.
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

      // The root is cast to LinearLayout only here, after every child has been found. A wrong root
      // type therefore surfaces only when no view is missing.
      return new NotifHeadsUpSmallBinding((LinearLayout) rootView, headsUpAcceptButton,
          headsUpCallerId, headsUpRejectButton, headsUpTitle);
    }
    // Converts the numeric id of the missing view into its resource name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
