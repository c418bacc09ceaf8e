/*
 * Binds the views of an in-app product detail screen onto fields of the fragment, wires two click
 * handlers, and clears the fields again on unbind. bind walks the layout in a fixed order. For
 * each id it looks the view up with a required or an optional finder call, casts it to the field's
 * type, and stores it on the target. The price view and the data rewards terms view also get
 * debounced listeners that call back into the fragment. Every finder, cast and listener call goes
 * through a static wrapper here, and unbind nulls the same fifteen fields that bind fills.
 */
package com.renrofen.textme3.store;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Generic over T so one binder serves the fragment or a subclass of it. Each field is written
 * directly, so none of them can be private.
 */
public class InAppProductDetailFragment$$ViewBinder<T extends com.renrofen.textme3.store.InAppProductDetailFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each lookup overwrites it, so a listener
    // has to be attached before the next lookup replaces the view.
    View view;
    // The toolbar id comes from com.facebook.ads.R, as imported, while every other id comes from
    // com.renrofen.textme3.R. Changing the import changes which id is looked up.
    view = (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) castToToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    // A required lookup delegates to ButterKnife, which raises an error naming the who text when
    // the id is not in the layout. The text serves only that message.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.product_title, "field 'productTitle'");
    target.productTitle = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.product_title, "field 'productTitle'");
    // The who text names both the field and the click method, because a missing price view breaks
    // both.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.product_price, "field 'productPrice' and method 'startPurchaseFlow'");
    target.productPrice = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.product_price, "field 'productPrice'");
    // view still points at the price view here. If the factory returns null, a null click listener
    // is set instead of the purchase handler.
    view.setOnClickListener(newPurchaseClickListener(this, target));
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.product_description, "field 'productDescription'");
    target.productDescription = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.product_description, "field 'productDescription'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.product_detail_header, "field 'headerBackground'");
    // Kept as a plain View, so there is no cast step and no type check for this field.
    target.headerBackground = view;
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.product_header_title, "field 'headerTitle'");
    target.headerTitle = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.product_header_title, "field 'headerTitle'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.product_header_subtitle, "field 'headerSubtitle'");
    target.headerSubtitle = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.product_header_subtitle, "field 'headerSubtitle'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.product_header_picture, "field 'headerPicture'");
    target.headerPicture = (ImageView) castToImageView(finder, view, com.renrofen.textme3.R.id.product_header_picture, "field 'headerPicture'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.subscription_info, "field 'subscriptionInfo'");
    target.subscriptionInfo = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.subscription_info, "field 'subscriptionInfo'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.price_container, "field 'priceContainer'");
    target.priceContainer = (CardView) castToCardView(finder, view, com.renrofen.textme3.R.id.price_container, "field 'priceContainer'");
    // Optional lookups pass null as who, since they raise no missing-view error. When the id is
    // absent ButterKnife returns null, so dataRewards and the optional fields below it may be left
    // null and need checks before use.
    view = (View) findOptionalView(finder, source, com.renrofen.textme3.R.id.data_rewards, null);
    target.dataRewards = view;
    view = (View) findOptionalView(finder, source, com.renrofen.textme3.R.id.data_rewards_title, null);
    // The cast still carries a who text. It is used only if the found view is not a TextView.
    target.dataRewardsTitle = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.data_rewards_title, "field 'dataRewardsTitle'");
    view = (View) findOptionalView(finder, source, com.renrofen.textme3.R.id.data_rewards_message_content, null);
    target.dataRewardsMessageContent = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.data_rewards_message_content, "field 'dataRewardsMessageContent'");
    // Unlike the other data rewards views, this one is looked up as required because a click
    // handler is attached to it. Its who text names only the method.
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.data_rewards_tc, "method 'displayDataRewardsTC'");
    target.dataRewardsTC = (TextView) castToTextView(finder, view, com.renrofen.textme3.R.id.data_rewards_tc, "field 'dataRewardsTC'");
    // view still holds the terms view here. The debounced listener calls displayDataRewardsTC on
    // the fragment.
    view.setOnClickListener(newDataRewardsTcClickListener(this, target));
    view = (View) findOptionalView(finder, source, com.renrofen.textme3.R.id.product_description_recyclerview, null);
    // Optional like the data rewards views, so this field may be null in layouts without a
    // description list.
    target.productDescriptionRecyclerView = (RecyclerView) castToRecyclerView(finder, view, com.renrofen.textme3.R.id.product_description_recyclerview, "field 'productDescriptionRecyclerView'");
  }

  /**
   * Only the fragment's references are dropped. The listeners set in bind stay on their views and
   * keep capturing the fragment until those views are released.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.productTitle = null;
    target.productPrice = null;
    target.productDescription = null;
    target.headerBackground = null;
    target.headerTitle = null;
    target.headerSubtitle = null;
    target.headerPicture = null;
    target.subscriptionInfo = null;
    target.priceContainer = null;
    // Optional fields are nulled the same way as required ones, so after unbind there is no
    // difference between them.
    target.dataRewards = null;
    target.dataRewardsTitle = null;
    target.dataRewardsMessageContent = null;
    target.dataRewardsTC = null;
    target.productDescriptionRecyclerView = null;
  }

// SafeDK wrappers: log and time each call, or return a placeholder (or null) when the butterknife SDK is disabled.
public static Object castToCardView(Finder finder, View view, int id, String who) {
// Logs first, then checks the toggle. When it is off, the real cast and its type check are skipped
// and the CardView placeholder is returned.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
if (!DexBridge.isSDKEnabled("butterknife")) return (android.support.v7.widget.CardView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/CardView;");
// Start and stop are paired by the same signature string. Only the finder call sits between them,
// so the log line and toggle check are not timed.
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.castView(view, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

/**
 * This is the wrapper used by all nine TextView fields, so the one toggle decides whether every
 * text field gets a real view or a placeholder.
 */
public static Object castToTextView(Finder finder, View view, int id, String who) {
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
if (!DexBridge.isSDKEnabled("butterknife")) return (android.widget.TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.castView(view, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

/**
 * Used only for headerPicture, and built the same way as the other cast wrappers.
 */
public static Object castToImageView(Finder finder, View view, int id, String who) {
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
if (!DexBridge.isSDKEnabled("butterknife")) return (android.widget.ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.castView(view, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

/**
 * Used only for the toolbar. Its id argument is whichever R the caller passed.
 */
public static Object castToToolbar(Finder finder, View view, int id, String who) {
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
if (!DexBridge.isSDKEnabled("butterknife")) return (android.support.v7.widget.Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.castView(view, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

/**
 * With the toggle off, the RecyclerView field gets a placeholder whether or not the layout has
 * that view.
 */
public static Object castToRecyclerView(Finder finder, View view, int id, String who) {
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
if (!DexBridge.isSDKEnabled("butterknife")) return (android.support.v7.widget.RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.castView(view, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

/**
 * With the toggle off, no lookup runs, so whether the id is present in the layout is never
 * checked.
 */
public static Object findOptionalView(Finder finder, Object source, int id, String who) {
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
if (!DexBridge.isSDKEnabled("butterknife")) return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.findOptionalView(source, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

/**
 * With the toggle off, the missing-view error for required ids cannot occur, because the finder is
 * never called.
 */
public static Object findRequiredView(Finder finder, Object source, int id, String who) {
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
if (!DexBridge.isSDKEnabled("butterknife")) return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.findRequiredView(source, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

/**
 * Builds the price click listener. DebouncingOnClickListener ignores repeat taps that arrive in
 * quick succession, so a double tap starts the purchase flow once.
 */
public static DebouncingOnClickListener newPurchaseClickListener(InAppProductDetailFragment$$ViewBinder binder, final InAppProductDetailFragment fragment) {
Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment;)V");
// A null return here is what bind passes to setOnClickListener for the price view.
if (!DexBridge.isSDKEnabled("butterknife")) return null;
StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment;)V");
DebouncingOnClickListener result =
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          // Checked on every click, against the fragment captured when the listener was built.
          if (fragment != null) {
            fragment.startPurchaseFlow();
          }
        }
      };
// The timing covers only building the listener, not the later clicks.
StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment;)V");
return result;
}

/**
 * Mirrors newPurchaseClickListener, but for the data rewards terms view, and returns null the same
 * way when the toggle is off.
 */
public static DebouncingOnClickListener newDataRewardsTcClickListener(InAppProductDetailFragment$$ViewBinder binder, final InAppProductDetailFragment fragment) {
Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment;)V");
if (!DexBridge.isSDKEnabled("butterknife")) return null;
StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment;)V");
DebouncingOnClickListener result =
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          if (fragment != null) {
            // Runs only after the debounce lets the click through and the captured fragment is
            // non-null.
            fragment.displayDataRewardsTC();
          }
        }
      };
// As with the price listener, only construction is timed.
StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment;)V");
return result;
}

}
