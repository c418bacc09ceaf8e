/*
 * Fills the five views of an inbox native house-ad row and clears them again. Unlike the required
 * binders, each view is looked up with findOptionalView and a null description. A layout that
 * lacks an id then yields a null field instead of an exception. Each lookup and cast goes through
 * wrappers that log the call. When DexBridge reports the "butterknife" SDK disabled, they return
 * placeholders; otherwise they time the real call with StartTimeStats. unbind nulls all five
 * fields.
 */
package com.renrofen.textme3.adapter.inbox.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class ViewHolderNativeHouseAd$$ViewBinder<T extends ViewHolderNativeHouseAd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each result is consumed by the cast on the next
    // line before it is overwritten.
    View view;
    // A null result passes through the cast as null, which the @Nullable fields allow.
    view = (View) safedk_ButterKnife$Finder_findOptionalView_c11ed2be394ba848336f1e4b3d2e4a8c(finder, source, R.id.native_title, null);
    target.title = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder,view, R.id.native_title, "field 'title'");
    view = (View) safedk_ButterKnife$Finder_findOptionalView_c11ed2be394ba848336f1e4b3d2e4a8c(finder, source, R.id.native_text, null);
    target.text = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder,view, R.id.native_text, "field 'text'");
    view = (View) safedk_ButterKnife$Finder_findOptionalView_c11ed2be394ba848336f1e4b3d2e4a8c(finder, source, R.id.native_icon_image, null);
    // The ImageView fields use a separate cast wrapper whose placeholder is an ImageView.
    target.nativeIcon = (ImageView) safedk_ButterKnife$Finder_castView_b30a0e9b23abf402fc9b59df5ba6b257(finder,view, R.id.native_icon_image, "field 'nativeIcon'");
    view = (View) safedk_ButterKnife$Finder_findOptionalView_c11ed2be394ba848336f1e4b3d2e4a8c(finder, source, R.id.native_main_image, null);
    target.nativeMainImage = (ImageView) safedk_ButterKnife$Finder_castView_b30a0e9b23abf402fc9b59df5ba6b257(finder,view, R.id.native_main_image, "field 'nativeMainImage'");
    view = (View) safedk_ButterKnife$Finder_findOptionalView_c11ed2be394ba848336f1e4b3d2e4a8c(finder, source, R.id.native_cta, null);
    target.nativeCta = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder,view, R.id.native_cta, "field 'nativeCta'");
  }

  /**
   * Clears the same five fields that bind may have set.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.text = null;
    target.nativeIcon = null;
    target.nativeMainImage = null;
    target.nativeCta = null;
  }
  
  // SafeDK wrapper: returns an empty object when the SDK is disabled, otherwise measures the call
  public static Object safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(ButterKnife.Finder finder, android.view.View view, int id, java.lang.String desc) {
// The placeholder is a TextView for the title, text and call-to-action fields.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (android.widget.TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // An exception here propagates, and stopMeasure is then not reached.
    Object result = (Object) finder.castView(view, id, desc);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
    
}
// SafeDK wrapper: returns an empty view when the SDK is disabled, otherwise measures the call
public static Object safedk_ButterKnife$Finder_findOptionalView_c11ed2be394ba848336f1e4b3d2e4a8c(ButterKnife.Finder finder, java.lang.Object source, int id, java.lang.String desc) {
// When disabled, the placeholder View is non-null. Fields then receive placeholders, not null,
// even for ids the layout lacks.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // Returns null instead of throwing when no child has the id.
    Object result = (Object) finder.findOptionalView(source, id, desc);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
    
}
// SafeDK wrapper: returns an empty object when the SDK is disabled, otherwise measures the call
public static Object safedk_ButterKnife$Finder_castView_b30a0e9b23abf402fc9b59df5ba6b257(ButterKnife.Finder finder, android.view.View view, int id, java.lang.String desc) {
// The placeholder is an ImageView, matching the icon and main image fields.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (android.widget.ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = (Object) finder.castView(view, id, desc);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
    
}
}
