/*
 * Binds a TMLOptionsResponse2 to an option row. The root LinearLayout takes the background color
 * and the title shows the text. The icon shows obj.icon's image, and its container is hidden when
 * there is no icon. setObj and whole-object change events set bit 0x1 and invalidateAll sets 0x2;
 * executeBindings rewrites all four views when either bit is set.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingIds;

public class TmlNpnOptionsBindingImpl extends TmlNpnOptionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views; all four views are found through their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TmlNpnOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 root LinearLayout, 1 icon container, 2 icon, 3 title,
        // and the private constructor unpacks them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TmlNpnOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, used for obj.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Each tag is cleared once its view is captured; setRootTag then stores this binding on
        // the root view.
        this.iconContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionIcon.setTag(null);
        this.optionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls within mask 0x3, so the next pass rewrites every view.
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
            setObj((com.renrofen.tml.data.local.model.text.TMLOptionsResponse2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.text.TMLOptionsResponse2 Obj) {
        // Moves the slot-0 listener onto the new object so its whole-object change events reach
        // onChangeObj.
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
                return onChangeObj((com.renrofen.tml.data.local.model.text.TMLOptionsResponse2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.text.TMLOptionsResponse2 Obj, int fieldId) {
        // Only a whole-object change (BindingIds._all) triggers a rebind; individual property
        // notifications are ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and cleared under the lock before any read, so a change during the pass
     * leaves fresh bits for another pass. Everything is one group under mask 0x3, so any change
     * rewrites all four views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.tml.data.local.model.text.TMLOptionsResponse2 obj = mObj;
        java.lang.String objIconText = null;
        boolean objIconJavaLangObjectNull = false;
        int objIconVisibility = 0;
        int objBackgroundColor = 0;
        com.renrofen.tml.data.local.model.image.TMLImageResponse objIcon = null;
        java.lang.String objIconImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // objIconText holds obj.getText and feeds the title. If obj is null, the color
                // stays 0 and both the text and icon stay null.
                if (obj != null) {
                    // read obj.backgroundColor
                    objBackgroundColor = obj.getBackgroundColor(getRoot().getContext());
                    // read obj.text
                    objIconText = obj.getText(getRoot().getContext());
                    // read obj.icon
                    objIcon = obj.getIcon();
                }


                // A missing icon leaves the image URL null and, below, gives visibility 8
                // (View.GONE) for the icon container; a present icon gives 0 (View.VISIBLE).
                if (objIcon != null) {
                    // read obj.icon.image
                    objIconImage = objIcon.getImage();
                }


                // read obj.icon == null
                objIconJavaLangObjectNull = (objIcon) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(objIconJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (obj.icon) == (null) ? (8) : (0)
                objIconVisibility = ((objIconJavaLangObjectNull) ? (8) : (0));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // setImageUrl is still called when the icon is missing, with a null URL.
            this.iconContainer.setVisibility(objIconVisibility);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setBackgroundColor(this.mboundView0, objBackgroundColor);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setImageUrl(this.optionIcon, objIconImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionTitle, objIconText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
