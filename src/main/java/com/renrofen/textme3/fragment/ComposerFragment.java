/*
 * Hosts the message composer: a selector widget with a container below it that holds one
 * attachment panel at a time (sticker tabs, camera or media library). The selector reports its
 * mode changes through its listener, and onSwitchModeRequested turns each from/to pair into a
 * ComposerEvent. That event carries an AnimatorSet that grows or shrinks the container and swaps
 * the panel, and the ComposerListener is the one that plays it. Picked media, places, stickers and
 * recorded sounds each become the single mAttachment, which goes out with the next send and is
 * then cleared. The with* setters must run before the view is created, because onCreateView and
 * initSelector read them; media attached while there is no view is kept as a pending event and
 * shown from onCreateView.
 */
package com.renrofen.textme3.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.BaseFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.chips.RecipientEditTextView;
import com.renrofen.android.sdk.widget.keyboard.KeyboardManager;
import com.renrofen.android.sdk.widget.list.adapter.drag.BasicSwapTargetTranslationInterpolator;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.event.AttachImageEvent;
import com.renrofen.textme3.event.AttachVideoEvent;
import com.renrofen.textme3.event.AttachmentDownloadedEvent;
import com.renrofen.textme3.event.AttachmentMediaEvent;
import com.renrofen.textme3.event.AttachmentPlaceEvent;
import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.SendCompositionEvent;
import com.renrofen.textme3.event.SendInviteEvent;
import com.renrofen.textme3.event.SoundRecordedEvent;
import com.renrofen.textme3.event.StickerSelectedEvent;
import com.renrofen.textme3.event.SwitchCameraEvent;
import com.renrofen.textme3.fragment.attachment.AttachmentCameraFragment;
import com.renrofen.textme3.fragment.attachment.AttachmentLibraryFragment;
import com.renrofen.textme3.fragment.attachment.AttachmentStickersTabsFragment;
import com.renrofen.textme3.listener.MediaSelectorListener;
import com.renrofen.textme3.listener.StickerSelectorListener;
import com.renrofen.textme3.widget.AbstractComposerSelector;

import hugo.weaving.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ComposerFragment extends BaseContainerFragment {

    public static final String TAG = ComposerFragment.class.getSimpleName();
    /**
     * True to debug the extra behaviors
     */
    private static final boolean DEBUG = false;

    /**
     * Receiver of outgoing compositions and of mode-change events; every call site in this class
     * except onSendComposition checks it for null first.
     */
    public interface ComposerListener {

        /**
         * The attachment in the event may be null; stickers and recorded sounds arrive here with
         * an empty message text.
         */
        void onSendCompositionRequested(SendCompositionEvent event);

        /**
         * The event holds the AnimatorSet built for the switch, and this class never calls start
         * on it, so the receiver has to start it or the container will not resize and the panel
         * will not swap.
         */
        void onComposerEvent(ComposerEvent next);
    }

    /**
     * Duration of the animation when opening the aattachment panel
     */
    private static final int OPEN_ANIMATION_DURATION = 300;
    /**
     * Duration of the animation when closing the attachment panel, on smartphone
     */
    private static final int CLOSE_ANIMATION_DURATION_SMARTPHONE = 300;
    /**
     * Duration of the animation when closing the attachment panel, on tablet
     */

    private static final int CLOSE_ANIMATION_DURATION_TABLET = 0;
    /**
     * Internal Listener
     */
    private ComposerListener mListener;


    /**
     * Slider recipient edittext
     */
    private RecipientEditTextView mRecipientEditText;

    /**
     * Request code passed to startActivityForResult when the place picker is launched, so that its
     * result can be matched to this request.
     */
    public static final int PLACE_PICKER_REQUEST = 3210;

    /**
     * Thumbnail waiting to be shown; showAttachmentPreview nulls it after handing it to the
     * selector, so each thumbnail is shown only once.
     */
    private Bitmap mThumbnail;

    /**
     * Image picked while getView() was null; onCreateView shows it and then clears it.
     */
    private AttachImageEvent mPendingAttachImageEvent;

    /**
     * Creates the fragment without an arguments bundle; all settings come from the with* calls and
     * live only in fields.
     */
    public static ComposerFragment newInstance() {
        ComposerFragment fragment = new ComposerFragment();
        return fragment;
    }

    /**
     * Defaults to the application color set unless withColorSet replaces it.
     */
    private ColorSet mColorSet = AbstractBaseApplication.getDefaultColorSet();

    /**
     * Stays null unless withInitialMode is called; it is passed to the selector in initSelector.
     */
    private AbstractComposerSelector.Mode mInitialSelectorMode;

    /**
     * When true, a send posts a SendInviteEvent on the bus instead of calling the listener, and a
     * mode switch that does not close the keyboard opens it.
     */
    private boolean mInviteMode;

    /**
     * Each with* setter only stores its value and returns this for chaining; nothing is applied to
     * the view until onCreateView runs.
     */
    public ComposerFragment withInviteMode(boolean inviteMode) {
        this.mInviteMode = inviteMode;
        return this;
    }

    public ComposerFragment withInitialMode(AbstractComposerSelector.Mode initialMode) {
        this.mInitialSelectorMode = initialMode;
        return this;
    }

    public ComposerFragment withColorSet(ColorSet colorSet) {
        this.mColorSet = colorSet;
        return this;
    }

    /**
     * The selector receives this field, and a switch from KEYBOARD to a panel clears its focus.
     */
    public ComposerFragment withRecipientEditText(RecipientEditTextView editText) {
        this.mRecipientEditText = editText;
        return this;
    }

    public ComposerFragment withListener(ComposerListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * The message is put into the selector in onCreateView and then cleared; when it is set, the
     * pending image or video events are neither shown nor cleared there.
     */
    public ComposerFragment withMessage(String message) {
        this.mMessageToSend = message;
        return this;
    }

    public ComposerFragment withVideoAttachment(AttachVideoEvent event) {
        this.mPendingAttachVideoEvent = event;
        return this;
    }

    public ComposerFragment withImageAttachment(AttachImageEvent event) {
        this.mPendingAttachImageEvent = event;
        return this;
    }

    /**
     * The public no-argument constructor lets the fragment framework re-create the fragment.
     */
    public ComposerFragment() {
    }

    /**
     * Holds the attachment panel; its height is 0 while collapsed and the keyboard height while a
     * panel is open.
     */
    @Bind(R.id.fragment_container)
    protected LinearLayout mAttachmentContainer;

    /**
     * Composer widget that owns the current mode, the message text and the thumbnail.
     */
    @Bind(R.id.selector)
    protected AbstractComposerSelector mSelector;

    /**
     * True if the slide animation is running, false otherwise
     */
    boolean mAttachmentPanelIsSliding = false;

    /**
     * The current attachment, used to combine sendTextMessage and image thumbnail in a same commit
     */
    private Attachment mAttachment;

    private String mMessageToSend;

    /**
     * Copied from the last attachment event and handed to the selector together with the
     * thumbnail.
     */
    private boolean mOpenKeyboard = false;

    /**
     * Video picked while getView() was null; onCreateView shows it and then clears it.
     */
    private AttachVideoEvent mPendingAttachVideoEvent;


    /**
     * Chooses the tablet or smartphone layout; both must contain the fragment_container and
     * selector ids, because the view binder requires them.
     */
    @NonNull
    @DebugLog
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation initialOrientation) {

        return new FragmentDeclaration()
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withLayoutId(Device.isTablet(getActivity()) ? R.layout.fragment_composer_tablet : R.layout.fragment_composer_smartphone);

    }

    @Override
    @DebugLog
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initSelector, because that method dereferences mSelector.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        initSelector();

        // Starts the upload of an attachment that was created before the view existed, then shows
        // any thumbnail stored while there was no view.
        uploadAttachment(getActivity());

        showAttachmentPreview();

        /**
         * If there is a pending message or media, handle it
         */
        if (mMessageToSend != null) {
            // Fill the send message now that it started
            mSelector.setMessage(mMessageToSend);
            // Clear the message
            mMessageToSend = null;
        } else if (mPendingAttachImageEvent != null) {
            // Stores the pending image's thumbnail, uploads the attachment and shows the preview
            // now that the selector exists.
            tryShowAttachmentPreview(getActivity(), mPendingAttachImageEvent);
            mPendingAttachImageEvent = null;
        } else if (mPendingAttachVideoEvent != null) {
            tryShowAttachmentPreview(getActivity(), mPendingAttachVideoEvent);
            mPendingAttachVideoEvent = null;
        }

        return view;

    }

    /**
     * Connects the selector's callbacks to this fragment; it needs a bound mSelector and an
     * attached activity.
     */
    private void initSelector() {
        mSelector.setWindows(getActivity().getWindow());
        mSelector.setColorSet(mColorSet);
        mSelector.setInviteMode(mInviteMode);
        mSelector.setInitialMode(mInitialSelectorMode);
        mSelector.setListener(new AbstractComposerSelector.SelectorListener() {
            @Override
            public void onPermissionsRequested(List<String> permissions) {
                // The explanation text and the denial log both concern audio recording; granting
                // needs no further action here.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 105, new PermissionManager.PermissionListener() {
                    @Override
                    public String onExplanationRequested(List<String> permissions) {
                        return getContext().getResources().getString(R.string.permission_explanation_record_audio);
                    }

                    @Override
                    public void onPermissionsGranted(List<String> permissions) {

                    }

                    @Override
                    public void onPermissionsDenied(List<String> permissions) {

                        Log.e(TAG, "Permission(s) denied, won't be able to record audio");
                    }
                });
            }

            @Override
            public void onBackPressed() {
                getActivity().onBackPressed();
            }

            // Dropping the attachment means the next send goes out as text only.
            @Override
            public void onAttachmentRemoved() {
                // Clear the attachement
                mAttachment = null;
            }

            @Override
            public void onSwitchModeRequested(AbstractComposerSelector.Mode fromMode, AbstractComposerSelector.Mode toMode, AnimatorSet selectorAnimations) {
                // Forwards to the fragment method, which builds the animations and the
                // ComposerEvent for the switch.
                ComposerFragment.this.onSwitchModeRequested(fromMode, toMode, selectorAnimations);
            }


            @Override
            public void onInitialModeRequested(AbstractComposerSelector.Mode initialMode) {
                ComposerFragment.this.onInitialModeRequested(initialMode);
            }

            @Override
            public void onOpenLocationChooserRequested() {
                openLocationChooser();
            }

            @Override
            public void onSendMessageRequest(String message) {

                // Invite mode sends only the text; the attachment is cleared afterwards in both
                // branches, so it is sent at most once.
                if (mInviteMode) {

                    getBus().post(new SendInviteEvent(message));

                } else if (mListener != null) {

                    mListener.onSendCompositionRequested(new SendCompositionEvent(message, mAttachment));
                }

                // Clear the attachement
                mAttachment = null;
            }

            @Override
            public void onKeyboardOpened() {
                // Switches the window to resize mode and collapses the container to 0, so the
                // keyboard takes the space the panel used.
                KeyboardManager.setSoftInputMode(KeyboardManager.SoftInputMode.RESIZE);
                setFragmentContainerLayoutParams(false);
            }

            @Override
            public void onSoundRecorded(SoundRecordedEvent event) {
                // The recorded sound is sent immediately rather than held for the next message.
                sendRecord(event);
            }
        });
        mSelector.setRecipientEditText(mRecipientEditText);
    }

    /**
     * If Play services are missing or the launch fails, the error is only logged and no picker
     * appears.
     */
    private void openLocationChooser() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * Receives SendCompositionEvents posted on the event API bus, which this fragment is
     * registered on only between onStart and onStop.
     */
    @Subscribe
    public void onSendComposition(SendCompositionEvent event) {
        mListener.onSendCompositionRequested(event);
    }


    @Override
    public void onStart() {
        // Registering here lets the @Subscribe methods receive events only while the fragment is
        // started; onStop unregisters it.
        TextMeUp.getEventApiBus().register(this);
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation the keyboard height can change, so an open panel is resized to the new
        // value without animation.
        AbstractComposerSelector.Mode currentMode = mSelector.getCurrentMode();
        switch (currentMode) {
            case STICKER:
            case LIBRARY:
            case CAMERA:
                setFragmentContainerLayoutParams(true);
                break;
            default:
                break;
        }
        // The dialog window is resized only when the parent is a BaseFragment shown as a dialog,
        // which also makes the cast in adjustDialogWindows valid.
        if (getParentFragment() instanceof BaseFragment && ((BaseFragment) getParentFragment()).isShowAsDialog()) {
            adjustDialogWindows(currentMode);
        }
    }

    private void adjustDialogWindows(AbstractComposerSelector.Mode currentMode) {
        // In KEYBOARD mode the window height leaves room for the keyboard: a 1920 px screen with
        // an 800 px keyboard gives 1120; every other mode uses the full 1920.
        int height = Device.Screen.getHeightPx() - KeyboardManager.getKeyboardHeight(getActivity());
        int wrapContentHeight = Device.Screen.getHeightPx();

        if (currentMode.equals(AbstractComposerSelector.Mode.KEYBOARD)) {
            ((BaseFragment) getParentFragment()).setDialogWindowsHeight(height);
        } else {
            ((BaseFragment) getParentFragment()).setDialogWindowsHeight(wrapContentHeight);
        }
    }

    @Override
    public void onPause() {
        // Forwards the pause to the selector before the base class handles it.
        mSelector.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        TextMeUp.getEventApiBus().unregister(this);
        super.onStop();
    }

    public void clearFocus() {
        mSelector.switchToUnfocused();
    }

    /**
     * Create the Attachment related to the event
     */
    private void createAttachment(AttachmentMediaEvent event) {
        // Gives the attachment a random name whose extension matches its type: ".jpg" for images
        // and ".mp4" for videos. Any other AttachmentMediaEvent subtype gets only the path, with
        // no type or name.
        mAttachment = new Attachment();
        mAttachment.setPath(event.getPath());
        if (event instanceof AttachImageEvent) {
            mAttachment.setType("image");
            mAttachment.setName(UUID.randomUUID().toString() + ".jpg");

        } else if (event instanceof AttachVideoEvent) {
            mAttachment.setType("movie");
            mAttachment.setName(UUID.randomUUID().toString() + ".mp4");
        }
    }

    /**
     * Keep the thumbnail of the event and show it if a context is available
     */
    private void tryShowAttachmentPreview(Context context, AttachmentMediaEvent event) {
        // Shows the attached image thumbnail
        mThumbnail = event.getThumbnail();
        // With a null context, only the thumbnail and keyboard flag are stored;
        // showAttachmentPreview in onCreateView shows them later.
        mOpenKeyboard = event.isOpenKeyboardRequested();

        if (context != null) {
            uploadAttachment(context);
            showAttachmentPreview();
        }
    }

    /**
     * Setup and update the thumbnail preview from attachment chooser
     */
    private void showAttachmentPreview() {
        // Does nothing when no thumbnail is waiting, so it can be called unconditionally from
        // onCreateView.
        if (mThumbnail != null) {
            Log.d(TAG, "showAttachmentPreview");
            mSelector.showThumbnail(mThumbnail, mOpenKeyboard);
            mThumbnail = null;
        }
    }

    /**
     * Preload attachment, waiting for the message to be sent
     */
    private void uploadAttachment(Context context) {
        // Starts the upload ahead of the send, so the message sent later can refer to an
        // attachment that is already uploading.
        if (this.mAttachment != null) {
            this.mAttachment.upload(context);
        }
    }

    /**
     * Turns a picked place into a location attachment that is not uploaded here; the selector
     * shows it, and it goes out with the next send.
     */
    @Subscribe
    public void attachPlace(AttachmentPlaceEvent event) {
        mAttachment = new Attachment();
        mAttachment.setType("location");

        HashMap<String, String> metaMap = new HashMap<>();
        // String.valueOf turns a missing name, address or phone number into the text "null" inside
        // the JSON.
        metaMap.put("lat", String.valueOf(event.getPlace().getLatLng().latitude));
        metaMap.put("long", String.valueOf(event.getPlace().getLatLng().longitude));
        metaMap.put("name", String.valueOf(event.getPlace().getName()));
        metaMap.put("address", String.valueOf(event.getPlace().getAddress()));
        metaMap.put("phonenumber", String.valueOf(event.getPlace().getPhoneNumber()));

        Gson gson = new Gson();
        String json = gson.toJson(metaMap);

        mAttachment.setMetadata(json);

        // The name stays empty when the place has no name or encoding fails, and the map query
        // then holds only coordinates; a name such as "Cafe Bleu" is encoded to "Cafe+Bleu".
        String name = "";
        if (event.getPlace().getName() != null) {
            try {
                name = URLEncoder.encode(String.valueOf(event.getPlace().getName()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String url = "http://maps.google.com/maps?q=";
        url = url + name;
        // Appends the coordinates and a zoom level, so latitude 48.85 and longitude 2.35 add
        // "@48.85,2.35,16z"; this map address becomes the attachment's name.
        url = url + "@" + event.getPlace().getLatLng().latitude + "," + event.getPlace().getLatLng().longitude + ",16z";
        mAttachment.setName(url);

        mSelector.attachPlace(mAttachment);
    }

    /**
     * Refresh the thumbnail of the current location attachment once it is downloaded
     */
    @Subscribe
    public void attachmentLoaded(AttachmentDownloadedEvent downloadedEvent) {
        // The thumbnail is refreshed only when the download succeeded, the downloaded attachment
        // equals the current one, and that attachment is a location, so downloads of other
        // attachments are ignored.
        if (downloadedEvent.isSuccess() && //
                downloadedEvent.getAttachment() != null && //
                downloadedEvent.getAttachment().equals(mAttachment) && mAttachment.isLocation()) {
            mSelector.refreshAttachmentThumbnail(mAttachment);
        }
    }


    private void sendRecord(SoundRecordedEvent event) {

        // Builds and uploads a sound attachment from the recorded file before sending it.
        mAttachment = new Attachment();
        mAttachment.setType("sound");
        mAttachment.setPath(event.getFilePath());
        mAttachment.setName(event.getName());
        mAttachment.upload(getActivity());

        // Sending through the selector's listener takes the same path as a typed message, so
        // invite mode applies and mAttachment is cleared there as well.
        mSelector.getListener().onSendMessageRequest("");

        // Clear the attachement
        mAttachment = null;


    }

    /**
     * Every mode other than UNFOCUSED counts as open; the selector must already be bound.
     */
    public boolean isOpen() {

        return !mSelector.getCurrentMode().equals(AbstractComposerSelector.Mode.UNFOCUSED);
    }

    /**
     * The null check lets this be called before the view is created or after it is unbound.
     */
    public void close() {
        if (mSelector != null) {
            mSelector.switchToUnfocused();
        }
    }

    /**
     * The panel modes open the container at once, without animation, and add the panel instead of
     * replacing it, because the container starts empty; KEYBOARD only asks the selector to focus
     * the message field.
     */
    public void onInitialModeRequested(AbstractComposerSelector.Mode initialMode) {
        switch (initialMode) {
            case STICKER:
            case CAMERA:
            case LIBRARY:
                setFragmentContainerLayoutParams(true);
                addAttachmentFragment(initialMode, null);
                break;
            case KEYBOARD:
                mSelector.tryRequestMessageEditTextFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one AnimatorSet for a mode switch. First the target mode decides whether to close the
     * keyboard and adds a start listener that sizes the container and swaps the panel. Then the
     * from/to pair chooses the action and the container animator. For example, UNFOCUSED to CAMERA
     * gives OPEN_ATTACHMENT_CONTAINER with a 300 ms animator from 0 to the keyboard height, played
     * with the selector's animations.
     */
    private void onSwitchModeRequested(AbstractComposerSelector.Mode from, AbstractComposerSelector.Mode to, AnimatorSet selectorAnimations) {

        ValueAnimator containerHeightAnimator = null;
        AnimatorSet animations = new AnimatorSet();

        boolean closeKeyBoard = false;

        switch (to) {
            case STICKER:
                // Read before anything changes, so it reflects whether the keyboard was open when
                // the switch was requested.
                closeKeyBoard = mSelector.keyboardIsOpen();
                // The panel is swapped when the set starts, and that happens only once the
                // listener plays the event's animations.
                animations.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        Log.d(TAG, "onAnimationStart");
                        setFragmentContainerLayoutParams(true);
                        switchAttachmentFragment(AbstractComposerSelector.Mode.STICKER);
                    }
                });
                break;
            case CAMERA:
                closeKeyBoard = mSelector.keyboardIsOpen();
                animations.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        Log.d(TAG, "onAnimationStart");
                        setFragmentContainerLayoutParams(true);
                        switchAttachmentFragment(AbstractComposerSelector.Mode.CAMERA);
                    }
                });
                break;
            case LIBRARY:
                closeKeyBoard = mSelector.keyboardIsOpen();
                animations.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        Log.d(TAG, "onAnimationStart");
                        setFragmentContainerLayoutParams(true);
                        switchAttachmentFragment(AbstractComposerSelector.Mode.LIBRARY);
                    }
                });
                break;

            case KEYBOARD:
                // Opening the keyboard is not tied to the animation and happens right away.
                KeyboardManager.openKeyboard(getContext());
                break;
            case UNFOCUSED:
                closeKeyBoard = mSelector.keyboardIsOpen();
                break;
            default:
                break;
        }

        ComposerEvent event;
        // Leaving UNFOCUSED for KEYBOARD needs no container animation; for any panel the container
        // grows from 0.
        if (from.equals(AbstractComposerSelector.Mode.UNFOCUSED)) {
            if (to.equals(AbstractComposerSelector.Mode.KEYBOARD)) {
                event = new ComposerEvent(from, to, ComposerEvent.Action.NONE);
            } else {
                // LIBRARY, STICKER, CAMERA
                // Opens the attachment panel whith enlarge animation
                Log.i(TAG, "add OPEN_ATTACHMENT_CONTAINER animation");
                event = new ComposerEvent(from, to, ComposerEvent.Action.OPEN_ATTACHMENT_CONTAINER);
                containerHeightAnimator = getOpenAttachmentContainerAnimator(OPEN_ANIMATION_DURATION);
            }
        } else if (from.equals(AbstractComposerSelector.Mode.KEYBOARD)) {
            if (to.equals(AbstractComposerSelector.Mode.UNFOCUSED)) {
                event = new ComposerEvent(from, to, ComposerEvent.Action.NONE);
            } else {

                // Remove the focus if exists
                if (mRecipientEditText != null && mRecipientEditText.hasFocus()) {
                    mRecipientEditText.clearFocus();
                }
                // LIBRARY, STICKER, CAMERA
                // Opens the attachment panel whith enlarge animation
                Log.i(TAG, "add OPEN_ATTACHMENT_CONTAINER animation");
                containerHeightAnimator = getOpenAttachmentContainerAnimator(OPEN_ANIMATION_DURATION);
                event = new ComposerEvent(from, to, ComposerEvent.Action.OPEN_ATTACHMENT_CONTAINER);
            }
        } else {

            // Moving from a panel to KEYBOARD or UNFOCUSED shrinks the container; a switch between
            // two panels keeps its size and only swaps the fragment.
            if (to.equals(AbstractComposerSelector.Mode.KEYBOARD) || to.equals(AbstractComposerSelector.Mode.UNFOCUSED)) {
                // closes the attachment layout
                Log.i(TAG, "add CLOSE_ATTACHMENT_CONTAINER animation");
                event = new ComposerEvent(from, to, ComposerEvent.Action.CLOSE_ATTACHMENT_CONTAINER);
                // On a tablet the duration is 0 ms, so the container closes at once; on a
                // smartphone it takes 300 ms.
                containerHeightAnimator = getCloseAttachmentContainerAnimator(Device.isTablet(getActivity()) ? CLOSE_ANIMATION_DURATION_TABLET : CLOSE_ANIMATION_DURATION_SMARTPHONE);
            } else {
                // CAMERA to LIBRARY && LIBRARY to STICKER && STICKER to CAMERA ...
                event = new ComposerEvent(from, to, ComposerEvent.Action.NONE);
            }
        }

        // If there is a composer animation, play it with the other animations (attachment container && keyboard)
        if (selectorAnimations != null && containerHeightAnimator != null) {
            // With both animation sources present they run in parallel; otherwise only the one
            // that exists is played.
            animations.playTogether(selectorAnimations, containerHeightAnimator);
        } else if (containerHeightAnimator != null) {
            animations.play(containerHeightAnimator);
        } else if (selectorAnimations != null) {
            animations.play(selectorAnimations);
        }


        // Close or open keyboard
        if (closeKeyBoard) {
            Log.d(TAG, "try close KeyBoard");
            // The result receiver only calls super, so nothing here waits for the keyboard to
            // finish closing.
            KeyboardManager.closeKeyboard(getActivity(), mSelector.getMessageEditTextWindowsToken(), new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                }
            });

        } else {
            // In invite mode the keyboard is opened on every switch that does not close it.
            if (mInviteMode) {
                KeyboardManager.openKeyboard(getActivity());
            }
        }

        if (containerHeightAnimator == null && selectorAnimations != null) {
            animations.play(selectorAnimations);
        }

        // The set is attached even when it is empty; starting it is left to the listener.
        event.setAnimationsSet(animations);
        if (mListener != null) {
            mListener.onComposerEvent(event);
        }

    }

    /**
     * True to open the fragment container
     */
    private void setFragmentContainerLayoutParams(boolean open) {
        // Sets the height directly, without animation: the keyboard height when opening, 0 when
        // closing.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) mAttachmentContainer.getLayoutParams();
        // enlarge the container
        if (open) {
            containerParams.height = KeyboardManager.getKeyboardHeight(getActivity());
        } else {
            containerParams.height = 0;
        }
        Log.d(TAG, "set container height -> " + containerParams.height);
        mAttachmentContainer.setLayoutParams(containerParams);
    }


    /**
     * Create the animator to open the container
     */
    private ValueAnimator getOpenAttachmentContainerAnimator(int openAnimDuration) {
        // enlarge the container
        ValueAnimator attachmentContainerSizeAnimator = ValueAnimator.ofInt(0, KeyboardManager.getKeyboardHeight(getActivity()));
        // On each frame the animated value, which runs from 0 to the keyboard height, is written
        // into the container's height.
        attachmentContainerSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) mAttachmentContainer.getLayoutParams();
                containerParams.height = (Integer) animation.getAnimatedValue();
                mAttachmentContainer.setLayoutParams(containerParams);

            }
        });


        // mAttachmentPanelIsSliding is true from the start of the animation to its end.
        attachmentContainerSizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.d(TAG, "open attachment container ");
                mAttachmentPanelIsSliding = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAttachmentPanelIsSliding = false;
            }
        });
        attachmentContainerSizeAnimator.setInterpolator(new BasicSwapTargetTranslationInterpolator());
        attachmentContainerSizeAnimator.setDuration(openAnimDuration);

        return attachmentContainerSizeAnimator;
    }

    /**
     * Create the animator to close the container
     */
    private ValueAnimator getCloseAttachmentContainerAnimator(int closeAnimationDuration) {
        // shrink the container
        ValueAnimator attachmentContainerSizeAnimator = ValueAnimator.ofInt((int) getResources().getDimension(R.dimen.attachment_container_height), 0);
        // The start height comes from the attachment_container_height dimension, not from the
        // container's current height; each frame writes the value until it reaches 0.
        attachmentContainerSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) mAttachmentContainer.getLayoutParams();
                containerParams.height = (Integer) animation.getAnimatedValue();
                mAttachmentContainer.setLayoutParams(containerParams);

            }
        });


        // Sets the same sliding flag as the open animator, for the time the container is closing.
        attachmentContainerSizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.d(TAG, "close attachment container ");
                mAttachmentPanelIsSliding = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAttachmentPanelIsSliding = false;
            }
        });
        attachmentContainerSizeAnimator.setInterpolator(new BasicSwapTargetTranslationInterpolator());
        attachmentContainerSizeAnimator.setDuration(closeAnimationDuration);

        return attachmentContainerSizeAnimator;

    }

    /**
     * The selector decides whether the back press is consumed.
     */
    @Override
    public boolean onBackPressed() {
        return mSelector.onBackPressed();
    }


    /**
     * Switches without arguments, so a camera panel that is already shown is kept.
     */
    private void switchAttachmentFragment(AbstractComposerSelector.Mode toMode) {
        switchAttachmentFragment(toMode, null);
    }

    /**
     * Returns early when the requested panel is already in the container, compared by fragment
     * tag. The camera is the exception: with a bundle, as in switchCamera, it is replaced even
     * when shown, so the new instance receives the arguments.
     */
    private void switchAttachmentFragment(AbstractComposerSelector.Mode toMode, Bundle bundle) {
        Fragment currentFragment = findFragmentById(R.id.fragment_container); // method is required as we don't have the fragment tag
        if (currentFragment != null) {
            String currentFragmentTag = currentFragment.getTag();

            switch (toMode) {
                case LIBRARY:
                    if (currentFragmentTag.equals(AttachmentLibraryFragment.TAG)) {
                        return;
                    }
                    break;
                case CAMERA:
                    if (currentFragmentTag.equals(AttachmentCameraFragment.TAG) && bundle == null) {
                        return;
                    }
                    break;
                case STICKER:
                    if (currentFragmentTag.equals(AttachmentStickersTabsFragment.TAG)) {
                        return;
                    }
                    break;

                default:
                    break;
            }
        }
        replaceAttachmentFragment(toMode, bundle);

    }

    /**
     * Always creates a new panel instance; KEYBOARD and UNFOCUSED leave the container unchanged.
     */
    private void replaceAttachmentFragment(AbstractComposerSelector.Mode toMode, Bundle bundle) {


        switch (toMode) {
            case LIBRARY:


                replaceFragment(getAttachmentLibraryFragment(), AttachmentLibraryFragment.TAG, null);

                break;
            case CAMERA:

                replaceFragment(getAttachmentCameraFragment(bundle), AttachmentCameraFragment.TAG, null);
                break;

            case STICKER:

                replaceFragment(getAttachmentStickersTabsFragment(), AttachmentStickersTabsFragment.TAG, null);
                break;
            default:
                break;
        }

    }

    /**
     * Used for the initial mode, when the container has no fragment yet to replace.
     */
    private void addAttachmentFragment(AbstractComposerSelector.Mode initialMode, Bundle bundle) {

        switch (initialMode) {
            case LIBRARY:
                addFragment(getAttachmentLibraryFragment(), AttachmentLibraryFragment.TAG);
                break;
            case CAMERA:
                addFragment(getAttachmentCameraFragment(bundle), AttachmentCameraFragment.TAG);
                break;
            case STICKER:
                addFragment(getAttachmentStickersTabsFragment(), AttachmentStickersTabsFragment.TAG);
                break;
            default:
                break;
        }
    }


    @NonNull
    private AttachmentLibraryFragment getAttachmentLibraryFragment() {
        // Media picked in the library is passed to onMediaAttached.
        return AttachmentLibraryFragment.newInstance().withListener(new MediaSelectorListener() {
            @Override
            public void onMediaAttached(AttachmentMediaEvent event) {
                ComposerFragment.this.onMediaAttached(event);
            }
        });
    }

    /**
     * Sends images and videos to their attach methods; other event types are ignored.
     */
    @DebugLog
    private void onMediaAttached(AttachmentMediaEvent event) {
        if (event instanceof AttachImageEvent) {
            attachImage((AttachImageEvent) event);
        } else if (event instanceof AttachVideoEvent) {
            attachVideo((AttachVideoEvent) event);
        }
    }

    /**
     * Show the preview of the image in the single line fragment
     */
    @DebugLog
    public void attachImage(AttachImageEvent event) {

        // The attachment is created first, so the upload started in tryShowAttachmentPreview or
        // onCreateView has something to upload.
        createAttachment(event);

        /**
         * If the fragment is visible try to open the thumbnail preview immediately, other wise postpone until it's about ready to work
         * or it will only enlarge the border and no the image as expected
         */
        View view = getView();
        // Without a view the selector cannot show the preview yet, so the event is kept and
        // handled in onCreateView.
        if (view != null) {
            tryShowAttachmentPreview(getActivity(), event);
        } else {
            mPendingAttachImageEvent = event;
        }
    }

    @DebugLog
    public void attachVideo(AttachVideoEvent event) {

        // Same path as attachImage, for a video event.
        createAttachment(event);

        /**
         * If the fragment is visible try to open the thumbnail preview immediately, other wise postpone until it's about ready to work
         * or it will only enlarge the border and no the image as expected
         */
        View view = getView();
        // Without a view the event is kept and handled in onCreateView.
        if (view != null) {
            tryShowAttachmentPreview(getActivity(), event);
        } else {
            mPendingAttachVideoEvent = event;
        }
    }

    @NonNull
    private AttachmentCameraFragment getAttachmentCameraFragment(Bundle bundle) {
        // The camera panel reports switch-camera requests and captured media back to this
        // fragment.
        AttachmentCameraFragment cameraFragment = AttachmentCameraFragment.newInstance().withListener(new AttachmentCameraFragment.CameraFragmentListener() {
            @Override
            public void onSwitchCameraRequested(SwitchCameraEvent switchCameraEvent) {
                switchCamera(switchCameraEvent.useFacingCamera());
            }

            @Override
            public void onMediaAttached(AttachmentMediaEvent event) {
                ComposerFragment.this.onMediaAttached(event);
            }
        });
        // A null bundle leaves the fragment's arguments unset.
        if (bundle != null) {
            cameraFragment.setArguments(bundle);
        }
        return cameraFragment;
    }

    /**
     * Puts the facing choice in a bundle; the bundle makes switchAttachmentFragment replace the
     * camera panel even though it is already shown.
     */
    @DebugLog
    private void switchCamera(boolean useFacingCamera) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("USE_FRONT_FACING_CAMERA", useFacingCamera);
        switchAttachmentFragment(AbstractComposerSelector.Mode.CAMERA, bundle);
    }

    @NonNull
    private AttachmentStickersTabsFragment getAttachmentStickersTabsFragment() {
        return AttachmentStickersTabsFragment.newInstance().withListener(new StickerSelectorListener() {
            @Override
            public void onStickerSelected(StickerSelectedEvent event) {
                ComposerFragment.this.sendSticker(event);
            }
        });
    }

    /**
     * Sends the sticker at once with empty text and the sticker id as its name, bypassing the
     * selector and invite mode. mAttachment is overwritten and then cleared, so any media attached
     * before is dropped.
     */
    @DebugLog
    private void sendSticker(StickerSelectedEvent event) {


        mAttachment = new Attachment();
        mAttachment.setType("sticker");
        mAttachment.setName(event.getStickerId());

        if(mListener != null) {

            Log.d(TAG, "try sendSticker");
            mListener.onSendCompositionRequested(new SendCompositionEvent("", mAttachment));

        } else {
            Log.d(TAG, "can't send sticker -> composer listener is null");
        }

        mAttachment = null;
    }


    /**
     * Logs an error instead of failing when the view is not bound yet.
     */
    public void requestExternalFocus() {
        if (mSelector != null) {
            mSelector.switchToExternalKeyboard();
        } else {
            Log.e(TAG, "Selector is null");
        }

    }

    /**
     * Needs a bound selector.
     */
    public void setSelectorHint(String s) {
        mSelector.setHint(s);
    }

    /**
     * Replaces the message text in the selector; needs a bound selector.
     */
    public void setSelectorText(String text) {
        mSelector.setMessage(text);
    }

    /**
     * Returns null before the view is bound or after it is unbound.
     */
    public AbstractComposerSelector.Mode getCurrentMode() {
        return mSelector != null ? mSelector.getCurrentMode() : null;
    }
}
