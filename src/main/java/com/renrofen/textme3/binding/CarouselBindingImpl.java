/*
 * Binds a store layout response to the carousel views. setItem stores the item, marks it dirty and
 * asks for a rebind; executeBindings later reads the item and applies tab visibility, tab colour
 * and backgrounds. Pending work is kept in dirtyFlags under this object's monitor: bit 0x1 means
 * the item changed and bit 0x2 means a full invalidate. The constructor maps the four views,
 * clears their tags and invalidates everything, so the first pass always runs.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.custom.view.CarouselViewPager;

import java.util.List;

public class CarouselBindingImpl extends CarouselBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager is looked up by its id and stored at index 3 of the array that mapBindings
        // returns.
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // goes from -1 (unset) to 0 (done)
    // can be > 0 if loop rebind is needed. TODO should be avoid it.
    private long dirtyFlags = -1;

    public CarouselBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has four slots: root at 0, content layout at 1, tab layout at 2 and pager at
        // 3, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CarouselBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Reserves one observable field slot, which setItem uses for the item at index 0.
        super(bindingComponent, root, 1,
                (TabLayout) bindings[2],
                (LinearLayout) bindings[1],
                (CarouselViewPager) bindings[3]
        );
        this.tabLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /* Rebinds all layout expressions.*/
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flags, because the invalidate bit alone satisfies the
            // 0x3 mask in executeBindings.
            dirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 27 is accepted. Any other id returns false, so the caller knows the variable
        // does not belong to this layout.
        if (27 == variableId) {
            setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item) {
        // Registers the item in slot 0 so that its property changes reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onItemChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) observable, fieldId);
        }
        return false;
    }


    private boolean onItemChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item, int fieldId) {
        // '\0' is the char zero, so only field id 0 marks the item dirty. Other field ids are
        // ignored and return false.
        if ('\0' == fieldId) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // read mutex data to current state
        synchronized (this) {
            // Takes a snapshot and clears the flags under the lock, so any change made during this
            // pass sets fresh bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int tabLayoutVisibility = 0;
        int itemCarouselPagerColor = 0;
        int itemBackgroundColor = 0;

        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item = this.item;
        int itemItemsPerPage = 0;
        boolean itemItemsPerPageIsLessThanItemItemsMaxPerPage = false;
        List<List<StoreTextResponse>> itemItems = null;
        int itemItemsMaxPerPage = 0;

        // Mask 0x3 covers both the item bit and the invalidate bit; a pass that has neither
        // applies nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item every value stays 0 and the list stays null, so its size counts as
            // 0.
            if (item != null) {
                // read item.itemsPerPage
                itemItemsPerPage = item.getItemsPerPage();
                // read item.carouselPagerColor
                itemCarouselPagerColor = item.getCarouselPagerColorValue();
                itemBackgroundColor = item.getBackgroundColorValue();
                // read item.items
                itemItems = item.getItems();
            }
            // read item.items.size()
            itemItemsMaxPerPage = itemItems != null ? itemItems.size() : 0;
            // Example: itemsPerPage 3 with 5 inner lists gives 3 < 5, so the tabs show. A null
            // item gives 0 < 0, which is false, so the tabs are gone.
            itemItemsPerPageIsLessThanItemItemsMaxPerPage = itemItemsPerPage < itemItemsMaxPerPage;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= itemItemsPerPageIsLessThanItemItemsMaxPerPage ? 0x8L : 0x4L;
            }
            // visible only when item.itemsPerPage < item.items.size()
            tabLayoutVisibility = itemItemsPerPageIsLessThanItemItemsMaxPerPage ? View.VISIBLE : View.GONE;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.tabLayout.setVisibility(tabLayoutVisibility);
            com.renrofen.textme3.ui.adapters.LayoutBindings.bindTabLayoutColor(this.tabLayout, itemCarouselPagerColor);
            // Receives the whole item, which may be null, instead of a single derived value.
            LayoutBindings.bindSectionBackground(this.contentLayout, item);
            // The colour int is converted to a drawable. With a null item, the colour passed in is
            // 0.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(itemBackgroundColor));
        }

    }
}
