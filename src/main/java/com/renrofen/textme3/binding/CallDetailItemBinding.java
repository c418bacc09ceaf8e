/*
 * Finds the four child views of a call detail row and keeps them, with the ConstraintLayout root,
 * in a holder that uses no data binding. inflate creates the row and passes it to bind. bind looks
 * up each required id in turn and either builds the holder or throws, naming the first id it could
 * not find.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrofen.freetone.R;

public final class CallDetailItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callDate;

  @NonNull
  public final AppCompatImageView callDirectionIcon;

  @NonNull
  public final TextView callDuration;

  @NonNull
  public final TextView callType;

  private CallDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView callDate,
      @NonNull AppCompatImageView callDirectionIcon, @NonNull TextView callDuration,
      @NonNull TextView callType) {
    this.rootView = rootView;
    this.callDate = callDate;
    this.callDirectionIcon = callDirectionIcon;
    this.callDuration = callDuration;
    this.callType = callType;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view itself only when asked, so bind always
    // receives the row's own root; if attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.call_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so breaking out leaves id holding the first id
    // not found; for example, a row lacking call_duration reports that name even though the two
    // earlier lookups succeeded.
    missingId: {
      id = R.id.call_date;
      TextView callDate = rootView.findViewById(id);
      if (callDate == null) {
        break missingId;
      }

      id = R.id.call_direction_icon;
      AppCompatImageView callDirectionIcon = rootView.findViewById(id);
      if (callDirectionIcon == null) {
        break missingId;
      }

      id = R.id.call_duration;
      TextView callDuration = rootView.findViewById(id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.call_type;
      TextView callType = rootView.findViewById(id);
      if (callType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a row with another root type throws
      // ClassCastException here after all four lookups succeed.
      return new CallDetailItemBinding((ConstraintLayout) rootView, callDate, callDirectionIcon,
          callDuration, callType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
