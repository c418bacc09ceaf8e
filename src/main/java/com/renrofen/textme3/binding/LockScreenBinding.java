/*
 * Binds a lock screen layout holding one LockScreenView2 to AppLockBinding, and accepts an
 * AppLockViewModel as its only variable. The view is mapped by id into slot 1 and the LinearLayout
 * root into slot 0. setVariable routes variable id 38 to setViewModel, which stores the model in
 * the inherited appLockViewModel field. executeBindings reads no expression, so the model is not
 * pushed into any view here.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel;
import com.renrofen.textme3.ui.custom.view.applock.LockScreenView2;

public class LockScreenBinding extends AppLockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // view id -> index in the bindings array
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lock_screen, 1);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public LockScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private LockScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LockScreenView2) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than 0x1; only a nonzero value matters to hasPendingBindings,
            // and executeBindings clears every bit regardless.
            dirtyFlags = 0x2L;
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

    /**
     * Id 38 is cast to AppLockViewModel, so a value of another type throws ClassCastException; any
     * other id returns false to signal the variable was not taken.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only assigns the field; it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(AppLockViewModel viewModel) {
        this.appLockViewModel = viewModel;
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
}
