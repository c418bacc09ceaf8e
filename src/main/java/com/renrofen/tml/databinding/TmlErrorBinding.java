/*
 * Exposes the views of the tml_error layout: a CardView root holding description, subtitle and
 * title TextViews and an icon ImageView. inflate always inflates without attaching, adds the root
 * to the parent itself when asked, and then hands the root to bind. bind looks up each child by id
 * and builds the holder, throwing a NullPointerException that names the first id it cannot find,
 * so every instance holds four non-null child views.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class TmlErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tmlErrorDescription;

  @NonNull
  public final ImageView tmlErrorIcon;

  @NonNull
  public final TextView tmlErrorSubtitle;

  @NonNull
  public final TextView tmlErrorTitle;

  private TmlErrorBinding(@NonNull CardView rootView, @NonNull TextView tmlErrorDescription,
      @NonNull ImageView tmlErrorIcon, @NonNull TextView tmlErrorSubtitle,
      @NonNull TextView tmlErrorTitle) {
    this.rootView = rootView;
    this.tmlErrorDescription = tmlErrorDescription;
    this.tmlErrorIcon = tmlErrorIcon;
    this.tmlErrorSubtitle = tmlErrorSubtitle;
    this.tmlErrorTitle = tmlErrorTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmlErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView separately keeps the returned view as the
    // inflated CardView, because attaching during inflate would return the parent instead; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.tml_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmlErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each lookup leave early while id still holds the id that failed, so
    // the error below names that view. Lookups run in the order description, icon, subtitle,
    // title.
    missingId: {
      id = R.id.tml_error_description;
      TextView tmlErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tmlErrorDescription == null) {
        break missingId;
      }

      id = R.id.tml_error_icon;
      ImageView tmlErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (tmlErrorIcon == null) {
        break missingId;
      }

      id = R.id.tml_error_subtitle;
      TextView tmlErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tmlErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.tml_error_title;
      TextView tmlErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tmlErrorTitle == null) {
        break missingId;
      }

      // The root is cast to CardView, so a view with the same child ids but a different root type
      // throws ClassCastException.
      return new TmlErrorBinding((CardView) rootView, tmlErrorDescription, tmlErrorIcon,
          tmlErrorSubtitle, tmlErrorTitle);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
