/*
 * Shows the most recently added device images and videos in a grid, and turns a tap on a tile into
 * a PhotoAttachmentLoader or VideoAttachmentLoader event on the app bus, carrying the file path
 * and the tile's bitmap. The first tile instead opens a system chooser, whose result
 * onActivityResult resolves to a path and a thumbnail before posting the same kind of event.
 * Storage permission gates the flow: onResume checks read access, registers a MediaStore observer
 * and starts loader 1, and the permission callback switches between the no-permission and
 * no-content views. Each loader result reaches onCursorLoaded, which wraps the cursor in a new
 * MediaAdapter. The touch and scroll listeners post BooleanEvents depending on whether the list is
 * at its top.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.FragmentAttachmentLibraryBinding;
import com.renrofen.textme3.data.local.events.AttachmentLoader;
import com.renrofen.textme3.data.local.events.BooleanEvent;
import com.renrofen.textme3.data.local.events.PhotoAttachmentLoader;
import com.renrofen.textme3.data.local.events.VideoAttachmentLoader;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.data.local.manager.storage.StorageUtils;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.shared.ChatPagerAdapter;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.CursorRecyclerAdapter;
import com.renrofen.textme3.util.ActivityResultLogger;
import com.renrofen.textme3.util.AppLogger;

import java.util.List;

/**
 * LoaderCallbacks is implemented as a raw type, so onLoadFinished receives an Object and casts it
 * to Cursor before handing it to onCursorLoaded.
 */
public class MediaAttachmentFragment extends ExtendedFragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks, ChatPagerAdapter.PageCountProvider {

    public static final String TAG = "com.renrofen.textme3.ui.activity.main.attachment.c";

    private FragmentAttachmentLibraryBinding binding;
    /**
     * Holds the last non-empty cursor from the loader. While it is null, startOrRestartLoader
     * calls initLoader instead of restartLoader.
     */
    private Cursor cursor = null;
    /**
     * Set from outside through setScrollEnabled. Only the touch listener reads it, to decide
     * whether drags post BooleanEvents.
     */
    private boolean scrollEnabled = false;
    /**
     * Non-null only while registered. registerMediaObserver tests it to avoid a second
     * registration, and unregisterMediaObserver resets it.
     */
    private MediaStoreObserver mediaStoreObserver = null;

    private MediaAdapter mediaAdapter;

    /**
     * Both permissions are requested together under request code 101, but every check in this
     * class tests only READ_EXTERNAL_STORAGE.
     */
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Set when the permission manager asked for a rationale. The next onResume then requests the
     * permissions again.
     */
    private boolean showRationale;
    /**
     * While false, updatePermissionViews shows the no-permission view instead of the no-content
     * text.
     */
    private boolean permissionGranted;

    private PermissionManager.PermissionCallback permissionCallback = new PermissionManager.PermissionCallback() {

        @Override
        public String getRationale(List<String> list) {
            // Remembering that a rationale was needed lets onResume repeat the request when the
            // user comes back to the fragment.
            showRationale = true;
            return getString(R.string.permission_explanation_access_external_storage);
        }

        @Override
        public void onGranted(List<String> list) {
            permissionGranted = true;
            if (isDetached() == false) {
                binding.layoutPermissionTemplate.noPermission.setVisibility(View.GONE);
                binding.layoutPermissionTemplate.noContent.setVisibility(View.VISIBLE);
                binding.layoutPermissionTemplate.permissionContainer.setVisibility(View.GONE);
                startOrRestartLoader();
            }
            showRationale = false;
        }

        @Override
        public void onDenied(List<String> list) {
            permissionGranted = false;
            updatePermissionViews();
            showRationale = false;
        }
    };

    public void requestStoragePermission() {
        // Resetting the flag first means any view refresh that runs before the callback answers
        // shows the no-permission state.
        permissionGranted = false;
        PermissionManager.getInstance().requestPermissions(getActivity(), storagePermissions, 101, permissionCallback);
    }

    public static MediaAttachmentFragment newInstance() {
        MediaAttachmentFragment fragment = new MediaAttachmentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAttachmentLibraryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The recycler must be set up before the permission views, because permission callbacks
        // may start the loader and set an adapter on it.
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupPermissionViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending rationale triggers a new request before the permission check below runs.
        if (showRationale) {
            requestStoragePermission();
        }
        // With read access, the observer is registered, startOrRestartLoader runs when the
        // fragment is visible, and reloadMedia then restarts loader 1 unconditionally, so every
        // resume with access triggers a fresh query.
        if (PermissionManager.getInstance().hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            registerMediaObserver();
            permissionGranted = true;
            startOrRestartLoader();
            reloadMedia();
        }
    }

    @Override
    public void onPause() {
        // Unregistering in onPause pairs with registering in onResume, so media changes trigger
        // reloads only while the fragment is resumed.
        unregisterMediaObserver();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // References are dropped before the view is destroyed, while binding still points at the
        // live RecyclerView.
        clearReferences();
        super.onDestroyView();
    }

    private void setupRecyclerView() {
        // The span count starts at 1 and stays 1 in landscape, where the grid is a single
        // horizontal row. Portrait switches it to three vertical columns, the same settings
        // onConfigurationChanged applies.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        if (DeviceHelper.ScreenMetrics.Orientation.isPortrait(getActivity())) {
            manager.setSpanCount(3);
            manager.setOrientation(GridLayoutManager.VERTICAL);
        } else {
            manager.setOrientation(GridLayoutManager.HORIZONTAL);
        }
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls while the list is at its top post events: content moving up (dy >
                // 0) posts false, and moving down (dy < 0) posts true. Scrolls elsewhere post
                // nothing.
                if (isListAtTop()) {
                    if (dy > 0) {
                        TextMeUp.getBus().post(new BooleanEvent(false));
                        super.onScrolled(recyclerView, dx, dy);
                    } else if (dy < 0) {
                        TextMeUp.getBus().post(new BooleanEvent(true));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The touch listener adds drag-direction events on top of the scroll callbacks above,
        // including drags that produce no scroll.
        binding.recyclerView.setOnTouchListener(touchListener);
    }

    private void setupPermissionViews() {
        binding.layoutPermissionTemplate.noContent.setText(getString(R.string.no_content));
        binding.layoutPermissionTemplate.permissionExplanation.setText(getString(R.string.permission_explanation_access_external_storage));
        if (binding.layoutPermissionTemplate.permissionSettings != null) {
            // The handler runs on each touch event it receives, not only on a completed tap.
            // Returning false leaves the event to the view's own handling.
            binding.layoutPermissionTemplate.permissionSettings.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // If the system can still show the permission dialog, the request is repeated.
                    // Otherwise only the app's settings page lets the user grant access.
                    if (PermissionManager.getInstance().canRequestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        PermissionManager.getInstance().requestPermissions(getActivity(), storagePermissions, 101, permissionCallback);
                    } else {
                        // open settings of app to allow user changing permission
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                        // The three flags launch the settings page in its own task, keep it off
                        // the back stack once left, and keep it out of the recents list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        getActivity().startActivity(intent);
                    }
                    return false;
                }
            });
        }
    }

    private void updatePermissionViews() {
        // Returns early when the fragment is not attached, because getString needs a context.
        if (!isAdded()) return;
        // The link text matches what the settings touch handler will do: request again while
        // allowed, otherwise open settings.
        if (getActivity() != null && PermissionManager.getInstance().canRequestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The anchor only styles the text as a link. The href is empty, and the touch listener
            // performs the action.
            binding.layoutPermissionTemplate.permissionSettings.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.enable_permission) + "</a>"));
        } else {
            binding.layoutPermissionTemplate.permissionSettings.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.link_settings) + "</a>"));
        }
        // When permission is held but the query returned nothing, noContent keeps the visibility
        // onGranted gave it, so only the container is shown again.
        if (permissionGranted == false) {
            binding.layoutPermissionTemplate.noPermission.setVisibility(View.VISIBLE);
            binding.layoutPermissionTemplate.noContent.setVisibility(View.GONE);
        }
        binding.layoutPermissionTemplate.permissionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the position where each gesture went down and measures every move against it, posting
     * BooleanEvents only for mostly vertical drags.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        private float downX;
        private float downY;
        private float moveX;
        private float moveY;
        private float deltaX;
        private float deltaY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getX();
                    moveY = event.getY();
                    deltaX = moveX - downX;
                    deltaY = moveY - downY;
                    // Ties count as vertical. For example, deltaX = 10 and deltaY = -10 still
                    // enters this branch.
                    if (Math.abs(deltaX) > Math.abs(deltaY) == false) {
                        if (scrollEnabled) {
                            // While scrolling is enabled, every vertical move first posts false.
                            // At the top of the list, a downward drag follows it with true; for
                            // example, down at y=100 and move to y=140 gives deltaY=40, which
                            // posts false, then true.
                            TextMeUp.getBus().post(new BooleanEvent(false));
                            if (isListAtTop()) {
                                if (deltaY > 0) {
                                    TextMeUp.getBus().post(new BooleanEvent(true));
                                } else if (scrollEnabled) {
                                    TextMeUp.getBus().post(new BooleanEvent(false));
                                }
                            }
                        }
                    }

            }
            // Returning false lets the RecyclerView still receive and scroll with the event.
            return false;
        }
    };

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * An empty list counts as at the top. Otherwise the first attached child must have its top
     * edge at exactly 0 pixels.
     */
    private boolean isListAtTop() {
        int childCount = binding.recyclerView.getChildCount();
        if (childCount == 0) return true;
        return binding.recyclerView.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout manager is replaced with the same settings setupRecyclerView chooses for each
        // orientation. Any other orientation value leaves the current manager in place.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        }
    }

    public void registerMediaObserver() {
        ContentResolver resolver = getActivity().getContentResolver();
        // Registered on the images content URI only, with notifyForDescendants false. The null
        // check stops a second observer from being registered over the first.
        if (resolver != null && mediaStoreObserver == null) {
            mediaStoreObserver = new MediaStoreObserver(this);
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaStoreObserver);
        }
    }


    public void unregisterMediaObserver() {
        ContentResolver resolver = getActivity().getContentResolver();
        if (resolver != null) {
            if (mediaStoreObserver != null) {
                resolver.unregisterContentObserver(mediaStoreObserver);
                mediaStoreObserver = null;
            }
        }
    }

    /**
     * Restarts loader 1 without the visibility checks of startOrRestartLoader, so it reloads even
     * when no cursor has been delivered yet.
     */
    public void reloadMedia() {
        getLoaderManager().restartLoader(1, null, this);
    }

    /**
     * Static nested class that keeps a strong reference to the fragment from construction until it
     * is dropped by unregisterMediaObserver.
     */
    private static class MediaStoreObserver extends ContentObserver {

        private final MediaAttachmentFragment fragment;

        public MediaStoreObserver(MediaAttachmentFragment fragment) {
            // With a main looper handler, onChange runs on the main thread.
            super(new Handler(Looper.getMainLooper()));
            this.fragment = fragment;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (fragment != null) {
                // Any change notification reloads the whole list.
                fragment.reloadMedia();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection includes MEDIA_TYPE, which getItemViewType reads to choose each tile's
        // holder type, and DATA, which bindItem reads for the file path.
        final String[] projection = {MediaStore.Files.FileColumns._ID,
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE};
        // The values 1 and 3 are MediaStore's MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO, so other
        // files are excluded.
        String selection = "(media_type=1 OR media_type=3)";
        // Where the platform accepts it, the sort order string also carries the limit, so at most
        // the 25 most recently added items are loaded.
        return new CursorLoader(getActivity(), MediaStore.Files.getContentUri("external"), projection, selection, null, Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? "date_added DESC LIMIT 25" : "date_added DESC");
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    private void startOrRestartLoader() {
        // Runs only when the fragment is visible, added and not detached.
        if (isVisible() && isAdded() && !isDetached()) {
            // The cursor field is set only by non-empty results. After an empty load, initLoader
            // runs again and reuses the existing loader 1 instead of querying anew.
            if (cursor == null) {
                getLoaderManager().initLoader(1, null, this);
            } else {
                getLoaderManager().restartLoader(1, null, this);
            }

        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded(loader, (Cursor) data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        // Any other outcome, whether a null, closed or empty cursor or an exception, falls through
        // to updatePermissionViews, which shows the permission container.
        try {
            if (data != null) {
                if (!data.isClosed()) {
                    if (data.getCount() > 0) {
                        binding.layoutPermissionTemplate.permissionContainer.setVisibility(View.GONE);
                        cursor = data;
                        // Each non-empty result builds a new adapter, which replaces the previous
                        // one on the RecyclerView.
                        mediaAdapter = new MediaAdapter(cursor, MediaStore.MediaColumns._ID);

                        // runOnUiThread runs the block at once when already called on the UI
                        // thread, and otherwise posts it there.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                binding.recyclerView.setAdapter(mediaAdapter);
                            }
                        });
                    } else {
                        updatePermissionViews();
                    }
                } else {
                    updatePermissionViews();
                }
            } else {
                updatePermissionViews();
            }

        } catch (Exception e) {
            AppLogger.instance.log(e);
            updatePermissionViews();
        }
    }

    /**
     * Tile 0 opens the system chooser, and tiles 1..n show cursor rows 0..n-1. It is an inner
     * class so its click handlers can call startActivityForResult and getString on the fragment.
     */
    private class MediaAdapter extends CursorRecyclerAdapter {

        private final int pickerViewType = 0;
        private final int mediaViewType = 1;
        Cursor cursor;

        public MediaAdapter(Cursor c, String idColumn) {
            super(c, idColumn, true, CursorRecyclerAdapter.ContactSelectionCallback.DISPLAY_NAME);
            cursor = c;
        }

        /** A tile per cursor row, after the picker tile. */
        @Override
        public int getItemCount() {
            // For example, 25 rows give 26 tiles. An empty cursor gives no tiles at all, not even
            // the picker.
            return super.getItemCount() == 0 ? 0 : super.getItemCount() + 1;
        }

        /** bindItem moves the cursor to its tile's row itself (the last tile's position is past the last row). */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem(viewHolder, cursor, position);
        }

        @Override
        public int getItemViewType(int position) {

            // Tile 0 gets pickerViewType. Other tiles read the media type of row position - 1,
            // which moves the shared cursor; bindItem repositions it before reading.
            if (position == 0) {
                return pickerViewType;
            } else {
                cursor.moveToPosition(position - 1);
                int mediaType = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                // Image rows also get pickerViewType, so they are bound by the PickerViewHolder
                // branch of bindItem. Any other type, such as video, gets mediaViewType.
                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    return pickerViewType;
                } else {
                    return mediaViewType;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;

            if (viewType == pickerViewType) {
                viewHolder = new PickerViewHolder(LayoutInflater.from(TextMeUp.getInstance().getApplicationContext()).inflate(R.layout.item_media_attachement, parent, false));

            } else if (viewType == mediaViewType) {
                viewHolder = new MediaViewHolder(LayoutInflater.from(TextMeUp.getInstance().getApplicationContext()).inflate(R.layout.item_media_attachement, parent, false));
            }

            // The width always assumes three columns, even in the horizontal landscape layout. For
            // example, a 1080-pixel screen gives (1080 - 16) / 3 = 354 pixels per tile under
            // integer division.
            final int spanCount = 3;
            int screenWidth = DeviceHelper.ScreenMetrics.getScreenWidth();

            int paddingAndMarginSpace = 8 * 2;

            int spacingSize = (screenWidth - paddingAndMarginSpace) / spanCount;

            // The width read from itemView is replaced on the next line; only the MATCH_PARENT
            // height is kept.
            ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(viewHolder.itemView.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.width = spacingSize;
            viewHolder.itemView.setLayoutParams(lp);

            return viewHolder;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder viewHolder, Cursor cursor, final int viewPosition) {

            final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

            // Tile n reads row n - 1; for example, tile 3 reads row 2. Tile 0 reads row 0, whose
            // path the picker tile never uses.
            if (viewPosition > 0 && viewPosition < getItemCount()) {
                cursor.moveToPosition(viewPosition - 1);
            } else {
                cursor.moveToPosition(0);
            }
            // The path is captured once per bind, so the click handlers post the path of the row
            // the tile was bound to.
            final String path = cursor.getString(dataColumn);

            if (viewHolder instanceof PickerViewHolder) {
                final PickerViewHolder holder = (PickerViewHolder) viewHolder;

                // Clear
                holder.clear();
                holder.videoIndicator.setVisibility(View.GONE);
                holder.globalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPosition == 0) {
                            // Request code 1250 is the one onActivityResult handles.
                            startActivityForResult(Intent.createChooser(getLibraryIntent(), getString(R.string.select_picture_source)), 1250);
                        } else {
                            PhotoAttachmentLoader attachmentLoader = new PhotoAttachmentLoader(true);
                            // The tile's current bitmap travels with the event as its thumbnail.
                            // If no drawable is set yet, the event carries only the path.
                            if (holder.imageView.getDrawable() != null) {
                                attachmentLoader.setBitmap(((BitmapDrawable) holder.imageView.getDrawable()).getBitmap());
                            } else {
                                Log.e(TAG, "drawable is null, couldn't set thumbnail");
                            }
                            attachmentLoader.setPath(path);
                            TextMeUp.getBus().post(attachmentLoader);
                        }
                    }
                });

                if(viewPosition==0){
                    // The picker tile always shows the placeholder drawable and never starts a
                    // Glide load.
                    holder.imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.rectangle_content_placeholder));
                } else {

                    // thumbnail(0.2f) also loads a version at 20% of the full size.
                    RequestBuilder<Bitmap> request = Glide.with(TextMeUp.getAppContext())
                            .asBitmap().load(path)
                            .placeholder(R.drawable.rectangle_content_placeholder)
                            .thumbnail(0.2f);

                    // The target is square, at the tile width on both sides, for example 354 x 354
                    // pixels. onLoadCleared is empty because clear() already nulls the bitmap.
                    com.bumptech.glide.request.target.CustomTarget<Bitmap> smallImageTarget = new com.bumptech.glide.request.target.CustomTarget<Bitmap>(viewHolder.itemView.getLayoutParams().width, viewHolder.itemView.getLayoutParams().width) {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // A bitmap that has already been recycled cannot be drawn, so it is
                            // skipped.
                            if (resource.isRecycled()) {
                                return;
                            }
                            holder.imageView.setImageBitmap(resource);
                        }
                    };
                    request.into(smallImageTarget);
                    // Stored so the next clear() on this holder can cancel the request.
                    holder.target = smallImageTarget;
                }
            } else if (viewHolder instanceof MediaViewHolder) {
                final MediaViewHolder holder = (MediaViewHolder) viewHolder;
                // Clear
                holder.clear();

                // Video tiles show the video indicator, and the image branch hides it.
                holder.videoIndicator.setVisibility(View.VISIBLE);
                holder.globalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoAttachmentLoader attachmentLoader = new VideoAttachmentLoader(true);
                        BitmapDrawable drawable = (BitmapDrawable) holder.imageView.getDrawable();
                        if (drawable != null) {
                            attachmentLoader.setBitmap(drawable.getBitmap());
                        } else {
                            Log.e(TAG, "unable to get bitmap from imageView");
                        }
                        attachmentLoader.setPath(path);
                        TextMeUp.getBus().post(attachmentLoader);
                    }
                });

                // Video tiles use a 10% thumbnail, compared with 20% for image tiles.
                RequestBuilder<Bitmap> request = Glide.with(TextMeUp.getAppContext())
                        .asBitmap().load(path).thumbnail(0.1f)
                        .placeholder(R.drawable.rectangle_content_placeholder);

                com.bumptech.glide.request.target.CustomTarget<Bitmap> smallImageTarget = new com.bumptech.glide.request.target.CustomTarget<Bitmap>(viewHolder.itemView.getLayoutParams().width, viewHolder.itemView.getLayoutParams().width) {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource.isRecycled()) {
                            return;
                        }
                        holder.imageView.setImageBitmap(resource);
                    }
                };
                request.into(smallImageTarget);
                holder.target = smallImageTarget;
            }
        }

        private Intent getLibraryIntent() {
            Log.d(TAG, "getLibraryIntent");
            Intent intent = new Intent(Intent.ACTION_PICK);
            String[] mimeTypes = {"image/*", "video/*"};
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            return intent;
        }

        /**
         * Used both for the picker tile and for image rows. target holds the pending Glide request
         * that clear() cancels.
         */
        public class PickerViewHolder extends RecyclerView.ViewHolder {

            com.bumptech.glide.request.target.CustomTarget<Bitmap> target;
            public final ImageView imageView;
            public final ImageView videoIndicator;
            public final RelativeLayout globalLayout;

            public PickerViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageView);
                videoIndicator = (ImageView) view.findViewById(R.id.imageViewVideo);
                globalLayout = (RelativeLayout) view.findViewById(R.id.global_layout);
            }

            public void clear() {
                imageView.setImageBitmap(null);
                if (target != null) {
                    Glide.with(TextMeUp.getAppContext()).clear(target);
                    target = null;
                }
            }
        }

        /**
         * Same structure as PickerViewHolder, used for rows whose media type is not an image.
         */
        public class MediaViewHolder extends RecyclerView.ViewHolder {

            com.bumptech.glide.request.target.CustomTarget<Bitmap> target;
            public final ImageView imageView;
            public final ImageView videoIndicator;
            public final RelativeLayout globalLayout;

            public MediaViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageView);
                videoIndicator = (ImageView) view.findViewById(R.id.imageViewVideo);
                globalLayout = (RelativeLayout) view.findViewById(R.id.global_layout);
            }

            public void clear() {
                imageView.setImageBitmap(null);
                if (target != null) {
                    Glide.with(TextMeUp.getAppContext()).clear(target);
                    target = null;
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged before any filtering, including results with null data.
        ActivityResultLogger.logActivityResult(TAG, requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // Turns the chosen URI into a file path in three steps: read its display name and MIME
        // type, look up a file with that name in the MediaStore images or video table, and
        // otherwise copy the content to a temporary file.
        if (requestCode == 1250 && resultCode == Activity.RESULT_OK) {
            String fileUriPath, selection = null, displayName = null;
            final Uri fileUri = data.getData();
            String[] projection = null;
            Uri externalContentUri = null;
            // The query passes a null projection, so all columns the provider offers are returned.
            final Cursor cursor = getActivity().getContentResolver().query(fileUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor == null) {
                return;
            }

            int colIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);

            int typeId = 0;
            // Without a DISPLAY_NAME column the type check is skipped: typeId stays 0 and
            // externalContentUri stays null. The item is therefore treated as a photo and copied
            // to a temporary file.
            if (colIndex != -1) {
                displayName = cursor.getString(colIndex);
                int mimeColIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                // A missing MIME_TYPE column ends the handling silently, after closing the cursor.
                if (mimeColIndex < 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                String mimeType = cursor.getString(mimeColIndex);
                if (mimeType.startsWith("image")) {
                    selection = MediaStore.MediaColumns.DISPLAY_NAME + " =?";
                    projection = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
                    externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    typeId = 0;

                } else if (mimeType.startsWith("video")) {
                    selection = MediaStore.MediaColumns.DISPLAY_NAME + " =?";
                    projection = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
                    externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    typeId = 1;
                } else {
                    cursor.close();
                    Toast.makeText(getContext(), getString(R.string.media_not_supported), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // The lookup matches by display name only. When no row matches, queryFilePath returns
            // null and the temporary copy is used.
            fileUriPath = externalContentUri != null ? queryFilePath(externalContentUri, projection, selection, displayName) : null;


            Log.d(TAG, "File selected -> " + fileUriPath);
            final AttachmentLoader attachmentLoader;
            if (typeId == 0) {
                attachmentLoader = new PhotoAttachmentLoader(true);
            } else {
                attachmentLoader = new VideoAttachmentLoader(true);
            }
            final String path;
            if (fileUriPath != null) {
                path = fileUriPath;
            } else {
                path = StorageUtils.copyUriToTempFile(data.getData());
            }

            if (path == null) {
                // no path can be retrieved
                Toast.makeText(getContext(), getString(R.string.media_not_supported), Toast.LENGTH_SHORT).show();
                return;

            }
            RequestBuilder<Bitmap> request = null;
            // isConnectedAndEnabled() selects a 40% thumbnail, and otherwise a 20% one.
            if (isConnectedAndEnabled()) {
                request = Glide.with(getActivity().getBaseContext()).asBitmap().load(path).thumbnail(0.4f);
            } else {
                request = Glide.with(getActivity().getBaseContext()).asBitmap().load(path).thumbnail(0.2f);
            }
            // The bitmap is requested at 100 x 200 pixels. Only onResourceReady posts the event,
            // so a failed load posts nothing.
            com.bumptech.glide.request.target.CustomTarget<Bitmap> smallImageTarget = new com.bumptech.glide.request.target.CustomTarget<Bitmap>(100, 200) {

                void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The event is posted only with a usable bitmap, and it is the only place this
                    // flow sets the path.
                    if (resource.isRecycled()) {
                        return;
                    }
                    attachmentLoader.setBitmap(resource);
                    attachmentLoader.setPath(path);
                    TextMeUp.getBus().post(attachmentLoader);

                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    onBitmapReady(resource, transition);
                }

            };
            request.into(smallImageTarget);
        }
    }

    private String queryFilePath(Uri externalContentUri, String[] projection, String selection, String displayName) {
        // displayName fills the single "=?" placeholder in the selection.
        Cursor cursor = getActivity().getContentResolver().query(externalContentUri, projection, selection, new String[]{displayName}, null);
        String path = null;
        if (cursor != null) {
            // MediaStore.Images.Media.DATA is the same column as MediaColumns.DATA, so this also
            // works for the video table.
            int cindex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            if (cindex != -1) {
                // With no matching row, moveToFirst leaves the cursor before the first row,
                // getString throws, and the catch leaves the path null.
                try {
                    path = cursor.getString(cindex);
                } catch (Exception e) {
                    AppLogger.e("Content resolver doesn't get the file");
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoAttachmentLoader attachmentLoader = new PhotoAttachmentLoader(true);
        attachmentLoader.setPath((String) view.getTag());
        TextMeUp.getBus().post(attachmentLoader);
    }


    public void scrollToTop() {
        // Only the RecyclerView is null-checked. binding itself must still be set.
        if (binding.recyclerView != null) {
            binding.recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Called from onDestroyView(); drops the touch listener, adapter and cursor references.
     */
    public void clearReferences() {
        // touchListener is assigned at construction and never nulled, so the RecyclerView's touch
        // listener is always removed here.
        if (touchListener != null) {
            binding.recyclerView.setOnTouchListener(null);
        }
        if (mediaAdapter != null) {
            mediaAdapter = null;
        }
        // Only the reference is dropped; the CursorLoader owns and closes the cursor. Resetting it
        // means the next startOrRestartLoader goes through initLoader.
        if (cursor != null) {
            cursor = null;
        }
    }

    @Override
    public int pageCount() {
        // Always returns 3 to ChatPagerAdapter.
        return 3;
    }

}
