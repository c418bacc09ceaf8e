/*
 * Declares a binding for the CameraX screen layout. It exposes the preview surface, shutter and
 * switch buttons, flash overlay, progress bar, group and root layout, plus the included permission
 * template as a nested binding. Subclasses supply every view through the protected constructor.
 * The static inflate methods inflate the layout with no parent and without attaching, and use the
 * default component when none is given.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding;

@SuppressWarnings("unchecked")
public abstract class CameraxBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar attachmentInProgress;

  @NonNull
  public final Group cameraGroup;

  @NonNull
  public final ImageButton cameraShutter;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flashEffect;

  /**
   * Held as a binding instead of a view because the layout includes the permission template; the
   * template's own views are reached through it.
   */
  @NonNull
  public final LayoutPermissionTemplateBinding permissionTemplate;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageButton switchCamera;

  /**
   * Subclasses must pass views in this parameter order, which is alphabetical by field name and
   * does not follow their place in the layout.
   */
  protected CameraxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar attachmentInProgress, Group cameraGroup, ImageButton cameraShutter,
      ConstraintLayout constraintLayout, FrameLayout flashEffect,
      LayoutPermissionTemplateBinding permissionTemplate, PreviewView previewView,
      ImageButton switchCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentInProgress = attachmentInProgress;
    this.cameraGroup = cameraGroup;
    this.cameraShutter = cameraShutter;
    this.constraintLayout = constraintLayout;
    this.flashEffect = flashEffect;
    this.permissionTemplate = permissionTemplate;
    this.previewView = previewView;
    this.switchCamera = switchCamera;
  }

  @NonNull
  public static CameraxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach mean the caller must add the returned root to a
    // container.
    return ViewDataBinding.<CameraxBinding>inflateInternal(inflater, R.layout.fragment_camerax, null, false, component);
  }
}
