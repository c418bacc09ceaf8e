/*
 * Concrete binding for tml_generic_fragment. At construction it resolves the layout's thirteen
 * binding slots, hands them to the superclass, and registers the header, fab and footer bindings
 * as contained bindings. mDirtyFlags records what needs rebinding: changes reported by those three
 * bindings set their own bits, and invalidateAll sets a separate bit. executeBindings clears the
 * flags and runs the pending bindings of the contained layouts. Every read or write of mDirtyFlags
 * is synchronized on the instance.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import binding.BindingIds;

public class TmlGenericFragmentBindingImpl extends TmlGenericFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Thirteen slots; slot 0 (the coordinator layout) includes the fab and footer layouts at slots
    // 7 and 8, and slot 1 (the collapsing toolbar) includes the header at slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"tml_fab_layout", "tml_footer_layout"},
        new int[] {7, 8},
        new int[] {com.renrofen.tml.R.layout.tml_fab_layout,
        com.renrofen.tml.R.layout.tml_footer_layout});
    sIncludes.setIncludes(1, 
        new String[] {"tml_header_content"},
        new int[] {6},
        new int[] {com.renrofen.tml.R.layout.tml_header_content});
    // Views located by id rather than by tag; slots 4 and 5 hold the roots of the net loader and
    // web view layouts, which the constructor binds separately.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.renrofen.tml.R.id.tml_net_loader, 4);
    sViewsWithIds.put(com.renrofen.tml.R.id.tml_webview_layout, 5);
    sViewsWithIds.put(com.renrofen.tml.R.id.tml_app_bar_layout, 9);
    sViewsWithIds.put(com.renrofen.tml.R.id.tml_toolbar, 10);
    sViewsWithIds.put(com.renrofen.tml.R.id.tml_toolbar2, 11);
    sViewsWithIds.put(com.renrofen.tml.R.id.tml_recycler_view, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView2;

  public TmlGenericFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private TmlGenericFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 3 as the local field count, matching the three ids handled in onFieldChange; slots 4
    // and 5 become bindings through bind(), and an empty slot there yields null.
    super(bindingComponent, root, 3
        , (com.google.android.material.appbar.AppBarLayout) bindings[9]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.renrofen.tml.databinding.TmlFabLayoutBinding) bindings[7]
        , (com.renrofen.tml.databinding.TmlFooterLayoutBinding) bindings[8]
        , (com.renrofen.tml.databinding.TmlHeaderContentBinding) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , bindings[4] != null ? com.renrofen.tml.databinding.TmlNetLoaderBinding.bind((android.view.View) bindings[4]) : null
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.appcompat.widget.Toolbar) bindings[10]
        , (androidx.appcompat.widget.Toolbar) bindings[11]
        , bindings[5] != null ? com.renrofen.tml.databinding.TmlWebViewBinding.bind((android.view.View) bindings[5]) : null
        );
    this.mboundView2 = (LinearLayout) bindings[2];
    // Clears the tags used to locate these views; setRootTag then marks the root so the binding
    // can be found from that view.
    this.mboundView2.setTag(null);
    this.tmlCollapsingToolbar.setTag(null);
    this.tmlCoordinatorLayout.setTag(null);
    setContainedBinding(this.tmlFab);
    setContainedBinding(this.tmlFooter);
    setContainedBinding(this.tmlHeader);
    this.tmlLoadingRv.setTag(null);
    setRootTag(root);
    // Starts fully dirty so the first pass runs the bindings of all three contained layouts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is bit 4, apart from the three per-include bits, so a full invalidation is kept
        // distinct from a change reported by one include.
        mDirtyFlags = 0x10L;
    }
    tmlHeader.invalidateAll();
    tmlFab.invalidateAll();
    tmlFooter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag counts; otherwise the includes are asked in turn, header first, and the
        // first with pending work ends the check.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (tmlHeader.hasPendingBindings()) {
        return true;
    }
    if (tmlFab.hasPendingBindings()) {
        return true;
    }
    if (tmlFooter.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only BindingIds.page is accepted; any other id leaves the binding unchanged and returns
    // false.
    boolean variableSet = true;
    if (BindingIds.page == variableId) {
      setPage((com.renrofen.tml.data.local.model.page.TMLPageResponse) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPage(@Nullable com.renrofen.tml.data.local.model.page.TMLPageResponse Page) {
    this.mPage = Page;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    tmlHeader.setLifecycleOwner(lifecycleOwner);
    tmlFab.setLifecycleOwner(lifecycleOwner);
    tmlFooter.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes by local field id to the matching include's handler; an id outside 0 to 2 returns
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeTmlFooter((com.renrofen.tml.databinding.TmlFooterLayoutBinding) object, fieldId);
      case 1 :
        return onChangeTmlHeader((com.renrofen.tml.databinding.TmlHeaderContentBinding) object, fieldId);
      case 2 :
        return onChangeTmlFab((com.renrofen.tml.databinding.TmlFabLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTmlFooter(com.renrofen.tml.databinding.TmlFooterLayoutBinding TmlFooter, int fieldId) {
    // Only a whole-binding change (BindingIds._all) marks the footer: flags of 0x0 become 0x1 and
    // true is returned, while any other field id leaves the flags as they are.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTmlHeader(com.renrofen.tml.databinding.TmlHeaderContentBinding TmlHeader, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTmlFab(com.renrofen.tml.databinding.TmlFabLayoutBinding TmlFab, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the includes run, so a change reported while they execute sets a
      // fresh bit instead of being wiped.
      mDirtyFlags = 0;
    }
    // Updates no views of its own; the includes execute their pending bindings in the order
    // header, fab, footer.
    executeBindingsOn(tmlHeader);
    executeBindingsOn(tmlFab);
    executeBindingsOn(tmlFooter);
  }
  // dirty flag: bit 0 footer, bit 1 header, bit 2 fab
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
