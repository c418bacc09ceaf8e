/*
 * Binds a CardView-rooted layout to the ItemContactBinding fields. The constructor walks the
 * inflated tree once and collects the root plus nine child views, found by id. It then passes them
 * to the superclass in its parameter order. The binding stores no variables and observes no
 * fields, so its dirty flag only records whether a full rebind is outstanding, and executing
 * bindings just clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class AccountInfoBindingImpl extends ItemContactBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so the
     * ids fill slots 1 through 9 and mapBindings must be given a size of 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_info_container, 1);
        sViewsWithIds.put(com.renrofen.freetone.R.id.icon, 2);
        sViewsWithIds.put(R.id.avatar_image_view, 3);
        sViewsWithIds.put(R.id.avatar_progress_bar, 4);
        sViewsWithIds.put(R.id.title_textview, 5);
        sViewsWithIds.put(R.id.subtitle_textview, 6);
        sViewsWithIds.put(R.id.action_text_view, 7);
        sViewsWithIds.put(R.id.expired_text_view, 8);
        sViewsWithIds.put(R.id.divider, 9);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;

    public AccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 7
        // (action_text_view) comes second; swapping entries puts a view in the wrong field or
        // throws ClassCastException on the cast.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag the root carried for mapping, then setRootTag stores this binding on the
        // root so it can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the full-refresh flag; requestRebind then schedules executeBindings,
                // which clears it.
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
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
