/*
 * Base type for the reverse_sign_up layout, exposing a create-account button inside a card, a
 * login button and a guide text as public final fields. The static inflate methods inflate that
 * layout with no parent and no attachment, and cast the binding returned for it.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class ReverseSignUpBinding extends ViewDataBinding {

    public final AppCompatButton createAccountButton;
    public final CardView createAccountContainer;
    public final AppCompatButton loginButton;
    public final TextView guideText;

    protected ReverseSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton createAccountButton, CardView createAccountContainer, AppCompatButton loginButton, TextView guideText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createAccountButton = createAccountButton;
        this.createAccountContainer = createAccountContainer;
        this.loginButton = loginButton;
        this.guideText = guideText;
    }

    public static ReverseSignUpBinding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ReverseSignUpBinding inflate(LayoutInflater inflater, Object component) {
        // The caller must attach the returned root view, since no parent is given.
        return (ReverseSignUpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.reverse_sign_up, null, false, component);
    }

}
