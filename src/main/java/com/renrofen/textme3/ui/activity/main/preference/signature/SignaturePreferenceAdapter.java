/*
 * Shows the signature settings as a one- or two-row list: an enable switch and, only while the
 * stored setting is on, a row showing the current signature. The row count and the switch state
 * are read from the stored user settings on each call, so the fragment redraws the list after a
 * change with notifyDataSetChanged. User actions are not handled here; they are posted as
 * SignatureEnabledEvent or SignatureCustomizeEvent on the UI bus for the fragment to handle.
 */
package com.renrofen.textme3.ui.activity.main.preference.signature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.user.User;

public class SignaturePreferenceAdapter extends RecyclerView.Adapter<SignaturePreferenceViewHolder> {

    SignaturePreferenceAdapter() {}

    /**
     * Any exception while reading the settings counts as disabled, which gives one row and an
     * unchecked switch.
     */
    private boolean isSignatureEnabled() {
        try {
            return User.getShared().getSettings().isSignatureEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void bindPreferenceItem(@NonNull SignaturePreferenceViewHolder holder, final int position) {

        // Make sure the Separator is not displayed if last item
        if (position == getItemCount() - 1 && holder.separator != null) {
            // The last row has no separator; the null checks are needed because the separator is
            // found by a plain lookup and may be missing.
            holder.separator.setVisibility(View.GONE);
        } else if (holder.separator != null) {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // Position 0 is always type 1 (switch) and any other position is type 2 (customize),
        // matching getItemViewType.
        switch (getItemViewType(position)) {

            // Enable switch item
            case 1: {
                Context context = holder.itemView.getContext();
                holder.title.setText(context.getString(R.string.preference_signature_title_enable));
                holder.enableSwitch.setOnCheckedChangeListener(null);
                holder.enableSwitch.setChecked(isSignatureEnabled());
                // A tap anywhere on the row flips the switch through toggleSwitch, which then
                // fires the checked-change listener set below.
                holder.itemView.setOnClickListener((v) -> {
                    toggleSwitch(holder, v);
                });

                // Cleared before setChecked and set after it, so binding itself does not post an
                // event, also on a recycled switch.
                holder.enableSwitch.setOnCheckedChangeListener((button, checked) -> {
                    onEnabledChanged(button, checked);
                });

                // With two rows the separator under the switch is INVISIBLE, which keeps its
                // space, and this replaces the choice made at the top of the method.
                if (this.getItemCount() == 2) {
                    holder.separator.setVisibility(View.INVISIBLE);
                } else {
                    holder.separator.setVisibility(View.VISIBLE);
                }

            }
            break;

            // Customize signature item
            case 2: {
                Context context = holder.itemView.getContext();
                holder.title.setText(context.getString(R.string.preference_category_title_signature_custom));
                // Customize rows are created from their own view type, so hiding the switch here
                // does not affect switch rows.
                holder.enableSwitch.setVisibility(View.GONE);

                // Signature
                String signature = null;
                try {
                    // If reading fails, the signature stays null and the subtitle shows empty
                    // text.
                    signature = User.getShared().getSettings().getSignature();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (holder.subtitle != null) {
                    holder.subtitle.setText(signature);
                }

                // The lambda needs an effectively final copy, so the dialog opens with the value
                // read at bind time.
                String finalSignature = signature;
                holder.setClickListener((v) -> {
                    onSignatureClicked(finalSignature, v);
                });

            }

        }

    }

    /**
     *  Toggle switch when user tap on the element
     */
    private void toggleSwitch(SignaturePreferenceViewHolder holder, View v) {
        // The new state is the inverse of the stored setting, not of the switch. Example: stored
        // true and switch checked gives setChecked(false), which fires the listener and posts an
        // event with false; if the switch already matched the new state, nothing is posted.
        holder.enableSwitch.setChecked(!isSignatureEnabled());
    }

    private static void onEnabledChanged(CompoundButton buttonView, final boolean isChecked) {
        // The fragment subscribes to this event and does the saving.
        TextMeUp.getUiBus().post(new SignatureEnabledEvent(isChecked));
    }

    private static void onSignatureClicked(String signature, View v) {
        TextMeUp.getUiBus().post(new SignatureCustomizeEvent(signature));
    }

    @Override
    public void onBindViewHolder(@NonNull SignaturePreferenceViewHolder holder, final int position) {
        this.bindPreferenceItem(holder, position);
    }

    @Override
    public int getItemCount() {
     // Two rows when enabled (switch plus customize), one otherwise; because this is read on each
     // call, the count follows the setting after a redraw.
     return isSignatureEnabled() ? 2 : 1;
    }

    public SignaturePreferenceViewHolder createHolder(ViewGroup viewGroup, int viewType) {

        // Type 1 (switch row) uses the simple layout; every other type uses the material item
        // layout.
        if (viewType == 1) {
            return new SignaturePreferenceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preference_item_simple, viewGroup, false));
        }

        return new SignaturePreferenceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_preference_item, viewGroup, false));
    }

    @Override
    public SignaturePreferenceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 1;
        }

        return 2;
    }

}
