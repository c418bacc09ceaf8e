/*
 * Base type exposing a LinearLayout and the binding of an included section layout as public final
 * fields, both assigned once by the subclass constructor along with the root and local field
 * count.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SectionContainerBinding extends ViewDataBinding {
    public final LinearLayout sectionContainer;
    public final SectionBinding sectionBinding;

    protected SectionContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout sectionContainer, SectionBinding sectionBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionContainer = sectionContainer;
        this.sectionBinding = sectionBinding;
    }
}
