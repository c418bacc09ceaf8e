/*
 * Binds a store row card to a StoreLayoutResponse item. The item's icon drives the icon view and
 * the card's color and radius, its title text fills the title view, and its description goes to an
 * included text layout that is hidden when the description is absent. Setters and observed-field
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later snapshots
 * those bits and updates just the views whose masks match, then runs the included header binding
 * in the same pass.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class TmlRowCardBinding extends BasicListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are seven binding slots; the view in slot 1 includes store_tml_textview, and that
        // included binding is placed in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[] {"store_tml_textview"},
                new int[] {6},
                new int[] {R.layout.store_tml_textview});
        // The separator is found by id rather than by tag and lands in slot 5, which the
        // constructor wraps with RootViewBinding when present.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Slot 0 is the root CardView and slot 1 is the RelativeLayout that hosts the included layout.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;


    public TmlRowCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 is the local field count, matching registration ids 0 to 3 in onFieldChange. The casts
     * take slots 4, 3, 2, 5 and 6 in the base constructor's parameter order, so renumbering the
     * layout's slots means changing these indexes.
     */
    private TmlRowCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[2]
                , bindings[5] != null ? com.renrofen.textme3.binding.RootViewBinding.bind((android.view.View) bindings[5]) : null
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[6]
                );
        // mapBindings located these views through their tags, so the tags are reset once the
        // references are held.
        this.title.setTag(null);
        this.icon.setTag(null);
        this.cardView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the header to this binding so that its rebinds are driven from here; setRootTag
        // lets the root view map back to this binding.
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x20 rather than ORing them. Because 0x20 is part of every
     * mask in executeBindings, the next pass reapplies every view, and the header is invalidated
     * along with it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Counts the header's pending work too, so a caller waiting here also waits for the included
     * layout.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 27 is handled, and its value is cast to StoreLayoutResponse, so a value of another
     * type throws ClassCastException. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering the item as local field 1 replaces any earlier item's listener, so property
     * changes on the new item reach onItemChanged. A null item drops the registration, and the
     * next pass binds empty values.
     */
    @Override
    public void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item) {
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Registration ids: 0 is the item's description, 1 the item, 2 a TextViewBinding, and 3 the
     * item's title. Returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDetailsChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 1 :
                return onItemChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 2 :
                return onFooterChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 3 :
                return onPriceChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 falls only within the 0x3b and 0x23 masks, so a description change re-sends the
     * description to the header without touching the icon or the title.
     */
    private boolean onDetailsChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse TextItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 marks 0x2 and rebinds everything the item drives; field id 9 marks only 0x8,
     * which refreshes the title text alone.
     */
    private boolean onItemChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFooterChanged(com.renrofen.textme3.binding.TextViewBinding TextViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Both 0x8 and 0x10 fall in 0x3a, so either change re-reads the title text and re-registers
     * the title object.
     */
    private boolean onPriceChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse TextItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits used here: 0x1 is the description, 0x2 the item, 0x8 and 0x10 the title, and 0x20 a
     * full refresh. The flags are copied and cleared under the lock, so a change that arrives
     * mid-pass marks fresh bits and triggers another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item = mItem;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse details = null;
        int detailsVisibility = 0;
        int iconSize = 0;
        boolean iconSizeZero = false;
        java.lang.String priceText = null;
        int imageVisibility = 0;
        int iconPadding = 0;
        int cardBackgroundColor = 0;
        int cardRadius = 0;
        java.lang.String imageUrl = null;
        int iconColor = 0;
        int iconSizeInDp = 0;

        // A pass that has only 0x4 set fails this check and every mask below, so it just runs the
        // header's bindings.
        if ((dirtyFlags & 0x3bL) != 0) {
                imageVisibility = android.view.View.GONE;

                // With a null item or a null description, field 0 is unregistered and
                // detailsVisibility becomes GONE.
                if ((dirtyFlags & 0x23L) != 0) {
                    if (item != null) {
                        details = item.getDescription();
                    }
                    updateRegistration(0, details);
                    boolean detailsNull = details == null;
                    if(detailsNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                    // hide the included text when there are no details
                    detailsVisibility = ((detailsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // With a null item or a null icon, every icon value keeps its default: visibility
                // GONE, padding 0, a null URL, tint color 0, card color 0, radius 0, and a size
                // that becomes 24.
                if ((dirtyFlags & 0x22L) != 0) {
                    com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse image = null;
                    if (item != null) {
                        image = item.getIcon();
                    }
                    if (image != null) {
                        iconSize = image.getSize();
                        iconPadding = image.getPadding();
                        cardBackgroundColor = image.getBackgroundColor();
                        cardRadius = image.getRadius();
                        imageUrl = image.getImage();
                        iconColor = image.getTintColor();
                    }
                    boolean imageNull = image == null;
                    if(imageNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                    // This is true both for an explicit size of 0 and for a missing icon, because
                    // iconSize then stays 0; a size of 48 stays 48.
                    iconSizeZero = (iconSize) == (0);
                    if (!imageNull) {
                        imageVisibility = android.view.View.VISIBLE;
                    }
                    if(iconSizeZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                else {
                    imageVisibility = 0;
                }

                // 0x3a covers item, title changes (0x8 or 0x10) and full refresh. Details-only
                // changes leave the title text alone.
                if ((dirtyFlags & 0x3aL) != 0) {
                    com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse price = null;
                    if (item != null) {
                        price = item.getTitle();
                    }
                    // Follows the current title object, so a change on the old title stops
                    // triggering rebinds.
                    updateRegistration(3, price);
                    // A null title leaves priceText null, which clears the title view's text.
                    if (price != null) {
                        priceText = price.getText();
                    }
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {
                // a size of 0 falls back to 24
                iconSizeInDp = ((iconSizeZero) ? (24) : (iconSize));
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, priceText);
        }
        // All icon setters run together, so a change to any icon property resends every one of
        // them, including loadImageUrl.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.icon, iconPadding);
            this.icon.setVisibility(imageVisibility);
            com.renrofen.textme3.ui.adapters.FlagImageBinder.loadImageUrl(this.icon, imageUrl);
            com.renrofen.textme3.ui.adapters.ViewUtils.setHeight(this.icon, iconSizeInDp);
            com.renrofen.textme3.ui.adapters.ViewUtils.setWidth(this.icon, iconSizeInDp);
            com.renrofen.textme3.ui.adapters.FlagImageBinder.setColorTint(this.icon, iconColor, true);
            this.cardView.setCardBackgroundColor(cardBackgroundColor);
            this.cardView.setRadius(cardRadius);
        }
        // The header root's visibility is set here, while the header's own views update in
        // executeBindingsOn below.
        if ((dirtyFlags & 0x23L) != 0) {
            this.headerBinding.getRoot().setVisibility(detailsVisibility);
            this.headerBinding.setDetails(details);
        }
        // setSelected(true) is sent only on a full refresh, not on an item or description change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.headerBinding.setSelected(true);
        }
        // Runs the header's pending bindings now, so the included layout updates in this same
        // pass.
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
