/*
 * Shows one store entry in a RecyclerView list and reacts to it. The constructor keeps the adapter
 * and the data binding, then binds the @Bind view fields, any of which may be null. bindItem is
 * the entry point on each reuse. It clears leftovers from the previous item and pushes the
 * StoreItem into the binding. It then fills option rows, time, product titles, search and loader
 * from the item, and posts bus events for clicks, time updates and query changes. The static
 * helpers at the end wrap each third-party call so it is logged, timed, and replaced by a default
 * result when SafeDK reports that SDK disabled.
 */
package com.renrofen.textme3.api.tml.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.crashlytics.android.Crashlytics;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.freetone.R;
import com.renrofen.sdk.util.support.display.DimensionUtil;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.api.phoneNumber.response.PhoneNumberOption;
import com.renrofen.textme3.databinding.OptionBinding;
import com.renrofen.textme3.databinding.StoreOptionBinding;
import com.renrofen.textme3.model.ItemClickedEvent;
import com.renrofen.textme3.model.QueryChangedEvent;
import com.renrofen.textme3.model.TimeUpdateEvent;
import com.renrofen.textme3.store.model.StoreItem;
import com.renrofen.textme3.store.model.StoreOption;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.f_2;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TMLViewHolder extends RecyclerView.ViewHolder
{
	/**
	 * Used for click events, SKU and loader registration, and readiness checks; bindItem checks it
	 * for null before each use.
	 */
	private TMLAdapter adapter;


	@Nullable
	@Bind(com.renrofen.textme3.R.id.search_view)
	SearchView searchView;

	@Nullable
	@Bind(com.renrofen.textme3.R.id.time)
	TextView time;

	@Nullable
	@Bind(R.id.cardview)
	CardView cardView;

	@Nullable
	@Bind(com.renrofen.textme3.R.id.description)
	protected TextView description;

	@Nullable
	@Bind(R.id.separator)
	View separator;

	@Nullable
	@Bind(com.renrofen.textme3.R.id.options_container)
	LinearLayout optionsLayout;

	@Nullable
	@Bind(com.renrofen.textme3.R.id.loader)
	protected ProgressBar loader;

	@Nullable
	@Bind(com.renrofen.textme3.R.id.title)
	protected TextView title;

	@Nullable
	@Bind(com.renrofen.textme3.R.id.promo_value_container)
	protected View promoContainer;

	/**
	 * Read by the itemView click listener on every click; while false, clicks do nothing. Starts
	 * true.
	 */
	private boolean clickEnabled = true;

	/**
	 * Its root is itemView; setItem feeds it the current StoreItem.
	 */
	ViewDataBinding binding;

	public TMLViewHolder(TMLAdapter adapter, ViewDataBinding binding) {
		super(binding.getRoot());
		this.adapter = adapter;
		this.binding = binding;
		// Runs after super so itemView exists; it fills the @Bind fields from the same root the
		// binding inflated.
		bindViews(this, binding.getRoot());

	}

	public void setClickEnabled(boolean clickable) {
		this.clickEnabled = clickable;
	}

	public boolean isClickEnabled() {
		return this.clickEnabled;
	}


	/**
	 * Undoes what an earlier bindItem may have left on a recycled holder: the loader is hidden,
	 * the separator shown again and all option rows dropped.
	 */
	protected void resetViews() {
		if (loader != null) {
			loader.setVisibility(View.GONE);
		}

		if (separator != null) {
			separator.setVisibility(View.VISIBLE);
		}

		if (optionsLayout != null) {
			optionsLayout.removeAllViews();
		}
	}

	public void setItem(StoreItem item) {
		// Without a binding only the item variable is skipped; the rest of bindItem still runs.
		if (binding == null) {
			return;
		}
		// 27 is the id of the item variable in the generated binding
		binding.setVariable(27, item);
		// Applies the new variable now instead of on the next frame, so the steps that follow see
		// views already showing this item.
		binding.executePendingBindings();
	}

	/**
	 * Order matters. Views are reset, then the item is bound, then options are added. The time
	 * block is skipped when the layout has no time view; the steps after it still run.
	 */
	public void bindItem(final StoreItem item) {

		// Option rows are only ever added, so without this reset a reused holder would show the
		// previous item's rows as well.
		resetViews();

		setItem(item);

		// Each bind replaces the listener with one that captures this item; a click on an item
		// with neither an action nor a deep link posts nothing.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickEnabled == false) {
					return;
				}

				if (adapter == null) {
					return;
				}

				if( item.getAction() != null || item.getDeepLink() != null) {
					Log.d("TMLViewHolder", "onCick");
					// Post bus event
					postEvent(TextMeUp.getBus(), new ItemClickedEvent(item, adapter.owner.getId()));
				}
			}
		});


		LayoutInflater inflater = LayoutInflater.from(TextMeUp.getAppContext());

		// Rows are inflated with attachToRoot false and then added at index i.
		if (item.getPhoneNumberOptions() != null && optionsLayout != null) {
			for (int i = 0; i < item.getPhoneNumberOptions().size(); i++) {
				OptionBinding optionItemBinding = OptionBinding.inflate(inflater, optionsLayout, false);

				optionItemBinding.setOption((PhoneNumberOption) item.getPhoneNumberOptions().get(i));
				View view = optionItemBinding.getRoot();
				if (view != null) {
					optionsLayout.addView(view, i);
				}
			}
		}

		// Store option rows are also inserted from index 0, so they end up before the phone number
		// rows: with phone rows P0,P1 then store options S0,S1 the order becomes S0,S1,P0,P1.
		if (item.getOptions() != null && optionsLayout != null) {

			for (int i = 0; i < item.getOptions().size(); i++) {
				StoreOptionBinding storeOptionBinding = StoreOptionBinding.inflate(inflater, optionsLayout, false);
				StoreOption storeOption = (StoreOption) item.getOptions().get(i);
				storeOptionBinding.setOption(storeOption);

				// The params object is taken from iconContainer, resized to a 14dp square with a
				// 5dp right margin, and set on icon, so both views share that one object.
				FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) storeOptionBinding.iconContainer.getLayoutParams();
				rl.height= DimensionUtil.dpToPx(14);
				rl.width=DimensionUtil.dpToPx(14);
				rl.setMargins(0, 0, DimensionUtil.dpToPx(5), 0);
				storeOptionBinding.icon.setLayoutParams(rl);
				View view = storeOptionBinding.getRoot();
				if (view != null) {
					optionsLayout.addView(view, i);
				}
			}
		}

		// The text is the value's toString; the event hands both the value and this TextView to
		// bus subscribers.
		if (item.getTimeInfo() != null && item.getTimeInfo().getValue() != null && time != null) {
			time.setText(item.getTimeInfo().getValue().toString());
			postEvent(TextMeUp.getBus(), new TimeUpdateEvent(item.getTimeInfo().getValue(), time));

		}

		// The position is registered with the adapter even when the SKU is null; the title lookup
		// runs only when a SKU exists.
		if (item.getProduct() != null ) {

			if( adapter != null) {
				adapter.registerSkuItem(getAdapterPosition());
			}

			if( item.getProduct().getSku() != null)
			f_2.a(() -> findSkuDetails(item)).b(Schedulers.io()).a(mainThreadScheduler()).b((Action1<SkuDetails>) skuDetails -> {
				setTitle(skuDetails);
			});
		}

		// Same pattern for the promo product; an item with both a product and a promo product
		// registers its position twice.
		if (item.getPromo() != null && item.getPromo().getProduct() != null ) {

			if( adapter != null) {
				adapter.registerSkuItem(getAdapterPosition());
			}

			if( item.getPromo().getProduct().getSku() != null)
				f_2.a(() -> findPromoSkuDetails(item)).b(Schedulers.io()).a(mainThreadScheduler()).b((Action1<SkuDetails>) skuDetails -> {
					setPromoTitle(skuDetails);
				});

		}

		if( this.searchView != null) {
			// Submitting returns false and so is left to SearchView's default handling; each text
			// change posts a QueryChangedEvent and reports it handled.
			this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					postEvent(TextMeUp.getBus(), new QueryChangedEvent(newText));
					return true;
				}
			});
		}

		// This block runs last, so its early returns skip nothing else. The position is registered
		// whatever the readiness; if the matching source is not ready, the loader stays hidden
		// from resetViews and description keeps its bound text.
		if (loader != null && item.getLoader() != null) {
			if (adapter != null) {
				adapter.registerLoader(item.getLoader().getType(), getAdapterPosition());
				// Types other than the three listed show the loader at once.
				switch (item.getLoader().getType()) {
					case LOADER_ID_OFFERWALL:
						if (!adapter.isOfferwallReady()) {
							return;
						}
						break;
					case LOADER_ID_VIDEO:
						if (!adapter.isVideoReady()) {
							return;
						}
						break;
					case LOADER_ID_DEMO:
						if (!adapter.isDemoReady()) {
							return;
						}
						break;
					default:
						break;
				}
				loader.setVisibility(View.VISIBLE);
				if (description != null) {
					description.setText(item.getLoader().getMessage().getText());
				}
			}
		}
	}

	/**
	 * Queries BillingManager by the product's SKU; bindItem calls it only after checking that the
	 * product and its SKU are non-null.
	 */
	private static SkuDetails findSkuDetails(StoreItem item) {
		return BillingManager.getInstance().getSkuDetails(item.getProduct().getSku());
	}

	/**
	 * Replaces the bound title with readSkuTitle's text; null details or a layout without a title
	 * view leave it unchanged.
	 */
	private void setTitle (SkuDetails details) {
		if( details != null && title != null ) {
			title.setText(readSkuTitle(details));
		}
	}

	private static SkuDetails findPromoSkuDetails(StoreItem item) {
		return BillingManager.getInstance().getSkuDetails(item.getPromo().getProduct().getSku());
	}

	/**
	 * The title id is looked up inside promoContainer. Any exception, such as a missing or
	 * non-TextView child, is logged through logException and leaves the promo title unchanged.
	 */
	private void setPromoTitle (SkuDetails details) {
		if( details != null && promoContainer != null ) {
			try {
				TextView promoTitle = (TextView) promoContainer.findViewById(com.renrofen.textme3.R.id.title);
				promoTitle.setText(readSkuTitle(details));
			} catch (Exception e) {
				logException(e);
			}
		}
	}

	public void onItemClick(View view) {
		int pos = adapter.getRecyclerView().getChildLayoutPosition(itemView);
		StoreItem item = (StoreItem) adapter.getItems().get(pos);
		if (item.getDeepLink() != null) {

			if (item.getDeepLink().equalsIgnoreCase("SCHEME://?action=hide")) {
				adapter.removeItem(pos);
			} else {
				TextMeUp.getDeepLinkHandler().open(itemView.getContext(), item.getDeepLink());
			}

		}
	}

	/**
	 * Same effect as setSeparatorVisible(false); resetViews shows the separator again on the next
	 * bind.
	 */
	public void hideSeparator() {
		if (separator == null) {
			return;
		}
		separator.setVisibility(View.GONE);
	}

	public void setSeparatorVisible(boolean visible) {
		if (separator == null) {
			return;
		}
		separator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Nothing in this class restores the elevation afterwards, resetViews included.
	 */
	public void resetCardElevation() {
		if (cardView == null) {
			return;
		}
		cardView.setCardElevation(0);
	}

	// The helpers below route SDK calls through SafeDK, which skips them when the SDK is disabled.

	public static void bindViews(Object target, View source) {
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
		// When butterknife is disabled, the @Bind fields keep their default null, which the null
		// checks throughout the class handle.
		if (!DexBridge.isSDKEnabled("butterknife")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
		ButterKnife.bind(target, source);
		instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
	}

	public static void logException(Throwable throwable) {
		Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
		// When Crashlytics is reported disabled, the exception is dropped without any report.
		if (!DexBridge.isSDKEnabled("com.crashlytics")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.crashlytics",
				"Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
		Crashlytics.logException(throwable);
		instance.stopMeasure("Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
	}

	public static Scheduler mainThreadScheduler() {
		Logger.d("RxAndroid|SafeDK: Call> Lrx/a/b/a;->a()Lrx/i;");
		// bindItem passes this result straight into both SKU lookup chains.
		if (!DexBridge.isSDKEnabled("rx.android")) {
			return null;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("rx.android", "Lrx/a/b/a;->a()Lrx/i;");
		Scheduler scheduler = AndroidSchedulers.mainThread();
		instance.stopMeasure("Lrx/a/b/a;->a()Lrx/i;");
		return scheduler;
	}

	public static void postEvent(com.squareup.otto.Bus bus, Object event) {
		Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
		// Every bus event in this class goes through here; when Otto is reported disabled, the
		// event is dropped.
		if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
		bus.c(event);
		instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
	}

	public static String readSkuTitle(SkuDetails details) {
		Logger.d("AnjLabInAppBilling|SafeDK: Field> Lcom/anjlab/android/iab/v3/SkuDetails;->o:Ljava/lang/String;");
		// Reads the o field of details; callers must pass non-null details, which setTitle and
		// setPromoTitle check first. In disabled mode it returns DexBridge's empty object cast to
		// String.
		if (!DexBridge.isSDKEnabled("com.anjlab.android.iab.v3")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.anjlab.android.iab.v3",
				"Lcom/anjlab/android/iab/v3/SkuDetails;->o:Ljava/lang/String;");
		String value = details.o;
		instance.stopMeasure("Lcom/anjlab/android/iab/v3/SkuDetails;->o:Ljava/lang/String;");
		return value;
	}
}
