/*
 * Declares the typed view fields for the contact_suggestion_view layout and the static entry
 * points that create its data-binding object. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads. Those hand the layout ID to
 * ViewDataBinding, which inflates or maps the view, and cast the returned binding to this type.
 */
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
import com.renrofen.textme3.ui.custom.view.CircularImageView;

public abstract class ContactSuggestionViewBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView contactSuggestionIv;

  @NonNull
  public final TextView contactSuggestionTv;

  /**
   * The two view references come from the subclass after it has mapped the layout; the other three
   * arguments go straight to ViewDataBinding.
   */
  protected ContactSuggestionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView contactSuggestionIv, TextView contactSuggestionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactSuggestionIv = contactSuggestionIv;
    this.contactSuggestionTv = contactSuggestionTv;
  }

  public static ContactSuggestionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactSuggestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactSuggestionViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID selects which binding ViewDataBinding creates for the view; the result is then
    // cast to this type.
    return (ContactSuggestionViewBinding)bind(component, view, R.layout.contact_suggestion_view);
  }

  @Deprecated
  @NonNull
  public static ContactSuggestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ContactSuggestionViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_suggestion_view, root, attachToRoot, component);
  }

  @NonNull
  public static ContactSuggestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactSuggestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, unlike the four-argument overload.
    return (ContactSuggestionViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_suggestion_view, null, false, component);
  }
}
