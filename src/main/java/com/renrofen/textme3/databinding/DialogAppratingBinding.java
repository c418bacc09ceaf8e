/*
 * Wraps the app-rating dialog layout: inflate creates the LinearLayout root from the layout
 * resource, and bind looks up the feedback text and the rating bar, failing at once if either is
 * absent. The result holds fixed references to the root and both child views, so callers read them
 * as fields instead of searching the hierarchy again.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class DialogAppratingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView askForFeedback;

  @NonNull
  public final RatingBar ratingBar;

  private DialogAppratingBinding(@NonNull LinearLayout rootView, @NonNull TextView askForFeedback,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.askForFeedback = askForFeedback;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppratingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater use it for layout params; the next step
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_apprating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppratingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id names the first missing
    // view; for example, if the text view is found but the rating bar is not, the message names
    // ratingBar.
    missingId: {
      id = R.id.askForFeedback;
      TextView askForFeedback = ViewBindings.findChildViewById(rootView, id);
      if (askForFeedback == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogAppratingBinding((LinearLayout) rootView, askForFeedback, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
