/*
 * Connects the views of the rate finder layout to fields of a RateFinderFragment and attaches its
 * click listeners, routing every ButterKnife call through static wrappers in the same class. bind
 * runs one path per view: findRequiredView locates it in source by resource id, a castTo method
 * returns it for the field's type, the cast in bind stores it on target, and for clickable views a
 * create...Listener method builds the listener handed to setOnClickListener. Each wrapper logs its
 * call, then checks DexBridge.isSDKEnabled("butterknife"), and only when that is true times the
 * real call through the shared StartTimeStats singleton. unbind clears the fields that bind
 * filled, so it pairs with an earlier bind on the same target.
 */
package com.renrofen.textme3.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.NumpadLayout;
import com.renrofen.sdk.widget.PhoneComposerTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over the fragment type so that bind and unbind can write the fields of
 * RateFinderFragment or a subclass; those fields must be visible from this package for the direct
 * assignments below to compile.
 */
public class RateFinderFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.RateFinderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through the same order: find it, cast it, store it, then add a listener if its
   * description names a method. The local view is reused for every id and always holds the view
   * just found, and that object is what setOnClickListener acts on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id is taken from com.facebook.ads.R, not com.renrofen.textme3.R like the other
    // ids. Changing the import changes which id is looked up.
    view = (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    // castToToolbar returns Object, so this cast is where a mismatch between the layout's view
    // type and the field type fails with ClassCastException, unless castView throws first.
    target.toolbar = (Toolbar) castToToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    // ButterKnife's findRequiredView throws when no view with this id is found, and the
    // description string goes into its message, so each string should stay in step with its field
    // name.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.phone_composer_view, "field 'phoneComposerTextView'");
    target.phoneComposerTextView = (PhoneComposerTextView) castToPhoneComposerTextView(finder, view, com.renrofen.textme3.R.id.phone_composer_view, "field 'phoneComposerTextView'");
    // The description names both a field and a method because the found view fills destinationFlag
    // and also receives a click listener.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.destination_flag, "field 'destinationFlag' and method 'onFlagSpinnerClicked'");
    target.destinationFlag = (CircleImageView) castToCircleImageView(finder, view, com.renrofen.textme3.R.id.destination_flag, "field 'destinationFlag'");
    // The listener is set on view, the found object, not on the cast field; with the SDK enabled
    // these are the same object. When it is disabled, createDestinationFlagListener returns null
    // and the view gets no listener.
    view.setOnClickListener(createDestinationFlagListener(this, target));
    // Bound as a field only; no listener is attached to this view.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.confirmed_destination_flag, "field 'confirmedDestinationFlag'");
    target.confirmedDestinationFlag = (CircleImageView) castToCircleImageView(finder, view, com.renrofen.textme3.R.id.confirmed_destination_flag, "field 'confirmedDestinationFlag'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.btn_check_rates, "field 'checkRatesButton' and method 'onCheckRateButtonClicked'");
    target.checkRatesButton = (Button) castToButton(finder, view, com.renrofen.textme3.R.id.btn_check_rates, "field 'checkRatesButton'");
    // The listener comes from createCheckRatesListener, and the description names
    // 'onCheckRateButtonClicked' as the method tied to this button.
    view.setOnClickListener(createCheckRatesListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.numpad_layout, "field 'numpadLayout'");
    target.numpadLayout = (NumpadLayout) castToNumpadLayout(finder, view, com.renrofen.textme3.R.id.numpad_layout, "field 'numpadLayout'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.first_label_text_view, "field 'firstLabel'");
    // firstLabel and secondLabel share castToTextView with the other TextView fields; only the id
    // and description differ between them.
    target.firstLabel = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.first_label_text_view, "field 'firstLabel'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.enter_phone_number_layout, "field 'enterPhoneNumberLayout'");
    // Both CardView fields, enterPhoneNumberLayout and confirmedPhoneNumberLayout, go through
    // castToCardView and are found independently by their own ids.
    target.enterPhoneNumberLayout = (CardView) castToCardView(finder, view, com.renrofen.textme3.R.id.enter_phone_number_layout, "field 'enterPhoneNumberLayout'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.confirmed_phone_number_layout, "field 'confirmedPhoneNumberLayout'");
    target.confirmedPhoneNumberLayout = (CardView) castToCardView(finder, view, com.renrofen.textme3.R.id.confirmed_phone_number_layout, "field 'confirmedPhoneNumberLayout'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.second_label_text_view, "field 'secondLabel'");
    target.secondLabel = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.second_label_text_view, "field 'secondLabel'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.rates_recycler_view, "field 'ratesRecyclerView'");
    target.ratesRecyclerView = (RecyclerView) castToRecyclerView(finder, view, com.renrofen.textme3.R.id.rates_recycler_view, "field 'ratesRecyclerView'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.confirmed_phone_number, "field 'confirmedPhoneNumber'");
    target.confirmedPhoneNumber = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.confirmed_phone_number, "field 'confirmedPhoneNumber'");
    // This is one of four views whose description names 'onFlagSpinnerClicked', with
    // destination_flag, country_spinner_image_view and flag_spinner_layout. Each gets its own
    // listener instance from its own factory.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.country_name_text_view, "field 'countryName' and method 'onFlagSpinnerClicked'");
    target.countryName = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.country_name_text_view, "field 'countryName'");
    view.setOnClickListener(createCountryNameListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.divider2, "field 'divider2'");
    // divider2 is stored as a plain View, so no castTo wrapper and no cast are needed.
    target.divider2 = view;
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.error_mesg, "field 'errorMesg'");
    target.errorMesg = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.error_mesg, "field 'errorMesg'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.country_spinner_image_view, "field 'countrySpinnerImageView' and method 'onFlagSpinnerClicked'");
    target.countrySpinnerImageView = (ImageView) castToImageView(finder, view, com.renrofen.textme3.R.id.country_spinner_image_view, "field 'countrySpinnerImageView'");
    // The listener comes from createCountrySpinnerListener, a separate class from the one on
    // country_name_text_view, although both descriptions name the same method.
    view.setOnClickListener(createCountrySpinnerListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.contacts_image_view, "field 'contactsImageView' and method 'onContactIconClicked'");
    target.contactsImageView = (ImageView) castToImageView(finder, view, com.renrofen.textme3.R.id.contacts_image_view, "field 'contactsImageView'");
    // The description names 'onContactIconClicked'; the listener comes from
    // createContactsListener.
    view.setOnClickListener(createContactsListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.close_button, "field 'closeButton' and method 'cancelChosenNumber'");
    target.closeButton = (ImageButton) castToImageButton(finder, view, com.renrofen.textme3.R.id.close_button, "field 'closeButton'");
    // The description names 'cancelChosenNumber' for closeButton; the listener comes from
    // createCloseButtonListener.
    view.setOnClickListener(createCloseButtonListener(this, target));
    // Found only to attach a listener: the description names a method but no field, so nothing is
    // stored on target and unbind has nothing to clear for this view.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.flag_spinner_layout, "method 'onFlagSpinnerClicked'");
    view.setOnClickListener(createFlagSpinnerLayoutListener(this, target));
  }

  /**
   * Sets to null each of the 18 fields that bind assigns, in the same order, so the fragment stops
   * holding the views. It leaves click listeners on the views and makes no wrapper calls.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.phoneComposerTextView = null;
    target.destinationFlag = null;
    target.confirmedDestinationFlag = null;
    target.checkRatesButton = null;
    target.numpadLayout = null;
    target.firstLabel = null;
    target.enterPhoneNumberLayout = null;
    target.confirmedPhoneNumberLayout = null;
    target.secondLabel = null;
    target.ratesRecyclerView = null;
    target.confirmedPhoneNumber = null;
    target.countryName = null;
    target.divider2 = null;
    target.errorMesg = null;
    target.countrySpinnerImageView = null;
    target.contactsImageView = null;
    target.closeButton = null;
  }
    // SafeDK wrappers: each call is logged and timed, and yields a placeholder (or null) when the SDK is disabled.
    public static Object castToNumpadLayout(ButterKnife.Finder finder, View view, int id, String description) {
        // Logged before the enabled check, so the line appears whether or not the real castView
        // runs; the text is the JVM signature of Finder.castView.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When butterknife is disabled, the view argument is ignored, the result comes from
        // DexBridge.generateEmptyObject for the NumpadLayout descriptor, and nothing is timed.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (NumpadLayout) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/NumpadLayout;");
        }
        // StartTimeStats is obtained through getInstance, so every wrapper in this class records
        // into the same measurement object.
        StartTimeStats instance = StartTimeStats.getInstance();
        // startMeasure takes the SDK name and a key while stopMeasure takes only the key, so the
        // two strings must match exactly for the pair to line up.
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // The real ButterKnife call, with the arguments passed through unchanged; the wrapper
        // returns its result as is.
        Object castView = finder.castView(view, id, description);
        // Every castTo wrapper uses this same key, so all casts are timed under one entry rather
        // than one per view type.
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Same flow as castToNumpadLayout, used only for checkRatesButton.
     */
    public static Object castToButton(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // This cast only checks the generated object; the method still returns Object, so bind
            // casts the value again to Button.
            return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Used only for closeButton; on the disabled path it returns an object generated for the
     * ImageButton descriptor.
     */
    public static Object castToImageButton(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageButton) DexBridge.generateEmptyObject("Landroid/widget/ImageButton;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Serves both enterPhoneNumberLayout and confirmedPhoneNumberLayout; the id and description
     * are passed through to castView untouched.
     */
    public static Object castToCardView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (CardView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/CardView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Used only for phoneComposerTextView, a view type from the com.renrofen.sdk.widget package,
     * so the disabled path generates an object for that descriptor.
     */
    public static Object castToPhoneComposerTextView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (PhoneComposerTextView) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/PhoneComposerTextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * The most used cast wrapper, called for firstLabel, secondLabel, confirmedPhoneNumber,
     * countryName and errorMesg, five calls per bind.
     */
    public static Object castToTextView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Called for countrySpinnerImageView and contactsImageView, both of which also receive click
     * listeners after the cast.
     */
    public static Object castToImageView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Receives whatever id bind passes and only forwards it to castView, so the choice of R class
     * is made entirely in bind.
     */
    public static Object castToToolbar(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Used only for ratesRecyclerView; the disabled path generates an object for the support
     * RecyclerView descriptor.
     */
    public static Object castToRecyclerView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Called for destinationFlag and confirmedDestinationFlag, which share this type but differ in
     * ids.
     */
    public static Object castToCircleImageView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (CircleImageView) DexBridge.generateEmptyObject("Lde/hdodenhof/circleimageview/CircleImageView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Called once for each of the 19 views that bind looks up, including flag_spinner_layout,
     * which is found but never cast.
     */
    public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // The disabled path returns a generated View instead of a lookup, so no required-view
            // check runs and bind continues with that object.
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // source and description pass through unchanged; how source is searched is up to the
        // Finder that bind received.
        Object findRequiredView = finder.findRequiredView(source, id, description);
        // This key differs from the castView key, so lookups and casts are timed as separate
        // entries.
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }

    /**
     * Builds the listener for destination_flag; viewBinder is the binder that bind passes as this,
     * and rateFinderFragment is its target.
     */
    public static RateFinderFragment$$ViewBinder$1 createDestinationFlagListener(RateFinderFragment$$ViewBinder viewBinder, RateFinderFragment rateFinderFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // This null reaches setOnClickListener in bind, so the view is left without this
            // listener while the SDK is disabled.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        // The listener is constructed from both the binder and the fragment and is not cached, so
        // each bind creates a new instance.
        RateFinderFragment$$ViewBinder$1 rateFinderFragment$$ViewBinder$1 = new RateFinderFragment$$ViewBinder$1(viewBinder, rateFinderFragment);
        // Each listener factory keys its timing by its own constructor signature, so listener
        // creation is measured per listener class.
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        return rateFinderFragment$$ViewBinder$1;
    }

    /**
     * Same flow as createDestinationFlagListener, building the listener for btn_check_rates.
     */
    public static RateFinderFragment$$ViewBinder$2 createCheckRatesListener(RateFinderFragment$$ViewBinder viewBinder, RateFinderFragment rateFinderFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // With the SDK disabled, btn_check_rates gets no listener and only the field
            // assignment in bind takes effect.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        RateFinderFragment$$ViewBinder$2 rateFinderFragment$$ViewBinder$2 = new RateFinderFragment$$ViewBinder$2(viewBinder, rateFinderFragment);
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        return rateFinderFragment$$ViewBinder$2;
    }

    /**
     * Builds the listener for country_name_text_view, a separate class from the other flag-related
     * listeners.
     */
    public static RateFinderFragment$$ViewBinder$3 createCountryNameListener(RateFinderFragment$$ViewBinder viewBinder, RateFinderFragment rateFinderFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        RateFinderFragment$$ViewBinder$3 rateFinderFragment$$ViewBinder$3 = new RateFinderFragment$$ViewBinder$3(viewBinder, rateFinderFragment);
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        return rateFinderFragment$$ViewBinder$3;
    }

    /**
     * Builds the listener for country_spinner_image_view; like the other factories, it returns
     * null when the SDK is disabled.
     */
    public static RateFinderFragment$$ViewBinder$4 createCountrySpinnerListener(RateFinderFragment$$ViewBinder viewBinder, RateFinderFragment rateFinderFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        RateFinderFragment$$ViewBinder$4 rateFinderFragment$$ViewBinder$4 = new RateFinderFragment$$ViewBinder$4(viewBinder, rateFinderFragment);
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        return rateFinderFragment$$ViewBinder$4;
    }

    /**
     * Builds the listener for contacts_image_view, the only view whose description names
     * 'onContactIconClicked'.
     */
    public static RateFinderFragment$$ViewBinder$5 createContactsListener(RateFinderFragment$$ViewBinder viewBinder, RateFinderFragment rateFinderFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        RateFinderFragment$$ViewBinder$5 rateFinderFragment$$ViewBinder$5 = new RateFinderFragment$$ViewBinder$5(viewBinder, rateFinderFragment);
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        return rateFinderFragment$$ViewBinder$5;
    }

    /**
     * Builds the listener for close_button; the binder and the fragment reach the constructor
     * unchanged.
     */
    public static RateFinderFragment$$ViewBinder$6 createCloseButtonListener(RateFinderFragment$$ViewBinder viewBinder, RateFinderFragment rateFinderFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        RateFinderFragment$$ViewBinder$6 rateFinderFragment$$ViewBinder$6 = new RateFinderFragment$$ViewBinder$6(viewBinder, rateFinderFragment);
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        return rateFinderFragment$$ViewBinder$6;
    }

    /**
     * Builds the listener for flag_spinner_layout, the only listener attached to a view that is
     * not stored as a field.
     */
    public static RateFinderFragment$$ViewBinder$7 createFlagSpinnerLayoutListener(RateFinderFragment$$ViewBinder viewBinder, RateFinderFragment rateFinderFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // Because the view has no field, returning null here leaves flag_spinner_layout with
            // no effect from bind at all.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        RateFinderFragment$$ViewBinder$7 rateFinderFragment$$ViewBinder$7 = new RateFinderFragment$$ViewBinder$7(viewBinder, rateFinderFragment);
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/RateFinderFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/RateFinderFragment;)V");
        return rateFinderFragment$$ViewBinder$7;
    }
}
