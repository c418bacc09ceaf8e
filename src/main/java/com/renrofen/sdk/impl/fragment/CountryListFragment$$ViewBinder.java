/*
 * Binds the fragment's toolbar field to the view with the toolbar id when ButterKnife binds the
 * fragment, and clears it on unbind. Both lookup steps go through static wrappers that first ask
 * DexBridge whether the butterknife SDK is enabled. If it is not, they return a generated empty
 * object instead of calling the finder. If it is, they time the real finder call between
 * startMeasure and stopMeasure. The found view is then cast and stored on the target, so the
 * source must contain the toolbar view.
 */
package com.renrofen.sdk.impl.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class CountryListFragment$$ViewBinder<T extends com.renrofen.sdk.impl.fragment.CountryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description names the field so that the finder can report which binding failed if the
    // required view is absent.
    view = (View) measuredFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) measuredCastView(finder, view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the toolbar view be released once the fragment's view is gone.
    target.toolbar = null;
  }

    // SafeDK-measured Finder.castView; returns an empty Toolbar when the SDK is disabled
    public static Object measuredCastView(ButterKnife.Finder finder, View view, int id, String description){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar)DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        // The same signature string is passed to startMeasure and stopMeasure, and only
        // startMeasure also takes the SDK key.
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = finder.castView(view, id, description);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }

    // SafeDK-measured Finder.findRequiredView; returns an empty View when the SDK is disabled
    public static Object measuredFindRequiredView(ButterKnife.Finder finder, Object source, int id, String description){
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View)DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object obj = finder.findRequiredView(source, id, description);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return obj;
    }
}
