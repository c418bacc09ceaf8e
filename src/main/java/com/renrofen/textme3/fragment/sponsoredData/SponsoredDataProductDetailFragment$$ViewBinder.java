/*
 * Binds the fragment's layout views into its fields and connects the checkout button's click to
 * the fragment. Each library call goes through a static wrapper that logs it. If ButterKnife is
 * enabled, the wrapper times the real call; if not, it returns a placeholder object instead. bind
 * looks up each required view by id, then casts it to its field's widget type with the matching
 * cast wrapper. unbind clears the same thirteen fields that bind assigned.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Generic over T, so one binder serves the fragment and any subclass of it, with the fields
 * reached through the subclass.
 */
public class SponsoredDataProductDetailFragment$$ViewBinder<T extends SponsoredDataProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each cast must follow its own lookup, because the cast
    // wrapper takes the view that was just found. The "who" strings name the field, so a failed
    // lookup or cast reports which binding broke.
    View view;
    // The toolbar id comes from a different R class than the other ids, matching the fragment's
    // @Bind annotation for this field.
    view = (View) safedkFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) safedkCastViewToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.data_size_textview, "field 'dataSizeTextView'");
    target.dataSizeTextView = (TextView) safedkCastViewTextView(finder, view, com.renrofen.textme3.R.id.data_size_textview, "field 'dataSizeTextView'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.price, "field 'productPrice'");
    target.productPrice = (TextView) safedkCastViewTextView(finder, view, com.renrofen.textme3.R.id.price, "field 'productPrice'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.amount_container, "field 'amoutContainer'");
    // The amount container and the product layout are declared as plain View fields, so the found
    // view is stored without a cast wrapper.
    target.amoutContainer = view;
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.product_layout, "field 'productLayout'");
    target.productLayout = view;
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.carrier_textview, "field 'carrierTextView'");
    target.carrierTextView = (TextView) safedkCastViewTextView(finder, view, com.renrofen.textme3.R.id.carrier_textview, "field 'carrierTextView'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.requirements_textview, "field 'requirementsTextView'");
    target.requirementsTextView = (TextView) safedkCastViewTextView(finder, view, com.renrofen.textme3.R.id.requirements_textview, "field 'requirementsTextView'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.gift_imageview, "field 'giftImageView'");
    target.giftImageView = (ImageView) safedkCastViewImageView(finder, view, com.renrofen.textme3.R.id.gift_imageview, "field 'giftImageView'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.terms_and_conditions_textview, "field 'termsConditionsTextview'");
    target.termsConditionsTextview = (TextView) safedkCastViewTextView(finder, view, com.renrofen.textme3.R.id.terms_and_conditions_textview, "field 'termsConditionsTextview'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.button_container, "field 'buttonContainer'");
    target.buttonContainer = (RelativeLayout) safedkCastViewRelativeLayout(finder, view, com.renrofen.textme3.R.id.button_container, "field 'buttonContainer'");
    // This description names both the field and the click method, because one lookup serves both
    // the checkout field and its listener.
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.checkout_button, "field 'checkoutButton' and method 'onCheckoutButtonClicked'");
    target.checkoutButton = (Button) safedkCastViewButton(finder, view, com.renrofen.textme3.R.id.checkout_button, "field 'checkoutButton'");
    // The listener goes on the found view, not on the cast field. When ButterKnife is disabled the
    // wrapper returns null, so the click handler is cleared rather than set.
    view.setOnClickListener(safedkNewCheckoutClickListener(this, target));
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) safedkCastViewProgressBar(finder, view, com.renrofen.textme3.R.id.progress_bar, "field 'progressBar'");
    view = (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.unit, "field 'unitTextView'");
    target.unitTextView = (TextView) safedkCastViewTextView(finder, view, com.renrofen.textme3.R.id.unit, "field 'unitTextView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.dataSizeTextView = null;
    target.productPrice = null;
    target.amoutContainer = null;
    target.productLayout = null;
    target.carrierTextView = null;
    target.requirementsTextView = null;
    target.giftImageView = null;
    target.termsConditionsTextview = null;
    target.buttonContainer = null;
    target.checkoutButton = null;
    target.progressBar = null;
    target.unitTextView = null;
  }

  // SafeDK hooks: while ButterKnife is disabled they hand back empty placeholder objects
  public static Object safedkCastViewButton(ButterKnife.Finder finder, View view, int id, String who) {
    // The log line is written before the enabled check, so every call is logged whether or not it
    // runs.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // When ButterKnife is disabled, the finder and the passed view are never touched. An empty
    // Button from DexBridge is returned instead.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    // The measurement opens with the SDK key plus the call signature and closes with the signature
    // alone. Only the castView call falls inside it.
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Works like the Button wrapper, differing only in the placeholder class. The Object return type
   * is why bind casts the result again.
   */
  public static Object safedkCastViewRelativeLayout(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  public static Object safedkCastViewTextView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // While the SDK is disabled, each text field receives its own empty TextView from this branch,
    // not the view that was looked up.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  public static Object safedkCastViewProgressBar(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // The placeholder is a ProgressBar, so later visibility calls from the fragment have a real
    // object to act on.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ProgressBar) DexBridge.generateEmptyObject("Landroid/widget/ProgressBar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  public static Object safedkCastViewImageView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // An empty ImageView is returned here, so the fragment's colour filter call still lands on an
    // object while binding is off.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  public static Object safedkCastViewToolbar(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // The placeholder type is the support-library Toolbar, the same class the field is declared
    // with.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Worked case with ButterKnife disabled: this returns an empty View, and the cast wrappers then
   * return their own placeholders in its place. The two plain View fields keep this empty View
   * itself.
   */
  public static Object safedkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // When enabled, findRequiredView resolves the id against the source. The source is the view
    // passed in from the fragment's onCreateView.
    Object result = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  // Returns no listener while ButterKnife is disabled
  public static DebouncingOnClickListener safedkNewCheckoutClickListener(SponsoredDataProductDetailFragment$$ViewBinder binder,
      final SponsoredDataProductDetailFragment target) {
    // Logged even when the result below will be null.
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment;)V");
    // Returning null here makes the setOnClickListener call in bind clear the handler.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment;)V");
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession before it forwards one to doClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Forwards to the fragment's handler, which disables the button before starting a
        // purchase.
        target.onCheckoutButtonClicked();
      }
    };
    // Only the listener's creation is timed; its later clicks are not measured.
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataProductDetailFragment;)V");
    return listener;
  }
}
