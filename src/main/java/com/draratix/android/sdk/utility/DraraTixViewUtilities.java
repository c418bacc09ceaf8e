/*
 * Chooses and loads offer images, builds drawables from cached bitmaps, converts display units and
 * starts the activity that presents an offer. A static initializer reads display metrics and the
 * default display from DraraTixHelper's context once, when the class loads, so that context must
 * exist before first use. The density bucket it stores drives image selection.
 * fetchAppropriateImageForSize picks an image and asks ImageCacheManager to fetch it, and the
 * drawable builders later read that bitmap from the cache, giving nothing usable until it is
 * there. handleTransition and preloadRequiredImages both give required information priority over
 * offers.
 */
package com.draratix.android.sdk.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.draratix.android.sdk.DraraTixHelper;
import com.draratix.android.sdk.activity.DraraTixNoOffersActivity;
import com.draratix.android.sdk.activity.DraraTixOfferViewerActivity;
import com.draratix.android.sdk.activity.DraraTixRequiredInformationActivity;
import com.draratix.android.sdk.activity.DraraTixVideoPlayerActivity;
import com.draratix.android.sdk.api.data.Image;
import com.draratix.android.sdk.api.data.ImageWrapper;
import com.draratix.android.sdk.api.data.Offer;
import com.draratix.android.sdk.api.data.OffersAvailableResponse;
import com.draratix.android.sdk.graphics.DraraTixSpriteSheetDrawable;
import com.draratix.android.sdk.graphics.DraraTixStretchableSpriteSheetDrawable;

import java.util.List;

import static com.draratix.android.sdk.utility.Utils.assertRunningOnMainThread;

/**
 * Class holding various static methods related to displaying offers.
 */
public class DraraTixViewUtilities {

    public static final String HIGH_DENSITY = "high";
    public static final String LOW_DENSITY = "low";
    /**
     * Holds either HIGH_DENSITY or LOW_DENSITY once the class has loaded.
     */
    private static String densityBucket = null;

    private static final Display defaultDisplay;
    static {
        DisplayMetrics displayMetrics = DraraTixHelper.getContext().getResources().getDisplayMetrics();

        // Density above 1 counts as high: 1.5 or 2.0 give "high", while 1.0 and below give "low".
        densityBucket = displayMetrics.density > 1 ? HIGH_DENSITY : LOW_DENSITY;

        WindowManager windowManager = (WindowManager) DraraTixHelper.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Kept for the class's lifetime; displayHeight and displayWidth query it on each call, so
        // they follow the current rotation.
        defaultDisplay = windowManager.getDefaultDisplay();
    }

    private DraraTixViewUtilities() {
        // The class has only static members; the throw also stops construction through reflection.
        throw new AssertionError("No Instances.");
    }

    public static void showProblemToast(final Context context, final String message) {
        assertRunningOnMainThread();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static int convertDpToPixel(final int dp, final Context context) {
        assertRunningOnMainThread();
        // The float result is truncated, e.g. 10 dp at density 1.5 gives 15, and 3 dp gives 4
        // because 4.5 is cut down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int displayHeight() {
        assertRunningOnMainThread();
        Point size = new Point();
        defaultDisplay.getSize(size);
        return size.y;
    }

    public static int displayWidth() {
        assertRunningOnMainThread();
        Point size = new Point();
        defaultDisplay.getSize(size);
        return size.x;
    }

    public static int getColor(final float percent, final String hex) {
        assertRunningOnMainThread();
        // the alpha component needs two hex digits
        String alpha = Integer.toHexString((int) (percent * 255));
        // percent maps onto 0 to 255: 0.5 gives 127, hex "7f", and 0.02 gives 5, padded here to
        // "05".
        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }
        // hex is the RRGGBB digits without a leading sign, forming an #AARRGGBB string such as
        // "#7fff0000"; parseColor throws IllegalArgumentException if it cannot parse it.
        return Color.parseColor("#" + alpha + hex);
    }

    /**
     * Integer.MAX_VALUE in a size dimension means that dimension is unconstrained; with no
     * ImageCacheManager instance the method returns null and never calls the listener.
     */
    public static Image fetchAppropriateImageForSize(List<ImageWrapper> imageWrappers, SizeConstraint size, ImageCacheManager.OnImageLoadedListener listener) {
        assertRunningOnMainThread();
        DraraTixLog.v("Selecting Image For Size: " + size.width + "," + size.height);
        DraraTixLog.v("Images: " + imageWrappers);
        Image selectedImage = null;
        if (ImageCacheManager.getInstance() != null) {
            // A single image is used whatever its size or density; an empty list falls through to
            // the loop and ends with no selection.
            if (imageWrappers.size() == 1) {
                DraraTixLog.v("Only one image, use that");
                selectedImage = imageWrappers.get(0).getImage();
            } else {
                Image selectedBackupImage = null;
                Image selectedHighScaleImage = null;
                // Three best-so-far trackers: same density as the device, a low-density image on a
                // high-density device, and every other density.
                double minimumDifference = Double.MAX_VALUE;
                double minimumBackupDifference = Double.MAX_VALUE;
                double minimumHighScaleDifference = Double.MAX_VALUE;

                for (ImageWrapper wrapper : imageWrappers) {
                    Image image = wrapper.getImage();
                    double widthDifference;
                    double heightDifference;
                    double difference;

                    if (size.width == Integer.MAX_VALUE && size.height != Integer.MAX_VALUE) {
                        DraraTixLog.v("Ignoring Width, Height: " + image.getHeight() + " size: " + size.height);
                        // Only height matters; an image taller than the target gives a negative
                        // difference and is skipped below.
                        difference = size.height - image.getHeight();
                    } else if (size.height == Integer.MAX_VALUE && size.width != Integer.MAX_VALUE) {
                        DraraTixLog.v("Ignoring height. Width: " + image.getWidth() + " size: " + size.width);
                        difference = size.width - image.getWidth();
                    } else if (size.height == Integer.MAX_VALUE && size.width == Integer.MAX_VALUE) {
                        DraraTixLog.v("Using widht and height. " + image.getWidth() + "," + image.getHeight() + " size: " + size.width + "," + size.height);
                        // Doubles keep the sum of two near-MAX_VALUE gaps from overflowing int;
                        // every image scores close to twice MAX_VALUE, so the largest image gets
                        // the smallest score.
                        difference = ((double) size.height - image.getHeight()) + ((double) size.width - image.getWidth());
                    } else {
                        DraraTixLog.v("Using widht and height. " + image.getWidth() + "," + image.getHeight() + " size: " + size.width + "," + size.height);
                        heightDifference = (double) size.height - image.getHeight();
                        widthDifference = (double) size.width - image.getWidth();
                        double aspectRatioDifference = Math.abs(size.height / (double) size.width * image.getWidth() - image.getHeight());
                        // An image larger than the target in either dimension gets -1 and is
                        // rejected; otherwise the score is spare height plus spare width plus the
                        // height mismatch at the target aspect ratio. For a 300x200 target, a
                        // 240x180 image scores 20 + 60 + |200/300*240 - 180| = 100, while an exact
                        // 300x200 image scores 0.
                        difference = (heightDifference < 0 || widthDifference < 0) ? -1 : heightDifference + widthDifference + aspectRatioDifference;
                    }

                    DraraTixLog.v("Difference: " + difference);
                    DraraTixLog.v("Scale: " + image.getScale());
                    DraraTixLog.v("Image Density: " + image.getDensity());
                    DraraTixLog.v("Device Density: " + densityBucket);

                    // If the density matches, prioritize for that. Fall back to matching scale if it does not.
                    if (image.getDensity().equals(densityBucket)) { // This is the best image
                        // The <= lets a later image with an equal score replace an earlier one;
                        // negative scores are never chosen.
                        if (difference <= minimumDifference && difference >= 0) { // If this is a better match
                            selectedImage = image;
                            DraraTixLog.v("Difference is better than current difference.");
                            DraraTixLog.v("Selecting");
                            minimumDifference = difference;
                        }
                    } else if (image.getDensity().equals(LOW_DENSITY) && densityBucket.equals(HIGH_DENSITY)) {
                        if (difference <= minimumBackupDifference && difference >= 0) {
                            minimumBackupDifference = difference;
                            selectedBackupImage = image;
                            DraraTixLog.v("Backup");
                        }
                    } else {
                        if (difference <= minimumHighScaleDifference && difference >= 0) {
                            minimumHighScaleDifference = difference;
                            selectedHighScaleImage = image;
                            DraraTixLog.v("High Scale Backup");
                        }
                    }
                }
                DraraTixLog.v("Image: " + selectedImage);
                // Fallback order: same density, then the low-density backup, then any other
                // density; the result is null if every image was rejected.
                if (selectedImage == null && selectedBackupImage != null) {
                    selectedImage = selectedBackupImage;
                    DraraTixLog.v("Using Backup Image");
                }
                if (selectedImage == null) {
                    selectedImage = selectedHighScaleImage;
                }
            }
            if (selectedImage != null) {
                DraraTixLog.v("Size: " + selectedImage.getWidth() + " , " + selectedImage.getHeight());
                // fetch the image so that we can perhaps get it for next time
                ImageCacheManager.getInstance().fetchAndNotify(selectedImage.getUrl(), listener, selectedImage);
            } else if (listener != null) {
                // With no usable image the listener gets a failure with two nulls.
                listener.onLoadFailure(null, null);
            }
        }
        return selectedImage;
    }

    /*
     * ----------------- Methods involving Drawables -----------------
     */

    public static Drawable createSpriteSheetDrawable(Image image, int color) {
        assertRunningOnMainThread();
        boolean repeat = image.isTiled();
        Bitmap bitmapFromCache = ImageCacheManager.getInstance().getBitmapFromCache(image.getUrl());
        if (bitmapFromCache != null) {
            // With a positive scale the drawable covers only the image's region: origin y and x,
            // plus that origin with the scaled height and width added. For example, x 10, y 20,
            // width 50, height 40 and scale 2 give 20, 10, 100, 110. A scale of zero or less uses
            // the whole bitmap.
            if (image.getScale() > 0) {
                return new DraraTixSpriteSheetDrawable(bitmapFromCache, image.getY(), image.getX(), image.getY() + (int) (image.getHeight() * image.getScale()), image.getX() + (int) (image.getWidth() * image.getScale()), color, repeat);
            } else {
                return new DraraTixSpriteSheetDrawable(bitmapFromCache, 0, 0, bitmapFromCache.getHeight(), bitmapFromCache.getWidth(), color, repeat);
            }
        } else {
            // Null until the bitmap is cached, so callers must check.
            return null;
        }
    }

    private static Drawable createStretchableDrawable(Image image, int color) {
        assertRunningOnMainThread();
        Bitmap bitmapFromCache = ImageCacheManager.getInstance().getBitmapFromCache(image.getUrl());
        if (bitmapFromCache != null) {
            // The region always starts at 0,0 and ignores the image's x and y.
            return new DraraTixStretchableSpriteSheetDrawable(bitmapFromCache, 0, 0, (int) (image.getHeight() * image.getScale()), (int) (image.getWidth() * image.getScale()), color);
        } else {
            return null;
        }
    }

    /**
     * This method does not do well with packed bitmaps!
     */
    public static Drawable createColorOverlayStatelistDrawableForSize(Image image) {
        assertRunningOnMainThread();
        final StateListDrawable states = new StateListDrawable();
        // If the bitmap is not cached, the StateListDrawable is returned with no states. The
        // pressed state is added first so it is matched before the wildcard.
        if (ImageCacheManager.getInstance().getBitmapFromCache(image.getUrl()) != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, createStretchableDrawable(image, Color.GRAY));
            states.addState(StateSet.WILD_CARD, createStretchableDrawable(image, Color.WHITE));
        }
        return states;
    }

    public static void handleTransition(final Activity callingActivity, Offer offerParam, boolean skipRequiredInformation) {
        assertRunningOnMainThread();
        Offer offer = offerParam;
        Intent intent;
        OffersAvailableResponse offers = null;

        // Only when no offer is passed is the holder's response read, and only then can the
        // required-information screen be chosen, since offers stays null otherwise.
        if (offer == null) {
            offers = DraraTixOfferHolder.getInstance().getCurrentOffers();
            if (offers != null && offers.getOffersAvailable() != null && offers.getOffersAvailable().size() > 0) {
                offer = (Offer) offers.getOffersAvailable().get(0);
            }
        }

        // Required information comes before the offer itself unless skipRequiredInformation is
        // set.
        if (offers != null && offers.hasRequiredInformation() && !skipRequiredInformation) {
            intent = new Intent(callingActivity, DraraTixRequiredInformationActivity.class);
            offers.logRequiredInformation();
        } else if (offer != null) {
            // "vast_video" offers open the video player and other types open the offer viewer;
            // both carry the offer as an extra under the same key.
            if (offer.getType().equals("vast_video")) {
                intent = new Intent(callingActivity, DraraTixVideoPlayerActivity.class).putExtra("&%&hyprmx_offerkey()*", offer);
            } else {
                intent = new Intent(callingActivity, DraraTixOfferViewerActivity.class).putExtra("&%&hyprmx_offerkey()*", offer);
            }
        } else {
            intent = new Intent(callingActivity, DraraTixNoOffersActivity.class);
        }
        // setFlags replaces any earlier flags with CLEAR_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 17 is what the calling activity's onActivityResult receives.
        callingActivity.startActivityForResult(intent, 17);
    }

    static void preloadRequiredImages(OffersAvailableResponse response) {
        assertRunningOnMainThread();
        // Required-information images are preloaded first, else no-offers images when the response
        // has no offers; nothing is preloaded when offers are present.
        if (response != null) {
            if (response.getRequiredInformation() != null && response.getRequiredInformation().size() > 0) {
                DraraTixRequiredInformationActivity.preloadRequiredImages(response);
            } else if (response.getOffersAvailable() == null || response.getOffersAvailable().size() <= 0) {
                DraraTixNoOffersActivity.preloadRequiredImages(response);
            }
        }
    }
}
