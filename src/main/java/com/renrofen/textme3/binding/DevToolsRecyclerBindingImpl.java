/*
 * Binds the card that holds the developer settings list. mapBindings fills two slots, the root
 * card at 0 and the RecyclerView at 1, and the list goes to DevToolsRecyclerBinding. With no
 * variables or observed fields, invalidateAll, executeBindings and hasPendingBindings just set,
 * clear and test the dirty mask.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class DevToolsRecyclerBindingImpl extends DevToolsRecyclerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.devtool_user_settings_rv, 1);
    }

    private final com.google.android.material.card.MaterialCardView rootCard;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Nonzero means a rebind is due: the value is -1 before the first invalidateAll, then 0x1
     * until executeBindings resets it to 0. When DevToolsBindingImpl includes this binding, it
     * reads this state through hasPendingBindings.
     */
    private long dirtyFlags = -1L;
    public DevToolsRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DevToolsRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,  Object[] bindings) {

        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the mapping tag from the root card, which is held privately because the
        // superclass exposes only the list.
        this.rootCard.setTag(null);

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
