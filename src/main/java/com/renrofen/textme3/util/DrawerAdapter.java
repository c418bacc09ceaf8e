/*
 * Feeds the navigation drawer built by AbstractDrawerAdapter with the current user's cover,
 * profile picture, credit balance and names. Every callback reads one User snapshot, taken from
 * User.getShared when the adapter is built. The values shown therefore stay stale until
 * onReloadUserRequested swaps in a fresh copy. Each callback tolerates a missing user and answers
 * with an empty, zero or null value instead.
 */
package com.renrofen.textme3.util;

import android.content.Context;
import android.widget.ImageView;

import com.renrofen.android.sdk.base.feature.drawer.DrawerClickListener;
import com.renrofen.android.sdk.base.feature.drawer.adapter.AbstractDrawerAdapter;
import com.renrofen.android.sdk.base.feature.drawer.config.ViewHolderCreditConfiguration;
import com.renrofen.android.sdk.base.feature.drawer.config.ViewHolderHeaderConfiguration;
import com.renrofen.android.sdk.base.feature.drawer.config.ViewHolderItemConfiguration;
import com.renrofen.android.sdk.base.feature.drawer.model.DrawerEntry;
import com.renrofen.android.sdk.util.picasso.CircleTransformation;
import com.renrofen.textme3.R;
import com.renrofen.textme3.model.User;

import java.util.List;

/**
 * Draw that list all feature or menu the user can have
 */
public class DrawerAdapter extends AbstractDrawerAdapter {

    /**
     * Class log
     */
    private static final String TAG = DrawerAdapter.class.getName();

    /**
     * Context pointer
     */
    private Context mContext;

    /**
     * Hold the current user
     */
    private User mUser;

    public DrawerAdapter(Context context, List<DrawerEntry> entries, DrawerClickListener drawerClickListener) {
        super(context, entries, drawerClickListener);
        this.mContext = context;
        // Snapshot of the shared user; later changes to it are not seen here until
        // onReloadUserRequested runs.
        this.mUser = User.getShared(context);
    }

    @Override
    public ViewHolderHeaderConfiguration onHeaderViewHolderConfigRequested() {
        // All three view holder configuration callbacks return null; this class builds none of
        // them.
        return null;
    }

    @Override
    public ViewHolderItemConfiguration onItemViewHolderConfigRequested() {
        return null;
    }

    @Override
    public ViewHolderCreditConfiguration onCreditsViewHolderConfigRequested() {
        return null;
    }

    @Override
    public void onLoadCoverRequested(ImageView coverImageView) {
        // With no user the cover view is left untouched.
        if (mUser != null)
            mUser.loadCoverInto(mContext, coverImageView, false, ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onLoadProfilePictureRequested(ImageView profilePictureImageView) {
        if (mUser != null) {
            // R.drawable.avatar_default_rounded is passed as the default image, and the
            // CircleTransformation is applied to the loaded picture.
            mUser.loadProfilePictureInto(mContext,
                    TAG,
                    profilePictureImageView, R.drawable.avatar_default_rounded, new CircleTransformation(),
                    false);
        }
    }

    @Override
    public int onCreditsAmountRequested() {
        int credit = 0;

        if (mUser != null) {

            // A null credit count, like a missing user, reports 0 rather than unboxing null.
            if (mUser.getCredits() == null)
                credit = 0;
            else
                credit = mUser.getCredits();
        }

        return credit;
    }

    @Override
    public String onUserNameRequested() {
        // The empty string is returned only when there is no user; otherwise getUsername's own
        // result, null included, is returned unchanged.
        String username = "";

        if (mUser != null) {
            username = mUser.getUsername();
        }

        return username;
    }

    @Override
    public String onDisplayNameRequested() {
        // Joins first and last name with one space; if only one is set, that one is used alone,
        // e.g. first "Ann" with last null gives "Ann". With neither name, or no user, null is
        // returned.
        String displayName = null;
        if (mUser != null) {
            if (mUser.getFirstName() != null && mUser.getLastName() != null) {
                displayName = mUser.getFirstName() + " " + mUser.getLastName();
            } else if (mUser.getFirstName() != null) {
                displayName = mUser.getFirstName();
            } else if (mUser.getLastName() != null) {
                displayName = mUser.getLastName();
            }
        }
        return displayName;
    }

    @Override
    public void onReloadUserRequested() {
        // Re-reads the shared user so the next header callbacks show current values.
        mUser = User.getShared(mContext);
    }
}
