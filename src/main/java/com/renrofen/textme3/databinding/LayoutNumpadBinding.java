/*
 * Holds typed references to a linear-layout keypad: ten KeyPadButton digit views, an image button
 * with a frame around it, a second frame and the root itself. The inflate overloads inflate the
 * layout without attaching it, add it to the parent when asked, and pass the root to bind. bind
 * looks up thirteen children by id in a fixed order and takes the fourteenth reference straight
 * from the root. The first missing child stops the lookups and makes bind throw a
 * NullPointerException that names that child's id, so no holder is ever built with a missing view.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.KeyPadButton;

public final class LayoutNumpadBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Ten separate KeyPadButton fields, one per digit from 0 to 9; each is set once in the
   * constructor from its own id lookup.
   */
  @NonNull
  public final KeyPadButton button0;

  @NonNull
  public final KeyPadButton button1;

  @NonNull
  public final KeyPadButton button2;

  @NonNull
  public final KeyPadButton button3;

  @NonNull
  public final KeyPadButton button4;

  @NonNull
  public final KeyPadButton button5;

  @NonNull
  public final KeyPadButton button6;

  @NonNull
  public final KeyPadButton button7;

  @NonNull
  public final KeyPadButton button8;

  @NonNull
  public final KeyPadButton button9;

  /**
   * Found by its own id and held separately from buttonEraseContainer; each is checked for
   * presence on its own.
   */
  @NonNull
  public final AppCompatImageButton buttonErase;

  @NonNull
  public final FrameLayout buttonEraseContainer;

  /**
   * A FrameLayout found by its own id; it is a required view like the rest, so bind fails if it is
   * absent.
   */
  @NonNull
  public final FrameLayout buttonNone;

  /**
   * Points at the same object as rootView, because bind fills it from the root with no lookup.
   */
  @NonNull
  public final LinearLayout tableLayout1;

  /**
   * Private and only called from bind, with every argument already checked to be non-null.
   */
  private LayoutNumpadBinding(@NonNull LinearLayout rootView, @NonNull KeyPadButton button0,
      @NonNull KeyPadButton button1, @NonNull KeyPadButton button2, @NonNull KeyPadButton button3,
      @NonNull KeyPadButton button4, @NonNull KeyPadButton button5, @NonNull KeyPadButton button6,
      @NonNull KeyPadButton button7, @NonNull KeyPadButton button8, @NonNull KeyPadButton button9,
      @NonNull AppCompatImageButton buttonErase, @NonNull FrameLayout buttonEraseContainer,
      @NonNull FrameLayout buttonNone, @NonNull LinearLayout tableLayout1) {
    this.rootView = rootView;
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
    this.buttonEraseContainer = buttonEraseContainer;
    this.buttonNone = buttonNone;
    this.tableLayout1 = tableLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNumpadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so no container layout params reach
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNumpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the inflater returns the keypad root itself; attaching
    // is done below and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_numpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNumpadBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the id of the failed lookup is still readable after the
    // break.
    int id;
    // Digits are looked up from 0 to 9, then the erase button, its container and the none frame; a
    // null at any step jumps past the rest.
    missingId: {
      id = R.id.button0;
      KeyPadButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      KeyPadButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      KeyPadButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      KeyPadButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      KeyPadButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      KeyPadButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      KeyPadButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      KeyPadButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      KeyPadButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      KeyPadButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_erase;
      AppCompatImageButton buttonErase = ViewBindings.findChildViewById(rootView, id);
      if (buttonErase == null) {
        break missingId;
      }

      id = R.id.button_erase_container;
      FrameLayout buttonEraseContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonEraseContainer == null) {
        break missingId;
      }

      id = R.id.button_none;
      FrameLayout buttonNone = ViewBindings.findChildViewById(rootView, id);
      if (buttonNone == null) {
        break missingId;
      }

      // Taken from the root with no id lookup, so it can never be the missing view; it throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout tableLayout1 = (LinearLayout) rootView;

      // rootView and tableLayout1 are passed as the same object, so both fields end up referring
      // to the root.
      return new LayoutNumpadBinding((LinearLayout) rootView, button0, button1, button2, button3,
          button4, button5, button6, button7, button8, button9, buttonErase, buttonEraseContainer,
          buttonNone, tableLayout1);
    }
    // Example: if button5 is absent, buttons 0 to 4 have been found, id holds R.id.button5, and
    // lookups for 6 and later never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
