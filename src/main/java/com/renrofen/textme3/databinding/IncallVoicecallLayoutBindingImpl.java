/*
 * Concrete binding for the voice-call layout. It locates the five views once and binds no data.
 * mapBindings fills a five-slot array, with the root in slot 0 and the four views listed in
 * sViewsWithIds in slots 1 to 4. The private constructor casts each slot and passes it to the
 * parent. invalidateAll sets bit 0x1, and executeBindings only clears it, so hasPendingBindings is
 * false after the first pass.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class IncallVoicecallLayoutBindingImpl extends IncallVoicecallLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each value is a slot in the bindings array and must match the private constructor's casts.
    // For example, call_ending_imageButton in slot 4 becomes callEndingImageButton.
    sViewsWithIds.put(R.id.voice_call_duration_left_layout, 1);
    sViewsWithIds.put(R.id.voice_call_duration_left_textView, 2);
    sViewsWithIds.put(R.id.voice_call_duration_left_unit_textView, 3);
    sViewsWithIds.put(R.id.call_ending_imageButton, 4);
  }

  public IncallVoicecallLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 5 covers the root plus the four id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private IncallVoicecallLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the root's binding tag that mapBindings used to find it.
    this.voiceCallActionsLayout.setTag(null);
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
    // With no data-bound expressions, a pass only resets the dirty flag.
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
