/*
 * Pushes a TMLImageResponse onto the card and image views of tml_imageview. The constructor maps
 * the two views, clears their tags and calls invalidateAll, so the first executeBindings runs even
 * when no icon has been set. setIcon and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings later copies and clears those bits under a lock. When either low bit was
 * set, it reads every icon property and applies them through CardView setters and
 * TmlBindingAdapters. No observable fields are registered, so edits inside the icon object appear
 * only after another setIcon or invalidateAll.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BindingIds;

public class TmlImageviewBindingImpl extends TmlImageviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TmlImageviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound views: index 0 is the root CardView and index 1 is the ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TmlImageviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (ImageView) bindings[1]
            );
        // The views were located by their tags during mapBindings, and clearing the tags
        // afterwards leaves them free for other use.
        this.iconContainer.setTag(null);
        this.image.setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and lies inside the 0x3 mask, so executeBindings
                // rebinds everything even if mIcon was never set.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, which tells the caller that this layout has no such
        // variable.
        if (BindingIds.icon == variableId) {
            setIcon((com.renrofen.tml.data.local.model.image.TMLImageResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable com.renrofen.tml.data.local.model.image.TMLImageResponse Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // 0x1 marks the icon as changed. OR-ing keeps a full-refresh bit that is still
            // pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.icon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen under the lock, so a setIcon arriving mid-binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int iconResolveRadius = 0;
        int iconResolveBackgroundColor = 0;
        int iconResolveTintColor = 0;
        java.lang.String iconImage = null;
        int iconResolvePadding = 0;
        int iconGetSize = 0;
        com.renrofen.tml.data.local.model.image.TMLImageResponse icon = mIcon;
        int iconSize = 0;
        boolean iconSizeIsZero = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null icon every local keeps its default: 0 for radius, colors, padding
                // and size, and null for the image.
                if (icon != null) {
                    // read icon.resolveRadius(getRoot().getContext())
                    iconResolveRadius = icon.resolveRadius(getRoot().getContext());
                    // read icon.resolveBackgroundColor(getRoot().getContext())
                    iconResolveBackgroundColor = icon.resolveBackgroundColor(getRoot().getContext());
                    // read icon.resolveTintColor(getRoot().getContext())
                    iconResolveTintColor = icon.resolveTintColor(getRoot().getContext());
                    // read icon.getImage()
                    iconImage = icon.getImage();
                    // read icon.resolvePadding(getRoot().getContext())
                    iconResolvePadding = icon.resolvePadding(getRoot().getContext());
                    // read icon.getSize()
                    iconGetSize = icon.getSize();
                }


                // read icon.getSize() == 0
                iconSizeIsZero = (iconGetSize) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(iconSizeIsZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read icon.getSize() == 0 ? -2 : icon.getSize()
                iconSize = ((iconSizeIsZero) ? (-2) : (iconGetSize));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconContainer.setCardBackgroundColor(iconResolveBackgroundColor);
            this.iconContainer.setRadius(iconResolveRadius);
            // The stock adapter applies this one padding value to all four sides.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.image, iconResolvePadding);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setWidth(this.image, iconSize);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setHeight(this.image, iconSize);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setImageUrl(this.image, iconImage);
            // The image is tinted with the icon's tint color, not the card background's.
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setTint(this.image, iconResolveTintColor, true);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): null
        flag 2 (0x4L): Icon.size == 0 ? -2 : Icon.size
        flag 3 (0x8L): Icon.size == 0 ? -2 : Icon.size
    flag mapping end*/
}
