/*
 * Binds a store layout item onto an alert card built from three included layouts (an image for the
 * icon, a text for the title and a text for the description shown as footer) plus the container
 * background. Each change source sets one bit in mDirtyFlags: 0x1 icon binding, 0x2 item, 0x4
 * title binding, 0x8 item title text, 0x10 description, 0x20 footer binding, 0x40 full refresh.
 * executeBindings tests masks made of these bits to update only the affected section, hiding a
 * section whose item value is null. It then runs the included bindings' pending work in the same
 * pass.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

public class TmlAlertBinding2 extends TmlAlertBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all. The three included layouts sit inside the view at slot 1 and
        // fill slots 2, 3 and 4 in that order, image first.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"store_tml_imageview", "store_tml_textview", "store_tml_textview"},
            new int[] {2, 3, 4},
            new int[] {R.layout.store_tml_imageview,
                R.layout.store_tml_textview,
                R.layout.store_tml_textview});
        sViewsWithIds = new SparseIntArray();
        // The view carrying the container id is found by id and placed in slot 5.
        sViewsWithIds.put(com.renrofen.freetone.R.id.container, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    // holder for latest invalidated bitset; concurrent updates are held into pending rebinds
    private long mDirtyFlags = -1L;

    public TmlAlertBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once, filling the six slots described by sIncludes
        // and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TmlAlertBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is cast to CardView and passed as cardView, and slot 0, the root, becomes
        // container. Footer, icon and title come from slots 4, 2 and 3.
        super(bindingComponent, root, 6,
                (androidx.cardview.widget.CardView) bindings[5], (com.renrofen.textme3.binding.TextViewBinding) bindings[4]
                , (com.renrofen.textme3.binding.TmlImageviewBinding) bindings[2], (com.renrofen.textme3.binding.TextViewBinding) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );
        // Attaching each included binding to this one lets their rebind requests run through this
        // binding's executeBindings.
        setContainedBinding(this.footerBinding);
        setContainedBinding(this.iconBinding);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.titleBinding);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies inside every mask tested in executeBindings, so a full refresh rebinds all
            // three sections and the background.
            mDirtyFlags = 0x40L;
        }
        // The included bindings are invalidated too, because their own views are not covered by
        // this binding's flags.
        iconBinding.invalidateAll();
        titleBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts for this binding or any included one, since executeBindings also
        // runs theirs.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; each included binding guards its own state.
        if (iconBinding.hasPendingBindings()) {
            return true;
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 27 is accepted and routed to setItem, the same id setItem announces; other ids
        // return false.
        if (27 == variableId) {
            setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item) {
        // The item uses slot 1 and bit 0x2 here, unlike the base single-item bindings; its
        // property changes arrive at onItemChanged.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all three included bindings so their observation follows this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        iconBinding.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 3 and 4 hold the title and description text objects registered in executeBindings.
        // The slot 3 handler's bit 0x8 drives the title section, and slot 4's bit 0x10 drives the
        // footer.
        switch (localFieldId) {
            case 0:
                return onIconChanged((com.renrofen.textme3.binding.TmlImageviewBinding) object, fieldId);
            case 1:
                return onItemChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 2:
                return onTitleChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 3:
                return onSubtitleChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 4:
                return onDescriptionChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 5:
                return onFooterChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onIconChanged(com.renrofen.textme3.binding.TmlImageviewBinding Icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onItemChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item, int fieldId) {
        // Field id 0 marks the whole item dirty through 0x2, re-reading every section; other ids
        // besides 9 are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field id 9 sets only the description bit 0x10, so just the footer section is
            // refreshed.
            case 9: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTitleChanged(com.renrofen.textme3.binding.TextViewBinding Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse Subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDescriptionChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse Description, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFooterChanged(com.renrofen.textme3.binding.TextViewBinding Footer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving mid-bind sets fresh
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item = mItem;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse itemIcon = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse itemTitle = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse itemDescription = null;
        int androidSafeDynamicInflateLayoutItemBackgroundColorValue = 0;
        int itemIconVisibility = 0;
        int itemTitleVisibility = 0;
        int itemDescriptionVisibility = 0;

        // 0x5a joins the item, title text, description and full-refresh bits. Changes limited to
        // the included bindings (0x1, 0x4, 0x20) skip every read and view update here, leaving
        // only the executeBindingsOn calls to act.
        if ((dirtyFlags & 0x5aL) != 0) {
            // Example: setItem sets 0x2, which hits 0x42, 0x4a and 0x52, so every section is
            // re-read. A title text change sets 0x8 and hits only 0x4a, so only the title updates.
            if ((dirtyFlags & 0x42L) != 0) {
                if (item != null) {
                    // read item.backgroundColorValue
                    androidSafeDynamicInflateLayoutItemBackgroundColorValue = item.getBackgroundColorValue();
                    // read item.icon
                    itemIcon = item.getIcon();
                }
                // A null item also leaves the icon null, so the icon section is hidden and the
                // background colour stays 0.
                boolean itemIconNull = itemIcon == null;
                if ((dirtyFlags & 0x42L) != 0) {
                    dirtyFlags |= itemIconNull ? 0x400L : 0x200L;
                }
                // GONE rather than INVISIBLE removes the empty section from the layout instead of
                // leaving blank space.
                itemIconVisibility = itemIconNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
                // Registers the current title text in slot 3, replacing the previous registration,
                // so edits to it set 0x8; a null title leaves no observer.
                updateRegistration(3, itemTitle);
                boolean itemTitleNull = itemTitle == null;
                if ((dirtyFlags & 0x4aL) != 0) {
                    dirtyFlags |= itemTitleNull ? 0x1000L : 0x800L;
                }
                itemTitleVisibility = itemTitleNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                }
                // The description is registered in slot 4, so its own changes set 0x10 and refresh
                // the footer alone.
                updateRegistration(4, itemDescription);
                boolean itemDescriptionNull = itemDescription == null;
                if ((dirtyFlags & 0x52L) != 0) {
                    dirtyFlags |= itemDescriptionNull ? 0x100L : 0x80L;
                }
                itemDescriptionVisibility = itemDescriptionNull ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // The description feeds the footer binding, which is hidden when the item has no
            // description.
            this.footerBinding.getRoot().setVisibility(itemDescriptionVisibility);
            this.footerBinding.setDetails(itemDescription);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.iconBinding.getRoot().setVisibility(itemIconVisibility);
            this.iconBinding.setItem(itemIcon);
            // convertColorToDrawable wraps the int in a ColorDrawable, so a null item or colour 0
            // gives a transparent background.
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(androidSafeDynamicInflateLayoutItemBackgroundColorValue));
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.titleBinding.getRoot().setVisibility(itemTitleVisibility);
            this.titleBinding.setDetails(itemTitle);
        }
        // Runs after setItem and setDetails above have marked the included bindings dirty, so
        // their views update in this same pass.
        executeBindingsOn(iconBinding);
        executeBindingsOn(titleBinding);
        executeBindingsOn(footerBinding);
    }
}
