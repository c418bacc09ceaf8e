/*
 * Declares the data-binding base type for the voice recorder layout, exposing the included
 * permission template binding and the sound recorder view. The static inflate and bind methods go
 * through ViewDataBinding with a binding component, and the overloads without one use
 * DataBindingUtil's default. FragmentVoiceRecorderBindingImpl supplies the rebinding logic.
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
import com.renrofen.textme3.ui.custom.view.DragDropSoundRecorder;

public abstract class FragmentVoiceRecorderBinding extends ViewDataBinding {
  /**
   * This is a nested binding for the included layout rather than a view, so the included views are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutPermissionTemplateBinding layoutPermissionTemplate;

  @NonNull
  public final DragDropSoundRecorder soundRecorder;

  /**
   * _localFieldCount tells the base class how many observable local fields it tracks for change
   * notifications.
   */
  protected FragmentVoiceRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPermissionTemplateBinding layoutPermissionTemplate,
      DragDropSoundRecorder soundRecorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPermissionTemplate = layoutPermissionTemplate;
    this.soundRecorder = soundRecorder;
  }

  @NonNull
  public static FragmentVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_voice_recorder and produces its binding.
    // attachToRoot is passed through to the inflater unchanged.
    return ViewDataBinding.<FragmentVoiceRecorderBinding>inflateInternal(inflater, R.layout.fragment_voice_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceRecorderBinding>inflateInternal(inflater, R.layout.fragment_voice_recorder, null, false, component);
  }

  public static FragmentVoiceRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceRecorderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for this layout id is a FragmentVoiceRecorderBinding.
    return (FragmentVoiceRecorderBinding)bind(component, view, R.layout.fragment_voice_recorder);
  }
}
