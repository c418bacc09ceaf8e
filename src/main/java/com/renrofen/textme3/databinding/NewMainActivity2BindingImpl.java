/*
 * Concrete binding for new_main_activity2. The public constructor has mapBindings walk the view
 * tree into an 11-slot array, and the private constructor casts each slot into the typed fields of
 * NewMainActivity2Binding. One dirty bit in mDirtyFlags records whether a rebind is due.
 * invalidateAll sets that bit and requests a rebind. executeBindings clears it and forwards the
 * pass to the alert stub's binding once that stub has been inflated. setVariable and onFieldChange
 * ignore their input, so a rebind does nothing beyond that forward.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewMainActivity2BindingImpl extends NewMainActivity2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry here,
        // so mapBindings fills them from view tags instead of ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.freetone.R.id.main_bottom_adview, 2);
        sViewsWithIds.put(com.renrofen.freetone.R.id.coordinator_layout, 3);
        sViewsWithIds.put(com.renrofen.freetone.R.id.stub_main_alert, 4);
        sViewsWithIds.put(com.renrofen.freetone.R.id.root, 5);
        sViewsWithIds.put(com.renrofen.freetone.R.id.master_container, 6);
        sViewsWithIds.put(com.renrofen.freetone.R.id.detail_container, 7);
        sViewsWithIds.put(com.renrofen.freetone.R.id.bottom_navigation, 8);
        sViewsWithIds.put(com.renrofen.freetone.R.id.main_bottom_sheet_container, 9);
        sViewsWithIds.put(com.renrofen.freetone.R.id.nav_view, 10);
    }

    public NewMainActivity2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NewMainActivity2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 observable fields means no field change can trigger a rebind. If slot 2 is
        // empty, mainBottomAdview is set to null rather than calling AdsBannerBinding.bind on
        // null.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (bindings[2] != null) ? com.renrofen.ads.databinding.AdsBannerBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.navigation.NavigationView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            );
        // Clears the tags that mapBindings used to find the drawer layout and ad container, the
        // two views placed in slots 0 and 1.
        this.drawerLayout.setTag(null);
        this.mainBottomAdContainer.setTag(null);
        // Links the stub to this binding, so a binding created when the stub inflates belongs to
        // this one.
        this.stubMainAlert.setContainingBinding(this);
        setRootTag(root);
        // Runs last, after all fields are set, so the first scheduled pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every method here reads and writes the flags under this object's lock. 0x1 is
                // the only bit used, and requestRebind then schedules executeBindings.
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
        // Reports success for any variableId and discards the value.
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
        // Before the stub is inflated getBinding() returns null and nothing is forwarded. After
        // inflation, the stub's pending bindings run in the same pass.
        if (stubMainAlert.getBinding() != null) {
            executeBindingsOn(stubMainAlert.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
