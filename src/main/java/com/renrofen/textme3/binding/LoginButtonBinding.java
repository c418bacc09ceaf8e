/*
 * Maps a layout with a RelativeLayout root, a CardView and a button into the fields of
 * StandardSignUpBinding. mapBindings fills a three-slot array: the root lands in slot 0, and
 * viewIdMap puts login_button_container and login_button in slots 1 and 2. There are no variables,
 * so the dirty flag only marks the first rebind as pending until executeBindings clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoginButtonBinding extends StandardSignUpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.renrofen.freetone.R.id.login_button_container, 1);
        viewIdMap.put(com.renrofen.freetone.R.id.login_button, 2);
    }

    public LoginButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private LoginButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes button, card and container in that order, so slot 2 comes first and
        // root slot 0 last; the root doubles as container, which is why its tag is cleared through
        // that field.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.container.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
