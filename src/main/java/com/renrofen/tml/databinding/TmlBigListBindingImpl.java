/*
 * Binds a TMLLayoutResponse to a card: a background colour, a sized and tinted icon, a title and a
 * description, a value and a promo value, a promo badge, and a ribbon on the start or end side.
 * The title, description and both values go through four included sub-bindings. Setting the
 * object, or a change from it or its nested parts, sets bits in mDirtyFlags. executeBindings later
 * takes and clears those bits and reapplies only the view groups whose mask matches. Nested model
 * objects are registered as listeners again on each pass, so a change deep in the model still
 * reaches this binding, and the four included bindings are invalidated, given the lifecycle owner
 * and run together with this one.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import binding.BindingIds;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.image.TMLImageResponse;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.promo.TMLStorePromoResponse2;
import com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2;
import com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

/**
 * Dirty bits 0x1 to 0x400 match local field ids 0 to 10 in onFieldChange order, and 0x800 means a
 * full refresh. Every recompute mask in executeBindings contains both 0x800 and 0x80, so a new obj
 * or invalidateAll reapplies every view group.
 */
public class TmlBigListBindingImpl extends TmlBigListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve views are mapped in all. Index 1, the top container, holds four included layouts
        // at indices 6 to 9: two price containers and two text views. These reach the constructor
        // as binding objects rather than as plain views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"tml_price_container", "tml_price_container", "tml_textview", "tml_textview"},
            new int[] {6, 7, 8, 9},
            new int[] {R.layout.tml_price_container, R.layout.tml_price_container,
                R.layout.tml_textview, R.layout.tml_textview});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have only an id and no binding expression get fixed slots 10 and 11, so the
        // constructor can pass the spacer and the loader to the base class.
        sViewsWithIds.put(R.id.value_spacer, 10);
        sViewsWithIds.put(R.id.loader, 11);
    }
    /**
     * All bits are set at the start, so any pass run before invalidateAll treats every part as
     * changed. The constructor's invalidateAll then replaces this value with 0x800.
     */
    private long mDirtyFlags = -1L;

    public TmlBigListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TmlBigListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable local field ids, 0 to 10, that onFieldChange handles.
        // Each bindings index must match the slot given to that view or include in the static
        // block, or the casts below would pick the wrong object.
        super(bindingComponent, root, 11
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.renrofen.tml.databinding.TmlPriceContainerBinding) bindings[7]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.renrofen.tml.databinding.TmlPriceContainerBinding) bindings[6]
            , (android.view.View) bindings[10]
            );
        // The tags used to find these views during mapping are cleared once the views are held in
        // fields.
        this.cardview.setTag(null);
        // Each include is linked to this binding as a contained binding, so it can be driven from
        // here.
        setContainedBinding(this.description);
        this.iconContainer.setTag(null);
        this.promoBadge.setTag(null);
        this.promoRibbonEnd.setTag(null);
        this.promoRibbonStart.setTag(null);
        setContainedBinding(this.promoValueContainer);
        setContainedBinding(this.title);
        this.topContainer.setTag(null);
        setContainedBinding(this.valueContainer);
        setRootTag(root);
        // Runs last so the first full bind is scheduled only after every field and contained
        // binding is set up.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops any partial bits, because 0x800 is in
                // every mask and already covers them.
                mDirtyFlags = 2048L;
        }
        // The includes are invalidated as well. Their pending state counts in hasPendingBindings,
        // and they are run at the end of executeBindings.
        valueContainer.invalidateAll();
        promoValueContainer.invalidateAll();
        title.invalidateAll();
        description.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set here or in any include. The checks run in this
            // order and stop at the first hit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (valueContainer.hasPendingBindings()) {
            return true;
        }
        if (promoValueContainer.hasPendingBindings()) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the obj variable is accepted. Any other id returns false and leaves the binding
        // unchanged.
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
        // Field id 7 is where onFieldChange sends changes from this object. Registering it before
        // storing it means a later notify from the new object reaches onChangeObj.
        updateRegistration(7, Obj);
        this.mObj = Obj;
        synchronized(this) {
            // 0x80 is in every mask, so a new obj recomputes every view group.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner, so observation inside it follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        valueContainer.setLifecycleOwner(lifecycleOwner);
        promoValueContainer.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id picks one handler. A true return marks the binding for a rebind. An
        // unknown id, or a field the handler ignores, returns false, and nothing is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeObjPromoRibbon((com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2) object, fieldId);
            case 1 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 2 :
                return onChangeValueContainer((com.renrofen.tml.databinding.TmlPriceContainerBinding) object, fieldId);
            case 3 :
                return onChangeObjPromoValue((com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2) object, fieldId);
            case 4 :
                return onChangeObjValue((com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2) object, fieldId);
            case 5 :
                return onChangeDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 6 :
                return onChangePromoValueContainer((com.renrofen.tml.databinding.TmlPriceContainerBinding) object, fieldId);
            case 7 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 8 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 9 :
                return onChangeObjPromoBadge((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 10 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObjPromoRibbon(com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2 ObjPromoRibbon, int fieldId) {
        // Only a whole-object change (_all) counts here. Notifications for single fields of the
        // ribbon are ignored, as in the other handlers below except onChangeObj.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValueContainer(com.renrofen.tml.databinding.TmlPriceContainerBinding ValueContainer, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjPromoValue(com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 ObjPromoValue, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjValue(com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 ObjValue, int fieldId) {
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
    private boolean onChangePromoValueContainer(com.renrofen.tml.databinding.TmlPriceContainerBinding PromoValueContainer, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        // A descriptionRes change sets only 0x400, the same bit as a change in obj.description.
        // For example, with dirty 0x400 the 0xe9b test passes and 0xc80 passes, while 0x882,
        // 0x890, 0xa89 and 0x880 all give zero, so only the description is read again and rebound.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BindingIds.descriptionRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjPromoBadge(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjPromoBadge, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Shares bit 0x400 with the descriptionRes case of onChangeObj, so both lead to the same
     * description refresh.
     */
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while views are
        // being set adds fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TMLLayoutResponse obj = mObj;
        TMLTextResponse objTitle = null;
        int objTitleVisibility = 0;
        TMLStoreValueResponse2 objValue = null;
        int objValueVisibility = 0;
        String objPromoRibbonText = null;
        int objPromoRibbonStartVisibility = 0;
        int objPromoRibbonEndVisibility = 0;
        TMLStoreValueResponse2 objPromoValue = null;
        int objPromoValueVisibility = 0;
        TMLTextResponse.FontFamily objPromoBadgeFontFamily = null;
        String objPromoBadgeText = null;
        int objPromoBadgeVisibility = 0;
        int objBackgroundColor = 0;
        int objIconSize = 0;
        int objIconPadding = 0;
        String objIconImage = null;
        int objIconTintColor = 0;
        boolean isObjIconSizeZero = false;
        int objIconContainerVisibility = 0;
        TMLTextResponse objDescription = null;
        int objDescriptionVisibility = 0;

        // The model is read only when a bit other than the include-only ones (0x4, 0x20, 0x40,
        // 0x100) is set. A change inside an include alone skips straight to running the includes
        // at the end.
        if ((dirtyFlags & 0xe9bL) != 0) {
            if ((dirtyFlags & 0x882L) != 0) {

                    // read obj.title
                    objTitle = ((obj) != (null)) ? (obj.getTitle()) : (null);
                    // Moves the listener at id 1 to the current title, so later title changes
                    // reach onChangeObjTitle. A null obj gives a null title, which hides the title
                    // view.
                    updateRegistration(1, objTitle);

                    boolean isObjTitleNull = (objTitle) == (null);
                if((dirtyFlags & 0x882L) != 0) {
                    if(isObjTitleNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                    objTitleVisibility = ((isObjTitleNull) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x890L) != 0) {

                    // read obj.value
                    objValue = ((obj) != (null)) ? (obj.getValue()) : (null);
                    // Id 4 leads to onChangeObjValue, which sets 0x10, the bit that together with
                    // 0x80 and 0x800 forms the 0x890 mask checked here.
                    updateRegistration(4, objValue);

                    boolean isObjValueNull = (objValue) == (null);
                if((dirtyFlags & 0x890L) != 0) {
                    if(isObjValueNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    objValueVisibility = ((isObjValueNull) ? (View.GONE) : (View.VISIBLE));
            }
            // The promo is read once and shared by its ribbon, value and badge. Their bits 0x1,
            // 0x8 and 0x200 each narrow the work to their own part below.
            if ((dirtyFlags & 0xa89L) != 0) {

                    // read obj.promo
                    TMLStorePromoResponse2 objPromo = ((obj) != (null)) ? (obj.getPromo()) : (null);
                if ((dirtyFlags & 0x881L) != 0) {

                        // read obj.promo.ribbon
                        TMLStorePromoRibbonResponse2 objPromoRibbon = ((objPromo) != (null)) ? (objPromo.getRibbon()) : (null);
                        updateRegistration(0, objPromoRibbon);

                        TMLImageResponse.Position objPromoRibbonPosition = null;
                    if (objPromoRibbon != null) {
                        objPromoRibbonText = objPromoRibbon.getText(getRoot().getContext());
                        objPromoRibbonPosition = objPromoRibbon.getPosition();
                    }

                        // With no promo, no ribbon, or a position other than START or END, both
                        // comparisons are false and both ribbon views end up GONE.
                        boolean isObjPromoRibbonPositionStart = (objPromoRibbonPosition) == (TMLImageResponse.Position.START);
                        boolean isObjPromoRibbonPositionEnd = (objPromoRibbonPosition) == (TMLImageResponse.Position.END);
                    if((dirtyFlags & 0x881L) != 0) {
                        if(isObjPromoRibbonPositionStart) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0x881L) != 0) {
                        if(isObjPromoRibbonPositionEnd) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }

                        // the ribbon is shown only on the side given by its position
                        objPromoRibbonStartVisibility = ((isObjPromoRibbonPositionStart) ? (View.VISIBLE) : (View.GONE));
                        objPromoRibbonEndVisibility = ((isObjPromoRibbonPositionEnd) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x888L) != 0) {

                        // read obj.promo.value
                        objPromoValue = ((objPromo) != (null)) ? (objPromo.getValue()) : (null);
                        // Id 3 leads to onChangeObjPromoValue. A missing promo or promo value
                        // gives null here, and the promo value include is then hidden.
                        updateRegistration(3, objPromoValue);

                        boolean isObjPromoValueNull = (objPromoValue) == (null);
                    if((dirtyFlags & 0x888L) != 0) {
                        if(isObjPromoValueNull) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                        objPromoValueVisibility = ((isObjPromoValueNull) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0xa80L) != 0) {

                        // read obj.promo.badge
                        TMLTextResponse objPromoBadge = ((objPromo) != (null)) ? (objPromo.getBadge()) : (null);
                        updateRegistration(9, objPromoBadge);

                    // With no badge, the text and font stay null, and the badge view is GONE while
                    // still being given those null values.
                    if (objPromoBadge != null) {
                        objPromoBadgeFontFamily = objPromoBadge.getFontFamily();
                        objPromoBadgeText = objPromoBadge.getText(getRoot().getContext());
                    }

                        boolean isObjPromoBadgeNull = (objPromoBadge) == (null);
                    if((dirtyFlags & 0xa80L) != 0) {
                        if(isObjPromoBadgeNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }

                        objPromoBadgeVisibility = ((isObjPromoBadgeNull) ? (View.GONE) : (View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x880L) != 0) {

                    TMLImageResponse objIcon = null;
                if (obj != null) {
                    // Background colour and icon have no dirty bit of their own, so they are
                    // recomputed only on a new obj or a full refresh.
                    objBackgroundColor = obj.getBackgroundColor(getRoot().getContext());
                    objIcon = obj.getIcon();
                }
                if (objIcon != null) {
                    objIconSize = objIcon.getSize();
                    objIconPadding = objIcon.resolvePadding(getRoot().getContext());
                    objIconImage = objIcon.getImage();
                    objIconTintColor = objIcon.resolveTintColor(getRoot().getContext());
                }

                    boolean isObjIconNull = (objIcon) == (null);
                if((dirtyFlags & 0x880L) != 0) {
                    if(isObjIconNull) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                    isObjIconSizeZero = ((objIconSize) == (0));
                    // A missing icon makes the container INVISIBLE rather than GONE, so it still
                    // takes up its space. Because the size stays 0 in that case, that space is 64
                    // by 64.
                    objIconContainerVisibility = ((isObjIconNull) ? (View.INVISIBLE) : (View.VISIBLE));
                if((dirtyFlags & 0x880L) != 0) {
                    if(isObjIconSizeZero) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    // read obj.description
                    objDescription = ((obj) != (null)) ? (obj.getDescription()) : (null);
                    // Id 10 leads to onChangeObjDescription, whose bit 0x400 is in the 0xc80 mask
                    // used here.
                    updateRegistration(10, objDescription);

                    boolean isObjDescriptionNull = (objDescription) == (null);
                if((dirtyFlags & 0xc80L) != 0) {
                    if(isObjDescriptionNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    objDescriptionVisibility = ((isObjDescriptionNull) ? (View.GONE) : (View.VISIBLE));
            }
        }

        int objIconDimension = 0;
        // For example, an icon of size 48 gives 48 for both width and height, while size 0, or no
        // icon at all, gives 64.
        if ((dirtyFlags & 0x880L) != 0) {

                // an icon without a size falls back to 64
                objIconDimension = ((isObjIconSizeZero) ? (64) : (objIconSize));
        }

        if ((dirtyFlags & 0x880L) != 0) {

            TmlBindingAdapters.setBackgroundColor(this.cardview, objBackgroundColor);
            TmlBindingAdapters.setWidth(this.iconContainer, objIconDimension);
            TmlBindingAdapters.setHeight(this.iconContainer, objIconDimension);
            this.iconContainer.setVisibility(objIconContainerVisibility);
            ViewBindingAdapter.setPadding(this.iconContainer, objIconPadding);
            // The image, padding and tint are applied whenever this block runs, even with no icon,
            // when they receive null and 0.
            TmlBindingAdapters.loadImage(this.iconContainer, objIconImage);
            TmlBindingAdapters.setTintColor(this.iconContainer, objIconTintColor, Boolean.FALSE);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.description.getRoot().setVisibility(objDescriptionVisibility);
            this.description.setObj(objDescription);
        }
        // These two constant flags are set only on a full refresh (0x800), since no model change
        // alters them. The title overrides and the description does not.
        if ((dirtyFlags & 0x800L) != 0) {

            this.description.setShouldOverride(false);
            this.title.setShouldOverride(true);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            TextViewBindingAdapter.setText(this.promoBadge, objPromoBadgeText);
            this.promoBadge.setVisibility(objPromoBadgeVisibility);
            TmlBindingAdapters.setFontFamily(this.promoBadge, objPromoBadgeFontFamily);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            // Both ribbon views get the same text. Only their visibility decides which side shows
            // it.
            TextViewBindingAdapter.setText(this.promoRibbonEnd, objPromoRibbonText);
            this.promoRibbonEnd.setVisibility(objPromoRibbonEndVisibility);
            TextViewBindingAdapter.setText(this.promoRibbonStart, objPromoRibbonText);
            this.promoRibbonStart.setVisibility(objPromoRibbonStartVisibility);
        }
        if ((dirtyFlags & 0x888L) != 0) {

            // Each include is hidden when its model is null, and its setObj still receives that
            // null.
            this.promoValueContainer.getRoot().setVisibility(objPromoValueVisibility);
            this.promoValueContainer.setObj(objPromoValue);
        }
        if ((dirtyFlags & 0x882L) != 0) {

            this.title.getRoot().setVisibility(objTitleVisibility);
            this.title.setObj(objTitle);
        }
        if ((dirtyFlags & 0x890L) != 0) {

            this.valueContainer.getRoot().setVisibility(objValueVisibility);
            this.valueContainer.setObj(objValue);
        }
        // The includes run their pending bindings now, in this pass, so changes flagged only by
        // 0x4, 0x20, 0x40 or 0x100 are also applied here.
        executeBindingsOn(valueContainer);
        executeBindingsOn(promoValueContainer);
        executeBindingsOn(title);
        executeBindingsOn(description);
    }
}
