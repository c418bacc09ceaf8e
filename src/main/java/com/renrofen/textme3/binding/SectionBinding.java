/*
 * Base type for the section layout, exposing its one TextView as sectionText. Its inflate methods
 * take a parent ViewGroup and an attach flag and pass them through, so the view can be inflated
 * straight into a container.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class SectionBinding extends ViewDataBinding {

    public final TextView sectionText;

    protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sectionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionText = sectionText;
    }

    public static SectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.section, root, attachToRoot, component);
    }
}
