/*
 * Drives the reverse signup screen. Once its fragment is attached, it reads app settings from the
 * hosting activity, chooses which age widget to show, and runs a countdown shown as a shrinking
 * progress bar and an mm:ss label. A register click must pass age, expiry, email and password
 * checks; it then either hands off to the captcha flow, which re-enters through
 * onRecaptchaVerified, or calls submitRegistration directly. submitRegistration builds the signup
 * request from the model's username, gender and age. handleSignUpSuccess then either opens a
 * verification URL or passes a login state to the activity. The view must be attached before
 * initialize, and initialize must run before any click handling, because these paths dereference
 * getView() and appSettings.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.collection.ArrayMap;

import com.renrofen.freetone.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.auth.Credentials;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.EmptyRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.PlaceholderRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.SignUpRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.listener.SignUpCallback;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.util.auth.AccountUtils;
import com.renrofen.textme3.util.auth.GenderLabels;
import com.renrofen.textme3.util.auth.TokenUtils;
import com.renrofen.textme3.util.ui.StringUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * In this class the model map holds only the USERNAME_KEY entry, which submitRegistration sets and
 * the failure callback removes.
 */
public class ReverseCountdownSignupPresenter extends MvpPresenter<Map<String, String>, ReverseCountdownSignupFragment> implements ReverseRequestListener {

    public static final String TAG = "b";
    /**
     * When true, no timer or animation runs and the gender layout is hidden. finished then never
     * blocks registration.
     */
    private final boolean skipCountdown;
    private final String phoneNumber;
    private final String email;
    /**
     * Countdown length in seconds
     */
    private int countdownSeconds;
    /**
     * Maximum possible number of seconds
     */
    private final int maxCountdownSeconds;
    /**
     * Rebuilt on each startCountdown call after the previous one is cancelled; it animates the
     * progress bar width down to 0.
     */
    ValueAnimator animator;
    /**
     * Whether the countdown is finished
     */
    private boolean finished;
    GenderLabels authHelper;

    /**
     * Created only once. Later startCountdown calls leave a running timer alone and rebuild only
     * the animator.
     */
    CountDownTimer countDownTimer;
    /**
     * Holds -1 until the first tick. After that it holds the milliseconds left at the latest tick,
     * which startCountdown uses to resume the bar from the current point.
     */
    private long lastTickMillis = -1;
    /**
     * Stays 0 until setAge is called. With the picker layout and any minimum age above 0,
     * registration and social sign-in are therefore refused until a value is picked.
     */
    private int age = 0;
    private String captchaToken = null;
    private String gender = null;

    /**
     * Read from the hosting AuthenticationActivity. It decides the age layout, the minimum age,
     * the gender options and whether captcha is used.
     */
    AppSettingsResponse appSettings;

    public ReverseCountdownSignupPresenter(String email, String phoneNumber, int countdownSeconds, int maxCountdownSeconds, boolean skipCountdown) {
        this.finished = false;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.countdownSeconds = countdownSeconds;
        this.maxCountdownSeconds = maxCountdownSeconds;
        this.skipCountdown = skipCountdown;
        this.authHelper = new GenderLabels();
        this.setModel(new ArrayMap<String, String>());
    }

    public void initialize() {
        // Settings must be read before startCountdown, because refreshLayout inside it reads
        // appSettings.
        appSettings = ((AuthenticationActivity) getView().getActivity()).getAppSettingsResponse();
        startCountdown();
    }

    private void startCountdown(){
        refreshLayout();
        getView().setRegisterEnabled(true);
        if(skipCountdown){
            getView().hideGenderLayout();
        } else {
            // The formatted phone number is inserted into the string resource pattern to build the
            // instructions text.
            String formattedNumber = PhoneNumberUtils.formatNumber(phoneNumber);
            String pattern = AbstractBaseApplication.getInstance().getApplicationContext().getString(R.string.complete_registration_in_time);
            String instructions = String.format(pattern, formattedNumber);
            getView().setCompleteInstructions(instructions);
        }
        // The screen width in pixels is the full width of the progress bar.
        Display display = ((WindowManager) getView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (!skipCountdown) {
            // The previous animation is cancelled so that two animators do not both write the bar
            // width.
            if (animator != null) {
                animator.cancel();
            }
            if(lastTickMillis == -1) {
                // Fresh start: the bar begins at the fraction of the screen that countdownSeconds
                // is of the maximum. For 60 of 120 seconds on a 1080 px screen, the proportion is
                // 60000/120000 = 0.5, so the bar animates from 540 px to 0 over 60000 ms. At or
                // above the maximum, the bar starts at full width.
                if (countdownSeconds < maxCountdownSeconds) {
                    float proportion = 1000 * countdownSeconds / (float) (1000 * this.maxCountdownSeconds);
                    int progressTo = (int) (size.x * proportion);
                    animator = ValueAnimator.ofInt(progressTo, 0);
                    animator.setDuration(countdownSeconds * 1000);
                } else {
                    animator = ValueAnimator.ofInt(size.x, 0);
                    animator.setDuration(countdownSeconds * 1000);
                }
            }else{
                // Resume: with 30000 ms left at the last tick and a 120 s maximum, 30000/120000 =
                // 0.25. On a 1080 px screen the bar restarts at 270 px and shrinks over the
                // remaining 30000 ms.
                float proportion = lastTickMillis / (float) (1000 * this.maxCountdownSeconds);
                int progressTo = (int) (size.x * proportion);
                animator = ValueAnimator.ofInt(progressTo, 0);
                animator.setDuration(lastTickMillis);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    // The animation can outlive the view, so updates that arrive after detachView
                    // or collection are dropped.
                    if(getView() != null) {
                        getView().setProgressWidth(val);
                    }
                }
            });
            animator.start();
            if (countDownTimer == null) {
                // Counts down the full countdownSeconds, ticking every 500 ms. On a resume the
                // timer is not recreated, so it keeps its original schedule.
                countDownTimer = new CountDownTimer(countdownSeconds * 1000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        lastTickMillis = millisUntilFinished;
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                        // Example: with 125400 ms left, this gives 2 minutes and 125 − 120 = 5
                        // seconds, shown as "02:05".
                        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                        );
                        if (getView() != null) {
                            getView().setTimeRemaining(hms);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This only marks the countdown as finished. The expired dialog appears at
                        // the next register click.
                        onCountdownFinished();
                    }
                }.start();

            }
        }
    }

    public void onCountdownFinished() {
        this.finished = true;
    }

    protected long getElapsedSeconds() {
        // Integer division truncates: with a 60 s countdown and 45300 ms left, (60000 − 45300) /
        // 1000 = 14.
        return ((countdownSeconds * 1000) - lastTickMillis) / 1000;
    }

    /**
     * The checks run in a fixed order and stop at the first failure: age, countdown expiry, email,
     * then password. Only after all of them pass does registration start, either through captcha
     * or directly.
     */
    public void onRegisterClicked(boolean isNoAge, String username, String password) {
        // Check for values
        if (!isNoAge && !appSettings.layouts.isPicker()) {
            showAgeError();
            return;
        }
        else if(appSettings.layouts.isPicker()){
            if(age < appSettings.getMinimumAge()){
                showAgeError();
                return;
            }
        }
        if (finished && !skipCountdown) {
            getView().showExpiredDialog(phoneNumber);
            return;
        }

        if (!AccountUtils.isValidEmail(username)) {
            getView().showEmailError();
            return;
        } else if (!AccountUtils.isValidPassword(password)) {
            getView().showPasswordError();
            return;
        }
        // In the captcha case the view takes over, and nothing is sent from this method.
        if (appSettings.isUseCapthcha()) {
            getView().registerWithEmail();
        } else {
            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("signup_register").putParam("type", "reverse"));
            String promoCode = null;
            String locale = null;
            // Passing a null name makes submitRegistration use a username generated from the
            // email.
            submitRegistration(null, username, password, null, promoCode, locale);
        }
    }

    /**
     * With captcha on, registration goes out once AuthenticationActivity.verifyRecaptcha has a
     * token for it.
     */
    @Override
    public void onRecaptchaVerified(String username, String email, String password, String authToken, String authProvider, String recaptchaToken) {
        // The username from the captcha flow is passed as the name argument, so it overrides any
        // generated username.
        this.captchaToken = recaptchaToken;
        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("signup_register").putParam("type", "reverse"));
        submitRegistration(username, email, password, null, null, captchaToken);
    }

    public void submitRegistration(String name, String username, String password, String displayName, String promoCode, String locale) {
        // A generated username is kept across retries. The failure callback removes it, so the
        // next attempt draws a new random suffix.
        if (model.get("USERNAME_KEY") == null) {
            String randomName = generateUsername(username);
            model.put("USERNAME_KEY", randomName);
        }
        // A non-empty name replaces the stored or generated username.
        if (!TextUtils.isEmpty(name) ) {
            model.put("USERNAME_KEY", name);
        }
        // Stays null for a layout that is neither picker nor text input, so the request then
        // carries no age.
        Integer age = null;
        // Covers a call made before initialize has read the settings.
        if(appSettings == null){
            appSettings = ((AuthenticationActivity) getView().getActivity()).getAppSettingsResponse();
        }
        if (appSettings.layouts.isPicker()) {
            age = this.age;
        } else if (appSettings.layouts.isTextInput()) {
            // Empty or non-numeric text shows the age error instead of sending the request.
            try {
                age = Integer.parseInt(((ReverseCountdownSignupFragment) getView()).ageTextInputLayout.getEditText().getText().toString());
            } catch (NumberFormatException e) {
                showAgeError();
                return;
            }
        }
        // The button is disabled before sending so that a repeat tap cannot start a second
        // request; the failure callback re-enables it.
        getView().setRegisterEnabled(false);
        getView().setLoading(true);

        AuthRequests.signUp2(
            new SignUpRequest(
                AbstractBaseApplication.getInstance()
                        .getApplicationContext(),
                null,
                model.get("USERNAME_KEY"),
                null,
                null,
                gender,
                age,
                null,
                displayName,
                null,
                promoCode,
                password,
                username,
                locale,
                appSettings.getLayouts().isPicker(),
                new SignUpCallback() {
                    @Override
                    public void success(SignUpResponse signUpResponse, Response response) {
                        onSuccess(signUpResponse, response);
                    }

                    public void onSuccess(SignUpResponse signUpResponse, Response response) {
                        handleSignUpSuccess(signUpResponse);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The view may already be gone when the request fails. UI updates are then
                        // skipped, but the username is still cleared.
                        if (ReverseCountdownSignupPresenter.this.getView() != null) {
                            ReverseCountdownSignupPresenter.this.getView().setRegisterEnabled(true);
                            ReverseCountdownSignupPresenter.this.getView().setLoading(false);

                            ReverseCountdownSignupPresenter.this.getView().showSignupErrorDialog(getErrorMessage());
                        }
                        if (ReverseCountdownSignupPresenter.this.model != null) {
                            ReverseCountdownSignupPresenter.this.model.remove("USERNAME_KEY");
                        }
                    }
                }), appSettings.isUseCapthcha());
    }

    private String generateUsername(String username) {
        String name = null;
        if (username != null) {
            name = username.split("@")[0].replaceAll("[^A-Za-z0-9 ]", "") + StringUtils.randomString(4, "1234567890");
        }

        if (name != null) {
            // The replacement is case-sensitive and runs before lowercasing, so only lowercase
            // "textme" in the source is rewritten. A null email yields a null username.
            return name.replace("textme", "t3xtm3").toLowerCase();
        } else {
            return null;
        }
    }

    private void handleSignUpSuccess(SignUpResponse signUpResponse) {
        Log.d(TAG, "onSignUpSuccess ");

        // With a verification URL, the response is cached on the activity and the URL is opened
        // with a redirect back to the app's captcha URI, instead of logging in.
        if (signUpResponse.getVerificationUrl() != null) {

            AuthenticationActivity activity = (AuthenticationActivity) getView().getActivity();
            if (activity != null) {
                activity.setCachedSignUpResponse(signUpResponse);
            }

            String url = signUpResponse.getVerificationUrl();
            String appPackage = TextMeUp.getInstance().getPackageName();
            String redirectUrl = appPackage + ".authenticationactivity:///captcha";

            url += "&redirect=" + redirectUrl;

            getView().openUrl(url);

        } else {

            // Without a verification URL, the returned token is wrapped in a logged-in LoginState
            // and handed to the activity.
            LoginState loginState = new LoginState();
            loginState.setLoggedIn(true);
            loginState.setToken(signUpResponse.getToken());

            Credentials credentialsFromToken = TokenUtils.parseCredentials(signUpResponse.getToken());

            // Credentials from the response are used only if the token yields none, or none with a
            // password. Otherwise no credentials are set on the LoginState here.
            if (credentialsFromToken == null || credentialsFromToken.getPassword() == null) {
                Credentials credentialsFromSignup_response = new Credentials(signUpResponse.getEmail(), signUpResponse.getPassword());
                loginState.setCredentials(credentialsFromSignup_response);
            }

            AuthenticationActivity activity = (AuthenticationActivity) getView().getActivity();
            if (activity != null) {
                activity.setReverseSignUp(true);
                activity.setSignUpResponse(signUpResponse);
                activity.onGetAuthTokenResponse(loginState);
            }
        }
    }

    public void fillDeviceEmail() {
        // The email account found on the device is written into the email field.
        String deviceEmail = AccountUtils.findEmailAccount(getView().getContext());
        getView().setEmail(deviceEmail);
    }

    /**
     * A social sign-in request goes out on the event bus only after the age check for the current
     * layout passes.
     */
    public void onGoogleSignInClicked() {
        if(!isAgeValid()){
            return;
        }
        TextMeUp.getEventBus().post(new EmptyRequest());
    }

    /**
     * Applies the check that matches the age layout. For the switch it must be on; for the picker
     * and text input the age must reach the minimum. With a minimum of 13, typed "12" fails, and
     * "abc" fails through NumberFormatException. If no layout flag matches, it returns true.
     */
    private boolean isAgeValid(){
        if(appSettings.getLayouts().isNeitherTextNorPicker()) {
            if(!((ReverseCountdownSignupFragment)getView()).ageSwitch.isChecked()){
                showAgeError();
                return false;
            }
        }else if(appSettings.getLayouts().isPicker()){
            if(age < appSettings.getMinimumAge()){
                showAgeError();
                return false;
            }
        } else if(appSettings.getLayouts().isTextInput()){
            try {
                String fieldAge = ((ReverseCountdownSignupFragment)getView()).ageTextInputLayout.getEditText().getText().toString();
                if(Integer.parseInt(fieldAge) < appSettings.getMinimumAge()){
                    showAgeError();
                    return false;
                }
            }catch (NumberFormatException  e){
                showAgeError();
                return false;
            }
        }
        return true;
    }
    /**
     * Uses the same age gate as Google sign-in but posts a PlaceholderRequest.
     */
    public void onFacebookSignInClicked() {
        if(!isAgeValid()){
            return;
        }
        TextMeUp.getEventBus().post(new PlaceholderRequest());
    }

    /**
     * Shows the age widget for the current settings, then shows the gender spinner if options
     * exist.
     */
    public void refreshLayout(){
        showLayoutForState();
        applySpinnerOptions();
    }

    private void applySpinnerOptions() {
        if(appSettings.getLayouts().getOptions() != null){
            if(getView() != null){
                ((ReverseCountdownSignupFragment)getView()).showGenderSpinner(appSettings.getLayouts().getOptions());
            }
        }
    }



    /**
     * The flags are tested in the order text input, switch, picker, so only the first match is
     * shown.
     */
    private void showLayoutForState() {
        if(appSettings.layouts.isTextInput()){
            if(getView() != null) {
                getView().showAgeEditText();
            }
        } else if(appSettings.layouts.isNeitherTextNorPicker()){
            if(getView() != null) {
                getView().showAgeSwitch();
            }
        } else if(appSettings.layouts.isPicker()){
            getView().showAgeSpinner();
        }
    }

    /**
     * Uses the same layout flags to put the error on whichever age widget is shown.
     */
    private void showAgeError() {
        if(appSettings.layouts.isNeitherTextNorPicker()){
            getView().showAgeConsentError();
        } else if(appSettings.layouts.isTextInput()) {
            getView().showAgeInputError();
        } else if(appSettings.layouts.isPicker()){
            getView().showAgeSpinnerError();
        }
    }

    /**
     * This age is used by the picker checks and is sent as the request age for that layout.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * The gender is also passed to GenderLabels to choose the label shown in the UI.
     */
    public void setGender(String gender) {
        // The raw gender is stored here and is sent as the gender field of the signup request.
        this.gender = gender;
        // Update UI
        getView().setGender(authHelper.getLabel(gender));
    }
}
