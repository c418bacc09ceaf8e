/*
 * RecyclerView holder for the drawer header. It caches the header view and its cover image,
 * profile picture, username and display name views, all handed in by the caller. Each is final and
 * has a getter, except the cover image, which is a public field that can be reassigned.
 */
package com.renrofen.android.sdk.base.feature.drawer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderHeader extends RecyclerView.ViewHolder {

    private final View mHeaderView;
    private final ImageView mProfilePicture;
    private final TextView mUsernameView;
    private final TextView mDisplayNameTextView;
    public ImageView mCoverImage;

    /**
     * The cover image comes before the profile picture and both are ImageViews, so swapping the
     * arguments compiles but caches the wrong views.
     */
    public ViewHolderHeader(View headerView, ImageView coverView, ImageView profilePicture, TextView usernameView, TextView displayNameTextView) {
        super(headerView);
        mHeaderView = headerView;
        mCoverImage = coverView;
        mProfilePicture = profilePicture;
        mUsernameView = usernameView;
        mDisplayNameTextView = displayNameTextView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public ImageView getProfilePicture() {
        return mProfilePicture;
    }

    public TextView getUsernameView() {
        return mUsernameView;
    }

    public ImageView getCoverImage() {
        return mCoverImage;
    }

    public TextView getDisplayNameTextView() {
        return mDisplayNameTextView;
    }
}
