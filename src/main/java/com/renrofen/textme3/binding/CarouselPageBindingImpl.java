/*
 * Binds one carousel page layout, made of a ConstraintLayout root and a RecyclerView looked up by
 * id. The binding declares one observable slot and an option variable, but executeBindings applies
 * no expressions. A binding pass therefore only ends the pending state that the constructor's
 * invalidateAll set.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;

public class CarouselPageBindingImpl extends CarouselPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView with id carousel_page is stored at index 1 of the mapped array.
        sViewsWithIds.put(R.id.carousel_page, 1);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // goes from -1 (unset) to 0 (done)
    // can be > 0 if loop rebind is needed. TODO should be avoid it.
    private long dirtyFlags = -1;

    public CarouselPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has two slots: the root at 0 and the RecyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CarouselPageBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Reserves one observable slot, index 0, which onFieldChange routes to onOptionChanged.
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /* Rebinds all layout expressions.*/
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /*Determines if the UI is invalidated and requiring a data-bind*/
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /* Sets the binding variable with the given id.*/
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 28 is accepted; any other id returns false.
        if (28 == variableId) {
            setOption((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOption(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse option) {
        // Only assigns the field. No flag is set, no registration is made and no rebind is
        // requested.
        this.option = option;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onOptionChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) observable, fieldId);
        }
        return false;
    }


    private boolean onOptionChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse option, int fieldId) {
        // '\0' equals 0, so only field id 0 sets bit 0x1; any other id returns false.
        if ('\0' == fieldId) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing to bind; only clear the pending flags
        synchronized (this) {
            // Clears the flags under the same lock the setters use, so hasPendingBindings reports
            // false afterwards.
            dirtyFlags = 0;
        }
    }
}
