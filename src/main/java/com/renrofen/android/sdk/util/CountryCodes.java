/*
 * Lazily parses an XML resource made of dict elements, each holding alternating key and string
 * elements, into a process-wide list of CountryCode maps, and offers lookups by field value.
 * getCountryCodes parses on its first call with a non-null context and returns the same static
 * list on later calls. indexOf and getCountryCodeFrom scan that shared static list.
 */
package com.renrofen.android.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.renrofen.android.sdk.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CountryCodes extends ArrayList<CountryCode> {

    /**
     * Shared cache that stays null until the first load, after which every caller gets this one
     * list.
     */
    static CountryCodes countryCodes = null;

    public CountryCodes() {
        super();
    }

    /**
     * Every exception is printed and swallowed. The result is null if no load has ever started,
     * for example when the first call had a null context.
     */
    public static CountryCodes getCountryCodes(Context context) {

        try {
            loadCountryCodes(context);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countryCodes;
    }

    private static void loadCountryCodes(Context context) throws XmlPullParserException, IOException {
        if (countryCodes == null && context != null) {
            // The list is assigned before parsing begins. A failure partway through leaves the
            // entries read so far cached, and later calls do not parse again.
            countryCodes = new CountryCodes();

            Resources res = context.getResources();
            XmlResourceParser xpp = res.getXml(R.xml.country_code);
            try {

            int eventType = xpp.next();

            CountryCode countryCode = null;
            String lastKey = null;
            // lastTag is 1 after a key start tag, 2 after a string start tag and 0 after any end
            // tag. lastKey holds the latest key text until the following string value uses it up.
            int lastTag = 0;

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG) {
                    String mainTag = xpp.getName().toString();

                    if (mainTag.equals("dict")) {
                        countryCode = new CountryCode();
                    }
                    if (mainTag.equals("key")) {
                        lastTag = 1;
                    }
                    if (mainTag.equals("string")) {
                        lastTag = 2;
                    }

                } else if (eventType == XmlPullParser.TEXT) {
                    if (lastTag == 1) {
                        lastKey = xpp.getText();
                    }

                    if (lastTag == 2) {
                        if (lastKey != null) {
                            // Pairs text with the key before it: key "Country" followed by string
                            // "X" stores Country=X. A string with no pending key is skipped.
                            countryCode.put(lastKey, xpp.getText());
                        }
                        lastKey = null;
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                    String mainTag = xpp.getName().toString();

                    lastTag = 0;

                    // Only a closing dict adds the finished map to the list, and the parser state
                    // is reset for the next dict.
                    if(mainTag.equals("dict")) {
                        if (countryCode != null) {
                            countryCodes.add(countryCode);
                            countryCode = null;
                            lastKey = null;
                        }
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
     * Search for a key with a value in the list
     * 
     * @param key
     * @param value
     * @return
     */
    public int indexOf(String key, String value) {
        // Returns the position of the first entry whose value for key equals value, or -1 when
        // none matches. Entries without the key are skipped.
        int index = -1;

        // loop countryCodes
        for(int i = 0; i < countryCodes.size(); i++) {
            CountryCode countryCode = countryCodes.get(i);
            if (countryCode.containsKey(key)) {
                if (countryCode.get(key).equals(value)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Get the CountryCode if available for a given key value pair
     *
     * @param key
     * @param value
     * @return
     */
    public CountryCode getCountryCodeFrom(String key, String value) {
        CountryCode countryCode;

        for(int i = 0; i < countryCodes.size(); i++) {
            countryCode = countryCodes.get(i);
            if(countryCode.containsKey(key)) {
                if(countryCode.get(key).equals(value)) {
                    return countryCode;
                }
            }
        }

        // Default to the first entry
        countryCode = countryCodes.get(0);

        return countryCode;
    }

}
