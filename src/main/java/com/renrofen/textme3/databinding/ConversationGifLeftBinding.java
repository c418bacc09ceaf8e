/*
 * Exposes the views of the conversation_gif_left layout through the data-binding framework: a row
 * with a profile picture, a card holding an image, text, status, timestamp, a progress bar and a
 * selection box. The static inflate and bind methods all pass R.layout.conversation_gif_left to
 * ViewDataBinding, which creates the binding and feeds the views to the protected constructor.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones that take it, so each path uses the same layout id.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

/**
 * Abstract; the concrete binding is created by the framework for this layout, never directly by
 * callers.
 */
public abstract class ConversationGifLeftBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final AppCompatImageView messagePhoto;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageTimestamp;

  @NonNull
  public final HeadView profilePicture;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Copies the nine views into final fields; _localFieldCount goes to ViewDataBinding, which uses
   * it to size its tracking of observed fields.
   */
  protected ConversationGifLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout background, CardView cardView3, TextView messageContent,
      AppCompatImageView messagePhoto, TextView messageStatus, TextView messageTimestamp,
      HeadView profilePicture, ProgressBar progress, AppCompatImageView selectBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.cardView3 = cardView3;
    this.messageContent = messageContent;
    this.messagePhoto = messagePhoto;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.profilePicture = profilePicture;
    this.progress = progress;
    this.selectBox = selectBox;
  }

  @NonNull
  public static ConversationGifLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component on each call before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationGifLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it when attachToRoot is true, and returns the
    // binding typed as this class.
    return ViewDataBinding.<ConversationGifLeftBinding>inflateInternal(inflater, R.layout.conversation_gif_left, root, attachToRoot, component);
  }

  @NonNull
  public static ConversationGifLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationGifLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent; the caller adds getRoot() where needed.
    return ViewDataBinding.<ConversationGifLeftBinding>inflateInternal(inflater, R.layout.conversation_gif_left, null, false, component);
  }

  public static ConversationGifLeftBinding bind(@NonNull View view) {
    // For a view that is already inflated; the default component is resolved now.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConversationGifLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the framework maps this layout id to this binding type.
    return (ConversationGifLeftBinding)bind(component, view, R.layout.conversation_gif_left);
  }
}
