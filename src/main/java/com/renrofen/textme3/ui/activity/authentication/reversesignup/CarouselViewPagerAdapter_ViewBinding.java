/*
 * Binds the carousel adapter's two image fields to the layer views of the page passed to
 * ButterKnife.bind, failing at once if either id is missing or is not an ImageView. unbind clears
 * both fields, and calling it twice throws IllegalStateException.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class CarouselViewPagerAdapter_ViewBinding implements Unbinder {
    private CarouselViewPagerAdapter target;

    public CarouselViewPagerAdapter_ViewBinding(CarouselViewPagerAdapter target, View source) {
        this.target = target;

        target.carouselImageLayer1 = Utils.findRequiredViewAsType(source, R.id.carousel_image_layer1, "field 'carouselImageLayer1'", ImageView.class);
        target.carouselImageLayer2 = Utils.findRequiredViewAsType(source, R.id.carousel_image_layer2, "field 'carouselImageLayer2'", ImageView.class);
    }

    @Override
    public void unbind() {
        CarouselViewPagerAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carouselImageLayer1 = null;
        target.carouselImageLayer2 = null;
    }
}
