/*
 * Binds and unbinds the fragment's toolbar field: bind first lets the base binder handle its own
 * views, then looks up the required view with id R.id.toolbar and casts it into target.toolbar,
 * while unbind reverses both steps. Both lookups go through the two static measuredX wrappers.
 * Each wrapper logs the call and checks DexBridge.isSDKEnabled("butterknife"). When that check
 * passes, it times the real Finder call with StartTimeStats; otherwise it returns an object from
 * DexBridge.generateEmptyObject.
 */
package com.renrofen.textme3.fragment.contact;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.impl.fragment.contact.BaseContactListFragment$$ViewBinder;

public class LinkToContactListFragment$$ViewBinder<T extends LinkToContactListFragment> extends BaseContactListFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The base binder runs first so its inherited views are in place before this subclass adds the
    // toolbar.
    super.bind(finder, target, source);

    View view;
    // The description string is what Finder passes along for this field; an absent view is
    // reported under the name 'toolbar'.
    view = (View) measuredFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) measuredCastView(finder, view, R.id.toolbar, "field 'toolbar'");
  }
  
  // Finder.castView, only when SafeDK has the SDK enabled, with start-time measurement
  public static Object measuredCastView(ButterKnife.Finder finder, View view, int id, String description) {
          Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
          // When the check fails, Finder.castView is never called and the caller receives the
          // generated object instead of the real view.
          if (!DexBridge.isSDKEnabled("butterknife")) {
              return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
          }
          // startMeasure and stopMeasure bracket only the Finder call, so the log line and the
          // enabled check are not counted in the measured time.
          StartTimeStats startTimeStats = StartTimeStats.getInstance();
          startTimeStats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
          Object castView = finder.castView(view, id, description);
          startTimeStats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
          return castView;
        }
      
  
  // Finder.findRequiredView, only when SafeDK has the SDK enabled, with start-time measurement
  public static Object measuredFindRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
          Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
          // When the check fails, the caller gets a generated empty View rather than a lookup
          // result, and the cast step that follows receives that object.
          if (!DexBridge.isSDKEnabled("butterknife")) {
              return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
          }
          StartTimeStats startTimeStats = StartTimeStats.getInstance();
          startTimeStats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
          Object findRequiredView = finder.findRequiredView(source, id, description);
          startTimeStats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
          return findRequiredView;
        }
      

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the reference after the base unbind lets the fragment drop its hold on the toolbar
    // view.
    target.toolbar = null;
  }
}
