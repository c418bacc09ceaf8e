/*
 * Declares the typed view holder for the fragment_chat layout: one final field per id-bearing view
 * or nested layout binding, plus a bindable ChatViewModel slot. A subclass supplies setVm and
 * passes every field value through the protected constructor, which stores them once. The static
 * inflate and bind methods are the entry points. The short overloads pick up DataBindingUtil's
 * default component and hand it to the deprecated overloads, which inflate or bind
 * R.layout.fragment_chat and return the result as this type.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.renrofen.ads.databinding.AdsAdmobNativeChatTopBinding;
import com.renrofen.ads.databinding.AdsBannerBinding;
import com.renrofen.ads.databinding.AdsMaxNativeChatTopBinding;
import com.renrofen.freetone.R;
import com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;
import com.renrofen.textme3.ui.custom.view.chip.ChipsInput;
import com.renrofen.textme3.ui.custom.view.composer_selector.ComposerSelectorSmartphone;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Declared abstract because setVm has no body here; this class holds only references and factory
 * methods.
 */
public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final View aboveShadow;

  @NonNull
  public final View aboveTopAdShadow;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A ConstraintLayout Barrier is a helper placed from the edges of the views it references; it
   * draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout bottomAdAlt;

  @NonNull
  public final ConstraintLayout chatContainer;

  @NonNull
  public final MaterialSearchView chatGiphySearchview;

  /**
   * Holds a nested binding for an included ad layout rather than a plain view; its inner views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final AdsBannerBinding chatTopAdview;

  @NonNull
  public final AdsAdmobNativeChatTopBinding chatTopNativeAdview;

  @NonNull
  public final AdsMaxNativeChatTopBinding chatTopNativeMaxAdview;

  @NonNull
  public final ChipsInput chipsInput;

  @NonNull
  public final ComposerSelectorSmartphone composerSelectorSmartphone;

  @NonNull
  public final View composerShadow;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout ctaContainer;

  @NonNull
  public final View emptyViewToShrinkRv;

  @NonNull
  public final VerticalRecyclerViewFastScroller fastScroller;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references at once.
   */
  @NonNull
  public final Group groupComposer;

  @NonNull
  public final Group groupFastScroller;

  @NonNull
  public final Group groupRecipientView;

  /**
   * Guidelines are invisible anchors that other views use as constraint targets.
   */
  @NonNull
  public final Guideline guideline5;

  /**
   * Holds the nested binding for the included permission template layout.
   */
  @NonNull
  public final LayoutPermissionTemplateBinding layoutPermissionTemplate;

  @NonNull
  public final TabLayout layoutTabs;

  @NonNull
  public final ConstraintLayout loader;

  @NonNull
  public final LoadingDots loadingDots;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rvGuideLine;

  @NonNull
  public final ContactsSectionIndicator sectionTitleIndicator;

  @NonNull
  public final Guideline slidePanelGuideLine;

  @NonNull
  public final SlidingUpPanelLayout slidingUpPanelLayout;

  @NonNull
  public final TextView toLabel;

  @NonNull
  public final ImageView toggleKeyboard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topAdContainer;

  @NonNull
  public final View view2;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected ChatViewModel mVm;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its observer slots from it;
   * every other argument is stored unchanged in the field of the same name.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View aboveShadow, View aboveTopAdShadow, AppBarLayout appBarLayout, Barrier barrier,
      FrameLayout bottomAdAlt, ConstraintLayout chatContainer,
      MaterialSearchView chatGiphySearchview, AdsBannerBinding chatTopAdview,
      AdsAdmobNativeChatTopBinding chatTopNativeAdview,
      AdsMaxNativeChatTopBinding chatTopNativeMaxAdview, ChipsInput chipsInput,
      ComposerSelectorSmartphone composerSelectorSmartphone, View composerShadow,
      CoordinatorLayout coordinatorLayout, LinearLayout ctaContainer, View emptyViewToShrinkRv,
      VerticalRecyclerViewFastScroller fastScroller, Group groupComposer,
      Group groupFastScroller, Group groupRecipientView, Guideline guideline5,
      LayoutPermissionTemplateBinding layoutPermissionTemplate, TabLayout layoutTabs,
      ConstraintLayout loader, LoadingDots loadingDots, TextView loadingText,
      RecyclerView recyclerView, Guideline rvGuideLine,
      ContactsSectionIndicator sectionTitleIndicator, Guideline slidePanelGuideLine,
      SlidingUpPanelLayout slidingUpPanelLayout, TextView toLabel, ImageView toggleKeyboard,
      Toolbar toolbar, LinearLayout topAdContainer, View view2, ViewPager viewPager) {
    // The base class is initialised before any field is assigned, as Java requires the super call
    // to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboveShadow = aboveShadow;
    this.aboveTopAdShadow = aboveTopAdShadow;
    this.appBarLayout = appBarLayout;
    this.barrier = barrier;
    this.bottomAdAlt = bottomAdAlt;
    this.chatContainer = chatContainer;
    this.chatGiphySearchview = chatGiphySearchview;
    this.chatTopAdview = chatTopAdview;
    this.chatTopNativeAdview = chatTopNativeAdview;
    this.chatTopNativeMaxAdview = chatTopNativeMaxAdview;
    this.chipsInput = chipsInput;
    this.composerSelectorSmartphone = composerSelectorSmartphone;
    this.composerShadow = composerShadow;
    this.coordinatorLayout = coordinatorLayout;
    this.ctaContainer = ctaContainer;
    this.emptyViewToShrinkRv = emptyViewToShrinkRv;
    this.fastScroller = fastScroller;
    this.groupComposer = groupComposer;
    this.groupFastScroller = groupFastScroller;
    this.groupRecipientView = groupRecipientView;
    this.guideline5 = guideline5;
    this.layoutPermissionTemplate = layoutPermissionTemplate;
    this.layoutTabs = layoutTabs;
    this.loader = loader;
    this.loadingDots = loadingDots;
    this.loadingText = loadingText;
    this.recyclerView = recyclerView;
    this.rvGuideLine = rvGuideLine;
    this.sectionTitleIndicator = sectionTitleIndicator;
    this.slidePanelGuideLine = slidePanelGuideLine;
    this.slidingUpPanelLayout = slidingUpPanelLayout;
    this.toLabel = toLabel;
    this.toggleKeyboard = toggleKeyboard;
    this.toolbar = toolbar;
    this.topAdContainer = topAdContainer;
    this.view2 = view2;
    this.viewPager = viewPager;
  }

  /**
   * Left to the subclass, which decides how storing the model leads to a rebind.
   */
  public abstract void setVm(@Nullable ChatViewModel vm);

  @Nullable
  public ChatViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one has been registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated fragment_chat view instead of inflating a new one.
   */
  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_chat into root, attaching only when attachToRoot
    // is true, and returns the binding created for it.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned unattached, and the
    // caller must add it to a parent itself.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
