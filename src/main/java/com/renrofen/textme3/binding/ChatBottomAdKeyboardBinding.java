package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The chat_bottom_ad_keyboard layout's binding: its views. */
public abstract class ChatBottomAdKeyboardBinding extends ViewDataBinding {

    protected ChatBottomAdKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ChatBottomAdKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatBottomAdKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChatBottomAdKeyboardBinding>inflateInternal(inflater, R.layout.chat_bottom_ad_keyboard, root, attachToRoot, component);
    }

    @NonNull
    public static ChatBottomAdKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatBottomAdKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ChatBottomAdKeyboardBinding>inflateInternal(inflater, R.layout.chat_bottom_ad_keyboard, null, false, component);
    }

    public static ChatBottomAdKeyboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatBottomAdKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ChatBottomAdKeyboardBinding) bind(component, view, R.layout.chat_bottom_ad_keyboard);
    }
}
