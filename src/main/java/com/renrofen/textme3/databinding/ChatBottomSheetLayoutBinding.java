/*
 * Declares the abstract data binding for chat_bottom_sheet_layout, exposing ad and attachment
 * frames, a container, a search view, tabs, the chat composer and a ViewPager2. A concrete
 * subclass collects these views and passes them in through the protected constructor, after which
 * the fields stay fixed. The static inflate and bind overloads each reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.chat_bottom_sheet_layout.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.renrofen.features.chat.ui.view.ChatComposerView;
import com.renrofen.freetone.R;

public abstract class ChatBottomSheetLayoutBinding extends ViewDataBinding {
  /**
   * The two FrameLayouts, chatBottomAdContainer and chatBottomAttachmentsContainer, are typed only
   * as frames, so content is presumably added to them at runtime rather than declared as typed
   * children here.
   */
  @NonNull
  public final FrameLayout chatBottomAdContainer;

  @NonNull
  public final FrameLayout chatBottomAttachmentsContainer;

  @NonNull
  public final ConstraintLayout chatBottomContainer;

  @NonNull
  public final MaterialSearchView chatBottomSearchView;

  @NonNull
  public final TabLayout chatBottomTabs;

  @NonNull
  public final ChatComposerView chatComposer;

  @NonNull
  public final ViewPager2 chatViewpager;

  /**
   * _localFieldCount tells the base class how many observed fields the concrete subclass
   * registers. The view parameters are stored exactly as received.
   */
  protected ChatBottomSheetLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout chatBottomAdContainer,
      FrameLayout chatBottomAttachmentsContainer, ConstraintLayout chatBottomContainer,
      MaterialSearchView chatBottomSearchView, TabLayout chatBottomTabs, ChatComposerView chatComposer,
      ViewPager2 chatViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBottomAdContainer = chatBottomAdContainer;
    this.chatBottomAttachmentsContainer = chatBottomAttachmentsContainer;
    this.chatBottomContainer = chatBottomContainer;
    this.chatBottomSearchView = chatBottomSearchView;
    this.chatBottomTabs = chatBottomTabs;
    this.chatComposer = chatComposer;
    this.chatViewpager = chatViewpager;
  }

  @NonNull
  public static ChatBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates detached, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes chat_bottom_sheet_layout maps to a subclass of this binding.
    return (ChatBottomSheetLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_bottom_sheet_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChatBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment returns a standalone tree wrapped in its binding.
    return (ChatBottomSheetLayoutBinding)ViewDataBinding.<ChatBottomSheetLayoutBinding>inflateInternal(inflater, R.layout.chat_bottom_sheet_layout, null, false, component);
  }

  public static ChatBottomSheetLayoutBinding bind(@NonNull View view) {
    // Wraps an existing view tree in a binding without inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatBottomSheetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class that matches the given view.
    return (ChatBottomSheetLayoutBinding)bind(component, view, R.layout.chat_bottom_sheet_layout);
  }
}
