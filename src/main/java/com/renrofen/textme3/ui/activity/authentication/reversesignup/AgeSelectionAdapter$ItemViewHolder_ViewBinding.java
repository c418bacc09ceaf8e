/*
 * Binds an AgeSelectionAdapter row holder to the row's root layout, radio button and title,
 * failing at once if an id is missing or has another view type. unbind clears those three fields,
 * and a second unbind throws IllegalStateException.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class AgeSelectionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private AgeSelectionAdapter.ItemViewHolder target;

    public AgeSelectionAdapter$ItemViewHolder_ViewBinding(
            AgeSelectionAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'relativeLayout'", LinearLayout.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.selection_button, "field 'button'", RadioButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        AgeSelectionAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;
        target.button = null;
        target.title = null;
    }
}
