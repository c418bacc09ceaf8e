/*
 * Concrete rate-finder binding whose root RelativeLayout contains one toolbar include. The public
 * constructor maps the inflated tree into 21 slots. The private constructor passes them to the
 * base class, clears the root's tag, contains the toolbar and requests the first rebind. Only the
 * toolbar is observed: its changes set bit 0x1, and executeBindings clears all flags and re-runs
 * the toolbar. No variables are bound.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class FragmentRateFinderBindingImpl extends FragmentRateFinderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twenty-one slots: 0 is the root, 1 the toolbar binding, and 2 to 20 the nineteen views with
    // ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    // The root in slot 0 holds the toolbar include, whose binding is placed in slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_layout"},
        new int[] {1},
        new int[] {R.layout.toolbar_layout});
    // For example, R.id.btn_check_rates maps to slot 13, which the constructor casts to
    // MaterialButton as btnCheckRates.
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
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private FragmentRateFinderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 is the toolbar alone, observed as field 0. Slot 0 doubles as the base's
    // rootLayout field.
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[17]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (androidx.cardview.widget.CardView) bindings[14]
        , (android.widget.ImageButton) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageButton) bindings[7]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.renrofen.textme3.ui.custom.view.NumpadLayout) bindings[20]
        , (com.renrofen.textme3.ui.custom.view.PhoneComposerTextView) bindings[9]
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[19]
        , (android.widget.TextView) bindings[18]
        , (com.renrofen.textme3.binding.AppBarToolbarBinding) bindings[1]
        );
    // The base class already holds the root, so its tag is cleared through the inherited field.
    this.rootLayout.setTag(null);
    // Containing the toolbar forwards its rebind requests through this binding.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With one child, bit 1 (0x2) is the full-rebind flag; this resets any toolbar bit before
        // the child is invalidated.
        mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set here; otherwise the toolbar's own pending state decides.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.renrofen.textme3.binding.AppBarToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(com.renrofen.textme3.binding.AppBarToolbarBinding Toolbar, int fieldId) {
    switch (fieldId) {
      // Field id 0 marks the toolbar bit; other field ids are ignored and return false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Cleared before the toolbar executes, so a change raised during that pass keeps a bit for
        // the next one.
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is reported as set, but nothing is stored.
    return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    flag mapping end*/
}
