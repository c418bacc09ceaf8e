/*
 * Binds a TMLLayoutResponse store-pack model onto a card layout and six included child bindings
 * (text views and price containers), setting text, visibility, fonts and colors. setObj and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, walks the model chain only for the parts whose bits are set, and pushes the
 * results to views and children. Each nested model object reached during that walk is registered
 * under a local slot number, so its whole-object change notifications come back through
 * onFieldChange and set the matching bit. Included bindings share this binding's lifecycle owner
 * and pending state, and they are executed at the end of every pass.
 */
package com.renrofen.tml.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import binding.BindingIds;

import com.renrofen.tml.data.local.model.image.TMLImageResponse;
import com.renrofen.tml.data.local.model.page.TMLContentResponse;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.promo.TMLStorePromoResponse2;
import com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2;
import com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

/**
 * Holds one model variable, obj, and fifteen view slots. Dirty bits 0x1 to 0x4000 each match one
 * listener slot (slot n sets bit 1<<n, e.g. slot 12 sets 0x1000), and 0x8000 means "recompute
 * everything".
 */
public class TmlStorePackBindingImpl extends TmlStorePackBinding  {

    /**
     * Layout description shared by all instances and read by mapBindings when a binding is
     * created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, keyed by their id resource.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen entries in total: 0 to 6 are tagged views, 7 to 12 are included bindings and 13
        // to 14 are id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The three arrays line up by position, so the include at position k under the view in
        // slot 1 fills slot 7+k with a binding inflated from the k-th layout resource.
        sIncludes.setIncludes(1,
            new String[] {"tml_textview", "tml_pack_title_textview", "tml_textview", "tml_price_container", "tml_price_container", "tml_price_container"},
            new int[] {7, 8, 9, 10, 11, 12},
            new int[] {com.renrofen.tml.R.layout.tml_textview, com.renrofen.tml.R.layout.tml_pack_title_textview, com.renrofen.tml.R.layout.tml_textview, com.renrofen.tml.R.layout.tml_price_container, com.renrofen.tml.R.layout.tml_price_container, com.renrofen.tml.R.layout.tml_price_container});
        // These views are never updated here; the slots exist only so the superclass can hold
        // them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.tml.R.id.pack_hole, 13);
        sViewsWithIds.put(com.renrofen.tml.R.id.guideline, 14);
    }

    /**
     * Maps the inflated tree once into a 15-entry array, then lets the private constructor cast
     * each entry.
     */
    public TmlStorePackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TmlStorePackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match what the layout puts in that slot. Changing the include arrays or
        // the layout shifts the indices, and the mismatch then fails here with a
        // ClassCastException.
        super(bindingComponent, root, 15
            , (CardView) bindings[0]
            , (TmlTextviewBinding) bindings[9]
            , (TmlPackTitleTextviewBinding) bindings[8]
            , (View) bindings[2]
            , (Guideline) bindings[14]
            , (AppCompatImageView) bindings[13]
            , (TmlTextviewBinding) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TmlPriceContainerBinding) bindings[12]
            , (ConstraintLayout) bindings[1]
            , (View) bindings[3]
            , (TmlPriceContainerBinding) bindings[11]
            , (TmlPriceContainerBinding) bindings[10]
            );
        // Tags on the mapped views were only needed by mapBindings to place them in the array, so
        // they are cleared once that is done.
        this.cardview.setTag(null);
        // Linking each included binding to this one as its container lets this binding drive the
        // child's pending bindings.
        setContainedBinding(this.contentDescription);
        setContainedBinding(this.contentTitle);
        this.darkBackground.setTag(null);
        setContainedBinding(this.previousContentTitle);
        this.promoBadge.setTag(null);
        this.promoRibbonEnd.setTag(null);
        this.promoRibbonStart.setTag(null);
        setContainedBinding(this.promoValueContainer);
        this.rootContainer.setTag(null);
        this.topContainer.setTag(null);
        setContainedBinding(this.valueContainer);
        setContainedBinding(this.valueNoPromoContainer);
        // Marks the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Must run last: it replaces the all-ones start value of mDirtyFlags with 0x8000 and
        // schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8000 is part of every section mask in executeBindings, so the next pass
                // recomputes every view; any bits set earlier are dropped by this plain
                // assignment.
                mDirtyFlags = 0x8000L;
        }
        // Children keep their own dirty state, so each one has to be invalidated separately.
        previousContentTitle.invalidateAll();
        contentTitle.invalidateAll();
        contentDescription.invalidateAll();
        valueNoPromoContainer.invalidateAll();
        valueContainer.invalidateAll();
        promoValueContainer.invalidateAll();
        // Only schedules a pass; no view changes until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings uses to clear them, so a
        // half-finished clear is never seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any of the six children also counts, because their bindings run as part
        // of this binding's pass.
        if (previousContentTitle.hasPendingBindings()) {
            return true;
        }
        if (contentTitle.hasPendingBindings()) {
            return true;
        }
        if (contentDescription.hasPendingBindings()) {
            return true;
        }
        if (valueNoPromoContainer.hasPendingBindings()) {
            return true;
        }
        if (valueContainer.hasPendingBindings()) {
            return true;
        }
        if (promoValueContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the obj id. Any other id leaves the state alone and returns false, so the
     * caller can tell the variable does not belong to this layout. A non-null value of the wrong
     * type throws ClassCastException at the cast.
     */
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
        // Moves the slot-12 listener from the previous model to the new one, or drops it for null,
        // so whole-object changes of the current model arrive through onChangeObj.
        updateRegistration(12, Obj);
        this.mObj = Obj;
        synchronized(this) {
            // 0x1000 is also part of every section mask, so a new model recomputes all views, just
            // as 0x8000 does.
            mDirtyFlags |= 0x1000L;
        }
        // Observers of this binding hear that obj changed before the rebind is requested.
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each included binding, so all seven observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        previousContentTitle.setLifecycleOwner(lifecycleOwner);
        contentTitle.setLifecycleOwner(lifecycleOwner);
        contentDescription.setLifecycleOwner(lifecycleOwner);
        valueNoPromoContainer.setLifecycleOwner(lifecycleOwner);
        valueContainer.setLifecycleOwner(lifecycleOwner);
        promoValueContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each case casts to the type
        // registered in that slot and returns whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeObjPromoRibbon((com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2) object, fieldId);
            case 1 :
                return onChangeObjPromoContentTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 2 :
                return onChangeObjPromoContentTitleJavaLangObjectNullObjContentTitleObjPromoContentTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 3 :
                return onChangeValueContainer((com.renrofen.tml.databinding.TmlPriceContainerBinding) object, fieldId);
            case 4 :
                return onChangeObjPromoValue((com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2) object, fieldId);
            case 5 :
                return onChangeContentDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 6 :
                return onChangeObjContentDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 7 :
                return onChangeObjValue((com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2) object, fieldId);
            case 8 :
                return onChangePreviousContentTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 9 :
                return onChangeObjContentTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 10 :
                return onChangeValueNoPromoContainer((com.renrofen.tml.databinding.TmlPriceContainerBinding) object, fieldId);
            case 11 :
                return onChangePromoValueContainer((com.renrofen.tml.databinding.TmlPriceContainerBinding) object, fieldId);
            case 12 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 13 :
                return onChangeObjPromoBadge((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 14 :
                return onChangeContentTitle((com.renrofen.tml.databinding.TmlPackTitleTextviewBinding) object, fieldId);
        }
        // A slot with no case causes no rebind.
        return false;
    }
    /**
     * Only a whole-object change (BindingIds._all) sets the ribbon bit 0x1 and returns true. A
     * notification about a single property returns false and triggers nothing. Every handler below
     * follows this rule with its own bit.
     */
    private boolean onChangeObjPromoRibbon(com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2 ObjPromoRibbon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjPromoContentTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjPromoContentTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the title that contentTitle actually shows, either the promo title or the
     * content title; its bit 0x4 belongs to mask 0x9206.
     */
    private boolean onChangeObjPromoContentTitleJavaLangObjectNullObjContentTitleObjPromoContentTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjPromoContentTitleJavaLangObjectNullObjContentTitleObjPromoContentTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The child-binding bits 0x8, 0x20, 0x100, 0x400, 0x800 and 0x4000 are in no mask tested by
     * executeBindings. A change in a child therefore only leads to the executeBindingsOn calls at
     * the end of the pass.
     */
    private boolean onChangeValueContainer(com.renrofen.tml.databinding.TmlPriceContainerBinding ValueContainer, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjPromoValue(com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 ObjPromoValue, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentDescription(com.renrofen.tml.databinding.TmlTextviewBinding ContentDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjContentDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjContentDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjValue(com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 ObjValue, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePreviousContentTitle(com.renrofen.tml.databinding.TmlTextviewBinding PreviousContentTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjContentTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjContentTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValueNoPromoContainer(com.renrofen.tml.databinding.TmlPriceContainerBinding ValueNoPromoContainer, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePromoValueContainer(com.renrofen.tml.databinding.TmlPriceContainerBinding PromoValueContainer, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same bit that setObj sets, so a change notice from the model and a brand-new model are
     * handled alike.
     */
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjPromoBadge(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjPromoBadge, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentTitle(com.renrofen.tml.databinding.TmlPackTitleTextviewBinding ContentTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, and the views are then updated without
        // holding it. A notification that arrives meanwhile sets fresh bits and causes another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mObj is read once into a local, so a setObj during this pass cannot change the model
        // halfway through. Every derived value starts as null, false or 0 and is overwritten only
        // in the sections whose mask matches.
        TMLLayoutResponse Obj = mObj;
        TMLContentResponse ObjContent = null;
        TMLTextResponse ObjContentDescription = null;
        boolean ObjContentDescriptionJavaLangObjectNull = false;
        int ObjContentDescriptionVisibilityGONEViewVISIBLE = 0;
        TMLTextResponse ObjContentTitle = null;
        boolean ObjContentTitleJavaLangObjectNull = false;
        int ObjContentTitleVisibilityGONEViewVISIBLE = 0;
        TMLStoreValueResponse2 ObjValue = null;
        int androidBackgroundColor2 = 0;
        int androidBackgroundColor = 0;
        TMLStorePromoResponse2 ObjPromo = null;
        TMLStorePromoRibbonResponse2 ObjPromoRibbon = null;
        TMLImageResponse.Position ObjPromoRibbonGetPosition = null;
        String ObjPromoRibbonGetTextContext = null;
        boolean ObjPromoRibbonGetPositionSTART = false;
        boolean ObjPromoRibbonGetPositionEND = false;
        int ObjPromoRibbonGetPositionStartVisibilityVISIBLEViewGONE = 0;
        int ObjPromoRibbonGetPositionEndVisibilityVISIBLEViewGONE = 0;
        TMLStoreValueResponse2 ObjPromoValue = null;
        boolean ObjPromoValueJavaLangObjectNull = false;
        int ObjPromoValueVisibilityGONEViewVISIBLE = 0;
        int ObjPromoValueVisibilityVISIBLEViewGONE = 0;
        TMLContentResponse ObjPromoContent = null;
        TMLTextResponse ObjPromoContentTitle = null;
        boolean ObjPromoContentTitleJavaLangObjectNull = false;
        int ObjPromoContentTitleVisibilityGONEViewVISIBLE = 0;
        TMLTextResponse ObjPromoContentTitleJavaLangObjectNullObjContentTitleObjPromoContentTitle = null;
        TMLTextResponse ObjPromoBadge = null;
        boolean ObjPromoBadgeJavaLangObjectNull = false;
        TMLTextResponse.FontFamily ObjPromoBadgeGetFontFamily = null;
        String ObjPromoBadgeGetTextContext = null;
        int ObjPromoBadgeVisibilityGONEViewVISIBLE = 0;

        // 0xb2d7 joins every model bit (ribbon 0x1, promo title 0x2, shown title 0x4, promo value
        // 0x10, description 0x40, value 0x80, content title 0x200, obj 0x1000, badge 0x2000) with
        // 0x8000. If none of them is set, no model value is read and only the child bindings run.
        if ((dirtyFlags & 0xb2d7L) != 0) {


                // Obj.content is needed for the description (0x40) or for the title (0x200). A
                // null Obj or a null content leaves both of them null.
                if ((dirtyFlags & 0x9240L) != 0) {

                        if (Obj != null) {
                            // read Obj.content
                            ObjContent = Obj.getContent();
                        }
                        if((dirtyFlags & 0x9040L) != 0) {

                                if (ObjContent != null) {
                                    // read Obj.content.description
                                    ObjContentDescription = ObjContent.getDescription();
                                }
                            // Moves the slot-6 listener onto the description now reached, so later
                            // whole-object changes to it set 0x40; a null description removes the
                            // listener.
                            updateRegistration(6, ObjContentDescription);

                                // read Obj.content.description == null
                                ObjContentDescriptionJavaLangObjectNull = ObjContentDescription == null;
                            if((dirtyFlags & 0x9040L) != 0) {
                                    // Bits above 0x8000 exist only in this local copy and record
                                    // which branch was taken. Apart from 0x200000, nothing later
                                    // in this pass tests them.
                                    dirtyFlags |= ObjContentDescriptionJavaLangObjectNull ? 0x200000000L : 0x100000000L;
                            }
                                // read Obj.content.description == null ? View.GONE : View.VISIBLE
                                ObjContentDescriptionVisibilityGONEViewVISIBLE = (ObjContentDescriptionJavaLangObjectNull) ? View.GONE : View.VISIBLE;
                        }
                        // Example: with a null content title the contentTitle child is GONE; with
                        // any title it is VISIBLE.
                        if((dirtyFlags & 0x9200L) != 0) {

                                if (ObjContent != null) {
                                    // read Obj.content.title
                                    ObjContentTitle = ObjContent.getTitle();
                                }
                            // The slot-9 listener follows Obj.content.title, and whole-object
                            // changes to it set 0x200.
                            updateRegistration(9, ObjContentTitle);

                                // read Obj.content.title == null
                                ObjContentTitleJavaLangObjectNull = ObjContentTitle == null;
                            if((dirtyFlags & 0x9200L) != 0) {
                                    dirtyFlags |= ObjContentTitleJavaLangObjectNull ? 0x80000000L : 0x40000000L;
                            }
                                // read Obj.content.title == null ? View.GONE : View.VISIBLE
                                ObjContentTitleVisibilityGONEViewVISIBLE = (ObjContentTitleJavaLangObjectNull) ? View.GONE : View.VISIBLE;
                        }
                }
                // Obj.value feeds both price children, valueContainer and valueNoPromoContainer;
                // slot 7 tracks it through bit 0x80.
                if ((dirtyFlags & 0x9080L) != 0) {

                        if (Obj != null) {
                            // read Obj.value
                            ObjValue = Obj.getValue();
                        }
                    updateRegistration(7, ObjValue);
                }
                // The colors depend only on Obj itself, so only 0x8000 or 0x1000 recompute them.
                // They are resolved with the root view's context, and with a null Obj both stay 0.
                if ((dirtyFlags & 0x9000L) != 0) {

                        if (Obj != null) {
                            // read Obj.darkBackgroundColor
                            androidBackgroundColor2 = Obj.getDarkBackgroundColor(getRoot().getContext());
                            // read Obj.backgroundColor
                            androidBackgroundColor = Obj.getBackgroundColor(getRoot().getContext());
                        }
                }
                // Obj.promo is also read for the content-title bit 0x200, because the title shown
                // can fall back from the promo title to the content title.
                if ((dirtyFlags & 0xb217L) != 0) {

                        if (Obj != null) {
                            // read Obj.promo
                            ObjPromo = Obj.getPromo();
                        }
                        if((dirtyFlags & 0x9001L) != 0) {

                                if (ObjPromo != null) {
                                    // read Obj.promo.ribbon
                                    ObjPromoRibbon = ObjPromo.getRibbon();
                                }
                            // Slot 0 follows the ribbon, and whole-object changes to it set 0x1.
                            updateRegistration(0, ObjPromoRibbon);

                                // A null ribbon leaves the text and position null. Both START and
                                // END tests below are then false, and both ribbon views end up
                                // GONE.
                                if (ObjPromoRibbon != null) {
                                    // read Obj.promo.ribbon.getText(context)
                                    ObjPromoRibbonGetTextContext = ObjPromoRibbon.getText(getRoot().getContext());
                                    // read Obj.promo.ribbon.position
                                    ObjPromoRibbonGetPosition = ObjPromoRibbon.getPosition();
                                }

                                // These compare against the enum constants by reference. A
                                // position that is neither START nor END also hides both ribbon
                                // views.
                                ObjPromoRibbonGetPositionSTART = ObjPromoRibbonGetPosition == TMLImageResponse.Position.START;
                                ObjPromoRibbonGetPositionEND = ObjPromoRibbonGetPosition == TMLImageResponse.Position.END;

                            if((dirtyFlags & 0x9001L) != 0) {
                                    dirtyFlags |= ObjPromoRibbonGetPositionSTART ? 0x800000L : 0x400000L;
                            }
                            if((dirtyFlags & 0x9001L) != 0) {
                                    dirtyFlags |= ObjPromoRibbonGetPositionEND ? 0x20000000L : 0x10000000L;
                            }

                                // read Obj.promo.ribbon.position == START ? View.VISIBLE : View.GONE
                                ObjPromoRibbonGetPositionStartVisibilityVISIBLEViewGONE = (ObjPromoRibbonGetPositionSTART) ? View.VISIBLE : View.GONE;
                                // read Obj.promo.ribbon.position == END ? View.VISIBLE : View.GONE
                                ObjPromoRibbonGetPositionEndVisibilityVISIBLEViewGONE = (ObjPromoRibbonGetPositionEND) ? View.VISIBLE : View.GONE;
                        }
                        if((dirtyFlags & 0x9010L) != 0) {

                                if (ObjPromo != null) {
                                    // read Obj.promo.value
                                    ObjPromoValue = ObjPromo.getValue();
                                }
                            // Slot 4 follows the promo value, and whole-object changes to it set
                            // 0x10.
                            updateRegistration(4, ObjPromoValue);

                                // read Obj.promo.value == null
                                ObjPromoValueJavaLangObjectNull = ObjPromoValue == null;
                            if((dirtyFlags & 0x9010L) != 0) {
                                if(ObjPromoValueJavaLangObjectNull) {
                                        dirtyFlags |= 0x20000L | 0x2000000L;
                                }
                                else {
                                        dirtyFlags |= 0x10000L | 0x1000000L;
                                }
                            }
                                // read Obj.promo.value == null ? View.GONE : View.VISIBLE
                                ObjPromoValueVisibilityGONEViewVISIBLE = (ObjPromoValueJavaLangObjectNull) ? View.GONE : View.VISIBLE;
                                // read Obj.promo.value == null ? View.VISIBLE : View.GONE
                                ObjPromoValueVisibilityVISIBLEViewGONE = (ObjPromoValueJavaLangObjectNull) ? View.VISIBLE : View.GONE;
                        }
                        // Mask 0x9206 covers obj, promo title, shown title and content title,
                        // since any of the four can change which title contentTitle shows.
                        if((dirtyFlags & 0x9206L) != 0) {

                                if (ObjPromo != null) {
                                    // read Obj.promo.content
                                    ObjPromoContent = ObjPromo.getContent();
                                }
                                if (ObjPromoContent != null) {
                                    // read Obj.promo.content.title
                                    ObjPromoContentTitle = ObjPromoContent.getTitle();
                                }
                            // Slot 1 follows the promo title, and whole-object changes to it set
                            // 0x2.
                            updateRegistration(1, ObjPromoContentTitle);

                                // read Obj.promo.content.title == null
                                ObjPromoContentTitleJavaLangObjectNull = (ObjPromoContentTitle) == (null);


                            // 0x200000 is the one branch bit read later in this pass. It is set
                            // when the promo has no title, and it triggers the fallback block that
                            // reads Obj.content.title.
                            if((dirtyFlags & 0x9206L) != 0) {
                                if(ObjPromoContentTitleJavaLangObjectNull) {
                                        dirtyFlags |= 0x200000L;
                                }
                                else {
                                        dirtyFlags |= 0x100000L;
                                }
                            }


                            if((dirtyFlags & 0x9002L) != 0) {
                                if(ObjPromoContentTitleJavaLangObjectNull) {
                                        dirtyFlags |= 0x8000000L;
                                }
                                else {
                                        dirtyFlags |= 0x4000000L;
                                }
                            }

                            // The visibility of previousContentTitle depends only on whether a
                            // promo title exists, so a content-title change alone (0x200) does not
                            // recompute it.
                            if((dirtyFlags & 0x9002L) != 0) {
                                    // read Obj.promo.content.title == null ? View.GONE : View.VISIBLE
                                    ObjPromoContentTitleVisibilityGONEViewVISIBLE = (ObjPromoContentTitleJavaLangObjectNull) ? View.GONE : View.VISIBLE;
                            }
                        }
                        // The badge is checked against obj, badge and all bits, and slot 13 tracks
                        // it through 0x2000.
                        if((dirtyFlags & 0xb000L) != 0) {

                                if (ObjPromo != null) {
                                    // read Obj.promo.badge
                                    ObjPromoBadge = ObjPromo.getBadge();
                                }
                            updateRegistration(13, ObjPromoBadge);

                                // With no badge, its text and font stay null and the badge view is
                                // GONE.
                                if (ObjPromoBadge != null) {
                                    // read Obj.promo.badge.getFontFamily()
                                    ObjPromoBadgeGetFontFamily = ObjPromoBadge.getFontFamily();
                                    // read Obj.promo.badge.getText(context)
                                    ObjPromoBadgeGetTextContext = ObjPromoBadge.getText(getRoot().getContext());
                                }

                                // read Obj.promo.badge == null
                                ObjPromoBadgeJavaLangObjectNull = ObjPromoBadge == null;
                            if((dirtyFlags & 0xb000L) != 0) {
                                    dirtyFlags |= ObjPromoBadgeJavaLangObjectNull ? 0x80000L : 0x40000L;
                            }
                                // read Obj.promo.badge == null ? View.GONE : View.VISIBLE
                                ObjPromoBadgeVisibilityGONEViewVISIBLE = (ObjPromoBadgeJavaLangObjectNull) ? View.GONE : View.VISIBLE;
                        }
                }
        }
        // the promo has no title: the content title is needed as fallback
        if ((dirtyFlags & 0x200000L) != 0) {

                // The content title may not have been read above. Example: dirty = 0x2 (promo
                // title replaced) fails mask 0x9240, so ObjContentTitle is still null. If that
                // promo title is null, 0x200000 is set and this block reads the real content title
                // for the fallback.
                if (Obj != null) {
                    // read Obj.content
                    ObjContent = Obj.getContent();
                }
                if (ObjContent != null) {
                    // read Obj.content.title
                    ObjContentTitle = ObjContent.getTitle();
                }
            // Re-registering slot 9 here keeps the fallback title observed even when the 0x9200
            // section was skipped.
            updateRegistration(9, ObjContentTitle);
        }
        // Example: promo title null and content title T, so contentTitle shows T; promo title P,
        // so it shows P whatever the content title is.
        if ((dirtyFlags & 0x9206L) != 0) {

                // read Obj.promo.content.title ?? Obj.content.title
                if (ObjPromoContentTitleJavaLangObjectNull) {
                        ObjPromoContentTitleJavaLangObjectNullObjContentTitleObjPromoContentTitle = ObjContentTitle;
                }
                else {
                        ObjPromoContentTitleJavaLangObjectNullObjContentTitleObjPromoContentTitle = ObjPromoContentTitle;
                }
            // Slot 2 follows whichever title was picked, so a change to that object sets 0x4.
            updateRegistration(2, ObjPromoContentTitleJavaLangObjectNullObjContentTitleObjPromoContentTitle);
        }
        // The description child is hidden exactly when Obj.content.description is null, and it is
        // then handed null.
        if ((dirtyFlags & 0x9040L) != 0) {

            this.contentDescription.getRoot().setVisibility(ObjContentDescriptionVisibilityGONEViewVISIBLE);
            this.contentDescription.setObj(ObjContentDescription);
        }
        // The visibility of contentTitle follows Obj.content.title alone, not the merged title
        // chosen above, while previousContentTitle receives the plain content title.
        if ((dirtyFlags & 0x9200L) != 0) {

            this.contentTitle.getRoot().setVisibility(ObjContentTitleVisibilityGONEViewVISIBLE);
            this.previousContentTitle.setObj(ObjContentTitle);
        }
        // contentTitle gets the merged title, with the promo title preferred.
        if ((dirtyFlags & 0x9206L) != 0) {

            this.contentTitle.setObj(ObjPromoContentTitleJavaLangObjectNullObjContentTitleObjPromoContentTitle);
        }
        // darkBackground gets the dark color as a ColorDrawable, while topContainer receives both
        // colors through the project's adapters.
        if ((dirtyFlags & 0x9000L) != 0) {

            ViewBindingAdapter.setBackground(this.darkBackground, Converters.convertColorToDrawable(androidBackgroundColor2));
            TmlBindingAdapters.setBackgroundColor(this.topContainer, androidBackgroundColor);
            TmlBindingAdapters.setDarkBackgroundColor(this.topContainer, androidBackgroundColor2);
        }
        // With a promo title, previousContentTitle shows the regular content title next to it.
        // Without one it is hidden, and contentTitle carries the regular title instead.
        if ((dirtyFlags & 0x9002L) != 0) {

            this.previousContentTitle.getRoot().setVisibility(ObjPromoContentTitleVisibilityGONEViewVISIBLE);
        }
        // Badge text, visibility and font are applied together, so a null badge clears the text as
        // well as hiding the view.
        if ((dirtyFlags & 0xb000L) != 0) {

            TextViewBindingAdapter.setText(this.promoBadge, ObjPromoBadgeGetTextContext);
            this.promoBadge.setVisibility(ObjPromoBadgeVisibilityGONEViewVISIBLE);
            TmlBindingAdapters.setFontFamily(this.promoBadge, ObjPromoBadgeGetFontFamily);
        }
        // Both ribbon views get the same text, and only the one matching the position is VISIBLE.
        if ((dirtyFlags & 0x9001L) != 0) {

            TextViewBindingAdapter.setText(this.promoRibbonEnd, ObjPromoRibbonGetTextContext);
            this.promoRibbonEnd.setVisibility(ObjPromoRibbonGetPositionEndVisibilityVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.promoRibbonStart, ObjPromoRibbonGetTextContext);
            this.promoRibbonStart.setVisibility(ObjPromoRibbonGetPositionStartVisibilityVISIBLEViewGONE);
        }
        // Only one price layout shows at a time. With a promo value, promoValueContainer and
        // valueContainer are VISIBLE and valueNoPromoContainer is GONE; with none, it is the
        // reverse.
        if ((dirtyFlags & 0x9010L) != 0) {

            this.promoValueContainer.getRoot().setVisibility(ObjPromoValueVisibilityGONEViewVISIBLE);
            this.promoValueContainer.setObj(ObjPromoValue);
            this.valueContainer.getRoot().setVisibility(ObjPromoValueVisibilityGONEViewVISIBLE);
            this.valueNoPromoContainer.getRoot().setVisibility(ObjPromoValueVisibilityVISIBLEViewGONE);
        }
        // Both price children bind Obj.value, and which of them is visible was decided from the
        // promo value above.
        if ((dirtyFlags & 0x9080L) != 0) {

            this.valueContainer.setObj(ObjValue);
            this.valueNoPromoContainer.setObj(ObjValue);
        }
        // The children run last, after receiving their new obj values, so each one binds the
        // values set in this pass.
        executeBindingsOn(previousContentTitle);
        executeBindingsOn(contentTitle);
        executeBindingsOn(contentDescription);
        executeBindingsOn(valueNoPromoContainer);
        executeBindingsOn(valueContainer);
        executeBindingsOn(promoValueContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
