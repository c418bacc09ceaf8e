/*
 * Declares the typed view fields of the auth welcome screen and the static entry points that
 * create them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_auth_welcome, and bind routes an existing view through the superclass bind
 * with the same layout id. Concrete subclasses find the views with their own lookup and fill the
 * constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers normally need no component of their own.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renrofen.freetone.R;

public abstract class FragmentAuthWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final View alphaLayout;

  @NonNull
  public final HorizontalScrollView bgScrollView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageButton btnPrev;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final RelativeLayout carouselContainer;

  @NonNull
  public final TextView carouselDesc;

  @NonNull
  public final TextView carouselTitle;

  @NonNull
  public final AppCompatButton facebookButton;

  @NonNull
  public final CardView facebookButtonContainer;

  @NonNull
  public final AppCompatButton googleButton;

  @NonNull
  public final CardView googleButtonContainer;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final RelativeLayout navigationContainer;

  @NonNull
  public final AppCompatImageView parallaxImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * In the subclasses shown, this field is filled from slot 0, the layout's root CoordinatorLayout
   * itself, not one of its children.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView termsAndConditionsPrivacyPolicyTextView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The first three arguments go to ViewDataBinding: the binding component, the root view and the
   * count of observed local fields. The 21 views follow in field-name order. Subclasses pass them
   * as casts of array slots, so this parameter order must match each subclass's argument list
   * exactly, or a view lands in the wrong field or fails its cast.
   */
  protected FragmentAuthWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alphaLayout, HorizontalScrollView bgScrollView, NestedScrollView bottomSheet,
      Button btnGetStarted, AppCompatImageButton btnNext, AppCompatImageButton btnPrev,
      RelativeLayout buttonsContainer, RelativeLayout carouselContainer, TextView carouselDesc,
      TextView carouselTitle, AppCompatButton facebookButton, CardView facebookButtonContainer,
      AppCompatButton googleButton, CardView googleButtonContainer, LinearLayout layoutDots,
      RelativeLayout navigationContainer, AppCompatImageView parallaxImage, ProgressBar progressBar,
      CoordinatorLayout rootLayout, TextView termsAndConditionsPrivacyPolicyTextView,
      ViewPager viewPager) {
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
    this.rootLayout = rootLayout;
    this.termsAndConditionsPrivacyPolicyTextView = termsAndConditionsPrivacyPolicyTextView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentAuthWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the returned tree is not attached to
    // anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with false inflates a detached tree. inflateInternal returns the binding built
    // for that layout, typed as this class.
    return ViewDataBinding.<FragmentAuthWelcomeBinding>inflateInternal(inflater, R.layout.fragment_auth_welcome, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentAuthWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<FragmentAuthWelcomeBinding>inflateInternal(inflater, R.layout.fragment_auth_welcome, root, attachToRoot, bindingComponent);
  }

  public static FragmentAuthWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind finds the binding class registered for R.layout.fragment_auth_welcome
    // and builds it over view. The cast relies on that class extending this one.
    return (FragmentAuthWelcomeBinding)bind(component, view, R.layout.fragment_auth_welcome);
  }
}
