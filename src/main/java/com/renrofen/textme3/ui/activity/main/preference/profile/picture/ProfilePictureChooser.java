package com.renrofen.textme3.ui.activity.main.preference.profile.picture;

import android.Manifest;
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

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.ProfilePictureUpdatedEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.data.local.manager.storage.StorageUtils;
import com.renrofen.textme3.util.ActivityResultLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Helper for profile picture management from multiple sources.
 * <p>
 * How to use it :
 * <p>
 * Step 1. Subclass it and override the abstract methods
 * ProfilePictureChooser chooser = new ProfilePictureChooser(activity) {
 *
 * @Override protected void onPictureReady(File file) {
 * someWhere.setImage(file);
 * }
 * @Override protected void onRemovePictureRequested() {
 * Remove the photo from your view
 * }
 * @Override protected File getTargetFile() {
 * return FILE_IN_YOUR_APP_STORAGE_DIR;
 * }
 * }
 * <p>
 * Step 2. If you want custom messages
 * chooser.setTitle("Custom Title");
 * chooser.setMessage("Custom Message");
 * <p>
 * Step 3. On the action purpose to change the profile picture, e.g. on click,
 * call chooser.changePicture(fragment);
 * <p>
 * Step 4. You must forward your onActivityResult to the chooser
 * <p>
 * onActivityResult(int requestCode, int resultCode, Intent data) {
 * chooser.onActivityResult(requestCode,resultCode,data);
 * super(requestCode,resultCode,data);
 * }
 */
public abstract class ProfilePictureChooser {

    private static final String TAG = "a";

    /**
     * Allow the display of the choice sources.<br/>
     * BOTH = all sources possible on the device<br/>
     * CAMERA = all the camera app installed on the devices (Camera Apps)
     * LIBRARY = all the picture library / gallery (Dropbox, Gallery, etc)
     */
    enum PictureSource {
        CAMERA, LIBRARY, BOTH
    }

    private PictureSource source;

    // Title of the picture chooser
    private String titleText;

    // Message of the picture chooser
    private String messageText;

    // Cancel label from the picture chooser
    private String cancelText;

    // Activity controlling the picture chooser dialog
    protected Activity activity;

    // Fragment controlling in some cases the picture chooser
    private Fragment fragment;

    // File the camera app writes the picture to
    private File cameraFile;

    // Path of the camera output file
    public String filePath;

    /**
     * @param activity the activity hosting the picture chooser
     */
    public ProfilePictureChooser(Activity activity) {

        this.activity = activity;

        // This is not necessary to override it, but you may define a custom title
        titleText = "";
        cancelText = "";

        // This is not necessary to override it, but you may define a custom message
        messageText = "";

    }

    /**
     * Set a custom title
     *
     * @param title
     */
    public void setTitle(String title) {
        this.titleText = title;
    }

    private void showGoToSettingsDialog(String message) {
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setTitle(TextMeUp.getInstance().getResources().getString(R.string.go_to_settings))
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(TextMeUp.getInstance().getResources().getString(com.tapjoy.android.R.string.cancel),
                        ProfilePictureChooser::dismissDialog)
                .setPositiveButton(TextMeUp.getInstance().getResources().getString(com.tapjoy.android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionManager.openAppSettings(activity);
                            }
                        }).show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Set a custom message
     *
     * @param message
     */
    public void setMessage(String message) {
        this.messageText = message;
    }


    public void setCancelText(String text) {
        this.cancelText = text;
    }

    /**
     * Where all starts! Change the picture from a fragment view!
     *
     * @param fragment : Fragment opening the picture chooser
     */
    public void changePicture(final Fragment fragment) {
        Log.d(TAG, "changePicture for Fragment -> " + fragment.getClass().getSimpleName());
        openActionChooser(fragment);
    }

    /**
     * Open the action chooser to remove or change the picture.<br/>
     *
     * @param fragment the fragment on way the chooser is being displayed.
     */
    private void openActionChooser(final Fragment fragment) {

        Log.d(TAG, "openActionChooser on -> " + fragment.getClass().getSimpleName());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        // The dialog cannot be closed by touching outside it; only the cancel button or an item
        // choice closes it.
        builder.setCancelable(false);

        // Setup negative button
        builder.setNegativeButton(com.tapjoy.android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
            }
        });

        // Choices will depends on the manufacturer/model
        if (DeviceHelper.isAmazon()) {
            // Item positions must match the order of kindleProfilePictureActions: camera, then
            // library, then remove.
            builder.setItems(R.array.kindleProfilePictureActions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            openImageChooser(fragment, PictureSource.CAMERA);
                            break;
                        case 1:
                            openImageChooser(fragment, PictureSource.LIBRARY);
                            break;
                        case 2:
                            onRemovePictureRequested();
                            break;
                    }
                }
            });
        } else {
            // Item positions must match the order of profilePictureActions: change the picture
            // from any source, then remove.
            builder.setItems(R.array.profilePictureActions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            openImageChooser(fragment, PictureSource.BOTH);
                            break;
                        case 1:
                            onRemovePictureRequested();
                            break;
                    }
                }

            });
        }

        // Adjust the dialog and show it 
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Open the picture chooser by calling requestPermissionsAndPick method first
     *
     * @param fragment      the fragment starting the picture chooser
     * @param pictureSource the sources to offer
     */
    private void openImageChooser(final Fragment fragment, PictureSource pictureSource) {

        Log.d(TAG, "openImageChooser on Fragment -> " + fragment.getClass().getSimpleName());

        // Allow callback
        this.fragment = fragment;
        this.source = pictureSource;
        requestPermissionsAndPick();

    }


    PermissionManager.PermissionCallback permissionCallback = new PermissionManager.PermissionCallback() {
        @Override
        public String getRationale(List<String> permissions) {
            Log.d(TAG, "onExplanationRequested");
            // The permissions list decides which explanation text is returned. An empty string is
            // returned when neither CAMERA nor storage is in the list.
            if (permissions.contains(Manifest.permission.CAMERA) && permissions.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return activity.getString(R.string.permission_explanation_camera) + " " + activity.getString(R.string.permission_explanation_access_external_storage);
            } else if (permissions.contains(Manifest.permission.CAMERA)) {
                return activity.getString(R.string.permission_explanation_camera);
            } else if (permissions.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return activity.getString(R.string.permission_explanation_access_external_storage);
            } else {
                return "";
            }
        }

        @Override
        public void onGranted(List<String> permissions) {
            Log.d(TAG, "onPermissionsGranted");
            requestPermissionsAndPick();
        }

        @Override
        public void onDenied(List<String> permissions) {
            Log.d(TAG, "onPermissionsDenied -> " + permissions);
            // When the system will still show a rationale for either permission, the settings
            // dialog is shown only for a permission that is missing and can no longer be asked
            // for. Otherwise neither can be asked again, so the user is sent to app settings with
            // both explanations.
            if (PermissionManager.getInstance().shouldShowRationale(activity, android.Manifest.permission.CAMERA) || PermissionManager.getInstance().shouldShowRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (!PermissionManager.getInstance().hasPermission(activity, Manifest.permission.CAMERA) && !PermissionManager.getInstance().shouldShowRationale(activity, Manifest.permission.CAMERA)) {
                    showGoToSettingsDialog(activity.getString(R.string.permission_explanation_camera));
                } else if (!PermissionManager.getInstance().hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) && !PermissionManager.getInstance().shouldShowRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showGoToSettingsDialog(activity.getString(R.string.permission_explanation_access_external_storage));
                }
            } else {
                showGoToSettingsDialog(activity.getString(R.string.permission_explanation_camera) + " " + activity.getString(R.string.permission_explanation_access_external_storage));
            }
        }
    };

    private void requestPermissionsAndPick() {
        // Each grant re-enters this method through onGranted, so permissions are asked for one
        // group at a time until all are held, and only then is a chooser built. All requests use
        // request code 0 and share permissionCallback.
        if (!PermissionManager.getInstance().hasPermission(activity, android.Manifest.permission.CAMERA) && !PermissionManager.getInstance().hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // request both if we do not have any
            PermissionManager.getInstance().requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 0, permissionCallback);
        } else if (!PermissionManager.getInstance().hasPermission(activity, android.Manifest.permission.CAMERA) && !PermissionManager.getInstance().hasPermission(activity, Manifest.permission.CAMERA)) {
            // request camera if we do not have it
            PermissionManager.getInstance().requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 0, permissionCallback);
        } else if (!PermissionManager.getInstance().hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) && !PermissionManager.getInstance().hasPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // request storage
            PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0, permissionCallback);
        } else {
            // Reached only when CAMERA and READ_EXTERNAL_STORAGE are both held. The switch relies
            // on source having been set by openImageChooser; a null source here would throw before
            // any case runs.
            Intent chooserIntent;
            switch (this.source) {
                case BOTH:
                    chooserIntent = buildCameraAndGalleryChooser();
                    startPictureChooser(fragment, chooserIntent);
                    break;
                case CAMERA:
                    chooserIntent = buildCameraOnlyChooser();
                    startPictureChooser(fragment, chooserIntent);
                    break;
                case LIBRARY:
                    chooserIntent = buildLibraryOnlyChooser();
                    startPictureChooser(fragment, chooserIntent);
                    break;
                default:
                    chooserIntent = buildCameraAndGalleryChooser();
                    startPictureChooser(fragment, chooserIntent);
                    break;
            }

        }
    }


    /**
     * Open the picture chooser giving to select between camera apps and picture library
     */
    private Intent buildCameraAndGalleryChooser() {

        Log.d(TAG, "getCamerasAndGallerySourceChooserIntent");

        // Library Intent
        Intent libraryIntent = buildLibraryIntent();

        // Create the IntentChooser in order to not have Both intent being selected as intent
        Intent chooserIntent = Intent.createChooser(libraryIntent, activity.getString(R.string.select_picture_source));

        // Setup initial intents for camera on every app
        List<Intent> cameraIntents = buildCameraIntents();

        // Prepare extractor for intents
        Parcelable intentExtractor[] = new Parcelable[cameraIntents.size()];

        // Copy camera intents by reference in intent extractor
        cameraIntents.toArray(intentExtractor);

        // Update Intent chooser to add intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentExtractor);

        return chooserIntent;
    }

    /**
     * OpenSources chooser with only camera apps
     */
    private Intent buildCameraOnlyChooser() {
        Log.d(TAG, "getCameraAppsOnlyChooserIntent");
        // Stays null when no camera app resolves or the temp file could not be created.
        // startPictureChooser then only logs the problem and opens nothing.
        Intent chooser = null;

        // Camera intents
        List<Intent> cameraIntents = buildCameraIntents();

        // If there are at least one intent
        if (cameraIntents.size() >= 1) {

            // In the case there's only one cameraIntent
            // There will not be any extra intents to display
            chooser = Intent.createChooser(cameraIntents.get(0), activity.getString(R.string.select_picture_source));

            // In the case there are more than one intent
            if (cameraIntents.size() > 1) {

                // Remove the first camera app, already used as the chooser's main intent
                cameraIntents.remove(0);

                // Add extras for the other camera apps intents
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
            }

        }

        return chooser;

    }


    /**
     * Get all the cameras intent available on the native device
     *
     * @return intent of all cameras application
     */
    private List<Intent> buildCameraIntents() {

        Log.d(TAG, "getCamerasIntents");

        // Setup intent for camera only
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

        // Build Cameras intents based on camera apps install
        List<Intent> cameraIntents = new ArrayList<Intent>();

        // Getting the temp image file.
        cameraFile = StorageUtils.createImageFile();

        if (cameraFile != null) {

            // Create intents for each apps
            for (ResolveInfo res : listCam) {

                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);

                // Store the URI as string to access it later on
                filePath = Uri.fromFile(cameraFile).getPath();

                if (filePath != null) {

                    // Get the URI for this file with FileProvider
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", cameraFile);

                    // Input URI in the intent
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    // Grant write access to save file
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Add to the list of Camera Intents
                    cameraIntents.add(intent);

                } else {
                    Log.e(TAG, "Unable to get the uri of the file " + cameraFile.getAbsolutePath());
                }

            }

        }

        return cameraIntents;

    }


    /**
     * Open picture chooser with only library source
     */
    private Intent buildLibraryOnlyChooser() {
        Log.d(TAG, "getLibraryOnlyChooserIntent");
        return Intent.createChooser(buildLibraryIntent(), activity.getString(R.string.select_picture_source));
    }

    /**
     * Setup intent to pick a picture from the system library.
     * Folders as Dropbox for example are available in this picker
     *
     * @return a new image content intent
     */
    private Intent buildLibraryIntent() {
        Log.d(TAG, "getLibraryIntent");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        return intent;
    }

    /**
     * Start the picture chooser
     *
     * @param fragment : on way we need to start the picture chooser dialog
     * @param intent   : intent built for starting the picture chooser dialog
     */
    private void startPictureChooser(Fragment fragment, Intent intent) {

        Log.d(TAG, "startPictureChooserIntent");

        // Check if there are intents registered to handle this actions
        if (intent != null && intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, AbstractPictureSelector.REQUEST_CODE_PICK_PICTURE);
        } else {
            Log.e(TAG, "Chooser intent is null wtf!!!");
        }

    }

    /**
     * On activity result event for SELECT_PICTURE intent.
     *
     * @param requestCode for the camera or gallery
     * @param resultCode  OK or Cancelled
     * @param data        containing the result information
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        ActivityResultLogger.logActivityResult(TAG, requestCode, resultCode, data);

        // If we resultOk on picture chosen
        if (requestCode == AbstractPictureSelector.REQUEST_CODE_PICK_PICTURE) {

            if (resultCode == Activity.RESULT_OK) {

                onPictureSelected(data);

            } else if (resultCode == Activity.RESULT_CANCELED) {

                onSelectPictureCanceled();

            }

        }

    }

    /**
     * When the user has selected a picture, we need
     * to update it
     *
     * @param data the selected document
     */
    private void onPictureSelected(Intent data) {

        Log.d(TAG, "onPictureSelected");

        // From library
        boolean fromLibrary = data != null && data.getData() != null && (data.getAction() == null || !data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE));

        Log.d(TAG, "******** Start Saving Operation ********");

        if (fromLibrary) {

            // The content URI is copied to a temp file on an io thread, and onPictureReady is then
            // posted to the main thread for library picks. A failure is only logged and
            // onPictureReady is not called.
            Observable.fromCallable(() -> getPathFromIntent(data)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> onPathSelected(s), e -> logError(e));

        } else {

            // If the cameraFile is not initialized, try to get it from the filePath
            if (cameraFile == null && filePath != null && !filePath.isEmpty()) {
                cameraFile = new File(filePath);
            }

            if (cameraFile != null) {
                Log.d(TAG, "File selected -> " + cameraFile.getPath());
                onPictureReady(cameraFile);
            } else {
                Log.e(TAG, "Selected File is null");
            }

        }

    }

    private String getPathFromIntent(Intent intent) throws Exception {
        return StorageUtils.copyContentUriToTempFile(activity, intent.getData());
    }

    /**
     * The path comes from a temp copy of the picked content, not from the original location.
     */
    private void onPathSelected(String path) {
        File file = new File(path);
        Log.d(TAG, "File selected -> " + file.getPath());
        onPictureReady(file);
    }

    private static void logError(Throwable error) {
        Log.e(TAG, "$error message$ " + error.getMessage());
    }

    /**
     * Implementation needed on each activity / view / fragments
     * using the profile picture chooser.
     *
     * @param file : the pic
     */
    protected abstract void onPictureReady(File file);


    /**
     * When the picture should be remove
     */
    protected abstract void onRemovePictureRequested();

    /**
     * The file where picture should being copied
     */
    protected abstract File getTargetFile();

    /**
     * Handles a canceled picture selection; on Samsung devices an existing camera file is still used.
     */
    private void onSelectPictureCanceled() {

        Log.d(TAG, "onSelectPictureProbablyCanceled");

        // filePath is set as soon as any camera intent has been built and is never cleared in this
        // class. It is only used to restore cameraFile, which then goes through the checks below.
        if (cameraFile == null && filePath != null && !filePath.isEmpty()) {
            cameraFile = new File(filePath);
        }

        // If we have the camera file, make sure there has been a picture taken, we at least check if file exist
        if (cameraFile != null) {

            // Check if photo has been taken
            if (cameraFile.exists()) {

                // Samsung is the only manufacturer whose canceled result still yields the existing
                // camera file. The comparison is exact and case-sensitive.
                if (DeviceHelper.getManufacturer().equals("samsung")) {

                    // Samsung devices get the camera picture anyway
                    Log.d(TAG, "It's a Samsung device :P");
                    saveCameraPicture();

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

    private void saveFilePathPicture() {
        File file = new File(filePath);
        onPictureReady(file);
    }

    /**
     * Save a picture based on the camera file option only.
     */
    private void saveCameraPicture() {

        // Check if photo has been taken
        if (cameraFile.length() > 0) {

            Log.d(TAG, "Photo file exist and is not empty (a picture has been taken)-> " + cameraFile.length() + " bytes");

            // Hand over the file taken by the Camera
            Log.d(TAG, "******** Start Saving Operation ********");
            onPictureReady(cameraFile);

        }
    }


    /**
     * Copy the source file to the given target file
     *
     * @param sourceFile
     * @param targetFile
     */
    public void copyFileOnAppDirectory(File sourceFile, File targetFile) {
        Log.d(TAG, "try copyFileOnAppDirectory");
        StorageUtils.copyFileIfExists(sourceFile, targetFile);
        // Clearing cameraFile makes a later camera result fall back to filePath. The update event
        // is posted only in tablet landscape mode.
        cameraFile = null;

        // notify avatar has been replaced
        if (DeviceHelper.isTabletLandscape()) {
            TextMeUp.getBus().post(new ProfilePictureUpdatedEvent());
        }
        Log.i(TAG, "******** End Saving operation **********");

    }

}
