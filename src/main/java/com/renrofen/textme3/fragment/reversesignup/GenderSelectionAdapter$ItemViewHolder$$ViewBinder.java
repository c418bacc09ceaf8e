/*
 * Fills and clears the three view fields of GenderSelectionAdapter.ItemViewHolder from a row
 * layout. bind resolves each id with findRequiredView and narrows the view with the matching cast
 * helper, and unbind nulls the three fields. Each helper logs its call and checks
 * DexBridge.isSDKEnabled("butterknife"). When the SDK is off, it returns an object from
 * DexBridge.generateEmptyObject without touching the Finder. Otherwise it times the real Finder
 * call with StartTimeStats. The helpers share no state, so their only order comes from bind, which
 * always looks a view up before casting it.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class GenderSelectionAdapter$ItemViewHolder$$ViewBinder<T extends com.renrofen.textme3.fragment.reversesignup.GenderSelectionAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails if the id is absent, and the cast fails
    // if the view has another type; who names the field in either error.
    view = (View) findRequiredView(finder, source, R.id.root, "field 'relativeLayout'");
    target.relativeLayout = (LinearLayout) castLinearLayout(finder, view, R.id.root, "field 'relativeLayout'");
    view = (View) findRequiredView(finder, source, R.id.selection_button, "field 'button'");
    target.button = (RadioButton) castRadioButton(finder, view, R.id.selection_button, "field 'button'");
    view = (View) findRequiredView(finder, source, R.id.title, "field 'title'");
    target.title = (TextView) castTextView(finder, view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's references are cleared; the row views stay as they are.
    target.relativeLayout = null;
    target.button = null;
    target.title = null;
  }

  /**
   * With the SDK off, the title field gets a TextView from generateEmptyObject rather than the
   * layout's view.
   */
  public static Object castTextView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // stopMeasure runs only when castView returns; a failing cast throws past it into bind.
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same guard and timing as castTextView, yielding a RadioButton when the SDK is off.
   */
  public static Object castRadioButton(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (RadioButton) DexBridge.generateEmptyObject("Landroid/widget/RadioButton;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same guard and timing, yielding a LinearLayout when the SDK is off.
   */
  public static Object castLinearLayout(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (LinearLayout) DexBridge.generateEmptyObject("Landroid/widget/LinearLayout;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * With the SDK on, the Finder resolves id against source, the object passed to bind; when off,
   * no lookup is made and a View from generateEmptyObject is returned.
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
