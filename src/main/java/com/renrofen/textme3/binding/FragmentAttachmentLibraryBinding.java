/*
 * Declares the handles for the attachment library layout: its root RelativeLayout, the binding of
 * an included permission template, and a RecyclerView, plus static inflate methods that create the
 * layout through ViewDataBinding.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding;

public abstract class FragmentAttachmentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A nested binding object, not a view; the subclass registers it as a contained binding so it is
   * rebound along with this one.
   */
  @NonNull
  public final LayoutPermissionTemplateBinding layoutPermissionTemplate;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentAttachmentLibraryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout,
      LayoutPermissionTemplateBinding layoutPermissionTemplate, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.layoutPermissionTemplate = layoutPermissionTemplate;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentAttachmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, possibly null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentAttachmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching; the caller adds the returned root view.
    return ViewDataBinding.<FragmentAttachmentLibraryBinding>inflateInternal(inflater, R.layout.fragment_attachment_library, null, false, component);
  }
}
