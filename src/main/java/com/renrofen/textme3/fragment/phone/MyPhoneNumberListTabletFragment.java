/*
 * Hosts the tablet master–detail screen for the user's phone numbers: a list fragment on the left
 * and, on the right, a details, get-new-number, voicemail or color-picker screen. The list
 * fragment reports loading, selection and clicks through a listener. Those callbacks decide which
 * detail fragment to build and hand it to switchToDetailFragment, which either replaces the right
 * container or shows the color picker as a dialog. The builder-style setters must run before the
 * list finishes loading, because onPhoneNumbersLoaded reads them to pick the first detail screen.
 * In portrait the master pane closes when a detail opens, and the back button reopens it.
 */
package com.renrofen.textme3.fragment.phone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseMasterDetailsFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.impl.fragment.ColorPickerDialogFragment;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorMD;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.color.ColorPickerCircle;
import com.renrofen.textme3.R;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.GetNewPhoneNumberSelectedEvent;
import com.renrofen.textme3.event.PhoneNumberSelectedEvent;
import com.renrofen.textme3.fragment.preference.voicemail.VoiceMailPreferenceFragment;
import com.renrofen.textme3.model.User;

import java.util.Map;

public class MyPhoneNumberListTabletFragment extends BaseMasterDetailsFragment {

    public static final String TAG = MyPhoneNumberListTabletFragment.class.getName();
    /**
     * Set by forNewNumber. It makes the first load open the get-new-number flow and is then
     * cleared, so it applies only once.
     */
    private boolean mIsForNewNumber = false;
    /**
     * Set by withPhoneNumberToShow. While non-null, every load shows this number's details instead
     * of the first number's, because this class never clears it.
     */
    private PhoneNumber mPhoneNumberToShow;
    /**
     * Becomes true once any number's color changes and then stays true; read through
     * isPhoneNumbersUpdated.
     */
    private boolean mIsPhoneNumberUpdated = false;
    /**
     * List fragment found by tag in onCreateView, or created there when none exists yet.
     */
    private MyPhoneNumberListFragment masterFragment;

    public static MyPhoneNumberListTabletFragment newInstance() {

        MyPhoneNumberListTabletFragment fragment = new MyPhoneNumberListTabletFragment();
        return fragment;
    }

    public MyPhoneNumberListTabletFragment withPhoneNumberToShow(PhoneNumber phoneNumber) {
        mPhoneNumberToShow = phoneNumber;
        return this;
    }

    public MyPhoneNumberListTabletFragment forNewNumber() {
        mIsForNewNumber = true;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootLayout = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootLayout);

        // Looking up by tag first reuses a list fragment the fragment manager already holds, for
        // example after recreation, instead of adding a second copy.
        masterFragment = (MyPhoneNumberListFragment) findFragmentByTag(MyPhoneNumberListFragment.TAG);

        if (masterFragment == null) {
            masterFragment = getPhoneNumberListFragment();

            addMasterFragment(masterFragment, MyPhoneNumberListFragment.TAG);
        }

        return rootLayout;
    }

    private MyPhoneNumberListFragment getPhoneNumberListFragment() {

        // Builds the list fragment for tablet use; every callback is logged and forwarded to the
        // matching private handler in this class.
        return MyPhoneNumberListFragment.newInstance().forTablet().withBackgroundColorId(R.color.white).withListener(new MyPhoneNumberListFragment.PhoneNumberListListener() {
            @Override
            public void onPhoneNumbersLoaded(PhoneNumber newPhoneNumber) {
                Log.d(TAG, "onPhoneNumbersLoaded -> " + newPhoneNumber.toString());
                MyPhoneNumberListTabletFragment.this.onPhoneNumbersLoaded(newPhoneNumber);
            }

            @Override
            public void onPhoneNumberSelected(PhoneNumberSelectedEvent phoneNumberSelectedEvent) {
                Log.d(TAG, "onPhoneNumberSelected -> " + phoneNumberSelectedEvent.toString());
                MyPhoneNumberListTabletFragment.this.onPhoneNumberSelected(phoneNumberSelectedEvent);
            }

            @Override
            public void onGetNewNumberSelected(GetNewPhoneNumberSelectedEvent getNewPhoneNumberSelectedEvent) {
                Log.d(TAG, "onGetNewNumberSelected -> " + getNewPhoneNumberSelectedEvent.toString());
                MyPhoneNumberListTabletFragment.this.onGetNewNumberSelected(getNewPhoneNumberSelectedEvent);
            }

            @Override
            public void onCurrentSelectionClicked() {
                Log.d(TAG, "onCurrentSelectionClicked");
                MyPhoneNumberListTabletFragment.this.onCurrentSelectionClicked();
            }
        });
    }


    private GetNewPhoneNumberContainerFragment getGetNewPhoneNumberContainerFragment() {
        // Builds the get-new-number flow; once a number is acquired, that number's details replace
        // the flow.
        return GetNewPhoneNumberContainerFragment.newInstance().forTablet().withListener(new GetNewPhoneNumberContainerFragment.GetNewPhoneNumberFragmentListener() {
            @Override
            public void onNewPhoneNumberAdded(PhoneNumber newPhoneNumber) {
                MyPhoneNumberListTabletFragment.this.onNewPhoneNumberAdded(newPhoneNumber);
            }
        });

    }

    private void onNewPhoneNumberAdded(PhoneNumber phoneNumber) {
        // The details screen is built with isForDefaultPhoneNumber false, as for any screen
        // switched to after the first load.
        switchToDetailFragment(new SwitchToFragmentRequest(TAG, PhoneNumberDetailsFragment.TAG).withFragment(getPhoneNumberDetailsFragment(false, phoneNumber)));
    }


    /**
     * Shows the selected number's details, closing the master pane first; a null number only logs
     * an error.
     */
    private void onPhoneNumberSelected(PhoneNumberSelectedEvent event) {
        Log.d(TAG, "onPhoneNumberSelected");
        PhoneNumber phoneNumber = event.getPhoneNumber();

        if (phoneNumber != null) {
            closeMasterContainer();

            Log.d(TAG, "onPhoneNumberSelected -> " + event.getPhoneNumber().toString());
            Fragment currentDetailFragment = findFragmentById(R.id.right_container);
            // When details are already shown, they are replaced only if they belong to a different
            // number, so tapping the current number keeps its screen as it is.
            if (currentDetailFragment != null && currentDetailFragment instanceof PhoneNumberDetailsFragment) {
                PhoneNumberDetailsFragment currentPhoneNumberFragment = (PhoneNumberDetailsFragment) currentDetailFragment;

                PhoneNumber originalPhoneNumber = currentPhoneNumberFragment.getOriginalPhoneNumber();

                if (!originalPhoneNumber.equals(phoneNumber)) {
                    switchToDetailFragment(new SwitchToFragmentRequest(getClass().getSimpleName(), PhoneNumberDetailsFragment.TAG).withFragment(getPhoneNumberDetailsFragment(false, phoneNumber)));
                }

            } else {
                switchToDetailFragment(new SwitchToFragmentRequest(getClass().getSimpleName(), PhoneNumberDetailsFragment.TAG).withFragment(getPhoneNumberDetailsFragment(false, phoneNumber)));
            }
        } else {
            Log.e(TAG, "onPhoneNumberSelected : phoneNumberIs null ");
        }
    }

    /**
     * Chooses the first detail screen: an explicitly requested number wins, then the
     * get-new-number flow, and otherwise the first loaded number. For example, after
     * forNewNumber() with no number to show, the first load opens the flow and a later load falls
     * back to firstPhoneNumber.
     */
    private void onPhoneNumbersLoaded(PhoneNumber firstPhoneNumber) {
        Log.d(TAG, "onPhoneNumbersLoaded");

        if (mPhoneNumberToShow != null) {
            addDefaultDetailsFragment(getPhoneNumberDetailsFragment(true, mPhoneNumberToShow), PhoneNumberDetailsFragment.TAG);
        } else if (mIsForNewNumber) {
            addDefaultDetailsFragment(getGetNewPhoneNumberContainerFragment(), GetNewPhoneNumberContainerFragment.TAG);
            mIsForNewNumber = false;
        } else {
            addDefaultDetailsFragment(getPhoneNumberDetailsFragment(true, firstPhoneNumber), PhoneNumberDetailsFragment.TAG);
        }
    }

    /**
     * Opens the get-new-number flow on the right unless it is already there; if the right
     * container holds nothing, nothing is switched either.
     */
    private void onGetNewNumberSelected(GetNewPhoneNumberSelectedEvent event) {
        Log.d(TAG, "onGetNewNumberSelected");
        closeMasterContainer();

        Fragment currentDetailFragment = findFragmentById(R.id.right_container);

        if (currentDetailFragment != null && !(currentDetailFragment instanceof GetNewPhoneNumberContainerFragment)) {
            switchToDetailFragment(new SwitchToFragmentRequest(TAG, GetNewPhoneNumberContainerFragment.TAG).withFragment(getGetNewPhoneNumberContainerFragment()));
        } else {
            Log.d(TAG, "We already are in the Get new number flow");
        }
    }

    /**
     * In portrait, tapping the current selection hides the list and shows a back icon;
     * onBackPressed reverses this by reopening the list with the home icon. In landscape nothing
     * happens.
     */
    private void onCurrentSelectionClicked() {
        Log.d(TAG, "onCurrentSelectionClicked");
        Device.Screen.Orientation orientation = getCurrentOrientation();
        if (orientation == Device.Screen.Orientation.PORTRAIT) {
            this.closeMasterContainer();
            // Update Toolbar
            configureToolbar(new ToolBarConfiguration(this).withBackIcon());
        }
    }

    /**
     * Builds a details fragment whose listener forwards color, voicemail, color-change and burn
     * requests to the handlers here. isForDefaultPhoneNumber is true only for the screen added
     * when the list loads.
     */
    private PhoneNumberDetailsFragment getPhoneNumberDetailsFragment(boolean isForDefaultPhoneNumber, PhoneNumber phoneNumber) {

        return PhoneNumberDetailsFragment.newInstance(phoneNumber).forTablet(isForDefaultPhoneNumber).withListener(new PhoneNumberDetailsFragment.PhoneNumberDetailsListener() {

            @Override
            public void onChooseColorRequested(String colorCode, Fragment targetFragment) {
                MyPhoneNumberListTabletFragment.this.onChooseColorRequested(colorCode, targetFragment);
            }

            @Override
            public void onConfigureVoiceMailRequested(PhoneNumber phoneNumber) {
                MyPhoneNumberListTabletFragment.this.onConfigureVoiceMailRequested(phoneNumber);
            }

            @Override
            public void onPhoneColorChanged(PhoneNumber phoneNumber) {
                MyPhoneNumberListTabletFragment.this.onPhoneColorChanged(phoneNumber);
            }

            @Override
            public void onDisplayInAppProductDetail(InAppProduct changeNumberInAppProduct, SkuDetails skuDetails) {
            }

            @Override
            public void onBurnNumberRequested(Country country, PhoneNumber phoneNumber, Map<String, InAppProduct> inAppProductMap) {

                MyPhoneNumberListTabletFragment.this.onBurnNumberRequested(country, phoneNumber, inAppProductMap);

            }
        });
    }

    /**
     * targetFragment must implement ColorPickerCircle.OnColorSelectedListener. The picker reports
     * the chosen color straight to it, and the cast fails for any other fragment.
     */
    private void onChooseColorRequested(String currentColor, Fragment targetFragment) {
        Log.d(TAG, "onChooseColorRequested");

        switchToDetailFragment(new SwitchToFragmentRequest(TAG, ColorPickerDialogFragment.TAG).withFragment(ColorPickerDialogFragment.newInstance(R.string.choose_a_color, ColorMD.getPrimaryColorsIds(getContext()), currentColor, 4, 20).withListener((ColorPickerCircle.OnColorSelectedListener) targetFragment)));
    }

    /**
     * The shared user supplies the id for the voicemail screen; with no user, only an error is
     * logged and no screen opens.
     */
    private void onConfigureVoiceMailRequested(PhoneNumber phoneNumber) {
        User currentUser = User.getShared(getContext());

        if (currentUser != null) {
            switchToDetailFragment(new SwitchToFragmentRequest(TAG, VoiceMailPreferenceFragment.TAG).withFragment(VoiceMailPreferenceFragment.newInstance(currentUser.getUserId()).forTablet(true).forPhoneNumber(phoneNumber)));
        } else {
            Log.e(TAG, "User is null");
        }

    }

    /**
     * Records that a number changed, then passes the number to the list fragment, found by tag, so
     * its row can reflect the change. If the list is not attached, only the flag is set.
     */
    private void onPhoneColorChanged(PhoneNumber phoneNumber) {
        Log.d(TAG, "onPhoneColorChanged");
        mIsPhoneNumberUpdated = true;
        MyPhoneNumberListFragment phoneNumberListFragment = (MyPhoneNumberListFragment) findFragmentByTag(MyPhoneNumberListFragment.TAG);

        if (phoneNumberListFragment != null) {
            phoneNumberListFragment.onPhoneNumberChanged(phoneNumber);
        }
    }

    public void onBurnNumberRequested(Country currentCountry, PhoneNumber burnedNumber, Map<String, InAppProduct> inAppProductMap) {
        Log.d(TAG, "onBurnNumberRequested");
    }

    private void onPhoneNumberBurned(PhoneNumber newPhoneNumber) {
        masterFragment.getAdapter();
    }

    /**
     * Routes by the request's tag, compared ignoring case. Details, get-new-number and voicemail
     * screens replace the current fragment under that tag, while the color picker is shown as a
     * dialog over the screen. Every request is tracked first, even one whose tag matches none of
     * these.
     */
    private void switchToDetailFragment(SwitchToFragmentRequest detailSwitchRequest) {
        Log.d(TAG, "switchToDetailFragment ");
        trackScreen(detailSwitchRequest);
        if (PhoneNumberDetailsFragment.TAG.equalsIgnoreCase(detailSwitchRequest.getFragmentTag())) {
            replaceFragment(detailSwitchRequest.getFragment(), detailSwitchRequest.getFragmentTag());

        } else if (GetNewPhoneNumberContainerFragment.TAG.equalsIgnoreCase(detailSwitchRequest.getFragmentTag())) {
            replaceFragment(detailSwitchRequest.getFragment(), detailSwitchRequest.getFragmentTag());

        } else if (VoiceMailPreferenceFragment.TAG.equalsIgnoreCase(detailSwitchRequest.getFragmentTag())) {
            replaceFragment(detailSwitchRequest.getFragment(), detailSwitchRequest.getFragmentTag());

        } else if (ColorPickerDialogFragment.TAG.equalsIgnoreCase(detailSwitchRequest.getFragmentTag())) {
            ((ColorPickerDialogFragment) detailSwitchRequest.getFragment()).show(getFragmentManager(), detailSwitchRequest.getFragmentTag());
        }

    }

    /**
     * True after any color change handled here; this class never resets it.
     */
    public boolean isPhoneNumbersUpdated() {
        return mIsPhoneNumberUpdated;
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        // Keeps the base configuration and only sets a simple toolbar layout on it.
        FragmentConfiguration configuration = super.onConfigure(orientation);

        configuration.withToolBarConfiguration(getToolbarConfiguration());

        return configuration;
    }

    private ToolBarConfiguration getToolbarConfiguration() {
        return new ToolBarConfiguration(this).withLayoutType(ToolBarConfiguration.LayoutType.SIMPLE);
    }

    /**
     * Returns whether the back press was consumed. In portrait, with details shown and the list
     * closed, back reopens the list; otherwise the press is left to the caller.
     */
    @Override
    public boolean onBackPressed() {

        boolean hasBeenHandled = true;

        Fragment currentRightFragment = findFragmentById(R.id.right_container);
        if (currentRightFragment != null) {
            if (currentRightFragment instanceof PhoneNumberDetailsFragment) {

                if (Device.Screen.Orientation.isPortrait(getContext()) && !isMasterContainerOpen()) {
                    openMasterContainer();
                    configureToolbar(new ToolBarConfiguration(this).withHomeIcon());

                } else {
                    hasBeenHandled = false;
                }
            } else if (currentRightFragment instanceof GetNewPhoneNumberContainerFragment) {
                // In portrait the flow gets the first chance to go back a step. If it does not
                // consume the press and the list is closed, the list is reopened instead.
                if (Device.Screen.Orientation.isPortrait(getContext())) {
                    if (((GetNewPhoneNumberContainerFragment) currentRightFragment).onBackPressed()) {
                        return true;
                    }

                    if (!isMasterContainerOpen()) {
                        openMasterContainer();
                        configureToolbar(new ToolBarConfiguration(this).withHomeIcon());
                        return true;
                    }
                }

                // In landscape, or with the list already open, the flow's own result decides.
                hasBeenHandled = ((GetNewPhoneNumberContainerFragment) currentRightFragment).onBackPressed();

            } else {
                // Any other right-hand screen, such as voicemail, is popped and the press counts
                // as handled.
                popBackStack(true);
            }
        } else {
            // With nothing on the right, the base class handles the press.
            hasBeenHandled = super.onBackPressed();
        }

        return hasBeenHandled;
    }


}
