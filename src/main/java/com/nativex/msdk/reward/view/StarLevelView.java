/*
 * Shows a star icon in a selected or normal drawable, applied through setState, behind the same
 * SDK gate and StartTimeStats bracketing. The shorter constructors chain into the longer public
 * ones, so building with a Context alone passes through all three public constructors. Each logs,
 * starts and later stops the measurement for its own signature, nested, before the four-argument
 * constructor finally calls ImageView.
 */
package com.nativex.msdk.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nativex.msdk.base.controller.SdkContextProvider;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class StarLevelView extends ImageView {

	private StarLevelView(Context context, AttributeSet attrs, int defStyle, StartTimeStats stats) {
		super(beginInitMeasure(context,
				"NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
				"com.nativex|Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"),
				attrs, defStyle);
	}

	private StarLevelView(Context context, AttributeSet attrs, StartTimeStats stats) {
		// Passes defStyle 0 to the public three-argument constructor, which runs its own logging
		// and measurement again.
		this(beginInitMeasure(context,
				"NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
				"com.nativex|Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"),
				attrs, 0);
	}

	private StarLevelView(Context context, StartTimeStats stats) {
		// The AttributeSet cast is required: with a bare null, the public (Context, AttributeSet)
		// and private (Context, StartTimeStats) constructors would both match and the call would
		// not compile.
		this(beginInitMeasure(context,
				"NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;)V",
				"com.nativex|Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;)V"),
				(AttributeSet) null);
	}

	public StarLevelView(Context context) {
		this(context, logExecution("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;)V");
	}

	public StarLevelView(Context context, AttributeSet set) {
		this(context, set, logExecution("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	public StarLevelView(Context context, AttributeSet set, int i) {
		this(context, set, i, logExecution("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/reward/view/StarLevelView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	// Logs and starts the SafeDK measurement before the delegated constructor runs
	private static Context beginInitMeasure(Context context, String message, String measureKey) {
		Logger.d(message);
		DexBridge.startMeasureIfSDKEnabled(measureKey);
		return context;
	}

	// Logs the call and hands the SafeDK stats to the delegated constructor
	private static StartTimeStats logExecution(String message) {
		Logger.d(message);
		return StartTimeStats.getInstance();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the SDK is disabled the view reports a 0 by 0 size instead of letting ImageView
        // measure.
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            this.setMeasuredDimension(0, 0);
            return;
        }
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Bypasses the SDK check and the timing done in setState.
	 */
	public void setStateInternal(boolean selected){
		if (selected) {
			// The drawable id is resolved by name at run time against the package name from
			// SdkContextProvider; getIdentifier returns 0 when no resource has that name.
			this.setImageResource(getResources().getIdentifier("nativex_wall_star_sel", "drawable", SdkContextProvider.getInstance().getPackageName()));
		} else {
			this.setImageResource(getResources().getIdentifier("nativex_wall_star_nor", "drawable", SdkContextProvider.getInstance().getPackageName()));
		}
	}

	public void setState(boolean selected){
		Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/StarLevelView;->setState(Z)V");
		// A disabled SDK leaves the current image unchanged, and no measurement is started.
		if (!DexBridge.isSDKEnabled("com.nativex")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.nativex", "Lcom/nativex/msdk/reward/view/StarLevelView;->setState(Z)V");
		setStateInternal(selected);
		instance.stopMeasure("Lcom/nativex/msdk/reward/view/StarLevelView;->setState(Z)V");
	}
}
