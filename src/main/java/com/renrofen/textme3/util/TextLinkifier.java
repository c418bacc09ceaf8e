package com.renrofen.textme3.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.i18n.phonenumbers.PhoneNumberMatch;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.renrofen.textme3.util.phone.PhoneNumberUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLinkifier {


    public static final Pattern webUrlPattern = Patterns.WEB_URL;

    /**
     * Each pattern matches the scheme, "://?" and a run of query characters ending at a word
     * boundary. The top-level "|$" alternative also matches the empty string at the end of input.
     * gatherLinks drops that empty match because notAtSignFilter is supplied.
     */
    public static final Pattern textme3LinkPattern = Pattern.compile("textme3:\\/\\/\\?[a-zA-Z0-9%=&_@#-\\.]+\\b|$");
    public static final Pattern textmeLinkPattern = Pattern.compile("textme:\\/\\/\\?[a-zA-Z0-9%=&_@#-\\.]+\\b|$");

    public static final Pattern freetoneLinkPattern = Pattern.compile("freetone:\\/\\/\\?[a-zA-Z0-9%=&_@#-\\.]+\\b|$");

    public interface MatchFilter {
        /**
         * Examines the character span matched by the pattern and determines if the match
         * should be turned into an actionable link.
         *
         * @param s     The body of text against which the pattern was matched
         * @param start The index of the first character in the matched span
         * @param end   The index of the character after the match span
         * @return {@code true} if this should be made into a link, {@code false} otherwise
         */
        boolean acceptMatch(CharSequence s, int start, int end);
    }

    public interface TransformFilter {
        /**
         * Examines the matched text and either passes it through or uses the data in the
         * {@link Matcher} to build a replacement.
         *
         * @param match The regex {@link Matcher} matching this result.
         * @param url   The current target URL string.
         * @return The url to actually be used for the link
         */
        String transformUrl(Matcher match, String url);
    }

    public static final MatchFilter notAtSignFilter = new MatchFilter() {

        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            return (start == 0) || (s.charAt(start - 1) != '@');
        }
    };


    /**
     * Counts digits inside [start, end) and accepts as soon as the fifth is seen. "12-34" has four
     * digits, so it is rejected; "123-45" is accepted.
     */
    public static final MatchFilter minDigitsFilter = new MatchFilter() {
        @Override
        public boolean acceptMatch(CharSequence s, int start, int end) {
            final int digitThreshold = 5;
            int digitsFound = 0;
            for (int i = start; i < end; i++) {
                if (Character.isDigit(s.charAt(i))) {
                    digitsFound++;
                    if (digitsFound >= digitThreshold) {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Uses the matcher's text reduced to digits and '+', ignoring the url argument.
     */
    public static final TransformFilter digitsAndPlusOnlyFilter = new TransformFilter() {
        @Override
        public final String transformUrl(Matcher match, String url) {
            return Patterns.digitsAndPlusOnly(match);
        }
    };

    /**
     * Returns false without touching the text when mask is 0. With any other mask, existing
     * URLSpans are removed first, even if no new link is then found and false is returned.
     */
    public static final boolean addLinks(@NonNull Spannable text, int mask) {
        if (mask == 0) {
            return false;
        }

        final URLSpan[] old = text.getSpans(0, text.length(), URLSpan.class);
        for (int i = old.length - 1; i >= 0; i--) {
            text.removeSpan(old[i]);
        }

        final ArrayList<RecordHolder> links = new ArrayList<RecordHolder>();

        if ((mask & Linkify.WEB_URLS) != 0) {
            // All four web-style passes hang on the WEB_URLS bit. Each scheme array's first entry
            // is prepended when a match lacks a known prefix.
            gatherLinks(links, text, webUrlPattern, new String[]{"http://", "https://", "rtsp://"}, notAtSignFilter, null);
            gatherLinks(links, text, textme3LinkPattern, new String[]{"textme3://"}, notAtSignFilter, null);
            gatherLinks(links, text, textmeLinkPattern, new String[]{"textme://"}, notAtSignFilter, null);
            gatherLinks(links, text, freetoneLinkPattern, new String[]{"freetone://"}, notAtSignFilter, null);

        }

        if ((mask & Linkify.EMAIL_ADDRESSES) != 0) {
            // No match filter is passed, so empty matches are not skipped here, and every address
            // gets the "mailto:" prefix.
            gatherLinks(links, text, Patterns.EMAIL_ADDRESS,
                    new String[]{"mailto:"},
                    null, null);
        }

        if ((mask & Linkify.PHONE_NUMBERS) != 0) {
            gatherTelLinks(links, text);
        }

        if ((mask & Linkify.MAP_ADDRESSES) != 0) {
            gatherMapLinks(links, text);
        }

        // Overlaps between detectors are resolved before counting, so the result reflects only
        // links that survive pruning.
        pruneOverlaps(links);

        if (links.size() == 0) {
            return false;
        }

        for (final RecordHolder link : links) {
            applyLink(link.text, link.start, link.end, text);
        }

        return true;
    }

    /**
     * If the text is not already Spannable, a SpannableString copy is linkified. It is set back on
     * the view only when at least one link was added.
     */
    public static final boolean addLinks(@NonNull TextView text, int mask) {
        if (mask == 0) {
            return false;
        }
        final CharSequence t = text.getText();

        if (t instanceof Spannable) {
            if (addLinks((Spannable) t, mask)) {
                enableLinkMovement(text);
                return true;
            }

            return false;
        } else {
            final SpannableString s = SpannableString.valueOf(t);
            if (addLinks(s, mask)) {
                enableLinkMovement(text);
                text.setText(s);
                return true;
            }

            return false;
        }
    }

    /**
     * Installs LinkMovementMethod only when the view allows clickable links and does not already
     * use that method.
     */
    private static final void enableLinkMovement(@NonNull TextView text) {
        final MovementMethod currentMethod = text.getMovementMethod();
        if ((currentMethod == null) || !(currentMethod instanceof LinkMovementMethod)) {
            if (text.getLinksClickable()) {
                text.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Zero-length or reversed ranges produce no span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
     * at either edge outside the link.
     */
    private static final void applyLink(String url, int start, int end, Spannable text) {
        if (end > start) {
            Object span;

            span = new URLSpan(url);

            text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static final String prependScheme(@NonNull String url, @NonNull String[] prefixes, Matcher match, TransformFilter filter) {
        boolean hasPrefix = false;

        if (filter != null) {
            url = filter.transformUrl(match, url);
        }

        for (int i = 0; i < prefixes.length; i++) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;

                // Fix capitalization if necessary
                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }

                break;
            }
        }

        if (!hasPrefix) {
            url = prefixes[0] + url;
        }

        return url;
    }

    private static final void gatherLinks(ArrayList<RecordHolder> links,
                                          Spannable s, Pattern pattern, @NonNull String[] schemes,
                                          MatchFilter matchFilter, TransformFilter transformFilter) {
        final Matcher m = pattern.matcher(s);

        while (m.find()) {
            final int start = m.start();
            final int end = m.end();

            // Empty matches are only skipped when a match filter is given
            if (matchFilter != null && (!matchFilter.acceptMatch(s, start, end) || TextUtils.isEmpty(m.group(0)))) {
                continue;
            }

            final RecordHolder rec = new RecordHolder();

            // The whole matched text becomes the link target. Offsets come from the matcher, so
            // the span covers exactly the matched characters.
            rec.text = prependScheme(m.group(0), schemes, m, transformFilter);
            rec.start = start;
            rec.end = end;

            links.add(rec);
        }
    }

    /**
     * Scans the text of the provided Spannable and turns all phone number
     * matches into spans.
     */
    private static final void gatherTelLinks(ArrayList<RecordHolder> links, Spannable s) {
        // libphonenumber searches the whole text, using the default locale's country as the region
        // for numbers without a country code. It uses POSSIBLE leniency and no limit on attempts.
        // Every match is kept, with no extra filtering.
        Iterator<PhoneNumberMatch> iterator = PhoneNumberUtil.getInstance().findNumbers(s.toString(), Locale.getDefault().getCountry(), PhoneNumberUtil.Leniency.POSSIBLE, Long.MAX_VALUE).iterator();
        while (iterator.hasNext()) {
            PhoneNumberMatch match = iterator.next();
            RecordHolder rec = new RecordHolder();
            // The link keeps only dialable characters of the raw match, while the span still
            // covers the raw text.
            rec.text = "tel:" + PhoneNumberUtils2.INSTANCE.keepDialableChars(match.rawString());
            rec.start = match.start();
            rec.end = match.end();
            links.add(rec);
        }
    }

    /**
     * Scans the text of the provided Spannable and turns all address
     * matches into spans.
     */
    private static final void gatherMapLinks(ArrayList<RecordHolder> links, Spannable s) {
        // findAddress only reports the first address in a string, so the search repeats on the
        // remaining text. base holds the offset of that remainder in the original text.
        String string = s.toString();
        String address;
        int base = 0;

        try {
            while ((address = WebView.findAddress(string)) != null) {
                int start = string.indexOf(address);

                // Stops if the returned address does not occur verbatim in the remaining text,
                // since no span can then be placed.
                if (start < 0) {
                    break;
                }

                RecordHolder rec = new RecordHolder();

                int end = start + address.length();

                // Example: base 0, address of length 10 at index 3 gives the span [3, 13). base
                // becomes 13, and index 0 of the next remainder maps to 13.
                rec.start = base + start;
                base += end;
                rec.end = base;

                string = string.substring(end);

                // Build a geo URI for the address
                String encodedAddress;
                try {
                    encodedAddress = URLEncoder.encode(address, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // string and base have already advanced, so skipping this address cannot make
                    // the loop find it again.
                    continue;
                }

                rec.text = "geo:0,0?q=" + encodedAddress;

                links.add(rec);
            }
        } catch (UnsupportedOperationException e) {
            // findAddress may fail with an unsupported exception on platforms without a WebView.
            return;
        }
    }

    /**
     * Sorts by start ascending and, for equal starts, by end descending, so the longest candidate
     * at each start comes first. Adjacent pairs are then compared.
     */
    private static final void pruneOverlaps(ArrayList<RecordHolder> links) {
        Collections.sort(links, new Comparator<RecordHolder>() {

            @Override
            public final int compare(RecordHolder a, RecordHolder b) {
                if (a.start < b.start) {
                    return -1;
                }

                if (a.start > b.start) {
                    return 1;
                }

                if (a.end < b.end) {
                    return 1;
                }

                if (a.end > b.end) {
                    return -1;
                }

                return 0;
            }

            @Override
            public final boolean equals(Object o) {
                return false;
            }
        });

        int len = links.size();
        int i = 0;

        while (i < len - 1) {
            RecordHolder a = links.get(i);
            RecordHolder b = links.get(i + 1);
            int remove = -1;

            // When b starts inside a: b is dropped if a fully contains it, otherwise the shorter
            // of the two is dropped. Equal lengths keep both. Example: a=[0,10), b=[5,20) gives
            // lengths 10 and 15, so a is removed.
            if ((a.start <= b.start) && (a.end > b.start)) {
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if ((a.end - a.start) > (b.end - b.start)) {
                    remove = i + 1;
                } else if ((a.end - a.start) < (b.end - b.start)) {
                    remove = i;
                }
            }

            // After a removal, i stays put, so the kept entry is compared with its new neighbour.
            if (remove != -1) {
                links.remove(remove);
                len--;
            } else {
                i++;
            }
        }
    }

    /** One link found in the text: the address it opens and the span of text it covers. */
    static final class RecordHolder {
        String text;
        /**
         * start is inclusive and end exclusive, both offsets into the Spannable being linkified.
         */
        int start;
        int end;
    }
}
