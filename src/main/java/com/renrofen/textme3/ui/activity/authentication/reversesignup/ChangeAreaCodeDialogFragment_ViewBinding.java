/*
 * Finds the fragment's autocomplete field and area-code EditText in the inflated view and assigns
 * them to its fields. Construction fails if either id is missing or has the wrong type. unbind
 * clears both fields and can only succeed once.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class ChangeAreaCodeDialogFragment_ViewBinding implements Unbinder {
  private ChangeAreaCodeDialogFragment target;

  public ChangeAreaCodeDialogFragment_ViewBinding(ChangeAreaCodeDialogFragment target,
      View source) {
    this.target = target;

    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.area_code_autoCompleteTextView, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    target.areaCodeEditText = Utils.findRequiredViewAsType(source, R.id.change_area_code_edittext, "field 'areaCodeEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeAreaCodeDialogFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoCompleteTextView = null;
    target.areaCodeEditText = null;
  }
}
