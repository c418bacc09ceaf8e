/*
 * Turns a JSON string into a Date by trying six SimpleDateFormat patterns in turn, each only after
 * the one before throws ParseException. The two "T" patterns use the zone taken from the string's
 * offset, and the four later ones always use GMT. If all six fail, the last failure is logged and
 * null is returned.
 */
package com.renrofen.core.net.data.gson;

import android.util.Log;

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

import logging.Logger;

public class VariableDateDeserializer implements JsonDeserializer<Date> {

    private static final String TAG = VariableDateDeserializer.class.getName();

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        String dateStr = json.getAsJsonPrimitive().getAsString();
        // An ISO8601 offset after the time, such as "+02:00", is the zone of the "T" patterns;
        // without one they are read as GMT.
        final TimeZone zone = TimeZone.getTimeZone("GMT" + (dateStr.matches(".*T[^+-]*[+-]\\d{2}(:?\\d{2})?")
                ? dateStr.replaceFirst(".*T[^+-]*", "") : ""));
        // A fraction longer than three digits is cut to milliseconds for the patterns that read one.
        String dateStrToMillis = dateStr.replaceFirst("(\\.\\d{3})\\d+", "$1");
        // For "2020-01-02T03:04:05.123456+02:00" the zone is GMT+02:00 and the trimmed text is
        // "2020-01-02T03:04:05.123+02:00", which this pattern reads; parse stops after the last
        // matched field, so the trailing offset text does not make it fail.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        // Input without an offset is read as GMT rather than in the device zone.
        formatter.setTimeZone(zone);
        Date date = null;
        try {
            date = formatter.parse(dateStrToMillis);
        } catch (ParseException e) {

            // Reached for a "T" time with no dot fraction, such as "2020-01-02T03:04:05+02:00",
            // which this pattern reads in the GMT+02:00 zone.
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            formatter.setTimeZone(zone);
            try {
                date = formatter.parse(dateStr);
            } catch (ParseException e1) {

                // The space-separated forms ignore any offset and are read as GMT; because the
                // trimmed text keeps at most three fraction digits, "2020-01-02 03:04:05.123456"
                // is read as 123 milliseconds.
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    date = formatter.parse(dateStrToMillis);
                } catch (ParseException e2) {
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        date = formatter.parse(dateStr);
                    } catch (ParseException e3) {

                        formatter = new SimpleDateFormat("M d, y HH:mm:ss", Locale.getDefault());
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                        try {
                            date = formatter.parse(dateStr);
                        } catch (ParseException e4) {

                            // Last resort for a bare date, which yields midnight GMT of that day.
                            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                            try {
                                date = formatter.parse(dateStr);
                            } catch (ParseException e5) {
                                Logger.LOGGER.log(Log.ERROR, TAG, "unable to parse " + dateStr);
                                Logger.LOGGER.logException(e5);
                            }
                        }
                    }
                }
            }

        }

        return date;
    }
}
