/*
 * Binds one store layout item to the layout's single TextView, copying the item's title text,
 * gravity, line limit, size, font, style and colour onto it. The constructor maps the two views,
 * clears their layout tags and marks everything dirty, so the first binding pass always runs.
 * setPack and invalidateAll only set dirty bits and ask for a rebind. executeBindings later takes
 * and clears those bits under the lock and pushes the title's values onto the TextView.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Data binding of the store_tml_text_layout layout: the store item's title, its text, size, font,
 * style, colour and line count, in the layout's one TextView.
 */
public class TmlTextLayoutBinding extends TextLayoutBinding  {

    /**
     * No included layouts and no extra views with ids, so mapBindings only fills the slots the
     * layout tags give it.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Dirty bits: 0x1 pack, 0x2 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public TmlTextLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: slot 0 is the ConstraintLayout root and slot 1 the TextView, as
        // the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TmlTextLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; onFieldChange ignores every change, so nothing is
        // observed through it.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags left by the layout stops them from being mapped again; setRootTag then
        // links this binding to the root view.
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings binds every value even
        // before a pack is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending pack bit too; the 0x2 bit alone already
                // forces a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by setPack or invalidateAll has not yet been taken by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 is the only id this class accepts, routing it to setPack; any other id leaves the
        // binding unchanged and returns false.
        if (27 == variableId) {
            setPack((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPack(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Pack) {
        this.mPack = Pack;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed field by field, so no change ever calls for a rebind this way.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing the bits under the lock means a setPack arriving during
            // this pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse pack = mPack;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse packTitle = null;
        java.lang.String packTitleText = null;
        int packTitleGravityFlags = 0;
        int packTitleMaxLine = 0;
        float packTitleTextSizePx = 0f;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse.FontFamily packTitleFontFamily = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse.TextStyle packTitleStyle = null;

        // The mask covers both bits: after setPack, 0x1 & 0x3 = 1, and after invalidateAll, 0x2 &
        // 0x3 = 2, so either one rebinds everything.
        if ((dirtyFlags & 0x3L) != 0) {
                if (pack != null) {
                    // read pack.title
                    packTitle = pack.getTitle();
                }
                // With no pack or no title, the defaults above are bound instead: gravity 0, zero
                // max lines, size 0 and null text, font and style.
                if (packTitle != null) {
                    // read pack.title.applyText(null, null, textView)
                    packTitleText = packTitle.applyText(null, null, textView);
                    packTitleGravityFlags = packTitle.getGravityFlags();
                    packTitleMaxLine = packTitle.getMaxLine();
                    // safeUnbox turns a null size into 0f rather than throwing.
                    packTitleTextSizePx = androidx.databinding.ViewDataBinding.safeUnbox(packTitle.getTextSizePx());
                    packTitleFontFamily = packTitle.getFontFamily();
                    packTitleStyle = packTitle.getStyle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.renrofen.textme3.ui.adapters.FlagImageBinder.setGravity(this.textView, packTitleGravityFlags);
            this.textView.setMaxLines(packTitleMaxLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.textView, packTitleTextSizePx);
            com.renrofen.textme3.ui.adapters.TextViewBindings.bindFontFamily(this.textView, packTitleFontFamily);
            com.renrofen.textme3.ui.adapters.TextViewBindings.bindFontStyle(this.textView, packTitleStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, packTitleText);
            // Receives the title object itself, which may be null, not one of the values read from
            // it.
            com.renrofen.textme3.ui.adapters.TextViewBindings.bindTextColorState(this.textView, packTitle, false);
        }
    }
}
