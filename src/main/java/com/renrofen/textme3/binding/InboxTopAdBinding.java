/*
 * Abstract holder exposing the single InboxTopAdView of the inbox top-ad layout as a public final
 * field, which the concrete subclass supplies after mapping the layout.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ads.refactor.non_native.view.inbox.InboxTopAdView;

public abstract class InboxTopAdBinding extends ViewDataBinding {
  @NonNull
  public final InboxTopAdView inboxAdView;

  protected InboxTopAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InboxTopAdView inboxAdView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inboxAdView = inboxAdView;
  }
}
