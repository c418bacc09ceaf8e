/*
 * Displays a TMLLayoutResponse as an alert: the root RelativeLayout takes its background from the
 * object, and included icon, title and description bindings are shown only when the matching
 * sub-object exists. setObj and the change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, reads just the parts
 * of obj that the bits select, writes visibility and data into the includes, and then runs the
 * includes' own pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each
 * reach the three includes as well as this binding.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingIds;

import com.renrofen.tml.R;

public class TmlAlertBindingImpl extends TmlAlertBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: 0 is the root and 1 the LinearLayout hosting three includes, placed
        // in slot 2 (image include, icon) and slots 3 and 4 (text includes, title and
        // description). Slot 5 is the view with id container. These slot numbers are the indices
        // the private constructor reads from the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"tml_imageview", "tml_textview", "tml_textview"},
            new int[] {2, 3, 4},
            new int[] {R.layout.tml_imageview, R.layout.tml_textview, R.layout.tml_textview});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public TmlAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a six-element array according to
        // sIncludes and sViewsWithIds, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TmlAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed here is the number of observable slots, matching localFieldIds 0 to 5 in
        // onFieldChange; it is separate from the six view slots in the bindings array.
        super(bindingComponent, root, 6
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[4]
            , (com.renrofen.tml.databinding.TmlImageviewBinding) bindings[2]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Links each include to this binding so its rebind requests are routed through the parent
        // rather than scheduled on their own.
        setContainedBinding(this.description);
        setContainedBinding(this.icon);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the lookup tag that mapBindings matched, now that the view is held in a field.
        this.mboundView1.setTag(null);
        setContainedBinding(this.title);
        this.topContainer.setTag(null);
        // Stores this binding on the root view so the view can later be mapped back to its
        // binding.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 alone is enough because it is part of every mask
                // tested in executeBindings (0x42 icon, 0x4a title, 0x52 description), so all
                // three branches rerun; e.g. 0x40 & 0x4a = 0x40, which is non-zero.
                mDirtyFlags = 0x40L;
        }
        // The includes keep their own dirty flags, so they are invalidated separately and redo all
        // of their bindings.
        icon.invalidateAll();
        title.invalidateAll();
        description.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or any include has work; the checks stop at
        // the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (icon.hasPendingBindings()) {
            return true;
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        if (description.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each include so their observers follow the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        icon.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the obj variable is handled; any other id returns false to tell the caller it was
        // not set.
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
        // Observes the new object in slot 1, replacing whatever was observed there before, so
        // later changes on it arrive as onFieldChange case 1.
        updateRegistration(1, Obj);
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 is in all three branch masks, so a new object recomputes icon, title and
            // description.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's obj property, then schedules a rebind instead of
        // binding right away.
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 1 is obj, 3 its title, 4 its description, and 0,
        // 2 and 5 the icon, title and description includes. Each handler sets its dirty bit and
        // returns true when a rebind is needed, or false for properties it ignores.
        switch (localFieldId) {
            case 0 :
                return onChangeIcon((com.renrofen.tml.databinding.TmlImageviewBinding) object, fieldId);
            case 1 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 2 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 3 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 4 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 5 :
                return onChangeDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcon(com.renrofen.tml.databinding.TmlImageviewBinding Icon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // 0x1 marks the image include; hasPendingBindings then reports true until the
                    // next pass clears the flags.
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
        else if (fieldId == BindingIds.description) {
            // A change to just the description property sets 0x10, which only the description mask
            // 0x52 contains. Because 0x10 & 0x42 and 0x10 & 0x4a are both 0, icon and title are
            // left as they are.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // 0x8 belongs only to the title mask 0x4a, so a change inside the current
                    // title redoes just the title include.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse objDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(com.renrofen.tml.databinding.TmlTextviewBinding Description, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that lands during this
            // pass sets fresh bits and triggers another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults are null and 0. Each value is only written to a view under the same mask that
        // computed it, so defaults from skipped branches never reach the views.
        com.renrofen.tml.data.local.model.text.TMLTextResponse objDescription = null;
        com.renrofen.tml.data.local.model.image.TMLImageResponse objIcon = null;
        int ObjIconBackgroundColor = 0;
        com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj = mObj;
        int ObjIconVISIBLEGONE = 0;
        int ObjTitleVISIBLEGONE = 0;
        int ObjDescriptionVISIBLEGONE = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle = null;

        // 0x5a is the union of the three branch masks 0x42, 0x4a and 0x52 (bits 0x40, 0x10, 0x8
        // and 0x2).
        if ((dirtyFlags & 0x5aL) != 0) {
                // Icon and background rerun when obj is replaced (0x2) or everything is
                // invalidated (0x40). With a null obj the color stays 0 and the icon stays null,
                // so the icon include is hidden.
                if ((dirtyFlags & 0x42L) != 0) {
                    if (Obj != null) {
                        // read Obj.backgroundColor
                        ObjIconBackgroundColor = Obj.getBackgroundColor(getRoot().getContext());
                        // read Obj.icon
                        objIcon = Obj.getIcon();
                    }

                    // read (Obj.icon) == (null)
                    boolean objIconJavaLangObjectNull = (objIcon) == (null);
                    // The bits set here record which result the icon visibility test took,
                    // following the flag mapping at the end of the class.
                    if (objIconJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }

                    // read (Obj.icon) == (null) ? View.GONE : View.VISIBLE
                    ObjIconVISIBLEGONE = ((objIconJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x4aL) != 0) {
                    if (Obj != null) {
                        // read Obj.title
                        objTitle = Obj.getTitle();
                    }
                    // Moves the observation in slot 3 to the current title. A null title just
                    // drops the previous registration, so an old title stops triggering rebinds.
                    updateRegistration(3, objTitle);

                    // read (Obj.title) == (null)
                    boolean objTitleJavaLangObjectNull = (objTitle) == (null);
                    if (objTitleJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }

                    // read (Obj.title) == (null) ? View.GONE : View.VISIBLE
                    ObjTitleVISIBLEGONE = ((objTitleJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x52L) != 0) {
                    if (Obj != null) {
                        // read Obj.description
                        objDescription = Obj.getDescription();
                    }
                    // Same for the description in slot 4, whose changes set 0x10.
                    updateRegistration(4, objDescription);

                    // read (Obj.description) == (null)
                    boolean objDescriptionJavaLangObjectNull = (objDescription) == (null);
                    if (objDescriptionJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }

                    // read (Obj.description) == (null) ? View.GONE : View.VISIBLE
                    ObjDescriptionVISIBLEGONE = ((objDescriptionJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }

        if ((dirtyFlags & 0x52L) != 0) {

            // Hides the description include when obj has no description, and still passes the
            // value, possibly null, to the include.
            this.description.getRoot().setVisibility(ObjDescriptionVISIBLEGONE);

                this.description.setObj(objDescription);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.icon.getRoot().setVisibility(ObjIconVISIBLEGONE);

                this.icon.setIcon(objIcon);

            // Converts the int color into a drawable for the root background; with no obj the
            // color is 0, which as a ColorDrawable is transparent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(ObjIconBackgroundColor));
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            this.title.getRoot().setVisibility(ObjTitleVISIBLEGONE);

                this.title.setObj(objTitle);
        }
        // Runs the includes' pending bindings now so the values just set on them appear in this
        // same pass.
        executeBindingsOn(icon);
        executeBindingsOn(title);
        executeBindingsOn(description);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): obj
        flag 2 (0x4L): title
        flag 3 (0x8L): objTitle
        flag 4 (0x10L): objDescription
        flag 5 (0x20L): description
        flag 6 (0x40L): null
        flag 7 (0x80L): objDescription == null ? View.GONE : View.VISIBLE
        flag 8 (0x100L): objDescription == null ? View.GONE : View.VISIBLE
        flag 9 (0x200L): objIcon == null ? View.GONE : View.VISIBLE
        flag 10 (0x400L): objIcon == null ? View.GONE : View.VISIBLE
        flag 11 (0x800L): objTitle == null ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): objTitle == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
