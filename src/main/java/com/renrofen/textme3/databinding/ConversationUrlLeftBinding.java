/*
 * Collects the thirteen required child views of a conversation_url_left layout, such as
 * description, fancyLink, siteName and a HeadView, into final fields around a RelativeLayout root.
 * Construction always runs through bind, reached directly or from either inflate overload after
 * the layout is inflated. bind checks each ID in turn, aborts with a NullPointerException naming
 * the first missing one, and only then calls the private constructor, so consumers can read any
 * field without a null check.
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
import com.renrofen.textme3.ui.custom.view.HeadView;

/**
 * A view binding for {@link View}s used in the layout file {@code R.layout.conversation_url_left}
 */
public final class ConversationUrlLeftBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind finds every other view beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout fancyLink;

  @NonNull
  public final RelativeLayout fancyLinkBackground;

  @NonNull
  public final RelativeLayout mainContainer;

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
  public final HeadView profilePicture;

  @NonNull
  public final ImageView selectBox;

  @NonNull
  public final TextView siteName;

  /**
   * Private, so a binding exists only through bind; parameters are positional and several share a
   * type, so bind must pass them in this exact order.
   */
  private ConversationUrlLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView description,
      @NonNull RelativeLayout fancyLink, @NonNull RelativeLayout fancyLinkBackground,
      @NonNull RelativeLayout mainContainer, @NonNull TextView messageContent,
      @NonNull ImageView messagePhoto, @NonNull TextView messageStatus,
      @NonNull TextView messageTimestamp, @NonNull TextView messageTitle,
      @NonNull HeadView profilePicture, @NonNull ImageView selectBox, @NonNull TextView siteName) {
    this.rootView = rootView;
    this.background = background;
    this.description = description;
    this.fancyLink = fancyLink;
    this.fancyLinkBackground = fancyLinkBackground;
    this.mainContainer = mainContainer;
    this.messageContent = messageContent;
    this.messagePhoto = messagePhoto;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.messageTitle = messageTitle;
    this.profilePicture = profilePicture;
    this.selectBox = selectBox;
    this.siteName = siteName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationUrlLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the returned root has no container layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationUrlLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind expects; parent lends its layout params.
    View root = inflater.inflate(R.layout.conversation_url_left, parent, false);
    if (attachToParent) {
      // Adding by hand afterwards still attaches the root when asked, without changing what is
      // passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationUrlLeftBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // The labelled block funnels every failed lookup to one throw: break leaves id set to the ID
    // just tried. Lookups run alphabetically by field; if main_container and site_name were both
    // absent, the first four lookups pass and the error names only main_container.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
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

      id = R.id.profile_picture;
      HeadView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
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

      // The cast requires the layout's root element to be a RelativeLayout; otherwise this throws
      // ClassCastException after all thirteen lookups succeed.
      return new ConversationUrlLeftBinding((RelativeLayout) rootView, background, description,
          fancyLink, fancyLinkBackground, mainContainer, messageContent, messagePhoto, messageStatus,
          messageTimestamp, messageTitle, profilePicture, selectBox, siteName);
    }
    // getResourceName yields package:type/entry text for the message and throws NotFoundException
    // if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
