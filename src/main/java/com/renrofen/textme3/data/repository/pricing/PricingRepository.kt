package com.renrofen.textme3.data.repository.pricing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renrofen.textme3.data.remote.retrofit.pricing.PricingApiService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.GetPricingRequest
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import resource.Resource

/**
 * The PricingRepository class is responsible for exposing the API call which is needed for
 * loading pricing data from the API.
 */
class PricingRepository @Inject constructor() {
    /**
     * Loads the pricing data from the API as a [LiveData] and returns it.
     */
    fun getPricingLiveData(request: GetPricingRequest): LiveData<Resource<GetPricingResponse>> {
        // The returned LiveData starts empty, and observers get a value only once the callback
        // posts one.
        val mutableLiveData: MutableLiveData<Resource<GetPricingResponse>> = MutableLiveData()
        // Holds the last posted resource. Each callback overwrites it before posting, so it only
        // mirrors what was just sent.
        val wrapper = Ref.ObjectRef<Resource<GetPricingResponse>>()

        PricingApiService.getPricingLiveData(request, object : Callback<GetPricingResponse> {
            override fun success(getPricingResponse: GetPricingResponse?, response: Response?) {
                // postValue is used so the result can be delivered from whatever thread the
                // callback runs on. A null body still counts as success.
                wrapper.element = Resource.success(getPricingResponse)
                mutableLiveData.postValue(wrapper.element)
            }

            override fun failure(error: RetrofitError?) {
                // Failures collapse to a fixed "Error" message with no data, so the RetrofitError
                // detail is not passed to observers.
                wrapper.element = Resource.error(null, "Error")
                mutableLiveData.postValue(wrapper.element)
            }
        })
        return mutableLiveData
    }
}
