/*
 * Declares the typed view handles of the logout screen and the static entry points that inflate
 * it. A concrete subclass resolves the views and passes them to the protected constructor, which
 * stores each in a public final field once the base binding is set up. Callers use inflate to get
 * a bound instance without looking views up themselves.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class LogoutFragmentBinding extends ViewDataBinding {
    // views
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * Fields are declared in alphabetical order and the constructor parameters use that same
     * order, so a new view must go in at the matching position in both lists.
     */
    public final androidx.appcompat.widget.AppCompatButton buttonChangePassword;
    public final androidx.appcompat.widget.AppCompatButton buttonChangeUsername;
    public final androidx.appcompat.widget.AppCompatButton buttonVerify;
    public final androidx.appcompat.widget.AppCompatButton cancelButton;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    public final android.widget.LinearLayout ctaContainer;
    public final android.widget.TextView email;
    public final android.widget.ImageView emailIcon;
    public final android.widget.TextView instruction;
    public final androidx.appcompat.widget.AppCompatButton logoutButton;
    public final android.widget.ImageView offerIcon;
    public final android.widget.TextView password;
    public final android.widget.ImageView passwordIcon;
    public final androidx.core.widget.NestedScrollView scroll;
    public final android.view.View scrollviewBottom;
    public final android.view.View shadow;
    public final android.widget.TextView title;
    public final android.widget.RelativeLayout titleContainer;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView username;
    public final android.widget.ImageView usernameIcon;

    protected LogoutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , androidx.appcompat.widget.AppCompatButton buttonChangePassword
        , androidx.appcompat.widget.AppCompatButton buttonChangeUsername
        , androidx.appcompat.widget.AppCompatButton buttonVerify
        , androidx.appcompat.widget.AppCompatButton cancelButton
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , android.widget.LinearLayout ctaContainer
        , android.widget.TextView email
        , android.widget.ImageView emailIcon
        , android.widget.TextView instruction
        , androidx.appcompat.widget.AppCompatButton logoutButton
        , android.widget.ImageView offerIcon
        , android.widget.TextView password
        , android.widget.ImageView passwordIcon
        , androidx.core.widget.NestedScrollView scroll
        , android.view.View scrollviewBottom
        , android.view.View shadow
        , android.widget.TextView title
        , android.widget.RelativeLayout titleContainer
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView username
        , android.widget.ImageView usernameIcon
        ) {
        // The base constructor runs first and takes the local field count. No view is checked
        // afterwards, so a null passed in stays null in its field.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.buttonChangePassword = buttonChangePassword;
        this.buttonChangeUsername = buttonChangeUsername;
        this.buttonVerify = buttonVerify;
        this.cancelButton = cancelButton;
        this.collapsingToolbar = collapsingToolbar;
        this.ctaContainer = ctaContainer;
        this.email = email;
        this.emailIcon = emailIcon;
        this.instruction = instruction;
        this.logoutButton = logoutButton;
        this.offerIcon = offerIcon;
        this.password = password;
        this.passwordIcon = passwordIcon;
        this.scroll = scroll;
        this.scrollviewBottom = scrollviewBottom;
        this.shadow = shadow;
        this.title = title;
        this.titleContainer = titleContainer;
        this.toolbar = toolbar;
        this.username = username;
        this.usernameIcon = usernameIcon;
    }

    /**
     * Convenience form that fetches the default binding component from DataBindingUtil and
     * delegates to the two-argument inflate.
     */
    public static LogoutFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_logout with no parent and without attaching, so the caller must add the
     * returned binding's root to a container. With no parent, the root's layout_ attributes are
     * not turned into layout params at this point. The cast of inflateInternal's result holds as
     * long as that layout is bound to a LogoutFragmentBinding subclass.
     */
    @Deprecated
    public static LogoutFragmentBinding inflate(LayoutInflater inflater, Object component) {
        return (LogoutFragmentBinding)inflateInternal(inflater, R.layout.fragment_logout, null, false, component);
    }

}
