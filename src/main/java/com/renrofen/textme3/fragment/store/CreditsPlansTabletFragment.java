/*
 * Hosts the credits and plans store as a tablet master/details screen. It adds the horizontal
 * StoreFragment as master once, and only after the back stack reports that addition does it show
 * the credits list as the default details. Selections from the master or from any details list are
 * forwarded to private handlers. These handlers build a SwitchToFragmentRequest and pass it to
 * switchToFragment, which also receives such requests as an Otto subscriber. Only list and
 * product-detail tags lead to a replacement. Back press pops a product detail without animation.
 */
package com.renrofen.textme3.fragment.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseMasterDetailsFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.fragment.listener.StoreFragmentListenerAdapter;
import com.renrofen.textme3.store.AbstractInAppStoreFragment;
import com.renrofen.textme3.store.InAppProductDetailFragment;
import com.renrofen.textme3.store.InAppStoreFragment;
import com.renrofen.textme3.store.StoreFragment;

import hugo.weaving.DebugLog;

public class CreditsPlansTabletFragment extends BaseMasterDetailsFragment {

    public static final String TAG = CreditsPlansTabletFragment.class.getName();
    /**
     * Optional and set through withListener; it is only consulted when the master asks to invite
     * friends.
     */
    private CreditsPlansTabletFragmentListener mListener;

    public static CreditsPlansTabletFragment newInstance() {
        CreditsPlansTabletFragment fragment = new CreditsPlansTabletFragment();
        return fragment;
    }

    /**
     * Returns this so it can be chained right after newInstance().
     */
    public CreditsPlansTabletFragment withListener(CreditsPlansTabletFragmentListener listener) {
        mListener = listener;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // The master is added only when no fragment with that tag is found, so calling
        // onCreateView again does not stack a second StoreFragment.
        if( findFragmentByTag(StoreFragment.TAG) == null ) {
            Log.d(TAG, "Add StoreFragment");
            // The default details are deferred to the back stack callback so the master is in
            // place before the details pane is filled.
            addMasterFragment(getStoreFragment(), StoreFragment.TAG, new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    Log.d(TAG, "StoreFragment Added");
                    onMasterFragmentAdded();
                }
            });
        }


        return view;
    }

    @DebugLog
    private void onMasterFragmentAdded() {
        // Type 1 is the same list shown for page 0 in onPageSelected and for onBuyCreditRequested,
        // so the credits list is the starting details.
        Log.d(TAG, "Add InAppStoreFragment");
        // Set the default fragment on details
        addDefaultDetailsFragment(getInAppStoreFragment(1), InAppStoreFragment.TAG);
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        // Customize the toolbar
        return new FragmentConfiguration()
                .withToolBarConfiguration(getToolbarConfiguration(orientation));
    }


    /**
     * Landscape gets the DOUBLE layout plus white secondary background and the primary color for
     * the secondary title. Portrait gets SIMPLE with no secondary colors.
     */
    private ToolBarConfiguration getToolbarConfiguration(Device.Screen.Orientation orientation) {
        ToolBarConfiguration toolbarConfiguration = new ToolBarConfiguration(this)
                .withLayoutType(orientation == Device.Screen.Orientation.LANDSCAPE ? ToolBarConfiguration.LayoutType.DOUBLE : ToolBarConfiguration.LayoutType.SIMPLE);

        if (orientation == Device.Screen.Orientation.LANDSCAPE) {
            // Landscape : set the details secondary colors
            toolbarConfiguration.withSecondaryBackgroundColorId(R.color.white)
                    .withSecondaryTitleColorId(ColorSet.getDefault().getPrimaryColorId());
        }
        return toolbarConfiguration;
    }


    // Horizontal StoreFragment (Credits / Plans)
    private StoreFragment getStoreFragment() {
        // The adapter forwards all four master callbacks to this fragment, so the master never
        // touches the details pane itself.
        return StoreFragment.newInstance().withListener(new StoreFragmentListenerAdapter() {
            @Override
            public void onBuyCreditRequested() {
                CreditsPlansTabletFragment.this.onBuyCreditRequested();
            }

            @Override
            public void onInviteFriendRequested() {
                CreditsPlansTabletFragment.this.onInviteFriendRequested();
            }

            @Override
            public void onProductSelected(InAppProduct product, String skuDetails) {
                CreditsPlansTabletFragment.this.onProductSelected(product, skuDetails);
            }

            @Override
            public void onPageSelected(int position) {
                CreditsPlansTabletFragment.this.onPageSelected(position);
            }
        });
    }

    @DebugLog
    public void onBuyCreditRequested() {
        // Replace the details by the buy credit fragment (vertical list) - CREDIT
        switchToFragment(new SwitchToFragmentRequest(TAG, InAppStoreFragment.TAG)
                .withFragment(getInAppStoreFragment(1)));
    }

    @DebugLog
    public void onInviteFriendRequested() {
        // A missing listener is not an error path beyond the log; the request is simply dropped.
        if (mListener != null) {
            mListener.onInviteFriendsRequested();
        } else {
            Log.e(TAG, "onInviteFriendsRequested Listener is null");
        }
    }

    @DebugLog
    private void onProductSelected(InAppProduct product, String skuDetails) {
        // The title is chosen from product.isCredit(): credits products show R.string.credits,
        // others R.string.select_your_plan. The SKU details string is passed through unchanged.
        switchToFragment(new SwitchToFragmentRequest(TAG, InAppProductDetailFragment.TAG)
                .withFragment(InAppProductDetailFragment.newInstance().forTablet().withTitleId((product.isCredit() ? R.string.credits : R.string.select_your_plan)).withBackIcon().withSKUDetails(skuDetails).withProduct(product)));
    }

    @DebugLog
    private void onPageSelected(int page) {
        // 0 - Get Credits
        // 1 - Select your plan
        InAppStoreFragment fragment = null;
        // Page positions map to list types shifted by one: page 0 gives type 1 and page 1 gives
        // type 2. Any other position leaves fragment null.
        if (page == 0) {
            fragment = getInAppStoreFragment(1);
        } else if (page == 1) {
            fragment = getInAppStoreFragment(2);
        }

        switchToFragment(new SwitchToFragmentRequest(TAG, InAppStoreFragment.TAG).withFragment(fragment));
    }

    // Vertical StoreFragment (Credit / Plan depending of the type)
    private InAppStoreFragment getInAppStoreFragment(int type) {
        // Product taps in a details list reuse the master's handler, so both routes open the same
        // detail fragment.
        return InAppStoreFragment.newInstance(type).forTablet().withListener(new AbstractInAppStoreFragment.InAppStoreFragmentListener() {

            @Override
            public void onProductSelected(InAppProduct product, String skuDetails) {
                CreditsPlansTabletFragment.this.onProductSelected(product, skuDetails);
            }
        });
    }

    @Subscribe
    @DebugLog
    @Override
    public void switchToFragment(SwitchToFragmentRequest request) {
        // Tracking runs for every request, including those the tag checks below then ignore.
        trackScreen(request);
        // List requests always replace the details, whatever is currently on top.
        if (InAppStoreFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            // Ordinary switch to the fragment containing in the request
            replaceFragment(request.getFragment(), request.getFragmentTag());
        } else {
            if (InAppProductDetailFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // A detail request is skipped when a detail is already on top. Tapping two
                // products in a row therefore opens only the first until back is pressed.
                if (!getTopBackStackEntryTag().equals(request.getFragmentTag())) {
                    replaceFragment(request.getFragment(), request.getFragmentTag());
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        String topTag = getTopBackStackEntryTag();
        // The null check covers an empty back stack, which falls through to the base behaviour.
        if(topTag != null && topTag.equalsIgnoreCase(InAppProductDetailFragment.TAG)) {
            // Special case where the InProductDetailsFragment are on top of the stack on BaseMasterDetailsFragment
            // Skip the animation to revert it
            popBackStack(false);
            // Returning true tells the caller the back press was consumed here.
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Single callback the host supplies through withListener.
     */
    public interface CreditsPlansTabletFragmentListener {
        void onInviteFriendsRequested();
    }

}
