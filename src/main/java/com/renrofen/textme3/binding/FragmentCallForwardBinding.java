/*
 * Gives typed, non-null handles to the views of the fragment_call_forward layout so callers can
 * reach them without lookups. It also carries two bindable variables, a CallForwardViewModel and a
 * CallForwardModel, which a concrete subclass binds into those views. Instances come only from the
 * inflate factories, which defer to ViewDataBinding to build the view tree and hand each view to
 * the protected constructor. Callers inflate first, then set the variables, then use the root view
 * or the fields.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.callforward.model.CallForwardModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.textme3.ui.custom.view.NumpadLayout;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because the setters and the binding logic live in the concrete class that data binding
 * creates for the layout; this type only fixes the set of fields and the factories.
 */
public abstract class FragmentCallForwardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView secondCardView;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatImageButton secondImageButton;

  @NonNull
  public final CircleImageView secondAvatarImage;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Nested binding for an included layout; its views are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final TmlBigListBinding includedToolbar;

  @NonNull
  public final NumpadLayout numpad;

  @NonNull
  public final PhoneComposerTextView phoneComposer;

  @NonNull
  public final SwitchCompat forwardSwitch;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView firstOptionText;

  @NonNull
  public final TextView secondOptionText;

  @NonNull
  public final TextView thirdOptionText;

  /**
   * A second nested binding for another included layout, again exposing its own fields.
   */
  @NonNull
  public final AppBarToolbarBinding includedBinding;

  @Bindable
  protected CallForwardViewModel mViewModel;

  /**
   * Backing field for setCallForward, bindable in the same way and likewise null until set.
   */
  @Bindable
  protected CallForwardModel mCallForward;

  /**
   * Called only by the concrete subclass during inflation; each view argument is assigned as-is to
   * a final field, so every reference stays fixed for the binding's lifetime.
   */
  protected FragmentCallForwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, CardView cardView, CardView secondCardView,
      AppCompatImageButton imageButton, CircleImageView avatarImage, TextView titleText,
      TextView subtitleText, AppCompatImageButton secondImageButton,
      CircleImageView secondAvatarImage, View topDivider, View middleDivider, View bottomDivider,
      CardView cardContainer, TextView labelText, TextView valueText, RelativeLayout rootLayout,
      ImageView iconImage, ImageView arrowImage, TmlBigListBinding includedToolbar,
      NumpadLayout numpad, PhoneComposerTextView phoneComposer, SwitchCompat forwardSwitch,
      TextView statusText, TextView numberText, TextView detailText, TextView hintText,
      TextView firstOptionText, TextView secondOptionText, TextView thirdOptionText,
      AppBarToolbarBinding includedBinding) {
    // Hands the root view and the count of observable local fields to ViewDataBinding, which must
    // be set up before any field is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.secondCardView = secondCardView;
    this.imageButton = imageButton;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondImageButton = secondImageButton;
    this.secondAvatarImage = secondAvatarImage;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.cardContainer = cardContainer;
    this.labelText = labelText;
    this.valueText = valueText;
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.includedToolbar = includedToolbar;
    this.numpad = numpad;
    this.phoneComposer = phoneComposer;
    this.forwardSwitch = forwardSwitch;
    this.statusText = statusText;
    this.numberText = numberText;
    this.detailText = detailText;
    this.hintText = hintText;
    this.firstOptionText = firstOptionText;
    this.secondOptionText = secondOptionText;
    this.thirdOptionText = thirdOptionText;
    this.includedBinding = includedBinding;
  }

  /**
   * Implemented by the concrete subclass; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable CallForwardViewModel viewModel);

  public abstract void setCallForward(@Nullable CallForwardModel callForward);

  /**
   * Passes the default binding component, so it passes null if none was set through
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentCallForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCallForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false inflates a detached tree, so the caller must add
    // getRoot() to a container itself, and layout params that a parent would supply are not
    // applied. The type argument fixes the return type to this class.
    return ViewDataBinding.<FragmentCallForwardBinding>inflateInternal(inflater, R.layout.fragment_call_forward, null, false, component);
  }
}
