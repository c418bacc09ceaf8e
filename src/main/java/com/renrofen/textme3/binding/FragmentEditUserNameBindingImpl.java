/*
 * Builds the concrete binding for the user-name layout. It finds the root and three views with ids
 * in one pass over the view tree and hands them to the abstract parent. It keeps a dirty-flag word
 * that only records whether a rebind is pending, because the layout binds no variables or
 * expressions. invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class FragmentEditUserNameBindingImpl extends FragmentEditUserNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include is listed as an included layout, so the toolbar is found by its id like any
        // other view and bound separately in the constructor.
        sIncludes = null;
        // Each view id maps to its slot in the bindings array, and slot 0 is the root. The private
        // constructor reads slots 1 to 3 by number, so a change here must be matched there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view, 1);
        sViewsWithIds.put(R.id.global_layout, 2);
        sViewsWithIds.put(R.id.editTextUserName, 3);
    }

    /**
     * -1L sets every bit, so the object counts as having pending bindings from the moment it
     * exists. The constructor's invalidateAll then narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentEditUserNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 is the root plus the three ids mapped above. It is built inside the
        // this(...) call because Java requires the super call to be the first statement, and super
        // needs the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEditUserNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the text input and slot 2 the LinearLayout. Slot 1 is the root of the included
        // toolbar, which DataBindingUtil.bind wraps in its own binding before it is stored.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.renrofen.textme3.binding.AppBarToolbarBinding) DataBindingUtil.bind((View) bindings[1])
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // The root's layout tag was cleared just above. setRootTag then stores this binding on the
        // root, so later lookups of the binding from that view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the flag word, because invalidateAll may run on a caller's thread while
        // executeBindings runs on the UI thread.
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
        return false;
    }
    /**
     * There are no expressions to evaluate, so the only work is clearing the flags. For example,
     * right after construction the flags are 1 and hasPendingBindings is true; after the requested
     * rebind runs they are 0 and it returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
