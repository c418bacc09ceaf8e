/*
 * Injectable wrapper that forwards locale lookup and flag loading to the static methods on
 * Country, so callers can depend on an instance rather than the static API.
 */
package com.renrofen.textme3.data.repository.country

import android.content.Context
import android.widget.ImageView

import com.renrofen.textme3.data.local.entity.Country

import javax.inject.Inject

open class CountryRepository @Inject constructor(){

    fun getLocale():Country?{
        return Country.getLocale()
    }


    fun loadFlagInto(context:Context, imageView: ImageView, isoCode: String){
        Country.loadFlagInto(context, imageView,isoCode)
    }
}
