/*
 * Declares the typed handle for the incall_dialpad_layout2 layout. It exposes twelve PadButton
 * keys, a DialerEditText for the number, a separator view, a close ImageButton and the
 * ConstraintLayout that holds them, plus a slot for an InCallViewModel. Callers get an instance
 * from one of the static inflate or bind methods, and each of them ends in ViewDataBinding's
 * inflateInternal or bind with the same layout id. The concrete subclass supplies the located
 * views and the body of setViewModel.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.sdk.widget.DialerEditText;
import com.renrofen.textme3.ui.custom.view.PadButton;

public abstract class IncallDialpadLayout2Binding extends ViewDataBinding {
  @NonNull
  public final PadButton button0;

  @NonNull
  public final PadButton button1;

  @NonNull
  public final PadButton button2;

  @NonNull
  public final PadButton button3;

  @NonNull
  public final PadButton button4;

  @NonNull
  public final PadButton button5;

  @NonNull
  public final PadButton button6;

  @NonNull
  public final PadButton button7;

  @NonNull
  public final PadButton button8;

  @NonNull
  public final PadButton button9;

  @NonNull
  public final PadButton buttonHash;

  @NonNull
  public final PadButton buttonStar;

  @NonNull
  public final View dialerSeparator;

  @NonNull
  public final ConstraintLayout dialpadInnner;

  @NonNull
  public final DialerEditText editTextPhoneNumber;

  @NonNull
  public final ImageButton incallDialpadCloseBtn;

  @Bindable
  protected InCallViewModel mViewModel;

  /**
   * The subclass passes views it has already found in the inflated tree. Fourteen of the
   * parameters share a type (twelve PadButtons and two Views), so putting them in the wrong order
   * would still compile but would wire the wrong key to a field.
   */
  protected IncallDialpadLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      PadButton button0, PadButton button1, PadButton button2, PadButton button3, PadButton button4,
      PadButton button5, PadButton button6, PadButton button7, PadButton button8, PadButton button9,
      PadButton buttonHash, PadButton buttonStar, View dialerSeparator,
      ConstraintLayout dialpadInnner, DialerEditText editTextPhoneNumber,
      ImageButton incallDialpadCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonHash = buttonHash;
    this.buttonStar = buttonStar;
    this.dialerSeparator = dialerSeparator;
    this.dialpadInnner = dialpadInnner;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.incallDialpadCloseBtn = incallDialpadCloseBtn;
  }

  /**
   * Abstract so the implementation can store the model and also mark its bindings dirty. Callers
   * must go through here rather than write mViewModel directly.
   */
  public abstract void setViewModel(@Nullable InCallViewModel viewModel);

  @Nullable
  public InCallViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncallDialpadLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent. With attachToRoot true the inflated tree is
    // added to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncallDialpadLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is detached and its root's layout parameters
    // are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncallDialpadLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncallDialpadLayout2Binding>inflateInternal(inflater, R.layout.incall_dialpad_layout2, null, false, component);
  }

  @NonNull
  @Deprecated
  public static IncallDialpadLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncallDialpadLayout2Binding>inflateInternal(inflater, R.layout.incall_dialpad_layout2, root, attachToRoot, component);
  }

  /**
   * Expects a view tree already inflated from incall_dialpad_layout2 and uses the default
   * component.
   */
  public static IncallDialpadLayout2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncallDialpadLayout2Binding bind(@NonNull View view, @Nullable Object component) {
    return (IncallDialpadLayout2Binding)bind(component, view, R.layout.incall_dialpad_layout2);
  }
}
