/*
 * Offer banner image view that stays hidden until it has a picture to show. On the first
 * measurement with a positive width, it records that width, hides itself and asks
 * RequiredInfoManager for offers, registering itself as the listener. onLoaded picks banner images
 * from the response, chooses one against the measured width and asks ImageCacheManager to load it.
 * onImageLoaded2 then posts the UI work to the handler: it sends one impression event, shows the
 * image at its own size and sets the click listener. The impressionTracked and requested flags
 * survive recreation through the saved-state Bundle, and the listener is removed on detach.
 */
package com.draratix.android.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import unnamed.ImageCacheManager;
import unnamed.ImageCallback;
import unnamed.ImageInfo;
import unnamed.ImageUtil;
import unnamed.IntRange;
import unnamed.Offer;
import unnamed.OfferApiClient;
import unnamed.OfferClickListener;
import unnamed.OfferResponse;
import unnamed.RequiredInfoListener;
import unnamed.RequiredInfoManager;

/**
 * A class to display offer banners.
 */
public class DraraTixBanner extends ImageView implements ImageCallback, RequiredInfoListener {
	
	private static final String logTag = DraraTixBanner.class.getSimpleName();

	/**
	 * The image chosen in onLoaded and read back when loading finishes; null means no banner was
	 * selected.
	 */
	ImageInfo banner;
	/**
	 * When set through setOffer before the first measurement, onMeasure sends no offer request. It
	 * also supplies the tracking identifier and the click target.
	 */
	Offer offer;
	private List<DraraTixReward> rewards = null;
	//prevent resending impression events
	boolean impressionTracked = false;

	//The banner width (based on the first measurement of this view)
	private int measuredWidth = -1;
	/**
	 * Becomes true once an image is shown; from then on onMeasure skips its width capture and
	 * request logic.
	 */
	boolean loaded = false;
	//has a request been sent yet?
	private boolean requested = false;
	/**
	 * Created in the constructor, so posted work runs on the looper of the thread that built the
	 * view.
	 */
	private final Handler handler;
	/**
	 * Kept only so the listener can be removed on detach. It stays null when no request was made,
	 * for example in edit mode or when an offer was set.
	 */
	private RequiredInfoManager offerManager;

	public DraraTixBanner(Context context) {
		this(context, null);
	}

	public DraraTixBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DraraTixBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ImageView.ScaleType.FIT_START);
		setContentDescription("DraraTix Mobile - Offer Banner");
		this.handler = new Handler();
	}

	@Override
	public void onError(int code) {
		Log.v(logTag, "Got Error: "+code);
	}

	@Override
	public void onLoaded(OfferResponse offerResponse) {
		Log.v(logTag, "Got offers available response");
		List<ImageInfo> banners = null;
		// The banners of the single offer win when exactly one offer came back with at least one
		// banner. Two offers, or one offer with an empty list, fall back to the UI-component
		// banners.
		if(offerResponse.getOffers() != null && offerResponse.getOffers().size() == 1 && offerResponse.getOffers().get(0).getBanners().size() >= 1) {
			banners = offerResponse.getOffers().get(0).getBanners();
		} else 	if(offerResponse.getUiComponents() != null) {
			banners = offerResponse.getUiComponents().getBanners();
		}
		
		// The range is built from the first measured width, for example IntRange.fromStart(320)
		// for a 320-pixel view. If nothing is chosen, the view is hidden.
		banner = ImageUtil.selectBestImage(banners, IntRange.fromStart(measuredWidth), this);
		if(banner != null) {
			ImageCacheManager.getInstance(getContext()).loadImage(banner.getUrl(), this, null);
		} else {
			setVisibility(View.GONE);
		}

	}

	@Override
	public void onImageLoaded2(String url, Object userData) {
		// View changes happen only inside this Runnable, on the handler's thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				loaded = true;
				ImageInfo image = banner;
				if (image == null) {
					return;
				}
				// The flag is set before sending, so at most one impression is sent per view. It
				// is restored from saved state, so a recreated view does not send again.
				if (!impressionTracked) {
					impressionTracked = true;
					OfferApiClient
							.getInstance(getContext())
							.sendTrackingEvent("banner",
									RequiredInfoManager.getInstance().getIdentifier(offer),
									image.getUrl(), image.getWidth(),
									image.getHeight(), image.getX(),
									image.getY());
				}
				Drawable drawable = ImageUtil.createButtonDrawable(image);
				setImageDrawable(drawable);
				// The layout size is forced to the image's own pixel size, and CENTER_INSIDE
				// replaces the FIT_START scale set in the constructor.
				ViewGroup.LayoutParams params = getLayoutParams();
				params.width = image.getWidth();
				params.height = image.getHeight();
				setLayoutParams(params);
				setScaleType(ScaleType.CENTER_INSIDE);
				setVisibility(View.VISIBLE);
				// Clicks are wired only once an image is showing.
				setOnClickListener(new OfferClickListener(offer));
			}
		});
	}

	@Override
	public void onRefresh(OfferResponse offerResponse) {
		Log.v(logTag, "No Offers Available");
	}

	@Override
	public void onImageFailed(String url, Object userData) {
		setVisibility(View.GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// offerManager is null if onMeasure never sent a request.
		if(offerManager != null) {
			offerManager.removeListener(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(!loaded) {
			// Runs once: while no width has been recorded yet and the spec gives a positive width.
			// A spec with size 0 is ignored until a real width arrives.
			if (measuredWidth < 0 && MeasureSpec.getSize(widthMeasureSpec) > 0) {
				if (!isInEditMode()) {
					// The view is hidden until an image loads, except in the layout editor, where
					// it stays visible.
					setVisibility(View.GONE);
				}
				measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
				if(!isInEditMode() && offer == null) {
					offerManager = RequiredInfoManager.getInstance();
					// requested tells the manager whether this view has asked before, for example
					// true after a state restore. It is then set so later requests report it.
					offerManager.requestUpdateWithRewards(this, requested, rewards);
					requested = true;
				}
				
			}
			Log.v(logTag, "Width available = [" + measuredWidth + "]");
		}
		// The superclass measure always runs, because onMeasure must set a measured size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only a Bundle from onSaveInstanceState carries the flags; any other state goes straight
		// to the superclass.
		if(state instanceof Bundle) {
			Bundle bundle = (Bundle)state;
			impressionTracked = bundle.getBoolean("IMPRESSION_TRACKED");
			requested = bundle.getBoolean("REQUESTED");
			super.onRestoreInstanceState(bundle.getParcelable("INSTANCE_STATE"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The superclass state is nested under its own key so that onRestoreInstanceState can
		// unwrap it.
		bundle.putParcelable("INSTANCE_STATE", super.onSaveInstanceState());
		bundle.putBoolean("IMPRESSION_TRACKED", impressionTracked);
		bundle.putBoolean("REQUESTED", requested);
		return bundle;
	}

	/**
	 * Must be called before the first measurement to suppress the request in onMeasure.
	 */
	void setOffer(Offer offer) {
		this.offer = offer;
	}

	/**
	 * Sets the rewards you would like to show to the user
	 * This should be called before the view starts to load, or it will have no effect.
	 */
	public void setRewards(List<DraraTixReward> rewards) {
		this.rewards = rewards;
	}
}
