/*
 * Maps the debug settings card (two switches, three text fields and several labels) into thirteen
 * slots. It hands them to the DebugSettingsBinding constructor in that class's parameter order,
 * not in slot order. With no variables, includes or observed fields, it keeps only a dirty mask:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * tests it.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class DebugSettingsBindingImpl extends DebugSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 come from these ids and slot 0 is the root card. The count 13 passed to
        // mapBindings must cover the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView8, 1);
        sViewsWithIds.put(R.id.debug_abr_switch, 2);
        sViewsWithIds.put(R.id.debug_adjc_switch, 3);
        sViewsWithIds.put(R.id.textView9, 4);
        sViewsWithIds.put(R.id.textView10, 5);
        sViewsWithIds.put(R.id.textView14, 6);
        sViewsWithIds.put(R.id.textView15, 7);
        sViewsWithIds.put(R.id.debug_ajc_et, 8);
        sViewsWithIds.put(R.id.debug_audioport_min_et, 9);
        sViewsWithIds.put(R.id.debug_audioport_max_et, 10);
        sViewsWithIds.put(R.id.textView16, 11);
        sViewsWithIds.put(R.id.divider4, 12);
    }

    private final androidx.cardview.widget.CardView rootCard;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Begins with all bits set, so the binding counts as pending until its first rebind;
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;
    public DebugSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DebugSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,  Object[] bindings) {

        // Arguments follow the superclass parameter order, not slot order. For instance the max
        // port field in slot 10 comes before the min port field in slot 9, so swapping these two
        // would bind the wrong EditText.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (androidx.appcompat.widget.SwitchCompat) bindings[3]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[9]
                , (android.view.View) bindings[12]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        // Removes the mapping tag from the root card before setRootTag links the root view to this
        // binding.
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
