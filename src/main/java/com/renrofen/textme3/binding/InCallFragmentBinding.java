/*
 * Holds final references to the in-call screen's views. Besides plain views such as the call
 * timer, caller name and state texts, it keeps nested bindings for four included sub-layouts. The
 * constructor stores whatever a subclass located and passes the local field count to
 * ViewDataBinding. inflate builds the fragment_incall2 layout, optionally attaches it to a parent,
 * and casts the result to this type.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class InCallFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View contentView;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.ProfilePictureImageView profilePicture;
    @NonNull
    public final android.widget.ImageView avatarImage;
    /**
     * inCallControls, inCallHeader, inCallAvatar and inCallFooter are bindings rather than views,
     * so their own views are reached through these objects.
     */
    @NonNull
    public final IncallActionsPanelBinding inCallControls;
    @NonNull
    public final com.renrofen.textme3.ads.refactor.non_native.view.incall.InCallAdView inCallAdView;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.call_quality.CallQualityView callQualityView;
    @NonNull
    public final DialerPanelBinding inCallHeader;
    @NonNull
    public final InCallAvatarBinding inCallAvatar;
    @NonNull
    public final InCallFooterBinding inCallFooter;
    @NonNull
    public final com.eyalbira.loadingdots.LoadingDots loadingDots;
    /**
     * As a Chronometer, callTimer shows elapsed time from its base only after start() is called on
     * it.
     */
    @NonNull
    public final android.widget.Chronometer callTimer;
    @NonNull
    public final android.widget.TextView callerNameText;
    @NonNull
    public final android.widget.LinearLayout actionsContainer;
    @NonNull
    public final android.widget.TextView callDurationText;
    @NonNull
    public final android.widget.TextView callStateText;
    /**
     * rootLayout is the ConstraintLayout passed in by the subclass, exposed here as a public
     * field.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    protected InCallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
                                    , android.view.View contentView
                                    , com.renrofen.textme3.ui.custom.view.ProfilePictureImageView profilePicture
                                    , android.widget.ImageView avatarImage
                                    , IncallActionsPanelBinding inCallControls
                                    , com.renrofen.textme3.ads.refactor.non_native.view.incall.InCallAdView inCallAdView
                                    , com.renrofen.textme3.ui.custom.view.call_quality.CallQualityView callQualityView
                                    , DialerPanelBinding inCallHeader
                                    , InCallAvatarBinding inCallAvatar
                                    , InCallFooterBinding inCallFooter
                                    , com.eyalbira.loadingdots.LoadingDots loadingDots
                                    , android.widget.Chronometer callTimer
                                    , android.widget.TextView callerNameText
                                    , android.widget.LinearLayout actionsContainer
                                    , android.widget.TextView callDurationText
                                    , android.widget.TextView callStateText
                                    , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        // The local field count is handed to ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.profilePicture = profilePicture;
        this.avatarImage = avatarImage;
        this.inCallControls = inCallControls;
        this.inCallAdView = inCallAdView;
        this.callQualityView = callQualityView;
        this.inCallHeader = inCallHeader;
        this.inCallAvatar = inCallAvatar;
        this.inCallFooter = inCallFooter;
        this.loadingDots = loadingDots;
        this.callTimer = callTimer;
        this.callerNameText = callerNameText;
        this.actionsContainer = actionsContainer;
        this.callDurationText = callDurationText;
        this.callStateText = callStateText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static InCallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the DataBindingComponent set through DataBindingUtil.setDefaultComponent, or null
        // if none was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InCallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {


        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout params and the caller adds the view later. The cast assumes the binding
        // for this layout id extends this type.
        return (InCallFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_incall2, root, attachToRoot, bindingComponent);
    }
}
