/*
 * Declares the single TextView of the tml_pack_title_textview layout and the stored values of its
 * four bindable variables, leaving the setters to a subclass such as
 * TmlPackTitleTextviewBindingImpl. The getters return whatever was last stored. The static inflate
 * and bind overloads all pass through ViewDataBinding helpers keyed by
 * R.layout.tml_pack_title_textview.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;

/**
 * Data binding for tml_pack_title_textview with four variables; only obj and shouldOverride trigger a rebind.
 */
public abstract class TmlPackTitleTextviewBinding extends ViewDataBinding {
  /**
   * The only bound view; the subclass applies the model's text, size, gravity, max lines, font,
   * style and caps to it.
   */
  @NonNull
  public final TextView title;

  /**
   * The text model drawn into title; in the subclass, setting it also moves the change listener
   * onto the new object.
   */
  @Bindable
  protected TMLTextResponse mObj;

  @Bindable
  protected String mProductId;

  @Bindable
  protected String mProductTemplate;

  /**
   * Boxed, so null is allowed; the implementation treats null as false.
   */
  @Bindable
  protected Boolean mShouldOverride;

  protected TmlPackTitleTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setObj(@Nullable TMLTextResponse obj);

  /**
   * The implementation stores the value without marking anything dirty, so setting it alone does
   * not refresh the view.
   */
  public abstract void setProductId(@Nullable String productId);

  /**
   * Like setProductId, the shown implementation only stores the string and marks nothing dirty.
   */
  public abstract void setProductTemplate(@Nullable String productTemplate);

  /**
   * The implementation marks the override state dirty and requests a rebind, so the title runs
   * through the override adapter again.
   */
  public abstract void setShouldOverride(@Nullable Boolean shouldOverride);

  @Nullable
  public TMLTextResponse getObj() {
    return mObj;
  }

  @Nullable
  public String getProductId() {
    return mProductId;
  }

  @Nullable
  public String getProductTemplate() {
    return mProductTemplate;
  }

  @Nullable
  public Boolean getShouldOverride() {
    return mShouldOverride;
  }

  @NonNull
  public static TmlPackTitleTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the TextView are not resolved, and uses
    // the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlPackTitleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlPackTitleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters; attachToRoot decides whether the inflated
    // TextView is also added to it.
    return ViewDataBinding.<TmlPackTitleTextviewBinding>inflateInternal(inflater, R.layout.tml_pack_title_textview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlPackTitleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlPackTitleTextviewBinding>inflateInternal(inflater, R.layout.tml_pack_title_textview, null, false, component);
  }

  public static TmlPackTitleTextviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlPackTitleTextviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from tml_pack_title_textview; other layouts fail the cast.
    return (TmlPackTitleTextviewBinding)bind(component, view, R.layout.tml_pack_title_textview);
  }
}
