/*
 * Concrete binding for a dialog layout rooted in a ScrollView, filling the eight view fields of
 * DialogBaseBinding. The public constructor maps nine slots from the view tree. The private
 * constructor hands slots 1 to 8 to the base class and keeps slot 0 as the root. With no variables
 * bound, the overridden methods just mark a rebind as pending and then as done.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class ScrollDialogBinding extends DialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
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
    private final ScrollView rootLayout;

    public ScrollDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }

    private ScrollDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both action buttons, from slots 7 and 8, are passed as plain View, and the ImageView
        // from slot 2 goes fifth. This order must line up with the base constructor, since views
        // are matched by position.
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
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings pass.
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
    /**
     * No observable fields exist, so any change notification is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
