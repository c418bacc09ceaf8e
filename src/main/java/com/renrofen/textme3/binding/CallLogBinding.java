/*
 * Declares a binding that holds the RecyclerView of the call-log fragment layout and gives static
 * entry points to inflate that layout. The one-argument inflate passes the library's default
 * component to the two-argument form, which does the actual inflation.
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

@SuppressWarnings("unchecked")
public abstract class CallLogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView callLogs;

  protected CallLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView callLogs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callLogs = callLogs;
  }

  @NonNull
  public static CallLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach leave the returned root detached, so the caller must add
    // it to a container itself.
    return ViewDataBinding.<CallLogBinding>inflateInternal(inflater, R.layout.fragment_call_log, null, false, component);
  }
}
