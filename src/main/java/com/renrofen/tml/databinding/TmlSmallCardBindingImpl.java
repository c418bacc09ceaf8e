/*
 * Binds one TMLLayoutResponse, the obj variable, onto a small card layout. The card is a root
 * LinearLayout around a constraint container that holds nine included text, price and image
 * bindings, plus plain views for a badge, two ribbons and two backgrounds. Changes reach the card
 * through setObj or through property callbacks from obj and its nested text, value, ribbon and
 * badge objects. Each callback ORs a bit into a shared long of dirty flags and a rebind is
 * requested. executeBindings later takes and clears those flags under the instance lock,
 * recomputes only the values whose masks match, writes them to views and includes, and then
 * flushes every include. Bits 0x1 through 0x40000 stand for the nineteen watched fields by id, and
 * 0x80000 means everything is recomputed.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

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
 * Keeps the root LinearLayout itself and passes every other view and include to the superclass.
 * All mutable binding state is the long of dirty flags at the bottom, which is read and written
 * only inside synchronized(this) blocks.
 */
public class TmlSmallCardBindingImpl extends TmlSmallCardBinding  {

    /**
     * Static, so every instance shares it: it tells mapBindings which layouts are included and
     * which slots of the bindings array receive their binding objects.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that carry no binding expressions to their array slots, so
     * mapBindings can find them by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 is the size of the bindings array. Slots 0–6 hold tagged views, 7–15 the included
        // bindings, and 16–19 the id-only views registered below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // The includes are attached under slot 1, the constraint container. The three parallel
        // arrays must keep the same length and order: the first tml_textview goes to slot 7, the
        // price containers to 8–10, the image view to 11 and the remaining text views to 12–15.
        sIncludes.setIncludes(1, 
            new String[] {"tml_textview", "tml_price_container", "tml_price_container", "tml_price_container", "tml_imageview", "tml_textview", "tml_textview", "tml_textview", "tml_textview"},
            new int[] {7, 8, 9, 10, 11, 12, 13, 14, 15},
            new int[] {com.renrofen.tml.R.layout.tml_textview, com.renrofen.tml.R.layout.tml_price_container, com.renrofen.tml.R.layout.tml_price_container, com.renrofen.tml.R.layout.tml_price_container, com.renrofen.tml.R.layout.tml_imageview, com.renrofen.tml.R.layout.tml_textview, com.renrofen.tml.R.layout.tml_textview, com.renrofen.tml.R.layout.tml_textview, com.renrofen.tml.R.layout.tml_textview});
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views are only looked up and passed to the superclass; executeBindings never
        // writes to them.
        sViewsWithIds.put(com.renrofen.tml.R.id.cardview, 16);
        sViewsWithIds.put(com.renrofen.tml.R.id.guideline, 17);
        sViewsWithIds.put(com.renrofen.tml.R.id.bottom_spacer, 18);
        sViewsWithIds.put(com.renrofen.tml.R.id.loader, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Used with an already inflated root. mapBindings walks the view tree once and fills the
     * 20-slot array that the private constructor then unpacks.
     */
    public TmlSmallCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TmlSmallCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of local field ids, 0 through 18, that onFieldChange can receive. The
        // casts below follow alphabetical field-name order, not slot order, so each one must match
        // its slot; for example darkBackground is bindings[3] and rootContainer is bindings[1].
        super(bindingComponent, root, 19
            , (android.view.View) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[13]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[12]
            , (android.view.View) bindings[3]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (com.renrofen.tml.databinding.TmlImageviewBinding) bindings[11]
            , (android.widget.ProgressBar) bindings[19]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.renrofen.tml.databinding.TmlPriceContainerBinding) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[14]
            , (android.view.View) bindings[2]
            , (com.renrofen.tml.databinding.TmlPriceContainerBinding) bindings[9]
            , (com.renrofen.tml.databinding.TmlPriceContainerBinding) bindings[8]
            );
        // Links each include to this card as its container, so a rebind requested by a child goes
        // through this binding; the nine calls cover every layout listed in sIncludes.
        setContainedBinding(this.contentDescription);
        setContainedBinding(this.contentTitle);
        // The tags used to find views during mapping are cleared after use; the root gets its
        // binding tag from setRootTag instead.
        this.darkBackground.setTag(null);
        setContainedBinding(this.description);
        setContainedBinding(this.icon);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.previousContentTitle);
        this.promoBadge.setTag(null);
        this.promoRibbonEnd.setTag(null);
        this.promoRibbonStart.setTag(null);
        setContainedBinding(this.promoValueContainer);
        this.rootContainer.setTag(null);
        setContainedBinding(this.title);
        this.topContainer.setTag(null);
        setContainedBinding(this.valueContainer);
        setContainedBinding(this.valueNoPromoContainer);
        // Tags the root view with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first full bind, so obj's data appears only once executeBindings runs, not
        // during construction.
        invalidateAll();
    }

    /**
     * Forces a full recompute. 0x80000 is part of every mask tested in executeBindings, so
     * assigning it, rather than ORing it, loses no pending work. Each include is invalidated as
     * well so its own views refresh on the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        previousContentTitle.invalidateAll();
        valueNoPromoContainer.invalidateAll();
        valueContainer.invalidateAll();
        promoValueContainer.invalidateAll();
        icon.invalidateAll();
        contentTitle.invalidateAll();
        contentDescription.invalidateAll();
        title.invalidateAll();
        description.invalidateAll();
        requestRebind();
    }

    /**
     * True if this card or any of the nine includes has unapplied changes. The card's own flags
     * are checked under the same lock the writers use, and the children are asked in turn until
     * one answers true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (previousContentTitle.hasPendingBindings()) {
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
        if (icon.hasPendingBindings()) {
            return true;
        }
        if (contentTitle.hasPendingBindings()) {
            return true;
        }
        if (contentDescription.hasPendingBindings()) {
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

    /**
     * Accepts only the obj variable id; any other id returns false so the caller knows it was not
     * handled. A non-null value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.obj == variableId) {
            setObj((TMLLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration(14, Obj) moves the change listener from the previous obj to the new one,
     * or drops it for null, so later callbacks arrive as local field 14. Bit 0x4000 appears in
     * every mask in executeBindings, so setting a new obj recomputes every block.
     */
    @Override
    public void setObj(@Nullable TMLLayoutResponse Obj) {
        updateRegistration(14, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BindingIds.obj);
        // Only schedules executeBindings, so several changes made before it runs are handled in
        // one pass.
        super.requestRebind();
    }

    /**
     * Hands the owner to each include so LiveData-backed expressions in the children observe the
     * same lifecycle as the card.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        previousContentTitle.setLifecycleOwner(lifecycleOwner);
        valueNoPromoContainer.setLifecycleOwner(lifecycleOwner);
        valueContainer.setLifecycleOwner(lifecycleOwner);
        promoValueContainer.setLifecycleOwner(lifecycleOwner);
        icon.setLifecycleOwner(lifecycleOwner);
        contentTitle.setLifecycleOwner(lifecycleOwner);
        contentDescription.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a property callback by local field id to the handler for that field. Ids 0–18 match
     * the indices passed to updateRegistration here and the slots watched for the nine includes. A
     * true result marks the binding dirty and leads to a rebind; an id outside the switch returns
     * false.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObjPromoRibbon((com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2) object, fieldId);
            case 1 :
                return onChangeObjPromoContentTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 2 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 3 :
                return onChangeValueContainer((com.renrofen.tml.databinding.TmlPriceContainerBinding) object, fieldId);
            case 4 :
                return onChangeIcon((com.renrofen.tml.databinding.TmlImageviewBinding) object, fieldId);
            case 5 :
                return onChangeObjPromoValue((com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2) object, fieldId);
            case 6 :
                return onChangeContentDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 7 :
                return onChangeObjContentDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 8 :
                return onChangeObjValue((com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2) object, fieldId);
            case 9 :
                return onChangePreviousContentTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 10 :
                return onChangeDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 11 :
                return onChangeObjContentTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 12 :
                return onChangeValueNoPromoContainer((com.renrofen.tml.databinding.TmlPriceContainerBinding) object, fieldId);
            case 13 :
                return onChangePromoValueContainer((com.renrofen.tml.databinding.TmlPriceContainerBinding) object, fieldId);
            case 14 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 15 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 16 :
                return onChangeObjPromoBadge((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 17 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 18 :
                return onChangeContentTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one pattern: it acts only on a whole-object change
     * (BindingIds._all) and ORs in the bit 1 << localFieldId under the lock, and any other
     * property id returns false and leaves the flags alone. Here field 0 maps to 0x1, which
     * selects the ribbon block through mask 0x84001.
     */
    private boolean onChangeObjPromoRibbon(com.renrofen.tml.data.local.model.text.TMLStorePromoRibbonResponse2 Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeObjPromoContentTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The bits set for includes (0x8 here, plus 0x10, 0x40, 0x200, 0x400, 0x1000, 0x2000, 0x8000
     * and 0x40000) are outside 0xb49a7, so they recompute nothing in this card. They only keep
     * hasPendingBindings true until the next pass clears them.
     */
    private boolean onChangeValueContainer(com.renrofen.tml.databinding.TmlPriceContainerBinding ValueContainer, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIcon(com.renrofen.tml.databinding.TmlImageviewBinding Icon, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeObjPromoValue(com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContentDescription(com.renrofen.tml.databinding.TmlTextviewBinding ContentDescription, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeObjContentDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeObjValue(com.renrofen.tml.data.local.model.text.TMLStoreValueResponse2 Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePreviousContentTitle(com.renrofen.tml.databinding.TmlTextviewBinding PreviousContentTitle, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDescription(com.renrofen.tml.databinding.TmlTextviewBinding Description, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeObjContentTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeValueNoPromoContainer(com.renrofen.tml.databinding.TmlPriceContainerBinding ValueNoPromoContainer, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePromoValueContainer(com.renrofen.tml.databinding.TmlPriceContainerBinding PromoValueContainer, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A whole-object notification from obj sets the same bit as setObj, so it redoes every block
     * just as reassigning obj would.
     */
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            // A "content" property change sets 0x20000, which refreshes description visibility
            // and text, plus 0x800 and 0x80 so the content title and content description blocks
            // (masks 0x84800 and 0x84080) re-read obj.content.
            case BindingIds.content: {
                synchronized(this) {
                    mDirtyFlags |= 0x20880L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Among the inner masks, 0x10000 appears only in 0x94023 and 0x94000, so a badge change
     * recomputes the badge text, font and visibility without touching the ribbon or value blocks.
     */
    private boolean onChangeObjPromoBadge(com.renrofen.tml.data.local.model.text.TMLTextResponse Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * 0x20000 selects the 0xa4000 block, which reapplies obj.description and the visibility shared
     * by the description and contentDescription includes.
     */
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse Obj, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContentTitle(com.renrofen.tml.databinding.TmlTextviewBinding ContentTitle, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Computes every bound value first and writes to views afterwards, so each view property is
     * set at most once per pass, from a single reading of obj.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that lands while views
        // are being written sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // obj is read once into a local, so all blocks in this pass see the same object; a setObj
        // made meanwhile has already set 0x4000 for the next pass.
        TMLLayoutResponse obj = mObj;
        // Every local is assigned on every path, using null or 0 as filler where its mask did not
        // match. The write blocks at the end are gated by the same masks, so filler values never
        // reach a view.
        int contentTitleVisibility;
        int darkBackgroundColor;
        int backgroundColor;
        TMLTextResponse objTitle;
        int iconVisibility;
        int valueNoPromoVisibility;
        int promoRibbonEndVisibility;
        int titleVisibility;
        int promoRibbonStartVisibility;
        TMLStoreValueResponse2 promoValue;
        String promoBadgeText;
        TMLTextResponse objDescription;
        int darkBackgroundVisibility;
        TMLTextResponse objContentTitle;
        TMLImageResponse objIcon;
        int descriptionVisibility;
        int promoBadgeVisibility;
        TMLTextResponse objContentDescription;
        int previousContentTitleVisibility;
        TMLTextResponse.FontFamily promoBadgeFontFamily;
        TMLTextResponse promoContentTitle;
        String promoRibbonText;
        int promoValueVisibility;
        TMLStoreValueResponse2 objValue;

        // 0xb49a7 is the union of 0x80000, obj's 0x4000 and the bits of the nine nested model
        // objects. When none of these is set, for example after only an include changed, all
        // recomputation is skipped.
        if ((dirtyFlags & 0xb49a7L) != 0) {

            if ((dirtyFlags & 0x84004L) != 0) {
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                }
                else {
                    objTitle = null;
                }
                // Re-registering on each pass moves the title listener to the current title. A
                // null title clears the registration, so changes on an old title object no longer
                // reach this card.
                updateRegistration(2, objTitle);

                boolean objTitleIsNull = objTitle == null;
                if ((dirtyFlags & 0x84004L) != 0) {
                    if (objTitleIsNull) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                // Example: an obj with no title gives objTitle null and titleVisibility GONE, so
                // the title include is hidden and receives a null obj.
                titleVisibility = objTitleIsNull ? View.GONE : View.VISIBLE;
            }
            else {
                objTitle = null;
                titleVisibility = 0;
            }
            // obj.content is read once for both of its children; 0x84880 joins the description
            // (0x80) and title (0x800) masks, so getContent runs when either one is dirty.
            if ((dirtyFlags & 0x84880L) != 0) {
                TMLContentResponse objContent;
                if (obj != null) {
                    // read obj.content
                    objContent = obj.getContent();
                }
                else {
                    objContent = null;
                }
                if ((dirtyFlags & 0x84080L) != 0) {
                    if (objContent != null) {
                        // read obj.content.description
                        objContentDescription = objContent.getDescription();
                    }
                    else {
                        objContentDescription = null;
                    }
                    updateRegistration(7, objContentDescription);
                }
                else {
                    objContentDescription = null;
                }
                if ((dirtyFlags & 0x84800L) != 0) {
                    if (objContent != null) {
                        // read obj.content.title
                        objContentTitle = objContent.getTitle();
                    }
                    else {
                        objContentTitle = null;
                    }
                    // The content title is watched as field 11. onChangeObj also sets its bit
                    // 0x800 when content changes, so a new content object has its title read
                    // again.
                    updateRegistration(11, objContentTitle);

                    boolean objContentTitleIsNull = objContentTitle == null;
                    if ((dirtyFlags & 0x84800L) != 0) {
                        if (objContentTitleIsNull) {
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000L;
                        }
                    }
                    contentTitleVisibility = objContentTitleIsNull ? View.GONE : View.VISIBLE;
                }
                else {
                    objContentTitle = null;
                    contentTitleVisibility = 0;
                }
            }
            else {
                objContentDescription = null;
                objContentTitle = null;
                contentTitleVisibility = 0;
            }
            if ((dirtyFlags & 0x84100L) != 0) {
                if (obj != null) {
                    // read obj.value
                    objValue = obj.getValue();
                }
                else {
                    objValue = null;
                }
                // obj.value is watched as field 8; its bit 0x100 re-runs only this read and the
                // later write to both price containers.
                updateRegistration(8, objValue);
            }
            else {
                objValue = null;
            }
            // The colors, the icon and the no-promo visibility have no watched field of their own,
            // so they are recomputed only on a full or obj-level change.
            if ((dirtyFlags & 0x84000L) != 0) {
                if (obj != null) {
                    darkBackgroundColor = obj.getDarkBackgroundColor(getRoot().getContext());
                    backgroundColor = obj.getBackgroundColor(getRoot().getContext());
                    // read obj.icon
                    objIcon = obj.getIcon();
                }
                else {
                    objIcon = null;
                    darkBackgroundColor = 0;
                    backgroundColor = 0;
                }

                // Only a color of exactly -1 hides the dark background. With obj null the color
                // falls back to 0, not -1, so darkBackground stays VISIBLE with a transparent
                // ColorDrawable.
                boolean darkBackgroundColorIsUnset = darkBackgroundColor == -1;
                boolean objIconIsNull = objIcon == null;
                if ((dirtyFlags & 0x84000L) != 0) {
                    if (darkBackgroundColorIsUnset) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0x84000L) != 0) {
                    if (objIconIsNull) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                darkBackgroundVisibility = darkBackgroundColorIsUnset ? View.GONE : View.VISIBLE;
                iconVisibility = objIconIsNull ? View.GONE : View.VISIBLE;
            }
            else {
                objIcon = null;
                darkBackgroundVisibility = 0;
                darkBackgroundColor = 0;
                backgroundColor = 0;
                iconVisibility = 0;
            }
            // 0x94023 joins the ribbon (0x1), promo content title (0x2), promo value (0x20) and
            // badge (0x10000) bits with the full and obj bits, so getPromo is called once for
            // whichever promo parts are dirty.
            if ((dirtyFlags & 0x94023L) != 0) {
                TMLStorePromoResponse2 objPromo;
                if (obj != null) {
                    // read obj.promo
                    objPromo = obj.getPromo();
                }
                else {
                    objPromo = null;
                }
                if ((dirtyFlags & 0x84001L) != 0) {
                    TMLStorePromoRibbonResponse2 promoRibbon;
                    if (objPromo != null) {
                        // read promo.ribbon
                        promoRibbon = objPromo.getRibbon();
                    }
                    else {
                        promoRibbon = null;
                    }
                    // The ribbon is watched as field 0, so a whole-ribbon notification sets 0x1
                    // and reruns only this block and the ribbon write-out.
                    updateRegistration(0, promoRibbon);

                    TMLImageResponse.Position promoRibbonPosition;
                    if (promoRibbon != null) {
                        // read promo.ribbon.text
                        promoRibbonText = promoRibbon.getText(getRoot().getContext());
                        // read promo.ribbon.position
                        promoRibbonPosition = promoRibbon.getPosition();
                    }
                    else {
                        promoRibbonPosition = null;
                        promoRibbonText = null;
                    }

                    // The position picks the visible ribbon view: START shows promoRibbonStart and
                    // END shows promoRibbonEnd. Null (no promo, no ribbon or no position) or any
                    // other value hides both, and both views receive the same text.
                    boolean promoRibbonAtStart = promoRibbonPosition == TMLImageResponse.Position.START;
                    boolean promoRibbonAtEnd = promoRibbonPosition == TMLImageResponse.Position.END;
                    if ((dirtyFlags & 0x84001L) != 0) {
                        if (promoRibbonAtStart) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    if ((dirtyFlags & 0x84001L) != 0) {
                        if (promoRibbonAtEnd) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                    }
                    promoRibbonStartVisibility = promoRibbonAtStart ? View.VISIBLE : View.GONE;
                    promoRibbonEndVisibility = promoRibbonAtEnd ? View.VISIBLE : View.GONE;
                }
                else {
                    promoRibbonText = null;
                    promoRibbonEndVisibility = 0;
                    promoRibbonStartVisibility = 0;
                }
                if ((dirtyFlags & 0x84000L) != 0) {
                    boolean objPromoIsNull = objPromo == null;
                    if ((dirtyFlags & 0x84000L) != 0) {
                        if (objPromoIsNull) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    // The no-promo price container is the inverse of promo being present: VISIBLE
                    // when obj.promo is null, GONE otherwise. It is checked under 0x84000 only,
                    // because promo itself is not registered.
                    valueNoPromoVisibility = objPromoIsNull ? View.VISIBLE : View.GONE;
                }
                else {
                    valueNoPromoVisibility = 0;
                }
                if ((dirtyFlags & 0x84020L) != 0) {
                    if (objPromo != null) {
                        // read promo.value
                        promoValue = objPromo.getValue();
                    }
                    else {
                        promoValue = null;
                    }
                    updateRegistration(5, promoValue);

                    boolean promoValueIsNull = promoValue == null;
                    if ((dirtyFlags & 0x84020L) != 0) {
                        if (promoValueIsNull) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                    // This visibility is applied to both promoValueContainer and valueContainer. A
                    // promo without a value therefore hides both, and valueNoPromoContainer is
                    // already GONE, so no price container is shown.
                    promoValueVisibility = promoValueIsNull ? View.GONE : View.VISIBLE;
                }
                else {
                    promoValue = null;
                    promoValueVisibility = 0;
                }
                // Only the promo content's title is registered, as field 1; it feeds the
                // previousContentTitle include.
                if ((dirtyFlags & 0x84002L) != 0) {
                    TMLContentResponse promoContent;
                    if (objPromo != null) {
                        // read promo.content
                        promoContent = objPromo.getContent();
                    }
                    else {
                        promoContent = null;
                    }
                    if (promoContent != null) {
                        // read promo.content.title
                        promoContentTitle = promoContent.getTitle();
                    }
                    else {
                        promoContentTitle = null;
                    }
                    updateRegistration(1, promoContentTitle);

                    boolean promoContentTitleIsNull = promoContentTitle == null;
                    if ((dirtyFlags & 0x84002L) != 0) {
                        if (promoContentTitleIsNull) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                    previousContentTitleVisibility = promoContentTitleIsNull ? View.GONE : View.VISIBLE;
                }
                else {
                    promoContentTitle = null;
                    previousContentTitleVisibility = 0;
                }
                if ((dirtyFlags & 0x94000L) != 0) {
                    TMLTextResponse objPromoBadge;
                    if (objPromo != null) {
                        // read promo.badge
                        objPromoBadge = objPromo.getBadge();
                    }
                    else {
                        objPromoBadge = null;
                    }
                    updateRegistration(16, objPromoBadge);

                    // The badge text is resolved with the root view's Context. A null badge yields
                    // null text and null font, and the badge TextView is hidden.
                    if (objPromoBadge != null) {
                        promoBadgeFontFamily = objPromoBadge.getFontFamily();
                        promoBadgeText = objPromoBadge.getText(getRoot().getContext());
                    }
                    else {
                        promoBadgeFontFamily = null;
                        promoBadgeText = null;
                    }

                    boolean objPromoBadgeIsNull = objPromoBadge == null;
                    if ((dirtyFlags & 0x94000L) != 0) {
                        if (objPromoBadgeIsNull) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    promoBadgeVisibility = objPromoBadgeIsNull ? View.GONE : View.VISIBLE;
                }
                else {
                    promoBadgeFontFamily = null;
                    promoBadgeText = null;
                    promoBadgeVisibility = 0;
                }
            }
            else {
                promoBadgeFontFamily = null;
                promoRibbonText = null;
                promoValue = null;
                promoContentTitle = null;
                promoBadgeText = null;
                promoValueVisibility = 0;
                promoBadgeVisibility = 0;
                valueNoPromoVisibility = 0;
                promoRibbonEndVisibility = 0;
                previousContentTitleVisibility = 0;
                promoRibbonStartVisibility = 0;
            }
            // 0xa4000 adds the description bit 0x20000, which onChangeObj also sets when content
            // changes, so description visibility is refreshed on a content change too.
            if ((dirtyFlags & 0xa4000L) != 0) {
                if (obj != null) {
                    // read obj.description
                    objDescription = obj.getDescription();
                }
                else {
                    objDescription = null;
                }
                updateRegistration(17, objDescription);

                boolean objDescriptionIsNull = objDescription == null;
                if ((dirtyFlags & 0xa4000L) != 0) {
                    if (objDescriptionIsNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                descriptionVisibility = objDescriptionIsNull ? View.GONE : View.VISIBLE;
            }
            else {
                objDescription = null;
                descriptionVisibility = 0;
            }
        }
        else {
            // Nothing model-related is dirty, so every value gets filler. None of the write blocks
            // below can match, because each of their masks lies inside 0xb49a7.
            promoContentTitle = null;
            objIcon = null;
            objContentTitle = null;
            objContentDescription = null;
            objDescription = null;
            promoBadgeText = null;
            promoBadgeFontFamily = null;
            promoRibbonText = null;
            promoValue = null;
            objTitle = null;
            objValue = null;
            darkBackgroundVisibility = 0;
            iconVisibility = 0;
            valueNoPromoVisibility = 0;
            previousContentTitleVisibility = 0;
            contentTitleVisibility = 0;
            descriptionVisibility = 0;
            darkBackgroundColor = 0;
            backgroundColor = 0;
            titleVisibility = 0;
            promoValueVisibility = 0;
            promoRibbonStartVisibility = 0;
            promoRibbonEndVisibility = 0;
            promoBadgeVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0xa4000L) != 0) {
            // The visibility derived from obj.description also drives contentDescription, so the
            // content description shows only when obj.description is non-null, whatever
            // obj.content.description holds.
            this.contentDescription.getRoot().setVisibility(descriptionVisibility);
            this.description.getRoot().setVisibility(descriptionVisibility);
            this.description.setObj(objDescription);
        }
        // contentDescription receives its object under 0x84080, apart from its visibility, so a
        // change in the content description updates its data without needing obj.description to be
        // read again.
        if ((dirtyFlags & 0x84080L) != 0) {
            this.contentDescription.setObj(objContentDescription);
        }
        if ((dirtyFlags & 0x84800L) != 0) {
            this.contentTitle.getRoot().setVisibility(contentTitleVisibility);
            this.contentTitle.setObj(objContentTitle);
        }
        if ((dirtyFlags & 0x84000L) != 0) {
            // topContainer gets obj's regular background color and darkBackground gets the dark
            // one, each wrapped in a ColorDrawable.
            ViewBindingAdapter.setBackground(this.darkBackground, Converters.convertColorToDrawable(darkBackgroundColor));
            this.darkBackground.setVisibility(darkBackgroundVisibility);
            this.icon.getRoot().setVisibility(iconVisibility);
            this.icon.setIcon(objIcon);
            ViewBindingAdapter.setBackground(this.topContainer, Converters.convertColorToDrawable(backgroundColor));
            this.valueNoPromoContainer.getRoot().setVisibility(valueNoPromoVisibility);
        }
        if ((dirtyFlags & 0x84002L) != 0) {
            this.previousContentTitle.getRoot().setVisibility(previousContentTitleVisibility);
            this.previousContentTitle.setObj(promoContentTitle);
        }
        if ((dirtyFlags & 0x94000L) != 0) {
            TextViewBindingAdapter.setText(this.promoBadge, promoBadgeText);
            this.promoBadge.setVisibility(promoBadgeVisibility);
            TmlBindingAdapters.setFontFamily(this.promoBadge, promoBadgeFontFamily);
        }
        if ((dirtyFlags & 0x84001L) != 0) {
            TextViewBindingAdapter.setText(this.promoRibbonEnd, promoRibbonText);
            this.promoRibbonEnd.setVisibility(promoRibbonEndVisibility);
            TextViewBindingAdapter.setText(this.promoRibbonStart, promoRibbonText);
            this.promoRibbonStart.setVisibility(promoRibbonStartVisibility);
        }
        if ((dirtyFlags & 0x84020L) != 0) {
            this.promoValueContainer.getRoot().setVisibility(promoValueVisibility);
            this.promoValueContainer.setObj(promoValue);
            // valueContainer takes its visibility from promo.value but its data from obj.value,
            // set below, so it is shown only together with a promo value.
            this.valueContainer.getRoot().setVisibility(promoValueVisibility);
        }
        if ((dirtyFlags & 0x84004L) != 0) {
            this.title.getRoot().setVisibility(titleVisibility);
            this.title.setObj(objTitle);
        }
        // obj.value goes to both valueContainer and valueNoPromoContainer; which one is visible
        // was decided by the promo checks above.
        if ((dirtyFlags & 0x84100L) != 0) {
            this.valueContainer.setObj(objValue);
            this.valueNoPromoContainer.setObj(objValue);
        }
        // Each include is flushed after its setObj call, so the new objects reach the child views
        // in this same pass rather than waiting for the child's own scheduled rebind.
        executeBindingsOn(previousContentTitle);
        executeBindingsOn(valueNoPromoContainer);
        executeBindingsOn(valueContainer);
        executeBindingsOn(promoValueContainer);
        executeBindingsOn(icon);
        executeBindingsOn(contentTitle);
        executeBindingsOn(contentDescription);
        executeBindingsOn(title);
        executeBindingsOn(description);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
