/*
 * Holds typed references to the twenty TextViews of the linphone_call_stats_layout layout. Eight
 * have callStats names and twelve have numbered names. A subclass maps the inflated tree and hands
 * the views to the protected constructor in field order. The constructor stores them and passes
 * the binding component, root and observed field count to ViewDataBinding. Instances come from
 * inflating the layout with an inflate overload or from wrapping an existing root view with bind.
 * Overloads without a component fall back to DataBindingUtil's default.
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

/** The linphone_call_stats_layout layout's binding: its views. */
public abstract class CallStatsBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned only in the constructor. Code that fills in this screen
     * reaches each label through these references instead of looking views up by id.
     */
    @NonNull
    public final android.widget.TextView callStatsDirTv;
    @NonNull
    public final android.widget.TextView callStatsDownBandTv;
    @NonNull
    public final android.widget.TextView callStatsDownRtcpTv;
    @NonNull
    public final android.widget.TextView callStatsIcestateTv;
    @NonNull
    public final android.widget.TextView callStatsQualityTv;
    @NonNull
    public final android.widget.TextView callStatsUpBandTv;
    @NonNull
    public final android.widget.TextView callStatsUpRtcpTv;
    @NonNull
    public final android.widget.TextView callStatsUpnpstateTv;
    /**
     * The numbered TextViews keep the layout's ids as they stand. Their names do not tie them to
     * any one value, so check the layout before you change which one is written.
     */
    @NonNull
    public final android.widget.TextView textView17;
    @NonNull
    public final android.widget.TextView textView21;
    @NonNull
    public final android.widget.TextView textView22;
    @NonNull
    public final android.widget.TextView textView23;
    @NonNull
    public final android.widget.TextView textView24;
    @NonNull
    public final android.widget.TextView textView25;
    @NonNull
    public final android.widget.TextView textView26;
    @NonNull
    public final android.widget.TextView textView27;
    @NonNull
    public final android.widget.TextView textView28;
    @NonNull
    public final android.widget.TextView textView29;
    @NonNull
    public final android.widget.TextView textView30;
    @NonNull
    public final android.widget.TextView textView41;

    /**
     * The twenty view arguments follow the field order exactly. Swapping two arguments of the same
     * TextView type still compiles, but it would point a field at the wrong label.
     */
    protected CallStatsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView callStatsDirTv
            , android.widget.TextView callStatsDownBandTv
            , android.widget.TextView callStatsDownRtcpTv
            , android.widget.TextView callStatsIcestateTv
            , android.widget.TextView callStatsQualityTv
            , android.widget.TextView callStatsUpBandTv
            , android.widget.TextView callStatsUpRtcpTv
            , android.widget.TextView callStatsUpnpstateTv
            , android.widget.TextView textView17
            , android.widget.TextView textView21
            , android.widget.TextView textView22
            , android.widget.TextView textView23
            , android.widget.TextView textView24
            , android.widget.TextView textView25
            , android.widget.TextView textView26
            , android.widget.TextView textView27
            , android.widget.TextView textView28
            , android.widget.TextView textView29
            , android.widget.TextView textView30
            , android.widget.TextView textView41) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callStatsDirTv = callStatsDirTv;
        this.callStatsDownBandTv = callStatsDownBandTv;
        this.callStatsDownRtcpTv = callStatsDownRtcpTv;
        this.callStatsIcestateTv = callStatsIcestateTv;
        this.callStatsQualityTv = callStatsQualityTv;
        this.callStatsUpBandTv = callStatsUpBandTv;
        this.callStatsUpRtcpTv = callStatsUpRtcpTv;
        this.callStatsUpnpstateTv = callStatsUpnpstateTv;
        this.textView17 = textView17;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView41 = textView41;
    }

    /**
     * Uses root for layout parameters and adds the tree to it only when attachToRoot is true.
     * Passes on to the overload that takes a component, using the default one.
     */
    @NonNull
    public static CallStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.linphone_call_stats_layout through ViewDataBinding, which builds the
     * concrete binding for that layout and casts it to this type.
     */
    @NonNull
    @Deprecated
    public static CallStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CallStatsBinding>inflateInternal(inflater, R.layout.linphone_call_stats_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the returned root to
     * a container.
     */
    @NonNull
    public static CallStatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CallStatsBinding>inflateInternal(inflater, R.layout.linphone_call_stats_layout, null, false, component);
    }

    /**
     * Binds to an existing view instead of inflating; the view should be the root of
     * linphone_call_stats_layout.
     */
    public static CallStatsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallStatsBinding bind(@NonNull View view, @Nullable Object component) {
        return (CallStatsBinding) bind(component, view, R.layout.linphone_call_stats_layout);
    }
}
