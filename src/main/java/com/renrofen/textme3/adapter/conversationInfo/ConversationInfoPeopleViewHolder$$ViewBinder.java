/*
 * Copies three required child views of a conversation-info person row into the holder's fields and
 * clears them again. bind looks up each view by resource id through findRequiredView, then passes
 * the result to castView to get the typed field value. Both steps go through static wrappers that
 * log the call. When DexBridge reports the "butterknife" SDK disabled, a wrapper returns a
 * placeholder object; otherwise it times the real call with StartTimeStats. unbind sets the same
 * three fields to null, and they stay null until the next bind.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.freetone.R;
import com.renrofen.sdk.widget.CircularImageView;

public class ConversationInfoPeopleViewHolder$$ViewBinder<T extends ConversationInfoPeopleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The name id comes from the freetone R class, while the username id on the next line is taken
    // from textme3's R. The description string goes to both the lookup and the cast, and
    // ButterKnife puts it in the message of the exception it throws when the view is missing or
    // has the wrong type.
    target.mContactNameTextView = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder,(View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, R.id.contact_name, "field 'mContactNameTextView'"), R.id.contact_name, "field 'mContactNameTextView'");
    target.mContactUsernameTextView = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder,(View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, com.renrofen.textme3.R.id.contact_username, "field 'mContactUsernameTextView'"), com.renrofen.textme3.R.id.contact_username, "field 'mContactUsernameTextView'");
    // The picture field uses its own cast wrapper, whose disabled-SDK fallback builds an empty
    // CircularImageView rather than a TextView, so the cast to CircularImageView still holds.
    target.mContactPictureImageView = (CircularImageView) safedk_ButterKnife$Finder_castView_2cc276a4a9ecd360085a077df1950913(finder,(View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, R.id.contact_picture, "field 'mContactPictureImageView'"), R.id.contact_picture, "field 'mContactPictureImageView'");
  }

  /**
   * Nulls the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mContactNameTextView = null;
    target.mContactUsernameTextView = null;
    target.mContactPictureImageView = null;
  }
  
  // SafeDK wrapper: returns an empty object when the SDK is disabled, otherwise measures the call
  public static Object safedk_ButterKnife$Finder_castView_2cc276a4a9ecd360085a077df1950913(ButterKnife.Finder finder, android.view.View view, int id, java.lang.String desc) {
// The debug log is written on every call, before the enabled check, so it appears even when the
// real cast is skipped.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (com.renrofen.sdk.widget.CircularImageView) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/CircularImageView;");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // If castView throws, the exception propagates and stopMeasure below is never reached.
    Object result = (Object) finder.castView(view, id, desc);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
    
}
// SafeDK wrapper: returns an empty object when the SDK is disabled, otherwise measures the call
public static Object safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(ButterKnife.Finder finder, android.view.View view, int id, java.lang.String desc) {
// This variant's placeholder is a TextView, matching the two TextView fields that use it.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (android.widget.TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = (Object) finder.castView(view, id, desc);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
    
}
// SafeDK wrapper: returns an empty view when the SDK is disabled, otherwise measures the call
public static Object safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(ButterKnife.Finder finder, java.lang.Object source, int id, java.lang.String desc) {
// When the SDK is disabled, an empty View is returned and handed to the cast wrapper, which checks
// the same flag and returns its own placeholder without using it.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");if(!DexBridge.isSDKEnabled("butterknife"))return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // ButterKnife throws here if no child of source has the id.
    Object result = (Object) finder.findRequiredView(source, id, desc);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
    
}
}
