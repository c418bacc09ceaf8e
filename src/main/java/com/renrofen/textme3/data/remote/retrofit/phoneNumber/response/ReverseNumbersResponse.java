/*
 * Gson-mapped reply carrying a list of number strings under the "numbers" key; getNumbers returns
 * null when the key is missing.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

import java.util.List;

public class ReverseNumbersResponse extends EmptyErrorHolder {

    @Expose
    @SerializedName("numbers")
    List<String> numbers;

    public List<String> getNumbers() {
        return numbers;
    }
}
