/*
 * Shows a list of phone numbers, each formatted for one country and drawn with that country's
 * flag, and lets the user mark one row with a check icon. A tap records the row position and
 * rebinds every row so only that row shows the check. It also tells the pick-number fragment to
 * enable its selection control and posts two analytics events. getSelectedNumber reads the chosen
 * number back and returns null when nothing valid is selected.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReverseSignUpNumbersAdapter extends RecyclerView.Adapter<ReverseSignUpNumbersAdapter.NumberViewHolder> {

    /**
     * ButterKnife.bind fills the three annotated fields from the row view; the getters give the
     * adapter access to them.
     */
    public class NumberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flag_imageview)
        ImageView flagImageView;
        @BindView(R.id.number_textview)
        TextView numberTextview;
        @BindView(R.id.check_imageview)
        ImageView checkImageView;

        View itemView;

        public NumberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public ImageView getFlagImageView() {
            return flagImageView;
        }

        public TextView getNumberTextView() {
            return numberTextview;
        }

        public ImageView getCheckImageView() {
            return checkImageView;
        }

        public View getItemView() {
            return itemView;
        }
    }

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    List<String> numbers;
    String countryCode;
    Country country;
    /**
     * -1 means no row is selected. The field is public, so callers can read or reset it directly.
     */
    public int selectedPosition = -1;
    com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment listener;

    public ReverseSignUpNumbersAdapter(List<String> selectNumberList, String countryCode, com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment reversePickNumberFragment) {
        this.numbers = selectNumberList;
        this.countryCode = countryCode;
        this.listener = reversePickNumberFragment;
        // A single Country built from the code supplies the flag for every row.
        this.country = new Country(countryCode, null);
    }

    @Override
    public int getItemCount() {
        return numbers == null ? 0 : numbers.size();
    }

    @Override
    public void onBindViewHolder(final NumberViewHolder holder, int position) {

        String value = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // formatNumber with a country code exists from API 21; older devices format without
            // the code.
            value = PhoneNumberUtils.formatNumber(numbers.get(holder.getAdapterPosition()), countryCode);
        } else {
            value = PhoneNumberUtils.formatNumber(numbers.get(holder.getAdapterPosition()));
        }
        holder.getNumberTextView().setText(value);
        Drawable compatDrawable = holder.getItemView().getResources().getDrawable(country.getFlagDrawableId(holder.getItemView().getContext()));
        holder.getFlagImageView().setImageDrawable(compatDrawable);
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.getCheckImageView().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the check's space in unselected rows.
            holder.getCheckImageView().setVisibility(View.INVISIBLE);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int visibility = holder.getCheckImageView().getVisibility();
                // The position is read at click time through getAdapterPosition.
                // notifyDataSetChanged then rebinds all rows so the check moves to the tapped row.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.setSelectNumberEnabled(true);
                }
                TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("reversed_signup_num_selected", new ArrayList<String>(Arrays.asList("batch"))));
                TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("Rev Number Selected", new ArrayList<String>(Arrays.asList("facebook"))));
            }
        });
    }

    /**
     * This does not notify the RecyclerView, so callers must refresh the list themselves.
     */
    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reverse_signup_number_layout, parent, false);
        NumberViewHolder numberViewHolder = new NumberViewHolder(view);
        return numberViewHolder;
    }

    public String getSelectedNumber() {
        // Example: with 3 numbers, positions 0–2 return a number, while -1 or 3 return null.
        if (numbers == null || (selectedPosition <= -1 || selectedPosition >= numbers.size())) {
            return null;
        } else {
            return numbers.get(selectedPosition);
        }
    }
}
