package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/**
 * A generated class to hold a reference to one of the widgets in the layout.
 *
 * <p>This is generated so that view binding can statically guarantee that it references widgets
 * that exist and that they are the correct type. If a widget is moved to a different layout level
 * or has its ID changed, this will cause a compile error on this class rather than causing
 * runtime crashes.</p>
 *
 * This class was generated to interface with data binding.
 *
 * @see #inflate
 * @see #bind
 */
public abstract class IncallActionPanelBinding extends ViewDataBinding {
  /**
   * Data-binding base for the incall_action_panel layout, holding its five ImageViews.
   */
  @NonNull
  public final ImageView incallActionPanelBluetoothIv;

  @NonNull
  public final ImageView incallActionPanelDialpadIv;

  @NonNull
  public final ImageView incallActionPanelEqIv;

  @NonNull
  public final ImageView incallActionPanelMicIv;

  @NonNull
  public final ImageView incallActionPanelVolumeIv;

  /**
   * Parameters are in alphabetical order. Subclasses must pass each ImageView in its matching
   * slot, because all share one type and a mix-up would not be caught.
   */
  protected IncallActionPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView incallActionPanelBluetoothIv, ImageView incallActionPanelDialpadIv,
      ImageView incallActionPanelEqIv, ImageView incallActionPanelMicIv,
      ImageView incallActionPanelVolumeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incallActionPanelBluetoothIv = incallActionPanelBluetoothIv;
    this.incallActionPanelDialpadIv = incallActionPanelDialpadIv;
    this.incallActionPanelEqIv = incallActionPanelEqIv;
    this.incallActionPanelMicIv = incallActionPanelMicIv;
    this.incallActionPanelVolumeIv = incallActionPanelVolumeIv;
  }

  @NonNull
  public static IncallActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, which is null unless set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncallActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component. The public variants forward here with the
   * default.
   */
  @NonNull
  @Deprecated
  public static IncallActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncallActionPanelBinding>inflateInternal(inflater, R.layout.incall_action_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncallActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncallActionPanelBinding>inflateInternal(inflater, R.layout.incall_action_panel, null, false, component);
  }

  /**
   * Binds a view already inflated from incall_action_panel. The mapper result is cast to this
   * type.
   */
  public static IncallActionPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncallActionPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncallActionPanelBinding)bind(component, view, R.layout.incall_action_panel);
  }
}
