/*
 * Shows a single-choice list of phone number strings for one country, where each row holds that
 * country's flag, the number and a check mark on the selected row. The numbers are reformatted to
 * international form once, before they are handed to BaseListAdapter. Tapping a row moves the
 * selection, redraws the old and new rows and passes that row's formatted string to the listener.
 * selectedPosition is the state shared between the click handlers and binding.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.BaseListAdapter;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberSelectionAdapter extends BaseListAdapter<String> {

    private static final String TAG = PhoneNumberSelectionAdapter.class.getName();

    private OnPhoneNumberSelectedListener listener;

    private Country country;

    /**
     * Adapter position of the selected row, or -1 before any tap.
     */
    private int selectedPosition = -1;

    public interface OnPhoneNumberSelectedListener {
        void onPhoneNumberSelected(String phoneNumber);
    }

    public PhoneNumberSelectionAdapter(Context context, Country country, List<String> items, OnPhoneNumberSelectedListener listener) {
        super(context, formatNumbers(country, items));

        this.country = country;
        this.listener = listener;
    }

    /**
     * Parses each number with the country's ISO code as the default region and formats it in
     * international form. A number that fails to parse has its stack trace printed and is kept as
     * given, so the output always has the same size and order as the input.
     */
    private static List<String> formatNumbers(Country country, List<String> numbers) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        List<String> formattedNumbers = new ArrayList<>(numbers.size());
        for(String number : numbers) {
            try {
                number = phoneNumberUtil.format(phoneNumberUtil.parse(number, country.getIsoCode()), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            formattedNumbers.add(number);
        }
        return formattedNumbers;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_phone_number_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) itemViewHolder;

        final String item = list.get(position);
        if (viewHolder.mIconImageView != null) {
            // Every row gets the same flag, taken from the adapter's country.
            country.loadFlagInto(context, viewHolder.mIconImageView);
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }

        viewHolder.mLabelTextView.setText(item);

        viewHolder.mItemGlobalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int oldPosition = selectedPosition;
                // Reads the holder's current position rather than the bound position, which can be
                // stale once rows shift after binding.
                selectedPosition = viewHolder.getAdapterPosition();
                // -1 means nothing was selected yet, so there is no old row to redraw. Redrawing
                // both rows lets onBindViewHolder hide the old check mark and show the new one.
                if(oldPosition != -1) {
                    notifyItemChanged(oldPosition);
                }
                notifyItemChanged(viewHolder.getAdapterPosition());

                if (listener != null) {
                    listener.onPhoneNumberSelected(item);
                }
            }
        });

        // Holders are recycled, so the else branch hides any check mark left from an earlier
        // binding.
        if(position == selectedPosition) {
            viewHolder.mCheckImageView.setVisibility(View.VISIBLE);
            // check mark drawable, tinted with the primary color
            viewHolder.mCheckImageView.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(context, R.drawable.ic_check_white_24dp), ColorUtils.getColor(context, R.color.colorPrimary)));
        } else {
            viewHolder.mCheckImageView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.global_layout)
        RelativeLayout mItemGlobalLayout;

        @BindView(R.id.label)
        TextView mLabelTextView;

        @BindView(R.id.flag)
        ImageView mIconImageView;

        @BindView(com.renrofen.textme3.R.id.checkbox)
        ImageView mCheckImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields through
            // PhoneNumberSelectionAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


}
