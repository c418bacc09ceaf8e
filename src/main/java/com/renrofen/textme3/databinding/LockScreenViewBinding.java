/*
 * Declares the data-binding handle for R.layout.lock_screen_view. It exposes final fields for the
 * root RelativeLayout, digit buttons 0 to 9, an erase button, a "none" ImageView, four
 * ImageSwitcher PIN slots, a TableLayout and a top TextView. The protected constructor is for a
 * subclass that has already found those views. Callers obtain instances through the static inflate
 * and bind methods, and every overload ends in ViewDataBinding.inflateInternal or bind with the
 * same layout ID. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.PadButton;

public abstract class LockScreenViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout AppUnlockLinearLayout1;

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
  public final AppCompatButton buttonErase;

  @NonNull
  public final ImageView buttonNone;

  @NonNull
  public final LinearLayout pinCodeRow;

  @NonNull
  public final ImageSwitcher pincode1;

  @NonNull
  public final ImageSwitcher pincode2;

  @NonNull
  public final ImageSwitcher pincode3;

  @NonNull
  public final ImageSwitcher pincode4;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TextView topMessage;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. Every
   * view field is final and set only here.
   */
  protected LockScreenViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout AppUnlockLinearLayout1, PadButton button0, PadButton button1,
      PadButton button2, PadButton button3, PadButton button4, PadButton button5,
      PadButton button6, PadButton button7, PadButton button8, PadButton button9,
      AppCompatButton buttonErase, ImageView buttonNone, LinearLayout pinCodeRow,
      ImageSwitcher pincode1, ImageSwitcher pincode2, ImageSwitcher pincode3,
      ImageSwitcher pincode4, TableLayout tableLayout1, TextView topMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AppUnlockLinearLayout1 = AppUnlockLinearLayout1;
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
    this.buttonErase = buttonErase;
    this.buttonNone = buttonNone;
    this.pinCodeRow = pinCodeRow;
    this.pincode1 = pincode1;
    this.pincode2 = pincode2;
    this.pincode3 = pincode3;
    this.pincode4 = pincode4;
    this.tableLayout1 = tableLayout1;
    this.topMessage = topMessage;
  }

  @NonNull
  public static LockScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false, as with LayoutInflater itself; the default
    // component is filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LockScreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LockScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates lock_screen_view and returns the binding object created for that
    // layout, typed as this class. Changing the layout ID here would return a binding of another
    // shape.
    return ViewDataBinding.<LockScreenViewBinding>inflateInternal(inflater, R.layout.lock_screen_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LockScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout params are not resolved against any container; the
    // caller sets them when adding the view.
    return ViewDataBinding.<LockScreenViewBinding>inflateInternal(inflater, R.layout.lock_screen_view, null, false, component);
  }

  public static LockScreenViewBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LockScreenViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from lock_screen_view, because bind is keyed on that
    // layout ID.
    return (LockScreenViewBinding)bind(component, view, R.layout.lock_screen_view);
  }
}
