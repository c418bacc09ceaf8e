/*
 * Fills the toolbar and recycler view fields of a SecurityPreferencesFragment from a view tree,
 * and clears them again on unbind. For each field, bind first looks up the id through
 * findRequiredView and then narrows the found view with a cast helper for that field's type, so
 * every field takes two helper calls in that order. Each helper logs the call and asks DexBridge
 * whether the butterknife SDK is enabled. If it is not, the helper returns a generated empty
 * object of the expected type instead of calling the Finder; otherwise it wraps the Finder call in
 * a StartTimeStats start/stop measurement.
 */
package com.renrofen.sdk.impl.fragment.preference;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SecurityPreferencesFragment$$ViewBinder<T extends SecurityPreferencesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The label string, such as "field 'toolbar'", is passed unchanged to the Finder as the name to
   * report for that id, and the find and cast steps for a field get the same id and label.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) castToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) castRecyclerView(finder, view, com.renrofen.textme3.R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulls both fields so the fragment stops referring to the views, and bind has to run again
   * before they are used.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
  // Casts the view only while the ButterKnife SDK is enabled, else returns an empty Toolbar.
  public static Object castToolbar(ButterKnife.Finder finder, View view, int id, java.lang.String who){

        // The log line is written on every call, including when the SDK is disabled and the Finder
        // is skipped.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")){
            // When the SDK is disabled, the view argument is ignored and a new placeholder Toolbar
            // is returned instead.
            return (Toolbar)DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        // The stopMeasure call below gets the same signature string as this startMeasure, but
        // without the SDK key.
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result =  finder.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
    // Casts the view only while the ButterKnife SDK is enabled, else returns an empty RecyclerView.
    public static Object castRecyclerView(ButterKnife.Finder finder, View view, int id, java.lang.String who){

        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")){
            // As with the Toolbar, a disabled SDK yields a generated RecyclerView rather than the
            // passed view.
            return (RecyclerView)DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result =  finder.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
    // Finds the view only while the ButterKnife SDK is enabled, else returns an empty View.
    public static Object findRequiredView(ButterKnife.Finder finder,java.lang.Object source, int id, java.lang.String who){

        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")){
            // The placeholder here is a plain View, which bind then hands to a cast helper that
            // runs its own enabled check and returns its own placeholder.
            return (View)DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // If the Finder throws for a missing id, the exception propagates before stopMeasure is
        // reached.
        Object result = finder.findRequiredView(source, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
