/*
 * Binds and releases the fragment's toolbar field. bind asks the finder for the required view with
 * id toolbar, casts it, and stores it in target.toolbar, and unbind clears that field. Both finder
 * calls go through the two static wrappers below. Each wrapper logs the call and times it with
 * StartTimeStats. When DexBridge reports the butterknife SDK disabled, the wrapper returns an
 * object from DexBridge.generateEmptyObject instead of calling the finder.
 */
package com.renrofen.textme3.fragment.contact;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class ContactDetailsFragment$$ViewBinder<T extends ContactDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView runs first, and its View is passed to castView with the same id and the
    // same field description.
    target.toolbar = (Toolbar) safedkFinderCastView(finder, (View) safedkFinderFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    // Drops the reference that bind stored, so the fragment no longer holds the bound view.
    target.toolbar = null;
  }
  /* START INSTRUMENTATION */
    public static Object safedkFinderCastView(ButterKnife.Finder finder,View view,int i,String str){Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (Toolbar)DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");Object result=finder.castView(view,i,str);StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");return result;}

    /**
     * Same shape as the cast wrapper, but for findRequiredView. When disabled, it returns an empty
     * View object, which bind then hands to the cast wrapper.
     */
    public static Object safedkFinderFindRequiredView(ButterKnife.Finder finder,Object obj,int i,String str){Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (View)DexBridge.generateEmptyObject("Landroid/view/View;");StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");Object result=finder.findRequiredView(obj,i,str);StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");return result;}

}
