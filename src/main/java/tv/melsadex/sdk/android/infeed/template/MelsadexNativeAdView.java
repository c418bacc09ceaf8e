/*
 * A native ad view that fills its child views from an ad's fields. setNativeAd first runs the base
 * class setup, then keeps its own reference to the ad. Each child is found by its melsadex id:
 * title, main image, icon, advertiser, call to action, price, body and star rating. Each is bound
 * through a UtilsKt helper that also receives the ad. A child missing from the layout is skipped,
 * so a layout may contain any subset of these ids.
 */
package tv.melsadex.sdk.android.infeed.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.melsadex.sdk.android.R;
import tv.melsadex.sdk.android.infeed.NativeAd;
import tv.melsadex.sdk.android.infeed.UtilsKt;

public final class MelsadexNativeAdView extends NativeAdView {

    /**
     * This class keeps its own copy of the ad and overrides getNativeAd to return it.
     */
    private NativeAd nativeAd;

    public MelsadexNativeAdView(@NotNull Context context) {
        this(context, null, 0);
    }

    public MelsadexNativeAdView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelsadexNativeAdView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @Nullable
    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    @Override
    public void setNativeAd(@Nullable NativeAd nativeAd) {
        // The base call comes first, so the container is registered and the AdChoices view added
        // before any field is bound.
        super.setNativeAd(nativeAd);
        this.nativeAd = nativeAd;
        // Reads back the ad just stored. For a null ad nothing is bound, and the child views keep
        // their previous content.
        final NativeAd nativeAd1 = getNativeAd();
        if (nativeAd1 != null) {
            final TextView melsadexNativeTitle = findViewById(R.id.melsadex_native_title);
            if (melsadexNativeTitle != null) {
                UtilsKt.bindText(melsadexNativeTitle, nativeAd != null ? nativeAd.getTitle() : null, nativeAd1);
            }
            // findViewById casts to MediaView on assignment, so a view of another type under this
            // id raises ClassCastException.
            final MediaView melsadexNativeMedia = findViewById(R.id.melsadex_native_media);
            if (melsadexNativeMedia != null) {
                UtilsKt.bindMedia(melsadexNativeMedia, nativeAd != null ? nativeAd.getMainImage() : null, nativeAd1);
            }
            final ImageView melsadexNativeIcon = findViewById(R.id.melsadex_native_icon);
            if (melsadexNativeIcon != null) {
                UtilsKt.bindImage(melsadexNativeIcon, nativeAd != null ? nativeAd.getIcon() : null, nativeAd1);
            }
            final TextView melsadexNativeAdvertiser = findViewById(R.id.melsadex_native_advertiser);
            if (melsadexNativeAdvertiser != null) {
                UtilsKt.bindText(melsadexNativeAdvertiser, nativeAd != null ? nativeAd.getAdvertiser() : null, nativeAd1);
            }
            final TextView melsadexNatCallToAction = findViewById(R.id.melsadex_native_call_to_action);
            if (melsadexNatCallToAction != null) {
                UtilsKt.bindText(melsadexNatCallToAction, nativeAd != null ? nativeAd.getCallToAction() : null, nativeAd1);
            }
            final TextView melsadexNativePrice = findViewById(R.id.melsadex_native_price);
            if (melsadexNativePrice != null) {
                UtilsKt.bindText(melsadexNativePrice, nativeAd != null ? nativeAd.getPrice() : null, nativeAd1);
            }
            final TextView melsadexNativeBody = findViewById(R.id.melsadex_native_content);
            if (melsadexNativeBody != null) {
                UtilsKt.bindText(melsadexNativeBody, nativeAd != null ? nativeAd.getBody() : null, nativeAd1);
            }
            // The star rating goes through bindView as a plain View, so any view type may carry
            // this id.
            final View melsadexNativeStarRating = findViewById(R.id.melsadex_native_star_rating);
            if (melsadexNativeStarRating != null) {
                UtilsKt.bindView(melsadexNativeStarRating, nativeAd != null ? nativeAd.getStarRating() : null, nativeAd1);
            }
        }
    }
}
