/*
 * Holds typed references to the twenty-six views of a settings layout. It covers two Material
 * switches, three pairs of an EditText and a Button, a ToggleButton, and two ConstraintLayout
 * sections. It also holds a mic gain row and a volume gain row, each with decrease and increase
 * ImageViews, an icon, a title and a value TextView, plus a reset button, three TextViews known
 * only by number, and a ConstraintLayout Group. There are no variables; the fields are set once in
 * the constructor. Instances come from the inflate overloads or from bind, and all of them reach
 * ViewDataBinding with this layout's id.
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

/** The linphone_settings_layout layout's binding: its views. */
public abstract class LinphoneSettingsBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial adaptiveJitterSwitch;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial adaptiveRateSwitch;
    /**
     * Each EditText gives back text through getText, so any numeric value typed into these fields
     * has to be parsed by the code that reads it. The Buttons next to them are separate fields
     * with no link to them in this class.
     */
    @NonNull
    public final android.widget.Button audioJittCompBtn;
    @NonNull
    public final android.widget.EditText audioJittCompEt;
    @NonNull
    public final android.widget.Button audioPortMaxBtn;
    @NonNull
    public final android.widget.EditText audioPortMaxEt;
    @NonNull
    public final android.widget.Button audioPortMinBtn;
    @NonNull
    public final android.widget.EditText audioPortMinEt;
    /**
     * A ToggleButton keeps a checked state, which code reads with isChecked.
     */
    @NonNull
    public final android.widget.ToggleButton echoTestToggleBtn;
    /**
     * These two ConstraintLayouts are separate sections that can be shown or hidden on their own
     * through their fields.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linphoneDeveloperSettings;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linphoneUserSettings;
    /**
     * Each gain row is reached through five separate fields. This class does not hold the gain
     * value; the Tv TextView only shows whatever text code puts in it.
     */
    @NonNull
    public final android.widget.ImageView micGainDecreaseBtn;
    @NonNull
    public final android.widget.ImageView micGainIcon;
    @NonNull
    public final android.widget.ImageView micGainIncreaseBtn;
    @NonNull
    public final android.widget.TextView micGainTitle;
    @NonNull
    public final android.widget.TextView micGainTv;
    @NonNull
    public final android.widget.Button resetButton;
    /**
     * These TextViews have only numbered names, so code that uses them must keep those exact
     * names.
     */
    @NonNull
    public final android.widget.TextView textView18;
    @NonNull
    public final android.widget.TextView textView19;
    @NonNull
    public final android.widget.TextView textView20;
    /**
     * In ConstraintLayout, setting the visibility of a Group applies it to every view the Group
     * references. That can override visibility set on those views one by one.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group userSettingsGroup;
    @NonNull
    public final android.widget.ImageView volumeGainDecreaseBtn;
    @NonNull
    public final android.widget.ImageView volumeGainIcon;
    @NonNull
    public final android.widget.ImageView volumeGainIncreaseBtn;
    @NonNull
    public final android.widget.TextView volumeGainTitle;
    @NonNull
    public final android.widget.TextView volumeGainTv;

    /**
     * Twenty-six views are passed by position. Seven TextViews, six ImageViews, four Buttons,
     * three EditTexts, two switches and two ConstraintLayouts share types, so a same-typed pair
     * given out of order compiles but stores the wrong view.
     */
    protected LinphoneSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.switchmaterial.SwitchMaterial adaptiveJitterSwitch
            , com.google.android.material.switchmaterial.SwitchMaterial adaptiveRateSwitch
            , android.widget.Button audioJittCompBtn
            , android.widget.EditText audioJittCompEt
            , android.widget.Button audioPortMaxBtn
            , android.widget.EditText audioPortMaxEt
            , android.widget.Button audioPortMinBtn
            , android.widget.EditText audioPortMinEt
            , android.widget.ToggleButton echoTestToggleBtn
            , androidx.constraintlayout.widget.ConstraintLayout linphoneDeveloperSettings
            , androidx.constraintlayout.widget.ConstraintLayout linphoneUserSettings
            , android.widget.ImageView micGainDecreaseBtn
            , android.widget.ImageView micGainIcon
            , android.widget.ImageView micGainIncreaseBtn
            , android.widget.TextView micGainTitle
            , android.widget.TextView micGainTv
            , android.widget.Button resetButton
            , android.widget.TextView textView18
            , android.widget.TextView textView19
            , android.widget.TextView textView20
            , androidx.constraintlayout.widget.Group userSettingsGroup
            , android.widget.ImageView volumeGainDecreaseBtn
            , android.widget.ImageView volumeGainIcon
            , android.widget.ImageView volumeGainIncreaseBtn
            , android.widget.TextView volumeGainTitle
            , android.widget.TextView volumeGainTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adaptiveJitterSwitch = adaptiveJitterSwitch;
        this.adaptiveRateSwitch = adaptiveRateSwitch;
        this.audioJittCompBtn = audioJittCompBtn;
        this.audioJittCompEt = audioJittCompEt;
        this.audioPortMaxBtn = audioPortMaxBtn;
        this.audioPortMaxEt = audioPortMaxEt;
        this.audioPortMinBtn = audioPortMinBtn;
        this.audioPortMinEt = audioPortMinEt;
        this.echoTestToggleBtn = echoTestToggleBtn;
        this.linphoneDeveloperSettings = linphoneDeveloperSettings;
        this.linphoneUserSettings = linphoneUserSettings;
        this.micGainDecreaseBtn = micGainDecreaseBtn;
        this.micGainIcon = micGainIcon;
        this.micGainIncreaseBtn = micGainIncreaseBtn;
        this.micGainTitle = micGainTitle;
        this.micGainTv = micGainTv;
        this.resetButton = resetButton;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.userSettingsGroup = userSettingsGroup;
        this.volumeGainDecreaseBtn = volumeGainDecreaseBtn;
        this.volumeGainIcon = volumeGainIcon;
        this.volumeGainIncreaseBtn = volumeGainIncreaseBtn;
        this.volumeGainTitle = volumeGainTitle;
        this.volumeGainTv = volumeGainTv;
    }

    @NonNull
    public static LinphoneSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LinphoneSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every factory names the same layout id, which ties this binding to exactly one layout.
        return ViewDataBinding.<LinphoneSettingsBinding>inflateInternal(inflater, R.layout.linphone_settings_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LinphoneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LinphoneSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LinphoneSettingsBinding>inflateInternal(inflater, R.layout.linphone_settings_layout, null, false, component);
    }

    /**
     * The view must be a root of this settings layout, because the lookup goes by its layout id.
     */
    public static LinphoneSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LinphoneSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base result to this binding type.
        return (LinphoneSettingsBinding) bind(component, view, R.layout.linphone_settings_layout);
    }
}
