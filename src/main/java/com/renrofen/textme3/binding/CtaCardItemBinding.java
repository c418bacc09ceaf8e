/*
 * Binds a store layout response to a button card. setItem records the item, and executeBindings
 * reads the item's ProductButton to size, round, colour and space the card, set the button's text
 * and colour, and route clicks to the button. dirtyFlags tracks four causes under this object's
 * monitor: 0x1 and 0x4 for field changes on the button title (slot 0), 0x2 for the item (slot 1)
 * and 0x8 for a full invalidate. Mask 0xa (item or invalidate) refreshes layout and click, 0xb
 * refreshes text colour, and 0xf refreshes text.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ProductButton;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.adapters.TextViewBindings;

public class CtaCardItemBinding extends StoreItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // variables
    @Nullable
    private CtaCardItemBinding.CardClickListener cardClickListener;

    // values
    // goes from -1 (unset) to 0 (done)
    // can be > 0 if loop rebind is needed. TODO should be avoid it.
    private long dirtyFlags = -1;

    public CtaCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: root at 0, card at 1 and button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CtaCardItemBinding(@NonNull DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Reserves two observable slots: 0 for the button title and 1 for the item.
        super(bindingComponent, root, 2,
                (androidx.cardview.widget.CardView) bindings[1],
                (android.widget.Button) bindings[2]
        );

        this.cardView.setTag(null);
        this.button.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /* Rebinds all layout expressions.*/
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x8 alone satisfies every output mask in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /*Determines if the UI is invalidated and requiring a data-bind*/
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /* Sets the binding variable with the given id.*/
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 27 is accepted; any other id returns false.
        if (27 == variableId) {
            setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable StoreLayoutResponse Item) {
        // Registers the item in slot 1 so that its changes reach onItemChanged through
        // onFieldChange.
        updateRegistration(1, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onOptionChanged((StoreTextResponse) observable, fieldId);
            case 1:
                return this.onItemChanged((StoreLayoutResponse) observable, fieldId);
        }
        return false;
    }

    private boolean onOptionChanged(StoreTextResponse option, int fieldId) {
        // Field id 0 sets bit 0x1, which refreshes text and text colour. Field id 35 sets 0x4,
        // which is in mask 0xf but not in 0xb, so it refreshes the text only.
        if('\0' == fieldId) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (35 == fieldId) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemChanged(StoreLayoutResponse item, int fieldId) {
        // Only field id 0 counts, and it sets the same item bit that setItem sets.
        if ('\0' == fieldId) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears the flags under the lock, so changes made during this
            // pass mark a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemHeight = 0;
        int itemWidthValue = 0;
        int itemWidth = 0;
        int textColor = 0;
        int buttonMarginStart = 0;
        int buttonBackgroundColor =0;
        int optionTextColor = 0;
        int itemHeightValue = 0;
        int rootLayoutBackgroundColor = 0;
        int cardRadius = 0;
        StoreLayoutResponse item = this.item;
        StoreTextResponse option = null;
        View.OnClickListener itemOnClickListenerProductButton = null;
        int buttonMarginEnd = 0;

        boolean radiusGreaterThanOrEqualsZero = false;
        String optionText = null;
        boolean marginStartEqualsNegativeOne = false;
        boolean itemWidthEqualsZero = false;
        boolean itemHeightEqualsZero = false;
        ProductButton itemProductButton = null;

        if ((dirtyFlags & 0xfL) != 0) {
            itemProductButton = item != null ? item.getButton() : null;
            option = itemProductButton != null ? itemProductButton.getTitle() : null;
            // Registers the current title in slot 0 on every pass. When there is no item or no
            // button, the option is null and the text and colour keep their defaults.
            updateRegistration(0, option);
            // The colour is read only for a cause in mask 0xb. A pass caused by 0x4 alone leaves
            // it 0, but the colour is then not applied either.
            optionTextColor = (dirtyFlags & 0xbL) != 0 && option != null ? option.getTextColorValue() : 0;
            optionText = option != null ? option.getText() : null;
            if ((dirtyFlags & 0xaL) != 0) {
                if (itemProductButton != null) {
                    buttonMarginStart = itemProductButton.getMarginStart();
                    buttonBackgroundColor = itemProductButton.parseBackgroundColor();
                    cardClickListener = (null == this.cardClickListener) ? (this.cardClickListener = new CardClickListener()) : this.cardClickListener;
                    // bind returns the listener itself here, because the button is non-null in
                    // this branch.
                    itemOnClickListenerProductButton = cardClickListener.bind(itemProductButton);
                    // read item.button.radius
                    cardRadius = itemProductButton.getRadius();
                    buttonMarginEnd = itemProductButton.getMarginEnd();
                }
                // With no button the radius stays 0, which passes this test, and the margin start
                // stays 0 rather than -1.
                radiusGreaterThanOrEqualsZero = cardRadius >= 0;
                marginStartEqualsNegativeOne = buttonMarginStart == -1;
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= radiusGreaterThanOrEqualsZero ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= marginStartEqualsNegativeOne ? 0x20L : 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (item != null) {
                    // read item.width
                    itemWidth = item.getWidth();
                    rootLayoutBackgroundColor = item.getBackgroundColorValue();
                    // read item.height
                    itemHeight = item.getHeight();
                }
                // A null item leaves width and height at 0, so both fall back to the defaults
                // below.
                itemWidthEqualsZero = itemWidth == 0;
                itemHeightEqualsZero = itemHeight == 0;
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= itemWidthEqualsZero ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= itemHeightEqualsZero ? 0x80L : 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Defaults: margin start -1 becomes 72, height 0 becomes 36, width 0 becomes 160 and a
            // negative radius becomes 0. For example, radius -4 binds 0, while width 200 binds
            // 200.
            buttonMarginStart = marginStartEqualsNegativeOne ? 72:buttonMarginStart;
            itemHeightValue = itemHeightEqualsZero ? 36 : itemHeight;
            cardRadius = radiusGreaterThanOrEqualsZero ? cardRadius:0;
            itemWidthValue = itemWidthEqualsZero ? 160 : itemWidth;
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // buttonBackgroundColor stays 0 when the item has no button.
            LayoutBindings.bindCardBackgroundColor(this.cardView, buttonBackgroundColor);
            this.cardView.setRadius(cardRadius);
            com.renrofen.textme3.ui.adapters.ViewUtils.setHeight(cardView, itemHeightValue);
            com.renrofen.textme3.ui.adapters.ViewUtils.setWidth(cardView, itemWidthValue);
            com.renrofen.textme3.ui.adapters.ViewUtils.setMarginEnd(cardView, buttonMarginEnd);
            com.renrofen.textme3.ui.adapters.ViewUtils.setMarginStart(cardView, buttonMarginStart);
            // With no button the listener is null, which clears any click handler set earlier.
            this.button.setOnClickListener(itemOnClickListenerProductButton);

            // Uses the item's own background colour, not the button's colour.
            com.renrofen.textme3.ui.adapters.LayoutBindings.bindBackgroundColor(this.rootLayout, rootLayoutBackgroundColor);
        }
        if ((0xfL & dirtyFlags) != 0) {
            // Set for any cause, so a null option clears the button text.
            TextViewBindingAdapter.setText(this.button, optionText);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindings.bindTextColor(this.button, optionTextColor);
        }
    }
    // Listener Stub Implementations

    public static class CardClickListener implements View.OnClickListener{
        private ProductButton section;

        /**
         * Returns null for a null button, which lets the caller clear the click listener in that
         * case.
         */
        public CardClickListener bind(ProductButton section) {
            this.section = section;
            return (section == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Delegates to the ProductButton stored by the most recent bind call.
            this.section.onClick(arg0);
        }
    }

}
