package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;

/**
 * Base binding for the tml_textview layout: one label driven by a StoreTextResponse.
 */
public abstract class TmlTextviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Marked bindable so that notifyPropertyChanged(27) from setDetails reaches observers of the "item"
   * property.
   */
  @Bindable
  protected StoreTextResponse item;

  protected TmlTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setDetails(@Nullable StoreTextResponse item);

  /** Inflates store_tml_pack_title_textview, the layout that the mapper binds to this class (its view, title). */
  @NonNull
  public static TmlTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.store_tml_pack_title_textview, root, attachToRoot);
  }
}
