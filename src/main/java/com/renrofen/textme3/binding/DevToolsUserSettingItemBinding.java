/*
 * Gives typed access to one developer setting row (a container with icon, title, subtitle and
 * switch) and inflates R.layout.dev_tools_user_setting_item into a new binding.
 * DevToolsUserSettingItemBindingImpl supplies the views. The constructor takes subtitle before
 * toggle and title, which differs from the field declaration order, so callers must match
 * arguments by position.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class DevToolsUserSettingItemBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final android.widget.ImageView icon;

    public final android.widget.TextView title;

    public final com.google.android.material.switchmaterial.SwitchMaterial toggle;

    public final android.widget.TextView subtitle;

    protected DevToolsUserSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout container
            , android.widget.ImageView icon
            , android.widget.TextView subtitle
            , com.google.android.material.switchmaterial.SwitchMaterial toggle
            , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.toggle = toggle;
        this.title = title;
        this.subtitle = subtitle;
    }

	/**
	* Takes the binding component as a plain Object.
	* @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
	*/
    @Deprecated
    public static DevToolsUserSettingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent){
		// Inflates into root when attachToRoot is true. Otherwise root only supplies layout
		// parameters and the caller adds the view, as with LayoutInflater.inflate.
		return (DevToolsUserSettingItemBinding) ViewDataBinding.<DevToolsUserSettingItemBinding>inflateInternal(inflater, R.layout.dev_tools_user_setting_item, root, attachToRoot, bindingComponent);
    }

	public static DevToolsUserSettingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot){
		// Falls back to the library's default binding component.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
