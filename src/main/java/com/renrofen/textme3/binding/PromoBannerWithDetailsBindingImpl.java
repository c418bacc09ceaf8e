/*
 * Draws a StoreLayoutResponse, given through setContact, onto a card. The card gets the background
 * colour and icon text, two included text bindings get the title and description, and an included
 * placeholder binding gets the details. Every change becomes a bit in mDirtyFlags, set by
 * setContact or by listeners on the contact and on the title, details and description objects
 * taken from it. executeBindings snapshots those bits, reruns only the groups whose mask hits,
 * then executes the three children. The full-invalidation bit 0x80 appears in every mask.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

/**
 * Binds a store item card with two included text views and a details label.
 */
public class PromoBannerWithDetailsBindingImpl extends PhoneNumberListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;


    static {
        // Nine slots in total. Slot 1's view contains three includes, placed in slots 5, 6 and 7:
        // two text-view layouts and a details label.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"store_tml_textview", "store_tml_textview", "store_tml_details_label"}, new int[]{5, 6, 7}, new int[]{R.layout.store_tml_textview, R.layout.store_tml_textview, R.layout.store_tml_details_label});
        // The separator and the options container carry ids but no expressions; they land in slots
        // 4 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 4);
        sViewsWithIds.put(R.id.options_container, 8);
    }

    /**
     * All bits start set; the constructor's invalidateAll reduces this to 0x80 before any pass.
     */
    private long mDirtyFlags = -1;

    public PromoBannerWithDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PromoBannerWithDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 through 6 line up with the onFieldChange cases. Slot 4 gets a
        // RootViewBinding only when that view was inflated.
        super(bindingComponent, root, 7
                , (androidx.cardview.widget.CardView) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[6]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.renrofen.textme3.binding.PlaceholderBinding) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , bindings[4] != null ? com.renrofen.textme3.binding.RootViewBinding.bind((android.view.View) bindings[4]) : null
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[5]
        );
        this.cardView.setTag(null);
        this.constraintRoot.setTag(null);
        // Marks each include as a child binding of this one, so its rebind requests go through the
        // parent.
        setContainedBinding(this.includedText);
        this.frameContainer.setTag(null);
        this.phoneNumberText.setTag(null);
        setContainedBinding(this.placeholder);
        setContainedBinding(this.includedSubtitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidation is pushed to the includes too, because they track their own dirty
            // state.
            mDirtyFlags = 0x80L;
        }
        includedSubtitle.invalidateAll();
        includedText.invalidateAll();
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work also counts, since this binding executes them as part of its
        // own pass.
        if (includedSubtitle.hasPendingBindings()) {
            return true;
        }
        if (includedText.hasPendingBindings()) {
            return true;
        }
        if (placeholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 27 is handled; every other id reports false.
        if (27 == variableId) {
            setContact((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse contact) {
        // Observing the contact as local field 4 sends its property changes to onItemChanged.
        updateRegistration(4, contact);
        this.contact = contact;
        synchronized (this) {
            // Every group mask in executeBindings contains 0x10, so a new contact refreshes all of
            // them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Children share the owner, so observation inside the includes follows this binding's
        // lifecycle.
        includedSubtitle.setLifecycleOwner(owner);
        includedText.setLifecycleOwner(owner);
        placeholder.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id selects the handler; each handler turns field id 0 into a single
        // dirty bit of its own.
        switch (localFieldId) {
            case 0:
                return onStatusChanged((com.renrofen.textme3.binding.PlaceholderBinding) object, fieldId);
            case 1:
                return onDetailsChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 2:
                return onBadgeChanged((com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse) object, fieldId);
            case 3:
                return onHeaderChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 4:
                return onItemChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 5:
                return onFooterChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 6:
                return onExtraChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
        }
        return false;
    }

    private boolean onStatusChanged(PlaceholderBinding placeholder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onDetailsChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse details, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onBadgeChanged(com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse badge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChanged(com.renrofen.textme3.binding.TextViewBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onFooterChanged(com.renrofen.textme3.binding.TextViewBinding footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onExtraChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse extra, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock means changes made mid-pass raise new bits
        // and a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse contact = this.contact;
        java.lang.String itemIconText = null;
        int itemBackgroundColorValue = 0;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse itemIcon = null;
        com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse details = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse header = null;
        int headerVisibleGone = 0;
        int headerTextColorValue = 0;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse extra = null;
        int extraVisibleGone = 0;

        // 0xd6 joins data bits 0x2, 0x4, 0x10 and 0x40 with the full bit 0x80. For example, a
        // details-only change is 0x4: it enters here but matches only the 0x94 group.
        if ((dirtyFlags & 0xd6L) != 0) {
            if ((dirtyFlags & 0x90L) != 0) {
                if (contact != null) {
                    itemBackgroundColorValue = contact.getBackgroundColorValue();
                    itemIcon = contact.getIcon();
                }
                // A contact without an icon leaves the icon text null.
                if (itemIcon != null) {
                    itemIconText = itemIcon.getText();
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                if (contact != null) {
                    header = contact.getTitle();
                }
                // Each pass moves the listener to the current title object; its changes return as
                // 0x2 through onDetailsChanged.
                updateRegistration(1, header);
                dirtyFlags |= header == null ? 0x800L : 0x400L;
                if (header != null) {
                    headerTextColorValue = header.getTextColorValue();
                }
                // With no title the subtitle include is GONE rather than blank.
                headerVisibleGone = header == null ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x94L) != 0) {
                if (contact != null) {
                    details = contact.getDetails();
                }
                // Watching details as local field 2 means its changes set 0x4 through
                // onBadgeChanged.
                updateRegistration(2, details);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (contact != null) {
                    extra = contact.getDescription();
                }
                // Watching the description as local field 6 means its changes set 0x40 through
                // onExtraChanged.
                updateRegistration(6, extra);
                dirtyFlags |= extra == null ? 0x200L : 0x100L;
                extraVisibleGone = extra == null ? View.GONE : View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x90L) != 0) {
            com.renrofen.textme3.ui.adapters.LayoutBindings.bindCardBackgroundColor(this.cardView, itemBackgroundColorValue);
            TextViewBindingAdapter.setText(this.phoneNumberText, itemIconText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.includedText.getRoot().setVisibility(extraVisibleGone);
            this.includedText.setDetails(extra);
        }
        // Selection does not come from data, so only a full invalidation sets it.
        if ((dirtyFlags & 0x80L) != 0) {
            this.includedText.setSelected(true);
            this.includedSubtitle.setSelected(false);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // Tint lists need API 21 or later. Without a title the tint colour is 0.
            if (getBuildSdkInt() >= 21) {
                this.frameContainer.setBackgroundTintList(Converters.convertColorToColorStateList(headerTextColorValue));
            }
            this.includedSubtitle.getRoot().setVisibility(headerVisibleGone);
            this.includedSubtitle.setDetails(header);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            this.placeholder.setTmlData(details);
        }
        // Executing the children after the setters lets them bind this pass's title, description
        // and details right away.
        executeBindingsOn(includedSubtitle);
        executeBindingsOn(includedText);
        executeBindingsOn(placeholder);
    }
}
