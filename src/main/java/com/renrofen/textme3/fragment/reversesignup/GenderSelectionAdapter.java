/*
 * Shows gender options in a RecyclerView as one radio-button row per string, with the label passed
 * through GenderFormatter. A tap on a row checks its button and fires the button's click. That
 * click posts a GenderSelectedEvent with the raw item string, then 350 ms later a
 * DelayedSignupEvent, both through postEvent on the app bus. Each ItemViewHolder binds its views
 * with ButterKnife when that SDK is enabled and otherwise finds them by id.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.authentication.DelayedSignupEvent;
import com.renrofen.sdk.authentication.GenderFormatter;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.fragment.GenderSelectedEvent;

import java.util.List;

class GenderSelectionAdapter extends RecyclerView.Adapter<GenderSelectionAdapter.ItemViewHolder> {

    /**
     * Held by reference from the constructor and read by position on every bind, id lookup and
     * click; the adapter never copies or changes it.
     */
    List<String> items;

    GenderFormatter formatter = new GenderFormatter();

    public GenderSelectionAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 0, so every row uses the same layout and viewType is not
        // used.
        return GenderSelectionAdapter.this.createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_radio_item_layout, parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int position) {
        // The row shows the formatter's text, while the click events carry the unformatted item
        // string.
        itemViewHolder.title.setText(formatter.format(items.get(position)));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        bindItemViewHolder(itemViewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item string's hashCode, so two equal strings get the same id.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Binds the views only while the ButterKnife SDK is enabled
    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When disabled, the holder fields stay null and ItemViewHolder looks the views up
        // itself.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        // Only ButterKnife.bind is timed; the disabled path returns before any measurement starts.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Posts the event only while the Otto SDK is enabled
    public static void postEvent(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // With Otto disabled both selection events are dropped after logging, and no subscriber is
        // told.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.root)
        LinearLayout relativeLayout;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.selection_button)
        RadioButton button;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // If button is still null after bindViews, binding was skipped and all three fields
            // are looked up by id.
            bindViews(this, itemView);
            if (button == null) {
                relativeLayout = (LinearLayout) itemView.findViewById(R.id.root);
                title = (TextView) itemView.findViewById(R.id.title);
                button = (RadioButton) itemView.findViewById(R.id.selection_button);
            }

            // The event uses the holder's current adapter position at click time, so it names the
            // item the row shows now. The follow-up runs on the main looper 350 ms later, and both
            // posts go through postEvent.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postEvent(TextMeUp.getBus(), new GenderSelectedEvent(items.get(getAdapterPosition())));
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postEvent(TextMeUp.getBus(), new DelayedSignupEvent());
                        }
                    }, 350);
                }
            });
            // A tap anywhere in the row checks the radio button first and then runs its click
            // listener, so row taps and button taps post the same events.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.setChecked(true);
                    button.callOnClick();
                }
            });
        }
    }

}
