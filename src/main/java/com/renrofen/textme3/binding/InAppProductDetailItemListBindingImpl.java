/*
 * Builds the binding for the product detail list layout by mapping thirteen tagged views into an
 * array and passing each slot, cast to its view type, to the superclass constructor. Slot 0 is the
 * root CoordinatorLayout, and slots 1 to 12 follow sViewsWithIds. The casts list slots in the
 * superclass's parameter order, not in slot order. Dirty-flag handling only records that a rebind
 * is pending, since no variables or observable fields are bound.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class InAppProductDetailItemListBindingImpl extends InAppProductDetailItemListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // As an example, R.id.footer_button is put at slot 12, which the private constructor casts
        // to Button and passes as footerButton.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.background_image, 3);
        sViewsWithIds.put(com.renrofen.freetone.R.id.icon, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.loader, 6);
        sViewsWithIds.put(R.id.loading_dots, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.footer_container, 9);
        sViewsWithIds.put(R.id.footer_background, 10);
        sViewsWithIds.put(R.id.footer_button_container, 11);
        sViewsWithIds.put(R.id.footer_button, 12);
    }

    // Dirty Flag
    private long mDirtyFlags = -1L;

    public InAppProductDetailItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 13 is the root slot plus the twelve ids above, so a new id in sViewsWithIds
        // needs this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private InAppProductDetailItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (com.google.android.material.appbar.AppBarLayout) bindings[1]
              , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
              , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
              , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
              , (android.widget.RelativeLayout) bindings[10]
              , (android.widget.Button) bindings[12]
              , (androidx.cardview.widget.CardView) bindings[11]
              , (android.widget.LinearLayout) bindings[9]
              , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
              , (android.widget.LinearLayout) bindings[6]
              , (com.eyalbira.loadingdots.LoadingDots) bindings[7]
              , (androidx.recyclerview.widget.RecyclerView) bindings[8]
              , (androidx.appcompat.widget.Toolbar) bindings[5]
        );
        // view binding
        this.coordinatorLayout.setTag(null);
        // The root's tag was cleared just above through coordinatorLayout, which holds slot 0, the
        // root; setRootTag then attaches this binding to root.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Scheduling the rebind after releasing the lock keeps executeBindings, which also locks
        // on this, out of the critical section.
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
        // Reports any variable id as accepted, because the layout declares no variables to store.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, since no expressions write to the
            // views.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false so that no field notification ever schedules a rebind.
        return false;
    }
}
