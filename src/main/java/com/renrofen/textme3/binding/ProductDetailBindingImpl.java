/*
 * Maps the product detail layout into nineteen slots and passes eighteen of them, cast, to
 * ProductDetailBinding. Slot 0, the root RelativeLayout, is kept in a private field of its own.
 * Because the superclass takes views alphabetically by field name, the casts jump between slot
 * numbers: dataRewards comes from slot 12 and dataRewardsBadge from slot 16. Nothing is
 * data-bound, so invalidateAll, hasPendingBindings and executeBindings only manage a single dirty
 * flag.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class ProductDetailBindingImpl extends ProductDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.product_detail_header, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.product_header_picture, 3);
        sViewsWithIds.put(R.id.product_header_title, 4);
        sViewsWithIds.put(R.id.product_header_subtitle, 5);
        sViewsWithIds.put(R.id.product_title_header, 6);
        sViewsWithIds.put(R.id.product_title, 7);
        sViewsWithIds.put(R.id.price_container, 8);
        sViewsWithIds.put(R.id.product_price, 9);
        sViewsWithIds.put(R.id.separator, 10);
        sViewsWithIds.put(R.id.subscription_info, 11);
        sViewsWithIds.put(R.id.data_rewards, 12);
        sViewsWithIds.put(R.id.data_rewards_title, 13);
        // data_rewards_message_content is put at slot 14, which the private constructor passes as
        // dataRewardsMessage.
        sViewsWithIds.put(R.id.data_rewards_message_content, 14);
        sViewsWithIds.put(R.id.data_rewards_tc, 15);
        sViewsWithIds.put(R.id.data_rewards_badge, 16);
        sViewsWithIds.put(R.id.product_description, 17);
        sViewsWithIds.put(R.id.product_description_recyclerview, 18);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // Dirty Flag
    private long mDirtyFlags = -1L;

    public ProductDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 19 is the root slot plus the eighteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ProductDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type the layout declares for that slot's id; a mismatch
        // throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
              , (android.widget.RelativeLayout) bindings[12]
              , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
              , (android.widget.TextView) bindings[14]
              , (android.widget.TextView) bindings[15]
              , (android.widget.TextView) bindings[13]
              , (androidx.cardview.widget.CardView) bindings[8]
              , (android.widget.TextView) bindings[17]
              , (androidx.recyclerview.widget.RecyclerView) bindings[18]
              , (android.widget.RelativeLayout) bindings[1]
              , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
              , (android.widget.TextView) bindings[5]
              , (android.widget.TextView) bindings[4]
              , (android.widget.TextView) bindings[9]
              , (android.widget.TextView) bindings[7]
              , (android.widget.RelativeLayout) bindings[6]
              , (android.view.View) bindings[10]
              , (android.widget.TextView) bindings[11]
              , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        // view binding
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag served mapBindings and is cleared before setRootTag attaches this binding
        // to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces one binding pass after construction by setting the dirty bit and requesting a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The rebind request is made after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // With no layout variables, every id is reported as set and nothing is kept.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag to zero makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never asks for a rebind.
        return false;
    }
}
