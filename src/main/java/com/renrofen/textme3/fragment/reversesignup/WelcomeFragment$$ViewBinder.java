/*
 * Wires WelcomeFragment's @Bind fields and @OnClick handlers to its layout. bind looks up each
 * required id in the inflated view, casts it to the field's type and stores it, and attaches the
 * numbered debouncing listeners to the five clickable buttons; unbind nulls the same sixteen
 * fields. Every ButterKnife call goes through a static wrapper that times it with SafeDK and
 * returns an empty object or null when the butterknife SDK is disabled. WelcomeFragment.bindViews
 * reaches bind through ButterKnife.bind, so the fields are set only after onCreateView has
 * inflated the layout.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * ButterKnife.bind finds this class from the target's class name plus $$ViewBinder. The type bound
 * T lets subclasses of WelcomeFragment reuse it.
 */
public class WelcomeFragment$$ViewBinder<T extends WelcomeFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Binds in a fixed order. findRequiredView throws with the who text if an id is missing, and
   * castView throws if the view has the wrong type, so a mismatched layout fails here during
   * onCreateView. source is the inflated root passed to bindViews.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mContainer = ((RelativeLayout)castRelativeLayout(finder, (View)findRequiredView(finder, source, R.id.buttons_container, "field 'mContainer'"), R.id.buttons_container, "field 'mContainer'"));
    target.mLayoutDots = ((LinearLayout)castLinearLayout(finder, (View)findRequiredView(finder, source, R.id.layoutDots, "field 'mLayoutDots'"), R.id.layoutDots, "field 'mLayoutDots'"));
    // Each clickable view is fetched once into view, cast into its field and then given its
    // listener. The who text names both the field and the method so error messages point at both.
    View view = (View)findRequiredView(finder, source, R.id.btn_get_started, "field 'mBtnGetStarted' and method 'getStartedButtonClicked'");
    target.mBtnGetStarted = ((Button)castButton(finder, view, R.id.btn_get_started, "field 'mBtnGetStarted'"));
    // The listener holds this binder and the target. It is null when ButterKnife is disabled,
    // which leaves the button with no handler.
    view.setOnClickListener(newGetStartedClickListener(this, target));
    view = (View)findRequiredView(finder, source, R.id.btn_next, "field 'mBtnNext' and method 'nextBtnClicked'");
    target.mBtnNext = ((ImageButton)castImageButton(finder, view, R.id.btn_next, "field 'mBtnNext'"));
    view.setOnClickListener(newNextClickListener(this, target));
    view = (View)findRequiredView(finder, source, R.id.btn_prev, "field 'mBtnPrev' and method 'btnPrevClicked'");
    target.mBtnPrev = ((ImageButton)castImageButton(finder, view, R.id.btn_prev, "field 'mBtnPrev'"));
    view.setOnClickListener(newPrevClickListener(this, target));
    target.mViewPager = ((ViewPager)castViewPager(finder, (View)findRequiredView(finder, source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'"));
    target.googleButtonContainer = ((CardView)castCardView(finder, (View)findRequiredView(finder, source, R.id.google_button_container, "field 'googleButtonContainer'"), R.id.google_button_container, "field 'googleButtonContainer'"));
    view = (View)findRequiredView(finder, source, R.id.google_button, "field 'googleButton' and method 'googleButtonClicked'");
    target.googleButton = ((Button)castButton(finder, view, R.id.google_button, "field 'googleButton'"));
    view.setOnClickListener(newGoogleClickListener(this, target));
    view = (View)findRequiredView(finder, source, R.id.facebook_button, "field 'facebookButton' and method 'facebookButtonClicked'");
    target.facebookButton = ((Button)castButton(finder, view, R.id.facebook_button, "field 'facebookButton'"));
    view.setOnClickListener(newFacebookClickListener(this, target));
    // alphaLayout needs no cast because its field type is plain View.
    target.alphaLayout = ((View)findRequiredView(finder, source, R.id.alpha_layout, "field 'alphaLayout'"));
    target.parallaxImage = ((ImageView)castImageView(finder, (View)findRequiredView(finder, source, R.id.parallax_image, "field 'parallaxImage'"), R.id.parallax_image, "field 'parallaxImage'"));
    target.bgScrollView = ((HorizontalScrollView)castHorizontalScrollView(finder, (View)findRequiredView(finder, source, R.id.bg_scroll_view, "field 'bgScrollView'"), R.id.bg_scroll_view, "field 'bgScrollView'"));
    target.rootLayout = ((CoordinatorLayout)castCoordinatorLayout(finder, (View)findRequiredView(finder, source, R.id.rootLayout, "field 'rootLayout'"), R.id.rootLayout, "field 'rootLayout'"));
    target.carouselTitle = ((TextView)castTextView(finder, (View)findRequiredView(finder, source, R.id.carousel_title, "field 'carouselTitle'"), R.id.carousel_title, "field 'carouselTitle'"));
    target.carouselDesc = ((TextView)castTextView(finder, (View)findRequiredView(finder, source, R.id.carousel_desc, "field 'carouselDesc'"), R.id.carousel_desc, "field 'carouselDesc'"));
    target.progressBar = ((ProgressBar)castProgressBar(finder, (View)findRequiredView(finder, source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'"));
  }
  
  /**
   * Clears the sixteen fields set in bind; the listeners attached to the views still hold the
   * fragment.
   */
  public void unbind(T target)
  {
    target.mContainer = null;
    target.mLayoutDots = null;
    target.mBtnGetStarted = null;
    target.mBtnNext = null;
    target.mBtnPrev = null;
    target.mViewPager = null;
    target.googleButtonContainer = null;
    target.googleButton = null;
    target.facebookButton = null;
    target.alphaLayout = null;
    target.parallaxImage = null;
    target.bgScrollView = null;
    target.rootLayout = null;
    target.carouselTitle = null;
    target.carouselDesc = null;
    target.progressBar = null;
  }
  
  // SafeDK-instrumented call wrappers: each logs the call and skips it when the SDK is disabled
  
  public static Object castHorizontalScrollView(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // Casts the view for bgScrollView, which onPageScrolled scrolls for the parallax effect. With
    // ButterKnife disabled the passed view is ignored and an empty HorizontalScrollView from
    // DexBridge is returned, so the caller's cast still succeeds.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (HorizontalScrollView)DexBridge.generateEmptyObject("Landroid/widget/HorizontalScrollView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    // Timing brackets only the castView call, and there is no finally block, so an exception from
    // castView skips stopMeasure.
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Used for the three Button fields: mBtnGetStarted, googleButton and facebookButton. Their click
   * listeners are attached to the uncast view, so the listeners do not depend on this result.
   */
  public static Object castButton(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Button)DexBridge.generateEmptyObject("Landroid/widget/Button;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Casts mContainer, the buttons_container layout that showReverseSignUp and showStandardSignUp
   * empty and refill with their own sign-up layouts.
   */
  public static Object castRelativeLayout(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (RelativeLayout)DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Casts mViewPager, the carousel whose adapter and page listener onCreateView installs after
   * binding. With ButterKnife disabled it returns an empty ViewPager from DexBridge instead.
   */
  public static Object castViewPager(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ViewPager)DexBridge.generateEmptyObject("Landroid/support/v4/view/ViewPager;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Shared by mBtnNext and mBtnPrev, the arrow buttons that onPageScrolled shows or hides
   * depending on the current page.
   */
  public static Object castImageButton(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ImageButton)DexBridge.generateEmptyObject("Landroid/widget/ImageButton;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Casts googleButtonContainer, which onCreateView hides on tablets so the Google button
   * disappears with it.
   */
  public static Object castCardView(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (CardView)DexBridge.generateEmptyObject("Landroid/support/v7/widget/CardView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Shared by carouselTitle and carouselDesc, whose text the page listener clears and sets for
   * each of the four slides.
   */
  public static Object castTextView(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView)DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Casts rootLayout, the CoordinatorLayout at the root of the welcome layout; when disabled an
   * empty CoordinatorLayout is returned in its place.
   */
  public static Object castCoordinatorLayout(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (CoordinatorLayout)DexBridge.generateEmptyObject("Landroid/support/design/widget/CoordinatorLayout;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Casts progressBar, which showProgress and hideProgress toggle between VISIBLE and INVISIBLE.
   */
  public static Object castProgressBar(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ProgressBar)DexBridge.generateEmptyObject("Landroid/widget/ProgressBar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Casts parallaxImage. Its width minus the pager's width feeds parallaxRatio, so that difference
   * decides how far the background moves across the carousel.
   */
  public static Object castImageView(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ImageView)DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Casts mLayoutDots, into which onCreateView adds the four dot ImageViews right after binding.
   */
  public static Object castLinearLayout(ButterKnife.Finder finder, View view, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (LinearLayout)DexBridge.generateEmptyObject("Landroid/widget/LinearLayout;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Every field lookup passes through here, sixteen calls per bind. When disabled it returns an
   * empty View, and the cast wrappers then ignore it and return their own empty objects.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View)DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
  
  /**
   * Builds the Get Started listener. It returns null when ButterKnife is disabled, so bind leaves
   * the button with no handler and restartCarousel's callOnClick does nothing.
   */
  public static WelcomeFragment$$ViewBinder$1 newGetStartedClickListener(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    WelcomeFragment$$ViewBinder$1 listener = new WelcomeFragment$$ViewBinder$1(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    return listener;
  }
  
  /**
   * Builds the Next listener, which holds the binder and fragment passed in. The disabled path
   * returns null and the arrow gets no handler.
   */
  public static WelcomeFragment$$ViewBinder$2 newNextClickListener(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    WelcomeFragment$$ViewBinder$2 listener = new WelcomeFragment$$ViewBinder$2(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    return listener;
  }
  
  /**
   * Builds the Prev listener in the same way. Only when the SDK is enabled do taps reach
   * btnPrevClicked.
   */
  public static WelcomeFragment$$ViewBinder$3 newPrevClickListener(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    WelcomeFragment$$ViewBinder$3 listener = new WelcomeFragment$$ViewBinder$3(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    return listener;
  }
  
  /**
   * Builds the Google listener, through which taps reach googleButtonClicked and its
   * contacts-permission gate. It returns null on the disabled path.
   */
  public static WelcomeFragment$$ViewBinder$4 newGoogleClickListener(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    WelcomeFragment$$ViewBinder$4 listener = new WelcomeFragment$$ViewBinder$4(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    return listener;
  }
  
  /**
   * Builds the Facebook listener. Without it, facebookButtonClicked and its unchecked use of
   * signupState are never reached from the button.
   */
  public static WelcomeFragment$$ViewBinder$5 newFacebookClickListener(WelcomeFragment$$ViewBinder binder, WelcomeFragment fragment)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    WelcomeFragment$$ViewBinder$5 listener = new WelcomeFragment$$ViewBinder$5(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder$5;-><init>(Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/reversesignup/WelcomeFragment;)V");
    return listener;
  }
}
