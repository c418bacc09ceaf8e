/*
 * Binds the filter_textmeup_item row, a RelativeLayout root containing a color image and a label
 * text. bind finds the two children by id in that order and stops with a NullPointerException that
 * names the first missing one. The root is reachable both through getRoot and through the public
 * globalLayout field.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class FilterTextmeupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView color;

  /**
   * This is the same view as the root, kept as its own public field.
   */
  @NonNull
  public final RelativeLayout globalLayout;

  @NonNull
  public final TextView label;

  private FilterTextmeupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView color, @NonNull RelativeLayout globalLayout,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.color = color;
    this.globalLayout = globalLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTextmeupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTextmeupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. Attaching happens below, so passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.filter_textmeup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTextmeupItemBinding bind(@NonNull View rootView) {
    // The first missing child view ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.color;
      AppCompatImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // The root is taken as globalLayout without a lookup. The cast requires a RelativeLayout
      // root.
      RelativeLayout globalLayout = (RelativeLayout) rootView;

      // This lookup runs only after color was found. If label is missing, id names label in the
      // exception.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new FilterTextmeupItemBinding((RelativeLayout) rootView, color, globalLayout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
