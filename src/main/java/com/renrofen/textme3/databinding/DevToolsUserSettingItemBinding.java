/*
 * Declares the binding type for one row of the user settings, holding its container, icon, title,
 * subtitle and switch as final fields set once by the constructor. Static inflate overloads create
 * a row from the item layout resource, and bind overloads wrap a row that already exists. The
 * overloads without a component argument fill in DataBindingUtil's default component.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renrofen.freetone.R;

public abstract class DevToolsUserSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout devtoolUserSettingContainer;

  @NonNull
  public final ImageView devtoolUserSettingIcon;

  @NonNull
  public final TextView devtoolUserSettingSubtitle;

  @NonNull
  public final SwitchMaterial devtoolUserSettingSwitch;

  @NonNull
  public final TextView devtoolUserSettingTitle;

  /**
   * Receives views already looked up by a subclass. The field references never change after this,
   * so callers can keep the binding and read the same view objects each time.
   */
  protected DevToolsUserSettingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout devtoolUserSettingContainer, ImageView devtoolUserSettingIcon,
      TextView devtoolUserSettingSubtitle, SwitchMaterial devtoolUserSettingSwitch,
      TextView devtoolUserSettingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devtoolUserSettingContainer = devtoolUserSettingContainer;
    this.devtoolUserSettingIcon = devtoolUserSettingIcon;
    this.devtoolUserSettingSubtitle = devtoolUserSettingSubtitle;
    this.devtoolUserSettingSwitch = devtoolUserSettingSwitch;
    this.devtoolUserSettingTitle = devtoolUserSettingTitle;
  }

  @NonNull
  public static DevToolsUserSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a root with attachToRoot false lets the row take its layout params from that root
   * without being added to it.
   */
  @NonNull
  public static DevToolsUserSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevToolsUserSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DevToolsUserSettingItemBinding>inflateInternal(inflater, R.layout.dev_tools_user_setting_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DevToolsUserSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DevToolsUserSettingItemBinding>inflateInternal(inflater, R.layout.dev_tools_user_setting_item, null, false, component);
  }

  /**
   * The view must have been inflated from the item layout, because the library's bind uses the
   * layout id passed on below to pick the binding.
   */
  public static DevToolsUserSettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevToolsUserSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DevToolsUserSettingItemBinding)bind(component, view, R.layout.dev_tools_user_setting_item);
  }
}
