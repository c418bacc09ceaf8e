/*
 * Concrete binding for the rate finder layout; it resolves all its views from one inflated tree
 * and keeps the included toolbar binding in step with it. A static table maps each view id to a
 * slot of a 21-entry array. mapBindings fills that array from the root, and the constructor casts
 * each slot into the matching field of the parent class. After that, a dirty-flag word guarded by
 * synchronizing on this records pending work. invalidateAll, the field-change callback and
 * executeBindings set and clear this word. invalidateAll and executeBindings also reach into the
 * toolbar binding, so both rebind together.
 */
package com.renrofen.textme3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.AppBarToolbarBinding;
import com.renrofen.textme3.ui.custom.view.NumpadLayout;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentRateFinderBindingImpl extends FragmentRateFinderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 is the total slot count: the root at 0, the included toolbar at 1, and the nineteen
        // id-mapped views at 2 to 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // Slot 0, the root container, includes toolbar_layout, and that layout's binding is placed
        // in slot 1 of the array.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_layout});
        // Maps a view id to its slot. For example, btn_check_rates goes to slot 13, which the
        // constructor casts to MaterialButton and passes as btnCheckRates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_label_text_view, 2);
        sViewsWithIds.put(R.id.enter_phone_number_layout, 3);
        sViewsWithIds.put(R.id.flag_spinner_layout, 4);
        sViewsWithIds.put(R.id.destination_flag, 5);
        sViewsWithIds.put(R.id.country_name_text_view, 6);
        sViewsWithIds.put(R.id.country_spinner_image_view, 7);
        sViewsWithIds.put(R.id.divider1, 8);
        sViewsWithIds.put(R.id.phone_composer_view, 9);
        sViewsWithIds.put(R.id.contacts_image_view, 10);
        sViewsWithIds.put(R.id.divider2, 11);
        sViewsWithIds.put(R.id.error_mesg, 12);
        sViewsWithIds.put(R.id.btn_check_rates, 13);
        sViewsWithIds.put(R.id.confirmed_phone_number_layout, 14);
        sViewsWithIds.put(R.id.confirmed_destination_flag, 15);
        sViewsWithIds.put(R.id.confirmed_phone_number, 16);
        sViewsWithIds.put(R.id.close_button, 17);
        sViewsWithIds.put(R.id.second_label_text_view, 18);
        sViewsWithIds.put(R.id.rates_recycler_view, 19);
        sViewsWithIds.put(R.id.numpad_layout, 20);
    }

    public FragmentRateFinderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled array, which the private constructor
        // then unpacks. The count 21 must agree with the slot numbers in the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentRateFinderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order, so each slot index
        // must stay paired with its field. The 1 is the number of observed local fields;
        // onFieldChange handles it as id 0, the toolbar binding.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[13]
            , (AppCompatImageButton) bindings[17]
            , (CircleImageView) bindings[15]
            , (TextView) bindings[16]
            , (CardView) bindings[14]
            , (ImageButton) bindings[10]
            , (TextView) bindings[6]
            , (ImageButton) bindings[7]
            , (CircleImageView) bindings[5]
            , (View) bindings[8]
            , (View) bindings[11]
            , (CardView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[4]
            , (NumpadLayout) bindings[20]
            , (PhoneComposerTextView) bindings[9]
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[19]
            , (TextView) bindings[18]
            , (AppBarToolbarBinding) bindings[1]
            );
        // Clears the container's tag now that mapBindings has located the views.
        // setContainedBinding then makes the toolbar binding part of this one, and setRootTag ties
        // this binding to root.
        this.rateFinderContainer.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 stands for a full rebind. Assignment replaces any earlier bits, including
                // bit 0, rather than adding to them.
                mDirtyFlags = 0x2L;
        }
        // The included toolbar is invalidated along with this binding, and requestRebind then
        // schedules a single pass that ends in executeBindings.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the lock first, then asks the toolbar, so pending
        // work in either one counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included toolbar follow the same lifecycle as this
        // binding.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar binding, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((AppBarToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(AppBarToolbarBinding ToolbarLayout, int fieldId) {
        // Field id 0 marks a change to the toolbar binding as a whole. It sets bit 0 and returns
        // true, which makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the work starts, so a change that arrives during the pass marks
        // the binding dirty again instead of being lost. The pass sets no view values here and
        // only runs the toolbar binding's pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
