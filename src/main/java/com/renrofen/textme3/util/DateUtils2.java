package com.renrofen.textme3.util;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.renrofen.freetone.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the messaging screens: parses the server's UTC date strings and formats message,
 * header and section dates for display.
 */
public class DateUtils2 {

    /**
     * Server formats, tried in this order; all are in UTC.
     */
    private static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    private DateUtils2() {
    }

    /**
     * @return the date of a server date string, or null when it is empty or in no known format
     */
    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String dateToMillis = date.replaceFirst("(\\.\\d{3})\\d+$", "$1");
        for (String pattern : SERVER_FORMATS) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return formatter.parse(dateToMillis);
            } catch (ParseException ignored) {
                // next format
            }
        }
        AppLogger.error("unable to parse date " + date);
        return null;
    }

    public static Date parse(String date) {
        return parseDate(date);
    }

    /**
     * A Date is an instant, so the local time is the same date; null stays null.
     */
    public static Date toLocalTime(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    /**
     * Time of day for today, "Yesterday", the day and month within the year, else the full date.
     */
    public static String formatDate(Resources resources, Date date) {
        if (date == null) {
            return "";
        }
        if (DateUtils.isToday(date.getTime())) {
            return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
        }
        if (isYesterday(date)) {
            return resources.getString(R.string.yesterday);
        }
        if (isThisYear(date)) {
            return new SimpleDateFormat("MMM d", Locale.getDefault()).format(date);
        }
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    /**
     * The date of a message in the inbox: like {@link #formatDate}.
     */
    public static String formatMessageDate(Resources resources, Date date) {
        return formatDate(resources, date);
    }

    /**
     * The day a group of messages belongs to; two dates of one day give equal headers.
     */
    public static String formatHeaderDate(Resources resources, Date date) {
        if (date == null) {
            return "";
        }
        if (DateUtils.isToday(date.getTime())) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        }
        if (isYesterday(date)) {
            return resources.getString(R.string.yesterday);
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /**
     * The title of the inbox section a date falls in.
     */
    public static String getSectionTitle(Resources resources, Date date) {
        return formatHeaderDate(resources, date);
    }

    private static boolean isYesterday(Date date) {
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }

    private static boolean isThisYear(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
