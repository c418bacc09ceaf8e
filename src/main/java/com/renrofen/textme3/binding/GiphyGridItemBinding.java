/*
 * Declares the Giphy grid item binding: the image view, a bindable GiphyGif variable set through
 * the abstract setGiphy, and inflate entry points for giphy_grid_item.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif;

public abstract class GiphyGridItemBinding extends ViewDataBinding {
  /**
   * Holds the last value passed to setGiphy; it may be null.
   */
  @Bindable
  protected GiphyGif mGiphy;

  @NonNull
  public final ImageView giphyItemIv;

  protected GiphyGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView giphyItemIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giphyItemIv = giphyItemIv;
  }

  public abstract void setGiphy(@Nullable GiphyGif giphy);

  @NonNull
  public static GiphyGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GiphyGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller adds the root to its container.
    return ViewDataBinding.<GiphyGridItemBinding>inflateInternal(inflater, R.layout.giphy_grid_item, null, false, component);
  }
}
