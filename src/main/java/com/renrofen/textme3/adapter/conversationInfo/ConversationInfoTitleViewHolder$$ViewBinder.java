/*
 * Fills and clears the single title TextView of the conversation-info title holder. bind finds the
 * view as required and then casts it, both through wrappers that log the call. Each wrapper
 * returns a placeholder when DexBridge reports the "butterknife" SDK disabled, and otherwise times
 * the real call with StartTimeStats. unbind nulls the field.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class ConversationInfoTitleViewHolder$$ViewBinder<T extends ConversationInfoTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Here R is textme3's, so R.id.title resolves against that package. A missing view makes
    // ButterKnife throw, with "field 'title'" in the message.
    target.title = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder,(View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
  }

  /**
   * Drops the reference that bind set, leaving title null until it is bound again.
   */
  @Override public void unbind(T target) {
    target.title = null;
  }
  
  // SafeDK wrapper: returns an empty object when the SDK is disabled, otherwise measures the call
  public static Object safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(ButterKnife.Finder finder, android.view.View view, int id, java.lang.String desc) {
// The placeholder is a TextView, so the cast in bind still succeeds when the SDK is off.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (android.widget.TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // An exception from castView propagates, and stopMeasure is then skipped.
    Object result = (Object) finder.castView(view, id, desc);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
    
}
// SafeDK wrapper: returns an empty view when the SDK is disabled, otherwise measures the call
public static Object safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(ButterKnife.Finder finder, java.lang.Object source, int id, java.lang.String desc) {
// When disabled, an empty View is passed on to the cast wrapper, which checks the same flag and
// returns its own TextView placeholder.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // Throws when source has no child with this id.
    Object result = (Object) finder.findRequiredView(source, id, desc);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
    
}
}
