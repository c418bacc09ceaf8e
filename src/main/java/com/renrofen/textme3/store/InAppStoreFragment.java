/*
 * Store screen that inflates the store layout, binds its views through ButterKnife, sets up the
 * product list's layout manager and tap handling, and shows the progress bar. On each resume it
 * posts a toolbar setup to the app bus, with back navigation, an arrow icon and the buy_minutes
 * title. Its bus handlers are redeclared with @Subscribe and simply call the parent's versions. It
 * picks the item layout from storeMode, which onCreate sets to 1.
 */
package com.renrofen.textme3.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.event.user.UserUpdateEvent;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.billing.events.BillingInitializedEvent;
import com.renrofen.textme3.billing.events.ProductListLoadedEvent;
import com.renrofen.textme3.billing.events.ProductPurchasedEvent;
import com.renrofen.textme3.billing.events.ReceiptSavedEvent;
import com.renrofen.textme3.events.AccountEvent;

public class InAppStoreFragment extends AbstractInAppStoreFragment {

    public final static String TAG7 = "com.renrofen.textme3.store.InAppStoreFragment";

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private ColorSet colorSet = ColorSet.createEmpty();


    /**
     * Returns a new fragment with no arguments set; storeMode is assigned later, in onCreate.
     */
    public static InAppStoreFragment newInstance(int mode) {
        InAppStoreFragment fragment = new InAppStoreFragment();
        return fragment;
    }

    public InAppStoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is assigned after super.onCreate returns, so it takes precedence over any value set
        // there, and getAdapterLayout then picks the credits layout.
        storeMode = 1;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe
    public void onUserUpdate(UserUpdateEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Prepare toolbar
        trackedPost(TextMe.getBus(), new ToolbarBuilder().withToolbar(toolbar).enableBackNavigation().withNavigationIcon(com.renrofen.textme3.R.drawable.ic_arrow_back).withTitle(com.renrofen.textme3.R.string.buy_minutes));
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.renrofen.textme3.R.layout.fragment_inapp_store, container, false);

        // This must run before recyclerView and progressBar are used below, because those
        // inherited fields are filled in by the binding.
        trackedBind(this, view);

        // Prepare your recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // gestureDetector is an inherited field, and ItemTapListener receives the gestures it
        // detects.
        gestureDetector = new GestureDetectorCompat(getActivity(), new ItemTapListener());
        // Registering this fragment as the item touch listener routes the list's touch events to
        // it.
        recyclerView.addOnItemTouchListener(this);

        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    protected int getAdapterLayout() {
        // Example: with storeMode 1, as onCreate sets it, the credits item layout is used; any
        // other value falls through to the picture layout.
        if (storeMode == 1) {
            return com.renrofen.textme3.R.layout.inapp_product_item_credits;
        } else {
            return com.renrofen.textme3.R.layout.inapp_product_item_picture;
        }
    }

    @Override
    @Subscribe
    public void onBillingInitialized(BillingInitializedEvent event) {
        super.onBillingInitialized(event);
    }

    @Override
    @Subscribe
    public void onProductPurchased(ProductPurchasedEvent event) {
        super.onProductPurchased(event);
    }

    @Override
    @Subscribe
    public void onReceiptSaved(ReceiptSavedEvent event) {
        super.onReceiptSaved(event);
    }

    @Override
    @Subscribe
    public void onProductListLoadedEvent(ProductListLoadedEvent event) {
        super.onProductListLoadedEvent(event);
    }

    @Override
    @Subscribe
    public void refreshProducts(@Nullable AccountEvent event) {
        super.refreshProducts(event);
    }

    // ButterKnife.bind behind SafeDK's SDK switch and timing
    public static void trackedBind(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When the SDK is disabled the binding is skipped entirely, and the @Bind fields keep
        // whatever values they had before.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Bus.post behind SafeDK's SDK switch and timing
    public static void trackedPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // This checks the otto SDK name rather than butterknife; when that SDK is disabled the
        // event is dropped, not queued.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
