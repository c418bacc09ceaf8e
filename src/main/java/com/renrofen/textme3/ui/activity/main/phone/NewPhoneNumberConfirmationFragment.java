/*
 * Shows the confirmation screen for a newly obtained number: a greeting with the user's first name
 * and picture, the formatted number, the country flag and a section kept only for US and CA. The
 * number and country come from newInstance and are saved to and restored from the instance state.
 * The confirm button logs analytics and, when a network is available, posts the number on the
 * fragment bus and a PhoneNumberConfirmedEvent on the app event bus. In the reverse flow inside
 * AuthenticationActivity it then restarts from the splash screen.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.PhoneNumberConfirmedEvent;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.ui.custom.view.CircularImageView;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.List;

/**
 * Celebrate your new number sequence
 * 
 */
public class NewPhoneNumberConfirmationFragment extends ExtendedFragment {

	public final static String TAG = NewPhoneNumberConfirmationFragment.class.getName();

	/**
	 * Default fragment constructor
	 * 
	 */
	public NewPhoneNumberConfirmationFragment() {

	}

	/**
	 * Creates a new instance of this fragment with the phone number and country passed in parameters
	 */
	public static NewPhoneNumberConfirmationFragment newInstance(PhoneNumber phoneNumber, Country country) {
		// new instance
		NewPhoneNumberConfirmationFragment fragment = new NewPhoneNumberConfirmationFragment();

		// give all informations
		fragment.phoneNumber = phoneNumber;
		// Both values are set on fields rather than in arguments, so after recreation they return
		// only through onSaveInstanceState.
		fragment.country = country;

		return fragment;
	}

	// view binder
	@BindView(R.id.profile_picture)
	CircularImageView mProfilePicture;
	@BindView(R.id.flag)
	ImageView mFlag;
	@BindView(R.id.number)
	TextView mPhoneNumberTextView;
	@BindView(R.id.congratulation)
	TextView mCongratulationTextView;

	// US/CA views
	@BindView(R.id.confirmation_US_CA)
	View mConfirmationUSCA;

	@BindViews({ R.id.congratulation, R.id.message, R.id.number, R.id.recap1, R.id.recap2, R.id.recap3 })
	List<View> mViews;

	private PhoneNumber phoneNumber;
	private Country country;
	/**
	 * Read back from "WAS_REVERSE"; when true, onCreateView hides back navigation and confirm
	 * sends the user to the splash screen.
	 */
	private boolean reverseFlow = false;

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Keys are written only for non-null values; a missing key reads back as null on restore,
		// so the field stays null.
		if (country != null) {
			outState.putParcelable("SELECTED_COUNTRY", country);
		}

		if (phoneNumber != null) {
			outState.putParcelable("PHONE_NUMBER", phoneNumber);
		}

		outState.putBoolean("WAS_REVERSE", reverseFlow);

		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d(TAG, "onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_new_phone_number_confirmation, container, false);
		ButterKnife.bind(this, rootView);

		final User currentUser = User.getShared(getActivity());

		if (savedInstanceState != null) {

			// Restore selected country when activity is destroyed
			if (phoneNumber == null)
				phoneNumber = savedInstanceState.getParcelable("PHONE_NUMBER");

			if (country == null)
				country = savedInstanceState.getParcelable("SELECTED_COUNTRY");

			reverseFlow = savedInstanceState.getBoolean("WAS_REVERSE");
		}

		// Without a current user, the greeting text and picture are left as inflated.
		if (currentUser != null) {

			if (currentUser.getFirstName() != null) {
				mCongratulationTextView
						.setText(getActivity().getResources().getString(R.string.congratulation_user, currentUser.getFirstName()));
			} else {
				mCongratulationTextView.setText(getActivity().getResources().getString(R.string.congratulation));
			}

            currentUser.loadProfilePictureInto(getActivity(), TAG, mProfilePicture, R.drawable.avatar_default_rounded, false);

		}

		if (phoneNumber != null) {
			mPhoneNumberTextView.setText(phoneNumber.getFormattedNumber());
		}

		// The flag loads only when both the image view and the country exist; if either is
		// missing, the same error is logged.
		if (mFlag != null && country != null) {
			country.loadFlagInto(getActivity(), mFlag);
		} else {
			Log.e(TAG, "unable to load flag -> imageView is null");
		}

		/**
		 * US/CA Confirmation
		 */
		if (country == null || !"CA".equalsIgnoreCase(country.getIsoCode()) && !"US".equalsIgnoreCase(country.getIsoCode())) {
			mConfirmationUSCA.setVisibility(View.GONE);
		}

		// In the reverse flow the host is cast to AuthenticationActivity, and the cast throws for
		// any other host.
		if(reverseFlow){
			((AuthenticationActivity)getActivity()).hideBackNavigation();
		}

		return rootView;
	}

	@OnClick(R.id.button_confirm)
	public void onConfirmClicked() {
		if(reverseFlow){
			FacebookAuthenticator.getInstance(getContext()).logEvent("Rev Start Calling and Texting Clicked");
		}else {
			FacebookAuthenticator.getInstance(getContext()).logEvent("Start Calling and Texting Clicked");
		}
		// Without a network nothing is posted and a short snackbar appears, but the reverse-flow
		// navigation below still runs.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			Log.d(TAG, "onConfirmClicked");
			if (phoneNumber != null) {
				// The number goes on the fragment's bus, while the confirmation event goes on the
				// app-wide event bus.
				getBus().post(phoneNumber);
			}

			TextMeUp.getEventBus().post(new PhoneNumberConfirmedEvent());
		}else{
			Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.error_no_network, Snackbar.LENGTH_SHORT).show();
		}

		// The splash screen is started and the host finished, so back does not return to this
		// screen.
		if(reverseFlow && getActivity() instanceof AuthenticationActivity){
			FacebookAuthenticator.getInstance(getContext()).logEvent("Rev Empty Inbox Shown");
			Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
			startActivity(intent);
			getActivity().finish();
		}

	}

}
