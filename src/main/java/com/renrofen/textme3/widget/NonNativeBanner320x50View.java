/*
 * A 320x50 banner view, built like the 300x250 one with its own layout and an id-keyed cache of
 * child views.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrofen.textme3.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NonNativeBanner320x50View extends BaseNonNativeBannerView {
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss calls findViewById once and keeps the result. A stored null counts as a miss, so
        // the lookup is repeated.
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }


    public NonNativeBanner320x50View(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(R.layout.non_native_banner_320x50_view, context, attrs);
    }
}
