/*
 * Base binding for the TML fragment layout. It holds a collapsing app bar and toolbar, a content
 * area, a web view, a list, progress indicators and three included sub-bindings as final public
 * fields. It also keeps a bindable view-model field that subclasses set through the abstract
 * setViewModel. Unlike the other fragment bindings here, its inflate methods take a parent and an
 * attach flag and pass them through to the inflater.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;

public abstract class FragmentTmlBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * One of three included bindings, with tmlContent and tmlLinearPair; the rest of the fields are
   * views.
   */
  @NonNull
  public final TmlFabBinding tmlFab;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * An included binding; its views are reached through its own fields.
   */
  @NonNull
  public final TmlContentBinding tmlContent;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LoadingDots loadingDots;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TmlLinearPairBinding tmlLinearPair;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * A second ConstraintLayout field besides constraintLayout; the constructor keeps them distinct
   * by position.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  /**
   * Nothing in this class assigns it; it stays null until a subclass's setViewModel stores a
   * value.
   */
  @Bindable
  protected TMLViewModel mViewModel;

  /**
   * The argument order must match the subclass's call. Two ConstraintLayout parameters sit at
   * different positions, so swapping them would compile but attach the wrong view.
   */
  protected FragmentTmlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
      CoordinatorLayout coordinatorLayout, TmlFabBinding tmlFab, RelativeLayout contentLayout,
      AppCompatButton continueButton, CardView cardView, LinearLayout linearLayout,
      TmlContentBinding tmlContent, ConstraintLayout constraintLayout, LoadingDots loadingDots,
      TextView titleText, ProgressBar progressBar, RecyclerView recyclerView,
      TmlLinearPairBinding tmlLinearPair, Toolbar toolbar, WebView webView,
      ConstraintLayout rootConstraintLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.tmlFab = tmlFab;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.cardView = cardView;
    this.linearLayout = linearLayout;
    this.tmlContent = tmlContent;
    this.constraintLayout = constraintLayout;
    this.loadingDots = loadingDots;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tmlLinearPair = tmlLinearPair;
    this.toolbar = toolbar;
    this.webView = webView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @NonNull
  public static FragmentTmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; root and attachToRoot pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // With attachToRoot true, the inflated view is added to root; with false, root only supplies
      // layout parameters and may be null.
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tml, root, attachToRoot, component);
  }

  /**
   * Subclasses decide how a null view model is handled.
   */
  public abstract void setViewModel(@Nullable TMLViewModel viewModel);

}
