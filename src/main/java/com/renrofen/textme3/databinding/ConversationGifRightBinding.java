/*
 * Exposes the views of the conversation_gif_right layout through the data-binding framework: a
 * card with an image, text, status, timestamp, a progress bar and a selection box, with no profile
 * picture. Every static inflate and bind call ends in ViewDataBinding with
 * R.layout.conversation_gif_right, which creates the binding and passes the eight views to the
 * protected constructor. Overloads without a component read DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads that accept one.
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

/**
 * Abstract; callers get instances only from the static factories, and the framework picks the
 * class for this layout.
 */
public abstract class ConversationGifRightBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final AppCompatImageView messagePhoto;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageTimestamp;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatImageView selectBox;

  /**
   * Keeps each view in a final field; _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected ConversationGifRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout background, CardView cardView2, TextView messageContent,
      AppCompatImageView messagePhoto, TextView messageStatus, TextView messageTimestamp,
      ProgressBar progress, AppCompatImageView selectBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.cardView2 = cardView2;
    this.messageContent = messageContent;
    this.messagePhoto = messagePhoto;
    this.messageStatus = messageStatus;
    this.messageTimestamp = messageTimestamp;
    this.progress = progress;
    this.selectBox = selectBox;
  }

  @NonNull
  public static ConversationGifRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is resolved on each call and then passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationGifRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attached to root only if attachToRoot is true, and returns its binding.
    return ViewDataBinding.<ConversationGifRightBinding>inflateInternal(inflater, R.layout.conversation_gif_right, root, attachToRoot, component);
  }

  @NonNull
  public static ConversationGifRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationGifRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching; getRoot() must be added to a parent by the
    // caller.
    return ViewDataBinding.<ConversationGifRightBinding>inflateInternal(inflater, R.layout.conversation_gif_right, null, false, component);
  }

  public static ConversationGifRightBinding bind(@NonNull View view) {
    // Binds a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConversationGifRightBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid cast: the framework maps this layout id to this binding type.
    return (ConversationGifRightBinding)bind(component, view, R.layout.conversation_gif_right);
  }
}
