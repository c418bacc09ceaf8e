/*
 * Abstract data-binding base for the tml_settings_list layout. It holds the layout's views and two
 * included text bindings as final fields, and keeps the bound TMLLayoutResponse in mObj. Static
 * factories either inflate the layout or bind a view that already exists. Setting obj is left
 * abstract, and getObj only returns the stored field.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlSettingsListBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView cardview;

    /**
     * description and title are bindings of included text layouts, not views, and each one holds
     * its own root view.
     */
    @NonNull
    public final TmlTextviewBinding description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final androidx.cardview.widget.CardView iconContainer;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final LinearLayout optionsContainer;

    @NonNull
    public final TextView promoBadge;

    @NonNull
    public final TextView promoRibbonEnd;

    @NonNull
    public final TextView promoRibbonStart;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TmlTextviewBinding title;

    /**
     * This is written by the implementation of setObj. getObj returns it as it is, and it is null
     * until set.
     */
    @Bindable
    protected TMLLayoutResponse mObj;

    /**
     * _localFieldCount is the number of observed slots passed on to ViewDataBinding. The view
     * arguments are stored in order without checks.
     */
    protected TmlSettingsListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView cardview,
                                     TmlTextviewBinding description, ImageView icon, androidx.cardview.widget.CardView iconContainer, ProgressBar loader,
                                     LinearLayout optionsContainer, TextView promoBadge, TextView promoRibbonEnd, TextView promoRibbonStart,
                                     ConstraintLayout rootContainer, TmlTextviewBinding title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardview = cardview;
        this.description = description;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.loader = loader;
        this.optionsContainer = optionsContainer;
        this.promoBadge = promoBadge;
        this.promoRibbonEnd = promoRibbonEnd;
        this.promoRibbonStart = promoRibbonStart;
        this.rootContainer = rootContainer;
        this.title = title;
    }

    public abstract void setObj(@Nullable TMLLayoutResponse obj);

    @Nullable
    public TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default component and end in the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TmlSettingsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TmlSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ((TmlSettingsListBinding)inflateInternal(inflater, R.layout.tml_settings_list, null, false, bindingComponent));
    }
    @Deprecated
    @NonNull
    public static TmlSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((TmlSettingsListBinding)inflateInternal(inflater, R.layout.tml_settings_list, root, attachToRoot, bindingComponent));
    }
    public static TmlSettingsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TmlSettingsListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view is expected to be the root of an inflated tml_settings_list layout, and the
        // result is cast to this type.
        return ((TmlSettingsListBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.tml_settings_list));
    }
}
