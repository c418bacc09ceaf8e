/*
 * Binds the contacts2_list_view layout, a ConstraintLayout holding an empty-list prompt, a
 * RecyclerView, a progress bar and an included permission layout. bind finds the four children by
 * ID. For the included one, it wraps the found view in its own LayoutPermissionTemplateBinding, so
 * that binding performs its own lookups on it. The first missing ID among the four ends the lookup
 * with an exception naming it.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class Contacts2ListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contacts2EmptyListPrompt;

  @NonNull
  public final RecyclerView contacts2List;

  @NonNull
  public final ProgressBar contacts2ListProgressbar;

  /**
   * A nested binding rather than a view; its root is the view found under
   * contacts2_permission_layout.
   */
  @NonNull
  public final LayoutPermissionTemplateBinding contacts2PermissionLayout;

  private Contacts2ListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contacts2EmptyListPrompt, @NonNull RecyclerView contacts2List,
      @NonNull ProgressBar contacts2ListProgressbar,
      @NonNull LayoutPermissionTemplateBinding contacts2PermissionLayout) {
    this.rootView = rootView;
    this.contacts2EmptyListPrompt = contacts2EmptyListPrompt;
    this.contacts2List = contacts2List;
    this.contacts2ListProgressbar = contacts2ListProgressbar;
    this.contacts2PermissionLayout = contacts2PermissionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Contacts2ListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Contacts2ListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params without adding it.
    // addView follows only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.contacts2_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Contacts2ListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the ID of the failed lookup out of the labeled
    // block.
    missingId: {
      id = R.id.contacts2_empty_list_prompt;
      TextView contacts2EmptyListPrompt = ViewBindings.findChildViewById(rootView, id);
      if (contacts2EmptyListPrompt == null) {
        break missingId;
      }

      id = R.id.contacts2_list;
      RecyclerView contacts2List = ViewBindings.findChildViewById(rootView, id);
      if (contacts2List == null) {
        break missingId;
      }

      id = R.id.contacts2_list_progressbar;
      ProgressBar contacts2ListProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (contacts2ListProgressbar == null) {
        break missingId;
      }

      id = R.id.contacts2_permission_layout;
      View contacts2PermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (contacts2PermissionLayout == null) {
        break missingId;
      }
      // Anything the nested bind throws leaves this method as is, since nothing here catches it.
      LayoutPermissionTemplateBinding binding_contacts2PermissionLayout = LayoutPermissionTemplateBinding.bind(contacts2PermissionLayout);

      return new Contacts2ListViewBinding((ConstraintLayout) rootView, contacts2EmptyListPrompt,
          contacts2List, contacts2ListProgressbar, binding_contacts2PermissionLayout);
    }
    // Example: if the prompt and the list are found but contacts2_list_progressbar is not, the
    // permission layout is never searched and the message names contacts2_list_progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
