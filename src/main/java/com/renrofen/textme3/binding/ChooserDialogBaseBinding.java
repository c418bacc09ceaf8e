/*
 * Abstract holder for five view references of a chooser dialog: a title, a cancel button, a
 * recycler view and two dividers. A concrete subclass finds the views and passes them to the
 * protected constructor, after which the public final fields stay fixed for the binding's
 * lifetime.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChooserDialogBaseBinding extends ViewDataBinding {

    protected ChooserDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton cancelButton
        , TextView dialogTitle
        , View firstDivider
        , RecyclerView recyclerView
        , View secondDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.dialogTitle = dialogTitle;
        this.firstDivider = firstDivider;
        this.recyclerView = recyclerView;
        this.secondDivider = secondDivider;
    }

    public final AppCompatButton cancelButton;
    public final TextView dialogTitle;
    public final View firstDivider;
    public final RecyclerView recyclerView;
    public final View secondDivider;
}
