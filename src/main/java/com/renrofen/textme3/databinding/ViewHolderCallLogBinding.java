/*
 * Gives typed access to the views of the call-log row layout R.layout.view_holder_call_log through
 * one final field per view, each filled once by the constructor. Every static factory ends in one
 * of two base-class calls with that layout id and a binding component: bind for a view that is
 * already inflated, or inflateInternal for a new one. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the one-argument inflate uses no parent and no
 * attachment. The class is abstract, and ViewHolderCallLogBindingImpl is the subclass that
 * supplies the views to its constructor.
 */
package com.renrofen.textme3.databinding;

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

public abstract class ViewHolderCallLogBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final TextView callContact;

  @NonNull
  public final LinearLayout callDirection;

  @NonNull
  public final TextView callInfo;

  @NonNull
  public final LinearLayout callLogItemActionCallDetails;

  @NonNull
  public final LinearLayout callLogItemActionNotASpam;

  @NonNull
  public final LinearLayout callLogItemActionSendMessage;

  @NonNull
  public final LinearLayout callLogItemActionsContainer;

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
  public final TextView notASpamTextview;

  /**
   * Takes the base-class arguments first (binding component, root view, count of observed local
   * fields) and then the fourteen views in field declaration order. A subclass must pass them in
   * exactly this order, because several share a type and a swap would still compile.
   */
  protected ViewHolderCallLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSpacer, TextView callContact, LinearLayout callDirection, TextView callInfo,
      LinearLayout callLogItemActionCallDetails, LinearLayout callLogItemActionNotASpam,
      LinearLayout callLogItemActionSendMessage, LinearLayout callLogItemActionsContainer,
      AppCompatImageView callPhoneIcon, HeadView contactPicture, AppCompatImageView icon,
      AppCompatImageView iconInfo, AppCompatImageView notASpamIcon, TextView notASpamTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpacer = bottomSpacer;
    this.callContact = callContact;
    this.callDirection = callDirection;
    this.callInfo = callInfo;
    this.callLogItemActionCallDetails = callLogItemActionCallDetails;
    this.callLogItemActionNotASpam = callLogItemActionNotASpam;
    this.callLogItemActionSendMessage = callLogItemActionSendMessage;
    this.callLogItemActionsContainer = callLogItemActionsContainer;
    this.callPhoneIcon = callPhoneIcon;
    this.contactPicture = contactPicture;
    this.icon = icon;
    this.iconInfo = iconInfo;
    this.notASpamIcon = notASpamIcon;
    this.notASpamTextview = notASpamTextview;
  }

  public static ViewHolderCallLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHolderCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHolderCallLogBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already inflated view as this layout. The cast assumes the base class returns a
    // binding of this type for view_holder_call_log.
    return (ViewHolderCallLogBinding)bind(bindingComponent, view, R.layout.view_holder_call_log);
  }

  @Deprecated
  @NonNull
  public static ViewHolderCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root is passed on as the parent of the new hierarchy, and attachToRoot decides whether the
    // result is added to it.
    return (ViewHolderCallLogBinding)inflateInternal(inflater, R.layout.view_holder_call_log, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewHolderCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHolderCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the root's layout attributes are not resolved
    // against any container.
    return (ViewHolderCallLogBinding)inflateInternal(inflater, R.layout.view_holder_call_log, null, false, bindingComponent);
  }
}
