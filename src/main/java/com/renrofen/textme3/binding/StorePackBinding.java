/*
 * Exposes the views of the store_tml_store_pack layout as final fields and holds one bindable
 * store layout item. Six of the fields are nested bindings for included text and card-text
 * layouts. Instances come from inflate, which resolves the layout through the data binding
 * library. Unlike the small list base, this class declares no item setter or getter, so mItem is
 * only reached through the protected field.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class StorePackBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewBinding titleBinding;

  @NonNull
  public final TmlTextviewBinding priceBinding;

  @NonNull
  public final View divider;

  /**
   * A Guideline only anchors constraints inside the ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextViewBinding statusBinding;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final CardTextBinding actionBinding;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View overlay;

  @NonNull
  public final CardTextBinding secondaryBinding;

  @NonNull
  public final CardTextBinding tertiaryBinding;

  /**
   * This bindable item is protected and has no accessor here, so only subclasses or this package
   * read or write it.
   */
  @Bindable
  protected StoreLayoutResponse mItem;

  protected StorePackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextViewBinding titleBinding, TmlTextviewBinding priceBinding,
      View divider, Guideline guideline, AppCompatImageView imageView,
      TextViewBinding statusBinding, TextView nameText, TextView descriptionText,
      TextView priceText, CardTextBinding actionBinding, ConstraintLayout rootLayout, View overlay,
      CardTextBinding secondaryBinding, CardTextBinding tertiaryBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.titleBinding = titleBinding;
    this.priceBinding = priceBinding;
    this.divider = divider;
    this.guideline = guideline;
    this.imageView = imageView;
    this.statusBinding = statusBinding;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.actionBinding = actionBinding;
    this.rootLayout = rootLayout;
    this.overlay = overlay;
    this.secondaryBinding = secondaryBinding;
    this.tertiaryBinding = tertiaryBinding;
  }

  @NonNull
  public static StorePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StorePackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates store_tml_store_pack, attaching it to root only when attachToRoot is true, and
    // hands the component on to the binding.
    return ViewDataBinding.<StorePackBinding>inflateInternal(inflater, R.layout.store_tml_store_pack, root, attachToRoot, component);
  }
}
