/*
 * Fills the six view fields of an AttachmentLibraryFragment from an inflated view tree, and clears
 * them again. bind looks up each view by resource ID through the ButterKnife Finder and casts it
 * to the field's type. unbind sets the same fields back to null, so the fragment must not use them
 * between unbind and the next bind.
 */
package com.renrofen.textme3.fragment.attachment;

import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class AttachmentLibraryFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.attachment.AttachmentLibraryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, com.renrofen.freetone.R.id.permission_container, "field 'mPermissionContainer'");
    target.mPermissionContainer = finder.castView(view, com.renrofen.freetone.R.id.permission_container, "field 'mPermissionContainer'");
    view = finder.findRequiredView(source, com.renrofen.freetone.R.id.no_content, "field 'mNoContentTextView'");
    target.mNoContentTextView = finder.castView(view, com.renrofen.freetone.R.id.no_content, "field 'mNoContentTextView'");
    view = finder.findRequiredView(source, com.renrofen.freetone.R.id.no_permission, "field 'mNoPermissionView'");
    target.mNoPermissionView = finder.castView(view, com.renrofen.freetone.R.id.no_permission, "field 'mNoPermissionView'");
    view = finder.findRequiredView(source, com.renrofen.freetone.R.id.permission_explanation, "field 'mPermissionExplanationTextView'");
    target.mPermissionExplanationTextView = finder.castView(view, com.renrofen.freetone.R.id.permission_explanation, "field 'mPermissionExplanationTextView'");
    view = finder.findRequiredView(source, com.renrofen.freetone.R.id.permission_settings, "field 'mPermissionSettingsTextView'");
    target.mPermissionSettingsTextView = finder.castView(view, com.renrofen.freetone.R.id.permission_settings, "field 'mPermissionSettingsTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.mRecyclerView = null;
    target.mPermissionContainer = null;
    target.mNoContentTextView = null;
    target.mNoPermissionView = null;
    target.mPermissionExplanationTextView = null;
    target.mPermissionSettingsTextView = null;
  }
}
