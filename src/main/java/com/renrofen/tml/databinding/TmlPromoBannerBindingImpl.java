/*
 * Binds a TMLLayoutResponse to a promo banner: a LinearLayout root, a container whose background
 * colour comes from the response, two included text bindings for title and description, and two
 * ribbon TextViews at the start and end. setObj and the change callbacks from observed objects set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock, re-reads only the parts of the response those bits cover, and pushes visibility, text
 * and colour to the views. It then runs the included bindings. Each observed object has its own
 * local field slot, 0 to 5, which onFieldChange uses to route its change callbacks.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import binding.BindingIds;

import com.renrofen.tml.data.local.model.image.TMLImageResponse;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.promo.TMLStorePromoResponse2;
import com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlPromoBannerBindingImpl extends TmlPromoBannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six bound views in all; the container at index 1 holds two tml_textview includes placed
        // at indices 4 and 5, which the constructor casts to the title and description bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"tml_textview", "tml_textview"},
            new int[] {4, 5},
            new int[] {com.renrofen.tml.R.layout.tml_textview,
                com.renrofen.tml.R.layout.tml_textview});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bits: 0x1 ribbon, 0x2 obj.title, 0x4 description binding, 0x8 obj, 0x10 title binding, 0x20
     * obj.description, 0x40 full invalidation; -1 marks everything dirty until the first
     * executeBindings pass.
     */
    private long mDirtyFlags = -1L;

    public TmlPromoBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 6-slot array with the tagged views and the
        // included bindings, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TmlPromoBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed here is the number of observable slots used by updateRegistration; the
        // array indices give description (5), promoRibbonEnd (3), promoRibbonStart (2), title (4)
        // and topContainer (1).
        super(bindingComponent, root, 6
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        setContainedBinding(this.description);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate these views, so the tags no
        // longer hold them.
        this.mboundView0.setTag(null);
        this.promoRibbonEnd.setTag(null);
        this.promoRibbonStart.setTag(null);
        setContainedBinding(this.title);
        this.topContainer.setTag(null);
        setRootTag(root);
        // Forces a full first bind, so the views never show layout defaults once a frame has been
        // bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so the next pass
                // recomputes and applies every view.
                mDirtyFlags = 0x40L;
        }
        // The included bindings keep their own dirty state, so they must be invalidated separately
        // from this one.
        title.invalidateAll();
        description.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or either included binding still has unapplied changes.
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
        boolean variableSet = true;
        // Only the obj variable is handled; any other id returns false so the caller knows it was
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
        // Slot 3 moves the change listener from the previous response to this one (or drops it for
        // null), so later notifications reach onChangeObj.
        updateRegistration(3, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those passed to updateRegistration in setObj and executeBindings; an
        // unknown slot reports no change.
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
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObjPromoRibbon(com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2 ObjPromoRibbon, int fieldId) {
        // Only a whole-object change marks the ribbon dirty; a single-property notification
        // returns false and leaves the views as they are.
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
    private boolean onChangeDescription(com.renrofen.tml.databinding.TmlTextviewBinding description, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        // A change to the context property is treated like a whole-object change, because bit 0x8
        // is in every mask and so reruns every read that depends on obj.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingIds.context) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjDescription, int fieldId) {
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
        // Taking and clearing the flags under the lock means that a change arriving mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objPromoRibbonText = null;
        int objPromoRibbonEndVisibility = 0;
        int objPromoRibbonStartVisibility = 0;
        TMLTextResponse objTitle = null;
        int objTitleVisibility = 0;
        int objBackgroundColor = 0;
        TMLLayoutResponse obj = mObj;
        TMLTextResponse objDescription = null;
        int objDescriptionVisibility = 0;

        // 0x6b covers 0x40, 0x20, 0x8, 0x2 and 0x1 but not 0x4 or 0x10, so changes reported only
        // by included bindings skip re-reading obj; e.g. if only obj.title fires (0x2), just the
        // 0x4a block runs and the ribbon, colour and description are left untouched.
        if ((dirtyFlags & 0x6bL) != 0) {

            if ((dirtyFlags & 0x4aL) != 0) {

                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                }
                // Re-registers slot 1 on whatever title is current now, clearing it when obj or
                // its title is null.
                updateRegistration(1, objTitle);

                boolean objTitleNull = objTitle == null;
                if ((dirtyFlags & 0x4aL) != 0) {
                    if (objTitleNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read obj.title == null ? View.GONE : View.VISIBLE
                objTitleVisibility = ((objTitleNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x49L) != 0) {
                TMLStorePromoResponse2 objPromo = null;
                TMLStorePromoRibbonResponse2 objPromoRibbon = null;
                TMLImageResponse.Position objPromoRibbonPosition = null;

                if (obj != null) {
                    // read obj.promo
                    objPromo = obj.getPromo();
                }
                if (objPromo != null) {
                    // read obj.promo.ribbon
                    objPromoRibbon = objPromo.getRibbon();
                }
                // Slot 0 follows the current ribbon, so its own change notifications mark bit 0x1.
                updateRegistration(0, objPromoRibbon);

                if (objPromoRibbon != null) {
                    // read obj.promo.ribbon.text
                    objPromoRibbonText = objPromoRibbon.getText(getRoot().getContext());
                    // read obj.promo.ribbon.position
                    objPromoRibbonPosition = objPromoRibbon.getPosition();
                }

                // A missing promo, ribbon or position leaves the position null, so both flags are
                // false and both ribbons end up GONE.
                boolean objPromoRibbonPositionEnd = (objPromoRibbonPosition) == (TMLImageResponse.Position.END);
                boolean objPromoRibbonPositionStart = (objPromoRibbonPosition) == (TMLImageResponse.Position.START);
                if ((dirtyFlags & 0x49L) != 0) {
                    if (objPromoRibbonPositionEnd) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    if (objPromoRibbonPositionStart) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read obj.promo.ribbon.position == END ? View.VISIBLE : View.GONE
                objPromoRibbonEndVisibility = ((objPromoRibbonPositionEnd) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.promo.ribbon.position == START ? View.VISIBLE : View.GONE
                objPromoRibbonStartVisibility = ((objPromoRibbonPositionStart) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // With a null obj the colour stays 0, and that 0 is still applied to topContainer
            // below.
            if ((dirtyFlags & 0x48L) != 0 && obj != null) {
                // read obj.getBackgroundColor(context)
                objBackgroundColor = obj.getBackgroundColor(getRoot().getContext());
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (obj != null) {
                    // read obj.description
                    objDescription = obj.getDescription();
                }
                // Slot 5 follows the current description, so its own change notifications mark bit
                // 0x20.
                updateRegistration(5, objDescription);

                boolean objDescriptionNull = objDescription == null;
                if ((dirtyFlags & 0x68L) != 0) {
                    if (objDescriptionNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read obj.description == null ? View.GONE : View.VISIBLE
                objDescriptionVisibility = ((objDescriptionNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are written only after every value is computed, each group guarded by the same
        // mask as the read that produced its values.
        if ((dirtyFlags & 0x68L) != 0) {
            this.description.getRoot().setVisibility(objDescriptionVisibility);
            this.description.setObj(objDescription);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Both ribbon views receive the same text; only their visibility, which depends on the
            // position, decides which one is shown.
            TextViewBindingAdapter.setText(this.promoRibbonEnd, objPromoRibbonText);
            this.promoRibbonEnd.setVisibility(objPromoRibbonEndVisibility);
            TextViewBindingAdapter.setText(this.promoRibbonStart, objPromoRibbonText);
            this.promoRibbonStart.setVisibility(objPromoRibbonStartVisibility);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.title.getRoot().setVisibility(objTitleVisibility);
            this.title.setObj(objTitle);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TmlBindingAdapters.setBackgroundColor(this.topContainer, objBackgroundColor);
        }
        // Included bindings run their own pending work on every pass, including passes triggered
        // only by their slots 2 or 4.
        executeBindingsOn(title);
        executeBindingsOn(description);
    }
}
