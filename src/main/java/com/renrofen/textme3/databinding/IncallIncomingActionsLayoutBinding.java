/*
 * Typed handle for the incall_incoming_actions_layout layout. It exposes accept and reject
 * FloatingActionButtons, their TextView labels, and the ConstraintLayout that holds them. No
 * binding variables are declared, so the layout carries no data-bound values. Callers get an
 * instance from the static inflate or bind methods, each of which passes the same layout id to
 * ViewDataBinding and returns the concrete subclass. After that, callers work with the public view
 * fields directly.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.freetone.R;

public abstract class IncallIncomingActionsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton acceptCallButton;

  @NonNull
  public final TextView acceptCallTextview;

  @NonNull
  public final ConstraintLayout acceptRejectLayout;

  @NonNull
  public final FloatingActionButton rejectCallButton;

  @NonNull
  public final TextView rejectCallTextview;

  /**
   * The subclass passes views it has already located. The accept and reject views share types, so
   * passing them in the wrong order would compile but swap the buttons or their labels.
   */
  protected IncallIncomingActionsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton acceptCallButton, TextView acceptCallTextview,
      ConstraintLayout acceptRejectLayout, FloatingActionButton rejectCallButton,
      TextView rejectCallTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptCallButton = acceptCallButton;
    this.acceptCallTextview = acceptCallTextview;
    this.acceptRejectLayout = acceptRejectLayout;
    this.rejectCallButton = rejectCallButton;
    this.rejectCallTextview = rejectCallTextview;
  }

  @NonNull
  public static IncallIncomingActionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the tree is added to root; with false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncallIncomingActionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncallIncomingActionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncallIncomingActionsLayoutBinding>inflateInternal(inflater, R.layout.incall_incoming_actions_layout, null, false, component);
  }

  @NonNull
  @Deprecated
  public static IncallIncomingActionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncallIncomingActionsLayoutBinding>inflateInternal(inflater, R.layout.incall_incoming_actions_layout, root, attachToRoot, component);
  }

  public static IncallIncomingActionsLayoutBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncallIncomingActionsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncallIncomingActionsLayoutBinding)bind(component, view, R.layout.incall_incoming_actions_layout);
  }
}
