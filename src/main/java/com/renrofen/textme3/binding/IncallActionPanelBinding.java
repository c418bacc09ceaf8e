/*
 * Concrete binding for the in-call action panel. It finds five action icons (volume, dial pad,
 * microphone, Bluetooth and equalizer) plus the root layout, passes the icons to
 * IncallActionsPanelBinding, and keeps the root privately. No variables or listeners are bound.
 * The single dirty bit only marks that a rebind is due until executeBindings clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class IncallActionPanelBinding extends IncallActionsPanelBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIntArray;
    static {
        sparseIntArray = new SparseIntArray();
        // Slots follow this map: for example, the Bluetooth icon id goes to slot 4 and the volume
        // icon id to slot 1. Six slots are requested so that slot 0 can hold the root.
        sparseIntArray.put(R.id.incall_action_panel_volume_iv, 1);
        sparseIntArray.put(R.id.incall_action_panel_dialpad_iv, 2);
        sparseIntArray.put(R.id.incall_action_panel_mic_iv, 3);
        sparseIntArray.put(R.id.incall_action_panel_bluetooth_iv, 4);
        sparseIntArray.put(R.id.incall_action_panel_eq_iv, 5);
    }
    // views
    private final ConstraintLayout rootLayout;


    public IncallActionPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sparseIntArray));
    }
    private IncallActionPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class order bluetooth, dialpad, equalizer, mic, volume, which
        // reads slots 4, 2, 5, 3 and 1. Moving an id to another slot in the map requires changing
        // the matching cast here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            );
        // The root comes from slot 0 and must be a ConstraintLayout, or this cast throws
        // ClassCastException during construction.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
