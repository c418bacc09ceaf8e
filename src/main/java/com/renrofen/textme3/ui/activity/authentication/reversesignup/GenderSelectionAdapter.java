/*
 * Lists gender options as radio rows in a RecyclerView. Each raw value is shown through
 * GenderLabels, while events carry the raw value itself. Tapping a row or its radio button posts a
 * TagHolder with that row's value on the app bus, then a PingEvent 350 ms later. The list passed
 * to the constructor is stored as is and read for the count, labels, ids and clicks.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.PingEvent;
import com.renrofen.textme3.data.local.events.TagHolder;
import com.renrofen.textme3.util.auth.GenderLabels;

import java.util.List;

class GenderSelectionAdapter extends RecyclerView.Adapter<GenderSelectionAdapter.ItemViewHolder> {

    GenderLabels formatter = new GenderLabels();

    List<String> genders;

    public GenderSelectionAdapter(List<String> genders) {
        this.genders = genders;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the value's hashCode, so equal strings share an id; e.g. two "x"
        // entries map to one id.
        return genders.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int parent) {
        // Every row uses the same layout, so the view type is always 0.
        return 0;
    }

    public ItemViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spinner_radio_item_layout, parent, false);

        return new ItemViewHolder(v);
    }

    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        // Only the displayed text is formatted; the list keeps the raw value that clicks post.
        holder.title.setText(formatter.getLabel(genders.get(position)));
    }

    @Override
    public int getItemCount() {
        return genders.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        LinearLayout relativeLayout;

        @BindView(R.id.selection_button)
        RadioButton button;

        @BindView(R.id.title)
        TextView title;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the posted value matches the row's
                    // current place in the list rather than the place it had when bound.
                    TextMeUp.getBus().post(new TagHolder(genders.get(getAdapterPosition())));
                    // The follow-up PingEvent is posted on the main thread 350 ms after the
                    // selection event.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TextMeUp.getBus().post(new PingEvent());
                        }
                    }, 350);
                }
            });

            // Row taps check the radio button and run its click handler, so tapping the row and
            // tapping the button post the same events.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    button.setChecked(true);
                    button.callOnClick();
                }
            });


        }
    }


}
