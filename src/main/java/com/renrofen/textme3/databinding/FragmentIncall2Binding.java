/*
 * Holds typed references to the views of the fragment_incall2 layout, with nested binding objects
 * for its action panel, dialpad, incoming actions, voice-call layout and top ad banner. Inflation
 * and binding go through the data binding library with R.layout.fragment_incall2. The library
 * returns a concrete subclass that passes every view to the protected constructor, where each
 * final field is set once. The component-free overloads supply
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated forms. incallTopAdview is the
 * only field marked nullable.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The fragment_incall2 layout's binding: its views. */
public abstract class FragmentIncall2Binding extends ViewDataBinding {
    /**
     * Typed as plain View, so callers needing a more specific class must cast it themselves.
     */
    @NonNull
    public final View container;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.ProfilePictureImageView imageViewCallerProfilePicture;
    @NonNull
    public final android.widget.ImageView imageViewMaybeSpam;
    /**
     * incallActionsPanel, incallDialpadLayout, incallIncomingActionsLayout and
     * incallVoicecallLayout are binding objects rather than views; their views are reached through
     * their own fields.
     */
    @NonNull
    public final com.renrofen.textme3.databinding.IncallActionPanelBinding incallActionsPanel;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.call_quality.CallQualityView incallCallQuality;
    @NonNull
    public final com.renrofen.textme3.databinding.IncallDialpadLayout2Binding incallDialpadLayout;
    @NonNull
    public final com.renrofen.textme3.databinding.IncallIncomingActionsLayoutBinding incallIncomingActionsLayout;
    @Nullable
    public final com.renrofen.ads.databinding.AdsBannerBinding incallTopAdview;
    @NonNull
    public final com.renrofen.textme3.databinding.IncallVoicecallLayoutBinding incallVoicecallLayout;
    @NonNull
    public final com.eyalbira.loadingdots.LoadingDots loadingDots;
    /**
     * As a Chronometer, this view can show elapsed time counted from its base once started, not
     * only text that callers set.
     */
    @NonNull
    public final android.widget.Chronometer textViewCallStatusDuration;
    @NonNull
    public final android.widget.TextView textViewParticipantName;
    @NonNull
    public final android.widget.LinearLayout textViewParticipantNameContainer;
    @NonNull
    public final android.widget.TextView textViewParticipantNumber;
    @NonNull
    public final android.widget.TextView textViewUserIdLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;

    /**
     * Parameters arrive in the same order as the fields and are stored one-to-one. The first three
     * go to the base class.
     */
    protected FragmentIncall2Binding(Object _bindingComponent, View _root, int _localFieldCount
            , View container
            , com.renrofen.textme3.ui.custom.view.ProfilePictureImageView imageViewCallerProfilePicture
            , android.widget.ImageView imageViewMaybeSpam
            , com.renrofen.textme3.databinding.IncallActionPanelBinding incallActionsPanel
            , com.renrofen.textme3.ui.custom.view.call_quality.CallQualityView incallCallQuality
            , com.renrofen.textme3.databinding.IncallDialpadLayout2Binding incallDialpadLayout
            , com.renrofen.textme3.databinding.IncallIncomingActionsLayoutBinding incallIncomingActionsLayout
            , com.renrofen.ads.databinding.AdsBannerBinding incallTopAdview
            , com.renrofen.textme3.databinding.IncallVoicecallLayoutBinding incallVoicecallLayout
            , com.eyalbira.loadingdots.LoadingDots loadingDots
            , android.widget.Chronometer textViewCallStatusDuration
            , android.widget.TextView textViewParticipantName
            , android.widget.LinearLayout textViewParticipantNameContainer
            , android.widget.TextView textViewParticipantNumber
            , android.widget.TextView textViewUserIdLabel
            , androidx.constraintlayout.widget.ConstraintLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageViewCallerProfilePicture = imageViewCallerProfilePicture;
        this.imageViewMaybeSpam = imageViewMaybeSpam;
        this.incallActionsPanel = incallActionsPanel;
        this.incallCallQuality = incallCallQuality;
        this.incallDialpadLayout = incallDialpadLayout;
        this.incallIncomingActionsLayout = incallIncomingActionsLayout;
        // Stored as given, which may be null, unlike the other fields.
        this.incallTopAdview = incallTopAdview;
        this.incallVoicecallLayout = incallVoicecallLayout;
        this.loadingDots = loadingDots;
        this.textViewCallStatusDuration = textViewCallStatusDuration;
        this.textViewParticipantName = textViewParticipantName;
        this.textViewParticipantNameContainer = textViewParticipantNameContainer;
        this.textViewParticipantNumber = textViewParticipantNumber;
        this.textViewUserIdLabel = textViewUserIdLabel;
        this.topLayout = topLayout;
    }

    @NonNull
    public static FragmentIncall2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the deprecated overload. A non-null root
        // supplies layout parameters, and attachToRoot decides whether the views are added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIncall2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_incall2 through the data binding library and returns the
        // binding for the new views.
        return ViewDataBinding.<FragmentIncall2Binding>inflateInternal(inflater, R.layout.fragment_incall2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentIncall2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated detached and without parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIncall2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentIncall2Binding>inflateInternal(inflater, R.layout.fragment_incall2, null, false, component);
    }

    public static FragmentIncall2Binding bind(@NonNull View view) {
        // view should be the root of an already inflated fragment_incall2 layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentIncall2Binding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is declared to return ViewDataBinding; the cast narrows it to this type.
        return (FragmentIncall2Binding) bind(component, view, R.layout.fragment_incall2);
    }
}
