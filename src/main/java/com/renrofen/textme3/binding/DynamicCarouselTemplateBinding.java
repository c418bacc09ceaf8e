/*
 * Exposes the image view of the carousel template layout and inflates
 * R.layout.dynamic_carousel_template into a binding. DynamicCarouselTemplateBindingImpl finds the
 * image and passes it to the constructor.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class DynamicCarouselTemplateBinding extends ViewDataBinding {

    public final AppCompatImageView icon;

    protected DynamicCarouselTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

	/**
	* Takes the binding component as a plain Object.
	* @deprecated Use {@link #inflate(LayoutInflater)}
	*/
    @Deprecated
    public static DynamicCarouselTemplateBinding inflate(LayoutInflater inflater, Object bindingComponent){
		// Inflates with no parent and without attaching, so the returned root has no parent and
		// the caller must place it.
		return (DynamicCarouselTemplateBinding) inflateInternal(inflater, R.layout.dynamic_carousel_template, null, false, bindingComponent);
    }

	public static DynamicCarouselTemplateBinding inflate(LayoutInflater inflater){
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
