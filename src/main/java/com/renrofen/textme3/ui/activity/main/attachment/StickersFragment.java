/*
 * Shows the stickers of one package in a three-column grid and turns a tap into a sticker message.
 * The package id comes from the fragment arguments and is loaded from the database in
 * onCreateView; onViewCreated then builds the adapter over the package's sticker list. Each cell
 * shows the sticker's local thumbnail, downloading it first if the file is missing. A tap posts
 * the sticker id as message body on the app event bus. While the grid rests at its top, scrolling
 * also posts BooleanEvent values on the same bus.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.AbstractStickerAttachmentBinding;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.textme3.data.local.events.BooleanEvent;
import com.renrofen.textme3.data.local.events.TextBodyEvent;
import com.renrofen.textme3.util.bitmap.BitmapLoader;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class StickersFragment extends Fragment {

    public static final String TAG = "com.renrofen.textme3.ui.activity.main.attachment.d";

    private RecyclerView recyclerView;
    private StickersAdapter adapter;

    private StickersPackage stickersPackage;
    private DatabaseManager db;

    public static StickersFragment newInstance() {
        return new StickersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_stickers, container, false);
        // The tabs adapter puts the id under this key. getLong returns 0 when the key is absent.
        Long stickerPackageId = getArguments().getLong("STICKERS_PACKAGE_ID");
        // The package is loaded here, so it is already set when onViewCreated builds the adapter.
        stickersPackage = DatabaseManager.getInstance(getActivity()).getStickersPackageDao().load(stickerPackageId);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Three columns: for example, 10 stickers fill four rows, with one sticker in the last
        // row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);

        adapter = new StickersAdapter(stickersPackage);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Events are posted only while the first child is flush with the top. dy > 0 posts
                // false and dy < 0 posts true; a dy of 0, or a list scrolled away from the top,
                // posts nothing.
                boolean onTop = isAtTop();
                if (onTop) {
                    if (dy > 0) {
                        TextMeUp.getEventBus().post(new BooleanEvent(false));
                        super.onScrolled(recyclerView, dx, dy);
                    } else if (dy < 0) {
                        TextMeUp.getEventBus().post(new BooleanEvent(true));
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Dropping the package, list view and adapter lets them be rebuilt from the arguments with
        // the next view.
        stickersPackage = null;
        db = null;
        recyclerView = null;
        adapter = null;
        super.onDestroyView();
    }

    private boolean isAtTop() {

        // An empty grid counts as being at the top.
        if (recyclerView.getChildCount() == 0) return true;
        // The first child is the topmost laid-out cell; a top of 0 means none of it is scrolled
        // off.
        return recyclerView.getChildAt(0).getTop() == 0;
    }

    /**
     * Binds the stickers of one package, read once in the constructor, to grid cells. Adapter
     * positions index straight into that list.
     */
    public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder> {
        private final Context context;
        private final List<Stickers> stickers;
        private final StickersPackage stickersPackage;

        public StickersAdapter(StickersPackage stickersPackage) {
            // The application context is kept only for the log message in the download callback.
            context = TextMeUp.getAppContext();
            this.stickersPackage = stickersPackage;
            this.stickers = stickersPackage.getStickers();
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the application context and no parent view.
            final AbstractStickerAttachmentBinding binding = AbstractStickerAttachmentBinding.inflate(LayoutInflater.from(TextMeUp.getAppContext()));
            final StickerViewHolder holder = new StickerViewHolder(binding);
            return holder;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {

            // Cleared first, so a recycled holder does not show the previous sticker while this
            // one loads.
            holder.binding.imageView.setImageBitmap(null);
            final Stickers sticker = stickers.get(position);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // Both limits are 120 dp converted to pixels for the screen density, bounding the size
            // of the decoded thumbnail.
            int maxHeight = DimensionUtils.dpToPx(holder.binding.getRoot().getContext().getResources(), 120.0F);
            int maxWidth = DimensionUtils.dpToPx(holder.binding.getRoot().getContext().getResources(), 120.0F);

            final int finalMaxHeight = maxHeight;
            final int finalMaxWidth = maxWidth;

            // Whether the thumbnail file exists decides between a local load and a download.
            File file = new File(sticker.getThumbFilePath(holder.binding.getRoot().getContext()));

            if (file.exists()) {
                // Decoding the file within the size limits checks that it is a readable image.
                // Glide then loads the file itself. A file that does not decode leaves the cell
                // blank, with only a log entry.
                Bitmap bitmap = BitmapLoader.loadFromFile(holder.binding.getRoot().getContext(), file, finalMaxWidth, finalMaxHeight);
                if (bitmap != null) {
                    Glide.with(holder.binding.imageView).load(file).into(holder.binding.imageView);
                } else {
                    Log.e(TAG, "Unable to generate bitmap from -> " + file.getPath());
                }
            } else {

                // A failed thumbnail download is ignored, leaving the cell blank. The next bind of
                // this sticker finds the file missing and downloads it again.
                sticker.downloadThumb(holder.binding.getRoot().getContext(), new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {

                        // The holder may have been recycled during the download, so its current
                        // position is read rather than the one it was bound at.
                        final int pos = holder.getAdapterPosition();
                        if (pos >= 0) {
                            // The update goes on only if the holder still shows the same sticker
                            // id, compared ignoring case. Otherwise a late download would paint
                            // another sticker's cell.
                            if (sticker.getStickerId().equalsIgnoreCase(stickers.get(pos).getStickerId())) {
                                // The downloaded file is decoded again to check it is usable
                                // before Glide is asked to show it.
                                Bitmap bitmap = BitmapLoader.loadFromPathScaled(sticker.getThumbFilePath(holder.binding.getRoot().getContext()), finalMaxWidth, finalMaxHeight).getBitmap();
                                if (bitmap != null) {

                                    Activity act = getActivity();
                                    if (act != null) {
                                        // Posted to the UI thread because the download callback
                                        // may arrive on another thread, and views must be changed
                                        // on the main thread.
                                        act.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Glide.with(holder.binding.imageView).load(sticker.getThumbFilePath(holder.binding.getRoot().getContext())).into(holder.binding.imageView);
                                            }
                                        });
                                    }

                                } else {
                                    Log.e(TAG, "Unable to generate bitmap from -> " + sticker.getThumbFilePath(StickersAdapter.this.context));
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
            return stickers.size();
        }

        class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /**
             * Kept so onBindViewHolder can reach the image view directly.
             */
            final AbstractStickerAttachmentBinding binding;

            public StickerViewHolder(final AbstractStickerAttachmentBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // One listener serves the holder for its whole life. The position is looked up at
                // tap time, so rebinding needs no new listener.
                binding.imageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                Log.d(TAG, "onClick " + getAdapterPosition());

                Log.e(TAG, "Sticker selected");

                // Selecting a sticker sends its id as message body text through the event bus.
                // getAdapterPosition can be -1 during layout changes, and then the tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                TextBodyEvent event = new TextBodyEvent(stickers.get(position).getStickerId());
                TextMeUp.getEventBus().post(event);

            }
        }
    }
}
