/*
 * Gives typed access to the views of the tml_header_content layout, including the bindings of its
 * nested title, subtitle and description text layouts and of the header image layout. A
 * TMLLayoutResponse is held as the obj variable, set through the subclass's setObj and read with
 * getObj. The static inflate and bind methods create an instance through the androidx data binding
 * library, and the shorter overloads pass DataBindingUtil.getDefaultComponent().
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlHeaderContentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout circularIcon;

  /**
   * A nested binding rather than a TextView; subtitle and title use the same type.
   */
  @NonNull
  public final TmlTextviewBinding description;

  @NonNull
  public final TextView headView;

  @NonNull
  public final ImageView headViewImage;

  /**
   * Nested binding for an image layout, separate from the plain ImageView in headViewImage.
   */
  @NonNull
  public final TmlImageBinding headerImage;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TmlTextviewBinding subtitle;

  @NonNull
  public final TmlTextviewBinding title;

  @NonNull
  public final LinearLayout toolbarContent;

  @Bindable
  protected TMLLayoutResponse mObj;

  /**
   * Every reference is final and set once here from the views the subclass resolved.
   */
  protected TmlHeaderContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout circularIcon, TmlTextviewBinding description, TextView headView,
      ImageView headViewImage, TmlImageBinding headerImage, FrameLayout imageLayout,
      LinearLayout optionsContainer, TmlTextviewBinding subtitle, TmlTextviewBinding title,
      LinearLayout toolbarContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularIcon = circularIcon;
    this.description = description;
    this.headView = headView;
    this.headViewImage = headViewImage;
    this.headerImage = headerImage;
    this.imageLayout = imageLayout;
    this.optionsContainer = optionsContainer;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbarContent = toolbarContent;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
  public static TmlHeaderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToParent false, so the root comes back unattached and the caller must
    // place it.
    return ViewDataBinding.<TmlHeaderContentBinding>inflateInternal(inflater, R.layout.tml_header_content, null, false, component);
  }

  @NonNull
  public static TmlHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent; the returned binding wraps
    // that root either way.
    return ViewDataBinding.<TmlHeaderContentBinding>inflateInternal(inflater, R.layout.tml_header_content, parent, attachToParent, component);
  }

  public static TmlHeaderContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlHeaderContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated tml_header_content view instead of inflating one, casting what
    // ViewDataBinding.bind returns for that layout id.
    return (TmlHeaderContentBinding)bind(component, view, R.layout.tml_header_content);
  }
}
