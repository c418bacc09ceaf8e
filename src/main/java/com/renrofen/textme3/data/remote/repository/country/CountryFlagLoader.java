/*
 * Shows a country's flag in an ImageView by passing the context, view and ISO code to
 * Country.loadFlagInto.
 */
package com.renrofen.textme3.data.remote.repository.country;

import android.content.Context;
import android.widget.ImageView;

import com.renrofen.textme3.data.local.entity.Country;

public class CountryFlagLoader {

    public final void showFlag(Context context, ImageView imageView, String isoCode) {
        Country.loadFlagInto(context, imageView, isoCode);
    }

}
