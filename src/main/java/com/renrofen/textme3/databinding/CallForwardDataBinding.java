package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.callforward.model.CallForwardModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;

/** The fragment_call_forward layout's binding: its views and variables. */
public abstract class CallForwardDataBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnCallForward;
    @NonNull
    public final androidx.cardview.widget.CardView callForwardLayout;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton closeButton;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView confirmedDestinationFlag;
    @NonNull
    public final android.widget.TextView confirmedPhoneNumber;
    @NonNull
    public final android.widget.TextView countryNameTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton countrySpinnerImageView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView destinationFlag;
    @NonNull
    public final android.view.View divider1;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.view.View divider3;
    @NonNull
    public final androidx.cardview.widget.CardView enterPhoneNumberLayout;
    @NonNull
    public final android.widget.TextView errorMesg;
    @NonNull
    public final android.widget.TextView firstLabelTextView;
    @NonNull
    public final android.widget.RelativeLayout flagSpinnerLayout;
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    public final android.widget.ImageView imageView4;
    @NonNull
    public final com.renrofen.tml.databinding.TmlBigListBinding inappLayout;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.NumpadLayout numpadLayout;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PhoneComposerTextView phoneComposerView;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switch1;
    @NonNull
    public final android.widget.TextView textView11;
    @NonNull
    public final android.widget.TextView textView12;
    @NonNull
    public final android.widget.TextView textView13;
    @NonNull
    public final android.widget.TextView textView3;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView textView5;
    @NonNull
    public final android.widget.TextView textView7;
    @NonNull
    public final com.renrofen.textme3.binding.AppBarToolbarBinding toolbarContainer;

    @Bindable
    protected com.renrofen.textme3.callforward.model.CallForwardModel mEntity;

    @Bindable
    protected com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel mVm;

    protected CallForwardDataBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatButton btnCallForward
            , androidx.cardview.widget.CardView callForwardLayout
            , androidx.cardview.widget.CardView cardView
            , androidx.appcompat.widget.AppCompatImageButton closeButton
            , de.hdodenhof.circleimageview.CircleImageView confirmedDestinationFlag
            , android.widget.TextView confirmedPhoneNumber
            , android.widget.TextView countryNameTextView
            , androidx.appcompat.widget.AppCompatImageButton countrySpinnerImageView
            , de.hdodenhof.circleimageview.CircleImageView destinationFlag
            , android.view.View divider1
            , android.view.View divider2
            , android.view.View divider3
            , androidx.cardview.widget.CardView enterPhoneNumberLayout
            , android.widget.TextView errorMesg
            , android.widget.TextView firstLabelTextView
            , android.widget.RelativeLayout flagSpinnerLayout
            , android.widget.ImageView imageView3
            , android.widget.ImageView imageView4
            , com.renrofen.tml.databinding.TmlBigListBinding inappLayout
            , com.renrofen.textme3.ui.custom.view.NumpadLayout numpadLayout
            , com.renrofen.textme3.ui.custom.view.PhoneComposerTextView phoneComposerView
            , androidx.appcompat.widget.SwitchCompat switch1
            , android.widget.TextView textView11
            , android.widget.TextView textView12
            , android.widget.TextView textView13
            , android.widget.TextView textView3
            , android.widget.TextView textView4
            , android.widget.TextView textView5
            , android.widget.TextView textView7
            , com.renrofen.textme3.binding.AppBarToolbarBinding toolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCallForward = btnCallForward;
        this.callForwardLayout = callForwardLayout;
        this.cardView = cardView;
        this.closeButton = closeButton;
        this.confirmedDestinationFlag = confirmedDestinationFlag;
        this.confirmedPhoneNumber = confirmedPhoneNumber;
        this.countryNameTextView = countryNameTextView;
        this.countrySpinnerImageView = countrySpinnerImageView;
        this.destinationFlag = destinationFlag;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.enterPhoneNumberLayout = enterPhoneNumberLayout;
        this.errorMesg = errorMesg;
        this.firstLabelTextView = firstLabelTextView;
        this.flagSpinnerLayout = flagSpinnerLayout;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.inappLayout = inappLayout;
        this.numpadLayout = numpadLayout;
        this.phoneComposerView = phoneComposerView;
        this.switch1 = switch1;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView7 = textView7;
        this.toolbarContainer = toolbarContainer;
    }

    public abstract void setEntity(@Nullable com.renrofen.textme3.callforward.model.CallForwardModel entity);

    @Nullable
    public com.renrofen.textme3.callforward.model.CallForwardModel getEntity() {
        return mEntity;
    }

    public abstract void setVm(@Nullable com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel vm);

    @Nullable
    public com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static CallForwardDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallForwardDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CallForwardDataBinding>inflateInternal(inflater, R.layout.fragment_call_forward, root, attachToRoot, component);
    }

    @NonNull
    public static CallForwardDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallForwardDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CallForwardDataBinding>inflateInternal(inflater, R.layout.fragment_call_forward, null, false, component);
    }

    public static CallForwardDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallForwardDataBinding bind(@NonNull View view, @Nullable Object component) {
        return (CallForwardDataBinding) bind(component, view, R.layout.fragment_call_forward);
    }
}
