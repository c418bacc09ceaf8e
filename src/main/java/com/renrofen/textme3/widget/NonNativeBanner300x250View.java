/*
 * A 300x250 banner view that inflates its own layout through the base class and caches child
 * lookups by id.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrofen.textme3.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NonNativeBanner300x250View extends BaseNonNativeBannerView {
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        // The map is created lazily. A null result from findViewById is stored as null, so that id
        // is looked up again on the next call.
        if(viewCache == null) viewCache = new HashMap();
        View view = (View)viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public NonNativeBanner300x250View(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(R.layout.non_native_banner_300x250_view, context, attrs);
    }
}
