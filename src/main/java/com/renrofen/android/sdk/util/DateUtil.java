/*
 * Parses date strings into Date objects and turns instants into an age or a short relative label.
 * Parsing uses a caller's pattern and a chosen time zone, and a parse failure is printed and gives
 * null rather than throwing. getRelativeDate picks its wording from three helpers, each of which
 * turns a millisecond difference into a truncated int.
 */
package com.renrofen.android.sdk.util;

import android.content.res.Resources;

import com.renrofen.android.sdk.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Get the age.
     *
     * @param birthDate
     * @return 0 if not given the birthdate, or the raw age.
     */
    public static int getAge(String birthDate, SimpleDateFormat dateFormat) {
        // Null or empty input gives 0, and so does text the format cannot parse.
        int age = 0;
        if (birthDate == null || birthDate.isEmpty()) {
            return age;
        }

        Date bday = null;
        try {
            bday = dateFormat.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (bday != null) {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTime(bday);
            // The year difference counts a birthday that may not have come yet: for someone born
            // in December of year Y, in June of year Y+24 it gives 24. Moving now back 24 years
            // lands in June of Y, birth is after that, and the age drops to 23.
            age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            now.add(Calendar.YEAR, -age);
            if (birth.after(now)) {
                //this would occur if the birthdate has not occured yet this year
                --age;
            }
        }
        return age;
    }

    /**
     * Convert from UTC to local.
     *
     * @param date
     * @return
     */
    public static Date convertFromUtcToLocal(Date date) {
        // Formats the instant as wall-clock text in the default zone, then parses that text back
        // in the same zone; the round trip drops milliseconds.
        SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        destFormat.setTimeZone(TimeZone.getDefault());
        return extract(destFormat.format(date), "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault());
    }

    /**
     * Extract the date by using the Default UTC format with the UTC time zone.
     *
     * @param date
     * @return
     */
    public static Date extractDefaultUTCFormat(String date) {
        return extractUTCFormat(date, "yyyy-MM-dd'T'HH:mm:ss");
    }

    public static Date extractUTCFormat(String date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // The text is read as UTC wall time, whatever the device zone; on a parse failure the
        // result stays null.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date result = null;
        try {
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date extract(String date, String pattern, TimeZone timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(timeZone);
        Date result = null;
        try {
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Get a date representation as Today, Yesterday or a range of dates.
     * <p/>
     * If it's today, the value will be returned as
     * <p/>
     * <li> now
     * <li> x m ago
     * <li> the short time
     *
     * @param fromdate
     * @return
     */
    public static String getRelativeDate(Resources resources, Date fromdate) {
        long dateTime = fromdate.getTime();

        Date date = new Date(dateTime);
        StringBuilder dateStr = new StringBuilder();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar now = Calendar.getInstance();

        // Counts whole 24-hour periods, truncated, so 23 hours ago gives 0 even if that was on the
        // previous calendar day.
        int days = daysBetween(calendar.getTime(), now.getTime());

        // minutesBetween divides by 60000 ms, so this holds whole minutes.
        int minutes = minutesBetween(calendar.getTime(), now.getTime());

        if (days == 0) {

            // secondsBetween divides by 1000 ms, so this holds whole seconds.
            int second = secondsBetween(calendar.getTime(), now.getTime());

            // More than 60 minutes ago within the same 24 hours gives the short locale time of
            // fromdate.
            if (minutes > 60) {
                dateStr.append(DateFormat.getTimeInstance(DateFormat.SHORT).format(fromdate));
            } else if (second <= 60) {
                dateStr.append(resources.getString(R.string.now));
            } else if (second >= 60 && minutes <= 60) {
                // For example, 150 seconds ago gives minutes 2, so the label is "2" followed by
                // R.string.minute_ago.
                dateStr.append(minutes).append(resources.getString(R.string.minute_ago));
            }

        } else if (isYesterday(now, calendar)) { // Yesterday
            dateStr.append(resources.getString(R.string.yesterday));
        } else if (days <= 365) {
            SimpleDateFormat lessThanAYear = new SimpleDateFormat("MMM, d", Locale.getDefault());
            dateStr.append(lessThanAYear.format(fromdate));
        } else {
            SimpleDateFormat moreThanAYear = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
            dateStr.append(moreThanAYear.format(fromdate));
        }

        return dateStr.toString();

    }

    public static int secondsBetween(Date d1, Date d2) {
        // Gives d2 minus d1 in whole seconds, negative when d2 is earlier, truncated toward zero.
        return (int) ((d2.getTime() - d1.getTime()) / 1000);
    }

    public static int minutesBetween(Date d1, Date d2) {
        // Gives d2 minus d1 in whole minutes, truncated toward zero.
        return (int) ((d2.getTime() - d1.getTime()) / (60 * 1000));

    }

    public static int daysBetween(Date d1, Date d2) {
        // Gives d2 minus d1 in whole 24-hour periods, truncated toward zero.
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    private static boolean isYesterday(Calendar now, Calendar calendar) {
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

}
