/*
 * Loads the current user's phone numbers from the remote API and reads active numbers from the
 * local database. getPhoneNumbers hands back LiveData at once and fills it later from the Retrofit
 * callback with a success or error Resource. On success, any returned list is also saved under the
 * user returned by UserRepository. getActivePhoneNumbersObservable runs a local query each time it
 * is subscribed to.
 */
package com.renrofen.textme3.data.repository.my_phone_number

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApiService
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetMyPhoneNumberListRequest
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetMyPhoneNumberListResponse
import com.renrofen.textme3.data.repository.phone.PhoneNumberRepository
import com.renrofen.textme3.data.repository.user.UserRepository

import javax.inject.Inject

import rx.Observable

import timber.log.Timber

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import resource.Resource

class MyPhoneNumberRepository @Inject constructor(
    val context: Context,
    val phoneNumberRepository: PhoneNumberRepository,
    val userRepository: UserRepository
) {

    fun getPhoneNumbers(userID: String?): LiveData<Resource<GetMyPhoneNumberListResponse>> {
        Timber.d("getPhoneNumbers TML: ${userID}")
        val data = MutableLiveData<Resource<GetMyPhoneNumberListResponse>>()
        val request = GetMyPhoneNumberListRequest(context, TextMe.getBus())

        PhoneNumberApiService.getMyPhoneNumberList(context, request, object : Callback<GetMyPhoneNumberListResponse> {
            override fun success(getMyPhoneNumberListResponse: GetMyPhoneNumberListResponse?, response: Response?) {
                Timber.d("success")
                // Success is posted before the list is saved, so observers may react before the
                // save. A null response body still posts success, with null data, and saves
                // nothing.
                data.postValue(Resource.success(getMyPhoneNumberListResponse))
                getMyPhoneNumberListResponse?.let { numbers ->

                    numbers.phoneNumbers?.let { phoneNumberList ->
                        phoneNumberRepository.savePhoneNumbers(userRepository.get(), phoneNumberList)
                    }
                }
            }

            override fun failure(error: RetrofitError?) {
                Timber.d("failure $error")
                data.postValue(Resource.error(null, "Error: ${error?.message}"))
                // The error Resource carries no data, only the message, and the user also sees a
                // short toast.
                Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }

        })
        // Returned before the request finishes, so observers see no value until a callback posts
        // one.
        return data
    }

    /**
     * Get active phone numbers as Observable
     */
    fun getActivePhoneNumbersObservable(context: Context?): Observable<List<PhoneNumber>> {

        // The block runs again for each subscriber, so every subscription queries the database
        // afresh.
        return Observable.create<List<PhoneNumber>> { subscriber ->
            try {
                // Keeps rows whose Status is 0, in ascending Order. If any safe call yields null,
                // null is emitted instead of a list.
                val numbers = Database.getShared(context)?.phoneNumberDao?.queryBuilder()?.where(
                    PhoneNumberDao.Properties.Status.eq(0)
                )?.orderAsc(PhoneNumberDao.Properties.Order)?.list()
                subscriber.onNext(numbers)
                subscriber.onCompleted()
            } catch (e: Exception) {
                // Query exceptions reach the subscriber through onError rather than being thrown
                // to the caller.
                subscriber.onError(e)
            }
        }
    }
}
