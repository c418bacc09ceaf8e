/*
 * Holds the conversation info screen's title, list and toolbar views as final fields, and creates
 * the binding by inflating R.layout.fragment_conversation_info. The subclass supplies the views to
 * the constructor, and no bindable variable is declared.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class FragmentConversationInfoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView infoList;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected FragmentConversationInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView title, androidx.recyclerview.widget.RecyclerView infoList
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // The local field count sets how many observable slots the base class tracks for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.infoList = infoList;
        this.toolbar = toolbar;
    }

    // -- DATABINDING
    @NonNull
    public static FragmentConversationInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static FragmentConversationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller adds the returned root to its
        // hierarchy. The library's mapper picks the concrete binding, and the result is cast to
        // this type.
        return ViewDataBinding.<FragmentConversationInfoBinding>inflateInternal(inflater, R.layout.fragment_conversation_info, null, false, component);
    }

}
