package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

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
public abstract class InboxItemOptionBottomSheetBinding extends ViewDataBinding {
  /**
   * Data-binding base for the inbox_item_option_bottom_sheet layout. Instances come from
   * inflateInternal or bind, which create the generated Impl subclass.
   */
  @NonNull
  public final HeadView headView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView inboxItemMenuCall;

  @NonNull
  public final TextView inboxItemMenuDelete;

  @NonNull
  public final TextView inboxItemMenuMarkAsRead;

  @NonNull
  public final TextView inboxItemMenuPin;

  /**
   * Fields are assigned in alphabetical order, not layout order. A subclass must pass each view in
   * the matching parameter slot, or two TextViews end up swapped without any error.
   */
  protected InboxItemOptionBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HeadView headView, TextView header, TextView inboxItemMenuCall,
      TextView inboxItemMenuDelete, TextView inboxItemMenuMarkAsRead, TextView inboxItemMenuPin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.header = header;
    this.inboxItemMenuCall = inboxItemMenuCall;
    this.inboxItemMenuDelete = inboxItemMenuDelete;
    this.inboxItemMenuMarkAsRead = inboxItemMenuMarkAsRead;
    this.inboxItemMenuPin = inboxItemMenuPin;
  }

  /**
   * Uses the default binding component. That component is null unless one was set through
   * DataBindingUtil.
   */
  @NonNull
  public static InboxItemOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InboxItemOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads accept an explicit component. The non-deprecated ones forward here
   * with the default.
   */
  @NonNull
  @Deprecated
  public static InboxItemOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InboxItemOptionBottomSheetBinding>inflateInternal(inflater, R.layout.inbox_item_option_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InboxItemOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InboxItemOptionBottomSheetBinding>inflateInternal(inflater, R.layout.inbox_item_option_bottom_sheet, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout. The result comes from the
   * data-binding mapper for this layout id, cast to this type.
   */
  public static InboxItemOptionBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InboxItemOptionBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (InboxItemOptionBottomSheetBinding)bind(component, view, R.layout.inbox_item_option_bottom_sheet);
  }
}
