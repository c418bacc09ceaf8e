/*
 * Runs the first-time account setup as a sequence of child fragments: country selection, then
 * either the purchase screen or the new number confirmation. Bus events move the flow forward.
 * ProfileCompletedEvent leads to country selection, and phone number reservation responses go to
 * moveToLastStep through the inherited handlers. ShowNumberConfirmationEvent and a confirmed
 * PhoneNumber lead to the confirmation screen and to completion. It extends
 * GetNewPhoneNumberContainerFragment and relies on that class for the reservation logic and for
 * mSelectedCountry and mInAppProducts.
 */
package com.renrofen.textme3.fragment.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.ChoosePhoneNumberError;
import com.renrofen.textme3.api.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.PhoneNumberDao;
import com.renrofen.textme3.event.NextActionUrlEvent;
import com.renrofen.textme3.event.ProfileCompletedEvent;
import com.renrofen.textme3.event.ShowNumberConfirmationEvent;
import com.renrofen.textme3.event.UserProfileConfiguredEvent;
import com.renrofen.textme3.fragment.PurchasePhoneNumberFragment;
import com.renrofen.textme3.fragment.phone.GetNewPhoneNumberContainerFragment;
import com.renrofen.textme3.fragment.phone.NewPhoneNumberConfirmationFragment;
import com.renrofen.textme3.fragment.phone.PNCountrySelectionFragment;
import com.renrofen.textme3.phone.PhoneManager;

/**
 * Container for the account setup: country selection, first phone number and its confirmation.
 *
 */
public class SetupAccountContainerFragment extends GetNewPhoneNumberContainerFragment {

    public static final String TAG = SetupAccountContainerFragment.class.getName();

    /**
     * Optional completion callback. When it is null, completion is posted as
     * UserProfileConfiguredEvent.
     */
    private SetupAccountFragmentContainerListener mListener;

    /**
     * Receives the single notification that setup ended, after the new number has been confirmed.
     */
    public interface SetupAccountFragmentContainerListener {

        void onUserProfileConfigured();

    }

    public static SetupAccountContainerFragment newInstance() {
        SetupAccountContainerFragment fragment = new SetupAccountContainerFragment();
        return fragment;
    }

    public SetupAccountContainerFragment withListener(SetupAccountFragmentContainerListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start installs country selection. After recreation the fragment manager
        // restores the existing child, and replacing it would reset the flow.
        if (savedInstanceState == null) {

            replaceFragment(PNCountrySelectionFragment
                            .newInstance()
                            .forFirstNumber()
                            .withListener(new PNCountrySelectionFragment.CountrySelectionFragmentListener() {
                                @Override
                                public void onCountrySelected(Country country) {
                                    // Routes the choice into the inherited onCountrySelected,
                                    // which starts the number reservation.
                                    SetupAccountContainerFragment.this.onCountrySelected(country);
                                }
                            }),
                    PNCountrySelectionFragment.TAG
            );
        }
    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_profile_config_container)
                .withNestedFragment(PNCountrySelectionFragment.TAG)
                .withToolbar(new ToolbarDeclaration(R.id.toolbar,R.id.toolbar_shadow,R.id.toolbar_layout)
                        .withListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The toolbar icon uses the same rule as the hardware back button.
                                SetupAccountContainerFragment.this.onBackPressed();
                            }
                        })
                );
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // Back is refused on the profile and confirmation screens. From any other top entry one
        // level is popped and true is returned, so back never returns to the profile form or
        // undoes a confirmed number.
        if(!isTopBackStackEntryFragment(NewProfileConfigFragment.TAG) && !isTopBackStackEntryFragment(NewPhoneNumberConfirmationFragment.TAG)) {
            Log.d(TAG,"Pop backstack");
            handled = true;
            popBackStack(true);
        }
        Log.d(TAG ,"onBackPressed -> handled: " + handled);
        return handled;
    }

    @Subscribe
    public void onProfileCompleted(ProfileCompletedEvent event) {
        Log.d(TAG,"onProfileCompleted");
        // Closes the soft keyboard left open by the profile name fields before switching screens.
        configureKeyboard(new KeyboardConfiguration().withKeyboardClosed());
        // Skips the replace when country selection already exists, so repeated completion events
        // do not reset it. NewProfileConfigFragment posts this event on both success and failure.
        if(findFragmentByTag(PNCountrySelectionFragment.TAG) == null) {
            replaceFragment(PNCountrySelectionFragment
                            .newInstance()
                            .forFirstNumber()
                            .withListener(new PNCountrySelectionFragment.CountrySelectionFragmentListener() {
                                @Override
                                public void onCountrySelected(Country country) {
                                    SetupAccountContainerFragment.this.onCountrySelected(country);
                                }
                            }),
                    PNCountrySelectionFragment.TAG
            );
        }
    }

    @Subscribe
    @Override
    public void onPhoneNumberReserved(ChoosePhoneNumberResponse response) {
        Log.d(TAG,"onPhoneNumberReserved");
        super.onPhoneNumberReserved(response);
    }

    @Subscribe
    @Override
    public void onNextActionUrlEvent(NextActionUrlEvent request) {
        Log.d(TAG,"onNextActionUrlEvent");
        super.onNextActionUrlEvent(request);
    }

    @Override
    protected void moveToLastStep(ChoosePhoneNumberResponse response) {
        Log.d(TAG,"moveToLastStep");
        // Check if an in app purchase must be done
        PhoneNumber newNumber = response.getPhoneNumber();
        // A null product list means the number is free: it is stored and confirmed at once. Any
        // list, even an empty one, leads to the purchase screen.
        if(response.getInAppProducts() == null) {
            // Save the number into the database for app usage
            if (Database.getShared(getActivity()).getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(newNumber.getNumber())).unique() == null) {
                Database.getShared(getActivity()).getPhoneNumberDao().insert(newNumber);
            }

            // Re-reads the stored row by its number so the confirmation screen gets the database
            // entity. uniqueOrThrow throws when no row matches.
            newNumber = Database.getShared(getActivity()).getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(newNumber.getNumber())).uniqueOrThrow();

            // Refreshes the phone token and proxy now that the new number is stored.
            // onShowNumberConfirmation does the same before its confirmation screen.
            PhoneManager.getInstance().refreshTokenAndProxy(getActivity());

            Log.d(TAG,"add NewPhoneNumberConfirmationFragment");

            replaceFragment(NewPhoneNumberConfirmationFragment.getInstance(newNumber, mSelectedCountry), NewPhoneNumberConfirmationFragment.TAG);

            // Dismisses the progress dialog tagged with this fragment's simple name, once the
            // confirmation screen has been requested.
            configureProgressDialog(new ProgressDialogConfiguration(getSimpleName()).disMiss());
        } else {
            // Does not stack a second purchase screen when it is already on top, for example when
            // the reservation response is delivered again.
            if(!PurchasePhoneNumberFragment.TAG.equals(getTopBackStackEntryTag())) {
                Log.d(TAG, "add PurchasePhoneNumberFragment");
                // Open purchase scenes
                replaceFragment(
                        PurchasePhoneNumberFragment
                                .newInstance(newNumber)
                                .withInAppProducts(mInAppProducts != null ? mInAppProducts : response.getInAppProducts())
                                .fromSignUp(),
                        PurchasePhoneNumberFragment.TAG, R.anim.slide_in_right, R.anim.slide_out_right
                );
            }
        }
    }

    @Subscribe
    @Override
    public void onErrorAddingPhoneNumber(ChoosePhoneNumberError error) {
        Log.d(TAG,"onErrorAddingPhoneNumber");
        super.onErrorAddingPhoneNumber(error);
    }

    @Subscribe
    public void onNewPhoneConfirmed(PhoneNumber phoneNumber) {
        Log.d(TAG,"onNewPhoneConfirmed");
        // Exactly one completion path is used: the listener when one was set, otherwise a bus
        // event.
        if(mListener != null) {
            mListener.onUserProfileConfigured();
        } else {
            getBus().post(new UserProfileConfiguredEvent());
        }
    }

    @Subscribe
    public void onShowNumberConfirmation(ShowNumberConfirmationEvent event) {
        Log.d(TAG,"onShowNumberConfirmation");
        PhoneManager.getInstance().refreshTokenAndProxy(getActivity());
        // Uses the number carried by the event, with no database lookup, and the country chosen
        // earlier in the flow.
        replaceFragment(NewPhoneNumberConfirmationFragment.getInstance(event.getPhoneNumber(), mSelectedCountry), NewPhoneNumberConfirmationFragment.TAG);
    }
}
