/*
 * A banner view that holds a video listener and, when built, sets its ad-settings option to
 * NOT_SET. Each public entry point logs its signature and returns early, or yields an empty
 * result, when DexBridge.isSDKEnabled reports com.smaato as disabled. Otherwise it wraps an
 * unmeasured do* body in StartTimeStats startMeasure and stopMeasure calls keyed by the method
 * signature. Each public constructor hands off to a private one that takes an extra StartTimeStats
 * argument; that one starts the measurement and resets the option, and the public constructor
 * stops the measurement after it returns. While disabled, the view measures itself as zero by
 * zero.
 */
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class VideoBannerView extends BannerView {

	/**
	 * Read and written only through the gated accessors or their do* bodies; stays null until a
	 * listener is set while the SDK is enabled.
	 */
	private VideoListener videoListener;

	public void setVideoListener(VideoListener videoListener) {
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;->setVideoListener(Lcom/smaato/soma/u;)V");
		// While disabled, the listener is dropped rather than stored, so enabling later does not
		// bring it back.
		if(!DexBridge.isSDKEnabled("com.smaato")){
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.smaato","Lcom/smaato/soma/VideoBannerView;->setVideoListener(Lcom/smaato/soma/u;)V");
		doSetVideoListener(videoListener);
		StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/VideoBannerView;->setVideoListener(Lcom/smaato/soma/u;)V");
	}

	// Unmeasured body of setVideoListener
	public void doSetVideoListener(VideoListener videoListener) {
		// When called directly, this stores the listener even while the SDK is disabled, because
		// the check lives only in setVideoListener.
		this.videoListener = videoListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A 0x0 size keeps a disabled banner from taking layout space; setMeasuredDimension is
		// needed because onMeasure must set a size before it returns.
		if(!DexBridge.isSDKEnabled("com.smaato")){
			setMeasuredDimension(0,0);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void resetAdSettingOption() {
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;->m()V");
		if(!DexBridge.isSDKEnabled("com.smaato")){
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.smaato","Lcom/smaato/soma/VideoBannerView;->m()V");
		doResetAdSettingOption();
		StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/VideoBannerView;->m()V");
	}

	// Unmeasured body of resetAdSettingOption
	private void doResetAdSettingOption() {
		// Runs during construction, after the superclass constructor, so each new view starts with
		// its option set to NOT_SET.
		getAdSettings().setOption(AdSettingOption.NOT_SET);
	}

	/**
	 * <br>----------DEX MODIFICATIONS----------
	 * <br>Start measure for time tracking
	 * <br>----------//DEX MODIFICATIONS----------
	 */
	private VideoBannerView(final Context context, final StartTimeStats stats) {
		// Java requires the superclass constructor to run first, so the base view is built even
		// when the SDK check below fails.
		super(context);
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;)V");
		// The key joins the package and the signature with a bar; when the call returns false the
		// option reset is skipped, while the public constructor still calls stopMeasure
		// afterwards.
		if(!DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;)V")){
			return;
		}
		this.resetAdSettingOption();
	}

	/**
	 * <br>----------DEX MODIFICATIONS----------
	 * <br>Start measure for time tracking
	 * <br>----------//DEX MODIFICATIONS----------
	 */
	private VideoBannerView(final Context context, final AttributeSet attrs, final StartTimeStats stats) {
		super(context, attrs);
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
		if(!DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")){
			return;
		}
		this.resetAdSettingOption();
	}

	/**
	 * <br>----------DEX MODIFICATIONS----------
	 * <br>Start measure for time tracking
	 * <br>----------//DEX MODIFICATIONS----------
	 */
	private VideoBannerView(final Context context, final AttributeSet attrs, final int defStyle, final StartTimeStats stats) {
		super (context, attrs, defStyle);
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
		if(!DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V")){
			return;
		}
		this.resetAdSettingOption();
	}

	/**
	 * <br>----------DEX MODIFICATIONS----------
	 * <br>Stop measure for time tracking
	 * <br>----------//DEX MODIFICATIONS----------
	 */
	public VideoBannerView(final Context context) {
		// Hands off to the private constructor, so the measurement starts inside it and ends here,
		// covering the superclass setup and the option reset.
		this(context, com.safedk.android.analytics.StartTimeStats.getInstance());
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;)V");
		com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;)V");
	}

	/**
	 * <br>----------DEX MODIFICATIONS----------
	 * <br>Stop measure for time tracking
	 * <br>----------//DEX MODIFICATIONS----------
	 */
	public VideoBannerView(final Context context, final AttributeSet attrs) {
		this(context, attrs, com.safedk.android.analytics.StartTimeStats.getInstance());
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
		com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	/**
	 * <br>----------DEX MODIFICATIONS----------
	 * <br>Stop measure for time tracking
	 * <br>----------//DEX MODIFICATIONS----------
	 */
	public VideoBannerView(final Context context, final AttributeSet attrs, final int defStyle) {
		this(context, attrs, defStyle, com.safedk.android.analytics.StartTimeStats.getInstance());
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
		com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/VideoBannerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	public VideoListener getVideoListener() {
		Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/VideoBannerView;->getVideoListener()Lcom/smaato/soma/u;");
		if(!DexBridge.isSDKEnabled("com.smaato")){
			// Returns null while disabled, even if a listener was stored earlier.
			return null;
		}
		StartTimeStats.getInstance().startMeasure("com.smaato","Lcom/smaato/soma/VideoBannerView;->getVideoListener()Lcom/smaato/soma/u;");
		VideoListener localVideoListener = doGetVideoListener();
		StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/VideoBannerView;->getVideoListener()Lcom/smaato/soma/u;");
		return localVideoListener;
	}

	// Unmeasured body of getVideoListener
	public VideoListener doGetVideoListener() {
		return this.videoListener;
	}
}
