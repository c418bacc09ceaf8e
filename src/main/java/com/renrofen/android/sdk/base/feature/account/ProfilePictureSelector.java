/*
 * Manages the user's profile picture on top of AbstractPictureSelector. When a picture is picked,
 * it is uploaded. On success the temp file is copied into the user's avatar file, the returned URL
 * is saved on the user and Picasso caches are cleared. A snackbar is shown and a
 * UserProfileUpdatedEvent goes to both the activity and fragment buses. Deletion mirrors this:
 * backend delete, then the local URL and file are removed, caches cleared and a deleted-flag event
 * posted. Progress dialogs are shown and dismissed by posting a ProgressDialogConfiguration with
 * TAG on the activity bus. Instances come from newInstance, which sets the view and user after
 * construction.
 */
package com.renrofen.android.sdk.base.feature.account;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.R;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.android.sdk.api.core.error.ChangeProfilePictureError;
import com.renrofen.android.sdk.api.core.request.ChangeProfilePictureRequest;
import com.renrofen.android.sdk.api.core.request.DeleteProfilePictureRequest;
import com.renrofen.android.sdk.api.core.response.ChangeProfilePictureResponse;
import com.renrofen.android.sdk.api.core.response.DeleteProfilePictureResponse;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.base.feature.account.event.UserProfileUpdatedEvent;
import com.renrofen.textme3.ui.activity.main.preference.profile.picture.AbstractPictureSelector;
import com.renrofen.android.sdk.base.feature.storage.StorageManager;
import com.renrofen.android.sdk.model.AbstractUser;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;

import java.io.File;

import retrofit.mime.TypedFile;

/**
 * Extends the {@link AbstractPictureSelector}, this is a simple class to manage the profile picture of the user
 *
 */
public class ProfilePictureSelector extends AbstractPictureSelector {

    /**
     * The same tag goes on every ProgressDialogConfiguration posted here, for both show and
     * dismiss.
     */
    private static final String TAG = ProfilePictureSelector.class.getSimpleName();

    /**
     * The view used to show snack bar messages
     */
    private View mView;

    /**
     * The user to change the picture from
     */
    private AbstractUser mUser;


    /**
     * Private constructor, use {@link #newInstance(Activity, View, AbstractUser)}
     * @param activity The context where to launch the activity
     */
    private ProfilePictureSelector(@NonNull Activity activity){
        // Only the activity reaches the superclass. mView and mUser stay null until newInstance
        // assigns them.
        super(activity);

        // Initialize some string
        setCameraAndLibraryExplanation("");
        setCameraExplanation("");
        setLibraryExplanation("");

    }

    /**
     * Get an instance of the profile picture selector
     * @param activity The context from where to launch the intent
     * @param view The view to send the snackbar to
     * @param user The user to select the picture for
     * @return The instance of profile picture selector
     */
    public static ProfilePictureSelector newInstance(@NonNull Activity activity, @NonNull View view, @NonNull AbstractUser user) {
        // View and user are set only after the constructor has run, so constructor code cannot
        // rely on them.
        ProfilePictureSelector manager = new ProfilePictureSelector(activity);
        manager.mView = view;
        manager.mUser = user;
        return manager;
    }


    /**
     * When the picture is selected, upload it to the backend and copy that file in the private storage space
     * @param file The picture tmp file
     */
    @Override
    protected void onPictureSelected(final File file) {
        Log.d(TAG, "onPictureSelected " + file.toString());

        // The upload is typed with the wildcard image MIME type rather than one detected from the
        // file.
        TypedFile typedFile = new TypedFile("image/*", file);

        // This dialog is dismissed in onProfilePictureChangeError. In onProfilePictureChanged it
        // is dismissed only inside the non-null user branch.
        TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.uploading_picture));

        CoreApiService.changeProfilePicture(new ChangeProfilePictureRequest(mActivity, TextMeUp.getCoreApiBus(), typedFile, new CoreApiCallback<ChangeProfilePictureResponse>() {
            @Override
            public void onSuccess(Object changeProfilePictureResponse) {
                // The success object is cast to ChangeProfilePictureResponse. The temp file is
                // passed along so it can be copied into the avatar location.
                onProfilePictureChanged((ChangeProfilePictureResponse) changeProfilePictureResponse, file);
            }

            @Override
            public void onFailure(AbstractApiError failure) {
                // The failure is cast to ChangeProfilePictureError, and the temp file is kept so
                // the snackbar's retry can upload it again.
                ProfilePictureSelector.this.onProfilePictureChangeError((ChangeProfilePictureError) failure, file);
            }
        }));
    }

    /**
     * When the picture is uploaded in the backend and if we get a success response from backend
     *
     * @param response           The response of the picture upload
     * @param avatarTempFile The temporary picture file
     */
    public void onProfilePictureChanged(ChangeProfilePictureResponse response, File avatarTempFile) {
        // First copies the temp file to the path from onOutputFileRequested. The local avatar
        // therefore changes before the user record is updated and before caches are invalidated.
        Log.d(TAG, "onProfilePictureChanged");

        // Copy the file from temp to app
        super.copyFileIn(avatarTempFile, onOutputFileRequested());

        // Update user and profile picture url
        if (mUser != null) {
            // The URL returned by the backend replaces the stored one and is persisted by save.
            // The cache invalidation that follows then evicts this new URL along with the local
            // avatar file.
            mUser.setProfilePictureUrl(response.getUrl());
            mUser.save(mActivity);

            // Re-render the picture
            invalidateCurrentPictureCache();

            // The progress dialog is dismissed only in this branch, after the user has been saved.
            TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
            // Show a snack bar message
            if(mView != null) {
                // The snackbar needs both a view and its context; either missing is logged
                // instead.
                if(mView.getContext() != null) {
                    Snackbar.make(mView, R.string.picture_uploaded, Snackbar.LENGTH_LONG).show();
                }else {
                    Log.e(TAG, "Cannot show snack bar -> view context is null");
                }

            }else {
                Log.e(TAG, "Cannot show snack bar -> view is null");
            }
            // Posted last, so listeners receive a path and URL read from the already-saved user.
            dispatchUpdateEvent();
        }
    }

    private void dispatchUpdateEvent() {
        UserProfileUpdatedEvent updatedEvent = new UserProfileUpdatedEvent();
        // Both values are read from mUser after the update, so the event describes the new
        // picture. Posting it to both buses reaches activity and fragment subscribers alike.
        updatedEvent.setProfilePicturePath(mUser.getLocalProfilePicturePath(mActivity));
        updatedEvent.setProfilePictureUrl(mUser.getProfilePictureUrl());
        TextMeUp.getActivityBus().post(updatedEvent);
        TextMeUp.getFragmentBus().post(updatedEvent);
    }


    /**
     * If there was a problem when uploading
     * @param finalResponse The account error response from CoreApiService
     * @param avatarTempFile The temporary picture file, used to retry the upload
     */
    public void onProfilePictureChangeError(ChangeProfilePictureError finalResponse, final File avatarTempFile) {
        Log.d(TAG, "onProfilePictureChangeError");
        // The dialog is dismissed first. Retry calls onPictureSelected with the same temp file,
        // which shows a new progress dialog and uploads again. Without a view no retry is offered.
        TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());

        if(mView != null) {
            Snackbar.make(mView, R.string.error_unable_to_upload_picture, Snackbar.LENGTH_LONG).setAction(R.string.error_action_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPictureSelected(avatarTempFile);
                }
            }).show();
        }
    }

    /**
     * When delete action we have to delete the picture on the backEnd
     */
    @Override
    protected void onDeletePictureRequested() {
        // Shows a progress dialog, then asks the backend to delete the picture. Local cleanup
        // happens only in onProfilePictureDeleted after success.
        Log.d(TAG, "onDeletePictureRequested");
        // Delete the profile picture on backEnd
        TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.deleting_picture));
        CoreApiService.deleteProfilePicture(new DeleteProfilePictureRequest(mActivity, TextMeUp.getCoreApiBus(), new CoreApiCallback<ChangeProfilePictureResponse>() {
            @Override
            public void onSuccess(Object deleteProfilePictureResponse) {
                onProfilePictureDeleted((DeleteProfilePictureResponse) deleteProfilePictureResponse);
            }

            @Override
            public void onFailure(AbstractApiError failure) {
                Log.e(TAG, "unable to delete profile picture on backEnd");
                TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
            }
        }));
    }

    /**
     * Override output when requested, it can only be the position where the avatar is stored
     * @return The image file where the avatar should be stored
     */
    @Override
    protected File onOutputFileRequested() {
        // Every output path resolves to this user's avatar file, created if missing. mUser must
        // already be set.
        return mUser.getOrCreateProfilePictureFile(mActivity);
    }


    /**
     * When the picture is deleted in backEnd and we get a success response, finish the delete job
     *  @param deleteProfilePictureResponse The response
     */
    public void onProfilePictureDeleted(DeleteProfilePictureResponse deleteProfilePictureResponse) {
        Log.d(TAG, "onProfilePictureDeleted");

        if(mUser != null) {
            // Delete the picture in the local storage
            TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
            // Invalidation runs before the URL is cleared because it evicts the remote URL only
            // while getProfilePictureUrl is still non-null. Clearing it first would leave the old
            // image cached.
            invalidateCurrentPictureCache();
            mUser.setProfilePictureUrl(null);
            // The local file is removed and the user is saved with a null URL, so later reads see
            // no picture.
            mUser.deleteProfilePictureFile(mActivity);
            mUser.save(mActivity);

            // Show a snack bar message
            if(mView != null) {
                Snackbar.make(mView, R.string.picture_deleted, Snackbar.LENGTH_LONG).show();
            }

            // The delete event carries only the deleted flag, with no path or URL.
            dispatchDeleteEvent();
        }
    }

    private void dispatchDeleteEvent() {
        UserProfileUpdatedEvent updatedEvent = new UserProfileUpdatedEvent();
        updatedEvent.setIsUserProfileDeleted(true);
        TextMeUp.getActivityBus().post(updatedEvent);
        TextMeUp.getFragmentBus().post(updatedEvent);
    }


    /**
     * Invalidate the current cache of the user profile picture so the page can be updated accordingly
     */
    private void invalidateCurrentPictureCache() {
        // When both activity and user exist, this evicts Picasso entries for the user-id avatar
        // file and the user's current URL if set. It also evicts the default avatar URL if set, so
        // any of these that a view displays is reloaded.
        if(mActivity != null && mUser != null) {
            Log.d(TAG, "******** invalidate Cache *********\n");
            Log.d(TAG, "invalidate -> " + StorageManager.getAvatarFile(mActivity, mUser.getUserId()).getPath());
            Picasso.with(mActivity).invalidate(StorageManager.getAvatarFile(mActivity, mUser.getUserId()));
            if(mUser.getProfilePictureUrl() != null) {
                Log.d(TAG, "invalidate -> " + mUser.getProfilePictureUrl());
                Picasso.with(mActivity).invalidate(Uri.parse(mUser.getProfilePictureUrl()));

            }

            if(AbstractUser.getDefaultAvatarUrl() != null) {
                Log.d(TAG, "invalidate -> " + AbstractUser.getDefaultAvatarUrl());
                Picasso.with(mActivity).invalidate(Uri.parse(AbstractUser.getDefaultAvatarUrl()));
            }
            Log.d(TAG, "******** Cache invalidated *********\n");
        }

    }

}
