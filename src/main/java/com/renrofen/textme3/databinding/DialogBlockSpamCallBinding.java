/*
 * Wraps the spam-call blocking dialog layout, whose LinearLayout root holds a message TextView and
 * a checkbox for reporting the call as spam. inflate builds the view tree and hands it to bind,
 * which finds both children in order and then either builds the binding or throws, naming the
 * first absent id.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class DialogBlockSpamCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final CheckBox reportCallAsSpam;

  private DialogBlockSpamCallBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull CheckBox reportCallAsSpam) {
    this.rootView = rootView;
    this.message = message;
    this.reportCallAsSpam = reportCallAsSpam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockSpamCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockSpamCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached first; when attachToParent is true it is then added to parent,
    // which must not be null in that case.
    View root = inflater.inflate(com.renrofen.freetone.R.layout.dialog_block_spam_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockSpamCallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives an early exit: any null lookup breaks out with id still set to the
    // view being sought, and only a full set of views reaches the constructor.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = com.renrofen.freetone.R.id.report_call_as_spam;
      CheckBox reportCallAsSpam = ViewBindings.findChildViewById(rootView, id);
      if (reportCallAsSpam == null) {
        break missingId;
      }

      return new DialogBlockSpamCallBinding((LinearLayout) rootView, message, reportCallAsSpam);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the exception
    // text, so a missing checkbox gives a message ending in id/report_call_as_spam.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
