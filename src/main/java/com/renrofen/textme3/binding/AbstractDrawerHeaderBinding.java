/*
 * Declares the avatar, root layout and two name labels of a drawer header, and offers static
 * inflate methods that build a binding for layout_drawer_header. The short inflate supplies the
 * library's default binding component and delegates to the deprecated overload. That overload asks
 * ViewDataBinding.inflateInternal to inflate and bind the layout, then casts the result to this
 * type.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AbstractDrawerHeaderBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView displayNameText;
    @NonNull
    public final TextView usernameText;

    protected AbstractDrawerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView avatar
            , ConstraintLayout rootLayout
            , TextView displayNameText
            , TextView usernameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.rootLayout = rootLayout;
        this.displayNameText = displayNameText;
        this.usernameText = usernameText;
    }

    /**
     * With attachToRoot true the inflated header is added to root; with false, root only supplies
     * layout parameters, following LayoutInflater's rules.
     */
    public static AbstractDrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractDrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {

        // The cast throws ClassCastException if the binding created for this layout does not
        // extend this class.
        return (AbstractDrawerHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_drawer_header, root, attachToRoot, bindingComponent);
    }

}
