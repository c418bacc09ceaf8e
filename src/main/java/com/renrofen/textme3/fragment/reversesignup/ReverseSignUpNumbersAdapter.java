/*
 * Shows a list of phone numbers as selectable rows, each with the flag of one fixed country, a
 * formatted number and a check mark on the chosen row. The chosen index lives in selectedPosition;
 * a row click stores its position, rebinds every row so only that row shows the check, enables the
 * parent fragment's select button and posts two analytics events. Rows come from
 * createNumberViewHolder, whose holder fills its view fields through ButterKnife, and are filled
 * by bindNumber; getSelectedNumber reads the choice back.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrofen.sdk.model.Country;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.model.AnalyticsEvent2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReverseSignUpNumbersAdapter extends RecyclerView.Adapter {

    /**
     * -1 means nothing is chosen; only a row click changes it, and it is not reset when the list
     * changes.
     */
    public int selectedPosition = -1;
    List<String> numbers;
    String countryCode;
    /**
     * Built once from countryCode, so every row shows the same flag.
     */
    Country country;
    ReversePickNumberFragment fragment;

    public ReverseSignUpNumbersAdapter(List<String> numbers, String countryCode, ReversePickNumberFragment fragment) {
        this.numbers = numbers;
        this.countryCode = countryCode;
        this.fragment = fragment;
        country = new Country(countryCode, null);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return numbers == null ? 0 : numbers.size();
    }

    /**
     * Reads the row's number from holder.getAdapterPosition() rather than the position argument.
     */
    public void bindNumber(final NumberViewHolder holder, int position) {
        String displayNumber = "";
        // Init layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and above only
            displayNumber = PhoneNumberUtils.formatNumber(numbers.get(holder.getAdapterPosition()), countryCode);
        } else {
            // Below Lollipop the one-argument formatter is used, which takes no country code.
            displayNumber = PhoneNumberUtils.formatNumber(numbers.get(holder.getAdapterPosition()));
        }

        holder.getNumberTextView().setText(displayNumber);
        int flagResId;
        Context ctx = holder.getRootView().getContext();
        flagResId = country.getFlagResourceId(ctx);
        Drawable flag = holder.getRootView().getResources().getDrawable(flagResId);
        holder.getFlagImageView().setImageDrawable(flag);

        if (selectedPosition == holder.getAdapterPosition()) {
            holder.getCheckImageView().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, still takes up the check's space in the row layout.
            holder.getCheckImageView().setVisibility(View.INVISIBLE);
        }

        // Set listener
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean alreadySelected = holder.getCheckImageView().getVisibility() == View.VISIBLE;
                // The stored position decides the check in the full rebind below; for example,
                // tapping row 2 after row 0 hides row 0's check and shows row 2's.
                selectedPosition = holder.getAdapterPosition();

                // Update status
                notifyDataSetChanged();

                // Update button of parent
                if (fragment != null) {
                    ReversePickNumberFragment parentFragment = fragment;
                    if (parentFragment != null) {
                        // Enables the select button once any number has been chosen; nothing here
                        // disables it again.
                        parentFragment.setSelectButtonEnabled(true);
                    }
                }

                // Log number selection
                TextMeUp.getAnalyticsBus().post(new AnalyticsEvent2("reversed_signup_num_selected", new ArrayList<>(Arrays.asList("batch"))));
                TextMeUp.getAnalyticsBus().post(new AnalyticsEvent2("Rev Number Selected", new ArrayList<>(Arrays.asList("facebook"))));
            }
        });
    }

    /**
     * Does not notify the view or reset selectedPosition; the list shows the new numbers only
     * after a data change is reported.
     */
    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    public String getSelectedNumber() {
        // The range check keeps a stale index from failing: with selectedPosition 3 and a new list
        // of two numbers, it returns null.
        return ((numbers != null && selectedPosition > -1 && selectedPosition < numbers.size()) ? numbers.get(selectedPosition) : null);
    }

    public NumberViewHolder createNumberViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reverse_signup_number_layout, parent, false);
        NumberViewHolder holder = new NumberViewHolder(v);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNumberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNumber((NumberViewHolder) holder, position);
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.flag_imageview)
        ImageView flagImageView;
        @Bind(R.id.number_textview)
        TextView numberTextview;
        @Bind(R.id.check_imageview)
        ImageView checkImageView;
        View rootView;

        public NumberViewHolder(View itemView) {
            super(itemView);
            // Fills the three @Bind fields through the matching ViewBinder before rootView is
            // stored.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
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

        public View getRootView() {
            return rootView;
        }
    }
}
