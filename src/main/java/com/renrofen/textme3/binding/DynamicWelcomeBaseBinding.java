/*
 * Abstract binding for the fragment_dynamic_welcome layout, exposing its twenty-one views as
 * public final fields. These are a carousel with pager, parallax image and navigation buttons; a
 * bottom sheet with Facebook and Google buttons and terms text; a progress bar; and the
 * coordinator root. A subclass resolves the views and passes them to the protected constructor by
 * position. The static inflate overloads create the layout from an inflater, with or without an
 * explicit binding component, and return it typed as this class.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renrofen.freetone.R;

public abstract class DynamicWelcomeBaseBinding extends ViewDataBinding {

    /**
     * Views arrive in alphabetical order of field name, not layout order, and a subclass must pass
     * its slots in exactly this sequence because matching is by position.
     */
    protected DynamicWelcomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View alphaLayout
            , HorizontalScrollView bgScrollView
            , NestedScrollView bottomSheet
            , Button btnGetStarted
            , AppCompatImageButton btnNext
            , AppCompatImageButton btnPrev
            , RelativeLayout buttonsContainer
            , ConstraintLayout carouselContainer
            , TextView carouselDesc
            , TextView carouselTitle
            , AppCompatButton facebookButton
            , CardView facebookButtonContainer
            , AppCompatButton googleButton
            , CardView googleButtonContainer
            , LinearLayout layoutDots
            , ConstraintLayout navigationContainer
            , AppCompatImageView parallaxImage
            , ProgressBar progressBar
            , CoordinatorLayout rootCoordinator
            , TextView termsTextView
            , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphaLayout = alphaLayout;
        this.bgScrollView = bgScrollView;
        this.bottomSheet = bottomSheet;
        this.btnGetStarted = btnGetStarted;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.buttonsContainer = buttonsContainer;
        this.carouselContainer = carouselContainer;
        this.carouselDesc = carouselDesc;
        this.carouselTitle = carouselTitle;
        this.facebookButton = facebookButton;
        this.facebookButtonContainer = facebookButtonContainer;
        this.googleButton = googleButton;
        this.googleButtonContainer = googleButtonContainer;
        this.layoutDots = layoutDots;
        this.navigationContainer = navigationContainer;
        this.parallaxImage = parallaxImage;
        this.progressBar = progressBar;
        this.rootCoordinator = rootCoordinator;
        this.termsTextView = termsTextView;
        this.viewPager = viewPager;
    }

    /**
     * Typed as plain View, so callers get only View methods on it without a cast.
     */
    public final View alphaLayout;
    public final HorizontalScrollView bgScrollView;
    public final NestedScrollView bottomSheet;
    public final Button btnGetStarted;
    public final AppCompatImageButton btnNext;
    public final AppCompatImageButton btnPrev;
    public final RelativeLayout buttonsContainer;
    public final ConstraintLayout carouselContainer;
    public final TextView carouselDesc;
    public final TextView carouselTitle;
    public final AppCompatButton facebookButton;
    public final CardView facebookButtonContainer;
    public final AppCompatButton googleButton;
    public final CardView googleButtonContainer;
    public final LinearLayout layoutDots;
    public final ConstraintLayout navigationContainer;
    public final AppCompatImageView parallaxImage;
    public final ProgressBar progressBar;
    public final CoordinatorLayout rootCoordinator;
    public final TextView termsTextView;
    public final ViewPager viewPager;

    /**
     * Takes the default binding component from DataBindingUtil and delegates to the two-argument
     * overload.
     */
    public static DynamicWelcomeBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DynamicWelcomeBaseBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attach set to false, so the root view comes back detached
        // and the caller decides where it goes.
        return ViewDataBinding.<DynamicWelcomeBaseBinding>inflateInternal(inflater, R.layout.fragment_dynamic_welcome, null, false, component);
    }

}
