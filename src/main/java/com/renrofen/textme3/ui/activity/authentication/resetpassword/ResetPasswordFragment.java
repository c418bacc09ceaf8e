/*
 * Runs the trouble-logging-in screen. The user types an identifier, and the reset button sends it
 * through AuthRequests.resetPassword2 with a callback given the app bus. The result comes back as
 * a DefaultAuthResponse or a ResetPasswordError to the two @Subscribe handlers. A progress dialog
 * keyed by TAG is shown when the request starts and dismissed by either handler. Three collapsible
 * help cards open and close together, a support button opens a FAQ page in a custom tab or an
 * in-app web view, and another button pops back to the sign-in screen that started the flow.
 */
package com.renrofen.textme3.ui.activity.authentication.resetpassword;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.error.auth.ResetPasswordError;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.CallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.DefaultAuthResponse;
import com.renrofen.textme3.ui.activity.authentication.reverse_sign_in.ReverseSignInFragment;
import com.renrofen.textme3.ui.activity.authentication.signin_signup.SignInSignUpFragment;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CustomTabsHelper;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import java.util.Locale;

/**
 * The bound fields below are filled by ResetPasswordFragment_ViewBinding when onCreateView calls
 * ButterKnife.bind. Its unbind sets them back to null, so they are only usable between those two
 * points.
 */
public class ResetPasswordFragment extends ExtendedFragment {

    public final static String TAG = ResetPasswordFragment.class.getCanonicalName();

    /**
     * Scene root for the expand/collapse transition started in onExpandCollapseBlocks.
     */
    @BindView(R.id.topLayout)
    LinearLayout root;
    
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.editTextUsernameReset)
    TextInputEditText mEditTextUsername;

    @BindView(R.id.usernameWrapper)
    TextInputLayout usernameWrapper;

    @BindView(R.id.buttonResetPassword)
    Button buttonResetPassword;

    @BindView(R.id.expand_forgot)
    ImageButton expandForgot;

    @BindView(R.id.expand_dont_remember_id)
    ImageButton expandRemenberId;

    @BindView(R.id.cardview1)
    CardView cardview1;

    @BindView(R.id.cardview2)
    CardView cardview2;

    @BindView(R.id.cardview1_content)
    View cardView1Content;

    @BindView(R.id.cardview2_content)
    View cardView2Content;

    @BindView(R.id.cardview0_buttonRestartLoginFlow)
    Button buttonRestartLoginFlow;

    @BindView(R.id.cardview0)
    CardView cardview0;

    @BindView(R.id.cardview0_content)
    View cardView0Content;

    @BindView(R.id.expand_social_media_troubleshoot)
    ImageButton expandSocialMedia;

    public ResetPasswordFragment() {
    }

    public static ResetPasswordFragment newInstance() {
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        return resetPasswordFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching because the container attaches it itself. Binding
        // must happen before the text listener below uses mEditTextUsername.
        View layout = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this, layout);

        // The reset button is only enabled once at least 4 characters are entered
        mEditTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including paste and delete. For example "abc" leaves the
                // button disabled and "abcd" enables it. Surrounding spaces count here, although
                // resetPassword trims them before checking and sending.
                buttonResetPassword.setEnabled(s.toString() != null && s.toString().length() >= 4);
            }
        });


        // In dark theme the three arrow buttons get a light gray tint and the input gets a dark
        // rounded background. Light theme keeps the layout's defaults.
        if (ThemeUtils.INSTANCE.isDarkTheme(getContext())) {
            if (expandSocialMedia != null)
                expandSocialMedia.setImageTintList(ResourcesCompat.getColorStateList(getResources(), R.color.light_gray, getContext().getTheme()));
            if (expandForgot != null)
                expandForgot.setImageTintList(ResourcesCompat.getColorStateList(getResources(), R.color.light_gray, getContext().getTheme()));
            if (mEditTextUsername != null)
                mEditTextUsername.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_corners_dark_gray, getContext().getTheme()));
            if (expandRemenberId != null)
                expandRemenberId.setImageTintList(ResourcesCompat.getColorStateList(getResources(), R.color.light_gray, getContext().getTheme()));

        }

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted on every resume, so the title, back button and toolbar are set again when
        // returning from the web view or another screen.
        TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withTitle(R.string.trouble_logging_in));

    }

    @Override
    public void onStop() {
        // Switches the title to the password-login text before this screen stops.
        TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withTitle(R.string.login_with_password));
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow pops one back-stack entry. The confirm menu item runs the same path as
        // the reset button, empty-input dialog included.
        if (item.getItemId() == android.R.id.home) {
            getFragmentManager().popBackStack();
            return true;
        } else if (item.getItemId() == R.id.menu_confirm){
            resetPassword();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.cardview0_buttonRestartLoginFlow)
    public void returnUserToLogin() {
        // Does nothing while the fragment is detached from its activity.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named sign-in entry is
            // removed along with everything above it. SignInSignUpFragment is chosen whenever it
            // is found; otherwise the reverse sign-in entry is targeted.
            if (getActivity().getSupportFragmentManager().findFragmentByTag(SignInSignUpFragment.TAG) != null) {
                getActivity().getSupportFragmentManager().popBackStack(SignInSignUpFragment.TAG, 1);
            } else {
                getActivity().getSupportFragmentManager().popBackStack(ReverseSignInFragment.TAG, 1);
            }
        }
    }


    @OnClick(R.id.buttonResetPassword)
    public void resetPassword() {
        // The analytics event is logged on every tap, including taps that are rejected below for
        // empty input.
        FacebookAuthenticator.getInstance(getContext()).logEvent("Rev Reset Password Button Clicked");

        // Whitespace-only input counts as empty. For example "   " shows the missing-info dialog
        // and sends no request.
        if (mEditTextUsername.getText().toString().trim().length() == 0) {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),
                    R.style.AlertDialogStyle).create();
            alertDialog.setTitle(getResources().getString(R.string.missing_info));
            alertDialog.setMessage(getResources().getString(R.string.enter_email));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    getResources().getString(R.string.OK),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            // The dialog is keyed by TAG so that both result handlers can dismiss this same
            // dialog.
            TextMeUp.getEventBus().post(
                    new ProgressDialogConfiguration(TAG).withMessageId(R.string.request_reset_password));

            TextMeUp.getEventBus().post(new KeyboardConfiguration(getActivity()).withKeyboardClosed());

            AuthRequests.resetPassword2(new CallbackRequest(getActivity(), TextMeUp.getBus(),
                    mEditTextUsername.getText().toString().trim(), null));

        }
    }

    @OnClick(R.id.buttonContactSupport)
    public void onContactSupport() {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        builder.setStartAnimations(getContext(), R.anim.fade_in, R.anim.fade_out);
        builder.setExitAnimations(getContext(), R.anim.fade_in, R.anim.fade_out);
        builder.setShowTitle(true);

        // Build the custom tabs intent
        CustomTabsIntent customTabsIntent = builder.build();

        // One URL is used for preparing the intent, for launching it, and for the web-view
        // fallback.
        String faqUrl = getFaqUrl(getContext());
        CustomTabsHelper.prepareIntent(getContext(), customTabsIntent, faqUrl);

        // Any exception while launching the tab falls back to adding WebViewFragment over
        // fragment_container with the same URL. It goes on the back stack, so pressing back
        // returns here.
        try {
            customTabsIntent.launchUrl(getContext(), Uri.parse(faqUrl));
        } catch (Exception e) {
            AppLogger.logWriter.write("Chrome Not Available Error - defaulting to webView");

            Fragment webViewFragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("WebViewActivity.URl", faqUrl);
            webViewFragment.setArguments(args);

            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, webViewFragment,
                            WebViewFragment.TAG).addToBackStack(WebViewFragment.TAG).commit();
        }
    }

    /**
     * Builds
     * <base>/support/<userId>/faq/android/?local=<country>&bundle_id=<id>&app_version=<fixed>. For
     * user 7 in country FR this gives <base>/support/7/faq/android/?local=FR&bundle_id=… The
     * country part is empty when the default locale has no country.
     */
    private String getFaqUrl(Context context) {

        User user = User.getShared(context);
        // Fallback path id, used when no shared user is stored.
        String userId = "42"; // Universal answer :)
        if (user != null) {
            userId = user.getUserIdAsString();
        }

        return ApiClient.getBaseUrl(context) + "/support/" + userId + "/faq/android/?local=" + Locale.getDefault().getCountry() +
                "&bundle_id=" + TextMeUp.getInstance().getBundleId()
                + "&app_version=3.28.3";
    }

    @Subscribe
    public void onResetPasswordSucceed(DefaultAuthResponse response) {
        // Dismisses the TAG-keyed dialog and shows a confirmation snackbar. Then
        // popBackStackImmediate with a null name and the inclusive flag removes every back-stack
        // entry at once.
        TextMeUp.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
        Snackbar.make(getView(), R.string.reset_password_email_sent,
                Snackbar.LENGTH_LONG).show();
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, 1);

    }

    @Subscribe
    public void onResetPasswordFailed(ResetPasswordError mError) {
        // The dialog is dismissed before the attachment check, so it does not stay on screen even
        // when the fragment has no view.
        TextMeUp.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
        String resultStr;
        if (getContext() == null || getView() == null)
            return;

        if (mError != null) {
            int status = mError.getStatus();
            String errorMessageLocal;
            // Statuses 400, 403 and 500 give the unexpected-error text followed by a space and the
            // try-again text. Any other status, for example 404, is reported as an invalid email.
            if (status == 400 || status == 403 || status == 500) {
                errorMessageLocal = " " + getContext().getString(R.string.please_try_again_later);

                resultStr = getContext().getString(R.string.error_unexpected) + errorMessageLocal;

            } else {
                resultStr = getContext().getString(R.string.error_email_invalid);
            }

            // A placeholder is used when the error carries no message, so the log line always
            // includes both a message and the status.
            String msg = "Msg unavailable.";
            if (mError.getMessage() != null) {
                msg = mError.getMessage();
            }

            AppLogger.logWriter.write("ResetPasswordFailed: "
                    + msg + ", responseCode: " + mError.getStatus(), true);
        } else {
            // A null error event still produces a snackbar, showing this literal text.
            resultStr = "Error";
        }

        Snackbar.make(getView(), resultStr, Snackbar.LENGTH_LONG).show();
    }

    /**
     * All six click targets call this same method. It toggles all three cards at once, not only
     * the one that was tapped.
     */
    @OnClick({R.id.expand_social_media_troubleshoot, R.id.expand_forgot, R.id.expand_dont_remember_id,
            R.id.cardview0_title, R.id.title_1, R.id.title_2})
    public void onExpandCollapseBlocks() {
        // Must run before the layout-param changes so that the height changes under root are
        // animated.
        TransitionManager.beginDelayedTransition(root);

        // Each open block collapses to zero height, each closed one expands to wrap its content
        boolean cardview0IsOpen = (cardView0Content.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card's arrow is rotated 180 when the card opens and 0 when it closes. New
        // LinearLayout params replace the old ones, so only width and height survive. A height of
        // dpToPx(0), that is 0 px, reads as closed on the next tap.
        cardView0Content.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT),
                ((cardview0IsOpen) ? DimensionUtils.dpToPx(getResources(), 0) : (ViewGroup.LayoutParams.WRAP_CONTENT))));
        expandSocialMedia.setRotation((cardview0IsOpen) ? 0f : 180f);

        boolean cardview1IsOpen = (cardView1Content.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView1Content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ((cardview1IsOpen) ? DimensionUtils.dpToPx(getResources(), 0) : (ViewGroup.LayoutParams.WRAP_CONTENT))));
        expandForgot.setRotation((cardview1IsOpen) ? 0f : 180f);

        boolean cardview2IsOpen = (cardView2Content.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView2Content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ((cardview2IsOpen) ? DimensionUtils.dpToPx(getResources(), 0) : (ViewGroup.LayoutParams.WRAP_CONTENT))));
        expandRemenberId.setRotation((cardview2IsOpen) ? 0f : 180f);

    }


}
