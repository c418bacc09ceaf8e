/*
 * Data-binding adapters for TextViews that pick text and background colors from the current theme
 * and from StoreTextResponse values, set typefaces from a font enum or a font name through
 * TypefaceCache, toggle strikethrough and underline paint flags, and add line spacing given in dp.
 * The color adapters ask ThemeUtils about dark theme on every call, so the same bound data can
 * render differently per theme.
 */
package com.renrofen.textme3.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.ui.TypefaceCache;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewBindings {
    public static final TextViewBindings INSTANCE = new TextViewBindings();

    private TextViewBindings() {
    }

    /**
     * Dark theme: an override of true forces white, a null o gives white, and otherwise the text
     * color of o is either remapped to a theme color for a few specific values or kept. Light
     * theme applies both the background and text colors of o, and leaves the view untouched when o
     * is null. A null overrideColor counts as not true.
     */
    @BindingAdapter({"tmlTextViewObj", "override"})
    public static final void bindTextColorState(TextView textView, StoreTextResponse o, Boolean overrideColor) {
        Intrinsics.checkNotNullParameter(textView, "textView");

        if (ThemeUtils.INSTANCE.isDarkTheme(textView.getContext())) {
            if (Intrinsics.areEqual(overrideColor, true)) {
                Context context = textView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "textView.context");
                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // The boxed value is null only when o is null, so this branch is the no-data case.
                if ((o != null ? Integer.valueOf(o.getTextColorValue()) : null) == null) {
                    Context context = textView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "textView.context");
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // Six values are remapped: two to white, three to light_gray and one to
                    // inboxReadColor. The background is not touched in dark theme.
                    switch (o.getTextColorValue()) {
                        case -1979711488:
                        case -587202560: {
                            Context context = textView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
                            textView.setTextColor(context.getResources().getColor(R.color.white));
                            break;
                        }
                        case -1996488704: {
                            Context context = textView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
                            textView.setTextColor(context.getResources().getColor(com.renrofen.freetone.R.color.light_gray));
                            break;
                        }
                        case -16777215:
                        case -16777216: {
                            Context context = textView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
                            textView.setTextColor(context.getResources().getColor(com.renrofen.freetone.R.color.light_gray));
                            break;
                        }
                        case -570425344: {
                            Context context = textView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
                            textView.setTextColor(context.getResources().getColor(com.renrofen.freetone.R.color.inboxReadColor));

                            break;
                        }
                        // Any other color from o is shown as sent.
                        default: {
                            textView.setTextColor(o.getTextColorValue());
                        }
                    }
                }
            }

        } else {
            if (o != null) {
                textView.setBackgroundColor(o.getBackgroundColorValue());
                textView.setTextColor(o.getTextColorValue());
            }

        }

    }

    /**
     * Dark theme ignores textColor and always uses white; light theme applies textColor unchanged.
     */
    @BindingAdapter("textColor")
    public static final void bindTextColor(TextView textView, int textColor) {

        Intrinsics.checkNotNullParameter(textView, "textView");

        if (ThemeUtils.INSTANCE.isDarkTheme(textView.getContext())) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            textView.setTextColor(textColor);
        }

    }

    /**
     * Three fonts are loaded by asset name through TypefaceCache with the application context.
     * Bold and regular map to built-in typefaces, and a null or any other value falls back to
     * Typeface.DEFAULT.
     */
    @BindingAdapter("bind:font")
    public static final void bindFontFamily(TextView textView, StoreTextResponse.FontFamily o) {
        Typeface typeface;

        Intrinsics.checkNotNullParameter(textView, "textView");

        if (o != null) {
            switch (o) {
                case TEXT_FONT_BEBASNEUE_BOOK: {
                    typeface = TypefaceCache.getTypeface(TextMeUp.getAppContext(), "BebasNeue-Book");
                    break;
                }
                case TEXT_FONT_FAMILY_MEDIUM: {
                    typeface = TypefaceCache.getTypeface(TextMeUp.getAppContext(), "Roboto-Medium");
                    break;
                }
                case TEXT_FONT_FAMILY_LIGHT: {
                    typeface = TypefaceCache.getTypeface(TextMeUp.getAppContext(), "Roboto-Light");
                    break;
                }
                case TEXT_FONT_FAMILY_BOLD: {
                    typeface = Typeface.DEFAULT_BOLD;
                    break;
                }
                case TEXT_FONT_FAMILY_REGULAR: {
                    typeface = Typeface.DEFAULT;
                    break;
                }
                default:
                    typeface = Typeface.DEFAULT;
            }
        } else {
            typeface = Typeface.DEFAULT;
        }
        textView.setTypeface(typeface);
    }

    /**
     * Shares the bind:font attribute with bindFontFamily; data binding picks between them by the
     * type of the bound expression. Only the name BebasNeue-Book loads a cached font, while null
     * and every other name give Typeface.DEFAULT.
     */
    @BindingAdapter("bind:font")
    public static final void bindFontName(TextView textView, String fontName) {

        Typeface typeface;

        Intrinsics.checkNotNullParameter(textView, "textView");


        if (fontName != null) {

            // The hash only narrows the match: a different string with the same hash fails equals
            // and falls through into default.
            switch (fontName.hashCode()) {
                case 1935886526:
                    if (fontName.equals("BebasNeue-Book")) {
                        typeface = TypefaceCache.getTypeface(TextMeUp.getAppContext(), "BebasNeue-Book");
                        break;
                    }
                default:
                    typeface = Typeface.DEFAULT;
            }

        } else {
            typeface = Typeface.DEFAULT;
        }
        textView.setTypeface(typeface);
    }

    @BindingAdapter("bind:fontStyle")
    public static final void bindFontStyle(TextView textView, StoreTextResponse.TextStyle textStyle) {

        Intrinsics.checkNotNullParameter(textView, "textView");

        // Null clears both strikethrough and underline.
        if (textStyle == null) {
            // reset STRIKE THROUGH and UNDERLINE
            textView.setPaintFlags(textView.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));
        } else {
            // Style values other than these two leave the paint flags as they were.
            switch (textStyle) {
                // Each style clears the other flag before adding its own, so a recycled view
                // does not keep the style of an earlier binding.
                case TEXT_STYLE_STRIKETHROUGH:
                    textView.setPaintFlags((textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG) | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                case TEXT_STYLE_UNDERLINED:
                    textView.setPaintFlags((textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | Paint.UNDERLINE_TEXT_FLAG);
                    break;
            }
        }
    }

    /**
     * The value is in dp and is converted to pixels, with the spacing multiplier kept at 1. For
     * example, 4 at a density of 2.0 adds 8 px between lines. Zero, negative values or a null view
     * leave the current spacing.
     */
    @BindingAdapter("bind:lineSpacingExtra")
    public static final void bindLineSpacingExtra(TextView textView, int lineSpacingExtra) {
        if (lineSpacingExtra > 0 && textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacingExtra, textView.getContext().getResources().getDisplayMetrics()), 1);
        }

    }

}
