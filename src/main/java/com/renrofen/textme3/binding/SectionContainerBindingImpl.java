/*
 * Fills SectionContainerBinding from a LinearLayout root that includes the section layout, and
 * keeps the nested SectionBinding in step with this one. The constructor maps two slots, registers
 * the section binding as a child and marks both dirty; invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each handle this binding first and then the section
 * binding.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

public class SectionContainerBindingImpl extends SectionContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include is a direct child of the root (slot 0) and its binding goes in slot 1, so
        // the array has two slots and no id lookups.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0
            , new String[] {"section"}
            , new int[] {1}
            , new int[] {R.layout.section});
        sViewsWithIds = null;
    }

    public SectionContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SectionContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the section binding, observed as local field 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (SectionBinding) bindings[1]
            );
        this.sectionContainer.setTag(null);
        setContainedBinding(this.sectionBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind; 0x1 is kept for reported section changes.
            mDirtyFlags = 0x2L;
        }
        sectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionBinding.hasPendingBindings()) {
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
        // The section binding gets the same owner so both follow one lifecycle.
        sectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSectionChanged((SectionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onSectionChanged(SectionBinding Section, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 sets bit 0x1 so the section change leads to a new pass; other
                        // ids are ignored.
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
            mDirtyFlags = 0;
        }
        executeBindingsOn(sectionBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
