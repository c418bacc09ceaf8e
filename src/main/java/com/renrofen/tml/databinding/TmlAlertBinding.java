/*
 * Declares the data-binding type for the tml_alert layout, exposing a card view, a relative
 * layout, two included text bindings for title and description, an included image binding for the
 * icon, and one bindable TMLLayoutResponse variable. A subclass does the view mapping and
 * implements setObj; this class exposes the views, the getter and the static factories. Overloads
 * without a component argument pass DataBindingUtil's default component to the one that does the
 * work.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlAlertBinding extends ViewDataBinding {
  @NonNull
  public final CardView container;

  @NonNull
  public final TmlTextviewBinding description;

  @NonNull
  public final TmlImageviewBinding icon;

  @NonNull
  public final TmlTextviewBinding title;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * Holds the obj variable, set by the subclass's setObj and returned by getObj; null until set.
   */
  @Bindable
  protected TMLLayoutResponse mObj;

  protected TmlAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView container, TmlTextviewBinding description, TmlImageviewBinding icon,
      TmlTextviewBinding title, RelativeLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.topContainer = topContainer;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
  public static TmlAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and creates the matching binding subclass.
    return ViewDataBinding.<TmlAlertBinding>inflateInternal(inflater, R.layout.tml_alert, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlAlertBinding>inflateInternal(inflater, R.layout.tml_alert, null, false, component);
  }

  public static TmlAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding over an already inflated view of this layout and casts it to this type.
    return (TmlAlertBinding)bind(component, view, R.layout.tml_alert);
  }
}
