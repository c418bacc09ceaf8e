/*
 * Concrete QR-code binding for a layout whose root RelativeLayout contains a nested
 * RelativeLayout. The public constructor walks the inflated tree into a 17-slot array using the
 * include and id tables. The private constructor hands those slots to the base class and links the
 * toolbar and permission-template child bindings, then invalidateAll schedules a first rebind. A
 * change from either child sets a dirty bit, and executeBindings clears the bits and re-runs both
 * children; this layout binds no variables of its own.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class FragmentQrCodeBindingImpl extends FragmentQrCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot count 17 must equal the size passed to mapBindings. Slots 0 and 1 are the unnamed
    // containers, 2 and 3 the included bindings, and 4 to 16 the views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // The view in slot 0 hosts the toolbar_layout include, whose binding object lands in slot 2.
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_layout"},
        new int[] {2},
        new int[] {R.layout.toolbar_layout});
    // Slot 1 hosts the permission-template include, whose binding goes to slot 3.
    sIncludes.setIncludes(1, 
        new String[] {"layout_permission_template"},
        new int[] {3},
        new int[] {R.layout.layout_permission_template});
    // Maps view ids to slots for mapBindings. For example, R.id.retry goes to slot 7, which the
    // constructor casts to the retryText TextView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.success_view, 4);
    sViewsWithIds.put(R.id.success_icon, 5);
    sViewsWithIds.put(R.id.success_message, 6);
    sViewsWithIds.put(R.id.retry, 7);
    sViewsWithIds.put(R.id.retry_button, 8);
    sViewsWithIds.put(R.id.camera_view, 9);
    sViewsWithIds.put(R.id.kindle_qrcode_view, 10);
    sViewsWithIds.put(R.id.mask, 11);
    sViewsWithIds.put(R.id.bottom_part, 12);
    sViewsWithIds.put(R.id.step1, 13);
    sViewsWithIds.put(R.id.web_app_url, 14);
    sViewsWithIds.put(R.id.step2, 15);
    sViewsWithIds.put(R.id.step3, 16);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final RelativeLayout mboundView1;

  public FragmentQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2 covers the two observed children: toolbar as field 0 and permission
    // template as field 1. Each cast must agree with the slot numbers in the static tables.
    super(bindingComponent, root, 2
        , (android.widget.RelativeLayout) bindings[12]
        , (com.renrofen.textme3.ui.custom.view.QRCodeCameraSourcePreview) bindings[9]
        , (com.dlazaro66.qrcodereaderview.QRCodeReaderView) bindings[10]
        , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[3]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.renrofen.textme3.binding.AppBarToolbarBinding) bindings[2]
        , (android.widget.TextView) bindings[14]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Marks each child as contained by this binding, so the child's rebind requests are forwarded
    // here.
    setContainedBinding(this.permissionTemplate);
    setContainedBinding(this.toolbar);
    // Stores this binding on the root view so it can be found from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 2, the full-rebind flag, and drops any partial bits; the children are
        // invalidated separately below.
        mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    permissionTemplate.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    if (permissionTemplate.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
    permissionTemplate.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the toolbar and field 1 the permission template; any other id returns false and
    // requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.renrofen.textme3.binding.AppBarToolbarBinding) object, fieldId);
      case 1 :
        return onChangePermissionTemplate((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(com.renrofen.textme3.binding.AppBarToolbarBinding Toolbar, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 sets the toolbar bit 0x1; other field ids from the child return false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangePermissionTemplate(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding PermissionTemplate, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The flags are cleared before the children run, so a change that arrives during their
        // rebind sets a fresh bit instead of being wiped.
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
    executeBindingsOn(permissionTemplate);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and stores nothing, since no variable field exists here.
    return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): permissionTemplate
      flag 2 (0x4L): null
    flag mapping end*/
}
