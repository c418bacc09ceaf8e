/*
 * Gives typed access to a linear-layout view tree made of one text view and a SurfaceView. The
 * inflate overloads inflate the layout without attaching it, add it to the parent on request, then
 * call bind. bind finds both children by id, and if one is missing it throws a
 * NullPointerException carrying that id's resource name.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class LayoutNotificationVideoCollapsedBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SurfaceView userVideoPreview;

  /**
   * Private; bind is the only caller and calls it once both children are found.
   */
  private LayoutNotificationVideoCollapsedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView, @NonNull SurfaceView userVideoPreview) {
    this.rootView = rootView;
    this.textView = textView;
    this.userVideoPreview = userVideoPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationVideoCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationVideoCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is added below and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_notification_video_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationVideoCollapsedBinding bind(@NonNull View rootView) {
    // Survives the labeled block so the exception can name whichever lookup failed.
    int id;
    missingId: {
      // The text view is looked up first, so if both children are missing the message names this
      // id.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.user_video_preview;
      SurfaceView userVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (userVideoPreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutNotificationVideoCollapsedBinding((LinearLayout) rootView, textView,
          userVideoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the missing id is appended to the fixed message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
