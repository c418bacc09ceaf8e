/*
 * Click listener bound to a numeric key. doClick casts the view to Button using the captured
 * Finder and passes the result to the fragment's onKeyBoardClicked. A helper performs the cast: it
 * logs each call, measures Finder.castParam with StartTimeStats when the butterknife SDK is
 * enabled, and otherwise substitutes an empty Button object. The fragment is tested for null only
 * after the cast, so with no target the cast still happens but no digit is handled.
 */
package com.renrofen.textme3.fragment.phone;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

class PNAreaCodeSelectionFragment$$ViewBinder$13 extends DebouncingOnClickListener {
  final /* synthetic */ PNAreaCodeSelectionFragment$$ViewBinder this$0;
  final /* synthetic */ PNAreaCodeSelectionFragment val$target;
  final /* synthetic */ ButterKnife.Finder val$view;
  
  PNAreaCodeSelectionFragment$$ViewBinder$13(PNAreaCodeSelectionFragment$$ViewBinder paramPNAreaCodeSelectionFragment$$ViewBinder, PNAreaCodeSelectionFragment paramPNAreaCodeSelectionFragment, ButterKnife.Finder paramFinder)
  {
    this.this$0 = paramPNAreaCodeSelectionFragment$$ViewBinder;
    this.val$target = paramPNAreaCodeSelectionFragment;
    this.val$view = paramFinder;
  }
  
  @Override
  public void doClick(View paramView)
  {
    // The names and zero positions describe the source and destination of the cast, so castParam
    // can report a view that is not a Button.
    Button child = (Button) safeDkCastParam(this.val$view, paramView, "doClick", 0, "onKeyBoardClicked", 0);
    if (this.val$target != null) {
      this.val$target.onKeyBoardClicked(child);
    }
  }

    // Finder.castParam through SafeDK, an empty Button when the SDK is disabled
    public static Object safeDkCastParam(ButterKnife.Finder instance, Object object, String string, int num, String string2, int num2) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castParam(Ljava/lang/Object;Ljava/lang/String;ILjava/lang/String;I)Ljava/lang/Object;");
        if (DexBridge.isSDKEnabled("butterknife")) {
            // stopMeasure must receive the label given to startMeasure; if castParam throws, the
            // measurement is never stopped.
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castParam(Ljava/lang/Object;Ljava/lang/String;ILjava/lang/String;I)Ljava/lang/Object;");
            Object ret = instance.castParam(object, string, num, string2, num2);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castParam(Ljava/lang/Object;Ljava/lang/String;ILjava/lang/String;I)Ljava/lang/Object;");
            return ret;
        }
        return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
    }
}
