/*
 * Concrete binding for a second native ad layout with a root ConstraintLayout, a NativeAdView and
 * a Button. It maps them by id into an array and hands them to its parent binding class. It tracks
 * a single dirty flag under the instance lock, and rebinding updates no view.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class NativeAdSecondaryBindingImpl extends com.renrofen.textme3.databinding.NonNativeBanner320x50View2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds native_ad_view and slot 2 holds adview_remove_ad_btn; slot 0 is the root.
        sViewsWithIds.put(R.id.native_ad_view, 1);
        sViewsWithIds.put(R.id.adview_remove_ad_btn, 2);
    }

    /**
     * Starting at -1 leaves every bit set, so the new binding reports pending work.
     */
    private long mDirtyFlags = -1L;

    public NativeAdSecondaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the root plus the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NativeAdSecondaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order puts the Button (slot 2) before the NativeAdView (slot 1).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (com.renrofen.textme3.ads.refactor.native_ad.view.NativeAdView) bindings[1]
            );
        // Removes the tag mapBindings read from the root view in adviewBackground; setRootTag then
        // marks the root as owned by this binding.
        this.adviewBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is written under the lock, then requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so this always declines a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Rebinding has no views to update and only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
