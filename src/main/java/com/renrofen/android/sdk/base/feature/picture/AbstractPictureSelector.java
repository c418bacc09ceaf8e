/*
 * Drives picking a picture for a fragment, from an action dialog through permissions, a source
 * chooser and the activity result, ending in the subclass's onPictureSelected(File). changePicture
 * shows the action list. Its first item checks camera and storage permissions through
 * PermissionManager and then starts a chooser whose camera intents all write to one cameraFile;
 * its second item hands off to onDeletePictureRequested. The host must forward onActivityResult,
 * which turns either cameraFile or a gallery path into a File. cameraFile is the state shared
 * between building the intents and handling the result, and copyFileIn drops it once the picture
 * is copied. The host keeps it over its own recreation through saveInstanceState and
 * restoreInstanceState.
 */
package com.renrofen.android.sdk.base.feature.picture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.activity.BaseActivity;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.storage.StorageManager;
import com.renrofen.android.sdk.util.device.Device;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class that should be used by every class that wants to manage the picture selection functionality.
 */
public abstract class AbstractPictureSelector {

    private static final String TAG = AbstractPictureSelector.class.getSimpleName();

    /**
     * Code that should be sent to the startActivityForResult
     */
    public static final int REQUEST_CODE_PICK_PICTURE = 12345;

    protected final static String PICTURE_MIME_TYPE = "image/*";

    private static final String KEY_CAMERA_FILE_PATH = "KEY_CAMERA_FILE_PATH";

    /**
     * The three explanation strings start empty and are picked by the permission listener
     * according to which permissions need a rationale; one left unset gives a rationale dialog
     * with an empty message.
     */
    private String mCameraExplanation;

    private String mCameraAndLibraryExplanation;

    private String mLibraryExplanation;

    /**
     * Callback method to notify when image selection is terminated
     *
     * @param picture
     */
    protected abstract void onPictureSelected(File picture);

    protected abstract File onOutputFileRequested();

    protected abstract void onDeletePictureRequested();

    /**
     * Instance of the calling activity
     */
    protected Activity mActivity;

    public AbstractPictureSelector(Activity activity) {
        this.mActivity = activity;
        this.mCameraExplanation = "";
        this.mCameraAndLibraryExplanation = "";
        this.mLibraryExplanation = "";
    }

    public void setCameraExplanation(final String mCameraExplanation) {
        this.mCameraExplanation = mCameraExplanation;
    }

    public void setLibraryExplanation(final String libraryExplanation) {
        this.mLibraryExplanation = libraryExplanation;
    }

    public void setCameraAndLibraryExplanation(final String mCameraAndLibraryExplanation) {
        this.mCameraAndLibraryExplanation = mCameraAndLibraryExplanation;
    }

    @DebugLog
    public void changePicture(final Fragment fragment) {
        Log.d(TAG, "changePicture for Fragment -> " + fragment.getClass().getSimpleName());
        openActionChooser(fragment);
    }

    @DebugLog
    private void openActionChooser(final Fragment fragment) {
        Log.d(TAG, "openActionChooser on -> " + fragment.getClass().getSimpleName());
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Back presses and outside touches are ignored, so the dialog closes only through the
        // negative button, which does nothing, or by picking an item.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        // Items come from a string-array resource: position 0 starts picture selection, position 1
        // requests deletion and any other position does nothing, so the array order must match
        // these cases.
        builder.setItems(R.array.profilePictureActions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        openImageChooser(fragment);
                        break;
                    case 1:
                        onDeletePictureRequested();
                        break;
                }

            }
        }).create().show();
    }

    @DebugLog
    private void openImageChooser(final Fragment fragment) {
        Log.d(TAG, "openImageChooser on Fragment -> " + fragment.getClass().getSimpleName());

        final String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Check permissions
        if (!PermissionManager.getInstance().requestPermissionsWithContext(
                mActivity,
                permissions,
                1,
                new PermissionManager.PermissionListener() {
                    @Override
                    public String onExplanationRequested(List<String> permissions) {
                        Log.d(TAG, "onExplanationRequested");
                        // Picks the text by which permissions still need a rationale: both give
                        // the combined text, one gives its own text, and none leaves it empty.
                        String explanation = "";

                        if (permissions.contains(Manifest.permission.CAMERA) &&
                                permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                            explanation = mCameraAndLibraryExplanation;
                        else if (permissions.contains(Manifest.permission.CAMERA))
                            explanation = mCameraExplanation;
                        else if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                            explanation = mLibraryExplanation;

                        return explanation;
                    }

                    @Override
                    public void onPermissionsGranted(List<String> permissions) {
                        Log.d(TAG, "onPermissionsGranted");

                        // The granted list also holds permissions granted before the request, so
                        // CAMERA granted earlier plus READ_EXTERNAL_STORAGE granted now opens the
                        // combined chooser. CAMERA alone opens camera apps only, storage alone
                        // opens the gallery only, and neither opens nothing.
                        if (permissions.contains(Manifest.permission.CAMERA) &&
                                permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                            startPictureChooserIntent(fragment, getCamerasAndGallerySourceChooserIntent());
                        else if (permissions.contains(Manifest.permission.CAMERA))
                            startPictureChooserIntent(fragment, getCameraAppsOnlyChooserIntent());
                        else if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                            startPictureChooserIntent(fragment, getLibraryOnlyChooserIntent());
                    }

                    @Override
                    public void onPermissionsDenied(List<String> permissions) {
                        // A denial only logs; no chooser opens and no subclass callback fires.
                        Log.d(TAG, "onPermissionsDenied -> " + permissions);
                    }

                }
        )) {
            startPictureChooserIntent(fragment, getCamerasAndGallerySourceChooserIntent());
        } else {
            Log.i(TAG, "Permissions request needed");
        }


    }

    /**
     * Gallery GET_CONTENT is the chooser's main target and each camera app is added as an initial
     * intent; with no camera app the initial array is empty and only gallery choices appear.
     */
    private Intent getCamerasAndGallerySourceChooserIntent() {
        Log.d(TAG, "getCamerasAndGallerySourceChooserIntent");
        Intent chooserIntent = Intent.createChooser(getLibraryIntent(), mActivity.getString(R.string.select_picture_source));
        List<Intent> camerasIntents = getCamerasIntents();
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, camerasIntents.toArray(new Parcelable[camerasIntents.size()]));
        return chooserIntent;
    }

    /**
     * Returns null when no camera intent could be built, either because no app handles image
     * capture or because the camera file could not be created; startPictureChooserIntent then only
     * logs. With three camera apps, the first is the chooser target and the other two go in as
     * initial intents.
     */
    private Intent getCameraAppsOnlyChooserIntent() {
        Log.d(TAG, "getCameraAppsOnlyChooserIntent");
        Intent chooserIntent = null;
        List<Intent> camerasIntents = getCamerasIntents();
        if (camerasIntents.size() >= 1) {
            chooserIntent = Intent.createChooser(camerasIntents.get(0), mActivity.getString(R.string.select_picture_source));
            if (camerasIntents.size() > 1) {
                camerasIntents.remove(0);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, camerasIntents.toArray(new Parcelable[camerasIntents.size()]));
            }
        }
        return chooserIntent;
    }

    /**
     * Every call replaces cameraFile with a new file from StorageManager, and every intent built
     * points its output at that one file, so whichever camera app the user picks writes to the
     * file that onActivityResult later reads.
     */
    private List<Intent> getCamerasIntents() {
        Log.d(TAG, "getCamerasIntents");
        // Determine Uri of camera image to  save.
        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = mActivity.getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        cameraFile = StorageManager.createCameraFile();
        if (cameraFile != null) {
            // For each returned application that correlate with a camera gives an intent with the output extra.
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                Uri uri = Uri.fromFile(cameraFile);
                if (uri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // NO_HISTORY keeps the picked app's activity out of the back stack once the
                    // user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    cameraIntents.add(intent);
                } else {
                    Log.e(TAG, "Unable to get the uri of the file " + cameraFile.getAbsolutePath());
                }
            }
        } else {
            Log.e(TAG, "We are not able to create a file for the camera in order to take a picture.");
        }
        return cameraIntents;
    }

    private Intent getLibraryOnlyChooserIntent() {
        Log.d(TAG, "getLibraryOnlyChooserIntent");
        return Intent.createChooser(getLibraryIntent(), mActivity.getString(R.string.select_picture_source));
    }

    /**
     * Asks for any image through ACTION_GET_CONTENT, so a pick comes back as a Uri in the result
     * Intent's data.
     */
    private Intent getLibraryIntent() {
        Log.d(TAG, "getLibraryIntent");
        Intent galleryIntent = new Intent();
        galleryIntent.setType(PICTURE_MIME_TYPE);
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return galleryIntent;
    }

    private void startPictureChooserIntent(final Fragment callerFragment, final Intent intent) {
        Log.d(TAG, "startPictureChooserIntent");
        if (intent != null) {
            // Started from the fragment, so the result arrives in that fragment, which must pass
            // it on to onActivityResult here.
            callerFragment.startActivityForResult(intent, AbstractPictureSelector.REQUEST_CODE_PICK_PICTURE);
        } else {
            Log.e(TAG, "Chooser intent is null wtf!!!");
        }
    }

    /**
     * Set each time camera intents are built and read when the result returns; null when the file
     * could not be created or after copyFileIn. restoreInstanceState sets it again when the host
     * was recreated while the camera app was in front.
     */
    private File cameraFile;

    /**
     * The host calls this from its onSaveInstanceState, so the camera file's path outlives it.
     */
    public void saveInstanceState(Bundle outState) {
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA_FILE_PATH, cameraFile.getAbsolutePath());
        }
    }

    /**
     * The host calls this with its saved state once it has built the selector again, before the
     * activity result is forwarded.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA_FILE_PATH)) {
            cameraFile = new File(savedInstanceState.getString(KEY_CAMERA_FILE_PATH));
        }
    }

    /**
     * Result codes other than OK and CANCELED are ignored, as is any request code other than
     * REQUEST_CODE_PICK_PICTURE.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseActivity.logActivityResult(TAG, requestCode, resultCode, data);
        // Brings a result from the picture selection activity
        if (requestCode == REQUEST_CODE_PICK_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                onPictureSelected(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onSelectPictureProbablyCanceled();
            }
        }
    }

    private void onPictureSelected(Intent data) {
        Log.d(TAG, "onPictureSelected");

        // Skip the next activity resume
        AbstractBaseApplication.getAppLockManager().skipNextActivityResumed();

        boolean isCamera;
        // A null Intent, an Intent without a Uri, or one whose action is IMAGE_CAPTURE all count
        // as a camera result. Only an Intent carrying a Uri under another action, such as one
        // returned by GET_CONTENT, is treated as a gallery pick.
        if (data == null || data.getData() == null || (data.getAction() != null && data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE))) {
            isCamera = true;
        } else {
            isCamera = false;
        }

        Log.d(TAG, "******** Start Saving Operation ********");

        File selectedFile = null;

        if (isCamera) {

            // Picture was taken from camera
            selectedFile = cameraFile;

        } else {

            // Picture comes from gallery
            String path = StorageManager.getPicturePath(mActivity, data.getData());
            if (path != null) {
                selectedFile = new File(path);
            }

        }
        if (selectedFile != null) {
            Log.d(TAG, "File selected -> " + selectedFile.getPath());
        } else {
            Log.e(TAG, "Selected File is null");
        }

        // Use this data to invoke the callback return
        onPictureSelected(selectedFile);
    }

    /**
     * A CANCELED result is not taken as final. When cameraFile exists and the device manufacturer
     * equals the checked string, handleNotCancelled may still deliver it as a picture; other
     * devices only log the cancel.
     */
    private void onSelectPictureProbablyCanceled() {
        Log.d(TAG, "onSelectPictureProbablyCanceled");
        if (cameraFile != null) {
            if (cameraFile.exists()) {
                if (Device.getManufacturer().equals("samsung")) {
                    Log.d(TAG, "It's a Samsung device :P");
                    handleNotCancelled();
                } else {
                    Log.i(TAG, "Select picture canceled");
                }
            } else {
                Log.e(TAG, "File doesn't exist wtf!!!");
            }
        } else {
            Log.e(TAG, "Camera File is null");
        }
    }


    private void handleNotCancelled() {
        // A non-empty file means a camera app wrote a picture before returning. A 0-byte file
        // delivers nothing, while any positive size goes to onPictureSelected as if the result
        // were OK.
        if (cameraFile.length() > 0) {
            Log.d(TAG, "Photo file exist and is not empty (a picture has been taken)-> " + cameraFile.length() + " bytes");
            Log.d(TAG, "******** Start Saving Operation ********");
            onPictureSelected(cameraFile);
        }
    }

    private void deleteCameraFile() {
        Log.d(TAG, "deleteCameraFile");

        if (cameraFile.exists()) {
            if (cameraFile.delete()) {
                Log.d(TAG, "Camera file deleted");
            } else {
                Log.d(TAG, "Unable to delete Camera file");
            }
        }

        if (cameraFile.exists()) {
            Log.d(TAG, "File still exist ??? wtf " + cameraFile.getTotalSpace() + " bytes");
        }

        cameraFile = null;
    }

    /**
     * Copies through StorageManager, then drops the cameraFile reference so a later cancel no
     * longer checks that file; the file itself is not deleted here.
     */
    public void copyFileIn(File original, File copy) {
        Log.d(TAG, "try copyFileOnAppDirectory");
        StorageManager.copyFile(original, copy);

        // Not needed anymore
        cameraFile = null;
        Log.i(TAG, "******** End Saving operation **********");

    }

}
