/*
 * Hands each debounced click to the fragment's onKeyBoardClicked, with the view as a Button.
 * castParamIfEnabled sits between the click and the fragment. When DexBridge reports butterknife
 * enabled, it runs Finder.castParam with its duration measured by StartTimeStats. Otherwise it
 * returns an empty Button object.
 */
package com.renrofen.textme3.fragment.phone;

import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

class PNAreaCodeSelectionFragment$$ViewBinder$7 extends DebouncingOnClickListener {
  PNAreaCodeSelectionFragment$$ViewBinder$7(PNAreaCodeSelectionFragment$$ViewBinder binder, PNAreaCodeSelectionFragment target, ButterKnife.Finder finder) {
    this.binder = binder;
this.fragment = target;this.finder = finder;
  }
  final PNAreaCodeSelectionFragment$$ViewBinder binder;
  final PNAreaCodeSelectionFragment fragment;
  /**
   * Used only by doClick, which passes it to castParamIfEnabled on every click.
   */
  final ButterKnife.Finder finder;

  @Override
  public void doClick(android.view.View view) {
    PNAreaCodeSelectionFragment fragment = this.fragment;
    // Index 0 of doClick maps to index 0 of onKeyBoardClicked; the finder receives these names and
    // positions together with the view.
    Button button = (Button) castParamIfEnabled(finder, view, "doClick", 0, "onKeyBoardClicked", 0);
    // The fragment is read from the final field into a local, and the click is ignored when it is
    // null.
    if (null != fragment) fragment.onKeyBoardClicked(button);
  }

  public static Object castParamIfEnabled(ButterKnife.Finder finder, Object value, String from, int fromPosition, String to, int toPosition) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castParam(Ljava/lang/Object;Ljava/lang/String;ILjava/lang/String;I)Ljava/lang/Object;");
    // with the SDK disabled an empty Button stands in for the cast view
    if (!DexBridge.isSDKEnabled("butterknife")) return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castParam(Ljava/lang/Object;Ljava/lang/String;ILjava/lang/String;I)Ljava/lang/Object;");
    // The measured section holds just this call, and its result goes back unchanged to doClick for
    // the Button cast.
    Object result = finder.castParam(value, from, fromPosition, to, toPosition);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castParam(Ljava/lang/Object;Ljava/lang/String;ILjava/lang/String;I)Ljava/lang/Object;");
    return result;
  }
}
