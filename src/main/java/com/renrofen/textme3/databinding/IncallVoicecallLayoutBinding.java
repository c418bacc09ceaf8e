/*
 * Typed handle for the incall_voicecall_layout layout. It exposes an end-call
 * FloatingActionButton, the RelativeLayout root, and a LinearLayout holding two TextViews named
 * for a remaining duration and its unit. Instances come from the static inflate or bind methods,
 * which all pass the same layout id to ViewDataBinding and return the concrete subclass. No
 * binding variables are declared, so any content change has to be made through the public fields.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.freetone.R;

public abstract class IncallVoicecallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton callEndingImageButton;

  @NonNull
  public final RelativeLayout voiceCallActionsLayout;

  @NonNull
  public final LinearLayout voiceCallDurationLeftLayout;

  @NonNull
  public final TextView voiceCallDurationLeftTextView;

  @NonNull
  public final TextView voiceCallDurationLeftUnitTextView;

  /**
   * The parameter order must match the subclass's call. The two TextViews share a type, so
   * swapping them would compile but mix up the duration field and the unit field.
   */
  protected IncallVoicecallLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton callEndingImageButton,
      RelativeLayout voiceCallActionsLayout, LinearLayout voiceCallDurationLeftLayout,
      TextView voiceCallDurationLeftTextView, TextView voiceCallDurationLeftUnitTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callEndingImageButton = callEndingImageButton;
    this.voiceCallActionsLayout = voiceCallActionsLayout;
    this.voiceCallDurationLeftLayout = voiceCallDurationLeftLayout;
    this.voiceCallDurationLeftTextView = voiceCallDurationLeftTextView;
    this.voiceCallDurationLeftUnitTextView = voiceCallDurationLeftUnitTextView;
  }

  @NonNull
  public static IncallVoicecallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent. When attachToRoot is true the result is
    // added to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncallVoicecallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncallVoicecallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, with the given component.
    return ViewDataBinding.<IncallVoicecallLayoutBinding>inflateInternal(inflater, R.layout.incall_voicecall_layout, null, false, component);
  }

  @NonNull
  @Deprecated
  public static IncallVoicecallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncallVoicecallLayoutBinding>inflateInternal(inflater, R.layout.incall_voicecall_layout, root, attachToRoot, component);
  }

  public static IncallVoicecallLayoutBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from incall_voicecall_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncallVoicecallLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncallVoicecallLayoutBinding)bind(component, view, R.layout.incall_voicecall_layout);
  }
}
