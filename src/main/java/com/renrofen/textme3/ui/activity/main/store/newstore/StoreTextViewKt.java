/*
 * Styles a TextView from a server-supplied store text description: it sets the text, fills in a
 * price placeholder, picks a colour from the theme and selection state, and applies font family
 * and size. The six-argument overload resets price and selected to their defaults according to
 * mask bits and then delegates to the four-argument overload, which does all the work.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.renrofen.textme3.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.util.ui.TypefaceCache;
import com.renrofen.textme3.util.ThemeUtils;

public final class StoreTextViewKt {
    // Applies the default arguments selected by the mask bits.
    public static void setStoreTextResponse(TextView textView, StoreTextResponse storeTextResponse, String price, Boolean selected, int mask, Object marker) {
        // Bit 2 resets price to null, so the placeholder is left as received, and bit 4 resets
        // selected to false; for example mask 6 applies both defaults while mask 0 keeps the
        // caller's values.
        if ((mask & 2) != 0) {
            price = null;
        }

        if ((mask & 4) != 0) {
            selected = false;
        }

        setStoreTextResponse(textView, storeTextResponse, price, selected);
    }

    /**
     * The text is set first because the price substitution reads it back from the view; colour,
     * typeface and size are then applied independently of each other.
     */
    public static final void setStoreTextResponse(TextView textView, StoreTextResponse storeTextResponse, String price, Boolean selected) {
        textView.setText(storeTextResponse.getText());
        CharSequence text;
        if (price != null) {
            text = textView.getText();
            // Every occurrence is replaced, e.g. "Buy for <product.price>" with price "$1.99"
            // becomes "Buy for $1.99"; with a null price the placeholder stays visible.
            if (text.toString().contains("<product.price>")) {
                textView.setText(textView.getText().toString().replace("<product.price>", price));
            }
        }

        // The theme check is made against the shared application object rather than the view's own
        // context.
        boolean darkTheme = ThemeUtils.INSTANCE.isDarkTheme(TextMeUp.getShared());
        if (darkTheme) {
            // In dark theme the server colour is ignored: a selected text gets white, while false
            // or null gets the white_60 resource.
            if (Boolean.TRUE.equals(selected)) {
                Resources resources = textView.getResources();
                Context context = textView.getContext();
                textView.setTextColor(ResourcesCompat.getColor(resources, R.color.white, context.getTheme()));
            } else {
                Resources resources = textView.getResources();
                Context context = textView.getContext();
                textView.setTextColor(ResourcesCompat.getColor(resources, com.renrofen.freetone.R.color.white_60, context.getTheme()));
            }
        } else {
            // In light theme the selection flag has no effect and the server-supplied colour value
            // is used unchanged.
            textView.setTextColor(storeTextResponse.getTextColorValue());
        }

        // A missing font family leaves the view's current typeface untouched.
        if (storeTextResponse.getFontFamily() != null) {
            StoreTextResponse.FontFamily fontFamily = storeTextResponse.getFontFamily();
            if (fontFamily != null) {
                switch(fontFamily) {
                    case TEXT_FONT_FAMILY_REGULAR:
                        textView.setTypeface(Typeface.DEFAULT);
                        break;
                    case TEXT_FONT_FAMILY_MEDIUM:
                        android.app.Application application = TextMeUp.getShared();
                        Context applicationContext = application.getApplicationContext();
                        // The medium typeface is fetched by name through TypefaceCache using the
                        // application context rather than the view's.
                        textView.setTypeface(TypefaceCache.getTypeface(applicationContext, "Roboto-Medium"));
                        break;
                    default:
                        // Any other family is only logged, and the existing typeface is kept.
                        com.orhanobut.logger.Logger.i("IAPDHelper", "Unhandled Font Family");
                        break;
                }
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
        }

        // -1 means no size was given; any other value goes through setTextSize(float), which reads
        // it as sp, so 14 gives 14sp.
        if (storeTextResponse.getTextSize() != -1) {
            textView.setTextSize((float)storeTextResponse.getTextSize());
        }

    }
}
