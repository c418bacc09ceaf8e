/*
 * Concrete binding for the dynamic welcome layout, extending FragmentDynamicWelcomeBinding. The
 * public constructor maps the view tree into 21 slots, with the root in slot 0 and twenty ids in
 * slots 1 to 20. The private constructor casts each slot to the type its base parameter expects.
 * No variables are bound, so the overridden methods only manage a dirty flag that marks a rebind
 * as pending or done.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renrofen.freetone.R;

public class DynamicWelcomeBinding extends com.renrofen.textme3.databinding.FragmentDynamicWelcomeBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot numbers are grouped: the carousel and its navigation take 1 to 11, the alpha overlay
     * takes 12, and the bottom sheet with its buttons, progress bar and terms text takes 13 to 20.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.carousel_container, 1);
        viewIds.put(R.id.bg_scroll_view, 2);
        viewIds.put(R.id.parallax_image, 3);
        viewIds.put(R.id.view_pager, 4);
        viewIds.put(R.id.carousel_title, 5);
        viewIds.put(R.id.carousel_desc, 6);
        viewIds.put(R.id.navigation_container, 7);
        viewIds.put(R.id.btn_prev, 8);
        viewIds.put(R.id.layoutDots, 9);
        viewIds.put(R.id.btn_next, 10);
        viewIds.put(R.id.btn_get_started, 11);
        viewIds.put(R.id.alpha_layout, 12);
        viewIds.put(R.id.bottom_sheet, 13);
        viewIds.put(R.id.buttons_container, 14);
        viewIds.put(com.renrofen.freetone.R.id.progress_bar, 15);
        viewIds.put(R.id.facebook_button_container, 16);
        viewIds.put(R.id.facebook_button, 17);
        viewIds.put(R.id.google_button_container, 18);
        viewIds.put(R.id.google_button, 19);
        viewIds.put(R.id.termsAndConditionsPrivacyPolicyTextView, 20);
    }

    /**
     * The value -1 makes the binding count as pending even before invalidateAll narrows it to 1 in
     * the constructor.
     */
    private long dirtyFlags = -1;

    public DynamicWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includedLayouts, viewIds));
    }

    private DynamicWelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 12 is passed first and slot 0, cast to CoordinatorLayout, is passed nineteenth.
        // This order has to match the base constructor's parameters exactly, since views are
        // matched by position.
        super(bindingComponent, root, 0
                , (View) bindings[12]
                , (HorizontalScrollView) bindings[2]
                , (NestedScrollView) bindings[13]
                , (Button) bindings[11]
                , (AppCompatImageButton) bindings[10]
                , (AppCompatImageButton) bindings[8]
                , (RelativeLayout) bindings[14]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (AppCompatButton) bindings[17]
                , (CardView) bindings[16]
                , (AppCompatButton) bindings[19]
                , (CardView) bindings[18]
                , (LinearLayout) bindings[9]
                , (ConstraintLayout) bindings[7]
                , (AppCompatImageView) bindings[3]
                , (ProgressBar) bindings[15]
                , (CoordinatorLayout) bindings[0]
                , (TextView) bindings[20]
                , (ViewPager) bindings[4]
        );
        // rootLayout comes from slot 0 through the base class.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view after its tag was cleared; invalidateAll then
        // requests the first rebind.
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

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use to write it,
     * so a check never sees a half-done update of the long value.
     */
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
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    /**
     * Always false: the layout observes no fields, which matches the 0 passed as local field
     * count.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
