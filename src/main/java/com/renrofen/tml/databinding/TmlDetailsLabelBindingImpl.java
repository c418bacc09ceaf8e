/*
 * Pushes one TMLLayoutResponse into the details label. obj's background color goes to the root
 * LinearLayout, its icon image to the icon view, icon presence to the container's visibility, and
 * its title to the included text view. Setters and change callbacks only OR bits into mDirtyFlags
 * and request a rebind. executeBindings takes the bits, re-reads the groups they select and
 * finally flushes the include. The bits are 0x1 include changed, 0x2 obj, 0x4 obj.title and 0x8
 * full refresh.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingIds;

public class TmlDetailsLabelBindingImpl extends TmlDetailsLabelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has four slots: the root at index 0 holds one tml_textview include stored at
        // index 3. No view is found by id alone, so sViewsWithIds is null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"tml_textview"},
            new int[] {3},
            new int[] {com.renrofen.tml.R.layout.tml_textview});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TmlDetailsLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TmlDetailsLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 local fields, ids 0 to 2. Array indices 1, 2 and 3 become the icon
        // container, the icon and the title include.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[3]
            );
        this.iconContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionIcon.setTag(null);
        // The include then routes its rebind requests through this binding.
        setContainedBinding(this.optionTitle);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 is in both masks of executeBindings, so a full refresh re-reads every value; the include
     * is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        optionTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (optionTitle.hasPendingBindings()) {
            return true;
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

    /**
     * Listener slot 1 moves to the new obj, replacing the old one; bit 0x2 makes the next pass
     * re-read icon, background and title.
     */
    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj) {
        updateRegistration(1, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        optionTitle.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot 0 is the include, 1 obj and 2 obj.title. Each handler reacts only to whole-object
     * changes (BindingIds._all). A single-property notification returns false, so no rebind is
     * scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOptionTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 1 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 2 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 matches no mask in executeBindings, so the pass it triggers only flushes the include
     * through executeBindingsOn.
     */
    private boolean onChangeOptionTitle(com.renrofen.tml.databinding.TmlTextviewBinding OptionTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: obj.title firing a whole change sets 0x4, which matches 0xe but not 0xa. Only the
     * title is re-read and passed on, while icon and background keep their last bound values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj = mObj;
        int objBackgroundColor = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle = null;
        com.renrofen.tml.data.local.model.image.TMLImageResponse objIcon = null;
        java.lang.String objIconImage = null;
        int objIconNullViewGONEViewVISIBLE = 0;
        boolean objIconNull = false;

        if ((dirtyFlags & 0xeL) != 0) {
            // Background color and icon are read only for a new obj or a full refresh; a null obj
            // gives color 0 and no icon.
            if ((dirtyFlags & 0xaL) != 0) {
                if (obj != null) {
                    // read obj.getBackgroundColor(context)
                    objBackgroundColor = obj.getBackgroundColor(getRoot().getContext());
                    // read obj.icon
                    objIcon = obj.getIcon();
                }

                // read obj.icon == null ? null : obj.icon.image
                objIconImage = ((objIcon != null) ? (objIcon.getImage()) : (null));
                // read obj.icon == null
                objIconNull = (objIcon) == (null);
                if ((dirtyFlags & 0xaL) != 0) {
                    if (objIconNull) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // read obj.icon == null ? View.GONE : View.VISIBLE
                objIconNullViewGONEViewVISIBLE = ((objIconNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The title is read under the outer mask 0xe, so a change inside obj.title alone
            // refreshes it; listener slot 2 then moves to the current title, even when that is
            // null.
            if (obj != null) {
                // read obj.title
                objTitle = obj.getTitle();
            }
            updateRegistration(2, objTitle);
        }
        // A null icon hides the container with GONE and passes loadIcon a null image.
        if ((dirtyFlags & 0xaL) != 0) {
            this.iconContainer.setVisibility(objIconNullViewGONEViewVISIBLE);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setBackgroundColor(this.mboundView0, objBackgroundColor);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.loadIcon(this.optionIcon, objIconImage);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                this.optionTitle.setObj(objTitle);
        }
        // Runs last so the include binds the title set just above within this same pass.
        executeBindingsOn(optionTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
