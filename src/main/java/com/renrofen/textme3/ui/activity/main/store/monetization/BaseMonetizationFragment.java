/*
 * Runs the credits screen: a list of monetization rows whose taps become actions, plus a balance
 * banner and a promo banner. onCreateView binds the views and installs an OfferwallAdapter for the
 * shared user. It also adds a gesture detector that watches list touches; a confirmed single tap
 * maps the row's view type to an action in handleItemAction and posts the row's analytics event on
 * the app bus. Lifecycle callbacks forward start, stop, pause, resume and destroy to the shared
 * MediationManager for the API base URL. Bus subscribers toggle the adapter's loading flags, keep
 * the latest offer details and refresh the balance.
 */
package com.renrofen.textme3.ui.activity.main.store.monetization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.MediationManager;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallContentReadyEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallError;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallLoadingEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadedEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadingEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.contact.UserHolder;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppStoreFragment;
import com.renrofen.textme3.ui.activity.main.store.oldstore.PromoBannerView;
import com.renrofen.textme3.ui.activity.main.store.oldstore.StoreFragment;
import com.renrofen.textme3.ui.activity.main.refer.ReferFragment;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CustomTabsHelper;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class BaseMonetizationFragment extends ExtendedFragment implements RecyclerView.OnItemTouchListener {

    public static final String TAG = BaseMonetizationFragment.class.getSimpleName();
    /**
     * Set in onCreateView; every bus handler that touches it skips its work while it is still
     * null.
     */
    MonetizationAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.renrofen.textme3.R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.balance_banner)
    BalanceBannerView mBalanceBanner;
    @BindView(R.id.promo_banner)
    PromoBannerView mPromoBanner;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_monetization, container, false);
        ButterKnife.bind(this, rootView);

        // Layout Manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Show promo banner
        showPromoBanner();

        // Built from the shared user as it is at this moment; every tap lookup and loading-state
        // call below goes through this instance.
        adapter = new OfferwallAdapter(getActivity(), User.getShared(getActivity()));

        // The detector has to exist before the touch listener is added, because
        // onInterceptTouchEvent feeds it every touch on the list.
        gestureDetector = new GestureDetectorCompat(getActivity(), new ItemTapListener());
        recyclerView.addOnItemTouchListener(this);

        recyclerView.setAdapter(adapter);

        if (DeviceHelper.isTabletUI(getActivity())) {
            mBalanceBanner.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Acts only when the user, its settings and the promo flag are all present; the banner then
     * slides in from the right after 1000 ms. It is called from both onCreateView and onResume, so
     * each resume posts another delayed slide-in.
     */
    private void showPromoBanner() {
        User user = User.getShared(getContext());
        if (user != null && user.getSettings(getContext()) != null && user.getSettings(getContext()).isPromoLive()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPromoBanner.setVisibility(View.VISIBLE);
                    mPromoBanner.startAnimation(AnimationUtils.loadAnimation(TextMeUp.getInstance().getApplicationContext(), R.anim.slide_in_right));
                }
            }, 1000);

        }
    }


    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        // Posts the stop analytics event and stops mediation before calling super, the reverse of
        // onStart's order.
        TextMeUp.getBus().post(new AnalyticsEvent("stop.credits", new ArrayList<>(Arrays.asList("advertising", "views"))));
        MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onStop(getActivity());
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        TextMeUp.getBus().post(new AnalyticsEvent("start.credits", new ArrayList<>(Arrays.asList("advertising", "views"))));
        String tag = BaseMonetizationFragment.TAG;
        Log.d(tag, "onStart");
        View view = getView();
        if (view != null) {
            // Mediation is handed the viewGroup container from this fragment's view; if there is
            // no view, only an error is logged and mediation is not started.
            MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onStart(getActivity(), (ViewGroup) view.findViewById(R.id.viewGroup));
        } else {
            Log.e(tag, "View is null");
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so it runs after the current message, and it re-checks the activity, view and
        // container because the fragment can be detached by then. The spinner hides and the list
        // appears only when all three exist.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getView() != null && getView().findViewById(R.id.viewGroup) != null) {
                    MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onResume(getActivity());
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        showPromoBanner();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy " + this.toString());
        // Mediation is torn down when the fragment is destroyed, not when its view is destroyed.
        MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes whatever items were already placed in it, so this screen adds
        // no options of its own.
        menu.clear();
    }

    /**
     * When offline, shows a dialog with only an OK button instead of a video. When online, asks
     * mediation to play a video into the viewGroup container for the current username, and logs an
     * error when the user or activity is missing.
     */
    void playVideo2() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            boolean isConnected = NetworkUtils.isConnected(activity);
            if (!isConnected) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).create();
                alertDialog.setTitle(getActivity().getResources().getString(R.string.ooops));
                alertDialog.setMessage(getActivity().getResources().getString(R.string.network_unavailable_offerwall));
                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                if (getActivity() != null && getView() != null) {
                    User user = User.getShared(getContext());
                    if (user != null) {
                        MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).playVideo(getActivity(), (ViewGroup) getView().findViewById(R.id.viewGroup), user.getUsername());
                    } else {
                        Log.e(TAG, "User is null");
                    }
                }
            }
        } else {
            Log.e(TAG, "Unable to start video -> activity is null");
        }
    }

    // type is the adapter's item view type of the tapped row
    public void handleItemAction(int type) {

        // Type 6 is allowed offline because it only swaps in a fragment; every other type,
        // including types with no case below, shows a toast and returns. For example, tapping a
        // type 0 row while offline shows the toast and never reaches playVideo2.
        if (type != 6 && !NetworkUtils.isConnected(getContext())) {
            Toast.makeText(getContext(), getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            return;
        }

        // 0 plays a video, 1 opens the offerwall, 2 calls the overridable onDefaultAction, 3 opens
        // the in-app store, 5 opens the stored offer link in a browser, 6 opens the referral
        // screen and 8 opens the kazoo URL; any other value does nothing.
        switch (type) {
            case 0:
                playVideo2();
                break;
            case 6:
                // Replaced and added to the back stack, so Back returns to this screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.master_container, ReferFragment.newInstance())
                        .addToBackStack(ReferFragment.TAG)
                        .commit();
                break;
            case 5:
                // offerResponse is set only by onOfferReceived, so until an offer event arrives
                // this row only logs an error.
                if (offerResponse != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offerResponse.getLink())));
                } else {
                    Log.e(TAG, "Unable to start browser -> OfferResponse is null");
                }
                break;
            case 3:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.master_container, InAppStoreFragment.newInstance(1))
                        .addToBackStack(StoreFragment.Companion.getTag())
                        .commit();
                break;
            case 1:
                User user = User.getShared(getContext());
                if (user != null) {
                    MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).showOfferwall(getActivity(), user.getUsername());
                } else {
                    Log.e(TAG, "Unable to show OffersWall -> User is null");
                }
                break;
            case 8:
                openKazooUrl();
                break;
            case 2:
                onDefaultAction();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a custom tab with a share item and a hidden title, then launches the kazoo URL from
     * the user's settings. If launching throws, it falls back to a WebViewFragment that receives
     * the URL in its arguments.
     */
    private void openKazooUrl() {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setShowTitle(false)
                .setToolbarColor(getPixelSize(R.color.colorPrimary))
                .build();

        String kazooUrl = User.getShared(getActivity()).getSettings(getActivity()).getKazooUrl();

        CustomTabsHelper.prepare(getActivity(), customTabsIntent, kazooUrl);

        try {
            customTabsIntent.launchUrl(getContext(), Uri.parse(kazooUrl));
        } catch (Exception e) {
            AppLogger.Companion.log("Chrome Not Available Error - defaulting to webView");
            Fragment fragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("WebViewActivity.URl", kazooUrl);
            fragment.setArguments(args);

            // Added rather than replaced, so the current screen stays underneath the web view and
            // Back removes it.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, WebViewFragment.TAG)
                    .addToBackStack(WebViewFragment.TAG)
                    .commit();
        }
    }

    /**
     * Action for type 2 rows; it does nothing here and is package-private so a subclass in this
     * package can override it.
     */
    void onDefaultAction() {
        // Do nothing
    }

    /**
     * The five subscribers map mediation events to adapter flags. Video loading is turned on when
     * loading starts and off when the video has loaded; offerwall loading is turned off on either
     * content-ready or error, so the flag is cleared whichever way loading ends.
     */
    @Subscribe
    public void onStartLoadingVideo(MonetizationVideoLoadingEvent videoLoadingEvent) {
        if (adapter != null) {
            adapter.setVideoLoading(true);
            Log.d(TAG, "onStartLoadingVideo");
        }
    }

    @Subscribe
    public void onFinishLoadingVideo(MonetizationVideoLoadedEvent videoLoadedEvent) {
        if (adapter != null) {
            Log.d(TAG, "onFinishLoadingVideo");
            adapter.setVideoLoading(false);
        }
    }

    @Subscribe
    public void onOfferwallLoading(MonetizationOfferwallLoadingEvent offerwallLoadingEvent) {
        if (adapter != null) {
            adapter.setOfferwallLoading(true);
        }
    }

    @Subscribe
    public void onOfferwallContentReady(MonetizationOfferwallContentReadyEvent offerwallContentReady) {
        if (adapter != null) {
            adapter.setOfferwallLoading(false);
        }
    }

    @Subscribe
    public void onOfferwallLoadingError(MonetizationOfferwallError event) {
        if (adapter != null) {
            adapter.setOfferwallLoading(false);
        }
    }

    /**
     * Created in onCreateView and fed touches before the list handles them.
     */
    GestureDetectorCompat gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Subscribe
    public void onUserUpdate(UserHolder holder) {
        // The balance text follows each UserHolder posted on the bus.
        mBalanceBanner.setCredit(holder.getUser().getCreditsAsString());
    }

    class ItemTapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Confirmed single taps mean a double tap does not trigger an action. The child under the
         * tap point gives the position, and a negative position, such as a tap where no row is
         * present, is ignored.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = recyclerView.getChildAdapterPosition(child);
            // Check if position is in range
            if (position >= 0) {
                // The action runs before the analytics post, so the event is posted even when
                // handleItemAction returns early because there is no network.
                handleItemAction(adapter.getItemViewType(position));
                TextMeUp.getBus().post(adapter.getItemEvent(position));
            }
            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * Latest offer from onOfferReceived; the type 5 action reads its link.
     */
    private OfferDetails offerResponse;

    @Subscribe
    public void onOfferReceived(OfferDetails offerResponse) {
        if (adapter != null) {
            adapter.setOfferResponse(offerResponse);
        }

        this.offerResponse = offerResponse;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result code and leaves all handling to super.
        Log.d(TAG, "onActivityResult " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
