/*
 * Shows one device contact, found by its lookup key: a header with the name and a picture or
 * placeholder colour, destination rows built from the contact's app accounts and phone numbers,
 * and a downward swipe that closes the screen. newInstance returns a new instance that carries
 * the key, onCreate loads the contact from that key, and onCreateView fills the header, hides the
 * recent card and wires the swipe listeners. While the header is filled, a status bar colour is
 * derived and kept across state saves. That colour is applied when the enter animation ends or
 * when a scroll leaves swipe mode, while swiping and exit animations restore the default dark
 * primary colour. Subclasses can call addDestinationsViews to build rows whose tags later let
 * updateTextPrice and updateCallPrice find them.
 */
package com.renrofen.android.sdk.impl.fragment.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseFragment;
import com.renrofen.android.sdk.model.PhoneNumber;
import com.renrofen.android.sdk.model.contact.AppContact;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.model.contact.RawContact;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.gesture.SwipeToDismissTouchListener;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.PlaceHolder;

import java.util.List;

/**
 * Fragment that displays all known details about a contact stored into the device contacts based
 * on its lookUpKey.
 * <p/>
 * Usage exemple :
 * <p/>
 * Bundle args = new Bundle();
 * args.putString(BaseContactDetailsFragment.EXTRA_KEY_CONTACT_LOOKUP_KEY, lookUpKey);
 * BaseContactDetailsFragment baseContactDetailsFragment = BaseContactDetailsFragment.newInstance(args);
 * baseContactDetailsFragment.setContactPictureId(R.id.imageViewContactPicture);
 * baseContactDetailsFragment.setContactNameTextViewId(R.id.textViewContactName);
 */
public class BaseContactDetailsFragment extends BaseFragment {

    public static final String TAG = BaseContactDetailsFragment.class.getSimpleName();

    /**
     * The Contact lookUpKey used to retrieve all contact details
     */
    public static final String EXTRA_KEY_CONTACT_LOOKUP_KEY = "EXTRA_KEY_CONTACT_LOOKUP_KEY";

    /**
     * The Contact retrieved in this fragment
     */
    public static final String EXTRA_KEY_CONTACT = "EXTRA_KEY_CONTACT";

    /**
     * An integer representing the status bar color to apply when the fragment is attached to the activity
     */
    public static final String EXTRA_KEY_INT_STATUS_BAR_COLOR = "EXTRA_KEY_INT_STATUS_BAR_COLOR";

    /**
     * Layout id applied to this fragment, by default {@link R.layout#fragment_base_contact_details}
     */
    public static final int DEFAULT_LAYOUT_ID = R.layout.fragment_base_contact_details;

    /**
     * Destination types used as prefixes of the destination view tags.
     */
    public static final String TYPE_TEXT = "TEXT";
    /**
     * Each prefix is joined to its row's key with an underscore, so a phone row for 555 tags its
     * text layout TEXT_555 and its call button CALL_555; only username rows get a VIDEO tag.
     */
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_CALL = "CALL";

    /**
     * Device contact being displayed
     */
    protected DeviceContact mDeviceContact;
    /**
     * Int status bar color. Zero means no custom colour: the animation and scroll callbacks skip
     * configureStatusBar while the field is 0.
     */
    protected int mStatusBarColor = 0;
    /**
     * Layout id applied to this fragment
     */
    protected int mLayoutId = DEFAULT_LAYOUT_ID;
    /**
     * Returns a new instance on every call and sets its lookup key only when args holds it.
     * Passing null args, or args without the key, leaves the key unset until setContactLookUpKey
     * is called. The Bundle is never attached as fragment arguments, so the key lives only in
     * the field and in saved state.
     */
    public static BaseContactDetailsFragment newInstance(Bundle args) {
        BaseContactDetailsFragment fragment = new BaseContactDetailsFragment();
        if (args != null) {
            if (args.containsKey(EXTRA_KEY_CONTACT_LOOKUP_KEY)) {
                fragment.mContactLookUpKey = args.getString(EXTRA_KEY_CONTACT_LOOKUP_KEY);
            }
        }
        return fragment;
    }

    /**
     * LookUpKey of the {@link DeviceContact} that will be displayed by the {@link BaseContactDetailsFragment}
     */
    private String mContactLookUpKey;
    /**
     * Whether the fragment can be dismissed by swiping.
     */
    private boolean mUseSwipeToDismiss = true;

    /**
     * Logs clicks on the destination views.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the prefixed string set by getDestinationView, so a text row for 555 logs
            // "Text TEXT_555"; the tag must be a String or null for this cast.
            String destination = (String) v.getTag();
            // Ids are compared in order; only the three destination ids log anything, and any
            // other view is ignored.
            if (v.getId() == R.id.layout_text) {
                Log.d(TAG, "Text " + destination);
            } else if (v.getId() == R.id.layout_video) {
                Log.d(TAG, "Video " + destination);
            } else if (v.getId() == R.id.icon_call) {
                Log.d(TAG, "Call " + destination);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must be set through newInstance or setContactLookUpKey before creation,
        // otherwise creation stops with a RuntimeException.
        if (mContactLookUpKey == null) {
            throw new RuntimeException("We want to show a device contacts details but the lookUpKey to retrieve it is null");
        }
        // The contact is loaded on every creation; the header code checks the result for null
        // before using it.
        mDeviceContact = DeviceContact.get(getActivity(), mContactLookUpKey);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        // Each key is read only when present, so a missing key keeps the current field value; the
        // keys match those written by onSaveInstanceState.
        super.onRestoreInstanceState(inState);
        if (inState != null) {
            if (inState.containsKey(EXTRA_KEY_CONTACT)) {
                mDeviceContact = inState.getParcelable(EXTRA_KEY_CONTACT);
            }
            if (inState.containsKey(EXTRA_KEY_CONTACT_LOOKUP_KEY)) {
                mContactLookUpKey = inState.getString(EXTRA_KEY_CONTACT_LOOKUP_KEY);
            }
            if (inState.containsKey(EXTRA_KEY_INT_STATUS_BAR_COLOR)) {
                mStatusBarColor = inState.getInt(EXTRA_KEY_INT_STATUS_BAR_COLOR);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the contact, key and colour under the three keys read back by
        // onRestoreInstanceState, onCreateView and onActivityCreated; a null contact or key is
        // stored as null.
        outState.putParcelable(EXTRA_KEY_CONTACT, mDeviceContact);
        outState.putString(EXTRA_KEY_CONTACT_LOOKUP_KEY, mContactLookUpKey);
        outState.putInt(EXTRA_KEY_INT_STATUS_BAR_COLOR, mStatusBarColor);
        super.onSaveInstanceState(outState);
    }

    /**
     * Set contact picture ImageView id used to load the contact picture
     *
     * @param contactPictureId The contact picture id
     */
    public void setContactPictureId(int contactPictureId) {
        // Takes effect only when set before onCreateView, because the id is looked up only while
        // the header is filled.
        this.mContactPictureId = contactPictureId;
    }

    /**
     * The ImageView id used to load the contact picture.
     */
    private int mContactPictureId = R.id.imageViewContactPicture;
    /**
     * TextView id used to set the contact name or phone number if the contact name is not known.
     *
     * @see {@link #setContactNameTextViewId(int)}
     */
    private int mContactTextViewId = -1;

    /**
     * Set  contact name TextView
     *
     * @param contactNameTextViewId TextView to show the user name
     */
    public void setContactNameTextViewId(int contactNameTextViewId) {
        // -1 means unset; the name goes to this TextView only when the layout has no collapsing
        // toolbar and the id is not -1.
        this.mContactTextViewId = contactNameTextViewId;
    }

    /**
     * Do not allow swipe to dismiss the fragment.
     */
    public void setWithoutSwipeToDismiss() {
        // Must be called before onCreateView; once the flag is false no swipe listeners are
        // installed, and the gesture callbacks ignore events.
        this.mUseSwipeToDismiss = false;
    }

    /**
     * Set contact lookUpKey manually.
     *
     * @param contactLookUpKey LookUpKey of the {@link DeviceContact} to display
     */
    public void setContactLookUpKey(String contactLookUpKey) {
        // Only a key set before onCreate is used to load the contact; a later change does not
        // reload it.
        this.mContactLookUpKey = contactLookUpKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates mLayoutId, which subclasses can change before this call, without attaching to
        // the container.
        final View view = inflater.inflate(mLayoutId, container, false);

        // Null when the layout has no collapsing toolbar; every use below checks it.
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        if (savedInstanceState != null
                && savedInstanceState.containsKey(EXTRA_KEY_CONTACT)) {
            // onCreate has already reloaded the contact, and a saved parcelled copy replaces that
            // result, so a recreated view is built from the saved contact.
            mDeviceContact = savedInstanceState.getParcelable(EXTRA_KEY_CONTACT);
        }

        /**
         * Set data on view
         */
        initContactInfoViews(view);

        /**
         * Init phone number or usernames card views
         */
        initCardViews(view);

        /**
         * Enabled swipe to dismiss
         */
        if (mUseSwipeToDismiss) {
            // The listeners are installed once per view creation and only when swiping is enabled
            // at this point.
            initSwipeToDismiss(view);
        }

        /**
         * Set the collapsing toolbar title text colors
         */
        if (collapsingToolbarLayout != null) {
            // Collapsed and expanded titles are both set to white, whatever scrim colour the
            // placeholder chose.
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.get(getActivity(), R.color.white));
            collapsingToolbarLayout.setExpandedTitleColor(Color.get(getActivity(), R.color.white));
        }

        return view;
    }

    /**
     * Init contact info views (contact name, contact picture)
     *
     * @param view The fragment's view
     */
    private void initContactInfoViews(View view) {
        // Two branches: with a photo, a colour sampled from the generated bitmap tints the
        // picture; without one, placeholder colours keyed on the display name fill the picture
        // background and the toolbar scrim, and set the status bar colour. The title is then set
        // from the display name in both cases, and nothing changes when the contact is null.
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        ImageView contactPicture = (ImageView) view.findViewById(mContactPictureId);

        String contactName;

        if (mDeviceContact != null) { // Contact is known

            if (mDeviceContact.hasPhoto()) { // Contact has a photo
                // This bitmap is used only to sample colours; the ImageView gets its image
                // separately through loadProfilePictureInto below.
                Bitmap profilePicture = BitmapGenerator.generate(getActivity(), mDeviceContact);

                if (profilePicture != null) {
                    // Palette picks the bitmap's dark vibrant swatch and falls back to the
                    // application's default dark primary colour when no such swatch exists;
                    // MULTIPLY darkens the picture with that colour.
                    int colorFilter = Palette.from(profilePicture).generate().getDarkVibrantColor(Color.get(getActivity(), AbstractBaseApplication.getDefaultColorSet().getPrimaryDarkColorId()));
                    contactPicture.setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);
                }

                Context context = getActivity();
                // These checks only log and skip the image load; the colour filter above has
                // already been applied.
                if (context != null) {
                    if (contactPicture != null) {
                        mDeviceContact.loadProfilePictureInto(context, contactPicture, null, false);
                    } else {
                        Log.e(TAG, "unable to load contact picture -> imageView is null");
                    }
                } else {
                    Log.e(TAG, "unable to load contact picture -> context is null");
                }
            } else { // Contact has no photo

                contactName = mDeviceContact.getDisplayName();
                /**
                 * Set status bar color to the expected color
                 */
                if (contactName != null) {
                    // The dark colour becomes the status bar colour only when a name exists; with
                    // a null name the field keeps its value (0 after newInstance), so no custom
                    // status bar colour is applied.
                    mStatusBarColor = PlaceHolder.getInstance(getActivity()).getDarkColorId(contactName);
                }

                // The lighter colour is fetched even for a null name, and PlaceHolder decides what
                // a null name maps to.
                final int colorId = PlaceHolder.getInstance(getActivity()).getColorId(contactName);

                // On tablets the picture background keeps its layout colour; only phones get the
                // placeholder colour behind the picture.
                if (!Device.isTablet(getActivity())) {
                    if (contactPicture != null) {
                        contactPicture.setBackgroundColor(colorId);
                    }
                }

                if (collapsingToolbarLayout != null) {
                    // The scrim colour shows once the toolbar collapses, so it matches the picture
                    // background on phones.
                    collapsingToolbarLayout.setContentScrimColor(colorId);
                }
            }
        }

        if (mDeviceContact != null) {
            contactName = mDeviceContact.getDisplayName();
            // Names longer than 16 characters keep their first 15 and gain "...": a 20-character
            // name shows as 18 characters, while a name of exactly 16 characters is kept whole.
            if (contactName != null && contactName.length() > 16) {
                contactName = contactName.substring(0, 15) + "...";
            }
            if (collapsingToolbarLayout != null) {
                // A collapsing toolbar takes precedence, and the configured name TextView is used
                // only in layouts without one.
                collapsingToolbarLayout.setTitle(contactName);
            } else {
                if (mContactTextViewId != -1) {
                    TextView view2 = (TextView) view.findViewById(mContactTextViewId);
                    if (view2 != null) {
                        view2.setText(contactName);
                    }
                }
            }
        }
    }

    /**
     * Init card views containing phone numbers and recent messages.
     *
     * @param view The fragment's view
     */
    private void initCardViews(View view) {
        // Phone Numbers
        CardView cardViewPhoneNumbers = (CardView) view.findViewById(R.id.card_view_phone_numbers);
        // Recent messages
        CardView cardViewRecent = (CardView) view.findViewById(R.id.card_view_phone_recent);
        // The recent messages card is always hidden; the phone numbers card is looked up but left
        // as the layout defines it.
        cardViewRecent.setVisibility(View.GONE);
    }

    /**
     * These fields are shared by the root and scroll view touch listeners and by the gesture
     * callbacks that set the swipe flag.
     */
    private SwipeToDismissTouchListener mSwipeToDismissTouchListener;
    GestureDetectorCompat mGestureDetectorCompat;
    /**
     * The latest vertical offset reported by the app bar: 0 when it is fully expanded and negative
     * as it collapses.
     */
    int mAppBarLayoutCurrentOffset = 0;
    /**
     * Starts true so that touches before any scroll has been classified go to the dismiss
     * listener; onScroll rewrites it on each scroll step.
     */
    boolean swipe = true;

    /**
     * Init gesture listeners
     *
     * @param view {@link View} to apply touch event listeners
     */
    private void initSwipeToDismiss(View view) {

        // Touches on the root and on the scroll view both go through the gesture detector, whose
        // onScroll sets the swipe flag. The touch listeners then pass events to the dismiss
        // listener only while that flag is set. The app bar listener supplies the offset that
        // onScroll checks.
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        final NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    mAppBarLayoutCurrentOffset = verticalOffset;
                }
            });
        }

        // A completed dismiss closes the screen through the activity's back handling; a cancelled
        // one resets the status bar to the default dark primary colour.
        mSwipeToDismissTouchListener = new SwipeToDismissTouchListener(view, null, new SwipeToDismissTouchListener.OnDismissCallback() {
            @Override
            public void onDismiss(View view, Object token) {
                getActivity().onBackPressed();
            }

            @Override
            public void onCancelDismiss() {
                configureStatusBar(new StatusBarConfiguration(this).withBackGroundColorId(ColorSet.getDefault().getPrimaryDarkColorId()));
            }
        });


        // Only onScroll matters; the other callbacks return false so the detector never consumes
        // an event.
        mGestureDetectorCompat = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // With the app bar fully expanded (offset 0), a finger moving down gives a
                // negative distanceY such as -12, so swipe becomes true. With the bar partly
                // collapsed (offset -40), or an upward scroll while no swipe is in progress, swipe
                // becomes false and the contact's colour, if one was derived, goes back on the
                // status bar.
                if (mUseSwipeToDismiss) {
                    Log.d(TAG, "onScroll " + distanceY);
                    Log.d(TAG, "AppBar Offset " + mAppBarLayoutCurrentOffset);
                    Log.d(TAG, "Swiping ? " + mSwipeToDismissTouchListener.isSwiping());
                    // If app bar layout is snapped to the top
                    if (mAppBarLayoutCurrentOffset == 0
                            && (mSwipeToDismissTouchListener.isSwiping()
                            || (distanceY < 0))) { // Or if the user is already swiping the contentView
                        swipe = true;
                    } else {
                        swipe = false;
                        if (mStatusBarColor != 0) {
                            configureStatusBar(new StatusBarConfiguration(this).withBackGroundColor(mStatusBarColor));
                        }
                    }
                }
                // Returning false leaves the event unconsumed so normal scrolling continues.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                // The detector sees each event first so the swipe flag is current before the
                // decision below. While swiping, the root passes the event to the dismiss
                // listener, switches the status bar to the default dark colour and claims the
                // event; otherwise it returns false and lets the event pass.
                mGestureDetectorCompat.onTouchEvent(event);
                if (mUseSwipeToDismiss) {
                    if (swipe) {
                        Log.d(TAG, "Swipe");
                        mSwipeToDismissTouchListener.onTouch(v, event);
                        configureStatusBar(new StatusBarConfiguration(this).withBackGroundColorId(ColorSet.getDefault().getPrimaryDarkColorId()));
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
                return result;
            }
        });

        if (scrollView != null) {
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns true only while swiping, which keeps the scroll view from moving its
                    // content during a dismiss drag; false lets NestedScrollView handle its own
                    // scrolling.
                    boolean result = false;
                    Log.d(TAG, "onTouch " + event);
                    if (mUseSwipeToDismiss) {
                        mGestureDetectorCompat.onTouchEvent(event);

                        if (swipe) {
                            Log.d(TAG, "Swipe");
                            mSwipeToDismissTouchListener.onTouch(v, event);
                            result = true;
                        }
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Add phone numbers and associated usernames if any to the <b>layout</b> in order to
     * initiate conversation quickly.
     *
     * @param view                          Fragment's view
     * @param inflater                      The layout inflater
     * @param container                     The container to add views
     * @param onDestinationClickListener the listener to handle click event on the conversation destination
     */
    protected void addDestinationsViews(View view, LayoutInflater inflater, ViewGroup container, View.OnClickListener onDestinationClickListener) {

        // Requires mDeviceContact to be loaded. Account rows go into layout_textme and number rows
        // into layout_phone_numbers, each built by getDestinationView with the caller's click
        // listener. A null account list hides both account sections and a null number list hides
        // the phone section, while an empty list leaves its section visible with no rows.
        LinearLayout layoutPhoneNumbers = (LinearLayout) view.findViewById(R.id.layout_phone_numbers);
        LinearLayout layoutTextMe = (LinearLayout) view.findViewById(R.id.layout_textme);
        LinearLayout layoutUnlinkTextMe = (LinearLayout) view.findViewById(R.id.layout_unlink);

        // Add existing TextMe destination (phone numbers | usernames | group chat)

        List<AppContact> rawContacts = mDeviceContact.getAppAccounts();


        // Add destination for linked account
        if (rawContacts != null) {

            for (RawContact rawContact : rawContacts) {
                if (rawContact instanceof AppContact) {
                    AppContact appContact = (AppContact) rawContact;
                    // Account rows show the user name with a fixed label and use the remote user
                    // id as the suffix of their action tags, such as TEXT_42 for id 42, while the
                    // row itself is tagged with the user name.
                    View v = getDestinationView(inflater, container, DestinationType.USERNAME, appContact.getUserName(), "TextMe", String.valueOf(appContact.getRemoteUserId()), onDestinationClickListener);
                    // Add it
                    layoutTextMe.addView(v);
                } else {
                    Log.d(TAG, "Add destination for rawContact");
                }
            }

        } else {

            layoutTextMe.setVisibility(View.GONE);
            layoutUnlinkTextMe.setVisibility(View.GONE);

        }

        // Add destination phone number
        List<PhoneNumber> phoneNumbers = mDeviceContact.getDetailedPhoneNumbers();

        if (phoneNumbers != null) {
            for (PhoneNumber phoneNumber : phoneNumbers) {
                // Number rows pass no app data, so their action tags use the number itself; the
                // label is the number's display label for the current activity.
                View v = getDestinationView(inflater, container, DestinationType.PHONE_NUMBER, phoneNumber.getValue(), phoneNumber.getDisplayLabel(getActivity()), null, onDestinationClickListener);
                // Add it
                layoutPhoneNumbers.addView(v);

            }
        } else {
            layoutPhoneNumbers.setVisibility(View.GONE);
        }
    }

    /**
     * Update view displaying the free min and text messages remaining
     *
     * @param tag        The Destination of the textview
     * @param textString The label message to set
     */
    protected void updateTextPrice(String tag, String textString) {

        // Finds the row whose tag equals the raw value given to getDestinationView (a user name or
        // number), not the prefixed action tags. It does nothing when the fragment is detached,
        // has no view or finds no matching row. Making the price view visible undoes the GONE set
        // on phone number rows.
        if (!isDetached()) {
            View view = getView();
            if (view != null) {
                RelativeLayout container = (RelativeLayout) view.findViewWithTag(tag);
                if (container != null) {
                    TextView textPriceTextView = (TextView) container.findViewById(R.id.text_price_textView);
                    textPriceTextView.setText(textString);
                    textPriceTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Update view displaying the free min and text messages remaining
     *
     * @param tag        The Destination of the textview
     * @param textString The label message to set
     */
    protected void updateCallPrice(String tag, String textString) {

        // Same lookup as updateTextPrice, but fills and shows the call price view of the matching
        // row.
        if (!isDetached()) {
            View view = getView();
            if (view != null) {
                RelativeLayout container = (RelativeLayout) view.findViewWithTag(tag);
                if (container != null) {
                    TextView textView = (TextView) container.findViewById(R.id.textViewCallPrice);
                    textView.setText(textString);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private View getDestinationView(LayoutInflater inflater, ViewGroup container, DestinationType destinationType, String value, String label, String appData, View.OnClickListener onClickListener) {
        // Inflates one row without attaching it, and the caller adds it. The row's tag is the raw
        // value so that price updates can find it, while the text layout and call button carry the
        // prefixed tags read by the click listener.
        RelativeLayout destinationView = (RelativeLayout) inflater.inflate(R.layout.item_contact_detail, container, false);
        destinationView.setTag(value); // Will be used to update TextView --> min remaining | text remaining
        TextView textViewPhoneNumber = (TextView) destinationView.findViewById(R.id.textViewPhoneNumber);
        TextView textViewPhoneNumberLabel = (TextView) destinationView.findViewById(R.id.textViewPhoneNumberLabel);
        TextView callTextPriceTextView = (TextView) destinationView.findViewById(R.id.textViewCallPrice);
        TextView videoTextPriceTextView = (TextView) destinationView.findViewById(R.id.video_call_price_textView);
        TextView textPriceTextView = (TextView) destinationView.findViewById(R.id.text_price_textView);

        ImageButton callImageView = (ImageButton) destinationView.findViewById(R.id.icon_call);
        ImageView textIconImageView = (ImageView) destinationView.findViewById(R.id.icon_text);
        ImageView videoIconImageView = (ImageView) destinationView.findViewById(R.id.icon_video);

        LinearLayout layoutVideo = (LinearLayout) destinationView.findViewById(R.id.layout_video);
        LinearLayout layoutText = (LinearLayout) destinationView.findViewById(R.id.layout_text);

        // Username rows get the video action, the free label on all three prices, and action tags
        // built from appData.
        if (destinationType.equals(DestinationType.USERNAME)) {
            // Video call support is available only for TextMe username
            layoutVideo.setOnClickListener(onClickListener);
            layoutVideo.setTag(TYPE_VIDEO + "_" + appData);
            videoIconImageView.setImageDrawable(getDrawable(R.drawable.ic_videocam_white_24dp, R.color.colorPrimary));

            videoTextPriceTextView.setText(R.string.price_free);
            callTextPriceTextView.setText(R.string.price_free);
            textPriceTextView.setText(R.string.price_free);

            layoutText.setTag(TYPE_TEXT + "_" + appData);
            callImageView.setTag(TYPE_CALL + "_" + appData);


        } else if (destinationType.equals(DestinationType.PHONE_NUMBER)) {
            layoutVideo.setVisibility(View.INVISIBLE); // Just invisible to keep clean spacing
            // These price views stay GONE until updateTextPrice or updateCallPrice fills them in.
            callTextPriceTextView.setVisibility(View.GONE);
            textPriceTextView.setVisibility(View.GONE);

            layoutText.setTag(TYPE_TEXT + "_" + value);
            callImageView.setTag(TYPE_CALL + "_" + value);

        }

        // Every row's call and text icons are tinted through DrawableUtil with the application's
        // default primary colour.
        Drawable callDrawableDefaultColor = DrawableUtil.getDrawable(getActivity(), R.drawable.ic_call_white_24dp);
        Drawable callDrawableColored = DrawableUtil.getDrawableColoredCopy(callDrawableDefaultColor, Color.get(getActivity(), AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId()));
        callImageView.setImageDrawable(callDrawableColored);

        Drawable drawableText = DrawableUtil.getDrawable(getActivity(), R.drawable.ic_textsms_white_24dp);
        textIconImageView.setImageDrawable(DrawableUtil.getDrawableColoredCopy(drawableText, Color.get(getActivity(), AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId())));

        // Text and call listeners are set on every row, but the video listener only on username
        // rows.
        layoutText.setOnClickListener(onClickListener);
        callImageView.setOnClickListener(onClickListener);

        // Set text
        textViewPhoneNumber.setText(value);
        textViewPhoneNumberLabel.setText(label);

        return destinationView;
    }

    /**
     * Selects which branch of getDestinationView builds a row.
     */
    private enum DestinationType {
        USERNAME, PHONE_NUMBER
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before this, so a saved colour overrides the one that
        // initContactInfoViews has just derived.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_KEY_INT_STATUS_BAR_COLOR)) {
            this.mStatusBarColor = savedInstanceState.getInt(EXTRA_KEY_INT_STATUS_BAR_COLOR);
        }
    }

    @Override
    public void onAnimationStart(Animation animation, boolean enter) {
        // Configure status bar color on animation start
        if (!enter) {
            // On exit, a screen with a custom colour returns the status bar to the default dark
            // primary colour before the transition; with 0, nothing changes.
            if (mStatusBarColor != 0) {
                configureStatusBar(new StatusBarConfiguration(this)
                        .withBackGroundColorId(AbstractBaseApplication.getDefaultColorSet().getPrimaryDarkColorId()));
            }
        }

    }

    @Override
    public void onAnimationEnd(Animation animation, boolean enter) {
        if (enter) {
            // On enter, the custom colour is applied only after the animation finishes; 0 means
            // none was derived, so the status bar is left alone.
            if (mStatusBarColor != 0) {
                configureStatusBar(new StatusBarConfiguration(this)
                        .withBackGroundColor(mStatusBarColor));
            }
        }
    }
}
