/*
 * Base model for a user, filled from JSON by Gson through the serialized field names and extended
 * by subclasses that implement save, loadSettingsFromPreferences and logout. Besides plain
 * accessors, it derives display values with defaults and builds per-user local image paths from
 * the id under the storage manager's avatar and cover folders. It loads pictures into views
 * through BitmapUtil, using those paths as the local copies. The id also names the user's private
 * SharedPreferences file, so most of these features need the id to be set first. Subclasses extend
 * getToString for debug output and call notifyUpdate to broadcast changes.
 */
package com.renrofen.android.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Transformation;
import com.renrofen.android.sdk.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.base.feature.storage.StorageManager;
import com.renrofen.android.sdk.navigation.event.UserUpdateEvent;
import com.renrofen.android.sdk.util.bitmap.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;

public abstract class AbstractUser {

    private static final String TAG = AbstractUser.class.getSimpleName();

    /**
     * Shared Preference tag for ui settings
     */
    public static final String UI_SETTINGS = "ui_settings";

    /**
     * Protected so subclasses can set it directly; it keys the image file names and the per-user
     * preferences file.
     */
    @SerializedName("id")
    protected Long id;

    @SerializedName("username")
    private String username;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    /**
     * The JSON name is sms_number, not a name matching the field.
     */
    @SerializedName("sms_number")
    private String textmeNumber;

    @SerializedName("profile_picture_url")
    private String profilePictureUrl;

    @SerializedName("phone")
    private String phone;

    @SerializedName("credits")
    private Integer credits;

    @SerializedName("iso_country")
    private String smsCountry;

    @SerializedName("can_have_sms_number")
    private Boolean canHaveSmsNumber;

    @SerializedName("social")
    private Boolean social;

    /**
     * Mapped from the JSON key checkAge; getAge substitutes 20 when the value is absent.
     */
    @SerializedName("checkAge")
    private Integer age;

    @SerializedName("gender")
    private String gender;

    @SerializedName("email_verified")
    private Boolean emailVerified;

    @SerializedName("birth_date")
    private Date birth_date;

    /**
     * There is no SerializedName, so under Gson's default naming this maps by the field name
     * itself.
     */
    private Boolean loggedin;

    private static final String CURRENT_USER_ID_PREF_KEY = "current_user_id";

    private static final String DEFAULT_AVATAR_URL = "https://cdn.example/default/default-avatar.png";

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return getId();
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        // With first name "Ann" and last name "Lee" this gives "Ann Lee", and with "Ann" alone it
        // gives "Ann". A last name without a first name gives null, not the last name.
        if (firstName != null && lastName != null) {
            return firstName + " " + lastName;
        } else if (firstName != null) {
            return firstName;
        } else {
            return null;
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTextmeNumber() {
        return textmeNumber;
    }

    public void setTextmeNumber(String textmeNumber) {
        this.textmeNumber = textmeNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getCredits() {
        return credits;
    }

    public void setCredits(Integer credits) {
        this.credits = credits;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        Log.d(TAG, "setProfilePictureUrl -> " + profilePictureUrl);
        this.profilePictureUrl = profilePictureUrl;
    }

    public String getSmsCountry() {
        return smsCountry;
    }

    public void setSmsCountry(String smsCountry) {
        this.smsCountry = smsCountry;
    }

    public Boolean getSocial() {
        return social;
    }

    public void setSocial(Boolean social) {
        this.social = social;
    }

    public Boolean getCanHaveSmsNumber() {
        return canHaveSmsNumber;
    }

    public void setCanHaveSmsNumber(Boolean canHaveSmsNumber) {
        this.canHaveSmsNumber = canHaveSmsNumber;
    }

    public Boolean getLoggedin() {
        return loggedin;
    }

    public void setLoggedin(Boolean loggedin) {
        this.loggedin = loggedin;
    }

    public Integer getAge() {
        // A null age reads as 20, so callers never see null from this getter.
        return age == null ? 20 : age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Date getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(Date birth_date) {
        this.birth_date = birth_date;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Boolean getEmailVerified() {
        // Null is treated as not verified.
        return emailVerified == null ? Boolean.FALSE : emailVerified;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * @return #getCredits as a String
     */
    public String getCreditsAsString() {
        // String.valueOf on a null Integer yields the text "null".
        return String.valueOf(getCredits());
    }

    public void loadProfilePictureInto(Context context,String requestTag, final ImageView imageView, int placeHolderId, Transformation transformation, boolean skipCache) {

        // With a null context nothing is loaded.
        if (context != null) {
            Log.d(TAG, "loadProfilePictureInto for " + requestTag);
            // The id-based local path is passed as the cached copy; getProfilePictureFile and
            // deleteProfilePictureFile use the same path.
            BitmapUtil.downloadAndCacheInto(context, "AbstractUser -> " + this.getUsername(), imageView, ImageView.ScaleType.CENTER, getProfilePictureUrl(), getLocalProfilePicturePath(context), placeHolderId, transformation, skipCache, null);
        }
    }

    public void loadCoverInto(Context context, final ImageView imageView, boolean skipCache, ImageView.ScaleType scaleType) {

        if (context != null) {
            Log.e(TAG, "loadCoverInto Context:" + context.getClass().getSimpleName());
        } else {
            Log.e(TAG, "loadCoverInto Context null");
            return;
        }

        String covers[] = context.getResources().getStringArray(R.array.coverPicturesUrl);
        // The cover is picked from the id, so the same user always gets the same one: with id 7
        // and 5 cover URLs, 7 % 5 gives index 2.
        String coverPictureUrl = covers[Math.abs(getUserId().intValue()) % covers.length];


        BitmapUtil.downloadAndCacheInto(context, TAG, imageView, scaleType, coverPictureUrl, getLocalCoverPicturePath(context), skipCache);
    }

    protected void notifyUpdate() {
        // Broadcasts this user on the core API bus; subclasses call it after changing their data.
        TextMeUp.getCoreApiBus().post(new UserUpdateEvent(this));
    }

    /**
     * @return Path of image in local storage, named id.jpg
     */
    public String getLocalCoverPicturePath(Context context) {
        // For id 42 this gives "<cover dir>/42.jpg", so each user always maps to the same file.
        return String.format(Locale.getDefault(), "%s/%d.jpg", StorageManager.getCoverDirectoryPath(context), getUserId());
    }

    /**
     * @return Path of image in local storage, named id.jpg
     */
    public String getLocalProfilePicturePath(Context context) {
        return String.format(Locale.getDefault(), "%s/%d.jpg", StorageManager.getAvatarDirectoryPath(context), getUserId());
    }

    public File getProfilePictureFile(Context context) {
        return new File(getLocalProfilePicturePath(context));
    }

    /**
     * Creates any missing parent folders, then an empty file for a picture to be written into.
     * Failures are only logged, so the returned file may still not exist.
     */
    public File getOrCreateProfilePictureFile(Context context) {
        File f = new File(getLocalProfilePicturePath(context));
        // Create directory structure
        if (!f.exists()) {
            // Need to make directories
            if (!f.getParentFile().exists()) {
                Log.i(TAG, "Create directory");
                if (f.getParentFile().mkdirs()) {
                    Log.i(TAG, "Directory created");
                } else {
                    Log.e(TAG, "Not able to create directory");
                }
            }
            try {
                // Create an empty file to save the picture.
                if (f.createNewFile()) {
                    Log.i(TAG, "File created ! -> " + f.getPath());
                } else {
                    Log.e(TAG, "Unable to create file -> " + f.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * @return Url of the default avatar
     */
    public static String getDefaultAvatarUrl() {
        return DEFAULT_AVATAR_URL;
    }

    /**
     * Removes the cached profile picture at the id-based path. A missing file is not an error, and
     * a failed delete is only logged.
     */
    public void deleteProfilePictureFile(Context context) {

        // Delete the previous one if exists
        File coverPictureFile = new File(getLocalProfilePicturePath(context));
        if (coverPictureFile.exists()) {
            if (coverPictureFile.delete()) {
                Log.d(TAG, " profile Picture deleted -> " + coverPictureFile.getPath());
            } else {
                Log.d(TAG, " Unable to delete profile Picture");
            }
        }
    }

    /**
     * Save the user's information.
     *
     * @param context
     *            Context
     */
    public abstract void save(Context context);

    /**
     * Reload user's data from preferences.
     *
     * @param context
     *            Context
     */
    public abstract void loadSettingsFromPreferences(Context context);

    public abstract void logout(Context context);

    /**
     * @return Country key by default, can be changed by overriding this method
     */
    public String getCountry() {
        // Returns the same value as getSmsCountry unless a subclass overrides it.
        return smsCountry;
    }

    /**
     * @return user Id as a string
     */
    public String getUserIdAsString() {
        return String.valueOf(getUserId());
    }

    public SharedPreferences getUserSharedPreferences(Context context) {
        // Each user id gets its own private preferences file, so data saved here stays separate
        // between accounts on the same device.
        return context.getSharedPreferences(getUserIdAsString(), Context.MODE_PRIVATE);
    }

    @Override
    public String toString() {
        // Wraps the id and the getToString body, which subclasses can extend, in a framed block
        // for logs.
        return "\n---------- { " + "AbstractUser \n" + "Id = " + id + "\n" + getToString() + "\n---------- }" + "\n";
    }

    protected String getToString() {
        // Optional text fields print only when set, and the names and email only when non-empty.
        // Credits, CanHaveSmsNumber, age, gender, login state and birth date always print,
        // possibly as null. Age prints the raw field, not the getAge default of 20.
        return "Credits = " + credits + "\n" + (username != null ? "Username = " + username + "\n" : "")
                + ((firstName != null && firstName.length() > 0) ? "FirstName = " + firstName + "\n" : "")
                + ((lastName != null && lastName.length() > 0) ? "LastName = " + lastName + "\n" : "")
                + (profilePictureUrl != null ? "ProfilePictureUrl = " + profilePictureUrl + "\n" : "")
                + (textmeNumber != null ? "TextMeNumber = " + textmeNumber + "\n" : "")
                + (phone != null ? "PhoneNumber = " + phone + "\n" : "")
                + (smsCountry != null ? "SmsCountry = " + smsCountry + "\n" : "")
                + "CanHaveSmsNumber = " + canHaveSmsNumber + "\n"
                + (social != null ? "Social = " + social + "\n" : "")
                + ((email != null && email.length() > 0) ? "Email = " + email + " verified: " + emailVerified + "\n" : "")
                + "Age = " + age + "\n"
                + "Gender = " + gender + "\n"
                + "LoggedIn = " + loggedin + "\n"
                + "BirthDate = " + birth_date + "\n";
    }

}
