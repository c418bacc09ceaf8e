/*
 * Declares the data-binding class for item_inbox_layout2: final typed fields for each view with an
 * id, set once by the constructor, and static factories that create a binding. The inflate
 * overloads without a component fall back to DataBindingUtil's default component, and all reach
 * ViewDataBinding.inflateInternal with the item_inbox_layout2 layout id; bind likewise routes
 * through ViewDataBinding.bind with the same id. The class is abstract, so the instance these
 * factories return is a concrete subclass supplied by the data-binding runtime, with its views
 * already located and passed in.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public abstract class ItemInboxLayout2Binding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier5;

  @NonNull
  public final AppCompatImageView blockIcon;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final TextView date;

  /**
   * A ConstraintLayout child held apart from the binding's root, which the subclass handles
   * separately.
   */
  @NonNull
  public final ConstraintLayout globalLayout;

  @NonNull
  public final AppCompatImageView groupIcon;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final HeadView headView;

  @NonNull
  public final AppCompatImageView messageAttachmentIcon;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final AppCompatImageView messageDraftIcon;

  @NonNull
  public final AppCompatImageView muteIcon;

  @NonNull
  public final AppCompatImageView overflowMenuButton;

  @NonNull
  public final ProgressBar placeholderProgressbar;

  @NonNull
  public final TextView sectionTitleTextView;

  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final AppCompatImageView unreadMarker;

  protected ItemInboxLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier5, AppCompatImageView blockIcon, TextView conversationTitle, TextView date,
      ConstraintLayout globalLayout, AppCompatImageView groupIcon, Guideline guideline3,
      Guideline guideline5, HeadView headView, AppCompatImageView messageAttachmentIcon,
      TextView messageContent, AppCompatImageView messageDraftIcon, AppCompatImageView muteIcon,
      AppCompatImageView overflowMenuButton, ProgressBar placeholderProgressbar,
      TextView sectionTitleTextView, Barrier titleBarrier, AppCompatImageView unreadMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier5 = barrier5;
    this.blockIcon = blockIcon;
    this.conversationTitle = conversationTitle;
    this.date = date;
    this.globalLayout = globalLayout;
    this.groupIcon = groupIcon;
    this.guideline3 = guideline3;
    this.guideline5 = guideline5;
    this.headView = headView;
    this.messageAttachmentIcon = messageAttachmentIcon;
    this.messageContent = messageContent;
    this.messageDraftIcon = messageDraftIcon;
    this.muteIcon = muteIcon;
    this.overflowMenuButton = overflowMenuButton;
    this.placeholderProgressbar = placeholderProgressbar;
    this.sectionTitleTextView = sectionTitleTextView;
    this.titleBarrier = titleBarrier;
    this.unreadMarker = unreadMarker;
  }

  @NonNull
  public static ItemInboxLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated component overload, which inflates without a parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInboxLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards root and attachToRoot unchanged to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInboxLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with this same layout id, so the layout resource
    // is fixed whichever overload is called.
    return ViewDataBinding.<ItemInboxLayout2Binding>inflateInternal(inflater, R.layout.item_inbox_layout2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemInboxLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back unattached and without parent layout
    // params.
    return ViewDataBinding.<ItemInboxLayout2Binding>inflateInternal(inflater, R.layout.item_inbox_layout2, null, false, component);
  }

  public static ItemInboxLayout2Binding bind(@NonNull View view) {
    // Uses the default component, matching what the inflate overloads without a component use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInboxLayout2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind receives the layout id along with the view, and its result is cast to this
    // class.
    return (ItemInboxLayout2Binding)bind(component, view, R.layout.item_inbox_layout2);
  }
}
