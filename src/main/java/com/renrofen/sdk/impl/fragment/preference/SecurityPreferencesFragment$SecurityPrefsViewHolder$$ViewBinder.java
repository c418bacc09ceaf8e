/*
 * Connects the four child views of one security preference row (root layout, title, subtitle and
 * switch) to a SecurityPrefsViewHolder, and nulls them on unbind. Each field is filled by a
 * findRequiredView lookup followed by the cast helper that matches the field's type. Both kinds of
 * helper skip the Finder and return a generated empty object whenever DexBridge reports the
 * butterknife SDK as disabled. The title and subtitle share castTextView, so three cast helpers
 * serve four fields. Enabled calls are timed through StartTimeStats around the Finder call.
 */
package com.renrofen.sdk.impl.fragment.preference;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class SecurityPreferencesFragment$SecurityPrefsViewHolder$$ViewBinder<T extends SecurityPreferencesFragment.SecurityPrefsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in the order root, title, subtitle, switch; if the Finder fails on one id,
   * the fields after it are not assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) findRequiredView(finder, source, R.id.root, "field 'root'");
    target.root = (RelativeLayout) castRelativeLayout(finder, view, R.id.root, "field 'root'");
    // The title id comes from an R class in another package than the other three ids, and the
    // inflated row must still contain a view with that id.
    view = (View) findRequiredView(finder, source, com.loopme.R.id.title, "field 'titleTextView'");
    target.titleTextView = (TextView) castTextView(finder, view, com.loopme.R.id.title, "field 'titleTextView'");
    view = (View) findRequiredView(finder, source, R.id.subtitle, "field 'subtitleTextView'");
    // castTextView is reused here with the subtitle id and label, since it does not depend on
    // which TextView it casts.
    target.subtitleTextView = (TextView) castTextView(finder, view, R.id.subtitle, "field 'subtitleTextView'");
    view = (View) findRequiredView(finder, source, R.id.enableSwitch, "field 'enableSwitch'");
    target.enableSwitch = (SwitchCompat) castSwitchCompat(finder, view, R.id.enableSwitch, "field 'enableSwitch'");
  }

  /**
   * Drops all four view references so the holder no longer points at the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.enableSwitch = null;
  }
  // Casts the view only while the ButterKnife SDK is enabled, else returns an empty SwitchCompat.
  public static Object castSwitchCompat(ButterKnife.Finder finder, View view, int id, java.lang.String who){

        // Logged before the enabled check, so the message appears whether or not the Finder is
        // called.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")){
            // With the SDK disabled, the passed view is ignored and a new placeholder SwitchCompat
            // is returned.
            return (SwitchCompat)DexBridge.generateEmptyObject("Landroid/support/v7/widget/SwitchCompat;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result =  finder.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
    // Casts the view only while the ButterKnife SDK is enabled, else returns an empty RelativeLayout.
    public static Object castRelativeLayout(ButterKnife.Finder finder, View view, int id, java.lang.String who){

        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")){
            // The disabled path returns a generated RelativeLayout rather than the row's root
            // view.
            return (RelativeLayout)DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // The Finder receives the same id and label that findRequiredView used for this field.
        Object result =  finder.castView(view, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
    // Casts the view only while the ButterKnife SDK is enabled, else returns an empty TextView.
    public static Object castTextView(ButterKnife.Finder finder, View view, int id, java.lang.String who){

        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")){
            // The disabled path returns a generated TextView; this happens for both the title and
            // the subtitle.
            return (TextView)DexBridge.generateEmptyObject("Landroid/widget/TextView;");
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
            // The placeholder View goes on to a cast helper, which checks the enabled flag again
            // and returns its own placeholder.
            return (View)DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // Any exception from the Finder propagates before stopMeasure runs.
        Object result = finder.findRequiredView(source, id, who);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
