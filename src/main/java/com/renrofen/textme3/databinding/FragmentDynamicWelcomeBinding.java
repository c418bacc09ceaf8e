/*
 * Exposes the views of a welcome screen through the data-binding library rather than a plain view
 * binding. The views include a background scroll view, a pager with dots and previous and next
 * buttons, carousel title and text, two buttons each wrapped in a CardView, a bottom sheet and a
 * progress bar. The class is abstract and does no view lookup itself. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout, and each bind overload ends in
 * ViewDataBinding.bind; both return an instance of a subclass that the data-binding library maps
 * to this layout. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renrofen.freetone.R;

public abstract class FragmentDynamicWelcomeBinding extends ViewDataBinding {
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
  public final ConstraintLayout carouselContainer;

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
  public final ConstraintLayout navigationContainer;

  @NonNull
  public final AppCompatImageView parallaxImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A separate field from getRoot, which ViewDataBinding answers from the _root view passed to the
   * constructor.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView termsAndConditionsPrivacyPolicyTextView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _root becomes the binding's root view, and _localFieldCount sizes the data-binding library's
   * table of observed local fields. The remaining arguments are stored as passed, so their
   * non-null annotations depend on the subclass supplying real views.
   */
  protected FragmentDynamicWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alphaLayout, HorizontalScrollView bgScrollView, NestedScrollView bottomSheet,
      Button btnGetStarted, AppCompatImageButton btnNext, AppCompatImageButton btnPrev,
      RelativeLayout buttonsContainer, ConstraintLayout carouselContainer, TextView carouselDesc,
      TextView carouselTitle, AppCompatButton facebookButton, CardView facebookButtonContainer,
      AppCompatButton googleButton, CardView googleButtonContainer, LinearLayout layoutDots,
      ConstraintLayout navigationContainer, AppCompatImageView parallaxImage,
      ProgressBar progressBar, CoordinatorLayout rootLayout,
      TextView termsAndConditionsPrivacyPolicyTextView, ViewPager viewPager) {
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
  public static FragmentDynamicWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload below, which inflates with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDynamicWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attach flag goes straight to the inflater, which differs from the plain view bindings
    // that inflate detached and call addView themselves. The result is cast to this type.
    return ViewDataBinding.<FragmentDynamicWelcomeBinding>inflateInternal(inflater, R.layout.fragment_dynamic_welcome, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the root gets no parent layout params.
    return ViewDataBinding.<FragmentDynamicWelcomeBinding>inflateInternal(inflater, R.layout.fragment_dynamic_welcome, null, false, component);
  }

  public static FragmentDynamicWelcomeBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDynamicWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for view under this layout's id, and the cast
    // assumes that binding belongs to this class.
    return (FragmentDynamicWelcomeBinding)bind(component, view, R.layout.fragment_dynamic_welcome);
  }
}
