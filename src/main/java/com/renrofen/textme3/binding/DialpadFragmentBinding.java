/*
 * Abstract binding for the fragment_dialpad layout that exposes its fourteen views as public final
 * fields and offers static inflate entry points. A concrete subclass resolves the views and passes
 * them to the protected constructor, which stores each in its matching field. inflate with only an
 * inflater fetches the default binding component and forwards to the two-argument form. That form
 * inflates the layout with no parent and returns the binding.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.shared.AdvancedRecyclerView;
import com.renrofen.textme3.ui.custom.view.DialerView;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

public abstract class DialpadFragmentBinding extends ViewDataBinding {

    /**
     * Views are matched by position, not by name, so this parameter order must match the argument
     * order of each subclass constructor.
     */
    protected DialpadFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBarLayout
            , AdvancedRecyclerView autocompleteRecyclerView
            , TextView callRate
            , TextView calleeName
            , RelativeLayout rootLayout
            , AppCompatImageButton destinationFlag
            , DialerView dialerView
            , AppCompatImageView moreArrow
            , TextView moreEntries
            , LinearLayout moreLayout
            , ConstraintLayout phoneNumberLayout
            , PhoneComposerTextView phoneSearchView
            , Toolbar toolbar
            , View toolbarShadow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.autocompleteRecyclerView = autocompleteRecyclerView;
        this.callRate = callRate;
        this.calleeName = calleeName;
        this.rootLayout = rootLayout;
        this.destinationFlag = destinationFlag;
        this.dialerView = dialerView;
        this.moreArrow = moreArrow;
        this.moreEntries = moreEntries;
        this.moreLayout = moreLayout;
        this.phoneNumberLayout = phoneNumberLayout;
        this.phoneSearchView = phoneSearchView;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
    }

    public final AppBarLayout appBarLayout;
    public final AdvancedRecyclerView autocompleteRecyclerView;
    public final TextView callRate;
    public final TextView calleeName;
    /**
     * Holds the layout root, which DialpadBinding takes from slot 0 of its mapped array.
     */
    public final RelativeLayout rootLayout;
    public final AppCompatImageButton destinationFlag;
    public final DialerView dialerView;
    public final AppCompatImageView moreArrow;
    public final TextView moreEntries;
    public final LinearLayout moreLayout;
    public final ConstraintLayout phoneNumberLayout;
    public final PhoneComposerTextView phoneSearchView;
    public final Toolbar toolbar;
    public final View toolbarShadow;

    /**
     * Supplies the default component from DataBindingUtil, so callers need no component of their
     * own.
     */
    public static DialpadFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialpadFragmentBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent with attach set to false, so the returned root is detached and the
        // caller is left to place it in a view hierarchy.
        return ViewDataBinding.<DialpadFragmentBinding>inflateInternal(inflater, R.layout.fragment_dialpad, null, false, component);
    }

}
