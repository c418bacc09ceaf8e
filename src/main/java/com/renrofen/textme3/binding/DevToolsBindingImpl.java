/*
 * Maps the developer tools card into twenty-three slots, including an included
 * dev_tools_user_layout whose own binding is a DevToolsRecyclerBinding, and passes the views to
 * DevToolsBinding. The included binding is registered with setContainedBinding, so its field
 * changes reach onFieldChange at local id 0 and set bit 0x1. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to the included binding, which keeps the
 * outer card and the included list in step. Apart from that, the class keeps only its dirty mask.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class DevToolsBindingImpl extends DevToolsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-three slots in total: the root at 0, the include container at 1, the included
        // binding at 2, and the ids at 3 to 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // setIncludes is keyed by the container's slot, 1. It pairs the include's layout name with
        // the slot that receives its binding, 2, and with R.layout.dev_tools_user_layout.
        sIncludes.setIncludes(1
                , new String[] {"dev_tools_user_layout"}
                , new int[] {2}
                , new int[] {R.layout.dev_tools_user_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.devtool_user_container, 3);
        sViewsWithIds.put(R.id.devtool_user_icon, 4);
        sViewsWithIds.put(R.id.devtool_user_title, 5);
        sViewsWithIds.put(R.id.devtool_user_subtitle, 6);
        sViewsWithIds.put(R.id.devtool_user_switch, 7);
        sViewsWithIds.put(R.id.devtool_user_settings_arrow_iv, 8);
        sViewsWithIds.put(R.id.devtool_2_icon, 9);
        sViewsWithIds.put(R.id.devtool_2_title, 10);
        sViewsWithIds.put(R.id.devtool_2_subtitle, 11);
        sViewsWithIds.put(R.id.switchMaterial2, 12);
        sViewsWithIds.put(R.id.devtool_3_icon, 13);
        sViewsWithIds.put(R.id.devtool_3_title, 14);
        sViewsWithIds.put(R.id.devtool_3_subtitle, 15);
        sViewsWithIds.put(R.id.switchMaterial3, 16);
        sViewsWithIds.put(R.id.devtool_restart_icon, 17);
        sViewsWithIds.put(R.id.devtool_restart_title, 18);
        sViewsWithIds.put(R.id.devtool_restart_subtitle, 19);
        sViewsWithIds.put(R.id.devtools_restart, 20);
        sViewsWithIds.put(R.id.devtool_title, 21);
        sViewsWithIds.put(R.id.devtool_user_settings_toggle, 22);
    }

    private final com.google.android.material.card.MaterialCardView rootCard;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending bindings in the same pass as this one.
        executeBindingsOn(this.devtoolUserSettingsLayout);
    }

    /**
     * Bit 0x1 marks a change reported by the included binding and bit 0x2 a full invalidation; -1
     * at the start means everything is pending. For example, invalidateAll yields 0x2, a later
     * field-0 change gives 0x2 | 0x1 = 0x3, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    public DevToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 23 must match sIncludes and the highest slot used, which is 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private DevToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,  Object[] bindings) {

        // Local field count 1 covers the included binding. The views then follow DevToolsBinding's
        // parameter order, so slot 9 (devtool_2_icon) comes first and the included binding from
        // slot 2 is the fourteenth argument.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[8]
                , (com.renrofen.textme3.binding.DevToolsRecyclerBinding) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.Button) bindings[20]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[12]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[16]
                , (android.widget.TextView) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
        );
        this.devtoolUserSettings.setTag(null);
        // Registers the included binding as contained, making this binding the one it reports
        // field changes to; onFieldChange then sees it as local id 0.
        setContainedBinding(this.devtoolUserSettingsLayout);
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.rootCard.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so a full rebind refreshes both layouts.
        devtoolUserSettingsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work inside the included layout even when this mask is 0.
        if (devtoolUserSettingsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the included binding observes with the same lifecycle as
        // this one.
        devtoolUserSettingsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the included binding; any other id is unknown here and yields
                // false.
                return onChangeDevtoolUserSettingsLayout((com.renrofen.textme3.binding.DevToolsRecyclerBinding) object, fieldId);
        }
        return false;
    }

    // Marks the included layout as dirty when any of its fields changes
    private boolean onChangeDevtoolUserSettingsLayout(com.renrofen.textme3.binding.DevToolsRecyclerBinding DevtoolUserSettingsLayout, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which asks for a rebind; other field ids
        // leave the mask unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
