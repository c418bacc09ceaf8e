/*
 * Concrete binding for the dialpad fragment layout, filling the fourteen view fields declared by
 * DialpadFragmentBinding. The public constructor maps the tree into a 14-slot array, with the root
 * in slot 0 and thirteen ids in slots 1 to 13. The private constructor casts each slot into the
 * base constructor's parameters. No variables are bound, so the later methods only raise and clear
 * a dirty flag around each rebind.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.shared.AdvancedRecyclerView;
import com.renrofen.textme3.ui.custom.view.DialerView;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

public class DialpadBinding extends DialpadFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar_layout, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.toolbar_shadow, 3);
        viewIds.put(R.id.phoneNumberLayout, 4);
        viewIds.put(R.id.destination_flag, 5);
        viewIds.put(R.id.phone_searchview, 6);
        viewIds.put(R.id.callee_name, 7);
        viewIds.put(R.id.call_rate, 8);
        viewIds.put(R.id.autocompleteRecyclerView, 9);
        viewIds.put(R.id.more_layout, 10);
        viewIds.put(R.id.more_entries, 11);
        viewIds.put(R.id.more_arrow, 12);
        viewIds.put(R.id.dialer_view, 13);
    }

    private long dirtyFlags = -1;

    public DialpadBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills slots through the viewIds table; a slot for a view it does not find
        // stays null, and so does the matching field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIds));
    }

    private DialpadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and lands in rootLayout, which the base class declares as a
        // RelativeLayout, so the layout's root must be that type or this cast fails.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (AdvancedRecyclerView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (RelativeLayout) bindings[0]
                , (AppCompatImageButton) bindings[5]
                , (DialerView) bindings[13]
                , (AppCompatImageView) bindings[12]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[10]
                , (ConstraintLayout) bindings[4]
                , (PhoneComposerTextView) bindings[6]
                , (Toolbar) bindings[2]
                , (View) bindings[3]
        );
        // The root's tag is cleared here, before setRootTag stores this binding on the root view.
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

    /**
     * Returns true from construction until the first executeBindings pass clears the flag, and
     * again after each invalidateAll.
     */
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
