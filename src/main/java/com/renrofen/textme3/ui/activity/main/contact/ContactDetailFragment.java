/*
 * Builds a contact detail screen from the DeviceContact in contact. onCreateView inflates
 * layoutResId and fills the header with either the photo or a color picked from the name. It sets
 * the title, hides the recent card and, unless disableSwipe was called first, wires
 * swipe-to-dismiss. The picture id, title view id and swipe setters only take effect if called
 * before onCreateView, which reads those fields once. populateContactDetails adds one row per app
 * account and per phone number, and tags each row so setPriceText and setCallPriceText can find it
 * with findViewWithTag. statusBarColor is shared by the header, the gesture listener, onPause and
 * the saved state.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.local.entity.contact.RawContact;
import com.renrofen.textme3.data.local.entity.number.PhoneNumber;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment;
import com.renrofen.textme3.ui.activity.main.contact.swipe.SwipeToDismissTouchListener;
import com.renrofen.textme3.ui.custom.view.AvatarPlaceholder;
import com.renrofen.textme3.util.bitmap.BitmapLoader;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.List;

/**
 * This fragment will display contact details of given [DeviceContact]
 */
public class ContactDetailFragment extends BaseFragment {

    /**
     * Log tag used by every Log call in this class.
     */
    public static final String TAG = "a";

    /**
     * Contact shown by the screen; the header code skips its steps when this is null, but
     * populateContactDetails reads it directly, so it must be set before that call.
     */
    protected DeviceContact contact;

    protected String contactLookupKey;

    GestureDetectorCompat gestureDetector;

    private SwipeToDismissTouchListener swipeController;

    /**
     * Darker color derived from the contact name when there is no photo; 0 means none was derived,
     * and onScroll then leaves the status bar as it is.
     */
    protected int statusBarColor = 0;

    /**
     * Layout inflated by onCreateView; protected so a subclass can choose another layout before
     * the view is created.
     */
    protected int layoutResId = R.layout.fragment_base_contact_details;
    /**
     * Id of the header picture view, looked up once in loadContactHeader.
     */
    private int contactPictureId = R.id.imageViewContactPicture;
    /**
     * -1 means no fallback title view; it is only searched when the layout has no collapsing
     * toolbar.
     */
    private int titleViewId = -1;
    /**
     * Read by onCreateView to decide whether swipe handling is installed, and by the touch
     * listeners and onScroll on every event.
     */
    private boolean swipeEnabled = true;

    /**
     * Last vertical offset reported by the app bar; 0 means fully expanded, the only state in
     * which a scroll can start a swipe.
     */
    int appBarOffset = 0;

    /**
     * Written by onScroll and read by the touch listeners; while true, touches go to the swipe
     * controller and are consumed. It starts true, so touches before the first scroll also go to
     * the swipe controller.
     */
    boolean swipeActive = true;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Of these entries, onActivityCreated reads back only the status bar color.
        outState.putParcelable("EXTRA_KEY_CONTACT", contact);
        outState.putString("EXTRA_KEY_CONTACT_LOOKUP_KEY", contactLookupKey);
        outState.putInt("EXTRA_KEY_INT_STATUS_BAR_COLOR", statusBarColor);
        outState.putBoolean("EXTRA_KEY_IS_FOR_TABLET", busy);

        super.onSaveInstanceState(outState);
    }

    /**
     * Only takes effect if called before onCreateView, because loadContactHeader reads the id
     * once.
     */
    public void setContactPictureId(int contactPictureId) {
        this.contactPictureId = contactPictureId;
    }

    public void setTitleViewId(int titleViewId) {
        this.titleViewId = titleViewId;
    }

    /**
     * Before onCreateView this skips the whole swipe setup; afterwards the installed listeners
     * still check the flag on each event and stop forwarding touches.
     */
    public void disableSwipe() {
        this.swipeEnabled = false;
    }

    public void setContactLookupKey(String contactId) {
        this.contactLookupKey = contactId;
    }

    public String getContactLookupKey() {
        return contactLookupKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the returned
        // view is attached by the fragment framework.
        View view = inflater.inflate(layoutResId, container, false);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        // Reads contact, contactPictureId and titleViewId, so those must be set before the view is
        // created.
        loadContactHeader(view);
        hideRecentCard(view);

        if (swipeEnabled) {
            setupSwipe(view);
        }

        // Toolbar text color
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setCollapsedTitleTextColor(ColorUtils.getColor(getActivity(), com.renrofen.textme3.R.color.white));
            collapsingToolbarLayout.setExpandedTitleColor(ColorUtils.getColor(getActivity(), com.renrofen.textme3.R.color.white));
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen puts back the primary status bar, undoing the contact color set by
        // the header or by onScroll.
        setPrimaryStatusBar();
    }

    /**
     * With a photo, the picture is tinted from the bitmap and loaded; without one, the picture
     * background, toolbar scrim and status bar are colored from the name. In both cases the title
     * is then set.
     */
    private void loadContactHeader(final View view) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        final ImageView imageViewContactPicture = (ImageView) view.findViewById(contactPictureId);

        if(contact != null) {
            if(contact.hasPhoto()) {
                // Tint the picture with a color taken from the bitmap
                Bitmap bitmap = BitmapLoader.loadContactPhoto(getActivity(), contact);

                // If the photo bitmap cannot be loaded, the tint is skipped but
                // loadProfilePictureInto still runs below.
                if (bitmap != null) {
                    // MULTIPLY darkens the picture with the palette's dark vibrant color; the
                    // theme's primary dark color is used when the palette finds no such swatch.
                    imageViewContactPicture.setColorFilter(
                            androidx.palette.graphics.Palette.from(bitmap).generate().getDarkVibrantColor(
                                    ColorUtils.getColor(getActivity(), AbstractBaseApplication.getDefaultColorSet().getPrimaryDarkColorId())
                            ),
                            PorterDuff.Mode.MULTIPLY);
                }



                // getActivity returns null once the fragment is detached, so both the context and
                // the view are checked before loading.
                FragmentActivity context = getActivity();

                if(context != null) {
                    if(imageViewContactPicture != null) {
                        contact.loadProfilePictureInto(context, imageViewContactPicture, false);
                    } else {
                        Log.e(TAG, "unable to load contact picture -> imageView is null");
                    }
                } else {
                    Log.e(TAG, "unable to load contact picture -> context is null");
                }
            } else {
                String contactName = contact.getDisplayName();

                // We color the contact picture
                int color;

                // With a null name, statusBarColor keeps its previous value (0 unless restored),
                // while pickColor still gets the null name.
                if(contactName != null) {
                    statusBarColor = AvatarPlaceholder.getInstance().getDarkerColor(contactName);
                }

                color = AvatarPlaceholder.getInstance().pickColor(contactName);

                // On tablet UI the picture background is left uncolored, and the status bar is not
                // changed further down.
                if (!DeviceHelper.isTabletUI(getActivity()) && imageViewContactPicture != null) {
                    imageViewContactPicture.setBackgroundColor(color);
                }

                if (collapsingToolbarLayout != null) {
                    collapsingToolbarLayout.setContentScrimColor(color);
                }

                // Phones only: the status bar takes the darker name color, which can still be 0
                // when the name is null.
                if(!DeviceHelper.isTabletUI(getContext())) {
                    setStatusBarColor(statusBarColor);
                }
            }
        }


        if(contact != null) {
            // We get the displayName
            final String displayName = contact.getDisplayName();


            String titleDisplay = displayName;

            // Names over 16 characters are cut to 15 plus "...", so a 20-character name shows as
            // 18 characters. A null name is passed through as is.
            if(displayName != null && displayName.length() > 16) {
                titleDisplay = displayName.substring(0, 15)+"...";
            }

            // The collapsing toolbar title takes priority; the title view is used only when there
            // is no collapsing toolbar and an id was set.
            if(collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setTitle(titleDisplay);
            } else if(titleViewId != -1) {
                TextView textViewTitle = (TextView) view.findViewById(titleViewId);

                if(textViewTitle != null) {
                    textViewTitle.setText(titleDisplay);
                }
            }
        }
    }

    /**
     * Always hides the recent card; the lookup result is used without a check, so every layout
     * given to this fragment needs card_view_phone_recent.
     */
    private void hideRecentCard(View view) {
        CardView cardViewPhoneNumbers = (CardView) view.findViewById(R.id.card_view_phone_numbers);
        CardView cardViewRecent = (CardView) view.findViewById(R.id.card_view_phone_recent);


        cardViewRecent.setVisibility(View.GONE);
    }


    /**
     * Connects three parts: an app bar offset tracker, a SwipeToDismissTouchListener that ends the
     * screen by pressing back, and a gesture detector whose onScroll uses swipeActive to decide
     * whether touches go to the swipe controller or to the content.
     */
    private void setupSwipe(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(com.renrofen.textme3.R.id.scrollView);

        if(appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Kept so onScroll can tell whether the header is fully expanded (offset 0) or
                    // partly collapsed (negative offset).
                    appBarOffset = verticalOffset;
                }
            });
        }

        // Swipe to dismiss
        swipeController = new SwipeToDismissTouchListener(view, null, new SwipeToDismissTouchListener.SwipeCallback() {
            @Override
            public void onDismiss(View view, Object token) {
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onSwipeCancelled() {

            }
        });


        // Only onScroll has logic. Every callback returns false, so the detector consumes nothing
        // and the touch listeners decide from swipeActive.
        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {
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

                if(swipeEnabled) {

                    Log.d(TAG, "onScroll " + distanceY);
                    Log.d(TAG, "AppBar Offset "+appBarOffset);
                    Log.d(TAG, "Swiping ? "+swipeController.isSwiping());

                    // A swipe starts only when the header is fully expanded and a swipe is already
                    // running or the finger moves down. distanceY is the previous Y minus the
                    // current Y, so dragging down by 10 pixels gives -10 and enters this branch.
                    if (appBarOffset == 0 && (swipeController.isSwiping() || distanceY < 0)) {
                        // Swipe
                        swipeActive = true;


                        // While swiping, the primary status bar is shown.
                        setPrimaryStatusBar();
                    } else {
                        // Content touch
                        swipeActive = false;


                        // Back on the content, the contact color returns unless none was derived.
                        if (statusBarColor != 0) {
                            setStatusBarColor(statusBarColor);
                        }
                    }
                }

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

        // The detector sees every event first so that swipeActive is up to date; the event is then
        // forwarded to the swipe controller and consumed only while swiping is on.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // check if swipe is active or not
                gestureDetector.onTouchEvent(event);

                if (swipeEnabled && swipeActive) {
                    Log.d(TAG, "Swipe");
                    swipeController.onTouch(v, event);
                    return true;
                }
                return false;
            }
        });

        // The scroll view gets the same swipe handling
        if (scrollView != null) {
            // Unlike the root listener, this one feeds the detector only while swipeEnabled is
            // true. Returning false lets NestedScrollView handle the touch itself and scroll
            // normally.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    Log.d(TAG, "onTouch "+event);

                    if(swipeEnabled) {
                        gestureDetector.onTouchEvent(event);

                        if (swipeActive) {
                            Log.d(TAG, "Swipe");
                            swipeController.onTouch(v, event);
                            return true;
                        }
                    }

                    return false;

                }
            });
        }
    }

    /**
     * Chooses how createDetailItemView fills a row: username rows show free prices and use
     * remote-id tags, while phone rows hide prices and use number tags.
     */
    private enum ContactItemType {
        USERNAME,
        PHONE_NUMBER
    };

    /**
     * Create contact phone numbers list
     */
    protected void populateContactDetails(final View view, final LayoutInflater inflater, final ViewGroup container, final View.OnClickListener listener) {

        // the phone number layout if the container for each phone numbers
        LinearLayout layoutPhoneNumbers = (LinearLayout) view.findViewById(R.id.layout_phone_numbers);

        // the layout containing all TextMe contact detail
        LinearLayout layoutTextMe = (LinearLayout) view.findViewById(R.id.layout_textme);
        LinearLayout layoutUnlinkContact = (LinearLayout) view.findViewById(R.id.layout_unlink);


        // Each card starts hidden and is shown only for content: the TextMe card once a username
        // row is added, the unlink card when there are app accounts and phones, the phone card
        // when there is a number.
        CardView cardViewPhoneNumbers = (CardView) view.findViewById(R.id.card_view_phone_numbers);
        cardViewPhoneNumbers.setVisibility(View.GONE);

        CardView cardViewTextMe = (CardView) view.findViewById(R.id.card_view_textme);
        cardViewTextMe.setVisibility(View.GONE);

        CardView cardViewUnlinkContact = (CardView) view.findViewById(R.id.card_view_unlink);
        cardViewUnlinkContact.setVisibility(View.GONE);

        List<AppContact> appContactList = contact.getAppAccounts();

        if (appContactList != null && appContactList.size() > 0) {
            // Add an unlink phone number button
            if (contact.getPhones() != null && contact.getPhones().size() > 0) {
                // The unlink card needs both an app account and at least one phone number.
                cardViewUnlinkContact.setVisibility(View.VISIBLE);
            }

            for (RawContact rawContact : appContactList) {
                if (rawContact instanceof AppContact) {
                    AppContact appContact = (AppContact) rawContact;
                    // The label is the fixed text TextMe and the remote id gets a '#' prefix, so
                    // an id of 42 produces the tags TEXT_#42 and CALL_#42. The row tag is the
                    // username.
                    View itemView = createDetailItemView(inflater, container, ContactItemType.USERNAME, appContact.getUserName(), "TextMe", "#" + appContact.getRemoteUserId(), listener);
                    layoutTextMe.addView(itemView);
                    cardViewTextMe.setVisibility(View.VISIBLE);
                } else {
                    Log.d(TAG, "Add remoteNumber for rawContact");
                }
            }
        } else {
            // Hide layout container is there is no account
            layoutTextMe.setVisibility(View.GONE);
            cardViewUnlinkContact.setVisibility(View.GONE);
        }

        List<PhoneNumber> numbers = contact.getDetailedPhoneNumbers();

        // The phone numbers card is shown only when there is at least one number.
        if (numbers != null && !numbers.isEmpty()) {
            cardViewPhoneNumbers.setVisibility(View.VISIBLE);

            for (PhoneNumber phoneNumber : numbers) {
                // Phone rows take their action tags from the number itself, and no remote id is
                // passed.
                View itemView = createDetailItemView(inflater, container, ContactItemType.PHONE_NUMBER, phoneNumber.getValue(), phoneNumber.getDisplayLabel(getActivity()), null, listener);
                layoutPhoneNumbers.addView(itemView);
            }
        } else {
            layoutPhoneNumbers.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text price on the row whose tag equals the given value; does nothing when the
     * fragment is detached, the view is gone or no row matches.
     */
    protected void setPriceText(String phoneNumber, String text) {
        if(!isDetached()) {
            View view = getView();

            if(view != null) {
                // findViewWithTag compares tags with equals and returns the first match, so a
                // duplicated number only updates its first row.
                final RelativeLayout layout = (RelativeLayout) view.findViewWithTag(phoneNumber);


                if(layout != null) {
                    final TextView textViewCallPrice = (TextView) layout.findViewById(R.id.text_price_textView);
                    textViewCallPrice.setText(text);
                    textViewCallPrice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Same lookup as setPriceText, but fills and shows the call price view.
     */
    protected void setCallPriceText(String phoneNumber, String text) {
        if(!isDetached()) {
            View view = getView();

            if(view != null) {
                final RelativeLayout layout = (RelativeLayout) view.findViewWithTag(phoneNumber);


                if(layout != null) {
                    final TextView textViewCallPrice = (TextView) layout.findViewById(R.id.textViewCallPrice);
                    textViewCallPrice.setText(text);
                    textViewCallPrice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Inflates one item_contact_detail row. The phoneNumber argument is the row's main text and
     * its tag, and holds the username for USERNAME rows. The text action and the call button get
     * TEXT_ and CALL_ tags for the shared listener.
     */
    private View createDetailItemView(LayoutInflater inflater, ViewGroup container, ContactItemType contactDetailType, String phoneNumber, String phoneNumberLabel, String remoteUserId, View.OnClickListener listener) {

        final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_contact_detail, container, false);

        // This is the key that setPriceText and setCallPriceText search for.
        layout.setTag(phoneNumber);

        TextView textViewPhoneNumber = (TextView) layout.findViewById(R.id.textViewPhoneNumber);
        TextView textViewPhoneNumberLabel = (TextView) layout.findViewById(R.id.textViewPhoneNumberLabel);
        TextView textViewCallPrice = (TextView) layout.findViewById(R.id.textViewCallPrice);
        TextView textViewTextPrice = (TextView) layout.findViewById(R.id.text_price_textView);
        ImageButton imageButtonCallButton = (ImageButton) layout.findViewById(R.id.icon_call);
        ImageView imageButtonTextButton = (ImageView) layout.findViewById(R.id.icon_text);
        LinearLayout layoutTextAction = (LinearLayout) layout.findViewById(R.id.layout_text);

        if (contactDetailType.equals(ContactItemType.USERNAME)) {
            // App accounts are shown as free for both calls and texts.
            textViewCallPrice.setText(R.string.price_free);
            textViewTextPrice.setText(R.string.price_free);

            layoutTextAction.setTag("TEXT_"+remoteUserId);
            imageButtonCallButton.setTag("CALL_"+remoteUserId);

        } else if (contactDetailType.equals(ContactItemType.PHONE_NUMBER)) {
            // Phone prices stay hidden until setCallPriceText or setPriceText makes them visible.
            textViewCallPrice.setVisibility(View.GONE);
            textViewTextPrice.setVisibility(View.GONE);

            layoutTextAction.setTag("TEXT_"+phoneNumber);
            imageButtonCallButton.setTag("CALL_"+phoneNumber);
        }

        Drawable callDrawable = DrawableUtils.getDrawable(getActivity(), R.drawable.ic_call_green_24dp);
        // Both action icons are tinted with the theme's primary color.
        callDrawable = DrawableUtils.tint(callDrawable, ColorUtils.getColor(getActivity(), AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId()));
        imageButtonCallButton.setImageDrawable(callDrawable);

        Drawable textDrawable = DrawableUtils.getDrawable(getActivity(), R.drawable.ic_textsms_blue_24dp);
        textDrawable = DrawableUtils.tint(textDrawable, ColorUtils.getColor(getActivity(), AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId()));
        imageButtonTextButton.setImageDrawable(textDrawable);

        // One listener serves both actions; it tells them apart by view id and reads the target
        // from the tag.
        layoutTextAction.setOnClickListener(listener);
        imageButtonCallButton.setOnClickListener(listener);

        textViewPhoneNumber.setText(phoneNumber);
        textViewPhoneNumberLabel.setText(phoneNumberLabel);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the status bar color is restored from saved state.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_KEY_INT_STATUS_BAR_COLOR")) {
                statusBarColor = savedInstanceState.getInt("EXTRA_KEY_INT_STATUS_BAR_COLOR");
            }
        }
    }

    /**
     * Reads the TEXT_ or CALL_ tag of the clicked view and logs it under the action chosen by the
     * view id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String numberValue = (String)v.getTag();

            if (v.getId() == R.id.layout_text) {
                Log.d(TAG, "Text " + numberValue);
            } else if(v.getId() == R.id.icon_call) {
                Log.d(TAG, "Call " + numberValue);
            }
        }
    };
}
