/*
 * Declares the typed view fields of a data-binding layout with an image, two text views and three
 * containers, and the static entry points that produce its binding. bind and inflate fetch the
 * object through ViewDataBinding, keyed by the layout resource id, and cast it to this type, so
 * the object returned is a concrete subclass. Each overload that takes no component fills one in
 * from DataBindingUtil.getDefaultComponent and forwards to a deprecated overload that accepts a
 * component explicitly.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class LayoutPermissionTemplateBinding extends ViewDataBinding {

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView emptyViewImage;

  @NonNull
  public final android.widget.TextView noContent;

  @NonNull
  public final android.widget.LinearLayout noPermission;

  @NonNull
  public final android.widget.RelativeLayout permissionContainer;

  @NonNull
  public final android.widget.TextView permissionExplanation;

  @NonNull
  public final android.widget.TextView permissionSettings;

  /**
   * Only subclasses call this, passing the views in this parameter order; _localFieldCount is
   * handed to ViewDataBinding as the number of observed fields it tracks.
   */
  protected LayoutPermissionTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
      , @NonNull androidx.appcompat.widget.AppCompatImageView emptyViewImage
      , @NonNull android.widget.TextView noContent
      , @NonNull android.widget.LinearLayout noPermission
      , @NonNull android.widget.RelativeLayout permissionContainer
      , @NonNull android.widget.TextView permissionExplanation
      , @NonNull android.widget.TextView permissionSettings
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewImage = emptyViewImage;
    this.noContent = noContent;
    this.noPermission = noPermission;
    this.permissionContainer = permissionContainer;
    this.permissionExplanation = permissionExplanation;
    this.permissionSettings = permissionSettings;
  }

  public static LayoutPermissionTemplateBinding bind(@NonNull View root) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPermissionTemplateBinding bind(@NonNull View root,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class for this layout id; the cast assumes the class
    // it returns extends this type.
    return (LayoutPermissionTemplateBinding)ViewDataBinding.bind(component, root, R.layout.layout_permission_template);
  }

  @NonNull
  public static LayoutPermissionTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component; the overload below inflates with no parent and no
    // attachment.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPermissionTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout and binds the resulting root in one call, with a null
    // parent and attach false.
    return (LayoutPermissionTemplateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_permission_template, null, false, _bindingComponent);
  }

  @NonNull
  public static LayoutPermissionTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component, keeping the caller's parent
    // and attach choice.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPermissionTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Unlike the view binding classes, attachment is left to the inflater through attachToRoot
    // rather than done with a separate addView.
    return (LayoutPermissionTemplateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_permission_template, root, attachToRoot, bindingComponent);
  }
}
