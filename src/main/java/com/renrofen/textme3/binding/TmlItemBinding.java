/*
 * Binds one store layout item to a promo banner view: a colored container, two text views that
 * carry the promo ribbon text, and two included text-view bindings that receive the item's
 * description and title. Setters and change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits, reads only what the set bits need
 * from the item, its ribbon and its text objects, and writes only the views whose masks match.
 * Observable objects met along the way are re-registered under local ids 0, 1, 3 and 5, so their
 * later changes come back through onFieldChange.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.adapters.LayoutBindings;

public class TmlItemBinding
        extends PromoBannerBinding {

    /**
     * Six binding slots: the root LinearLayout, the container, two text views and, as set in the
     * static block, the two included layouts in slots 4 and 5 nested inside slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    /**
     * Bits used by the masks in executeBindings are 0x1 for the ribbon, 0x2 for the title text,
     * 0x4 and 0x10 for the included bindings, 0x8 for the item, 0x20 for the description or item
     * property 9, 0x40 for ribbon property 35 and 0x80 for everything. Starting at -1 keeps every
     * bit set until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TmlItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TmlItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6, (TextViewBinding) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (TextViewBinding) bindings[4], (ConstraintLayout) bindings[1]);
        setContainedBinding(this.header);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setContainedBinding(this.footer);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 is in every mask in executeBindings, so it alone forces a full refresh, and
            // the included bindings are invalidated so they redo their own views.
            this.mDirtyFlags = 128L;
        }
        this.footer.invalidateAll();
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        // Pending work in either included binding counts as pending here, even when this binding's
        // own bits are clear.
        if (this.footer.hasPendingBindings()) {
            return true;
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 27, the item, is applied, and any other id returns false.
        if (27 == variableId)
            setItem((StoreLayoutResponse) variable);
        else
            handled = false;
        return handled;
    }

    @Override
    public void setItem(StoreLayoutResponse item) {
        // Registering under local id 3 replaces any previously observed item, so property changes
        // on the new item arrive through onFieldChange with id 3, while bit 0x8 makes every view
        // refresh from it.
        updateRegistration(3, item);
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags = (0x8 | this.mDirtyFlags);
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.footer.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls, 0 for the ribbon, 1 for the title, 3 for
        // the item and 5 for the description, while 2 and 4 go to the included bindings. Each
        // handler returns true only when it marked a bit.
        switch (localFieldId) {
            case 0:
                return onChangeInfo((StorePromoRibbonResponse) object, fieldId);
            case 1:
                return onChangeLabel((StoreTextResponse) object, fieldId);
            case 2:
                return onChangeHeader((TextViewBinding) object, fieldId);
            case 3:
                return onChangeItem((StoreLayoutResponse) object, fieldId);
            case 4:
                return onChangeFooter((TextViewBinding) object, fieldId);
            case 5:
                return onChangeSubtitle((StoreTextResponse) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeInfo(StorePromoRibbonResponse ribbon, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                this.mDirtyFlags = (0x1 | this.mDirtyFlags);
                return true;
            }
        // Property 35 sets bit 0x40, which only mask 201 includes, so it refreshes the ribbon text
        // but not the position-based visibility.
        if (fieldId == 35)
            synchronized (this) {
                this.mDirtyFlags = (0x40 | this.mDirtyFlags);
                return true;
            }
        return false;
    }

    private boolean onChangeLabel(StoreTextResponse label, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                this.mDirtyFlags = (0x2 | this.mDirtyFlags);
                return true;
            }
        return false;
    }

    private boolean onChangeHeader(TextViewBinding header, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                this.mDirtyFlags = (0x4 | this.mDirtyFlags);
                return true;
            }
        return false;
    }

    private boolean onChangeItem(StoreLayoutResponse item, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                this.mDirtyFlags = (0x8 | this.mDirtyFlags);
                return true;
            }
        // Property 9 of the item shares bit 0x20 with description changes, so it re-runs only the
        // description branch that feeds the header.
        if (fieldId == 9)
            synchronized (this) {
                this.mDirtyFlags = (0x20 | this.mDirtyFlags);
                return true;
            }
        return false;
    }

    private boolean onChangeFooter(TextViewBinding footer, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                this.mDirtyFlags = (0x10 | this.mDirtyFlags);
                return true;
            }
        return false;
    }

    private boolean onChangeSubtitle(StoreTextResponse subtitle, int fieldId) {
        if (fieldId == 0)
            synchronized (this) {
                this.mDirtyFlags = (0x20 | this.mDirtyFlags);
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshotting and clearing under the lock means a change that arrives during the pass
            // sets fresh bits for the next pass instead of being lost.
            this.mDirtyFlags = 0L;
        }
        StoreLayoutResponse item = this.item;
        int backgroundColor;
        int startVisibility;
        int endVisibility;
        StoreTextResponse title;
        String ribbonText;
        int descriptionVisibility;
        StoreTextResponse description;
        int titleVisibility;
        // 235 is 0x80|0x40|0x20|0x8|0x2|0x1, the union of every data-reading mask below, so a pass
        // with only 0x4 or 0x10 set reads nothing and writes no view.
        if ((235L & dirtyFlags) != 0L) {
            // The color is read only when the item or everything changed (mask 136), and a null
            // item gives 0.
            backgroundColor = ((dirtyFlags & 136L) != 0L) && (item != null) ? item.getBackgroundColorValue() : 0;
            long titleDirty = dirtyFlags & 138L;
            if (titleDirty != 0L) {
                if (item != null) {
                    title = item.getTitle();
                } else {
                    title = null;
                }
                // Observing the title under id 1 means a later edit of it sets bit 0x2, which
                // re-runs only this branch and the footer update.
                updateRegistration(1, title);
                boolean titleMissing = title == null;
                if (titleDirty != 0L) {
                    dirtyFlags |= titleMissing ? 8192L : 4096L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so an item without a title hides the
                // footer view.
                titleVisibility = titleMissing ? 8 : 0;
            } else {
                title = null;
                titleVisibility = 0;
            }
            if ((dirtyFlags & 201L) != 0L) {
                StorePromoResponse promo;
                if (item != null) {
                    promo = item.getPromo();
                } else {
                    promo = null;
                }
                StorePromoRibbonResponse ribbon;
                if (promo != null) {
                    ribbon = promo.getRibbon();
                } else {
                    ribbon = null;
                }
                // A null item or promo yields a null ribbon, which drops the id 0 registration
                // instead of keeping the old ribbon observed.
                updateRegistration(0, ribbon);
                long positionDirty = dirtyFlags & 137L;
                if (positionDirty != 0L) {
                    ImagePosition position;
                    if (ribbon != null) {
                        position = ribbon.getPosition();
                    } else {
                        position = null;
                    }
                    // Example: a ribbon at POSITION_START gives startVisibility 0 and
                    // endVisibility 8, so titleView shows and subtitleView is gone, while a null
                    // ribbon or position matches neither value and hides both.
                    boolean atStart = position == ImagePosition.POSITION_START;
                    boolean atEnd = position == ImagePosition.POSITION_END;
                    if (positionDirty != 0L) {
                        dirtyFlags |= atStart ? 2048L : 1024L;
                    }
                    if ((dirtyFlags & 137L) != 0L) {
                        dirtyFlags |= atEnd ? 32768L : 16384L;
                    }
                    startVisibility = atStart ? 0 : 8;
                    endVisibility = atEnd ? 0 : 8;
                } else {
                    startVisibility = 0;
                    endVisibility = 0;
                }
                if (ribbon != null) {
                    ribbonText = ribbon.getText();
                } else {
                    ribbonText = null;
                }
            } else {
                ribbonText = null;
                startVisibility = 0;
                endVisibility = 0;
            }
            long descriptionDirty = dirtyFlags & 168L;
            if (descriptionDirty != 0L) {
                if (item != null) {
                    description = item.getDescription();
                } else {
                    description = null;
                }
                // The description is observed under id 5, and a null description hides the header
                // view.
                updateRegistration(5, description);
                boolean descriptionMissing = description == null;
                if (descriptionDirty != 0L) {
                    dirtyFlags |= descriptionMissing ? 512L : 256L;
                }
                descriptionVisibility = descriptionMissing ? 8 : 0;
            } else {
                description = null;
                descriptionVisibility = 0;
            }
        } else {
            description = null;
            ribbonText = null;
            title = null;
            titleVisibility = 0;
            backgroundColor = 0;
            startVisibility = 0;
            endVisibility = 0;
            descriptionVisibility = 0;
        }
        if ((dirtyFlags & 168L) != 0L) {
            this.header.getRoot().setVisibility(descriptionVisibility);
            this.header.setDetails(description);
        }
        // Both views get the same text, and a null ribbon passes null.
        if ((dirtyFlags & 0xC9) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, ribbonText);
            TextViewBindingAdapter.setText(this.titleView, ribbonText);
        }
        // the ribbon text is only shown on the side matching the ribbon position
        if ((dirtyFlags & 137L) != 0L) {
            // subtitleView shows for an end position and titleView for a start position.
            this.subtitleView.setVisibility(endVisibility);
            this.titleView.setVisibility(startVisibility);
        }
        if ((dirtyFlags & 138L) != 0L) {
            this.footer.getRoot().setVisibility(titleVisibility);
            this.footer.setDetails(title);
        }
        // The color goes to the container through LayoutBindings, and the 0 from a null item is
        // passed on as is.
        if ((dirtyFlags & 136L) != 0L)
            LayoutBindings.bindBackgroundColor(this.container, backgroundColor);
        // The included bindings run after their details were set above, so they apply the new
        // title and description in this same pass.
        executeBindingsOn(this.footer);
        executeBindingsOn(this.header);
    }

    static
    {
        // Attaches two store_tml_textview layouts to view slot 1 as binding slots 4 and 5.
        sIncludes.setIncludes(1, new String[]{"store_tml_textview", "store_tml_textview"}, new int[]{4, 5}, new int[]{R.layout.store_tml_textview, R.layout.store_tml_textview});
    }
}
