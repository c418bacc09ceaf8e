/*
 * Holds the views of the tml_inapp_button layout and the TMLInAppButton2 they render: an outer
 * CardView plus two nested TmlTextviewBinding instances for title and subtitle. Every inflate and
 * bind overload resolves to R.layout.tml_inapp_button, and the shorter ones supply
 * DataBindingUtil's default component. setObj is abstract, so the subclass marks the button dirty
 * and forwards the title and subtitle into the nested bindings.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.button.TMLInAppButton2;

public abstract class TmlInappButtonBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardview;

  /**
   * A binding of an included text layout rather than a plain view. Its data and lifecycle are
   * driven from the outer binding.
   */
  @NonNull
  public final TmlTextviewBinding subtitle;

  @NonNull
  public final TmlTextviewBinding title;

  /**
   * Read by getObj and written through the subclass's setObj. It may be null.
   */
  @Bindable
  protected TMLInAppButton2 mObj;

  protected TmlInappButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardview, TmlTextviewBinding subtitle, TmlTextviewBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardview = cardview;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setObj(@Nullable TMLInAppButton2 obj);

  @Nullable
  public TMLInAppButton2 getObj() {
    return mObj;
  }

  @NonNull
  public static TmlInappButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlInappButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlInappButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TmlInappButtonBinding>inflateInternal(inflater, R.layout.tml_inapp_button, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlInappButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view comes back detached and has no parent layout params.
    return ViewDataBinding.<TmlInappButtonBinding>inflateInternal(inflater, R.layout.tml_inapp_button, null, false, component);
  }

  public static TmlInappButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlInappButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (TmlInappButtonBinding)bind(component, view, R.layout.tml_inapp_button);
  }
}
