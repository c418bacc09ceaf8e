/*
 * Declares the data-binding handle for R.layout.material_preference_item: a CardView, an inner
 * ConstraintLayout, a title and subtitle, a Switch and a separator View. A subclass finds the
 * views and passes them to the protected constructor. The static inflate and bind overloads all
 * resolve to ViewDataBinding.inflateInternal or bind with this layout ID, and they use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class MaterialPreferenceItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final Switch enableSwitch;

  /**
   * Despite its name, this is an inner ConstraintLayout and not the binding's root view; the root
   * is the view returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Each view is stored once in a final field; _localFieldCount is the number of observable fields
   * the subclass tracks.
   */
  protected MaterialPreferenceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, Switch enableSwitch, ConstraintLayout root, View separator,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.enableSwitch = enableSwitch;
    this.root = root;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static MaterialPreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialPreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialPreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates material_preference_item and returns the binding object for that
    // layout, typed as this class.
    return ViewDataBinding.<MaterialPreferenceItemBinding>inflateInternal(inflater, R.layout.material_preference_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialPreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MaterialPreferenceItemBinding>inflateInternal(inflater, R.layout.material_preference_item, null, false, component);
  }

  public static MaterialPreferenceItemBinding bind(@NonNull View view) {
    // Binds an existing view with the default component instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialPreferenceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Bind is keyed on material_preference_item, so the cast holds only for a view inflated from
    // that layout.
    return (MaterialPreferenceItemBinding)bind(component, view, R.layout.material_preference_item);
  }
}
