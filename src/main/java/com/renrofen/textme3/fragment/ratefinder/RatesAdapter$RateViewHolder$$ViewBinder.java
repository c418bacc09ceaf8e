/*
 * Binds the three views of a rate row holder from a source object through ButterKnife's Finder,
 * and clears them again on unbind. Every Finder call goes through a static wrapper that logs the
 * call, then returns a placeholder from DexBridge.generateEmptyObject when the "butterknife" SDK
 * is reported disabled. Otherwise the wrapper times the real call with StartTimeStats, between a
 * startMeasure and a stopMeasure keyed by the same signature string. In bind, each view is first
 * looked up by id and then cast, so the lookup result feeds straight into the cast wrapper.
 */
package com.renrofen.textme3.fragment.ratefinder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.fragment.preference.AccountInfoView;

public class RatesAdapter$RateViewHolder$$ViewBinder<T extends RatesAdapter.RateViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is found by id and then cast to its declared type; the quoted field
        // description goes to the Finder with both calls, so both steps identify the same field.
        target.callPriceView = ((AccountInfoView) (castToAccountInfoView(finder, (View) findRequiredView(finder, source, R.id.call_price_view, "field 'callPriceView'"), R.id.call_price_view, "field 'callPriceView'")));
        target.textPriceView = ((AccountInfoView) (castToAccountInfoView(finder, (View) findRequiredView(finder, source, R.id.text_price_view, "field 'textPriceView'"), R.id.text_price_view, "field 'textPriceView'")));
        target.numberLabel = ((TextView) (castToTextView(finder, (View) findRequiredView(finder, source, R.id.number_label_text_view, "field 'numberLabel'"), R.id.number_label_text_view, "field 'numberLabel'")));
    }

    @Override
    public void unbind(T target) {
        // Nulling the three references drops the holder's hold on the views, so they must be bound
        // again before use.
        target.callPriceView = null;
        target.textPriceView = null;
        target.numberLabel = null;
    }

    public static Object castToAccountInfoView(ButterKnife.Finder finder, View view, int id, String cls) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // With the SDK disabled the Finder is never called, and bind receives an empty object of
        // the expected view type instead of the real view.
        if(!DexBridge.isSDKEnabled("butterknife")) return (com.renrofen.textme3.fragment.preference.AccountInfoView) DexBridge.generateEmptyObject("Lcom/renrofen/textme3/fragment/preference/AccountInfoView;");
        StartTimeStats stats = StartTimeStats.getInstance();
        // startMeasure and stopMeasure bracket only the Finder call, so the recorded time covers
        // the cast alone.
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, cls);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    public static Object castToTextView(ButterKnife.Finder finder, View view, int id, String cls) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Same disabled-SDK path as above, but the placeholder is an empty TextView.
        if(!DexBridge.isSDKEnabled("butterknife")) return (android.widget.TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, cls);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    public static Object findRequiredView(ButterKnife.Finder finder, Object obj, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, no lookup happens; the empty View returned here then goes through a cast
        // wrapper that will likely also take its disabled path.
        if(!DexBridge.isSDKEnabled("butterknife")) return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // This is the step that looks up the view for the given id in the source object.
        Object result = finder.findRequiredView(obj, id, who);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

}
