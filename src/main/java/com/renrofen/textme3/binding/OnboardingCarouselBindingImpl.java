/*
 * Binds the onboarding carousel layout and its twenty named views to the fields of its abstract
 * parent, with the coordinator layout as root. The static id table gives each view a slot,
 * mapBindings fills those slots plus the root at 0, and the private constructor casts each slot to
 * the type the parent expects. There are no variables or observed fields, so one dirty bit marks a
 * pending rebind, and executing the rebind only clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrofen.freetone.R;

public class OnboardingCarouselBindingImpl extends FragmentAuthWelcomeBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The number given to each id is its slot in the bindings array, and the constructor reads
        // it back at the same index; for example, view_pager at 4 becomes bindings[4], the last
        // argument.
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

    public OnboardingCarouselBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: slot 0 for the root and 1 to 20 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private OnboardingCarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 12 is passed first and slot 4 last, while the root from slot 0 comes third from
        // last. The local field count of 0 leaves no observers.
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
        // The root's layout tag is cleared after mapping, and setRootTag then links the root view
        // to this binding before invalidateAll queues the first pass.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it stays set until executeBindings runs after
                // requestRebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // A nonzero flag means a rebind has been requested but not yet run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Nothing is stored, and true is returned for any id, since the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever leads to a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to bind, resetting the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
