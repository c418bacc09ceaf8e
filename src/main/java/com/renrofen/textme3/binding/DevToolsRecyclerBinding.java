/*
 * Holds the RecyclerView of the developer user settings card, the layout that DevToolsBindingImpl
 * includes. DevToolsRecyclerBindingImpl finds the list and passes it to the constructor.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DevToolsRecyclerBinding extends ViewDataBinding {

    public final RecyclerView devtoolUserSettingsRv;

    protected DevToolsRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView devtoolUserSettingsRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.devtoolUserSettingsRv = devtoolUserSettingsRv;
    }

}
