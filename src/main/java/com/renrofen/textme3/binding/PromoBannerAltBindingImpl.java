/*
 * Binds one StoreLayoutResponse, given through setContact, to a card. The background colour and
 * icon text go on the card's own views, the title and description go into two included text
 * bindings, and the details go into an included placeholder binding. Dirty bits are set by
 * setContact and by property listeners on the contact and on the title, details and description
 * objects it returns. executeBindings reads the bits once, recomputes only the groups whose mask
 * matches, then flushes the three child bindings. Bit 0x80 marks a full invalidation and is part
 * of every mask.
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
public class PromoBannerAltBindingImpl extends PhoneNumberListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;


    static {
        // Nine binding slots in all. The view in slot 1 hosts three includes in slots 5, 6 and 7:
        // two text-view layouts and one details label.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"store_tml_textview", "store_tml_textview", "store_tml_details_label"}, new int[]{5, 6, 7}, new int[]{R.layout.store_tml_textview, R.layout.store_tml_textview, R.layout.store_tml_details_label});
        // These two views have ids but no expressions, so they are found by id and stored in slots
        // 4 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 4);
        sViewsWithIds.put(R.id.options_container, 8);
    }

    /**
     * Starts all set; the constructor's invalidateAll narrows it to 0x80 before the first pass.
     */
    private long mDirtyFlags = -1;

    public PromoBannerAltBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PromoBannerAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, ids 0 to 6, match the cases of onFieldChange. Slot 4 is wrapped with
        // RootViewBinding.bind only when that view exists in the inflated layout.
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
        // Registering each include as a contained binding makes it a child, so its rebinds run
        // through this binding.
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
            mDirtyFlags = 0x80L;
        }
        // The included bindings keep their own flags, so they are invalidated as well.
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
        // Pending work in any child counts, because executeBindings flushes the children in the
        // same pass.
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
        if (27 == variableId) {
            setContact((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse contact) {
        // Local field 4 now observes the contact, so its property changes reach onItemChanged.
        updateRegistration(4, contact);
        this.contact = contact;
        synchronized (this) {
            // Bit 0x10 lies in every sub-mask of executeBindings, so a new contact recomputes all
            // four groups.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Each child gets the same owner, so lifecycle-aware observation in the included layouts
        // follows this binding's owner.
        includedSubtitle.setLifecycleOwner(owner);
        includedText.setLifecycleOwner(owner);
        placeholder.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks the handler. Each handler turns field id 0, a whole-object
        // change, into its own dirty bit.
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
        // Flags are copied and cleared in one locked step, so a change made during this pass
        // schedules another pass rather than being dropped.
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

        // 0xd6 is the union of data bits 0x2, 0x4, 0x10 and 0x40 and the full bit 0x80. For
        // example, a title-only change gives 0x2, which enters here but matches only the 0x92
        // group below.
        if ((dirtyFlags & 0xd6L) != 0) {
            if ((dirtyFlags & 0x90L) != 0) {
                if (contact != null) {
                    itemBackgroundColorValue = contact.getBackgroundColorValue();
                    itemIcon = contact.getIcon();
                }
                // The icon may be absent even when the contact is present, so it is checked on its
                // own; without it the card text stays null.
                if (itemIcon != null) {
                    itemIconText = itemIcon.getText();
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                if (contact != null) {
                    header = contact.getTitle();
                }
                // Registering again on each pass moves the listener to the current title object.
                // Its later changes come back as bit 0x2 through onDetailsChanged.
                updateRegistration(1, header);
                dirtyFlags |= header == null ? 0x800L : 0x400L;
                if (header != null) {
                    headerTextColorValue = header.getTextColorValue();
                }
                // A missing title hides the subtitle include instead of showing it empty.
                headerVisibleGone = header == null ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x94L) != 0) {
                if (contact != null) {
                    details = contact.getDetails();
                }
                // Local field 2 follows the details object, whose changes set 0x4 through
                // onBadgeChanged.
                updateRegistration(2, details);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (contact != null) {
                    extra = contact.getDescription();
                }
                // Local field 6 follows the description. Its changes set 0x40 through
                // onExtraChanged, the same bit that contact property 9 sets.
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
        // Selection states do not depend on data, so they are set only on a full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {
            this.includedText.setSelected(true);
            this.includedSubtitle.setSelected(false);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // setBackgroundTintList exists only from API 21, so older devices keep the untinted
            // background. With no title the tint colour is 0.
            if (getBuildSdkInt() >= 21) {
                this.frameContainer.setBackgroundTintList(Converters.convertColorToColorStateList(headerTextColorValue));
            }
            this.includedSubtitle.getRoot().setVisibility(headerVisibleGone);
            this.includedSubtitle.setDetails(header);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            this.placeholder.setTmlData(details);
        }
        // Children are flushed last, so they bind the values just given to setDetails and
        // setTmlData in this same pass.
        executeBindingsOn(includedSubtitle);
        executeBindingsOn(includedText);
        executeBindingsOn(placeholder);
    }
}
