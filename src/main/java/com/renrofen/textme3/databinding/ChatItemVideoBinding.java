/*
 * Wraps a chat video item whose root view is itself an ExoPlayer StyledPlayerView, exposing that
 * player and a cover ImageView as typed fields. Both inflate overloads build the layout and then
 * call bind, and bind can also take an existing root. bind looks up the cover image and stops with
 * an exception if it is absent.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.renrofen.freetone.R;

public final class ChatItemVideoBinding implements ViewBinding {
  @NonNull
  private final StyledPlayerView rootView;

  @NonNull
  public final ImageView chatItemVideoCoverPic;

  @NonNull
  public final StyledPlayerView chatVideoView;

  private ChatItemVideoBinding(@NonNull StyledPlayerView rootView,
      @NonNull ImageView chatItemVideoCoverPic, @NonNull StyledPlayerView chatVideoView) {
    this.rootView = rootView;
    this.chatItemVideoCoverPic = chatItemVideoCoverPic;
    this.chatVideoView = chatVideoView;
  }

  @Override
  @NonNull
  public StyledPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from it without
    // attaching. Attaching happens through addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chat_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that a break out of this labelled block leaves it naming the
    // missing view.
    missingId: {
      id = R.id.chat_item_video_coverPic;
      ImageView chatItemVideoCoverPic = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chat_item_video_coverPic);
      if (chatItemVideoCoverPic == null) {
        break missingId;
      }

      // The root view itself is the player view.
      StyledPlayerView chatVideoView = (StyledPlayerView) rootView;

      // If the root passed to bind is not a StyledPlayerView, this cast throws ClassCastException
      // rather than the missing-view error below.
      return new ChatItemVideoBinding((StyledPlayerView) rootView, chatItemVideoCoverPic,
          chatVideoView);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
