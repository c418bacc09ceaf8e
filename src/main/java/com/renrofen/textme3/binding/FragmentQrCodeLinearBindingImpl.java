/*
 * QR-code binding for a variant of the layout whose root is a LinearLayout. It walks the tree into
 * 16 slots, passes them to the shared base class and links the toolbar and permission-template
 * children. After that it tracks their changes with the same three dirty bits as the
 * RelativeLayout variant. This layout has no bottom_part id, so the base's bottomPartLayout field
 * is filled from slot 1, the RelativeLayout that hosts the permission-template include.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class FragmentQrCodeLinearBindingImpl extends FragmentQrCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sixteen slots: 0 is the root, 1 the include host, 2 and 3 the included bindings, and 4 to 15
    // the views with ids. The number must match the mapBindings call.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // The root in slot 0 holds the toolbar include, whose binding is stored in slot 2.
    sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_layout});
    sIncludes.setIncludes(1, 
            new String[] {"layout_permission_template"},
            new int[] {3},
            new int[] {R.layout.layout_permission_template});
    // Compared with the other variant, step1 through step3 and web_app_url each sit one slot lower
    // (12 to 15), because no bottom_part entry exists.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.success_view, 4);
    sViewsWithIds.put(R.id.success_icon, 5);
    sViewsWithIds.put(R.id.success_message, 6);
    sViewsWithIds.put(R.id.retry, 7);
    sViewsWithIds.put(R.id.retry_button, 8);
    sViewsWithIds.put(R.id.camera_view, 9);
    sViewsWithIds.put(R.id.kindle_qrcode_view, 10);
    sViewsWithIds.put(R.id.mask, 11);
    sViewsWithIds.put(R.id.step1, 12);
    sViewsWithIds.put(R.id.web_app_url, 13);
    sViewsWithIds.put(R.id.step2, 14);
    sViewsWithIds.put(R.id.step3, 15);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public FragmentQrCodeLinearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentQrCodeLinearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is passed as bottomPartLayout. Slot 12 feeds step1Layout and slot 13 feeds webAppUrl,
    // so these indices must change together with the id table above.
    super(bindingComponent, root, 2
        , (android.widget.RelativeLayout) bindings[1]
        , (com.renrofen.textme3.ui.custom.view.QRCodeCameraSourcePreview) bindings[9]
        , (com.dlazaro66.qrcodereaderview.QRCodeReaderView) bindings[10]
        , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[3]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.renrofen.textme3.binding.AppBarToolbarBinding) bindings[2]
        , (android.widget.TextView) bindings[13]
        );
    // Cleared here because slot 1 has no private field of its own to clear its tag through.
    this.bottomPartLayout.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Both children forward their rebind requests to this binding once contained.
    setContainedBinding(this.permissionTemplate);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 (0x4) marks a full rebind; any toolbar or template bits pending before this call
        // are discarded.
        mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    permissionTemplate.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports true if this binding has any bit set; otherwise it defers to the toolbar and
        // then the permission template.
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
    // A localFieldId outside 0 and 1 falls through to false.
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
      // Only the whole-object field id 0 marks the toolbar dirty with 0x1.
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
      // Likewise sets 0x2 for the permission template only when fieldId is 0.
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
        // Clearing first means a change raised while the children execute leaves a new bit set for
        // the next pass.
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
    executeBindingsOn(permissionTemplate);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is accepted and ignored; nothing here reads a variable.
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
