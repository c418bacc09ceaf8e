/*
 * Lists age-range labels as radio-button rows, loaded from the gdpr or the plain string-array
 * resource depending on the constructor flag. Picking a row converts its label to an age with
 * AgeRanges, posts an AgeSelectedEvent on the sign-up bus, and 350 ms later posts a PingEvent on
 * the same bus. Tapping anywhere on the row behaves like tapping its radio button.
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
import com.renrofen.textme3.data.local.events.AgeSelectedEvent;
import com.renrofen.textme3.data.local.events.PingEvent;
import com.renrofen.textme3.util.auth.AgeRanges;

public class AgeSelectionAdapter extends RecyclerView.Adapter<AgeSelectionAdapter.ItemViewHolder> {

    /**
     * Fixed at construction. The item count, the labels and the ids all index into this one array.
     */
    String ages[];


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AgeSelectionAdapter(boolean gdprEnabled) {
        if (gdprEnabled) {
            ages = TextMeUp.getInstance().getApplicationContext().getResources().getStringArray(R.array.age_options_gdpr);
        } else {
            ages = TextMeUp.getInstance().getApplicationContext().getResources().getStringArray(R.array.age_options);
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.spinner_radio_item_layout, parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        holder.title.setText(ages[position]);
    }

    @Override
    public int getItemCount() {
        return ages.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the label's hash, so two identical labels would share an id.
        return ages[position].hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Non-static inner class, so the click listener can read the adapter's ages array.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selection_button)
        RadioButton button;

        @BindView(R.id.root)
        LinearLayout relativeLayout;

        @BindView(R.id.title)
        TextView title;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the label matches the row's current
                    // place rather than the one it was created for.
                    int age = new AgeRanges().toAge(ages[getAdapterPosition()]);
                    TextMeUp.getSignUpBus().post(new AgeSelectedEvent(ages[getAdapterPosition()], age));

                    // Post the follow-up event after a short delay
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Runs on the main looper 350 ms later, after the selection event has already
                    // been posted synchronously above.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TextMeUp.getSignUpBus().post(new PingEvent());
                        }
                    }, 350);

                }
            });
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Checks the radio button and then runs its click listener, so a row tap posts
                    // the same events as tapping the button.
                    button.setChecked(true);
                    button.callOnClick();
                }
            });
        }
    }
}
