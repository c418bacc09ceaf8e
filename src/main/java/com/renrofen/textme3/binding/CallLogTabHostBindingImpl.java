/*
 * Maps the call-log tab host layout onto its ten views and tracks one dirty flag for rebinding.
 * The static id table fixes a slot for each view. mapBindings fills a ten-slot array from the root
 * at slot 0 plus those slots. The private constructor then casts each slot to the type the
 * abstract parent expects. With no variables or observed fields, setVariable stores nothing and
 * executeBindings only resets the flag.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrofen.freetone.R;

public class CallLogTabHostBindingImpl extends CallLogTabHostBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes read in the private constructor; for example,
        // the toolbar is put at 2 and read back as bindings[2].
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.balance_view, 3);
        sViewsWithIds.put(R.id.tabanim_tabs, 4);
        sViewsWithIds.put(R.id.top_adview, 5);
        sViewsWithIds.put(R.id.tabanim_viewpager, 6);
        sViewsWithIds.put(R.id.bottom_medium_rectangle_ad, 7);
        sViewsWithIds.put(R.id.floating_action_button, 8);
        sViewsWithIds.put(R.id.dialer_fragment, 9);
    }

    public CallLogTabHostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 and the nine ids at 1 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CallLogTabHostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // the balance view from slot 3 is the third argument, while the dialer frame from slot 9
        // is the fifth. The local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.renrofen.legacy.ui.view.balance.BalanceView) bindings[3]
            , (com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogMediumRectAdView) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogAdView) bindings[5]
            );
        // The root's layout tag is cleared once it has been mapped. setRootTag then ties the root
        // view to this binding, and invalidateAll queues the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1, the single flag, so hasPendingBindings reports true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so a rebind only clears the pending flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
