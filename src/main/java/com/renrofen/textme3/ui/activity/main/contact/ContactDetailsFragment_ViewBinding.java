/*
 * Binds the fragment's toolbar field to the view with the toolbar id, and clears it once on
 * unbind, throwing if unbind is called again.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

/**
 * Butterknife Layout binding for {@link ContactDetailsFragment}
 */
public class ContactDetailsFragment_ViewBinding implements Unbinder {
    private ContactDetailsFragment target;

    public ContactDetailsFragment_ViewBinding(ContactDetailsFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ContactDetailsFragment target = this.target;
        // Clearing target before touching the field makes any later unbind call throw instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
