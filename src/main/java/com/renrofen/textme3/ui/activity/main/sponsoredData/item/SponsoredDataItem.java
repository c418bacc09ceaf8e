/*
 * Holds a sponsored-data product together with an integer pair named range, a label string and a
 * view, all fixed once in the constructor. Only the product, range and label can be read back
 * through getters.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData.item;

import android.view.View;

import androidx.core.util.Pair;

import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;

public class SponsoredDataItem {

    private final SponsoredDataProduct product;
    private final Pair<Integer,Integer> range;
    private final String label;

    public SponsoredDataProduct getProduct() {
        return product;
    }

    public Pair<Integer, Integer> getRange() {
        return range;
    }

    public String getLabel() {
        return label;
    }

    public SponsoredDataItem(SponsoredDataProduct product, Pair<Integer, Integer> range, String label, View view){
        this.product = product;
        this.range = range;
        this.label = label;
        this.view = view;
    }
    private final View view;


}
