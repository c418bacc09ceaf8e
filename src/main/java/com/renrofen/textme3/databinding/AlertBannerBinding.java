/*
 * Declares the alert banner layout's fields for an avatar, an icon, a message, a username label
 * and a RelativeLayout container, on top of the data-binding base class. Each inflate and bind
 * overload forwards the alert_banner layout id to the library, using the default binding component
 * unless one is passed. The library creates the concrete subclass that assigns these fields.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.CircularImageView;

public abstract class AlertBannerBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView usernameLabel;

  /**
   * The base constructor receives the component, the root and the count of observed fields; the
   * five views are stored as given.
   */
  protected AlertBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView avatar, ImageView icon, TextView message,
      RelativeLayout relativeLayout2, TextView usernameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.icon = icon;
    this.message = message;
    this.relativeLayout2 = relativeLayout2;
    this.usernameLabel = usernameLabel;
  }

  @NonNull
  public static AlertBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component, so attachment follows
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AlertBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertBannerBinding>inflateInternal(inflater, R.layout.alert_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlertBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated banner is returned detached.
    return ViewDataBinding.<AlertBannerBinding>inflateInternal(inflater, R.layout.alert_banner, null, false, component);
  }

  public static AlertBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding for view's layout; the cast assumes view came from
    // alert_banner.
    return (AlertBannerBinding)bind(component, view, R.layout.alert_banner);
  }
}
