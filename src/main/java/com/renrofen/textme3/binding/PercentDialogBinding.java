/*
 * Concrete binding for a dialog layout rooted in a PercentRelativeLayout, filling the eight view
 * fields of DialogBaseBinding. The public constructor maps nine slots, with the root in 0 and
 * eight ids in 1 to 8. The private constructor passes slots 1 to 8 to the base class and keeps the
 * root in its own field. The remaining methods only raise and clear a dirty flag.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.renrofen.freetone.R;

public class PercentDialogBinding extends DialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Uses the same ids and slot numbers as ScrollDialogBinding, so both dialogs feed the base
     * class identically and differ only in the root type.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.top_part, 1);
        viewIds.put(com.renrofen.freetone.R.id.image, 2);
        viewIds.put(R.id.dialog_bg, 3);
        viewIds.put(com.renrofen.freetone.R.id.title, 4);
        viewIds.put(com.renrofen.freetone.R.id.message, 5);
        viewIds.put(R.id.cta_container, 6);
        viewIds.put(R.id.action_button_negative, 7);
        viewIds.put(R.id.action_button_positive, 8);
    }

    private long dirtyFlags = -1;
    /**
     * Kept here because the base constructor receives no root view; it is used only to clear the
     * root's tag.
     */
    private final PercentRelativeLayout rootLayout;

    public PercentDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }

    private PercentDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[7]
                , (View) bindings[8]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[1]
        );
        // Slot 0 must be a PercentRelativeLayout, or this cast throws ClassCastException.
        this.rootLayout = (PercentRelativeLayout) bindings[0];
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
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
