/*
 * Hosts the new-message screen: a recipient chip field above the device contact list, with a child
 * composer fragment in R.id.composer_container that owns the message input. Contacts load through
 * a CursorLoader once the contacts permission is granted. A background thread builds the list
 * adapter, which is attached only after it exists and the enter animation has ended. Tapping a
 * row, a fully matched search and deleting a chip all keep the chips, mSelectedItems and the
 * adapter's selection in step. Send and call turn the chips into destinations and either open the
 * pricing dialog or post a StartConversationRequest, whose response is matched back by TAG.
 */
package com.renrofen.textme3.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.api.contact.request.GetInviteMessageRequest;
import com.renrofen.android.sdk.api.contact.request.SendInviteMessageRequest;
import com.renrofen.android.sdk.api.contact.response.GetInviteMessageResponse;
import com.renrofen.android.sdk.api.contact.response.SendInviteMessageResponse;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.item.button.ButtonMenuItem;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.event.SearchFilterFullyMatchedEvent;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.sync.SyncEvent;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.UriUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.chips.RecipientEditTextView;
import com.renrofen.android.sdk.widget.chips.recipientchip.DrawableRecipientChip;
import com.renrofen.android.sdk.widget.keyboard.KeyboardManager;
import com.renrofen.android.sdk.widget.list.RecyclerItemSelectedListener;
import com.renrofen.android.sdk.widget.list.adapter.CursorRecyclerViewAdapter;
import com.renrofen.android.sdk.widget.list.adapter.impl.ContactsCursorAdapter;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.activity.MainActivity;
import com.renrofen.textme3.adapter.PricingDataProvider;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.AttachImageEvent;
import com.renrofen.textme3.event.AttachVideoEvent;
import com.renrofen.textme3.event.AttachmentPlaceEvent;
import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.SendCompositionEvent;
import com.renrofen.textme3.event.SendInviteEvent;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.widget.AbstractComposerSelector;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Fragment used to compose new text, invite, talk, etc.
 */
public class ComposeFragment extends BaseContainerFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Serves as the log tag and also as the request target that onConversationReceived compares
     * against, so responses to other screens' requests are ignored.
     */
    public static final String TAG = ComposeFragment.class.getSimpleName();

    /**
     * The only loader this fragment creates; onCreateLoader returns null and onLoadFinished does
     * nothing for any other id.
     */
    private static final int CONTACTS_LOADER_ID = 0;

    /**
     * Bundle key for the color set, which is the only builder setting written in
     * onSaveInstanceState.
     */
    private static final String EXTRA_COLOR_SET = "EXTRA_COLOR_SET";

    @Bind(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @Bind(R.id.recipients)
    protected RecipientEditTextView mRecipientEditTextView;

    @Bind(R.id.toggle_keyboard)
    protected ImageButton mToggleKeyboardButton;

    @Bind(R.id.call_button)
    protected ImageButton mCallButton;

    @Bind(R.id.header_container)
    protected View mHeaderContainer;

    @Bind(R.id.fast_scroller_section_title_indicator)
    protected SectionTitleIndicator mSectionTitleIndicator;

    @Bind(R.id.fast_scroller)
    protected VerticalRecyclerViewFastScroller mFastScroller;

    /**
     * Child fragment owning the message input; found or created in initComposerFragment and then
     * used for focus, back handling and invite text, so it must exist before those paths run.
     */
    private ComposerFragment mComposerFragment;

    @Bind(android.R.id.empty)
    protected RelativeLayout mNoContactView;

    @Bind(R.id.progressContainer)
    protected LinearLayout mProgressContainer;

    /**
     * Names the input type the toggle button switches to on its next click, not the type currently
     * shown.
     */
    private enum KEYBOARD_TYPE {
        NUMBERS,
        TEXT
    }

    /**
     * Starts at NUMBERS to match the dialpad icon set in initRecipientSelectorHeader;
     * onToggleKeyBoardClicked flips it on every click.
     */
    private KEYBOARD_TYPE mKeyboardType = KEYBOARD_TYPE.NUMBERS;

    /**
     * Built on BuildAdapterThread and assigned on the UI thread; it stays null until contacts load
     * and is never set when the contact cursor is empty, so every use checks for null.
     */
    private ContactsCursorAdapter mAdapter;

    /**
     * Set by onAnimationEnd when the enter animation finishes before the adapter exists, so the
     * UI-thread step of BuildAdapterThread attaches the adapter as soon as it is built.
     */
    private boolean readyToSetAdapter = false;

    /**
     * Forwarded to the composer's withInitialMode when the composer is created.
     */
    private AbstractComposerSelector.Mode mInitialSelectorMode;

    /**
     * The image and video URIs become attachment events handed to the composer only when
     * initComposerFragment creates it.
     */
    private Uri mVideoUri;

    private Uri mImageUri;

    /**
     * Read in onInit for the menu, in the toolbar title and composer setup, and in onCreateView to
     * request the invite message text.
     */
    private boolean mInviteMode = false;

    /**
     * Enables focus clearing in mRecyclerScrollListener when the user starts dragging the contact
     * list.
     */
    private boolean mCloseKeyboardOnScroll = false;

    /**
     * Read in onInit to choose the tablet layout and toolbar instead of the portrait-locked phone
     * layout.
     */
    private boolean mIsForTablet = false;

    private String mLayoutTransitionName;

    /**
     * Initial composer text; null starts empty.
     */
    private String mMessageToSend = null;

    /**
     * Drives the toolbar and header background and is passed on to the composer and the contacts
     * adapter.
     */
    private ColorSet mColorSet = ColorSet.getDefault();

    private Uri mAudioUri;

    /**
     * Receives composer events relayed by initComposerFragment's listener; when null those events
     * are only logged.
     */
    private ComposerFragment.ComposerListener mListener;

    /**
     * Instantiates a new {@link ComposeFragment}.
     */
    public static ComposeFragment newInstance() {
        ComposeFragment fragment = new ComposeFragment();
        fragment.mSelectedItems = new ArrayList<>();
        return new ComposeFragment();
    }

    /**
     * Force the fragment to use a tablet layout, without doing a orientation based check
     * @return a reference to this fragment to keep the fluent syntax
     */
    public ComposeFragment forTablet() {
        // Must be called before onInit runs, because that is the only place the flag is read.
        mIsForTablet = true;
        return this;
    }

    /**
     * Indicates the composer should start with that text
     * @param messageToSend the message written out of this composer.
     * @return a reference to this fragment to keep the fluent syntax
     */
    public ComposeFragment withMessageToSend(String messageToSend) {
        // The text reaches the composer only when initComposerFragment creates it, so setting it
        // after the view exists has no effect on an existing composer.
        mMessageToSend = messageToSend;
        return this;
    }


    public ComposeFragment withInviteMode() {
        // Must be set before onInit and onCreateView, which read it for the menu, the title and
        // the invite-message request.
        mInviteMode = true;
        return this;
    }

    public ComposeFragment withColorSet(ColorSet colorSet) {
        // Takes effect for the toolbar, header, composer and adapter only if set before they are
        // built; onRestoreInstanceState later overrides it with the saved value.
        mColorSet = colorSet;
        return this;
    }

    public ComposeFragment withAudio(Uri uri) {
        mAudioUri = uri;
        return this;
    }

    public ComposeFragment withVideo(Uri uri) {
        // A null URI means the composer gets no video attachment event.
        mVideoUri = uri;
        return this;
    }

    public ComposeFragment withImage(Uri uri) {
        // A null URI means the composer gets no image attachment event.
        mImageUri = uri;
        return this;
    }

    public ComposeFragment withCloseKeyboardOnScroll() {
        // Pairs with mRecyclerScrollListener, which checks this flag on each drag start.
        mCloseKeyboardOnScroll = true;
        return this;
    }

    public ComposeFragment withInitialMode(AbstractComposerSelector.Mode mode) {
        // Stored until initComposerFragment passes it to the new composer.
        mInitialSelectorMode = mode;
        return this;
    }

    public ComposeFragment withDialogHeight(int height) {
        // Delegates to the base class dialog sizing; the height is not kept in this class.
        setDialogWindowsHeight(height);
        return this;
    }

    public ComposeFragment withListener(ComposerFragment.ComposerListener listener) {
        // Same effect as setListener but returns this for chaining; the composer reads mListener
        // at event time, so it may also be set after creation.
        mListener = listener;
        return this;
    }

    public void setListener(ComposerFragment.ComposerListener listener) {
        this.mListener = listener;
    }

    /**
     * Clears composer focus only on entering the dragging state, so it fires once at the start of
     * each drag and not while the list settles or sits idle.
     */
    private RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mCloseKeyboardOnScroll && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // close keyboard
                mComposerFragment.clearFocus();
            }
        }
    };

    /**
     * Opens a chooser restricted to SMS apps outside this app, prefilled with the number and text
     * only when each is non-null and non-empty.
     */
    public static void redirectToNativeSmsApp(Context context, String smsNumber, String smsText) {
        // This intent is used only to query matching activities; the chooser is built from
        // per-package copies carrying the same type and extras.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("vnd.android-dir/mms-sms");
        if (smsNumber != null && smsNumber.length() > 0) {
            sendIntent.putExtra("address", smsNumber);
        }
        if (smsText != null && smsText.length() > 0) {
            sendIntent.putExtra("sms_body", smsText);
        }

        PackageManager pm = context.getPackageManager();
        List<Intent> targetedShareIntents = new ArrayList<Intent>();

        // Lists every activity that accepts the SMS view intent; flag 0 requests no extra
        // filtering of the results.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            // Skips any package whose name contains this app's package prefix, so the app itself
            // never appears among the choices.
            if (!packageName.contains("com.renrofen.")) {
                Intent targetedShareIntent = new Intent(Intent.ACTION_VIEW);
                targetedShareIntent.setType("vnd.android-dir/mms-sms");
                targetedShareIntent.setPackage(packageName);

                if (smsNumber != null && smsNumber.length() > 0) {
                    targetedShareIntent.putExtra("address", smsNumber);
                }
                if (smsText != null && smsText.length() > 0) {
                    targetedShareIntent.putExtra("sms_body", smsText);
                }


                targetedShareIntents.add(targetedShareIntent);
            }
        }

        // The first targeted intent becomes the chooser's main target and is removed from the list
        // so it is not offered a second time among the initial intents.
        if (targetedShareIntents.isEmpty()) {
            return;
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.get(0), context.getString(R.string.send_using));
        targetedShareIntents.remove(0);

        // Remaining targets are added as extra choices; with a single SMS app the array is empty.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));

        context.startActivity(chooserIntent);

    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // Declares the permissions, buses, menu, layout and toolbar that the base container
        // fragment applies during setup.
        FragmentDeclaration declaration = new FragmentDeclaration();
        // Requests contacts and storage access together under request code 103; the contacts
        // loader is started only from the grant callback below.
        declaration.withPermissions(new PermissionManager.PermissionListener() {
            @Override
            public void onPermissionsGranted(List<String> list) {
                Log.d(TAG, "onPermissionsGranted " + list.toString());
                // The loader is touched only when READ_CONTACTS is among the granted permissions;
                // a grant of storage alone does nothing here.
                if (list.contains(Manifest.permission.READ_CONTACTS)) { // Permission to load contacts
                    // A missing loader is created with initLoader, while an existing stopped one
                    // is restarted, so repeated grants never create a second contacts loader.
                    Loader<Cursor> loader = getLoaderManager().getLoader(CONTACTS_LOADER_ID);
                    if (loader == null) {
                        Log.d(TAG, "initLoader " + CONTACTS_LOADER_ID);
                        getLoaderManager().initLoader(CONTACTS_LOADER_ID, null, ComposeFragment.this);
                    } else if (!loader.isStarted()) {
                        Log.d(TAG, "startLoading " + CONTACTS_LOADER_ID);
                        loader.startLoading();
                    }
                }
            }

            @Override
            public void onPermissionsDenied(List<String> list) {

            }

            @Override
            public String onExplanationRequested(List<String> list) {
                // Joins the contacts and storage explanations with a space, one for each
                // permission requested.
                return getResources().getString(R.string.permission_explanation_contacts) + " " + getResources().getString(R.string.permission_explanation_access_storage);
            }
        }, 103, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);

        declaration.withBuses(TextMeUp.getEventApiBus());
        declaration.withMenu(new MenuDeclaration(R.menu.menu_compose).withMenuItems(
                new ButtonMenuItem(R.id.menu_start_call, !mInviteMode)
        ));

        // Tablet mode uses its own toolbar whose navigation click goes through the activity's back
        // handling; phone mode uses a layout locked to portrait.
        if (mIsForTablet) {
            declaration.withLayoutId(R.layout.fragment_compose_tablet);
            declaration.withToolbar(new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar)
                            .withListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getActivity().onBackPressed();
                                }
                            })
            );
        } else {
            declaration.withLayoutId(R.layout.fragment_compose_smartphone);
            declaration.withOrientation(Device.Screen.Orientation.PORTRAIT);
        }

        return declaration;
    }

    /**
     * Place picked in onActivityResult, held until the next onResume and then posted on the event
     * API bus.
     */
    private AttachmentPlaceEvent mPendingPlaceEvent;

    @Override
    public void onResume() {
        super.onResume();

        // Posting here rather than in onActivityResult delays delivery until the fragment has
        // resumed.
        if(mPendingPlaceEvent != null) {
            TextMeUp.getEventApiBus().post(mPendingPlaceEvent);
            mPendingPlaceEvent = null; // Avoid reposting
        }
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        // Toolbar shows a back arrow, a title that depends on invite mode and a background from
        // the color set.
        return new FragmentConfiguration().withToolBarConfiguration(getToolBarConfiguration());
    }

    private ToolBarConfiguration getToolBarConfiguration() {
        return new ToolBarConfiguration(this)
                .withBackIcon(R.drawable.ic_arrow_back)
                .withoutElevation()
                .withTitleId(mInviteMode ? R.string.invite_action_bar_title : R.string.compose)
                .withTitleColorId(R.color.white)
                .withBackgroundColorId(mColorSet.getPrimaryColorId());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The color set goes into the bundle alongside the base state; the other builder settings
        // are not saved.
        outState.putParcelable(EXTRA_COLOR_SET, mColorSet);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores only when the key is present; otherwise the default or builder color set stays
        // in place.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_COLOR_SET)) {
                mColorSet = savedInstanceState.getParcelable(EXTRA_COLOR_SET);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout id declared in onInit.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Set softInputMode
        if (isShowAsDialog()) {
            KeyboardManager.setSoftInputMode(KeyboardManager.SoftInputMode.NOTHING); // prevent keyboard from being open
        } else {
            // Outside a dialog the window resizes when the soft keyboard opens.
            KeyboardManager.setSoftInputMode(KeyboardManager.SoftInputMode.RESIZE);
        }
        // Binding must come first: every init call below reads the bound views, and the composer
        // is handed the bound recipient field.
        ButterKnife.bind(this, view);
        // The composer is set up before the header and list so it is in place when the scroll
        // listener and toggle button call into it.
        initComposerFragment();
        initRecipientSelectorHeader();
        initContactListRecyclerView();
        if (mAudioUri != null) {
            setAudio(mAudioUri);
        }
        if (mInviteMode) {
            // Asks the contact API for the invite text; the reply arrives on this fragment's bus
            // in onGetInviteMessage.
            TextMeUp.getContactApiBus().post(new GetInviteMessageRequest(getActivity(), getBus()));
        }
        return view;
    }

    @DebugLog
    private void initComposerFragment() {
        // Reuses a composer already in the container, such as one restored after recreation, so a
        // second one is never added; a reused composer keeps its own settings and listener.
        mComposerFragment = (ComposerFragment) findFragmentById(R.id.composer_container);
        if (mComposerFragment == null) {
            Log.d(TAG, "Add composerFragment");
            mComposerFragment = ComposerFragment.newInstance()
                    .withInitialMode(mInitialSelectorMode)
                    .withInviteMode(mInviteMode)
                    .withColorSet(mColorSet)
                    .withRecipientEditText(mRecipientEditTextView)
                    .withMessage(mMessageToSend)
                    .withImageAttachment(getAttacheImageEvent(mImageUri))
                    .withVideoAttachment(getAttacheVideoEvent(mVideoUri))
                    .withListener(new ComposerFragment.ComposerListener() {

                        @Override
                        public void onComposerEvent(ComposerEvent event) {
                            Log.d(TAG, "onComposerEvent -> " + event.toString());
                            // Events are relayed only when an outer listener exists; for
                            // OPEN_ATTACHMENT_CONTAINER a hook is first added to clear recipient
                            // focus after the animation ends.
                            if (mListener != null) {
                                // When opening the attachment container, clear recipient edit text focus
                                if (event.getAction().equals(ComposerEvent.Action.OPEN_ATTACHMENT_CONTAINER)) {
                                    event.getAnimationsSet().addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            if (mRecipientEditTextView.hasFocus()) {
                                                mRecipientEditTextView.clearFocus();
                                            }
                                        }
                                    });
                                }
                                // Relay event
                                mListener.onComposerEvent(event);
                            } else {
                                Log.e(TAG, "Listener is null");
                            }
                        }

                        @Override
                        public void onSendCompositionRequested(SendCompositionEvent event) {
                            // Sends with whatever chips exist at that moment; tryStartConversation
                            // reports the case where there are none.
                            tryStartConversation(getRecipients(), event.getMessage(), event.getAttachment());
                        }

                    });
            // Added into R.id.composer_container, where the lookup above finds it on later view
            // creations.
            addFragment(R.id.composer_container, mComposerFragment, ComposerFragment.TAG, false);
        }
    }

    private AttachVideoEvent getAttacheVideoEvent(Uri videoUri) {
        // A null URI gives a null event.
        if (videoUri == null) {
            return null;
        }

        // Resolves the URI to a file path and generates a video thumbnail for the attachment.
        return new AttachVideoEvent(false)
                .withPath(UriUtil.getRealPath(getActivity(), videoUri))
                .withThumbnail(BitmapGenerator.generateVideoThumbnail(getActivity(), videoUri));

    }

    private AttachImageEvent getAttacheImageEvent(Uri photoUri) {
        if (photoUri == null) {
            return null;
        }
        // Same as the video case but with a photo thumbnail.
        return new AttachImageEvent(false)
                .withPath(UriUtil.getRealPath(getActivity(), photoUri))
                .withThumbnail(BitmapGenerator.generatePhotoThumbnail(getActivity(), photoUri));

    }

    private void initRecipientSelectorHeader() {
        // The comma tokenizer splits the field into comma-separated entries, which the filter
        // logic below relies on.
        mRecipientEditTextView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        // Caps the field at 280 pixels and lets it scroll once the chips exceed that height.
        mRecipientEditTextView.setMaxHeight(280);
        mRecipientEditTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mRecipientEditTextView.setDeleteListener(mDeleteListener);
        // Only afterTextChanged is used: it narrows the contact list to the entry being typed.
        mRecipientEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (mAdapter != null) {
                    String filter = String.valueOf(editable);
                    // A trailing comma and space means the last entry was just completed, so the
                    // list shows all contacts again.
                    if (filter.endsWith(", ")) {
                        mAdapter.performFiltering("");
                    } else {
                        // Example: in "Alice, Bob, ca" the last comma-space is at index 10, so the
                        // filter becomes the substring from 12, "ca"; text of one character is
                        // used whole.
                        if (filter.length() > 1) {
                            // extract only the last entry for search
                            int separator = filter.lastIndexOf(", ");
                            if (separator != -1) {
                                filter = filter.substring(separator + 2, filter.length()); // Having separator char skipped
                            }
                        }
                        mAdapter.performFiltering(filter);
                    }
                }
            }
        });

        // Default keyboard corresponds to NUMBERS
        Drawable keyboardNumbers = DrawableUtil.getDrawableColoredCopy(DrawableUtil.getDrawable(getActivity(), R.drawable.ic_dialpad_white_24dp), Color.get(getActivity(), R.color.grey_700));
        // The grey dialpad icon matches the starting NUMBERS state of the toggle.
        mToggleKeyboardButton.setImageDrawable(keyboardNumbers);

        // The header shares the toolbar's primary color from the color set.
        mHeaderContainer.setBackgroundColor(Color.get(getActivity(), mColorSet.getPrimaryColorId()));
    }

    private void initContactListRecyclerView() {
        // Fixed size lets the list skip relayout of its own bounds when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fast scroller needs both the list and its scroll events; the keyboard-closing
        // listener is added alongside it.
        mFastScroller.setRecyclerView(mRecyclerView);
        mFastScroller.setSectionIndicator(mSectionTitleIndicator);
        mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());
        mRecyclerView.addOnScrollListener(mRecyclerScrollListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setAudio(Uri audioPath) {
        mAudioUri = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 3210 is read as a picked place; the resulting
        // event waits for onResume.
        if (requestCode == 3210 && resultCode == Activity.RESULT_OK) {
            Place place = PlacePicker.getPlace(data, getActivity());
            mPendingPlaceEvent = new AttachmentPlaceEvent().setPlace(place);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Sync is paused before attaching and resumed after detaching, so it stays paused for as
        // long as this screen is attached.
        TextMeUp.getServiceBus().post(new SyncEvent(SyncEvent.ACTION.PAUSE));
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TextMeUp.getServiceBus().post(new SyncEvent(SyncEvent.ACTION.RESUME));
    }

    @Override
    public boolean onBackPressed() {
        // In a dialog the fragment's own toolbar gets the close icon; otherwise the host's toolbar
        // does, which requires the host to be MainActivity.
        if (isShowAsDialog()) {
            View view = getView();
            if (view != null) {
                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
                }
            }
        } else {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                Toolbar toolbar = (Toolbar) (activity).findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
                }
            }
        }
        // The child composer decides whether the back press is consumed.
        return mComposerFragment.onBackPressed();
    }

    private ToolBarConfiguration getNoKeyboardToolBarConfiguration() {
        return new ToolBarConfiguration(this)
                .withBackIcon(R.drawable.ic_close_white_24dp)
                .withoutElevation()
                .withTitleId(mInviteMode ? R.string.invite_action_bar_title : R.string.compose)
                .withTitleColorId(R.color.white)
                .withBackgroundColorId(mColorSet.getPrimaryColorId());
    }

    @OnClick(R.id.call_button)
    public void onCallButtonClicked() {
        // The call button and the call menu item share the same path through tryStartCall.
        tryStartCall();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_start_call) {
            tryStartCall();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.toggle_keyboard)
    public void onToggleKeyBoardClicked() {
        Log.d(TAG, "onToggleKeyBoardClicked");
        // The recipient field takes focus before the toggle so the keyboard opens for it.
        mRecipientEditTextView.requestFocus();
        mComposerFragment.requestExternalFocus();
        KeyboardManager.toggleKeyboardFromWindow(getActivity(), mRecipientEditTextView);
        // From TEXT the field returns to text input and shows the dialpad icon; from NUMBERS it
        // switches to phone input and shows the keyboard icon, so each click alternates between
        // the two.
        if (mKeyboardType == KEYBOARD_TYPE.TEXT) {
            Drawable keyboardNumbers = DrawableUtil.getDrawableColoredCopy(DrawableUtil.getDrawable(getActivity(), R.drawable.ic_dialpad_white_24dp), Color.get(getActivity(), R.color.grey_700));
            mToggleKeyboardButton.setImageDrawable(keyboardNumbers);
            KeyboardManager.toggleKeyboardFromWindow(getActivity(), mRecipientEditTextView, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            mKeyboardType = KEYBOARD_TYPE.NUMBERS;
        } else if (mKeyboardType == KEYBOARD_TYPE.NUMBERS) {
            mToggleKeyboardButton.setImageResource(R.drawable.ic_keyboard_grey_600_24dp);
            KeyboardManager.toggleKeyboardFromWindow(getActivity(), mRecipientEditTextView, InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mKeyboardType = KEYBOARD_TYPE.TEXT;
        }
        // Reset edit text
        mRecipientEditTextView.setSingleLine(false);
        // Restores the same height cap and scrolling as initRecipientSelectorHeader and moves the
        // caret after the last chip.
        mRecipientEditTextView.setMaxHeight(280);
        mRecipientEditTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mRecipientEditTextView.setSelection(mRecipientEditTextView.length());
    }

    public static void show911Alert(final Context context) {
        // Static, so it only needs a context; the single OK button just dismisses the dialog.
        Log.d(TAG, "show911Alert");
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(context.getString(R.string.emergency_service_dialog_title));
        alertDialog.setMessage(context.getString(R.string.emergency_service_not_supported, context.getString(R.string.app_name)));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private ArrayList<String> getRecipients() {
        // Returns null, never an empty list, when there are no chips; every caller tests for null.
        ArrayList<String> recipients = null;
        DrawableRecipientChip[] results = mRecipientEditTextView.getRecipients(true);
        if (results.length > 0) {
            recipients = new ArrayList<>(results.length);
            String selectedRecipient = "";
            for (DrawableRecipientChip chip : results) {
                // Each chip contributes its normalized destination, which is what the requests
                // send and what tryStartCall compares with the user's numbers and identity.
                selectedRecipient += " " + chip.getEntry().getNormalizedDestination();
                recipients.add(chip.getEntry().getNormalizedDestination());
            }
            Log.d(TAG, "getRecipients() : Selected recipients -> " + selectedRecipient);
        } else {
            Log.e(TAG, "getRecipients() : no recipients selected");
        }
        return recipients;
    }

    private void tryStartConversation(ArrayList<String> recipients, String message, Attachment attachment) {
        Log.d(TAG, "tryStartConversation");
        // An empty or null list shows the select-recipient prompt instead, provided the list view
        // is still bound.
        if (recipients != null && recipients.size() > 0) {
            Log.d(TAG, "Start Conversation");
            // The dialog is dismissed and composer focus cleared before either sending path below.
            dismissIfShowAsDialog();
            mComposerFragment.clearFocus();

            List<PhoneNumber> phoneNumbers = PhoneNumber.getValidPhoneNumbers(getActivity());
            // With several of the user's numbers and at least one phone recipient, meaning one
            // starting with "+", the pricing dialog picks the sending number; otherwise the
            // request is sent directly.
            if (phoneNumbers.size() > 1 && !onlyTextmeUsers(recipients)) {
                // Show dialog
                PricingFragment.showOnActivity(getActivity(), recipients, phoneNumbers, PricingDataProvider.Mode.TEXT, message, attachment);
            } else {
                StartConversationRequest request = new StartConversationRequest(getActivity(), TextMeUp.getEventApiBus())
                        .setAction(StartConversationRequest.Action.TEXT)
                        .setRecipients(recipients)
                        .setTarget(TAG);

                // ID of the selected phoneNumber to send the message from
                if (!onlyTextmeUsers(recipients) && phoneNumbers.size() == 1) {
                    // With exactly one number it is set explicitly; when every recipient lacks
                    // "+", no number is set.
                    request.setPhoneNumber(phoneNumbers.get(0));
                }

                // Message and attachment are added to the request only when present.
                if (message != null) {
                    request.setPendingMessage(message);
                }
                if (attachment != null) {
                    request.setPendingAttachment(attachment);
                }

                EventApiService.startConversation(request);
            }
        } else {
            Log.d(TAG, "Unable to start Conversation -> No recipients selected");
            if (mRecyclerView != null) {
                Snackbar.make(mRecyclerView, R.string.please_select_recipient, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Subscribe
    public void onConversationReceived(GetConversationResponse getConversationResponse) {
        if (getConversationResponse != null) {
            if (getConversationResponse.getTarget() != null) {
                // Responses for TAG are handled; responses with no target are reported only on
                // failure; responses for any other target are ignored.
                if (getConversationResponse.getTarget().equals(TAG)) {
                    Log.d(TAG, "onConversationReceived -> " + getConversationResponse.getConversationId());
                    if (getConversationResponse.hasFailed()) {
                        showUnknownUserError(getConversationResponse);
                    } else {
                        Log.d(TAG, "Conversation " + getConversationResponse.getConversationId() + " started");
                    }
                }
            } else {
                if (getConversationResponse.hasFailed()) {
                    // No target
                    showUnknownUserError(getConversationResponse);
                }
            }
        }
    }

    private void showUnknownUserError(GetConversationResponse getConversationResponse) {
        Log.e(TAG, "Unable to start conversation " + getConversationResponse.getError());
        String message = getString(R.string.error_unexpected);
        // The error code is compared case-insensitively; an unknown user produces a message naming
        // that recipient, and any other error shows the generic text.
        if ("E_UNKNOWN_USER".equalsIgnoreCase(getConversationResponse.getError())) {
            message = getString(R.string.INVALID_RECIPIENT_USERNAME_FORMAT, getConversationResponse.getUnknownRecipient());
        }
        if (mRecyclerView != null) {
            Snackbar.make(mRecyclerView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    private boolean onlyTextmeUsers(ArrayList<String> recipients) {
        // A recipient starting with "+" counts as a phone number; for example ["#42", "bob"] gives
        // true, while adding "+123" makes it false.
        for (String recipient : recipients) {
            if (recipient.startsWith("+")) {
                return false;
            }
        }
        return true;
    }

    private void tryStartCall() {
        Log.d(TAG, "tryStartCall");
        ArrayList<String> recipients = getRecipients();
        // Calls need exactly one recipient; null shows the select prompt and more than one shows
        // the one-at-a-time message in the branches below.
        if (recipients != null && recipients.size() == 1) {
            mComposerFragment.clearFocus();
            if (recipients.size() > 1) {
                if (mRecyclerView != null) {
                    Snackbar.make(mRecyclerView, R.string.you_can_call_only_on_contact_at_a_time, Snackbar.LENGTH_LONG).show();
                }
            } else if (recipients.size() == 1) {
                String selectedRecipient = recipients.get(0);
                Log.d(TAG, "start Call with -> " + selectedRecipient);
                List<PhoneNumber> phoneNumbers = PhoneNumber.getValidPhoneNumbers(getActivity());

                // Refuses to call one of the user's own numbers, comparing against each number's
                // formatted form.
                for (PhoneNumber phoneNumber : phoneNumbers) {
                    if (selectedRecipient.equals(phoneNumber.getFormattedNumber())) {
                        // the recipient is one of the user's own numbers
                        if (mRecyclerView != null) {
                            Snackbar.make(mRecyclerView, R.string.you_cannot_call_your_numbers, Snackbar.LENGTH_LONG).show();
                        }
                        return;
                    }
                }
                // Without a shared user nothing further happens; the recipient is also refused
                // when it equals the username or "#" plus the user id, the form that account rows
                // use.
                User user = User.getShared(getActivity());
                if (user != null) {
                    if (selectedRecipient.equals(user.getUsername()) || selectedRecipient.equals("#" + user.getUserId())) {
                        // the recipient is the user himself
                        if (mRecyclerView != null) {
                            Snackbar.make(mRecyclerView, R.string.you_cannot_call_yourself, Snackbar.LENGTH_LONG).show();
                        }
                        return;
                    }

                    // Same number choice as tryStartConversation, but in CALL mode and with
                    // auto-call set on the direct request.
                    if (phoneNumbers.size() > 1 && !onlyTextmeUsers(recipients)) {
                        // Show dialog
                        PricingFragment.showOnActivity(getActivity(), recipients, phoneNumbers, PricingDataProvider.Mode.CALL);
                    } else {
                        StartConversationRequest request = new StartConversationRequest(getActivity(), TextMeUp.getEventApiBus())
                                .setAction(StartConversationRequest.Action.CALL)
                                .setRecipients(recipients)
                                .setAutoCall(true)
                                .setTarget(TAG);
                        // ID of the selected phoneNumber to call from
                        if (!onlyTextmeUsers(recipients) && phoneNumbers.size() == 1) {
                            request.setPhoneNumber(phoneNumbers.get(0));
                        }
                        EventApiService.startConversation(request);
                    }
                }
            }
        } else if (recipients == null) {
            Log.d(TAG, "Unable to start Call -> No recipients selected");
            if (mRecyclerView != null) {
                Snackbar.make(mRecyclerView, R.string.please_select_recipient, Snackbar.LENGTH_LONG).show();
            }
        } else if (recipients.size() > 1) {
            Log.d(TAG, "Unable to start Call -> More than 1 recipient selected");
            if (mRecyclerView != null) {
                Snackbar.make(mRecyclerView, R.string.you_can_call_only_on_contact_at_a_time, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        switch (id) {
            case CONTACTS_LOADER_ID:
                // Selects phone rows of visible contacts that have a name and a number, plus rows
                // of this app's account type, ordered by sort_key.
                return new CursorLoader(getActivity(), DeviceContact.Contract.Data.CONTENT_URI, DeviceContact.Contract.Data.PROJECTION_WITH_EXTRA_DATA,
                        "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')",
                        null, "sort_key");
            default:
                break;
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.d(TAG, "onLoadFinished");
        switch (loader.getId()) {
            case CONTACTS_LOADER_ID:
                // An empty cursor builds no adapter, so the empty and progress views keep whatever
                // state the layout gave them.
                if (data.getCount() > 0) {
                    Log.d(TAG, "start BuildAdapterThread");
                    // Adapter construction runs off the UI thread; BuildAdapterThread hands the
                    // result back to it.
                    new BuildAdapterThread(data).start();
                } else {
                    Log.i(TAG, "no contact on this device");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Builds the contacts adapter in the background, then stores it on the UI thread and attaches
     * it if the enter animation is already done.
     */
    public class BuildAdapterThread extends Thread {

        Cursor mCursor;

        public BuildAdapterThread(Cursor cursor) {
            mCursor = cursor;
        }

        @Override
        public void run() {
            Log.d(TAG, "run BuildAdapterThread");
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The adapter takes the fragment's color set so its rows match the header and toolbar.
            final ContactsCursorAdapter contactsCursorAdapter = new ContactsCursorAdapter(activity, mCursor, true, false, mColorSet);
            contactsCursorAdapter.setListener(new CursorRecyclerViewAdapter.CursorRecyclerAdapterListener() {
                @Override
                public void onPublishFilterResult() {
                    // Reads the field, which holds this same adapter once stored; the fast
                    // scroller is hidden while a filter has no results.
                    if (mAdapter.getItemCount() == 0) {
                        mFastScroller.setVisibility(View.INVISIBLE);
                    } else {
                        mFastScroller.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Views may only be changed on the UI thread, so storing and attaching the adapter
            // happen there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "runOnUiThread");
                    // If the fragment is detached or its views are unbound, the built adapter is
                    // dropped.
                    if (!isDetached() && mRecyclerView != null) {
                        mAdapter = contactsCursorAdapter;
                        // Attaches now only if onAnimationEnd already ran; otherwise
                        // onAnimationEnd attaches it later.
                        if (readyToSetAdapter) {
                            setAdapter();
                        }
                    } else {
                        Log.i(TAG, "the fragment is attached ? " + !isDetached() + " mRecyclerView " + mRecyclerView);
                    }
                }
            });
        }
    }

    private RecyclerItemSelectedListener mItemTouchListener;

    private void setAdapter() {
        Log.d(TAG, "setAdapter");
        if (mAdapter != null) {
            // Hides the empty and progress views once contacts exist; each call replaces the item
            // touch listener on the list.
            mNoContactView.setVisibility(View.GONE);
            mProgressContainer.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
            if (mItemTouchListener != null) {
                mRecyclerView.removeOnItemTouchListener(mItemTouchListener);
            }
            mItemTouchListener = new RecyclerItemSelectedListener(getActivity(), new RecyclerItemSelectedListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Values are read straight from the cursor row at the tapped position; null
                    // columns stay null, and the phone type defaults to 0.
                    Cursor cursor = mAdapter.getCursor();
                    if (cursor.moveToPosition(position)) {
                        String mimeType = null;
                        String destination = null;
                        if (cursor.getType(cursor.getColumnIndex("mimetype")) != Cursor.FIELD_TYPE_NULL) {
                            mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
                        }
                        if (cursor.getType(cursor.getColumnIndex("data1")) != Cursor.FIELD_TYPE_NULL) {
                            destination = cursor.getString(cursor.getColumnIndex("data1"));
                        }
                        // Account rows get a "#" prefix so their destination takes the account
                        // form used elsewhere, for example by the self-call check.
                        if (mimeType != null && mimeType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.renrofen.textme3.account")) {
                            destination = "#" + destination;
                        }

                        // Tapping toggles the row: an unchosen destination gets a chip, is
                        // recorded, has its row refreshed and clears the filter; a chosen one is
                        // removed everywhere.
                        boolean alreadySelected = mSelectedItems.contains(destination);
                        if (!alreadySelected) {
                            String displayName = null;
                            String photoUri = null;
                            int phoneType = 0;
                            if (cursor.getType(cursor.getColumnIndex("display_name")) != Cursor.FIELD_TYPE_NULL) {
                                displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                            }
                            if (cursor.getType(cursor.getColumnIndex("photo_uri")) != Cursor.FIELD_TYPE_NULL) {
                                photoUri = cursor.getString(cursor.getColumnIndex("photo_uri"));
                            }
                            if (cursor.getType(cursor.getColumnIndex("data2")) != Cursor.FIELD_TYPE_NULL) {
                                phoneType = cursor.getInt(cursor.getColumnIndex("data2"));
                            }
                            if (photoUri != null) {
                                mRecipientEditTextView.addItem(displayName, destination, phoneType, Uri.parse(photoUri));
                            } else {
                                mRecipientEditTextView.addItem(displayName, destination, phoneType);
                            }
                            addSelectedItems(destination);
                            mAdapter.notifyItemChanged(position);
                            mAdapter.resetFilter();
                        } else {
                            removeSelectedItems(destination);
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }
            });
            mRecyclerView.addOnItemTouchListener(mItemTouchListener);
        }
    }

    /**
     * Destinations currently chosen, kept in step with the chips and the adapter's selection so
     * that rows render as selected.
     */
    private List<String> mSelectedItems = new ArrayList<>();

    public void addSelectedItems(String selectedItem) {
        Log.d(TAG, "addSelectedItems " + selectedItem);
        // Duplicates are not added to the list, but the adapter is still told about the item.
        if (!mSelectedItems.contains(selectedItem)) {
            mSelectedItems.add(selectedItem);
        }
        if (mAdapter != null) {
            mAdapter.addSelectedItem(selectedItem);
        }
    }

    public void removeSelectedItems(String selectedItem) {
        Log.d(TAG, "removeSelectedItems " + selectedItem);
        // The chip is removed first, so a row tap and a chip deletion both end in the same state.
        mRecipientEditTextView.removeItem(selectedItem);
        if (mSelectedItems.contains(selectedItem)) {
            mSelectedItems.remove(selectedItem);
        }
        if (mAdapter != null) {
            mAdapter.removeSelectedItem(selectedItem);
        }
    }

    /**
     * Runs when the user deletes a chip in the field, so the list and the adapter forget it too.
     */
    private RecipientEditTextView.RecipientDeleteListener mDeleteListener = new RecipientEditTextView.RecipientDeleteListener() {
        @Override
        public void onRecipientDelete(String destination) {
            removeSelectedItems(destination);
        }
    };

    @Subscribe
    public void onSearchFilterFullyMatched(SearchFilterFullyMatchedEvent searchFilterFullyMatchedEvent) {
        // When a typed filter fully matches one contact, its chip is added automatically unless
        // already chosen; the photo URL is optional.
        String destination = searchFilterFullyMatchedEvent.getDestination();
        boolean alreadySelected = mSelectedItems.contains(destination);
        if (!alreadySelected) {
            if (searchFilterFullyMatchedEvent.getPhotoUrl() != null) {
                mRecipientEditTextView.addItem(searchFilterFullyMatchedEvent.getDisplayName(), searchFilterFullyMatchedEvent.getDestination(), searchFilterFullyMatchedEvent.getPhoneType(), Uri.parse(searchFilterFullyMatchedEvent.getPhotoUrl()));
            } else {
                mRecipientEditTextView.addItem(searchFilterFullyMatchedEvent.getDisplayName(), searchFilterFullyMatchedEvent.getDestination(), searchFilterFullyMatchedEvent.getPhoneType());
            }
            addSelectedItems(searchFilterFullyMatchedEvent.getDestination());
        }
    }

    // Events

    @Subscribe
    public void onSendInviteRequested(SendInviteEvent event) {
        // Sends the invite text to the current chips; the reply comes back on this fragment's bus
        // and closes the screen in onInviteSent.
        SendInviteMessageRequest request = new SendInviteMessageRequest(getActivity(), getBus())
                .setMessage(event.getMessage())
                .setRecipients(getRecipients());
        TextMeUp.getContactApiBus().post(request);
    }

    @Override
    public void onAnimationEnd(Animation animation, boolean show) {
        Log.d(TAG, "onAnimationEnd -> enter " + show);

        // Attaching the adapter waits for the enter animation, so whichever finishes last, this
        // callback or BuildAdapterThread, performs the attachment.
        if (show) {
            if (mAdapter != null) {
                setAdapter();
            } else {
                readyToSetAdapter = true;
            }
        }
    }

    @Subscribe
    public void onGetInviteMessage(GetInviteMessageResponse messageResponse) {
        if (messageResponse != null && messageResponse.getInvitationMessage() != null) {
            // The invite text fills the composer's selector once the request sent from
            // onCreateView returns.
            mComposerFragment.setSelectorText(messageResponse.getInvitationMessage());
        }
    }

    @Subscribe
    public void onInviteSent(SendInviteMessageResponse messageResponse) {
        // Closes on any invite response; its content is not checked.
        popParentBackStack();
    }

}
