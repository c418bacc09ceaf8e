/*
 * Custom drawer header view that inflates its own layout, shows a user's name, username and
 * profile picture, and can shrink or grow with the drawer slide. Two XML attributes,
 * collapseAtStartup and isAnimated, are read once during construction and pick the layout mode. An
 * animated header that starts collapsed is resized by adjustToDrawerOffset as the drawer moves,
 * while a non-animated one gets a fixed smartphone picture size and margins. setUser fills the
 * views and keeps the user so deleteProfilePicture can later reload its picture.
 */
package com.renrofen.android.sdk.base.feature.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.model.AbstractUser;
import com.renrofen.android.sdk.util.bitmap.BitmapUtil;
import com.renrofen.android.sdk.util.support.resource.Dimension;

public class DrawerHeader extends RelativeLayout {


    private static final boolean DEBUG = false;
    private static final String TAG = DrawerHeader.class.getSimpleName();

    private boolean mCollapsedAtStartup = false;
    private boolean mIsAnimated = false;

    /**
     * OFFSET_MAX_SIZE is the growth added at full slide to both the picture size and the margins;
     * the other two are only fallbacks.
     */
    private static final int OFFSET_MAX_SIZE = 32, COLLAPSED_IMAGE_VIEW_SIZE = 48, COLLAPSED_MARGIN_SIZE = 8;

    /**
     * Replaced in init by pixel values from dimension resources before any resize uses them.
     */
    private int mCollapsedImageViewSize = COLLAPSED_IMAGE_VIEW_SIZE, mCollapsedMarginSize = COLLAPSED_MARGIN_SIZE;

    private AbstractUser mUser;

    // Views
    private ImageView mProfilePicture;
    private TextView mDisplayNameTextView, mUserNameTextView;
    private RelativeLayout mContentContainer;
    private View mDetailsLayout;

    public DrawerHeader(Context pContext, AttributeSet attrs) {
        super(pContext, attrs);
        init(pContext, attrs);
    }

    public DrawerHeader(Context pContext, AttributeSet attrs, int defStyle) {
        super(pContext, attrs, defStyle);
        init(pContext, attrs);
    }

    /**
     * Init View and attributes of the custom view
     */
    private void init(Context pContext, AttributeSet attributeSet) {
        // The layout is inflated into this view before initViews, since the child lookups there
        // would otherwise find nothing.
        LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_drawer_header, this);

        mCollapsedImageViewSize = (int) Dimension.getInPixel(getContext(), R.dimen.drawer_header_profile_picture_collapsed_size);
        mCollapsedMarginSize = (int) Dimension.getInPixel(getContext(), R.dimen.drawer_header_collapsed_margin);

        if (attributeSet != null) {
            initAttributes(pContext, attributeSet);
        }

        // Must run before the branches below, which read the picture's and content container's
        // layout params.
        initViews();

        if (mIsAnimated) {
            if (mCollapsedAtStartup) {
                // An offset of 0 applies the fully collapsed state: picture at the collapsed size,
                // margins at the collapsed margin, details hidden.
                adjustToDrawerOffset(0f);
            }
        } else {

            // The picture's parent in the inflated layout must be a FrameLayout, or this cast
            // throws ClassCastException; the same holds in adjustToDrawerOffset.
            FrameLayout.LayoutParams pictureLayoutParams = (FrameLayout.LayoutParams) mProfilePicture.getLayoutParams();
            pictureLayoutParams.width = (int) Dimension.getInPixel(getContext(), R.dimen.drawer_header_smartphone_profile_picture_size);
            pictureLayoutParams.height = (int) Dimension.getInPixel(getContext(), R.dimen.drawer_header_smartphone_profile_picture_size);


            mProfilePicture.setLayoutParams(pictureLayoutParams);

            // LayoutParams here resolves to RelativeLayout.LayoutParams, so the content container
            // must sit directly in a RelativeLayout.
            LayoutParams contanierLayoutParams = (LayoutParams) mContentContainer.getLayoutParams();

            contanierLayoutParams.topMargin = (int) Dimension.getInPixel(getContext(), R.dimen.drawer_header_smartphone_margin_top);
            contanierLayoutParams.bottomMargin = (int) Dimension.getInPixel(getContext(), R.dimen.drawer_header_smartphone_margin_bottom);
            contanierLayoutParams.leftMargin = (int) Dimension.getInPixel(getContext(), R.dimen.drawer_header_smartphone_margin_left);

             mContentContainer.setLayoutParams(contanierLayoutParams);

        }
    }

    /**
     * Init the views, find references, etc.
     */
    private void initViews() {
        mProfilePicture = (ImageView) findViewById(R.id.drawer_profile_picture);
        mDetailsLayout = findViewById(R.id.subHeader);
        mContentContainer = (RelativeLayout) findViewById(R.id.content_container);
        mDisplayNameTextView = (TextView) findViewById(R.id.drawer_profile_display_name);
        mUserNameTextView = (TextView) findViewById(R.id.drawer_profile_username);
    }

    /**
     * Init the attributes
     *
     * @param pContext     Context to have any resource
     * @param attributeSet attributes
     */
    private void initAttributes(Context pContext, AttributeSet attributeSet) {
        // Each attribute's position in this array is the index read below: 0 is collapseAtStartup,
        // 1 is isAnimated.
        final int[] CustomControlAttrsArray =
                new int[]{
                        R.attr.collapseAtStartup,
                        R.attr.isAnimated,
                };

        TypedArray attrArray;
        attrArray = pContext.obtainStyledAttributes(attributeSet, CustomControlAttrsArray);

        try {
            // hasValue keeps the field's false default when the attribute is absent from the XML.
            if (attrArray.hasValue(0)) {
                mCollapsedAtStartup = attrArray.getBoolean(0, false);
            }

            if (attrArray.hasValue(1)) {
                mIsAnimated = attrArray.getBoolean(1, false);
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if reading a value throws.
            attrArray.recycle();
        }
    }

    /**
     * Adjust the drawer header height and layout based on the drawer offset
     *
     * @param pSlideOffset drawer slide float value
     */
    public void adjustToDrawerOffset(float pSlideOffset) {
        // Does nothing unless collapseAtStartup was set, whatever the offset.
        if (mCollapsedAtStartup) {
            FrameLayout.LayoutParams pictureLayoutParams = (FrameLayout.LayoutParams) mProfilePicture.getLayoutParams();
            // The offset is the drawer slide fraction from 0 to 1; for a collapsed size of 48 px
            // and an offset of 0.5 this gives 48 + 0.5 * 32 = 64 px. The 32 is added in pixels as
            // given.
            int size = (int) (mCollapsedImageViewSize + (pSlideOffset * OFFSET_MAX_SIZE));
            int topMargin = (int) (mCollapsedMarginSize + (pSlideOffset * OFFSET_MAX_SIZE));

            pictureLayoutParams.width = size;
            pictureLayoutParams.height = size;

            mProfilePicture.setLayoutParams(pictureLayoutParams);

            LayoutParams contanierLayoutParams = (LayoutParams) mContentContainer.getLayoutParams();

            contanierLayoutParams.topMargin = topMargin;
            // Top and bottom margins both take the computed top margin value.
            contanierLayoutParams.bottomMargin = topMargin;

            mContentContainer.setLayoutParams(contanierLayoutParams);
            // Details fade with the slide: transparent at offset 0, opaque at 1.
            mDetailsLayout.setAlpha(pSlideOffset);
        }
    }

    /**
     * Set the user
     *
     * @param pUser the user shown in the header
     */
    public void setUser(AbstractUser pUser) {

        // A null user is ignored, leaving the previous user and texts in place.
        if (pUser != null) {
            mUser = pUser;

            String displayName = null;

            // Both names give "First Last", one gives that name alone, and neither leaves null,
            // which hides the display name view.
            if (pUser.getFirstName() != null && pUser.getLastName() != null) {
                displayName = pUser.getFirstName() + " " + pUser.getLastName();
            } else if (pUser.getFirstName() != null) {
                displayName = pUser.getFirstName();
            } else if (pUser.getLastName() != null) {
                displayName = pUser.getLastName();
            }

            setDisplayName(displayName);
            setUsername(pUser.getUsername());
            setProfilePicture(pUser.getLocalProfilePicturePath(getContext()), pUser.getProfilePictureUrl());
        }
    }

    /**
     * Apply a display name to the header.
     *
     * @param pDisplayName The display name of the user
     */
    public void setDisplayName(String pDisplayName) {
        if (mDisplayNameTextView != null) {
            // A null name makes the view INVISIBLE, keeping its space; a non-null name sets the
            // text and makes the view VISIBLE.
            if (pDisplayName != null) {
                mDisplayNameTextView.setText(pDisplayName);
                mDisplayNameTextView.setVisibility(View.VISIBLE);
            } else {

                mDisplayNameTextView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Apply a user name to the header.
     *
     * @param pUsername The user name of the user
     */
    public void setUsername(String pUsername) {
        if (mUserNameTextView != null) {
            // Same rule as setDisplayName: null hides the view as INVISIBLE, while any other value
            // sets the text and shows the view.
            if (pUsername != null) {
                mUserNameTextView.setText(pUsername);
                mUserNameTextView.setVisibility(View.VISIBLE);
            } else {
                mUserNameTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Apply an image to the header picture view.
     *
     * @param localPath The local path of the image
     * @param imageUrl  The URL of the image
     */
    public void setProfilePicture(final String localPath, final String imageUrl) {
        if (mProfilePicture != null) {

            // Hands the URL, the local path and the rounded default avatar drawable to BitmapUtil,
            // with center-crop scaling.
            BitmapUtil.downloadAndCacheInto(getContext(), TAG, mProfilePicture, ImageView.ScaleType.CENTER_CROP, imageUrl, localPath, R.drawable.avatar_default_rounded, null, false, null);
        }
    }

    private void setCoverPicture(final String pLocalCoverPath, Long pUserId) {
    }

    /**
     * Reload the user's profile picture into the header picture view.
     */
    public void deleteProfilePicture() {
        if (mProfilePicture != null) {

            // Nothing is reloaded until setUser has stored a user.
            if (mUser != null) {
                mUser.loadProfilePictureInto(getContext(), TAG, mProfilePicture, R.drawable.avatar_default_rounded, null, false);
            }
        }
    }
}
