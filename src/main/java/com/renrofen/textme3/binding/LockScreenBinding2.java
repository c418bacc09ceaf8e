/*
 * Holds the views of the lock_screen_view2 layout under a RelativeLayout root. These are a
 * message, a row of four ImageSwitchers, and a keypad TableLayout with ten PadButtons, an erase
 * button and a none ImageView. Subclasses supply every view through the protected constructor. The
 * static inflate methods inflate that layout and return the binding created for it.
 */
package com.renrofen.textme3.binding;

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

public abstract class LockScreenBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView topMessage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final PadButton keypadButton0;

  @NonNull
  public final PadButton keypadButton1;

  @NonNull
  public final PadButton keypadButton2;

  @NonNull
  public final PadButton keypadButton3;

  @NonNull
  public final PadButton keypadButton4;

  @NonNull
  public final PadButton keypadButton5;

  @NonNull
  public final PadButton keypadButton6;

  @NonNull
  public final PadButton keypadButton7;

  @NonNull
  public final PadButton keypadButton8;

  @NonNull
  public final PadButton keypadButton9;

  @NonNull
  public final AppCompatButton eraseButton;

  /**
   * The none key is an ImageView, not a PadButton like the ten digit keys.
   */
  @NonNull
  public final ImageView noneButton;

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
  public final TableLayout keypadTable;

  /**
   * Parameter order differs from field order: rootLayout comes first and topMessage last, so a
   * subclass must pass the message TextView as the final argument.
   */
  protected LockScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, PadButton keypadButton0, PadButton keypadButton1,
      PadButton keypadButton2, PadButton keypadButton3, PadButton keypadButton4,
      PadButton keypadButton5, PadButton keypadButton6, PadButton keypadButton7,
      PadButton keypadButton8, PadButton keypadButton9, AppCompatButton eraseButton,
      ImageView noneButton, LinearLayout pinCodeRow, ImageSwitcher pincode1,
      ImageSwitcher pincode2, ImageSwitcher pincode3, ImageSwitcher pincode4,
      TableLayout keypadTable, TextView topMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.keypadButton0 = keypadButton0;
    this.keypadButton1 = keypadButton1;
    this.keypadButton2 = keypadButton2;
    this.keypadButton3 = keypadButton3;
    this.keypadButton4 = keypadButton4;
    this.keypadButton5 = keypadButton5;
    this.keypadButton6 = keypadButton6;
    this.keypadButton7 = keypadButton7;
    this.keypadButton8 = keypadButton8;
    this.keypadButton9 = keypadButton9;
    this.eraseButton = eraseButton;
    this.noneButton = noneButton;
    this.pinCodeRow = pinCodeRow;
    this.pincode1 = pincode1;
    this.pincode2 = pincode2;
    this.pincode3 = pincode3;
    this.pincode4 = pincode4;
    this.keypadTable = keypadTable;
    this.topMessage = topMessage;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless one was set. As with
   * LayoutInflater, attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static LockScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It takes the component explicitly, inflates R.layout.lock_screen_view2
   * through ViewDataBinding.inflateInternal, and types the result as LockScreenBinding2.
   */
  @Deprecated
  @NonNull
  public static LockScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LockScreenBinding2>inflateInternal(inflater, R.layout.lock_screen_view2, root, attachToRoot, component);
  }
}
