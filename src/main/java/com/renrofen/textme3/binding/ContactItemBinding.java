/*
 * Exposes the views of one contact row (its picture, name, username and copy button) as final
 * fields, so code that fills the row skips view lookups. ContactItemBindingImpl finds these views
 * and hands them to the constructor, which only stores them.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ui.custom.view.CircularImageView;

public abstract class ContactItemBinding extends ViewDataBinding {

    public final ImageButton copyButton;

    public final TextView contactName;

    public final CircularImageView contactPicture;

    public final TextView contactUsername;

    protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton copyButton, TextView contactName, CircularImageView contactPicture, TextView contactUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyButton = copyButton;
        this.contactName = contactName;
        this.contactPicture = contactPicture;
        this.contactUsername = contactUsername;
    }

}
