/*
 * Shows the screen confirming a newly obtained phone number: congratulation text, profile picture,
 * number, country flag, and a section kept only for US and CA. onCreateView inflates and binds the
 * layout, applies a light typeface to the listed views, refills phoneNumber, country and
 * wasReverse from saved state, then fills the views. onConfirmClicked records an analytics event,
 * posts the number and a NumberConfirmedEvent on two buses when online or shows a snackbar when
 * offline, and in reverse mode inside AuthenticationActivity restarts at the splash screen.
 * Library calls go through static wrappers that skip the call when DexBridge reports that library
 * disabled.
 */
package com.renrofen.textme3.fragment.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.authentication.activity.AuthenticationActivity;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.util.FontLoader;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.sdk.widget.CircularImageView;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.activity.SplashScreenActivity;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.model.NumberConfirmedEvent;

import java.util.List;

/**
 * <p>The fragment holding the "Congratulation" message, flag, and phone number</p>
 */
public class NewPhoneNumberConfirmationFragment extends BaseFragment2 {

    /**
     * The class name serves as the log tag and is also handed to loadProfilePicture.
     */
    public static final String TAG = NewPhoneNumberConfirmationFragment.class.getName();
    /**
     * phoneNumber and country are set by newInstance and live only in memory until
     * onSaveInstanceState writes them; either may be null.
     */
    private PhoneNumber phoneNumber;
    private Country country;
    /**
     * The flag
     */
    @Bind(R.id.flag)
    ImageView mFlag;
    /**
     * The text displaying the number
     */
    @Bind(R.id.number)
    TextView mPhoneNumberTextView;
    /**
     * The congratulation message
     */
    @Bind(R.id.congratulation)
    TextView mCongratulationTextView;
    /**
     * The profile picture
     */
    @Bind(R.id.profile_picture)
    CircularImageView mProfilePicture;
    /**
     * The US and CA confirmation message section
     */
    @Bind(R.id.confirmation_US_CA)
    View mConfirmationUSCA;
    /**
     * The views that get the light typeface
     */
    @Bind({R.id.congratulation, R.id.message, R.id.number, R.id.recap1, R.id.recap2, R.id.recap3})
    List<View> mViews;
    /**
     * Was a Reverse Logic
     */
    private boolean wasReverse = false;

    /**
     * Leaves phoneNumber and country null, so onCreateView has to take them from the saved Bundle.
     */
    public NewPhoneNumberConfirmationFragment() {

    }

    /**
     * Assigns the fields directly rather than through arguments, so they survive recreation only
     * via onSaveInstanceState.
     */
    public static NewPhoneNumberConfirmationFragment newInstance(PhoneNumber phoneNumber, Country country) {
        NewPhoneNumberConfirmationFragment newPhoneNumberConfirmationFragment = new NewPhoneNumberConfirmationFragment();
        newPhoneNumberConfirmationFragment.phoneNumber = phoneNumber;
        newPhoneNumberConfirmationFragment.country = country;
        return newPhoneNumberConfirmationFragment;
    }

    /**
     * Returns this so it can be chained after newInstance; onCreateView overwrites the value
     * whenever it gets saved state.
     */
    public NewPhoneNumberConfirmationFragment setWasReverse(boolean wasReverse) {
        this.wasReverse = wasReverse;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Null values are not written, and the restore in onCreateView then finds no entry under
        // that key.
        if (country != null) {
            outState.putParcelable("SELECTED_COUNTRY", country);
        }

        if (phoneNumber != null) {
            outState.putParcelable("PHONE_NUMBER", phoneNumber);
        }

        // wasReverse is always written, so the restore reads the stored flag rather than the false
        // default of getBoolean.
        outState.putBoolean("WAS_REVERSE", wasReverse);

        if (this != null)
            super.onSaveInstanceState(outState);
    }


    /**
     * Button and any other TextView get the Roboto-Light typeface from FontLoader; other view
     * types are left unchanged.
     */
    static final ButterKnife.Action<View> TYPEFACE_ACTION = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            if (view instanceof Button) {
                ((Button) view).setTypeface(FontLoader.getTypeface(view.getContext(), "Roboto-Light"));
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(FontLoader.getTypeface(view.getContext(), "Roboto-Light"));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_new_phone_number_confirmation, container, false);
        // Binding has to come before mViews and the other bound fields are used below.
        safedkButterKnifeBind(this, view);

        // Add a typeface to all views
        safedkButterKnifeApply(mViews, TYPEFACE_ACTION);

        SessionManager api = SessionManager.getInstance(getActivity());

        // Saved values only fill fields that are still null, so values from newInstance win;
        // wasReverse, in contrast, is taken from the Bundle every time there is one.
        if (savedInstanceState != null) {

            if (phoneNumber == null) {
                phoneNumber = savedInstanceState.getParcelable("PHONE_NUMBER");
            }

            if (country == null) {
                country = savedInstanceState.getParcelable("SELECTED_COUNTRY");

            }

            wasReverse = savedInstanceState.getBoolean("WAS_REVERSE");
        }

        if (api != null) {

            // With a user name the string takes it as a format argument; otherwise the plain
            // congratulation string is used.
            if (api.getUserName() != null) {
                mCongratulationTextView.setText(getActivity().getResources().getString(R.string.congratulation_user, api.getUserName()));
            } else {
                mCongratulationTextView.setText(getActivity().getResources().getString(R.string.congratulation));
            }

            // The default rounded avatar is the placeholder given for the profile picture.
            api.loadProfilePicture(getActivity(), TAG, mProfilePicture, R.drawable.avatar_default_rounded, null, false);
        }


        if (phoneNumber != null) {
            mPhoneNumberTextView.setText(phoneNumber.getDisplayNumber());
        }

        // The error is logged whenever either mFlag or country is null.
        if (mFlag != null && country != null) {
            country.loadFlag(getActivity(), mFlag);
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }


        // Only US and CA keep the section, compared ignoring case: an ISO code of "ca" keeps it,
        // "GB" hides it, and a null country hides it as well.
        if (country == null || (!"CA".equalsIgnoreCase(country.getIsoCode()) && !"US".equalsIgnoreCase(country.getIsoCode())) ) {
            mConfirmationUSCA.setVisibility(View.GONE);
        }

        // In reverse mode the host must be an AuthenticationActivity, otherwise this cast throws.
        if (wasReverse) {
            // Hide the actionbar
            ((AuthenticationActivity)getActivity()).hideActionBar();
        }

        return view;
    }

    @OnClick(R.id.button_confirm)
    public void onConfirmClicked() {

        // The event name differs only by the "Rev" prefix, so reverse and normal confirmations are
        // counted separately.
        if (wasReverse) {
            Analytics.getInstance(getContext()).trackEvent("Rev Start Calling and Texting Clicked");
        }else{
            Analytics.getInstance(getContext()).trackEvent("Start Calling and Texting Clicked");
        }

        // Both buses are posted to only when online; offline the user gets a short snackbar and
        // nothing is posted.
        if (NetworkUtil.isConnected(getActivity())) {
            Log.d(TAG, "onConfirmClicked");
            if (phoneNumber != null) {
                // The number goes on the bus from getBus, while NumberConfirmedEvent goes on the
                // application-wide TextMeUp bus, even when phoneNumber is null.
                safedkCallBus(getBus(), phoneNumber);
            }
            safedkCallBus(TextMeUp.getBus(), new NumberConfirmedEvent());
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.error_no_network, Snackbar.LENGTH_SHORT).show();
        }

        // if reverse and hosted by the authentication activity
        if (wasReverse && getActivity() instanceof AuthenticationActivity) {
            // This branch runs whether or not the network check passed, so offline in reverse mode
            // the snackbar is shown and the screen is still left for the splash screen.
            Analytics.getInstance(getContext()).trackEvent("Rev Empty Inbox Shown");

            // Go back to splash screen
            Intent refresh = new Intent(getActivity(), SplashScreenActivity.class);
            if (this != null)
                startActivity(refresh);

            // Finishing the host removes the authentication flow from the back stack behind the
            // new splash screen.
            getActivity().finish(); // call this to finish the current activity
        }
    }


    /**
     * Applies the action to each view in the list through ButterKnife.apply; when butterknife is
     * disabled nothing is applied.
     */
    public static void safedkButterKnifeApply(List views, ButterKnife.Action action) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->apply(Ljava/util/List;Lbutterknife/ButterKnife$Action;)V");
        if (DexBridge.isSDKEnabled("butterknife")) {
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->apply(Ljava/util/List;Lbutterknife/ButterKnife$Action;)V");
            ButterKnife.apply(views, action);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->apply(Ljava/util/List;Lbutterknife/ButterKnife$Action;)V");
        }
    }


    /**
     * When butterknife is disabled the bind is skipped and the bound fields keep their current
     * values.
     */
    public static void safedkButterKnifeBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (DexBridge.isSDKEnabled("butterknife")) {
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
            ButterKnife.bind(target, source);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        }
    }


    /**
     * Forwards the event to bus.c between timing calls; when the otto library is disabled the
     * event is dropped.
     */
    public static void safedkCallBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (DexBridge.isSDKEnabled("com.squareup.otto")) {
            StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
            bus.c(event);
            StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        }
    }


}
