/*
 * Abstract base for the camera layout binding; it adds no fields of its own.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CameraKitBinding extends ViewDataBinding {
  protected CameraKitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
