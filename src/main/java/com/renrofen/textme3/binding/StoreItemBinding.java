/*
 * Fills one store list card from a StoreLayoutResponse: the card background, the icon, the title,
 * the item value, the description, and an optional promo with a ribbon, a badge and its own value.
 * setItem and the change callbacks only set bits in mDirtyFlags, guarded by synchronized(this),
 * and request a rebind. executeBindings takes and clears those bits, recomputes just the values
 * whose masks they hit, and pushes them into this layout's views and its four included bindings,
 * then runs those bindings. Every nested object read during a pass is observed under a local id,
 * so its later changes come back through onFieldChange as new bits. invalidateAll sets 0x2000,
 * which every mask contains, so one call refreshes everything.
 */
package com.renrofen.textme3.binding;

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

import com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.adapters.TextViewBindings;
import com.renrofen.textme3.ui.adapters.ViewUtils;

/**
 * Extends TmlBigListBinding, whose fields (card, iconView, titleView, the ribbon views, container
 * and the four included bindings) receive the views mapped in the constructor.
 */
public class StoreItemBinding extends TmlBigListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 0x1 to 0x400 follow the observed objects, 0x800 and 0x1000 follow field id 35 on the
     * ribbon and badge, and 0x2000 means refresh all. The starting -1 is replaced by 0x2000 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Thirteen slots, one per mapped view. Slot 1, the container, holds four included layouts
        // written into slots 7 to 10. The two price-container layouts fill the CardTextBinding
        // slots 7 and 8, and the two textview layouts fill the TextViewBinding slots 9 and 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"store_tml_price_container", "store_tml_price_container", "store_tml_textview", "store_tml_textview"}, new int[]{7, 8, 9, 10}, new int[]{com.renrofen.freetone.R.layout.store_tml_price_container, com.renrofen.freetone.R.layout.store_tml_price_container, com.renrofen.freetone.R.layout.store_tml_textview, com.renrofen.freetone.R.layout.store_tml_textview});
        // These views carry no binding tag, so they are found by id instead: separator in slot 6,
        // value_spacer in 11, loader in 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renrofen.freetone.R.id.separator, 6);
        sViewsWithIds.put(com.renrofen.freetone.R.id.value_spacer, 11);
        sViewsWithIds.put(com.renrofen.freetone.R.id.loader, 12);
    }

    /**
     * Maps the inflated tree into the 13-slot array, then hands that array to the private
     * constructor.
     */
    public StoreItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private StoreItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 matches the local ids 0 to 10 that onFieldChange dispatches on. Slot 6 is wrapped
        // in a RootViewBinding only when the separator view exists; otherwise null is passed.
        super(bindingComponent, root, 11
                , (androidx.cardview.widget.CardView) bindings[0]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.renrofen.textme3.binding.CardTextBinding) bindings[8]
                , (bindings[6] != null) ? com.renrofen.textme3.binding.RootViewBinding.bind((View) bindings[6]) : null
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.renrofen.textme3.binding.CardTextBinding) bindings[7]
                , (android.view.View) bindings[11]
        );
        // Clears the mapping tags on the directly bound views. Each included binding is registered
        // as contained by this one.
        this.card.setTag(null);
        setContainedBinding(this.view);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.ribbonEndView.setTag(null);
        this.ribbonStartView.setTag(null);
        setContainedBinding(this.offer);
        setContainedBinding(this.details);
        this.container.setTag(null);
        setContainedBinding(this.price);
        setRootTag(root);
        // With 0x2000 set, the first pass fills every view even before an item is given.
        invalidateAll();
    }

    /**
     * Leaves only 0x2000 set, which every mask in executeBindings contains, so the next pass
     * recomputes everything. The four included bindings are invalidated too, before a single
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8192;
        }
        price.invalidateAll();
        offer.invalidateAll();
        details.invalidateAll();
        view.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit, checked under the lock, or if any
     * included binding still has its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (price.hasPendingBindings()) {
            return true;
        }
        if (offer.hasPendingBindings()) {
            return true;
        }
        if (details.hasPendingBindings()) {
            return true;
        }
        if (view.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 27 is accepted, and it is routed to setItem. Any other id returns false so
     * the caller knows nothing was set. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item) {
        // Observing the item under local id 7 makes its later changes reach onItemChanged. Passing
        // null drops the previous observation.
        updateRegistration(7, Item);
        this.mItem = Item;
        synchronized (this) {
            // 0x80 is in every item-derived mask, so a new item refreshes all view groups except
            // the selected states, which need 0x2000 alone.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        price.setLifecycleOwner(lifecycleOwner);
        offer.setLifecycleOwner(lifecycleOwner);
        details.setLifecycleOwner(lifecycleOwner);
        view.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a change on an observed object to a dirty bit. The local id is the one given to
     * updateRegistration when that object was read. The handlers' names don't describe what they
     * receive, so check which updateRegistration call uses each id. A handler returns true only
     * for field ids it handles, which signals that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onInfoChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse) object, fieldId);
            case 1:
                return onPriceChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 2:
                return onTitleViewChanged((com.renrofen.textme3.binding.CardTextBinding) object, fieldId);
            case 3:
                return onDetailChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse) object, fieldId);
            case 4:
                return onDetailAltChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse) object, fieldId);
            case 5:
                return onPriceContainerChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 6:
                return onTitleAltChanged((com.renrofen.textme3.binding.CardTextBinding) object, fieldId);
            case 7:
                return onItemChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 8:
                return onPriceContainerAltChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 9:
                return onPriceTextChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 10:
                return onPriceLabelChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
        }
        return false;
    }

    /**
     * Receives the promo ribbon, observed as local id 0. Field id 0 (whole object) sets 0x1, which
     * redoes ribbon position and text. Field id 35 sets 0x800, which only the text mask 0x2881
     * contains, so visibility is left as it was.
     */
    private boolean onInfoChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse Info, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the item title, observed as local id 1. 0x2 re-reads it into the details include.
     */
    private boolean onPriceChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse Price, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleViewChanged(com.renrofen.textme3.binding.CardTextBinding TitleView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the promo value, observed as local id 3. 0x8 re-reads it into the offer include.
     */
    private boolean onDetailChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the item value, observed as local id 4. 0x10 re-reads it into the price include.
     */
    private boolean onDetailAltChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse DetailAlt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onPriceContainerChanged(com.renrofen.textme3.binding.TextViewBinding PriceContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleAltChanged(com.renrofen.textme3.binding.CardTextBinding TitleAlt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 re-reads the whole item. Field id 9 sets 0x400, the same bit a description change
     * sets, so only the description include is refreshed.
     */
    private boolean onItemChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onPriceContainerAltChanged(com.renrofen.textme3.binding.TextViewBinding PriceContainerAlt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the promo badge, observed as local id 9. A whole-object change sets 0x200, which
     * refreshes badge text, style and visibility. Field id 35 sets 0x1000, which only the text
     * mask 0x3280 contains.
     */
    private boolean onPriceTextChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse PriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the item description, observed as local id 10.
     */
    private boolean onPriceLabelChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse PriceLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: it computes values from the snapshot of dirty bits, then applies each
     * group whose mask matches. The masks are the same in both phases, so a value is never applied
     * without having been computed in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives mid-pass sets fresh bits and
        // gets another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When Item or any nested object is null, the values below keep their defaults, and the
        // null checks turn the matching views GONE, or INVISIBLE for the icon.
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item = mItem;
        int imageSize = 0;
        boolean imageSizeIsZero = false;
        java.lang.String ribbonText = null;
        StoreTextResponse.TextStyle promoTitleStyle = null;
        int promoTitleVisibility = 0;
        java.lang.String promoTitleText = null;
        int priceVisibility = 0;
        StoreValueResponse itemPrice = null;
        int descriptionVisibility = 0;
        int backgroundColor = 0;
        int imageTintColor = 0;
        StoreTextResponse itemDetails = null;
        int detailsVisibility = 0;
        int imageVisibility = 0;
        int imagePadding = 0;
        StoreValueResponse promoOffer = null;
        StoreTextResponse itemDescription = null;
        java.lang.String imageUrl = null;
        int offerVisibility = 0;
        int ribbonStartVisibility = 0;
        int ribbonEndVisibility = 0;

        // 0x3e9b is the union of the read masks below: 0x2082 | 0x2090 | 0x3a89 | 0x2480 = 0x3e9b,
        // with 0x2080 already inside.
        if ((dirtyFlags & 0x3e9bL) != 0) {

            if ((dirtyFlags & 0x2082L) != 0) {

                if (Item != null) {
                    itemDetails = Item.getTitle();
                }
                // Registering on every read moves observation to whatever title object the item
                // returns now.
                updateRegistration(1, itemDetails);

                boolean detailsIsNull = itemDetails == null;
                if ((dirtyFlags & 0x2082L) != 0) {
                    if (detailsIsNull) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                detailsVisibility = ((detailsIsNull) ? (View.GONE) : (View.VISIBLE));
            }
            // Runs only for a new item or a full refresh. With no icon, size, padding and tint
            // stay 0 and the URL stays null.
            if ((dirtyFlags & 0x2080L) != 0) {

                StoreImageResponse itemImage = null;
                if (Item != null) {
                    backgroundColor = Item.getBackgroundColorValue();
                    itemImage = Item.getIcon();
                }
                if (itemImage != null) {
                    imageSize = itemImage.getSize();
                    imageUrl = itemImage.getImage();
                    imagePadding = itemImage.getPadding();
                    imageTintColor = itemImage.getTintColor();
                }

                boolean imageIsNull = itemImage == null;
                if ((dirtyFlags & 0x2080L) != 0) {
                    if (imageIsNull) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                imageSizeIsZero = imageSize == 0;
                // a missing image keeps its space
                imageVisibility = ((imageIsNull) ? (View.INVISIBLE) : (View.VISIBLE));
                if ((dirtyFlags & 0x2080L) != 0) {
                    if (imageSizeIsZero) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
            // Uses Item.getValue, which feeds the price include; the promo's own value feeds the
            // offer include further down.
            if ((dirtyFlags & 0x2090L) != 0) {

                if (Item != null) {
                    itemPrice = Item.getValue();
                }
                // Local id 4 routes changes on this value to the 0x10 bit.
                updateRegistration(4, itemPrice);

                boolean priceIsNull = itemPrice == null;
                if ((dirtyFlags & 0x2090L) != 0) {
                    if (priceIsNull) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                priceVisibility = ((priceIsNull) ? (View.GONE) : (View.VISIBLE));
            }
            // 0x3a89 is the union of the three promo sub-masks: 0x2881 | 0x2088 | 0x3280. The
            // promo is fetched once for whichever of them is dirty.
            if ((dirtyFlags & 0x3a89L) != 0) {

                StorePromoResponse promo = null;
                if (Item != null) {
                    promo = Item.getPromo();
                }

                if ((dirtyFlags & 0x2881L) != 0) {

                    StorePromoRibbonResponse promoRibbon = null;
                    if (promo != null) {
                        promoRibbon = promo.getRibbon();
                    }
                    // Local id 0 routes ribbon changes to 0x1 or 0x800.
                    updateRegistration(0, promoRibbon);

                    // Position is re-read only under 0x2081. A field-35 ribbon change (0x800)
                    // skips this and refreshes the text alone.
                    if ((dirtyFlags & 0x2081L) != 0) {

                        ImagePosition ribbonPosition = null;
                        if (promoRibbon != null) {
                            ribbonPosition = promoRibbon.getPosition();
                        }
                        // POSITION_END makes the end ribbon VISIBLE and the start one GONE, and
                        // POSITION_START does the reverse. A null ribbon, or any other position,
                        // leaves both GONE.
                        boolean ribbonAtEnd = ribbonPosition == ImagePosition.POSITION_END;
                        boolean ribbonAtStart = ribbonPosition == ImagePosition.POSITION_START;
                        if ((dirtyFlags & 0x2081L) != 0) {
                            if (ribbonAtEnd) {
                                dirtyFlags |= 0x80000000L;
                            } else {
                                dirtyFlags |= 0x40000000L;
                            }
                        }
                        if ((dirtyFlags & 0x2081L) != 0) {
                            if (ribbonAtStart) {
                                dirtyFlags |= 0x2000000L;
                            } else {
                                dirtyFlags |= 0x1000000L;
                            }
                        }
                        ribbonEndVisibility = ((ribbonAtEnd) ? (View.VISIBLE) : (View.GONE));
                        ribbonStartVisibility = ((ribbonAtStart) ? (View.VISIBLE) : (View.GONE));
                    }

                    // Read under the wider 0x2881 mask, because the text must follow both a new
                    // ribbon and a field-35 change.
                    if (promoRibbon != null) {
                        ribbonText = promoRibbon.getText();
                    }
                }
                if ((dirtyFlags & 0x2088L) != 0) {

                    if (promo != null) {
                        promoOffer = promo.getValue();
                    }
                    // Local id 3 routes changes on the promo value to 0x8.
                    updateRegistration(3, promoOffer);

                    boolean offerIsNull = promoOffer == null;
                    if ((dirtyFlags & 0x2088L) != 0) {
                        if (offerIsNull) {
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                        }
                    }
                    offerVisibility = ((offerIsNull) ? (View.GONE) : (View.VISIBLE));
                }
                // The badge text is read under 0x3280, but its style and visibility only under
                // 0x2280. So a field-35 badge change (0x1000) rewrites the text and leaves style
                // and visibility alone.
                if ((dirtyFlags & 0x3280L) != 0) {

                    StoreTextResponse promoTitle = null;
                    if (promo != null) {
                        promoTitle = promo.getBadge();
                    }
                    updateRegistration(9, promoTitle);

                    if ((dirtyFlags & 0x2280L) != 0) {
                        if (promoTitle != null) {
                            promoTitleStyle = promoTitle.getStyle();
                        }

                        boolean titleIsNull = promoTitle == null;
                        if ((dirtyFlags & 0x2280L) != 0) {
                            if (titleIsNull) {
                                dirtyFlags |= 0x80000L;
                            } else {
                                dirtyFlags |= 0x40000L;
                            }
                        }
                        promoTitleVisibility = ((titleIsNull) ? (View.GONE) : (View.VISIBLE));
                    }

                    if (promoTitle != null) {
                        promoTitleText = promoTitle.getText();
                    }
                }
            }
            if ((dirtyFlags & 0x2480L) != 0) {

                if (Item != null) {
                    itemDescription = Item.getDescription();
                }
                // Local id 10 routes description changes to 0x400, the bit that item field id 9
                // also sets.
                updateRegistration(10, itemDescription);

                boolean descriptionIsNull = itemDescription == null;
                if ((dirtyFlags & 0x2480L) != 0) {
                    if (descriptionIsNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                descriptionVisibility = ((descriptionIsNull) ? (View.GONE) : (View.VISIBLE));
            }
        }

        // Example: an icon of size 0, or no icon at all (imageSize stays 0), gives 64; a size of
        // 48 gives 48. Width and height get the same value, so the icon is always square.
        int iconSize = 0;
        if ((dirtyFlags & 0x2080L) != 0) {
            // an image without a size is shown at 64
            iconSize = ((imageSizeIsZero) ? (64) : (imageSize));
        }
        // Background color and every icon property are applied together, only when the item is
        // replaced or fully invalidated. An icon object changing in place does not reach here.
        if ((dirtyFlags & 0x2080L) != 0) {
            LayoutBindings.bindCardBackgroundColor(this.card, backgroundColor);
            ViewUtils.setWidth(this.iconView, iconSize);
            ViewUtils.setHeight(this.iconView, iconSize);
            this.iconView.setVisibility(imageVisibility);
            ViewBindingAdapter.setPadding(this.iconView, imagePadding);
            FlagImageBinder.loadImageUrl(this.iconView, imageUrl);
            FlagImageBinder.setColorTint(this.iconView, imageTintColor, Boolean.valueOf(false));
        }
        // The description goes into the include named view, which is hidden when the item has
        // none.
        if ((dirtyFlags & 0x2480L) != 0) {
            this.view.getRoot().setVisibility(descriptionVisibility);
            this.view.setDetails(itemDescription);
        }
        // Only a full invalidate sets these fixed selected states: false on the description
        // include, true on the title include.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.view.setSelected(Boolean.valueOf(false));
            this.details.setSelected(Boolean.valueOf(true));
        }
        // The promo badge text goes into titleView.
        if ((dirtyFlags & 0x3280L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, promoTitleText);
        }
        if ((dirtyFlags & 0x2280L) != 0) {
            this.titleView.setVisibility(promoTitleVisibility);
            TextViewBindings.bindFontStyle(this.titleView, promoTitleStyle);
        }
        // Both ribbon views always get the same text; the visibility step below decides which one
        // shows.
        if ((dirtyFlags & 0x2881L) != 0) {
            TextViewBindingAdapter.setText(this.ribbonEndView, ribbonText);
            TextViewBindingAdapter.setText(this.ribbonStartView, ribbonText);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            this.ribbonEndView.setVisibility(ribbonEndVisibility);
            this.ribbonStartView.setVisibility(ribbonStartVisibility);
        }
        // The promo value goes to the offer include and the item value goes to the price include,
        // both through setOffer.
        if ((dirtyFlags & 0x2088L) != 0) {
            this.offer.getRoot().setVisibility(offerVisibility);
            this.offer.setOffer(promoOffer);
        }
        // The item's title goes into the include named details.
        if ((dirtyFlags & 0x2082L) != 0) {
            this.details.getRoot().setVisibility(detailsVisibility);
            this.details.setDetails(itemDetails);
        }
        if ((dirtyFlags & 0x2090L) != 0) {
            this.price.getRoot().setVisibility(priceVisibility);
            this.price.setOffer(itemPrice);
        }
        // The included bindings run on every pass, whatever bits were dirty, so they apply the
        // values set above along with any changes of their own.
        executeBindingsOn(price);
        executeBindingsOn(offer);
        executeBindingsOn(details);
        executeBindingsOn(view);
    }

}
