/*
 * Shows the store screen on top of AbstractInAppStoreFragment. onCreateView inflates and binds the
 * layout, sets up the recycler view with a linear layout manager and a gesture detector, and shows
 * the progress bar. onResume posts a toolbar configuration on the app bus. The purchase and
 * product events are re-declared here with @Subscribe, and each handler just delegates to the
 * superclass.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.events.RefreshProductsEvent;
import com.renrofen.textme3.data.local.events.purchase.PurchaseResult;
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub;
import com.renrofen.textme3.data.local.events.purchase.RenewalFlag;
import com.renrofen.textme3.data.local.events.purchase.SkuTokenPair;
import com.renrofen.textme3.data.local.contact.UserHolder;

public class InAppStoreFragment extends AbstractInAppStoreFragment {

    public static final String TAG = "com.renrofen.textme3.ui.activity.main.store.oldstore.InAppStoreFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Scheme of the current fragment
     */
    private ColorSet colorSet = ColorSet.getDefault();


    /**
     * Creates a new instance of this fragment. The store type is not used.
     *
     * @return A new instance of InAppStoreFragment.
     */
    public static InAppStoreFragment newInstance(int storeType) {
        // The storeType argument is ignored; onCreate fixes the store type instead.
        InAppStoreFragment fragment = new InAppStoreFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixing storeType to 1 makes getColumnCount return the credits item layout.
        this.storeType = 1;

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();


        // Posted on every resume, so the toolbar is set up again each time the fragment comes back
        // to the foreground.
        TextMeUp.getBus().post(new ToolbarConfiguration()
                .withToolbar(toolbar)
                .withBackButton()
                .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)
                .withTitle(R.string.buy_minutes));

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_inapp_store, container, false);
        // Binding must come before the recycler view and progress bar are used, since those fields
        // are set by this call.
        ButterKnife.bind(this, v);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // set the recycler view to linear mode
        recyclerView.setLayoutManager(layoutManager);

        // set the gesture detector for the view
        gestureDetector = new GestureDetectorCompat(getActivity(), new AbstractInAppStoreFragment.ProductGestureListener());

        // The fragment itself is registered as the item touch listener, alongside the gesture
        // detector created just above.
        recyclerView.addOnItemTouchListener(this);

        // Initialize progress bar.
        progressBar.setVisibility(View.VISIBLE);

        return v;
    }

    @Override
    protected int getColumnCount() {
        // Returns a layout resource id, not a count; with storeType set to 1 in onCreate, the
        // credits item layout is chosen.
        if (storeType == 1)
            return R.layout.inapp_product_item_credits;
        return R.layout.inapp_product_item_picture;
    }

    @Subscribe
    @Override
    public void onBillingInitialized(RenewalFlag event) {
        super.onBillingInitialized(event);
    }


    @Subscribe
    @Override
    public void onProductPurchased(PurchaseResult result) {
        super.onProductPurchased(result);
    }


    @Subscribe
    @Override
    public void onReceiptSaved(SkuTokenPair event) {
        super.onReceiptSaved(event);
    }

    @Subscribe
    @Override
    public void onProductListLoadedEvent(ReceiptStub event) {
        super.onProductListLoadedEvent(event);
    }

    @Subscribe
    @Override
    public void refreshProducts(RefreshProductsEvent event) {
        super.refreshProducts(event);
    }

    /**
     * Receives user updates but takes no action.
     */
    @Subscribe
    public void onUserUpdate(UserHolder holder) {
    }


}
