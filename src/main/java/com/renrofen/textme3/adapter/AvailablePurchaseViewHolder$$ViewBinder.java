/*
 * View binder for AvailablePurchaseViewHolder. bind looks up each annotated id in the source
 * through the finder and casts the result to the field's type; unbind clears the same fields.
 * Required ids go through findRequiredViewSafely, optional ones through findOptionalViewSafely
 * with a null description, and casts through a helper typed per widget. Each helper logs the call
 * and, when the butterknife SDK is disabled, returns the object DexBridge.generateEmptyObject
 * builds for the type. Otherwise it wraps the finder call in a StartTimeStats measure keyed by the
 * method.
 */
package com.renrofen.textme3.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class AvailablePurchaseViewHolder$$ViewBinder<T extends AvailablePurchaseViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * One view local is reused for each lookup-then-assign pair. The plain View fields, productBadge
   * and sectionContainer, are assigned without a cast helper.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = findRequiredViewSafely(finder, source, R.id.product_title, "field 'productTitle'");
    target.productTitle = castTextView(finder, view, R.id.product_title, "field 'productTitle'");
    view = findRequiredViewSafely(finder, source, R.id.product_description, "field 'productDescription'");
    target.productDescription = castTextView(finder, view, R.id.product_description, "field 'productDescription'");
    view = findRequiredViewSafely(finder, source, R.id.product_price, "field 'productPrice'");
    target.productPrice = castTextView(finder, view, R.id.product_price, "field 'productPrice'");
    // Optional lookups pass null as the description. The cast helper then receives whatever the
    // lookup returned, including null when the id is absent from the row.
    view = findOptionalViewSafely(finder, source, R.id.product_image, null);
    target.productImage = castImageView(finder, view, R.id.product_image, "field 'productImage'");
    view = findOptionalViewSafely(finder, source, R.id.product_value, null);
    target.productValue = castTextView(finder, view, R.id.product_value, "field 'productValue'");
    view = findOptionalViewSafely(finder, source, R.id.product_badge, null);
    target.productBadge = view;
    view = findOptionalViewSafely(finder, source, R.id.product_badge_container, null);
    target.badgeContainer = castCardView(finder, view, R.id.product_badge_container, "field 'badgeContainer'");
    view = findOptionalViewSafely(finder, source, R.id.data_rewards_badge, null);
    target.dataRewardsBadge = castImageView(finder, view, R.id.data_rewards_badge, "field 'dataRewardsBadge'");
    view = findOptionalViewSafely(finder, source, R.id.section_container, null);
    target.sectionContainer = view;
    // This id comes from the com.renrofen.freetone R class, matching the @Bind on sectionTitle.
    view = findOptionalViewSafely(finder, source, com.renrofen.freetone.R.id.section_title_text_view, null);
    target.sectionTitle = castTextView(finder, view, com.renrofen.freetone.R.id.section_title_text_view, "field 'sectionTitle'");
  }

  /**
   * Nulls exactly the ten fields that bind sets, so after unbind the holder keeps no view
   * references.
   */
  @Override public void unbind(T target) {
    target.productTitle = null;
    target.productDescription = null;
    target.productPrice = null;
    target.productImage = null;
    target.productValue = null;
    target.productBadge = null;
    target.badgeContainer = null;
    target.dataRewardsBadge = null;
    target.sectionContainer = null;
    target.sectionTitle = null;
  }

  /**
   * id and who are passed only to finder.castView, which uses them when it reports a failed cast.
   * The Object result is then cast to TextView here.
   */
  public static TextView castTextView(ButterKnife.Finder finder, View target, int id, String who) {
      Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      if (!DexBridge.isSDKEnabled("butterknife")) {
          return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
      }
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      Object result = finder.castView(target, id, who);
      instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      return (TextView) result;
  }

  /**
   * Follows the castTextView pattern for ImageView fields, productImage and dataRewardsBadge, with
   * its own empty-object type when the SDK is disabled.
   */
  public static ImageView castImageView(ButterKnife.Finder finder, View target, int id, String who) {
      Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      if (!DexBridge.isSDKEnabled("butterknife")) {
          return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
      }
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      Object result = finder.castView(target, id, who);
      instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      return (ImageView) result;
  }

  /**
   * Same pattern for the single CardView field, badgeContainer.
   */
  public static CardView castCardView(ButterKnife.Finder finder, View target, int id, String who) {
      Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      if (!DexBridge.isSDKEnabled("butterknife")) {
          return (CardView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/CardView;");
      }
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      Object result = finder.castView(target, id, who);
      instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      return (CardView) result;
  }

  public static View findOptionalViewSafely(ButterKnife.Finder finder, Object source, int id, String who) {
      Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      if (!DexBridge.isSDKEnabled("butterknife")) {
          return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
      }
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      Object result = finder.findOptionalView(source, id, who);
      instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      return (View) result;
  }

  /**
   * finder.findRequiredView fails with an error naming who when the id is missing, so with the SDK
   * enabled the three required fields are never left null.
   */
  public static View findRequiredViewSafely(ButterKnife.Finder finder, Object source, int id, String who) {
      Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      if (!DexBridge.isSDKEnabled("butterknife")) {
          return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
      }
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      Object result = finder.findRequiredView(source, id, who);
      instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      return (View) result;
  }
}
