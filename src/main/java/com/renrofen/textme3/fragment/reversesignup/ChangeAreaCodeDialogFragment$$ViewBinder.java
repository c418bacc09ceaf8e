/*
 * Fills the two view fields of ChangeAreaCodeDialogFragment from its layout and clears them again.
 * bind looks up each view by id with findRequiredView, then narrows it to the field's widget type
 * with a cast helper. unbind sets both fields back to null. Every lookup and cast goes through a
 * static wrapper that logs the call and checks DexBridge.isSDKEnabled("butterknife"). Only when
 * that check passes does the wrapper make the real ButterKnife.Finder call, timed between
 * startMeasure and stopMeasure.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class ChangeAreaCodeDialogFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.reversesignup.ChangeAreaCodeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The who string names the target field and is what the finder puts in its error when the id
    // is missing or has the wrong type; each view is looked up just before its cast.
    view = (View) findRequiredView(finder, source, R.id.area_code_autoCompleteTextView, "field 'autoCompleteTextView'");
    target.autoCompleteTextView = (AutoCompleteTextView) castAutoCompleteTextView(finder, view, R.id.area_code_autoCompleteTextView, "field 'autoCompleteTextView'");
    view = (View) findRequiredView(finder, source, R.id.change_area_code_edittext, "field 'areaCodeEditText'");
    target.areaCodeEditText = (EditText) castEditText(finder, view, R.id.change_area_code_edittext, "field 'areaCodeEditText'");
  }

  @Override
  public void unbind(T target) {
    // Only the target's references are cleared; the views themselves are not touched.
    target.autoCompleteTextView = null;
    target.areaCodeEditText = null;
  }

  /**
   * With the butterknife SDK off, the passed view is ignored and the field gets
   * DexBridge.generateEmptyObject for EditText instead of the layout's view.
   */
  public static Object castEditText(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (EditText) DexBridge.generateEmptyObject("Landroid/widget/EditText;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // If castView throws, stopMeasure is skipped and the exception propagates up through bind.
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same pattern as castEditText, returning an AutoCompleteTextView from generateEmptyObject when
   * the SDK is off.
   */
  public static Object castAutoCompleteTextView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (AutoCompleteTextView) DexBridge.generateEmptyObject("Landroid/widget/AutoCompleteTextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * With the SDK on, the Finder resolves id against source, the object handed to bind; when off, a
   * View from generateEmptyObject is returned and no lookup happens.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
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
