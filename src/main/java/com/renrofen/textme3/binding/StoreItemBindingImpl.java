/*
 * Binds one StoreLayoutResponse to a store card: background colour, icon, a start or end promo
 * ribbon, badge text, and four included layouts for the title, description, item value and promo
 * value. setItem stores the item and sets a dirty bit. Observed sub-objects report their changes
 * through onFieldChange, which maps each local field slot 0 to 10 to its own bit. executeBindings
 * later reads and clears those bits, recomputes only the groups whose mask matches, writes the
 * results to the views and then flushes the included bindings. Bit 0x2000, set by invalidateAll,
 * forces every group.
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

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.adapters.TextViewBindings;
import com.renrofen.textme3.ui.adapters.ViewUtils;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public class StoreItemBindingImpl extends TmlBigListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, guarded by this object's lock: 0x1 to 0x400 follow local slots 0 to 10,
     * 0x800 and 0x1000 mark property 35 on the ribbon and the badge, and 0x2000 means rebind
     * everything. Starting at -1 sets every bit until the constructor's invalidateAll narrows it
     * to 0x2000.
     */
    private long mDirtyFlags = -1L;

    static {
        // Thirteen binding slots in all; the container at slot 1 includes two price-container
        // layouts at slots 7 and 8 and two text-view layouts at slots 9 and 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"store_tml_price_container", "store_tml_price_container", "store_tml_textview", "store_tml_textview"}, new int[]{7, 8, 9, 10}, new int[]{R.layout.store_tml_price_container, R.layout.store_tml_price_container, R.layout.store_tml_textview, R.layout.store_tml_textview});
        // Views located by id rather than by binding tag: the separator goes to slot 6, the spacer
        // to 11 and the loader to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.value_spacer, 11);
        sViewsWithIds.put(R.id.loader, 12);
    }

    public StoreItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the 13-slot array described by sIncludes and
        // sViewsWithIds before any field is assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private StoreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eleven observable local slots (0 to 10) are declared to the base class, matching the
        // cases in onFieldChange. Slot 6 is wrapped with RootViewBinding only when a view was
        // actually found for it.
        super(bindingComponent, root, 11
                , (CardView) bindings[0]
                , (TextViewBinding) bindings[10]
                , (ImageView) bindings[2]
                , (ProgressBar) bindings[12]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (CardTextBinding) bindings[8]
                , bindings[6] != null ? RootViewBinding.bind((View) bindings[6]) : null
                , (TextViewBinding) bindings[9]
                , (ConstraintLayout) bindings[1]
                , (CardTextBinding) bindings[7]
                , (View) bindings[11]
        );
        // The tags mapBindings used to find these views are cleared once the references are held;
        // the included layouts are instead registered as child bindings of this one.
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
        // Tagging the root lets this binding be found from its view; invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Resetting to the single 0x2000 bit is enough, because every mask in executeBindings
        // contains 0x2000. The included bindings are invalidated as well, since their views only
        // refresh when executeBindings flushes them.
        synchronized (this) {
            mDirtyFlags = 0x2000L;
        }
        price.invalidateAll();
        offer.invalidateAll();
        details.invalidateAll();
        view.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any included one still has unapplied changes;
        // the lock covers only the read of the shared flags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 27, the item, is accepted. Any other id leaves the binding untouched
        // and returns false, and a non-null value of the wrong type fails the cast with a
        // ClassCastException.
        if (27 == variableId) {
            setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item) {
        // Slot 7 now observes the new item, so later changes on it reach onItemChanged. The dirty
        // bit is set under the lock before requestRebind, so the scheduled pass sees it.
        updateRegistration(7, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included binding receives the same owner, so lifecycle-aware data they observe
        // follows the same host.
        super.setLifecycleOwner(lifecycleOwner);
        price.setLifecycleOwner(lifecycleOwner);
        offer.setLifecycleOwner(lifecycleOwner);
        details.setLifecycleOwner(lifecycleOwner);
        view.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1, 3, 4, 7, 9 and 10 are the ones registered in setItem and executeBindings. An
        // unknown slot returns false, meaning nothing was marked.
        switch (localFieldId) {
            case 0:
                return onLabelChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse) object, fieldId);
            case 1:
                return onPriceChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 2:
                return onFirstViewChanged((CardTextBinding) object, fieldId);
            case 3:
                return onDetailChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse) object, fieldId);
            case 4:
                return onSecondDetailChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse) object, fieldId);
            case 5:
                return onSecondViewChanged((TextViewBinding) object, fieldId);
            case 6:
                return onThirdViewChanged((CardTextBinding) object, fieldId);
            case 7:
                return onItemChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 8:
                return onFourthViewChanged((TextViewBinding) object, fieldId);
            case 9:
                return onPriceLabelChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 10:
                return onPriceStateChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
        }
        return false;
    }

    private boolean onLabelChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse Label, int fieldId) {
        // Field id 0 means the whole ribbon changed and sets 0x1, which redoes both position and
        // text. Property 35 sets 0x800, which mask 0x2881 covers but 0x2081 does not, so only the
        // ribbon text is reapplied and both visibilities stay as they are.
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

    private boolean onPriceChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse Price, int fieldId) {
        // Only field id 0, a whole-object change on the title held in slot 1, is handled; it sets
        // 0x2, which reruns the title group.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits from included bindings (0x4, 0x20, 0x40, 0x100) appear in no mask in executeBindings,
     * so they keep hasPendingBindings true until the next pass but recompute none of this
     * binding's values.
     */
    private boolean onFirstViewChanged(CardTextBinding FirstView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the promo's value, and 0x8 reruns that lookup together with its visibility.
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
     * Slot 4 holds the item's own value, and 0x10 reruns that lookup.
     */
    private boolean onSecondDetailChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse SecondDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondViewChanged(TextViewBinding SecondView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdViewChanged(CardTextBinding ThirdView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item, int fieldId) {
        // Property 9 on the item sets 0x400, the description bit, so only the description is
        // fetched again.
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

    private boolean onFourthViewChanged(TextViewBinding FourthView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Property 35 on the badge sets 0x1000, which mask 0x3280 covers but 0x2280 does not, so the
     * badge text is reapplied while its visibility and font stay unchanged.
     */
    private boolean onPriceLabelChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse PriceLabel, int fieldId) {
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
     * Shares bit 0x400 with property 9 on the item, so either change refetches the description.
     */
    private boolean onPriceStateChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse PriceState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing in one locked step means a change that arrives during this pass
        // sets fresh bits, which stay pending for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item = this.mItem;
        int iconSize = 0;
        boolean iconSizeIsZero = false;
        String ribbonText = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse.FontFamily labelFontFamily = null;
        int labelVisibility = 0;
        String labelText = null;
        int offerVisibility = 0;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse offer = null;
        int descriptionVisibility = 0;
        int backgroundColor = 0;
        int iconColor = 0;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse title = null;
        int titleVisibility = 0;
        int iconVisibility = 0;
        int iconPadding = 0;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse price = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse description = null;
        String iconUrl = null;
        int priceVisibility = 0;
        int startRibbonVisibility = 0;
        int endRibbonVisibility = 0;
        int iconDisplaySize = 0;

        // Each group below tests a mask listing the bits it depends on. For example, setItem alone
        // sets 0x80, which passes every computation mask, while a title-only change (0x2) passes
        // just 0x2082.
        if ((dirtyFlags & 0x3e9bL) != 0) {
            if ((dirtyFlags & 0x2082L) != 0) {
                if (item != null) {
                    title = item.getTitle();
                }
                // Re-registering slot 1 on every pass makes the current title, not an earlier one,
                // the object whose changes reach onPriceChanged.
                updateRegistration(1, title);

                boolean titleIsNull = title == null;
                if ((dirtyFlags & 0x2082L) != 0) {
                    if (titleIsNull) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // A missing title hides the details include with GONE (8), so it takes no space.
                if (titleIsNull) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x2080L) != 0) {
                com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse itemIcon = null;
                if (item != null) {
                    // With no item or icon, the colour, size, padding and tint stay 0 and the URL
                    // stays null, and those defaults are still written to the views below.
                    backgroundColor = item.getBackgroundColorValue();
                    itemIcon = item.getIcon();
                }
                if (itemIcon != null) {
                    iconSize = itemIcon.getSize();
                    iconUrl = itemIcon.getImage();
                    iconPadding = itemIcon.getPadding();
                    iconColor = itemIcon.getTintColor();
                }
                boolean iconIsNull = itemIcon == null;
                if ((dirtyFlags & 0x2080L) != 0) {
                    if (iconIsNull) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // With no icon, iconSize stays 0, so the view is both INVISIBLE and given the
                // fallback size below.
                iconSizeIsZero = iconSize == 0;
                // a missing icon keeps its space (INVISIBLE)
                if (iconIsNull) {
                    iconVisibility = 4;
                } else {
                    iconVisibility = 0;
                }
                if ((dirtyFlags & 0x2080L) != 0) {
                    if (iconSizeIsZero) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0x2090L) != 0) {
                if (item != null) {
                    // The item's own value is kept in a local named offer and ends up on the
                    // included binding held in the price field.
                    offer = item.getValue();
                }
                updateRegistration(4, offer);

                boolean offerIsNull = offer == null;
                if ((dirtyFlags & 0x2090L) != 0) {
                    if (offerIsNull) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if (offerIsNull) {
                    offerVisibility = 8;
                } else {
                    offerVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x3a89L) != 0) {
                // Ribbon, promo value and badge all come from item.getPromo. A null item or promo
                // leaves each of them null, which hides both ribbons, the offer include and
                // titleView.
                com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoResponse pricing = null;
                if (item != null) {
                    pricing = item.getPromo();
                }
                if ((dirtyFlags & 0x2881L) != 0) {
                    com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse ribbon = null;
                    if (pricing != null) {
                        ribbon = pricing.getRibbon();
                    }
                    updateRegistration(0, ribbon);

                    if ((dirtyFlags & 0x2081L) != 0) {
                        com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition ribbonPosition = null;
                        if (ribbon != null) {
                            ribbonPosition = ribbon.getPosition();
                        }
                        // Positions are compared by identity with the enum constants, so a null
                        // ribbon hides both ribbon views. Example: POSITION_START gives start 0
                        // (VISIBLE) and end 8 (GONE).
                        boolean ribbonAtEnd = ribbonPosition == com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition.POSITION_END;
                        boolean ribbonAtStart = ribbonPosition == com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition.POSITION_START;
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
                        endRibbonVisibility = ribbonAtEnd ? 0 : 8;
                        if (!ribbonAtStart) {
                            startRibbonVisibility = 8;
                        } else {
                            startRibbonVisibility = 0;
                        }
                    }
                    // The same text goes to both ribbon views; only visibility decides which one
                    // shows.
                    if (ribbon != null) {
                        ribbonText = ribbon.getText();
                    }
                }
                if ((dirtyFlags & 0x2088L) != 0) {
                    if (pricing != null) {
                        // The promo's value is kept in a local named price and is bound to the
                        // included binding held in the offer field.
                        price = pricing.getValue();
                    }
                    updateRegistration(3, price);

                    boolean priceIsNull = price == null;
                    if ((dirtyFlags & 0x2088L) != 0) {
                        if (priceIsNull) {
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                        }
                    }
                    if (priceIsNull) {
                        priceVisibility = 8;
                    } else {
                        priceVisibility = 0;
                    }
                }
                if ((dirtyFlags & 0x3280L) != 0) {
                    com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse label = null;
                    if (pricing != null) {
                        // The badge drives titleView: its text, its visibility and its font
                        // family.
                        label = pricing.getBadge();
                    }
                    updateRegistration(9, label);
                    if ((dirtyFlags & 0x2280L) != 0) {
                        labelFontFamily = label != null ? label.getFontFamily() : null;
                        boolean labelIsNull = label == null;
                        if ((dirtyFlags & 0x2280L) != 0) {
                            if (labelIsNull) {
                                dirtyFlags |= 0x80000L;
                            } else {
                                dirtyFlags |= 0x40000L;
                            }
                        }
                        labelVisibility = labelIsNull ? 8 : 0;
                    }
                    // Text is read under the wider 0x3280 mask so that a property-35 change on the
                    // badge updates it without recomputing visibility or font.
                    labelText = label != null ? label.getText() : null;
                }
            }
            if ((dirtyFlags & 0x2480L) != 0) {
                if (item != null) {
                    description = item.getDescription();
                }
                updateRegistration(10, description);

                boolean descriptionIsNull = description == null;
                if ((dirtyFlags & 0x2480L) != 0) {
                    if (descriptionIsNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // A null description gives 8 (GONE) for the include in the view field; otherwise
                // it gives 0.
                descriptionVisibility = !descriptionIsNull ? 0 : 8;
            }
        }
        if ((dirtyFlags & 0x2080L) != 0) {
            // an icon size of 0 falls back to 64
            iconDisplaySize = iconSizeIsZero ? 64 : iconSize;
        }
        if ((dirtyFlags & 0x2080L) != 0) {
            // Every value used here was computed in the 0x2080 block of this same pass. Width and
            // height take the same number, so the icon is square, for example 48 by 48, or 64 by
            // 64 when the fallback applies.
            LayoutBindings.bindBackgroundColor(this.card, backgroundColor);
            ViewUtils.setHeight(this.iconView, iconDisplaySize);
            ViewUtils.setWidth(this.iconView, iconDisplaySize);
            this.iconView.setVisibility(iconVisibility);
            ViewBindingAdapter.setPadding(this.iconView, iconPadding);
            FlagImageBinder.loadImageUrl(this.iconView, iconUrl);
            FlagImageBinder.setColorTint(this.iconView, iconColor, Boolean.valueOf(false));
        }
        if ((dirtyFlags & 0x2480L) != 0) {
            this.view.getRoot().setVisibility(descriptionVisibility);
            this.view.setDetails(description);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Selection state is set only on a full invalidate (0x2000), never on item changes:
            // the view include is unselected and the details include is selected.
            this.view.setSelected(Boolean.valueOf(false));
            this.details.setSelected(Boolean.valueOf(true));
        }
        if ((dirtyFlags & 0x3280L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, labelText);
        }
        if ((dirtyFlags & 0x2280L) != 0) {
            this.titleView.setVisibility(labelVisibility);
            TextViewBindings.bindFontFamily(this.titleView, labelFontFamily);
        }
        if ((dirtyFlags & 0x2881L) != 0) {
            TextViewBindingAdapter.setText(this.ribbonEndView, ribbonText);
            TextViewBindingAdapter.setText(this.ribbonStartView, ribbonText);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            this.ribbonEndView.setVisibility(endRibbonVisibility);
            this.ribbonStartView.setVisibility(startRibbonVisibility);
        }
        if ((dirtyFlags & 0x2088L) != 0) {
            // The offer include shows the promo value and is hidden with GONE when that value is
            // null.
            this.offer.getRoot().setVisibility(priceVisibility);
            this.offer.setOffer(price);
        }
        if ((dirtyFlags & 0x2082L) != 0) {
            this.details.getRoot().setVisibility(titleVisibility);
            this.details.setDetails(title);
        }
        if ((dirtyFlags & 0x2090L) != 0) {
            this.price.getRoot().setVisibility(offerVisibility);
            this.price.setOffer(offer);
        }
        // Included bindings are flushed last, so the values just handed to them reach their views
        // in this same pass.
        executeBindingsOn(this.price);
        executeBindingsOn(this.offer);
        executeBindingsOn(this.details);
        executeBindingsOn(this.view);
    }
}
