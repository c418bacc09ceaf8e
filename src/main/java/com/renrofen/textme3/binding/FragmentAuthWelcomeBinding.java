/*
 * Holds typed, non-null handles to the twenty-one views of the auth welcome layout, including
 * scroll containers, buttons, cards, a logo image, a progress bar and a ViewPager. The protected
 * constructor only stores the views a subclass passes in. The static inflate methods create the
 * layout through ViewDataBinding so callers receive the concrete subclass.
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
  /**
   * Typed as plain View, so layout-specific methods need a cast by the caller.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final Button button1;

  @NonNull
  public final AppCompatImageButton imageButton1;

  @NonNull
  public final AppCompatImageButton imageButton2;

  @NonNull
  public final RelativeLayout container1;

  @NonNull
  public final RelativeLayout container2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final CardView primaryCard;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final CardView secondaryCard;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView messageText;

  /**
   * This is the androidx.viewpager ViewPager, so any adapter set on it must extend PagerAdapter.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive in field order. Neighbouring parameters share types, imageButton1 and
   * imageButton2, container1 and container2, title and subtitle, so a subclass that swaps two of
   * them still compiles but wires the wrong view to each field.
   */
  protected FragmentAuthWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, HorizontalScrollView horizontalScroll, NestedScrollView scrollContainer,
      Button button1, AppCompatImageButton imageButton1, AppCompatImageButton imageButton2,
      RelativeLayout container1, RelativeLayout container2, TextView title, TextView subtitle,
      AppCompatButton primaryButton, CardView primaryCard, AppCompatButton secondaryButton,
      CardView secondaryCard, LinearLayout buttonRow, RelativeLayout contentLayout,
      AppCompatImageView logoImage, ProgressBar progressBar, CoordinatorLayout coordinatorLayout,
      TextView messageText, ViewPager viewPager) {
    // The superclass takes the binding component, the root and the count of observed local fields;
    // the views are stored after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.horizontalScroll = horizontalScroll;
    this.scrollContainer = scrollContainer;
    this.button1 = button1;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.container1 = container1;
    this.container2 = container2;
    this.title = title;
    this.subtitle = subtitle;
    this.primaryButton = primaryButton;
    this.primaryCard = primaryCard;
    this.secondaryButton = secondaryButton;
    this.secondaryCard = secondaryCard;
    this.buttonRow = buttonRow;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.coordinatorLayout = coordinatorLayout;
    this.messageText = messageText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentAuthWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default DataBindingComponent from DataBindingUtil, which may be null when none
    // was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentAuthWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false; the caller must attach the returned
    // binding's root view itself.
    return ViewDataBinding.<FragmentAuthWelcomeBinding>inflateInternal(inflater, R.layout.fragment_auth_welcome, null, false, component);
  }
}
