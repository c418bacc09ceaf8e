/*
 * Binds each of the nine view fields of an OfferwallItemViewHolder to its view in the item layout,
 * and sets them all back to null on unbind. Every lookup and cast goes through a static wrapper
 * that logs the call. When the "butterknife" SDK is reported disabled, the wrapper skips the
 * Finder and returns an object from DexBridge.generateEmptyObject. Otherwise it times the real
 * Finder call with StartTimeStats. bind must run before the holder's fields are read.
 */
package com.renrofen.textme3.store.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class OfferwallItemViewHolder$$ViewBinder<T extends OfferwallItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in source by resource id. The quoted text passed with each id names the
   * target field, so a failed lookup or cast can report which field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // backgroundView, loadingIndicator and ctaContainer are plain View fields, so they take the
    // found view directly without the cast step.
    view = (View) safedkFindRequiredView(finder, source, R.id.background, "field 'backgroundView'");
    target.backgroundView = view;
    view = (View) safedkFindRequiredView(finder, source, R.id.icon, "field 'icon'");
    // Typed fields go through a second castView step, which checks the found view against the
    // field's type before it is assigned.
    target.icon = (ImageView) safedkCastViewToImageView(finder, view, R.id.icon, "field 'icon'");
    view = (View) safedkFindRequiredView(finder, source, R.id.offerwallTitle, "field 'title'");
    target.title = (TextView) safedkCastViewToTextView(finder, view, R.id.offerwallTitle, "field 'title'");
    view = (View) safedkFindRequiredView(finder, source, R.id.offerwallSubTitle, "field 'subtitle'");
    target.subtitle = (TextView) safedkCastViewToTextView(finder, view, R.id.offerwallSubTitle, "field 'subtitle'");
    view = (View) safedkFindRequiredView(finder, source, R.id.offerwallLoading, "field 'loadingIndicator'");
    target.loadingIndicator = view;
    view = (View) safedkFindRequiredView(finder, source, R.id.bannerText, "field 'bannerText'");
    target.bannerText = (TextView) safedkCastViewToTextView(finder, view, R.id.bannerText, "field 'bannerText'");
    view = (View) safedkFindRequiredView(finder, source, R.id.badgeText, "field 'badgeText'");
    target.badgeText = (TextView) safedkCastViewToTextView(finder, view, R.id.badgeText, "field 'badgeText'");
    view = (View) safedkFindRequiredView(finder, source, R.id.ctaContainer, "field 'ctaContainer'");
    target.ctaContainer = view;
    view = (View) safedkFindRequiredView(finder, source, R.id.cta, "field 'callToAction'");
    target.callToAction = (TextView) safedkCastViewToTextView(finder, view, R.id.cta, "field 'callToAction'");
  }

  /**
   * Clears only the holder's references and leaves the views themselves untouched, so after this
   * every getter on the holder returns null.
   */
  @Override public void unbind(T target) {
    target.backgroundView = null;
    target.icon = null;
    target.title = null;
    target.subtitle = null;
    target.loadingIndicator = null;
    target.bannerText = null;
    target.badgeText = null;
    target.ctaContainer = null;
    target.callToAction = null;
  }

    /**
     * Wraps Finder.castView. It logs the call, then either returns a placeholder TextView when
     * ButterKnife is disabled, or times and forwards to the real cast.
     */
    public static Object safedkCastViewToTextView(ButterKnife.Finder finder, View view, int id, String fieldName) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, the Finder is never consulted, so the field receives the generated
        // placeholder rather than the layout's view.
        if (!DexBridge.isSDKEnabled("butterknife"))
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = finder.castView(view, id, fieldName);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Same flow as the TextView wrapper, except that the placeholder it generates when disabled is
     * an ImageView.
     */
    public static Object safedkCastViewToImageView(ButterKnife.Finder finder, View view, int id, String fieldName) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife"))
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = finder.castView(view, id, fieldName);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    /**
     * Wraps Finder.findRequiredView the same way. When disabled it returns a generated View and
     * never searches source.
     */
    public static Object safedkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String fieldName) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife"))
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = finder.findRequiredView(source, id, fieldName);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }
}
