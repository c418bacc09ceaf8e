/*
 * Wires a PhoneNumberSelectionAdapter.ViewHolder to its row views. The constructor looks up four
 * required views in source by id and stores them in the holder's fields, and unbind clears those
 * fields again. unbind works once: it nulls the target reference, so a second call throws
 * IllegalStateException.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class PhoneNumberSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PhoneNumberSelectionAdapter.ViewHolder target;

    public PhoneNumberSelectionAdapter$ViewHolder_ViewBinding(PhoneNumberSelectionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mItemGlobalLayout = Utils.findRequiredViewAsType(source, R.id.global_layout, "field 'mItemGlobalLayout'", RelativeLayout.class);
        target.mLabelTextView = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabelTextView'", TextView.class);
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mIconImageView'", ImageView.class);
        // The check mark id comes from the com.renrofen.textme3 R class, while the other three ids
        // come from com.renrofen.freetone.R.
        target.mCheckImageView = Utils.findRequiredViewAsType(source, com.renrofen.textme3.R.id.checkbox, "field 'mCheckImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhoneNumberSelectionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemGlobalLayout = null;
        target.mLabelTextView = null;
        target.mIconImageView = null;
        target.mCheckImageView = null;
    }
}
