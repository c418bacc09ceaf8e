/*
 * Binds the gif-right conversation layout through the data-binding runtime. The public constructor
 * has mapBindings gather the root and eight id-tagged child views into a nine-slot array, and the
 * private constructor passes slots 1 to 8 to the superclass and keeps slot 0 as the root layout.
 * The layout declares no variables and no observed fields, so a rebind does nothing but clear the
 * dirty flags.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConversationGifRightBindingImpl extends ConversationGifRightBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps each child view id to its slot in the bindings array. Slot 0 is reserved for the
        // root, so the numbers start at 1 and mapBindings is asked for 9 slots; a new id needs the
        // next free slot and a larger count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.freetone.R.id.cardView2, 1);
        sViewsWithIds.put(com.renrofen.freetone.R.id.background, 2);
        sViewsWithIds.put(com.renrofen.freetone.R.id.message_photo, 3);
        sViewsWithIds.put(com.renrofen.freetone.R.id.message_content, 4);
        sViewsWithIds.put(com.renrofen.freetone.R.id.message_timestamp, 5);
        sViewsWithIds.put(com.renrofen.freetone.R.id.progress, 6);
        sViewsWithIds.put(com.renrofen.freetone.R.id.message_status, 7);
        sViewsWithIds.put(com.renrofen.freetone.R.id.select_box, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ConversationGifRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ConversationGifRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Each cast must match the view type in the
        // layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once the views are mapped, and setRootTag stores this
        // binding on root so the binding can be found again from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a full rebind as pending; requestRebind schedules executeBindings,
                // which clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this stays true from construction until
            // executeBindings has run.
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
        return false;
    }



    @Override
    protected void executeBindings() {
        // No expressions are bound, so running the bindings only resets the flags to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
