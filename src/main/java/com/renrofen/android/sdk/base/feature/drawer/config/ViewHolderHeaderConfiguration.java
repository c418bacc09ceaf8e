/*
 * Describes the drawer header layout by its layout id plus three child view ids, for the username
 * text, the cover image and the profile picture. All are fixed at construction, since there are no
 * setters.
 */
package com.renrofen.android.sdk.base.feature.drawer.config;

public class ViewHolderHeaderConfiguration extends AbstractViewHolderConfiguration {

    private int mUsernameTextViewId;
    private int mCoverImageViewId;
    private int mProfilePictureImageViewId;

    /**
     * All four parameters are plain ints, so swapping the cover and profile picture ids still
     * compiles but leads to the wrong views being bound.
     */
    public ViewHolderHeaderConfiguration(int layoutId,
                                         int usernameTextViewId,
                                         int coverImageViewId,
                                         int profilePictureImageViewId) {
        super(layoutId);
        mUsernameTextViewId = usernameTextViewId;
        mCoverImageViewId = coverImageViewId;
        mProfilePictureImageViewId = profilePictureImageViewId;
    }

    public int getUsernameTextViewId() {
        return mUsernameTextViewId;
    }

    public int getCoverImageViewId() {
        return mCoverImageViewId;
    }

    public int getProfilePictureImageViewId() {
        return mProfilePictureImageViewId;
    }
}
