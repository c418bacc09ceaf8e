/*
 * Extends the base store binding, whose constructor binds the shared views first, and adds the
 * toolbar. unbind clears the toolbar and then calls the base unbind, so the inherited fields are
 * released too.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class InAppStoreFragment_ViewBinding extends AbstractInAppStoreFragment_ViewBinding {
    private InAppStoreFragment target;

    public InAppStoreFragment_ViewBinding(InAppStoreFragment target, View source) {
        super(target, source);
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        InAppStoreFragment target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        super.unbind();
    }
}
