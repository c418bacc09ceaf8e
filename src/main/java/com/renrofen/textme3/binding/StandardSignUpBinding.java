/*
 * Abstract binding for the standard_sign_up layout that exposes its button, card view and
 * RelativeLayout container as public final fields, set once by the subclass constructor.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class StandardSignUpBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout container;

  protected StandardSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, CardView cardView, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.container = container;
  }

  @NonNull
  public static StandardSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default binding component, which stays null unless the app sets one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StandardSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToParent false, so the root gets no parent layout
    // params and the caller must add it to a hierarchy itself.
    return ViewDataBinding.<StandardSignUpBinding>inflateInternal(inflater, R.layout.standard_sign_up, null, false, bindingComponent);
  }
}
