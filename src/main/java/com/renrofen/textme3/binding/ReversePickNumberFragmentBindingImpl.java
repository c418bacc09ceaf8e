/*
 * Fills ReversePickNumberFragmentBinding from a layout rooted in a RelativeLayout that includes
 * toolbar_layout and twelve views found by id, fourteen slots in all. The constructor maps the
 * slots, passes them to the parent in its parameter order, registers the toolbar binding as a
 * child and marks both dirty. Afterwards invalidation, pending checks, lifecycle owner changes and
 * executeBindings each handle this binding first and then forward to the toolbar binding, and a
 * change reported by the toolbar sets a flag here so this binding reruns.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;

public class ReversePickNumberFragmentBindingImpl extends ReversePickNumberFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits directly in the root (slot 0) and its binding goes in slot 1; ids fill
        // slots 2 to 13, giving a size of 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_layout"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.location_layout, 2);
        sViewsWithIds.put(R.id.location_icon, 3);
        sViewsWithIds.put(R.id.area_code_textview, 4);
        sViewsWithIds.put(R.id.location_description_textview, 5);
        sViewsWithIds.put(R.id.change_area_code_button, 6);
        sViewsWithIds.put(R.id.choose_number_divider, 7);
        sViewsWithIds.put(R.id.recycler_card_view, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(com.renrofen.freetone.R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.select_number_button, 11);
        sViewsWithIds.put(R.id.decline_phone_number, 12);
        sViewsWithIds.put(R.id.decline_phone_number_description, 13);
    }

    private final RelativeLayout mboundView0;

    public ReversePickNumberFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ReversePickNumberFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the toolbar binding, observed as local field 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (AppCompatButton) bindings[6]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[5]
            , (ImageView) bindings[3]
            , (CardView) bindings[2]
            , (ProgressBar) bindings[10]
            , (CardView) bindings[8]
            , (RecyclerView) bindings[9]
            , (AppCompatButton) bindings[11]
            , (AppBarToolbarBinding) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar binding as a child so its pending work runs through this binding's
        // executeBindings.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind, the bit after local-field bit 0x1; the toolbar is
            // invalidated as well.
            mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the toolbar still counts, even when this binding's own flags are
        // zero.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((AppBarToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(AppBarToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 from the toolbar sets bit 0x1; any other field id is ignored
                        // and returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before running the toolbar, so a change that arrives during
            // the run sets a new bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
