/*
 * Binds the inbox layout's views to an InboxFragment's fields and routes taps on the floating
 * action button to fabClicked. The constructor runs on the inflated root before the fragment reads
 * those fields. Afterwards unbind nulls every bound field and detaches the click listener. Because
 * it also clears its fragment reference, a second unbind call is rejected.
 */
package com.renrofen.textme3.ui.activity.main.inbox;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.non_native.NonNativeBanner300x250View;
import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;

public class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment fragment;

  private View floatingActionButtonView;

  public InboxFragment_ViewBinding(InboxFragment fragment, View source) {
    this.fragment = fragment;

    // Required lookups throw if the id is missing from the layout or the view has another type,
    // and the quoted field text goes into that error message.
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mContainer = Utils.findRequiredView(source, com.batch.android.R.id.container, "field 'mContainer'");
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_inbox, "field 'mRecyclerView'", RecyclerView.class);
    // Plain findViewById, so the tooltip field is null when the layout has no such view.
    fragment.floatingActionTooltip = source.findViewById(R.id.floating_action_tooltip);

    // The button is looked up once as a View so the same object can take the listener and be kept
    // for unbind.
    View view = Utils.findRequiredView(source, R.id.floating_action_button, "field 'floatingActionButton' and method 'fabClicked'");
    fragment.floatingActionButton = Utils.castView(view, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
    floatingActionButtonView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables on the next
    // main-thread post, so a rapid double tap calls fabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.fabClicked();
      }
    });

    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    // Optional lookup: topBannerAdView stays null in layouts without this id, unlike the bottom
    // rectangle, which is required.
    fragment.topBannerAdView = Utils.findOptionalViewAsType(source, R.id.top_adview, "field 'topBannerAdView'", NonNativeBanner320x50View.class);
    fragment.bottomRectangleAdView = Utils.findRequiredViewAsType(source, R.id.bottom_medium_rectangle_ad, "field 'bottomRectangleAdView'", NonNativeBanner300x250View.class);
  }

  @Override
  public void unbind() {
    InboxFragment target = this.fragment;
    // The fragment reference doubles as the bound flag; it is cleared first so a repeated unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mSwipeRefreshLayout = null;
    target.mContainer = null;
    target.mRecyclerView = null;
    target.floatingActionTooltip = null;
    target.floatingActionButton = null;
    target.toolbar = null;
    target.searchView = null;
    target.topBannerAdView = null;
    target.bottomRectangleAdView = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, which the view
    // would otherwise keep holding.
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
  }
}
