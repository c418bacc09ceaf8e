/*
 * Binds a TMLLayoutResponse to a card layout. The card holds an icon, a promo badge, start and end
 * promo ribbons, and four included child bindings for the title, description, value and promo
 * value. Setting the object, or a change reported by a watched sub-object, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits,
 * recomputes only the values whose masks match, pushes them into the views and children, and then
 * flushes each child. Listener slot n sets bit 1 << n (0x1 to 0x400), 0x800 means a full rebind,
 * and every access to mDirtyFlags synchronizes on this.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import binding.BindingIds;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.image.TMLImageResponse;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.promo.TMLStorePromoResponse2;
import com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2;
import com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlBigListBindingLdltrImpl extends TmlBigListBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots in total. Slot 1 (the top container) hosts four included layouts at
        // slots 6 to 9: two price containers, then two text views.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(1,
                new String[] {"tml_price_container", "tml_price_container", "tml_textview", "tml_textview"},
                new int[] {6, 7, 8, 9},
                new int[] {R.layout.tml_price_container, R.layout.tml_price_container, R.layout.tml_textview, R.layout.tml_textview});
        // Views with an id but no binding expression get slots 10 and 11, after the included ones,
        // so the constructor can pass them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.value_spacer, 10);
        sViewsWithIds.put(R.id.loader, 11);
    }

    /**
     * mapBindings walks the inflated root once and fills a 12-element array indexed by the slot
     * numbers declared above, which the private constructor then unpacks.
     */
    public TmlBigListBindingLdltrImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TmlBigListBindingLdltrImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of listener slots and matches cases 0 to 10 in onFieldChange. Each
        // array element is cast to its expected type, so a layout whose slots disagree fails here
        // with a ClassCastException.
        super(bindingComponent, root, 11
            , (CardView) bindings[0]
            , (TmlTextviewBinding) bindings[9]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TmlPriceContainerBinding) bindings[7]
            , (TmlTextviewBinding) bindings[8]
            , (ConstraintLayout) bindings[1]
            , (TmlPriceContainerBinding) bindings[6]
            , (View) bindings[10]
            );
        // Clears the view tags used during the slot lookup above.
        this.cardview.setTag(null);
        // Registers each included binding as a contained child, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.description);
        this.iconContainer.setTag(null);
        this.promoBadge.setTag(null);
        this.promoRibbonEnd.setTag(null);
        this.promoRibbonStart.setTag(null);
        setContainedBinding(this.promoValueContainer);
        setContainedBinding(this.title);
        this.topContainer.setTag(null);
        setContainedBinding(this.valueContainer);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Starts with a full pass pending, so the first executeBindings fills every view even
        // before setObj. With obj null, every optional view ends GONE and the icon ends INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x800 is part of every section mask in executeBindings,
                // so it alone forces a full pass and any older bits are redundant.
                mDirtyFlags = 0x800L;
        }
        // Each child keeps its own dirty flags, so it must be invalidated separately for a full
        // refresh.
        valueContainer.invalidateAll();
        promoValueContainer.invalidateAll();
        title.invalidateAll();
        description.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or any of its four children still has dirty
            // bits. The children are checked outside the lock because their state is their own.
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
        // Only the obj variable is recognised. Any other id returns false and the value is
        // dropped, and a non-null value of the wrong type throws ClassCastException at the cast.
        if (BindingIds.obj == variableId) {
            setObj((TMLLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable TMLLayoutResponse Obj) {
        // Moves listener slot 7 to the new object, so its later change notifications reach
        // onChangeObj.
        updateRegistration(7, Obj);
        this.mObj = Obj;
        synchronized(this) {
            // 0x80 is part of every section mask, so the next pass recomputes every derived value
            // from the new object.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each handler sets its
        // slot's bit and returns true only when it did, and a true result is what leads to a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeObjPromoRibbon((TMLStorePromoRibbonResponse2) object, fieldId);
            case 1 :
                return onChangeObjTitle((TMLTextResponse) object, fieldId);
            case 2 :
                return onChangeValueContainer((TmlPriceContainerBinding) object, fieldId);
            case 3 :
                return onChangeObjPromoValue((TMLStoreValueResponse2) object, fieldId);
            case 4 :
                return onChangeObjValue((TMLStoreValueResponse2) object, fieldId);
            case 5 :
                return onChangeDescription((TmlTextviewBinding) object, fieldId);
            case 6 :
                return onChangePromoValueContainer((TmlPriceContainerBinding) object, fieldId);
            case 7 :
                return onChangeObj((TMLLayoutResponse) object, fieldId);
            case 8 :
                return onChangeTitle((TmlTextviewBinding) object, fieldId);
            case 9 :
                return onChangeObjPromoBadge((TMLTextResponse) object, fieldId);
            case 10 :
                return onChangeObjDescription((TMLTextResponse) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BindingIds._all) counts here, and a notification for any single
     * property id is ignored. The same rule holds for every handler below except onChangeObj.
     */
    private boolean onChangeObjPromoRibbon(TMLStorePromoRibbonResponse2 object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjTitle(TMLTextResponse object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValueContainer(TmlPriceContainerBinding object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjPromoValue(TMLStoreValueResponse2 object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjValue(TMLStoreValueResponse2 object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(TmlTextviewBinding object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePromoValueContainer(TmlPriceContainerBinding object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Besides whole-object changes, a shouldOverride change on obj sets 0x400, which selects the
     * description section (mask 0xc80) on the next pass.
     */
    private boolean onChangeObj(TMLLayoutResponse object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == BindingIds.shouldOverride) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(TmlTextviewBinding object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjPromoBadge(TMLTextResponse object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjDescription(TMLTextResponse object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed down to all four children so they share this binding's lifecycle
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        valueContainer.setLifecycleOwner(lifecycleOwner);
        promoValueContainer.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. Anything marked while the views are being
        // updated stays in mDirtyFlags and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one object even if setObj runs
        // meanwhile.
        TMLLayoutResponse obj = mObj;
        // These defaults are what a skipped or null branch leaves behind. For example, a null obj
        // leaves every text null and every visibility computed as hidden.
        TMLTextResponse objTitle = null;
        int titleVisibility = 0;
        TMLStoreValueResponse2 objValue = null;
        int objValueVisibility = 0;
        TMLStorePromoResponse2 objPromo = null;
        TMLStorePromoRibbonResponse2 objPromoRibbon = null;
        TMLImageResponse.Position objPromoRibbonPosition = null;
        String promoRibbonText = null;
        int promoRibbonStartVisibility = 0;
        int promoRibbonEndVisibility = 0;
        TMLStoreValueResponse2 objPromoValue = null;
        int objPromoValueVisibility = 0;
        TMLTextResponse objPromoBadge = null;
        TMLTextResponse.FontFamily promoBadgeFontFamily = null;
        String promoBadgeText = null;
        int promoBadgeVisibility = 0;
        int objBackgroundColor = 0;
        TMLImageResponse iconObj = null;
        int iconSizeInt = 0;
        boolean iconSizeIntZero = false;
        int iconObjPaddingResolvedInt = 0;
        String iconObjImage = null;
        int setIconObjIconObjTintColor = 0;
        int iconObjImageVisibility = 0;
        TMLTextResponse objDescription = null;
        int descriptionVisibility = 0;
        boolean isNull;

        // 0xe9b is the union of all section masks below and excludes the child-binding bits 0x4,
        // 0x20, 0x40 and 0x100. A change reported only by a child, such as 0x100 from the title
        // binding, skips straight to the flush calls at the end.
        if ((dirtyFlags & 0xe9bL) != 0) {

            // The title section runs on a full pass, a new obj, or a title object change (0x800 |
            // 0x80 | 0x2).
            if ((dirtyFlags & 0x882L) != 0) {
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                }
                // Re-points slot 1 at the current title object so edits to it set 0x2. This
                // repeats on every run because obj may now return a different instance.
                updateRegistration(1, objTitle);

                isNull = objTitle == null;
                if ((dirtyFlags & 0x882L) != 0) {
                    if (isNull) {
                            // Records the chosen branch in the local copy only; mDirtyFlags is not
                            // touched.
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                // read obj.title == null ? View.GONE : View.VISIBLE
                titleVisibility = isNull ? View.GONE : View.VISIBLE;
            }

            // The value section uses 0x800 | 0x80 | 0x10, so bit 0x10 from the value object reruns
            // only this section and its apply block.
            if ((dirtyFlags & 0x890L) != 0) {
                if (obj != null) {
                    // read obj.value
                    objValue = obj.getValue();
                }
                updateRegistration(4, objValue);

                isNull = objValue == null;
                if ((dirtyFlags & 0x890L) != 0) {
                    if (isNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // read obj.value == null ? View.GONE : View.VISIBLE
                objValueVisibility = isNull ? View.GONE : View.VISIBLE;
            }

            // 0xa89 is the union of the ribbon (0x881), promo value (0x888) and badge (0xa80)
            // masks. The promo object itself has no listener slot, so only its ribbon, value and
            // badge are watched. For example, bit 0x1 alone rereads promo but runs only the ribbon
            // subsection.
            if ((dirtyFlags & 0xa89L) != 0) {
                if (obj != null) {
                    // read obj.promo
                    objPromo = obj.getPromo();
                }

                if ((dirtyFlags & 0x881L) != 0) {
                    if (objPromo != null) {
                        // read obj.promo.ribbon
                        objPromoRibbon = objPromo.getRibbon();
                    }
                    // Slot 0 follows the current ribbon so its whole-object changes set 0x1.
                    updateRegistration(0, objPromoRibbon);

                    if (objPromoRibbon != null) {
                        // read obj.promo.ribbon.text
                        promoRibbonText = objPromoRibbon.getText(getRoot().getContext());
                        // read obj.promo.ribbon.position
                        objPromoRibbonPosition = objPromoRibbon.getPosition();
                    }

                    // A null ribbon leaves the position null, so both ribbons end up GONE. START
                    // shows only the start ribbon, END only the end one, and any other position
                    // hides both.
                    boolean isStart = objPromoRibbonPosition == TMLImageResponse.Position.START;
                    boolean isEnd = objPromoRibbonPosition == TMLImageResponse.Position.END;
                    if ((dirtyFlags & 0x881L) != 0) {
                        if (isStart) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if ((dirtyFlags & 0x881L) != 0) {
                        if (isEnd) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }

                    // read obj.promo.ribbon.position == Position.START ? View.VISIBLE : View.GONE
                    promoRibbonStartVisibility = isStart ? View.VISIBLE : View.GONE;
                    // read obj.promo.ribbon.position == Position.END ? View.VISIBLE : View.GONE
                    promoRibbonEndVisibility = isEnd ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x888L) != 0) {
                    if (objPromo != null) {
                        // read obj.promo.value
                        objPromoValue = objPromo.getValue();
                    }
                    // Slot 3 follows the current promo value object, whose changes set 0x8.
                    updateRegistration(3, objPromoValue);

                    isNull = objPromoValue == null;
                    if ((dirtyFlags & 0x888L) != 0) {
                        if (isNull) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                    // read obj.promo.value == null ? View.GONE : View.VISIBLE
                    objPromoValueVisibility = isNull ? View.GONE : View.VISIBLE;
                }

                if ((dirtyFlags & 0xa80L) != 0) {
                    if (objPromo != null) {
                        // read obj.promo.badge
                        objPromoBadge = objPromo.getBadge();
                    }
                    // Slot 9 follows the current badge, whose changes set 0x200.
                    updateRegistration(9, objPromoBadge);

                    // A missing badge leaves its text and font family null, and the view is set
                    // GONE below.
                    if (objPromoBadge != null) {
                        // read obj.promo.badge.fontFamily
                        promoBadgeFontFamily = objPromoBadge.getFontFamily();
                        // read obj.promo.badge.text
                        promoBadgeText = objPromoBadge.getText(getRoot().getContext());
                    }

                    isNull = objPromoBadge == null;
                    if ((dirtyFlags & 0xa80L) != 0) {
                        if (isNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }

                    // read obj.promo.badge == null ? View.GONE : View.VISIBLE
                    promoBadgeVisibility = isNull ? View.GONE : View.VISIBLE;
                }
            }

            // Icon and background are covered only by the obj and full-pass bits (0x880). The icon
            // has no listener slot, so edits inside it show up only after setObj, a whole-obj
            // change or invalidateAll.
            if ((dirtyFlags & 0x880L) != 0) {
                if (obj != null) {
                    // read obj.getBackgroundColor(context)
                    objBackgroundColor = obj.getBackgroundColor(getRoot().getContext());
                    // read obj.icon
                    iconObj = obj.getIcon();
                }

                // With a null icon, size, padding and tint stay 0 and the image stays null.
                if (iconObj != null) {
                    iconSizeInt = iconObj.getSize();
                    iconObjPaddingResolvedInt = iconObj.resolvePadding(getRoot().getContext());
                    iconObjImage = iconObj.getImage();
                    setIconObjIconObjTintColor = iconObj.resolveTintColor(getRoot().getContext());
                }

                // A missing icon is INVISIBLE rather than GONE, so its container still takes up
                // space.
                isNull = iconObj == null;
                if ((dirtyFlags & 0x880L) != 0) {
                    if (isNull) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                // read iconSizeInt == 0
                iconSizeIntZero = iconSizeInt == 0;
                // read obj.icon == null ? View.INVISIBLE : View.VISIBLE
                iconObjImageVisibility = isNull ? View.INVISIBLE : View.VISIBLE;
                if ((dirtyFlags & 0x880L) != 0) {
                    if (iconSizeIntZero) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }

            if ((dirtyFlags & 0xc80L) != 0) {
                if (obj != null) {
                    // read obj.description
                    objDescription = obj.getDescription();
                }
                // Slot 10 follows the current description, whose changes set 0x400.
                updateRegistration(10, objDescription);

                isNull = objDescription == null;
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (isNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read obj.description == null ? View.GONE : View.VISIBLE
                descriptionVisibility = isNull ? View.GONE : View.VISIBLE;
            }
        }

        // iconSizeInt == 0 ? 64 : iconSizeInt
        int iconSize;
        // A size of 0 means unset and falls back to 64: getSize() returning 0 gives 64, 48 gives
        // 48, and a null icon gives 64. The else value is never applied, because the same mask
        // guards the block that uses it.
        if ((dirtyFlags & 0x880L) != 0) {
            iconSize = iconSizeIntZero ? 64 : iconSizeInt;
        }
        else {
            iconSize = 0;
        }

        if ((dirtyFlags & 0x880L) != 0) {
            // Width and height both take iconSize, so the icon container is always square.
            TmlBindingAdapters.setCardBackgroundColor(this.cardview, objBackgroundColor);
            TmlBindingAdapters.setWidth(this.iconContainer, iconSize);
            TmlBindingAdapters.setHeight(this.iconContainer, iconSize);
            this.iconContainer.setVisibility(iconObjImageVisibility);
            ViewBindingAdapter.setPadding(this.iconContainer, iconObjPaddingResolvedInt);
            TmlBindingAdapters.setImageUrl(this.iconContainer, iconObjImage);
            TmlBindingAdapters.setTintColor(this.iconContainer, setIconObjIconObjTintColor, Boolean.FALSE);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // The child root's visibility is set before the object is handed over, so a null
            // description hides the container while the child still receives null.
            this.description.getRoot().setVisibility(descriptionVisibility);
            this.description.setObj(objDescription);
        }
        // Only a full pass sets the children's shouldOverride (false for description, true for
        // title). Later obj changes leave these values as they are.
        if ((dirtyFlags & 0x800L) != 0) {
            this.description.setShouldOverride(Boolean.FALSE);
            this.title.setShouldOverride(Boolean.TRUE);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            TextViewBindingAdapter.setText(this.promoBadge, promoBadgeText);
            this.promoBadge.setVisibility(promoBadgeVisibility);
            TmlBindingAdapters.setFontFamily(this.promoBadge, promoBadgeFontFamily);
        }
        // Both ribbon views always receive the same text; only their visibility differs.
        if ((dirtyFlags & 0x881L) != 0) {
            TextViewBindingAdapter.setText(this.promoRibbonEnd, promoRibbonText);
            this.promoRibbonEnd.setVisibility(promoRibbonEndVisibility);
            TextViewBindingAdapter.setText(this.promoRibbonStart, promoRibbonText);
            this.promoRibbonStart.setVisibility(promoRibbonStartVisibility);
        }
        if ((dirtyFlags & 0x888L) != 0) {
            // A null promo value hides the container, and the child still receives null as its
            // object.
            this.promoValueContainer.getRoot().setVisibility(objPromoValueVisibility);
            this.promoValueContainer.setObj(objPromoValue);
        }
        if ((dirtyFlags & 0x882L) != 0) {
            this.title.getRoot().setVisibility(titleVisibility);
            this.title.setObj(objTitle);
        }
        if ((dirtyFlags & 0x890L) != 0) {
            this.valueContainer.getRoot().setVisibility(objValueVisibility);
            this.valueContainer.setObj(objValue);
        }
        // Children are flushed on every pass, even when none of this binding's sections ran, so
        // changes they marked themselves (reported here as 0x4, 0x20, 0x40 or 0x100) are applied.
        executeBindingsOn(valueContainer);
        executeBindingsOn(promoValueContainer);
        executeBindingsOn(title);
        executeBindingsOn(description);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x800
     * before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
