/*
 * Binds the activity's toolbar field to its view and clears it on unbind. Each ButterKnife finder
 * call goes through a static wrapper that logs the call and checks whether the butterknife SDK is
 * enabled. If it is, the wrapper times the real call between startMeasure and stopMeasure. If not,
 * the wrapper returns an empty placeholder object from DexBridge and does no lookup.
 */
package com.renrofen.sdk.authentication.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The required-view lookup runs first and its View result is passed to the cast; the
		// description string names the field when the finder reports a missing or mistyped view.
		target.toolbar = (Toolbar) castViewWithSafeDk(finder, (View) findRequiredViewWithSafeDk(finder,
				source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar,
				"field 'toolbar'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the field drops the activity's reference to the view once binding ends.
		target.toolbar = null;
	}

	// Measured castView call; yields an empty Toolbar when the SDK is disabled.
	public static Object castViewWithSafeDk(ButterKnife.Finder finder, View view, int id, String who) {
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife")) {
			return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
		}
		// Only the finder call sits between startMeasure and stopMeasure, so the log line and the
		// enabled check are not timed.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife",
				"Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		// If castView throws, stopMeasure is not reached for this call.
		Object result = finder.castView(view, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}

	// Measured findRequiredView call; yields an empty View when the SDK is disabled.
	public static Object findRequiredViewWithSafeDk(ButterKnife.Finder finder, Object source, int id, String who) {
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife")) {
			return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife",
				"Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		// The same label string is passed to startMeasure and stopMeasure so the two calls pair up
		// for this method.
		Object result = finder.findRequiredView(source, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}
}
