/*
 * Declares the call log row's binding: fourteen public view references and static inflate methods.
 * Subclasses fill the fields through the protected constructor. Both inflate variants end in
 * ViewDataBinding.inflateInternal with the view_holder_call_log layout, which creates the row and
 * returns its binding.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public abstract class CallLogItemBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final TextView callContact;

  @NonNull
  public final LinearLayout callDirection;

  @NonNull
  public final TextView callInfo;

  @NonNull
  public final LinearLayout callDetailsAction;

  @NonNull
  public final LinearLayout notASpamAction;

  @NonNull
  public final LinearLayout sendMessageAction;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final AppCompatImageView callPhoneIcon;

  @NonNull
  public final HeadView contactPicture;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconInfo;

  @NonNull
  public final AppCompatImageView notASpamIcon;

  @NonNull
  public final TextView notASpamText;

  /**
   * Takes the views in the same order as the fields. Several parameters share the types
   * LinearLayout, TextView or AppCompatImageView, so passing them in another order silently swaps
   * references instead of failing to compile.
   */
  protected CallLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSpacer, TextView callContact, LinearLayout callDirection, TextView callInfo,
      LinearLayout callDetailsAction, LinearLayout notASpamAction, LinearLayout sendMessageAction,
      LinearLayout actionsContainer, AppCompatImageView callPhoneIcon, HeadView contactPicture,
      AppCompatImageView icon, AppCompatImageView iconInfo, AppCompatImageView notASpamIcon,
      TextView notASpamText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpacer = bottomSpacer;
    this.callContact = callContact;
    this.callDirection = callDirection;
    this.callInfo = callInfo;
    this.callDetailsAction = callDetailsAction;
    this.notASpamAction = notASpamAction;
    this.sendMessageAction = sendMessageAction;
    this.actionsContainer = actionsContainer;
    this.callPhoneIcon = callPhoneIcon;
    this.contactPicture = contactPicture;
    this.icon = icon;
    this.iconInfo = iconInfo;
    this.notASpamIcon = notASpamIcon;
    this.notASpamText = notASpamText;
  }

  @NonNull
  public static CallLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * behavior is the same as {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @SuppressWarnings("deprecation")
  @NonNull
  public static CallLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so the row is added to root only when it is true.
    return ViewDataBinding.<CallLogItemBinding>inflateInternal(inflater, R.layout.view_holder_call_log, root, attachToRoot, component);
  }
}
