/*
 * Shows a themed list of offers and opens the viewer activity for whichever offer is tapped.
 * `onCreate` inflates the layout by looking up resource ids through reflection. `onResume` then
 * applies the title style and requests seven themed images once per instance. Every finished,
 * failed or absent image counts down `loadLatch` through `onImageLoaded`. When the count reaches
 * zero, the offer rows are built from the image fields those requests assigned, and the impression
 * event is sent. The viewer's result is passed straight back to this activity's caller, which then
 * finishes.
 */
package com.draratix.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draratix.android.sdk.DraraTixReward;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.ImageCallback;
import unnamed.ImageInfo;
import unnamed.ImageUtil;
import unnamed.IntRange;
import unnamed.Offer;
import unnamed.OfferApiClient;
import unnamed.OfferResponse;
import unnamed.RequiredInfoManager;
import unnamed.ThemeStyle;

public class DraraTixOfferListActivity extends Activity {
	/**
	 * Passed as the tag to every `Log.v` call in this class.
	 */
	final static String TAG = null;

	View titleBackground;
	LinearLayout infoContainer;
	ImageView titleTransition;
	private TextView titleView;
	private ScrollView scroller;
	private ProgressBar progressBar;
	private float density;
	private View rootView;

	/**
	 * Reset to false in `onCreate` so that the theming and image loading in `onResume` run once
	 * per activity instance, not on every resume.
	 */
	private boolean initialized;

	/**
	 * Saved in and restored from the instance state bundle under "IMPRESSION_TRACKED", so a
	 * recreated activity does not send the "offerSelector" event a second time.
	 */
	private boolean impressionTracked = false;

	/**
	 * Assigned from `selectBestImage` return values in `onResume`. `populateOfferList` reads these
	 * four fields, so it must only run after those assignments, which the latch ensures.
	 */
	private ImageInfo footerImage;
	private ImageInfo altImageA;
	private ImageInfo altImageB;
	private ImageInfo sharedImage;

	/**
	 * Created with a count of seven in `onResume`, one per themed image slot. It is only counted
	 * down and polled on the main thread and never awaited, so it acts as a completion counter
	 * rather than a blocking gate.
	 */
	private CountDownLatch loadLatch;

	/**
	 * Created during construction with no looper argument, so it posts to the thread that built
	 * the activity. Image callbacks use it to touch views and the latch from that thread.
	 */
	final Handler handler = new Handler();

	/**
	 * For each theme image list present, requests a best image twice, for ranges starting at the
	 * screen width and at the screen height. It passes no callback and discards the return values,
	 * so no view or field of an instance is changed. A null config, UI components or theme style
	 * makes this a no-op.
	 */
	public static void preloadImages(Context context, OfferResponse config) {
		int screenWidth = ImageUtil.getScreenWidth(context);
		int screenHeight = ImageUtil.getScreenHeight(context);

		if (config != null &&
				config.getUiComponents() != null &&
				config.getUiComponents().getThemeStyle() != null) {
			ThemeStyle s = config.getUiComponents().getThemeStyle();
			if (s.getBackgroundImages() != null) {
				ImageUtil.selectBestImage(s.getBackgroundImages(), IntRange.fromStart(screenWidth), null);
				ImageUtil.selectBestImage(s.getBackgroundImages(), IntRange.fromStart(screenHeight), null);
			}
			if (s.getTitleBackgroundImages() != null) {
				ImageUtil.selectBestImage(s.getTitleBackgroundImages(), IntRange.fromStart(screenWidth), null);
				ImageUtil.selectBestImage(s.getTitleBackgroundImages(), IntRange.fromStart(screenHeight), null);
			}
			if (s.getFooterImages() != null) {
				ImageUtil.selectBestImage(s.getFooterImages(), IntRange.fromStart(screenWidth), null);
				ImageUtil.selectBestImage(s.getFooterImages(), IntRange.fromStart(screenHeight), null);
			}
			if (s.getCellBackgroundPatternImages() != null) {
				ImageUtil.selectBestImage(s.getCellBackgroundPatternImages(), IntRange.fromStart(screenWidth), null);
				ImageUtil.selectBestImage(s.getCellBackgroundPatternImages(), IntRange.fromStart(screenHeight), null);
			}
			if (s.getCellAltBackgroundPatternImages() != null) {
				ImageUtil.selectBestImage(s.getCellAltBackgroundPatternImages(), IntRange.fromStart(screenWidth), null);
				ImageUtil.selectBestImage(s.getCellAltBackgroundPatternImages(), IntRange.fromStart(screenHeight), null);
			}
			if (s.getCellSelectedBackgroundPatternImages() != null) {
				ImageUtil.selectBestImage(s.getCellSelectedBackgroundPatternImages(), IntRange.fromStart(screenWidth), null);
				ImageUtil.selectBestImage(s.getCellSelectedBackgroundPatternImages(), IntRange.fromStart(screenHeight), null);
			}
		}
	}

	/**
	 * Builds one clickable row per offer, with the icon on the left, the title and reward text in
	 * the middle and a reward image on the right. It then appends the footer image. An empty list
	 * yields only the footer.
	 */
	private void populateOfferList(final List<Offer> offers) {
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// A single listener is shared by every row. Its `clicked` flag lets only the first tap
		// start the viewer, which guards against launching it twice. The flag is never reset,
		// since the activity finishes when the viewer returns.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!clicked) {
					clicked = true;

					// The row's tag holds its `Offer` (set when the row is built), which is passed
					// to the viewer as an extra.
					Offer offer = (Offer)v.getTag();

					Intent intent = new Intent(v.getContext(), DraraTixOfferViewerActivity.class);
					intent.putExtra("&%&hyprmx_offerkey()*", offer);
					// Request code 1 is not checked by `onActivityResult`, which forwards any
					// result.
					startActivityForResult(intent, 1);
				}
			}

			Boolean clicked = false;
		};

		boolean alternate = false;
		for (final Offer offer : offers) {
			LinearLayout contentPanel = new LinearLayout(this);
			contentPanel.setOrientation(LinearLayout.VERTICAL);

			TextView offerTitle = new TextView(this);
			// Takes its drawable state from the parent, so the pressed entry of the color state
			// list below (white when pressed, black otherwise) can apply.
			offerTitle.setDuplicateParentStateEnabled(true);
			offerTitle.setText(offer.getTitle());
			offerTitle.setTextSize(16);
			offerTitle.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, StateSet.WILD_CARD}, new int[]{Color.WHITE, Color.BLACK}));
			offerTitle.setShadowLayer(1, 1, 1, Color.GRAY);

			linearLayoutParams2.bottomMargin = (int)(5*density);
			linearLayoutParams2.gravity = Gravity.LEFT;
			contentPanel.addView(offerTitle, linearLayoutParams2);

			TextView offerSubtitle = new TextView(this);
			offerSubtitle.setText(offer.getRewardText());
			offerSubtitle.setTextSize(14);
			offerSubtitle.setTextColor(Color.WHITE);
			offerSubtitle.setShadowLayer(1, 1, 1, Color.GRAY);
			LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			subtitleParams.bottomMargin = 0;
			subtitleParams.gravity = Gravity.LEFT;
			contentPanel.addView(offerSubtitle, subtitleParams);

			RelativeLayout offerCell = new RelativeLayout(this);
			offerCell.setClickable(true);
			offerCell.setTag(offer);
			offerCell.setOnClickListener(clickListener);

			final ImageView leftImage = new ImageView(this);
			// These ids only need to be unique within one row: the content panel's `RIGHT_OF` and
			// `LEFT_OF` rules refer to them. Each row gets its own `RelativeLayout`, so reusing 11
			// and 12 across rows does not conflict.
			leftImage.setId(11);
			final ImageView rightImage = new ImageView(this);
			rightImage.setId(12);

			// The same range `r` is reused below for the reward image request.
			IntRange r = new IntRange(75, 75);
			ImageUtil.selectBestImage(offer.getIcons(), r, new ImageCallback() {
				@Override
				public void onImageLoaded(String path, final Object img) {
					// The image callback may arrive off the main thread, so the drawable is
					// applied through the handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ImageUtil.setBackground(leftImage, ImageUtil.createImageDrawable((ImageInfo) img, Color.WHITE));
						}
					});
				}
				@Override
				public void onImageFailed(String path, Object img) {}
			});


			// Looks for a reward whose amount equals the offer's reward id parsed as an integer.
			// `parseInt` throws `NumberFormatException` for a non-numeric id. With no rewards
			// list, or no match, `foundReward` stays null.
			List<DraraTixReward> rewards = RequiredInfoManager.getInstance().getRewards();
			DraraTixReward foundReward = null;
			if (rewards != null) {
				for (DraraTixReward r2 : rewards) {
					if (Integer.parseInt(offer.getRewardId()) == r2.getAmount()) {
						foundReward = r2;
						break;
					}
				}
			}

			// A matching reward with a positive amount supplies a drawable resource id through
			// `getType`, shown synchronously. Otherwise the offer's own reward images are loaded
			// asynchronously, as for the icon.
			if (foundReward != null && foundReward.getAmount() > 0) {
				rightImage.setBackgroundResource(foundReward.getType());
			} else {
				ImageUtil.selectBestImage(offer.getRewardImages(), r, new ImageCallback() {
					@Override
					public void onImageLoaded(String path, final Object img) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								rightImage.setBackgroundDrawable(ImageUtil.createImageDrawable((ImageInfo) img, Color.WHITE));
							}
						});
					}
					@Override
					public void onImageFailed(String path, Object img) {}
				});
			}

			RelativeLayout.LayoutParams leftImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			leftImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			leftImageParams.addRule(RelativeLayout.CENTER_VERTICAL);

			RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightImageParams.addRule(RelativeLayout.CENTER_VERTICAL);

			RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			contentParams.addRule(RelativeLayout.RIGHT_OF, leftImage.getId());
			contentParams.addRule(RelativeLayout.LEFT_OF, rightImage.getId());
			contentParams.addRule(RelativeLayout.CENTER_VERTICAL);

			offerCell.addView(leftImage, leftImageParams);
			offerCell.addView(rightImage, rightImageParams);
			offerCell.addView(contentPanel, contentParams);
			offerCell.setPadding((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
			contentPanel.setPadding((int) (10 * density), 0, (int) (10 * density), 0);



			if (altImageB != null) {
				altImageB.setTiled(true);
			}
			if (altImageA != null) {
				altImageA.setTiled(true);
			}
			if (sharedImage != null) {
				sharedImage.setTiled(true);
			}
			// Rows alternate between the cell and alternate-cell pattern images, starting with
			// `altImageA`. Each is combined with `sharedImage`. For three offers the rows use A,
			// B, A.
			if ((alternate ? altImageB : altImageA) != null && sharedImage != null) {
				ImageUtil.setBackground(offerCell, ImageUtil.createCompoundDrawable((alternate ? altImageB : altImageA), sharedImage));
			}
			infoContainer.addView(offerCell, linearLayoutParams);

			alternate = !alternate;
		}

		ImageView imageView = new ImageView(this);
		imageView.setImageDrawable(ImageUtil.createImageDrawable(footerImage, Color.WHITE));
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		infoContainer.addView(imageView, params2);
	}

	/**
	 * Runs once per image slot, always on the main thread: either directly from `onResume` or
	 * through handler posts. The seventh call finds the count at zero, reveals the scroller, hides
	 * the progress bar and builds the list.
	 */
	void onImageLoaded() {
        Log.v(TAG, "Image loaded");
		loadLatch.countDown();

		if (loadLatch.getCount() == 0) {
			scroller.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			// An "offer_list" extra on the launching intent replaces the configured offers. The
			// config is still read first, so `getConfig` must not be null here.
			List<Offer> offers = RequiredInfoManager.getInstance().getConfig().getOffers();
			if (getIntent().hasExtra("offer_list")) {
				offers = (List<Offer>)getIntent().getSerializableExtra("offer_list");
			}

			populateOfferList(offers);

			// Checked after building the list so the tracking event is sent at most once per
			// activity, including across recreation, because the flag is saved in the bundle.
			if (!impressionTracked) {
				impressionTracked = true;
				OfferApiClient.getInstance(this).sendTrackingEvent("offerSelector", null, null, 0, 0, 0, 0);
			}
		} else {
            Log.v(TAG, " - " + loadLatch.getCount() + " left");
        }
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the viewer returns is handed to this activity's caller unchanged, and the list
		// closes, so the user returns past it rather than to it.
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Result code 2 is set before the superclass call, which finishes the activity, so the
		// caller sees 2 when the user backs out without picking an offer.
		setResult(2, null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		density = getResources().getDisplayMetrics().density;
		// A restored bundle carries the impression flag, so a configuration change does not count
		// a second impression.
		if (savedInstanceState != null) {
			impressionTracked = savedInstanceState.getBoolean("IMPRESSION_TRACKED", false);
		}

		// Resource ids are looked up by name so the layout can come from the host project's resources
		try {
			// Walks the nested classes of the SDK's `R` class and matches `R.layout` and `R.id` by
			// canonical name. It reads each static int field with `getInt(null)`. A missing class
			// or field throws and is caught below.
			Class<?>[] classes = Class.forName("com.draratix.android.sdk.R").getDeclaredClasses();
			int layoutId = -1, titleBackgroundId = -1, titleId = -1, infoContainerId = -1, progressId = -1, scrollerId = -1, titleTransitionId = -1;
			for (Class<?> c : classes) {
				if (c.getCanonicalName().equals("com.draratix.android.sdk.R.layout")) {
					layoutId = c.getDeclaredField("draratix___offerlist").getInt(null);
				} else if (c.getCanonicalName().equals("com.draratix.android.sdk.R.id")) {
					titleBackgroundId = c.getDeclaredField("draratix___title_background").getInt(null);
					titleId = c.getDeclaredField("draratix___title").getInt(null);
					infoContainerId = c.getDeclaredField("draratix___info_container").getInt(null);
					progressId = c.getDeclaredField("draratix___progress").getInt(null);
					scrollerId = c.getDeclaredField("draratix___scroller").getInt(null);
					titleTransitionId = c.getDeclaredField("draratix___title_transition").getInt(null);
				}
			}
			// `titleTransitionId` is not required here. If it stays -1, `findViewById` finds
			// nothing and `titleTransition` is null, which the transition callback checks for.
			if (layoutId == -1 || titleBackgroundId == -1 || titleId == -1 || infoContainerId == -1 || progressId == -1 || scrollerId == -1) {
				ImageUtil.showToast(this, "Couldn't load ids. Is your project setup correct? The JAR can't be used alone.");
				finish();
			} else {
				rootView = LayoutInflater.from(this).inflate(layoutId, null);
				setContentView(rootView);

				titleView = (TextView)findViewById(titleId);
				titleBackground = findViewById(titleBackgroundId);
				infoContainer = (LinearLayout)findViewById(infoContainerId);
				progressBar = (ProgressBar)findViewById(progressId);
				scroller = (ScrollView)findViewById(scrollerId);

				titleTransition = (ImageView)findViewById(titleTransitionId);
			}
		} catch (Exception e) {
			ImageUtil.showToast(this, "Couldn't load layout. Is your project setup correct? The JAR can't be used alone.");
			e.printStackTrace();
			finish();
		}

		// Setting this last, on every creation, makes `onResume` redo the theming for a recreated
		// instance even when the bundle restored other state.
		initialized = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!initialized) {
			initialized = true;

			// Without a config, UI components and theme style, nothing below runs. The latch is
			// then never created and the list is never built.
			final OfferResponse config = RequiredInfoManager.getInstance().getConfig();
			if (config != null &&
					config.getUiComponents() != null &&
					config.getUiComponents().getThemeStyle() != null) {
				final ThemeStyle s = config.getUiComponents().getThemeStyle();

				titleView.setText(s.getTitle());
				// The title always gets an alpha of 1, while backgrounds use the theme's own
				// alpha.
				titleView.setTextColor(ImageUtil.colorWithAlpha(1, s.getTitleColor()));
				titleView.setTextSize(s.getTitleSize());

				// One count per themed image; the offer list is built once all of them are done
				loadLatch = new CountDownLatch(7);
				// All seven requests use ranges starting at the screen width. Each branch,
				// including its failure path and its null-list path, makes exactly one
				// `onImageLoaded` call, which is what keeps the count at seven.
				int screenWidth = ImageUtil.getScreenWidth(this);

				if (s.getBackgroundImages() != null) {
					ImageUtil.selectBestImage(s.getBackgroundImages(), IntRange.fromStart(screenWidth), new ImageCallback() {
						@Override
						public void onImageLoaded(String path, final Object img) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									// On success the background goes on `infoContainer`. On
									// failure the themed color goes on `infoContainer`, but with
									// no background images the color goes on `rootView` instead.
									ImageUtil.setBackground(infoContainer, ImageUtil.createImageDrawable((ImageInfo) img, Color.WHITE));
									DraraTixOfferListActivity.this.onImageLoaded();
								}
							});
						}
						@Override
						public void onImageFailed(String path, Object img) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									infoContainer.setBackgroundColor(ImageUtil.colorWithAlpha(s.getBackgroundAlpha(), s.getBackgroundColor()));
									DraraTixOfferListActivity.this.onImageLoaded();
								}
							});
						}
					});
				} else {
					rootView.setBackgroundColor(ImageUtil.colorWithAlpha(s.getBackgroundAlpha(), s.getBackgroundColor()));
					onImageLoaded();
				}

				if (s.getTitleBackgroundImages() != null) {
					ImageUtil.selectBestImage(s.getTitleBackgroundImages(), IntRange.fromStart(screenWidth), new ImageCallback() {
						@Override
						public void onImageLoaded(String path, final Object img) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									ImageUtil.setBackground(titleBackground, ImageUtil.createImageDrawable((ImageInfo) img, Color.WHITE));
									DraraTixOfferListActivity.this.onImageLoaded();
								}
							});
						}
						@Override
						public void onImageFailed(String path, Object img) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									DraraTixOfferListActivity.this.onImageLoaded();
								}
							});
						}
					});
				} else {
					onImageLoaded();
				}

				if (s.getTitleTransitionImages() != null) {
					ImageUtil.selectBestImage(s.getTitleTransitionImages(), IntRange.fromStart(screenWidth), new ImageCallback() {
						@Override
						public void onImageLoaded(String path, final Object img) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (titleTransition != null) {
										ImageUtil.setBackground(titleTransition, ImageUtil.createImageDrawable((ImageInfo) img, Color.WHITE));
									}
									DraraTixOfferListActivity.this.onImageLoaded();
								}
							});
						}
						@Override
						public void onImageFailed(final String path, Object img) {
							handler.post(new Runnable() {
								@Override
								public void run() {
                                    Log.v(TAG, "Image ["+path+"] failed to load");
									DraraTixOfferListActivity.this.onImageLoaded();
								}
							});
						}
					});
				} else {
					onImageLoaded();
				}

				// One callback is shared by the last four requests. It only counts down, because
				// their images are applied later in `populateOfferList` from the returned
				// `ImageInfo` values, not from the callback.
				ImageCallback callback = new ImageCallback() {
					@Override
					public void onImageLoaded(String path, Object img) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								DraraTixOfferListActivity.this.onImageLoaded();
							}
						});
					}
					@Override
					public void onImageFailed(String path, Object img) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								DraraTixOfferListActivity.this.onImageLoaded();
							}
						});
					}
				};

				IntRange r = IntRange.fromStart(screenWidth);
				if (s.getFooterImages() != null) {
					// The return value is kept in a field for later use, while the callback only
					// signals that the load has finished.
					footerImage = ImageUtil.selectBestImage(s.getFooterImages(), r, callback);
				} else {
					onImageLoaded();
				}

				if (s.getCellBackgroundPatternImages() != null) {
					altImageA = ImageUtil.selectBestImage(s.getCellBackgroundPatternImages(), r, callback);
				} else {
					onImageLoaded();
				}

				if (s.getCellAltBackgroundPatternImages() != null) {
					altImageB = ImageUtil.selectBestImage(s.getCellAltBackgroundPatternImages(), r, callback);
				} else {
					onImageLoaded();
				}

				if (s.getCellSelectedBackgroundPatternImages() != null) {
					sharedImage = ImageUtil.selectBestImage(s.getCellSelectedBackgroundPatternImages(), r, callback);
				} else {
					onImageLoaded();
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(
			Bundle outState) {
		super.onSaveInstanceState(outState);
		// Persists the impression flag so `onCreate` can restore it after recreation.
		outState.putBoolean("IMPRESSION_TRACKED", impressionTracked);
	}

}
