/*
 * Abstract holder that exposes its layout's single ActionPanel view as a public final field, set
 * once by a subclass constructor after the base binding is initialised.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.renrofen.textme3.ui.custom.view.action.ActionPanel;

public abstract class ActionPanelBinding extends ViewDataBinding {
    // views
    public final com.renrofen.textme3.ui.custom.view.action.ActionPanel actionPanel;

    protected ActionPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.renrofen.textme3.ui.custom.view.action.ActionPanel actionPanel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionPanel = actionPanel;
    }
}
