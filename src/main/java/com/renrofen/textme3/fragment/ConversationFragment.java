/*
 * Shows a single conversation thread: its messages come from the local database, sit in a
 * reverse-ordered list with native ads mixed in, and sit above a child composer fragment whose
 * send requests end up in sendComposition. Event-bus subscriptions registered between onStart and
 * onStop (pricing between onResume and onPause) push server changes back into the adapter,
 * including sync, reload, delete, resend, pricing and notifications. mConversation, mMessages and
 * mLayoutManager are shared by nearly every handler. The view must be built before onResume runs,
 * because onResume refreshes the adapter and reads the layout manager. A contextual action mode
 * drives multi-selection for copy and delete.
 */
package com.renrofen.textme3.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.api.core.response.BaseAdUnitId;
import com.renrofen.android.sdk.api.core.response.SettingsResponse;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.item.button.ButtonMenuItem;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.base.fragment.util.IDetailsFragment;
import com.renrofen.android.sdk.model.AppUiConfig;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.transition.IEnterTransitionFragment;
import com.renrofen.textme3.AdUnitId;
import com.renrofen.textme3.NotificationManager;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.PricingDataProvider;
import com.renrofen.textme3.adapter.conversation.ConversationAdapter;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateConversationRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateMessagesRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.pricing.request.GetPricingRequest;
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.database.gen.ConversationParticipant;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.database.gen.MessageDao;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.AttachImageEvent;
import com.renrofen.textme3.event.AttachmentDownloadedEvent;
import com.renrofen.textme3.event.AttachmentPlaceEvent;
import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.ConversationItemClickedEvent;
import com.renrofen.textme3.event.ConversationUpdated;
import com.renrofen.textme3.event.LongPressEvent;
import com.renrofen.textme3.event.OutboundCallEvent;
import com.renrofen.textme3.event.ReloadConversationsEvent;
import com.renrofen.textme3.event.ResendMessageEvent;
import com.renrofen.textme3.event.SendCompositionEvent;
import com.renrofen.textme3.intent.data.InternalIntentData;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.phone.PhoneManager;
import com.renrofen.textme3.push.NotificationEvent;
import com.renrofen.textme3.util.UiConfigUtil;
import com.renrofen.textme3.widget.AbstractComposerSelector;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder-style setters must be called before the fragment is attached, because onCreate and
 * onCreateView read the flags and pending data they set.
 */
public class ConversationFragment extends BaseContainerFragment implements IEnterTransitionFragment, IDetailsFragment {

    public static final String TAG = ConversationFragment.class.getSimpleName();

    private static final boolean DEBUG = false;


    // Extra

    private static final String EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID";
    /**
     * Request code checked in onActivityResult to recognise a place-picker result.
     */
    public static final int PLACE_PICKER_REQUEST = 3210;

    // Params
    private String mConversationId;
    private Conversation mConversation;
    /**
     * Newest-first list, sorted by date then id descending, filled by getMessages and handed to
     * the adapter in onCreateView; getMessages refills this same object in place once it exists.
     */
    private List<Message> mMessages;
    /**
     * Built in onResume from the RECIPIENTS argument or, failing that, from the conversation's
     * participants with duplicates removed; used to create a new conversation when none exists in
     * the database.
     */
    private List<Contact> mRecipients;

    // Views


    @Nullable
    @Bind(R.id.toolbar_layout)
    protected LinearLayout mToolBarLayout;

    /**
     * Bound by the generated view binder as a required view, so the layout must contain
     * R.id.wallpaper.
     */
    @Bind(R.id.wallpaper)
    protected ImageView mWallpaper;

    /**
     * Looked up by hand in onCreateView rather than bound, and used as the host for both the
     * ad-wrapping adapter and the reverse layout manager.
     */
    private RecyclerView mRecyclerView;

    // Listeners
    private ConversationFragmentListener mListener;

    // Adapter
    private LinearLayoutManager mLayoutManager;
    /**
     * Owns the message rows and the selection state; every position given to it is a message
     * index, never an ad-adjusted adapter position.
     */
    private ConversationAdapter conversationAdapter;

    // Composer
    private ComposerFragment mComposerFragment;

    // ActionMode (From ActionBarCompat)
    private ActionMode mActionMode;
    /**
     * Single callback instance reused each time a long press starts a new action mode.
     */
    private ConversationActionModeCallback mActionModeCallback = new ConversationActionModeCallback();

    // Menu
    private MenuItem mMuteMenuItem;
    /**
     * Captured in onCreateOptionsMenu so refreshMenuItems can flip the mute and block titles
     * later; stays null until the menu is created.
     */
    private MenuItem mBlockMenuItem;

    // Native Ad Positions
    private static final int NATIVE_AD_FIXED_POSITION = 0;
    /**
     * Position 0 is the newest end of the list, because the layout manager is reversed, so the
     * first ad sits next to the latest message.
     */
    private MoPubRecyclerAdapter moPubRecyclerAdapter;
    /**
     * Set when an ad lands at the fixed position and cleared before each refresh;
     * requestAdIfNeeded forces a refresh while it is false.
     */
    private boolean mNativeAdLoaded;

    // State control
    private String mPendingMessage = null;
    /**
     * Pending data is sent on the next onResume through sendComposition and then cleared, so it is
     * sent at most once per setting.
     */
    private Attachment mPendingAttachment = null;
    private boolean mIsAutoSelectedConversation = false;
    private boolean mIsAnAutoCall = false;
    private boolean mIsForTablet = false;
    /**
     * Mirrors the value given to setMenuActivated and is copied into every menu declaration built
     * by getMenuDeclaration.
     */
    boolean mMenuActivated = true;

    /**
     * Guards lazyload so only one older-messages sync is in flight; reloadConversation clears it
     * when a lazy-loading reload arrives.
     */
    private boolean mLazyLoadingInProgresss;

    private String mLayoutTransitionName;
    /**
     * A place chosen in the picker is held here until onResume posts it on the event bus, then
     * cleared so it is posted only once.
     */
    private AttachmentPlaceEvent mPendingPlaceEvent;

    /**
     * Argument key for a list of recipient phone numbers; when present it takes priority over the
     * stored participants in onResume.
     */
    public static final String RECIPIENTS = "recipients";
    private AbstractComposerSelector.Mode mInitialSelectorMode;


    /**
     * The id is written to a plain field rather than to the arguments, so after recreation it
     * comes back only through onSaveInstanceState and onRestoreInstanceState.
     */
    public static ConversationFragment newInstance(String conversationId) {
        ConversationFragment fragment = new ConversationFragment();
        fragment.mConversationId = conversationId;
        return fragment;
    }

    // Special setters for Tablet mode
    public ConversationFragment forTablet() {
        mIsForTablet = true;
        return this;
    }

    /**
     * A null intent data is ignored and leaves the current flags untouched; otherwise all three
     * values are overwritten, including with null.
     */
    public ConversationFragment withIntentData(InternalIntentData data) {
        if (null != data) {
            this.mIsAnAutoCall = data.isAutoCall();
            this.mPendingMessage = data.getPendingMessage();
            this.mPendingAttachment = data.getPendingAttachment();
        }
        return this;
    }

    public ConversationFragment withInitialMode(AbstractComposerSelector.Mode mode) {
        this.mInitialSelectorMode = mode;
        return this;
    }

    public ConversationFragment withAutoCall() {
        mIsAnAutoCall = true;
        return this;
    }

    public ConversationFragment withAutoSelection() {
        mIsAutoSelectedConversation = true;
        return this;
    }

    public ConversationFragment withPendingMessage(String message) {
        mPendingMessage = message;
        return this;
    }

    public ConversationFragment withPendingAttachment(Attachment attachment) {
        mPendingAttachment = attachment;
        return this;
    }

    public ConversationFragment withListener(ConversationFragmentListener listener) {
        mListener = listener;
        return this;
    }

    // Setters for compose fragment
    private String draftText = null;

    /**
     * The draft is pushed into the composer on every onStart, so it reappears each time the
     * fragment starts again.
     */
    public ConversationFragment withDraftText(String text) {
        draftText = text;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without an id no lookup is made and mConversation stays null, which later sends onResume
        // down the Conversation.createNew path.
        if (mConversationId != null) {
            // Get the conversation
            mConversation = Database.getShared(getActivity()).getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationId.eq(mConversationId)).unique();
        }


        // Pricing is requested only for a one-to-one conversation tied to an owned number; the
        // answer comes back asynchronously to onPricingReceived.
        if (mConversation != null && mConversation.getPhoneNumber() != null && !mConversation.isGroup()) {
            // get current contact
            Contact contact = mConversation.getOtherParticipant(getActivity());

            // Get pricing
            GetPricingRequest pRequest = new GetPricingRequest(getActivity(), TextMeUp.getPricingApiBus());
            pRequest.setTextRate(true);
            pRequest.setVoiceRate(false);
            ArrayList<String> contacts = new ArrayList<String>();
            // If the other participant cannot be resolved, the request still goes out, with an
            // empty destination list.
            if (contact != null) {
                contacts.add(contact.getPhoneNumber());
            }
            pRequest.setPhoneNumbers(contacts);
            ArrayList<String> numbers = new ArrayList<String>(1);
            numbers.add(mConversation.getPhoneNumber().getNumber());
            pRequest.setTextMePhoneNumbers(numbers);
            TextMeUp.getPricingApiBus().post(pRequest);
        }

        // The composer is looked up after super.onCreate, so a composer that already exists in the
        // container is reused instead of a second one being added.
        super.onCreate(savedInstanceState);
        mComposerFragment = (ComposerFragment) findFragmentById(R.id.composer_container);
        if (mComposerFragment == null) {
            mComposerFragment = ComposerFragment.newInstance()
                    .withInitialMode(mInitialSelectorMode)
                    .withColorSet(mConversation == null ? ColorSet.getDefault() : mConversation.getColorSet())
                    .withListener(getComposerListener());
            addFragment(R.id.composer_container, mComposerFragment, ComposerFragment.TAG, false);
        } else {
            // A reused composer still holds the listener of the previous instance, so a fresh one
            // bound to this fragment replaces it.
            mComposerFragment.withListener(getComposerListener());
        }

    }

    /**
     * Composer events go to mListener when a host has set one; otherwise the fragment animates its
     * own toolbar alongside the composer's animations.
     */
    private ComposerFragment.ComposerListener getComposerListener() {
        return new ComposerFragment.ComposerListener() {
            @Override
            public void onComposerEvent(ComposerEvent event) {
                if (mListener != null) {
                    mListener.onComposerEvent(event);
                } else {
                    // Change the toolbar margin
                    AnimatorSet animationSet = new AnimatorSet();


                    // Closing the attachment container slides the toolbar back in, and opening it
                    // slides the toolbar out. When there is no toolbar layout, as on tablet, only
                    // the composer's animations run.
                    if (event.getAction().equals(ComposerEvent.Action.CLOSE_ATTACHMENT_CONTAINER)) {
                        ValueAnimator animator = getToolbarAnimator(true);
                        if (animator != null) {
                            animationSet.playTogether(event.getAnimationsSet(), animator);
                        } else {
                            animationSet.play(event.getAnimationsSet());
                        }
                    } else if (event.getAction().equals(ComposerEvent.Action.OPEN_ATTACHMENT_CONTAINER)) {

                        ValueAnimator animator = getToolbarAnimator(false);
                        if (animator != null) {
                            animationSet.playTogether(event.getAnimationsSet(), animator);
                        } else {
                            animationSet.play(event.getAnimationsSet());
                        }

                    } else if (event.getAction().equals(ComposerEvent.Action.NONE)) {
                        animationSet.play(event.getAnimationsSet());
                    }

                    animationSet.start();
                }

            }

            @Override
            public void onSendCompositionRequested(SendCompositionEvent event) {
                // Both the message and the attachment may be null; sendComposition turns a null
                // message into an empty string and drops a send that is blank and has no
                // attachment.
                sendComposition(event.getMessage(), event.getAttachment());
            }
        };
    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {

        FragmentDeclaration declaration = new FragmentDeclaration()
                .withMenu(getMenuDeclaration(orientation));

        // Asks for READ_EXTERNAL_STORAGE with request code 1. Once it is granted, all rows are
        // rebuilt so that content needing storage access is drawn again.
        declaration.withPermissions(new PermissionManager.PermissionListener() {
            @Override
            public String onExplanationRequested(List<String> permission) {
                return null;
            }

            @Override
            public void onPermissionsGranted(List<String> permissions) {
                if (conversationAdapter != null) {
                    conversationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPermissionsDenied(List<String> permissions) {

            }
        }, 1, "android.permission.READ_EXTERNAL_STORAGE");

        // The tablet layout declares no toolbar, because the host provides it; the phone layout
        // declares its own toolbar, shadow and toolbar container.
        if (mIsForTablet) {

            declaration.withLayoutId(R.layout.fragment_conversation_tablet);

        } else {

            declaration.withLayoutId(R.layout.fragment_conversation)
                    .withToolbar(new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar_layout));

        }

        return declaration;
    }

    @DebugLog
    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {

        FragmentConfiguration configuration = new FragmentConfiguration()
                .withToolBarConfiguration(getToolBarConfiguration(orientation));

        // The status bar takes the conversation's dark colour on phones, and on tablets only in
        // portrait when the conversation was not auto-selected; otherwise it is left to the host.
        if (mConversation != null) {

            if (mIsForTablet && !mIsAutoSelectedConversation && orientation.equals(Device.Screen.Orientation.PORTRAIT)) {

                Log.d(TAG, "add color to config "+mConversation.getColorSet().getPrimaryDarkColorId());
                configuration.withStatusBarConfiguration(new StatusBarConfiguration(this)
                        .withBackGroundColorId(mConversation.getColorSet().getPrimaryDarkColorId()));

            } else if(!mIsForTablet){
                // Custom colors act on phone only

                Log.d(TAG, "add color to config "+mConversation.getColorSet().getPrimaryDarkColorId());
                configuration.withStatusBarConfiguration(new StatusBarConfiguration(this)
                        .withBackGroundColorId(mConversation.getColorSet().getPrimaryDarkColorId()));

            }
        }

        return configuration;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so bus events are delivered only while the
        // fragment is started.
        TextMeUp.getEventApiBus().register(this);
        // Applied on every start, so a draft set once reappears after each stop and start.
        if (draftText != null) {
            mComposerFragment.setSelectorText(draftText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A registration failure is printed and ignored, so the rest of onResume still runs.
        try {
            TextMeUp.getPricingApiBus().register(this);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        List<String> recipients = null;
        if (getArguments() != null) {
            recipients = getArguments().getStringArrayList(RECIPIENTS);
        }

        // Participants are deduplicated with contains, which relies on Contact equality; for
        // example participants A, A and B give recipients A and B.
        if (recipients == null && mConversation != null) {
            List<ConversationParticipant> conversationParticipants = mConversation.getConversationParticipantList();

            if (conversationParticipants != null && conversationParticipants.size() > 0) {
                mRecipients = new ArrayList<>(conversationParticipants.size());

                // add unique occurances
                for (ConversationParticipant c : conversationParticipants) {
                    if (!mRecipients.contains(c.getContact())) {
                        mRecipients.add(c.getContact());
                    }
                }
            }

        } else if (recipients != null) {
            // Each non-null number is resolved to a stored contact or a new one; null entries are
            // logged and skipped, so the list can be shorter than the argument.
            mRecipients = new ArrayList<Contact>(recipients.size());
            for (String recipient : recipients) {
                if (recipient != null) {
                    mRecipients.add(Contact.getOrCreate(Database.getShared(getActivity()).getContactsDao(), recipient));
                } else {
                    Log.e(TAG, "recipient is null");
                }

            }
        }

        // Check if messages array is valid for size update.
        if (mConversationId != null && mConversation != null) {
            // Reloads messages into the list the adapter already holds, refreshes it, marks unread
            // messages as read and starts fetching older messages if a next token exists.
            getMessages();
            conversationAdapter.notifyDataSetChanged();
            updateMessagesStatus();
            lazyload();
        }

        // With no stored conversation, a new one is created from the recipients, so later handlers
        // can assume mConversation is non-null.
        if (mConversation == null) {
            mConversation = Conversation.createNew(getActivity(), mRecipients, mConversationId, null);
        }

        if (mPendingPlaceEvent != null) {
            TextMeUp.getEventApiBus().post(mPendingPlaceEvent);
            mPendingPlaceEvent = null;
        }

        // An auto call takes precedence: when it is set, a pending message or attachment is not
        // sent on this resume.
        if (mIsAnAutoCall) {
            TextMeUp.getEventApiBus().post(new OutboundCallEvent(mConversation));

        } else if (mPendingMessage != null || mPendingAttachment != null) {
            sendComposition(mPendingMessage, mPendingAttachment);
            mPendingMessage = null;
            mPendingAttachment = null;
        }

        // Phones recolour the status bar on every resume, because the host may have changed it
        // while another screen was shown.
        if (!mIsForTablet) {
            // status bar color
            configureStatusBar(new StatusBarConfiguration(this)
                    .withBackGroundColorId(mConversation.getColorSet().getPrimaryDarkColorId()));
            Log.d(TAG, "set status color "+mConversation.getColorSet().getPrimaryDarkColorId());
        }

        // reset notifications
        NotificationManager.cancelNotification(3000);

    }

    /**
     * Lazy load of previous messages
     */
    private void lazyload() {
        // Sync the messages
        if (!mLazyLoadingInProgresss && mConversation.getNextTokenUuid() != null) {

            // here we can load more messages.

            mLazyLoadingInProgresss = true;
            SyncMessageRequest syncMessageRequest = new SyncMessageRequest(
                    getActivity(), TextMeUp.getEventApiBus());
            syncMessageRequest
                    .setNextMessageUUID(mConversation.getNextTokenUuid());
            syncMessageRequest.setConversationId(mConversationId);
            syncMessageRequest.setLazyLoading(true);
            EventApiService.syncMessages(syncMessageRequest);
        }
    }

    @Override
    public void onPause() {

        // Mirrors the registration in onResume, so pricing responses are handled only while
        // resumed.
        TextMeUp.getPricingApiBus().unregister(this);

        super.onPause();
    }

    @Override
    public void onStop() {

        TextMeUp.getEventApiBus().unregister(this);

        super.onStop();
    }

    @DebugLog
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // Re-queried from the database, which also picks up an id restored from saved state after
        // onCreate already ran.
        mConversation = mConversationId == null ? null : Database.getShared(getActivity()).getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationId.eq(mConversationId)).unique();

        // On tablet the fragment's own toolbar container is hidden, since the host provides the
        // toolbar.
        if (mIsForTablet) {
            if (mToolBarLayout != null) {
                mToolBarLayout.setVisibility(View.GONE);
            }
        } else if (mConversation !=null ){
            // status bar color
            Log.d(TAG, "set status color " + mConversation.getColorSet().getPrimaryDarkColorId());
            configureStatusBar(new StatusBarConfiguration(this)
                    .withBackGroundColorId(mConversation.getColorSet().getPrimaryDarkColorId()));

        }

        // RecyclerView

        if (view != null) {
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }

        // The wallpaper file is decoded to the image view's current size and shown only if
        // decoding returns a bitmap.
        File wallpaper = mConversation != null ? mConversation.getWallpaperFile(getContext()) : null;
        if (wallpaper != null && wallpaper.exists()) {
            final Bitmap bitmap = BitmapGenerator.generate(wallpaper.getPath(), mWallpaper.getHeight(), mWallpaper.getWidth()).getBitmap();
            if (null != bitmap) {
                mWallpaper.setImageBitmap(bitmap);
            }
        }

        // Fills mMessages before the adapter is created, so the adapter gets a populated list;
        // without a conversation it gets null.
        if (mConversation != null) {
            getMessages();
        }

        // Create the Adapter
        conversationAdapter = new ConversationAdapter(getActivity(), mMessages, mConversation);
        // Bubble colours follow the owned phone number's colour set, and the default set applies
        // when there is no number.
        if (mConversation != null && mConversation.getPhoneNumber() != null) {
            conversationAdapter.setColorSet(mConversation.getPhoneNumber().getColorSet());
        } else {
            conversationAdapter.setColorSet(ColorSet.getDefault());
        }

        // Condensed ad layout is the default unless the user's settings say otherwise.
        boolean adsCondensed = true;

        // Init the adapter
        User shared = User.getShared(getActivity());
        // The ad-wrapping adapter is built and attached to the list only when a shared user
        // exists; it is the only place the recycler view gets an adapter.
        if (shared != null) {

            SettingsResponse settings = shared.getSettings(getActivity());
            if (null != settings) {
                adsCondensed = settings.conversationNativeAdsAreCondensed();
            }

            // Ad position
            ViewBinder viewBinder = new ViewBinder.Builder(adsCondensed ? R.layout.conversation_native_ad_condensed : R.layout.conversation_native_ad)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .build();

            MoPubNativeAdPositioning.MoPubClientPositioning moPubClientPositioning =
                    new MoPubNativeAdPositioning.MoPubClientPositioning();
            // One ad at the newest end, then one every getMessagesBetweenNativeAds() rows; for
            // example a value of 5 places later ads at every fifth position after it.
            moPubClientPositioning.addFixedPosition(NATIVE_AD_FIXED_POSITION);
            if (null != settings) {
                moPubClientPositioning.enableRepeatingPositions(settings.getMessagesBetweenNativeAds());
            }

            // 1 Wrap the ConversationAdapter in MoPubAdapter
            moPubRecyclerAdapter = new MoPubRecyclerAdapter(getActivity(), conversationAdapter, moPubClientPositioning);

            // 2 Create and register Ad renderer
            MoPubStaticNativeAdRenderer headerNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                    viewBinder);
            moPubRecyclerAdapter.registerAdRenderer(headerNativeAdRenderer);

            // Register content change
            moPubRecyclerAdapter.setContentChangeStrategy(MoPubRecyclerAdapter.ContentChangeStrategy.MOVE_ALL_ADS_WITH_CONTENT);

            // 3 Attach the requests
            if (!shared.noAdsEnabled(getActivity())) {
                moPubRecyclerAdapter.loadAds(AdUnitId.getAdUnitId(getActivity(), BaseAdUnitId.AdUnitType.CONVERSATION));
            }

            // When a big ad is first inserted at the top, we need to scroll, else it will invisible and could confused the user

            moPubRecyclerAdapter.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
                @Override
                public void onAdLoaded(int position) {
                    // An ad inserted at the newest end makes that row taller, so the list is
                    // scrolled back to position 0 to keep it in view. This is also what marks an
                    // ad as loaded for requestAdIfNeeded.
                    if (position == NATIVE_AD_FIXED_POSITION) {
                        // it change layout with more height, so we must scroll to position
                        mLayoutManager.scrollToPosition(0);
                        mNativeAdLoaded = true;
                    }
                }

                @Override
                public void onAdRemoved(int i) {

                }
            });

            mRecyclerView.setAdapter(moPubRecyclerAdapter);
        }

        // Init the Layout Manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout puts position 0, the newest message given the descending sort, at the
        // bottom of the screen.
        mLayoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        return view;
    }

    @Override
    public boolean onBackPressed() {

        // An open action mode consumes back first; otherwise the composer decides, so it can close
        // itself before the screen is left.
        boolean back = false;
        if (mActionMode == null) {
            // Check if the Composer handle it before
            back = mComposerFragment.onBackPressed();
        } else {
            mActionMode.finish();
            mActionMode = null;
            back = true;
        }

        return back;
    }

    /**
     * After getting the conversation, send the pending composition
     */
    @Subscribe
    public void onGetConversationResponse(GetConversationResponse getConversationResponse) {
        // Only responses whose target is this fragment's TAG are handled;
        // showNumberWithdrawnOptions sets that target when it starts a new conversation.
        if (getConversationResponse.getTarget() == null || !getConversationResponse.getTarget().equals(TAG)) {
            return;
        }

        // Continue in the new conversation, so the composition is not sent through the withdrawn number's one
        mConversationId = getConversationResponse.getConversationId();
        mConversation = Conversation.findByConversationId(getActivity(), mConversationId);
        if (mConversation == null) {
            mConversation = Conversation.create2(getActivity(), mRecipients, mConversationId, null);
        }
        sendComposition(getConversationResponse.getPendingMessage(), getConversationResponse.getPendingAttachment());
    }

    /**
     * Send the message to the current conversation
     */
    @DebugLog
    private void sendComposition(String message, Attachment attachment) {

        // A null message becomes empty, so that a blank or whitespace-only message with no
        // attachment is dropped; for example "  " with no attachment sends nothing.
        if (message == null) {
            message = "";
        }

        // Allow image sending without message.
        if (!TextUtils.isEmpty(message.trim()) || attachment != null) {

            // Check if conversation is related to a withdrawn number
            if (mConversation.getPhoneNumber() != null && mConversation.getPhoneNumber().isWithdrew()) {
                showNumberWithdrawnOptions(true, message, attachment);
            } else {

                Message newMessage = mConversation.sendMessage(getActivity(), message, attachment);
                if (attachment != null) {
                    // Save copy local copy
                    attachment.saveLocalCopy(getActivity());
                }
                // The visible position is read before inserting: if the newest message was on
                // screen, the list is pinned back to it after the new row is added.
                boolean scroll = mLayoutManager.findFirstVisibleItemPosition() == 0;
                conversationAdapter.addMessage(newMessage);

                if (scroll) {
                    mLayoutManager.scrollToPosition(0);
                }

                // Each send may move the repeating ad slots, so an ad refresh is checked for.
                requestAdIfNeeded();


            }
        }
    }


    /**
     * Alert User on number withdrawn status
     */
    private void showNumberWithdrawnOptions(boolean isTexting) {

        // Used for calls, where there is no message or attachment to carry over.
        showNumberWithdrawnOptions(isTexting, null, null);
    }

    /**
     * Alert User on number withdrawn status
     */
    private void showNumberWithdrawnOptions(boolean isTexting, final String message, final Attachment attachment) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_number_withdrawn, null);
        dialogBuilder.setView(view);

        final AlertDialog dialog = dialogBuilder.create();

        String title = "";
        final Contact contact = mConversation.getOtherParticipant(getActivity());
        Activity activity = getActivity();
        // The title stays empty when the other participant cannot be resolved or the activity is
        // gone.
        if (contact != null) {

            if (isTexting) {

                if (activity != null) {

                    title = getString(R.string.number_withdrawn_texting,
                            mConversation.getPhoneNumber().getFormattedNumber(),
                            contact.getDisplayName(activity));

                } else {

                    Log.e(TAG, "Context is null");
                }

            } else {

                if (activity != null) {

                    title = getString(R.string.number_withdrawn_calling,
                            mConversation.getPhoneNumber().getFormattedNumber(),
                            contact.getDisplayName(activity));
                } else {
                    Log.e(TAG, "Context is null");
                }
            }
        }

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);

        String optionTitle1;
        String optionTitle2 = null;
        boolean getTempNumOption = false;

        final User user = User.getShared(getActivity());

        Button option1 = (Button) view.findViewById(R.id.button1);
        final Button option2 = (Button) view.findViewById(R.id.button2);


        if (null != user) {

            // For these three countries, a user who still has valid numbers sees "new number" and
            // "another number", while a user with none sees only the free-number option, with the
            // second button hidden.
            if ("US".equalsIgnoreCase(user.getSmsCountry()) ||
                    "GB".equalsIgnoreCase(user.getSmsCountry()) ||
                    "CA".equalsIgnoreCase(user.getSmsCountry())
                    ) {
                if (PhoneNumber.getValidPhoneNumbers(getActivity()).size() > 0) {
                    optionTitle1 = getString(R.string.getting_a_new_number);
                    optionTitle2 = getString(R.string.using_another_number);

                } else {
                    optionTitle1 = getString(R.string.getting_a_new_free_number);
                }
            } else {

                optionTitle1 = getString(R.string.getting_a_new_number);
                optionTitle2 = getString(R.string.using_a_free_number);
                getTempNumOption = true;
            }


            option1.setText(optionTitle1);

            if (optionTitle2 == null) {

                option2.setVisibility(View.GONE);
            } else {

                option2.setText(optionTitle2);
            }
        }

        // The keyboard is closed before the host is asked for a new number, so it does not stay
        // open over the next screen.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // reset keyboard
                configureKeyboard(new KeyboardConfiguration().withKeyboardClosed());

                if (mListener != null) {

                    mListener.onGetNewNumberRequested(1);
                } else {
                    Log.e(TAG, "onGetNewNumberRequested listener is null");
                }
            }
        });
        // A handler is attached only when the second button is visible; it is hidden when no
        // second title was chosen.
        if (option2.getVisibility() != View.GONE) {
            final boolean isTempNumOption = getTempNumOption;
            option2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (isTempNumOption) {
                        // start a new conversation with a free number
                        ArrayList<String> recipients = new ArrayList<>(1);
                        Contact otherParticipant = mConversation.getOtherParticipant(getActivity());
                        if (otherParticipant != null) {
                            recipients.add(otherParticipant.getPhoneNumber());
                        }

                        // The request is tagged with TAG, so the response comes back to
                        // onGetConversationResponse here, which then sends the carried message and
                        // attachment.
                        StartConversationRequest request = new StartConversationRequest(getActivity(), TextMeUp.getEventApiBus())
                                .setAction(isTexting ? StartConversationRequest.Action.TEXT : StartConversationRequest.Action.CALL)
                                .setRecipients(recipients)
                                .setTarget(TAG);

                        // Message and attachment are carried only for texting, since a call has
                        // nothing to send.
                        if (isTexting && message != null) {
                            request.setPendingMessage(message);
                        }
                        if (isTexting && attachment != null) {
                            request.setPendingAttachment(attachment);
                        }

                        EventApiService.startConversation(request);

                    } else {
                        // start pricing list with a new number choice
                        PricingFragment pricingFragment = PricingFragment.getInstance();
                        pricingFragment.setTextMeNumbers(PhoneNumber.getValidPhoneNumbers(getActivity()));

                        Contact otherParticipant = mConversation.getOtherParticipant(getActivity());
                        if (otherParticipant != null) {
                            pricingFragment.setSelectedDestinationNumber(otherParticipant.getPhoneNumber());
                        }

                        pricingFragment.setMode(isTexting ? PricingDataProvider.Mode.TEXT : PricingDataProvider.Mode.CALL);
                        if (isTexting && message != null) {
                            pricingFragment.setPendingMessage(message);
                        }
                        if (isTexting && attachment != null) {
                            pricingFragment.setPendingAttachment(attachment);
                        }

                        pricingFragment.show(getActivity().getSupportFragmentManager(), PricingFragment.TAG);

                    }
                }
            });
        }

        dialog.show();

    }


    @Subscribe
    public void onMessageSent(ConversationUpdated conversationUpdated) {
        // Compares database ids, so only updates for this conversation change the adapter; the
        // list then always jumps to the newest message.
        if (conversationUpdated.getConversation().getId().equals(mConversation.getId())) {
            // Update the message in the adapter
            conversationAdapter.updateMessage(conversationUpdated.getMessage());
            mLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * Reloads the messages of this conversation
     */
    @Subscribe
    public void reloadConversation(ReloadConversationsEvent reloadConversationsEvent) {


        List<Message> messages = reloadConversationsEvent.getMessages();


        // A per-conversation map in the event wins over its flat message list when it has an entry
        // for this conversation.
        if (reloadConversationsEvent.getMessagesByConversations() != null && reloadConversationsEvent.getMessagesByConversations().containsKey(mConversation.getId())) {
            // if it work and we have that option, this is better.
            messages = reloadConversationsEvent.getMessagesByConversations().get(mConversation.getId());
        }

        // Read before the adapter changes, so the list is pinned back to the newest message only
        // if the user was already there.
        boolean scroll = mLayoutManager.findFirstVisibleItemPosition() == 0;
        // Update type 2 routes the messages to deletion; any other type updates or inserts only
        // those belonging to this conversation.
        if (reloadConversationsEvent.getUpdateType() == 2) {
            conversationAdapter.deleteMessages(messages);

        } else if (messages != null) {

            for (Message m : messages) {
                if (m.getConversationId().equals(mConversation.getId())) {
                    conversationAdapter.updateMessage(m, reloadConversationsEvent.isLazyLoading());
                }

            }
        }


        if (scroll) {
            mLayoutManager.scrollToPosition(0);
        }

        // Messages that arrived with the reload are marked read right away, since the conversation
        // is on screen.
        updateMessagesStatus();

        // Try to unlock the lazy loading
        if (reloadConversationsEvent.isLazyLoading()) {
            mLazyLoadingInProgresss = false;

            if (mConversation.getNextTokenUuid() != null && reloadConversationsEvent.getNextMessageUUID() != null) {
                if (mConversation.getNextTokenUuid().equalsIgnoreCase(reloadConversationsEvent.getNextMessageUUID())) {
                    mConversation.setNextTokenUuid(null);
                    mConversation.update();
                }
            }

        }

        // Request Ad
        requestAdIfNeeded();
    }

    /**
     * It will check if need to get a new ad for the next display time,
     * or to get again no ads were loaded.
     */
    private void requestAdIfNeeded() {

        // Request a new ad
        User shared = User.getShared(getActivity());
        if (shared != null) {
            if (shared.getSettings(getActivity()).adsEnabled()) {

                if (moPubRecyclerAdapter != null) {
                    // Check that the next position will be an ad for refresh
                    int nextPosition = shared.getSettings(getActivity()).getMessagesBetweenNativeAds() - 1;
                    boolean refresh = moPubRecyclerAdapter.isAd(nextPosition) || !mNativeAdLoaded;
                    if (refresh) {
                        // Reset before refreshing, so a failed refresh keeps retrying on the next
                        // call until onAdLoaded sees the fixed position again.
                        mNativeAdLoaded = false;
                        moPubRecyclerAdapter.refreshAds(AdUnitId.getAdUnitId(getActivity(), BaseAdUnitId.AdUnitType.CONVERSATION));
                    }
                }
            }
        }
    }

    @Subscribe
    public void resendMessage(ResendMessageEvent resendMessageEvent) {
        // The message resent by the conversation replaces its row, and the list is pinned to the
        // newest message only if the user was already there.
        Message message = mConversation.resend(getActivity(), resendMessageEvent.getMessage());
        boolean scroll = mLayoutManager.findFirstVisibleItemPosition() == 0;
        conversationAdapter.updateMessage(message);
        if (scroll) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * Update the status of the list of messages
     */
    private void updateMessagesStatus() {
        // Mark message as read
        if (mConversation != null) {
            List<Message> unreadMessages = mConversation.getUnreadMessages(getActivity());
            HashMap<String, String> messages = new HashMap<>(
                    unreadMessages.size());
            for (Message m : unreadMessages) {
                messages.put(m.getUuid(), mConversation.getConversationId());

                // Update status
                m.updateStatus(Message.MessageStatus.READ);
            }

            if (messages.size() > 0) {

                // Send status via the TextMeUp API
                UpdateMessagesRequest updateMessagesRequest = new UpdateMessagesRequest(getActivity(), TextMeUp.getEventApiBus());
                updateMessagesRequest.setDeviceUid(Device.getUUID(getActivity()));
                updateMessagesRequest.setMessages(messages);
                updateMessagesRequest.setStatus(Message.MessageStatus.READ);
                EventApiService.updateMessages(updateMessagesRequest);
            }

            // Reset the unread counter
            mConversation.resetUnreadMessageCount();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mMuteMenuItem = menu.findItem(R.id.menu_conversation_mute);
        mBlockMenuItem = menu.findItem(R.id.menu_conversation_block);

        // The menu items are captured first, so the titles set here apply to this menu.
        refreshMenuItems();
    }

    @Subscribe
    public void onConversationUpdatedOnBackEnd(ConversationResponse conversationResponse) {
        // The server's copy is saved to the database before the menu is refreshed, because
        // refreshMenuItems reloads mConversation from there.
        Conversation.createOrUpdatewithResponse(getActivity(), Database.getShared(getActivity()).getDaoSession(), conversationResponse);
        refreshMenuItems();
    }

    private void refreshMenuItems() {
        // Set the labels for Mute and Unmute
        try {
            mConversation.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMuteMenuItem != null) {
            if (mConversation.isMuted()) {
                mMuteMenuItem.setTitle(R.string.conversation_action_unmute);
            } else {
                mMuteMenuItem.setTitle(R.string.conversation_action_mute);
            }
        }
        if (mBlockMenuItem != null) {
            if (mConversation.isBlocked()) {
                mBlockMenuItem.setTitle(R.string.conversation_action_unblock);
            } else {
                mBlockMenuItem.setTitle(R.string.conversation_action_block);
            }
        }
    }

    /**
     * Update the UI when a sticker is downloaded
     */
    @Subscribe
    public void onStickerDownloaded(AttachmentDownloadedEvent event) {

        // Only successful downloads that name a message cause a row to be redrawn.
        if (event.isSuccess() && event.getMessage() != null) {
            conversationAdapter.refreshMessage(event.getMessage());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);


        // In a one-to-one conversation that is not in a call, the video item stays visible when
        // the other participant is unknown or has a remote id. Groups, in-call state and
        // participants without a remote id all hide it.
        if (!mConversation.isGroup()) {
            Contact otherParticipant = mConversation.getOtherParticipant(getActivity());
            if ((otherParticipant == null || otherParticipant.getRemoteId() != null)
                    && (!PhoneManager.isInstanciated() || !PhoneManager.getInstance().isInCall())) {
                return;
            }

        }

        // Hide the video call item
        MenuItem menuItem = menu.findItem(R.id.menu_conversation_videocall);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.menu_conversation_call) {
            // Outbound Call
            if (mConversation.getPhoneNumber() != null && mConversation.getPhoneNumber().isWithdrew()) {
                showNumberWithdrawnOptions(false);
            } else {
                TextMeUp.getEventApiBus().post(new OutboundCallEvent(mConversation));
            }
        } else if (item.getItemId() == R.id.menu_conversation_videocall) {
            // Outbound Call
            TextMeUp.getEventApiBus().post(new OutboundCallEvent(mConversation).setVideoEnabled(true));
        } else if (item.getItemId() == R.id.menu_conversation_block) {
            mConversation.blockDialog(getActivity());
        } else if (item.getItemId() == R.id.menu_conversation_mute) {

            // Mute toggle
            if (mConversation.isMuted()) {
                TextMeUp.getEventApiBus().post(new UpdateConversationRequest(getActivity(), TextMeUp.getEventApiBus())
                        .setConversationId(mConversation.getConversationId())
                        .setKey(UpdateConversationRequest.Key.muted_until)
                        .setValue(String.valueOf(0)));
            } else {

                MuteDialogFragment f = new MuteDialogFragment();
                f.setConversation(mConversation);
                f.show(getFragmentManager(),
                        MuteDialogFragment.TAG);
            }
        } else if (item.getItemId() == R.id.menu_conversation_info) {

            if (mListener != null) {
                mListener.onConversationInfoRequested(mConversation.getColorSet(), mConversationId);
            } else {
                Log.e(TAG, "onConversationInfoRequested Listener is null");
            }
        } else if (item.getItemId() == R.id.menu_conversation_credits) {

            if (mListener != null) {
                mListener.onCreditRequested(mConversation.getColorSet());
            } else {
                Log.e(TAG, "onCreditRequested Listener is null");
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }


        return handled;
    }

    /**
     * After a click event
     */
    @Subscribe
    public void conversationItemClicked(final ConversationItemClickedEvent conversationItemClickedEvent) {

        // Transform to the position in the list
        conversationItemClickedEvent.setPosition(moPubRecyclerAdapter.getOriginalPosition(conversationItemClickedEvent.getPosition()));

        if (mActionMode != null) {
            toggleSelection(conversationItemClickedEvent.getPosition());
        } else {
            // Open the attachment or doing something if it's not yet downloaded
            if (conversationItemClickedEvent.getPosition() >= 0) {
                if (conversationItemClickedEvent.getPosition() < mMessages.size()) {
                    Message message = mMessages.get(conversationItemClickedEvent.getPosition());
                    conversationItemClickedEvent.setMessage(message).consume(getActivity());
                } else {
                    Log.e(TAG, "Wrong position : Messages size " + mMessages.size() +" - Requested position: "+conversationItemClickedEvent.getPosition());
                }

            } else {
                Log.e(TAG, "Wrong event position " + conversationItemClickedEvent);
            }
        }
    }

    /**
     * Handle Long press event in the Conversation List
     */
    @Subscribe
    public void longPress(LongPressEvent longPressEvent) {

        // The first long press starts the action mode; later long presses only toggle selection
        // inside it.
        if (mActionMode == null) {
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallback);
        }

        // Transform the position to the original list position
        int position = moPubRecyclerAdapter.getOriginalPosition(longPressEvent.getPosition());

        // Perform a selection
        toggleSelection(position);
    }

    /**
     * Hides the screen's toolbar while selection is active and restores it when the mode ends.
     * Copy and delete work on the adapter's selected messages.
     */
    private class ConversationActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.conversation_action_mode, menu);
            // Uses the fragment's toolbar manager when it has one; otherwise it falls back to the
            // activity's toolbar, as on tablet.
            if (getToolBarManager() != null && getToolBarManager().getToolbar() !=null){
                getToolBarManager().getToolbar().setVisibility(View.GONE);
            } else {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            final List<Message> selectedMessages = conversationAdapter.getSelectedMessages();
            boolean handled = true;
            switch (item.getItemId()) {
                case R.id.conversation_action_mode_copy:
                    if (selectedMessages.size() > 0) {

                        StringBuilder stringBuilder = new StringBuilder(selectedMessages.size());
                        int count = 0;

                        // Reverse, from old to new
                        Collections.reverse(selectedMessages);

                        // Append the body (or the URL attachment name) of each message
                        for (Message m : selectedMessages) {
                            // Each message adds its body or, lacking one, the name of its first
                            // attachment if that is a URL, followed by a blank line. Messages with
                            // neither are skipped and not counted.
                            if (m != null && m.getBody() != null && m.getBody().length() > 0) {
                                stringBuilder.append(m.getBody()).append('\n').append('\n');
                                count++;
                            } else if (m != null && m.getAttachments() != null
                                    && m.getAttachments().size() > 0
                                    && m.getAttachments().get(0).isUrl()) {
                                stringBuilder.append(m.getAttachments().get(0).getName())
                                        .append('\n').append('\n');
                                count++;
                            }
                        }

                        // The count, not the selection size, drives the clip label and the
                        // confirmation; for example, three selected with one photo-only message
                        // copy two.
                        if (count > 0) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(getResources().getQuantityString(R.plurals.message_count, count, count), stringBuilder.toString());
                            clipboard.setPrimaryClip(clip);

                            String successMessage = getResources().getQuantityString(R.plurals.copy_message_count, count, count);
                            View view = getView();
                            if (view != null) {
                                Snackbar.make(view, successMessage, Snackbar.LENGTH_SHORT).show();
                            }

                        }

                    }

                    break;
                case R.id.conversation_action_mode_delete:
                    if (selectedMessages.size() > 0) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle(getActivity().getResources().getString(R.string.confirm_deletion_title));
                        alertDialog.setMessage(getActivity().getResources().getQuantityString(R.plurals.confirm_deletion_message, selectedMessages.size(), selectedMessages.size()));
                        // Only the confirm button deletes: it asks the backend to delete, clears
                        // the selection and ends the mode. Cancel just closes the dialog.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.delete_confirmation),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Delete message request
                                        mConversation.deleteOnBackend(getActivity(), selectedMessages);
                                        // Clear the selection
                                        conversationAdapter.clearSelection();
                                        // Finish the action mode
                                        mode.finish();
                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDialog.show();

                    }
                    break;
                default:
                    handled = false;
            }

            return handled;
        }

        /**
         * Runs however the mode ends, whether by back, by finish or by the count reaching 0, so
         * the selection and mActionMode are always reset here.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clear the adapter state
            conversationAdapter.clearSelection();
            mActionMode = null;
            if (getToolBarManager()!=null && getToolBarManager().getToolbar() !=null) {
                getToolBarManager().getToolbar().setVisibility(View.VISIBLE);
            } else {
                Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Toggle the selection of the given position, from a click or a long press
     */
    private void toggleSelection(int position) {
        /**
         * Notify the adapter that user is interacting with another item
         * We'll need the position in the current adapter, not the original position
         * so we need to check first visible and last visible indices
         */
        int firstIndex = mLayoutManager.findFirstVisibleItemPosition();
        int lastIndex = mLayoutManager.findLastVisibleItemPosition();

        conversationAdapter.toggleSelection(position, firstIndex, lastIndex);

        // Get the count
        int count = conversationAdapter.getSelectedItemCount();

        // Deselecting the last message ends the mode; otherwise the title shows the count and the
        // mode's menu is re-prepared.
        if (count == 0) {
            mActionMode.finish();
        } else {
            mActionMode.setTitle(String.valueOf(count));
            mActionMode.invalidate();
        }
    }

    @Subscribe
    public void onPricingReceived(GetPricingResponse pricingResponse) {
        // Only text rates for the conversation's own number are used, and each entry overwrites
        // the composer hint, so the last one iterated stands.
        if (pricingResponse.getTextRates() != null) {
            if (mConversation.getPhoneNumber() != null) {

                HashMap<String, Float> ratesForNumbers = pricingResponse.getTextRateForTextMeNumber(mConversation.getPhoneNumber().getNumber());

                if (ratesForNumbers != null) {
                    for (Map.Entry<String, Float> ratesForNumber : ratesForNumbers.entrySet()) {
                        updateTextPrice(ratesForNumber.getValue());
                    }
                }
            }
        }
    }

    /**
     * When receiving a notification for another conversation, display it
     */
    @Subscribe
    public void onNotificationReceived(NotificationEvent notificationEvent) {
        if (notificationEvent.getConversation() == null || mConversation == null) {
            return;
        }

        // Notifications for the open conversation are dropped, since its messages are already on
        // screen.
        if (notificationEvent.getConversation().getConversationId().equalsIgnoreCase(mConversation.getConversationId())) {
            // this is our conversation
            return;
        }

        // Older devices without heads-up notifications also get an in-app banner, and every device
        // gets the system notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NotificationManager.showAlertBanner(getActivity(),
                    notificationEvent.getSender(),
                    notificationEvent.getBody(),
                    notificationEvent.getIconBitmap(),
                    notificationEvent.getContentIntent());
        }

        // Uses the same notification id that onResume cancels, so returning to a conversation
        // clears it.
        NotificationManager.notify(3000, notificationEvent.getNotification());
    }

    private void updateTextPrice(float textPrice) {
        String priceText;
        // A rate of exactly 0 shows the free label. Any other rate is truncated to a whole number
        // of credits for both the plural choice and the text, so 2.7 shows as 2 credits.
        if (textPrice == 0) {
            priceText = getString(R.string.freeText);
        } else {
            priceText = getResources().getQuantityString(R.plurals.text_price_credit_per_message, (int) textPrice, (int) textPrice);
        }
        if (mComposerFragment != null) {
            mComposerFragment.setSelectorHint(priceText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful place-picker result is kept; it is posted later from onResume.
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Request location attachment
                Place place = PlacePicker.getPlace(data, getActivity());
                mPendingPlaceEvent = new AttachmentPlaceEvent().setPlace(place);
            }
        }
    }

    @Override // IEnterTransitionFragment
    public void setTransitionName(final String transitionName, final View view) {
        // Stored only; the view argument is not kept.
        mLayoutTransitionName = transitionName;
    }

    @Override
    public void setIsAutoSelected(boolean isAutoSelected) {
        mIsAutoSelectedConversation = isAutoSelected;
    }

    @Override
    public void setMenuActivated(boolean menuActivated) {
        Log.d(TAG, "setMenuActivated -> " + menuActivated);
        // The base class receives the flag, and the local copy is used by later menu declarations.
        super.setMenuActivated(menuActivated);
        mMenuActivated = menuActivated;
    }

    /**
     * Get the list of messages according to the default parameters
     */
    public void getMessages() {

        // Once the list exists it is cleared and refilled in place rather than replaced, so the
        // reference given to the adapter in onCreateView stays the one that gets updated.
        if (mMessages != null) {
            mMessages.clear();
            List<Message> messageList = Database.getShared(getActivity()).getMessageDao()
                    .queryBuilder()
                    .where(MessageDao.Properties.ConversationId.eq(
                            mConversation.getId()),
                            MessageDao.Properties.Status
                                    .notEq(Message.MessageStatus.DELETED
                                            .ordinal()))
                    .orderRaw(
                            MessageDao.Properties.Date.columnName
                                    + " DESC, "
                                    + MessageDao.Properties.Id.columnName
                                    + " DESC").list();

            if (messageList.size() > 0 ) {
                // If the list does not support adding, the failure is logged together with the
                // fetched messages, and the list stays empty.
                try{
                    mMessages.addAll(messageList);

                } catch (UnsupportedOperationException e) {
                    Log.e(TAG,"Unable to add messages to messageList");
                    Log.e(TAG, "Messages "+messageList);
                    e.printStackTrace();
                }
            }


        } else {
            mMessages = Database.getShared(getActivity()).getMessageDao()
                    .queryBuilder()
                    .where(MessageDao.Properties.ConversationId.eq(
                            mConversation.getId()),
                            MessageDao.Properties.Status
                                    .notEq(Message.MessageStatus.DELETED
                                            .ordinal()))
                    .orderRaw(
                            MessageDao.Properties.Date.columnName
                                    + " DESC, "
                                    + MessageDao.Properties.Id.columnName
                                    + " DESC").list();
        }
    }

    @Override
    public void onDestroy() {
        if (moPubRecyclerAdapter != null) {
            // Releases the ad adapter's loaders and placed ads along with the fragment.
            moPubRecyclerAdapter.destroy();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onImageAttached(AttachImageEvent attachImageEvent) {
    }

    @Override
    @DebugLog
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation, toolbar visibility is set without animation to match the composer:
        // shown when the composer is closed.
        adjustToolbar(!mComposerFragment.isOpen());
    }

    @Nullable
    private ToolBarConfiguration getToolBarConfiguration(Device.Screen.Orientation orientation) {

        ToolBarConfiguration configuration = null;

        if (mIsForTablet) {
            // Tablet landscape shows the conversation as a secondary title on white, tinted with
            // its primary colour.
            if (orientation == Device.Screen.Orientation.LANDSCAPE) {
                if (mConversation != null) {

                    configuration = new ToolBarConfiguration(this)
                            .withoutSecondaryToolbarIcon()
                            .withSecondaryTitle(mConversation.getTitle(getActivity()))
                            .withSecondaryTitleColorId(mConversation.getColorSet().getPrimaryColorId())
                            .withSecondaryBackgroundColorId(R.color.white);
                }

            } else if (orientation == Device.Screen.Orientation.PORTRAIT) {

                if (!mIsAutoSelectedConversation) {
                    configuration = getDefaultToolbarConfiguration();
                } // else no toolbar
            } else {
                configuration = getDefaultToolbarConfiguration();
            }
        } else {

            // Default
            configuration = getDefaultToolbarConfiguration();

        }

        return configuration;
    }

    @DebugLog
    private ToolBarConfiguration getDefaultToolbarConfiguration() {

        // A white title over the conversation's primary colour with a back icon; null when there
        // is no conversation.
        return mConversation != null ? new ToolBarConfiguration(this)
                .withTitle(mConversation.getTitle(getActivity()))
                .withTitleColorId(R.color.white)
                .withBackIcon()
                .withBackgroundColorId(mConversation.getColorSet().getPrimaryColorId()) : null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the id is saved; the conversation and its messages are read again from the database
        // on recreation.
        outState.putString(EXTRA_CONVERSATION_ID, mConversationId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        // Reads back the id written by onSaveInstanceState; a missing bundle or key keeps the
        // current id.
        if (inState != null) {
            if (inState.containsKey(EXTRA_CONVERSATION_ID)) {
                mConversationId = inState.getString(EXTRA_CONVERSATION_ID);

            }
        }
    }

    private MenuDeclaration getMenuDeclaration(Device.Screen.Orientation orientation) {

        MenuDeclaration menuDeclaration = null;

        // Get the uiconfig
        if (mConversation != null && !mConversation.isGroup() && (PhoneManager.isDestroyed() || !PhoneManager.isInstanciated() || !PhoneManager.getInstance().isInCall())) {
            User user = User.getShared(getContext());
            AppUiConfig appUiConfig = UiConfigUtil.getUiConfig(getContext(), user);

            if (appUiConfig != null) {

                int menuId = R.menu.menu_conversation_normal; // by default
                // Apps whose drawer has no CREDITS entry get the menu without the credits item; in
                // every case the call item is shown as a button.
                if (appUiConfig.getDrawerItems().contains("CREDITS")) {
                    menuId = R.menu.menu_conversation_normal;

                } else {
                    menuId = R.menu.menu_conversation_no_credits;
                }
                menuDeclaration = new MenuDeclaration(menuId)
                        .withMenuItems(new ButtonMenuItem(R.id.menu_conversation_call, true));
            } else {
                Log.e(TAG, "AppUiConfig is null");

            }


        } else {
            menuDeclaration = new MenuDeclaration(R.menu.menu_conversation_in_call)
                    .withoutMenuItems();
        }


        // Tablet colouring: landscape tints items with the conversation colour. Portrait uses
        // white, or shows no menu at all for an auto-selected conversation.
        if (mIsForTablet) {
            if (orientation == Device.Screen.Orientation.LANDSCAPE) {
                if (mConversation != null) {
                    // Colorize
                    if (menuDeclaration != null) {
                        menuDeclaration.withMenuItemsColorId(mConversation.getColorSet().getPrimaryColorId());
                    }

                }
            } else if (orientation == Device.Screen.Orientation.PORTRAIT) {
                if (!mIsAutoSelectedConversation) {
                    // Colorize in white
                    if (menuDeclaration != null) {
                        menuDeclaration.withMenuItemsColorId(R.color.white);

                    }
                } else {
                    menuDeclaration = null;
                }
            }
        }

        if (menuDeclaration != null) {
            menuDeclaration.setIsActivated(mMenuActivated);
        }

        return menuDeclaration;
    }



    /**
     * Set Margin on the screen size depending on show given
     */
    @DebugLog
    public void adjustToolbar(boolean show) {


        if (mToolBarLayout != null) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mToolBarLayout.getLayoutParams());

            if (show) {

                layoutParams.topMargin = 0;

            } else {

                layoutParams.topMargin = -mToolBarLayout.getHeight();

            }

            mToolBarLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * Animates the toolbar's top margin over 300 ms between minus its height and 0. Updates only
     * move the margin toward the target, so a toolbar already in place is left alone; for example,
     * showing a 56-pixel toolbar already at margin 0 skips every frame.
     */
    private ValueAnimator getToolbarAnimator(final boolean show){

        ValueAnimator animator = null;
        // Returns null when there is no toolbar container, and the composer listener then plays
        // the composer's animations alone.
        if (mToolBarLayout != null) {
            int start = 0;
            int end = 0;

            if (show) {

                // The height is read when the animator is built, so a toolbar that has not been
                // laid out yet gives a 0 to 0 animation.
                start = -mToolBarLayout.getHeight();
                end = 0;
            } else {
                start = 0;
                end = -mToolBarLayout.getHeight();
            }

            animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mToolBarLayout.getLayoutParams());

                    int margin = (int) animation.getAnimatedValue();
                    if (show) {

                        if (margin > layoutParams.topMargin) {
                            layoutParams.topMargin = margin;
                            mToolBarLayout.setLayoutParams(layoutParams);
                        }

                    } else {
                        if (margin < layoutParams.topMargin) {
                            layoutParams.topMargin = margin;
                            mToolBarLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            });

            animator.setDuration(300);
        }

        return animator;
    }

    public boolean isComposerOpen() {
        return (mComposerFragment != null && mComposerFragment.isOpen());
    }

    public void closeComposer() {
        if (mComposerFragment != null) {
            mComposerFragment.close();
        }
    }

    public AbstractComposerSelector.Mode getCurrentMode() {
        return mComposerFragment != null ? mComposerFragment.getCurrentMode() : null;
    }

    /**
     * Once a host sets this listener, composer events go to it instead of animating this
     * fragment's toolbar. It also handles the info, credits and new-number requests raised from
     * the menu and the withdrawn-number dialog.
     */
    public interface ConversationFragmentListener extends ComposerFragment.ComposerListener {

        void onConversationInfoRequested(ColorSet colorSet, String conversationID);

        void onCreditRequested(ColorSet colorSet);

        void onGetNewNumberRequested(int type);

    }
}
