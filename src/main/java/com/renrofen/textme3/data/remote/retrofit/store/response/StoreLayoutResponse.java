/*
 * Describes one block of a store page as Gson reads it: layout type, texts, images, colour names,
 * product value and promo, deep link, dismiss rules, analytics data and sizing. It extends
 * BaseObservable so data binding can watch the description getter, and copy() gives a shallow
 * clone whose title and description can be replaced without touching the original. Colour names
 * stay strings until the colour getters resolve them through ViewUtils. getDeeplinkUrl adds a
 * scheme prefix and a product id to the stored link and writes the result back. Small card and
 * pack blocks count as cards and ask for two grid columns.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import layouts.LayoutType;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.CounterResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ProductButton;
import com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse;
import com.renrofen.textme3.util.ui.ViewUtils;

import java.util.List;
import java.util.Map;

public class StoreLayoutResponse extends BaseObservable implements Cloneable {


    /**
     * LAYOUT_SMALL_CARD and LAYOUT_PACK make a card in isCardLayout and getSpanCount; null counts
     * as a full-width block that is not a card.
     */
    @Expose
    @SerializedName("layout")
    LayoutType layout;

    @Expose
    @SerializedName("title")
    StoreTextResponse title;

    @Expose
    @SerializedName("description")
    private StoreTextResponse description;

    @Expose
    @SerializedName("subtitle")
    StoreTextResponse subtitle;

    /**
     * True unless the JSON sends false; read through isSeparatorVisible.
     */
    @Expose
    @SerializedName("separator")
    boolean separator = true;

    @Expose
    @SerializedName("content")
    StoreContentResponse content;

    /**
     * Its product id is what getDeeplinkUrl appends, unless the promo value has one.
     */
    @Expose
    @SerializedName("value")
    StoreValueResponse value;

    @Expose
    @SerializedName("promo")
    StorePromoResponse promo;

    @Expose
    @SerializedName("background_color")
    String backgroundColor;

    @Expose
    @SerializedName("dark_background_color")
    String darkBackgroundColor;

    @Expose
    @SerializedName("overlay_color")
    String overlayColor;

    @Expose
    @SerializedName("footer")
    StoreTextResponse footer;

    @Expose
    @SerializedName("icon")
    StoreImageResponse icon;

    @Expose
    @SerializedName("hero")
    String hero;

    @Expose
    @SerializedName("cta")
    StoreCallToActionResponse cta;

    /**
     * Raw link from the JSON; getDeeplinkUrl may overwrite this field with the prefixed, extended
     * form.
     */
    @Expose
    @SerializedName("deeplink")
    String deeplink;

    /** The deep link an inbox cell runs when it is dismissed (handed to the cell's holder), and
     * whether the user can dismiss it or it dismisses itself. */
    @Expose
    @SerializedName("trigger")
    String trigger;

    @Expose
    @SerializedName("dismissable")
    boolean dismissable;

    @Expose
    @SerializedName("auto_dismiss")
    boolean autoDismiss;

    @Expose
    @SerializedName("loader")
    StoreLoaderResponse loader;

    @Expose
    @SerializedName("id")
    String identifier;

    @Expose
    @SerializedName("analytics_param")
    Map<String, Object> analyticsParam;

    @Expose
    @SerializedName("analytics_event_name")
    String analyticsEventName;

    /**
     * 0 when absent, while height defaults to 48; both getters return the number unchanged.
     */
    @Expose
    @SerializedName("width")
    int width = 0;

    @Expose
    @SerializedName("height")
    int height = 48;

    @Expose
    @SerializedName("url")
    String url;

    @Expose
    @SerializedName("next")
    String nextUrl;

    /**
     * A Boolean, so a missing key gives null rather than false.
     */
    @Expose
    @SerializedName("searchable")
    Boolean searchable;

    @Expose
    @SerializedName("tags")
    List<StoreImageResponse> tags;

    @Expose
    @SerializedName("details")
    TmlDetailsResponse details;

    /**
     * True unless the JSON sends false.
     */
    @Expose
    @SerializedName("apply_end_of_section")
    boolean applyEndOfSection = true;

    @Expose
    @SerializedName("flat")
    boolean flat = false;

    @Expose
    @SerializedName("button")
    ProductButton button = null;

    @Expose
    @SerializedName("counter")
    CounterResponse counter;

    @Expose
    @SerializedName("descriptions")
    List<LayoutItemResponse> descriptions;

    /**
     * 4 when the JSON does not set it.
     */
    @Expose
    @SerializedName("items_per_page")
    int itemsPerPage = 4;

    @Expose
    @SerializedName("header_items")
    List<StoreTextResponse> headerItems;

    @Expose
    @SerializedName("items")
    List<List<StoreTextResponse>> items;

    @Expose
    @SerializedName("carousel_pager_color")
    String carouselPagerColor;

    @Expose
    @SerializedName("adunit_id")
    private String adunitId;

    @Expose
    @SerializedName("product_id")
    String productId;

    @Expose
    @SerializedName("product_template")
    String productTemplate;

    // The counter card's two text rows, its image and the time left (tml_big_counter).
    @Expose
    @SerializedName("text")
    StoreTextResponse text;

    @Expose
    @SerializedName("text2")
    StoreTextResponse text2;

    @Expose
    @SerializedName("image")
    StoreImageResponse image;

    @Expose
    @SerializedName("counter_time")
    StoreTextResponse counterTime;

    // The pack card's box (divider) color, by name like the other colors.
    @Expose
    @SerializedName("box_color")
    String boxColor;

    public boolean isSeparatorVisible() {
        return separator;
    }

    /**
     * Bindable so data binding can generate a property id for description and observe this getter.
     */
    @Bindable
    public StoreTextResponse getDescription() {
        return description;
    }

    public boolean isApplyEndOfSection() {
        return applyEndOfSection;
    }

    public boolean isFlat() {
        return flat;
    }

    public ProductButton getButton() {
        return button;
    }

    /**
     * Resolves the colour name through ViewUtils on each call; like the other colour getters here,
     * it passes a null name straight on.
     */
    public int getCarouselPagerColorValue() {
        return ViewUtils.getColorByName(carouselPagerColor);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductTemplate() {
        return productTemplate;
    }

    public String getAdunitId() {
        return adunitId;
    }

    public List<StoreTextResponse> getHeaderItems() {
        return headerItems;
    }

    public List<List<StoreTextResponse>> getItems() {
        return items;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public int getHeight() {
        return height;
    }

    public List<StoreImageResponse> getTags() {
        return tags;
    }

    public TmlDetailsResponse getDetails() {
        return details;
    }

    public int getWidth() {
        return width;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public List<LayoutItemResponse> getDescriptions() {
        return descriptions;
    }

    public Boolean getSearchable() {
        return searchable;
    }

    public StoreTextResponse getSubtitle() {
        return subtitle;
    }

    public CounterResponse getCounter() {
        return counter;
    }

    public StoreTextResponse getTitle() {
        return title;
    }

    /**
     * Null-safe: a block without a layout is never a card; e.g. LAYOUT_PACK gives true and any
     * other type gives false.
     */
    public boolean isCardLayout() {
        if (this.layout == null) {
            return false;
        }
        return this.layout.equals(LayoutType.LAYOUT_SMALL_CARD) || layout.equals(LayoutType.LAYOUT_PACK);
    }

    /**
     * Agrees with isCardLayout: the two card types give 2 and everything else, null included,
     * gives 1; StorePageResponse takes the largest of these as its column count.
     */
    public int getSpanCount() {
        if (this.layout == null) {
            return 1;
        }
        return this.layout.equals(LayoutType.LAYOUT_SMALL_CARD) || layout.equals(LayoutType.LAYOUT_PACK) ? 2 : 1;
    }

    public LayoutType getLayout() {
        return layout;
    }

    public StoreContentResponse getContent() {
        return content;
    }

    public StoreValueResponse getValue() {
        return value;
    }

    public StorePromoResponse getPromo() {
        return promo;
    }

    public int getBackgroundColorValue() {
        return ViewUtils.getColorByName(backgroundColor);
    }

    public int getDarkBackgroundColorValue() {
        return ViewUtils.getColorByName(darkBackgroundColor);
    }

    /** The color laid over the card's image (0 when the page names none). */
    public int getOverlayColor() {
        return ViewUtils.getColorByName(overlayColor);
    }

    public StoreTextResponse getFooter() {
        return footer;
    }

    public StoreImageResponse getIcon() {
        return icon;
    }

    public String getHero() {
        return hero;
    }

    public StoreCallToActionResponse getCta() {
        return cta;
    }

    public String getDeeplinkUrl() {
        if (deeplink != null && deeplink.startsWith("?")) {
            deeplink = "SCHEME://" + deeplink;
        }
        // Adds a product id only when value has one and the link does not already hold
        // &product_id=; a null deeplink is returned as null.
        if (deeplink != null && value != null && value.getProductId() != null && !deeplink.contains("&product_id=")) {
            if (promo != null && promo.getValue() != null && promo.getValue().getProductId() != null) {
                deeplink += "&product_id=" + promo.getValue().getProductId();
                return deeplink;
            }
            deeplink += "&product_id=" + value.getProductId();
        }
        return deeplink;
    }

    public String getTrigger() {
        return trigger;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public StoreLoaderResponse getLoader() {
        return loader;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Map<String, Object> getAnalyticsParam() {
        return analyticsParam;
    }

    public String getAnalyticsEventName() {
        return analyticsEventName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Leaves out overlayColor, footer, trigger, the dismiss flags, the counter card fields, box
     * colour, ad unit and product fields, among others.
     */
    @Override
    public String toString() {
        return "StoreLayoutResponse{" +
                "layout=" + layout +
                ", title=" + title +
                ", description=" + description +
                ", separatorIsVisible=" + separator +
                ", content=" + content +
                ", value=" + value +
                ", promo=" + promo +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", darkBackgroundColor='" + darkBackgroundColor + '\'' +
                ", icon=" + icon +
                ", hero='" + hero + '\'' +
                ", cta=" + cta +
                ", deeplink='" + deeplink + '\'' +
                ", loader=" + loader +
                ", identifier='" + identifier + '\'' +
                ", analyticsParam=" + analyticsParam +
                ", analyticsEventName='" + analyticsEventName + '\'' +
                ", width=" + width +
                ", nextUrl='" + nextUrl + '\'' +
                ", searchable=" + searchable +
                ", subTitle=" + subtitle +
                ", counter=" + counter +
                ", url='" + url + '\'' +
                ", tags=" + tags +
                ", details=" + details +
                ", height=" + height +
                ", applyEndOfSection=" + applyEndOfSection +
                ", flat=" + flat +
                ", button=" + button +
                '}';
    }

    /**
     * Object.clone copies every field by value, so nested responses, lists and maps are shared
     * between the original and the copy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The class implements Cloneable, so clone does not throw here and the null return only
     * satisfies the checked exception. The copy is shallow: setTitle or setDescription on it
     * leaves the original's fields alone, but a change made inside a shared nested object shows in
     * both.
     */
    public StoreLayoutResponse copy() {
        try {
            return (StoreLayoutResponse) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setTitle(StoreTextResponse title) {
        this.title = title;
    }

    public void setDescription(StoreTextResponse description) {
        this.description = description;
    }

    public StoreTextResponse getText() {
        return text;
    }

    public StoreTextResponse getText2() {
        return text2;
    }

    public StoreImageResponse getImage() {
        return image;
    }

    public StoreTextResponse getCounterTime() {
        return counterTime;
    }

    /**
     * Resolves boxColor by name on each call, like the other colour getters.
     */
    public int getBoxColorValue() {
        return ViewUtils.getColorByName(boxColor);
    }
}
