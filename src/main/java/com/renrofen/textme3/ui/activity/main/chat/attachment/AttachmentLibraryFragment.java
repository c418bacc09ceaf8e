/*
 * Shows a grid of the newest external images and videos from MediaStore so that one can be
 * attached in the chat, and posts the chosen file on the app bus as an image or video event. A
 * CursorLoader queries the media provider, onLoadFinished wraps the cursor in a LibraryAdapter,
 * and each tile's click builds the event from the tile's path and bound bitmap. The first tile
 * opens a system picker instead; its result comes back through onActivityResult, which resolves a
 * path, loads a thumbnail with Glide and posts the event. Storage permission gates the loading:
 * the listener, onResume and the placeholder layout decide between loading and showing the
 * permission prompt. A content observer, registered in onResume and removed in onPause, restarts
 * the loader when the image store changes.
 */
package com.renrofen.textme3.ui.activity.main.chat.attachment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrofen.core.data.local.storage.AvatarStorage;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.event.AttachImageEvent;
import com.renrofen.textme3.event.AttachVideoEvent;
import com.renrofen.textme3.event.AttachmentMediaEvent;
import com.renrofen.textme3.data.local.event.RecyclerViewScrolledEvent;
import com.renrofen.textme3.data.local.manager.device.Device;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.textme3.binding.FragmentAttachmentLibraryBinding;
import com.renrofen.textme3.ui.activity.base.fragment.TMFragment;
import com.renrofen.textme3.ui.activity.main.chat.adapter.AttachmentViewPagerAdapter;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.CursorRecyclerAdapter;
import com.renrofen.textme3.ui.activity.main.shared.ClearMemory;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import timber.log.Timber;

import com.renrofen.textme3.util.ActivityResultLogger;

import logging.Logger;

import com.renrofen.textme3.util.dimen.DimensionUtils;

public class AttachmentLibraryFragment extends TMFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ClearMemory, AttachmentViewPagerAdapter.AttachmentType {

    /**
     * Tag used for this fragment's log lines and for the activity result logger.
     */
    public final static String TAG = AttachmentLibraryFragment.class.getName();

    private static final int NUMBER_ITEMS_PER_LINE_PORTRAIT = 3;
    private static final int NUMBER_ITEMS_PER_LINE_LANDSCAPE = 5;
    /**
     * Upper bound on media tiles; the adapter adds one picker tile on top of it, and the
     * pre-API-30 query also uses it as its SQL LIMIT.
     */
    private static final int DISPLAYED_PICTURES = 25;

    /**
     * Id of the single loader; initLoader, restartLoader and refresh all address this one loader,
     * so a restart replaces the previous query.
     */
    private static final int LOADER_KEY = 1;
    private static final int CAMERA_PIC_REQUEST = 1;
    private static final int CAMERA_VID_REQUEST = 2;
    /**
     * Request code passed with the picker chooser and matched in onActivityResult; any other code
     * is ignored there.
     */
    private static final int REQUEST_SELECT_PICTURE_SOURCE = 1250;

    private FragmentAttachmentLibraryBinding binding;

    /**
     * RecyclerView Adapter
     */
    private LibraryAdapter mAdapter;
    /**
     * Pictures cursor
     */
    private Cursor mLatestPicturesCursor = null;

    /**
     * Whether the user denied storage permission
     */
    private boolean isPermissionDenied;
    /**
     * Whether the user is able to read his contents
     */
    private boolean canReadContents;

    /**
     * Whether or not the sliding panel is expanded or not
     */
    private boolean isSlidingPanelExpanded = false;

    /**
     * Observe pictures change
     */
    private PicturesObserver mPicturesObserver = null;
    /**
     * Both storage permissions are requested together under request code 101, though grant checks
     * elsewhere look at READ_EXTERNAL_STORAGE alone.
     */
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * A permission listener for media permission only
     */
    private final PermissionManager.PermissionListener permissionListener = new PermissionManager.PermissionListener() {
        // Marks that an explanation was shown, so the next onResume calls checkPermissions again;
        // the returned text is what the permission manager shows as the rationale.
        @Override
        public String onExplanationRequested(List<String> permissions) {
            isPermissionDenied = true;
            return getString(com.renrofen.push.R.string.permission_explanation_access_external_storage);
        }

        @Override
        public void onPermissionsDenied(List<String> permissions) {
            // Clearing canReadContents before showPlaceHolder makes it switch to the no-permission
            // view rather than the no-content view.
            canReadContents = false;
            showPlaceHolder();
            isPermissionDenied = false;
        }

        @Override
        public void onPermissionsGranted(List<String> permissions) {
            canReadContents = true;
            // The view binding is only touched while the fragment is still attached;
            // isPermissionDenied is reset either way so onResume does not ask again.
            if (!isDetached()) {
                binding.layoutPermissionTemplate.noPermission.setVisibility(View.GONE);
                binding.layoutPermissionTemplate.noContent.setVisibility(View.VISIBLE);
                binding.layoutPermissionTemplate.permissionContainer.setVisibility(View.GONE);
                // loadContents itself returns early unless the fragment is visible and added, so a
                // grant that arrives while hidden loads nothing until onResume.
                loadContents();
            }
            isPermissionDenied = false;
        }
    };

    /**
     * Looks up the picked file in the given media collection and returns the first row's
     * relative_path column, or null. Before API 30 the row is matched with selection and the
     * single selectionArgs value (the display name); from API 30 a Bundle of offset and limit
     * arguments is passed instead and no selection. If the cursor has no rows, moveToFirst fails
     * and getString throws, which is caught and logged, so the result is null. The cursor is
     * closed before returning in every path that opened one.
     */
    private String getPath(Uri data, String[] fileData, String selection, String selectionArgs) {
        String uriString = null;
        Cursor cursor = null;

        // From API 30 the ContentResolver query overload that takes a Bundle of query arguments is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, 0);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 0);

            cursor = getActivity().getContentResolver().query(data, fileData, queryArgs, null);
        } else {
            cursor = getActivity().getContentResolver().query(data, fileData,
                    selection, new String[]{selectionArgs}, null);
        }

        if (null != cursor) {
            // get the relative path
            int columnIndex = cursor.getColumnIndex("relative_path");
            cursor.moveToFirst();
            // A missing relative_path column leaves the result null, which makes onActivityResult
            // fall back to AvatarStorage.createAttachmentFile.
            if (columnIndex != -1) {
                try {
                    uriString = cursor.getString(columnIndex);
                } catch (Exception E) {
                    Timber.e("Content resolver doesn't get the file");
                }
            }
        }
        if (null != cursor)
            cursor.close();

        return uriString;
    }

    /**
     * Initialize grid layout manager and recycler view for our grid of pictures
     */
    private void initGridRecyclerView() {

        // Span count starts at 1; only portrait raises it to three columns, so landscape is a
        // single horizontal row of tiles.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        if (Device.Screen.Orientation.isPortrait(getActivity())) {
            layoutManager.setSpanCount(NUMBER_ITEMS_PER_LINE_PORTRAIT);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        } else {
            layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        }
        binding.recyclerView.setLayoutManager(layoutManager);

        // While the list's first attached child is at the top, a downward content scroll (dy
        // greater than 0) posts a RecyclerViewScrolledEvent with false and an upward one (dy less
        // than 0) posts it with true; scrolls away from the top post nothing.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (isRecyclerViewAtTop()) {
                    if (dy > 0) {
                        TextMe.getBus().post(new RecyclerViewScrolledEvent(false));
                        super.onScrolled(recyclerView, dx, dy);
                    } else if (dy < 0) {
                        TextMe.getBus().post(new RecyclerViewScrolledEvent(true));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The same touch listener is detached in clearMemory when the view is destroyed, and
        // registered again here when the view is created.
        binding.recyclerView.setOnTouchListener(onTouchListener);
    }

    /**
     * Initialize permission template links
     */
    private void initPermissionsLayout() {
        // permission
        binding.layoutPermissionTemplate.noContent.setText(getString(com.renrofen.push.R.string.no_content));
        // The settings link either asks for the permission again or, once the system would no
        // longer show the dialog, opens this app's details screen in system settings. The touch
        // returns false so the view's normal touch handling still runs.
        binding.layoutPermissionTemplate.permissionExplanation.setText(getString(com.renrofen.push.R.string.permission_explanation_access_external_storage));
        binding.layoutPermissionTemplate.permissionSettings.setOnTouchListener((v, event) -> {
            if (PermissionManager.getInstance().isNotAlwaysDenied(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionManager.getInstance().requestPermissionsWithContext(getActivity(), permissions,
                        101, permissionListener);
            } else {

                // The package URI targets this app's own details page; NEW_TASK, NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep that settings screen out of the back stack and the
                // recents list.
                final Intent intent = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getActivity().startActivity(intent);

            }
            return false;
        });
    }

    /**
     * Reports true for an empty list, or when the first attached child's top edge sits exactly at
     * the RecyclerView's top (0).
     */
    private boolean isRecyclerViewAtTop() {
        if (binding.recyclerView.getChildCount() == 0) {
            return true;
        }

        return binding.recyclerView.getChildAt(0).getTop() == 0;
    }

    /**
     * Refresh the pictures loading
     */
    private void loadContents() {
        // Loading is skipped unless the fragment is visible, added and not detached; callers such
        // as onResume and the permission listener depend on these checks.
        if (!isVisible()) {
            return;
        }
        if (!isAdded() || isDetached()) {
            return;
        }

        // The first load creates the loader; once a cursor has been delivered, restartLoader runs
        // the query again so newly added media shows up.
        if (mLatestPicturesCursor == null) {
            LoaderManager.getInstance(this).initLoader(LOADER_KEY, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(LOADER_KEY, null, this);
        }
    }

    /**
     * Show the CTA to enable the permission if the access to external storage is denied, or show no content
     */
    private void showPlaceHolder() {
        // Nothing is touched before the fragment is added, since getString and the binding need
        // it.
        if (!isAdded()) {
            return;
        }

        // The link text matches what the touch handler in initPermissionsLayout will do: the
        // enable-permission text while the system can still ask, the settings text otherwise.
        // Html.fromHtml wraps it in anchor markup so it is styled as a link.
        if (getActivity() != null && PermissionManager.getInstance().isNotAlwaysDenied(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            binding.layoutPermissionTemplate.permissionSettings.setText(Html.fromHtml("<a href=\"\">" + getString(com.renrofen.push.R.string.enable_permission) + "</a>"));
        } else {
            binding.layoutPermissionTemplate.permissionSettings.setText(Html.fromHtml("<a href=\"\">" + getString(com.renrofen.push.R.string.link_settings) + "</a>"));
        }

        // With permission granted, the no-content view set up by the grant listener stays visible;
        // only without permission is the no-permission view shown instead.
        if (!canReadContents) {
            binding.layoutPermissionTemplate.noPermission.setVisibility(View.VISIBLE);
            binding.layoutPermissionTemplate.noContent.setVisibility(View.GONE);
        }
        binding.layoutPermissionTemplate.permissionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clears canReadContents until the listener reports the outcome, so a placeholder shown in
     * between presents the no-permission view.
     */
    public void checkPermissions() {
        canReadContents = false;
        PermissionManager.getInstance().requestPermissionsWithContext(getActivity(),
                permissions,
                101,
                permissionListener);
    }

    @Override
    public void clearMemory() {
        // Called from onDestroyView, so the touch listener is detached and the adapter is dropped
        // with the view. A later initGridRecyclerView registers the touch listener again.
        binding.recyclerView.setOnTouchListener(null);
        // The cursor is only dereferenced here; closing it is left to the loader that delivered
        // it.
        mAdapter = null;
        mLatestPicturesCursor = null;
    }

    /**
     * Decides from the file name alone: URLConnection.guessContentTypeFromName maps the extension
     * to a MIME type, and only a type starting with "video" counts. A null path or an unknown
     * extension gives false.
     */
    public boolean isVideoFile(String path) {

        if (path == null) {
            return false;
        }

        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is logged before any filtering, so cancelled results and results without data
        // still appear in the log.
        ActivityResultLogger.logActivityResult(TAG, requestCode, resultCode, data);
        if (data == null) return;
        if (getActivity() == null) return;
        switch (requestCode) {
            case REQUEST_SELECT_PICTURE_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    Cursor cursor = null;

                    // isImage stays true when no display name is found, so such picks are sent as
                    // images.
                    boolean isImage = true;
                    String fileData[] = null;
                    Uri contentUri = null;
                    String selection = null;
                    String selectionArgs = null;
                    // Only the first row of the picked URI is needed; from API 30 the Bundle query
                    // caps it at one row.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        Bundle queryArgs = new Bundle();
                        queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, 0);
                        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);

                        cursor = getActivity().getContentResolver().query(data.getData(), null, queryArgs, null);

                    } else {
                        cursor = getActivity().getContentResolver().query(data.getData(),
                                null, null, null, null);

                    }

                    // An empty or null cursor skips the whole attach flow; the trailing branch
                    // only closes a non-null empty cursor.
                    if (cursor != null && cursor.moveToFirst()) {
                        // get the display name
                        int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                        // Without a display name, contentUri stays null and getPath is skipped,
                        // so the picked content is copied into an attachment file instead.
                        if (nameColumn != -1 && !cursor.isNull(nameColumn)) {
                            selectionArgs = cursor.getString(nameColumn);

                            int typeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

                            // Without a MIME type column the pick is dropped silently, with no
                            // toast.
                            if (typeColumn < 0) {
                                cursor.close();
                                return;
                            }

                            // The MIME type picks the MediaStore collection and the columns
                            // getPath will query; for example image/jpeg selects Images and image
                            // columns, video/mp4 selects Video and sends an AttachVideoEvent.
                            String type = cursor.getString(typeColumn);
                            // A null MIME type value is reported as unsupported media.
                            if (type != null && type.startsWith("image")) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                fileData = new String[]{
                                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                                        MediaStore.Images.ImageColumns.DATA
                                };
                                selection = MediaStore.Images.ImageColumns.DISPLAY_NAME + " =?";
                                isImage = true;
                            } else if (type != null && type.startsWith("video")) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                fileData = new String[]{
                                        MediaStore.Video.VideoColumns.DISPLAY_NAME,
                                        MediaStore.Video.VideoColumns.DATA
                                };
                                selection = MediaStore.Video.VideoColumns.DISPLAY_NAME + " =?";
                                isImage = false;
                            } else {
                                cursor.close();
                                Toast.makeText(getContext(), getString(com.renrofen.push.R.string.media_not_supported), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        cursor.close();
                        // getPath is only tried when a collection was chosen above; its null
                        // result leads to the fallback below.
                        String normalizePath = contentUri == null ? null : getPath(contentUri, fileData, selection, selectionArgs);

                        new StringBuilder().append("File selected -> ").append(normalizePath);
                        // The event type is fixed here from the MIME type, before the thumbnail
                        // exists; the thumbnail and path are added when Glide delivers the bitmap.
                        final AttachmentMediaEvent event = isImage ? new AttachImageEvent(true) : new AttachVideoEvent(true);

                        // A path from MediaStore is preferred; otherwise
                        // AvatarStorage.createAttachmentFile is asked for a path built from the
                        // picked URI, and a null from it ends the flow with the unsupported-media
                        // toast.
                        final String finalFilePath = normalizePath == null ? AvatarStorage.createAttachmentFile(requireContext(), data.getData()) : normalizePath;
                        if (finalFilePath == null) {
                            Toast.makeText(getContext(), getString(com.renrofen.push.R.string.media_not_supported), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The bitmap is requested at 100 by 200 pixels, with a thumbnail pass at
                        // 40 percent of that size when isConnectedAndEnabled() is true and 20
                        // percent otherwise. The event is posted from onResourceReady, so it goes
                        // out only if Glide delivers a usable bitmap; this target handles no
                        // failure callback, so a failed load posts nothing.
                        Glide.with(getActivity().getBaseContext())
                                .asBitmap()
                                .load(finalFilePath)
                                .thumbnail(isConnectedAndEnabled() ? 0.4f : 0.2f)
                                .into(new CustomTarget<Bitmap>(100, 200) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // A recycled bitmap is not attached to the event, and no
                                        // event is posted for it.
                                        if (resource.isRecycled()) {
                                            return;
                                        }
                                        event.setThumbnail(resource);
                                        event.setPath(finalFilePath);
                                        TextMe.getBus().post(event);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the layout manager to match the new orientation: landscape becomes a one-row
     * horizontal strip, portrait a three-column vertical grid, the same layouts as
     * initGridRecyclerView; any other orientation value keeps the current manager.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), NUMBER_ITEMS_PER_LINE_PORTRAIT, GridLayoutManager.VERTICAL, false));
        }
    }

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // API 30 and up queries the newest external images and videos without a SQL limit; the
        // adapter shows at most DISPLAYED_PICTURES of them. The "Loading..." toast appears each
        // time the loader is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Toast.makeText(requireContext(), "Loading...", Toast.LENGTH_SHORT).show();
            final String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA};
            return new CursorLoader(
                    requireContext(),
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)",
                    new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)},
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
            );
        } else {
            // Before API 30 the media type values are written into the selection and the row cap
            // is appended to the sort order as "DESC LIMIT 25", so the provider returns at most 25
            // of the newest images and videos.
            final String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE};
            return new CursorLoader(
                    requireContext(),
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")", null,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC LIMIT " + DISPLAYED_PICTURES);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The binding is created here and used by every other method that touches views, so those
        // must run after onCreateView.
        binding = FragmentAttachmentLibraryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // clearMemory runs before super.onDestroyView, while the binding still points at the
        // current views.
        clearMemory();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Posts an image event with the clicked view's tag as the path; whatever sets that tag is
        // outside this class.
        final AttachmentMediaEvent event = new AttachImageEvent(true);
        event.setPath((String) view.getTag());
        TextMe.getBus().post(event);
    }

    @Override
    public void onPause() {
        // Unregistering in onPause pairs with the registration in onResume, so media changes do
        // not restart the loader while the fragment is paused.
        unregisterMediaStoreEvents();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the request after an explanation was asked for each time the fragment comes back
        // into view; a denial in the dialog is not asked again here.
        if (isPermissionDenied) {
            checkPermissions();
        }
        // Registration and loading happen only when read permission is already granted;
        // registerMediaStoreEvents ignores a second call while an observer is in place.
        if (PermissionManager.getInstance().isPermissionAlreadyGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            registerMediaStoreEvents();
            canReadContents = true;
            loadContents();
        }
    }


    /**
     * The grid and the permission layout are set up after the view exists, because both use the
     * binding filled in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initGridRecyclerView();
        initPermissionsLayout();
    }

    /**
     * Register media observer
     */
    public void registerMediaStoreEvents() {
        // Only images are observed (EXTERNAL_CONTENT_URI, notifyForDescendants false); the null
        // check prevents a second observer from being registered.
        if (getActivity() == null) {
            return;
        }
        final ContentResolver contentResolver = getActivity().getContentResolver();
        if (contentResolver != null) {
            if (mPicturesObserver == null) {
                mPicturesObserver = new PicturesObserver(this);
                contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mPicturesObserver);
            }
        }
    }

    /**
     * Un register media observer
     */
    public void unregisterMediaStoreEvents() {
        // The field is cleared after unregistering, so a later registerMediaStoreEvents creates a
        // fresh observer.
        if (getActivity() == null) {
            return;
        }
        final ContentResolver contentResolver = getActivity().getContentResolver();
        if (contentResolver != null) {
            if (mPicturesObserver != null) {
                contentResolver.unregisterContentObserver(mPicturesObserver);
                mPicturesObserver = null;
            }
        }
    }

    /**
     * To recycler view adapter
     *
     * @param loader the loader
     * @param cursor the pictures cursor
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, final Cursor cursor) {
        // A non-empty cursor hides the permission container and gets a new adapter each time; an
        // empty, null or closed cursor, or an exception while binding, shows the placeholder and
        // leaves any earlier adapter on the list.
        try {
            if (cursor != null && !cursor.isClosed()) {
                if (cursor.getCount() > 0) {
                    binding.layoutPermissionTemplate.permissionContainer.setVisibility(View.GONE);
                    mLatestPicturesCursor = cursor;
                    mAdapter = new LibraryAdapter(mLatestPicturesCursor, MediaStore.MediaColumns._ID);
                    // The adapter is set through runOnUiThread on the hosting activity;
                    // getActivity() must not be null at this point.
                    getActivity().runOnUiThread(() -> {
                        binding.recyclerView.setAdapter(mAdapter);
                    });


                } else {
                    showPlaceHolder();
                }
            } else {
                showPlaceHolder();
            }
        } catch (Exception e) {
            Logger.LOGGER.logException(e);
            showPlaceHolder();
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Pictures observer
     */
    private static class PicturesObserver extends ContentObserver {

        /**
         * Strong reference to the fragment; the observer is dropped in onPause through
         * unregisterMediaStoreEvents.
         */
        private final AttachmentLibraryFragment mMediaFragment;

        public PicturesObserver(AttachmentLibraryFragment mediaFragment) {
            // A main-looper handler means onChange runs on the main thread, not a binder thread.
            super(new Handler(Looper.getMainLooper()));
            mMediaFragment = mediaFragment;
        }

        /**
         * Each change notification restarts the loader through refresh, which rebuilds the adapter
         * once the new cursor arrives.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (mMediaFragment != null) {
                mMediaFragment.refresh();
            }
        }
    }


    /**
     * Reports the constant 3 through the AttachmentType interface of AttachmentViewPagerAdapter.
     */
    @Override
    public int getAttachmentType() {
        return 3;
    }

    /**
     * Get the fragment recycler view
     *
     * @return the recycler view
     */
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }


    /**
     * Tracks the down point of a gesture and compares each move against it; mostly horizontal
     * drags are ignored. For vertical drags it only posts RecyclerViewScrolledEvents while the
     * sliding panel is expanded; when the list is at its top a downward drag (dy greater than 0)
     * also posts true, an upward one posts false. It returns false in every case, so the
     * RecyclerView still scrolls normally.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        // Gesture coordinates kept between calls: x1 and y1 from ACTION_DOWN, x2 and y2 from the
        // latest ACTION_MOVE, dx and dy their differences.
        float x1, x2, y1, y2, dx, dy;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x2 = event.getX();
                    y2 = event.getY();

                    dx = x2 - x1;
                    dy = y2 - y1;

                    // Swiping on X axe?
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // Do nothing
                    } else {

                        // While the panel is collapsed vertical drags post nothing;
                        // setSlidingPanelExpanded is what changes this flag.
                        if (!isSlidingPanelExpanded) {
                            return false;
                        }

                        TextMe.getBus().post(new RecyclerViewScrolledEvent(false));
                        if (isRecyclerViewAtTop()) {
                            if (dy > 0) {
                                TextMe.getBus().post(new RecyclerViewScrolledEvent(true));
                            } else {
                                if (isSlidingPanelExpanded) {
                                    TextMe.getBus().post(new RecyclerViewScrolledEvent(false));
                                }
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Adapter over the loader's cursor: position 0 is the picker tile and position n shows cursor
     * row n - 1. It keeps its own reference to the cursor, which getItemViewType and bindItem
     * reposition on each call.
     */
    private class LibraryAdapter extends CursorRecyclerAdapter {

        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder; both types
         * inflate the same item layout.
         */
        private final int VIEW_TYPE_PHOTO = 0;
        private final int VIEW_TYPE_VIDEO = 1;

        Cursor mCursor;

        public class ViewHolderPhoto extends RecyclerView.ViewHolder {
            public final AppCompatImageView mImageView;
            public final AppCompatImageView mImageViewPlayArrow;
            public final RelativeLayout mLayout;

            public ViewHolderPhoto(View v) {
                super(v);
                mImageView = (AppCompatImageView) v.findViewById(R.id.imageView);
                mImageViewPlayArrow = (AppCompatImageView) v.findViewById(R.id.imageViewVideo);
                mLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            }

            /**
             * Clears the previous bitmap so a recycled holder does not show another row's
             * thumbnail while its new one loads.
             */
            public void resetView() {
                mImageView.setImageBitmap(null);
            }
        }

        public class ViewHolderVideo extends RecyclerView.ViewHolder {
            public final ImageView mImageView;
            public final ImageView mImageViewPlayArrow;
            public final RelativeLayout mLayout;

            public ViewHolderVideo(View v) {
                super(v);
                mImageView = (ImageView) v.findViewById(R.id.imageView);
                mImageViewPlayArrow = (ImageView) v.findViewById(R.id.imageViewVideo);
                mLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            }

            public void resetView() {
                mImageView.setImageBitmap(null);
            }
        }


        /**
         * The cursor and the _ID column name are handed to CursorRecyclerAdapter, and the same
         * cursor is kept in mCursor for the positioning done here.
         */
        public LibraryAdapter(Cursor cursor, String idColumn) {
            super(cursor, idColumn, true, ContactSelectionCallback.DISPLAY_NAME);
            this.mCursor = cursor;
        }

        /** A tile per cursor row, up to DISPLAYED_PICTURES, after the picker tile. */
        @Override
        public int getItemCount() {
            // An empty cursor gives no tiles, not even the picker tile; otherwise rows are capped
            // at DISPLAYED_PICTURES plus one picker tile, for example 40 rows give 26 tiles and 3
            // rows give 4.
            return super.getItemCount() == 0 ? 0 : Math.min(super.getItemCount(), DISPLAYED_PICTURES) + 1;
        }

        /** bindItem moves the cursor to its tile's row itself (the last tile's position is past the last row). */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The adapter's own cursor is passed on and bindItem positions it, so the base class's
            // cursor positioning is not used here.
            bindItem(holder, mCursor, position);
        }

        private Intent getLibraryIntent() {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
            final String[] mimetypes = {"image/*", "video/*"};

            pickPhoto.setType("*/*");
            pickPhoto.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

            pickPhoto.setAction(Intent.ACTION_GET_CONTENT);

            return pickPhoto;
        }

        @Override
        public int getItemViewType(int position) {

            // The picker tile uses the photo holder, since its click and icon are handled in the
            // photo branch of bindItem.
            if (position == 0) {
                return VIEW_TYPE_PHOTO;
            }

            // Row for tile n is n - 1; for example tile 1 reads row 0.
            mCursor.moveToPosition(position - 1); // Minus 1 for placeholder image
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                int colIdx = mCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                // A missing MEDIA_TYPE column gives -1, which falls into the video type.
                final int type = colIdx >= 0 ? mCursor.getInt(colIdx) : -1;
                // Any type other than image, including audio or none, is treated as video. Both
                // loaders filter to images and videos.
                if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    return VIEW_TYPE_PHOTO;
                } else {
                    return VIEW_TYPE_VIDEO;
                }
            } else {

                int colIdx = mCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                final int type = colIdx >= 0 ? mCursor.getInt(colIdx) : -1;
                if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    return VIEW_TYPE_PHOTO;
                } else {
                    return VIEW_TYPE_VIDEO;
                }
            }
        }

        /**
         * Binds one tile: resolves its row's path, loads a thumbnail (from API 30 through
         * ContentResolver.loadThumbnail, before that by letting Glide decode the file path) and
         * sets a click listener that posts an image or video event. The click captures the path
         * and position from this bind, and takes the thumbnail from whatever bitmap the tile shows
         * at click time.
         */
        @SuppressLint("CheckResult")
        @Override
        public void bindItem(final RecyclerView.ViewHolder holder, Cursor cursor, final int position) {


            String path;
            Bitmap videoThumb = null;
            Uri externalUri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // Tiles 1 up to getItemCount() - 1 read row position - 1; any other position,
                // including the picker tile 0, reads row 0, so the picker tile also resolves a
                // path it never uses.
                final int pathPosition = position > 0 && position < getItemCount() ? position - 1 : 0;

                cursor.moveToPosition(pathPosition);

                // getColumnIndexOrThrow makes the bind fail with an exception if RELATIVE_PATH is
                // missing from the projection; the returned value is not used.
                cursor.getString(
                        cursor.getColumnIndexOrThrow(
                                MediaStore.MediaColumns.RELATIVE_PATH));

                long id = cursor.getLong(
                        cursor.getColumnIndex(
                                MediaStore.MediaColumns._ID));

                // The thumbnail is requested through a content URI built from the row's _ID
                // appended to the external files collection.
                externalUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);

                // On API 30 and up, the path sent with the event is the file system path from the
                // DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                Timber.e("image path: " + path);
                try {
                    // Thumbnails are requested as 100dp squares converted to pixels; an
                    // IOException leaves videoThumb null, and since the Glide targets below only
                    // handle onResourceReady the tile then stays empty after resetView.
                    int widthHeight = DimensionUtils.dpToPx(getResources(), 100f);
                    videoThumb = requireContext().getContentResolver().loadThumbnail(
                            externalUri, new Size(widthHeight, widthHeight), null);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // DATA is the only path source before API 30, and getColumnIndexOrThrow fails the
                // bind if it is missing.
                final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

                int pathPosition = position > 0 && position < getItemCount() ? position - 1 : 0;

                cursor.moveToPosition(pathPosition);
                path = cursor.getString(column_index);
            }

            if (holder instanceof ViewHolderPhoto) {
                final ViewHolderPhoto photoHolder = (ViewHolderPhoto) holder;

                photoHolder.resetView();

                photoHolder.mImageViewPlayArrow.setVisibility(View.GONE);

                String finalPath = path;

                // At position 0 the click opens a chooser around getLibraryIntent; any other photo
                // tile posts an AttachImageEvent, attaching the shown bitmap when there is one and
                // the captured path.
                photoHolder.mLayout.setOnClickListener((view) -> {

                    if (position == 0) {

                        startActivityForResult(Intent.createChooser(getLibraryIntent(), getString(com.renrofen.push.R.string.select_picture_source)),
                                REQUEST_SELECT_PICTURE_SOURCE);

                    } else {

                        final AttachmentMediaEvent event = new AttachImageEvent(true);

                        if (photoHolder.mImageView.getDrawable() != null) {
                            // The cast relies on the drawable being a BitmapDrawable, as
                            // setImageBitmap on tile positions other than 0 produces.
                            event.setThumbnail(((BitmapDrawable) photoHolder.mImageView.getDrawable()).getBitmap());
                        } else {
                            Log.e(TAG, "drawable is null, couldn't set thumbnail");
                        }


                        event.setPath(finalPath);
                        TextMe.getBus().post(event);
                    }
                });

                if (position == 0) {
                    // The picker tile only shows the transparent background drawable, and no
                    // thumbnail request is made for it.
                    photoHolder.mImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_10dp_transparent));
                } else {
                    // Target size comes from the item's layout params, with 1 as the floor for any
                    // non-positive value such as MATCH_PARENT.
                    final int w = holder.itemView.getLayoutParams().width > 0 ? holder.itemView.getLayoutParams().width : 1;
                    final int h = holder.itemView.getLayoutParams().height > 0 ? holder.itemView.getLayoutParams().height : 1;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // From API 30 Glide receives the bitmap already fetched by loadThumbnail
                        // instead of the file path.
                        Glide.with(requireContext())
                                .asBitmap()
                                .load(videoThumb)
                                .placeholder(R.drawable.bg_10dp_transparent)
                                .into(new CustomTarget<Bitmap>(w, h) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (resource.isRecycled()) {
                                            return;
                                        }
                                        photoHolder.mImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                })
                        ;
                    } else {
                        // Before API 30 Glide decodes the file path itself, with a thumbnail pass
                        // at 20 percent of the target size.
                        Glide.with(requireContext())
                                .asBitmap()
                                .load(path)
                                .placeholder(R.drawable.bg_10dp_transparent)
                                .thumbnail(0.2f)
                                .into(new CustomTarget<Bitmap>(w, h) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        if (resource.isRecycled()) {
                                            return;
                                        }
                                        photoHolder.mImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    }
                }

            } else if (holder instanceof ViewHolderVideo) {
                final ViewHolderVideo videoHolder = (ViewHolderVideo) holder;

                videoHolder.resetView();
                // The play arrow is shown only on video tiles; photo tiles hide it, which matters
                // because holders of both types inflate the same layout.
                videoHolder.mImageViewPlayArrow.setVisibility(View.VISIBLE);

                String finalPath = path;
                // Video tiles post an AttachVideoEvent with the captured path, and with the shown
                // bitmap when the tile has one; a tile still empty gets a logged error and no
                // thumbnail.
                videoHolder.mLayout.setOnClickListener((view) -> {
                    final AttachmentMediaEvent event = new AttachVideoEvent(true);
                    final BitmapDrawable drawable = (BitmapDrawable) videoHolder.mImageView.getDrawable();

                    if (drawable != null) {
                        event.setThumbnail(drawable.getBitmap());
                    } else {
                        Log.e(TAG, "unable to get bitmap from imageView");
                    }

                    event.setPath(finalPath);
                    TextMe.getBus().post(event);
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    final int w = holder.itemView.getLayoutParams().width > 0 ? holder.itemView.getLayoutParams().width : 1;
                    final int h = holder.itemView.getLayoutParams().height > 0 ? holder.itemView.getLayoutParams().height : 1;

                    Glide.with(requireContext())
                            .asBitmap()
                            .load(videoThumb)
                            .placeholder(R.drawable.bg_10dp_transparent)
                            .into(new CustomTarget<Bitmap>(w, h) {

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (resource.isRecycled()) {
                                        return;
                                    }
                                    videoHolder.mImageView.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });

                } else {

                    final int w = holder.itemView.getLayoutParams().width > 0 ? holder.itemView.getLayoutParams().width : 1;
                    final int h = holder.itemView.getLayoutParams().height > 0 ? holder.itemView.getLayoutParams().height : 1;

                    // Video frames are decoded from the file path with a thumbnail pass at 10
                    // percent of the target size, lower than the 20 percent used for photos.
                    Glide.with(requireContext())
                            .asBitmap()
                            .load(path)
                            .placeholder(R.drawable.bg_10dp_transparent)
                            .thumbnail(0.1f)
                            .into(new CustomTarget<Bitmap>(w, h) {

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    if (resource.isRecycled()) {
                                        return;
                                    }

                                    videoHolder.mImageView.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });

                }
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // create a new view
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == VIEW_TYPE_PHOTO) {
                View v = LayoutInflater
                        .from(requireContext().getApplicationContext())
                        .inflate(R.layout.item_media_attachement, viewGroup, false);
                viewHolder = new ViewHolderPhoto(v);
            } else if (viewType == VIEW_TYPE_VIDEO) {
                View v = LayoutInflater
                        .from(requireContext().getApplicationContext())
                        .inflate(R.layout.item_media_attachement, viewGroup, false);
                viewHolder = new ViewHolderVideo(v);
            }


            // Each tile is a third of the width from Device.Screen.getWidthPx() after subtracting
            // 16 pixels; for 1080 that gives (1080 - 16) / 3 = 354. Height follows the parent.
            final int desiredWidth = (Device.Screen.getWidthPx() - 16) / 3;
            // viewHolder stays null if viewType is neither id, and the next line would then throw;
            // getItemViewType only returns the two ids.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewHolder.itemView.getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = desiredWidth;
            viewHolder.itemView.setLayoutParams(layoutParams);

            return viewHolder;
        }
    }

    /**
     * Restarts loader id 1, the same value as LOADER_KEY, without the visibility checks of
     * loadContents; it is called from the content observer.
     */
    public void refresh() {
        // Refresh the loader
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    /**
     * Read by the touch listener; while false, vertical drags post no RecyclerViewScrolledEvent.
     */
    public void setSlidingPanelExpanded(boolean slidingPanelExpanded) {
        isSlidingPanelExpanded = slidingPanelExpanded;
    }

    /**
     * Jumps to position 0, the picker tile, without smooth scrolling.
     */
    public void scrollToTop() {
        binding.recyclerView.scrollToPosition(0);
    }


    /**
     * Creates the fragment without arguments; all state is set up from the lifecycle callbacks.
     */
    public static AttachmentLibraryFragment newInstance() {
        return new AttachmentLibraryFragment();
    }
}
