/*
 * Holds final references to the views of a conversation list item, so callers reach them without
 * lookups. The views are seven image views, four text views, two barriers, two guidelines, a
 * HeadView, a progress bar and the root ConstraintLayout. The class is abstract and declares no
 * bindable variables, so it only stores views. A concrete subclass finds the views and passes them
 * to the constructor in its parameter order.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ui.custom.view.HeadView;

public abstract class ConversationItemBaseBinding extends ViewDataBinding {

    public final Barrier firstBarrier;
    public final AppCompatImageView firstImageView;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView secondImageView;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final HeadView headView;
    public final AppCompatImageView thirdImageView;
    public final TextView thirdTextView;
    public final AppCompatImageView fourthImageView;
    public final AppCompatImageView fifthImageView;
    public final AppCompatImageView sixthImageView;
    public final ProgressBar progressBar;
    public final TextView fourthTextView;
    public final Barrier secondBarrier;
    public final AppCompatImageView seventhImageView;

    /**
     * Each field is final and assigned exactly once here, so a subclass must supply all eighteen
     * views at construction. The parameters are positional and several share a type, so passing
     * two AppCompatImageView or TextView arguments in swapped order still compiles but puts the
     * wrong view in the field. The first three arguments go straight to ViewDataBinding.
     */
    protected ConversationItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier firstBarrier, AppCompatImageView firstImageView, TextView firstTextView, TextView secondTextView, ConstraintLayout rootLayout, AppCompatImageView secondImageView, Guideline startGuideline, Guideline endGuideline, HeadView headView, AppCompatImageView thirdImageView, TextView thirdTextView, AppCompatImageView fourthImageView, AppCompatImageView fifthImageView, AppCompatImageView sixthImageView, ProgressBar progressBar, TextView fourthTextView, Barrier secondBarrier, AppCompatImageView seventhImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstBarrier = firstBarrier;
        this.firstImageView = firstImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.rootLayout = rootLayout;
        this.secondImageView = secondImageView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.headView = headView;
        this.thirdImageView = thirdImageView;
        this.thirdTextView = thirdTextView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.sixthImageView = sixthImageView;
        this.progressBar = progressBar;
        this.fourthTextView = fourthTextView;
        this.secondBarrier = secondBarrier;
        this.seventhImageView = seventhImageView;
    }
}
