/*
 * Maps the carousel template into two slots, the root ConstraintLayout at 0 and the
 * carousel_image_layer1 image at 1, and passes the image to DynamicCarouselTemplateBinding. It
 * observes nothing, so onFieldChange returns false and the dirty mask is its only state.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class DynamicCarouselTemplateBindingImpl extends DynamicCarouselTemplateBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.carousel_image_layer1, 1);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets 0x1. executeBindings resets it to 0,
     * after which hasPendingBindings is false until the next invalidateAll.
     */
    private long dirtyFlags = -1L;
    public DynamicCarouselTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 2 is one past the highest slot, the image at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DynamicCarouselTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,  Object[] bindings) {

        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the mapping tag from the root, which is kept privately because the superclass
        // exposes only the image.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

}
