/*
 * Builds the account-layout binding by mapping ten views with ids into an eleven-slot array and
 * passing them to FragmentAccountBinding. The layout has no variables or observed fields, so
 * setVariable, onFieldChange and executeBindings do no view work. The only state is a dirty flag,
 * set by invalidateAll at the end of construction and cleared on the next executeBindings.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrofen.freetone.R;

public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includes = null;
        // Each id maps to a fixed slot in the array that mapBindings fills; slot 0 is left for the
        // root layout.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.app_bar_layout, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.my_profile_textview, 3);
        viewIds.put(R.id.avatar_info_view, 4);
        viewIds.put(R.id.display_name_info_view, 5);
        viewIds.put(R.id.username_info_view, 6);
        viewIds.put(R.id.login_credentials, 7);
        viewIds.put(R.id.email_info_view, 8);
        viewIds.put(R.id.password_info_view, 9);
        viewIds.put(R.id.logout_button, 10);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven is the highest slot, 10 for the logout button, plus one; an id placed beyond slot
        // 10 would need this size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }

    private FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slots 1, 4, 5, 8, 7,
        // 10, 3, 9, 2 and 6, so each cast must match the slot given in the id table above.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView) bindings[4]
                , (com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView) bindings[5]
                , (com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatButton) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView) bindings[6]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Returns true for every id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind here; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
