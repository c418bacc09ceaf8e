/*
 * Fills ReferFragment's ten view fields and wires two button click handlers from a layout source,
 * then clears those fields again on unbind. In bind, each field takes two steps: findRequiredView
 * resolves the id in source, and the matching cast helper narrows the result before it is
 * assigned. The two buttons are looked up the same way but are not stored; they only get listeners
 * built by newLinkClickListener and newInviteClickListener. Every helper logs first and then
 * checks DexBridge.isSDKEnabled for butterknife. When that check fails, the helper never touches
 * the Finder. When it passes, the real Finder call or listener constructor is wrapped in a
 * StartTimeStats startMeasure and stopMeasure pair.
 */
package com.renrofen.textme3.store;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * The type bound lets this binder fill ReferFragment or any subclass of it. It can write the
 * fields directly because they are package-private and this class lives in the same package.
 */
public class ReferFragment$$ViewBinder<T extends ReferFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The toolbar id is taken from com.facebook.ads.R, while every other id comes from the app's
    // own R class; the lookup and the cast both use that same id. The who string is handed to the
    // Finder so that it can name the field if the view is missing or has the wrong type.
    target.toolbar = (Toolbar) castToolbar(finder,
        (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'"),
        R.id.toolbar, "field 'toolbar'");
    target.referralLink = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.referral_link, "field 'referralLink'"),
        com.renrofen.textme3.R.id.referral_link, "field 'referralLink'");
    target.sharingInstructions = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.sharing_instructions, "field 'sharingInstructions'"),
        com.renrofen.textme3.R.id.sharing_instructions, "field 'sharingInstructions'");
    target.numbersOfFriendsJoinedTextView = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.friends_who_joined_value, "field 'numbersOfFriendsJoinedTextView'"),
        com.renrofen.textme3.R.id.friends_who_joined_value, "field 'numbersOfFriendsJoinedTextView'");
    target.earnedFromReferralTextView = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.earned_from_referral_value, "field 'earnedFromReferralTextView'"),
        com.renrofen.textme3.R.id.earned_from_referral_value, "field 'earnedFromReferralTextView'");
    // This field is a CardView, so it goes through castCardView rather than castTextView.
    target.aqutoLayout = (CardView) castCardView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.aquto_layout, "field 'aqutoLayout'"),
        com.renrofen.textme3.R.id.aquto_layout, "field 'aqutoLayout'");
    target.carrierTextView = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.carrier_textview, "field 'carrierTextView'"),
        com.renrofen.textme3.R.id.carrier_textview, "field 'carrierTextView'");
    target.requirementsTextView = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.requirements_textview, "field 'requirementsTextView'"),
        com.renrofen.textme3.R.id.requirements_textview, "field 'requirementsTextView'");
    target.termsAndConditionsTextView = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.terms_and_conditions_textview, "field 'termsAndConditionsTextView'"),
        com.renrofen.textme3.R.id.terms_and_conditions_textview, "field 'termsAndConditionsTextView'");
    // The last stored field is an ImageView. The two button lookups that follow are never
    // assigned. When the SDK is disabled, the listener factories return null, so
    // setOnClickListener(null) is called on whatever findRequiredView returned.
    target.giftImageView = (ImageView) castImageView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.gift_imageview, "field 'giftImageView'"),
        com.renrofen.textme3.R.id.gift_imageview, "field 'giftImageView'");
    ((View) findRequiredView(finder, source, com.renrofen.textme3.R.id.referral_link_button, "method 'onLinkClicked'"))
        .setOnClickListener(newLinkClickListener(this, target));
    ((View) findRequiredView(finder, source, com.renrofen.textme3.R.id.invite_button, "method 'onInviteButtonClicked'"))
        .setOnClickListener(newInviteClickListener(this, target));
  }

  /**
   * Nulls exactly the ten bound fields, without calling the Finder or checking the SDK. The
   * listeners set on the two buttons stay in place.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.referralLink = null;
    target.sharingInstructions = null;
    target.numbersOfFriendsJoinedTextView = null;
    target.earnedFromReferralTextView = null;
    target.aqutoLayout = null;
    target.carrierTextView = null;
    target.requirementsTextView = null;
    target.termsAndConditionsTextView = null;
    target.giftImageView = null;
  }

  // Casts to a CardView, or returns an empty one when the butterknife SDK is disabled
  public static Object castCardView(ButterKnife.Finder finder, View view, int id, String who) {
    // The log line is written before the enabled check, so disabled calls are logged too.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // On this path the Finder is never asked, so no missing-view or type check happens. The caller
    // gets whatever generateEmptyObject yields for the CardView descriptor.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (CardView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/CardView;");
    }
    // startMeasure takes the SDK name and a descriptor, while stopMeasure takes only the
    // descriptor, so the same descriptor string is passed to both.
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // If castView throws, the exception leaves this method before stopMeasure runs, because there
    // is no try/finally.
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  // Casts to a TextView, or returns an empty one when the butterknife SDK is disabled
  public static Object castTextView(ButterKnife.Finder finder, View view, int id, String who) {
    // Follows the same sequence as castCardView. Only the type of the empty object differs; the
    // timed descriptor is the shared castView one.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  // Casts to an ImageView, or returns an empty one when the butterknife SDK is disabled
  public static Object castImageView(ButterKnife.Finder finder, View view, int id, String who) {
    // Same sequence as the other cast helpers, with an ImageView descriptor for the disabled case.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  // Casts to a Toolbar, or returns an empty one when the butterknife SDK is disabled
  public static Object castToolbar(ButterKnife.Finder finder, View view, int id, String who) {
    // Same sequence again; the disabled case uses the support Toolbar descriptor.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  // Finds the view, or returns an empty one when the butterknife SDK is disabled
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    // Unlike the cast helpers, this one logs and times Finder.findRequiredView under its own
    // descriptor. The source is the layout root that was passed to bind.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // A missing required view makes this call throw, which aborts bind before stopMeasure and
    // before any later fields are assigned.
    Object result = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  // Creates the link click listener, or null when the butterknife SDK is disabled
  public static ReferFragment$$ViewBinder$1 newLinkClickListener(ReferFragment$$ViewBinder binder, ReferFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder;Lcom/renrofen/textme3/store/ReferFragment;)V");
    // Returning null instead of an empty object makes bind call setOnClickListener(null), so the
    // link button has no click handler.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder;Lcom/renrofen/textme3/store/ReferFragment;)V");
    // The listener constructor itself is what gets timed, under the descriptor of the listener
    // class's constructor.
    ReferFragment$$ViewBinder$1 listener = new ReferFragment$$ViewBinder$1(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder;Lcom/renrofen/textme3/store/ReferFragment;)V");
    return listener;
  }

  // Creates the invite click listener, or null when the butterknife SDK is disabled
  public static ReferFragment$$ViewBinder$2 newInviteClickListener(ReferFragment$$ViewBinder binder, ReferFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder;Lcom/renrofen/textme3/store/ReferFragment;)V");
    // As with the link listener, a null result leaves the invite button with no click handler.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder;Lcom/renrofen/textme3/store/ReferFragment;)V");
    ReferFragment$$ViewBinder$2 listener = new ReferFragment$$ViewBinder$2(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/store/ReferFragment$$ViewBinder;Lcom/renrofen/textme3/store/ReferFragment;)V");
    return listener;
  }
}
