/*
 * Wraps the Google Maps MapView with the same four constructors and changes only touch dispatch,
 * so the map view rather than any child inside it handles every gesture.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

public class CustomMapView extends MapView {

    public CustomMapView(Context context) {
        super(context);
    }

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomMapView(Context context, GoogleMapOptions options) {
        super(context, options);
    }

    /**
     * Returning true on the down event means child views of the map receive no touches at all; the
     * whole gesture goes to this view's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercept touch events so this view handles them itself
        return true;
    }
}
