/*
 * Exposes the single RecyclerView of the Giphy attachment layout as a typed field and offers
 * static inflate methods that create the layout through ViewDataBinding.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;

public abstract class FragmentAttachmentGiphyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView giphyRv;

  protected FragmentAttachmentGiphyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView giphyRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giphyRv = giphyRv;
  }

  @NonNull
  public static FragmentAttachmentGiphyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentAttachmentGiphyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to place the returned
    // root view.
    return ViewDataBinding.<FragmentAttachmentGiphyBinding>inflateInternal(inflater, R.layout.fragment_attachment_giphy, null, false, component);
  }
}
