/*
 * Binds one store pack, a StoreLayoutResponse, onto a card layout. It shows titles, a description,
 * a badge, ribbon text and prices taken from the pack and its promo, and it colours two views from
 * the pack. setPack stores the item, registers it for change events and sets a dirty bit.
 * onFieldChange turns change events from the pack, its nested responses and the included bindings
 * into more bits in mDirtyFlags. executeBindings takes and clears those bits under the object
 * lock, reads only the values whose masks are hit, and writes them into views and six included
 * bindings, which it then runs.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreContentResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse;
import com.renrofen.textme3.ui.adapters.TextViewBindings;

/**
 * Fills the views and included bindings declared by StorePackBinding; the only variable it accepts
 * is the pack, under variable id 27.
 */
public class PackCardBindingImpl extends StorePackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen binding slots. Slot 1, the root constraint layout, hosts six included layouts in
        // slots 7 to 12, in the order of the names and resource ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"store_tml_textview", "store_tml_pack_title_textview", "store_tml_textview", "store_tml_price_container", "store_tml_price_container", "store_tml_price_container"},
            new int[] {7, 8, 9, 10, 11, 12},
            new int[] {R.layout.store_tml_textview,
                R.layout.store_tml_pack_title_textview,
                R.layout.store_tml_textview,
                R.layout.store_tml_price_container,
                R.layout.store_tml_price_container,
                R.layout.store_tml_price_container});
        // Views looked up by id, mapped to their slots: pack_hole to 13 and guideline to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pack_hole, 13);
        sViewsWithIds.put(R.id.guideline, 14);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20000
     * before any pass runs. Bits 0x1 to 0x4000 belong to local slots 0 to 14, bit n for slot n
     * (slot 12 is also set by setPack). 0x8000 and 0x10000 are the property-35 bits, and 0x20000
     * is the invalidateAll bit. Higher bits are only ever set on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PackCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the 15 slots out of the inflated root and hands them to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PackCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the view or included binding type StorePackBinding expects, so slot
        // numbers here must match sIncludes and sViewsWithIds: slots 7 to 12 are included
        // bindings, and 13 and 14 are the id-mapped views.
        super(bindingComponent, root, 15
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.renrofen.textme3.binding.TextViewBinding) bindings[9]
            , (com.renrofen.textme3.binding.TmlTextviewBinding) bindings[8]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.renrofen.textme3.binding.TextViewBinding) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.renrofen.textme3.binding.CardTextBinding) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (com.renrofen.textme3.binding.CardTextBinding) bindings[11]
            , (com.renrofen.textme3.binding.CardTextBinding) bindings[10]
            );
        // Each directly bound view has its tag cleared, and each included binding is registered as
        // a child of this one.
        this.cardView.setTag(null);
        setContainedBinding(this.priceBinding);
        setContainedBinding(this.titleBinding);
        this.divider.setTag(null);
        setContainedBinding(this.statusBinding);
        this.nameText.setTag(null);
        this.descriptionText.setTag(null);
        this.priceText.setTag(null);
        setContainedBinding(this.actionBinding);
        this.rootLayout.setTag(null);
        this.overlay.setTag(null);
        setContainedBinding(this.secondaryBinding);
        setContainedBinding(this.tertiaryBinding);
        // Attaches this binding to the root view and queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the single bit
                // 0x20000. Every mask that executeBindings builds from change bits contains it, so
                // the next pass recomputes and rewrites everything.
                mDirtyFlags = 0x20000L;
        }
        // Included bindings are invalidated too, so the whole tree rebinds, not just this card.
        statusBinding.invalidateAll();
        titleBinding.invalidateAll();
        priceBinding.invalidateAll();
        tertiaryBinding.invalidateAll();
        secondaryBinding.invalidateAll();
        actionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work when this binding has dirty bits or when any of the six
            // included bindings does. The lock covers only the read of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        if (priceBinding.hasPendingBindings()) {
            return true;
        }
        if (tertiaryBinding.hasPendingBindings()) {
            return true;
        }
        if (secondaryBinding.hasPendingBindings()) {
            return true;
        }
        if (actionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 is accepted, and the value is cast to StoreLayoutResponse, so a
        // non-null object of another type throws ClassCastException. Any other id returns false
        // and changes nothing.
        if (27 == variableId) {
            setPack((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPack(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse pack) {
        // Registers the pack in local slot 12 so change events from it arrive at onPackChanged,
        // then sets bit 0x1000, which every mask includes. A null pack makes every nested read
        // yield null. Description, title, badge, ribbon and promo rows then get visibility 8,
        // tertiaryBinding gets 0, and both colours are 0.
        updateRegistration(12, pack);
        this.mItem = pack;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that variable 27 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each included binding so they observe under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        statusBinding.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
        priceBinding.setLifecycleOwner(lifecycleOwner);
        tertiaryBinding.setLifecycleOwner(lifecycleOwner);
        secondaryBinding.setLifecycleOwner(lifecycleOwner);
        actionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change event by the local slot it was registered under through
        // updateRegistration. Slots 0, 1, 2, 4, 6, 7, 9, 12 and 13 hold objects read from the
        // pack. Slots 3, 5, 8, 10, 11 and 14 take the included-binding types. A true return means
        // the change was recorded and a rebind should follow; an unknown slot or property returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onLabelChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse) object, fieldId);
            case 1 :
                return onFirstDetailsChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 2 :
                return onSecondDetailsChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 3 :
                return onPriceContainerChanged((com.renrofen.textme3.binding.CardTextBinding) object, fieldId);
            case 4 :
                return onPriceSummaryChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse) object, fieldId);
            case 5 :
                return onTitleBindingChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 6 :
                return onThirdDetailsChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 7 :
                return onSecondPriceSummaryChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse) object, fieldId);
            case 8 :
                return onSecondTitleBindingChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 9 :
                return onFourthDetailsChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 10 :
                return onSecondPriceContainerChanged((com.renrofen.textme3.binding.CardTextBinding) object, fieldId);
            case 11 :
                return onThirdPriceContainerChanged((com.renrofen.textme3.binding.CardTextBinding) object, fieldId);
            case 12 :
                return onPackChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 13 :
                return onFifthDetailsChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 14 :
                return onPackTitleChanged((com.renrofen.textme3.binding.TmlTextviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLabelChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse Label, int fieldId) {
        // Property id 0 is the data binding id for a change to the whole object, and here it sets
        // 0x1 so position, text and visibility are all refreshed. Property 35 sets 0x8000, which
        // the text mask 0x29001 includes but the position mask 0x21001 does not, so only the
        // ribbon text is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstDetailsChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse FirstDetails, int fieldId) {
        // Each handler from here on reacts to property 0 only and sets its own slot's bit; the
        // badge handler also takes property 35.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondDetailsChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse SecondDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPriceContainerChanged(com.renrofen.textme3.binding.CardTextBinding PriceContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onPriceSummaryChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse PriceSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleBindingChanged(com.renrofen.textme3.binding.TextViewBinding TitleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirdDetailsChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse ThirdDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondPriceSummaryChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse SecondPriceSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondTitleBindingChanged(com.renrofen.textme3.binding.TextViewBinding SecondTitleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onFourthDetailsChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse FourthDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondPriceContainerChanged(com.renrofen.textme3.binding.CardTextBinding SecondPriceContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirdPriceContainerChanged(com.renrofen.textme3.binding.CardTextBinding ThirdPriceContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onPackChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Pack, int fieldId) {
        // Shares bit 0x1000 with setPack, so a change inside the pack object refreshes every value
        // read from it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFifthDetailsChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse FifthDetails, int fieldId) {
        // Property 35 sets 0x10000, which the badge-text mask 0x33000 includes but 0x23000 does
        // not. So the badge text is rebound while its visibility and font are left as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onPackTitleChanged(com.renrofen.textme3.binding.TmlTextviewBinding PackTitle, int fieldId) {
        if (fieldId == 0) {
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
        // Copies and clears the flags under the lock, so an event arriving mid-pass sets fresh
        // bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreLayoutResponse pack = mItem;
        // Visibility ints use 0 for View.VISIBLE and 8 for View.GONE. Each local keeps its default
        // unless the mask for its branch is hit.
        int descriptionVisibility = 0;
        int titleVisibility = 0;
        int overlayColor = 0;
        int dividerColor = 0;
        String badgeText = null;
        StoreValueResponse promoValue = null;
        int packValueVisibility = 0;
        int badgeVisibility = 0;
        StoreTextResponse.FontFamily badgeFontFamily = null;
        String ribbonText = null;
        StoreTextResponse descriptionDetails = null;
        boolean headerTitleNull = false;
        int headerTitleVisibility = 0;
        StoreContentResponse content = null;
        StoreTextResponse titleDetails = null;
        int ribbonStartVisibility = 0;
        StoreTextResponse headerTitle = null;
        int ribbonEndVisibility = 0;
        int promoValueVisibility = 0;
        StoreValueResponse packValue = null;

        // 0x3b2d7 is the union of every change bit that a value below depends on.
        if ((dirtyFlags & 0x3b2d7L) != 0) {
            // badgeVisibility starts at 8 here; in the 0x23000 branch it becomes 0 only when a
            // badge exists.
            badgeVisibility = 8;
            // pack.content is read once when either the description path (0x40) or the title path
            // (0x200) needs it; the pack bit 0x1000 and 0x20000 bring in both.
            if ((dirtyFlags & 0x21240L) != 0) {

                    if (pack != null) {
                        // read pack.content
                        content = pack.getContent();
                    }

                if ((dirtyFlags & 0x21040L) != 0) {

                        if (content != null) {
                            // read pack.content.description
                            descriptionDetails = content.getDescription();
                        }
                    // The description is registered in slot 6 so its own changes set bit 0x40. A
                    // missing description yields visibility 8 for priceBinding's root.
                    updateRegistration(6, descriptionDetails);
                    boolean descriptionNull = descriptionDetails == null;
                    if ((dirtyFlags & 0x21040L) != 0) {
                        if(descriptionNull) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                    }
                    descriptionVisibility = descriptionNull ? 8 : 0;
                }
                if ((dirtyFlags & 0x21200L) != 0) {

                        if (content != null) {
                            // read pack.content.title
                            titleDetails = content.getTitle();
                        }
                    // Same pattern for pack.content.title in slot 9: null hides titleBinding's
                    // root, and the value itself is handed to statusBinding further down.
                    updateRegistration(9, titleDetails);
                    boolean titleNull = titleDetails == null;
                    if ((dirtyFlags & 0x21200L) != 0) {
                        if(titleNull) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                    titleVisibility = titleNull ? 8 : 0;
                }
            }
            if ((dirtyFlags & 0x21080L) != 0) {

                    if (pack != null) {
                        // read pack.value
                        packValue = pack.getValue();
                    }
                // pack.value is registered in slot 7; it later goes to both secondaryBinding and
                // tertiaryBinding.
                updateRegistration(7, packValue);
            }
            if ((dirtyFlags & 0x21000L) != 0) {

                    // Both colours come straight from the pack; with no pack they stay 0, which as
                    // an ARGB colour is fully transparent.
                    if (pack != null) {
                        overlayColor = pack.getOverlayColor();
                        dividerColor = pack.getBoxColorValue();
                    }
            }
            if ((dirtyFlags & 0x3b217L) != 0) {
                // promo is only a local and is never registered, so it is re-read whenever the
                // pack bit or a bit of one of its nested objects is dirty.
                StorePromoResponse promo = null;

                    if (pack != null) {
                        // read pack.promo
                        promo = pack.getPromo();
                    }

                if ((dirtyFlags & 0x29001L) != 0) {
                    StorePromoRibbonResponse ribbon = null;

                        if (promo != null) {
                            // read pack.promo.ribbon
                            ribbon = promo.getRibbon();
                        }
                    // The ribbon is registered in slot 0 whenever the text mask is hit, so both of
                    // its watched properties keep reaching onLabelChanged.
                    updateRegistration(0, ribbon);
                    if ((dirtyFlags & 0x21001L) != 0) {
                        ImagePosition labelPosition = null;

                            if (ribbon != null) {
                                // read pack.promo.ribbon.position
                                labelPosition = ribbon.getPosition();
                            }
                        // The position picks which text view shows the ribbon. POSITION_END shows
                        // descriptionText, and POSITION_START shows priceText. Any other position,
                        // or no ribbon, hides both. Example: POSITION_START gives
                        // ribbonEndVisibility 8 and ribbonStartVisibility 0.
                        boolean labelPositionEnd = labelPosition == ImagePosition.POSITION_END;
                        boolean labelPositionStart = labelPosition == ImagePosition.POSITION_START;
                        if ((dirtyFlags & 0x21001L) != 0) {
                            if(labelPositionEnd) {
                                    dirtyFlags |= 0x80000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000L;
                            }
                        }
                        if ((dirtyFlags & 0x21001L) != 0) {
                            if(labelPositionStart) {
                                    dirtyFlags |= 0x8000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000L;
                            }
                        }
                        ribbonEndVisibility = labelPositionEnd ? 0 : 8;
                        ribbonStartVisibility = labelPositionStart ? 0 : 8;
                    }

                        // The text is read outside the position branch, so a property-35 change
                        // (0x8000) refreshes it without re-reading the position.
                        if (ribbon != null) {
                            // read pack.promo.ribbon.text
                            ribbonText = ribbon.getText();
                        }
                }
                if ((dirtyFlags & 0x21010L) != 0) {

                        if (promo != null) {
                            // read pack.promo.value
                            promoValue = promo.getValue();
                        }
                    // A promo value decides which price rows show. When it is present,
                    // actionBinding and secondaryBinding are visible and tertiaryBinding is
                    // hidden; when it is absent, the reverse. Example: promo.value null gives
                    // promoValueVisibility 8 and packValueVisibility 0.
                    updateRegistration(4, promoValue);
                    boolean promoValueNull = promoValue == null;
                    if ((dirtyFlags & 0x21010L) != 0) {
                        if(promoValueNull) {
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    promoValueVisibility = promoValueNull ? 8 : 0;
                    packValueVisibility = promoValueNull ? 0 : 8;
                }
                if ((dirtyFlags & 0x21206L) != 0) {
                    StoreContentResponse promoContent = null;

                        if (promo != null) {
                            // read pack.promo.content
                            promoContent = promo.getContent();
                        }

                        if (promoContent != null) {
                            // read pack.promo.content.title
                            headerTitle = promoContent.getTitle();
                        }
                    // The promo's content title is registered in slot 1. When it is null, bit
                    // 0x800000 is set on the local flags, and that bit triggers the fallback read
                    // below.
                    updateRegistration(1, headerTitle);
                    headerTitleNull = headerTitle == null;
                    if ((dirtyFlags & 0x21206L) != 0) {
                        if(headerTitleNull) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                    if ((dirtyFlags & 0x21002L) != 0) {
                        if(headerTitleNull) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    if ((dirtyFlags & 0x21002L) != 0) {
                        // headerTitleVisibility depends on the promo title alone, not on the
                        // fallback; it is applied to statusBinding's root.
                        headerTitleVisibility = headerTitleNull ? 8 : 0;
                    }
                }
                if ((dirtyFlags & 0x33000L) != 0) {
                    StoreTextResponse badge = null;

                        if (promo != null) {
                            // read pack.promo.badge
                            badge = promo.getBadge();
                        }
                    // The badge is registered in slot 13. Its text is read under 0x33000, but its
                    // visibility and font are read only under 0x23000. A null badge leaves
                    // badgeVisibility at 8 and badgeFontFamily null.
                    updateRegistration(13, badge);
                    if ((dirtyFlags & 0x23000L) != 0) {

                            if (badge != null) {
                                // read pack.promo.badge.fontFamily
                                badgeFontFamily = badge.getFontFamily();
                            }
                        boolean badgeNull = badge == null;
                        if ((dirtyFlags & 0x23000L) != 0) {
                            if(badgeNull) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }
                        if (!badgeNull) {
                            badgeVisibility = 0;
                        }
                    }
                    else {
                        badgeVisibility = 0;
                    }

                        if (badge != null) {
                            // read pack.promo.badge.text
                            badgeText = badge.getText();
                        }
                }
                else {
                    badgeVisibility = 0;
                }
            }
            else {
                badgeVisibility = 0;
            }
        }
        // The pack title is read above only when a bit of 0x21240 is dirty. Example: only the
        // promo title changed (dirty 0x2) and it is now null. Then 0x21206 is hit and 0x800000 is
        // set, but 0x21240 is not hit, so this branch fetches the pack title for the fallback.
        if ((dirtyFlags & 0x800000L) != 0) {

                if (pack != null) {
                    // read pack.content
                    content = pack.getContent();
                }

                if (content != null) {
                    // read pack.content.title
                    titleDetails = content.getTitle();
                }
            updateRegistration(9, titleDetails);
        }
        if ((dirtyFlags & 0x21206L) != 0) {
            // without a promo title the pack's own title is shown
            if (headerTitleNull) {
                headerTitle = titleDetails;
            }
            // The header value, promo title or fallback, is registered in slot 2, so a change in
            // whichever object is shown sets bit 0x4.
            updateRegistration(2, headerTitle);
        }
        else {
            headerTitle = null;
        }
        // Each write block below uses the same mask as the computation of its values, so a pass
        // only touches views whose inputs changed.
        if ((dirtyFlags & 0x21040L) != 0) {
            this.priceBinding.getRoot().setVisibility(descriptionVisibility);
            this.priceBinding.setDetails(descriptionDetails);
        }
        if ((dirtyFlags & 0x21200L) != 0) {
            // titleBinding's root visibility follows the pack title, and the pack title itself
            // goes to statusBinding.
            this.titleBinding.getRoot().setVisibility(titleVisibility);
            this.statusBinding.setDetails(titleDetails);
        }
        if ((dirtyFlags & 0x21206L) != 0) {
            this.titleBinding.setDetails(headerTitle);
        }
        if ((dirtyFlags & 0x21000L) != 0) {
            // convertColorToDrawable wraps the int in a ColorDrawable, which becomes the
            // background of divider and overlay.
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.overlay, Converters.convertColorToDrawable(overlayColor));
        }
        if ((dirtyFlags & 0x21002L) != 0) {
            this.statusBinding.getRoot().setVisibility(headerTitleVisibility);
        }
        if ((dirtyFlags & 0x33000L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, badgeText);
        }
        if ((dirtyFlags & 0x23000L) != 0) {
            this.nameText.setVisibility(badgeVisibility);
            // Receives null for the font family when there is no badge.
            TextViewBindings.bindFontFamily(this.nameText, badgeFontFamily);
        }
        if ((dirtyFlags & 0x29001L) != 0) {
            // Both ribbon views always get the text; the 0x21001 block decides which of them is
            // visible.
            TextViewBindingAdapter.setText(this.descriptionText, ribbonText);
            TextViewBindingAdapter.setText(this.priceText, ribbonText);
        }
        if ((dirtyFlags & 0x21001L) != 0) {
            this.descriptionText.setVisibility(ribbonEndVisibility);
            this.priceText.setVisibility(ribbonStartVisibility);
        }
        if ((dirtyFlags & 0x21010L) != 0) {
            // actionBinding alone receives the promo value. secondaryBinding shares its visibility
            // but shows the pack value, set in the next block.
            this.actionBinding.getRoot().setVisibility(promoValueVisibility);
            this.actionBinding.setOffer(promoValue);
            this.secondaryBinding.getRoot().setVisibility(promoValueVisibility);
            this.tertiaryBinding.getRoot().setVisibility(packValueVisibility);
        }
        if ((dirtyFlags & 0x21080L) != 0) {
            this.secondaryBinding.setOffer(packValue);
            this.tertiaryBinding.setOffer(packValue);
        }
        // Included bindings run after their variables and visibilities are set, so they bind in
        // this same pass instead of waiting for a separate one.
        executeBindingsOn(statusBinding);
        executeBindingsOn(titleBinding);
        executeBindingsOn(priceBinding);
        executeBindingsOn(tertiaryBinding);
        executeBindingsOn(secondaryBinding);
        executeBindingsOn(actionBinding);
    }
}
