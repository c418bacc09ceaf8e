/*
 * Wraps one inflated conversation_url_right layout in typed fields for its RelativeLayout root and
 * twelve required children, among them container, fancyLink and siteName. Callers obtain an
 * instance from an inflate overload, which inflates and then binds, or from bind on a tree they
 * inflated themselves. bind resolves the IDs in fixed order, throws a NullPointerException naming
 * the first absent one, and constructs the binding only when all twelve are found.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * A view binding for {@link View}s used in the layout file {@code R.layout.conversation_url_right}
 */
public final class ConversationUrlRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout fancyLink;

  @NonNull
  public final RelativeLayout fancyLinkBackground;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ImageView messagePhoto;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageTimestamp;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final ImageView selectBox;

  @NonNull
  public final TextView siteName;

  /**
   * bind is the only caller and passes non-null views in declaration order; swapping two
   * same-typed arguments, such as two TextViews, would still compile but bind the wrong views.
   */
  private ConversationUrlRightBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull LinearLayout container,
      @NonNull TextView description, @NonNull RelativeLayout fancyLink,
      @NonNull RelativeLayout fancyLinkBackground, @NonNull TextView messageContent,
      @NonNull ImageView messagePhoto, @NonNull TextView messageStatus,
      @NonNull TextView messageTimestamp, @NonNull TextView messageTitle,
      @NonNull ImageView selectBox, @NonNull TextView siteName) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.description = description;
    this.fancyLink = fancyLink;
    this.fancyLinkBackground = fancyLinkBackground;
    this.messageContent = messageContent;
    this.messagePhoto = messagePhoto;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.messageTitle = messageTitle;
    this.selectBox = selectBox;
    this.siteName = siteName;
  }

  /**
   * Returns the exact root captured in the constructor, never null.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationUrlRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the returned root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationUrlRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params from parent while the
    // returned view is still the layout root bind needs.
    View root = inflater.inflate(R.layout.conversation_url_right, parent, false);
    if (attachToParent) {
      // When attaching, the root is added after inflation, so bind below receives the same view
      // either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationUrlRightBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // A break from any check lands at the throw below with id holding the failed lookup's ID; full
    // success returns inside the block. For a layout lacking description, background and container
    // pass, id becomes description, and that name is reported.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Written fully qualified, but it names the same imported R class, so this behaves like the
      // other lookups.
      id = com.renrofen.freetone.R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fancy_link;
      RelativeLayout fancyLink = ViewBindings.findChildViewById(rootView, id);
      if (fancyLink == null) {
        break missingId;
      }

      id = R.id.fancy_link_background;
      RelativeLayout fancyLinkBackground = ViewBindings.findChildViewById(rootView, id);
      if (fancyLinkBackground == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_photo;
      ImageView messagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (messagePhoto == null) {
        break missingId;
      }

      id = R.id.message_status;
      TextView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.message_timestamp;
      TextView messageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (messageTimestamp == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.select_box;
      ImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.site_name;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      // Needs a RelativeLayout root element; any other root type throws ClassCastException here.
      return new ConversationUrlRightBinding((RelativeLayout) rootView, background, container,
          description, fancyLink, fancyLinkBackground, messageContent, messagePhoto, messageStatus,
          messageTimestamp, messageTitle, selectBox, siteName);
    }
    // Only this failure path converts the ID to a package:type/entry name, which then completes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
