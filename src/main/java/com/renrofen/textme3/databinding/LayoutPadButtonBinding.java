/*
 * Gives typed access to a linear-layout view tree whose root also serves as its background, plus
 * two text views. The inflate overloads inflate the layout unattached, add it to the parent when
 * asked, and call bind. bind casts the root first, then finds the two text views by id, throwing a
 * NullPointerException naming the first id that is absent.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class LayoutPadButtonBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root in bind rather than looked up by id.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView lettersTextView;

  @NonNull
  public final TextView numberTextView;

  private LayoutPadButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull TextView lettersTextView, @NonNull TextView numberTextView) {
    this.rootView = rootView;
    this.background = background;
    this.lettersTextView = lettersTextView;
    this.numberTextView = numberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPadButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPadButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself is returned; adding it below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pad_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPadButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing view can be reported.
      LinearLayout background = (LinearLayout) rootView;

      // Checked before numberTextView; when both are absent, the message names this id.
      id = R.id.lettersTextView;
      TextView lettersTextView = ViewBindings.findChildViewById(rootView, id);
      if (lettersTextView == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      return new LayoutPadButtonBinding((LinearLayout) rootView, background, lettersTextView,
          numberTextView);
    }
    // id holds the last id tried, which is the id of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
