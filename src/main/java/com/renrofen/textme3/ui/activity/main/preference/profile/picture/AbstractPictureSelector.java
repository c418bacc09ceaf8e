/*
 * Lets a user replace or remove a profile picture by choosing a camera app or an image library,
 * and hands the chosen picture to a subclass as a File. changePicture shows an action dialog;
 * choosing a source stores the fragment and source type, then runs permission checks, and the
 * permission listener re-enters that check until the chooser can be started from the fragment. The
 * host must forward results to onActivityResult, which resolves either a library URI off the main
 * thread or the camera output file. cameraFile and cameraFilePath are set while camera intents are
 * built and are read again when the result arrives.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile.picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.renrofen.core.data.local.storage.AvatarStorage;
import com.renrofen.push.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.event.WallpaperChangeEvent;
import com.renrofen.textme3.data.local.manager.device.Device;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.renrofen.textme3.util.ActivityResultLogger;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lets the user select a picture from a camera app or from the library.
 */
public abstract class AbstractPictureSelector {

    private final static String TAG = AbstractPictureSelector.class.getSimpleName();

    /**
     * Passed to fragment.startActivityForResult and compared in onActivityResult, so results
     * carrying any other request code are ignored here.
     */
    public static final int REQUEST_CODE_PICK_PICTURE = 12345;
    public static final String PICTURE_MIME_TYPE = "image/*";

    /**
     * Absolute path of the temporary camera output file, taken from its file URI when camera
     * intents are built; result handling falls back to it when cameraFile is null.
     */
    public String cameraFilePath;
    private Fragment fragment;
    private IntentType intentType;

    /**
     * Chosen from the action dialog and read by startPermissionRequest to pick which chooser
     * intent to build.
     */
    enum IntentType {
        CAMERA,
        LIBRARY,
        BOTH,
    }

    protected Activity mActivity;

    // Permission's explanations
    private String mCameraExplanation;
    private String mLibraryExplanation;
    private String mCameraAndLibraryExplanation;

    /**
     * Temporary file created by AvatarStorage each time camera intents are built; every camera
     * intent writes to this same file, and copyFileIn sets it back to null.
     */
    private File cameraFile;

    public AbstractPictureSelector(Activity activity) {
        super();

        this.mActivity = activity;
        this.mCameraExplanation = "";
        this.mCameraAndLibraryExplanation = "";
        this.mLibraryExplanation = "";
    }

    private void deleteCameraFile() {
        if (cameraFile.exists())
            cameraFile.delete();

        if (cameraFile.exists())
            Log.d(TAG, "File still exist ??? wtf " + cameraFile.getTotalSpace() + " bytes");

        cameraFile = null;
    }

    /**
     * Build picture source picker dialog
     */
    private Intent getCameraAppsOnlyChooserIntent() {

        // A new temporary file is created here as a side effect, so cameraFile and cameraFilePath
        // change even if no chooser is shown.
        List<Intent> cameraIntents = getCamerasIntents();

        Intent chooserIntent = null;
        // With no camera app found the method returns null, and startPictureChooserIntent then
        // only logs an error.
        if (cameraIntents.size() >= 1) {

            chooserIntent = Intent.createChooser(cameraIntents.get(0),
                    mActivity.getString(R.string.select_picture_source));

            // extra intents for the other camera apps found
            if (cameraIntents.size() > 1) {
                // With three camera apps, the first becomes the chooser target and the other two
                // go into EXTRA_INITIAL_INTENTS; removing it first keeps it from being listed
                // twice.
                cameraIntents.remove(0);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        cameraIntents.toArray(new Parcelable[]{}));
            }
        }

        return chooserIntent;
    }

    private Intent getCamerasAndGallerySourceChooserIntent() {

        // The library intent is the chooser's main target and the camera intents are added as
        // extra choices, so the library option remains when no camera app or temp file is
        // available (the extra array is then empty).
        Intent intent = getLibraryIntent();

        Intent chooserIntent = Intent.createChooser(intent,
                mActivity.getString(R.string.select_picture_source));

        // add camera intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, getCamerasIntents().toArray(new Parcelable[]{}));

        return chooserIntent;
    }

    /**
     * Find all possible cameras apps and create an intent for each one of them
     */
    private List<Intent> getCamerasIntents() {
        // Queries every activity that handles ACTION_IMAGE_CAPTURE and builds one explicit intent
        // per activity, all pointing at the same output file; returns an empty list when the temp
        // file cannot be created.
        List<Intent> cameraIntents = new ArrayList<>();

        // get intent that handle the source capture picture action
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = mActivity.getPackageManager();

        // find all applications that handle this intent
        List<ResolveInfo> resolveInfo = packageManager
                .queryIntentActivities(captureIntent, 0);

        // add all camera apps as intent in a list
        cameraFile = AvatarStorage.createTempCameraFile(TextMe.appState.getAppContext());
        if (cameraFile != null) {

            Intent intent;
            Uri takenPhotoUri;
            for (ResolveInfo res : resolveInfo) {
                String packageName = res.activityInfo.packageName;
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Setting both the component and the package makes each intent open exactly the
                // activity that was resolved, so the chooser shows each camera app separately.
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                takenPhotoUri = Uri.fromFile(cameraFile);
                cameraFilePath = takenPhotoUri.getPath();
                if (cameraFilePath != null) {
                    // The camera app receives a FileProvider content URI rather than the file URI,
                    // because file URIs cannot be shared with other apps on recent Android
                    // versions; the authority string must match a provider declared for this
                    // package.
                    Uri contentUri = FileProvider.getUriForFile(mActivity, mActivity.getApplicationContext().getPackageName() + ".provider", cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    // Keeps the camera activity out of the task's history once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Lets the camera app write its picture into the content URI placed in
                    // EXTRA_OUTPUT.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cameraIntents.add(intent);
                } else {
                    Log.e(TAG, "Unable to get the uri of the file " + cameraFile.getAbsolutePath());
                }
            }

        }

        return cameraIntents;
    }

    /**
     * Get the intent to open the library
     */
    private Intent getLibraryIntent() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(PICTURE_MIME_TYPE);
        // This replaces the ACTION_PICK set above, so the intent that is sent is
        // ACTION_GET_CONTENT with the image MIME type.
        intent.setAction(Intent.ACTION_GET_CONTENT);

        return intent;
    }


    private Intent getLibraryOnlyChooserIntent() {
        return Intent.createChooser(getLibraryIntent(),
                mActivity.getString(R.string.select_picture_source));
    }

    private void handleCameraFilePath() {

        // File.length() returns 0 for a missing file, so a missing or empty output file is skipped
        // silently.
        File pictureFile = new File(cameraFilePath);

        if (pictureFile.length() > 0) {
            onPictureSelected(pictureFile);
        }
    }

    /**
     * Callers check that cameraFile is non-null before calling; only a non-empty file counts as a
     * taken picture.
     */
    private void handleNotCancelled() {
        // The file is passed on only when it is not empty.
        if (cameraFile.length() > 0) {
            Log.d(TAG, "Photo file exist and is not empty (a picture has been taken)-> " + cameraFile.length() + " bytes");
            onPictureSelected(cameraFile);
        }
    }

    /**
     * Routes a successful result either to the library path (a data URI and an action other than
     * ACTION_IMAGE_CAPTURE) or to the camera path; for example a gallery result with a content URI
     * and a null action takes the library path, while a camera result with no data URI uses the
     * output file.
     */
    private void onPictureSelected(Intent data) {
        // Get selected picture from the library
        boolean fromLibraryCase = (
                data != null &&
                        data.getData() != null &&
                        (data.getAction() == null || (!data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)))
        );

        if (fromLibraryCase) {
            // Resolving the URI to a file path runs on the io scheduler. It is observed on the main
            // thread, so onPictureSelected(File) is called there in this branch too.
            Single.fromCallable(
                    new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            // Turns the returned content URI into a file path through
                            // AvatarStorage; this is the blocking part that runs on the io
                            // scheduler.
                            return AvatarStorage.getPicturePath(mActivity, data.getData());
                        }
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<String>() {
                                @Override
                                public void call(String filePath) {
                                    //The file path is returned
                                    File pictureFile = new File(filePath);
                                    Log.d(TAG, "File selected -> " + pictureFile.getPath());
                                    onPictureSelected(pictureFile);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Errors are only logged; onPictureSelected(File) is not
                                    // called, so the subclass gets no callback for a failed
                                    // selection.
                                    Log.e(TAG, "$error message$ " + throwable.getMessage());
                                }
                            }
                    );
        } else {

            // Rebuilds the output file from the stored path when cameraFile has been cleared, for
            // example by copyFileIn after an earlier selection.
            if (cameraFile == null && cameraFilePath != null) {
                if (!cameraFilePath.isEmpty()) {
                    cameraFile = new File(cameraFilePath);
                }
            }

            // Get selected picture from the camera
            if (cameraFile != null) {
                Log.d(TAG, "File selected -> " + cameraFile.getPath());
                // On this path the file is passed on without checking its length, unlike the
                // cancelled-result handling below.
                onPictureSelected(cameraFile);
            } else {
                Log.e(TAG, "Selected File is null");
            }
        }
    }

    /**
     * This method handle when a selected source didn't return RESULT_OK on activity result.
     */
    private void onSelectPictureProbablyCanceled() {

        // On Samsung devices, check if a picture has been taken anyway (file exists and is not empty)

        if (cameraFilePath != null) {
            // The path is checked first, so once any camera intent has been built this branch is
            // taken for every cancelled result, whatever the manufacturer; the branch below runs
            // only when no path was recorded.
            handleCameraFilePath();
        } else {
            if (cameraFile != null) {
                if (cameraFile.exists()) {
                    // Compares with an exact lowercase manufacturer string, so any other value or
                    // capitalisation leaves the cancelled result ignored.
                    if (Device.getManufacturer().equals("samsung")) {
                        handleNotCancelled();
                    }
                } else {
                    Log.e(TAG, "File doesn't exist wtf!!!");
                }
            } else {
                Log.e(TAG, "Camera File is null");
            }
        }
    }

    /**
     * Change the user's avatar picture.
     *
     * @param fragment the fragment on which we want to display the result
     */
    public void changePicture(Fragment fragment) {
        // Public entry point; the fragment passed here is the one that later receives the activity
        // result.
        Log.d(TAG, "changePicture for Fragment -> " + fragment.getClass().getSimpleName());
        openActionChooser(fragment);
    }

    /**
     * Open the action chooser depending on the device (kindle or other)
     *
     * @param fragment the fragment on which we want to display the result
     */
    private void openActionChooser(Fragment fragment) {
        Log.d(TAG, "openActionChooser on -> " + fragment.getClass().getSimpleName());

        // Not cancelable, so the back key and taps outside do not close the dialog; only the
        // Cancel button or choosing an item does.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, com.renrofen.freetone.R.style.AlertDialogStyle);
        builder.setCancelable(false);
        builder.setNegativeButton(com.tapjoy.sdk.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });

        // In this branch item indexes must match the order of the array resource: 0 camera only, 1
        // library only, 2 delete.
        if (Device.isKindle()) {
            builder.setItems(com.renrofen.freetone.R.array.kindleProfilePictureActions, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case 0:
                            openImageChooser(fragment, IntentType.CAMERA);
                            break;
                        case 1:
                            openImageChooser(fragment, IntentType.LIBRARY);
                            break;
                        case 2:
                            onDeletePictureRequested();
                            break;
                    }
                }
            });
        } else {
            // Here item 0 opens the combined camera-and-library chooser and item 1 deletes; any
            // other index does nothing.
            builder.setItems(com.renrofen.freetone.R.array.profilePictureActions, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case 0:
                            openImageChooser(fragment, IntentType.BOTH);
                            break;
                        case 1:
                            onDeletePictureRequested();
                            break;
                    }
                }
            });
        }
        android.app.AlertDialog openImageChooseActionAlertDialog = builder.create();
        openImageChooseActionAlertDialog.show();
    }

    /**
     * Remember the fragment and source type, then request the needed permissions.
     *
     * @param fragment the fragment that called for this method.
     */
    private void openImageChooser(Fragment fragment, IntentType intentType) {
        Log.d(TAG, "openImageChooser on Fragment -> " + fragment.getClass().getSimpleName());

        // Stored in fields because startPermissionRequest is later called again from the
        // permission listener without arguments and reads them there.
        this.fragment = fragment;
        this.intentType = intentType;

        startPermissionRequest();
    }

    private void showPopUpForSettings(String permissionExplanation) {
        // Offers the user the system app settings page, with the given explanation as the message;
        // the positive button opens it and the dialog can be dismissed.
        AlertDialog.Builder settingsAlertDialogBuilder = new AlertDialog.Builder(mActivity, com.renrofen.freetone.R.style.AlertDialogStyle);
        // Dialog texts are read through the application context held by TextMe.appState rather
        // than through mActivity.
        final TextMe.AppState appState = TextMe.appState;
        settingsAlertDialogBuilder.setTitle(appState.getAppContext().getResources().getString(R.string.go_to_settings))
                .setMessage(permissionExplanation)
                .setCancelable(true)
                .setNegativeButton(appState.getAppContext().getResources().getString(com.tapjoy.sdk.R.string.cancel), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(appState.getAppContext().getResources().getString(com.tapjoy.sdk.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        com.renrofen.textme3.data.local.manager.permission.PermissionManager.openAppSettings(mActivity);
                    }
                })
                .show();
    }

    private void startPermissionRequest() {
        // Both camera and storage permissions must be granted before any chooser opens, even for
        // the library-only source; if both are missing they are requested together, otherwise just
        // the missing one, always with request code 0.
        if (!PermissionManager.getInstance().isPermissionAlreadyGranted(mActivity, "android.permission.CAMERA")
                &&
                !PermissionManager.getInstance().isPermissionAlreadyGranted(mActivity, "android.permission.READ_EXTERNAL_STORAGE")) {

            PermissionManager.getInstance().requestPermissionsWithContext(mActivity, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, 0, permissionListener);

        } else if (!PermissionManager.getInstance().isPermissionAlreadyGranted(mActivity, "android.permission.CAMERA")) {
            PermissionManager.getInstance().requestPermissionsWithContext(mActivity, new String[]{"android.permission.CAMERA"}, 0, permissionListener);

        } else if (!PermissionManager.getInstance().isPermissionAlreadyGranted(mActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
            PermissionManager.getInstance().requestPermissionsWithContext(mActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0, permissionListener);
        } else {
            // A null intentType is not expected here; openImageChooser always sets it before this
            // point is reached.
            switch (intentType) {
                case CAMERA:
                    startPictureChooserIntent(fragment, getCameraAppsOnlyChooserIntent());
                    break;
                case LIBRARY:
                    startPictureChooserIntent(fragment, getLibraryOnlyChooserIntent());
                    break;
                case BOTH:
                    startPictureChooserIntent(fragment, getCamerasAndGallerySourceChooserIntent());
                    break;
                default:
                    startPictureChooserIntent(fragment, getCamerasAndGallerySourceChooserIntent());
            }
        }
    }

    private void startPictureChooserIntent(Fragment fragment, Intent chooserIntent) {
        // resolveActivity returning null means nothing can handle the chooser, so the request is
        // logged instead of starting an activity that would fail.
        if (chooserIntent != null && chooserIntent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            // Started from the fragment, so the result goes to that fragment's onActivityResult,
            // which has to forward it to this class.
            fragment.startActivityForResult(chooserIntent, REQUEST_CODE_PICK_PICTURE);
        } else {
            Log.e(TAG, "Chooser intent is null wtf!!!");
        }
    }

    /**
     * Uses the SDK PermissionManager; the settings shortcut in showPopUpForSettings comes from a
     * different, app-level PermissionManager class.
     */
    PermissionManager.PermissionListener permissionListener = new PermissionManager.PermissionListener() {
        @Override
        public String onExplanationRequested(List<String> permissions) {

            // Builds the explanation from the requested permissions: both give the two strings
            // joined by a space, one gives its own string, and any other list gives an empty
            // string.
            if (permissions.contains("android.permission.CAMERA") && permissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                return mActivity.getString(R.string.permission_explanation_camera)
                        + " " +
                        mActivity.getString(R.string.permission_explanation_access_external_storage);
            } else if (permissions.contains("android.permission.CAMERA")) {
                return mActivity.getString(R.string.permission_explanation_camera);
            } else if (permissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                return mActivity.getString(R.string.permission_explanation_access_external_storage);
            } else {
                return "";
            }
        }

        @Override
        public void onPermissionsDenied(List<String> permissions) {
            Log.d(TAG, "onPermissionsDenied -> " + permissions);

            // The settings popup is shown for a permission only when it is not granted and
            // isNotAlwaysDenied is false for it; if both return false the combined text is shown,
            // and if both return true nothing is shown.
            if (PermissionManager.getInstance().isNotAlwaysDenied(mActivity, "android.permission.CAMERA") || PermissionManager.getInstance().isNotAlwaysDenied(mActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                if (!PermissionManager.getInstance().isPermissionAlreadyGranted(mActivity, "android.permission.CAMERA") && !PermissionManager.getInstance().isNotAlwaysDenied(mActivity, "android.permission.CAMERA")) {
                    showPopUpForSettings(mActivity.getString(R.string.permission_explanation_camera));
                } else if (!PermissionManager.getInstance().isPermissionAlreadyGranted(mActivity, "android.permission.READ_EXTERNAL_STORAGE") && !PermissionManager.getInstance().isNotAlwaysDenied(mActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                    showPopUpForSettings(mActivity.getString(R.string.permission_explanation_access_external_storage));
                }
            } else {
                showPopUpForSettings(mActivity.getString(R.string.permission_explanation_camera)
                        + " " +
                        mActivity.getString(R.string.permission_explanation_access_external_storage));
            }
        }

        @Override
        public void onPermissionsGranted(List<String> permissions) {
            Log.d(TAG, "onPermissionsGranted");
            // Re-running the check either asks for the next missing permission or, once both are
            // granted, opens the chooser for the stored source type.
            startPermissionRequest();
        }
    };

    /**
     * Results with RESULT_OK take the normal path; RESULT_CANCELED still checks the output file,
     * and any other result code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultLogger.logActivityResult(TAG, requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // data may be null here; onPictureSelected(Intent) treats a null intent as a
                // camera result.
                onPictureSelected(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onSelectPictureProbablyCanceled();
            }
        }
    }

    public void setCameraExplanation(String cameraExplanation) {
        this.mCameraExplanation = cameraExplanation;
    }

    public void setCameraAndLibraryExplanation(String cameraAndLibraryExplanation) {
        this.mCameraAndLibraryExplanation = cameraAndLibraryExplanation;
    }

    public void setLibraryExplanation(String libraryExplanation) {
        this.mLibraryExplanation = libraryExplanation;
    }

    /**
     * The user has selected a picture.
     */
    protected abstract void onPictureSelected(File picture);

    /**
     * The user want this avatar to have no picture.
     */
    protected abstract void onDeletePictureRequested();

    /**
     * Get/create the file object where we will store the picture.
     */
    protected abstract File onOutputFileRequested();

    // Copy the picture from the picker on the given file
    public void copyFileIn(File src, File dst) {
        // Copies through AvatarStorage, then clears cameraFile so the next camera result is taken
        // from a newly created file or from cameraFilePath.
        AvatarStorage.copyFile(src, dst);
        cameraFile = null;

        // On a landscape tablet a WallpaperChangeEvent is posted on the app event bus after the
        // copy.
        if (Device.isTabletLandscape()) {
            TextMe.getEventBus().post(new WallpaperChangeEvent());
        }
    }


}
