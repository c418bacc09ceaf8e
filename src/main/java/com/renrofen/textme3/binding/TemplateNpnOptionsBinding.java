/*
 * Abstract binding for the template_npn_options layout: it exposes a frame, an image and the
 * binding of an included text layout, and holds one bindable LayoutItemResponse. Callers inflate
 * it with an optional parent and assign data through setPhoneNumber, which the concrete subclass
 * implements to mark the views for a rebind.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse;

public abstract class TemplateNpnOptionsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewBinding includedBinding;

  @Bindable
  protected LayoutItemResponse mPhoneNumber;

  protected TemplateNpnOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, ImageView image, TextViewBinding includedBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.image = image;
    this.includedBinding = includedBinding;
  }

  /**
   * The value may be null; the subclass then hides the frame and passes null details on to the
   * included binding.
   */
  public abstract void setPhoneNumber(@Nullable LayoutItemResponse phoneNumber);

  @NonNull
  public static TemplateNpnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateNpnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // With attachToParent true the root is added to parent; otherwise parent, if given, only
    // supplies layout params.
    return ViewDataBinding.<TemplateNpnOptionsBinding>inflateInternal(inflater, R.layout.template_npn_options, parent, attachToParent, bindingComponent);
  }
}
