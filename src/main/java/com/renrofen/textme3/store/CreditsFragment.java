/*
 * Shows the account's credit items in a grid whose column count is the largest item span, and
 * turns taps on items into navigation to other screens, the offerwall, surveys, videos or an
 * external view intent. The credit list read in onCreateView backs the adapter, the span lookup
 * and the tap handler, so an adapter position indexes straight into it. Otto subscriber methods
 * take offers and loading events and pass the state on to the adapter. Offers are also cached by
 * key so that a tap on an item without its own url can use the offer's url. Taps come from a
 * GestureDetector fed by onInterceptTouchEvent, which never consumes a touch, so scrolling keeps
 * working.
 */
package com.renrofen.textme3.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.factory.ApiFactory;
import com.renrofen.sdk.api.core.response.CreditItem;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.monetization.MonetizationManager;
import com.renrofen.sdk.monetization.event.FinishLoadingVideoEvent;
import com.renrofen.sdk.monetization.event.OfferwallContentReadyEvent;
import com.renrofen.sdk.monetization.event.OfferwallLoadingErrorEvent;
import com.renrofen.sdk.monetization.event.OfferwallLoadingEvent;
import com.renrofen.sdk.monetization.event.StartLoadingVideoEvent;
import com.renrofen.sdk.monetization.event.SurveyAvailableEvent;
import com.renrofen.sdk.monetization.event.SurveyLoadingEvent;
import com.renrofen.sdk.monetization.event.SurveyNotAvailableEvent;
import com.renrofen.sdk.monetization.event.UserNotEligibleEvent;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.api.offer.response.Offer2;
import com.renrofen.textme3.session.SessionManager;
import com.renrofen.textme3.util.ProfileHelper;
import com.renrofen.textme3.store.event.OfferwallEvent;

import java.util.HashMap;
import java.util.List;

public class CreditsFragment extends BaseFragment2 implements RecyclerView.OnItemTouchListener {

    public static final String TAG = "CreditsFragment";

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    /**
     * Stays null until onCreateView reads the account, and also stays null when there is no
     * session manager.
     */
    List<CreditItem> credits = null;

    BaseCreditsAdapter adapter;

    // Offers by key, used to redirect taps on items without a url
    private HashMap<String, Offer2> offers;

    GestureDetectorCompat gestureDetector;

    /**
     * The offers map is created here; a fragment built through the constructor alone starts with
     * offers null, which is why onOfferReceived and TapListener check it.
     */
    public static CreditsFragment newInstance() {
        CreditsFragment fragment = new CreditsFragment();
        fragment.offers = new HashMap<>();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_credits, container, false);
        // Binding must happen before recyclerView and progressBar are used below.
        ButterKnife.bind(this, layout);

        SessionManager sessionManager = SessionManager.get(getActivity());
        if (sessionManager != null) {
            credits = sessionManager.getAccount(getActivity()).getCreditItems();
        } else {
            Log.e(TAG, "Context is not null but User is null wtf!!!");
        }

        final int maxSpan;

        // Starting at 1 keeps at least one column when credits is null or every span is 1 or less;
        // spans of 1, 2 and 4 give 4 columns.
        int n = 1;
        if (credits != null) {
            for (CreditItem item : credits) {
                if (item.getSpan() > n) {
                    n = item.getSpan();
                }
            }
        }
        // A final copy of n is needed so the anonymous span lookup can capture it.
        maxSpan = n;
        // Use the largest item span as the column count
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), n);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // Span size is maxSpan divided by the item's own span, so an item with span 2 in a
                // 4-column grid takes 2 columns and one with span 4 takes 1. The result is only
                // even when maxSpan is a multiple of every item span; a span of 0 takes the whole
                // row.
                int span = credits.get(position).getSpan();
                return span > 0 ? maxSpan / span : maxSpan;
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new CreditsAdapter(getActivity(), credits);

        // The detector is created before the fragment registers as touch listener, so
        // onInterceptTouchEvent always has it.
        gestureDetector = new GestureDetectorCompat(getActivity(), new TapListener());

        recyclerView.addOnItemTouchListener(this);
        recyclerView.setAdapter(adapter);

        // The grid has its items now, so the progress bar is hidden.
        progressBar.setVisibility(View.GONE);

        return layout;
    }

    /**
     * Called for each Offer2 posted on a bus this fragment is registered with. An offer with both
     * url and description is cached under its key; any other non-null offer caches null for its
     * key, which TapListener treats as having no offer. The first offer per key is kept and later
     * ones with the same key don't replace it. Every offer, null included, still goes to the
     * adapter.
     */
    @Subscribe
    public void onOfferReceived(Offer2 offer) {
        if(offers == null) {
            offers = new HashMap<>();
        }
        if (offer != null && offer.getUrl() != null && offer.getDescription() != null) {
            if (!offers.containsKey(offer.getKey())) {
                offers.put(offer.getKey(), offer);
            }
        } else if(offer != null) {
            if (!offers.containsKey(offer.getKey())) {
                offers.put(offer.getKey(), null);
            }
        }
        adapter.addOffer(offer);
    }

    /**
     * The event is forwarded first, then the flags are checked in the order video, offers, survey,
     * buy, invite, so the first true flag decides. Buy and invite replace the master_container
     * content and add the transaction to the back stack, so Back returns here.
     */
    @Subscribe
    public void onOfferwallEvent(OfferwallEvent event) {
        postEvent(event);

        if (event.isVideo()) { // Video
            if (this != null) {
                playVideo();
            }

        } else if (event.isOffers()) { // Offers
            SessionManager sessionManager = SessionManager.get(getActivity());
            if (sessionManager != null) {
                MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).showOfferwall(getActivity(),sessionManager.getUserId());
            }
        } else if (event.isSurvey()) { // Surveys
            if (this != null) {
                openSurvey();
            }
        } else if (event.isBuy()) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.master_container, InAppStoreFragment.newInstance(1)).addToBackStack(StoreFragment.TAG).commit();
        } else if (event.isInvite()) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.master_container, ReferFragment.newInstance()).addToBackStack(ReferFragment.TAG).commit();
        }

    }

    private static void postEvent(OfferwallEvent event) {
        TextMe.getBus().c(event.getEvent());
    }

    /**
     * Matching is by substring, in order, and the first match wins: "store/buy?invite=1" opens the
     * refer screen because "invite" is tested before "buy". "video_premium" and "video" both lead
     * to playVideo. Any url that matches none of these is sent out as an ACTION_VIEW intent.
     */
    public void handleUrl(@NonNull String url) {

        if (url.contains("invite")) { // Refer
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.master_container, ReferFragment.newInstance()).addToBackStack(ReferFragment.TAG).commit();
        } else if (url.contains("buy")) { // Buy
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.master_container, InAppStoreFragment.newInstance(1)).addToBackStack(StoreFragment.TAG).commit();
        } else if (url.contains("offerwall")) { // Offerwall
            SessionManager sessionManager = SessionManager.get(getActivity());
            if (sessionManager != null) {
                MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).showOfferwall(getActivity(),sessionManager.getUserId());
            } else {
                Log.d(TAG, "onOfferWallSelected User is null");
            }
        } else if (url.contains("video_premium")) { // PremiumVideo
            if (this != null) {
                playVideo();
            }
        } else if (url.contains("video")) { // Video
            if (this != null) {
                playVideo();
            }
        } else {
            Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (this != null) {
                startActivity(navigationIntent);
            }
        }
    }

    @Subscribe
    public void onStartLoadingVideo(StartLoadingVideoEvent event) {
        adapter.setVideoLoading(true);
        Log.d(TAG, "onStartLoadingVideo");
    }

    @Subscribe
    public void onFinishLoadingVideo(FinishLoadingVideoEvent event) {
        Log.d(TAG, "onFinishLoadingVideo");
        adapter.setVideoLoading(false);
    }

    /**
     * The offerwall indicator is set here and cleared by both content-ready and loading-error
     * events, so it ends in either outcome.
     */
    @Subscribe
    public void onOfferwallLoading(OfferwallLoadingEvent event) {
        adapter.setOfferwallLoading(true);
    }


    @Subscribe
    public void onOfferwallContentReady(OfferwallContentReadyEvent event) {
        adapter.setOfferwallLoading(false);
    }


    @Subscribe
    public void onOfferwallLoadingError(OfferwallLoadingErrorEvent event) {
        adapter.setOfferwallLoading(false);
    }

    @Subscribe
    public void onSurveyLoading(SurveyLoadingEvent event) {
        adapter.setSurveyLoading(true);
    }

    @Subscribe
    public void onSurveyAvailable(SurveyAvailableEvent event) {
        // The event's count goes to the adapter; the handlers below pass -1 as the count when
        // there is no survey for the user.
        adapter.setSurveyResult(false, event.getCount());
    }

    @Subscribe
    public void onSurveyNotAvailable(SurveyNotAvailableEvent event) {
        adapter.setSurveyResult(false, -1);
    }

    @Subscribe
    public void onUserNotEligibleToSurvey(UserNotEligibleEvent event) {
        adapter.setSurveyResult(false, -1);
        // Besides clearing the survey state, the user is told with a long Snackbar anchored to
        // this fragment's view.
        Snackbar.make(getView(),R.string.survey_not_eligible, Snackbar.LENGTH_LONG).show();
    }

    void openSurvey() {
        ProfileHelper.startSurvey(getContext());
    }

    /**
     * Without a connection it shows a dialog whose single OK button only dismisses it. With a
     * connection and a view, the video is shown inside the layout's R.id.viewGroup for the session
     * user; if getView is null nothing happens.
     */
    void playVideo() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (!NetworkUtil.isConnected(activity)) {
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setTitle(getActivity().getResources().getString(R.string.ooops));
                dialog.setMessage(getActivity().getResources().getString(R.string.network_unavailable_offerwall));
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (getActivity() != null && getView() != null) {
                SessionManager sessionManager = SessionManager.get(getContext());
                if (sessionManager != null) {
                    MonetizationManager.getInstance(ApiFactory.getInstance(getActivity())).showVideo(getActivity(),( (ViewGroup) getView().findViewById(R.id.viewGroup)), sessionManager.getUserId());
                } else {
                    Log.e(TAG, "User is null");
                }
            }
        } else {
            Log.e(TAG, "Unable to start video -> activity is null");
        }
    }

    /**
     * Every touch is fed to the detector, but false is returned so the RecyclerView and its
     * children keep handling scrolls and clicks. Because this never returns true, RecyclerView
     * does not route later events to onTouchEvent below.
     */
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

    /**
     * onSingleTapConfirmed fires only once the detector has ruled out a double tap.
     */
    class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A tap that finds no item with an adapter position gives -1, which the check below
            // skips.
            int adapterPosition = recyclerView.getChildAdapterPosition(child);

            if (adapterPosition >= 0) {
                String url = credits.get(adapterPosition).getUrl();
                // An item without its own url falls back to the cached offer's url, but only when
                // a non-null offer is cached for its key; a null placeholder means the tap does
                // nothing.
                if (url == null && credits.get(adapterPosition) != null && offers != null && offers.get(credits.get(adapterPosition).getOfferKey()) != null) {
                    url = offers.get(credits.get(adapterPosition).getOfferKey()).getUrl();
                } else if (url != null) {
                    // The item's own url gets modal=0 appended: "a/b" becomes "a/b?modal=0" and
                    // "a/b?x=1" becomes "a/b?x=1&modal=0". Offer urls are used as they are.
                    String separator = "&";
                    if (!url.contains("?")) {
                        separator = "?";
                    }
                    url += separator + "modal=0";
                }
                if (url != null) {
                    CreditsFragment fragment = CreditsFragment.this;
                    if (fragment != null) {
                        fragment.handleUrl(url);
                    }
                }
            }
            // The return value is not used, since onInterceptTouchEvent ignores what the detector
            // reports.
            return super.onSingleTapConfirmed(e);
        }
    }
}
