/*
 * Runs the tablet settings screen as a master/details pair: the master pane is a tablet-mode
 * PreferencesCategoriesFragment and the details pane shows the screen for the chosen category. A
 * category click reaches onPreferenceCategoryClicked through the listener, which maps the category
 * to a fragment tag and calls switchToDetailFragment. That method also receives
 * SwitchToFragmentRequest events from the bus; it builds the detail fragment for the tag, replaces
 * the details pane and closes the master container. The account screen is the default detail and
 * is added once the master fragment is in place. Back presses go to the account detail in
 * landscape, or reopen the master pane in portrait.
 */
package com.renrofen.textme3.fragment.preference;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.preference.PreferenceCategory;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseMasterDetailsFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.preference.BasePreferencesCategoriesFragment;
import com.renrofen.android.sdk.impl.fragment.preference.NotificationPreferencesContainerFragment;
import com.renrofen.android.sdk.impl.fragment.preference.SecurityPreferencesContainerFragment;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.fragment.phone.GetNewPhoneNumberContainerFragment;
import com.renrofen.textme3.fragment.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.fragment.preference.phone.PhonePreferencesContainerFragment;
import com.renrofen.textme3.fragment.preference.profile.ProfileManagementContainerFragment;
import com.renrofen.textme3.fragment.preference.voicemail.VoiceMailPreferenceFragment;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.store.InAppProductDetailFragment;
import com.renrofen.textme3.util.CollectionUtil;

import hugo.weaving.DebugLog;

import java.util.List;

public class PreferencesTabletFragment extends BaseMasterDetailsFragment {

    public static final String TAG = PreferencesTabletFragment.class.getName();

    public static PreferencesTabletFragment newInstance() {
        PreferencesTabletFragment fragment = new PreferencesTabletFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // View injection with Butterknife
        ButterKnife.bind(this, view);

        // The tag check stops a recreated view from adding a second categories fragment when the
        // fragment manager already holds one.
        if (findFragmentByTag(PreferencesCategoriesFragment.TAG) == null) {
            Log.d(TAG, "Add PreferencesCategoriesFragment");
            addMasterFragment(
                    PreferencesCategoriesFragment.newInstance()
                            .forTablet()
                            .withListener(new BasePreferencesCategoriesFragment.PreferencesCategoriesListener() {
                                @Override
                                public void onNewPreferenceCategoryClicked(PreferenceCategory category) {
                                    onPreferenceCategoryClicked(category);
                                }

                                @Override
                                public void onCurrentSelectedCategoryClicked() {
                                    PreferencesTabletFragment.this.onCurrentSelectedCategoryClicked();
                                }
                            }), PreferencesCategoriesFragment.TAG,
                    new FragmentManager.OnBackStackChangedListener() {
                        // The default account details are added from the back-stack change
                        // callback, so they go in only after the master add has been applied.
                        @Override
                        public void onBackStackChanged() {
                            Log.d(TAG, "PreferencesCategoriesFragment Added");
                            Log.d(TAG, "Add ProfileManagementContainerFragment");
                            addDefaultDetailsFragment(
                                    ProfileManagementContainerFragment.newInstance()
                                            .forTablet(true)
                                            .withColorSet(ColorSet.getDefault()),
                                    ProfileManagementContainerFragment.TAG);
                        }
                    });


        }
        return view;
    }

    @DebugLog
    private void onCurrentSelectedCategoryClicked() {
        // Only in portrait does a click on the current category close an open master container and
        // show a back icon; in landscape it does nothing.
        if( getCurrentOrientation() == Device.Screen.Orientation.PORTRAIT) {
            if(isMasterContainerOpen()) {
                closeMasterContainer();
            }
            configureToolbar(new ToolBarConfiguration(this).withBackIcon());
        }
    }

    @DebugLog
    private void onPreferenceCategoryClicked(PreferenceCategory category) {

        Log.d(TAG, "onNewPreferenceCategoryClicked -> " + category.getTitle());

        // Mapped by title resource id; "my number" opens the get-new-number flow when there is no
        // valid number and that number's details otherwise. Ids not listed here lead to no
        // navigation.
        switch(category.getTitleResourceId()) {
            case R.string.preference_category_my_number:
                List<PhoneNumber> numbers = PhoneNumber.getValidPhoneNumbers(getContext());
                if( CollectionUtil.isEmpty(numbers) ) {
                    switchToDetailFragment(new SwitchToFragmentRequest(TAG, GetNewPhoneNumberContainerFragment.TAG));
                } else {
                    switchToDetailFragment(new SwitchToFragmentRequest(TAG, PhoneNumberDetailsFragment.TAG));
                }
                break;
            case R.string.preference_category_title_account:
                switchToDetailFragment(new SwitchToFragmentRequest(TAG, ProfileManagementContainerFragment.TAG));
                break;
            case R.string.preference_category_title_ads:
                switchToDetailFragment(new SwitchToFragmentRequest(TAG, InAppProductDetailFragment.TAG));
                break;
            case R.string.preference_category_title_notification:
                switchToDetailFragment(new SwitchToFragmentRequest(TAG, NotificationPreferencesContainerFragment.TAG));
                break;
            case R.string.preference_category_title_security:
                switchToDetailFragment(new SwitchToFragmentRequest(TAG, SecurityPreferencesContainerFragment.TAG));
                break;
            case R.string.preference_category_title_voice_mail:
                switchToDetailFragment(new SwitchToFragmentRequest(TAG, VoiceMailPreferenceFragment.TAG));
                break;
            case R.string.preferences_category_title_phone:
                switchToDetailFragment(new SwitchToFragmentRequest(TAG, PhonePreferencesContainerFragment.TAG));
        }

        // A category with no title resource id is recognised by its text instead: if it equals,
        // ignoring case, the first valid number's formatted form (the same text
        // PreferencesCategoriesFragment sets as the my-number title), that number's details open.
        if (category.getTitleResourceId() == 0) {
            if (category.getTitle() != null) {
                List<PhoneNumber> numbers = PhoneNumber.getValidPhoneNumbers(getActivity());
                if (!CollectionUtil.isEmpty(numbers)) {
                    // Get My Number
                    String formatNumber = numbers.get(0).getFormattedNumber();
                    if (category.getTitle().equalsIgnoreCase(formatNumber)) {
                        switchToDetailFragment(new SwitchToFragmentRequest(TAG, PhoneNumberDetailsFragment.TAG));
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        // Landscape uses the DOUBLE toolbar layout for the two panes; portrait uses SIMPLE.
        return new FragmentConfiguration()
                .withToolBarConfiguration(
                        new ToolBarConfiguration(this).withLayoutType( orientation == Device.Screen.Orientation.LANDSCAPE ? ToolBarConfiguration.LayoutType.DOUBLE : ToolBarConfiguration.LayoutType.SIMPLE)
                );
    }

    @Subscribe
    @DebugLog
    public void switchToDetailFragment(SwitchToFragmentRequest request) {
        
        // Every request is tracked before it is dispatched, including ones that end up opening
        // nothing, such as voicemail with no shared user or ads that are already disabled.
        trackScreen(request);

        // The first three tags are compared ignoring case and the rest exactly; an unknown tag
        // replaces nothing, but the master container is still closed at the end.
        if (VoiceMailPreferenceFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            User user = User.getShared(getActivity());
            if (user != null) {
                replaceFragment(VoiceMailPreferenceFragment.newInstance(user.getUserId()).forTablet(false), request.getFragmentTag());
            }

        } else if (SecurityPreferencesContainerFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            replaceFragment(SecurityPreferencesContainerFragment.newInstance()
                                                                .forTablet()
                                                                .withPinCodeLayout(R.layout.fragment_applock_textmeup_pin_keyboard), request.getFragmentTag());
        } else if (InAppProductDetailFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {

            User user = User.getShared(getActivity());

            // When ads are already off, a snackbar says so and the product screen is not opened.
            if (user != null && user.noAdsEnabled(getActivity())) {
                View view = getView();

                if (view != null) {
                    Snackbar.make(view, R.string.ads_already_disabled, Snackbar.LENGTH_LONG).show();
                }

            } else {
                configureToolbar(new ToolBarConfiguration(this).withSecondaryTitle("Ads"));
                replaceFragment(InAppProductDetailFragment.newInstance()
                        .forTablet()
                        .withProductId(InAppProductDetailFragment.getNoAdsSKU(getActivity())), request.getFragmentTag());
            }

        } else if( ProfileManagementContainerFragment.TAG.equals(request.getFragmentTag()) ) {
            // Built with forTablet(false) here, while the default detail added in onCreateView
            // uses forTablet(true).
            replaceFragment(ProfileManagementContainerFragment.newInstance().forTablet(false).withColorSet(ColorSet.getDefault()), request.getFragmentTag());
        } else if( GetNewPhoneNumberContainerFragment.TAG.equals(request.getFragmentTag()) ) {
            replaceFragment(
                    GetNewPhoneNumberContainerFragment.newInstance().forTablet().withoutBurnPhoneNumberOption()
                            .withListener(new GetNewPhoneNumberContainerFragment.GetNewPhoneNumberFragmentListener() {
                                @Override
                                public void onNewPhoneNumberAdded(PhoneNumber newNumber) {
                                    // Adding a new number pops the back stack to leave the
                                    // get-number screen.
                                    popBackStack(true);
                                }
                            }),
                    request.getFragmentTag());
        } else if(PhoneNumberDetailsFragment.TAG.equals(request.getFragmentTag())) {
            List<PhoneNumber> numbers = PhoneNumber.getValidPhoneNumbers(getContext());
            // Opens the details of the first valid number, without the burn-number option.
            replaceFragment(PhoneNumberDetailsFragment.newInstance(numbers.get(0)).forTablet(false).withoutBurnNumberOption(), request.getFragmentTag());
        } else if( PhonePreferencesContainerFragment.TAG.equals(request.getFragmentTag()) ) {
            replaceFragment(PhonePreferencesContainerFragment.newInstance().forTablet(), request.getFragmentTag());
        } else if( NotificationPreferencesContainerFragment.TAG.equals(request.getFragmentTag()) ) {
            replaceFragment(NotificationPreferencesContainerFragment.newInstance().forTablet(), request.getFragmentTag());
        }

        // open detail fragment
        closeMasterContainer();
    }

    @Override
    public boolean onBackPressed() {

        // right_container holds the current details fragment.
        Fragment detailsFragment = findFragmentById(R.id.right_container);

        if (detailsFragment != null) {
            // In landscape the account details handle back themselves and their result is
            // returned; in portrait, with account details showing and the master closed, back
            // reopens the master pane. All other cases go to the base class.
            if( Device.Screen.Orientation.isLandscape(getContext())  ) {
                if(detailsFragment instanceof ProfileManagementContainerFragment) {
                    return ((ProfileManagementContainerFragment) detailsFragment).onBackPressed();
                }
            } else {
                if(detailsFragment instanceof ProfileManagementContainerFragment) {
                    if(!isMasterContainerOpen()) {
                        openMasterContainer();
                        return true;
                    }
                }
            }
        }

        return super.onBackPressed();
    }

}
