/*
 * Base binding for the rate-finder fragment layout, exposing its views and the included toolbar
 * binding as final public fields. The fields cover a phone-number entry card with country flag,
 * name and picker, a confirmed-number card, a rates list and a numpad. Subclasses supply every
 * view through the constructor. The static inflate methods create an instance from
 * fragment_rate_finder without attaching it to a parent.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.NumpadLayout;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentRateFinderBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCheckRates;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final CircleImageView confirmedDestinationFlag;

  @NonNull
  public final TextView confirmedPhoneNumber;

  /**
   * A CardView even though the name ends in Layout, as is enterPhoneNumberLayout.
   */
  @NonNull
  public final CardView confirmedPhoneNumberLayout;

  @NonNull
  public final ImageButton contactsImageView;

  @NonNull
  public final TextView countryNameTextView;

  @NonNull
  public final ImageButton countrySpinnerImageView;

  @NonNull
  public final CircleImageView destinationFlag;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final CardView enterPhoneNumberLayout;

  @NonNull
  public final TextView errorMesg;

  @NonNull
  public final TextView firstLabelTextView;

  @NonNull
  public final RelativeLayout flagSpinnerLayout;

  @NonNull
  public final NumpadLayout numpadLayout;

  @NonNull
  public final PhoneComposerTextView phoneComposerView;

  /**
   * Unlike the QR bindings, the root container is public here; the implementation fills it from
   * slot 0.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView ratesRecyclerView;

  @NonNull
  public final TextView secondLabelTextView;

  /**
   * An included binding rather than a view, so its own views are reached through its fields.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * The argument order must match the subclass's call exactly. Several parameters share a type
   * (two CircleImageViews, two CardViews, two ImageButtons, two plain Views, two RelativeLayouts
   * and five TextViews), so a misordered pair still compiles.
   */
  protected FragmentRateFinderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCheckRates, AppCompatImageButton closeButton,
      CircleImageView confirmedDestinationFlag, TextView confirmedPhoneNumber,
      CardView confirmedPhoneNumberLayout, ImageButton contactsImageView,
      TextView countryNameTextView, ImageButton countrySpinnerImageView,
      CircleImageView destinationFlag, View divider1, View divider2, CardView enterPhoneNumberLayout,
      TextView errorMesg, TextView firstLabelTextView, RelativeLayout flagSpinnerLayout,
      NumpadLayout numpadLayout, PhoneComposerTextView phoneComposerView,
      RelativeLayout rootLayout, RecyclerView ratesRecyclerView, TextView secondLabelTextView,
      AppBarToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckRates = btnCheckRates;
    this.closeButton = closeButton;
    this.confirmedDestinationFlag = confirmedDestinationFlag;
    this.confirmedPhoneNumber = confirmedPhoneNumber;
    this.confirmedPhoneNumberLayout = confirmedPhoneNumberLayout;
    this.contactsImageView = contactsImageView;
    this.countryNameTextView = countryNameTextView;
    this.countrySpinnerImageView = countrySpinnerImageView;
    this.destinationFlag = destinationFlag;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.enterPhoneNumberLayout = enterPhoneNumberLayout;
    this.errorMesg = errorMesg;
    this.firstLabelTextView = firstLabelTextView;
    this.flagSpinnerLayout = flagSpinnerLayout;
    this.numpadLayout = numpadLayout;
    this.phoneComposerView = phoneComposerView;
    this.rootLayout = rootLayout;
    this.ratesRecyclerView = ratesRecyclerView;
    this.secondLabelTextView = secondLabelTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentRateFinderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRateFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is not attached to any container (parent null, attachToRoot false), so the caller
    // adds it where needed.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rate_finder, null, false, component);
  }
}
