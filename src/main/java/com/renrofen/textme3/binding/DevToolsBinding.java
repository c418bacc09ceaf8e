/*
 * Exposes the views of a developer tools screen as typed final fields. These include several icon,
 * title and subtitle groups, three material switches, a restart button and a nested binding for an
 * included user-settings layout. Static factories either inflate the fixed layout or bind a view
 * that was already inflated from it, while a concrete subclass collects the views and passes them
 * to the constructor. The short inflate and bind overloads take the default data binding component
 * and forward to the deprecated overloads. No behaviour is attached here: click handling, switch
 * state and visibility all belong to the code holding the binding.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The dev_tools_layout layout's binding: its views. */
public abstract class DevToolsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView devtool2Icon;
    @NonNull
    public final android.widget.TextView devtool2Subtitle;
    @NonNull
    public final android.widget.TextView devtool2Title;
    @NonNull
    public final android.widget.ImageView devtool3Icon;
    @NonNull
    public final android.widget.TextView devtool3Subtitle;
    @NonNull
    public final android.widget.TextView devtool3Title;
    @NonNull
    public final android.widget.ImageView devtoolRestartIcon;
    @NonNull
    public final android.widget.TextView devtoolRestartSubtitle;
    @NonNull
    public final android.widget.TextView devtoolRestartTitle;
    /**
     * The only ConstraintLayout among the fields; the user row's icon, title, subtitle and switch
     * are kept as separate fields beside it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout devtoolUserContainer;
    @NonNull
    public final android.widget.ImageView devtoolUserIcon;
    /**
     * devtoolUserSettings and devtoolUserSettingsToggle are both LinearLayouts, so only the
     * constructor order tells them apart.
     */
    @NonNull
    public final android.widget.LinearLayout devtoolUserSettings;
    @NonNull
    public final android.widget.ImageView devtoolUserSettingsArrowIv;
    /**
     * This field holds a binding object, not a view. The included layout's views are reached
     * through it, and like every other field it is fixed once the constructor returns.
     */
    @NonNull
    public final com.renrofen.textme3.binding.DevToolsRecyclerBinding devtoolUserSettingsLayout;
    @NonNull
    public final android.widget.TextView devtoolUserSubtitle;
    /**
     * One of three SwitchMaterial fields; switchMaterial2 and switchMaterial3 share its type, so
     * they can be mixed up without a compile error.
     */
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial devtoolUserSwitch;
    @NonNull
    public final android.widget.TextView devtoolUserTitle;
    @NonNull
    public final android.widget.Button devtoolsRestart;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchMaterial2;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchMaterial3;
    @NonNull
    public final android.widget.TextView devtoolTitle;
    @NonNull
    public final android.widget.LinearLayout devtoolUserSettingsToggle;

    /**
     * Takes 22 view arguments. Same-type groups (nine TextViews, five ImageViews, three
     * SwitchMaterials, two LinearLayouts) make a swapped argument compile silently. devtoolTitle
     * and devtoolUserSettingsToggle come last, after switchMaterial3, so a subclass must follow
     * this exact list rather than the names.
     */
    protected DevToolsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView devtool2Icon
            , android.widget.TextView devtool2Subtitle
            , android.widget.TextView devtool2Title
            , android.widget.ImageView devtool3Icon
            , android.widget.TextView devtool3Subtitle
            , android.widget.TextView devtool3Title
            , android.widget.ImageView devtoolRestartIcon
            , android.widget.TextView devtoolRestartSubtitle
            , android.widget.TextView devtoolRestartTitle
            , androidx.constraintlayout.widget.ConstraintLayout devtoolUserContainer
            , android.widget.ImageView devtoolUserIcon
            , android.widget.LinearLayout devtoolUserSettings
            , android.widget.ImageView devtoolUserSettingsArrowIv
            , com.renrofen.textme3.binding.DevToolsRecyclerBinding devtoolUserSettingsLayout
            , android.widget.TextView devtoolUserSubtitle
            , com.google.android.material.switchmaterial.SwitchMaterial devtoolUserSwitch
            , android.widget.TextView devtoolUserTitle
            , android.widget.Button devtoolsRestart
            , com.google.android.material.switchmaterial.SwitchMaterial switchMaterial2
            , com.google.android.material.switchmaterial.SwitchMaterial switchMaterial3
            , android.widget.TextView devtoolTitle
            , android.widget.LinearLayout devtoolUserSettingsToggle) {
        // The local field count goes to ViewDataBinding, which allocates one observer slot per
        // observed field.
        super(_bindingComponent, _root, _localFieldCount);
        this.devtool2Icon = devtool2Icon;
        this.devtool2Subtitle = devtool2Subtitle;
        this.devtool2Title = devtool2Title;
        this.devtool3Icon = devtool3Icon;
        this.devtool3Subtitle = devtool3Subtitle;
        this.devtool3Title = devtool3Title;
        this.devtoolRestartIcon = devtoolRestartIcon;
        this.devtoolRestartSubtitle = devtoolRestartSubtitle;
        this.devtoolRestartTitle = devtoolRestartTitle;
        this.devtoolUserContainer = devtoolUserContainer;
        this.devtoolUserIcon = devtoolUserIcon;
        this.devtoolUserSettings = devtoolUserSettings;
        this.devtoolUserSettingsArrowIv = devtoolUserSettingsArrowIv;
        this.devtoolUserSettingsLayout = devtoolUserSettingsLayout;
        this.devtoolUserSubtitle = devtoolUserSubtitle;
        this.devtoolUserSwitch = devtoolUserSwitch;
        this.devtoolUserTitle = devtoolUserTitle;
        this.devtoolsRestart = devtoolsRestart;
        this.switchMaterial2 = switchMaterial2;
        this.switchMaterial3 = switchMaterial3;
        this.devtoolTitle = devtoolTitle;
        this.devtoolUserSettingsToggle = devtoolUserSettingsToggle;
    }

    @NonNull
    public static DevToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DevToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is hard-wired, so every inflate path yields the same tree. With
        // attachToRoot false, root only lends layout params.
        return ViewDataBinding.<DevToolsBinding>inflateInternal(inflater, R.layout.dev_tools_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DevToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DevToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false. The returned
        // root is detached, and the caller adds it to a parent.
        return ViewDataBinding.<DevToolsBinding>inflateInternal(inflater, R.layout.dev_tools_layout, null, false, component);
    }

    public static DevToolsBinding bind(@NonNull View view) {
        // Binds with the default component, which stays null unless
        // DataBindingUtil.setDefaultComponent was called.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DevToolsBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding found for this layout id and casts it. The cast is valid only for a
        // view inflated from this same layout.
        return (DevToolsBinding) bind(component, view, R.layout.dev_tools_layout);
    }
}
