/*
 * Displays a TMLLayoutResponse as a list row: a CardView root with a ConstraintLayout, an icon
 * ImageView with its CardView iconContainer, a TextView areaCode showing the description text, and
 * an included title binding. setObj and change callbacks only set dirty bits and request a rebind.
 * executeBindings takes and clears the bits, reads the parts of obj that the bits select and
 * writes the views. The icon is styled from the icon sub-object, with a size of 0 replaced by 24,
 * and the title include is told to override only on full invalidation.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingIds;

import com.renrofen.tml.R;

public class TmlBasicListBindingImpl extends TmlBasicListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: 0 is the CardView root, 1 the ConstraintLayout hosting one
        // tml_textview include in slot 5 (title), 2 iconContainer, 3 icon and 4 areaCode. No views
        // are looked up by id alone, so sViewsWithIds is null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"tml_textview"},
            new int[] {5},
            new int[] {R.layout.tml_textview});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public TmlBasicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TmlBasicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, localFieldIds 0 to 3 in onFieldChange; it differs
        // from the six view slots in the bindings array.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[5]
            );
        this.areaCode.setTag(null);
        this.icon.setTag(null);
        this.iconContainer.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the title include to this binding so its rebind requests go through the parent.
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough: it is in every mask executeBindings tests (0x13, 0x12,
                // 0x1a and 0x10), so each branch reruns, including the setShouldOverride call.
                mDirtyFlags = 0x10L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while this binding has any dirty bit or the title include has work.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title include gets the same owner so its observers follow this binding's lifecycle.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only obj is handled; other ids return false.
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
        // Observes the new object in slot 1, replacing any earlier one; the 0x2 bit below then
        // reruns the title, icon and description branches.
        updateRegistration(1, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 is obj's title, 1 obj, 2 the title include and 3 obj's description. Slot
        // numbers must match those passed to updateRegistration in setObj and executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 1 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 2 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 3 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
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
        else if (fieldId == BindingIds.description) {
            // A change to only the description property sets 0x8, found only in the areaCode mask
            // 0x1a. Because 0x8 & 0x13 and 0x8 & 0x12 are 0, title and icon are not touched.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // 0x1 is only in the title mask 0x13, so edits inside the current title
                    // refresh just the title include.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse objDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets a change during this pass set new
            // bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objDescriptionText = null;
        int objIconVISIBLEGONE = 0;
        com.renrofen.tml.data.local.model.image.TMLImageResponse objIcon = null;
        int objIconImageTintJavaLangObjectNull = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle = null;
        int ObjIconBackgroundColor = 0;
        int objIconSize = 0;
        boolean objIconSizeZero = false;
        int objIconSizeOrDefault = 0;
        com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj = mObj;
        int ObjTitleVISIBLEGONE = 0;
        java.lang.String objIconImageText = null;
        int ObjIconRadius = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objDescription = null;
        int ObjIconPadding = 0;

        // 0x1b is the union of the branch masks 0x13, 0x12 and 0x1a.
        if ((dirtyFlags & 0x1bL) != 0) {
                if ((dirtyFlags & 0x13L) != 0) {
                    if (Obj != null) {
                        // read Obj.title
                        objTitle = Obj.getTitle();
                    }
                    // Moves slot 0's observation to the current title, or drops it when the title
                    // is null.
                    updateRegistration(0, objTitle);

                    // read (Obj.title) == (null)
                    boolean objTitleJavaLangObjectNull = (objTitle) == (null);
                    if (objTitleJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }

                    // read (Obj.title) == (null) ? View.GONE : View.VISIBLE
                    ObjTitleVISIBLEGONE = ((objTitleJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // The icon branch has no bit of its own in mask 0x12: the icon object is not
                // observed, so its values refresh only when obj is replaced or everything is
                // invalidated.
                if ((dirtyFlags & 0x12L) != 0) {
                    if (Obj != null) {
                        // read Obj.icon
                        objIcon = Obj.getIcon();
                    }
                    // With no icon every resolved value stays 0 and the image string null; the
                    // ImageView is then GONE, and its size falls back to 24.
                    if (objIcon != null) {
                        // read Obj.icon.size
                        objIconSize = objIcon.getSize();
                        // read Obj.icon.padding
                        ObjIconPadding = objIcon.resolvePadding(getRoot().getContext());
                        // read Obj.icon.image
                        objIconImageText = objIcon.getImage();
                        // read Obj.icon.radius
                        ObjIconRadius = objIcon.resolveRadius(getRoot().getContext());
                        // read Obj.icon.backgroundColor
                        ObjIconBackgroundColor = objIcon.resolveBackgroundColor(getRoot().getContext());
                        // read Obj.icon.tint
                        objIconImageTintJavaLangObjectNull = objIcon.resolveTintColor(getRoot().getContext());
                    }

                    // read (Obj.icon) == (null)
                    boolean objIconJavaLangObjectNull = (objIcon) == (null);
                    if (objIconJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }

                    // read (Obj.icon.size) == (0)
                    objIconSizeZero = objIconSize == 0;

                    // read (Obj.icon) == (null) ? View.GONE : View.VISIBLE
                    objIconVISIBLEGONE = ((objIconJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    if (objIconSizeZero) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (Obj != null) {
                        // read Obj.description
                        objDescription = Obj.getDescription();
                    }
                    // Moves slot 3's observation to the current description, so its changes set
                    // 0x8.
                    updateRegistration(3, objDescription);

                    // Text is resolved with the root's Context; a null obj or description leaves
                    // it null, which clears areaCode.
                    if (objDescription != null) {
                        // read Obj.description.getText(context)
                        objDescriptionText = objDescription.getText(getRoot().getContext());
                    }
                }
        }
        // Kept under the icon mask so objIconSizeZero was set in this pass; e.g. size 0 gives 24
        // and size 40 gives 40, used for both width and height.
        if ((dirtyFlags & 0x12L) != 0) {

                // read (Obj.icon.size) == (0) ? 24 : Obj.icon.size
                objIconSizeOrDefault = ((objIconSizeZero) ? (24) : (objIconSize));
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaCode, objDescriptionText);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The single padding value is applied to all four sides.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.icon, ObjIconPadding);
            this.icon.setVisibility(objIconVISIBLEGONE);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.bindImage(this.icon, objIconImageText);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setImageWidth(this.icon, objIconSizeOrDefault);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setImageHeight(this.icon, objIconSizeOrDefault);
            // Tint comes from resolveTintColor and is 0 when there is no icon.
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setImageTint(this.icon, objIconImageTintJavaLangObjectNull, java.lang.Boolean.TRUE);
            // Card background color and corner radius also come from the icon, 0 each when it is
            // absent.
            this.iconContainer.setCardBackgroundColor(ObjIconBackgroundColor);
            this.iconContainer.setRadius(ObjIconRadius);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Hidden when obj has no title; the possibly null title is still passed to the
            // include.
            this.title.getRoot().setVisibility(ObjTitleVISIBLEGONE);

                this.title.setObj(objTitle);
        }
        // Only full invalidation sets 0x10, so this runs on construction and after invalidateAll,
        // not when obj changes.
        if ((dirtyFlags & 0x10L) != 0) {

                this.title.setShouldOverride(java.lang.Boolean.TRUE);
        }
        // Flushes the title include now so the values set above show in this pass.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): objTitle
        flag 1 (0x2L): obj
        flag 2 (0x4L): title
        flag 3 (0x8L): objDescription
        flag 4 (0x10L): null
        flag 5 (0x20L): objTitle == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): objTitle == null ? View.GONE : View.VISIBLE
        flag 7 (0x80L): objIcon == null ? View.GONE : View.VISIBLE
        flag 8 (0x100L): objIcon == null ? View.GONE : View.VISIBLE
        flag 9 (0x200L): objIcon.size == 0 ? 24 : objIcon.size
        flag 10 (0x400L): objIcon.size == 0 ? 24 : objIcon.size
    flag mapping end*/
}
