/*
 * Pairs a URL with a string resource id for its title, and builds a readable label by resolving
 * that title through a Context.
 */
package com.renrofen.textme3.ui.activity.main.about;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AboutItem {

    private String url;
    private int titleResId;

    /**
     * A null url throws at once from checkNotNullParameter, so getUrl never returns null.
     */
    public AboutItem(String url, int titleResId) {
        super();
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.titleResId = titleResId;
    }

    public final String getUrl() {
        return url;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final String describe(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The title is looked up on every call, so it follows the context's current locale; an
        // invalid id makes getString throw.
        return "AboutItem{" + context.getResources().getString(titleResId) + "}";
    }

}
