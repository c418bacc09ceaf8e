/*
 * Concrete binding for the chooser dialog layout, which holds no data variables. The public
 * constructor walks the inflated view tree into an array indexed by the viewIds table. The private
 * constructor casts each slot into the base class fields. The dirty-flag methods then only track
 * whether a rebind pass is still pending.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;

public class ChooserDialogBinding extends ChooserDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 is left for the root, so the
     * five entries need an array of six.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.dialog_title, 1);
        viewIds.put(R.id.first_divider, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.second_divider, 4);
        viewIds.put(com.renrofen.freetone.R.id.cancel_button, 5);
    }

    /**
     * Starts non-zero so the binding counts as pending; invalidateAll sets it to 1 and
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public ChooserDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    private ChooserDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[5]
                , (TextView) bindings[1]
                , (View) bindings[2]
                , (RecyclerView) bindings[3]
                , (View) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root layout, then stores this binding on the root, so the binding
        // can later be found from the view.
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
