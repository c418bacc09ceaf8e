/*
 * Holds the nineteen public fields of the tml_small_card layout plus one bindable
 * TMLLayoutResponse, for a concrete subclass that implements setObj. Nine of the fields are
 * bindings of included layouts: five text bindings, one image binding and three price-container
 * bindings, so their widgets are reached one level down. Every static inflate or bind method ends
 * in a ViewDataBinding helper given R.layout.tml_small_card and returns the result cast to this
 * type.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

/** The tml_small_card layout's binding: its views and variables. */
public abstract class TmlSmallCardBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods such as setVisibility are available without a
     * cast.
     */
    @NonNull
    public final android.view.View bottomSpacer;
    @NonNull
    public final androidx.cardview.widget.CardView cardview;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding contentDescription;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding contentTitle;
    @NonNull
    public final android.view.View darkBackground;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding description;
    /**
     * A ConstraintLayout Guideline only positions other views and draws nothing itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    /**
     * An include binding, not an ImageView; the image is reached through its fields.
     */
    @NonNull
    public final com.renrofen.tml.databinding.TmlImageviewBinding icon;
    @NonNull
    public final android.widget.ProgressBar loader;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding previousContentTitle;
    @NonNull
    public final android.widget.TextView promoBadge;
    /**
     * promoRibbonEnd and promoRibbonStart are separate TextViews, and the constructor takes End
     * before Start, so that order must be kept when passing them.
     */
    @NonNull
    public final android.widget.TextView promoRibbonEnd;
    @NonNull
    public final android.widget.TextView promoRibbonStart;
    /**
     * Three fields share TmlPriceContainerBinding and differ only by which included view each
     * wraps, so only the constructor's argument order keeps them apart.
     */
    @NonNull
    public final com.renrofen.tml.databinding.TmlPriceContainerBinding promoValueContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    @NonNull
    public final com.renrofen.tml.databinding.TmlTextviewBinding title;
    @NonNull
    public final android.view.View topContainer;
    @NonNull
    public final com.renrofen.tml.databinding.TmlPriceContainerBinding valueContainer;
    @NonNull
    public final com.renrofen.tml.databinding.TmlPriceContainerBinding valueNoPromoContainer;

    /**
     * Set through the subclass's setObj; getObj returns the same reference.
     */
    @Bindable
    protected TMLLayoutResponse mObj;

    /**
     * The nineteen view arguments follow the three ViewDataBinding ones in the same alphabetical
     * order as the fields; several share a type, so a swapped pair would compile without any
     * warning.
     */
    protected TmlSmallCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View bottomSpacer
            , androidx.cardview.widget.CardView cardview
            , com.renrofen.tml.databinding.TmlTextviewBinding contentDescription
            , com.renrofen.tml.databinding.TmlTextviewBinding contentTitle
            , android.view.View darkBackground
            , com.renrofen.tml.databinding.TmlTextviewBinding description
            , androidx.constraintlayout.widget.Guideline guideline
            , com.renrofen.tml.databinding.TmlImageviewBinding icon
            , android.widget.ProgressBar loader
            , com.renrofen.tml.databinding.TmlTextviewBinding previousContentTitle
            , android.widget.TextView promoBadge
            , android.widget.TextView promoRibbonEnd
            , android.widget.TextView promoRibbonStart
            , com.renrofen.tml.databinding.TmlPriceContainerBinding promoValueContainer
            , androidx.constraintlayout.widget.ConstraintLayout rootContainer
            , com.renrofen.tml.databinding.TmlTextviewBinding title
            , android.view.View topContainer
            , com.renrofen.tml.databinding.TmlPriceContainerBinding valueContainer
            , com.renrofen.tml.databinding.TmlPriceContainerBinding valueNoPromoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSpacer = bottomSpacer;
        this.cardview = cardview;
        this.contentDescription = contentDescription;
        this.contentTitle = contentTitle;
        this.darkBackground = darkBackground;
        this.description = description;
        this.guideline = guideline;
        this.icon = icon;
        this.loader = loader;
        this.previousContentTitle = previousContentTitle;
        this.promoBadge = promoBadge;
        this.promoRibbonEnd = promoRibbonEnd;
        this.promoRibbonStart = promoRibbonStart;
        this.promoValueContainer = promoValueContainer;
        this.rootContainer = rootContainer;
        this.title = title;
        this.topContainer = topContainer;
        this.valueContainer = valueContainer;
        this.valueNoPromoContainer = valueNoPromoContainer;
    }

    public abstract void setObj(@Nullable TMLLayoutResponse obj);

    @Nullable
    public TMLLayoutResponse getObj() {
        return mObj;
    }

    @NonNull
    public static TmlSmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default DataBindingComponent and forwards to the deprecated overload that does
        // the inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlSmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout parameters for the card, and attachToRoot decides
        // whether the card is also added to it.
        return ViewDataBinding.<TmlSmallCardBinding>inflateInternal(inflater, R.layout.tml_small_card, root, attachToRoot, component);
    }

    @NonNull
    public static TmlSmallCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TmlSmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, returning a detached card tree whose root
        // layout_ attributes are not resolved.
        return ViewDataBinding.<TmlSmallCardBinding>inflateInternal(inflater, R.layout.tml_small_card, null, false, component);
    }

    public static TmlSmallCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TmlSmallCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated tml_small_card view; a view from any other layout makes this
        // cast fail.
        return (TmlSmallCardBinding) bind(component, view, R.layout.tml_small_card);
    }
}
