package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The store promotion of the user's settings ("promo"): its message, badge type ("x2", "50%"),
 * the offer targets it applies to, and its start and end dates as the server writes them.
 */
public class Promo {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("start")
    private String start;

    @Expose
    @SerializedName("end")
    private String end;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("targets")
    private List<String> targets;

    public String getMessage() {
        return message;
    }

    public Promo setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getStart() {
        return start;
    }

    public Promo setStart(Date start) {
        this.start = toServerDate(start);
        return this;
    }

    public String getEnd() {
        return end;
    }

    public Promo setEnd(Date end) {
        this.end = toServerDate(end);
        return this;
    }

    public String getType() {
        return type;
    }

    public Promo setType(String type) {
        this.type = type;
        return this;
    }

    public List<String> getTargets() {
        return targets;
    }

    public Promo setTargets(List<String> targets) {
        this.targets = targets;
        return this;
    }

    /** The server's date form (UTC), which DateUtils2.parseDate reads back. */
    private static String toServerDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
