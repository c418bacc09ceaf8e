package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;

/**
 * Base binding for the tml_textview layout: one label driven by a StoreTextResponse.
 */
public abstract class TmlTextviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  /**
   * Marked bindable so that notifyPropertyChanged(27) from setItem reaches observers of the "item"
   * property.
   */
  @Bindable
  protected StoreTextResponse item;

  protected TmlTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setItem(@Nullable StoreTextResponse item);
}
