/*
 * Concrete binding for the contacts tabs layout. mapBindings fills a 5-slot view array using the
 * id table, with slot 0 as the root. The private constructor casts the slots into the parent's
 * fields. A dirty flag tracks whether a rebind is pending.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;

public class ContactsTabsFragmentBinding2 extends ContactsTabsFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.contacts_toolbar, 2);
    sViewsWithIds.put(R.id.tabanim_tabs, 3);
    sViewsWithIds.put(R.id.tabanim_viewpager, 4);
  }

  public ContactsTabsFragmentBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ContactsTabsFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 is the CoordinatorLayout and is stored as coordinator, so this class
    // needs no separate root field. The other slots follow the parent's parameter order: app bar
    // 1, toolbar 2, tabs 3, pager 4.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (Toolbar) bindings[2]
        , (CoordinatorLayout) bindings[0]
        , (TabLayout) bindings[3]
        , (ViewPager) bindings[4]
        );
    // Clears the layout tag on the root before setRootTag links the root view to this binding.
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
