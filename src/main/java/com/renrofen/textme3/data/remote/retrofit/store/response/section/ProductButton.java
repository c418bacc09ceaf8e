/*
 * Gson-mapped button shown in store sections, carrying its text, deeplink, color, margins, height,
 * corner radius and analytics data. Field defaults apply when a key is absent from the JSON,
 * because Gson keeps the values set by the implicit no-argument constructor. A click first posts
 * an analytics event on the app event bus and then opens the deeplink.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.section;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.Map;

public class ProductButton {

    @Expose
    @SerializedName("title")
    private StoreTextResponse title;

    @Expose
    @SerializedName("deeplink")
    private String deeplink;

    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    /**
     * Common margin of the button
     *
     * @see #marginTop
     * @see #marginBottom
     * @see #marginStart
     * @see #marginEnd
     */
    @Expose
    @SerializedName("margin")
    private int margin = 8;

    /**
     * Margin top of the button
     *
     * @see #margin
     */
    @Expose
    @SerializedName("margin_top")
    private int marginTop = -1;

    /**
     * Margin bottom of the button
     *
     * @see #margin
     */
    @Expose
    @SerializedName("margin_bottom")
    private int marginBottom = -1;

    /**
     * Margin start of the button
     *
     * @see #margin
     */
    @Expose
    @SerializedName("margin_start")
    private int marginStart = -1;

    /**
     * Margin end of the button
     *
     * @see #margin
     */
    @Expose
    @SerializedName("margin_end")
    private int marginEnd = -1;

    /**
     * A value of -1 means height / 2
     */
    @Expose
    @SerializedName("radius")
    private int radius;

    /**
     * Default height used when the JSON omits it; it also drives the derived radius.
     */
    @Expose
    @SerializedName("height")
    private int height = 48;

    @Expose
    @SerializedName("analytics_event_name")
    private String analyticsEventName;

    /**
     * Loose map of extra analytics values, copied onto the event only when present.
     */
    @Expose
    @SerializedName("analytics_param")
    private Map<String, ?> analyticsParam;

    public StoreTextResponse getTitle() {
        return title;
    }

    public final String getDeeplink() {
        return deeplink;
    }

    public final int getMargin() {
        return margin;
    }

    public final int getMarginStart() {
        return marginStart;
    }

    public final int getMarginEnd() {
        return marginEnd;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Resolves the -1 marker against the height. For example, radius -1 with the default height 48
     * gives 24, while a radius of 0 (the default when the key is absent) stays 0.
     */
    public final int getRadius() {
        int radius = this.radius == -1 ? this.height / 2 : this.radius;
        return radius;
    }

    public final int parseBackgroundColor() {
        int color = ColorUtils.parseColorName(this.backgroundColor);
        return color;
    }

    /**
     * Falls back to the event name "button_clicked" when none was sent, and sets params only when
     * the map exists so the event keeps its own defaults otherwise.
     */
    private final void sendAnalyticsEvent() {
        String eventName = this.analyticsEventName != null ? this.analyticsEventName : "button_clicked";
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventName);
        if (this.analyticsParam != null) {
            // Raw cast needed because the field's wildcard value type does not match the parameter
            // type that setParams expects.
            analyticsEvent.setParams((Map) this.analyticsParam);
        }
        TextMeUp.getEventBus().post(analyticsEvent);
    }

    /**
     * The analytics event is posted before the deeplink is opened. The deeplink helper is given
     * the clicked view's context.
     */
    public final void onClick(View view) {
        sendAnalyticsEvent();
        DeepLink.openHelper(view.getContext(), this.deeplink);
    }

    @Override
    public String toString() {
        // Includes the layout fields but neither the analytics name nor the params.
        return "InAppProductInfoButtonResponse(backgroundColor=" + backgroundColor + ", title=" + getTitle() + ", deeplink=" + deeplink + ", margin=" + margin + ", marginTop=" + marginTop + ", marginBottom=" + marginBottom + ", marginStart=" + marginStart + ", marginEnd=" + marginEnd + ", radius=" + radius + ", height=" + height + ")";
    }
}
