/*
 * Binds a dial-pad layout whose root is a ConstraintLayout. The static id table tells mapBindings
 * which slot of a 16-entry view array each child lands in, with slot 0 as the root. The private
 * constructor hands the keys, erase button, validate button and balance view to
 * BaseDialPadBinding. There are no variables or observed fields, so the only binding state is the
 * dirty flag: set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.PadButton;
import com.renrofen.textme3.ui.custom.view.balance.ReloadBalanceView;

public class ConstraintLayoutDialerViewBinding extends BaseDialPadBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must match the indexes read in the private constructor and stay below the
    // 16 passed to mapBindings; a new view needs both a new entry and a larger count.
    sViewsWithIds.put(R.id.button1, 1);
    sViewsWithIds.put(R.id.button2, 2);
    sViewsWithIds.put(R.id.button3, 3);
    sViewsWithIds.put(R.id.button4, 4);
    sViewsWithIds.put(R.id.button5, 5);
    sViewsWithIds.put(R.id.button6, 6);
    sViewsWithIds.put(R.id.button7, 7);
    sViewsWithIds.put(R.id.button8, 8);
    sViewsWithIds.put(R.id.button9, 9);
    sViewsWithIds.put(R.id.button_star, 10);
    sViewsWithIds.put(R.id.button0, 11);
    sViewsWithIds.put(R.id.button_hash, 12);
    sViewsWithIds.put(R.id.toolbar_balance_view, 13);
    sViewsWithIds.put(R.id.button_validate, 14);
    sViewsWithIds.put(R.id.button_erase, 15);
  }
  // views
  private final ConstraintLayout mboundView0;

  public ConstraintLayoutDialerViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ConstraintLayoutDialerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order: button0 (slot 11),
    // button1 to button9 (slots 1 to 9), erase (15), hash (12), star (10), validate (14), then the
    // balance view (13).
    super(bindingComponent, root, 0
        , (PadButton) bindings[11]
        , (PadButton) bindings[1]
        , (PadButton) bindings[2]
        , (PadButton) bindings[3]
        , (PadButton) bindings[4]
        , (PadButton) bindings[5]
        , (PadButton) bindings[6]
        , (PadButton) bindings[7]
        , (PadButton) bindings[8]
        , (PadButton) bindings[9]
        , (AppCompatImageButton) bindings[15]
        , (PadButton) bindings[12]
        , (PadButton) bindings[10]
        , (FloatingActionButton) bindings[14]
        , (ReloadBalanceView) bindings[13]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag the layout gave the root, which mapBindings used to find it; setRootTag then
    // ties the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit and asks for a rebind; executeBindings later resets the flags
        // to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Returns true for any variable id and stores nothing.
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
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
