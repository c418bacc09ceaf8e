/*
 * Supplies a fixed number of ViewPager pages, each inflated from one template with two stacked
 * image layers. The drawables for those layers depend on the page position and on whether the dark
 * theme is active. The page views serve as their own keys, and destroyItem simply detaches them
 * from the container. The WelcomeFragment passed in is only stored and exposed through
 * getListener.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment;
import com.renrofen.textme3.util.ThemeUtils;

public class CarouselViewPagerAdapter extends PagerAdapter {

    private int pageCount;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Pages are tagged with this prefix plus their position, so page 2 carries the tag "carousel2"
     * and can be found with findViewWithTag.
     */
    public static String tagPrefix = "carousel";
    private WelcomeFragment listener;

    /**
     * Both image fields are rebound on every instantiateItem, so they point at the most recently
     * created page, which is not necessarily the one on screen.
     */
    @BindView(R.id.carousel_image_layer1)
    ImageView carouselImageLayer1;

    @BindView(R.id.carousel_image_layer2)
    ImageView carouselImageLayer2;


    public CarouselViewPagerAdapter(Context context, int pageCount, WelcomeFragment listener) {
        this.context = context;
        this.pageCount = pageCount;
        this.listener = listener;
    }

    public WelcomeFragment getListener() {
        return listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.carousel_template, container, false);
        ButterKnife.bind(this, view);
        view.setTag(tagPrefix + position);

        // Each page has a dark and a light variant of its two image layers
        switch (position) {
            // Only positions 0 to 3 have artwork. Any higher position keeps whatever images the
            // template layout sets, so a pageCount above 4 yields pages without these drawables.
            case 0:

                // The theme is read from the inflated view's context, while the drawables come
                // from the constructor's context. Both layers are always set together.
                if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
                    carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_01_layer1_dark));
                    carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_01_layer2_dark));
                } else {
                    carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_01_layer1));
                    carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_01_layer2));
                }

                break;
            case 1:
                if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
                    carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_02_layer1_dark));
                    carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_02_layer2_dark));
                } else {
                    carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_02_layer1));
                    carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_02_layer2));
                }

                break;
            case 2:
                if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
                    carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_03_layer1_dark));
                    carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_03_layer2_dark));
                } else {
                    carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_03_layer1));
                    carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_03_layer2));
                }
                break;
            case 3:
                if (ThemeUtils.INSTANCE.isDarkTheme(view.getContext())) {
                    carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_04_layer1_dark));
                    carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_04_layer2_dark));
                } else {
                    carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_04_layer1));
                    carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_04_layer2));
                }
                break;
        }
        // The page must be attached here, and the returned view is the key that is later passed to
        // isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
