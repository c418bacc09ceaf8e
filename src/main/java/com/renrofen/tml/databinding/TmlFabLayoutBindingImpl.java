/*
 * Concrete binding that fills the floating action button from a TMLLayoutResponse: the button text
 * comes from obj.title and the icon from obj.icon.image. Setting obj registers it as observed
 * field 0, and each rebind registers the current title as observed field 1, so changes to either
 * object come back through onFieldChange as dirty bits. executeBindings takes and clears those
 * bits under the lock, then redraws only what they cover: bits 0x1 and 0x4 refresh the icon, and
 * any of the three bits refreshes the text.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import binding.BindingIds;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.image.TMLImageResponse;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlFabLayoutBindingImpl extends TmlFabLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * The root LinearLayout, kept only so its tag can be cleared; it is not exposed.
   */
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * -1 sets all bits, so the binding reports pending bindings until the first pass runs.
   */
  private long mDirtyFlags = -1L;

  public TmlFabLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped: the root LinearLayout at index 0 and the button at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TmlFabLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 2 as the count of observed local fields, matching the two registration slots used for
    // obj and its title.
    super(bindingComponent, root, 2
        , (ExtendedFloatingActionButton) bindings[1]
        );
    this.floatingActionButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the redraw-all bit. It lies outside the obj (0x1) and title (0x2) bits, but both
        // masks below include it, so the first pass sets both icon and text.
        mDirtyFlags = 0x4L;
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
      setObj((TMLLayoutResponse) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setObj(@Nullable TMLLayoutResponse Obj) {
    // Puts the new object in slot 0, replacing any earlier registration there, so changes it
    // reports reach onFieldChange with id 0.
    updateRegistration(0, Obj);
    this.mObj = Obj;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of the obj property itself before scheduling the rebind.
    notifyPropertyChanged(BindingIds.obj);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeObj((TMLLayoutResponse) object, fieldId);
      case 1 :
        return onChangeObjTitle((TMLTextResponse) object, fieldId);
    }
    return false;
  }
  private boolean onChangeObj(TMLLayoutResponse Obj, int fieldId) {
    // Only a change reported for all properties marks obj dirty; single-property changes return
    // false.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeObjTitle(TMLTextResponse ObjTitle, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          // A title change sets 0x2, which under the masks below refreshes only the text and not
          // the icon.
          mDirtyFlags |= 0x2L;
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
    String objTitleText = null;
    String objIconImage = null;
    TMLLayoutResponse obj = mObj;
    TMLTextResponse objTitle = null;
    TMLImageResponse objIcon = null;

    // 0x7 covers the obj, title and redraw-all bits; when none is set, the values stay null and
    // nothing is applied.
    if ((dirtyFlags & 0x7L) != 0) {

                // The icon depends on obj only, so a title-only change skips it: with dirtyFlags
                // 0x2, 0x2 & 0x5 is 0.
                if ((dirtyFlags & 0x5L) != 0) {

                        if (obj != null) {
                            // read obj.icon
                            objIcon = obj.getIcon();
                        }
                        if (objIcon != null) {
                            // read obj.icon.image
                            objIconImage = objIcon.getImage();
                        }
                }

                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                }
                // Slot 1 is re-registered with the current title on every pass, so a replaced
                // title stops being observed and a null title clears the slot.
                updateRegistration(1, objTitle);

                if (objTitle != null) {
                    // The text is resolved with the root's Context, so it may depend on resources.
                    objTitleText = objTitle.getText(getRoot().getContext());
                }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // A null obj or icon passes a null image to the adapter.
        TmlBindingAdapters.setFabIcon(this.floatingActionButton, objIconImage);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // With a null obj or title, the button text is set to null.
        TextViewBindingAdapter.setText(this.floatingActionButton, objTitleText);
    }
  }
}
