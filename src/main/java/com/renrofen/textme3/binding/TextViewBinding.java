/*
 * Base type for a binding over one TextView with four bindable inputs: a StoreTextResponse, a
 * text, a subtitle and a selected flag. Subclasses implement the setters and the binding, and
 * inflate builds one from store_tml_textview.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;

public abstract class TextViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    @Bindable
    protected StoreTextResponse mDetails;
    @Bindable
    protected String mText;
    @Bindable
    protected String mSubtitle;
    @Bindable
    protected Boolean mSelected;

    protected TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    public abstract void setDetails(@Nullable StoreTextResponse details);
    public abstract void setText(@Nullable String text);
    public abstract void setSubtitle(@Nullable String subtitle);
    /**
     * selected is a boxed Boolean, so null is a value distinct from false.
     */
    public abstract void setSelected(@Nullable Boolean selected);

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.store_tml_textview. The cast requires that layout to produce this binding
        // class.
        return (TextViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_textview, root, attachToRoot, bindingComponent);
    }
}
