/*
 * Holds the views of the tml_inbox_layout layout and the TMLLayoutResponse they show. The layout
 * is a card that contains plain text and frame views, plus title and description parts supplied as
 * nested TmlTextviewBinding instances. Every inflate and bind factory resolves to
 * R.layout.tml_inbox_layout, and the shorter overloads pass DataBindingUtil's default component.
 * setObj is abstract, leaving the subclass to store the object and schedule the rebind. getObj
 * returns whatever was last stored.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlInboxLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView cta;

  /**
   * Typed as a binding rather than a view, because this part comes from an included text layout.
   * Its views are reached through that binding's own fields.
   */
  @NonNull
  public final TmlTextviewBinding description;

  @NonNull
  public final FrameLayout emojiContainer;

  @NonNull
  public final TextView headView;

  @NonNull
  public final TmlTextviewBinding title;

  /**
   * Written through the subclass's setObj and read back by getObj. It may be null.
   */
  @Bindable
  protected TMLLayoutResponse mObj;

  protected TmlInboxLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardview, TextView cta, TmlTextviewBinding description, FrameLayout emojiContainer,
      TextView headView, TmlTextviewBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardview = cardview;
    this.cta = cta;
    this.description = description;
    this.emojiContainer = emojiContainer;
    this.headView = headView;
    this.title = title;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
  public static TmlInboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component to DataBindingUtil's, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlInboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlInboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TmlInboxLayoutBinding>inflateInternal(inflater, R.layout.tml_inbox_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlInboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the inflated view comes back detached.
    return ViewDataBinding.<TmlInboxLayoutBinding>inflateInternal(inflater, R.layout.tml_inbox_layout, null, false, component);
  }

  public static TmlInboxLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlInboxLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view is the root of a tml_inbox_layout layout.
    return (TmlInboxLayoutBinding)bind(component, view, R.layout.tml_inbox_layout);
  }
}
