/*
 * Builds the binding for a promo dialog. The dialog has a top part with an image, toolbar, title
 * and message, and a button row with positive and negative actions. It maps nine slots and passes
 * eight of them to PromoDialogBinding, while slot 0, the root PercentRelativeLayout, stays in a
 * private field. Only a dirty flag is tracked, since no variables or fields are bound.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class PromoDialogBindingImpl extends PromoDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_part, 1);
        sViewsWithIds.put(com.renrofen.freetone.R.id.image, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(com.renrofen.freetone.R.id.title, 4);
        sViewsWithIds.put(com.renrofen.freetone.R.id.message, 5);
        sViewsWithIds.put(R.id.cta_container, 6);
        sViewsWithIds.put(R.id.action_button_positive, 7);
        // Slot 8 feeds the superclass's first button parameter and slot 7 its second, so the
        // negative button is passed before the positive one.
        sViewsWithIds.put(R.id.action_button_negative, 8);
    }

    // views
    @NonNull
    private final androidx.percentlayout.widget.PercentRelativeLayout rootLayout;
    // Dirty Flag
    private long mDirtyFlags = -1L;

    public PromoDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 is the root slot plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PromoDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (androidx.appcompat.widget.AppCompatButton) bindings[8]
              , (androidx.appcompat.widget.AppCompatButton) bindings[7]
              , (android.widget.LinearLayout) bindings[6]
              , (android.widget.ImageView) bindings[2]
              , (android.widget.TextView) bindings[5]
              , (android.widget.TextView) bindings[4]
              , (androidx.appcompat.widget.Toolbar) bindings[3]
              , (android.widget.RelativeLayout) bindings[1]
        );
        // view binding
        this.rootLayout = (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, before setRootTag attaches this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests one rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Every variable id is accepted without effect, because the layout has no variables.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never trigger a rebind, because nothing observable is registered.
        return false;
    }
}
