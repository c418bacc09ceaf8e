/*
 * Fills CallLogItemBinding from a fifteen-slot array that mapBindings builds out of the row's view
 * ids, and keeps the LinearLayout root in its own field. No variables are bound. After the
 * constructor's invalidateAll, the only binding work is executeBindings clearing the dirty flag,
 * which turns hasPendingBindings false.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrofen.freetone.R;

public class CallLogItemBindingImpl extends CallLogItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 14, and slot 0 holds the root. The slot numbers, not the order of
        // the puts, decide where each view lands, so adding a view means giving it a new slot and
        // raising the 15 passed to mapBindings.
        sViewsWithIds.put(R.id.contact_picture, 1);
        sViewsWithIds.put(R.id.call_contact, 2);
        sViewsWithIds.put(R.id.call_direction, 3);
        sViewsWithIds.put(R.id.call_info, 4);
        sViewsWithIds.put(R.id.call_phone_icon, 5);
        sViewsWithIds.put(R.id.call_log_item_actions_container, 6);
        sViewsWithIds.put(R.id.call_log_item_action_not_a_spam, 7);
        sViewsWithIds.put(R.id.not_a_spam_icon, 8);
        sViewsWithIds.put(R.id.not_a_spam_textview, 9);
        sViewsWithIds.put(R.id.call_log_item_action_send_message, 10);
        sViewsWithIds.put(com.renrofen.freetone.R.id.icon, 11);
        sViewsWithIds.put(R.id.call_log_item_action_call_details, 12);
        sViewsWithIds.put(R.id.iconInfo, 13);
        sViewsWithIds.put(R.id.bottom_spacer, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits are set at construction; invalidateAll narrows this to 0x1, and executeBindings
     * sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public CallLogItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CallLogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.renrofen.textme3.ui.custom.view.HeadView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The root is kept here rather than in the parent, and its tag is cleared before
        // setRootTag stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
