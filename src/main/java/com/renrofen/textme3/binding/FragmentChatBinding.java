/*
 * Declares the chat screen's view references and its bindable ChatViewModel, and creates the
 * binding by inflating R.layout.fragment_chat. Every view field is final and filled once by the
 * constructor from arguments that the subclass supplies. The view model is the one changeable
 * input and is set through the abstract setViewModel, whose implementation stores it and schedules
 * a rebind. The model may stay null: the subclass then treats loading as false and hides the
 * loading views.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;

public abstract class FragmentChatBinding extends ViewDataBinding {

    // -- NON DATABINDINGS ITEMS
    // Barriers
    public final androidx.constraintlayout.widget.Barrier barrier;
    // Swipes Views
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final android.widget.FrameLayout bottomAdAlt;
    // DataBinding
    @Bindable
    protected ChatViewModel mViewModel;
    /**
     * Filled from the view whose id is section_title_indicator.
     */
    @NonNull
    public final com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator sectionTitleIndicator;
    /**
     * Holds the one value this binding computes. The subclass makes it visible while the view
     * model's loading flag is true and sets it to GONE otherwise.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loadingContainer;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.chip.ChipsInput chipsInput;
    @NonNull
    public final android.widget.ImageView toggleKeyboard;
    @NonNull
    public final androidx.constraintlayout.widget.Group composerGroup;
    @NonNull
    public final androidx.constraintlayout.widget.Group fastScrollerGroup;
    /**
     * Filled from the view with id to_label, so searches by id will not find this field name.
     */
    @NonNull
    public final android.widget.TextView toText;
    /**
     * The container that holds the included permission template; the subclass clears its lookup
     * tag after mapping.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatContainer;
    @NonNull
    public final com.renrofen.textme3.ads.refactor.non_native.view.chat.ChatTopDiscussionAdView topNonNativeBanner;
    @NonNull
    public final com.miguelcatalan.materialsearchview.MaterialSearchView chatGiphySearchView;
    @NonNull
    public final android.view.View view2;
    /**
     * Its animation is driven by the same loading flag as loadingContainer's visibility, in the
     * same bind pass.
     */
    @NonNull
    public final com.eyalbira.loadingdots.LoadingDots loadingDots;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller fastScroller;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline rvGuideLine;
    /**
     * Nested binding of the included permission layout. The subclass invalidates it, checks it for
     * pending work and executes it together with this binding, and forwards the lifecycle owner to
     * it.
     */
    @NonNull
    public final com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding permissionTemplate;
    @NonNull
    public final com.google.android.material.tabs.TabLayout layoutTabs;
    @NonNull
    public final android.widget.TextView loadingText;
    @NonNull
    public final android.widget.LinearLayout ctaContainer;
    @NonNull
    public final android.view.View composerShadow;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline slidePanelGuideLine;
    @NonNull
    public final androidx.constraintlayout.widget.Group recipientGroup;
    @NonNull
    public final android.view.View emptyViewToShrink;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.view.View aboveShadow;
    @NonNull
    public final android.view.View aboveTopAdShadow;
    @NonNull
    public final androidx.constraintlayout.widget.Group chatTopAdsGroup;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.composer_selector.ComposerSelectorSmartphone composerSelectorSmartphone;
    @NonNull
    public final com.sothree.slidinguppanel.SlidingUpPanelLayout slidingUpPanel;
    @NonNull
    public final android.widget.LinearLayout topAdContainer;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline5;

    /**
     * Several parameters share a type: five plain Views, four Groups, three Guidelines, and two
     * each of TextView, ConstraintLayout and LinearLayout. Swapping two of them at the call site
     * still compiles and runs but wires the wrong view, so keep this order matched to the bindings
     * slots that the subclass passes.
     */
    protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View aboveShadow, android.view.View aboveTopAdShadow
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , androidx.constraintlayout.widget.Barrier barrier
            , android.widget.FrameLayout bottomAdAlt
            , androidx.constraintlayout.widget.ConstraintLayout chatContainer
            , com.miguelcatalan.materialsearchview.MaterialSearchView chatGiphySearchView
            , androidx.constraintlayout.widget.Group chatTopAdsGroup
            , com.renrofen.textme3.ui.custom.view.chip.ChipsInput chipsInput
            , com.renrofen.textme3.ui.custom.view.composer_selector.ComposerSelectorSmartphone composerSelectorSmartphone
            , android.view.View composerShadow, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
            , android.widget.LinearLayout ctaContainer, android.view.View emptyViewToShrink
            , xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller fastScroller
            , androidx.constraintlayout.widget.Group composerGroup
            , androidx.constraintlayout.widget.Group fastScrollerGroup, androidx.constraintlayout.widget.Group recipientGroup
            , androidx.constraintlayout.widget.Guideline guideline5, com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding permissionTemplate
            , com.google.android.material.tabs.TabLayout layoutTabs
            , androidx.constraintlayout.widget.ConstraintLayout loadingContainer
            , com.eyalbira.loadingdots.LoadingDots loadingDots, android.widget.TextView loadingText
            , androidx.recyclerview.widget.RecyclerView recyclerView, androidx.constraintlayout.widget.Guideline rvGuideLine
            , com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator sectionTitleIndicator
            , androidx.constraintlayout.widget.Guideline slidePanelGuideLine
            , com.sothree.slidinguppanel.SlidingUpPanelLayout slidingUpPanel,
                                      android.widget.TextView toText, android.widget.ImageView toggleKeyboard, androidx.appcompat.widget.Toolbar toolbar
            , android.widget.LinearLayout topAdContainer
            , com.renrofen.textme3.ads.refactor.non_native.view.chat.ChatTopDiscussionAdView topNonNativeBanner
            , android.view.View view2, androidx.viewpager.widget.ViewPager viewPager
    ) {
        // The local field count sets how many observable slots the base class tracks;
        // FragmentChatBindingImpl passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboveShadow = aboveShadow;
        this.aboveTopAdShadow = aboveTopAdShadow;
        this.appBarLayout = appBarLayout;
        this.barrier = barrier;
        this.bottomAdAlt = bottomAdAlt;
        this.chatContainer = chatContainer;
        this.chatGiphySearchView = chatGiphySearchView;
        this.chatTopAdsGroup = chatTopAdsGroup;
        this.chipsInput = chipsInput;
        this.composerSelectorSmartphone = composerSelectorSmartphone;
        this.composerShadow = composerShadow;
        this.coordinatorLayout = coordinatorLayout;
        this.ctaContainer = ctaContainer;
        this.emptyViewToShrink = emptyViewToShrink;
        this.fastScroller = fastScroller;
        this.fastScrollerGroup = fastScrollerGroup;
        this.composerGroup = composerGroup;
        this.recipientGroup = recipientGroup;
        this.guideline5 = guideline5;
        this.permissionTemplate = permissionTemplate;
        this.layoutTabs = layoutTabs;
        this.loadingContainer = loadingContainer;
        this.loadingDots = loadingDots;
        this.loadingText = loadingText;
        this.recyclerView = recyclerView;
        this.rvGuideLine = rvGuideLine;
        this.sectionTitleIndicator = sectionTitleIndicator;
        this.slidePanelGuideLine = slidePanelGuideLine;
        this.slidingUpPanel = slidingUpPanel;
        this.toText = toText;
        this.toggleKeyboard = toggleKeyboard;
        this.toolbar = toolbar;
        this.topAdContainer = topAdContainer;
        this.topNonNativeBanner = topNonNativeBanner;
        this.view2 = view2;
        this.viewPager = viewPager;
    }

    /**
     * The subclass stores the model, marks it dirty, reports property 38 and requests a rebind.
     * Null is accepted and leads to the loading views being hidden.
     */
    public abstract void setViewModel(@Nullable ChatViewModel viewModel);


    // -- DATABINDING
    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one was
        // set there.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the caller must add getRoot() to a
        // view hierarchy itself. The library's mapper creates the concrete binding for this
        // layout, and the result is cast to this type.
        return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
    }

}
