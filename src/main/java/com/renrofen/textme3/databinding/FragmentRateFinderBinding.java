/*
 * Holds typed references to the views of the rate finder fragment layout, plus the nested binding
 * for its included toolbar. It also offers static factories that either inflate that layout or
 * attach to a view that is already inflated. Subclasses pass each resolved view to the protected
 * constructor, which stores it once in a final field. Callers get an instance through inflate or
 * bind and then read the fields directly. The overloads without a component forward to the
 * deprecated ones with the default binding component, so every creation path ends in
 * ViewDataBinding's inflateInternal or bind.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.AppBarToolbarBinding;
import com.renrofen.textme3.ui.custom.view.NumpadLayout;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every view field is final and marked NonNull, so once a binding exists its views can be used
 * without null checks.
 */
public abstract class FragmentRateFinderBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnCheckRates;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final CircleImageView confirmedDestinationFlag;

    @NonNull
    public final TextView confirmedPhoneNumber;

    @NonNull
    public final CardView confirmedPhoneNumberLayout;

    @NonNull
    public final ImageButton contactsImageView;

    @NonNull
    public final TextView countryNameTextView;

    @NonNull
    public final ImageButton countrySpinnerImageView;

    @NonNull
    public final CircleImageView destinationFlag;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final CardView enterPhoneNumberLayout;

    @NonNull
    public final TextView errorMesg;

    @NonNull
    public final TextView firstLabelTextView;

    @NonNull
    public final RelativeLayout flagSpinnerLayout;

    @NonNull
    public final NumpadLayout numpadLayout;

    @NonNull
    public final PhoneComposerTextView phoneComposerView;

    @NonNull
    public final RelativeLayout rateFinderContainer;

    @NonNull
    public final RecyclerView ratesRecyclerView;

    @NonNull
    public final TextView secondLabelTextView;

    /**
     * Unlike the other fields this is a binding, not a view. The toolbar comes from an included
     * layout, so its own views are reached through this object's fields.
     */
    @NonNull
    public final AppBarToolbarBinding toolbarLayout;

    /**
     * Only subclasses call this. _localFieldCount tells the base class how many observable local
     * fields to track, and the remaining arguments are stored as they are, in the same order as
     * the fields.
     */
    protected FragmentRateFinderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnCheckRates, AppCompatImageButton closeButton,
            CircleImageView confirmedDestinationFlag, TextView confirmedPhoneNumber,
            CardView confirmedPhoneNumberLayout, ImageButton contactsImageView,
            TextView countryNameTextView, ImageButton countrySpinnerImageView,
            CircleImageView destinationFlag, View divider1, View divider2,
            CardView enterPhoneNumberLayout, TextView errorMesg, TextView firstLabelTextView,
            RelativeLayout flagSpinnerLayout, NumpadLayout numpadLayout,
            PhoneComposerTextView phoneComposerView, RelativeLayout rateFinderContainer,
            RecyclerView ratesRecyclerView, TextView secondLabelTextView,
            AppBarToolbarBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheckRates = btnCheckRates;
        this.closeButton = closeButton;
        this.confirmedDestinationFlag = confirmedDestinationFlag;
        this.confirmedPhoneNumber = confirmedPhoneNumber;
        this.confirmedPhoneNumberLayout = confirmedPhoneNumberLayout;
        this.contactsImageView = contactsImageView;
        this.countryNameTextView = countryNameTextView;
        this.countrySpinnerImageView = countrySpinnerImageView;
        this.destinationFlag = destinationFlag;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.enterPhoneNumberLayout = enterPhoneNumberLayout;
        this.errorMesg = errorMesg;
        this.firstLabelTextView = firstLabelTextView;
        this.flagSpinnerLayout = flagSpinnerLayout;
        this.numpadLayout = numpadLayout;
        this.phoneComposerView = phoneComposerView;
        this.rateFinderContainer = rateFinderContainer;
        this.ratesRecyclerView = ratesRecyclerView;
        this.secondLabelTextView = secondLabelTextView;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Inflates fragment_rate_finder with the default component. root supplies layout parameters
     * and, when attachToRoot is true, becomes the parent of the inflated view.
     */
    @NonNull
    public static FragmentRateFinderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id to inflateInternal, which inflates that layout and builds the binding
     * registered for it, so the result can be returned as this type.
     */
    @Deprecated
    @NonNull
    public static FragmentRateFinderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRateFinderBinding>inflateInternal(inflater, R.layout.fragment_rate_finder, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root view gets no layout parameters
     * from a container until the caller adds it to one.
     */
    @Deprecated
    @NonNull
    public static FragmentRateFinderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentRateFinderBinding>inflateInternal(inflater, R.layout.fragment_rate_finder, null, false, component);
    }

    @NonNull
    public static FragmentRateFinderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the parentless overload, with the default component filled in.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated. The base bind resolves the binding by the
     * fragment_rate_finder layout id, so the view should be the root of that layout.
     */
    public static FragmentRateFinderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRateFinderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind returns a general ViewDataBinding chosen by the
        // layout id.
        return (FragmentRateFinderBinding)bind(component, view, R.layout.fragment_rate_finder);
    }
}
