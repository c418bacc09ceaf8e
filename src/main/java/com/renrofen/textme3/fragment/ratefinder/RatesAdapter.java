/*
 * Fills a RecyclerView with one row per phone number, each showing a call price and a text price
 * taken from a PricingAction. The item count and the stable ids come from rates.getPhoneNumbers(),
 * while rows read getRates(position) and getPhoneNumber(position) for the same index. Binding
 * styles expired numbers, adds a coloured number label when there are several numbers, and
 * forwards clicks by position to a PriceClickListener. All price titles go through bindPriceTitle,
 * where the sentinel prices -1 and -2 stand for loading and not covered.
 */
package com.renrofen.textme3.fragment.ratefinder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.textme3.R;
import com.renrofen.textme3.adapter.PricingAction;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.fragment.preference.AccountInfoView;

import java.util.List;

public class RatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Class simple name, available as a log tag.
	 */
	public static final String TAG = RatesAdapter.class.getSimpleName();
	private final PriceClickListener listener;
	private final PricingAction rates;
	private final Context context;

	public RatesAdapter(Context context, PriceClickListener listener, PricingAction rates) {
		this.context = context;
		this.listener = listener;
		this.rates = rates;
		// getItemId returns the phone number's id, so ids must be unique across numbers for stable
		// ids to hold.
		setHasStableIds(true);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		RateViewHolder holder = new RateViewHolder(inflater.inflate(R.layout.layout_rate_for_number, parent, false));
		// Subtitles are hidden once when a holder is created, since binding never shows them
		// again.
		holder.callPriceView.subtitleTextView.setVisibility(View.GONE);
		holder.textPriceView.subtitleTextView.setVisibility(View.GONE);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		if(viewHolder instanceof RateViewHolder) {
			final RateViewHolder holder = (RateViewHolder) viewHolder;
			// The list can be null or empty for a position whose rates have not arrived yet.
			List<PricingAction.RateItem> prices = this.rates.getRates(position);

			// An empty or null rate list shows both prices as loading, clears the click listeners and
			// hides the number label.
			if(prices == null || prices.size() == 0) {
				// A price of -1f is the sentinel that bindPriceTitle renders as the loading
				// string.
				bindPriceTitle(new PricingAction.RateItem(11, PricingAction.PricingActionType.CALL, null, -1f), holder.callPriceView);
				bindPriceTitle(new PricingAction.RateItem(11, PricingAction.PricingActionType.TEXT, null, -1f), holder.textPriceView);
				holder.callPriceView.setOnClickListener(null);
				holder.textPriceView.setOnClickListener(null);
				holder.numberLabel.setVisibility(View.GONE);
				return;
			}

			final PhoneNumber phoneNumber = this.rates.getPhoneNumber(position);

			// The expired styling is reset for a number that is not expired, so a recycled holder
			// does not keep it.
			if(phoneNumber.isExpired()) {

				holder.callPriceView.setExpiredTextViewVisibility(true);
				holder.textPriceView.setExpiredTextViewVisibility(true);

				holder.callPriceView.setTitleTextColor(ContextCompat.getColor(context, R.color.black_26));
				holder.textPriceView.setTitleTextColor(ContextCompat.getColor(context, R.color.black_26));

				holder.callPriceView.setBackground(ContextCompat.getColor(context, R.color.white));
				holder.textPriceView.setBackground(ContextCompat.getColor(context, R.color.white));

			} else {

				holder.callPriceView.setExpiredTextViewVisibility(false);
				holder.textPriceView.setExpiredTextViewVisibility(false);

				holder.callPriceView.setTitleTextColor(ContextCompat.getColor(context, R.color.black_87));
				holder.textPriceView.setTitleTextColor(ContextCompat.getColor(context, R.color.black_87));

				holder.callPriceView.setBackground(null);
				holder.textPriceView.setBackground(null);

			}

			// The label only shows when there are at least two numbers and is hidden otherwise.
			if (this.rates.getPhoneNumbers().size() > 1) {
				// If there are more than one number, show a label to specify the number.
				int color = ColorResolver.getColor(context, phoneNumber.getColorTheme().getColorName());
				String label = context.getString(R.string.number_label, color, phoneNumber.getFormattedNumber(),"(" + phoneNumber.getLabel() + ")");
				// The formatted string is parsed as HTML, so the label's markup comes from the
				// number_label resource.
				holder.numberLabel.setText(Html.fromHtml(label));
				holder.callPriceView.setActionTextColor(color);
				holder.textPriceView.setActionTextColor(color);

				holder.numberLabel.setVisibility(View.VISIBLE);
			} else {
				holder.numberLabel.setVisibility(View.GONE);
			}

			// The listener captures this bind's position and number; taps on an expired number are
			// ignored rather than forwarded.
			holder.callPriceView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (phoneNumber != null) {
						if (phoneNumber.isExpired()) {
							return;
						}
					}
					listener.onCallClicked(position);
				}
			});

			holder.textPriceView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (phoneNumber != null) {
						if (phoneNumber.isExpired()) {
							return;
						}
					}
					listener.onTextClicked(position);
				}
			});

			// CALL rates go to the call view and every other type to the text view, so a later
			// rate of the same type overwrites an earlier one.
			for(PricingAction.RateItem price : prices) {
				AccountInfoView targetView;
				if(price.getType().equals(PricingAction.PricingActionType.CALL)) {
					targetView = holder.callPriceView;
				} else {
					targetView = holder.textPriceView;
				}
				bindPriceTitle(price, targetView);
			}

			// Show the missing action type as not covered
			if(prices.size() == 1) {
				// For example, prices holding only a CALL rate leaves the text view showing not
				// covered, through the -2f sentinel.
				if(prices.get(0).getType().equals(PricingAction.PricingActionType.CALL)) {
					bindPriceTitle(new PricingAction.RateItem(11, PricingAction.PricingActionType.TEXT, null, -2f), holder.textPriceView);
				} else {
					bindPriceTitle(new PricingAction.RateItem(11, PricingAction.PricingActionType.CALL, null, -2f), holder.callPriceView);
				}
			}
		}
	}

	/**
	 * Title choice: -2 gives not covered, -1 gives loading. TEXT gives FREE for 0, otherwise a
	 * plural credits-per-message string. CALL gives FREE for 0, minutes per credit below 1 (0.25
	 * gives (int)(1/0.25) = 4), and credits per minute otherwise. Casts truncate, so 1.5 shows as
	 * 1. Any other type sets a null title.
	 */
	private void bindPriceTitle(PricingAction.RateItem price, AccountInfoView targetView) {
		targetView.setTitle(price.getPrice() == -2f ? context.getResources().getString(R.string.not_covered)
							: price.getPrice() == -1f ? context.getResources().getString(R.string.loading)
							: (price.getType().equals(PricingAction.PricingActionType.TEXT) ? (price.getPrice() == 0f ? context.getResources().getString(R.string.FREE) :  context.getResources().getQuantityString(R.plurals.text_price_credit_per_message, (int) price.getPrice(), (int) price.getPrice()))
							: price.getType().equals(PricingAction.PricingActionType.CALL) ? (price.getPrice() == 0f ? context.getResources().getString(R.string.FREE) : (price.getPrice() < 1f ? context.getResources().getString(R.string.call_price_minutes_per_credit, (int)(1f / price.getPrice())) : context.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, (int) price.getPrice(), (int) price.getPrice())))
							: null));
	}

	@Override
	public int getItemCount() {
		// One row per phone number, including numbers whose rates are still missing.
		return this.rates.getPhoneNumbers().size();
	}

	@Override
	public long getItemId(int position) {
		// The stable id is the phone number's id at that position.
		return this.rates.getPhoneNumbers().get(position).getId();
	}

	/**
	 * Receives the adapter position of the tapped row, never for an expired number.
	 */
	public interface PriceClickListener {

		public void onCallClicked(int position);

		public void onTextClicked(int position);
	}

	/**
	 * The fields are package-private so that the binder can assign them during bindViews.
	 */
	public class RateViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.call_price_view)
		AccountInfoView callPriceView;

		@Bind(R.id.text_price_view)
		AccountInfoView textPriceView;

		@Bind(R.id.number_label_text_view)
		TextView numberLabel;

		public RateViewHolder(View itemView) {
			super(itemView);
			// Binding has to run in the constructor because onCreateViewHolder uses the price
			// views right after construction.
			bindViews(this, itemView);
		}

		// ButterKnife.bind wrapped by SafeDK: skipped when the SDK is disabled, timed otherwise.
		public static void bindViews(Object target, View view) {
			Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
			if (!DexBridge.isSDKEnabled("butterknife")) {
				return;
			}
			StartTimeStats stats = StartTimeStats.getInstance();
			// The measurement brackets only the ButterKnife.bind call.
			stats.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
			ButterKnife.bind(target, view);
			stats.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
		}
	}
}
