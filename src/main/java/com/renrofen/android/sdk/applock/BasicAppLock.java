package com.renrofen.android.sdk.applock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.WindowManager;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.android.sdk.util.lifecycle.ApplicationLifeCycleManager;
import com.renrofen.android.sdk.util.lifecycle.listener.ActivityLifeCycleListener;
import com.renrofen.android.sdk.util.lifecycle.listener.ApplicationLifeCycleListener;
import com.renrofen.android.sdk.widget.LockScreenView;

import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class BasicAppLock extends AbstractAppLock {

    private static final String TAG = BasicAppLock.class.getSimpleName();

    private static final boolean DEBUG = false;

    // Secret DES key used to encrypt the PIN code
    // Note: There is no magic, it's DES security algorithm
    // It's only an obfuscation to discourage users from changing the data
    // on the shared preferences XML files
    // If your app needs a maximum security level, use your own AppLock class
    // or encrypt your password with much better algorithm
    private static final String PIN_CODE_ENCRYPT_SECRET = "";

    // Salt value appended to the PIN code before encryption
    private static final String PIN_CODE_SALT = "";

    // Shared preferences key formerly used to store the password of the application
    private static final String OLD_APP_LOCK_PASSWORD_PREF_KEY = "wp_app_lock_password_key";

    // Application id used to build the shared preference keys of the app lock
    private String mAppId;

    private Activity mCurrentActivity;

    private boolean mIgnoreNextLock = false;

    private boolean mShowLockOnNextLockableActivity = false;

    private Date mLostFocusDate;

    private LockScreenView mLockScreenView;

    private SharedPreferences mSettings;

    private ApplicationLifeCycleListener mApplicationLifeCycleListener = new ApplicationLifeCycleListener() {

        @Override
        public void onApplicationStateChanged(ApplicationLifeCycleManager.ApplicationState state) {
            if (isActivated()) {
                if (state == ApplicationLifeCycleManager.ApplicationState.FOREGROUND) {
                    if (mLostFocusDate != null) {
                        if (isTimedOut(mLostFocusDate, mLockTimeOut)) {
                            if (mIgnoreNextLock == false) {
                                showLockScreen(mCurrentActivity);
                            } else {
                                mIgnoreNextLock = false;
                            }
                        }
                    }
                } else if (state == ApplicationLifeCycleManager.ApplicationState.BACKGROUND) {
                    // The app changed its state to background, to take note of it if needed
                    // for later according to the timeout
                    mLostFocusDate = new Date();
                    // It's ok, the application is in background, if we should close it till next
                    // resume, close it instantly
                    if (getTimeOut() == 0) {
                        showLockScreen(mCurrentActivity);
                    }
                }
            }
        }
    };

    private ActivityLifeCycleListener mActivityLifeCycleListener = new ActivityLifeCycleListener() {
        @Override
        public void onActivityChanged(Activity activity) {
            if (isActivated() && !mIgnoredActivities.contains(activity.getClass())) {
                // If the current activity must be protected show the lock screen
                if (mCurrentActivity != null && !mIgnoredActivities.contains(mCurrentActivity.getClass())) {
                    mCurrentActivity = activity;
                } else {
                    mCurrentActivity = activity;
                    showLockScreen(mCurrentActivity);
                }
            }
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityRestarted(Activity activity) {
            // No need to handle
        }
    };

    private String getPasswordPreferenceKey() {
        return mAppId + mUserId;
    }

    private String getTimeoutPreferenceKey() {
        return mAppId + mUserId + "TIMEOUT";
    }

    /**
     * The custom layout the ApplockFragment will use
     */
    private int mXmlToUse;

    private long mUserId;

    private AbstractBaseApplication mApplication;

    private List<Class> mIgnoredActivities;

    /**
     * Initialize the app lock system with the application
     *
     * @param currentApp the application to protect
     * @param userId the id of the user owning the PIN code
     * @param ignoredActivities activities that never show the lock screen
     * @param xmlToUse the layout used by the lock screen
     */
    public BasicAppLock(AbstractBaseApplication currentApp, long userId, List<Class> ignoredActivities, int xmlToUse) {
        mSettings = PreferenceManager.getDefaultSharedPreferences(currentApp);
        mApplication = currentApp;
        mAppId = currentApp.getClass()
                .getSimpleName();
        mUserId = userId;
        mXmlToUse = xmlToUse;
        mIgnoredActivities = ignoredActivities;
    }

    @Override
    public void enable() {
        mApplication.registerApplicationLifeCycleListener(mApplicationLifeCycleListener);
        mApplication.registerActivityLifeCycleListener(mActivityLifeCycleListener);
    }

    /**
     * Prevent the manager from listening to any application changes
     * or make any action. Useful to listen again to the application
     * via enable
     */
    @Override
    public void disable() {
        mApplication.unregisterApplicationLifeCycleListener(mApplicationLifeCycleListener);
        mApplication.unregisterActivityLifeCycleListener(mActivityLifeCycleListener);
    }

    /**
     * Use to activate the Lock System with current parameters
     *
     * @param pinCode the PIN code to secure to app with
     */
    @Override
    public void activate(String pinCode) {
        mLockTimeOut = mSettings.getInt(getTimeoutPreferenceKey(), 0);
        // ADD SALT TO PASSWORD
        String passwordWithSalt = "" + pinCode + PIN_CODE_SALT;
        // ENCRYPT BEFORE STORING
        String passwordToStore = encryptPassword(passwordWithSalt);
        mSettings.edit()
                .putString(getPasswordPreferenceKey(), passwordToStore)
                .apply();
        if (mCurrentActivity != null) {
            mCurrentActivity.getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Use to disable the Lock System mechanism. Also remove the PIN code
     * from shared preferences that is decryptable.
     * After calling the app won't show the LockScreen anymore until a new code
     * is activated and the application is again being used.
     */
    @Override
    public void deactivate() {
        // Remove the password from the shared preferences
        mSettings.edit()
                .remove(getPasswordPreferenceKey())
                .remove(getTimeoutPreferenceKey())
                .apply();
    }

    /**
     * The next time the app comes back to foreground the lock screen
     * will not be shown
     */
    @Override
    public void ignoreNextActivityResumed() {
        mIgnoreNextLock = true;
    }

    /**
     * Check the PIN code is the same of set by the user
     *
     * @param pinCode the PIN to check against the user PIN Code set
     * @return true if the PIN is the same stored
     */
    @Override
    public boolean verifyPinCode(String pinCode) {
        String decryptPass = "";
        // Ensure we have some password set in SharedPreferences
        if (mSettings.contains(getPasswordPreferenceKey())) {
            String storedPin = mSettings.getString(getPasswordPreferenceKey(), "");
            // DECRYPT BEFORE TESTING
            decryptPass = decryptPassword(storedPin);
            pinCode = pinCode + "" + PIN_CODE_SALT;
        }
        return pinCode.equalsIgnoreCase(decryptPass);
    }

    /**
     * Set the lock timeout and store it
     *
     * @param timeout the TIMEOUT in seconds to set
     */
    @Override
    public void setTimeOut(int timeout) {
        super.setTimeOut(timeout);
        mSettings.edit()
                .putInt(getTimeoutPreferenceKey(), timeout)
                .apply();
    }

    private void showLockScreen(Activity activity) {
        if (activity != null && !activity.isChangingConfigurations()) {
            // Remove the focus date to be sure we handle it correctly
            mLostFocusDate = null;
            if (mLockScreenView == null) {
                // Initialize the lock screen view
                mLockScreenView = new LockScreenView(activity, mXmlToUse);
                // Set the listener on this lock screen view to check when the
                // pin code is inserted
                mLockScreenView.setLockScreenListener(new LockScreenView.LockScreenListener() {
                    @Override
                    public void onPinLockInserted(String pinLock) {
                        if (verifyPinCode(pinLock)) {
                            // Dismiss the view if it was at the insert code screen
                            mLockScreenView.dismiss();
                            mLockScreenView = null;
                        } else {
                            // Send the error
                            mLockScreenView.showPasswordError();
                        }
                    }

                    @Override
                    public void onBackPressed() {
                        // Don't allow to go back, set the task to background
                        // for having to enter the PIN code again
                        mCurrentActivity.moveTaskToBack(true);
                    }
                });
            } else {
                mLockScreenView.reset();
            }
            // If it's not visible, display it
            if (!mLockScreenView.isVisible()) {
                mLockScreenView.show();
            }
        }
    }

    private boolean isTimedOut(Date lostFocusDate, int lockTimeOut) {
        Date currentDateTime = new Date();
        long current_ms = currentDateTime.getTime();
        long lost_focus_ms = lostFocusDate.getTime();
        int secondsPassed = (int) ((current_ms - lost_focus_ms) / 1000);

        return (Math.abs(secondsPassed) >= lockTimeOut);
    }

    private String encryptPassword(String pin) {
        String secureValue;
        try {
            //Get the secret key
            DESKeySpec keySpec = new DESKeySpec(PIN_CODE_ENCRYPT_SECRET.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            //Encrypt
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //encrypt and convert in a string
            secureValue = Base64.encodeToString(cipher.doFinal(pin.getBytes("UTF-8")),
                    Base64.DEFAULT);
        } catch (Exception e) {
            // Return unencrypted password
            secureValue = pin;
        }
        //Return secure value in encrypted form
        return secureValue;
    }

    private String decryptPassword(String securedEncodedValue) {
        String decryptedValue;
        try {
            //get the secret key
            DESKeySpec keySpec = new DESKeySpec(PIN_CODE_ENCRYPT_SECRET.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            //Decode base64 to get bytes
            byte[] dec = Base64.decode(securedEncodedValue, Base64.DEFAULT);
            //Decrypt
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted = cipher.doFinal(dec);
            //Return decrypted value
            decryptedValue = new String(decrypted);
        } catch (Exception e) {
            // Return the value as it was given
            decryptedValue = securedEncodedValue;
        }
        return decryptedValue;
    }

    /**
     * Return true if the App Lock has been enabled to be in the password check
     *
     * @return true if a password is stored for this application and user
     */
    @Override
    public boolean isActivated() {
        boolean activated = false;
        if (mSettings.contains(getPasswordPreferenceKey())) {
            activated = true;
        }
        return activated;
    }

    // Move a password stored under the old preference key to the current key
    private void migrateOldConfigIfNeeded() {
        if (mSettings.contains(OLD_APP_LOCK_PASSWORD_PREF_KEY)) {
            String plainTextPwd = mSettings.getString(OLD_APP_LOCK_PASSWORD_PREF_KEY, "1111");
            mSettings.edit()
                    .putString(getPasswordPreferenceKey(), plainTextPwd)
                    .remove(OLD_APP_LOCK_PASSWORD_PREF_KEY)
                    .apply();
        }
    }

    /**
     * Does nothing in this implementation
     *
     * @param activity the activity to unlock
     */
    @Override
    public void unLock(FragmentActivity activity) {
        // Do nothing
    }

}
