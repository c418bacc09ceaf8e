/*
 * Binds one StoreLayoutResponse to a store card layout by setting texts, an image, visibilities
 * and a background colour on its own views, and by handing parts of the item to five included
 * bindings. setItem and the change callbacks from observed objects only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and reads only the parts
 * of the item whose bits are set. It re-registers each child object it reads so later changes to
 * it are observed, then applies the new values. The included bindings are invalidated, checked for
 * pending work, given the lifecycle owner and executed together with this binding.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;
import com.renrofen.textme3.ui.adapters.TextViewBindings;

public class BigCounterBindingImpl extends TmlBigCardBinding {

    /**
     * INCLUDES describes the layouts included under binding slot 1; VIEW_INDICES maps plain view
     * ids without binding tags to slots, here 12 and 13.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_INDICES;

    static {
        // 14 is the total slot count, the same count passed to mapBindings; the five included
        // layouts sit inside slot 1 and fill slots 7 to 11, and the price container layout is
        // included twice, at slots 8 and 9.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(1,
                new String[]{"store_tml_imageview", "store_tml_price_container", "store_tml_price_container", "store_tml_textview", "store_tml_textview"},
                new int[]{7, 8, 9, 10, 11},
                new int[]{R.layout.store_tml_imageview, R.layout.store_tml_price_container, R.layout.store_tml_price_container, R.layout.store_tml_textview, R.layout.store_tml_textview});
        VIEW_INDICES = new SparseIntArray();
        VIEW_INDICES.put(R.id.cardview, 12);
        VIEW_INDICES.put(R.id.loader, 13);
    }

    /**
     * Slot 0 of the mapped bindings, kept here because the superclass constructor takes no root
     * layout.
     */
    private final RelativeLayout rootLayout;

    public BigCounterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree once and returns an array of 14 views and
        // included bindings indexed by slot, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_INDICES));
    }
    private BigCounterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of local observable field ids, 0 to 11, shared by updateRegistration
        // and onFieldChange; each cast must match what the layout holds at that slot, or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 12
                , (CardView) bindings[12]
                , (TextViewBinding) bindings[11]
                , (AppCompatImageView) bindings[3]
                , (TmlImageviewBinding) bindings[7]
                , (ProgressBar) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (CardTextBinding) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (TextViewBinding) bindings[10]
                , (View) bindings[2]
                , (CardTextBinding) bindings[9]
                );
        // Each included binding is registered as a child of this one, and the tags used to find
        // views during mapping are cleared once mapping is done.
        setContainedBinding(this.includedFooter);
        this.imageView.setTag(null);
        setContainedBinding(this.includedPrice);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        setContainedBinding(this.includedInfo);
        this.container.setTag(null);
        setContainedBinding(this.includedBadge);
        this.divider.setTag(null);
        setContainedBinding(this.includedExtra);
        // setRootTag stores this binding on the root view so it can be looked up from that view;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any pending bits with 0x4000, the bit that every step mask in executeBindings
        // contains, so the next pass recomputes all values; the included bindings are invalidated
        // before a single rebind is requested.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        includedPrice.invalidateAll();
        includedInfo.invalidateAll();
        includedExtra.invalidateAll();
        includedBadge.invalidateAll();
        includedFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or any included binding has
        // unfinished work, stopping at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedPrice.hasPendingBindings()) {
            return true;
        }
        if (includedInfo.hasPendingBindings()) {
            return true;
        }
        if (includedExtra.hasPendingBindings()) {
            return true;
        }
        if (includedBadge.hasPendingBindings()) {
            return true;
        }
        if (includedFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 is handled, the id setItem announces through notifyPropertyChanged;
        // any other id returns false so the caller knows this layout has no such variable, and a
        // value of another type fails the cast.
        if (27 == variableId) {
            setItem((StoreLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(StoreLayoutResponse Item) {
        // Registering as local field 8 drops the observer on the previous item and observes the
        // new one; bit 0x100 makes executeBindings reread every part of the item, because every
        // step mask includes it, and the rebind is only requested here, not run.
        updateRegistration(8, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The same owner is handed to all five included bindings so they use the same lifecycle
        // owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        includedPrice.setLifecycleOwner(lifecycleOwner);
        includedInfo.setLifecycleOwner(lifecycleOwner);
        includedExtra.setLifecycleOwner(lifecycleOwner);
        includedBadge.setLifecycleOwner(lifecycleOwner);
        includedFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match those given to updateRegistration: 0 ribbon, 1 title, 4 promo
        // value, 5 item value, 8 item, 10 promo badge, 11 description, while 2, 3, 6, 7 and 9 are
        // handled as included bindings; returning true reports a change that needs a rebind, and
        // unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onPriceInfoChanged((StorePromoRibbonResponse) object, fieldId);
            case 1 :
                return onPriceDetailsChanged((StoreTextResponse) object, fieldId);
            case 2 :
                return onDetailChanged((CardTextBinding) object, fieldId);
            case 3 :
                return onCounterChanged((TmlImageviewBinding) object, fieldId);
            case 4 :
                return onSummaryChanged((StoreValueResponse) object, fieldId);
            case 5 :
                return onTotalChanged((StoreValueResponse) object, fieldId);
            case 6 :
                return onBadgeChanged((TextViewBinding) object, fieldId);
            case 7 :
                return onLabelChanged((CardTextBinding) object, fieldId);
            case 8 :
                return onItemChanged((StoreLayoutResponse) object, fieldId);
            case 9 :
                return onSubtitleChanged((TextViewBinding) object, fieldId);
            case 10 :
                return onDescriptionChanged((StoreTextResponse) object, fieldId);
            case 11 :
                return onCaptionChanged((StoreTextResponse) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0, a change to the whole ribbon, sets 0x1, which reaches both the text and the
     * position steps; field 35 sets 0x1000, which only the text mask 0x5101 contains, so that
     * change refreshes the ribbon text but leaves the start and end visibilities as they are.
     */
    private boolean onPriceInfoChanged(StorePromoRibbonResponse PriceInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only whole-object changes count; bit 0x2 reruns the title read and the includedBadge update.
     */
    private boolean onPriceDetailsChanged(StoreTextResponse PriceDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The bits set for included bindings (0x4, 0x8, 0x40, 0x80 and 0x200) are in no step mask, so
     * they only cause a rebind, during which the executeBindingsOn calls run the included
     * bindings.
     */
    private boolean onDetailChanged(CardTextBinding Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCounterChanged(TmlImageviewBinding Counter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x10 reaches only the promo value step, mask 0x4110, which feeds includedInfo.
     */
    private boolean onSummaryChanged(StoreValueResponse Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 reaches only the item value step, mask 0x4120, which feeds includedExtra.
     */
    private boolean onTotalChanged(StoreValueResponse Total, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onBadgeChanged(TextViewBinding Badge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelChanged(CardTextBinding Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-item change sets 0x100, as setItem does; field id 9 sets 0x800, which only the
     * description mask 0x4900 holds, so only the footer is refreshed.
     */
    private boolean onItemChanged(StoreLayoutResponse Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(TextViewBinding Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 10 is the promo badge registered in executeBindings; field 0 sets 0x400, read by
     * both the badge text step (0x6500) and its visibility and font step (0x4500), while field 35
     * sets 0x2000, which only the text step holds.
     */
    private boolean onDescriptionChanged(StoreTextResponse Description, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 11 is the item description; its change shares bit 0x800 with the item's field 9
     * and refreshes the footer.
     */
    private boolean onCaptionChanged(StoreTextResponse Caption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while this pass
        // runs sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once; if it is null every read below is skipped, the values stay null
        // or 0, and every related view ends up GONE.
        StoreLayoutResponse item = mItem;
        String itemHero = null;
        int itemBackgroundColorValue = 0;
        String priceInfoText = null;
        StoreTextResponse.FontFamily promoBadgeFontFamily = null;
        int itemTitleVisibility = 0;
        int itemHeroVisibility = 0;
        StoreValueResponse itemValue = null;
        int itemDescriptionVisibility = 0;
        int itemValueVisibility = 0;
        StoreTextResponse itemDescription = null;
        StorePromoResponse itemPromo = null;
        StoreImageResponse itemHeroIcon = null;
        int itemHeroIconVisibility = 0;
        int priceInfoPositionStartVisibility = 0;
        int priceInfoPositionEndVisibility = 0;
        StoreValueResponse promoValue = null;
        int promoValueVisibility = 0;
        StoreTextResponse itemTitle = null;
        StoreTextResponse promoBadge = null;
        int promoBadgeVisibility = 0;
        String promoBadgeText = null;

        // 0x7d33 is the union of all step masks below, so a pass caused only by included binding
        // bits skips every read.
        if ((dirtyFlags & 0x7d33L) != 0) {


            if (((dirtyFlags & 0x4102L) != 0)) {
                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
                    // Registering the title as local field 1 replaces the previously observed
                    // title, with null when the item has none, so later title changes reach
                    // onPriceDetailsChanged.
                    updateRegistration(1, itemTitle);


                    if ((dirtyFlags & 0x4102L) != 0) {
                        if(itemTitle == null) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }
                        // 8 is View.GONE and 0 is View.VISIBLE, so a missing title hides the whole
                        // includedBadge root.
                        itemTitleVisibility = ((itemTitle) == (null)) ? (8) : (0);
            }
            if (((dirtyFlags & 0x4120L) != 0)) {
                    if (item != null) {
                        // read item.value
                        itemValue = item.getValue();
                    }
                    updateRegistration(5, itemValue);


                    if ((dirtyFlags & 0x4120L) != 0) {
                        if(itemValue == null) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                        itemValueVisibility = ((itemValue) == (null)) ? (8) : (0);
            }
            if (((dirtyFlags & 0x4100L) != 0)) {
                    // The hero URL, background colour and icon depend only on the item, so they
                    // are reread only on an item change or a full invalidation.
                    if (item != null) {
                        // read item.hero
                        itemHero = item.getHero();
                        // read item.backgroundColorValue
                        itemBackgroundColorValue = item.getBackgroundColorValue();
                        // read item.icon
                        itemHeroIcon = item.getIcon();
                    }

                        boolean itemHeroJavaLangObjectNull = (itemHero) == (null);
                        boolean itemIconJavaLangObjectNull = (itemHeroIcon) == (null);

                        if((dirtyFlags & 0x4100L) != 0) {
                            if(itemHeroJavaLangObjectNull) {
                                    dirtyFlags |= 0x4000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000L;
                            }
                        }
                        if((dirtyFlags & 0x4100L) != 0) {
                            if(itemIconJavaLangObjectNull) {
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                            }
                        }
                        itemHeroVisibility = ((itemHeroJavaLangObjectNull) ? (8) : (0));
                        itemHeroIconVisibility = ((itemIconJavaLangObjectNull) ? (8) : (0));
            }
            // The promo is read once for the ribbon, value and badge steps; mask 0x7511 is the
            // union of their masks.
            if (((dirtyFlags & 0x7511L) != 0)) {

                    if (item != null) {
                        // read item.promo
                        itemPromo = item.getPromo();
                    }
                if (((dirtyFlags & 0x5101L) != 0)) {
                        StorePromoRibbonResponse priceInfo = null;
                        if (itemPromo != null) {
                            // read item.promo.ribbon
                            priceInfo = itemPromo.getRibbon();
                        }
                        // Re-registering the ribbon, or null without one, lets onPriceInfoChanged
                        // see its later changes.
                        updateRegistration(0, priceInfo);

                        if ((dirtyFlags & 0x4101L) != 0) {
                            ImagePosition priceInfoPosition = null;
                            if (priceInfo != null) {
                                // read priceInfo.position
                                priceInfoPosition = priceInfo.getPosition();
                            }
                            // Example: a ribbon at POSITION_START shows priceText and hides
                            // subtitleText, while a null ribbon or position equals neither
                            // constant, so both views are GONE; both views receive the same ribbon
                            // text either way.
                            boolean priceInfoPositionEndEnum = (priceInfoPosition) == (ImagePosition.POSITION_END);
                            boolean priceInfoPositionStartEnum = (priceInfoPosition) == (ImagePosition.POSITION_START);

                            if((dirtyFlags & 0x4101L) != 0) {
                                if(priceInfoPositionEndEnum) {
                                        dirtyFlags |= 0x100000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000L;
                                }
                            }
                            if((dirtyFlags & 0x4101L) != 0) {
                                if(priceInfoPositionStartEnum) {
                                        dirtyFlags |= 0x10000000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000000L;
                                }
                            }

                            priceInfoPositionEndVisibility = ((priceInfoPositionEndEnum) ? (View.VISIBLE) : (View.GONE));
                            priceInfoPositionStartVisibility = ((priceInfoPositionStartEnum) ? (View.VISIBLE) : (View.GONE));
                        }
                        if (priceInfo != null) {
                            // read priceInfo.text
                            priceInfoText = priceInfo.getText();
                        }
                }
                if (((dirtyFlags & 0x4110L) != 0)) {
                        if (itemPromo != null) {
                            // read item.promo.value
                            promoValue = itemPromo.getValue();
                        }
                        updateRegistration(4, promoValue);


                        if ((dirtyFlags & 0x4110L) != 0) {
                            if(promoValue == null) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }
                            promoValueVisibility = ((promoValue) == (null)) ? (8) : (0);
                }
                if (((dirtyFlags & 0x6500L) != 0)) {
                        if (itemPromo != null) {
                            // read item.promo.badge
                            promoBadge = itemPromo.getBadge();
                        }
                        // The badge is registered as local field 10 whenever either badge bit or
                        // the item bit is set.
                        updateRegistration(10, promoBadge);

                        if ((dirtyFlags & 0x4500L) != 0) {
                            if (promoBadge != null) {
                                // read item.promo.badge.fontFamily
                                promoBadgeFontFamily = promoBadge.getFontFamily();
                            }
                            if ((dirtyFlags & 0x4500L) != 0) {
                                if(promoBadge == null) {
                                        dirtyFlags |= 0x100000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000L;
                                }
                            }
                            promoBadgeVisibility = ((promoBadge) == (null)) ? (8) : (0);
                        }
                    // The badge text is read on every pass through the 0x6500 step, while its font
                    // and visibility are read only under 0x4500.
                    if (promoBadge != null) {
                        // read item.promo.badge.text
                        promoBadgeText = promoBadge.getText();
                    }
                }
            }
            if (((dirtyFlags & 0x4900L) != 0)) {

                    if (item != null) {
                        // read item.description
                        itemDescription = item.getDescription();
                    }
                    // The description is observed as local field 11; a null description hides the
                    // footer.
                    updateRegistration(11, itemDescription);


                    if ((dirtyFlags & 0x4900L) != 0) {
                        if(itemDescription == null) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                        itemDescriptionVisibility = ((itemDescription) == (null)) ? (8) : (0);
            }
        }
        // Values are applied only under the same masks that computed them, so views whose sources
        // did not change keep what they show.
        if ((dirtyFlags & 0x4900L) != 0) {
            this.includedFooter.getRoot().setVisibility(itemDescriptionVisibility);
            this.includedFooter.setDetails(itemDescription);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            // The hero URL is passed to FlagImageBinder even when null, and the image view is then
            // GONE; the divider background comes from the item colour, 0 when there is no item.
            FlagImageBinder.loadImageUrl(this.imageView, itemHero);
            this.imageView.setVisibility(itemHeroVisibility);
            this.includedPrice.getRoot().setVisibility(itemHeroIconVisibility);
            this.includedPrice.setItem(itemHeroIcon);
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(itemBackgroundColorValue));
        }
        if ((dirtyFlags & 0x6500L) != 0) {
            // titleText shows the promo badge text, while item.title goes to includedBadge further
            // down.
            TextViewBindingAdapter.setText(this.titleText, promoBadgeText);
        }
        if ((dirtyFlags & 0x4500L) != 0) {
            this.titleText.setVisibility(promoBadgeVisibility);
            TextViewBindings.bindFontFamily(this.titleText, promoBadgeFontFamily);
        }
        if ((dirtyFlags & 0x5101L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, priceInfoText);
            TextViewBindingAdapter.setText(this.priceText, priceInfoText);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            this.subtitleText.setVisibility(priceInfoPositionEndVisibility);
            this.priceText.setVisibility(priceInfoPositionStartVisibility);
        }
        if ((dirtyFlags & 0x4110L) != 0) {
            this.includedInfo.getRoot().setVisibility(promoValueVisibility);
            this.includedInfo.setOffer(promoValue);
        }
        if ((dirtyFlags & 0x4102L) != 0) {
            this.includedBadge.getRoot().setVisibility(itemTitleVisibility);
            this.includedBadge.setDetails(itemTitle);
        }
        if ((dirtyFlags & 0x4120L) != 0) {
            this.includedExtra.getRoot().setVisibility(itemValueVisibility);
            this.includedExtra.setOffer(itemValue);
        }
        // Running the included bindings here applies the values just passed to them within this
        // same pass, instead of waiting for a separate rebind of each.
        executeBindingsOn(includedPrice);
        executeBindingsOn(includedInfo);
        executeBindingsOn(includedExtra);
        executeBindingsOn(includedBadge);
        executeBindingsOn(includedFooter);
    }

    /**
     * Bits 0x1 to 0x2000 mark changed observed objects and 0x4000 marks a full invalidation; the
     * field starts with every bit set, but the constructor's invalidateAll replaces that with
     * 0x4000 before any pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
