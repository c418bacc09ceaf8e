/*
 * Shows a sound on or off icon in an ImageView and remembers which one in soundOn. getStatus,
 * setSoundStatus and onMeasure first ask DexBridge whether the com.nativex SDK is enabled. When it
 * is, the two public methods bracket their Internal twins with StartTimeStats start and stop
 * calls. When it is not, they fall back to false, no change, or a zero size. Each public
 * constructor gets its stats from logExecution, the private constructor it calls starts the
 * measurement through beginInitMeasure before ImageView is built, and the public constructor stops
 * it afterwards.
 */
package com.nativex.msdk.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nativex.msdk.base.utils.ResourceUtil;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SoundImageView extends ImageView {

	/**
	 * Starts true, but no constructor sets a drawable, so the icon appears only after
	 * setSoundStatus or setSoundStatusInternal runs.
	 */
	private boolean soundOn = true;
	/**
	 * The trailing StartTimeStats parameter gives each private constructor a signature distinct
	 * from its public counterpart. beginInitMeasure runs while the super arguments are evaluated,
	 * so the logging and the measurement start happen before ImageView's constructor.
	 */
	private SoundImageView(Context context, AttributeSet attrs, int defStyle, StartTimeStats stats) {
		super(beginInitMeasure(context,
				"NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
				"com.nativex|Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"),
				attrs, defStyle);
	}

	private SoundImageView(Context context, AttributeSet attrs, StartTimeStats stats) {
		super(beginInitMeasure(context,
				"NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
				"com.nativex|Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"),
				attrs);
	}

	private SoundImageView(Context context, StartTimeStats stats) {
		super(beginInitMeasure(context,
				"NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;)V",
				"com.nativex|Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;)V"));
	}	

	public SoundImageView(Context context) {
		this(context, logExecution("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;)V");
	}

	public SoundImageView(Context context, AttributeSet set) {
		this(context, set, logExecution("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	public SoundImageView(Context context, AttributeSet set, int i) {
		this(context, set, i, logExecution("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
		StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/reward/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	// Logs and starts the SafeDK measurement before the superclass constructor runs
	private static Context beginInitMeasure(Context context, String message, String measureKey) {
		Logger.d(message);
		DexBridge.startMeasureIfSDKEnabled(measureKey);
		// Returns the context unchanged so the call can sit inside a super(...) argument list, the
		// only place code may run before the superclass constructor.
		return context;
	}

	// Logs the call and hands the SafeDK stats to the delegated constructor
	private static StartTimeStats logExecution(String message) {
		Logger.d(message);
		return StartTimeStats.getInstance();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the SDK disabled the view measures 0 by 0 and skips ImageView's own measurement, so
        // it takes no space in its layout.
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            this.setMeasuredDimension(0, 0);
            return;
        }
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public boolean getStatusInternal(){
		return soundOn;
	}

	public boolean getStatus(){
		Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/SoundImageView;->getStatus()Z");
		// When disabled this reports false whatever soundOn holds, so callers cannot tell a muted
		// state from a disabled SDK.
		if (!DexBridge.isSDKEnabled("com.nativex")) {
			return false;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.nativex", "Lcom/nativex/msdk/reward/view/SoundImageView;->getStatus()Z");
		boolean status = getStatusInternal();
		instance.stopMeasure("Lcom/nativex/msdk/reward/view/SoundImageView;->getStatus()Z");
		return status;
	}
	
	/**
	 * Skips the SDK check and the timing; the image is looked up by drawable name through
	 * ResourceUtil, the open icon for true and the close icon for false.
	 */
	public void setSoundStatusInternal(boolean open){
		soundOn = open;
		if (soundOn) {
			this.setImageResource(ResourceUtil.getInstance(getContext()).getDrawableId("nativex_reward_sound_open"));
		} else {
			this.setImageResource(ResourceUtil.getInstance(getContext()).getDrawableId("nativex_reward_sound_close"));
		}
	}

	public void setSoundStatus(boolean open){
		Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/view/SoundImageView;->setSoundStatus(Z)V");
		if (!DexBridge.isSDKEnabled("com.nativex")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.nativex", "Lcom/nativex/msdk/reward/view/SoundImageView;->setSoundStatus(Z)V");
		setSoundStatusInternal(open);
		instance.stopMeasure("Lcom/nativex/msdk/reward/view/SoundImageView;->setSoundStatus(Z)V");
	}
}
