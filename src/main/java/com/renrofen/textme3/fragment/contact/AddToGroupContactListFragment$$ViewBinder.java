/*
 * Binds the toolbar of an AddToGroupContactListFragment on top of the fields the base binder
 * binds, and clears it again on unbind. Each ButterKnife Finder call goes through a static
 * wrapper. The wrapper logs the call and checks with DexBridge whether the butterknife SDK is
 * enabled. If it is, the wrapper times the real call with StartTimeStats. If not, it returns an
 * object generated by DexBridge instead of the found view.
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

public class AddToGroupContactListFragment$$ViewBinder<T extends AddToGroupContactListFragment> extends BaseContactListFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder must run first so the inherited contact list fields are bound before the
    // toolbar is added.
    super.bind(finder, target, source);

    View view;
    // The "field 'toolbar'" label is what Butterknife names in its error when no view with
    // R.id.toolbar exists in source.
    view = (View) safedkFinderFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) safedkFinderCastView(finder, view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Runs after the base unbind, so the fragment releases its toolbar reference along with the
    // inherited views.
    target.toolbar = null;
  }

  public static Object safedkFinderCastView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // With the SDK disabled, no lookup or cast happens and the caller receives whatever DexBridge
    // generates for the Toolbar type.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    // The measure wraps only the finder call, and stopMeasure must be given the same call
    // signature string that startMeasure got.
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  public static Object safedkFinderFindRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // Same disabled path as the cast wrapper, but the generated object is for the plain View type.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
}
