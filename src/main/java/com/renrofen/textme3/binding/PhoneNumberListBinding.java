/*
 * Abstract data-binding class for the store_tml_phone_number_list layout. It holds final
 * references, fixed at construction, to the layout's card, constraint root, frame, list container
 * and phone-number text view. It also holds included bindings for two text blocks, a placeholder
 * and a separator. A subclass supplies setContact to store a StoreLayoutResponse, and getContact
 * reads the bindable contact field back. Callers create instances through the static inflate
 * methods, which hand the layout id to ViewDataBinding.inflateInternal.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class PhoneNumberListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextViewBinding includedText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView phoneNumberText;

  /**
   * The placeholder is held as an included PlaceholderBinding and not as a plain view.
   */
  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RootViewBinding separator;

  @NonNull
  public final TextViewBinding includedSubtitle;

  /**
   * Bindable so that property-change notifications for contact reach observers. It starts null and
   * getContact returns it unchanged.
   */
  @Bindable
  protected StoreLayoutResponse contact;

  /**
   * Takes each view already resolved by the caller. _localFieldCount is the number of observable
   * slots the base class reserves for change tracking.
   */
  protected PhoneNumberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ConstraintLayout constraintRoot, TextViewBinding includedText,
      FrameLayout frameContainer, TextView phoneNumberText, PlaceholderBinding placeholder,
      LinearLayout listContainer, RootViewBinding separator, TextViewBinding includedSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.constraintRoot = constraintRoot;
    this.includedText = includedText;
    this.frameContainer = frameContainer;
    this.phoneNumberText = phoneNumberText;
    this.placeholder = placeholder;
    this.listContainer = listContainer;
    this.separator = separator;
    this.includedSubtitle = includedSubtitle;
  }

  public abstract void setContact(@Nullable StoreLayoutResponse contact);

  public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getContact() {
    return contact;
  }

  @NonNull
  public static PhoneNumberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil, which is null unless one
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneNumberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhoneNumberListBinding>inflateInternal(inflater, R.layout.store_tml_phone_number_list, root, attachToRoot, component);
  }
}
