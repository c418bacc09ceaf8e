/*
 * Concrete footer binding that applies a TMLFooterResponse2 to the layout: it tints the background
 * with the object's color and shows the container only while an object is set. setObj registers
 * the object in observed slot 0 and sets dirty bit 0x1, while invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the lock, then applies both values whenever
 * either bit is present.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BindingIds;

import com.renrofen.tml.data.local.model.page.TMLFooterResponse2;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlFooterLayoutBindingImpl extends TmlFooterLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * All bits set, so a pending pass is reported before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public TmlFooterLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps two views: index 0 becomes the container and index 1 the background.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TmlFooterLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field slot is declared, used for obj.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[0]
        );
    this.tmlFooterBackground.setTag(null);
    this.tmlFooterContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the redraw-all bit; the check before applying color and visibility includes it
        // alongside obj's 0x1.
        mDirtyFlags = 0x2L;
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
    if (BindingIds.obj == variableId) {
      setObj((TMLFooterResponse2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setObj(@Nullable TMLFooterResponse2 Obj) {
    // Puts the object in slot 0, replacing any earlier registration, so changes it reports return
    // through onFieldChange.
    updateRegistration(0, Obj);
    this.mObj = Obj;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.obj);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeObj((TMLFooterResponse2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeObj(TMLFooterResponse2 Obj, int fieldId) {
    // Only a change reported for all properties marks obj dirty.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int objBackgroundColor = 0;
    int objViewVISIBLEViewGONE = 0;
    boolean objNull = false;
    TMLFooterResponse2 obj = mObj;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null obj the color is not read and the tint passed on stays 0.
        if (obj != null) {
            // read obj.getBackgroundColor(context)
            objBackgroundColor = obj.getBackgroundColor(getRoot().getContext());
        }

        // A null obj hides the container with GONE so it takes no layout space, and any non-null
        // obj makes it VISIBLE; for example, setObj(null) yields View.GONE.
        objNull = obj == null;
        if((dirtyFlags & 0x3L) != 0) {
            if(objNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        // read obj == null ? View.GONE : View.VISIBLE
        objViewVISIBLEViewGONE = ((objNull) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Both views are updated together because each depends on the same obj and redraw bits.
        TmlBindingAdapters.setBackgroundTint(this.tmlFooterBackground, objBackgroundColor);
        this.tmlFooterContainer.setVisibility(objViewVISIBLEViewGONE);
    }
  }
}
