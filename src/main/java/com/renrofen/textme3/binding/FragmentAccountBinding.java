/*
 * Holds typed, non-null handles to the views of the account layout: an app bar with its toolbar,
 * five AccountInfoView rows, two text labels and a logout button. A subclass maps the inflated
 * hierarchy and hands each view to the protected constructor, which only stores it. The static
 * inflate methods create the layout through ViewDataBinding so callers receive the concrete
 * subclass.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView;

public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AccountInfoView avatarInfoView;

  @NonNull
  public final AccountInfoView displayNameInfoView;

  @NonNull
  public final AccountInfoView emailInfoView;

  @NonNull
  public final TextView loginCredentials;

  @NonNull
  public final AppCompatButton logoutButton;

  @NonNull
  public final TextView myProfileTextView;

  @NonNull
  public final AccountInfoView passwordInfoView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AccountInfoView usernameInfoView;

  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AccountInfoView avatarInfoView, AccountInfoView displayNameInfoView,
      AccountInfoView emailInfoView, TextView loginCredentials, AppCompatButton logoutButton,
      TextView myProfileTextView, AccountInfoView passwordInfoView, Toolbar toolbar,
      AccountInfoView usernameInfoView) {
    // The local field count tells ViewDataBinding how many observable objects to track; the
    // subclass in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.avatarInfoView = avatarInfoView;
    this.displayNameInfoView = displayNameInfoView;
    this.emailInfoView = emailInfoView;
    this.loginCredentials = loginCredentials;
    this.logoutButton = logoutButton;
    this.myProfileTextView = myProfileTextView;
    this.passwordInfoView = passwordInfoView;
    this.toolbar = toolbar;
    this.usernameInfoView = usernameInfoView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the DataBindingComponent registered as default in DataBindingUtil, which is
    // null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }
}
