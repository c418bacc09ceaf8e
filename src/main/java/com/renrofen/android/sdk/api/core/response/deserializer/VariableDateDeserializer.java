/*
 * Gson deserializer that turns a JSON string into a Date by trying three timestamp patterns, read
 * as GMT unless a "T" timestamp carries an offset, and returning the first that parses. Each
 * SimpleDateFormat is built fresh on every call, so no format state is kept between calls. When nothing matches, the field becomes null
 * instead of failing the whole document.
 */
package com.renrofen.android.sdk.api.core.response.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VariableDateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {

        // A non-primitive element, such as a JSON object or array, makes getAsJsonPrimitive throw
        // before any pattern is tried.
        final String s = json.getAsJsonPrimitive().getAsString();
        // An ISO8601 offset after the time, such as "+02:00", is the zone of the "T" patterns;
        // without one they are read as GMT.
        final TimeZone zone = TimeZone.getTimeZone("GMT" + (s.matches(".*T[^+-]*[+-]\\d{2}(:?\\d{2})?")
                ? s.replaceFirst(".*T[^+-]*", "") : ""));
        Date d = null;

        // Try each known date format in turn, returning null if none matches
        final SimpleDateFormat mdyFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        // Reading in GMT means the same text yields the same instant on every device, whatever its
        // local time zone.
        mdyFormat.setTimeZone(zone);
        try {
            // Tried first because parse(String) accepts a matching prefix: the seconds-only
            // pattern below would also accept a string with milliseconds and drop them.
            d = mdyFormat.parse(s);
            return d;
        } catch (ParseException e) {
        }

        final SimpleDateFormat mdyFormatShort = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        mdyFormatShort.setTimeZone(zone);
        try {
            d = mdyFormatShort.parse(s);
            return d;
        } catch (ParseException e) {
        }

        // Expects a space instead of T between date and time, plus six fraction digits; the first
        // two patterns fail at that space.
        final SimpleDateFormat mdyFormatShortNotification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.getDefault());
        // Only the first three fraction digits are milliseconds; the rest are dropped before parsing.
        final int dot = s.indexOf('.');
        final String sMillis = dot >= 0 && s.length() > dot + 4 ? s.substring(0, dot + 4) : s;
        mdyFormatShortNotification.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            d = mdyFormatShortNotification.parse(sMillis);
            return d;
        } catch (ParseException e) {
        }

        // Reached only when all three parses threw, so d is still null here.
        return d;
    }

}
