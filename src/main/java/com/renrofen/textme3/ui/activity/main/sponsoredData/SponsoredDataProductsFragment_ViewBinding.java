/*
 * Connects SponsoredDataProductsFragment's four view fields to the views in its inflated layout,
 * and clears them again. The constructor looks up each view by id in the source view and fails if
 * an id is missing or the view has the wrong type. unbind nulls the fields and its own target, so
 * a second unbind throws.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class SponsoredDataProductsFragment_ViewBinding implements Unbinder {
  private SponsoredDataProductsFragment target;

  @UiThread
  public SponsoredDataProductsFragment_ViewBinding(SponsoredDataProductsFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // emptyView is looked up without a type check because the field is a plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SponsoredDataProductsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.toolbar = null;
  }
}
