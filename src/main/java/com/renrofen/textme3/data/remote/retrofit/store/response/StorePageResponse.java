/*
 * Models one store page as Gson reads it: title, toolbar and background colour names, header,
 * toolbar action, floating button, footer and a grid of blocks given as rows. The rows are
 * flattened once into cachedItems, which getProductIds, getSpanSize, removeGroupAt, getItemsList
 * and getLayouts share, so after that first flatten they no longer see changes to content. Span
 * sizes fit a grid whose column count is the widest span any block asks for: card blocks take one
 * column and the rest take the full width. listToJson and listFromJson write and read whole page
 * lists with one Gson setup.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import layouts.LayoutType;
import com.renrofen.textme3.data.remote.retrofit.core.response.UIConfigResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.BooleanDeserializer;
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.VariableDateDeserializer;
import com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse;
import com.renrofen.textme3.util.ui.ViewUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StorePageResponse {


    /**
     * Built once from content by flattenItems and then edited by removeGroupAt; those edits leave
     * content itself unchanged.
     */
    private ArrayList<StoreLayoutResponse> cachedItems;

    /**
     * Filled with a random UUID when the object is constructed; Gson replaces it with the JSON id
     * when one is given, and getId regenerates it if it ends up null.
     */
    @Expose
    @SerializedName("id")
    String id = UUID.randomUUID().toString();

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("content")
    List<List<StoreLayoutResponse>> content;

    @Expose
    @SerializedName("toolbar_color")
    String toolbarColor = null;

    @Expose
    @SerializedName("toolbar_icons_color")
    String toolbarIconsColor = null;

    @Expose
    @SerializedName("toolbar_title_color")
    String toolbarTitleColor = null;

    @Expose
    @SerializedName("background_color")
    String backgroundColor = null;

    @Expose
    @SerializedName("fab")
    TmlDetailsResponse fab;

    @Expose
    @SerializedName("cache_key")
    String cacheKey;

    @Expose
    @SerializedName("header")
    StoreLayoutResponse header;

    @Expose
    @SerializedName("toolbar_action")
    StoreLayoutResponse toolbarAction;

    @Expose
    @SerializedName("analytics_param")
    Map<String, Object> analyticsParam;

    @Expose
    @SerializedName("footer")
    StoreButtonsResponse footer;


    public StoreLayoutResponse getToolbarAction() {
        return toolbarAction;
    }

    /**
     * Keeps the generated id, so later calls on the same page return the same value.
     */
    public String getId() {
        if (this.id == null) {
            this.id = UUID.randomUUID().toString();
        }
        return id;
    }


    public StoreButtonsResponse getFooter() {
        return footer;
    }

    /**
     * Passes the name through ViewUtils even when it is null, unlike getCollapseColourValue, which
     * returns null in that case.
     */
    public int getToolbarColorValue() {
        return ViewUtils.getColorByName(toolbarColor);
    }

    public int getToolbarIconsColorValue() {
        return ViewUtils.getColorByName(toolbarIconsColor);
    }

    public int getToolbarTitleColorValue() {
        return ViewUtils.getColorByName(toolbarTitleColor);
    }

    /**
     * The colour of the collapsing toolbar, which is the page's toolbar colour; null when the page
     * names none, so the screen keeps its own.
     */
    public Integer getCollapseColourValue() {
        return toolbarColor == null ? null : ViewUtils.getColorByName(toolbarColor);
    }

    public int getBackgroundColorValue() {
        return ViewUtils.getColorByName(backgroundColor);
    }

    public TmlDetailsResponse getFab() {
        return fab;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getTitle() {
        return title;
    }

    public StoreLayoutResponse getHeader() {
        return header;
    }

    public List<List<StoreLayoutResponse>> getContent() {
        return content;
    }

    /**
     * Starts at 1 and keeps the largest getSpanCount of any block, so one card block among
     * full-width ones gives max(1, 2) = 2. Reads content directly, so content must be non-null.
     */
    public int getColumnCount() {
        int columns = 1;
        for (List<StoreLayoutResponse> rows : content) {
            for (StoreLayoutResponse layoutResponse : rows) {
                columns = Math.max(columns, layoutResponse.getSpanCount());
            }
        }
        return columns;
    }

    /**
     * Does nothing once the cache exists; otherwise appends the blocks row by row, e.g. rows
     * [[a],[b,c]] give [a, b, c]. content must be non-null.
     */
    private void flattenItems() {
        if (cachedItems == null) {
            cachedItems = new ArrayList<>(content.size());
            for (List<StoreLayoutResponse> rows : content) {
                for (StoreLayoutResponse item : rows) {
                    this.cachedItems.add(item);
                }
            }
        }
    }

    /**
     * For each block the value id comes before the promo id, empty ids are skipped and duplicates
     * are kept; e.g. a block with value p1, then one with value p2 and promo p3, give [p1, p2,
     * p3]. Finding none gives null, not an empty list.
     */
    public List<String> getProductIds() {
        flattenItems();
        List<String> ids = new ArrayList<>();
        for (StoreLayoutResponse item : cachedItems) {
            if (item.getValue() != null && item.getValue().getProductId() != null && item.getValue().getProductId().length() > 0) {
                ids.add(item.getValue().getProductId());
            }
            if (item.getPromo() != null && item.getPromo().getValue() != null && item.getPromo().getValue().getProductId() != null && item.getPromo().getValue().getProductId().length() > 0) {
                ids.add(item.getPromo().getValue().getProductId());
            }
        }
        return ids.size() == 0 ? null : ids;
    }

    /**
     * A card block at position gets one column; any other block, or a position past the end, gets
     * the full count, e.g. 2 on a page that holds a card.
     */
    public int getSpanSize(int position) {
        flattenItems();

        int columns = this.getColumnCount();
        return cachedItems.size() > position && (cachedItems.get(position).isCardLayout()) ? 1 : columns;
    }

    /**
     * Removes the block at position and then the run of blocks that share the layout of the block
     * after it, and returns how many went; e.g. [H, A, A, B] at 0 removes H, A, A and returns 3.
     * When position is the last index or beyond, it removes nothing and returns 0.
     */
    public int removeGroupAt(int position) {
        this.flattenItems();
        if (cachedItems.size() > (position + 1)) {
            LayoutType layoutType = cachedItems.get((position + 1)).layout;
            cachedItems.remove(position);
            int removedItem = 1;
            int i = 0;
            // i counts blocks visited, so it matches their indices in the list as it stood when
            // this loop began; the first block at or after position with a different layout ends
            // the run.
            for (Iterator<StoreLayoutResponse> iterator = this.cachedItems.iterator(); iterator.hasNext(); i++) {
                StoreLayoutResponse item = iterator.next();
                if (i >= position) {
                    if (item.layout == layoutType) {
                        iterator.remove();
                        removedItem++;
                    } else {
                        return removedItem;
                    }
                }
            }
            return removedItem;
        }
        return 0;
    }


    /**
     * This Gson is not limited to Expose-annotated fields, so cachedItems is written too once it
     * has been filled; listFromJson then reads it back, and flattenItems leaves it as stored.
     */
    public static String listToJson(List<StorePageResponse> pages) {
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new VariableDateDeserializer())
                .registerTypeAdapter(UIConfigResponse.class, new UIConfigResponse.UIConfigResponseDeserializer())
                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                .create();
        return gson.toJson(pages);
    }

    /**
     * Hands out the cache itself, so edits through the returned list, such as removeGroupAt's,
     * show in every later call.
     */
    public ArrayList<StoreLayoutResponse> getItemsList() {
        if (cachedItems == null || cachedItems.size() == 0) {
            this.flattenItems();
        }
        return cachedItems;
    }

    /**
     * The page's blocks in one flat list (rows one after the other); null when the page has no
     * content.
     */
    public ArrayList<StoreLayoutResponse> getLayouts() {
        return content == null ? null : getItemsList();
    }

    /**
     * Returns null for a null or empty string and otherwise parses a JSON array of pages with the
     * same adapters as listToJson; on malformed text Gson throws JsonSyntaxException.
     */
    public static List<StorePageResponse> listFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Type collectionType = new TypeToken<List<StorePageResponse>>() {
        }.getType();
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new VariableDateDeserializer())
                .registerTypeAdapter(UIConfigResponse.class, new UIConfigResponse.UIConfigResponseDeserializer())
                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                .create();
        return gson.fromJson(json, collectionType);
    }

    public Map<String, Object> getAnalyticsParam() {
        return analyticsParam;
    }


    /**
     * Leaves out the colours, footer, analytics and cached list.
     */
    @Override
    public String toString() {
        return "StorePageResponse{" +
                "title='" + title + '\'' +
                ", content=" + content +
                ", fab=" + fab +
                ", cacheKey='" + cacheKey + '\'' +
                ", header=" + header +
                ", toolbarAction=" + toolbarAction +
                ", id='" + id + '\'' +
                '}';
    }
}
