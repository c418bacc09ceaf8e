package com.renrofen.sdk.api.core.response.deserializer;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Variable ISO8601 date deserializer handles exceptions
 *
 */
public class VariableDateDeserializer implements JsonDeserializer {

    private static final String className = VariableDateDeserializer.class.getCanonicalName();

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseDate(json, typeOfT, context);
    }

    /**
     * Tries six fixed patterns in turn, read as GMT unless a "T" timestamp carries an offset, and
     * returns the first that parses.
     * Returns null when none fits; that failure is logged to Crashlytics and not thrown.
     */
    public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A JSON null, object or array has no primitive here and throws before any pattern is
        // tried.
        final String dateAsString = json.getAsJsonPrimitive().getAsString();
        // An ISO8601 offset after the time, such as "+02:00", is the zone of the "T" patterns;
        // without one they are read as GMT.
        final TimeZone zone = TimeZone.getTimeZone("GMT" + (dateAsString.matches(".*T[^+-]*[+-]\\d{2}(:?\\d{2})?")
                ? dateAsString.replaceFirst(".*T[^+-]*", "") : ""));

        SimpleDateFormat simpleDateFormat;
        Date date = null;

        // With "T" separator and milliseconds
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        simpleDateFormat.setTimeZone(zone);
        try {
            date = simpleDateFormat.parse(dateAsString);
        } catch (ParseException e) {

            // Try again without milliseconds
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            simpleDateFormat.setTimeZone(zone);
            try {
                date = simpleDateFormat.parse(dateAsString);
            } catch (ParseException e1) {

                // try again without "T" in the date format
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    date = simpleDateFormat.parse(dateAsString.replaceFirst("(\\.\\d{3})\\d+$", "$1"));
                } catch (ParseException e2) {

                    // try again without micro seconds
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        date = simpleDateFormat.parse(dateAsString);
                    } catch (ParseException e3) {

                        // try month day, year format
                        simpleDateFormat = new SimpleDateFormat("MMM d, y HH:mm:ss", Locale.getDefault());
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        try {
                            date = simpleDateFormat.parse(dateAsString);
                        } catch (ParseException e4) {

                            // try date only
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                            try {
                                date = simpleDateFormat.parse(dateAsString);
                            } catch (ParseException e5) {
                                Crashlytics.log(Log.ERROR, className, "unable to parse " + dateAsString);
                                Crashlytics.logException(e5);
                                // Keeps the result null so Gson sets the field to null instead of
                                // failing the whole response.
                                date = null;
                            }
                        }
                    }

                }
            }
        }

        return date;
    }

}
