/*
 * Shows and edits one phone number's details: label, color, features, expiration, store products,
 * and actions such as voicemail, call forwarding and burning. newInstance keeps the given number
 * as originalPhoneNumber and a copy as updatedPhoneNumber; edits go to the copy, and
 * savePhoneNumber sends both to PhoneNumberApi.setProperties when they differ. onResume requests
 * properties, and onPropertiesReceived stores them, writes the copy to the database, and then
 * either starts billing and SKU loading or rebuilds the list directly. AdapterLoaderThread runs
 * buildListItems on a worker thread and hands the new adapter to the RecyclerView on the UI
 * thread. Otto subscriber methods for billing, purchase, overlay and number-change events trigger
 * further reloads.
 */
package com.renrofen.textme3.fragment.phone;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.event.progress.ProgressDialogEvent;
import com.renrofen.sdk.impl.fragment.ColorPickerDialogFragment;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.util.ColorConverter;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.sdk.util.toolbar.ToolbarHelper;
import com.renrofen.sdk.widget.color.ColorPickerCircle;
import com.renrofen.textme3.R;
import com.renrofen.textme3.AmazonProductsEvent;
import com.renrofen.textme3.AppLauncher;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.billing.event.BillingInitializedEvent;
import com.renrofen.textme3.billing.event.InAppProductDataEvent;
import com.renrofen.textme3.billing.event.ProductPurchasedEvent;
import com.renrofen.textme3.billing.event.ReceiptSavedEvent;
import com.renrofen.textme3.billing.purchase.PurchaseHistoryRestoredEvent;
import com.renrofen.textme3.billing.purchase.PurchaseRequest;
import com.renrofen.textme3.adapter.phoneNumber.details.PhoneNumberDetailsAdapter;
import com.renrofen.textme3.adapter.phoneNumber.details.item.AddressItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.BurnNumberItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.CallForwardItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.DeleteItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.ExpirationDateItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.HeaderItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.LabelItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.ListItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.PhoneFeaturesItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.SkuItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.SmallStoreItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.SpacerItem;
import com.renrofen.textme3.adapter.phoneNumber.details.item.StoreItemRow;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApi;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetPropertiesRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetPropertiesRequest;
import com.renrofen.textme3.api.phoneNumber.response.PhoneNumberProperties;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.callforward.fragment.CallForwardFragment;
import com.renrofen.textme3.event.AnalyticsEvent2;
import com.renrofen.textme3.event.ChangeNumberFlowEvent;
import com.renrofen.textme3.event.DialogCancelledEvent;
import com.renrofen.textme3.event.NumberBurnedEvent;
import com.renrofen.textme3.event.OverlayClosedEvent;
import com.renrofen.textme3.event.PhoneNumberChangedEvent;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.fragment.ColorToolbarEvent;
import com.renrofen.textme3.fragment.preference.voicemail.VoiceMailPreferenceFragment;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.util.StoreLayout;
import com.renrofen.textme3.store.model.StoreItem;
import com.renrofen.textme3.overlay.OverlayActionEvent;
import com.renrofen.textme3.session.SessionManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Phone Number Details Fragment
 */
public class PhoneNumberDetailsFragment extends BaseFragment2 implements ColorPickerCircle.OnColorPickListener {

    /**
     * Tag for logs
     */
    public static final String TAG = PhoneNumberDetailsFragment.class.getSimpleName();

    /**
     * Define listener for interactions
     */
    public interface PhoneNumberDetailsListener {

        /**
         * Call when user request to burn a number
         */
        void onBurnNumberRequested(final Country country, final PhoneNumber phoneNumber, Map<String, InAppProduct> inAppProducts);

        /**
         * Call when user request to change the color of the details
         */
        void onColorPickerRequested(final String colorCode, final Fragment listener);

        /**
         * Call when user request to configure its voice mail
         */
        void onVoiceMailRequested(final PhoneNumber phoneNumber);

        /**
         * Invoked from onColorPicked with the recolored number; the default listener from
         * createActionListener has an empty body for it.
         */
        void onCallForwardRequested(final PhoneNumber phoneNumber);

        /**
         * Call when user request to purchase
         */
        void onPurchaseRequested(InAppProduct inAppProduct, SkuDetails skuDetails);
    }

    /**
     * Layout inflated by onCreateView; it is protected and non-final, so it can point to another
     * layout before the view is created.
     */
    protected int layoutId = R.layout.fragment_phone_number_details;
    /**
     * Filled by safedkBind in onCreateView. It gets a LinearLayoutManager right after binding, and
     * its adapter later, when AdapterLoaderThread finishes.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Bound together with recyclerView; setToolbarColor and onCreateOptionsMenu use this field, so
     * they need the view to have been bound first.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Header whose background follows the number's primary color; it is null when the layout has
     * no R.id.title_container, and the color code then skips it.
     */
    View titleContainer;
    /**
     * originalPhoneNumber is the number as received and supplies the number for API requests;
     * updatedPhoneNumber is the PhoneNumber.copy that collects edits. savePhoneNumber compares the
     * two with isSameAs.
     */
    private PhoneNumber originalPhoneNumber, updatedPhoneNumber;
    /**
     * Last response stored by onPropertiesReceived; it stays null until the first response, and
     * buildListItems leaves out the address row while it is null.
     */
    private PhoneNumberProperties properties;
    /**
     * Products keyed by SKU from the last properties response, or null when that response had
     * none; the key set is the SKU list requested from BillingManager.
     */
    private Map<String, InAppProduct> inAppProducts;
    /**
     * Null means the details are not loaded yet, and that is the condition that lets
     * onBillingInitialized start a fetch; it is written from background threads.
     */
    private List<SkuDetails> skuDetails;
    /**
     * When non-empty, buildListItems shows these rows instead of the services header and SKU rows.
     */
    private List<StoreItem> storeItems;
    /**
     * Copied from the properties; onToolbarRequested opens it through DeepLinkHandler and does
     * nothing while it is null.
     */
    private String formattedNumber;
    /**
     * Private and never assigned after initialization, so onCreateView calls ToolbarHelper.setup
     * every time a view is created.
     */
    private boolean toolbarBound = false;
    /**
     * Passed to ToolbarHelper.setup; it is private and never assigned, so it is always null.
     */
    private String titleKey;
    /**
     * Private and only ever false, so buildListItems always appends the burn row.
     */
    private boolean hideBurnOption = false;
    /**
     * Replaced as a whole on the UI thread by each AdapterLoaderThread and null until the first
     * load finishes; onColorPicked, onDialogCancelled and the burn dialog call it, so they expect
     * a loaded list.
     */
    private PhoneNumberDetailsAdapter adapter;
    /**
     * Created in onCreate by createActionListener; the adapter callbacks, onColorPicked and
     * onChangeYourNumberFlowEvent forward to it and check it for null when they run.
     */
    private PhoneNumberDetailsListener actionListener;
    /**
     * Section titles and the expired-on template, read from resources in onCreate and written to
     * the saved-state bundle.
     */
    private String titleInfo, titleService, titleActionSettings, titleExpirationDate, titleMuteNumber, expiredOnText;
    /**
     * Locale date format taken from the activity and used for the expiration row; onResume creates
     * it again if it is null.
     */
    private DateFormat expirationDateFormat;
    private boolean burnEnabled = false;
    /**
     * Set to true when the change-number flow starts, and back to false in onResume and when a
     * matching PhoneNumberChangedEvent reaches onNumberChanged.
     */
    private boolean changingNumber;
    private int pendingRequestCount = 0;


    /**
     * With a null number the fragment is still returned, but both phone number fields stay null;
     * the exception is thrown and caught only so that a stack trace is printed.
     */
    public static PhoneNumberDetailsFragment newInstance(PhoneNumber phoneNumber) {
        PhoneNumberDetailsFragment phoneNumberDetailsFragment = new PhoneNumberDetailsFragment();

        if (phoneNumber != null) { // Check the phone number to avoid NPE
            Log.i(TAG, "New instance for -> " + phoneNumber.toString());
            phoneNumberDetailsFragment.originalPhoneNumber = phoneNumber;
            // Edits go to this copy, so savePhoneNumber can compare it with the untouched
            // original.
            phoneNumberDetailsFragment.updatedPhoneNumber = PhoneNumber.copy(phoneNumber);
        } else {
            try {
                throw new Exception("Phone number is null in " + PhoneNumberDetailsFragment.class.getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phoneNumberDetailsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restoreState runs before the resource lookups below, so the titles, expired-on text and
        // date format assigned next replace any restored values; only the two restored phone
        // numbers carry through.
        restoreState(savedInstanceState);
        titleInfo = getString(R.string.information);
        titleService = getString(R.string.services);
        titleActionSettings = getString(R.string.action_settings);
        titleExpirationDate = getString(R.string.expiration_date);
        titleMuteNumber = getString(R.string.mute_this_number);
        expiredOnText = getString(R.string.expired_on);
        expirationDateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        actionListener = createActionListener();

        // Track the screens
        safedkPost(TextMeUp.getUiBus(), new AnalyticsEvent2("number_details"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself; everything inside the null check needs an inflated view.
        View view = inflater.inflate(layoutId, container, false);

        if (view != null) {

            // Fills recyclerView and toolbar; when butterknife is disabled in DexBridge, binding
            // is skipped and both fields keep their previous values.
            safedkBind(this, view);

            // Get the title
            final EditText phoneLabel = (EditText) view.findViewById(R.id.phone_label);
            titleContainer = view.findViewById(R.id.title_container);

            if (!toolbarBound) {
                ToolbarHelper.setup(this, savedInstanceState, view.findViewById(R.id.toolbar_layout), titleKey);
            }

            // Each text change is written straight into updatedPhoneNumber; nothing is sent until
            // savePhoneNumber runs in onPause or after a color pick.
            if (phoneLabel != null && updatedPhoneNumber != null) {
                phoneLabel.setText(updatedPhoneNumber.getLabel());
                phoneLabel.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Update the PhoneNumber Object
                        if (updatedPhoneNumber != null) {
                            updatedPhoneNumber.setLabel(s.toString());
                        }
                    }
                });
            }

            // Set the color of the title
            if (titleContainer != null && updatedPhoneNumber != null) {
                // The same primary color is applied to the title background and to the local
                // toolbar, and, when in an overlay, it is also posted as a ColorToolbarEvent on
                // the shared bus.
                titleContainer.setBackgroundColor(ColorResolver.getColor(getActivity(), updatedPhoneNumber.getColorSet().getPrimaryColor()));

                ColorToolbarEvent evt = new ColorToolbarEvent(ColorResolver.getColor(getActivity(), updatedPhoneNumber.getColorSet().getPrimaryColor()));
                setToolbarColor(evt);

                if (isInOverlay()) {
                    safedkPost(TextMeUp.getSharedBus(), new ColorToolbarEvent(ColorResolver.getColor(getActivity(), updatedPhoneNumber.getColorSet().getPrimaryColor())));
                }
            }

            // Needs the binding above; the adapter is attached later by AdapterLoaderThread.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // Only landscape two-pane layouts ask for an options menu; onCreateOptionsMenu then calls
        // setupToolbar on the bound toolbar.
        if (DeviceUtils.isLandscape(getContext())) {
            if (DeviceUtils.isTwoPane()) {
                setHasOptionsMenu(true);
            }
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // In two-pane master-detail mode the screen is announced on this fragment's bus; in an
        // overlay, a close-then-show ScreenEvent goes to the shared bus.
        if (isInMasterDetail() && DeviceUtils.isTwoPane()) {
            safedkPost(getBus(), new ScreenEvent(TAG).show());
        }

        if (isInOverlay()) {
            // Track the screen
            safedkPost(TextMeUp.getSharedBus(), new ScreenEvent(TAG).close().show());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (DeviceUtils.isLandscape(getContext())) {
            setupToolbar(toolbar, null);
        }
    }

    /**
     * Restore the state of the fragment
     */
    protected void restoreState(Bundle savedInstanceState) {
        // A null bundle, as on first creation, changes nothing; each key is applied only when
        // present, so a missing key keeps the value set by newInstance.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(Extra.TITLE_INFO)) {
                titleInfo = savedInstanceState.getString(Extra.TITLE_INFO);
            }

            if (savedInstanceState.containsKey(Extra.TITLE_SERVICE)) {
                titleService = savedInstanceState.getString(Extra.TITLE_SERVICE);
            }

            if (savedInstanceState.containsKey(Extra.TITLE_ACTION_SETTINGS)) {
                titleActionSettings = savedInstanceState.getString(Extra.TITLE_ACTION_SETTINGS);
            }

            if (savedInstanceState.containsKey(Extra.TITLE_EXPIRATION_DATE)) {
                titleExpirationDate = savedInstanceState.getString(Extra.TITLE_EXPIRATION_DATE);
            }

            if (savedInstanceState.containsKey(Extra.TITLE_MUTE_NUMBER)) {
                titleMuteNumber = savedInstanceState.getString(Extra.TITLE_MUTE_NUMBER);
            }

            if (savedInstanceState.containsKey(Extra.EXPIRED_ON)) {
                expiredOnText = savedInstanceState.getString(Extra.EXPIRED_ON);
            }

            if (savedInstanceState.containsKey(Extra.EXPIRATION_DATE_FORMAT)) {
                expirationDateFormat = (DateFormat) savedInstanceState.getSerializable(Extra.EXPIRATION_DATE_FORMAT);
            }

            if (savedInstanceState.containsKey(Extra.ORIGINAL_PHONE_NUMBER)) {
                originalPhoneNumber = savedInstanceState.getParcelable(Extra.ORIGINAL_PHONE_NUMBER);
            }

            if (savedInstanceState.containsKey(Extra.UPDATED_PHONE_NUMBER)) {
                updatedPhoneNumber = savedInstanceState.getParcelable(Extra.UPDATED_PHONE_NUMBER);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the details of the phone number
        if (originalPhoneNumber != null) {
            // Properties are fetched again on every resume using this fragment's bus;
            // onPropertiesReceived handles PhoneNumberProperties events and rebuilds the list from
            // them.
            PhoneNumberApi.getProperties(new GetPropertiesRequest(getActivity(), getBus(), originalPhoneNumber.getNumber()));
        }

        changingNumber = false;

        // Both branches refresh the toolbar, but the status bar is tinted with the dark primary
        // color only when there is a number.
        if (updatedPhoneNumber != null) {
            int color = ColorResolver.getColor(getActivity(), updatedPhoneNumber.getColorSet().getPrimaryDarkColor());

            setStatusBarColor(color);
            refreshToolbar();
        } else {
            refreshToolbar();
        }

        // Ensures buildListItems has a format whenever the field is still null at this point.
        if (expirationDateFormat == null) {
            expirationDateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        }
    }

    /**
     * Allow to handle back pressed before the event bubbles up the hierarchy
     */
    @Override
    public boolean onBackPressed() {
        // As a panel, back is consumed and the screen is closed through a ScreenEvent; otherwise
        // the base class decides, whether or not the fragment is in an overlay.
        if (isShownAsPanel()) {
            safedkPost(getBus(), new ScreenEvent(TAG).close());
            return true;
        } else {

            if (isInOverlay()) {
                return super.onBackPressed();
            }

            return super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Pending label or color edits are sent before leaving the bus; the keyboard is then
        // hidden using the view's window token, which needs the view to exist.
        savePhoneNumber();
        unregisterFromBus();

        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The home/up item behaves like back; every other item returns false so that other
        // handlers can take it.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Titles and both phone numbers are saved; the date format is not, and onCreate reads it
        // from the activity again.
        bundle.putString(Extra.TITLE_INFO, titleInfo);
        bundle.putString(Extra.TITLE_SERVICE, titleService);
        bundle.putString(Extra.TITLE_ACTION_SETTINGS, titleActionSettings);
        bundle.putString(Extra.TITLE_EXPIRATION_DATE, titleExpirationDate);
        bundle.putString(Extra.TITLE_MUTE_NUMBER, titleMuteNumber);
        bundle.putString(Extra.EXPIRED_ON, expiredOnText);
        bundle.putParcelable(Extra.ORIGINAL_PHONE_NUMBER, originalPhoneNumber);
        bundle.putParcelable(Extra.UPDATED_PHONE_NUMBER, updatedPhoneNumber);
        super.onSaveInstanceState(bundle);
    }

    /**
     * A null original, as when newInstance got null, skips saving; when isSameAs reports a
     * difference, one SetPropertiesRequest carries both the old and the new version.
     */
    private void savePhoneNumber() {
        if (originalPhoneNumber == null) {
            return;
        }
        if (!originalPhoneNumber.isSameAs(updatedPhoneNumber)) {
            Log.d(TAG, "Save PhoneNumber on Back-End" + updatedPhoneNumber.toString());
            // Trigger a Web-Service to save the changes
            PhoneNumberApi.setProperties(new SetPropertiesRequest(getActivity(), getBus(), originalPhoneNumber, updatedPhoneNumber));
        }
    }

    /**
     * Called by the color picker with the chosen code. The copy is recolored and passed to
     * actionListener.onCallForwardRequested; then the title, toolbar and status bar are repainted,
     * the list is rebuilt in place with adapter.setItems on the calling thread, the change is
     * saved, and a ColorToolbarEvent goes to the shared bus. The adapter must already be loaded.
     */
    @Override
    public void onColorPicked(String s) {
        updatedPhoneNumber.setColorCode(s);

        // Notify the update
        if (actionListener != null) {
            actionListener.onCallForwardRequested(updatedPhoneNumber);
        }

        // The title background is set only when both the title view and the activity exist; the
        // toolbar is refreshed in either case.
        if (titleContainer != null && getActivity() != null) {
            titleContainer.setBackgroundColor(ColorResolver.getColor(getActivity(), updatedPhoneNumber.getColorSet().getPrimaryColor()));

            refreshToolbar();
        }
        else {
            refreshToolbar();
        }

        int color = ColorResolver.getColor(getActivity(), updatedPhoneNumber.getColorSet().getPrimaryDarkColor());

        setStatusBarColor(color);

        adapter.setItems(buildListItems());
        savePhoneNumber(); // Save the update on the back-end
        safedkPost(TextMeUp.getSharedBus(), new ColorToolbarEvent(ColorResolver.getColor(getActivity(), updatedPhoneNumber.getColorSet().getPrimaryColor())));
    }

    @Subscribe
    public void onOverlayClosed(final OverlayClosedEvent overlayClosedEvent) {
        refreshToolbar();
    }

    /**
     * Chooses the toolbar setup by layout. Large master-detail screens post to the UI bus and send
     * a close-then-show ScreenEvent to the shared bus. Two-pane master-detail posts a toolbar with
     * a close icon on this fragment's bus. Any other layout posts a close-icon toolbar to the UI
     * bus and removes the toolbar elevation. Only this last branch accepts a null
     * updatedPhoneNumber, using ColorSet.createEmpty().
     */
    private void refreshToolbar() {

        if (isInMasterDetail() && DeviceUtils.isLargeScreen()) {
            safedkPost(TextMeUp.getUiBus(), new ToolbarEvent(
                    new ToolbarBuilder().withToolbar(toolbar).withBackgroundColor(updatedPhoneNumber.getColorSet().getPrimaryColor())));

            safedkPost(TextMeUp.getSharedBus(), new ScreenEvent(TAG).close().show());
        } else if (isInMasterDetail() && DeviceUtils.isTwoPane()) {
            safedkPost(getBus(), new ToolbarEvent(new ToolbarBuilder().withToolbar(toolbar).showNavigationIcon().withNavigationIcon(R.drawable.ic_close_white_24dp).withBackgroundColor(updatedPhoneNumber.getColorSet().getPrimaryColor())));
        } else {
            safedkPost(TextMeUp.getUiBus(), new ToolbarEvent(new ToolbarBuilder().withToolbar(toolbar).showNavigationIcon().withNavigationIcon(R.drawable.ic_close_white_24dp).withBackgroundColor((updatedPhoneNumber == null ? ColorSet.createEmpty() : updatedPhoneNumber.getColorSet()).getPrimaryColor())));

            // Remove the toolbar elevation
            if (getView() != null) {
                // Looked up again from the view instead of using the bound field; setElevation
                // exists only from API 21 (Lollipop).
                Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    toolbar.setElevation(0);
                }
            }
        }
    }


    /**
     * Redraws every row from the adapter's current items without rebuilding them; needs a loaded
     * adapter.
     */
    @Subscribe
    public void onDialogCancelled(final DialogCancelledEvent dialogCancelledEvent) {
        // Force the update
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the properties, copies their expiration date and status into the edited number, and
     * saves that number with insertOrReplace. A non-empty product map starts billing and SKU
     * loading, which rebuild the list later. An empty or null map clears products, store items and
     * SKU details and rebuilds the list at once. In both cases the progress dialog is hidden, but
     * only when updatedPhoneNumber and the activity exist.
     */
    @Subscribe
    public void onPropertiesReceived(PhoneNumberProperties properties) {

        // Late responses are ignored once the fragment is detached.
        if (isDetached())
            return;

        // Store the properties locally
        this.properties = properties;
        this.formattedNumber = this.properties.getFormattedNumber();

        if (updatedPhoneNumber != null) {


            updatedPhoneNumber.setExpirationDate(properties.getExpirationDate());
            updatedPhoneNumber.setStatus(properties.getStatus());

            Activity activity = getActivity();
            if (activity != null && !isDetached()) {


                // Make a commit of the received properties
                Log.d(TAG, "Save PhoneNumber in Database" + updatedPhoneNumber.toString());
                AppDatabase.getInstance(activity).getPhoneNumberDao().insertOrReplace(updatedPhoneNumber);

                if (properties.getInAppProducts() != null && properties.getInAppProducts().size() > 0) {
                    // Products and store items come from the same response, so they are replaced
                    // together.
                    inAppProducts = properties.getInAppProducts();
                    storeItems = properties.getStoreItems();
                    BillingManager.getInstance().setInAppProducts((HashMap) inAppProducts);
                    initBillingAndLoadSkus();
                } else {
                    inAppProducts = null;
                    storeItems = null;
                    skuDetails = null;
                    Log.d(TAG, "No InApp product for this phone number");
                    loadAdapter();
                }

                updateProgressDialog(new ProgressDialogEvent(TAG).hide());
            }
        }
    }

    /**
     * Leaves this screen by popping the back stack immediately, unless the fragment is shown in an
     * overlay.
     */
    @Subscribe
    public void onNumberBurned(NumberBurnedEvent numberBurnedEvent) {
        if (isInOverlay() == false) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Matches on id. The original is replaced with the event's number and its properties are
     * fetched again; updatedPhoneNumber is not replaced, so pending edits are now compared with
     * the new original.
     */
    @Subscribe
    public void onPhoneNumberChanged(PhoneNumberChangedEvent event) {

        if (originalPhoneNumber != null && originalPhoneNumber.getId().equals(event.getPhoneNumber().getId())) {
            originalPhoneNumber = event.getPhoneNumber();

            // Trigger to refresh the phone number properties
            Activity activity = getActivity();
            if (activity != null && !isDetached()) {
                PhoneNumberApi.getProperties(new GetPropertiesRequest(activity, getBus(), event.getPhoneNumber().getNumber()));
            }
        }
    }

    /**
     * Otto calls this method and onPhoneNumberChanged for every PhoneNumberChangedEvent. This one
     * clears changingNumber and also fetches properties, so a matching event produces two property
     * requests.
     */
    @Subscribe
    public void onNumberChanged(PhoneNumberChangedEvent numberChangedEvent) {
        if (numberChangedEvent.getPhoneNumber().getId().equals(originalPhoneNumber.getId())) {
            changingNumber = false;

            // Trigger to refresh the phone number properties
            Activity activity = getActivity();
            if (activity != null && !isDetached()) {
                PhoneNumberApi.getProperties(new GetPropertiesRequest(activity, getBus(), numberChangedEvent.getPhoneNumber().getNumber()));
            }
        }
    }

    /**
     * Collects the burn products by SKU and passes them, with a Country built from the number, to
     * onBurnNumberRequested; with no products the map is empty, not null. The default listener's
     * onBurnNumberRequested has an empty body.
     */
    @Subscribe
    public void onChangeYourNumberFlowEvent(ChangeNumberFlowEvent numberChangeEvent) {
        changingNumber = true;

        // Check if the product is available to burn
        Map<String, InAppProduct> burnProducts = new HashMap<>();
        // inAppProducts is null when the last properties had no products, and this loop is then
        // skipped.
        if (inAppProducts != null) {
            for (InAppProduct product : inAppProducts.values()) {
                if (product.isBurnProduct() == true) {
                    burnProducts.put(product.getSku(), product);
                }
            }
        }

        // Proceed to the burn or dialog if possible
        if (actionListener != null) {
            actionListener.onBurnNumberRequested(new Country(updatedPhoneNumber.getCountryCode(), updatedPhoneNumber.getCountryName()), updatedPhoneNumber, burnProducts);
        } else {
            Log.e(TAG, "onBurnNumberRequested listener is null");
        }
    }

    /**
     * Runs when billing is ready, and also directly, with a null event, from
     * initBillingAndLoadSkus and onInAppProductDataReceivedEvent. A fetch starts only when there
     * are products and no SKU details yet; the list is rebuilt immediately in every case.
     */
    @Subscribe
    public void onBillingInitialized(final BillingInitializedEvent billingInitializedEvent) {

        if (inAppProducts != null && inAppProducts.size() > 0 && skuDetails == null) {
            final Activity activity = getActivity();
            if (activity != null && !isDetached()) {

                final PhoneNumberDetailsFragment fragment = this;

                // The fetch runs on the io scheduler and writes skuDetails later. loadAdapter
                // below runs straight away, so the first list usually has no SKU rows, and the
                // list is rebuilt once the details arrive.
                Observable.fromCallable(() -> fragment.loadSkuDetails(activity)).subscribeOn(Schedulers.io()).subscribe(list -> {
                    if (fragment != null) {
                        // There is no observeOn, so this callback runs on the io thread;
                        // loadAdapter still builds the list off the UI thread and attaches it on
                        // the UI thread.
                        fragment.setSkuDetails(list);
                        fragment.loadAdapter();
                    }
                }, (e) -> logSkuError(e));
            }
        }
        loadAdapter();
    }

    /**
     * Asyncronous background absed loading
     */
    private List loadSkuDetails(Activity activity) {
        // Runs on the io scheduler and asks for every SKU in inAppProducts at the time of the
        // call.
        return BillingManager.with(activity).getSkuDetails(new ArrayList<String>(inAppProducts.keySet()));
    }

    /**
     * Store the loaded SKU details
     */
    private void setSkuDetails(List list){
        // Called from the io thread; buildListItems reads the field later from an
        // AdapterLoaderThread.
        this.skuDetails = list;
    }

    /**
     * Log Error sent by the stream
     */
    private static void logSkuError(Throwable e){
        // Static, so the error lambda needs no fragment reference; only the message is logged, not
        // the stack trace.
        Log.e(TAG, "Error getting SKU details " + e.getMessage());
    }

    /**
     * New product data takes the same path as billing initialization.
     */
    @Subscribe
    public void onInAppProductDataReceivedEvent(InAppProductDataEvent inAppProductDataEvent) {
        onBillingInitialized(null);
    }

    /**
     * Product ids ending in .phonenumber.change are skipped. For any other product a loading
     * dialog is shown, and the purchase is processed with BillingManager's cached payload. When
     * there is no cached payload, a one-entry map with phone_number set to the original number is
     * used instead.
     */
    @Subscribe
    public void onProductPurchased(ProductPurchasedEvent productPurchasedEvent) {

        if (productPurchasedEvent.getProductId().endsWith(".phonenumber.change")) {
            return;
        }

        ProgressDialogEvent event = new ProgressDialogEvent(TAG).showWithMessage(R.string.loading);

        updateProgressDialog(event);

        //Get cached purchased payload
        HashMap<String, String> purchasePayload = BillingManager.getInstance().getPurchasePayload();

        if (purchasePayload == null) {
            purchasePayload = new HashMap<>(1);
            purchasePayload.put("phone_number", originalPhoneNumber.getNumber());
        }

        Activity activity = getActivity();

        if (activity != null && !isDetached()) {
            BillingManager.getInstance().processPurchase(productPurchasedEvent, purchasePayload);
        }
    }

    /**
     * Skips number-change products in the same way as onProductPurchased. Otherwise the purchase
     * is consumed through BillingManager, a failure is only logged, and properties are fetched
     * again so that onPropertiesReceived rebuilds the list.
     */
    @Subscribe
    public void onReceiptSaved(ReceiptSavedEvent receiptSavedEvent) {

        if (receiptSavedEvent.getProductId().endsWith(".phonenumber.change")) {
            return;
        }

        Activity activity = getActivity();
        if (activity != null && !isDetached()) {

            // Consume of the item if required
            boolean consumed = BillingManager.with(activity).consume(receiptSavedEvent);

            if (!consumed) {
                Log.e(TAG, "Unable to consume: " + receiptSavedEvent.getProductId());
            }

            // Refresh the phone number properties
            PhoneNumberApi.getProperties(new GetPropertiesRequest(activity, getBus(), originalPhoneNumber.getNumber()));
        }
    }

    /**
     * A purchase is started for each restored SKU, with its product id and subscription flag. The
     * progress dialog is shown before the loop and hidden right after it, not when the purchases
     * finish.
     */
    @Subscribe
    public void onPurchaseHistoryRestored(PurchaseHistoryRestoredEvent event) {

        if (event.getSkuDetails() != null && event.getSkuDetails().size() > 0) {
            ProgressDialogEvent billingProgressBarHideEvent = new ProgressDialogEvent(TAG).showWithText(getString(R.string.restoring_purchases));
            updateProgressDialog(billingProgressBarHideEvent);
            for (SkuDetails skuDetails : event.getSkuDetails()) {
                Activity activity = getActivity();
                if (activity != null && !isDetached()) {
                    BillingManager.with(activity).purchase(activity, safedkGetProductId(skuDetails), safedkIsSubscription(skuDetails));
                }
            }

            ProgressDialogEvent billingProgressBarHideEvent2 = new ProgressDialogEvent(TAG).hide();
            updateProgressDialog(billingProgressBarHideEvent2);
        }
    }

    /**
     * Reacts only to the #okay action, compared ignoring case, and throws when updatedPhoneNumber
     * is null. The dialog's positive button enables conversation deletion and then burns the
     * number; the negative button only burns it. Either button first pops the back stack unless
     * the fragment is in an overlay.
     */
    @Subscribe
    public void onOverlayEvent(final OverlayActionEvent overlayActionEvent) {

        if (overlayActionEvent.getAction().equalsIgnoreCase("#okay")) {

            if (updatedPhoneNumber == null) {
                throw new RuntimeException("phone number is null");
            } else {
                final BurnNumberItem burnItem = new BurnNumberItem(updatedPhoneNumber);

                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isInOverlay() == false) {
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        }
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                adapter.enableConversationDeletion(burnItem);
                                adapter.burnNumber(burnItem);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                adapter.burnNumber(burnItem);
                                break;
                        }
                    }
                };

                AlertDialog builder = new AlertDialog.Builder(getContext())
                        .setTitle(getResources().getString(R.string.burn_number))
                        .setMessage(R.string.burn_delete_conversation_message)
                        .setPositiveButton(android.R.string.yes, clickListener)
                        .setNegativeButton(R.string.burn_dont_delete, clickListener)
                        .create();

                builder.show();
            }
        }
    }

    /**
     * Internal use for the billing Thread
     */
    public class SkuDetailsLoaderThread extends Thread {

        /**
         * The thread only subscribes. The query runs on the io scheduler, and its result is stored
         * in skuDetails without rebuilding the list, so it appears at the next loadAdapter.
         */
        @Override
        public void run() {
            Log.d(TAG, "run");

            final PhoneNumberDetailsFragment.SkuDetailsLoaderThread loader = this;
            final Activity activity = getActivity();

            if (activity != null && !isDetached()) {
                // Update the list of details of the products
                Observable.fromCallable(() -> loader.querySkuDetails(activity)).subscribeOn(Schedulers.io()).subscribe(list -> loader.setSkuDetailsList(list), (e) -> loader.logError(e));
            }
        }

        /**
         * Same query as loadSkuDetails: every SKU in inAppProducts at the time of the call.
         */
        private List querySkuDetails(Activity activity) {

            return BillingManager.with(activity).getSkuDetails(new ArrayList<String>(inAppProducts.keySet()));
        }

        private void setSkuDetailsList(List list) {
            // Writes the outer fragment's field directly from the io thread.
            PhoneNumberDetailsFragment.this.skuDetails = list;
        }

        private void logError(Throwable e) {
            Log.e(TAG, "Error getting SKU details " + e.getMessage());
        }
    }

    /**
     * Called when a properties response has products. If billing is ready, onBillingInitialized
     * fetches SKU details and rebuilds the list; otherwise a SkuDetailsLoaderThread fetches the
     * details in the background, and they show at the next loadAdapter.
     */
    public void initBillingAndLoadSkus() {
        Activity activity = getActivity();

        if (activity != null && !isDetached()) {

            if (BillingManager.with(activity).isInitialized()) {
                Log.d(TAG, "Billing Manager already initialized");
                onBillingInitialized(null);
            } else {
                Log.d(TAG, "Billing Manager is not initialized");
                SkuDetailsLoaderThread thread = new SkuDetailsLoaderThread();
                thread.start();
            }
        }
    }

    /**
     * Each call starts a new thread; when several run at once, whichever reaches the UI thread
     * last decides which adapter is shown.
     */
    public void loadAdapter() {
        AdapterLoaderThread thread = new AdapterLoaderThread();
        thread.start();
    }

    public class AdapterLoaderThread extends Thread {

        @Override
        public void run() {

            // buildListItems runs here on the worker thread and reads fields that other threads
            // write; the adapter built here is attached only on the UI thread.
            Log.d(TAG, "run");

            // Create the adapter on separated thread
            final PhoneNumberDetailsAdapter adapterInstance = new PhoneNumberDetailsAdapter(PhoneNumberDetailsFragment.this, buildListItems(), new PhoneNumberDetailsAdapter.ActionListener() {
                @Override
                public void onColorPickerRequested(String color, Fragment fragment) {
                    if (actionListener != null) {
                        actionListener.onColorPickerRequested(color, fragment);
                    }
                }

                @Override
                public void onVoiceMailRequested(PhoneNumber phoneNumber) {
                    if (actionListener != null) {
                        // The number supplied by the adapter is ignored, and the original number
                        // is passed on instead.
                        actionListener.onVoiceMailRequested(originalPhoneNumber);
                    }
                }

                @Override
                public void onPurchaseRequested(PurchaseRequest purchaseRequest) {
                    startPurchase(purchaseRequest);
                }

                @Override
                public void onCallForwardRequested(PhoneNumber phoneNumber) {
                    SessionManager.getCurrent(getActivity());
                    if (DeviceUtils.isTablet() == false) { // Lock the portrait orientation
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    // On phones the portrait orientation is locked, the toolbar is hidden and the
                    // master container is replaced; on tablets the detail container is replaced.
                    // The back-stack entry lets back return to the details.
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    if (DeviceUtils.isTablet() == false) { // Hide the toolbar on phones
                        hideToolbar();
                    }
                    Fragment f = CallForwardFragment.newInstance(originalPhoneNumber);
                    if (DeviceUtils.isTablet()) {
                        safedkReplaceFragment(ft, R.id.detail_container, f);
                    } else {
                        safedkReplaceFragment(ft, R.id.master_container, f);
                    }
                    ft.addToBackStack("CallForwardFragment");
                    ft.commit();
                }

                @Override
                public void onToolbarRequested() {
                    // Does nothing until a properties response has supplied the formatted number.
                    if (formattedNumber != null) {
                        DeepLinkHandler.open(getActivity(), formattedNumber);
                    }
                }
            });

            Activity activity = getActivity();
            // Checked here and again on the UI thread, because the fragment can be detached
            // between posting the Runnable and running it.
            if (activity != null && !isDetached()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDetached()) {
                            // adapter is assigned only here, on the UI thread, together with
                            // making the list visible.
                            adapter = adapterInstance;
                            recyclerView.setVisibility(View.VISIBLE);
                            Log.d(TAG, "setAdapter real");
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up the product by the request's id. Products that need confirmation go to the listener
     * together with their SKU details, and nothing happens if those details are not loaded yet.
     * All other products start a non-subscription purchase right away. The default listener's
     * onPurchaseRequested has an empty body.
     */
    private void startPurchase(PurchaseRequest purchaseRequest) {
        Activity activity = getActivity();

        if (activity != null && !isDetached()) {
            InAppProduct inAppProduct = inAppProducts.get(purchaseRequest.getProductId());
            if (inAppProduct.requiresConfirmation()) {

                SkuDetails skuDetails = findSkuDetails(purchaseRequest.getProductId());

                if (skuDetails != null) {
                    final InAppProduct inAppProductPurchase = inAppProducts.get(purchaseRequest.getProductId());
                    if (actionListener != null) {
                        actionListener.onPurchaseRequested(inAppProductPurchase, skuDetails);
                    }
                }
            } else {
                BillingManager.with(activity).purchase(activity, purchaseRequest.getProductId(), false);
            }
        } else {
            Log.e(TAG, "Unable to start purchase -> activity is null");
        }
    }

    /**
     * Returns null for null or empty details and for a null id; otherwise it returns the first
     * entry whose product id matches, ignoring case.
     */
    private SkuDetails findSkuDetails(String productId) {

        if (skuDetails == null || skuDetails.size() == 0) {
            return null;
        }

        if (productId == null) {
            return null;
        }

        for (SkuDetails details : skuDetails) {
            if (safedkGetProductId(details).equalsIgnoreCase(productId)) {
                return details;
            }
        }

        return null;
    }

    /**
     * Builds the rows in this order: info header, features, optional expiration, optional address,
     * then either store rows or a services header with SKU rows, then the action-settings header,
     * spacer, label, delete, call-forward and burn rows. For example, a number with an expiration
     * date, properties with a formatted number, no store items and two SKU details gives 13 rows.
     */
    private ArrayList<ListItem> buildListItems() {
        ArrayList<ListItem> listItems = new ArrayList<>();

        listItems.add(new HeaderItem(titleInfo, updatedPhoneNumber.getColorCode()));

        // 2 is only the initial capacity; up to five features can be added.
        List<PhoneFeaturesItem.Feature> phoneFeatures = new ArrayList<>(2);

        if (updatedPhoneNumber.isSubscription()) { // Subscription
            phoneFeatures.add(PhoneFeaturesItem.Feature.SUBSCRIPTION);
        }

        if (updatedPhoneNumber.isPremium()) { // Premium
            phoneFeatures.add(PhoneFeaturesItem.Feature.PREMIUM);
        }

        if (updatedPhoneNumber.isVoiceCapable()) { // Voice
            phoneFeatures.add(PhoneFeaturesItem.Feature.VOICE_CAPABLE);
        }

        if (updatedPhoneNumber.isSmsCapable()) { // SMS
            phoneFeatures.add(PhoneFeaturesItem.Feature.SMS_CAPABLE);
        }

        if (updatedPhoneNumber.isMmsCapable()) { // MMS
            phoneFeatures.add(PhoneFeaturesItem.Feature.MMS_CAPABLE);
        }

        listItems.add(new PhoneFeaturesItem(originalPhoneNumber.getFormattedNumber(), originalPhoneNumber.getSubtitle(), R.drawable.ic_key_pound, phoneFeatures));

        // For a past date, the formatted date is substituted into expiredOnText with
        // String.format, so that template needs a format specifier; the row is also flagged as
        // expired.
        if (updatedPhoneNumber.getExpirationDate() != null) {

            boolean isExpired = updatedPhoneNumber.getExpirationDate().before(new Date());

            // Append formatted date
            String formattedDate = expirationDateFormat.format(updatedPhoneNumber.getExpirationDate());
            if (isExpired) {
                formattedDate = String.format(Locale.getDefault(), expiredOnText, formattedDate);
            }

            listItems.add(new ExpirationDateItem(titleExpirationDate, formattedDate, R.drawable.ic_schedule_black_54_24dp, isExpired)); // Display the expiration date
        }

        // The address row depends only on the properties having a formatted number, not on any
        // address field.
        if (properties != null && properties.getFormattedNumber() != null) {
            listItems.add(new AddressItem(TextMeUp.getInstance().getApplicationContext().getString(R.string.physical_address),
                    TextMeUp.getInstance().getApplicationContext().getString(R.string.physical_address_subtitle),
                    R.drawable.ic_location_on_grey_700_24dp));
        }

        // Store items take precedence: when any are present, neither the services header nor SKU
        // rows are added. SmallStoreItem is used for LAYOUT_SMALL_LIST and StoreItemRow for every
        // other layout.
        if (storeItems != null && storeItems.size() > 0) {

            for (StoreItem storeItem : storeItems) {
                if (storeItem.getLayout() == StoreLayout.StoreItemLayout.LAYOUT_SMALL_LIST) {
                    listItems.add(new SmallStoreItem(storeItem));
                } else {
                    listItems.add(new StoreItemRow(storeItem));
                }
            }
        } else {

            // && binds tighter than ||, so the header is shown when SKU details are loaded, or
            // when DeviceUtils.isAmazonDevice() is true and AppLauncher.getAmazonProducts() is
            // non-null; in the second case the header can appear with no SKU rows under it.
            if ((skuDetails != null && skuDetails.size() > 0) || DeviceUtils.isAmazonDevice() && AppLauncher.getAmazonProducts() != null) { // Has SkuDetails or has Amazon Products on device

                listItems.add(new HeaderItem(titleService, updatedPhoneNumber.getColorCode()));

                if (skuDetails != null) {
                    for (SkuDetails skuDetail : skuDetails) {
                        listItems.add(new SkuItem(skuDetail, updatedPhoneNumber.getColorCode()));
                    }
                }
            }
        }

        listItems.add(new HeaderItem(titleActionSettings, updatedPhoneNumber.getColorCode()));
        listItems.add(new SpacerItem(updatedPhoneNumber.getColorCode()));
        listItems.add(new LabelItem(titleMuteNumber, updatedPhoneNumber));

        // Add the Deletion of the phone number
        listItems.add(new DeleteItem(updatedPhoneNumber));

        // Call Forward
        listItems.add(new CallForwardItem(updatedPhoneNumber));

        // If enabled -> add the burn option
        if (!hideBurnOption) { // Need to explicitly disable it
            listItems.add(new BurnNumberItem(updatedPhoneNumber));
        }

        return listItems;
    }

    /**
     * Change color of the toolbar
     */
    public void setToolbarColor(ColorToolbarEvent event) {
        // Needs the bound toolbar; onCreateView calls it with the number's primary color.
        toolbar.setBackgroundColor(event.getColor());
    }

    /**
     * Reload the adapter when the number products are received
     */
    @Subscribe
    public void onAmazonProductsReceivedEvent(AmazonProductsEvent event) {
        // Only the NUMBERS product type triggers a reload, and the list is rebuilt with whatever
        // SKU details are loaded at that moment.
        if (event.getProductType().equals(AmazonProductsEvent.ProductType.NUMBERS)) {
            loadAdapter();
        }
    }

    /**
     * Create the default listener on the interaction from the application
     */
    public PhoneNumberDetailsFragment.PhoneNumberDetailsListener createActionListener() {
        // Default listener: color picking shows a ColorPickerDialogFragment and voicemail opens
        // VoiceMailPreferenceFragment; the burn, purchase and call-forward callbacks have empty
        // bodies.
        return new PhoneNumberDetailsListener() {

            @Override
            public void onColorPickerRequested(String color, final Fragment listener) {
                // The fragment passed in must implement ColorPickerCircle.OnColorPickListener,
                // otherwise this cast throws ClassCastException.
                ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(R.string.choose_a_color, ColorConverter.getColors(getContext()), color, 4, 20).setOnColorPickListener((ColorPickerCircle.OnColorPickListener) listener);

                FragmentManager manager = getFragmentManager();
                String tag = ColorPickerDialogFragment.TAG;

                if (colorPickerDialogFragment != null) {
                    colorPickerDialogFragment.show(manager, tag);
                }
            }

            @Override
            public void onBurnNumberRequested(Country country, final PhoneNumber phoneNumber, Map<String, InAppProduct> inAppProducts) {

            }

            @Override
            public void onVoiceMailRequested(PhoneNumber phoneNumber) {
                // Without a current session nothing opens and an error is logged. Tablets use the
                // detail container and also pass the original number's primary color as
                // EXTRA_TOOLBAR_COLOR; phones use the master container.
                SessionManager sessionManager = SessionManager.getCurrent(getActivity());
                if (sessionManager != null) {
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
                    Bundle args = new Bundle();
                    args.putLong(PhoneNumberDetailsFragment.Extra.USER_ID, sessionManager.getUserId());
                    args.putBoolean(PhoneNumberDetailsFragment.Extra.FROM_NUMBER_SETTINGS, true);

                    if (DeviceUtils.isTablet()) {
                        args.putInt("EXTRA_TOOLBAR_COLOR", originalPhoneNumber.getColorSet().getPrimaryColor());
                        safedkReplaceFragment(ft, R.id.detail_container, VoiceMailPreferenceFragment.newInstance(args).setPhoneNumber(phoneNumber));
                    } else {
                        safedkReplaceFragment(ft, R.id.master_container, VoiceMailPreferenceFragment.newInstance(args).setPhoneNumber(phoneNumber));
                    }
                    // The back-stack entry is named with TAG, so back returns to the details.
                    ft.addToBackStack(TAG).commit();
                } else {
                    Log.e(TAG, "onConfigureVoiceMailRequested User is null");
                }
            }

            @Override
            public void onPurchaseRequested(InAppProduct inAppProduct, SkuDetails skuDetails) {

            }

            @Override
            public void onCallForwardRequested(PhoneNumber phoneNumber) {

            }
        };
    }

    /**
     * A null fragment leaves the transaction unchanged instead of calling replace.
     */
    public static FragmentTransaction safedkReplaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerId, fragment);
    }

    /**
     * Skips binding completely when butterknife is disabled in DexBridge; otherwise
     * ButterKnife.bind is timed with StartTimeStats.
     */
    public static void safedkBind(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Calls c on the bus with the event only when com.squareup.otto is enabled in DexBridge,
     * timing the call; otherwise it returns and the event goes nowhere.
     */
    public static void safedkPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     * Reads details.productId, or returns DexBridge's empty String object when the billing SDK is
     * disabled; findSkuDetails calls equalsIgnoreCase on this result.
     */
    public static String safedkGetProductId(SkuDetails details) {
        Logger.d("AnjLabInAppBilling|SafeDK: Field> Lcom/anjlab/android/iab/v3/SkuDetails;->a:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.anjlab.android.iab.v3")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.anjlab.android.iab.v3",
                "Lcom/anjlab/android/iab/v3/SkuDetails;->a:Ljava/lang/String;");
        String productId = details.productId;
        instance.stopMeasure("Lcom/anjlab/android/iab/v3/SkuDetails;->a:Ljava/lang/String;");
        return productId;
    }

    /**
     * Returns false when the billing SDK is disabled, so onPurchaseHistoryRestored then starts
     * every restored purchase as a non-subscription.
     */
    public static boolean safedkIsSubscription(SkuDetails details) {
        Logger.d("AnjLabInAppBilling|SafeDK: Field> Lcom/anjlab/android/iab/v3/SkuDetails;->d:Z");
        if (!DexBridge.isSDKEnabled("com.anjlab.android.iab.v3")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.anjlab.android.iab.v3", "Lcom/anjlab/android/iab/v3/SkuDetails;->d:Z");
        boolean isSubscription = details.isSubscription;
        instance.stopMeasure("Lcom/anjlab/android/iab/v3/SkuDetails;->d:Z");
        return isSubscription;
    }

    /**
     * Internal object to store some extra keys
     */
    public static class Extra {
        /**
         * USER_ID and FROM_NUMBER_SETTINGS are written into the VoiceMailPreferenceFragment
         * arguments; the other keys are read by restoreState.
         */
        public static final String USER_ID = "EXTRA_USER_ID";
        public static final String TITLE_INFO = "EXTRA_KEY_TITLE_INFO";
        public static final String TITLE_SERVICE = "EXTRA_KEY_TITLE_SERVICE";
        public static final String TITLE_ACTION_SETTINGS = "EXTRA_KEY_TITLE_ACTION_SETTINGS";
        public static final String TITLE_EXPIRATION_DATE = "EXTRA_KEY_TITLE_EXPIRATION_DATE";
        public static final String TITLE_MUTE_NUMBER = "EXTRA_KEY_TITLE_MUTE_NUMBER";
        public static final String EXPIRED_ON = "EXTRA_KEY_EXPIRED_ON";
        public static final String EXPIRATION_DATE_FORMAT = "EXTRA_KEY_EXPIRATION_DATE_FORMAT";
        public static final String UPDATED_PHONE_NUMBER = "EXTRA_KEY_UPDATE_PHONE_NUMBER";
        public static final String ORIGINAL_PHONE_NUMBER = "EXTRA_KEY_ORIGINAL_PHONE_NUMBER";
        public static final String FROM_NUMBER_SETTINGS = "EXTRA_FROM_NUMBER_SETTINGS";
    }
}
