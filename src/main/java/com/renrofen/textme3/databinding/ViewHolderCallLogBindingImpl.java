/*
 * Concrete binding for the call-log row: it maps the layout's view tree into a 15-slot array and
 * hands the slots to the parent constructor as typed views. The layout has no variables or
 * observed fields, so the rebind cycle only tracks a dirty flag. invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without touching
 * any view.
 */
package com.renrofen.textme3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public class ViewHolderCallLogBindingImpl extends ViewHolderCallLogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
    // LinearLayout, so ids use slots 1 to 14 and mapBindings is asked for 15 slots. For example,
    // call_contact goes to slot 2, which the constructor casts to TextView for callContact.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contact_picture, 1);
    sViewsWithIds.put(R.id.call_contact, 2);
    sViewsWithIds.put(R.id.call_direction, 3);
    sViewsWithIds.put(R.id.call_info, 4);
    sViewsWithIds.put(R.id.call_phone_icon, 5);
    sViewsWithIds.put(R.id.call_log_item_actions_container, 6);
    sViewsWithIds.put(R.id.call_log_item_action_not_a_spam, 7);
    sViewsWithIds.put(R.id.not_a_spam_icon, 8);
    sViewsWithIds.put(R.id.not_a_spam_textview, 9);
    sViewsWithIds.put(R.id.call_log_item_action_send_message, 10);
    sViewsWithIds.put(com.renrofen.freetone.R.id.icon, 11);
    sViewsWithIds.put(R.id.call_log_item_action_call_details, 12);
    sViewsWithIds.put(R.id.iconInfo, 13);
    sViewsWithIds.put(R.id.bottom_spacer, 14);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ViewHolderCallLogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root's view tree once and fills the array before the private constructor
    // runs, because the super call needs the views as arguments.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ViewHolderCallLogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observed local fields. Each slot must match the id mapping above and the parameter
    // order of ViewHolderCallLogBinding. For example, bindings[14] is bottom_spacer and goes first
    // as bottomSpacer.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[14]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (com.renrofen.textme3.ui.custom.view.HeadView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag, and setRootTag then stores this binding on the root so the view can
    // be resolved back to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so that a first, empty executeBindings pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag set here. Any non-zero value counts as pending, including the
        // field's all-ones starting value.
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
    // The layout holds no variables: any id is accepted, the value is ignored and true is
    // returned.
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
      // Only resets the flag, which ends the pending state seen by hasPendingBindings; there are
      // no expressions to apply to views.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
