/*
 * Declares the abstract binding for the store_tml_big_counter layout. It holds final references to
 * the layout's views and to three included text-view bindings, plus one bindable
 * StoreLayoutResponse item. Subclasses implement setItem, which pushes the item into those views.
 * Callers get an instance through inflate, which inflates the layout resource and returns the
 * created binding as this type.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class BigCounterBinding extends ViewDataBinding {
  public final CardView cardView;

  public final TextView primaryText;

  public final TextViewBinding iconPanel;

  public final ImageView iconImage;

  public final View divider;

  public final TextViewBinding pricePanel;

  public final TextView labelText;

  public final TextView valueText;

  public final TextViewBinding footerPanel;

  /**
   * Returned by getItem and assigned by subclasses in setItem; the Bindable annotation gives the
   * item a property id for change notifications.
   */
  @Bindable
  protected StoreLayoutResponse mItem;

  protected BigCounterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView primaryText, TextViewBinding iconPanel,
      ImageView iconImage, View divider, TextViewBinding pricePanel, TextView labelText,
      TextView valueText, TextViewBinding footerPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.primaryText = primaryText;
    this.iconPanel = iconPanel;
    this.iconImage = iconImage;
    this.divider = divider;
    this.pricePanel = pricePanel;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerPanel = footerPanel;
  }

  public abstract void setItem(StoreLayoutResponse item);

  public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
    return mItem;
  }

  /**
   * Uses the component registered as default with DataBindingUtil, so callers without a custom
   * component can inflate directly.
   */
  public static BigCounterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BigCounterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout, optionally attaches it to root, and builds its binding
    // with the given component.
    return (BigCounterBinding)ViewDataBinding.<BigCounterBinding>inflateInternal(inflater, R.layout.store_tml_big_counter, root, attachToRoot, component);
  }
}
