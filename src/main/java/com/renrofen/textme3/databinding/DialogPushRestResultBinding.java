/*
 * Wraps the push-result dialog layout, a ConstraintLayout root holding a LoadingDots indicator
 * from the loadingdots library and a prompt TextView. Creation runs from inflate to bind to the
 * private constructor. bind resolves the indicator before the prompt and throws a
 * NullPointerException naming whichever id it could not find first.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eyalbira.loadingdots.LoadingDots;
import com.renrofen.freetone.R;

public final class DialogPushRestResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id must refer to a LoadingDots in the layout; a view of another class makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final LoadingDots dialogPushLoadingDots;

  @NonNull
  public final TextView dialogPushPromptTv;

  private DialogPushRestResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingDots dialogPushLoadingDots, @NonNull TextView dialogPushPromptTv) {
    this.rootView = rootView;
    this.dialogPushLoadingDots = dialogPushLoadingDots;
    this.dialogPushPromptTv = dialogPushPromptTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushRestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushRestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added after inflation, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_push_rest_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushRestResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_push_loading_dots;
      LoadingDots dialogPushLoadingDots = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushLoadingDots == null) {
        break missingId;
      }

      id = R.id.dialog_push_prompt_tv;
      TextView dialogPushPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPushPromptTv == null) {
        break missingId;
      }

      return new DialogPushRestResultBinding((ConstraintLayout) rootView, dialogPushLoadingDots,
          dialogPushPromptTv);
    }
    // Reached only through a break, so id here is the missing view's id, for example
    // R.id.dialog_push_prompt_tv when the indicator was found but the prompt was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
