/*
 * Binds a TMLLayoutResponse to a small list card: the card background, an icon in a rounded
 * container, an options row, a promo badge, a promo ribbon at the start or end, and two included
 * text bindings for title and description. setObj and the observed nested objects set bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits, recomputes
 * only the sections whose mask matches, pushes the values to the views, then runs the two child
 * bindings. Each observed object has a local field index from 0 to 6 that onFieldChange maps to
 * its own bit, and bit 0x80 marks a full rebind.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BindingIds;

public class TmlSmallListBindingImpl extends TmlSmallListBinding {

    /**
     * Describes the two included tml_textview layouts under view slot 1 (rootContainer), which
     * fill binding slots 8 and 9; 11 is the total slot count, which mapBindings is given again.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by ID instead of by binding tag: only the loader ProgressBar, which goes in
     * slot 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"tml_textview", "tml_textview"},
            new int[] {8, 9},
            new int[] {com.renrofen.tml.R.layout.tml_textview,
                com.renrofen.tml.R.layout.tml_textview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renrofen.tml.R.id.loader, 10);
    }

    public TmlSmallListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an 11-slot array laid out as in the
        // static block; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TmlSmallListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable fields and matches indices 0 to 6 in
        // updateRegistration and onFieldChange; slot 8 becomes title and slot 9 description, in
        // include order.
        super(bindingComponent, root, 7
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[8]
            );
        // Clears the tags used to find each bound view during mapping; setContainedBinding ties
        // the included title and description bindings to this one.
        this.cardview.setTag(null);
        setContainedBinding(this.description);
        this.icon.setTag(null);
        this.iconContainer.setTag(null);
        this.optionsContainer.setTag(null);
        this.promoBadge.setTag(null);
        this.promoRibbonEnd.setTag(null);
        this.promoRibbonStart.setTag(null);
        this.rootContainer.setTag(null);
        setContainedBinding(this.title);
        setRootTag(root);
        // Starts with a full rebind so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone is enough because every section mask in
                // executeBindings contains it, and it is the only bit that turns on
                // setShouldOverride for both children.
                mDirtyFlags = 0x80L;
        }
        // The children are invalidated too, so they rebind when executeBindingsOn runs at the end
        // of executeBindings.
        title.invalidateAll();
        description.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or either included binding still has work; the
        // child checks run outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BindingIds.obj is accepted; any other id returns false and changes nothing, and a
        // variable of the wrong type fails with ClassCastException at the cast.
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
        // Registers the new object under local field 3, so its change notifications arrive through
        // onFieldChange case 3.
        updateRegistration(3, Obj);
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x8 is in every section mask except the 0x80-only setShouldOverride block, so a
            // new obj recomputes all derived values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.title.setLifecycleOwner(lifecycleOwner);
        this.description.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field index to its handler: 0 ribbon, 1 obj.title, 2 description
        // binding, 3 obj, 4 title binding, 5 badge, 6 obj.description; any other index reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeObjPromoRibbon((com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2) object, fieldId);
            case 1 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 2 :
                return onChangeDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 3 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 4 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 5 :
                return onChangeObjPromoBadge((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 6 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObjPromoRibbon(com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2 ObjPromoRibbon, int fieldId) {
        // Only a whole-object change (BindingIds._all) sets bit 0x1, which reruns the promo read
        // (mask 0xa9) and the ribbon section (0x89); single-property changes are ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns only the title section (mask 0x8a).
     */
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(com.renrofen.tml.databinding.TmlTextviewBinding Description, int fieldId) {
        // Bit 0x4 is in no section mask, so it only makes mDirtyFlags non-zero; the next pass
        // recomputes nothing here and just runs the child bindings at the end. Bit 0x10 below
        // behaves the same way.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingIds.vm) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjPromoBadge(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjPromoBadge, int fieldId) {
        // Bit 0x20 reruns the promo read (0xa9) and the badge section (0xa8) but leaves the ribbon
        // alone.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjDescription, int fieldId) {
        // Bit 0x40 reruns only the description section (mask 0xc8).
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while binding runs sets
        // mDirtyFlags again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at null, 0 or false, so a null obj or nested object yields empty
        // text, zero colors and sizes, and hidden views below.
        java.lang.String objPromoRibbonText = null;
        int objDescriptionVisibility = 0;
        int objIconTintColor = 0;
        int objIconIconSize = 0;
        com.renrofen.tml.data.local.model.image.TMLImageResponse objIcon = null;
        com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj = mObj;
        java.util.List<com.renrofen.tml.data.local.model.text.TMLOptionsResponse2> objDescriptions = null;
        int objIconBackgroundColor = 0;
        int objTitleVisibility = 0;
        boolean objIconSizeZero = false;
        int objIconRadius = 0;
        int objBackgroundColor = 0;
        int vmIconSize = 0;
        int objIconPadding = 0;
        int vmPromoBadgeVisibility = 0;
        java.lang.String objPromoBadgeText = null;
        int objOptionsVisibility = 0;
        int vmPromoRibbonEndVisibility = 0;
        int vmPromoRibbonStartVisibility = 0;
        com.renrofen.tml.data.local.model.promo.TMLStorePromoResponse2 objPromo = null;
        java.lang.String objIconImage = null;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle = null;
        com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2 objPromoRibbon = null;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objDescription = null;
        com.renrofen.tml.data.local.model.image.TMLImageResponse.Position objPromoRibbonPosition = null;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objPromoBadge = null;
        com.renrofen.tml.data.local.model.text.TMLTextResponse.FontFamily objPromoBadgeFontFamilyText = null;

        // 0xeb is the union of 0x1, 0x2, 0x8, 0x20, 0x40 and 0x80; a pass caused only by the child
        // bits 0x4 or 0x10 skips all recomputation.
        if ((dirtyFlags & 0xebL) != 0) {


            // Mask 0x8a: full rebind, new obj or a change to obj.title.
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (obj != null) {
                        // read obj.title
                        objTitle = obj.getTitle();
                    }
                    // Re-registers the current title under field 1, so later whole-object changes
                    // to it set bit 0x2.
                    updateRegistration(1, objTitle);


                    // A null title, including when obj is null, gives 8 (View.GONE) and hides the
                    // included title; otherwise 0 (View.VISIBLE).
                    if ((objTitle) == (null)) {
                        if ((dirtyFlags & 0x8aL) != 0) {
                            dirtyFlags |= 0x80000L;
                        }

                        // read (objTitle) == (null) ? 8 : 0
                        objTitleVisibility = ((objTitle) == (null)) ? (8) : (0);
                    }
                    else {
                        if ((dirtyFlags & 0x8aL) != 0) {
                            dirtyFlags |= 0x40000L;
                        }

                        // read (objTitle) == (null) ? 8 : 0
                        objTitleVisibility = ((objTitle) == (null)) ? (8) : (0);
                    }
            }
            // Mask 0x88: full rebind or new obj only; background, icon and options have no
            // observed nested object, so changes inside them don't trigger this section.
            if ((dirtyFlags & 0x88L) != 0) {

                    if (obj != null) {
                        // read obj.descriptions
                        objDescriptions = obj.getDescriptions();
                        // read context
                        android.content.Context context = getRoot().getContext();
                        // read obj.getBackgroundColor(context)
                        objBackgroundColor = obj.getBackgroundColor(context);
                        // read obj.icon
                        objIcon = obj.getIcon();
                    }


                    // The options container is shown whenever the list is non-null, even if it is
                    // empty.
                    if ((objDescriptions) == (null)) {
                        if ((dirtyFlags & 0x88L) != 0) {
                            dirtyFlags |= 0x20000L;
                        }

                        // read (objDescriptions) == (null) ? 8 : 0
                        objOptionsVisibility = ((objDescriptions) == (null)) ? (8) : (0);
                    }
                    else {
                        if ((dirtyFlags & 0x88L) != 0) {
                            dirtyFlags |= 0x10000L;
                        }

                        // read (objDescriptions) == (null) ? 8 : 0
                        objOptionsVisibility = ((objDescriptions) == (null)) ? (8) : (0);
                    }
                    // A null icon keeps size 0, padding 0, no image, and zero radius and colors.
                    if (objIcon != null) {
                        // read icon.size
                        objIconIconSize = objIcon.getSize();
                        // read context
                        android.content.Context context = getRoot().getContext();
                        // read icon.resolvePadding(context)
                        objIconPadding = objIcon.resolvePadding(context);
                        // read icon.image
                        objIconImage = objIcon.getImage();
                        // read icon.resolveRadius(context)
                        objIconRadius = objIcon.resolveRadius(context);
                        // read icon.resolveBackgroundColor(context)
                        objIconBackgroundColor = objIcon.resolveBackgroundColor(context);
                        // read icon.resolveTintColor(context)
                        objIconTintColor = objIcon.resolveTintColor(context);
                    }


                    // read (objIconIconSize) == (0)
                    objIconSizeZero = (objIconIconSize) == (0);
                    // A size of 0 falls back to 40: size 0 gives 40, while size 24 stays 24.
                    if (objIconSizeZero) {
                        if ((dirtyFlags & 0x88L) != 0) {
                            dirtyFlags |= 0x2000L;
                        }

                        // read (objIconIconSize) == (0) ? 40 : objIconIconSize
                        vmIconSize = ((objIconIconSize) == (0)) ? (40) : (objIconIconSize);
                    }
                    else {
                        if ((dirtyFlags & 0x88L) != 0) {
                            dirtyFlags |= 0x1000L;
                        }

                        // read (objIconIconSize) == (0) ? 40 : objIconIconSize
                        vmIconSize = ((objIconIconSize) == (0)) ? (40) : (objIconIconSize);
                    }
            }
            // Promo is read when the ribbon (0x1) or the badge (0x20) is dirty, not just on a new
            // obj, because both later sections need it.
            if ((dirtyFlags & 0xa9L) != 0) {

                    if (obj != null) {
                        // read obj.promo
                        objPromo = obj.getPromo();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (objPromo != null) {
                        // read obj.promo.ribbon
                        objPromoRibbon = objPromo.getRibbon();
                    }
                    // Field 0 follows the current ribbon, so a whole-object change to it sets bit
                    // 0x1.
                    updateRegistration(0, objPromoRibbon);
                    if (objPromoRibbon != null) {
                        // read context
                        android.content.Context context = getRoot().getContext();
                        // read obj.promo.ribbon.getText(context)
                        objPromoRibbonText = objPromoRibbon.getText(context);
                        // read obj.promo.ribbon.position
                        objPromoRibbonPosition = objPromoRibbon.getPosition();
                    }


                    // read (objPromoRibbonPosition) == (com.renrofen.tml.data.local.model.image.TMLImageResponse.Position.START)
                    boolean objPromoRibbonPositionStart = (objPromoRibbonPosition) == (com.renrofen.tml.data.local.model.image.TMLImageResponse.Position.START);
                    // read (objPromoRibbonPosition) == (com.renrofen.tml.data.local.model.image.TMLImageResponse.Position.END)
                    boolean objPromoRibbonPositionEnd = (objPromoRibbonPosition) == (com.renrofen.tml.data.local.model.image.TMLImageResponse.Position.END);
                    // For START the start view gets 0 and the end view 8; END is the reverse; a
                    // null ribbon or any other position leaves both at 8, hidden.
                    if (objPromoRibbonPositionStart) {
                        if ((dirtyFlags & 0x89L) != 0) {
                            dirtyFlags |= 0x8000L;
                        }
                    }
                    else {
                        if ((dirtyFlags & 0x89L) != 0) {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                    if (objPromoRibbonPositionEnd) {
                        if ((dirtyFlags & 0x89L) != 0) {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                    else {
                        if ((dirtyFlags & 0x89L) != 0) {
                            dirtyFlags |= 0x100000L;
                        }
                    }

                    // read (objPromoRibbonPositionStart) ? 0 : 8
                    vmPromoRibbonStartVisibility = (objPromoRibbonPositionStart) ? (0) : (8);
                    // read (objPromoRibbonPositionEnd) ? 0 : 8
                    vmPromoRibbonEndVisibility = (objPromoRibbonPositionEnd) ? (0) : (8);
            }
            // Mask 0xa8: full rebind, new obj or a change to the badge.
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (objPromo != null) {
                        // read obj.promo.badge
                        objPromoBadge = objPromo.getBadge();
                    }
                    // Field 5 follows the current badge, so a whole-object change to it sets bit
                    // 0x20.
                    updateRegistration(5, objPromoBadge);
                    if (objPromoBadge != null) {
                        // read obj.promo.badge.getFontFamily()
                        objPromoBadgeFontFamilyText = objPromoBadge.getFontFamily();
                        // read context
                        android.content.Context context = getRoot().getContext();
                        // read obj.promo.badge.getText(context)
                        objPromoBadgeText = objPromoBadge.getText(context);
                    }


                    // No badge hides the badge view and leaves its text and font family null.
                    if ((objPromoBadge) == (null)) {
                        if ((dirtyFlags & 0xa8L) != 0) {
                            dirtyFlags |= 0x800L;
                        }

                        // read (objPromoBadge) == (null) ? 8 : 0
                        vmPromoBadgeVisibility = ((objPromoBadge) == (null)) ? (8) : (0);
                    }
                    else {
                        if ((dirtyFlags & 0xa8L) != 0) {
                            dirtyFlags |= 0x400L;
                        }

                        // read (objPromoBadge) == (null) ? 8 : 0
                        vmPromoBadgeVisibility = ((objPromoBadge) == (null)) ? (8) : (0);
                    }
            }
            // Mask 0xc8: full rebind, new obj, an obj.description change or a vm change.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (obj != null) {
                        // read obj.description
                        objDescription = obj.getDescription();
                    }
                    // Field 6 follows the current description, so a whole-object change to it sets
                    // bit 0x40.
                    updateRegistration(6, objDescription);


                    if ((objDescription) == (null)) {
                        if ((dirtyFlags & 0xc8L) != 0) {
                            dirtyFlags |= 0x200L;
                        }

                        // read (objDescription) == (null) ? 8 : 0
                        objDescriptionVisibility = ((objDescription) == (null)) ? (8) : (0);
                    }
                    else {
                        if ((dirtyFlags & 0xc8L) != 0) {
                            dirtyFlags |= 0x100L;
                        }

                        // read (objDescription) == (null) ? 8 : 0
                        objDescriptionVisibility = ((objDescription) == (null)) ? (8) : (0);
                    }
            }
    }
        int objIconSizeZeroVmIconSize = 0;

        if ((dirtyFlags & 0x88L) != 0) {

                // read (objIconSizeZero) ? (vmIconSize) : (objIconIconSize)
                objIconSizeZeroVmIconSize = ((objIconSizeZero) ? (vmIconSize) : (objIconIconSize));
        }
        // Applied only on 0x88, the same bits that computed these values; on other passes the
        // locals still hold their zero defaults and would overwrite the views.
        if ((dirtyFlags & 0x88L) != 0) {

            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setBackgroundColor(this.cardview, objBackgroundColor);
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.icon, objIconPadding);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.loadImage(this.icon, objIconImage);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setImageTint(this.icon, objIconTintColor, Boolean.FALSE);
            this.iconContainer.setRadius(objIconRadius);
            this.iconContainer.setCardBackgroundColor(objIconBackgroundColor);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setWidth(this.iconContainer, objIconSizeZeroVmIconSize);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setHeight(this.iconContainer, objIconSizeZeroVmIconSize);
            this.optionsContainer.setVisibility(objOptionsVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                // Hides the include's root when the description is null, and hands the include the
                // description object, even when it is null, for its own binding.
                this.description.getRoot().setVisibility(objDescriptionVisibility);
                this.description.setObj(objDescription);
        }
        // Runs only on a full rebind, such as the first pass after construction.
        if ((dirtyFlags & 0x80L) != 0) {

                this.description.setShouldOverride(true);
                this.title.setShouldOverride(true);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promoBadge, objPromoBadgeText);
            this.promoBadge.setVisibility(vmPromoBadgeVisibility);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setFontFamily(this.promoBadge, objPromoBadgeFontFamilyText);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // Both ribbon views get the same text, and visibility decides which one shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promoRibbonEnd, objPromoRibbonText);
            this.promoRibbonEnd.setVisibility(vmPromoRibbonEndVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promoRibbonStart, objPromoRibbonText);
            this.promoRibbonStart.setVisibility(vmPromoRibbonStartVisibility);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

                this.title.getRoot().setVisibility(objTitleVisibility);
                this.title.setObj(objTitle);
        }
        // The children bind last, after their setObj calls, so they use this pass's objects; they
        // also run when only bit 0x4 or 0x10 was set.
        executeBindingsOn(title);
        executeBindingsOn(description);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
