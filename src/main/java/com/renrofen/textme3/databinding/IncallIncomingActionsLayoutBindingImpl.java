/*
 * Concrete binding for the incoming-call actions layout. It finds the five views once and
 * otherwise does no binding work. mapBindings fills a five-slot array, with the root in slot 0 and
 * the four views listed in sViewsWithIds in slots 1 to 4, and the constructor passes them on in
 * the parent's parameter order. The dirty-flag cycle still runs: invalidateAll sets bit 0x1 and
 * executeBindings only clears it, so hasPendingBindings becomes false after the first pass.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class IncallIncomingActionsLayoutBindingImpl extends IncallIncomingActionsLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers must match the casts in the private constructor. For example,
    // reject_call_button in slot 1 becomes rejectCallButton.
    sViewsWithIds.put(R.id.reject_call_button, 1);
    sViewsWithIds.put(R.id.reject_call_textview, 2);
    sViewsWithIds.put(R.id.accept_call_button, 3);
    sViewsWithIds.put(R.id.accept_call_textview, 4);
  }

  public IncallIncomingActionsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private IncallIncomingActionsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the root's binding tag now that mapBindings has found the root.
    this.acceptRejectLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound from data, so a pass only resets the flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
