/*
 * Abstract data binding for a layout whose root is an action panel, exposed as the actionsPanel
 * field. Every inflate overload ends in the library's inflateInternal with this layout's id, and
 * bind ends in ViewDataBinding.bind. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.action.ActionPanel;

public abstract class FragmentIncallActionpanelBinding extends ViewDataBinding {
  @NonNull
  public final ActionPanel actionsPanel;

  protected FragmentIncallActionpanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionPanel actionsPanel) {
    // The local field count goes to ViewDataBinding unchanged; the concrete subclass passes 0,
    // since it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsPanel = actionsPanel;
  }

  @NonNull
  public static FragmentIncallActionpanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIncallActionpanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIncallActionpanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the tree is returned without being added to root, though root can
    // still supply layout parameters.
    return ViewDataBinding.<FragmentIncallActionpanelBinding>inflateInternal(inflater, R.layout.fragment_incall_actionpanel, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIncallActionpanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached and without layout parameters from any
    // container.
    return ViewDataBinding.<FragmentIncallActionpanelBinding>inflateInternal(inflater, R.layout.fragment_incall_actionpanel, null, false, component);
  }

  public static FragmentIncallActionpanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIncallActionpanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view was bound to a different layout's binding class.
    return (FragmentIncallActionpanelBinding)bind(component, view, R.layout.fragment_incall_actionpanel);
  }
}
