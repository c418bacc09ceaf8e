/*
 * Binds a card layout to AbstractCardItemBinding: at construction it finds the container, icon and
 * title by id, hands them to the parent, and keeps the CardView root for itself. No variables or
 * observable fields are bound. The invalidateAll, hasPendingBindings and executeBindings cycle
 * therefore only tracks whether a rebind is pending and never changes a view.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class CardItemBinding extends AbstractCardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // view id -> index in the bindings array
    static {
        // Slot 0 is not listed because the root view holds it; the highest index here is 3, which
        // is why mapBindings is asked for an array of 4.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container, 1);
        viewsWithIds.put(com.renrofen.freetone.R.id.icon, 2);
        viewsWithIds.put(com.renrofen.freetone.R.id.title, 3);
    }

    private final CardView rootCard;
    /**
     * Starts at -1, every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;

    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    /**
     * Returns true for any id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    // this layout has no touch overlay
    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (TextView) bindings[3]
                , null
        );
        this.rootCard = (CardView) bindings[0];
        // Clears the tag mapBindings read from the card, then setRootTag attaches this binding to
        // root so it can be found from the view; invalidateAll schedules the first
        // executeBindings.
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
