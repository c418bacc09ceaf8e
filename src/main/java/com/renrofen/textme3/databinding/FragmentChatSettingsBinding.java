/*
 * Gives typed references to the views of the chat settings layout, each looked up once by id. The
 * inflate overloads build the tree from R.layout.fragment_chat_settings and hand its root to bind.
 * bind looks up 28 required child views in a fixed order and calls the constructor only if all of
 * them are found. If one is missing, the labeled block is left and a NullPointerException naming
 * that id's resource is thrown. Nothing here is observed or rebound; all fields are final and set
 * once.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;

/**
 * Instances exist only through bind, so every public field is non-null and belongs to the view
 * tree returned by getRoot.
 */
public final class FragmentChatSettingsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Switch bgColorPickerSwitch;

  @NonNull
  public final LinearLayout bgColorSettings;

  @NonNull
  public final RecyclerView callLogsRecyclerView;

  @NonNull
  public final TextView chatActionBlock;

  @NonNull
  public final TextView chatActionCall;

  @NonNull
  public final CardView chatActionCardview;

  @NonNull
  public final LinearLayout chatActionContainer;

  @NonNull
  public final TextView chatActionDelete;

  @NonNull
  public final TextView chatActionLeave;

  @NonNull
  public final TextView chatActionText;

  @NonNull
  public final CardView chatCallLogsCardview;

  @NonNull
  public final FrameLayout chatColorPickerCircle;

  @NonNull
  public final LinearLayout chatColorSettings;

  @NonNull
  public final CardView chatContactsCardView;

  @NonNull
  public final RecyclerView chatContactsRecyclerView;

  @NonNull
  public final CardView chatSettingsCardview;

  @NonNull
  public final TextView chatSettingsSection;

  @NonNull
  public final TextView chatType;

  @NonNull
  public final LinearLayout contactSettings;

  @NonNull
  public final LinearLayout giphyRatingSettings;

  @NonNull
  public final Spinner giphyRatingSettingsSpinner;

  @NonNull
  public final LinearLayout leaveGroupSettings;

  @NonNull
  public final LinearLayout muteSettings;

  @NonNull
  public final AppCompatImageView muteSettingsIcon;

  @NonNull
  public final TextView muteSettingsTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout wallpaperSettings;

  /**
   * Private, so no instance can skip the lookups in bind. Parameters follow the same order as the
   * fields, and bind passes its locals in that order.
   */
  private FragmentChatSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Switch bgColorPickerSwitch,
      @NonNull LinearLayout bgColorSettings, @NonNull RecyclerView callLogsRecyclerView,
      @NonNull TextView chatActionBlock, @NonNull TextView chatActionCall,
      @NonNull CardView chatActionCardview, @NonNull LinearLayout chatActionContainer,
      @NonNull TextView chatActionDelete, @NonNull TextView chatActionLeave,
      @NonNull TextView chatActionText, @NonNull CardView chatCallLogsCardview,
      @NonNull FrameLayout chatColorPickerCircle, @NonNull LinearLayout chatColorSettings,
      @NonNull CardView chatContactsCardView, @NonNull RecyclerView chatContactsRecyclerView,
      @NonNull CardView chatSettingsCardview, @NonNull TextView chatSettingsSection,
      @NonNull TextView chatType, @NonNull LinearLayout contactSettings,
      @NonNull LinearLayout giphyRatingSettings, @NonNull Spinner giphyRatingSettingsSpinner,
      @NonNull LinearLayout leaveGroupSettings, @NonNull LinearLayout muteSettings,
      @NonNull AppCompatImageView muteSettingsIcon, @NonNull TextView muteSettingsTitle,
      @NonNull Toolbar toolbar, @NonNull LinearLayout wallpaperSettings) {
    // Plain assignments with no checks. Non-null values are guaranteed only because bind already
    // rejected any missing view.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgColorPickerSwitch = bgColorPickerSwitch;
    this.bgColorSettings = bgColorSettings;
    this.callLogsRecyclerView = callLogsRecyclerView;
    this.chatActionBlock = chatActionBlock;
    this.chatActionCall = chatActionCall;
    this.chatActionCardview = chatActionCardview;
    this.chatActionContainer = chatActionContainer;
    this.chatActionDelete = chatActionDelete;
    this.chatActionLeave = chatActionLeave;
    this.chatActionText = chatActionText;
    this.chatCallLogsCardview = chatCallLogsCardview;
    this.chatColorPickerCircle = chatColorPickerCircle;
    this.chatColorSettings = chatColorSettings;
    this.chatContactsCardView = chatContactsCardView;
    this.chatContactsRecyclerView = chatContactsRecyclerView;
    this.chatSettingsCardview = chatSettingsCardview;
    this.chatSettingsSection = chatSettingsSection;
    this.chatType = chatType;
    this.contactSettings = contactSettings;
    this.giphyRatingSettings = giphyRatingSettings;
    this.giphyRatingSettingsSpinner = giphyRatingSettingsSpinner;
    this.leaveGroupSettings = leaveGroupSettings;
    this.muteSettings = muteSettings;
    this.muteSettingsIcon = muteSettingsIcon;
    this.muteSettingsTitle = muteSettingsTitle;
    this.toolbar = toolbar;
    this.wallpaperSettings = wallpaperSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. LayoutInflater then ignores the root
    // element's layout parameters, because there is no parent to build them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. With true, inflate
    // would return the parent instead of the layout root, and bind needs the root. If
    // attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_chat_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatSettingsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path after the block can report
    // exactly which view was missing.
    int id;
    // A break anywhere in this block skips the constructor call and continues at the error path
    // below the block.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. The result is assigned to a typed local, so a view of another class under this id
      // causes a ClassCastException, not the missing-id error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Lookups stop at the first missing id. If several views are missing, only the earliest one
      // in this sequence is reported.
      id = R.id.bg_color_picker_switch;
      Switch bgColorPickerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bgColorPickerSwitch == null) {
        break missingId;
      }

      id = R.id.bg_color_settings;
      LinearLayout bgColorSettings = ViewBindings.findChildViewById(rootView, id);
      if (bgColorSettings == null) {
        break missingId;
      }

      id = R.id.callLogsRecyclerView;
      RecyclerView callLogsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (callLogsRecyclerView == null) {
        break missingId;
      }

      id = R.id.chat_action_block;
      TextView chatActionBlock = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBlock == null) {
        break missingId;
      }

      id = R.id.chat_action_call;
      TextView chatActionCall = ViewBindings.findChildViewById(rootView, id);
      if (chatActionCall == null) {
        break missingId;
      }

      // The card, its container and the text rows are looked up separately. Each must exist on its
      // own even though some may be nested in others.
      id = R.id.chat_action_cardview;
      CardView chatActionCardview = ViewBindings.findChildViewById(rootView, id);
      if (chatActionCardview == null) {
        break missingId;
      }

      id = R.id.chat_action_container;
      LinearLayout chatActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatActionContainer == null) {
        break missingId;
      }

      id = R.id.chat_action_delete;
      TextView chatActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (chatActionDelete == null) {
        break missingId;
      }

      id = R.id.chat_action_leave;
      TextView chatActionLeave = ViewBindings.findChildViewById(rootView, id);
      if (chatActionLeave == null) {
        break missingId;
      }

      id = R.id.chat_action_text;
      TextView chatActionText = ViewBindings.findChildViewById(rootView, id);
      if (chatActionText == null) {
        break missingId;
      }

      id = R.id.chat_call_logs_cardview;
      CardView chatCallLogsCardview = ViewBindings.findChildViewById(rootView, id);
      if (chatCallLogsCardview == null) {
        break missingId;
      }

      id = R.id.chat_color_picker_circle;
      FrameLayout chatColorPickerCircle = ViewBindings.findChildViewById(rootView, id);
      if (chatColorPickerCircle == null) {
        break missingId;
      }

      id = R.id.chat_color_settings;
      LinearLayout chatColorSettings = ViewBindings.findChildViewById(rootView, id);
      if (chatColorSettings == null) {
        break missingId;
      }

      id = R.id.chat_contacts_card_view;
      CardView chatContactsCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatContactsCardView == null) {
        break missingId;
      }

      // Both RecyclerViews are only found here. Adapters and layout managers are not set in this
      // class, so the caller must attach them before the lists show anything.
      id = R.id.chat_contacts_recycler_view;
      RecyclerView chatContactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatContactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.chat_settings_cardview;
      CardView chatSettingsCardview = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingsCardview == null) {
        break missingId;
      }

      id = R.id.chat_settings_section;
      TextView chatSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingsSection == null) {
        break missingId;
      }

      id = R.id.chat_type;
      TextView chatType = ViewBindings.findChildViewById(rootView, id);
      if (chatType == null) {
        break missingId;
      }

      id = R.id.contact_settings;
      LinearLayout contactSettings = ViewBindings.findChildViewById(rootView, id);
      if (contactSettings == null) {
        break missingId;
      }

      id = R.id.giphy_rating_settings;
      LinearLayout giphyRatingSettings = ViewBindings.findChildViewById(rootView, id);
      if (giphyRatingSettings == null) {
        break missingId;
      }

      // The spinner is required separately from its surrounding row. A layout variant with the row
      // but without the spinner still fails here.
      id = R.id.giphy_rating_settings_spinner;
      Spinner giphyRatingSettingsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (giphyRatingSettingsSpinner == null) {
        break missingId;
      }

      id = R.id.leave_group_settings;
      LinearLayout leaveGroupSettings = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupSettings == null) {
        break missingId;
      }

      id = R.id.mute_settings;
      LinearLayout muteSettings = ViewBindings.findChildViewById(rootView, id);
      if (muteSettings == null) {
        break missingId;
      }

      id = R.id.mute_settings_icon;
      AppCompatImageView muteSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteSettingsIcon == null) {
        break missingId;
      }

      id = R.id.mute_settings_title;
      TextView muteSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (muteSettingsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last required lookup. Reaching the next statement means all 28 views were found.
      id = R.id.wallpaper_settings;
      LinearLayout wallpaperSettings = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperSettings == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout. A layout whose root is of another type fails here
      // with ClassCastException even though every child was found.
      return new FragmentChatSettingsBinding((ConstraintLayout) rootView, appBarLayout,
          bgColorPickerSwitch, bgColorSettings, callLogsRecyclerView, chatActionBlock,
          chatActionCall, chatActionCardview, chatActionContainer, chatActionDelete,
          chatActionLeave, chatActionText, chatCallLogsCardview, chatColorPickerCircle,
          chatColorSettings, chatContactsCardView, chatContactsRecyclerView, chatSettingsCardview,
          chatSettingsSection, chatType, contactSettings, giphyRatingSettings,
          giphyRatingSettingsSpinner, leaveGroupSettings, muteSettings, muteSettingsIcon,
          muteSettingsTitle, toolbar, wallpaperSettings);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind as well as from both inflate overloads, since they call bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
