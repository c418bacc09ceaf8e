/*
 * Holds the inflated keyboard popup layout, whose single FrameLayout root is exposed both by
 * getRoot() and as popuplayout; inflate builds the view tree and hands it to bind, which only
 * casts it.
 */
package com.renrofen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.core.R;

/**
 * A view binding class for the layout <code>keyboard_popup_window.xml</code>.
 */
public final class KeyboardPopupWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout popuplayout;

  private KeyboardPopupWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout popuplayout) {
    this.rootView = rootView;
    this.popuplayout = popuplayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the parent supply the root's layout params, and
    // attaching is then done by hand below; attachToParent true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.keyboard_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardPopupWindowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the popup layout.
    FrameLayout popuplayout = (FrameLayout) rootView;

    // A root of any type other than FrameLayout fails this cast with a ClassCastException.
    return new KeyboardPopupWindowBinding((FrameLayout) rootView, popuplayout);
  }
}
