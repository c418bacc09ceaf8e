/*
 * Holds one user's profile as Gson-mapped fields, derives a display name and an age from them, and
 * keys local avatar and cover files, cover choice and a per-user preferences file on the user id.
 * Image loading hands both the remote picture URL and the local file path to ImageLoader2. The
 * file helpers create or delete that local avatar file. Subclasses supply logout, save and
 * settings loading. notifyUpdate lets them announce a change by posting a UserHolder wrapping this
 * instance on the app bus.
 */
package com.renrofen.textme3.data.local.entity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.contact.UserHolder;
import com.renrofen.textme3.data.local.manager.storage.StorageUtils;
import com.renrofen.textme3.util.bitmap.ImageLoader2;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class AbstractUser {

    public static final String UI_SETTINGS = "ui_settings";
    private static final String CURRENT_USER_ID_PREF_KEY = "current_user_id";
    private static final String DEFAULT_AVATAR_URL = "https://avatars.example/default/default-avatar.png";
    private static final String TAG = AbstractUser.class.getSimpleName();

    /**
     * Protected so subclasses can assign it; the id names the local image files and the
     * preferences file, and it selects the cover picture.
     */
    @Expose
    @SerializedName("id")
    protected Long id;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("sms_number")
    private String textmeNumber;
    @Expose
    @SerializedName("profile_picture_url")
    private String profilePictureUrl;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("iso_country")
    private String smsCountry;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("credits")
    private Integer credits;
    @Expose
    @SerializedName("social")
    private Boolean social;
    @Expose
    @SerializedName("can_have_sms_number")
    private Boolean canHaveSmsNumber;
    /**
     * Read from the JSON key "checkAge"; when that key is absent, getAge derives the value from
     * birth_date and keeps it here.
     */
    @Expose
    @SerializedName("checkAge")
    private Integer age;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("birth_date")
    private Date birth_date;
    @Expose
    @SerializedName("email_verified")
    private Boolean emailVerified;
    private Boolean loggedin;

    public Long getId() {
        return this.id;
    }

    /**
     * Every id-based helper below goes through this rather than the field, so a subclass that
     * overrides getId also changes file paths, cover choice and the preferences name.
     */
    public Long getUserId() {
        return getId();
    }

    // The id as text, as the user id binding and the per-user cache keys take it; a null id gives "null".
    public String getIdText() {
        return String.valueOf(this.id);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * First and last name give "Ann Lee", a first name alone gives "Ann", and a last name alone or
     * no names give null, so callers must handle null.
     */
    public String getDisplayName() {
        if (this.firstName != null && this.lastName != null) {
            return this.firstName + " " + this.lastName;
        } else if (this.firstName != null) {
            return this.firstName;
        }
        return null;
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


    /**
     * Computes the age once and caches it in the field, so a later setBirth_date does not change
     * the result unless setAge(null) is called first.
     */
    public Integer getAge() {
        if (this.age == null) {
            if (birth_date != null) {
                Calendar today = Calendar.getInstance();
                Calendar dob = Calendar.getInstance();
                dob.setTime(birth_date);
                this.age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                // Moves today back by the year difference, so comparing with dob tells whether
                // this year's birthday has passed. Example: born in June, checked in March 24
                // years later; the difference is 24, today moved back lands in March of the birth
                // year, dob is after it, so the age becomes 23.
                today.add(Calendar.YEAR, -this.age);
                if (dob.after(today)) {
                    this.age = this.age - 1;
                }
                return this.age;
            }
            // without a birth date the age is reported as 0 but not stored
            return 0;
        }
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Date getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(Date dateOfBirth) {
        this.birth_date = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public Boolean getEmailVerified() {
        // assume that the user is not verified by default
        return emailVerified == null ? Boolean.FALSE : emailVerified;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * String.valueOf on a null Integer gives the text "null", not "0".
     */
    public String getCreditsAsString() {
        return String.valueOf(getCredits());
    }

    public abstract void logout(Context context);

    public abstract void save(Context context);

    /**
     * Returns without loading when context is null; type is only logged, and the scale type is
     * fixed to CENTER.
     */
    public void loadProfilePictureInto(Context context, String type, ImageView imageView, int placeholderResId, boolean hideLoader) {

        if (context == null) {
            return;
        }

        Log.d(TAG, "loadProfilePictureInto for " + type);

        ImageLoader2.loadImage(context, "AbstractUser -> " + getUsername(), imageView, ImageView.ScaleType.CENTER, getProfilePictureUrl(), getLocalProfilePicturePath(context), placeholderResId, hideLoader, null);
    }

    public void loadCoverInto(Context context, ImageView imageView, boolean hideLoader, ImageView.ScaleType scaleType) {
        if (context != null) {
            Log.e(TAG, "loadCoverInto Context:" + context.getClass().getSimpleName());
        } else {
            Log.e(TAG, "loadCoverInto Context null");
        }

        Resources res = context.getResources();
        String[] coverUrls = res.getStringArray(R.array.coverPicturesUrl);
        // The same id always maps to the same cover by taking the id modulo the array length.
        // Example: id 7 with 5 cover URLs picks index 2.
        String picUrl = coverUrls[Math.abs(getUserId().intValue()) % coverUrls.length];

        ImageLoader2.loadImage(context, TAG, imageView, scaleType, picUrl, getLocalCoverPicturePath(context), hideLoader);
    }

    protected void notifyUpdate() {
        TextMe.getBus().post(new UserHolder(this));
    }

    public String getLocalCoverPicturePath(Context context) {
        // Builds "<covers dir>/<id>.jpg", for example ".../42.jpg" for id 42; a null id formats as
        // "null".
        return String.format(Locale.getDefault(), "%s/%d.jpg", StorageUtils.getAccountsCoversDir(context), getUserId());
    }

    public String getLocalProfilePicturePath(Context context) {
        return String.format(Locale.getDefault(), "%s/%d.jpg", StorageUtils.getAccountsAvatarsDir(context), getUserId());
    }

    /**
     * Does not check or create anything; the file may not exist.
     */
    public File getProfilePictureFile(Context context) {
        return new File(getLocalProfilePicturePath(context));
    }

    /**
     * Creates missing parent directories and then an empty file. Failures are only logged, so the
     * returned File may still not exist.
     */
    public File getOrCreateProfilePictureFile(Context context) {
        File file = new File(getLocalProfilePicturePath(context));
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                Log.i(TAG, "Create directory");
                if (file.getParentFile().mkdirs()) {
                    Log.i(TAG, "Directory created");
                } else {
                    Log.e(TAG, "Not able to create directory");
                }
            }

            try {
                if (file.createNewFile()) {
                    Log.i(TAG, "File created ! -> " + file.getPath());
                } else {
                    Log.e(TAG, "Unable to create file -> " + file.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public void deleteProfilePictureFile(Context context) {
        File pictureFile = new File(getLocalProfilePicturePath(context));
        if (pictureFile.exists()) {
            if (pictureFile.delete()) {
                Log.d(TAG, " profile Picture deleted -> " + pictureFile.getPath());
            } else {
                Log.d(TAG, " Unable to delete profile Picture");
            }
        }
        // The URL is cleared even when the delete failed. Nothing here saves the user or calls
        // notifyUpdate.
        profilePictureUrl = null;
    }

    public abstract void loadSettingsFromPreferences(Context context);

    public String getCountry() {
        return smsCountry;
    }

    public String getUserIdAsString() {
        return String.valueOf(getUserId());
    }

    /**
     * Each user gets a separate private preferences file named after the id text; a null id opens
     * a file named "null".
     */
    public SharedPreferences getUserSharedPreferences(Context context) {
        return context.getSharedPreferences(getUserIdAsString(), Context.MODE_PRIVATE);
    }

    @Override
    public String toString() {
        return "\n"
        + "---------- { " + "AbstractUser" + " \n" +
                "Id = " + this.id + "\n" +
                this.getToString() +
                "\n---------- }\n";
    }

    /**
     * Protected so subclasses can append their own fields. Optional fields are skipped when null
     * or empty, while credits, age, gender, login state and birth date are printed even when null.
     */
    protected String getToString() {
        return "Credits = " + this.credits + '\n' +
                (this.username != null ? "Username = " + this.username + "\n" : "") +
                (this.firstName != null && this.firstName.length() > 0 ? "FirstName = " + this.firstName + "\n" : "") +
                (this.lastName != null && this.lastName.length() > 0 ? "LastName = " + this.lastName + "\n" : "") +
                (this.profilePictureUrl != null ? "ProfilePictureUrl = " + this.profilePictureUrl + "\n" : "") +
                (this.textmeNumber != null ? "TextMeNumber = " + this.textmeNumber + "\n" : "") +
                (this.phone != null ? "PhoneNumberUtil = " + this.phone + "\n" : "") +
                (this.smsCountry != null ? "SmsCountry = " + this.smsCountry + "\n" : "") +
                "CanHaveSmsNumber = " + this.canHaveSmsNumber + '\n' +
                (this.social != null ? "Social = " + this.social + "\n" : "") +
                (this.email != null && this.email.length() > 0 ? "Email = " + this.email + " verified: " + this.emailVerified + "\n" : "") +
                "Age = " + this.age + '\n' +
                "Gender = " + this.gender + '\n' +
                "LoggedIn = " + this.loggedin + '\n' +
                "BirthDate = " + this.birth_date + '\n';
    }

    public static String getDefaultAvatarUrl() {
        return DEFAULT_AVATAR_URL;
    }
}
