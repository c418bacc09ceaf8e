/*
 * Supplies the welcome-screen carousel pages to a ViewPager. The pager asks getCount for the
 * number of pages and calls instantiateItem for each page it shows. That call inflates
 * carousel_template, points the two image fields at the page's images, tags the view and adds it
 * to the container, and destroyItem removes it again. The returned page object is the view itself,
 * so isViewFromObject is an identity check. The two image fields are overwritten on every
 * instantiateItem call, so they only hold the most recently created page.
 */
package com.renrofen.textme3.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.fragment.reversesignup.WelcomeFragment;

/**
 * Carousel View Pager adapter for the welcome screen
 */
public class CarouselViewPagerAdapter extends PagerAdapter {

    private WelcomeFragment fragment;
    public static String tagPrefix = "carousel";
    private Context context;
    private LayoutInflater inflater;
    private int pageCount;

    @Bind(R.id.carousel_image_layer1)
    ImageView carouselImageLayer1;

    @Bind(R.id.carousel_image_layer2)
    ImageView carouselImageLayer2;

    /**
     * pageCount is kept as given and drives getCount, but only positions 0 to 3 have images set
     * below.
     */
    public CarouselViewPagerAdapter(Context context, int pageCount, WelcomeFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.pageCount = pageCount;
    }


    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so comparing references is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the view from the container
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again from the context on every call; the field only keeps the
        // latest one.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false leaves the view detached so it can be added to the
        // container explicitly at the end.
        View view = inflater.inflate(R.layout.carousel_template, container, false);
        safeDkBind(this, view);
        // Looking the views up again assigns both fields even when safeDkBind returned early
        // because the SDK was disabled.
        carouselImageLayer1 = (ImageView) view.findViewById(R.id.carousel_image_layer1);
        carouselImageLayer2 = (ImageView) view.findViewById(R.id.carousel_image_layer2);

        // The tag is "carousel" plus the position, e.g. position 2 gives "carousel2", so each page
        // carries a distinct tag.
        view.setTag(this.tagPrefix + position);

        // Positions without a case, 4 and above, get no drawables set here and are still tagged
        // and added.
        switch (position) {
            case 0:

                carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_01_layer1));
                carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_01_layer2));
                if (view == null) {
                    return view;
                }

                break;
            case 1:

                carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_02_layer1));
                carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_02_layer2));

                break;
            case 2:

                carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_03_layer1));
                carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_03_layer2));

                break;
            case 3:

                carouselImageLayer1.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_04_layer1));
                carouselImageLayer2.setImageDrawable(context.getResources().getDrawable(R.drawable.carousel_04_layer2));

                break;
        }

        // The view is attached before it is returned, and it stays in the container until
        // destroyItem removes it.
        container.addView(view);
        return view;
    }

    // Binds the views through ButterKnife, measured by SafeDK; skipped when the SDK is disabled
    public static void safeDkBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

}
