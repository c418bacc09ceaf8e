/*
 * Reads a categories XML resource into preference headers and wraps them in a HeaderAdapter.
 * create calls loadHeaders, which walks the parser events, builds each header with readHeader and
 * attaches the string arguments of the extra tags nested inside it. Title overrides live in a
 * static map shared by all calls and are applied while each header is read, so putTitleOverride
 * must run before create or loadHeaders for an override to show.
 */
package com.renrofen.textme3.ui.activity.main.preference.headers;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the settings categories list: reads the &lt;header&gt; entries (id, title, summary,
 * icon, fragment and their &lt;extra&gt; arguments) of a categories XML resource, puts in the
 * titles that the screen overrides at run time (the "my number" category shows the number), and
 * returns the adapter that shows them.
 */
public final class HeaderLoader {

    private static final String TAG = "HeaderLoader";
    /**
     * Attributes are looked up in this namespace, so only attributes written with the android
     * prefix are read.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Title string resource -> title to show instead. */
    private static final Map<Integer, String> TITLE_OVERRIDES = new HashMap<>();

    private HeaderLoader() {
    }

    /**
     * A second call for the same resource replaces the earlier title; headers already read keep
     * the title they had.
     */
    public static void putTitleOverride(int titleRes, String title) {
        TITLE_OVERRIDES.put(titleRes, title);
    }

    public static HeaderAdapter create(Context context, int xmlResId, int itemLayoutId, boolean highlight,
                                       HeaderAdapter.Listener listener) {
        HeaderAdapter adapter = new HeaderAdapter(context, loadHeaders(context, xmlResId), itemLayoutId, listener);
        if (highlight) {
            adapter.enableHighlight();
        }
        return adapter;
    }

    public static List<PreferenceActivity.Header> loadHeaders(Context context, int xmlResId) {
        List<PreferenceActivity.Header> headers = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            PreferenceActivity.Header current = null;
            int type;
            // Events are read until the end of the document; current tracks the header whose extra
            // tags are being read.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if ("header".equals(parser.getName())) {
                        current = readHeader(parser);
                        headers.add(current);
                    } else if ("extra".equals(parser.getName()) && current != null) {
                        // The value is taken from the string resource when the attribute is a
                        // reference and used literally otherwise; an extra without a name is
                        // dropped.
                        String name = parser.getAttributeValue(ANDROID_NS, "name");
                        int valueRes = parser.getAttributeResourceValue(ANDROID_NS, "value", 0);
                        String value = valueRes != 0 ? context.getString(valueRes)
                                : parser.getAttributeValue(ANDROID_NS, "value");
                        if (name != null) {
                            if (current.fragmentArguments == null) {
                                current.fragmentArguments = new Bundle();
                            }
                            current.fragmentArguments.putString(name, value);
                        }
                    }
                } else if (type == XmlPullParser.END_TAG && "header".equals(parser.getName())) {
                    // Clearing current at the closing header tag makes any extra outside a header
                    // be skipped.
                    current = null;
                }
            }
        } catch (Exception e) {
            // On a parse error the headers read so far are still returned, so the list can be
            // shorter than the XML.
            Log.e(TAG, "Unable to read the preference headers", e);
        } finally {
            parser.close();
        }
        return headers;
    }

    private static PreferenceActivity.Header readHeader(XmlResourceParser parser) {
        PreferenceActivity.Header header = new PreferenceActivity.Header();
        // HEADER_ID_UNDEFINED is a long, so it is cast to serve as the int default here.
        header.id = parser.getAttributeResourceValue(ANDROID_NS, "id", (int) PreferenceActivity.HEADER_ID_UNDEFINED);
        header.titleRes = parser.getAttributeResourceValue(ANDROID_NS, "title", 0);
        if (header.titleRes == 0) {
            header.title = parser.getAttributeValue(ANDROID_NS, "title");
        }
        header.summaryRes = parser.getAttributeResourceValue(ANDROID_NS, "summary", 0);
        if (header.summaryRes == 0) {
            header.summary = parser.getAttributeValue(ANDROID_NS, "summary");
        }
        header.iconRes = parser.getAttributeResourceValue(ANDROID_NS, "icon", 0);
        header.fragment = parser.getAttributeValue(ANDROID_NS, "fragment");
        header.fragmentArguments = new Bundle();

        String override = TITLE_OVERRIDES.get(header.titleRes);
        // A title given literally has titleRes 0 and is never overridden. Otherwise a registered
        // override becomes the literal title and titleRes is set to 0, so HeaderItem.getTitle
        // returns the override.
        if (header.titleRes != 0 && override != null) {
            header.title = override;
            header.titleRes = 0;
        }
        return header;
    }
}
