/*
 * Follows CardItemBinding's structure, but this layout also has a touch_overlay FrameLayout. Four
 * views are mapped by id into a five-slot array, and the overlay reaches the parent instead of
 * null. The CardView root in slot 0 is kept privately. Dirty flags only record a pending rebind;
 * executeBindings clears them and updates no view.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class CardItemWithOverlayBinding extends AbstractCardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // view id -> index in the bindings array
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container, 1);
        viewsWithIds.put(com.renrofen.freetone.R.id.icon, 2);
        viewsWithIds.put(com.renrofen.freetone.R.id.title, 3);
        viewsWithIds.put(com.renrofen.freetone.R.id.touch_overlay, 4);
    }

    private final CardView rootCard;
    private long dirtyFlags = -1;

    public CardItemWithOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // The array must be larger than the highest index in viewsWithIds, here 4, so 5 covers the
        // root slot plus indices 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private CardItemWithOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[4]
        );
        // bindings[0] is cast to CardView, so the layout root must be a CardView or construction
        // throws ClassCastException.
        this.rootCard = (CardView) bindings[0];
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

    /**
     * Returns true for every id and keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; there are no expressions to evaluate, so no view changes.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
