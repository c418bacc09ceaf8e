package com.renrofen.textme3.data.remote.retrofit.core.response.deserializer;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.renrofen.textme3.util.AppLogger;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Tries several date formats in a fixed order and returns the first one that parses.
 */
public class VariableDateDeserializer implements JsonDeserializer<Date> {

    static private final String TAG = VariableDateDeserializer.class.getCanonicalName();

    public VariableDateDeserializer() {

    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Throws IllegalStateException if the element is an object or array instead of a
        // primitive.
        String date = json.getAsJsonPrimitive().getAsString();
        // An ISO8601 offset after the time, such as "+02:00", is the zone of the "T" patterns;
        // without one they are read as GMT.
        final TimeZone zone = TimeZone.getTimeZone("GMT" + (date.matches(".*T[^+-]*[+-]\\d{2}(:?\\d{2})?")
                ? date.replaceFirst(".*T[^+-]*", "") : ""));
        // A fraction longer than three digits is cut to milliseconds for the patterns that read one.
        String dateToMillis = date.replaceFirst("(\\.\\d{3})\\d+", "$1");

        // Input without an offset is read as GMT, whatever the device time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        formatter.setTimeZone(zone);
        // More specific patterns must come first, because parse accepts a matching prefix and
        // ignores trailing text. With "yyyy-MM-dd" first, "2020-01-02T03:04:05" would lose its
        // time.
        try {
            return formatter.parse(dateToMillis);
        } catch (ParseException ignored) {
        }

        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(zone);
        try {
            return formatter.parse(date);
        } catch (ParseException ignored) {
        }

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return formatter.parse(dateToMillis);
        } catch (ParseException ignored) {
        }

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return formatter.parse(date);
        } catch (ParseException ignored) {
        }

        // Month name, day, comma, year and time, such as "Jan 2, 2020 10:00:00".
        formatter = new SimpleDateFormat("MMM d, y HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return formatter.parse(date);
        } catch (ParseException ignored) {
        }

        formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return formatter.parse(date);
        } catch (ParseException e) {
            // Only the last failure is logged; the earlier ones are silently ignored.
            AppLogger.logWriter.log(Log.ERROR, TAG, "unable to parse " + date);
            AppLogger.logWriter.logException(e);
        }

        // An unparseable date produces a null field rather than an exception.
        return null;
    }
}
