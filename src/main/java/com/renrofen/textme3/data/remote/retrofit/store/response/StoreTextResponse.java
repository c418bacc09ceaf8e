/*
 * Describes one styled piece of store text as Gson reads it from the layout JSON, plus helpers
 * that turn it into Android view values: gravity flags, a typeface, colour ints and pixel sizes.
 * The field initialisers act as defaults for keys the JSON omits, because the class has a
 * no-argument constructor that Gson calls before filling fields. It extends BaseObservable so data
 * binding sees changes made through setText. applyText passes this object, two prices and a
 * TextView to the billing manager. Subclasses reuse these fields for ribbons and value labels.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.util.dimen.DimensionUtils;
import com.renrofen.textme3.util.ui.TypefaceCache;
import com.renrofen.textme3.util.ui.ViewUtils;

public class StoreTextResponse extends BaseObservable {

    @Expose
    @SerializedName("text")
    String text = TextMeUp.getAppContext().getString(R.string.content);
    @Expose
    @SerializedName("max_line")
    int maxLine = 1;
    @Expose
    @SerializedName("size")
    int textSize = 14;
    @Expose
    @SerializedName("weight")
    FontFamily fontFamily = FontFamily.TEXT_FONT_FAMILY_REGULAR;
    /**
     * -1 is what getMarginStart returns when the JSON has no margin_start key.
     */
    @Expose
    @SerializedName("margin_start")
    int marginStart = -1;
    /**
     * Stored in dp; getPaddingPx converts it to pixels.
     */
    @Expose
    @SerializedName("padding")
    int padding = 0;
    @Expose
    @SerializedName("line_spacing_extra")
    int lineSpacingExtra = 0;
    @Expose
    @SerializedName("text_color")
    String textColor;
    @Expose
    @SerializedName("background_color")
    String backgroundColor;
    @Expose
    @SerializedName("style")
    TextStyle style;
    @Expose
    @SerializedName("gravity")
    Gravity gravity = Gravity.START;
    @Expose
    @SerializedName("uppercase")
    boolean uppercase = false;
    /**
     * Defaults to an empty string rather than null, so getTextTrial and getTextIntroductory return
     * "" when the key is missing.
     */
    @Expose
    @SerializedName("text_trial")
    String textTrial = "";
    @Expose
    @SerializedName("text_introductory")
    String textIntroductory = "";


    public enum Gravity {
        @Expose
        @SerializedName("start")
        START,
        @Expose
        @SerializedName("end")
        END,
        @Expose
        @SerializedName("center")
        CENTER
    }

    public enum FontFamily {
        @Expose
        @SerializedName("regular")
        TEXT_FONT_FAMILY_REGULAR,
        @Expose
        @SerializedName("medium")
        TEXT_FONT_FAMILY_MEDIUM,
        @Expose
        @SerializedName("bold")
        TEXT_FONT_FAMILY_BOLD,
        @Expose
        @SerializedName("light")
        TEXT_FONT_FAMILY_LIGHT,
        @Expose
        @SerializedName("BebasNeue-Book")
        TEXT_FONT_BEBASNEUE_BOOK
    }

    public enum TextStyle {
        @Expose
        @SerializedName("strikethrough")
        TEXT_STYLE_STRIKETHROUGH,
        @Expose
        @SerializedName("underlined")
        TEXT_STYLE_UNDERLINED
    }

    public StoreTextResponse() {

    }

    /**
     * A null text, textColor or backgroundColor in the source leaves this copy's own value: the
     * default text, or a null colour. uppercase, textTrial and textIntroductory are not copied and
     * keep their defaults.
     */
    public StoreTextResponse(StoreTextResponse source) {
        if (source.text != null) {
            this.text = source.text;
        }
        if (source.textColor != null) {
            this.textColor = source.textColor;
        }
        this.maxLine = source.maxLine;
        if (source.backgroundColor != null) {
            this.backgroundColor = source.backgroundColor;
        }
        this.style = source.style;
        this.textSize = source.textSize;
        this.fontFamily = source.fontFamily;
        this.marginStart = source.marginStart;
        this.lineSpacingExtra = source.lineSpacingExtra;
        this.gravity = source.gravity;
        this.padding = source.padding;
    }

    @Bindable
    public String getText() {
        return text;
    }

    @Bindable
    public void setText(String text) {
        // A null or unchanged text is ignored, so no change notification fires for it.
        if (text != null)
            if (!text.equals(this.text)) {
                this.text = text;
                // generated data binding id
                notifyPropertyChanged(35);
            }
    }

    public int getGravityFlags() {
        // Falls back to START if the JSON set gravity to null or used an unknown value,
        // because Gson then stores null.
        if (this.gravity == null) {
            return android.view.Gravity.START;
        }
        switch (this.gravity) {
            case START:
                return android.view.Gravity.START;
            case END:
                return android.view.Gravity.END;
            case CENTER:
                return android.view.Gravity.CENTER;
            default:
                return android.view.Gravity.START;
        }
    }

    public String getTextTrial() {
        return textTrial;
    }

    public String getTextIntroductory() {
        return textIntroductory;
    }

    /**
     * Hands this object, both prices and the view to the billing manager, then returns text as it
     * stands after that call.
     */
    public String applyText(String priceTrial, String priceOneMonth, TextView textView) {
        BillingManager.getInstance().applyPriceToView(this, priceTrial, priceOneMonth, textView);
        return text;
    }

    public boolean isUppercase() {
        return uppercase;
    }

    public int getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public int getMarginStart() {
        return marginStart;
    }

    /**
     * Converts the dp padding through DimensionUtils.dpToPx. StoreValueResponse overrides this
     * method with a fixed value.
     */
    public int getPaddingPx() {
        return DimensionUtils.dpToPx(padding);
    }

    public FontFamily getFontFamily() {
        return fontFamily;
    }

    /**
     * TEXT_FONT_FAMILY_LIGHT has no case, so it yields Typeface.DEFAULT, as a null fontFamily
     * does. The medium and BebasNeue-Book fonts come from TypefaceCache by font name.
     */
    public Typeface getTypeface() {
        Typeface baseTypeface = Typeface.DEFAULT;
        if (fontFamily != null) {
            switch (fontFamily) {
                case TEXT_FONT_FAMILY_REGULAR:
                    baseTypeface = Typeface.DEFAULT;
                    break;
                case TEXT_FONT_FAMILY_MEDIUM:
                    baseTypeface = TypefaceCache.getTypeface(TextMeUp.getAppContext(), "Roboto-Medium");
                    break;
                case TEXT_FONT_FAMILY_BOLD:
                    baseTypeface = Typeface.DEFAULT_BOLD;
                    break;
                case TEXT_FONT_BEBASNEUE_BOOK:
                    baseTypeface = TypefaceCache.getTypeface(TextMeUp.getAppContext(), "BebasNeue-Book");
                    break;
            }
        }
        return baseTypeface;
    }

    /**
     * textColor is null when the JSON sends none; the name is passed as is to
     * ViewUtils.getColorByName.
     */
    public int getTextColorValue() {
        return ViewUtils.getColorByName(textColor);
    }

    public int getMaxLine() {
        return maxLine;
    }

    public int getBackgroundColorValue() {
        return ViewUtils.getColorByName(backgroundColor);
    }

    public TextStyle getStyle() {
        return style;
    }

    /**
     * Converts textSize from sp using the display metrics, so the result follows the user's font
     * scale. For example, 14 sp at a scaled density of 2.0 gives 28.0 px.
     */
    public Float getTextSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, TextMeUp.getAppContext().getResources().getDisplayMetrics());
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    public String toString() {
        return "StoreTextResponse{" +
                "text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", maxLine=" + maxLine +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", style=" + style +
                ", textSize=" + textSize +
                ", fontFamily=" + fontFamily +
                ", marginStart=" + marginStart +
                '}';
    }
}
