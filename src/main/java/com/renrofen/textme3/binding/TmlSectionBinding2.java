/*
 * Abstract base for the data binding of the store section layout. It holds the button, title,
 * container and included image header binding as public final fields, plus bindable viewHolder and
 * item values for a subclass to use. The static inflate methods inflate that layout through the
 * library and cast the result, and the three-argument form supplies the default binding component.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewHolder;

public abstract class TmlSectionBinding2
        extends ViewDataBinding {

    public final AppCompatButton button;
    public final TmlImageviewBinding header;
    public final ConstraintLayout container;
    public final TextView title;
    @Bindable
    protected TMLViewHolder viewHolder;
    @Bindable
    protected StoreLayoutResponse item;

    protected TmlSectionBinding2(Object bindingComponent, View root, int localFieldCount, AppCompatButton button, TmlImageviewBinding header, ConstraintLayout container, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.header = header;
        this.container = container;
        this.title = title;
    }

    @Deprecated
    public static TmlSectionBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        return (TmlSectionBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_section, parent, attachToParent, component);
    }

    public static TmlSectionBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Subclasses decide how the item is stored and rebound.
     */
    public abstract void setItem(StoreLayoutResponse item);

    /**
     * Returns the protected field as it stands, which is null until something assigns it.
     */
    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
        return item;
    }
}
