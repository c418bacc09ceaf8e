/*
 * Static @BindingAdapter methods that data binding calls to apply TML attributes to views. Many
 * attribute names are aliases that forward to one shared method (setTintColor, bindFontFamily,
 * bindTextStyle, setHeight, setWidth, setMarginStart, setImageUrl), so each behaviour is defined
 * once. Dimensions pass through ResourceResolver.resolveDimension before they reach layout params
 * or line spacing. Image strings are either loaded through Glide as URLs or looked up as drawables
 * of the app's package by name. Unset inputs are guarded by value: a colour of 0, a size of 0 or
 * less, a negative margin or a null object leaves the view as it was.
 */
package com.renrofen.tml.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;

import fonts.FontLoader;
import resources.ResourceResolver;

/**
 * The binding adapters of the server-described (TML) layouts: colours, fonts, text styles, sizes in
 * dp and images named by the server (a resource name or a URL).
 */
public final class TmlBindingAdapters {

    /**
     * Only static adapters live here, so the class is never instantiated.
     */
    private TmlBindingAdapters() {
    }

    // Colours

    @BindingAdapter("tmlBackgroundColor")
    public static void bindBackgroundColor(View view, int color) {
        // Unlike darkBackgroundColor, a colour of 0 is applied here too, which makes the
        // background fully transparent.
        view.setBackgroundColor(color);
    }

    @BindingAdapter("backgroundColor")
    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /** The dark background only applies while the UI is in night mode. */
    @BindingAdapter("darkBackgroundColor")
    public static void setDarkBackgroundColor(View view, int color) {
        // Masking uiMode keeps only the night bits, so UI_MODE_NIGHT_YES can be compared directly.
        int night = view.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Outside night mode, or with a colour of 0, nothing changes, and the view keeps whatever
        // background it already has.
        if (night == Configuration.UI_MODE_NIGHT_YES && color != 0) {
            view.setBackgroundColor(color);
        }
    }

    @BindingAdapter("resBgColor")
    public static void setResBgColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    @BindingAdapter("backgroundTint")
    public static void setBackgroundTint(View view, int color) {
        // A single-colour ColorStateList gives the same tint in every state; ViewCompat applies it
        // on older API levels as well.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    @BindingAdapter("cardBackgroundColor")
    public static void setCardBackgroundColor(CardView card, int color) {
        card.setCardBackgroundColor(color);
    }

    @BindingAdapter("resIconTint")
    public static void setResIconTint(View view, int color) {
        // ImageViews get their image tinted, and every other view gets its background tinted.
        if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(color));
        } else {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        }
    }

    /**
     * Tints the image; a colour of 0 (none given) clears an earlier tint when clearWhenUnset is
     * true, and leaves the image as it is otherwise.
     */
    @BindingAdapter({"tintColor", "clearWhenUnset"})
    public static void setTintColor(ImageView view, int color, Boolean clearWhenUnset) {
        // 0 counts as "no colour", so fully transparent black can never be applied as a tint.
        if (color != 0) {
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
        } else if (Boolean.TRUE.equals(clearWhenUnset)) {
            ImageViewCompat.setImageTintList(view, null);
        }
    }

    @BindingAdapter({"imageTint", "clearWhenUnset"})
    public static void setImageTint(ImageView view, int color, Boolean clearWhenUnset) {
        setTintColor(view, color, clearWhenUnset);
    }

    @BindingAdapter({"tint", "clearWhenUnset"})
    public static void setTint(ImageView view, int color, boolean clearWhenUnset) {
        // The primitive boolean is boxed when passed on, so this alias can never hand setTintColor
        // a null.
        setTintColor(view, color, clearWhenUnset);
    }

    // Text

    @BindingAdapter("tmlTextColor")
    public static void bindTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    @BindingAdapter("tmlGravity")
    public static void bindGravity(TextView view, int gravity) {
        view.setGravity(gravity);
    }

    @BindingAdapter("tmlLineSpacingExtra")
    public static void bindLineSpacingExtra(TextView view, int extraDp) {
        // The resolved extra spacing is added to each line, and the multiplier of 1 keeps the
        // font's own line height.
        view.setLineSpacing(ResourceResolver.INSTANCE.resolveDimension(view.getContext(), extraDp), 1f);
    }

    @BindingAdapter("tmlFontFamily")
    public static void bindFontFamily(TextView view, TMLTextResponse.FontFamily fontFamily) {
        // A null family leaves the current typeface. The check also protects typeface(), whose
        // switch cannot take null.
        if (fontFamily != null) {
            view.setTypeface(typeface(view.getContext(), fontFamily));
        }
    }

    @BindingAdapter("fontFamily")
    public static void setFontFamily(TextView view, TMLTextResponse.FontFamily fontFamily) {
        bindFontFamily(view, fontFamily);
    }

    @BindingAdapter("tmlTextStyle")
    public static void bindTextStyle(TextView view, TMLTextResponse.TextStyle style) {
        // Both decorations are cleared first, so changing the style removes the old one. For
        // example, underlined followed by strikethrough leaves only the strike, and any other
        // style, null included, leaves neither.
        int flags = view.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        if (style == TMLTextResponse.TextStyle.TEXT_STYLE_STRIKETHROUGH) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        } else if (style == TMLTextResponse.TextStyle.TEXT_STYLE_UNDERLINED) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        view.setPaintFlags(flags);
    }

    @BindingAdapter("textStyle")
    public static void setTextStyle(TextView view, TMLTextResponse.TextStyle style) {
        bindTextStyle(view, style);
    }

    /**
     * The text's own colours apply unless the host overrides them (shouldOverride), in which case
     * the view keeps the colours the host gave it.
     */
    @BindingAdapter({"tmlText", "shouldOverride"})
    public static void bindShouldOverride(TextView view, TMLTextResponse text, boolean shouldOverride) {
        // With no text, or when the host overrides, the view keeps its current colours.
        if (text == null || shouldOverride) {
            return;
        }
        Context context = view.getContext();
        view.setTextColor(text.getTextColor(context));
        // The background comes from the text response as well, so a bound text also replaces the
        // view's background colour.
        view.setBackgroundColor(text.getBackgroundColor(context));
    }

    /** Writes a whole text response: its text, size, colours, font, style and line count. */
    @BindingAdapter({"textResponse", "shouldOverride"})
    public static void setTextResponse(TextView view, TMLTextResponse text, Boolean shouldOverride) {
        if (text == null) {
            return;
        }
        Context context = view.getContext();
        view.setText(text.getText(context));
        // getTextSize already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time.
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, text.getTextSize(context));
        view.setMaxLines(text.getMaxLine());
        view.setGravity(text.getGravityInt());
        view.setAllCaps(text.isUppercase());
        bindFontFamily(view, text.getFontFamily());
        bindTextStyle(view, text.getStyle());
        // A null shouldOverride counts as false, so the text's own colours apply.
        bindShouldOverride(view, text, Boolean.TRUE.equals(shouldOverride));
    }

    private static Typeface typeface(Context context, TMLTextResponse.FontFamily fontFamily) {
        // fontFamily must not be null, because switching on a null enum throws
        // NullPointerException; bindFontFamily checks for null before calling.
        switch (fontFamily) {
            case TEXT_FONT_FAMILY_BOLD:
                return Typeface.DEFAULT_BOLD;
            case TEXT_FONT_FAMILY_MEDIUM:
                // Fonts are loaded by name through FontLoader, and every family not listed here
                // falls back to Typeface.DEFAULT.
                return FontLoader.INSTANCE.load(context, "Roboto-Medium");
            case TEXT_FONT_BEBASNEUE_BOOK:
                return FontLoader.INSTANCE.load(context, "BebasNeue-Book");
            default:
                return Typeface.DEFAULT;
        }
    }

    // Sizes, in dp; 0 or less keeps the layout's own size

    @BindingAdapter("layoutHeight")
    public static void setHeight(View view, int heightDp) {
        // A size of 0 or less leaves the layout's own size untouched.
        if (heightDp > 0) {
            // When the view has no params yet, params() supplies wrap_content on both sides, and
            // only the dimension being set is replaced.
            ViewGroup.LayoutParams params = params(view);
            params.height = ResourceResolver.INSTANCE.resolveDimension(view.getContext(), heightDp);
            // Setting the params again makes the view take the new size on its next layout.
            view.setLayoutParams(params);
        }
    }

    @BindingAdapter("layoutWidth")
    public static void setWidth(View view, int widthDp) {
        if (widthDp > 0) {
            ViewGroup.LayoutParams params = params(view);
            params.width = ResourceResolver.INSTANCE.resolveDimension(view.getContext(), widthDp);
            view.setLayoutParams(params);
        }
    }

    @BindingAdapter("imageHeight")
    public static void setImageHeight(ImageView view, int heightDp) {
        setHeight(view, heightDp);
    }

    @BindingAdapter("imageWidth")
    public static void setImageWidth(ImageView view, int widthDp) {
        setWidth(view, widthDp);
    }

    @BindingAdapter("cardHeight")
    public static void setCardHeight(CardView card, int heightDp) {
        setHeight(card, heightDp);
    }

    /** The layout's own width (dp) applies to the view that holds it. */
    @BindingAdapter("tmlLayout")
    public static void setLayout(View view, TMLLayoutResponse layout) {
        if (layout != null) {
            // Only the width is taken from the layout response; its height is not applied here.
            setWidth(view, layout.getWidth());
        }
    }

    @BindingAdapter("tmlMarginStart")
    public static void bindMarginStart(View view, int marginDp) {
        setMarginStart(view, marginDp);
    }

    /** A negative margin means "not given" and keeps the layout's margin. */
    @BindingAdapter("layoutMarginStart")
    public static void setMarginStart(View view, int marginDp) {
        // A margin of 0 is applied and clears the margin. Views whose params cannot hold margins
        // are skipped without error.
        if (marginDp >= 0 && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMarginStart(ResourceResolver.INSTANCE.resolveDimension(view.getContext(), marginDp));
            // The params are set again so the new margin is laid out.
            view.setLayoutParams(params);
        }
    }

    @BindingAdapter("layoutMarginEnd")
    public static void setMarginEnd(View view, int marginDp) {
        if (marginDp >= 0 && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMarginEnd(ResourceResolver.INSTANCE.resolveDimension(view.getContext(), marginDp));
            view.setLayoutParams(params);
        }
    }

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Fresh params are not attached to the view here; the callers do that through
        // setLayoutParams.
        return params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Images: the server names a drawable of the app, or gives a URL

    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageView view, String image) {
        // Clearing Glide and the drawable keeps a reused view from showing, or later receiving, an
        // earlier image.
        if (image == null || image.isEmpty()) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
        } else if (image.startsWith("http://") || image.startsWith("https://")) {
            Glide.with(view).load(image).into(view);
        } else {
            // A pending URL load is cleared first so it cannot overwrite the resource image when
            // it finishes.
            Glide.with(view).clear(view);
            // A name with no matching drawable gives id 0, which setImageResource ignores.
            setImageResource(view, drawableId(view.getContext(), image));
        }
    }

    @BindingAdapter("tmlImage")
    public static void bindImage(ImageView view, String image) {
        setImageUrl(view, image);
    }

    @BindingAdapter("loadImage")
    public static void loadImage(ImageView view, String image) {
        setImageUrl(view, image);
    }

    @BindingAdapter("loadIcon")
    public static void loadIcon(ImageView view, String image) {
        setImageUrl(view, image);
    }

    @BindingAdapter("resImage")
    public static void setResImage(ImageView view, String image) {
        setImageUrl(view, image);
    }

    @BindingAdapter("fabIcon")
    public static void setFabIcon(FloatingActionButton fab, String image) {
        // A null name skips the lookup. A null or unknown name gives 0, and the button keeps its
        // current icon.
        int id = image == null ? 0 : drawableId(fab.getContext(), image);
        if (id != 0) {
            fab.setImageResource(id);
        }
    }

    /**
     * This overload is chosen for extended buttons by the view's type; it sets the icon instead of
     * the image.
     */
    @BindingAdapter("fabIcon")
    public static void setFabIcon(ExtendedFloatingActionButton fab, String image) {
        int id = image == null ? 0 : drawableId(fab.getContext(), image);
        if (id != 0) {
            fab.setIconResource(id);
        }
    }

    @BindingAdapter("imageResource")
    public static void setImageResource(ImageView view, int resId) {
        // Id 0 means "no resource" and leaves the current image in place.
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }

    private static int drawableId(Context context, String name) {
        // getIdentifier looks the name up among the drawables of the app's own package, for
        // example "ic_star" gives R.drawable.ic_star, and it returns 0 when no drawable has that
        // name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
