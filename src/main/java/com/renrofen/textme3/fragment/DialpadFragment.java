/*
 * Runs the dial-a-number screen. The user types a number on the dial pad into a phone composer,
 * which reports back whether the number is valid, short or special, and which country it detected.
 * A contacts cursor loaded in the background is filtered by the typed digits to offer
 * autocompletion and to match a callee name. Call rates come back from the pricing bus and are
 * cached by digits. Pressing call either redials, opens a pricing chooser or starts a call through
 * CallApi. Setup order matters: onCreate loads the user's own numbers and asks for contacts
 * permission before any view exists, and onResume attaches the composer listener that drives the
 * flow.
 */
package com.renrofen.textme3.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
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
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.fenchtose.tooltip.Tooltip;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.renrofen.sdk.api.core.response.AdLayoutRules;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.event.country.CountrySelectedEvent;
import com.renrofen.sdk.event.request.FragmentRequest;
import com.renrofen.sdk.impl.fragment.CountryListFragment;
import com.renrofen.sdk.lifecycle.LifecycleEvent;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.sdk.search.SearchFilterEvent;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.DelayedFilter;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.widget.DialerView;
import com.renrofen.sdk.widget.PhoneComposerTextView;
import com.renrofen.sdk.widget.behavior.util.CircularRevealHelper;
import com.renrofen.sdk.widget.behavior.util.RevealAnimationSetting;
import com.renrofen.sdk.widget.behavior.util.RevealExitAnimatable;
import com.renrofen.sdk.widget.list.ContactTouchListener;
import com.renrofen.sdk.widget.list.adapter.ContactAdapterBase;
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.activity.SimpleBaseActivity;
import com.renrofen.textme3.adapter.pricing.PricingActionType;
import com.renrofen.textme3.api.call.CallApi;
import com.renrofen.textme3.api.call.request.CallRequestBuilder;
import com.renrofen.textme3.api.pricing.PricingApi;
import com.renrofen.textme3.api.pricing.request.PricingRequest;
import com.renrofen.textme3.api.pricing.response.PricingResponse;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.model.ActionEvent;
import com.renrofen.textme3.model.AnalyticsEvent;
import com.renrofen.textme3.model.DialpadGuideEvent;
import com.renrofen.textme3.model.DialpadResumedEvent;
import com.renrofen.textme3.widget.AdvancedRecyclerView;
import com.renrofen.textme3.widget.NonNativeBanner320x50View;
import com.renrofen.textme3.widget.ReloadBalanceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the loader callbacks so it can receive the device contacts cursor, and
 * RevealExitAnimatable so a host can run a circular exit reveal before removing it. Builder-style
 * methods such as withBottomNavigation must be called before the fragment is shown, because
 * onCreateView, onStart and onResume read the flags they set.
 */
public class DialpadFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, RevealExitAnimatable {

    /**
     * Used as the log tag, as the source tag of the country-list FragmentRequest, and as the tag
     * placeCall looks up to remove this fragment from the activity.
     */
    public static final String TAG = "DialpadFragment";

    /**
     * When the arguments hold reveal settings under this key, onCreateView plays an enter reveal
     * and removes the key once it finishes. After that, animateRevealExit finds no settings, and
     * neither does a recreated view.
     */
    private static final String ARG_REVEAL_SETTINGS = "ARG_REVEAL_SETTINGS";
    /**
     * Argument key whose string onCreate copies into providedNumber; onResume then types that
     * string into the composer one key at a time.
     */
    private static final String EXTRA_KEY_PROVIDED_NUMBER_FROM_EXTERNAL_APP = "EXTRA_KEY_PROVIDED_NUMBER_FROM_EXTERNAL_APP";

    /**
     * Top phone number and country container
     */
    @Nullable
    @Bind(R.id.callee_info)
    View mCalleeInfoView;

    /**
     * Used as the parent container of both guide tooltips.
     */
    @Bind(R.id.container)
    RelativeLayout container; // contains everything on the child fragment

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Loads the dialer banner placement on every onResume.
     */
    @Bind(R.id.dialer_bottom_adview)
    NonNativeBanner320x50View bottomBanner;

    /**
     * ImageView showing the flag of the selected country
     */
    @Bind(R.id.destination_flag)
    ImageView mImageViewFlag;

    /**
     * Phone number composer
     */
    @Bind(R.id.phone_searchview)
    PhoneComposerTextView mPhoneComposerTextView;


    /**
     * Callee name of the number being called
     */
    @Bind(R.id.callee_name)
    TextView mCalleeNameTextView;

    /**
     * List showing the autocompletion of contacts
     */
    @Bind(R.id.autocompleteRecyclerView)
    AdvancedRecyclerView mContactsRecyclerView;

    /**
     * Layout that contains the removable extend arrow and view more contacts
     */
    @Bind(R.id.more_layout)
    View mMoreLayout;

    /**
     * Anchor of the balance tooltip built in showDialFragmentGuide.
     */
    @Bind(R.id.toolbar_balance_view)
    ReloadBalanceView reloadBalanceView;

    /**
     * Arrow of the more layout, rotated when the contacts list expands or collapses
     */
    @Bind(R.id.more_arrow)
    ImageView mMoreArrow;

    /**
     * Shows either the count of extra matches or the close label, depending on whether the list is
     * collapsed.
     */
    @Bind(R.id.more_entries)
    TextView mMoreEntries;

    /**
     * Filled only by showCallRate, and hidden again whenever the composer text is about to change
     * or becomes empty.
     */
    @Bind(R.id.call_rate)
    TextView mCallRateTextView;


    /**
     * Source of key, delete and call events. Its height is also the distance the contacts list
     * grows when expanded, and its validate state is driven through setValidateEnabled.
     */
    @Bind(R.id.dialer_view)
    DialerView mDialerView;

    @Bind(R.id.button_validate)
    FloatingActionButton mValidateButton;

    /**
     * Stays null until the contacts loader delivers a cursor, which needs contacts permission.
     * Every reader checks for null, and each new cursor replaces it with a new adapter.
     */
    private ContactAdapter contactsAdapter;

    /**
     * Created lazily on the first animateRecyclerView call and reused after that. It is played
     * forward to expand the list and reversed to collapse it.
     */
    private ValueAnimator expandAnimator;


    /**
     * Loader id shared by the permission callback, onCreateLoader and populateContacts, so each of
     * them only acts on this loader's cursor.
     */
    private int contactsLoaderId = 9000654;

    /**
     * The user's own phone numbers, read once in onCreate. Every entry is a pricing source, and
     * the list size decides whether a call opens the pricing chooser or starts directly.
     */
    private List<PhoneNumber> phoneNumbers;

    /**
     * True while the contacts list is at its layout height. animateRecyclerView flips it, and
     * dismiss, selectContactAt and matchContactName collapse the list first when it is false.
     */
    private boolean isCollapsed = true;
    /**
     * List height captured once, when the animator is first built; every expand frame adds the
     * animated offset to this base.
     */
    private int collapsedHeight = 0;

    /**
     * Maps a number reduced to its digits to its call rate. For example, "+1 415-555-0100" is
     * stored under "14155550100". fetchPricing looks up the digits of its argument, while
     * onPricingReceived stores under the digits of the composer text, so a hit needs those two
     * digit strings to match.
     */
    private HashMap<String, Float> pricingCache;
    private PricingResponse pricingResponse;
    private ColorSet colorSet = ColorSet.createEmpty();

    private DeviceUtils.Screen.Size screenSize = DeviceUtils.Screen.Size.UNSPECIFIED;

    /**
     * The balance tooltip's listener calls a(true) on contactsTooltip when it exists.
     */
    private Tooltip contactsTooltip;
    private Tooltip balanceTooltip;
    /**
     * Looked up again on every global layout of the decor view. While it is null,
     * showDialFragmentGuide builds no contacts tooltip.
     */
    private View contactsMenuView;
    /**
     * Last country applied through setCountry, written to the saved state so a recreated view can
     * restore it before falling back to the stored preference.
     */
    private Country country;
    /**
     * The flags in this group are set by the builder methods and are also written to and read from
     * the saved instance state.
     */
    private boolean showContactsIcon = false;
    private boolean fromBottomNavigation = false;
    private boolean fromCallLog = false;
    /**
     * One-shot value: onResume types it and then clears it, so a later resume does not type it
     * again.
     */
    private String providedNumber = null;
    /**
     * Read at the end of onCreateView, after the saved and preferred countries have been applied,
     * so it overrides them. It is never cleared, so every view recreation applies it again.
     */
    String initialCountryCode = null;
    /**
     * Dialed on the next onResume and cleared before dialing, so it fires once.
     */
    private String pendingNumber = null;
    /**
     * Composer text without country code, captured in onPause. It is restored when the view is
     * rebuilt without a saved state, for example on return from the back stack, and starts empty.
     */
    private String savedPhoneNumber = "";
    private Snackbar copySnackbar = null;

    /**
     * The copy and paste action mode while it is open. Key presses, delete and onPause finish it
     * and clear this field, and onDestroyActionMode also clears it.
     */
    private ActionMode actionMode = null;

    /**
     * Registered on the activity decor view in onCreate and removed in onDestroy, so it runs for
     * the whole fragment lifetime and not only while the view exists.
     */
    private ViewTreeObserver.OnGlobalLayoutListener decorLayoutListener;
    /**
     * Created on the first key tone and released in onDestroy, where it is set to null so a later
     * tone builds a fresh one.
     */
    private ToneGenerator toneGenerator;
    /**
     * Kept so populateContacts can detach the old listener before it attaches a new one; without
     * this, each reload would stack another item handler.
     */
    private ContactTouchListener contactTouchListener;

    /**
     * A public no-argument constructor is required for the framework to recreate the fragment;
     * arguments and saved state carry the rest.
     */
    public DialpadFragment() {

    }

    public static DialpadFragment newInstance() {
        return new DialpadFragment();
    }

    /**
     * Hides the close navigation icon in onStart, and makes isScreenTallEnough subtract extra
     * height.
     */
    public DialpadFragment withBottomNavigation() {
        fromBottomNavigation = true;
        return this;
    }

    public boolean isFromCallLog() {
        return fromCallLog;
    }

    /**
     * Makes showFragment put the country list into this fragment's own root view instead of the
     * activity's master container.
     */
    public DialpadFragment markFromCallLog() {
        this.fromCallLog = true;
        return this;
    }

    /**
     * Lets onCreateOptionsMenu show the first menu item, but only when that item's title is the
     * contacts string.
     */
    public DialpadFragment withContactsIcon() {
        showContactsIcon = true;
        return this;
    }

    /**
     * The number is not shown until onResume, which fills the composer with it and then runs
     * redialOrCall as if the user had pressed call.
     */
    public DialpadFragment withPendingNumber(String pendingNumber) {
        this.pendingNumber = pendingNumber;

        return this;
    }

    /**
     * Builds the callback given to checkPermissions for contacts access. On grant it makes sure
     * the contacts loader is running, which eventually creates contactsAdapter; on denial nothing
     * happens, so the adapter stays null and autocompletion and name matching stay off.
     */
    private PermissionManager.PermissionCallback createPermissionCallback() {
        return new PermissionManager.PermissionCallback() {
            @Override
            public String getExplanation(List<String> permissions) {
                return getString(R.string.permission_explanation_contacts);
            }

            @Override
            public void onGranted(List<String> permissions) {
                try {
                    // A null loader means it was never created, so it is initialised; an existing
                    // but stopped loader is restarted; a running one is left alone.
                    // getLoaderManager throws IllegalStateException once the fragment is detached,
                    // which the catch logs.
                    Loader loader = getLoaderManager().getLoader(contactsLoaderId);
                    if (loader == null) {
                        Log.d(TAG, "initLoader " + contactsLoaderId);
                        getLoaderManager().initLoader(contactsLoaderId, null, DialpadFragment.this);
                    } else if (!loader.isStarted()) {
                        Log.d(TAG, "startLoading " + contactsLoaderId);
                        loader.startLoading();
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "Cannot start contacts loading -> fragment is detached from activity " + e.getMessage());
                }
            }

            // Nothing is done on denial, so the screen keeps working as a plain dialer.
            @Override
            public void onDenied(List<String> permissions) {
            }
        };
    }

    /**
     * Runs before onCreateView, so phoneNumbers and pricingCache are ready before any listener can
     * fetch pricing or place a call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is loaded once and reused for every pricing request and every call decision
        // during this fragment's life.
        phoneNumbers = PhoneNumber.getAll(getActivity());

        pricingCache = new HashMap<>(1);

        // Only reads the argument here; onResume does the typing, once the composer exists and has
        // its listener.
        if (getArguments() != null && getArguments().containsKey(EXTRA_KEY_PROVIDED_NUMBER_FROM_EXTERNAL_APP)) {
            providedNumber = getArguments().getString(EXTRA_KEY_PROVIDED_NUMBER_FROM_EXTERNAL_APP);
        }

        // Passes request code 104 and both contacts permissions; the callback above starts the
        // loader once they are granted.
        checkPermissions(
                createPermissionCallback(),
                104,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        );

        // Fires on every layout pass of the whole window. Re-finding the contacts menu view each
        // time keeps the tooltip anchor current after menus are inflated.
        decorLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() != null) {

                    // In dialog mode the menu lives on this fragment's own toolbar; otherwise it
                    // is in the activity's action bar, so it is looked up on the activity.
                    if (getShowsDialog()) {
                        contactsMenuView = toolbar.findViewById(R.id.menu_contacts);
                    } else {
                        contactsMenuView = getActivity().findViewById(R.id.menu_contacts);
                    }

                    // For a session whose country code is US, the 911 alert is shown once and then
                    // marked as shown, so later layouts skip it. This cast requires the host
                    // activity to be NewMainActivity.
                    SessionManager user = SessionManager.get(getActivity());
                    if (user != null && "US".equalsIgnoreCase(user.getCountryCode())) {
                        if (!user.has911AlertBeenShown(getActivity())) {
                            ((NewMainActivity)getActivity()).show911Alert();
                            user.set911AlertShown(getActivity());
                        }
                    }

                }
            }
        };
        // getActivity is dereferenced without a check, so this relies on onCreate running while
        // the fragment is attached.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(decorLayoutListener);

    }

    /**
     * Removes the decor listener before super.onDestroy, so a layout pass can no longer call into
     * a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (getActivity() != null && decorLayoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(decorLayoutListener);
        }
        // Releasing frees the generator's native audio resources; setting the field to null means
        // a later key press would build a new one.
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the view, wires the dial pad, the composer watcher, the list and the long-press copy
     * and paste, then restores the country and number. The country is taken from the saved state
     * if present, otherwise from the stored preference, and finally overridden by
     * initialCountryCode when that is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_dialpad, container, false);
        // Binding must happen before any bound field is used below. If bindButterKnife finds the
        // library disabled, the fields stay null.
        bindButterKnife(this, rootView);

        // The enter reveal runs only while the arguments still carry reveal settings; once it
        // finishes, the key is removed from the arguments.
        if (getArguments() != null && getArguments().getParcelable(ARG_REVEAL_SETTINGS) != null) {
            CircularRevealHelper.startEnterReveal(
                    getContext(),
                    rootView,
                    (RevealAnimationSetting) getArguments().getParcelable(ARG_REVEAL_SETTINGS),
                    resolveColor(R.color.colorPrimary),
                    resolveColor(R.color.white),
                    new CircularRevealHelper.OnRevealFinishedListener() {
                        @Override
                        public void onRevealFinished() {
                            getArguments().remove(ARG_REVEAL_SETTINGS);
                        }
                    });
        }

        // The dial pad always gets an empty color set, whatever the colorSet field holds.
        mDialerView.setColorSet(ColorSet.createEmpty());
        // Each key press or delete also closes an open copy and paste action mode, because the
        // text it acted on has changed.
        mDialerView.setListener(new DialerView.DialerListener() {
            @Override
            public void onKeyPressed(char symbol) {
                appendDigit(symbol);
                if (actionMode != null) {
                    actionMode.finish();
                    actionMode = null;

                }
            }

            @Override
            public void onDeletePressed() {
                deleteLastDigit();
                if (actionMode != null) {
                    actionMode.finish();
                    actionMode = null;
                }

            }

            // Pressing delete calls startBackspace on the composer, and releasing it calls
            // stopBackspace through clearPhoneNumber.
            @Override
            public void onDeleteReleased() {
                clearPhoneNumber();
            }

            @Override
            public void onCallPressed() {
                redialOrCall();
            }

            @Override
            public void playTone(int tone, int duration) {
                // One ToneGenerator is created on the first key press and reused, on the music
                // stream at full volume.
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                }
                toneGenerator.startTone(tone, duration);
            }

        });
        // When the fragment keeps an adapter from an earlier view, the new list starts hidden
        // until the next filter result decides whether it should show.
        if (contactsAdapter != null)
            mContactsRecyclerView.setVisibility(View.INVISIBLE);

        // View-state saving is off for the composer; its text is restored by hand below, from the
        // saved bundle or from savedPhoneNumber, without the country code.
        mPhoneComposerTextView.setSaveEnabled(false);
        // beforeTextChanged hides the name, the more layout and the rate on every edit, so stale
        // results vanish until the new number's results arrive.
        mPhoneComposerTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Make sure that when the user start typing, the name is gone or will be replaced
                mCalleeNameTextView.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
                mCallRateTextView.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the composer also resets the country to the stored or default one and
                // hides every result view, giving a fresh dialer.
                if (s.length() == 0) {
                    if (getActivity() != null) {
                        restoreCountry();
                    } else {
                        Log.e(TAG, "unable to load flag -> context is null");
                    }
                    mContactsRecyclerView.setVisibility(View.INVISIBLE);
                    mCalleeNameTextView.setVisibility(View.GONE);
                    mMoreLayout.setVisibility(View.GONE);
                    mCallRateTextView.setVisibility(View.GONE);
                }


            }
        });

        // Scrolling starts off and is only turned on by animateRecyclerView while the list is
        // expanded.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContactsRecyclerView.setLayoutManager(layoutManager);
        mContactsRecyclerView.setScrollEnabled(false);

        setHasOptionsMenu(true);

        // A long press selects all the text and opens the copy and paste action mode. Returning
        // false leaves the long click unconsumed.
        mPhoneComposerTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mPhoneComposerTextView.selectAll();
                ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        actionMode = mode;
                        mode.setTitle(R.string.copy_and_paste);
                        // The pattern is no delay, then 50 ms of vibration; the repeat index -1
                        // plays it once.
                        Vibrator vibe = DeviceUtils.getVibrator(getActivity());
                        vibe.vibrate(new long[]{0, 50}, -1);
                        // Inflate a menu resource providing context menu items
                        MenuInflater inflater = mode.getMenuInflater();
                        inflater.inflate(R.menu.copy_paste, menu);
                        ClipboardManager copyClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Paste is greyed out (alpha 100 of 255) and disabled when the clipboard
                        // has no clip. If the clipboard service is null, the else branch keeps
                        // paste enabled at full alpha.
                        if (copyClipboard != null && !copyClipboard.hasPrimaryClip()) {
                            menu.findItem(R.id.menu_paste).setEnabled(false);
                            menu.findItem(R.id.menu_paste).getIcon().setAlpha(100);
                        } else {
                            menu.findItem(R.id.menu_paste).getIcon().setAlpha(255);
                        }

                        // Copy is disabled unless the composer text validates as a phone number.
                        Phonenumber.PhoneNumber phone = mPhoneComposerTextView.validatePhoneNumber(mPhoneComposerTextView.getText().toString());
                        if (phone == null) {
                            menu.findItem(R.id.menu_copy).setEnabled(false);
                            menu.findItem(R.id.menu_copy).getIcon().setAlpha(100);
                        } else {
                            menu.findItem(R.id.menu_copy).getIcon().setAlpha(255);
                        }

                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                        // Returning false tells the framework the menu was not changed after
                        // creation.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                        ClipboardManager copyClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData paste = copyClipboard.getPrimaryClip();

                        // Every branch finishes the mode, so the bar closes after any choice; only
                        // unknown items return false.
                        switch (item.getItemId()) {
                            case R.id.menu_copy:

                                // Copies the composer text as shown, with the phone number string
                                // as the clip label.
                                copyClipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.phone_number), mPhoneComposerTextView.getText()));

                                mode.finish(); // Action picked, so close the CAB
                                Snackbar.make(rootView, getString(R.string.copied_to_clipboard), Snackbar.LENGTH_SHORT).show();
                                return true;
                            case R.id.menu_paste:

                                // Only the first clip item is used. Its text goes through
                                // parsePhoneNumber with the default locale's country as region, is
                                // formatted with internationalFormat(), and is handed to the
                                // composer, which sets both the country and the number from it.
                                // Any failure is printed and the composer is left unchanged.
                                if (paste != null && paste.getItemCount() > 0) {
                                    ClipData.Item pasteItem = paste.getItemAt(0);
                                    if (pasteItem != null) {
                                        String pasteString = String.valueOf(pasteItem.getText());

                                        try {
                                            Phonenumber.PhoneNumber phone = parsePhoneNumber(phoneNumberUtil(), pasteString, Locale.getDefault().getCountry());

                                            String alternativeFormat = formatPhoneNumber(phoneNumberUtil(), phone, internationalFormat());
                                            mPhoneComposerTextView.setCountryAndPhoneFromText(alternativeFormat);

                                        } catch (NumberParseException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }

                                mode.finish(); // Action picked, so close the CAB
                                return true;
                            default:
                                mode.finish(); // Action picked, so close the CAB
                                return false;
                        }
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // Clearing focus and the field here covers every way the mode closes,
                        // including the back button.
                        mPhoneComposerTextView.clearFocus();
                        actionMode = null;
                    }
                });
                return false;
            }
        });

        // A country saved with the instance wins over the stored last country; restoreCountry
        // falls back to the default country when no last country is stored.
        if (savedInstanceState != null && savedInstanceState.getParcelable(KEY_COUNTRY) != null) {
            Country country = savedInstanceState.getParcelable(KEY_COUNTRY);
            setCountry(country);
        } else {
            restoreCountry();
        }

        // The saved text is the number without its country code, since the country is restored
        // separately just above.
        if (savedInstanceState != null && savedInstanceState.getString(EXTRA_KEY_PHONE_NUMBER) != null) {
            mPhoneComposerTextView.setPhone(savedInstanceState.getString(EXTRA_KEY_PHONE_NUMBER));
        } else {
            mPhoneComposerTextView.setPhone(savedPhoneNumber);
        }

        // The navigation flags set by the builders are lost on recreation, so they are read back
        // from the saved state here.
        if (savedInstanceState != null && savedInstanceState.getBoolean(EXTRA_KEY_SHOW_CONTACTS_ICON)) {
            showContactsIcon = true;
        }

        if (savedInstanceState != null) {
            fromBottomNavigation = savedInstanceState.getBoolean(EXTRA_KEY_FROM_BOTTOM_NAVIGATION, false);
        }

        if (savedInstanceState != null) {
            fromCallLog = savedInstanceState.getBoolean(EXTRA_KEY_FROM_CALL_LOG, false);
        }

        // Apply the initial country if one was requested
        if (initialCountryCode != null) {
            // Because this runs last, an initial country requested by the caller replaces both the
            // saved and the preferred country.
            Country c = Country.fromIsoCode(initialCountryCode);
            setCountry(c);
        }

        return rootView;
    }

    /**
     * Otto subscriber for DialpadGuideEvent. It builds a contacts tooltip when the menu anchor is
     * known and always builds a balance tooltip. Both use the shared tooltip layout and the
     * fragment container.
     */
    @Subscribe
    public void showDialFragmentGuide(DialpadGuideEvent guideEvent) {
        // contactsMenuView comes from the decor layout listener; before the first layout, or when
        // the menu has no contacts item, no contacts tooltip is made.
        if (contactsMenuView != null) {
            LinearLayout tipView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_tooltip, null);
            TextView tipTitle = (TextView) tipView.findViewById(R.id.tip_title);
            tipTitle.setText(getString(R.string.access_your_contacts));
            contactsTooltip = new Tooltip.a_2(getActivity())
                    .a(contactsMenuView, 3)
                    .a(new com.fenchtose.tooltip.b(4, 300))
                    .b(true)
                    .a((View) tipView)
                    .a(container)
                    .a(getResources().getDimensionPixelOffset(R.dimen.tool_tip_padding))
                    .a(new com.fenchtose.tooltip.Tooltip.c(
                            getResources().getDimensionPixelOffset(R.dimen.tool_tip_anchor_width),
                            getResources().getDimensionPixelOffset(R.dimen.tool_tip_anchor_height),
                            resolveColor(R.color.black_transparent_1),
                            getResources().getDimensionPixelOffset(R.dimen.tool_tip_radius))
                    )
                    .b();
        }

        // and balance
        SessionManager sessionManager = SessionManager.get(getContext());
        // Without a session, balanceStr stays null and is passed to the format as is.
        String balanceStr = null;
        if (sessionManager != null) {
            balanceStr = sessionManager.getBalanceText();
        }

        // A separate copy of the layout is inflated, because a view can only have one parent and
        // the contacts tooltip may already use the first one.
        LinearLayout tipView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_tooltip, null);
        TextView tipTitle = (TextView) tipView.findViewById(R.id.tip_title);
        tipTitle.setText(String.format(getString(R.string.your_balance_is), balanceStr));
        TextView tipDescription = (TextView) tipView.findViewById(R.id.tip_desc);
        tipDescription.setText(getString(R.string.tap_for_more));
        tipDescription.setVisibility(View.VISIBLE);
        // Unlike the contacts tooltip, this one also gets a description line and a listener that
        // acts on contactsTooltip.
        balanceTooltip = new Tooltip.a_2(getActivity())
                .a(reloadBalanceView, 1)
                .a(new com.fenchtose.tooltip.b(4, 300))
                .b(true)
                .a((View) tipView)
                .a(container)
                .a(new com.fenchtose.tooltip.Tooltip.c(
                        getResources().getDimensionPixelOffset(R.dimen.tool_tip_anchor_width),
                        getResources().getDimensionPixelOffset(R.dimen.tool_tip_anchor_height),
                        resolveColor(R.color.black_transparent_1),
                        getResources().getDimensionPixelOffset(R.dimen.tool_tip_radius))
                )
                .a(getResources().getDimensionPixelOffset(R.dimen.tool_tip_padding))

                .a(new Tooltip.b() {
                    // Called by the tooltip library on this balance tooltip; when a contacts
                    // tooltip exists, it calls a(true) on it.
                    @Override
                    public void a() {
                        if (contactsTooltip != null) {
                            contactsTooltip.a(true);
                        }
                    }
                })
                .b();
    }


    /**
     * Stores the code for onCreateView, which applies it after the saved and preferred countries.
     */
    public DialpadFragment withInitialCountryCode(String countryIso) {
        this.initialCountryCode = countryIso;
        return this;
    }

    /**
     * In dialog mode the menu is inflated into this fragment's own toolbar, since a dialog has no
     * activity action bar. Otherwise it goes into the activity menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The first item is made visible only when contacts icons were requested and its title
        // matches the contacts string; otherwise it is left as the menu resource defines it.
        if (getShowsDialog()) {
            inflateToolbarMenu(toolbar, R.menu.menu_dialer);
            if(showContactsIcon && toolbar.getMenu().getItem(0).getTitle().equals(TextMeUp.getInstance()
                    .getApplicationContext().getResources().getString(R.string.contacts))){
                toolbar.getMenu().getItem(0).setVisible(true);
            }
        } else {
            inflater.inflate(R.menu.menu_dialer, menu);
            if(showContactsIcon && menu.getItem(0).getTitle().equals(TextMeUp.getInstance()
                    .getApplicationContext().getResources().getString(R.string.contacts))){
                menu.getItem(0).setVisible(true);
            }
        }
    }

    /**
     * Set phone number display
     */
    public void setPhoneText(String n) {
        // Does nothing before the view is bound or after it is destroyed, so it can be called at
        // any point in the lifecycle.
        if (mPhoneComposerTextView != null) {
            mPhoneComposerTextView.setText(n);
        }
    }

    /**
     * Builds the toolbar setup each time the fragment starts and sends it through busPost on the
     * toolbar bus.
     */
    @Override
    public void onStart() {
        super.onStart();

        ToolbarBuilder toolbarConfig = new ToolbarBuilder().setToolbar(toolbar).setTitle(R.string.dial_a_number);

        // The close navigation icon is added only when the dialer was not opened from bottom
        // navigation.
        if (!fromBottomNavigation) {
            toolbarConfig = toolbarConfig.enableNavigation().setNavigationIcon(R.drawable.ic_close_white_24dp);
        }

        // A dialog gets the builder wrapped in a ToolbarEvent, while other hosts get the raw
        // builder, so receivers can tell the two cases apart by event type.
        if (getShowsDialog()) {
            busPost(TextMeUp.getToolbarBus(), new ToolbarEvent(toolbarConfig));
        } else {
            busPost(TextMeUp.getToolbarBus(), toolbarConfig);
        }

    }

    /**
     * Opens the country list through showFragment and reports the picker as opened from the
     * dialer.
     */
    @OnClick(R.id.country_flag)
    public void onFlagClicked() {
        FragmentRequest requestFragment = new FragmentRequest(TAG, CountryListFragment.tag);
        showFragment(requestFragment);
        busPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("country_picker").addParameter("from", "dialer"));
    }



    /**
     * Pairs with onPause: registerBus and unregisterBus are both skipped on tablets. The composer
     * listener is attached here, so validation results only arrive while resumed.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (!DeviceUtils.isTablet()) {
            registerBus();
        }

        // Gives the composer the activity's searchable configuration, which its query text
        // callbacks below rely on.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        mPhoneComposerTextView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        // Central state machine for the composer: each validation result sets the call button
        // state, the flag, the name lookup and the pricing fetch.
        mPhoneComposerTextView.setPhoneComposerListener(new PhoneComposerTextView.PhoneComposerListener() {


            // A valid number hides the list, matches the first contact, requests pricing and
            // enables the call button.
            @Override
            public void onPhoneNumberValidated(Phonenumber.PhoneNumber phoneNumber) {
                Log.d(TAG, "onPhoneNumberValidated " + phoneNumberToString(phoneNumber));
                mContactsRecyclerView.setVisibility(View.INVISIBLE);
                mMoreLayout.setVisibility(View.GONE);
                matchContactName(DialpadFragment.this.mPhoneComposerTextView.getTextWithoutCountryCode());
                // Pricing is requested for the full international form, leading zero included.
                fetchPricing(formatPhoneNumber(phoneNumberUtil(), phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164));
                setValidateEnabled(true);
            }

            @Override
            public void onSpecialPhoneNumberValidated(String specialCase) {
                Log.d(TAG, "onSpecialPhoneNumberValidated " + specialCase);
                setValidateEnabled(true);
            }

            // The detected country updates the flag and is stored as the last country, so a
            // cleared composer later returns to it.
            @Override
            public void onCountryIsoDetected(String countryCode) {
                if (countryCode != null) {
                    loadFlag(countryCode);
                    writeLastCountryCode(countryCode);
                } else {
                    Log.e(TAG, "unable to load flag -> isoCode is null");
                }

            }

            @Override
            public void onPhoneNumberInvalidated() {
                Log.d(TAG, "onPhoneNumberInvalidated");
                mCalleeNameTextView.setText("");
                setValidateEnabled(false);
            }

            // Short numbers skip validation but still get a rate, using the typed text as the
            // pricing destination.
            @Override
            public void onShortPhoneNumberEntered(String phone) {
                Log.d(TAG, "onShortPhoneNumberEntered " + phone);
                fetchPricing(phone);
                setValidateEnabled(true);
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            // Filtering uses only the digits, so "+1 (415)" filters on "1415". Before the adapter
            // exists, typing filters nothing.
            @Override
            public boolean onQueryTextChange(String newText) {

                if (contactsAdapter != null && newText != null) {
                    String phone = newText.replaceAll("[^\\d]", "");
                    contactsAdapter.filter(phone);
                }
                return true;
            }
        });

        // Dial the number that was set before the fragment resumed
        if (pendingNumber != null) {
            setPhoneText(pendingNumber);

            // Cleared before dialing, so a resume triggered by the call itself does not dial a
            // second time.
            pendingNumber = null;

            redialOrCall();
        }


        // Sent through busPost on the UI bus every time the dialer resumes.
        busPost(TextMeUp.getUiBus(), new DialpadResumedEvent());

        // The call button is on for a valid number and also for an empty composer, since an empty
        // press redials. For example, an empty composer enables it, while a partial "415" without
        // a valid parse disables it.
        if (mPhoneComposerTextView != null) {
            if (mPhoneComposerTextView.getPhoneNumber() != null) {

                setValidateEnabled(true);

            } else {

                if (mPhoneComposerTextView.getTextWithoutCountryCode().length() == 0) {
                    setValidateEnabled(true);
                } else {
                    setValidateEnabled(false);
                }

            }
        }

        // Typed key by key through appendDigit, so a leading '+' also shows the unknown flag, just
        // as a real key press would.
        if (providedNumber != null) {
            for (char symbol : providedNumber.toCharArray()) {
                appendDigit(symbol);
            }
            providedNumber = null;
        }

        // Loaded on each resume, so returning to the dialer requests a banner again.
        bottomBanner.loadBanner(AdLayoutRules.BannerPlacement.DIALER_BANNER);
    }

    /**
     * Attach and detach form a pair: attach reports the dialer start and sends a PAUSE lifecycle
     * event, and detach reports the stop and sends RESUME.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        busPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("dialer_start", new ArrayList<String>(Arrays.asList("views", "batch"))));
        busPost(TextMeUp.getLifecycleBus(), new LifecycleEvent(LifecycleEvent.State.PAUSE));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        busPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("stop.dialer", new ArrayList<String>(Arrays.asList("views"))));
        busPost(TextMeUp.getLifecycleBus(), new LifecycleEvent(LifecycleEvent.State.RESUME));
    }

    /**
     * Skips quietly when the flag view is unbound and logs when the activity is gone, since the
     * flag loader needs a context.
     */
    private void loadFlag(@NonNull String isoCode) {
        if (mImageViewFlag != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Country.loadFlagByIso(activity, mImageViewFlag, isoCode);
            } else {
                Log.e(TAG, "Unable to load flag -> activity is null");
            }
        }
    }

    /**
     * Shows a cached rate right away, or sends a pricing request to the pricing bus and waits for
     * onPricingReceived. The request uses every own number as a source and the given number,
     * unchanged, as the destination, and asks for call prices only.
     */
    private void fetchPricing(String phoneWithoutCountryCode) {
        Log.d(TAG, "getPricing " + System.currentTimeMillis());

        // Find in cache
        String phone = phoneWithoutCountryCode.replaceAll("[^\\d]", "");

        // Cache lookups use digits only. For example, "+33 1 23" and "+33123" share the key
        // "33123".
        if (pricingCache != null && pricingCache.get(phone) != null) {
            float rate = pricingCache.get(phone);
            showCallRate(rate);
        } else {
            // The call is asynchronous; its result comes back through the pricing bus into
            // onPricingReceived and not as a return value.
            PricingRequest request = new PricingRequest(getActivity(), TextMeUp.getPricingBus());
            List<String> sources = new ArrayList<>();
            for (PhoneNumber number : phoneNumbers) {
                sources.add(number.getNumber());
            }
            request.setFromNumbers(sources);
            // The destination keeps the caller's formatting; only the cache key is reduced to
            // digits.
            ArrayList<String> destination = new ArrayList<>(Arrays.asList(phoneWithoutCountryCode));
            request.setToNumbers(destination);
            request.setIncludeCalls(true);
            request.setIncludeMessages(false);
            PricingApi.getPricing(request);
        }


    }

    /**
     * Null-checked so that composer callbacks arriving without a bound dial pad do nothing.
     */
    private void setValidateEnabled(boolean enabled) {
        if (mDialerView != null) {
            mDialerView.setValidateEnable(enabled);
        }
    }

    /**
     * Appends a pressed dial pad key to the phone composer.
     */
    private void appendDigit(char symbolChar) {
        if (mPhoneComposerTextView != null) {
            mPhoneComposerTextView.appendKey(symbolChar);
        }

        if (symbolChar == '+') { // Country is not known yet, show the unknown flag
            intoImageView(loadPicasso(picassoWith(getActivity()), R.drawable.unknown_flag), mImageViewFlag);
        }
    }

    /**
     * Calls startBackspace, which onDeleteReleased ends through clearPhoneNumber.
     */
    private void deleteLastDigit() {
        if (mPhoneComposerTextView != null)
            mPhoneComposerTextView.startBackspace();
    }

    /**
     * Despite its name, this only calls stopBackspace; the text is not cleared here.
     */
    private void clearPhoneNumber() {
        if (mPhoneComposerTextView != null)
            mPhoneComposerTextView.stopBackspace();
    }

    /**
     * Handles the call key. An empty composer loads the last called contact's number and returns,
     * so a second press places the call. Otherwise the list is collapsed, and the number is called
     * directly, sent to the pricing chooser, or handled by the '*' and "+1 911" rules. Any other
     * invalid text does nothing.
     */
    private void redialOrCall() {

        // Emptiness is judged without the country code, so a composer holding only a prefix such
        // as "+44" counts as empty and triggers redial.
        if (this.mPhoneComposerTextView.getTextWithoutCountryCode().length() == 0) {
            // Redial
            Contact lastContact = Contact.getLastCalled(getActivity());

            if (lastContact != null && lastContact.getPhoneNumber() != null) {
                this.mPhoneComposerTextView.setText(lastContact.getPhoneNumber());
                busPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("dialer_redial"));
            }

            return;
        }

        // Collapses an expanded contacts list before any call path continues.
        this.dismiss();

        // Place call if possible
        Phonenumber.PhoneNumber phoneNumber = mPhoneComposerTextView.getPhoneNumber();

        // The composer returns a number only when its text validated; the special cases below work
        // on the raw text.
        if (phoneNumber != null) {

            // Formats the number as "+" + country code + national number. Example: country code
            // 44 with national number 2071234567 gives "+442071234567". A leading zero kept by
            // the national number is preserved.
            String completePhone = formatPhoneNumber(phoneNumberUtil(), phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

            // With more than one own number, the pricing chooser is shown with the E.164 number
            // and the call action. With zero or one own number, the call starts directly.
            if (phoneNumbers.size() > 1) {
                PricingFragmentLauncher pricingFragment = PricingFragmentLauncher.newInstance();
                
                if (pricingFragment != null) {
                	pricingFragment.setPhoneNumber(completePhone);
                }
                pricingFragment.setActionType(PricingActionType.CALL);

                FragmentManager fm = getActivity().getSupportFragmentManager();
                if (pricingFragment != null) {
					pricingFragment.show(fm, PricingFragmentLauncher.TAG);
				}
            } else {
                    // Auto start is set on the request, and the caller is set only when exactly
                    // one own number exists; with none, no caller is set.
                    ArrayList<String> np = new ArrayList<>(1);
                    np.add(completePhone);

                    CallRequestBuilder fromNumber = new CallRequestBuilder(this.getActivity(), TextMeUp.getCallBus())
                            .setType(CallRequestBuilder.CallRequestType.CALL)
                            .setRecipients(np)
                            .setAutoStart(true);

                    if (phoneNumbers.size() == 1) {
                        fromNumber.setFromNumber(phoneNumbers.get(0));
                    }
                    placeCall(fromNumber);

            }
        } else {

            // Invalid text is read in its displayed form, so the prefix checks below see spaces,
            // for example "+1 911".
            String phone = String.valueOf(mPhoneComposerTextView.getText());

            // accept * phone
            if (phone.startsWith("*")) {

                // Codes starting with '*' are dialed with their spaces removed, for example "*123
                // 4" becomes "*1234".
                ArrayList<String> np = new ArrayList<>(1);
                np.add(phone.replace(" ", ""));

                CallRequestBuilder fromNumber = new CallRequestBuilder(this.getActivity(), TextMeUp.getCallBus())
                        .setType(CallRequestBuilder.CallRequestType.CALL)
                        .setRecipients(np)
                        .setAutoStart(true);

                if (phoneNumbers.size() == 1) {
                    fromNumber.setFromNumber(phoneNumbers.get(0));
                }

                placeCall(fromNumber);

            } else if (phone.startsWith("+1 ") && phone.length() == 6
                    && phone.endsWith("911")) {

                // Reached only for exactly "+1 911": "+1 " plus three characters ending in 911
                // gives length 6. Only a session whose country code is CA places it; any other
                // session only gets a toast.
                if ("CA".equalsIgnoreCase(SessionManager.getCurrent().getCountryCode())) {

                    // The recipient is the compact "+1911". With exactly one own number the call
                    // starts at once; with zero or several, the pricing chooser opens and the
                    // method returns.
                    ArrayList<String> np = new ArrayList<>(1);
                    np.add("+1911");

                    CallRequestBuilder fromNumber = new CallRequestBuilder(this.getActivity(), TextMeUp.getCallBus())
                            .setType(CallRequestBuilder.CallRequestType.CALL)
                            .setRecipients(np)
                            .setAutoStart(true);

                    if (phoneNumbers.size() == 1) {
                        fromNumber.setFromNumber(phoneNumbers.get(0));
                    } else {

                        PricingFragmentLauncher pricingFragment = PricingFragmentLauncher.newInstance();
                        if (pricingFragment != null) {
                        	pricingFragment.setPhoneNumber("+1911");
                        }
                        pricingFragment.setActionType(PricingActionType.CALL);

                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        if (pricingFragment != null) {
							pricingFragment.show(fm, PricingFragmentLauncher.TAG);
						}

                        return;

                    }

                    placeCall(fromNumber);


                } else {
                    // Non-CA users only see the emergency dialog title as a toast; no call request
                    // is built.
                    Toast.makeText(getContext(), getString(R.string.emergency_service_dialog_title), Toast.LENGTH_SHORT).show();
                }


            }

        }
    }

    /**
     * On phone layouts with a back stack, this fragment is removed by its tag and one more
     * back-stack entry is popped before the call starts. On tablet layouts the call starts with
     * the dialer left in place.
     */
    private void placeCall(CallRequestBuilder request) {
        // on non-tablet layouts, remove the dial fragment from the back stack before calling
        if (!isTabletLayout() && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Looked up by tag rather than by this, so the removal targets the instance the
            // activity registered under that tag.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG);
            if (fragment != null) {
                ((SimpleBaseActivity) getActivity()).commitTransaction(removeFragment(getActivity().getSupportFragmentManager().beginTransaction(), fragment));
            }

            // The count is checked again because the removal commit may have emptied the back
            // stack.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0){
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
        CallApi.startCall(request);
    }

    /**
     * Saved-state keys; the phone key stores the number without its country code, because the
     * country is saved under KEY_COUNTRY.
     */
    private static final String KEY_COUNTRY = "EXTRA_COUNTRY";
    private static final String EXTRA_KEY_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    private static final String EXTRA_KEY_SHOW_CONTACTS_ICON = "SHOW_CONTACTS_ICON";
    private static final String EXTRA_KEY_FROM_BOTTOM_NAVIGATION = "EXTRA_FROM_BOTTOM_NAVIGATION";
    private static final String EXTRA_KEY_FROM_CALL_LOG = "EXTRA_FROM_CALL_LOG";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_COUNTRY, country);
        // The text is read without the country code so that restoring it after the country avoids
        // a doubled prefix.
        outState.putString(EXTRA_KEY_PHONE_NUMBER, mPhoneComposerTextView.getTextWithoutCountryCode());
        outState.putBoolean(EXTRA_KEY_SHOW_CONTACTS_ICON, showContactsIcon);
        outState.putBoolean(EXTRA_KEY_FROM_BOTTOM_NAVIGATION, fromBottomNavigation);
        outState.putBoolean(EXTRA_KEY_FROM_CALL_LOG, fromCallLog);

        super.onSaveInstanceState(outState);
    }

    /**
     * Uses the stored last country, then the default country; if both are null, the current
     * country is kept.
     */
    private void restoreCountry() {
        Country lastCountry = readLastCountry();

        if (lastCountry == null) {
            lastCountry = Country.getDefault();
        }

        if (lastCountry != null) {
            setCountry(lastCountry);
        }
    }

    /**
     * Expects the view to be bound, since the composer is used without a null check. It updates
     * the composer's country, stores the country as the last one, keeps it for saved state and
     * loads its flag.
     */
    public void setCountry(@NonNull Country c) {
        mPhoneComposerTextView.setCountry(c, true);
        saveCountryPreference(c);

        country = c;

        if (mImageViewFlag != null) { // View display the flag
            FragmentActivity activity = getActivity();
            if (activity != null) {
                c.loadFlag(activity, mImageViewFlag);
            } else {
                Log.e(TAG, "unable to load flag -> context is null");
            }
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }
    }

    /**
     * A null country is ignored, so a failed lookup leaves the stored preference alone.
     */
    private void saveCountryPreference(Country country) {
        if (country != null) {
            String isoCode = country.getIsoCode();

            writeLastCountryCode(isoCode);
        }
    }

    /**
     * Preference key for the last dialed country, kept in the current session's preferences so
     * each session has its own.
     */
    private final static String DIALER_LAST_COUNTRY_PREFS_KEY = "DIALER_LAST_COUNTRY_PREFS_KEY";

    /**
     * Without a current session there is nowhere to store the country, so nothing is written.
     * apply() writes in the background and returns at once.
     */
    private void writeLastCountryCode(String isoCode) {

        if (SessionManager.getCurrent() == null) {
            return;
        }

        SharedPreferences.Editor editor = SessionManager.getCurrent().getPreferences(getActivity()).edit();
        editor.putString(DIALER_LAST_COUNTRY_PREFS_KEY, isoCode);
        editor.apply();
    }

    /**
     * Returns null without a session or a stored code, which makes restoreCountry fall back to the
     * default country.
     */
    private Country readLastCountry() {

        if (SessionManager.getCurrent() == null) {
            return null;
        }

        SharedPreferences sharedPreferences = SessionManager.getCurrent().getPreferences(getActivity());
        String default_value = null;
        String lastIso = sharedPreferences.getString(DIALER_LAST_COUNTRY_PREFS_KEY, default_value);

        if (lastIso != null) {
            return Country.fromIsoCode(lastIso);
        }

        return null;
    }

    /**
     * Only collapses an expanded contacts list; it neither closes nor removes the fragment.
     */
    @Override
    public void dismiss() {
        if (!isCollapsed) {
            animateRecyclerView();
        }
    }

    /**
     * Queries the contact data rows whose mimetype is phone_v2, for contacts that have a phone
     * number, ordered by sort_key, so a contact appears once per number. Any other id returns
     * null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle params) {

        if (id == contactsLoaderId) {
            Log.d(TAG, "onCreateLoader " + System.currentTimeMillis());

            CursorLoader cursorLoader = new CursorLoader(getActivity(),
                    DeviceContact.ContactQueries.DataQueries.DATA_URI,
                    DeviceContact.ContactQueries.DataQueries.NAME_COLUMNS,
                    "has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2'",
                    null,
                    "sort_key");
            return cursorLoader;
        }

        return null;
    }

    /**
     * Each finished load builds a fresh adapter through populateContacts, replacing any earlier
     * one.
     */
    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        populateContacts(loader, cursor);
    }

    /**
     * Nothing is released on reset; the adapter keeps its cursor until the next load replaces it.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Mirrors onResume: the bus is unregistered off tablets, the typed number is captured, and
     * open transient UI is closed.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!DeviceUtils.isTablet())
            unregisterBus();

        // Captured here so a view rebuilt without a saved bundle can show the same number again.
        savedPhoneNumber = mPhoneComposerTextView.getTextWithoutCountryCode();

        if (copySnackbar != null) {
            copySnackbar.dismiss();
        }
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * Wraps the cursor in a contacts adapter sorted by display name. It hooks the filter results
     * to the visibility of the list and the more layout, and attaches a fresh touch listener that
     * picks a contact. Only cursors from the contacts loader are used.
     */
    public void populateContacts(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == contactsLoaderId) {

            contactsAdapter = new ContactAdapter(
                    data,
                    R.layout.dialpad_autocomplete_item,
                    false, // Not display match when filtering
                    ColorSet.createEmpty(),
                    ContactAdapterBase.SortOrder.DISPLAY_NAME);

            contactsAdapter.setDataChangeListener(new ContactAdapterBase.DataChangeListener() {
                @Override
                public void onPublishFilterResult() {
                    // Filter results can be published after the fragment starts leaving, so they
                    // are ignored at that point.
                    if (isDetached() || isRemoving()) return;

                    Log.d(TAG, "onPublishFilterResult");

                    // No matches hide both the list and the more layout. A single match shows only
                    // the list. Several matches also show the more layout with the extra count;
                    // for example, 4 matches pass 3 to the more-entries string.
                    if (contactsAdapter.getItemCount() < 1) {

                        mMoreLayout.setVisibility(View.GONE);
                        mContactsRecyclerView.setVisibility(View.INVISIBLE);

                    } else {

                        // Going through setViewVisibility means a short screen never shows the
                        // list or the more layout, while hiding always works.
                        setViewVisibility(mMoreLayout, contactsAdapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
                        setViewVisibility(mContactsRecyclerView, View.VISIBLE);

                        if (contactsAdapter.getItemCount() > 1) {
                            mMoreEntries.setText(getString(R.string.more_entries, contactsAdapter.getItemCount() - 1));
                        }

                    }
                }
            });

            // Every constraint waits 500 ms, so quick key presses are batched before the contacts
            // are filtered.
            contactsAdapter.getDelayedFilter().setDelayer(new DelayedFilter.Delayer() {
                @Override
                public long getPostingDelay(CharSequence constraint) {
                    return 500L;
                }
            });

            mContactsRecyclerView.setAdapter(contactsAdapter);

            // Handle touch on item
            if (contactTouchListener != null) {
                // The old listener is removed before a new one is added, so a tap selects the
                // contact once and not once per reload.
                mContactsRecyclerView.removeOnItemTouchListener(contactTouchListener);
            }
            contactTouchListener = new ContactTouchListener(getActivity(), new ContactTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectContactAt(position);
                    busPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("dialer_completion_select"));
                }
            });
            mContactsRecyclerView.addOnItemTouchListener(contactTouchListener);
        }
    }

    /**
     * Only blocks VISIBLE on short screens; GONE and INVISIBLE are always applied.
     */
    private void setViewVisibility(View view, int visibilityIfScreenTallEnough) {
        if (visibilityIfScreenTallEnough == View.VISIBLE && !isScreenTallEnough()) {
            return;
        }
        view.setVisibility(visibilityIfScreenTallEnough);
    }

    /**
     * Tells whether the screen is tall enough to show the contacts list above the dial pad.
     */
    private boolean isScreenTallEnough() {
        // Starts from the device screen height and compares it with 530 after deductions. For
        // example, a height of 640 opened from bottom navigation with a bottom banner gives 640 -
        // 56 - 50 = 534, which passes; 600 gives 494, which fails.
        float screenHeight = DeviceUtils.Screen.getHeight();

        Log.d(TAG, String.format("Screen height = %f", screenHeight));

        // The deductions apply only when opened from bottom navigation: 56 always, and 50 more
        // when the user is not ad-free and a bottom banner rule exists.
        if(fromBottomNavigation) {
            screenHeight -= 56.0F;
            try{
                // A failure while reading the session or ad rules is printed and skips only the 50
                // deduction.
                if (!SessionManager.getCurrent().isAdFree(getActivity()) && SessionManager.getCurrent().getSettings().getAdRules().getBanner(AdLayoutRules.BannerPlacement.BOTTOM_BANNER) != null) {
                    screenHeight -= 50.0F;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        Log.d(TAG, screenHeight + ">= 530");

        return screenHeight >= 530;
    }

    /**
     * Otto subscriber that tells the adapter a full match was reported; it does nothing before the
     * contacts load.
     */
    @Subscribe
    public void onSearchFilterFullyMatched(SearchFilterEvent searchFilterEvent) {
        if (contactsAdapter != null)
            contactsAdapter.notifyFullMatch();
    }

    /**
     * Handles pricing results. The response is ignored once the view is gone. Otherwise the first
     * price found for the current composer text is cached under that text's digits and displayed.
     * Any failure, such as an empty price map, is logged and leaves the rate hidden.
     */
    @Subscribe
    public void onPricingReceived(PricingResponse response) {

        Log.d(TAG, "onPricingReceived");

        // Results can arrive after the view is destroyed, and the views used below would then be
        // unbound.
        if (getView() == null) {
            return;
        }

        pricingResponse = response;

        if (response.getPrices() != null) {
            try {

                // Takes the first value of the price map for the composer text, whatever its key.
                float rate = (Float) (response.getPricesFor(String.valueOf(mPhoneComposerTextView.getText())).values()).toArray()[0];

                // The key is built from the composer text and not from the requested destination.
                String phone = String.valueOf(mPhoneComposerTextView.getText()).replaceAll("[^\\d]", "");
                pricingCache.put(phone, rate);

                showCallRate(rate);

            } catch (Exception e) {

                String completePhone = "";
                if (mPhoneComposerTextView != null) {
                    completePhone = mPhoneComposerTextView.getText().toString();
                }
                Log.e(TAG, "unable to get pricing for " + mPhoneComposerTextView.getText(), e);
            }
        }
    }

    /**
     * A negative rate clears the text without changing visibility. A zero rate shows free calls.
     * Below 1 the text shows whole minutes per credit, so 0.3 gives 1 / 0.3 = 3.33, shown as 3.
     * From 1 up it shows whole credits per minute in plural form, so 2.7 shows 2.
     */
    private void showCallRate(float rate) {
        if (rate >= 0) {
            mCallRateTextView.setVisibility(View.VISIBLE);
            if (rate == 0) {
                mCallRateTextView.setText(getString(R.string.freeCalls));
            } else {

                // The int cast truncates the result toward zero.
                if (rate < 1) { // nb of minutes per credits spent
                    float minPerCredits = 1 / rate;
                    mCallRateTextView.setText(getString(R.string.call_price_minutes_per_credit, (int) minPerCredits));
                } else {                    // nb of credits per minutes

                    String nbCredits = getResources().getQuantityString(R.plurals.call_price_credit_per_minute, (int) rate, (int) rate);

                    mCallRateTextView.setText(nbCredits);
                }
            }

            // When a callee name is set, the name view is shown again and the rate gets a "- "
            // prefix, so the two read as one line.
            if (mCalleeNameTextView.getText().length() > 0) {
                mCalleeNameTextView.setVisibility(View.VISIBLE);
                mCallRateTextView.setText("- " + mCallRateTextView.getText());
            }
        } else {
            mCallRateTextView.setText("");
        }

    }

    /**
     * Fills the composer with the tapped contact's number and shows the name. A position past the
     * end is ignored, and an expanded list is collapsed first.
     */
    void selectContactAt(int position) {

        if (contactsAdapter.getItemCount() <= position) {
            return;
        }

        if (!isCollapsed) {
            animateRecyclerView();
        }

        String name = "";
        String phone = "";

        Cursor cursor = contactsAdapter.getCursor();
        if (cursor != null) {
            cursor.moveToPosition(position);

            // The name column is read only after the number column is found; a missing number
            // column is logged to Crashlytics instead.
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (phoneIndex != -1) {
                phone = cursor.getString(phoneIndex);

                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                name = cursor.getString(nameIndex);

                showContactName(name);

                mPhoneComposerTextView.setPhone(phone);

            } else {
                logCrashlytics(Log.ERROR, TAG, "Column does not exist");
            }

        } else {
            logCrashlytics(Log.ERROR, TAG, "Cursor is null or not initialized yet");
        }
    }

    /**
     * Compares only the first row of the filtered adapter with the typed number, digits against
     * digits; for example, "(415) 555-0100" matches "415 555 0100". It does nothing before the
     * contacts load or when the filter is empty.
     */
    private void matchContactName(String textNumber) {
        if (contactsAdapter == null || contactsAdapter.getItemCount() <= 0) return;

        if (!isCollapsed) {
            animateRecyclerView();
        }

        Cursor cursor = contactsAdapter.getCursor();
        // Row 0 is the best match of the current filter, because the adapter was already filtered
        // on the typed digits.
        cursor.moveToPosition(0);

        String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

        if (phone != null) {
            phone = phone.replaceAll("[^\\d]", "");
            if (phone.equalsIgnoreCase(textNumber.replaceAll("[^\\d]", ""))) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                showContactName(name);
            }
        }
    }

    /**
     * Shows the name in place of the list. The rate text is cleared because the rate for the new
     * number arrives later, and showCallRate then adds the "- " prefix next to the name.
     */
    private void showContactName(String s) {
        mContactsRecyclerView.setScrollEnabled(false);
        mContactsRecyclerView.setVisibility(View.INVISIBLE);
        mMoreLayout.setVisibility(View.GONE);
        mCalleeNameTextView.setVisibility(View.VISIBLE);
        mCalleeNameTextView.setText(s);
        mCallRateTextView.setText("");
    }

    /**
     * Hide or expand contacts list.
     */
    @OnClick(R.id.more_layout)
    void animateRecyclerView() {
        // Also runs when the more layout is tapped. The first call records the list's current
        // height and builds an animator from 0 to the dial pad height. Each frame sets the list
        // height to the recorded height plus the value and moves the dial pad down by the same
        // value; for example, 200 and 600 grow the list to 800 while the dial pad slides 600 down.
        Log.d(TAG, "animateRecyclerView");

        // Both heights are measured once, so later size changes do not reach the animator.
        if (expandAnimator == null) {
            collapsedHeight = mContactsRecyclerView.getHeight();
            expandAnimator = ValueAnimator.ofFloat(0, mDialerView.getHeight());
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = mContactsRecyclerView.getLayoutParams();
                    // The animated value is unboxed from Float and truncated to whole pixels
                    // before it is added.
                    layoutParams.height = collapsedHeight + (int) (float) animation.getAnimatedValue();
                    mContactsRecyclerView.setLayoutParams(layoutParams);
                    mDialerView.setTranslationY((int) (float) animation.getAnimatedValue());
                }
            });
            expandAnimator.setDuration(300);
            expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        // Collapsed plays forward, turns the arrow up and shows close. Expanded plays in reverse,
        // turns the arrow back, scrolls to the top and shows the extra-match count again.
        if (isCollapsed) {
            expandAnimator.start();
            mMoreArrow.animate().setInterpolator(new AccelerateDecelerateInterpolator()).rotationBy(-180);
            mMoreEntries.setText(getString(R.string.close));
        } else {
            expandAnimator.reverse();
            mMoreArrow.animate().setInterpolator(new AccelerateDecelerateInterpolator()).rotationBy(180);
            mContactsRecyclerView.scrollToPosition(0);
            mMoreEntries.setText(getString(R.string.more_entries, contactsAdapter.getItemCount() - 1));
        }

        // The flag flips after the animation starts, and scrolling is allowed only while expanded.
        isCollapsed = !isCollapsed;

        mContactsRecyclerView.setScrollEnabled(!isCollapsed);
    }

    /**
     * The contacts item sends ActionEvent 112 with its analytics through busPost. Any other item,
     * including navigation, closes the dialer. Always returns true, so no other handler sees the
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_contacts:
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("addressbook_start").setLabel("from_dialer").addParameter("from", "dialer");
                busPost(TextMeUp.getActionBus(), new ActionEvent(112).setAnalyticsEvent(analyticsEvent));
                break;
            // A dialog is dismissed directly; otherwise the activity's back handling removes the
            // dialer.
            default:
                // dismiss the fragment
                if (getShowsDialog()) {
                    getDialog().dismiss();
                } else {
                    getActivity().onBackPressed();
                }
                break;
        }

        return true;
    }

    /**
     * Handles only the country list request. On tablets the list opens as a dialog; elsewhere it
     * replaces a container and is added to the back stack. The transaction is committed on every
     * path, even when nothing was added to it.
     */
    public void showFragment(FragmentRequest request) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (request.getFragmentTag().equalsIgnoreCase(CountryListFragment.tag)) {

            transaction.setCustomAnimations(R.anim.slide_in_bottom, 0, R.anim.slide_out_bottom, 0);

            CountryListFragment countryListFragment = CountryListFragment.newInstance();

            // The dialog path goes through the activity, so the custom animations set on this
            // transaction only apply to the replace path.
            if (DeviceUtils.isTablet()) {
            	if (countryListFragment != null) {
					countryListFragment.setShowsDialog(true);
				}
                ((SimpleBaseActivity)getActivity()).showDialog(countryListFragment);
            } else {
                // Coming from the call log, the list replaces this fragment's own root view by its
                // id; otherwise it goes into the activity's master container.
                int containerId = fromCallLog ? getView().getId() : R.id.master_container;
                replaceFragment(transaction, containerId, countryListFragment, CountryListFragment.tag);
                transaction.addToBackStack(CountryListFragment.tag);
            }
        }

        transaction.commit();
    }


    /**
     * A country change clears the typed number first, because a number typed for the old country
     * would be read under the new one.
     */
    @Subscribe
    public void onCountrySelected(CountrySelectedEvent countryEvent) {

        // reset textfield on country change
        if (mPhoneComposerTextView != null) {
            mPhoneComposerTextView.setPhone("");
        }

        Country country = countryEvent.getCountry();
        setCountry(country);
    }


    public void animateRevealExit(final RevealExitAnimatable.OnFinishedListener callback) {

        // With no reveal settings, or when detached, the callback runs right away and the exit
        // reveal is skipped.
        if (getArguments() == null || getArguments().getParcelable(ARG_REVEAL_SETTINGS) == null || isDetached()) {
            callback.onFinished();
            return;
        }

        // The exit reveal runs from white back to the primary color, the reverse of the enter
        // reveal, and the callback fires only when it finishes.
        try {
            CircularRevealHelper.startExitReveal(
                    getContext(),
                    getView(),
                    (RevealAnimationSetting) getArguments().getParcelable(ARG_REVEAL_SETTINGS),
                    resolveColor(R.color.white),
                    resolveColor(R.color.colorPrimary),
                    new CircularRevealHelper.OnRevealFinishedListener() {
                        @Override
                        public void onRevealFinished() {
                            callback.onFinished();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // SafeDK wrappers

    public static void bindButterKnife(Object obj, View view){
        // This wrapper and the ones below each log a descriptor string, check
        // DexBridge.isSDKEnabled for their library, and time the real call with StartTimeStats.
        // Here, when the library is disabled, bind is skipped and every bound field stays null.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        boolean available = DexBridge.isSDKEnabled("butterknife");
        if(available){
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
            ButterKnife.bind(obj, view);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        }
    }

    /**
     * Writes to the Crashlytics log only when that library is enabled; otherwise the message is
     * dropped.
     */
    public static void logCrashlytics(int priority, String tag, String message){
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
        boolean available = DexBridge.isSDKEnabled("com.crashlytics");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
            Crashlytics.log(priority, tag, message);
            StartTimeStats.getInstance().stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * A null fragment returns the transaction unchanged. Unlike the other wrappers, it does not
     * check whether a library is enabled.
     */
    public static android.support.v4.app.FragmentTransaction removeFragment(android.support.v4.app.FragmentTransaction transaction, android.support.v4.app.Fragment fragment){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->remove(Landroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if(fragment == null){
            return transaction;
        }
        return transaction.remove(fragment);
    }

    /**
     * Same null guard as removeFragment; a null fragment leaves the container as it was.
     */
    public static android.support.v4.app.FragmentTransaction replaceFragment(android.support.v4.app.FragmentTransaction transaction, int containerId, android.support.v4.app.Fragment fragment, String tag){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;");
        if(fragment == null){
            return transaction;
        }
        return transaction.replace(containerId, fragment, tag);
    }

    /**
     * Returns null when the library is disabled, so callers must not chain on the result.
     */
    public static com.squareup.picasso.RequestCreator loadPicasso(Picasso picasso, int resId){
        Logger.d("Picasso|SafeDK: Call> Lcom/squareup/picasso/Picasso;->load(I)Lcom/squareup/picasso/RequestCreator;");
        boolean available = DexBridge.isSDKEnabled("com.squareup.picasso");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.squareup.picasso", "Lcom/squareup/picasso/Picasso;->load(I)Lcom/squareup/picasso/RequestCreator;");
            RequestCreator result = picasso.load(resId);
            StartTimeStats.getInstance().stopMeasure("Lcom/squareup/picasso/Picasso;->load(I)Lcom/squareup/picasso/RequestCreator;");
            return result;
        }else{
            return null;
        }
    }

    /**
     * Returns null when the library is disabled.
     */
    public static com.squareup.picasso.Picasso picassoWith(Context context){
        Logger.d("Picasso|SafeDK: Call> Lcom/squareup/picasso/Picasso;->with(Landroid/content/Context;)Lcom/squareup/picasso/Picasso;");
        boolean available = DexBridge.isSDKEnabled("com.squareup.picasso");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.squareup.picasso", "Lcom/squareup/picasso/Picasso;->with(Landroid/content/Context;)Lcom/squareup/picasso/Picasso;");
            Picasso result = Picasso.with(context);
            StartTimeStats.getInstance().stopMeasure("Lcom/squareup/picasso/Picasso;->with(Landroid/content/Context;)Lcom/squareup/picasso/Picasso;");
            return result;
        }else{
            return null;
        }
    }

    /**
     * Does nothing when the library is disabled, so a null request from the wrappers above is
     * never used.
     */
    public static void intoImageView(RequestCreator requestCreator, ImageView imageView){
        Logger.d("Picasso|SafeDK: Call> Lcom/squareup/picasso/RequestCreator;->into(Landroid/widget/ImageView;)V");
        boolean available = DexBridge.isSDKEnabled("com.squareup.picasso");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.squareup.picasso", "Lcom/squareup/picasso/RequestCreator;->into(Landroid/widget/ImageView;)V");
            requestCreator.into(imageView);
            StartTimeStats.getInstance().stopMeasure("Lcom/squareup/picasso/RequestCreator;->into(Landroid/widget/ImageView;)V");
        }
    }

    /**
     * When the library is enabled, hands the event to the bus through its c method. When it is
     * disabled, the event is dropped, so every busPost in this class becomes a no-op.
     */
    public static void busPost(Bus bus, Object event){
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        boolean available = DexBridge.isSDKEnabled("com.squareup.otto");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
            bus.c(event);
            StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        }
    }

    /**
     * Returns the shared PhoneNumberUtil instance, or null when the library is disabled.
     */
    public static PhoneNumberUtil phoneNumberUtil(){
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        boolean available = DexBridge.isSDKEnabled("com.google.i18n.phonenumbers");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
            PhoneNumberUtil result = PhoneNumberUtil.getInstance();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
            return result;
        }else{
            return null;
        }
    }

    /**
     * When enabled, returns the result of util.a(text, region) and lets NumberParseException
     * through to the caller. When disabled, returns null.
     */
    public static Phonenumber.PhoneNumber parsePhoneNumber(PhoneNumberUtil util, CharSequence text, String region) throws NumberParseException {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        boolean available = DexBridge.isSDKEnabled("com.google.i18n.phonenumbers");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
            Phonenumber.PhoneNumber result = util.a(text, region);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
            return result;
        }else{
            return null;
        }
    }

    /**
     * When enabled, formats through util.format in the requested format, such as E164 or
     * INTERNATIONAL. When disabled, it returns DexBridge.generateEmptyObject for String.
     */
    public static String formatPhoneNumber(PhoneNumberUtil util, Phonenumber.PhoneNumber phoneNumber, PhoneNumberUtil.PhoneNumberFormat format){
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        boolean available = DexBridge.isSDKEnabled("com.google.i18n.phonenumbers");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
            String result = util.format(phoneNumber, format);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
            return result;
        }else{
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
    }

    /**
     * When enabled, returns the INTERNATIONAL format constant; otherwise it returns
     * DexBridge.generateEmptyObject for the format type.
     */
    public static PhoneNumberUtil.PhoneNumberFormat internationalFormat(){
        Logger.d("LibPhoneNumber|SafeDK: SField> Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        boolean available = DexBridge.isSDKEnabled("com.google.i18n.phonenumbers");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
            PhoneNumberUtil.PhoneNumberFormat result = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;
            StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
            return result;
        }else{
            return (PhoneNumberUtil.PhoneNumberFormat) DexBridge.generateEmptyObject("Lcom/google/i18n/phonenumbers/j$c;");
        }
    }

    /**
     * When enabled, returns the number's toString for logging; otherwise it returns
     * DexBridge.generateEmptyObject for String.
     */
    public static String phoneNumberToString(Phonenumber.PhoneNumber phoneNumber){
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/l$a;->toString()Ljava/lang/String;");
        boolean available = DexBridge.isSDKEnabled("com.google.i18n.phonenumbers");
        if(available){
            StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/l$a;->toString()Ljava/lang/String;");
            String result = phoneNumber.toString();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/l$a;->toString()Ljava/lang/String;");
            return result;
        }else{
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
    }

}
