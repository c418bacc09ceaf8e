/*
 * Applies a TMLLayoutResponse to the tml_image layout: its width and height size the image, its
 * background color fills both the image and the root ConstraintLayout, and its icon's image string
 * goes to TmlBindingAdapters.setResImage. setObj and obj change notifications set bit 0x1,
 * invalidateAll sets 0x2, and executeBindings rereads the model and updates all views whenever
 * either bit is set.
 */
package com.renrofen.tml.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import binding.BindingIds;

import com.renrofen.tml.data.local.model.image.TMLImageResponse;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlImageBindingImpl extends TmlImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so both lookup tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TmlImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views are mapped: slot 0 is the root ConstraintLayout and slot 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TmlImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, tracks obj.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.obj == variableId) {
            setObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj) {
        // Moves the listener from the previous obj to the new one, so its notifications reach
        // onChangeObj through local field 0.
        updateRegistration(0, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        // Only an all-properties notification marks obj dirty; a single-property change returns
        // false and schedules no rebind.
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
        // Flags are copied and zeroed under the lock, so changes made during the update schedule a
        // new pass rather than vanish.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int objBackgroundColor = 0;
        int objWidth = 0;
        TMLLayoutResponse Obj = mObj;
        int objHeight = 0;
        String objIconImage = null;
        boolean widthZero = false;
        boolean heightZero = false;

        // With obj null, width, height and color stay 0 and the icon image stays null; the icon
        // image is read only when obj.getIcon() is non-null.
        if ((dirtyFlags & 0x3L) != 0) {
                TMLImageResponse ObjIcon = null;

                if (Obj != null) {
                    // read obj.width
                    objWidth = Obj.getWidth();
                    // read obj.getBackgroundColor(context)
                    objBackgroundColor = Obj.getBackgroundColor(getRoot().getContext());
                    // read obj.height
                    objHeight = Obj.getHeight();
                    // read obj.icon
                    ObjIcon = Obj.getIcon();
                }

                // read obj.width == 0
                widthZero = objWidth == 0;
                // read obj.height == 0
                heightZero = objHeight == 0;
                // Bits 0x4 to 0x20 only record the branch taken and live in the local copy.
                if (widthZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                        if (heightZero) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }
                if (ObjIcon != null) {
                    // read obj.icon.getImage()
                    objIconImage = ObjIcon.getImage();
                }
        }
        int imageHeight = 0;
        int imageWidth = 0;
        // Example: width 0 and height 120 give imageWidth WRAP_CONTENT and imageHeight 120; any
        // nonzero value passes through unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
                // A zero dimension falls back to wrap_content
                imageHeight = ((heightZero) ? (ViewGroup.LayoutParams.WRAP_CONTENT) : (objHeight));
                imageWidth = ((widthZero) ? (ViewGroup.LayoutParams.WRAP_CONTENT) : (objWidth));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same color becomes a ColorDrawable on both the image and the root; a color of 0
            // from a null obj is applied too rather than skipped.
            ViewBindingAdapter.setBackground(this.image, Converters.convertColorToDrawable(objBackgroundColor));
            TmlBindingAdapters.setResImage(this.image, objIconImage);
            TmlBindingAdapters.setHeight(this.image, imageHeight);
            TmlBindingAdapters.setWidth(this.image, imageWidth);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(objBackgroundColor));
        }
    }
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
