/*
 * Abstract data-binding holder for a card layout: it keeps the card and its title view, and a
 * subclass implements setOffer to store the offer and redraw both views from it.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {

    public final CardView cardView;
    /**
     * Written by setOffer, which also flags a rebind; assigning it directly would not redraw the
     * views.
     */
    @Bindable
    protected com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse offer;
    public final TextView titleView;

    protected CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleView = titleView;
    }

    public abstract void setOffer(com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse offer);

}
