/*
 * Holds typed references to the thirty views of the PSTN conversation info layout, plus one
 * bindable variable of type NewConversationInfoViewModel. The views are set once in the
 * constructor and are final. The view model field has no initializer, so getViewModel returns null
 * until something assigns it. setViewModel is abstract, so the concrete binding class decides how
 * a new view model is stored and how the layout is refreshed. An instance comes from an inflate
 * overload or from bind, and both route through ViewDataBinding with this layout's id.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The fragment_pstn_conversation_info layout's binding: its views and variables. */
public abstract class FragmentPstnConversationInfoBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * The switch and the bgColorSettings container are separate fields; nothing here links the
     * switch's state to the container.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat bgColorPickerSwitch;
    @NonNull
    public final android.widget.LinearLayout bgColorSettings;
    @NonNull
    public final androidx.cardview.widget.CardView cardViewFirst;
    /**
     * Like groupMembersRecyclerView, this list stays empty until code gives it an adapter and a
     * layout manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView callLogsRecyclerView;
    @NonNull
    public final android.widget.ImageButton contactCopyBtn;
    @NonNull
    public final androidx.cardview.widget.CardView cardViewSecond;
    @NonNull
    public final android.widget.TextView contactInfo;
    @NonNull
    public final android.widget.TextView contactInfoEmail;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.HeadView contactPicture;
    @NonNull
    public final android.widget.LinearLayout featuresContainer;
    @NonNull
    public final androidx.cardview.widget.CardView conversationActionCardview;
    @NonNull
    public final android.widget.LinearLayout conversationActionContainer;
    @NonNull
    public final android.widget.FrameLayout conversationColorPickerCircle;
    @NonNull
    public final android.widget.LinearLayout conversationColorSettings;
    /**
     * The four feature buttons are separate fields named by ordinal, not kept in an array.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton featuresFirstButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton featuresSecondButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton featuresThirdButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton featuresFourthButton;
    @NonNull
    public final androidx.cardview.widget.CardView conversationSettingsCardview;
    @NonNull
    public final android.widget.TextView conversationSettingsSection;
    @NonNull
    public final android.widget.TextView featuresTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout deviceContactContainer;
    @NonNull
    public final android.widget.LinearLayout footer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView groupMembersRecyclerView;
    @NonNull
    public final android.widget.LinearLayout lookupInfoContainer;
    @NonNull
    public final android.widget.LinearLayout settingsLeftColumn;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout settingsRightColumn;

    /**
     * contactName is declared apart from the other views, but it is still final and comes last in
     * the constructor's parameters.
     */
    @NonNull
    public final android.widget.TextView contactName;

    @Bindable
    protected com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel viewModel;

    /**
     * Thirty views arrive by position, in declaration order with contactName last. Eight
     * LinearLayouts, five TextViews, four CardViews, four AppCompatButtons and two RecyclerViews
     * share types, so swapping two same-typed arguments compiles and stores the wrong view in a
     * field.
     */
    protected FragmentPstnConversationInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , androidx.appcompat.widget.SwitchCompat bgColorPickerSwitch
            , android.widget.LinearLayout bgColorSettings
            , androidx.cardview.widget.CardView cardViewFirst
            , androidx.recyclerview.widget.RecyclerView callLogsRecyclerView
            , android.widget.ImageButton contactCopyBtn
            , androidx.cardview.widget.CardView cardViewSecond
            , android.widget.TextView contactInfo
            , android.widget.TextView contactInfoEmail
            , com.renrofen.textme3.ui.custom.view.HeadView contactPicture
            , android.widget.LinearLayout featuresContainer
            , androidx.cardview.widget.CardView conversationActionCardview
            , android.widget.LinearLayout conversationActionContainer
            , android.widget.FrameLayout conversationColorPickerCircle
            , android.widget.LinearLayout conversationColorSettings
            , androidx.appcompat.widget.AppCompatButton featuresFirstButton
            , androidx.appcompat.widget.AppCompatButton featuresSecondButton
            , androidx.appcompat.widget.AppCompatButton featuresThirdButton
            , androidx.appcompat.widget.AppCompatButton featuresFourthButton
            , androidx.cardview.widget.CardView conversationSettingsCardview
            , android.widget.TextView conversationSettingsSection
            , android.widget.TextView featuresTitle
            , androidx.constraintlayout.widget.ConstraintLayout deviceContactContainer
            , android.widget.LinearLayout footer
            , androidx.recyclerview.widget.RecyclerView groupMembersRecyclerView
            , android.widget.LinearLayout lookupInfoContainer
            , android.widget.LinearLayout settingsLeftColumn
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.LinearLayout settingsRightColumn
            , android.widget.TextView contactName) {
        // _localFieldCount sizes ViewDataBinding's tracking of observed fields. The value comes
        // from the subclass that calls this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bgColorPickerSwitch = bgColorPickerSwitch;
        this.bgColorSettings = bgColorSettings;
        this.cardViewFirst = cardViewFirst;
        this.callLogsRecyclerView = callLogsRecyclerView;
        this.contactCopyBtn = contactCopyBtn;
        this.cardViewSecond = cardViewSecond;
        this.contactInfo = contactInfo;
        this.contactInfoEmail = contactInfoEmail;
        this.contactPicture = contactPicture;
        this.featuresContainer = featuresContainer;
        this.conversationActionCardview = conversationActionCardview;
        this.conversationActionContainer = conversationActionContainer;
        this.conversationColorPickerCircle = conversationColorPickerCircle;
        this.conversationColorSettings = conversationColorSettings;
        this.featuresFirstButton = featuresFirstButton;
        this.featuresSecondButton = featuresSecondButton;
        this.featuresThirdButton = featuresThirdButton;
        this.featuresFourthButton = featuresFourthButton;
        this.conversationSettingsCardview = conversationSettingsCardview;
        this.conversationSettingsSection = conversationSettingsSection;
        this.featuresTitle = featuresTitle;
        this.deviceContactContainer = deviceContactContainer;
        this.footer = footer;
        this.groupMembersRecyclerView = groupMembersRecyclerView;
        this.lookupInfoContainer = lookupInfoContainer;
        this.settingsLeftColumn = settingsLeftColumn;
        this.toolbar = toolbar;
        this.settingsRightColumn = settingsRightColumn;
        this.contactName = contactName;
    }

    /**
     * A null argument is allowed by the annotation, so code reading the view model must handle its
     * absence.
     */
    public abstract void setViewModel(@Nullable com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel viewModel);

    @Nullable
    public com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FragmentPstnConversationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPstnConversationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPstnConversationInfoBinding>inflateInternal(inflater, R.layout.fragment_pstn_conversation_info, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPstnConversationInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPstnConversationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPstnConversationInfoBinding>inflateInternal(inflater, R.layout.fragment_pstn_conversation_info, null, false, component);
    }

    public static FragmentPstnConversationInfoBinding bind(@NonNull View view) {
        // The view must be the root of this conversation info layout, because bind resolves the
        // binding class from the layout id below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPstnConversationInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPstnConversationInfoBinding) bind(component, view, R.layout.fragment_pstn_conversation_info);
    }
}
