/*
 * Binds one StoreTextResponse onto a single TextView. Background colour, maximum lines, text
 * colour and font style come from the item, the text comes from its text value, and a fixed font
 * name is applied on a full rebind. setDetails and the observer callback OR bits into mDirtyFlags
 * and request a rebind. executeBindings then takes and clears the bits and applies only the
 * matching groups. Flags: 0x1 item replaced or its property 0 changed, 0x2 its property 35, 0x4
 * full rebind.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.adapters.TextViewBindings;

public class TmlTextviewBindingImpl extends TmlTextviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so the binding counts as dirty until the constructor's invalidateAll sets
     * exactly 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        // The layout has no includes and no id-only views. Its single binding slot holds the
        // TextView passed on as title.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TmlTextviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TmlTextviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[0]
        );
        this.title.setTag(null);
        setRootTag(root);
        // Queues the first full pass. That is the only time the font name is applied unless
        // invalidateAll is called again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (27 == variableId) {
            setDetails((StoreTextResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetails(@Nullable StoreTextResponse Item) {
        // Moves the observer in local slot 0 to the new item, so the item's property changes
        // arrive through onItemChanged.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((StoreTextResponse) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(StoreTextResponse Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The word is copied and zeroed under the lock, so bits set while this pass runs
            // survive for the next one.
            mDirtyFlags = 0;
        }
        StoreTextResponse item = this.item;
        String itemText = null;
        int itemTextColorValue = 0;
        StoreTextResponse.TextStyle itemStyle = null;
        int itemMaxLine = 0;
        int itemBackgroundColorValue = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // With a null item every styling value stays 0 or null and is still applied. The view
            // then gets a 0 background colour, 0 max lines and a 0 text colour.
            if ((dirtyFlags & 0x5L) != 0 && item != null) {
                itemStyle = item.getStyle();
                itemTextColorValue = item.getTextColorValue();
                itemMaxLine = item.getMaxLine();
                itemBackgroundColorValue = item.getBackgroundColorValue();
            }
            if (item != null) {
                itemText = item.getText();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.title, Converters.convertColorToDrawable(itemBackgroundColorValue));
            this.title.setMaxLines(itemMaxLine);
            this.title.setTextColor(itemTextColorValue);
            TextViewBindings.bindFontStyle(this.title, itemStyle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemText);
        }
        // font applied once on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindings.bindFontName(this.title, "BebasNeue-Book");
        }
    }
}
