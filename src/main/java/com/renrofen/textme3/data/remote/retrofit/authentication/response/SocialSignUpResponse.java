/*
 * Gson maps first_name, last_name, email, gender and birthday onto package-visible strings. Only
 * email has a getter, and toString prints all five fields under their JSON names.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * API response returning data about new user sign up
 */
public class SocialSignUpResponse {

    @Expose
    @SerializedName("first_name")
    String firstName;
    @Expose
    @SerializedName("last_name")
    String lastName;
    @Expose
    @SerializedName("email")
    String email;
    @Expose
    @SerializedName("gender")
    String gender;
    /**
     * The birthday is kept as the raw JSON string, with no date parsing.
     */
    @Expose
    @SerializedName("birthday")
    String birthday;

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "SocialSignUpResponse{" +
                "first_name='" + firstName + '\'' +
                ", last_name='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
