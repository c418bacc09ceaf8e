/*
 * Declares the view fields and inflate entry points for the voice recorder fragment layout: the
 * included permission template binding and the DragDropSoundRecorder view, both filled by the
 * concrete subclass's constructor.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.DragDropSoundRecorder;
import com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding;

public abstract class FragmentVoiceRecorderBinding extends ViewDataBinding {
  @NonNull
  public final LayoutPermissionTemplateBinding permissionTemplate;

  @NonNull
  public final DragDropSoundRecorder soundRecorder;

  protected FragmentVoiceRecorderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutPermissionTemplateBinding permissionTemplate,
      DragDropSoundRecorder soundRecorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.permissionTemplate = permissionTemplate;
    this.soundRecorder = soundRecorder;
  }

  @NonNull
  public static FragmentVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component registered on
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add the returned root
    // to a container itself.
    return ViewDataBinding.<FragmentVoiceRecorderBinding>inflateInternal(inflater, R.layout.fragment_voice_recorder, null, false, component);
  }
}
