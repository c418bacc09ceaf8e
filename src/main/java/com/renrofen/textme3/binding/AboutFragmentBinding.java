/*
 * Holds direct references to the views of the about-screen layout so callers reach them without
 * lookups, and offers inflate methods that build the layout and return the matching binding.
 * AboutFragmentBindingImpl locates the views and passes them to the constructor here. The footer
 * field is the binding of an included footer layout, not a plain view.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;

public abstract class AboutFragmentBinding extends ViewDataBinding {

    public final AboutFooterBinding footer;

    public final CardView aboutCard;

    public final AppBarLayout appBarLayout;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    protected AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AboutFooterBinding footer, CardView aboutCard, AppBarLayout appBarLayout, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.aboutCard = aboutCard;
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

	/**
	* Takes the binding component as a plain Object.
	* @deprecated Use {@link #inflate(LayoutInflater)}
	*/
    @Deprecated
    public static AboutFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent){
		// Inflates R.layout.fragment_about with no parent and without attaching it, so the caller
		// must add the returned root view itself.
		return (AboutFragmentBinding) inflateInternal(inflater, R.layout.fragment_about, null, false, bindingComponent);
    }

	public static AboutFragmentBinding inflate(LayoutInflater inflater){
		// Passes the library's default binding component, which is null unless one was set through
		// DataBindingUtil.
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
