/*
 * Concrete binding for tml_settings_list that hands the layout's views to the parent constructor
 * and tracks a single model variable. mapBindings finds the views using the ID-to-slot table built
 * in the static block, and two of the slots are wrapped as included text bindings. setObj stores
 * the model and raises bit 0x2, while executeBindings only resets the flags and does not touch any
 * view.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;

public class TmlSettingsListBindingImpl extends TmlSettingsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view ID to its slot in the bindings array; the highest slot used is
        // 13, which is why mapBindings is asked for 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loader, 4);
        sViewsWithIds.put(R.id.root_container, 5);
        sViewsWithIds.put(R.id.icon_container, 6);
        sViewsWithIds.put(R.id.icon, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.description, 9);
        sViewsWithIds.put(R.id.promo_badge, 10);
        sViewsWithIds.put(R.id.promo_ribbon_start, 11);
        sViewsWithIds.put(R.id.promo_ribbon_end, 12);
        sViewsWithIds.put(R.id.options_container, 13);
    }

    private long mDirtyFlags = -1L;

    public TmlSettingsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TmlSettingsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which matches onFieldChange
        // always returning false. Slots 8 and 9 hold the title and description include roots and
        // become TmlTextviewBinding objects; the argument order follows the superclass
        // constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) DataBindingUtil.bind((View) bindings[9])
            , (android.widget.ImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) DataBindingUtil.bind((View) bindings[8])
            );
        // Clears the root cardview's mapping tag, then setRootTag stores this binding on the root
        // view.
        this.cardview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x1 stands for invalidate all, unlike the pack title binding, where 0x1
                // marks obj.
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
        boolean variableSet = true;
        if (binding.BindingIds.obj == variableId) {
            setObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj) {
        // There is no updateRegistration call, so later changes inside the model do not reach
        // onFieldChange.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(binding.BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Clears both 0x1 and 0x2 together, so hasPendingBindings returns false after each pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
