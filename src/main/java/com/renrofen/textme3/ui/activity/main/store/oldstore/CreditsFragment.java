/*
 * Shows offerwall items from the current user's settings in a grid. The grid's span count is the
 * largest itemPerLine among the items. A tap opens the item's target URL or, failing that, the
 * link of an offer received earlier on the bus for the item's offer URL. OfferwallEvent and link
 * handling route to the referral screen, the credit store, the offerwall, a video ad or the
 * browser. Mediation bus events switch the adapter's loading and payout states.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.renrofen.textme3.R;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.MediationManager;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallContentReadyEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallError;
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallLoadingEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationSurveyAvailableEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationSurveyLoadingEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationSurveyNotAvailableEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationSurveyUserNotEligibleEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadedEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadingEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.store.event.OfferwallEvent;
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.store.monetization.MonetizationAdapter;
import com.renrofen.textme3.ui.activity.main.refer.ReferFragment;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.HashMap;
import java.util.List;

public class CreditsFragment extends ExtendedFragment implements RecyclerView.OnItemTouchListener {

    public static final String TAG = "CreditsFragment";

    @BindView(com.renrofen.freetone.R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    MonetizationAdapter monetizationView;
    /**
     * Stays null when no user profile exists, and the adapter is then built with null.
     */
    List<OfferwallItemResponse> offerItems = null;
    GestureDetectorCompat gestureDetector;

    /**
     * Keyed by offer URL. A null value marks an offer that arrived without a link or rewards.
     */
    private HashMap<String, OfferDetails> offersByUrl = new HashMap<>();


    public static CreditsFragment newInstance() {
        CreditsFragment fragment = new CreditsFragment();
        fragment.offersByUrl = new HashMap<>();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.renrofen.freetone.R.layout.fragment_credits, container, false);

        ButterKnife.bind(this, view);

        final User userProfile = User.getShared(getActivity());
        if (userProfile != null) {
            offerItems = userProfile.getSettings(getActivity()).getOfferwallItemsV2();
        } else {
            Log.e(TAG, "Context is not null but User is null wtf!!!");
        }

        // Starts at 1 so the grid always has at least one span. For example, items with 1, 2 and 4
        // per line give 4 spans.
        int tempColumnCount = 1;
        if (offerItems != null) {
            for (OfferwallItemResponse item : offerItems) {
                if (item.getItemPerLine() > tempColumnCount) {
                    tempColumnCount = item.getItemPerLine();
                }
            }
        }

        final int maxColumnCount = tempColumnCount;

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), maxColumnCount);
        // defined column count per item view
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item takes span/itemsPerLine columns, e.g. with 4 spans an item with 2 per
                // line is 2 wide. Values that do not divide the span leave gaps in the row, and an
                // item with 0 per line takes the whole row.
                int itemPerLine = offerItems.get(position).getItemPerLine();
                return itemPerLine > 0 ? maxColumnCount / itemPerLine : maxColumnCount;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // The adapter and the span lookup share offerItems, so adapter positions index directly
        // into that list.
        monetizationView = new OfferwallAdapter(getActivity(), offerItems);
        this.gestureDetector = new GestureDetectorCompat(getActivity(), new ItemGestureListener());
        recyclerView.addOnItemTouchListener(this);
        recyclerView.setAdapter(monetizationView);
        progressBar.setVisibility(View.GONE);
        return view;
    }

    @Subscribe
    public void onOfferReceived(OfferDetails offer) {
        if (offersByUrl == null) {
            offersByUrl = new HashMap<>();
        }

        // An offer counts as complete only when it has both a link and rewards. Once a URL has an
        // entry, whether null or not, later offers for that URL are not stored.
        if (offer != null && offer.getLink() != null && offer.getRewards() != null) {
            if (!offersByUrl.containsKey(offer.getUrl())) {
                offersByUrl.put(offer.getUrl(), offer);
            }
        } else {
            if (offer != null && !offersByUrl.containsKey(offer.getUrl())) {
                offersByUrl.put(offer.getUrl(), null);
            }
        }
        // The adapter receives every offer, including null or incomplete ones.
        monetizationView.setOfferResponse(offer);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Observes touches only; returning false leaves scrolling to the RecyclerView.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Subscribe
    public void onOfferwallEvent(OfferwallEvent event) {

        // The analytics event goes out for every OfferwallEvent, before any branch runs.
        postToBus(event);

        // The flags are checked in order and only the first true one acts.
        if (event.isVideo()) {
            playVideoAd();
        } else if (event.isOfferwall()) {
            // start offerwall request
            final User user = User.getShared(getActivity());
            if (user != null) {
                MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).showOfferwall(getActivity(), user.getUsername());
            }
        } else if (event.isVideoPremium()) {
            onOfferwallOpened();
        } else if (event.isCreditStore()) {
            // Buy credits navigation
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(com.renrofen.freetone.R.id.master_container, InAppStoreFragment.newInstance(1)).addToBackStack(StoreFragment.Companion.getTag()).commit();
        } else if (event.isInvite()) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(com.renrofen.freetone.R.id.master_container, ReferFragment.newInstance()).addToBackStack(ReferFragment.TAG).commit();
        }
    }

    /**
     * Re-posts the event's analytics payload on the app bus.
     */
    final private static void postToBus(OfferwallEvent event) {
        // Send to everybody else
        TextMeUp.getBus().post(event.getAnalyticsEvent());
    }

    class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int index = recyclerView.getChildAdapterPosition(child);

            // A tap outside any row gives -1 and is ignored.
            if (index >= 0) {
                String link = offerItems.get(index).getTargetUrl();

                // The item's target URL wins. Without one, the link of the stored offer for the
                // item's offer URL is used, and that link is left unchanged.
                if (link == null && offerItems.get(index) != null && offersByUrl.get(offerItems.get(index).getOfferUrl()) != null) {
                    link = offersByUrl.get(offerItems.get(index).getOfferUrl()).getLink();
                } else if (link != null) {
                    // For example, a target with no query string gains ?modal=0, and one ending in
                    // ?a=1 becomes ?a=1&modal=0.
                    link += (link.contains("?") ? "&" : "?") + "modal=0";
                }

                // With neither kind of link, the tap does nothing.
                if (link != null) {
                    handleLink(link);
                }
            }

            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Matches by substring in this order. A link that contains both "invite" and "buy" opens the
     * referral screen, and "video_premium" is checked before "video", though both play a video ad.
     */
    public void handleLink(String link) {
        if (link.contains("invite")) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(com.renrofen.freetone.R.id.master_container, ReferFragment.newInstance()).addToBackStack(ReferFragment.TAG).commit();
        } else if (link.contains("buy")) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(com.renrofen.freetone.R.id.master_container, InAppStoreFragment.newInstance(1)).addToBackStack(StoreFragment.Companion.getTag()).commit();
        } else if (link.contains("offerwall")) {
            // start offerwall request
            User user = User.getShared(getActivity());
            if (user != null) {
                MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).showOfferwall(getActivity(), user.getUsername());
            } else {
                Log.d(TAG, "onOfferWallSelected User is null");
            }
        } else if (link.contains("video_premium")) {
            playVideoAd();
        } else if (link.contains("video")) {
            playVideoAd();
        } else {
            // no native support play it safe and open the browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    @Subscribe
    public void onStartLoadingVideo(MonetizationVideoLoadingEvent event) {
        monetizationView.setVideoLoading(true);
        Log.d(TAG, "onStartLoadingVideo");
    }

    @Subscribe
    public void onFinishLoadingVideo(MonetizationVideoLoadedEvent event) {
        Log.d(TAG, "onFinishLoadingVideo");
        monetizationView.setVideoLoading(false);
    }

    void onOfferwallOpened() {
    }



    @Subscribe
    public void onOfferwallLoading(MonetizationOfferwallLoadingEvent event) {
        monetizationView.setOfferwallLoading(true);
    }

    @Subscribe
    public void onOfferwallContentReady(MonetizationOfferwallContentReadyEvent event) {
        monetizationView.setOfferwallLoading(false);
    }

    @Subscribe
    public void onOfferwallLoadingError(MonetizationOfferwallError event) {
        monetizationView.setOfferwallLoading(false);
    }

    @Subscribe
    public void onSurveyLoading(MonetizationSurveyLoadingEvent event) {
        monetizationView.setOfferwallReady(true);
    }

    @Subscribe
    public void onSurveyAvailable(MonetizationSurveyAvailableEvent event) {
        // Shows the survey payout. The not-available and not-eligible handlers pass -1 instead.
        monetizationView.setItemLoading(false, event.getPayout());
    }

    @Subscribe
    public void onSurveyNotAvailable(MonetizationSurveyNotAvailableEvent event) {
        monetizationView.setItemLoading(false, -1);
    }

    @Subscribe
    public void onUserNotEligibleToSurvey(MonetizationSurveyUserNotEligibleEvent event) {
        monetizationView.setItemLoading(false, -1);
        // The Snackbar is attached to the fragment's root view from getView.
        Snackbar.make(getView(), com.renrofen.freetone.R.string.survey_not_eligible, Snackbar.LENGTH_LONG).show();
    }

    void playVideoAd() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // When offline, a dialog with one OK button that dismisses it is shown and no video is
            // requested.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(getActivity().getResources().getString(com.renrofen.freetone.R.string.ooops));
                alertDialog.setMessage(getActivity().getResources().getString(com.renrofen.freetone.R.string.network_unavailable_offerwall));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getResources().getString(com.renrofen.freetone.R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            } else if (getActivity() != null && getView() != null){
                final User user = User.getShared(getContext());
                if (user != null) {
                    MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).playVideo(getActivity(), (ViewGroup) getView().findViewById(com.renrofen.freetone.R.id.viewGroup), user.getUsername());
                } else {
                    Log.e(TAG, "User is null");
                }
            }
        } else {
            Log.e(TAG, "Unable to start video -> activity is null");
        }
    }


}
