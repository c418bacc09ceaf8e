/*
 * Binds an MPNativeActivity's six ad views and its close button from the inflated layout. bind
 * finds each required view by id, casts it to its field type and stores it on the target, then
 * gives the close button a listener that calls close; unbind nulls the six view fields again.
 * Every ButterKnife call goes through a static wrapper that logs it, skips it when DexBridge
 * reports butterknife disabled, and otherwise times it between StartTimeStats startMeasure and
 * stopMeasure.
 */
package com.renrofen.textme3.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class MPNativeActivity$$ViewBinder<T extends MPNativeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line nests two wrapped calls: findRequiredView locates the view by id under source,
        // then castView converts it to the field's type. Labels such as "field 'title'" only name
        // the member in ButterKnife's error message. The close-button line after these passes the
        // listener factory's result to setOnClickListener, so with butterknife disabled the button
        // gets a null listener.
        target.title = (TextView) ((TextView) safedk_ButterKnifeFinder_castTextView(finder, (View) safedk_ButterKnifeFinder_findRequiredView(finder, source, R.id.native_title, "field 'title'"), R.id.native_title, "field 'title'"));
        target.description = (TextView) ((TextView) safedk_ButterKnifeFinder_castTextView(finder, (View) safedk_ButterKnifeFinder_findRequiredView(finder, source, R.id.native_description, "field 'description'"), R.id.native_description, "field 'description'"));
        target.icon = (ImageView) ((ImageView) safedk_ButterKnifeFinder_castImageView(finder, (View) safedk_ButterKnifeFinder_findRequiredView(finder, source, R.id.native_icon, "field 'icon'"), R.id.native_icon, "field 'icon'"));
        target.image = (ImageView) ((ImageView) safedk_ButterKnifeFinder_castImageView(finder, (View) safedk_ButterKnifeFinder_findRequiredView(finder, source, R.id.native_image, "field 'image'"), R.id.native_image, "field 'image'"));
        target.cta = (TextView) ((TextView) safedk_ButterKnifeFinder_castTextView(finder, (View) safedk_ButterKnifeFinder_findRequiredView(finder, source, R.id.native_cta, "field 'cta'"), R.id.native_cta, "field 'cta'"));
        target.adChoice = (ImageView) ((ImageView) safedk_ButterKnifeFinder_castImageView(finder, (View) safedk_ButterKnifeFinder_findRequiredView(finder, source, R.id.native_ad_choice, "field 'adChoice'"), R.id.native_ad_choice, "field 'adChoice'"));
        ((View) safedk_ButterKnifeFinder_findRequiredView(finder, source, R.id.close_button, "method 'close'")).setOnClickListener(safedk_MPNativeActivityViewBinderClick_init(this, target));
    }

    @Override
    public void unbind(T target) {
        // Clears the six view references so the target no longer holds views after unbinding; the
        // close button's listener is not touched here.
        target.title = null;
        target.description = null;
        target.icon = null;
        target.image = null;
        target.cta = null;
        target.adChoice = null;
    }

    /**
     * Builds the close-button listener around target. When butterknife is disabled it returns null
     * instead of a listener; otherwise construction is timed between startMeasure and stopMeasure,
     * paired by the same signature string.
     */
    public static MPNativeActivity$$ViewBinder$1 safedk_MPNativeActivityViewBinderClick_init(MPNativeActivity$$ViewBinder mpnativeactivitybinder, MPNativeActivity target) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/activity/MPNativeActivity$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/activity/MPNativeActivity$$ViewBinder;Lcom/renrofen/textme3/activity/MPNativeActivity;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/activity/MPNativeActivity$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/activity/MPNativeActivity$$ViewBinder;Lcom/renrofen/textme3/activity/MPNativeActivity;)V");
        MPNativeActivity$$ViewBinder$1 mPNativeActivity$$ViewBinder$1 = new MPNativeActivity$$ViewBinder$1(mpnativeactivitybinder, target);
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/activity/MPNativeActivity$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/activity/MPNativeActivity$$ViewBinder;Lcom/renrofen/textme3/activity/MPNativeActivity;)V");
        return mPNativeActivity$$ViewBinder$1;
    }

    /**
     * Converts view to a TextView through finder.castView. With butterknife disabled the call is
     * skipped and a TextView placeholder from DexBridge.generateEmptyObject is returned, so bind
     * assigns that placeholder instead.
     */
    public static Object safedk_ButterKnifeFinder_castTextView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        // The start and stop calls use the same signature string as their key, which pairs the two
        // timing calls.
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Same flow as the TextView wrapper, but the disabled-path placeholder is requested as an
     * ImageView to match the fields it fills.
     */
    public static Object safedk_ButterKnifeFinder_castImageView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Looks up the view with id under source; ButterKnife's findRequiredView fails with an error
     * rather than returning null when no such view exists. With butterknife disabled, a View
     * placeholder from DexBridge is returned and no lookup happens.
     */
    public static Object safedk_ButterKnifeFinder_findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object findRequiredView = finder.findRequiredView(source, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }
}
