/*
 * Fills the four view fields of a PhoneNumberSelectionAdapter.ViewHolder from an inflated item
 * view, and clears them again, with every ButterKnife Finder call going through static wrappers.
 * Each field is bound in two steps: findRequiredView looks the view up by id in the source, then
 * the matching castViewTo helper casts it to the field's widget type. Each wrapper logs the call
 * and asks DexBridge whether the "butterknife" SDK is enabled. If it is not, the wrapper returns
 * DexBridge's generated empty object of the expected type without touching the Finder; otherwise
 * it times the real call between StartTimeStats startMeasure and stopMeasure.
 */
package com.renrofen.textme3.adapter.phoneNumber;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * The type bound T ties this binder to the adapter's ViewHolder, whose package-visible fields it
 * writes directly.
 */
public class PhoneNumberSelectionAdapter$ViewHolder$$ViewBinder<T extends PhoneNumberSelectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Pairs each layout id with one field: global_layout to mItemGlobalLayout, label to
     * mLabelTextView, flag to mIconImageView and checkbox to mCheckImageView. The quoted "field
     * '...'" text is the who argument, which lets a lookup or cast failure name the field it was
     * meant for.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for all four lookups, because each found view is consumed by
        // the cast on the next line.
        View view;
        view = (View) findRequiredView(finder, source, R.id.global_layout, "field 'mItemGlobalLayout'");
        target.mItemGlobalLayout = (RelativeLayout) castViewToRelativeLayout(finder, view, R.id.global_layout, "field 'mItemGlobalLayout'");
        view = (View) findRequiredView(finder, source, R.id.label, "field 'mLabelTextView'");
        target.mLabelTextView = (TextView) castViewToTextView(finder, view, R.id.label, "field 'mLabelTextView'");
        view = (View) findRequiredView(finder, source, R.id.flag, "field 'mIconImageView'");
        target.mIconImageView = (ImageView) castViewToImageView(finder, view, R.id.flag, "field 'mIconImageView'");
        view = (View) findRequiredView(finder, source, R.id.checkbox, "field 'mCheckImageView'");
        target.mCheckImageView = (ImageView) castViewToImageView(finder, view, R.id.checkbox, "field 'mCheckImageView'");
    }

    /**
     * Clears all four references, so after this call the holder no longer points at the views and
     * every field reads null.
     */
    @Override
    public void unbind(T target) {
        target.mItemGlobalLayout = null;
        target.mLabelTextView = null;
        target.mIconImageView = null;
        target.mCheckImageView = null;
    }

    // Casts a view through the SafeDK guard, falling back to an empty RelativeLayout
    public static Object castViewToRelativeLayout(ButterKnife.Finder finder,
            View view, int id, String who) {
        // Every wrapper repeats one signature string in its log line, in startMeasure and in
        // stopMeasure, so keep the three copies in a wrapper identical when editing.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // With the SDK disabled the view argument is ignored, and the caller gets a
            // placeholder rather than the real child view.
            return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // If castView throws, the exception leaves before stopMeasure, so that measurement is
        // never closed.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // Casts a view through the SafeDK guard, falling back to an empty TextView
    public static Object castViewToTextView(ButterKnife.Finder finder,
            View view, int id, String who) {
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

    // Casts a view through the SafeDK guard, falling back to an empty ImageView
    public static Object castViewToImageView(ButterKnife.Finder finder,
            View view, int id, String who) {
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

    // Looks up a required view through the SafeDK guard
    public static Object findRequiredView(ButterKnife.Finder finder,
            Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // This disabled-path placeholder is what the cast wrapper then receives in place of a
            // found view.
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // The real lookup lets ButterKnife report a missing required view itself, naming it with
        // the who text.
        Object result = finder.findRequiredView(source, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
