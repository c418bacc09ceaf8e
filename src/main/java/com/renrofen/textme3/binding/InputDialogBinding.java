/*
 * Abstract holder for an input dialog's confirm button, editable field and message text. A
 * subclass finds these views and passes them to the protected constructor, after which the public
 * final fields do not change.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding extends ViewDataBinding {

    protected InputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton confirmButton
            , AppCompatEditText inputField
            , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.messageText = messageText;
    }

    public final AppCompatButton confirmButton;

    public final AppCompatEditText inputField;

    public final TextView messageText;

}
