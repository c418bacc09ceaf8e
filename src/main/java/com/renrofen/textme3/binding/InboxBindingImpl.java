/*
 * Maps the inbox layout into twelve binding slots and passes them to InboxBinding, wrapping the
 * three ViewStub slots in ViewStubProxy objects. After construction each proxy is given its
 * containing binding. executeBindings clears the dirty flag, then forwards execution to any stub
 * whose layout has already been inflated. No variables or observable fields are bound, so the
 * dirty flag only records that a rebind was requested.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class InboxBindingImpl extends InboxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar_container, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.balance_view, 4);
        sViewsWithIds.put(R.id.stub_inbox_search, 5);
        sViewsWithIds.put(R.id.stub_inbox_adview, 6);
        sViewsWithIds.put(R.id.floating_action_button, 7);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 8);
        // R.id.recycler_view_inbox is put at slot 9, which becomes InboxBinding's recyclerView
        // field.
        sViewsWithIds.put(R.id.recycler_view_inbox, 9);
        sViewsWithIds.put(R.id.stub_bottom_medium_rectangle_ad, 10);
        sViewsWithIds.put(R.id.inbox_progressbar, 11);
    }

    // Dirty Flag
    private long mDirtyFlags = -1L;

    public InboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 is the root slot plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private InboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 6 and 10 hold ViewStub views, so they are wrapped in ViewStubProxy instead of
        // being cast straight to their field types.
        super(bindingComponent, root, 0
              , (com.google.android.material.appbar.AppBarLayout) bindings[1]
              , (com.renrofen.textme3.ui.custom.view.balance.BalanceView) bindings[4]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
              , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[7]
              , (android.widget.ProgressBar) bindings[11]
              , (androidx.recyclerview.widget.RecyclerView) bindings[9]
              , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
              , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
              , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
              , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
              , (androidx.appcompat.widget.Toolbar) bindings[3]
              , (android.widget.FrameLayout) bindings[2]
        );
        // view binding
        this.rootLayout.setTag(null);
        // Each proxy receives this binding before any stub is inflated, and consults it when its
        // stub inflates.
        this.stubBottomMediumRectangleAd.setContainingBinding(this);
        this.stubInboxAdview.setContainingBinding(this);
        this.stubInboxSearch.setContainingBinding(this);
        // setRootTag attaches this binding to root after the root's own tag was cleared on the
        // unnumbered line above.
        setRootTag(root);
        // Starts with a pending rebind, so executeBindings runs once and reaches any stubs already
        // inflated by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the synchronized block so the scheduled pass can take
        // the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // stubs only have a binding once inflated
        if (stubBottomMediumRectangleAd.getBinding() != null) {
            // executeBindingsOn runs the stub binding's pending work in this same pass, so the
            // inflated stub content updates together with this binding.
            androidx.databinding.ViewDataBinding.executeBindingsOn(stubBottomMediumRectangleAd.getBinding());
        }
        if (stubInboxAdview.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(stubInboxAdview.getBinding());
        }
        if (stubInboxSearch.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(stubInboxSearch.getBinding());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes are ignored.
        return false;
    }
}
