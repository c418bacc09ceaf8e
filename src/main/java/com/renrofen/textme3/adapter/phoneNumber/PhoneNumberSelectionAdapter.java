/*
 * Shows a country's phone numbers as a single-choice RecyclerView list. The constructor rewrites
 * each raw number into libphonenumber's international format, using the country's ISO code as the
 * default region, and keeps the raw string when parsing fails or yields null. onBindViewHolder
 * loads the country flag, sets the label, and shows a tinted check only on the row at
 * selectedPosition. A click moves that position, refreshes the old and new rows, and hands the
 * displayed label to the listener. Calls into libphonenumber and ButterKnife go through static
 * wrappers that log, skip the library when DexBridge reports it disabled, and otherwise time the
 * call with StartTimeStats.
 */
package com.renrofen.textme3.adapter.phoneNumber;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.sdk.util.support.compat.ColorResolver;
import com.renrofen.textme3.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberSelectionAdapter extends com.renrofen.sdk.widget.list.adapter.BaseRecyclerAdapter<String> {

    //
    // Constants
    //
    private static final String TAG = PhoneNumberSelectionAdapter.class.getCanonicalName();

    /**
     * May be null; the click handler checks before calling it.
     */
    private OnPhoneNumberSelectedListener listener;
    /**
     * Used twice: at construction for the parse region through formatPhoneNumbers, and on every
     * bind to load the flag.
     */
    private Country country;

    /**
     * Index of the single checked row; -1 means no row has been clicked yet, so no check is shown.
     */
    private int selectedPosition = -1;

    public PhoneNumberSelectionAdapter(Context context, Country country, List<String> values, OnPhoneNumberSelectedListener listener) {
        // Formatting runs before super, so the base adapter's items hold display strings and not
        // the raw input.
        super(context, formatPhoneNumbers(country, values));
        this.country = country;
        this.listener = listener;
    }

    /**
     * Returns a list of the same size and order as values, formatting each entry on its own. For
     * example, with ISO code "US", "6502530000" parses and formats as "+1 650-253-0000". If
     * libphonenumber is disabled, parsePhoneNumber returns null before using the null util, so
     * every value stays raw.
     */
    private static List<String> formatPhoneNumbers(Country country, List<String> values) {
        PhoneNumberUtil phoneNumberUtil = getPhoneNumberUtilInstance();
        List<String> formattedPhoneNumbers = new ArrayList<>(values.size());
        for (String value : values) {
            try {
                Phonenumber.PhoneNumber phoneNumber = parsePhoneNumber(phoneNumberUtil, value, country
                        .getIsoCode());
                // A null result, as on the disabled path, leaves value unformatted.
                if (phoneNumber != null) {
                    value = formatPhoneNumber(phoneNumberUtil, phoneNumber,
                            getInternationalFormat());
                }
            } catch (NumberParseException e) {
                // Parse failures are only printed; the raw value still falls through and is added.
                e.printStackTrace();
            }
            formattedPhoneNumbers.add(value);
        }
        return formattedPhoneNumbers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_phone_number_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _itemViewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        final ViewHolder itemViewHolder = (ViewHolder) _itemViewHolder;

        // Declared final so the click listener below can capture it.
        final String label = items.get(position);

        // Only the flag view is null-checked here; the label, layout and check views are used
        // unguarded.
        if (itemViewHolder.mIconImageView != null) {
            country.loadFlag(context, itemViewHolder.mIconImageView);
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }
        itemViewHolder.mLabelTextView.setText(label);
        // A fresh listener is set on each bind so it captures this row's label. The row index is
        // read at click time through getAdapterPosition, so it stays current after items move.
        itemViewHolder.mItemGlobalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselect previous selection
                int previousSelection = selectedPosition;
                // Example: with row 2 checked, clicking row 5 sets selectedPosition to 5.
                // notifyItemChanged(2) then rebinds row 2 without its check, and
                // notifyItemChanged(5) rebinds row 5 with it. Clicking an already checked row
                // keeps it checked.
                selectedPosition = itemViewHolder.getAdapterPosition();
                if (previousSelection != -1) {
                    notifyItemChanged(previousSelection);
                }
                notifyItemChanged(itemViewHolder.getAdapterPosition());
                if (listener != null) {
                    // The listener gets the formatted display string shown in the row.
                    listener.onPhoneNumberSelected(label);
                }
            }
        });

        // Show check
        if (position == selectedPosition) {
            itemViewHolder.mCheckImageView.setVisibility(View.VISIBLE);

            // The check icon is loaded and tinted with colorPrimary again on each bind of the
            // selected row.
            itemViewHolder.mCheckImageView.setImageDrawable(
                    DrawableHelper.tint(
                            DrawableHelper.getDrawable(context, R.drawable.ic_check_white_24dp),
                            ColorResolver.getColor(context, R.color.colorPrimary)));
        } else {
            itemViewHolder.mCheckImageView.setVisibility(View.GONE);
        }

    }

    // Reads PhoneNumberFormat.INTERNATIONAL through the SafeDK guard
    public static PhoneNumberUtil.PhoneNumberFormat getInternationalFormat() {
        Logger.d("LibPhoneNumber|SafeDK: SField> Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            // When disabled, formatPhoneNumbers passes this generated placeholder on as the format
            // argument.
            return (PhoneNumberUtil.PhoneNumberFormat) DexBridge.generateEmptyObject("Lcom/google/i18n/phonenumbers/j$c;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        PhoneNumberUtil.PhoneNumberFormat format = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j$c;->INTERNATIONAL:Lcom/google/i18n/phonenumbers/j$c;");
        return format;
    }

    // Formats a number through the SafeDK guard
    public static String formatPhoneNumber(PhoneNumberUtil util, Phonenumber.PhoneNumber number, PhoneNumberUtil.PhoneNumberFormat format) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            // When disabled, the caller gets DexBridge's generated empty object for String instead
            // of a formatted number.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        String formatted = util.format(number, format);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Lcom/google/i18n/phonenumbers/l$a;Lcom/google/i18n/phonenumbers/j$c;)Ljava/lang/String;");
        return formatted;
    }

    // Parses a number through the SafeDK guard
    public static Phonenumber.PhoneNumber parsePhoneNumber(PhoneNumberUtil util, CharSequence numberToParse, String regionCode)
            throws NumberParseException {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            // Returning null, without parsing, is what formatPhoneNumbers treats as keeping the
            // raw value.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        // util.parse throws NumberParseException for text it cannot read as a number; the
        // exception propagates and skips stopMeasure.
        Phonenumber.PhoneNumber phoneNumber = util.parse(numberToParse, regionCode);
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        return phoneNumber;
    }

    // Gets the PhoneNumberUtil instance through the SafeDK guard
    public static PhoneNumberUtil getPhoneNumberUtilInstance() {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers")) {
            // The null result is only passed on to the other wrappers, which return early on the
            // same disabled check.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.i18n.phonenumbers",
                "Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        instance.stopMeasure("Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
        return phoneNumberUtil;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row uses the one layout inflated in onCreateViewHolder.
        return 0;
    }

    /**
     * Holds the four views of one row, filled by the generated ViewBinder or, failing that, by
     * direct findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.global_layout)
        RelativeLayout mItemGlobalLayout;

        @Bind(R.id.label)
        TextView mLabelTextView;

        @Bind(R.id.flag)
        ImageView mIconImageView;

        @Bind(R.id.checkbox)
        ImageView mCheckImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields stay unset if binding is disabled, so they are then looked up directly.
            bindViews(this, itemView);
            // mItemGlobalLayout stands in for all four fields: if it was bound, the others are
            // assumed bound too.
            if (mItemGlobalLayout == null) {
                mItemGlobalLayout = (RelativeLayout) itemView.findViewById(R.id.global_layout);
                mLabelTextView = (TextView) itemView.findViewById(R.id.label);
                mIconImageView = (ImageView) itemView.findViewById(R.id.flag);
                mCheckImageView = (ImageView) itemView.findViewById(R.id.checkbox);
            }
        }

        // Binds the views through the SafeDK guard
        public static void bindViews(Object target, View source) {
            Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
            if (!DexBridge.isSDKEnabled("butterknife")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("butterknife",
                    "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
            ButterKnife.bind(target, source);
            instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        }
    }

    /**
     * Implemented by the screen that creates the adapter; it is called once per click on any row,
     * including a row that is already checked.
     */
    public interface OnPhoneNumberSelectedListener {

        /**
         * Called when a phone number is selected by the user
         *
         * @param displayPhoneNumber the formatted phone number selected
         */
        void onPhoneNumberSelected(String displayPhoneNumber);

    }

}
