/*
 * Binds a list of offerwall entries to RecyclerView rows. It picks one of four layouts for each
 * entry and fills in the title, subtitle, call to action, icons, colors, banner and badge. The
 * first time a row with an offer URL is bound, it starts a request for the offer's details.
 * setOffer caches each response in offerResponses and rebinds, so the row then shows the offer's
 * title, a rounded icon, the reward and colors sampled from the icon. The flags set by
 * setVideoLoading and setOfferwallLoading override the spinner and icon for video and offerwall
 * targets, and every setter rebinds all rows because onBindViewHolder is where these states are
 * applied.
 */
package com.renrofen.textme3.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.api.core.response.OfferwallItemResponse;
import com.renrofen.android.sdk.util.ScreenUtil;
import com.renrofen.android.sdk.util.picasso.RoundedCornersTransformation;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.api.offer.OfferApiService;
import com.renrofen.textme3.api.offer.request.GetOfferExternalRequest;
import com.renrofen.textme3.api.offer.response.GetOfferDetailsResponse;
import com.renrofen.textme3.api.offer.response.GetOfferResponse;
import com.renrofen.textme3.event.AnalyticsEvent;
import com.renrofen.textme3.store.viewholder.OfferwallItemViewHolder;

import java.util.HashMap;
import java.util.List;

public class OfferwallItemAdapter extends AbstractMonetizationAdapter {

    /**
     * Layout codes returned by getItemViewType and read by onCreateViewHolder; any code other than
     * 1, 2 or 4 gets the square layout.
     */
    public static final int VIEW_TYPE_APP_OF_THE_DAY = 1;
    public static final int VIEW_TYPE_HORIZONTAL = 2;
    public static final int VIEW_TYPE_SQUARE = 3;
    public static final int VIEW_TYPE_OFFER = 4;
    private static final String TAG = OfferwallItemAdapter.class.getSimpleName();

    private final Context context;
    private final List<OfferwallItemResponse> offerwallConfig;
    /**
     * Read only at the end of onBindViewHolder, for rows whose target URL is a video or offerwall
     * action.
     */
    private boolean mVideoIsLoading = false;
    private boolean mOfferwallIsLoading = false;

    /**
     * Rebinds every row, because the flag only takes effect when onBindViewHolder runs again.
     */
    @Override
    public void setVideoLoading(boolean videoIsLoading) {
        this.mVideoIsLoading = videoIsLoading;
        notifyDataSetChanged();
    }

    @Override
    public void setOfferwallLoading(boolean offerwallIsLoading) {
        this.mOfferwallIsLoading = offerwallIsLoading;
        notifyDataSetChanged();
    }

    /**
     * Keyed by the response's original URL, which onBindViewHolder looks up with
     * item.getOfferUrl(); a key mapped to null marks an offer whose details came back without a
     * link or rewards.
     */
    private HashMap<String, GetOfferDetailsResponse> offerResponses;

    public OfferwallItemAdapter(Context context, List<OfferwallItemResponse> offerwallConfig) {
        this.offerwallConfig = offerwallConfig;
        this.context = context;
        offerResponses = new HashMap<>();
    }

    /**
     * A response with both a link and rewards is cached and triggers a rebind. An incomplete one
     * is stored as null and also triggers a rebind, so that row is hidden instead of requested
     * again. A null response is ignored entirely.
     */
    @Override
    public void setOffer(GetOfferDetailsResponse offerResponse) {
        if (offerResponse != null && offerResponse.getLink() != null && offerResponse.getRewards() != null) {
            offerResponses.put(offerResponse.getOriginalUrl(), offerResponse);
            notifyDataSetChanged();
        } else if(offerResponse != null) {
            offerResponses.put(offerResponse.getOriginalUrl(), null);
            notifyDataSetChanged();
        }
    }

    /**
     * The event name and placement come from the target URL's query string; for example
     * "...?action=video&placement=top" gives event "video" with placement_id "top". A missing
     * parameter yields null for that value.
     */
    @Override
    public AnalyticsEvent getAnalyticsEvent(int position) {
        OfferwallItemResponse item = offerwallConfig.get(position);
        Uri uri = Uri.parse(item.getTargetUrl());
        return new AnalyticsEvent(uri.getQueryParameter("action")).addAttribute("placement_id", uri.getQueryParameter("placement"));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater vi = LayoutInflater.from(viewGroup.getContext());
        View v;
        switch (viewType) {
            case VIEW_TYPE_APP_OF_THE_DAY:
                v = vi.inflate(R.layout.offerwall_item_app_of_the_day, viewGroup, false);
                break;

            case VIEW_TYPE_HORIZONTAL:
                v = vi.inflate(R.layout.offerwall_item_horizontal, viewGroup, false);
                break;
            case VIEW_TYPE_OFFER:
                v = vi.inflate(R.layout.offerwall_item_offer, viewGroup, false);
                break;
            // Reached by VIEW_TYPE_SQUARE and by any unknown view type.
            default:
                v = vi.inflate(R.layout.offerwall_item_square, viewGroup, false);
                break;
        }

        RecyclerView.ViewHolder vh = new OfferwallItemViewHolder(v);

        return vh;
    }


    /**
     * getIdentifier returns 0 when no resource of that name and type exists in this package, so 0
     * means "not found" to the caller. The icon name is passed in with hyphens replaced by
     * underscores, since Android resource names cannot contain '-'; for example "ic-star" is
     * looked up as "ic_star".
     */
    public int getResId(String resName, String resourceType) {
        int id = context.getResources().getIdentifier(resName, resourceType, context.getPackageName());
        return id > 0 ? id : 0;
    }

    /**
     * The spinner's visibility is collected in loaderVisibility through the steps below and
     * applied once at the end. Later steps override earlier ones: first the offer state, then the
     * video or offerwall flags.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // get the current item
        int[] loaderVisibility = {View.VISIBLE};
        OfferwallItemResponse item = offerwallConfig.get(position);

        // Populate the view holder with the item
        final OfferwallItemViewHolder vhOffer = (OfferwallItemViewHolder) viewHolder;
        vhOffer.itemView.setVisibility(View.VISIBLE);

        // Title
        if (item.getTitle() != null) {
            vhOffer.getTitle().setText(item.getTitle());
        }

        // Description
        if (item.getDescription() != null) {
            vhOffer.getSubtitle().setText(item.getDescription());
            vhOffer.getSubtitle().setVisibility(View.VISIBLE);
        } else {
            vhOffer.getSubtitle().setVisibility(View.GONE);
        }

        // Call to action
        if (item.getCallToAction() != null) {
            vhOffer.getCallToActionContainer().setVisibility(View.VISIBLE);
            vhOffer.getCallToAction().setText(item.getCallToAction());
        } else {
            vhOffer.getCallToActionContainer().setVisibility(View.GONE);
        }

        // Icon
        if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {

            // Load the image using Picasso
            Picasso.with(context)
                    .load(item.getImageUrl())
                    .into(vhOffer.getIcon(), new Callback() {
                        // Both outcomes hide the spinner, so a failed image download never leaves
                        // it showing.
                        @Override
                        public void onSuccess() {
                            vhOffer.getLoadingIndicator().setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            vhOffer.getLoadingIndicator().setVisibility(View.GONE);
                        }
                    });
        }

        // Icon name
        vhOffer.setIcon(
                context,
                getResId(offerwallConfig.get(position).getIconResourceName().replace("-", "_"), "drawable"),
                item.getBackgroundColor());

        // Background color
        if (item.getBackgroundColor() != 0) {
            // A color of 0 means none is set, so the layout keeps its own background;
            // getBackgroundView can return null here, hence the check.
            View view = vhOffer.getBackgroundView();
            if (view != null) {
                view.setBackgroundColor(item.getBackgroundColor());
            }
        }


        // Banner text
        if (item.getBannerText() != null) {
            vhOffer.getBannerText().setVisibility(View.VISIBLE);
            vhOffer.getBannerText().setText(item.getBannerText());
        } else {
            vhOffer.getBannerText().setVisibility(View.GONE);
        }

        // Badge text
        if (item.getBadgeText() != null) {
            vhOffer.getBadgeText().setVisibility(View.VISIBLE);
            vhOffer.getBadgeText().setText(item.getBadgeText());
        } else {
            vhOffer.getBadgeText().setVisibility(View.GONE);
        }


        // If the item has an offer
        if (item.getOfferUrl() != null) {

            // If the offer has not been downloaded yet
            if (!offerResponses.containsKey(item.getOfferUrl())) {
                // Show the progress bar and preload the offer details
                loaderVisibility[0] = View.VISIBLE;
                // URLs on textme-app.com go through the external offer API together with the
                // fragment bus. Any other URL is wrapped in a locally built GetOfferResponse and
                // passed straight to OfferApiService.onOfferReceived. Until a response is cached
                // for this URL, every rebind of the row sends the request again.
                if(item.getOfferUrl().contains("textme-app.com")) {
                    OfferApiService.getExternalOffer(new GetOfferExternalRequest(context, TextMe.getBus(),
                            item.getOfferUrl()));
                } else {
                    GetOfferResponse response = new GetOfferResponse();
                    response.setContext(context);
                    response.setOfferUrl(item.getOfferUrl());
                    OfferApiService.onOfferReceived(response);
                }
            } else if (offerResponses.containsKey(item.getOfferUrl()) && offerResponses.get(item.getOfferUrl()) != null) {

                // Hide the progress bar and show the offer details
                loaderVisibility[0] = View.GONE;

                // Reached only when the cached response is non-null, meaning it had a link and
                // rewards; the offer's own title and description replace the item's.
                GetOfferDetailsResponse offerResponse = offerResponses.get(item.getOfferUrl());
                vhOffer.getTitle().setText(offerResponse.getTitle());
                vhOffer.getIcon().setVisibility(View.VISIBLE);

                if (offerResponse.getDescription() != null) {
                    vhOffer.getSubtitle().setText(offerResponse.getDescription());
                    vhOffer.getSubtitle().setVisibility(View.VISIBLE);
                } else {
                    vhOffer.getSubtitle().setVisibility(View.GONE);
                }

                // The icon is a 40dp square with 2dp corner radii, converted to pixels for this
                // screen; at a density of 3 these become 120px and 6px.
                int px = ScreenUtil.dipsToPix(context.getResources(), 2);
                int size = ScreenUtil.dipsToPix(context.getResources(), 40);

                if (offerResponse.getIcon() != null) {
                    loaderVisibility[0] = View.VISIBLE;
                    // Picasso rejects an empty icon path with IllegalArgumentException; the row
                    // then keeps whatever icon it already showed.
                    try {
                        Picasso.with(context)
                                .load(offerResponse.getIcon())
                                .resize(size, size)
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(px, px, px, px))
                                .into(vhOffer.getIcon(), new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // loaderVisibility is a one-element array so that this
                                        // anonymous callback is able to assign to it.
                                        loaderVisibility[0] = View.GONE;
                                        vhOffer.getLoadingIndicator().setVisibility(View.GONE);
                                        try {
                                            vhOffer.getIcon().buildDrawingCache();
                                            // The cast to BitmapDrawable can throw
                                            // ClassCastException for any other drawable type, and
                                            // Palette can also fail; the catch below handles both.
                                            Bitmap b = ((BitmapDrawable) vhOffer.getIcon().getDrawable()).getBitmap();

                                            Palette p = Palette.from(b).generate();

                                            // Swatches are tried in this order: vibrant, dark
                                            // vibrant, muted, then dark muted. If the icon yields
                                            // none, the background is left unchanged.
                                            Palette.Swatch s = p.getVibrantSwatch();

                                            if (s == null) {
                                                s = p.getDarkVibrantSwatch();
                                            }

                                            if (s == null) {
                                                s = p.getMutedSwatch();
                                            }

                                            if (s == null) {
                                                s = p.getDarkMutedSwatch();
                                            }

                                            if (s != null) {
                                                vhOffer.getBackgroundView().setBackgroundColor(s.getRgb());

                                                // The position is read when the callback runs, not
                                                // when the row was bound. A detached holder returns
                                                // -1, and the exception that the list lookup then
                                                // throws is caught below. Text colors change only in
                                                // the offer layout.
                                                if (getItemViewType(vhOffer.getAdapterPosition()) == OfferwallItemAdapter.VIEW_TYPE_OFFER) {
                                                    vhOffer.getTitle().setTextColor(s.getBodyTextColor());
                                                    vhOffer.getSubtitle().setTextColor(s.getTitleTextColor());
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onError() {
                                        loaderVisibility[0] = View.GONE;
                                        vhOffer.getLoadingIndicator().setVisibility(View.GONE);
                                    }
                                });
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, "Unable to load icon");
                        e.printStackTrace();
                    }
                }

                vhOffer.getSubtitle().setText(offerResponse.getDescription());

                if (offerResponse.getRewards() != null) {
                    // The reward is rounded to the nearest whole number before formatting; for
                    // example, 12.6 is shown as 13.
                    vhOffer.getCallToAction().setText(context.getString(R.string.offer_reward, Math.round(offerResponse.getRewards())));
                    vhOffer.getCallToActionContainer().setVisibility(View.VISIBLE);
                } else {
                    vhOffer.getCallToActionContainer().setVisibility(View.GONE);
                }

            } else {
                // A null cache entry means the offer's details were incomplete, so the whole row
                // is hidden.
                vhOffer.itemView.setVisibility(View.GONE);
                loaderVisibility[0] = View.GONE;
            }
        } else {
            loaderVisibility[0] = View.GONE;
        }


        // These checks run last and override the loader state set above. A URL matching both
        // markers is treated as video. While loading, the icon is hidden so the spinner shows in
        // its place.
        if (item.getTargetUrl() != null && (item.getTargetUrl().contains("action=video&") || item.getTargetUrl().endsWith("action=video"))) {
            loaderVisibility[0] = mVideoIsLoading ? View.VISIBLE : View.GONE;
            vhOffer.getIcon().setVisibility(mVideoIsLoading ? View.GONE : View.VISIBLE);
        } else if (item.getTargetUrl() != null && item.getTargetUrl().contains("offerwall")) {
            loaderVisibility[0] = mOfferwallIsLoading ? View.VISIBLE : View.GONE;
            vhOffer.getIcon().setVisibility(mOfferwallIsLoading ? View.GONE : View.VISIBLE);
        }

        vhOffer.getLoadingIndicator().setVisibility(loaderVisibility[0]);
    }

    /**
     * The layout type is compared ignoring case: "Horizontal" gives 2 and "offer" gives 4.
     * Anything else, including null, gives 1 if the item has an image URL and 3 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if("horizontal".equalsIgnoreCase(offerwallConfig.get(position).getLayoutType())) {
            return VIEW_TYPE_HORIZONTAL;
        } else if("offer".equalsIgnoreCase(offerwallConfig.get(position).getLayoutType())) {
            return VIEW_TYPE_OFFER;
        } else {
            return offerwallConfig.get(position).getImageUrl() != null ? VIEW_TYPE_APP_OF_THE_DAY : VIEW_TYPE_SQUARE;
        }
    }

    @Override
    public int getItemCount() {
        return offerwallConfig.size();
    }
}
