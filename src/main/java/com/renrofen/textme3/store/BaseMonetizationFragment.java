/*
 * Fragment that shows the credits list, an ad container, a balance banner and an optional promo
 * banner, and routes taps on list items to actions. onCreateView inflates and binds the layout,
 * installs the adapter and feeds the RecyclerView's touches into a gesture detector. A confirmed
 * single tap looks up the item's view type and passes it to onStoreItemSelected, which opens the
 * offerwall, a video, a browser page, the profile or another fragment. Lifecycle callbacks drive
 * MonetizationManager: loadBanner on start, resumeAds and pauseAds, stopAds on stop, destroy on
 * destroy. Bus subscriber methods update the adapter's loading flags, the stored offer and the
 * balance.
 */
package com.renrofen.textme3.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.core.ApiFactory;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.monetization.MonetizationManager;
import com.renrofen.sdk.monetization.event.FinishLoadingVideoEvent;
import com.renrofen.sdk.monetization.event.OfferwallContentReadyEvent;
import com.renrofen.sdk.monetization.event.OfferwallLoadingErrorEvent;
import com.renrofen.sdk.monetization.event.OfferwallLoadingEvent;
import com.renrofen.sdk.monetization.event.StartLoadingVideoEvent;
import com.renrofen.sdk.event.user.UserUpdateEvent;
import com.renrofen.sdk.util.CustomTabsHelper;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.offer.response.Offer2;
import com.renrofen.textme3.util.ProfileHelper;
import com.renrofen.textme3.model.AnalyticsEvent2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registered as an item touch listener on its own list, so the fragment sees each touch before the
 * list handles it.
 */
public class BaseMonetizationFragment extends BaseFragment2 implements RecyclerView.OnItemTouchListener {

    /**
     * Set in onCreateView; the bus handlers check it for null because events can arrive before the
     * view exists.
     */
    CreditsAdapter adapter;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Receives every intercepted touch; its TapListener turns confirmed single taps into item
     * selections.
     */
    GestureDetectorCompat gestureDetector;

    @Bind(R.id.progress)
    ProgressBar progressBar;

    @Bind(R.id.balance_banner)
    BalanceBannerView mBalanceBanner;

    @Bind(R.id.promo_banner)
    PromoBannerView mPromoBanner;

    /**
     * Last offer delivered to onOfferReceived; the promotion case opens its URL and only logs an
     * error while this is still null.
     */
    private Offer2 offerResponse;

    public static final String LOG_TAG = "BaseMonetizationFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_monetization, container, false);
        // Must run before the recyclerView calls below, because binding is what fills the
        // annotated fields.
        safedkBind(this, v);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        showPromoBanner();

        adapter = new StoreItemAdapter(getActivity(), SessionManager.getInstance(getActivity()));
        gestureDetector = new GestureDetectorCompat(getActivity(), new TapListener());
        // Routes each touch to onInterceptTouchEvent, which hands it to gestureDetector.
        this.recyclerView.addOnItemTouchListener(this);

        recyclerView.setAdapter(adapter);

        // The balance banner is hidden on tablets, yet onUserUpdate still writes the credit into
        // it.
        if(DeviceUtils.isTablet(getActivity())){
            mBalanceBanner.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Schedules the slide-in only when a session exists, it has a user and that user has promo
     * enabled; otherwise the banner keeps the visibility set by the layout.
     */
    private void showPromoBanner() {
        SessionManager sessionManager = SessionManager.getInstance(getContext());
        if (sessionManager != null && sessionManager.getUser(getContext()) != null && sessionManager.getUser(getContext()).isPromoEnabled()) {
            // The Handler uses the calling thread's looper, and both callers are lifecycle methods
            // on the main thread. The banner appears 1000 ms later, and because onCreateView and
            // onResume both call this, a slide-in can be scheduled more than once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPromoBanner.setVisibility(View.VISIBLE);
                    final Animation in = AnimationUtils.loadAnimation(TextMe.getShared().getApplicationContext(), R.anim.slide_in_right);
                    mPromoBanner.startAnimation(in);
                }
            }, 1000);
        }
    }


    @Override
    public void onStop() {
        Log.d(LOG_TAG, "onStop");
        // The analytics event and stopAds run before super.onStop, while the activity is still
        // attached.
        safedkPostToBus(TextMe.getBus(), new AnalyticsEvent2("stop.credits", new ArrayList<String>(Arrays.asList("advertising", "views"))));
        MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).stopAds(getActivity());
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();

        safedkPostToBus(TextMe.getBus(), new AnalyticsEvent2("start.credits", new ArrayList<String>(Arrays.asList("advertising", "views"))));

        Log.d(LOG_TAG, "onStart");

        // getView is null when no view was created; the banner load is then skipped and an error
        // is logged.
        View view = getView();
        if (view != null) {
            // Banner ads are loaded into the layout's viewGroup container, the same container that
            // startVideo uses.
            MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).loadBanner(getActivity(), (ViewGroup) view.findViewById(R.id.viewGroup));
        } else {
            Log.e(LOG_TAG, "View is null");
        }
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
        MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).pauseAds(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Runs on a later pass of the message loop, when the fragment may already be detached or
        // its view gone, hence the three checks before ads and views are touched.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                if(getActivity() == null || getView() == null || getView().findViewById(R.id.viewGroup) == null){
                    return;
                }

                MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).resumeAds(getActivity());
                // The spinner is swapped for the list only after resumeAds; if the checks fail,
                // the progress bar stays visible.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        showPromoBanner();
    }


    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy " + this.toString());
        MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).destroy();

        super.onDestroy();
    }

    /**
     * Removes every item, including any the host activity added, and adds none of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clear menu
        menu.clear();

    }

    /**
     * Open the profile
     */
    void openProfile() {
        ProfileHelper.show(getContext());
    }

    /**
     * Start the video ads
     */
    void startVideo() {
        // Three outcomes: no activity logs an error, no network shows a dismiss-only dialog, and
        // otherwise a video loads when the view is still present.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(getActivity().getResources().getString(R.string.ooops));
                alertDialog.setMessage(getActivity().getResources().getString(R.string.network_unavailable_offerwall));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else if (getActivity() != null && getView() != null) {
                SessionManager sessionManager = SessionManager.getInstance(getContext());
                if (sessionManager != null) {
                    MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).loadVideo(getActivity(), (ViewGroup) getView().findViewById(R.id.viewGroup), sessionManager.getUserId());
                } else {

                    // User is null
                    Log.e(LOG_TAG, "User is null");

                }
            }
        } else {
            Log.e(LOG_TAG, "Unable to start video -> activity is null");
        }
    }

    /**
     * Dispatches single taps on the store items of the list.
     */
    class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap between rows finds no child and yields a negative position, which the check
            // below skips.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            final int position = recyclerView.getChildAdapterPosition(child);
            if (position >= 0) {
                int type = adapter.getItemViewType(position);
                // Example: a tap on the row at position 0 whose view type is 0 calls startVideo,
                // and then the adapter item at position 0 is handed to safedkPostToBus; the
                // selection always runs before the post.
                onStoreItemSelected(type);
                safedkPostToBus(TextMe.getBus(), adapter.getItem(position));
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Store item selected handler
     *
     * @param type item view type
     */
    public void onStoreItemSelected(int type) {

        // The refer a friend item works without network
        if (type != 6 && !NetworkUtil.isNetworkAvailable(getContext())) {
            // Example: type 3 while offline shows this toast and returns; type 6 while offline
            // skips the check and opens ReferFragment.
            Toast.makeText(getContext(), getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Types without a case, such as 4 and 7, fall to default and do nothing.
        switch (type) {

            case 1: // offer wall
                SessionManager sessionManager = SessionManager.getInstance(getContext());
                if (sessionManager != null) {
                    MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).showOfferwall(getActivity(), sessionManager.getUserId());
                } else {
                    Log.e(LOG_TAG, "Unable to show OffersWall -> User is null");
                }
                break;
            case 0: // watch video
                startVideo();
                break;
            case 5: // promotion
                if (offerResponse != null) {
                    // The offer URL opens through a plain VIEW intent, unlike the referral page,
                    // which uses a custom tab.
                    Intent promotion = new Intent(Intent.ACTION_VIEW, Uri.parse(offerResponse.getUrl()));
                    startActivity(promotion);
                } else {
                    Log.e(LOG_TAG, "Unable to start browser -> OfferResponse is null");
                }
                break;
            case 2: // profile
                openProfile();
                break;

            case 3: // in-app store
                // Replaces master_container with the in-app store and records it on the back
                // stack, so Back returns to this screen; this assumes the fragment is attached.
                safedkReplace(getActivity().getSupportFragmentManager().beginTransaction(),
                        R.id.master_container, InAppStoreFragment.newInstance(1))
                        .addToBackStack(StoreFragment.TAG)
                        .commit();
                break;

            case 6: // refer a friend
                // Same replace-and-back-stack flow, named with ReferFragment.TAG.
                safedkReplace(getActivity().getSupportFragmentManager().beginTransaction(),
                        R.id.master_container, ReferFragment.newInstance())
                        .addToBackStack(ReferFragment.TAG)
                        .commit();
                break;

            case 8: // referral page
                openOfferUrl();
                break;

            default:
                break;
        }
    }

    /**
     * Configures the custom tab first (hidden URL bar, no title, primary-colour toolbar), then
     * returns early when the session has no user, so the builder goes unused in that case.
     */
    private void openOfferUrl() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding().setShowTitle(false).setToolbarColor(resolveColor(R.color.colorPrimary));

        // Returns without opening anything when the session has no current user.
        if (SessionManager.getInstance(getActivity()).getUser(getActivity()) == null) {
            Log.e(LOG_TAG, "Unable to open referral page -> User is null");
            return;
        }
        String url = SessionManager.getInstance(getActivity()).getUser(getActivity()).getReferralUrl();
        CustomTabsIntent customTabsIntent = builder.build();

        // The helper is given the intent and URL before launchUrl opens the page.
        CustomTabsHelper.prepare(getActivity(), customTabsIntent, url);
        customTabsIntent.launchUrl(getActivity(), Uri.parse(url));

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Returns false so the RecyclerView keeps handling scrolling and child touches, while the
     * detector only observes the event stream.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * RecyclerView calls this only after onInterceptTouchEvent returns true, which never happens
     * here.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    /**
     * Start loading a video event handler
     */
    @Subscribe
    public void onStartLoadingVideo(StartLoadingVideoEvent event) {
        // Marks the video entry as loading; like the other handlers, it ignores events that arrive
        // before the adapter exists.
        if (adapter != null) {
            adapter.setVideoLoading(true);
            Log.d(LOG_TAG, "onStartLoadingVideo");
        }
    }

    @Subscribe
    public void onFinishLoadingVideo(FinishLoadingVideoEvent event) {
        if (adapter != null) {
            Log.d(LOG_TAG, "onFinishLoadingVideo");
            adapter.setVideoLoading(false);
        }
    }

    @Subscribe
    public void onOfferwallLoading(OfferwallLoadingEvent event) {
        if (adapter != null) {
            adapter.setOfferwallLoading(true);
        }
    }

    /**
     * Both content-ready and loading-error clear the offerwall loading flag, so the list stops
     * showing progress either way.
     */
    @Subscribe
    public void onOfferwallContentReady(OfferwallContentReadyEvent event) {
        if (adapter != null) {
            adapter.setOfferwallLoading(false);
        }
    }

    @Subscribe
    public void onOfferwallLoadingError(OfferwallLoadingErrorEvent event) {
        if (adapter != null) {
            adapter.setOfferwallLoading(false);
        }
    }


    /**
     * Get the User Update Event
     */
    @Subscribe
    public void onUserUpdate(UserUpdateEvent userUpdateEvent) {
        // Copies the updated user's credit into the balance banner.
        mBalanceBanner.setCredit(userUpdateEvent.getUser().getCredit());
    }


    /**
     * On Offer Received
     */
    @Subscribe
    public void onOfferReceived(Offer2 offerResponse) {
        // The offer is stored even when the adapter is missing, so the promotion case can still
        // open it later.
        if (adapter != null) {
            adapter.setOffer(offerResponse);
        }

        this.offerResponse = offerResponse;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "onActivityResult " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void safedkBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * A null fragment leaves the transaction unchanged, so the callers' addToBackStack and commit
     * still run without any replace.
     */
    public static FragmentTransaction safedkReplace(FragmentTransaction transaction, int containerViewId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) return transaction;
        return transaction.replace(containerViewId, fragment);
    }

    /**
     * Hands the event to bus.c only when DexBridge reports the otto SDK enabled; otherwise the
     * event is dropped without any log beyond the debug line.
     */
    public static void safedkPostToBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
