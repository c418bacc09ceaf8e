/*
 * Maps one developer setting row into six slots: the root RelativeLayout at 0 and the container,
 * icon, title, subtitle and switch at 1 to 5. It passes them to DevToolsUserSettingItemBinding.
 * Without variables or observed fields, its only state is a dirty mask that invalidateAll sets and
 * executeBindings clears.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class DevToolsUserSettingItemBindingImpl extends DevToolsUserSettingItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.devtool_user_setting_container, 1);
        sViewsWithIds.put(R.id.devtool_user_setting_icon, 2);
        sViewsWithIds.put(R.id.devtool_user_setting_title, 3);
        sViewsWithIds.put(R.id.devtool_user_setting_subtitle, 4);
        sViewsWithIds.put(R.id.devtool_user_setting_switch, 5);
    }

    private final android.widget.RelativeLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets 0x1; hasPendingBindings reports any
     * nonzero value as pending.
     */
    private long dirtyFlags = -1L;
    public DevToolsUserSettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DevToolsUserSettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,  Object[] bindings) {

        // Argument order follows the superclass constructor, not slot order. The subtitle from
        // slot 4 is passed before the switch from slot 5, and the title from slot 3 comes last.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Called last, so the mask is set and a rebind scheduled only after every view field has
        // been assigned.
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
