/*
 * Shows the newest images and videos on device storage in a grid so the user can pick one as a
 * message attachment. onResume asks for the storage permission through PermissionManager. Once the
 * permission holds, initOrRestartLoader starts a CursorLoader, bindCursor wraps the resulting
 * cursor in a LibraryAdapter, and a ContentObserver restarts the loader when the image store
 * changes. Tile 0 opens a system chooser, whose result returns through onActivityResult; other
 * tiles and the chooser result become ImageAttachmentEvent or VideoAttachmentEvent objects passed
 * to TextMeUp.getBus().c. Scroll and touch handlers pass ScrollVisibilityEvent(true or false) the
 * same way, depending on drag direction and whether the list is at its top.
 */
package com.renrofen.textme3.fragment.attachment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.g.b.g;
import com.bumptech.glide.g_2;
import com.crashlytics.android.Crashlytics;
import com.renrofen.sdk.base.activity.BaseActivity;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.feature.storage.AppStorage;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.widget.list.adapter.ContactAdapterBase;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.base.ViewTypeCounter;
import com.renrofen.textme3.model.AttachmentEvent2;
import com.renrofen.textme3.model.ImageAttachmentEvent;
import com.renrofen.textme3.model.ScrollVisibilityEvent;
import com.renrofen.textme3.model.VideoAttachmentEvent;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is its own loader callback, so loader ID 1 delivers its cursor back into
 * onLoadFinished. getViewTypeCount reports the two tile kinds the adapter uses.
 */
public class AttachmentLibraryFragment extends BaseFragment2 implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, ViewTypeCounter {

    final public static String TAG = AttachmentLibraryFragment.class.getName();

    /**
     * These fields are filled by ButterKnife.bind in onCreateView through the generated
     * ViewBinder.
     */
    @Bind(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @Bind(com.renrofen.freetone.R.id.permission_container)
    RelativeLayout mPermissionContainer;

    @Bind(com.renrofen.freetone.R.id.no_content)
    TextView mNoContentTextView;

    @Bind(com.renrofen.freetone.R.id.no_permission)
    LinearLayout mNoPermissionView;

    @Bind(com.renrofen.freetone.R.id.permission_explanation)
    TextView mPermissionExplanationTextView;

    @Bind(com.renrofen.freetone.R.id.permission_settings)
    TextView mPermissionSettingsTextView;

    private LibraryAdapter mAdapter;

    /**
     * Holds the last cursor that had at least one row. initOrRestartLoader treats null here as a
     * first load (initLoader) and anything else as a reload (restartLoader).
     */
    private Cursor mCursor = null;

    /**
     * Set by the permission callback and by the isPermissionGranted check in onResume. While it is
     * false, updatePermissionViews shows the no-permission panel instead of the empty-content
     * text.
     */
    private boolean mPermissionGranted;

    /**
     * Only mTouchListener reads this flag, and setScrollTracking is its only setter. While it is
     * false, vertical drags never send a visibility event.
     */
    private boolean mScrollTracking = false;

    /**
     * Becomes true when a rationale is requested or the permission is denied, and false again on a
     * grant. While it is true, onResume skips starting a new permission request.
     */
    private boolean mShowingRationale;

    /**
     * Non-null exactly while registered with the content resolver; register and unregister check
     * it to avoid registering twice.
     */
    private MediaChangeObserver mMediaObserver = null;

    // Work queue for the executor
    private BlockingQueue<Runnable> mTaskQueue = new ArrayBlockingQueue<Runnable>(5);
    // Runs rejected tasks on the caller's thread
    private RejectedExecutionHandler mRejectionHandler = new ThreadPoolExecutor.CallerRunsPolicy();
    /**
     * getExecutor builds this lazily: three fixed threads over mTaskQueue. With five tasks queued
     * and three running, an eighth task runs on the submitting thread because of CallerRunsPolicy.
     * onPause shuts the pool down, and the next getExecutor call builds a new one over the same
     * queue.
     */
    private ExecutorService mExecutor = null;

    // Permissions that need to be explicitly requested from end user.
    String[] mStoragePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Receives the outcome of every requestPermissions call made with request code 101, from
     * requestStoragePermission and from the settings link's touch handler.
     */
    private PermissionManager.PermissionCallback mPermissionCallback = new PermissionManager.PermissionCallback() {

        @Override
        public String getRationale(List<String> permissions) {
            // Marks the rationale state so the next onResume does not start another request.
            mShowingRationale = true;
            return getString(R.string.permission_explanation_access_external_storage);
        }

        @Override
        public void onPermissionsGranted(List<String> permissions) {
            mPermissionGranted = true;

            // Views are touched only while the fragment is attached; the granted flag and the
            // rationale reset still apply when it is detached.
            if (!isDetached()) {
                mNoPermissionView.setVisibility(View.GONE);
                mNoContentTextView.setVisibility(View.VISIBLE);
                mPermissionContainer.setVisibility(View.GONE);

                // Storage can now be read, so the media query starts or restarts here.
                initOrRestartLoader();
            }

            mShowingRationale = false;
        }

        @Override
        public void onPermissionsDenied(List<String> permissions) {
            // Permissions denied or does not yet have needed permissions.
            mPermissionGranted = false;

            // Shows the no-permission panel and picks the wording of the settings link.
            updatePermissionViews();

            // After a denial, onResume stops requesting again; only a grant clears this.
            mShowingRationale = true;
        }
    };

    /**
     * Android support loader callback
     */
    @Override
    public void onLoadFinished(Loader objectLoader, Object data) {

        // onCreateLoader builds the only loader this class creates, a CursorLoader, so data is a
        // Cursor or null.
        Cursor cursor = (Cursor) data;


        if (this != null) {
            bindCursor(objectLoader, cursor);
        }
    }

    /**
     * Acts only while the fragment is visible, added and not detached; otherwise the call is
     * dropped and a later onResume or grant must try again. onCreateLoader ignores the ID, and
     * reloadMedia uses the same ID 1.
     */
    private void initOrRestartLoader() {
        if (isVisible() && isAdded() && !isDetached()) {
            if (mCursor == null) {
                getLoaderManager().initLoader(1, null, this);
            } else {
                getLoaderManager().restartLoader(1, null, this);
            }
        }
    }

    /**
     * Returns at once when the fragment is not added, because getString below needs an attached
     * context.
     */
    private void updatePermissionViews() {

        if (!isAdded()) {
            return;
        }

        if (mPermissionSettingsTextView != null) {
            // When checkPermission is true the link shows the enable-permission text, otherwise
            // the link-to-settings text. The onTouch handler in onCreateView uses the same check
            // to choose between asking again and opening app settings.
            if (getActivity() != null && PermissionManager.getInstance().checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The label is wrapped in an anchor with an empty href so it renders as a link;
                // the tap is handled by the touch listener, not by the href.
                mPermissionSettingsTextView.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.enable_permission) + "</a>"));
            } else {
                mPermissionSettingsTextView.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.link_settings) + "</a>"));
            }
        }

        // When the permission is granted these two views are left alone, so they keep the state
        // the grant callback set.
        if (!mPermissionGranted) {
            if (mNoPermissionView != null) {
                mNoPermissionView.setVisibility(View.VISIBLE);
            }
            if (mNoContentTextView != null) {
                mNoContentTextView.setVisibility(View.GONE);
            }
        }

        // The container is shown in both cases; bindCursor hides it again once a non-empty cursor
        // arrives.
        if (mPermissionContainer != null) {
            mPermissionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears mPermissionGranted first, so any view update made before the callback treats storage
     * as unavailable. The result arrives in mPermissionCallback.
     */
    public void requestStoragePermission() {

        // Assume that permission is not granted until the callback says otherwise
        mPermissionGranted = false;

        PermissionManager pm = PermissionManager.getInstance();
        pm.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, mPermissionCallback);
    }

    public AttachmentLibraryFragment() {

    }

    /**
     * No arguments are stored; all state is built in onCreateView and onResume.
     */
    public static AttachmentLibraryFragment newInstance() {
        AttachmentLibraryFragment f = new AttachmentLibraryFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_attachment_library, container, false);
        // Must run before any bound field is used below; it fills the six view fields.
        ButterKnife.bind(this, rootView);

        // Three columns in portrait, a single horizontal row otherwise
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 1);
        // onConfigurationChanged rebuilds the same two layouts when the orientation changes while
        // the view exists.
        if (DeviceUtils.Screen.Orientation.isPortrait(getActivity())) {
            lLayout.setSpanCount(3);
            lLayout.setOrientation(GridLayoutManager.VERTICAL);
        } else {
            lLayout.setOrientation(GridLayoutManager.HORIZONTAL);
        }

        mRecyclerView.setLayoutManager(lLayout);

        mNoContentTextView.setText(getString(R.string.no_content));
        mPermissionExplanationTextView.setText(getString(R.string.permission_explanation_access_external_storage));

        if (mPermissionSettingsTextView != null) {
            // onTouch returns false, so the TextView still handles the event. The handler
            // therefore runs for every event of a gesture (down, move, up), not once per tap.
            mPermissionSettingsTextView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Same check as updatePermissionViews: true asks for the permission again
                    // through mPermissionCallback, false opens this app's page in system settings.
                    if (PermissionManager.getInstance().checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionManager pm = PermissionManager.getInstance();

                        pm.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, mPermissionCallback);
                    } else {
                        final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open the settings screen
                        // in its own task. That task is dropped once the user leaves it and is
                        // kept out of the recent-apps list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        getActivity().startActivity(intent);
                    }

                    return false;
                }
            });

        }

        // While the list is at its top, scrolling forward (dy > 0) sends a hide event and
        // scrolling back (dy < 0) sends a show event. A dy of 0, or a list that is not at its top,
        // sends nothing.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (isListAtTop()) {
                    if (dy > 0) {
                        hideAttachmentBar();
                        super.onScrolled(recyclerView, dx, dy);
                    } else if (dy < 0) {
                        showAttachmentBar();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Adds drag-direction handling on top of the scroll listener. This handler is gated by
        // mScrollTracking; the scroll listener is not.
        mRecyclerView.setOnTouchListener(mTouchListener);

        return rootView;
    }

    /**
     * Turns the drag handling in mTouchListener on or off.
     */
    public void setScrollTracking(boolean enable) {
        mScrollTracking = enable;
    }

    /**
     * True when the list has no children or its first attached child starts at the RecyclerView's
     * top edge. Example: after scrolling 40 down, the first child's top is -40, so the result is
     * false.
     */
    private boolean isListAtTop() {
        if (mRecyclerView.getChildCount() == 0) {
            return true;
        }
        // First visible item in listview
        return mRecyclerView.getChildAt(0).getTop() == 0;

    }

    /**
     * Keeps the press point between events, so each move is measured from the original ACTION_DOWN
     * position, not from the previous move.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        float downX, downY, moveX, moveY, deltaX, deltaY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {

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

                    // A mostly horizontal drag sends nothing. Example: down at (100,200) and a
                    // move to (160,230) give deltaX 60 and deltaY 30.
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        // Horizontal movement

                    } else {
                        // With tracking on and the list at its top, a downward drag (deltaY > 0)
                        // shows the bar and any other vertical drag hides it. Away from the top,
                        // every vertical drag hides it.
                        if (mScrollTracking) {

                            if (isListAtTop()) {
                                if (deltaY > 0) {
                                    showAttachmentBar();
                                } else {
                                    if (mScrollTracking) {
                                        hideAttachmentBar();
                                    }
                                }
                            } else {
                                hideAttachmentBar();
                            }

                        }
                    }

                    break;
            }

            // Returns false so the RecyclerView still receives the event and scrolls normally.
            return false;
        }
    };

    /**
     * Each helper passes a ScrollVisibilityEvent to TextMeUp.getBus().c, true to show and false to
     * hide; the fragment keeps no bar state of its own.
     */
    private void showAttachmentBar() {
        TextMeUp.getBus().c(new ScrollVisibilityEvent(true));
    }

    private void hideAttachmentBar() {
        TextMeUp.getBus().c(new ScrollVisibilityEvent(false));
    }

    /**
     * On rotation, replaces the layout manager so the grid matches onCreateView's choice for the
     * new orientation; other orientation values leave it untouched. mRecyclerView must be bound,
     * because it is used without a null check.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (this != null) {
            super.onConfigurationChanged(newConfig);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        }
    }

    /**
     * Registers the media observer, then starts a permission request unless a rationale or denial
     * is pending, and starts the loader if the permission already holds. When the permission is
     * already granted, one call can both send a request and start the loader.
     */
    @Override
    public void onResume() {

        if (this != null) {
            super.onResume();

            if (this != null) {
                registerMediaObserver();
            }
        } else {
            registerMediaObserver();
        }

        if (!mShowingRationale && this != null) {
            requestStoragePermission();
        }

        // The permission is checked directly so an existing grant starts loading without waiting
        // for the request callback.
        if (PermissionManager.getInstance().isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Permission is granted
            mPermissionGranted = true;
            if (this != null) {
                initOrRestartLoader();
            }
        }
    }

    /**
     * Stops observing media changes while paused and shuts the executor down. getExecutor creates
     * a pool if none exists yet, so this can build one only to shut it down.
     */
    @Override
    public void onPause() {
        if (this != null) {
            super.onPause();

            if (this != null) {
                unregisterMediaObserver();
            }
        } else {
            unregisterMediaObserver();
        }

        if (!getExecutor().isShutdown()) {
            getExecutor().shutdownNow();
        }
    }

    /**
     * Watches only the images store URI, without descendants; each change calls reloadMedia
     * through MediaChangeObserver. The null check on mMediaObserver prevents a second
     * registration.
     */
    public void registerMediaObserver() {
        ContentResolver cr = getActivity().getContentResolver();
        if (cr != null && mMediaObserver == null) {
            mMediaObserver = new MediaChangeObserver(this);
            cr.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mMediaObserver);
        }
    }

    /**
     * The reference is dropped after unregistering so a later registerMediaObserver registers a
     * new observer.
     */
    public void unregisterMediaObserver() {
        ContentResolver cr = getActivity().getContentResolver();
        if (cr != null && mMediaObserver != null) {
            cr.unregisterContentObserver(mMediaObserver);
            mMediaObserver = null;
        }
    }

    /**
     * Always restarts loader 1, which drops the current result and runs onCreateLoader again.
     */
    public void reloadMedia() {
        getLoaderManager().restartLoader(1, null, this);
    }

    /**
     * Queries the external files table for rows whose media type is image or video, newest
     * DATE_ADDED first; the sort order string also carries LIMIT 25. The ID and bundle arguments
     * are ignored.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        // DATA gives each tile's file path in onBindViewHolder, and MEDIA_TYPE picks the tile kind
        // in getItemViewType.
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE};
        CursorLoader cursorLoader = new CursorLoader(getActivity(), MediaStore.Files.getContentUri("external"), projection,
                "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")",
                null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC" + " LIMIT 25");
        return cursorLoader;
    }

    /**
     * A non-empty cursor becomes a new LibraryAdapter and the permission container is hidden. A
     * null, closed or empty cursor, or any exception, falls back to updatePermissionViews. Each
     * load builds a new adapter.
     */
    public void bindCursor(Loader<Cursor> cursorLoader, Cursor c) {


        try {
            if (c != null && !c.isClosed() && c.getCount() > 0) {

                mPermissionContainer.setVisibility(View.GONE);

                // Storing the cursor makes later initOrRestartLoader calls restart the loader
                // instead of initializing it.
                mCursor = c;

                mAdapter = new LibraryAdapter(mCursor, MediaStore.MediaColumns._ID);

                // The adapter is set through runOnUiThread. getActivity() is dereferenced here, so
                // a null activity throws, and the catch below handles it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setAdapter(mAdapter);
                    }
                });


            } else {
                updatePermissionViews();
            }
        } catch (Exception e) {
            // The exception is reported to Crashlytics instead of propagating, and the permission
            // views are shown.
            Crashlytics.logException(e);
            if (this != null) {
                updatePermissionViews();
            }


        }


    }

    /**
     * Two tile kinds: the picker type, used for tile 0 and for images, and the media type, used
     * for every other media type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Left empty: mAdapter and mCursor keep their references after a reset.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Tile 0 is a fixed tile that opens the system picker, and tile n (n ≥ 1) shows cursor row n -
     * 1. mItemCursor is used for type lookups, while binding uses the cursor the base class passes
     * in.
     */
    class LibraryAdapter extends ContactAdapterBase {

        private final int pickerViewType = 0;
        private final int mediaViewType = 1;
        Context mContext;
        Cursor mItemCursor;

        /**
         * Passes the cursor and the ID column name on to ContactAdapterBase, and inflates tiles
         * with the application context from TextMeUp.
         */
        public LibraryAdapter(Cursor cursor, String matrixCursorColumnIDString) {
            super(cursor, matrixCursorColumnIDString, true, ContactAdapterBase.SortOrder.DISPLAY_NAME);
            mContext = TextMeUp.getInstance().getApplicationContext();
            mItemCursor = cursor;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the picker tile, whatever the cursor holds.
            if (position == 0) return pickerViewType;

            // Return view type based on media type
            mItemCursor.moveToPosition(position - 1);
            // This moves the stored cursor, so any later read on that cursor must reposition it
            // first. Example: position 4 reads row 3's MEDIA_TYPE; an image gives the picker type
            // and any other value gives the media type.
            int mediaType = mItemCursor.getInt(mItemCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));

            if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                return pickerViewType;
            } else {
                return mediaViewType;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder = null;

            // Both kinds inflate the same item layout; they differ only in how onBindViewHolder
            // fills and wires them.
            if (viewType == pickerViewType) {
                holder = new PickerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_media_attachement, parent, false));
            } else if (viewType == mediaViewType) {
                holder = new MediaViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_media_attachement, parent, false));
            }

            // Each tile is a third of the screen width after a margin of 8 on each side, using 3
            // columns in every orientation. Example: a width of 1080 gives (1080 - 16) / 3 = 354
            // after integer division.
            int screenWidth = DeviceUtils.Screen.getWidth();
            int globalMargin = 8;
            int columns = 3;

            int itemWidth = (screenWidth - (globalMargin * 2)) / columns;
            // The width passed here is replaced on the next line, and the height fills the parent.
            // onBindViewHolder reads this width back from the layout params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.itemView.getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.width = itemWidth;
            holder.itemView.setLayoutParams(params);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor, final int position) {
            String data = null;
            // getColumnIndexOrThrow throws if DATA is absent; onCreateLoader's projection includes
            // it.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            int index = 0;
            // Maps the adapter position to a cursor row: a position p from 1 to getItemCount() - 1
            // reads row p - 1, and position 0 or an out-of-range value reads row 0. Tile 0
            // therefore reads row 0's path, though its click handler does not use it.
            if (position > 0 && position < getItemCount()) {
                index = position - 1;
            }
            cursor.moveToPosition(index);
            data = cursor.getString(columnIndex);
            // A final copy lets the click listener capture the path.
            final String path = data;

            if (viewHolder instanceof PickerViewHolder) {
                final PickerViewHolder pickerHolder = (PickerViewHolder) viewHolder;
                // Clearing first keeps a recycled tile from showing the previous item's image.
                pickerHolder.clearThumbnail();

                // Picker tiles never show the video badge.
                pickerHolder.videoIcon.setVisibility(View.GONE);
                pickerHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time. Tile 0 opens the chooser with
                        // request code 12345, which onActivityResult matches; any other tile sends
                        // an image event with its row's path.
                        if (position == 0) {
                            startActivityForResult(Intent.createChooser(createLibraryIntent(), getString(R.string.select_picture_source)), 12345);
                        } else {
                            ImageAttachmentEvent attachmentThumbnailEvent = new ImageAttachmentEvent(true);

                            if (pickerHolder.thumbnail.getDrawable() != null) {
                                // Attaches the bitmap the tile currently shows; with no drawable,
                                // the event goes out with only the path.
                                attachmentThumbnailEvent.setThumbnail(((BitmapDrawable) pickerHolder.thumbnail.getDrawable()).getBitmap());
                            } else {
                                Log.e(TAG, "drawable is null, couldn't set thumbnail");
                            }

                            attachmentThumbnailEvent.setPath(path);
                            TextMeUp.getBus().c(attachmentThumbnailEvent);
                        }
                    }
                });

                if (position == 0) {
                    // Tile 0 gets a fixed placeholder image and no per-item thumbnail.
                    pickerHolder.thumbnail.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bkg_placeholder_img));
                } else { // Actual Media being displayed
                    // The callback object is built with the tile width for both size arguments.
                    // Its a method skips a recycled bitmap and otherwise puts the bitmap into this
                    // holder's image view.
                    g_2.b(getContext())
                            .a(path)
                            .h()
                            .a(R.drawable.bkg_placeholder_img)
                            .a(0.2f)
                            .a(new g<Bitmap>(viewHolder.itemView.getLayoutParams().width, viewHolder.itemView.getLayoutParams().width) {

                                @Override
                                public void a(Bitmap bitmap, com.bumptech.glide.g.a.c glideAnimation) {
                                    // A recycled bitmap cannot be drawn, so it is skipped and the
                                    // tile keeps its current image.
                                    if (bitmap.isRecycled()) {
                                        return;
                                    }
                                    pickerHolder.thumbnail.setImageBitmap(bitmap);
                                }
                            });


                }
            } else if (viewHolder instanceof MediaViewHolder) {

                final MediaViewHolder mediaHolder = (MediaViewHolder) viewHolder;
                mediaHolder.clearThumbnail();

                // Video tiles always show the video badge and send a VideoAttachmentEvent when
                // tapped.
                mediaHolder.videoIcon.setVisibility(View.VISIBLE);
                mediaHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoAttachmentEvent attachmentThumbnailEvent = new VideoAttachmentEvent(true);

                        // The cast happens before the null check. A null drawable logs an error,
                        // and the event is still sent with the path alone.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) mediaHolder.thumbnail.getDrawable();
                        if (bitmapDrawable != null) {
                            attachmentThumbnailEvent.setThumbnail(bitmapDrawable.getBitmap());
                        } else {
                            Log.e(TAG, "unable to get bitmap from imageView");
                        }

                        attachmentThumbnailEvent.setPath(path);
                        TextMeUp.getBus().c(attachmentThumbnailEvent);
                    }
                });

                // Same thumbnail request as the image branch, but with 0.1f instead of 0.2f and
                // those two calls in the other order.
                g_2.b(getContext())
                        .a(path)
                        .h()
                        .a(0.1f)
                        .a(R.drawable.bkg_placeholder_img)
                        .a(new g<Bitmap>(viewHolder.itemView.getLayoutParams().width, viewHolder.itemView.getLayoutParams().width) {
                            @Override
                            public void a(Bitmap bitmap, com.bumptech.glide.g.a.c glideAnimation) {

                                if (bitmap.isRecycled()) {
                                    return;
                                }

                                mediaHolder.thumbnail.setImageBitmap(bitmap);
                            }
                        });
            }
        }


        /**
         * Builds a request for any type, narrowed to images and videos through EXTRA_MIME_TYPES.
         * setAction replaces the ACTION_PICK given to the constructor, so the chooser offers
         * GET_CONTENT handlers.
         */
        private Intent createLibraryIntent() {
            Log.d(TAG, "getLibraryIntent");

            Intent intent = new Intent(Intent.ACTION_PICK);

            String[] mimeTypes = {"image/*", "video/*"};

            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.setAction(Intent.ACTION_GET_CONTENT);

            return intent;
        }

        /**
         * Holder for tile 0 and image tiles; its three views are looked up once per inflated view.
         */
        public class PickerViewHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final ImageView videoIcon;
            public final RelativeLayout container;

            public PickerViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.imageView);
                videoIcon = (ImageView) view.findViewById(R.id.imageViewVideo);
                container = (RelativeLayout) view.findViewById(R.id.global_layout);
            }

            public void clearThumbnail() {
                thumbnail.setImageBitmap(null);
            }


        }

        /**
         * Same views as PickerViewHolder; the separate class lets onBindViewHolder tell video
         * tiles apart with instanceof.
         */
        public class MediaViewHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final ImageView videoIcon;
            public final RelativeLayout container;

            public MediaViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.imageView);
                videoIcon = (ImageView) view.findViewById(R.id.imageViewVideo);
                container = (RelativeLayout) view.findViewById(R.id.global_layout);
            }

            public void clearThumbnail() {
                thumbnail.setImageBitmap(null);
            }
        }

    }

    /**
     * A static nested class with an explicit fragment reference; every change notification
     * restarts the media loader.
     */
    private static class MediaChangeObserver extends ContentObserver {

        private final AttachmentLibraryFragment fragment;

        public MediaChangeObserver(AttachmentLibraryFragment fragment) {
            // A main-looper Handler means onChange is delivered on the main thread rather than a
            // binder thread.
            super(new Handler(Looper.getMainLooper()));
            this.fragment = fragment;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Restarts loader 1 on every notification; selfChange is not consulted.
            if (fragment != null && fragment != null) {
                fragment.reloadMedia();
            }
        }
    }

    /**
     * Handles the chooser result: it resolves the picked URI to a file path, decides image or
     * video from the MIME type, and sends an attachment event once a thumbnail bitmap arrives. A
     * null intent, a result other than OK or another request code does nothing beyond logging.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String TAG = AttachmentLibraryFragment.TAG;
        // Every result is logged, including ones this method then ignores.
        BaseActivity.logActivityResult(TAG, requestCode, resultCode, intent);

        if (intent == null) {
            return;
        }

        // Media picked through the library chooser
        if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {


            String filename = null; // displayName of the file
            String filePath = null; // path of the file
            Cursor cursor;
            int type = 0; // type of media, 0 for image, 1 for video
            String selection = null;
            String[] filePathColumn = null;
            Uri media = null;


            // Queries the picked URI itself for its metadata row; a null cursor ends handling.
            cursor = getActivity().getContentResolver().query(intent.getData(), null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor == null) {
                return;
            }

            // A display name is needed to look the file up in the media store. Without one,
            // filePath stays null and the path is taken from the URI below.
            if (cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) != -1) {
                filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                int mimeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                // The MIME type comes from the row's MIME_TYPE column if there is one, otherwise
                // from the resolver's getType for the URI.
                String mimeType = mimeIndex != -1 ? cursor.getString(mimeIndex) : null;
                if (mimeType == null) {
                    mimeType = getActivity().getContentResolver().getType(intent.getData());
                }

                // Example: image/jpeg selects the images table and type 0, and video/mp4 selects
                // the video table and type 1. Any other type, or none, closes the cursor, shows
                // the not-supported toast and stops.
                if (mimeType != null && mimeType.startsWith("image")) {
                    type = 0;
                    selection = MediaStore.Images.ImageColumns.DISPLAY_NAME + " =?";
                    filePathColumn = new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};
                    media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (mimeType != null && mimeType.startsWith("video")) {
                    type = 1;
                    selection = MediaStore.Video.VideoColumns.DISPLAY_NAME + " =?";
                    filePathColumn = new String[]{MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA};
                    media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    cursor.close();
                    Toast.makeText(getContext(), getString(R.string.media_not_supported), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (cursor != null) {
                    cursor.close();
                }

                // The lookup matches by display name only, so with two files of the same name the
                // first row the store returns wins.
                filePath = queryFilePath(media, filePathColumn, selection, filename);
            } else {
                cursor.close();
            }

            Log.d(TAG, "File selected -> " + filePath);


            final AttachmentEvent2 attachmentThumbnailEvent;
            // type stays 0 when the URI had no display name, so that case always produces an image
            // event.
            if (type == 0) {
                attachmentThumbnailEvent = new ImageAttachmentEvent(true);
            } else {
                attachmentThumbnailEvent = new VideoAttachmentEvent(true);
            }


            final String path;
            // Falls back to AppStorage.getPathFromUri when the media store lookup failed or was
            // skipped; if both give null, the not-supported toast ends handling.
            if (filePath == null) {
                path = AppStorage.getPathFromUri(intent.getData());
            } else {
                path = filePath;
            }

            if (path == null) {
                Toast.makeText(getContext(), getString(R.string.media_not_supported), Toast.LENGTH_SHORT).show();
                return;
            }

            // The scale argument depends on isTablet (0.4f or 0.2f), and the callback object is
            // built with 100 and 200. The event is sent only from the callback, so nothing goes
            // out unless a bitmap arrives.
            g_2.b(getContext())
                    .a(path)
                    .h()
                    .a(isTablet() ? 0.4f : 0.2f)
                    .a(new g<Bitmap>(100, 200) {
                        @Override
                        public void a(Bitmap bitmap, com.bumptech.glide.g.a.c glideAnimation) {


                            if (bitmap.isRecycled()) {
                                return;
                            }

                            // Thumbnail and path are set just before sending, so this event never
                            // goes out without a thumbnail.
                            attachmentThumbnailEvent.setThumbnail(bitmap);

                            attachmentThumbnailEvent.setPath(path);

                            TextMeUp.getBus().c(attachmentThumbnailEvent);

                        }
                    });


        }
    }

    /**
     * Method to get the full file path from the filename and type of the media
     *
     * @param media         store of the media, images or video
     * @param filePathColum column to filter
     * @param selection     where condition
     * @param filename      name of the file
     * @return path of the file
     */
    private String queryFilePath(Uri media, String[] filePathColum, String selection, String filename) {
        // Returns null when the query gives no cursor, the cursor has no DATA column, or reading
        // the first row fails, including when no row matches. Any cursor obtained is closed before
        // returning.
        String filePath;
        Cursor cursor = getActivity().getContentResolver().query(media, filePathColum, selection, new String[]{filename}, null);
        filePath = null;
        if (cursor != null) {

            int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            if (columnIndex != -1) {
                try {
                    filePath = cursor.getString(columnIndex);
                } catch (Exception e) {
                    // The exception is not rethrown, so filePath stays null.
                    a.a.a_2.c("Content resolver doesn't get the file", new Object[0]);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return filePath;
    }

    /**
     * Creates the pool on first use and again after any shutdown. Core and maximum sizes are both
     * 3 and never time out, and every pool reuses the same bounded queue.
     */
    private ExecutorService getExecutor() {
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
            mExecutor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, mTaskQueue, mRejectionHandler);
        }

        return mExecutor;
    }

    /**
     * User clicked an asset
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Expects the clicked view's tag to be the file path as a String; that path is the only
        // data put into the event.
        ImageAttachmentEvent attachmentThumbnailEvent = new ImageAttachmentEvent(true);

        attachmentThumbnailEvent.setPath((String) view.getTag());
        TextMeUp.getBus().c(attachmentThumbnailEvent);
    }


    /**
     * Does nothing before the view is bound.
     */
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Clears the mTouchListener field, then lets the base class tear the view down.
     */
    @Override
    public void onDestroyView() {
        if (this != null) {
            clearTouchListener();

            if (this == null) {
                return;
            }
        }
        super.onDestroyView();
    }

    public void clearTouchListener() {
        mTouchListener = null;
    }
}
