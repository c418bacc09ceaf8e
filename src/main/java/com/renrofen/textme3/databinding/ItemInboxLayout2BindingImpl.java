/*
 * Concrete binding for item_inbox_layout2 that locates every view once and tracks whether a rebind
 * is pending. The public constructor calls mapBindings to fill a 19-slot array, using
 * sViewsWithIds to place each view with an id at a fixed index, and the private constructor casts
 * those slots into the superclass fields, tags the root and calls invalidateAll. mDirtyFlags is
 * the only mutable state: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, all under the instance lock.
 */
package com.renrofen.textme3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class ItemInboxLayout2BindingImpl extends ItemInboxLayout2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout, so numbering starts at 1 and the highest slot,
        // 18, fixes the array size of 19 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.section_title_text_view, 1);
        sViewsWithIds.put(R.id.global_layout, 2);
        sViewsWithIds.put(R.id.title_barrier, 3);
        sViewsWithIds.put(R.id.unread_marker, 4);
        sViewsWithIds.put(R.id.group_icon, 5);
        sViewsWithIds.put(R.id.mute_icon, 6);
        sViewsWithIds.put(R.id.block_icon, 7);
        sViewsWithIds.put(R.id.head_view, 8);
        sViewsWithIds.put(R.id.conversation_title, 9);
        sViewsWithIds.put(R.id.date, 10);
        sViewsWithIds.put(R.id.message_content, 11);
        sViewsWithIds.put(R.id.message_attachment_icon, 12);
        sViewsWithIds.put(R.id.message_draft_icon, 13);
        sViewsWithIds.put(R.id.overflow_menu_button, 14);
        sViewsWithIds.put(R.id.guideline3, 15);
        sViewsWithIds.put(R.id.guideline5, 16);
        sViewsWithIds.put(R.id.placeholder_progressbar, 17);
        sViewsWithIds.put(R.id.barrier5, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemInboxLayout2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemInboxLayout2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow sViewsWithIds: barrier5 was put at 18 and blockIcon at 7, so those
        // slots feed the first two view arguments. The 0 is the count of observable local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (com.renrofen.textme3.ui.custom.view.HeadView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout after mapping; setRootTag then records this
        // binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used; any nonzero value makes hasPendingBindings report
                // true until executeBindings runs.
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
            // No variable fields exist, so nothing is stored and true is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no change here ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags: with no bound expressions, a rebind just marks the binding as
            // up to date.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones when the field initializer runs after the superclass constructor; the
     * constructor's invalidateAll then sets it to 0x1. Every read and write of it takes the
     * instance lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
