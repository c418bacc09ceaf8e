/*
 * Applies a TMLStoreValueResponse2 to the price container card and its title. setObj and
 * whole-object change notifications set bit 0x1, and invalidateAll sets bit 0x2. executeBindings
 * snapshots and clears those bits and, when either is set (mask 0x3), reads radius, background
 * colour, padding, text size, font family and style from obj in one pass and writes all of them to
 * the two views. There are no included layouts and no child bindings, so pending state is only
 * this binding's own flags.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingIds;

public class TmlPriceContainerBindingImpl extends TmlPriceContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the two views are found by binding tags alone and there are
        // no included layouts.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Two slots are mapped: index 0 is the card and index 1 is the title.
     */
    public TmlPriceContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TmlPriceContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and it is used by obj in setObj and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.iconContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with bit 0x2 and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only the obj id is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.obj == variableId) {
            setObj((com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The slot-0 observer is moved to the new object before mObj is stored, so later changes to it
     * arrive at onChangeObj with local field id 0.
     */
    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 Obj) {
        updateRegistration(0, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    /**
     * Only slot 0 exists, so any other id returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObj((com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (_all) marks the binding dirty; notifications about individual
     * fields are ignored.
     */
    private boolean onChangeObj(com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a change during binding schedules
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float objGetTextSizeGetContext = 0f;
        com.renrofen.tml.data.local.model.text.TMLTextResponse.FontFamily objFontFamily = null;
        int objGetBackgroundColorGetContext = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse.TextStyle objGetStyle = null;
        int TmlPadding = 0;
        // When obj is null, each value keeps its default (0, 0f or null), and the views are still
        // written with those defaults.
        com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 obj = mObj;
        int objGetRadiusGetContext = 0;

        // Each context-dependent getter receives the root view's context, presumably so that
        // dimensions and colours resolve against the current resources.
        if ((dirtyFlags & 0x3L) != 0) {



                if (obj != null) {
                    // read obj.getTextSize(getRoot().getContext())
                    objGetTextSizeGetContext = obj.getTextSize(getRoot().getContext());
                    // read obj.getStyle()
                    objGetStyle = obj.getStyle();
                    // read obj.getPadding(getRoot().getContext())
                    TmlPadding = obj.getPadding(getRoot().getContext());
                    // read obj.getBackgroundColor(getRoot().getContext())
                    objGetBackgroundColorGetContext = obj.getBackgroundColor(getRoot().getContext());
                    // read obj.getRadius(getRoot().getContext())
                    objGetRadiusGetContext = obj.getRadius(getRoot().getContext());
                    // read obj.getFontFamily()
                    objFontFamily = obj.getFontFamily();
                }
        }
        // Both bits share one branch, so any change rewrites all six view properties together.
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconContainer.setRadius(objGetRadiusGetContext);
            // The colour int is turned into a drawable and set as the card's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.iconContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(objGetBackgroundColorGetContext));
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.title, TmlPadding);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.title, objGetTextSizeGetContext);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setFontFamily(this.title, objFontFamily);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setTextStyle(this.title, objGetStyle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
