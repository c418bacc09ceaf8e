/*
 * Connects a SoundPlayerRecorder's button, progress bar and timer fields to views found by id, and
 * wires the re-record button's click to the recorder. bind looks up each required view with
 * findRequiredView, converts it with the matching cast helper, and stores it in the target's
 * field. unbind nulls the same seven fields. Every ButterKnife call goes through a static wrapper.
 * Each wrapper logs a descriptor, asks DexBridge whether the butterknife SDK is enabled, and
 * brackets the real call with StartTimeStats start and stop measurements keyed by that descriptor.
 * When the SDK is disabled, bind still runs to the end, but it stores placeholder objects and
 * passes a null click listener.
 */
package com.renrofen.textme3.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * Generic over T, so this binder also serves subclasses of SoundPlayerRecorder.
 */
public class SoundPlayerRecorder$$ViewBinder<T extends SoundPlayerRecorder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the SDK is enabled, ButterKnife uses each description string in its error message if a
    // view is missing or has the wrong type, so the failure names the field (and, for the
    // re-record button, the method).
    view = (View) findRequiredView(finder, source, R.id.record_button, "field 'rightButton'");
    target.rightButton = (Button) castButtonView(finder, view, R.id.record_button, "field 'rightButton'");
    view = (View) findRequiredView(finder, source, R.id.cancel_button, "field 'middleButton'");
    target.middleButton = (Button) castButtonView(finder, view, R.id.cancel_button, "field 'middleButton'");
    view = (View) findRequiredView(finder, source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) castProgressBarView(finder, view, R.id.progress, "field 'mProgressBar'");
    view = (View) findRequiredView(finder, source, R.id.progress_download, "field 'mProgressDownload'");
    target.mProgressDownload = (ProgressBar) castProgressBarView(finder, view, R.id.progress_download, "field 'mProgressDownload'");
    // The timer id comes from the com.renrofen.freetone R class rather than this package's R,
    // which matches the @Bind annotation on mTimer.
    view = (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.timer, "field 'mTimer'");
    target.mTimer = (TextView) castTextView(finder, view, com.renrofen.freetone.R.id.timer, "field 'mTimer'");
    view = (View) findRequiredView(finder, source, R.id.play_button, "field 'leftButton'");
    target.leftButton = (Button) castButtonView(finder, view, R.id.play_button, "field 'leftButton'");
    // The view found here is reused after the cast, so the click listener goes on the same view
    // that is stored in rerecordButton.
    view = (View) findRequiredView(finder, source, R.id.rerecord_button, "field 'rerecordButton' and method 'onRerecordButtonClicked'");
    target.rerecordButton = (Button) castButtonView(finder, view, R.id.rerecord_button, "field 'rerecordButton'");
    // When the SDK is disabled, newRerecordClickListener returns null, and
    // setOnClickListener(null) leaves the view with no click handler.
    view.setOnClickListener(newRerecordClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, in the same order.
    target.rightButton = null;
    target.middleButton = null;
    target.mProgressBar = null;
    target.mProgressDownload = null;
    target.mTimer = null;
    target.leftButton = null;
    target.rerecordButton = null;
  }

  // The helpers below call ButterKnife only when SafeDK has it enabled, timing each call;
  // otherwise they return an empty placeholder object (or null for the listener).
  public static Object castButtonView(ButterKnife.Finder finder, View view, int id, String who) {
    // The logged descriptor also keys stopMeasure, so the start and stop calls for one wrapped
    // call pair up.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // If castView throws, the exception propagates before stopMeasure runs.
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same steps as castButtonView; only the placeholder type used when the SDK is off differs.
   */
  public static Object castTextView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same steps as castButtonView, with a ProgressBar placeholder.
   */
  public static Object castProgressBarView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ProgressBar) DexBridge.generateEmptyObject("Landroid/widget/ProgressBar;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * With the SDK enabled, ButterKnife's findRequiredView throws, using who in the message, instead
   * of returning null when source has no view with that id.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Applies the same enable check and timing as the other wrappers. The listener stores the binder
   * argument, but its doClick uses only target.
   */
  public static SoundPlayerRecorder$$ViewBinder$1 newRerecordClickListener(SoundPlayerRecorder$$ViewBinder binder,
      SoundPlayerRecorder target) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/widget/SoundPlayerRecorder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/widget/SoundPlayerRecorder$$ViewBinder;Lcom/renrofen/textme3/widget/SoundPlayerRecorder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lcom/renrofen/textme3/widget/SoundPlayerRecorder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/widget/SoundPlayerRecorder$$ViewBinder;Lcom/renrofen/textme3/widget/SoundPlayerRecorder;)V");
    SoundPlayerRecorder$$ViewBinder$1 clickListener = new SoundPlayerRecorder$$ViewBinder$1(binder, target);
    stats.stopMeasure("Lcom/renrofen/textme3/widget/SoundPlayerRecorder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/widget/SoundPlayerRecorder$$ViewBinder;Lcom/renrofen/textme3/widget/SoundPlayerRecorder;)V");
    return clickListener;
  }
}
