/*
 * Gives typed access to the views of the conversation_call_right layout using view binding.
 * inflate creates the view tree and passes its root to bind, which looks up eight required
 * children by id, one after another, and constructs the binding only if none is missing. A missing
 * view stops the lookup at once and raises a NullPointerException carrying that view's resource
 * name, so renaming or removing an id in the layout shows up the first time a row is bound.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * Instances exist only through bind, so all nine fields are non-null and come from one inflated
 * root.
 */
public final class ConversationCallRightBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind casts the root to RelativeLayout, which the layout's top element
   * must be.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView callDuration;

  @NonNull
  public final LinearLayout callStatus;

  @NonNull
  public final AppCompatImageView callTypeIcon;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageTimestamp;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Private so callers cannot pass unchecked views; bind supplies every argument after its null
   * checks.
   */
  private ConversationCallRightBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView callDuration,
      @NonNull LinearLayout callStatus, @NonNull AppCompatImageView callTypeIcon,
      @NonNull TextView messageContent, @NonNull TextView messageStatus,
      @NonNull TextView messageTimestamp, @NonNull AppCompatImageView selectBox) {
    this.rootView = rootView;
    this.background = background;
    this.callDuration = callDuration;
    this.callStatus = callStatus;
    this.callTypeIcon = callTypeIcon;
    this.messageContent = messageContent;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.selectBox = selectBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationCallRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationCallRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps root as the inflated view; with true the inflater would
    // return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.conversation_call_right, parent, false);
    // A true flag with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationCallRightBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below reports the exact id that failed.
    int id;
    // Breaking from this block is the only way to reach the exception; the successful path returns
    // inside it.
    missingId: {
      id = R.id.background;
      // Searches below the root only; a view whose id matches the root itself is not found.
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.call_duration;
      TextView callDuration = ViewBindings.findChildViewById(rootView, id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.call_status;
      LinearLayout callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.call_type_icon;
      AppCompatImageView callTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (callTypeIcon == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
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

      id = R.id.select_box;
      AppCompatImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind does not have a RelativeLayout root.
      return new ConversationCallRightBinding((RelativeLayout) rootView, background, callDuration,
          callStatus, callTypeIcon, messageContent, messageStatus, messageTimestamp, selectBox);
    }
    // Resolves the id to its full resource name for the message; a view not from this layout
    // usually fails on the first id, background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
