/*
 * Holds typed references to every view in the dev_tools_layout resource and offers static
 * factories that either inflate that layout or bind an already-inflated view tree to it. The
 * factories are layered: each public overload without a component argument fills in
 * DataBindingUtil's default component and forwards to a deprecated overload, which calls the
 * ViewDataBinding base class with the layout ID. The base class then returns a concrete subclass
 * instance, which is cast back to this abstract type. That subclass passes every view into the
 * protected constructor, which stores each one in a public final field. Callers then read or wire
 * views through those fields and the nested user-settings binding.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renrofen.freetone.R;

/**
 * Abstract, so instances come only from a subclass reached through the bind and inflate factories
 * below. This class holds view references and offers factories, and it attaches no listeners or
 * data to any view; all behaviour on these views is set by code that uses the fields.
 */
public abstract class DevToolsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout admobGroup1;

  @NonNull
  public final ConstraintLayout admobGroup2;

  @NonNull
  public final ConstraintLayout admobGroup3;

  @NonNull
  public final RadioButton anchoredBannerRb;

  /**
   * The only RadioGroup field, while four RadioButton fields exist: anchoredBannerRb,
   * inlineBannerRb, largeBannerRb and medRectBannerRb. The layout resource decides which of these
   * buttons sit inside this group, not this class.
   */
  @NonNull
  public final RadioGroup bannerTypeRadioGroup;

  /**
   * SwitchMaterial is a CompoundButton, so its state is read with isChecked and observed with
   * setOnCheckedChangeListener. Calling setChecked from code also fires that listener when the
   * state changes, so set initial values before attaching listeners, or guard inside them.
   */
  @NonNull
  public final SwitchMaterial contactsSwitch;

  @NonNull
  public final ImageView devtool2Icon;

  @NonNull
  public final TextView devtool2Subtitle;

  @NonNull
  public final TextView devtool2Title;

  /**
   * The only text-input view in this binding. Its contents come from getText, which returns an
   * Editable that can be empty but is not a String, so callers convert it with toString before
   * use.
   */
  @NonNull
  public final EditText devtool3EditText;

  @NonNull
  public final ImageView devtool3Icon;

  @NonNull
  public final TextView devtool3Subtitle;

  @NonNull
  public final TextView devtool3Title;

  @NonNull
  public final ImageView devtool4Icon;

  @NonNull
  public final TextView devtool4Subtitle;

  @NonNull
  public final TextView devtool4Title;

  @NonNull
  public final ImageView devtoolAdNetworkIv;

  @NonNull
  public final TextView devtoolAdNetworkSubtitle;

  @NonNull
  public final SwitchMaterial devtoolAdNetworkSwitch;

  @NonNull
  public final TextView devtoolAdNetworkTitle;

  @NonNull
  public final TextView devtoolAdbmobSubtitle;

  @NonNull
  public final TextView devtoolAdbmobSubtitle3;

  @NonNull
  public final TextView devtoolAdbmobSubtitle4;

  @NonNull
  public final TextView devtoolAdbmobTitle;

  @NonNull
  public final TextView devtoolAdbmobTitle3;

  @NonNull
  public final TextView devtoolAdbmobTitle4;

  /**
   * Button fields get no click handler here. A caller must attach one with setOnClickListener, or
   * the button does nothing when tapped.
   */
  @NonNull
  public final Button devtoolAdmobButton;

  @NonNull
  public final ImageView devtoolAdmobIcon;

  @NonNull
  public final ImageView devtoolAdmobIcon3;

  @NonNull
  public final ImageView devtoolAdmobIcon4;

  @NonNull
  public final ImageView devtoolApiendpointIcon;

  @NonNull
  public final TextView devtoolApiendpointTitle;

  @NonNull
  public final ImageView devtoolApplovinIcon;

  @NonNull
  public final ImageView devtoolApplovinIcon2;

  @NonNull
  public final ImageView devtoolApplovinIcon3;

  @NonNull
  public final TextView devtoolApplovinSubtitle;

  @NonNull
  public final TextView devtoolApplovinSubtitle3;

  @NonNull
  public final TextView devtoolApplovinSubtitle4;

  @NonNull
  public final TextView devtoolApplovinTitle;

  @NonNull
  public final TextView devtoolApplovinTitle2;

  @NonNull
  public final TextView devtoolApplovinTitle3;

  @NonNull
  public final ImageView devtoolBannerIcon;

  @NonNull
  public final TextView devtoolBannerSubtitle;

  @NonNull
  public final TextView devtoolBannerTitle;

  @NonNull
  public final ImageView devtoolContactsIcon;

  @NonNull
  public final TextView devtoolContactsSubtitle;

  @NonNull
  public final TextView devtoolContactsTitle;

  @NonNull
  public final ImageView devtoolCrashIcon;

  @NonNull
  public final TextView devtoolCrashSubtitle;

  @NonNull
  public final TextView devtoolCrashTitle;

  @NonNull
  public final ImageView devtoolInboxIcon;

  @NonNull
  public final TextView devtoolInboxSubtitle;

  @NonNull
  public final TextView devtoolInboxTitle;

  @NonNull
  public final ImageView devtoolResetIcon;

  @NonNull
  public final TextView devtoolResetSubtitle;

  @NonNull
  public final TextView devtoolResetTitle;

  @NonNull
  public final ImageView devtoolRestartIcon;

  @NonNull
  public final TextView devtoolRestartSubtitle;

  @NonNull
  public final TextView devtoolRestartTitle;

  @NonNull
  public final ImageView devtoolStrictIcon;

  @NonNull
  public final TextView devtoolStrictSubtitle;

  @NonNull
  public final SwitchMaterial devtoolStrictSwitch;

  @NonNull
  public final TextView devtoolStrictTitle;

  @NonNull
  public final ImageView devtoolTmlIcon;

  @NonNull
  public final TextView devtoolTmlSubtitle;

  @NonNull
  public final SwitchMaterial devtoolTmlSwitch;

  @NonNull
  public final TextView devtoolTmlTitle;

  @NonNull
  public final ConstraintLayout devtoolUserContainer;

  @NonNull
  public final ImageView devtoolUserIcon;

  @NonNull
  public final LinearLayout devtoolUserSettings;

  @NonNull
  public final ImageView devtoolUserSettingsArrowIv;

  /**
   * This field is a binding object rather than a View. The included user-settings views are
   * reached through this object's own fields and not directly from this class. Its type is a
   * separate binding class, so changes to the included layout's views appear there.
   */
  @NonNull
  public final DevToolsUserLayoutBinding devtoolUserSettingsLayout;

  @NonNull
  public final TextView devtoolUserSubtitle;

  @NonNull
  public final SwitchMaterial devtoolUserSwitch;

  @NonNull
  public final TextView devtoolUserTitle;

  /**
   * An AppCompatSpinner works through the AdapterView API: it needs an adapter set by the caller,
   * and its choice is read with getSelectedItemPosition or getSelectedItem rather than as text.
   * With no adapter it has nothing to select.
   */
  @NonNull
  public final AppCompatSpinner devtoolsApiendpoint;

  @NonNull
  public final Button devtoolsCrash;

  @NonNull
  public final Button devtoolsReset;

  @NonNull
  public final Button devtoolsRestart;

  @NonNull
  public final SwitchMaterial inboxSwitch;

  @NonNull
  public final RadioButton inlineBannerRb;

  @NonNull
  public final RadioButton largeBannerRb;

  @NonNull
  public final ConstraintLayout maxAllAdsContainer;

  @NonNull
  public final ImageView maxAllAdsIcon4;

  @NonNull
  public final TextView maxAllAdsSubtitle4;

  @NonNull
  public final SwitchMaterial maxAllAdsSwitch;

  @NonNull
  public final TextView maxAllAdsTitle4;

  @NonNull
  public final Button maxDebuggerButton;

  @NonNull
  public final ConstraintLayout maxMediationDebugger;

  @NonNull
  public final ConstraintLayout maxRewardedAd;

  @NonNull
  public final Button maxRewardedAdButton;

  @NonNull
  public final Button maxRewardedAdButton2;

  @NonNull
  public final RadioButton medRectBannerRb;

  @NonNull
  public final ImageView randomizeDeviceIcon;

  @NonNull
  public final TextView randomizeDeviceSubtitle;

  @NonNull
  public final SwitchMaterial randomizeDeviceSwitch;

  @NonNull
  public final TextView randomizeDeviceTitle;

  @NonNull
  public final ImageView refreshTokenIcon;

  @NonNull
  public final TextView refreshTokenSubtitle;

  @NonNull
  public final SwitchMaterial refreshTokenSwitch;

  @NonNull
  public final TextView refreshTokenTitle;

  @NonNull
  public final SwitchMaterial switchMaterial2;

  @NonNull
  public final SwitchMaterial switchMaterial3;

  @NonNull
  public final SwitchMaterial switchMaterial4;

  @NonNull
  public final SwitchMaterial switchMaterialAdMob;

  @NonNull
  public final SwitchMaterial switchMaterialAdMob3;

  @NonNull
  public final SwitchMaterial switchMaterialAppLovin;

  @NonNull
  public final TextView textView33;

  /**
   * Protected, so only a subclass can call it. Arguments must follow the parameter order exactly,
   * because many parameters share a type, such as dozens of TextView and many SwitchMaterial.
   * Swapping two of them still compiles but silently binds one field to the other's view. The
   * class does no lookup or checking of its own, so whatever is passed is stored as is.
   */
  protected DevToolsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout admobGroup1, ConstraintLayout admobGroup2, ConstraintLayout admobGroup3,
      RadioButton anchoredBannerRb, RadioGroup bannerTypeRadioGroup, SwitchMaterial contactsSwitch,
      ImageView devtool2Icon, TextView devtool2Subtitle, TextView devtool2Title,
      EditText devtool3EditText, ImageView devtool3Icon, TextView devtool3Subtitle,
      TextView devtool3Title, ImageView devtool4Icon, TextView devtool4Subtitle,
      TextView devtool4Title, ImageView devtoolAdNetworkIv, TextView devtoolAdNetworkSubtitle,
      SwitchMaterial devtoolAdNetworkSwitch, TextView devtoolAdNetworkTitle,
      TextView devtoolAdbmobSubtitle, TextView devtoolAdbmobSubtitle3,
      TextView devtoolAdbmobSubtitle4, TextView devtoolAdbmobTitle, TextView devtoolAdbmobTitle3,
      TextView devtoolAdbmobTitle4, Button devtoolAdmobButton, ImageView devtoolAdmobIcon,
      ImageView devtoolAdmobIcon3, ImageView devtoolAdmobIcon4, ImageView devtoolApiendpointIcon,
      TextView devtoolApiendpointTitle, ImageView devtoolApplovinIcon, ImageView devtoolApplovinIcon2,
      ImageView devtoolApplovinIcon3, TextView devtoolApplovinSubtitle,
      TextView devtoolApplovinSubtitle3, TextView devtoolApplovinSubtitle4,
      TextView devtoolApplovinTitle, TextView devtoolApplovinTitle2, TextView devtoolApplovinTitle3,
      ImageView devtoolBannerIcon, TextView devtoolBannerSubtitle, TextView devtoolBannerTitle,
      ImageView devtoolContactsIcon, TextView devtoolContactsSubtitle,
      TextView devtoolContactsTitle, ImageView devtoolCrashIcon, TextView devtoolCrashSubtitle,
      TextView devtoolCrashTitle, ImageView devtoolInboxIcon, TextView devtoolInboxSubtitle,
      TextView devtoolInboxTitle, ImageView devtoolResetIcon, TextView devtoolResetSubtitle,
      TextView devtoolResetTitle, ImageView devtoolRestartIcon, TextView devtoolRestartSubtitle,
      TextView devtoolRestartTitle, ImageView devtoolStrictIcon, TextView devtoolStrictSubtitle,
      SwitchMaterial devtoolStrictSwitch, TextView devtoolStrictTitle, ImageView devtoolTmlIcon,
      TextView devtoolTmlSubtitle, SwitchMaterial devtoolTmlSwitch, TextView devtoolTmlTitle,
      ConstraintLayout devtoolUserContainer, ImageView devtoolUserIcon,
      LinearLayout devtoolUserSettings, ImageView devtoolUserSettingsArrowIv,
      DevToolsUserLayoutBinding devtoolUserSettingsLayout, TextView devtoolUserSubtitle,
      SwitchMaterial devtoolUserSwitch, TextView devtoolUserTitle,
      AppCompatSpinner devtoolsApiendpoint, Button devtoolsCrash, Button devtoolsReset,
      Button devtoolsRestart, SwitchMaterial inboxSwitch, RadioButton inlineBannerRb,
      RadioButton largeBannerRb, ConstraintLayout maxAllAdsContainer, ImageView maxAllAdsIcon4,
      TextView maxAllAdsSubtitle4, SwitchMaterial maxAllAdsSwitch, TextView maxAllAdsTitle4,
      Button maxDebuggerButton, ConstraintLayout maxMediationDebugger,
      ConstraintLayout maxRewardedAd, Button maxRewardedAdButton, Button maxRewardedAdButton2,
      RadioButton medRectBannerRb, ImageView randomizeDeviceIcon,
      TextView randomizeDeviceSubtitle, SwitchMaterial randomizeDeviceSwitch,
      TextView randomizeDeviceTitle, ImageView refreshTokenIcon, TextView refreshTokenSubtitle,
      SwitchMaterial refreshTokenSwitch, TextView refreshTokenTitle, SwitchMaterial switchMaterial2,
      SwitchMaterial switchMaterial3, SwitchMaterial switchMaterial4,
      SwitchMaterial switchMaterialAdMob, SwitchMaterial switchMaterialAdMob3,
      SwitchMaterial switchMaterialAppLovin, TextView textView33) {
    // Must run first, as Java requires. It hands the binding component, the root view and
    // _localFieldCount to ViewDataBinding unchanged. The base class keeps the root, and getRoot
    // later returns it for callers to attach, for example with setContentView(binding.getRoot()).
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter is copied to the field of the same name. The order of these assignments does
    // not matter. Every final field must be assigned before the constructor ends, or the class
    // does not compile, so a new view field needs both a parameter and an assignment here.
    this.admobGroup1 = admobGroup1;
    this.admobGroup2 = admobGroup2;
    this.admobGroup3 = admobGroup3;
    this.anchoredBannerRb = anchoredBannerRb;
    this.bannerTypeRadioGroup = bannerTypeRadioGroup;
    this.contactsSwitch = contactsSwitch;
    this.devtool2Icon = devtool2Icon;
    this.devtool2Subtitle = devtool2Subtitle;
    this.devtool2Title = devtool2Title;
    this.devtool3EditText = devtool3EditText;
    this.devtool3Icon = devtool3Icon;
    this.devtool3Subtitle = devtool3Subtitle;
    this.devtool3Title = devtool3Title;
    this.devtool4Icon = devtool4Icon;
    this.devtool4Subtitle = devtool4Subtitle;
    this.devtool4Title = devtool4Title;
    this.devtoolAdNetworkIv = devtoolAdNetworkIv;
    this.devtoolAdNetworkSubtitle = devtoolAdNetworkSubtitle;
    this.devtoolAdNetworkSwitch = devtoolAdNetworkSwitch;
    this.devtoolAdNetworkTitle = devtoolAdNetworkTitle;
    this.devtoolAdbmobSubtitle = devtoolAdbmobSubtitle;
    this.devtoolAdbmobSubtitle3 = devtoolAdbmobSubtitle3;
    this.devtoolAdbmobSubtitle4 = devtoolAdbmobSubtitle4;
    this.devtoolAdbmobTitle = devtoolAdbmobTitle;
    this.devtoolAdbmobTitle3 = devtoolAdbmobTitle3;
    this.devtoolAdbmobTitle4 = devtoolAdbmobTitle4;
    this.devtoolAdmobButton = devtoolAdmobButton;
    this.devtoolAdmobIcon = devtoolAdmobIcon;
    this.devtoolAdmobIcon3 = devtoolAdmobIcon3;
    this.devtoolAdmobIcon4 = devtoolAdmobIcon4;
    this.devtoolApiendpointIcon = devtoolApiendpointIcon;
    this.devtoolApiendpointTitle = devtoolApiendpointTitle;
    this.devtoolApplovinIcon = devtoolApplovinIcon;
    this.devtoolApplovinIcon2 = devtoolApplovinIcon2;
    this.devtoolApplovinIcon3 = devtoolApplovinIcon3;
    this.devtoolApplovinSubtitle = devtoolApplovinSubtitle;
    this.devtoolApplovinSubtitle3 = devtoolApplovinSubtitle3;
    this.devtoolApplovinSubtitle4 = devtoolApplovinSubtitle4;
    this.devtoolApplovinTitle = devtoolApplovinTitle;
    this.devtoolApplovinTitle2 = devtoolApplovinTitle2;
    this.devtoolApplovinTitle3 = devtoolApplovinTitle3;
    this.devtoolBannerIcon = devtoolBannerIcon;
    this.devtoolBannerSubtitle = devtoolBannerSubtitle;
    this.devtoolBannerTitle = devtoolBannerTitle;
    this.devtoolContactsIcon = devtoolContactsIcon;
    this.devtoolContactsSubtitle = devtoolContactsSubtitle;
    this.devtoolContactsTitle = devtoolContactsTitle;
    this.devtoolCrashIcon = devtoolCrashIcon;
    this.devtoolCrashSubtitle = devtoolCrashSubtitle;
    this.devtoolCrashTitle = devtoolCrashTitle;
    this.devtoolInboxIcon = devtoolInboxIcon;
    this.devtoolInboxSubtitle = devtoolInboxSubtitle;
    this.devtoolInboxTitle = devtoolInboxTitle;
    this.devtoolResetIcon = devtoolResetIcon;
    this.devtoolResetSubtitle = devtoolResetSubtitle;
    this.devtoolResetTitle = devtoolResetTitle;
    this.devtoolRestartIcon = devtoolRestartIcon;
    this.devtoolRestartSubtitle = devtoolRestartSubtitle;
    this.devtoolRestartTitle = devtoolRestartTitle;
    this.devtoolStrictIcon = devtoolStrictIcon;
    this.devtoolStrictSubtitle = devtoolStrictSubtitle;
    this.devtoolStrictSwitch = devtoolStrictSwitch;
    this.devtoolStrictTitle = devtoolStrictTitle;
    this.devtoolTmlIcon = devtoolTmlIcon;
    this.devtoolTmlSubtitle = devtoolTmlSubtitle;
    this.devtoolTmlSwitch = devtoolTmlSwitch;
    this.devtoolTmlTitle = devtoolTmlTitle;
    this.devtoolUserContainer = devtoolUserContainer;
    this.devtoolUserIcon = devtoolUserIcon;
    this.devtoolUserSettings = devtoolUserSettings;
    this.devtoolUserSettingsArrowIv = devtoolUserSettingsArrowIv;
    this.devtoolUserSettingsLayout = devtoolUserSettingsLayout;
    this.devtoolUserSubtitle = devtoolUserSubtitle;
    this.devtoolUserSwitch = devtoolUserSwitch;
    this.devtoolUserTitle = devtoolUserTitle;
    this.devtoolsApiendpoint = devtoolsApiendpoint;
    this.devtoolsCrash = devtoolsCrash;
    this.devtoolsReset = devtoolsReset;
    this.devtoolsRestart = devtoolsRestart;
    this.inboxSwitch = inboxSwitch;
    this.inlineBannerRb = inlineBannerRb;
    this.largeBannerRb = largeBannerRb;
    this.maxAllAdsContainer = maxAllAdsContainer;
    this.maxAllAdsIcon4 = maxAllAdsIcon4;
    this.maxAllAdsSubtitle4 = maxAllAdsSubtitle4;
    this.maxAllAdsSwitch = maxAllAdsSwitch;
    this.maxAllAdsTitle4 = maxAllAdsTitle4;
    this.maxDebuggerButton = maxDebuggerButton;
    this.maxMediationDebugger = maxMediationDebugger;
    this.maxRewardedAd = maxRewardedAd;
    this.maxRewardedAdButton = maxRewardedAdButton;
    this.maxRewardedAdButton2 = maxRewardedAdButton2;
    this.medRectBannerRb = medRectBannerRb;
    this.randomizeDeviceIcon = randomizeDeviceIcon;
    this.randomizeDeviceSubtitle = randomizeDeviceSubtitle;
    this.randomizeDeviceSwitch = randomizeDeviceSwitch;
    this.randomizeDeviceTitle = randomizeDeviceTitle;
    this.refreshTokenIcon = refreshTokenIcon;
    this.refreshTokenSubtitle = refreshTokenSubtitle;
    this.refreshTokenSwitch = refreshTokenSwitch;
    this.refreshTokenTitle = refreshTokenTitle;
    this.switchMaterial2 = switchMaterial2;
    this.switchMaterial3 = switchMaterial3;
    this.switchMaterial4 = switchMaterial4;
    this.switchMaterialAdMob = switchMaterialAdMob;
    this.switchMaterialAdMob3 = switchMaterialAdMob3;
    this.switchMaterialAppLovin = switchMaterialAppLovin;
    this.textView33 = textView33;
  }

  /**
   * Wraps a view tree that was already inflated from dev_tools_layout instead of creating a new
   * one. It fills in DataBindingUtil's default component and forwards to the two-argument overload
   * below, so both bind entry points end in the same ViewDataBinding call.
   */
  public static DevToolsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates a fresh view tree for dev_tools_layout. With attachToRoot true, the new tree is added
   * to root. With it false, root only supplies layout parameters for the top view, and the caller
   * attaches getRoot later. For example, inflate(inflater, container, false) inside a fragment
   * leaves the adding to the fragment machinery. It forwards with the default component to the
   * four-argument overload.
   */
  @NonNull
  public static DevToolsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated but still the path the one-argument bind uses. It asks ViewDataBinding to bind the
   * view against R.layout.dev_tools_layout, which comes from the com.renrofen.freetone R class
   * rather than this package. A null component is accepted, as the annotation states.
   */
  @Deprecated
  public static DevToolsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast turns the base-class result into this type. It relies on the layout ID naming this
    // binding's layout, so the ID here must match the one used by both inflateInternal calls
    // below.
    return (DevToolsLayoutBinding)bind(component, view, R.layout.dev_tools_layout);
  }

  /**
   * Deprecated four-argument form that every inflate call taking a root ends in. Its root and
   * attachToRoot meaning is the same as in the three-argument overload above.
   */
  @Deprecated
  @NonNull
  public static DevToolsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation happens in ViewDataBinding.inflateInternal, which creates the views from the
    // layout ID and returns the binding; the cast then narrows it to this type. If the layout
    // resource changes, this ID and the ones in the other factories must stay the same, or the
    // factories will produce bindings for different layouts.
    return (DevToolsLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dev_tools_layout, root, attachToRoot, component);
  }

  /**
   * Simplest entry point, for callers with no parent view at hand, such as an Activity that later
   * calls setContentView with the root. It passes the default component to the two-argument
   * overload, which inflates with no parent and without attaching.
   */
  @NonNull
  public static DevToolsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated two-argument form reached from the one-argument inflate. It differs from the
   * four-argument form only in fixing the parent to null and attachToRoot to false.
   */
  @Deprecated
  @NonNull
  public static DevToolsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null, the top view's layout_ attributes in the XML are not resolved
    // against any container. The caller's eventual parent then applies its own defaults when the
    // root is added.
    return (DevToolsLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dev_tools_layout, null, false, component);
  }
}
