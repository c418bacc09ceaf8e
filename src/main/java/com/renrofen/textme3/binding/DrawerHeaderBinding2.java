/*
 * Binds a drawer header layout to AbstractDrawerHeaderBinding: the avatar and the two name labels
 * are found by id, and the ConstraintLayout root in slot 0 becomes the parent's rootLayout.
 * Construction clears the root's tag, attaches this binding to it and marks everything dirty. With
 * no variables or observed fields, executeBindings only clears the dirty flags.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerHeaderBinding2 extends AbstractDrawerHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // view id -> index in the bindings array
    static {
        viewsWithIds = new SparseIntArray();
        // Three ids at indices 1 to 3 plus the root slot give the array size of 4.
        viewsWithIds.put(R.id.avatar, 1);
        viewsWithIds.put(R.id.drawer_profile_display_name, 2);
        viewsWithIds.put(R.id.drawer_profile_username, 3);
    }

    private long dirtyFlags = -1;

    public DrawerHeaderBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private DrawerHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order is avatar, root, display name, username, so bindings[1] is
        // passed before bindings[0].
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // rootLayout is the inherited field, set just above from bindings[0].
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Returns true for every id without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
