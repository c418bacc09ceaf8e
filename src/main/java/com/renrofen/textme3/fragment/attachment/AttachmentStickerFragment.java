/*
 * Shows the stickers of one stored sticker package in a three-column grid and reports the tapped
 * sticker's id to a StickerSelectorListener. The package id arrives in the fragment arguments and
 * is loaded from the database in onCreateView, before onViewCreated builds the adapter from it.
 * Each cell shows the local thumbnail file when it exists. Otherwise the thumbnail is downloaded,
 * and the cell is filled once the file arrives, but only if the holder still shows that sticker.
 */
package com.renrofen.textme3.fragment.attachment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.android.sdk.util.ScreenUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.textme3.event.StickerSelectedEvent;
import com.renrofen.textme3.listener.StickerSelectorListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AttachmentStickerFragment extends Fragment {

    public static final String TAG = AttachmentStickerFragment.class.getName();

    /**
     * Argument key for the package id; the fragment must be given arguments that hold it.
     */
    public static final String STICKERS_PACKAGE_ID = "STICKERS_PACKAGE_ID";

    private StickersPackage mStickersPackage;
    private StickerSelectorListener mListener;

    public static AttachmentStickerFragment newInstance() {
        AttachmentStickerFragment fragment = new AttachmentStickerFragment();
        return fragment;
    }

    /**
     * Returns this for chaining after newInstance(); the listener is kept only in this field and
     * is not restored if the fragment is recreated.
     */
    public AttachmentStickerFragment withListener(StickerSelectorListener listener) {
        mListener = listener;
        return this;
    }

    public AttachmentStickerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_stickers, container, false);

        // getArguments() must be non-null here; if the key is missing, getLong returns 0.
        Long id = getArguments().getLong(STICKERS_PACKAGE_ID);
        // The loaded package is stored for onViewCreated, which hands it to the adapter; the
        // adapter reads its sticker list right away.
        mStickersPackage = Database.getShared(getActivity()).getStickersPackageDao().load(id);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Three fixed columns whatever the orientation.
        final GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(lLayout);

        StickersAdapter adapter = new StickersAdapter(getActivity(), mStickersPackage);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the package's sticker list once at construction and indexes it by adapter position for
     * binding and clicks.
     */
    private class StickersAdapter extends RecyclerView.Adapter {

        private final Context mContext;
        private final List<Stickers> mStickers;
        private final StickersPackage mStickersPackage;

        public StickersAdapter(final Context context, final StickersPackage stickersPackage) {
            mContext = context;
            mStickersPackage = stickersPackage;
            mStickers = mStickersPackage.getStickers();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sticker_attachement, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Stickers s = mStickers.get(position);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Both sides of the decoded thumbnail are 120 dp passed through ScreenUtil.dipsToPix,
            // and the download path below reuses the same values.
            final int height = ScreenUtil.dipsToPix(mContext.getResources(), 120);
            final int width = ScreenUtil.dipsToPix(mContext.getResources(), 120);


            // A thumbnail already on disk is decoded synchronously during bind; otherwise it is
            // downloaded first.
            ((ViewHolder) holder).mImageView.setImageDrawable(null);
            final File file = new File(s.getThumbFilePath(mContext));
            if (file.exists()) {

                final Bitmap bitmap = BitmapGenerator.generate(mContext, file, height, width);
                if (bitmap != null) {
                    ((ViewHolder) holder).mImageView.setImageBitmap(bitmap);
                }
                else {
                    Log.e(TAG, "Unable to generate bitmap from -> " + file.getPath());
                }
            } else { // download the thumb
                // The holder may be rebound to another sticker before the download finishes, so
                // the response handler checks the holder's current position and sticker id first.
                // A failed download leaves the cell without an image.
                s.downloadThumb(mContext, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, once
                        // the holder is no longer bound to an item, so only non-negative positions
                        // continue.
                        final int pos = holder.getAdapterPosition();

                        if (pos >= 0) {

                            final String id = s.getStickerId();
                            final Stickers sticker = mStickers.get(pos);

                            // Ids are compared case-insensitively; a mismatch means the holder now
                            // shows another sticker, and the downloaded thumbnail is not applied.
                            if (id.equalsIgnoreCase(sticker.getStickerId())) {
                                // Decoding happens on the callback's thread, and only the
                                // setImageBitmap call is moved to the UI thread.
                                final Bitmap bitmap = BitmapGenerator.generate(s.getThumbFilePath(mContext), height, width).getBitmap();
                                if (bitmap != null) {

                                    // A null activity means the fragment is no longer attached, so
                                    // the cell is left unchanged.
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // refresh the item
                                                ((ViewHolder) holder).mImageView.setImageBitmap(bitmap);
                                            }
                                        });

                                    }

                                } else {
                                    Log.e(TAG, "Unable to generate bitmap from -> " + s.getThumbFilePath(mContext));
                                }
                            }
                        } else {
                            Log.e(TAG, "Adapter position is negative");
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mStickers.size();
        }

        /**
         * The whole cell is clickable, and the listener receives only the id of the sticker at the
         * holder's current position.
         */
        private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            final ImageView mImageView;

            public ViewHolder(final View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById(R.id.imageView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(final View v) {
                Log.d(TAG, "onClick " + getAdapterPosition());

                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (mListener != null) {
                    Log.e(TAG, "Sticker selected");
                    mListener.onStickerSelected(
                            new StickerSelectedEvent(
                                    mStickers.get(getAdapterPosition()).getStickerId()));
                } else {
                    Log.e(TAG, "Sticker selected but listener is null");
                }
            }
        }
    }
}
