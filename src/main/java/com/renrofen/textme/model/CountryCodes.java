/*
 * Loads a country list once from an XML resource of dict elements holding key/string pairs, and
 * caches it in a static field shared by all callers. Entries can then be looked up by any
 * key/value pair. Parsing is a small state machine in which a flag records whether the last opened
 * tag was key or string. The text that follows becomes either a key or the value stored under it.
 */
package com.renrofen.textme.model;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.crashlytics.android.Crashlytics;
import com.renrofen.textme3.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CountryCodes extends ArrayList<CountryCode> {

    public static final String COUNTRY_CODE_KEY_ISO_CODE = "ISOCode";

    /**
     * Static cache; once set, it is returned on every later call and never reloaded.
     */
    static CountryCodes countryCodes = null;

    public static CountryCodes getCountryCodes(Context context) {

        // Any failure is printed and logged to Crashlytics, then the cache is returned anyway. The
        // cache is null if loading never started, as when context is null on the first call.
        try {

            loadCountryCodes(context);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return countryCodes;
    }

    private static void loadCountryCodes(Context context) throws XmlPullParserException, IOException {
        if (countryCodes == null && context != null) {
            countryCodes = new CountryCodes();

            XmlResourceParser xpp = context.getResources().getXml(R.xml.country_code);
            try {
            // Moves past the start-of-document event to the first tag.
            xpp.next();
            int eventType = xpp.getEventType();
            CountryCode dict = null;
            String key = null;
            int flags = 0; // (1 == "in key", 2 == "in string")

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String mainTag = xpp.getName().toString();
                    if (mainTag.equals("dict")) {
                        dict = new CountryCode();
                    }
                    if (mainTag.equals("key")) {
                        flags = 1;
                    }
                    if (mainTag.equals("string")) {
                        flags = 2;
                    }

                } else if (eventType == XmlPullParser.TEXT) {
                    if (flags == 1) {
                        // For example, <key>Country</key> sets key to Country, and the text of the
                        // following <string> is then stored under it.
                        key = xpp.getText();
                    }
                    if (flags == 2) {
                        if (key != null) {
                            dict.put(key, xpp.getText());
                        }
                        // A value is stored only right after a key; clearing key means a second
                        // string in a row is dropped.
                        key = null;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String mainTag = xpp.getName().toString();
                    // Reset on every closing tag, so whitespace text between tags is never taken
                    // as a key or value.
                    flags = 0;

                    if (mainTag.equals("dict") && dict != null) {
                        countryCodes.add(dict);
                        dict = null;
                        key = null;
                    }
                }
                eventType = xpp.next();
            }
            } finally {
                xpp.close();
            }
        }
    }

    /**
     * Searches the shared static list, not the instance it is called on, comparing with equals;
     * returns -1 when no entry has the pair.
     */
    public int indexOf(String key, String value) {
        for (int i = 0; i < countryCodes.size(); i++) {
            CountryCode countryCode = countryCodes.get(i);
            if (countryCode.containsKey(key)
                    && countryCode.get(key).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public CountryCode getCountryCodeFrom(String key, String value) {
        for (int i = 0; i < countryCodes.size(); i++) {
            CountryCode countryCode = countryCodes.get(i);
            if (countryCode.containsKey(key)
                    && countryCode.get(key).equals(value)) {
                return countryCode;
            }
        }

        // With no match, the first entry is the fallback; on an empty list ArrayList.get(0) throws
        // IndexOutOfBoundsException.
        return countryCodes.get(0);
    }
}
