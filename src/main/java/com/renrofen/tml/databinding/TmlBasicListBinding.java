/*
 * Base binding for the tml_basic_list layout: it holds its views as final fields set once by the
 * constructor, keeps the bound TMLLayoutResponse in mObj, and leaves setObj to a subclass. The
 * inflate and bind overloads without a component fill in DataBindingUtil's default component and
 * pass to the overloads below, which inflate or bind against R.layout.tml_basic_list.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlBasicListBinding extends ViewDataBinding {
@NonNull
    public final TextView areaCode;
  @NonNull
    public final ImageView icon;
  @NonNull
    public final CardView iconContainer;
  @NonNull
    public final TmlTextviewBinding title;
    @Bindable
    protected TMLLayoutResponse mObj;

  protected TmlBasicListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView areaCode, ImageView icon, CardView iconContainer, TmlTextviewBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCode = areaCode;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.title = title;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse Obj);

  @Nullable
    public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
    public static TmlBasicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
    public static TmlBasicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

    public static TmlBasicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
    public static TmlBasicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<TmlBasicListBinding>inflateInternal(inflater, R.layout.tml_basic_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
    public static TmlBasicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<TmlBasicListBinding>inflateInternal(inflater, R.layout.tml_basic_list, null, false, component);
  }

  @Deprecated
    public static TmlBasicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tml_basic_list layout; the result is cast to this type.
    return (TmlBasicListBinding)bind(component, view, R.layout.tml_basic_list);
  }
}
