/*
 * Builds the logout screen binding from an inflated tree. One mapBindings pass collects
 * twenty-three views into an array: the RelativeLayout root in slot 0 and the rest by id. The
 * private constructor then casts them into the superclass fields. Nothing is observed and no
 * variable is stored, so the dirty flag only marks whether a full pass is outstanding, and
 * executing bindings just clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class LogoutFragmentBindingImpl extends LogoutFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id points at a fixed slot from 1 to 22; mapBindings needs an array of 23 so that both
     * the highest slot and the root fit.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.offer_icon, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.scroll, 5);
        sViewsWithIds.put(R.id.title_container, 6);
        sViewsWithIds.put(com.renrofen.freetone.R.id.title, 7);
        sViewsWithIds.put(R.id.instruction, 8);
        sViewsWithIds.put(R.id.email_icon, 9);
        sViewsWithIds.put(R.id.email, 10);
        sViewsWithIds.put(R.id.button_verify, 11);
        sViewsWithIds.put(R.id.username_icon, 12);
        sViewsWithIds.put(R.id.username, 13);
        sViewsWithIds.put(R.id.button_change_username, 14);
        sViewsWithIds.put(R.id.password_icon, 15);
        sViewsWithIds.put(R.id.password, 16);
        sViewsWithIds.put(R.id.button_change_password, 17);
        sViewsWithIds.put(R.id.scrollview_bottom, 18);
        sViewsWithIds.put(R.id.cta_container, 19);
        sViewsWithIds.put(R.id.logout_button, 20);
        sViewsWithIds.put(com.renrofen.freetone.R.id.cancel_button, 21);
        sViewsWithIds.put(R.id.shadow, 22);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public LogoutFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private LogoutFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked, so onFieldChange below has no case to
        // handle. Arguments follow the superclass's alphabetical parameters, not slot order:
        // button_change_password is slot 17 yet the second argument, and button_verify is slot 11
        // and the fourth.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            );
        // The root is kept locally because the superclass has no field for it; its tag is cleared,
        // and setRootTag then records this binding on the root view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the all-ones starting value, so hasPendingBindings
                // stays true until the next executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with no observed fields there is nothing to mark dirty or rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as accepted yet stores nothing, so setting a variable has no effect on
        // the views.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
