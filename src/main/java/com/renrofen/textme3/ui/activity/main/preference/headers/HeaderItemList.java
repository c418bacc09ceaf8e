package com.renrofen.textme3.ui.activity.main.preference.headers;

import android.preference.PreferenceActivity;

import com.renrofen.freetone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories the list shows, in XML order; the "remove ads" category is left out for a user
 * who already has no ads.
 */
public class HeaderItemList {

    private final List<HeaderItem> items = new ArrayList<>();

    public HeaderItemList(List<PreferenceActivity.Header> headers, boolean noAdsEnabled) {
        if (headers == null) {
            return;
        }
        for (PreferenceActivity.Header header : headers) {
            if (noAdsEnabled && header.id == R.id.preference_category_remove_ads) {
                continue;
            }
            items.add(new HeaderItem(header));
        }
    }

    public HeaderItem getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }
}
