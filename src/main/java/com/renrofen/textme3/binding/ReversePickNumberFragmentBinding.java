/*
 * Base type for the reverse_pick_number_fragment layout: it exposes an area-code card with icon,
 * texts and a change button, a divider, a card with a RecyclerView and progress bar, a select
 * button, two decline texts, and the included toolbar's own binding, all as public final fields.
 * The static inflate methods inflate that layout detached from any parent and cast the result.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;

public abstract class ReversePickNumberFragmentBinding extends ViewDataBinding {

    public final TextView areaCodeText;
    public final AppCompatButton changeAreaCodeButton;
    public final FrameLayout choosePhoneDivider;
    public final TextView declineNumberText;
    public final TextView declineDescriptionText;
    public final TextView locationDescriptionText;
    public final ImageView locationIcon;
    public final CardView locationLayout;
    public final ProgressBar progressBar;
    public final CardView recyclerCardView;
    public final RecyclerView recyclerView;
    public final AppCompatButton selectNumberButton;
    /**
     * A nested binding rather than a view; the subclass registers it as a contained binding and
     * forwards invalidation and execution to it.
     */
    public final AppBarToolbarBinding toolbarLayout;

    /**
     * Fields are assigned in the order given and never changed; _localFieldCount is passed
     * straight to ViewDataBinding.
     */
    protected ReversePickNumberFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView areaCodeText, AppCompatButton changeAreaCodeButton, FrameLayout choosePhoneDivider, TextView declineNumberText, TextView declineDescriptionText, TextView locationDescriptionText, ImageView locationIcon, CardView locationLayout, ProgressBar progressBar, CardView recyclerCardView, RecyclerView recyclerView, AppCompatButton selectNumberButton, AppBarToolbarBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.areaCodeText = areaCodeText;
        this.changeAreaCodeButton = changeAreaCodeButton;
        this.choosePhoneDivider = choosePhoneDivider;
        this.declineNumberText = declineNumberText;
        this.declineDescriptionText = declineDescriptionText;
        this.locationDescriptionText = locationDescriptionText;
        this.locationIcon = locationIcon;
        this.locationLayout = locationLayout;
        this.progressBar = progressBar;
        this.recyclerCardView = recyclerCardView;
        this.recyclerView = recyclerView;
        this.selectNumberButton = selectNumberButton;
        this.toolbarLayout = toolbarLayout;
    }

    public static ReversePickNumberFragmentBinding inflate(LayoutInflater inflater) {
        // Relies on the default component from DataBindingUtil; the two-argument overload does the
        // work.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ReversePickNumberFragmentBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and attach false: the caller is responsible for placing the returned root
        // view.
        return (ReversePickNumberFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.reverse_pick_number_fragment, null, false, component);
    }

}
