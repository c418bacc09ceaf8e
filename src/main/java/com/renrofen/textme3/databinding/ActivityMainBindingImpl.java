/*
 * Connects the main activity layout to its views through the data-binding library. A static table
 * assigns each view id a slot. The public constructor has the library fill a 13-slot array from
 * the root, and the private constructor hands those slots to the base class. A single dirty flag
 * decides whether a rebind is pending. The binding holds no variables, so a rebind only clears the
 * flag and refreshes the alert stub's binding once that stub has been inflated.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.freetone.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor. Slot 0 is kept for
        // the root view, which is why the map starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_coordinator, 1);
        sViewsWithIds.put(R.id.stub_main_alert, 2);
        sViewsWithIds.put(R.id.main_appbar, 3);
        sViewsWithIds.put(R.id.main_collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.main_toolbar, 5);
        sViewsWithIds.put(R.id.main_toolbar_container, 6);
        sViewsWithIds.put(R.id.main_tabs_layout, 7);
        sViewsWithIds.put(R.id.main_host_fragment, 8);
        sViewsWithIds.put(R.id.main_bottom_nav_container, 9);
        sViewsWithIds.put(R.id.main_bottom_nav, 10);
        sViewsWithIds.put(R.id.main_bottom_sheet_container, 11);
        sViewsWithIds.put(R.id.main_nav_view, 12);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root in slot 0 plus the twelve ids above, so adding a view to
        // the table means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds a ViewStub, so it is wrapped in a proxy that can later give access to the
        // view and binding inflated from it.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (com.google.android.material.navigation.NavigationView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        this.mainDrawer.setTag(null);
        // Links the stub to this binding so that a binding inflated from it is treated as a child
        // of this one.
        this.stubMainAlert.setContainingBinding(this);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The binding holds no variables: the value is discarded and true is still returned for
        // any id.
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
        // getBinding is null until the stub has been inflated; after that, the nested binding is
        // run in the same pass.
        if (stubMainAlert.getBinding() != null) {
            executeBindingsOn(stubMainAlert.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
