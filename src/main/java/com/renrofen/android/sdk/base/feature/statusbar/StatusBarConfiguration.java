/*
 * Holds the status bar background settings requested by some object: either a raw color value or a
 * color resource id, each -1 while unset and set through chained with-methods. It also records the
 * simple class name of the creating object so that toString output shows where a configuration
 * came from. When toString is given a Context it prints the color resource id as its resource
 * name; the raw color value, and both values without a Context, are printed as integers.
 */
package com.renrofen.android.sdk.base.feature.statusbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renrofen.android.sdk.base.Configuration;

public class StatusBarConfiguration extends Configuration {

    int mBackGroundColor = -1;
    int mBackGroundColorId = -1;

    String mOwner;

    public StatusBarConfiguration(Object owner) {
        super();
        // The owner must be non-null, since getClass is called on it; only its simple class name
        // is kept.
        mOwner = owner.getClass().getSimpleName();
    }

    public StatusBarConfiguration withBackGroundColor(int backGroundColor) {
        this.mBackGroundColor = backGroundColor;
        return this;
    }

    public StatusBarConfiguration withBackGroundColorId(int backGroundColorId) {
        this.mBackGroundColorId = backGroundColorId;
        return this;
    }

    public int getBackGroundColorId() {
        return mBackGroundColorId;
    }

    public int getBackGroundColor() {
        return mBackGroundColor;
    }

    public String getOwner() {
        return mOwner;
    }

    @Override
    public String toString() {
        // The context-free form prints set values as plain integers.
        return toString(null);
    }

    @NonNull
    public String toString(@Nullable Context context) {
        final StringBuilder sb = new StringBuilder(" StatusBarConfiguration { from ");
        sb.append(mOwner);

        // The raw color value is not a resource id and is printed as an integer.
        if (mBackGroundColor != -1) {
            sb.append("BackgroundColor = ").append(mBackGroundColor).append('\n');
        }

        // With a context, the color resource id is turned into a resource name through
        // getResourceName.
        if (context != null) {
            if (mBackGroundColorId != -1) {
                sb.append("BackgroundColorId = ").append(context.getResources().getResourceName(mBackGroundColorId)).append('\n');
            }
        } else {
            if (mBackGroundColorId != -1) {
                sb.append("BackgroundColorId = ").append(mBackGroundColorId).append('\n');
            }
        }

        sb.append('}');
        return sb.toString();
    }
}
