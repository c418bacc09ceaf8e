/*
 * Offer button image view that starts hidden and shows a button image once one loads. The
 * constructor reads the buttonSize layout attribute through reflection on the generated R
 * styleable class, falling back to SMALL. Each attach, outside edit mode, creates the handler and
 * asks RequiredInfoManager for offers, with this view as the listener. onLoaded picks candidate
 * buttons from the response, selects one under the size constraint and starts loading it through
 * ImageCacheManager. onImageLoaded2 then posts the UI work to the handler, which sends one
 * impression, shows the image and wires clicks. The flags are kept across recreation in a Bundle,
 * and the listener is dropped on detach.
 */
package com.draratix.android.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import unnamed.ImageCacheManager;
import unnamed.ImageCallback;
import unnamed.ImageElement;
import unnamed.ImageInfo;
import unnamed.ImageUtil;
import unnamed.IntRange;
import unnamed.Offer;
import unnamed.OfferApiClient;
import unnamed.OfferClickListener;
import unnamed.OfferResponse;
import unnamed.PreloadMode;
import unnamed.RequiredInfoListener;
import unnamed.RequiredInfoManager;

/**
 * A class to display offer buttons.
 */
public class DraraTixButton extends ImageView implements ImageCallback, RequiredInfoListener {
	
	private static final String logTag = DraraTixButton.class.getSimpleName();

	/**
	 * A wrapper around the chosen image, rebuilt on every onLoaded and read when the image
	 * finishes loading.
	 */
	ImageElement button;
	/**
	 * Supplies the tracking identifier and the click target; only setOffer changes it after
	 * construction.
	 */
	Offer offer;

	private List<DraraTixReward> rewards;
	//has a request been requested
	private boolean requested;
	//whether or not we tracked the impression
	boolean impressionTracked;
	/**
	 * Kept so that onDetachedFromWindow can unregister; it stays null until the first attach
	 * outside edit mode.
	 */
	private RequiredInfoManager offerManager;
	//The size of button used.
	private PreloadMode buttonSize;
	/**
	 * Created in onAttachedToWindow rather than in the constructor, so it binds to the looper of
	 * the attaching thread.
	 */
	private Handler handler;
	
	public DraraTixButton(Context context) {
		this(context, null);
	}

	public DraraTixButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DraraTixButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rewards = null;
		requested = false;
		impressionTracked = false;
		offerManager = null;
		// SMALL is the default, and it is kept whenever the attribute cannot be read.
		buttonSize = PreloadMode.SMALL;
		offer = null;
		// The layout editor skips both the reflection and the attribute read.
		if(!isInEditMode()) {
			try {
				int[] styleable = null;
				int buttonSizeId = -1;
				
				//Read the styleable from the generated R class by reflection
				Class<?>[] subclasses = Class.forName("com.draratix.android.sdk.R").getDeclaredClasses();
				// The nested styleable class is found by its canonical name, so the attribute
				// array and index are read at run time instead of being compiled into this class.
				for(Class<?> clazz : subclasses) {
					if(clazz.getCanonicalName().equals("com.draratix.android.sdk.R.styleable")) {
						styleable = (int[]) clazz.getDeclaredField("DraraTixButton").get(null);
						buttonSizeId = clazz.getDeclaredField("DraraTixButton_buttonSize").getInt(null);
						break;
					}
				}
				if(styleable != null && buttonSizeId != -1) {
					TypedArray attributes = context.obtainStyledAttributes(attrs, styleable);
					// Any value other than LARGE's code gives SMALL; a missing attribute reads as
					// 0.
					int enumeratedSize = attributes.getInt(buttonSizeId, 0);
					attributes.recycle();
					buttonSize = enumeratedSize == PreloadMode.LARGE.getCode() ? PreloadMode.LARGE : PreloadMode.SMALL;
				} else {
					// Both failure paths show the same toast and leave the size at SMALL.
					ImageUtil.showToast(context, "Couldn't load styleable. Is your project setup correct? The JAR can't be used alone.");
				}
			} catch(Exception e) {
				ImageUtil.showToast(context, "Couldn't load styleable. Is your project setup correct? The JAR can't be used alone.");
				e.printStackTrace();
			}
		}
		setContentDescription("DraraTix Mobile - Offer Button");
		// The button stays hidden until onImageLoaded2 shows it.
		setVisibility(View.GONE);
	}
	
	private IntRange getSizeConstraint() {
		// SMALL builds the range from 50 pixels, or 100 when ImageUtil reports "high" density; any
		// other density string keeps 50. LARGE builds it from Integer.MAX_VALUE.
		if(buttonSize == PreloadMode.SMALL) {
			int pixels = 50;
			String deviceDensity = ImageUtil.getDeviceDensity();
			if(deviceDensity.equals("high")) {
				pixels*=2;
			}
			return IntRange.fromStart(pixels);
		} else {
			return IntRange.fromStart(Integer.MAX_VALUE);
		}
	}

	@Override
	public void onError(int code) {
		Log.v(logTag, "Got Error: "+code);
	}

	@Override
	public void onLoaded(OfferResponse offerList) {
		Log.v(logTag, "Got offers available response");
		// Cleared first, so a response without usable buttons leaves no image from an earlier
		// response.
		button = null;
		List<ImageElement> buttons = null;
		// The offer's buttons are taken whenever exactly one offer exists. A null or empty list
		// falls back to the UI-component buttons, and if those are null too, nothing loads.
		if(offerList.getOffers() != null && offerList.getOffers().size() == 1) {
			Log.v(logTag, "Received an offer");
			buttons = offerList.getOffers().get(0).getButtons();
		}
		if(buttons == null || buttons.size() == 0) {
			Log.v(logTag, "empty buttons");
			if(offerList.getUiComponents() != null && offerList.getUiComponents().getButtons() != null) {
				buttons = offerList.getUiComponents().getButtons();
			}
		}
		if(buttons != null) {
			ImageInfo selected = ImageUtil.selectBestImage(buttons, getSizeConstraint(), this);
			// A fresh ImageElement wraps the choice. If the selection is null, no load starts and
			// the button stays hidden.
			button =  new ImageElement();
			button.setImage(selected);
			if(button.getImage() != null) {
				ImageCacheManager.getInstance(getContext()).loadImage(button.getImage().getUrl(), this, null);
			}
		}
	}

	@Override
	public void onImageLoaded2(String url, Object userData) {
		// All view changes run in this Runnable on the handler's thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				ImageElement current = button;
				if (current == null || current.getImage() == null) {
					return;
				}
				ImageInfo image = current.getImage();
				// The flag is set before sending, and it is restored from saved state, so the
				// impression goes out at most once per view.
				if (!impressionTracked) {
					impressionTracked = true;
					OfferApiClient
							.getInstance(getContext())
							.sendTrackingEvent("button",
									RequiredInfoManager.getInstance().getIdentifier(offer),
									image.getUrl(), image.getWidth(),
									image.getHeight(), image.getX(),
									image.getY());
				}
				setVisibility(View.VISIBLE);
				Drawable drawable = ImageUtil.createButtonDrawable(image);
				setImageDrawable(drawable);
				// Clicks are wired only after an image is visible.
				setOnClickListener(new OfferClickListener(offer));
			}
		});
	}

	@Override
	public void onRefresh(OfferResponse offerList) {
		Log.v(logTag, "No Offers Available");
	}

	//A failed image leaves the button hidden
	@Override
	public void onImageFailed(String url, Object userData) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Edit mode sends no request and creates no handler.
		if(!isInEditMode())
		{
			Log.v(logTag, "Button size " + buttonSize.name());
			handler = new Handler();
			offerManager = RequiredInfoManager.getInstance();
			// Every attach sends a request and passes whether an earlier one was made, for example
			// false on the first attach and true after a reattach or restore.
			offerManager.requestUpdateWithRewards(this, requested, rewards);
			requested = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// offerManager is null if the view was never attached outside edit mode.
		if(offerManager != null) {
			offerManager.removeListener(this);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only a Bundle from onSaveInstanceState carries the flags; other state goes straight to
		// the superclass.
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
		// The superclass state is nested under its own key so the restore can unwrap it.
		bundle.putParcelable("INSTANCE_STATE", super.onSaveInstanceState());
		bundle.putBoolean("REQUESTED", requested);
		bundle.putBoolean("IMPRESSION_TRACKED", impressionTracked);
		return bundle;
	}

	/**
	 * Overrides the XML size. getSizeConstraint reads it when a response arrives, so it only
	 * affects responses handled after this call.
	 */
	void setButtonSize(PreloadMode buttonSize) {
		this.buttonSize = buttonSize;
	}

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
