/*
 * Builds the auth welcome binding with the same slot table, constructor order and dirty-flag cycle
 * as FragmentAuthWelcomeBindingImpl. mapBindings fills 21 slots from root, the casts give them to
 * the base class, and the flag tracks whether a rebind is still pending. Because the slot numbers
 * match, any layout bound through this class must carry all 20 listed ids with view types that fit
 * the casts.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class FragmentAuthWelcomeBindingLandImpl extends FragmentAuthWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.carousel_container, 1);
        sViewsWithIds.put(R.id.bg_scroll_view, 2);
        sViewsWithIds.put(R.id.parallax_image, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.carousel_title, 5);
        sViewsWithIds.put(R.id.carousel_desc, 6);
        sViewsWithIds.put(R.id.navigation_container, 7);
        sViewsWithIds.put(R.id.btn_prev, 8);
        sViewsWithIds.put(R.id.layoutDots, 9);
        sViewsWithIds.put(R.id.btn_get_started, 10);
        sViewsWithIds.put(R.id.btn_next, 11);
        sViewsWithIds.put(R.id.alpha_layout, 12);
        sViewsWithIds.put(R.id.bottom_sheet, 13);
        sViewsWithIds.put(R.id.buttons_container, 14);
        sViewsWithIds.put(com.renrofen.freetone.R.id.progress_bar, 15);
        sViewsWithIds.put(R.id.facebook_button_container, 16);
        sViewsWithIds.put(R.id.facebook_button, 17);
        sViewsWithIds.put(R.id.google_button_container, 18);
        sViewsWithIds.put(R.id.google_button, 19);
        sViewsWithIds.put(R.id.termsAndConditionsPrivacyPolicyTextView, 20);
    }

    public FragmentAuthWelcomeBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAuthWelcomeBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table. For example, R.id.btn_prev is slot 8, so bindings[8]
        // becomes btnPrev. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.widget.HorizontalScrollView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (android.widget.Button) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[20]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // The root's tag is cleared once mapping is done, root is tagged with this binding, and
        // invalidateAll queues the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer has already set all bits by this point, since it runs
                // right after super(). This reduces them to 0x1, still nonzero and so still
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to apply, a binding pass just resets the flags to 0, which ends
            // the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
