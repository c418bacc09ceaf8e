/*
 * Static helpers that put ad text, images and the privacy icon into app-supplied views. Each
 * helper skips a null view. renderImage and renderPrivacyIcon log a warning instead of throwing
 * when a view has an unsupported type.
 */
package com.smaato.sdk.nativead;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.smaato.sdk.log.Logger;
import com.smaato.sdk.res.ImageLoader;
import com.smaato.sdk.util.Consumer;

abstract class NativeAdViewBinder {

    /**
     * Shows the bundled privacy icon on a transparent background and forwards privacyUrl to the
     * consumer on every click.
     */
    private static void setupPrivacyIcon(ImageView privacyIconView, String privacyUrl, Consumer<String> onLinkClick) {
        privacyIconView.setBackgroundColor(Color.TRANSPARENT);
        privacyIconView.setImageResource(R.drawable.smaato_sdk_native_ic_privacy);
        privacyIconView.setOnClickListener(v -> onPrivacyClick(onLinkClick, privacyUrl, v));
        privacyIconView.setClickable(true);
    }

    private static void onPrivacyClick(Consumer<String> onLinkClick, String privacyUrl, View v) {
        onLinkClick.accept(privacyUrl);
    }

    static void setText(TextView textView, String text) {
        if (textView != null) {
            // A null text clears the view instead of leaving earlier text in place.
            textView.setText(text != null ? text : "");
        }
    }

    static void renderImage(ImageLoader imageLoader,
                            View imageView,
                            NativeAdAssets.Image image) {
        if (imageView == null || image == null) {
            return;
        }

        // A drawable preloaded by the loader is used directly; otherwise the image loader fetches
        // the URI into the view.
        if (imageView instanceof ImageView) {
            Drawable drawable = image.drawable();
            if (drawable != null) {
                ((ImageView) imageView).setImageDrawable(drawable);
            } else {
                imageLoader.load(image.uri())
                        .into(((ImageView) imageView));
            }
        } else {
            Logger.w("Attempted to set rating to non ImageView view.");
        }
    }

    static void renderPrivacyIcon(View privacyIconView,
                                  String privacyUrl,
                                  Consumer<String> onLinkClickListener) {
        // A null or empty privacy URL means no icon is shown at all.
        if (privacyIconView == null || TextUtils.isEmpty(privacyUrl)) {
            return;
        }

        if (privacyIconView instanceof ImageView) {
            NativeAdViewBinder.setupPrivacyIcon(
                    (ImageView) privacyIconView,
                    privacyUrl,
                    onLinkClickListener
            );
        } else if (privacyIconView instanceof ViewGroup) {
            // A container gets a new ImageButton appended, so each call adds another button to it.
            ImageButton imageButton = new ImageButton(privacyIconView.getContext());
            NativeAdViewBinder.setupPrivacyIcon(
                    imageButton,
                    privacyUrl,
                    onLinkClickListener
            );
            ((ViewGroup) privacyIconView).addView(imageButton);
        } else {
            Logger.w("Attempted to render privacy icon on unknown view (%s).", privacyIconView);
        }
    }
}
