/*
 * Feeds a RecyclerView with offerwall rows built from a list of OfferwallItemResponse.
 * getItemViewType picks one of four layouts for each item, onCreateViewHolder inflates it, and
 * onBindViewHolder fills the OfferwallItemViewHolder from the item before layering remote offer
 * details and loading states on top. A row with an offer URL requests its details on first bind.
 * The caller hands results back through setOfferResponse, which caches them in offerStatuses and
 * refreshes every row so the next bind can render them. The video, offerwall and survey flags are
 * pushed in through setters, each of which triggers notifyDataSetChanged.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse;
import com.renrofen.textme3.data.remote.retrofit.offer.OfferHandler;
import com.renrofen.textme3.data.remote.retrofit.offer.request.GetOfferExternalRequest;
import com.renrofen.textme3.data.remote.retrofit.offer.response.GetOfferResponse;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;
import com.renrofen.textme3.ui.activity.main.store.monetization.MonetizationAdapter;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OfferwallAdapter extends MonetizationAdapter {

    private static final String TAG = "c";

    private final List<OfferwallItemResponse> items;
    private final Context context;
    /**
     * While true, the row whose target URL has action=video shows the spinner in place of its
     * icon; offerwallEnabled and surveyEnabled work the same way for their rows.
     */
    private boolean videoEnabled = false;
    private boolean offerwallEnabled = false;
    private boolean surveyEnabled = false;
    /**
     * Stays -1 until setItemLoading supplies a value. Only a count above zero is substituted into
     * the survey subtitle; zero or less shows the no-survey text instead.
     */
    private int surveyCredits = -1;

    /**
     * Three states per offer URL: no key means the details were never received, a null value means
     * they came back without a link or rewards and the row is hidden, and a non-null value is
     * rendered on bind.
     */
    private HashMap<String, OfferDetails> offerStatuses;

    public OfferwallAdapter(Context context, List<OfferwallItemResponse> items) {
        this.items = items;
        this.context = context;
        this.offerStatuses = new HashMap<>();
    }

    @Override
    public void setVideoLoading(boolean loading) {
        videoEnabled = loading;
        notifyDataSetChanged();
    }

    @Override
    public void setOfferwallLoading(boolean loading) {
        offerwallEnabled = loading;
        notifyDataSetChanged();
    }

    /**
     * Set Survey item loading state to true or false. If true, shows loading indicator, if false, hide it and show actual data
     *
     */
    @Override
    public void setItemLoading(boolean available, int credits) {
        // This sets surveyEnabled, not offerwallEnabled, and refreshes the list before the credit
        // count is stored.
        setOfferwallReady(available);
        surveyCredits = credits;
    }

    /**
     * Despite its name, this drives the survey row's flag, and surveyEnabled is what
     * onBindViewHolder reads for URLs containing "survey".
     */
    @Override
    public void setOfferwallReady(boolean available) {
        surveyEnabled = available;
        notifyDataSetChanged();
    }

    @Override
    public void setOfferResponse(OfferDetails offer) {

        // A null offer is ignored and leaves the cache and the rows untouched.
        if (offer != null) {
            // Details are kept only when both the link and the rewards are present. The key is the
            // offer's own URL, which must equal an item's offer URL for bind to find it.
            if (offer.getLink() != null && offer.getRewards() != null) {
                offerStatuses.put(offer.getUrl(), offer);
                notifyDataSetChanged();
            } else {
                // Recorded as null and refreshed, so the row is hidden on its next bind.
                offerStatuses.put(offer.getUrl(), null);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the analytics event from the item's target URL query. For example,
     * "...?action=video&placement=p1" gives slug "start.video" with placement_id "p1". A missing
     * action parameter yields "start.null", because Uri.getQueryParameter returns null and string
     * concatenation prints it.
     */
    @Override
    public AnalyticsEvent getItemEvent(int position) {

        Uri targetUri = Uri.parse(items.get(position).getTargetUrl());
        String slug = "start." + targetUri.getQueryParameter("action");

        String placement = targetUri.getQueryParameter("placement");
        return new AnalyticsEvent(slug, new ArrayList(Arrays.asList("advertising", "views")))
                .putParam("placement_id", placement);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Types come from getItemViewType: 4 offer, 2 horizontal, 3 square, 1 app of the day. Any
        // other value also gets the square layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = null;
        switch (viewType) {
            case 4:
                v = inflater.inflate(R.layout.offerwall_item_offer, parent, false);
                break;
            case 2:
                v = inflater.inflate(R.layout.offerwall_item_horizontal, parent, false);
                break;
            case 3:
                v = inflater.inflate(R.layout.offerwall_item_square, parent, false);
                break;
            case 1:
                v = inflater.inflate(R.layout.offerwall_item_app_of_the_day, parent, false);
                break;
            default:
                v = inflater.inflate(R.layout.offerwall_item_square, parent, false);
                break;
        }

        OfferwallItemViewHolder holder = new OfferwallItemViewHolder(v);
        return holder;
    }

    /**
     * Looks up a resource by name in the app's own package. Resources.getIdentifier returns 0 when
     * nothing matches, and that 0 is passed on unchanged.
     */
    public int getResourceId(String variableName, String resName) {
        int id = context.getResources().getIdentifier(variableName, resName,
                context.getPackageName());
        if (id <= 0) {
            return 0;
        }
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A one-element array lets the anonymous Glide listeners write to it. Those listeners
        // usually fire after this method has already applied the value at its end, so they also
        // set the spinner view directly.
        final int[] loadingIndicatorVisibility = {0};

        final OfferwallItemResponse item = items.get(position);

        final OfferwallItemViewHolder holder = (OfferwallItemViewHolder) viewHolder;
        // Holders are recycled, and an earlier bind may have hidden this view for an offer without
        // a link or rewards, so visibility is reset first.
        holder.itemView.setVisibility(View.VISIBLE);

        if (item.getTitle() != null) {
            holder.getTitle().setText(item.getTitle());
        }
        if (item.getDescription() != null) {
            holder.getSubtitle().setText(item.getDescription());
            holder.getSubtitle().setVisibility(View.VISIBLE);
        } else {
            holder.getSubtitle().setVisibility(View.GONE);
        }
        if (item.getCallToAction() != null) {
            holder.getCtaContainer().setVisibility(View.VISIBLE);
            holder.getCallToAction().setText(item.getCallToAction());
        } else {
            holder.getCtaContainer().setVisibility(View.GONE);
        }

        // Empty or null image URLs skip the load. Returning false from both callbacks lets Glide
        // still place the drawable or error into the icon itself; the listener only hides the
        // spinner.
        if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {
            Glide.with(context)
                    .load(item.getImageUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.getLoadingIndicator().setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.getLoadingIndicator().setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.getIcon());
        }
        // Dashes in the icon resource name become underscores, so "gift-box" is looked up as
        // drawable "gift_box" and gives 0 when absent. The name must be non-null here, since
        // replace is called on it directly.
        holder.applyBackground(context, getResourceId(items.get(position).getIconResourceName().replace("-", "_"), "drawable"), item.getBackgroundColor());
        // A background colour of 0 keeps whatever background the layout already has.
        if (item.getBackgroundColor() != 0) {
            View backgroundView = holder.getBackgroundView();
            if (backgroundView != null) {
                backgroundView.setBackgroundColor(item.getBackgroundColor());
            }
        }
        if (item.getBannerText() != null) {
            holder.getBannerText().setVisibility(View.VISIBLE);
            holder.getBannerText().setText(item.getBannerText());
        } else {
            holder.getBannerText().setVisibility(View.GONE);
        }
        if (item.getBadgeText() != null) {
            holder.getBadgeText().setVisibility(View.VISIBLE);
            holder.getBadgeText().setText(item.getBadgeText());
        } else {
            holder.getBadgeText().setVisibility(View.GONE);
        }

        if (item.getOfferUrl() != null) {

            // Initialize the Offer URL UI
            if (!offerStatuses.containsKey(item.getOfferUrl())) {
                // Until setOfferResponse records an entry for this URL, every bind of the row
                // shows the spinner and sends the request again.
                loadingIndicatorVisibility[0] = View.VISIBLE;

                // URLs containing this host go through the external request on the response bus.
                // All others go through onOfferReceived, which fetches that offer's details.
                if (item.getOfferUrl().contains("partner-offers.example")) {
                    GetOfferExternalRequest event = new GetOfferExternalRequest(context, TextMeUp.getResponseBus(), item.getOfferUrl());
                    OfferHandler.fetchExternalOffer(event);
                } else {
                    GetOfferResponse event = new GetOfferResponse();
                    event.setContext(context);
                    event.setOfferUrl(item.getOfferUrl());
                    OfferHandler.onOfferReceived(event);
                }

            } else {

                // The cached details replace the item's own title, subtitle and call to action set
                // above.
                if (offerStatuses.containsKey(item.getOfferUrl()) && offerStatuses.get(item.getOfferUrl()) != null) {
                    loadingIndicatorVisibility[0] = View.GONE; // hide the progress

                    OfferDetails offer = offerStatuses.get(item.getOfferUrl());

                    holder.getTitle().setText(offer.getTitle());
                    holder.getIcon().setVisibility(View.VISIBLE);

                    if (offer.getDescription() != null) {
                        holder.getSubtitle().setText(offer.getDescription());
                        holder.getSubtitle().setVisibility(View.VISIBLE);
                    } else {
                        holder.getSubtitle().setVisibility(View.GONE);
                    }

                    final int cornerRadius = DimensionUtils.dpToPx(context.getResources(), 2.0F);
                    final int iconWidth = DimensionUtils.dpToPx(context.getResources(), 40.0F);
                    if (offer.getIcon() != null) {
                        // The spinner is shown again while the icon loads, and the listener below
                        // hides it once Glide finishes.
                        loadingIndicatorVisibility[0] = View.VISIBLE; // Show the progress again while the icon loads
                        try {
                            Glide.with(context)
                                    .load(offer.getIcon())
                                    .apply(new RequestOptions()
                                            .override(iconWidth, iconWidth)
                                            .centerCrop()
                                            .transform(new RoundedCorners(cornerRadius)))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            loadingIndicatorVisibility[0] = View.GONE;
                                            holder.getLoadingIndicator().setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            loadingIndicatorVisibility[0] = View.GONE;
                                            holder.getLoadingIndicator().setVisibility(View.GONE);
                                            Bitmap defaultBitmap;
                                            try {
                                                // The background is taken from the icon's palette,
                                                // using the first swatch found in the order vibrant,
                                                // dark vibrant, muted, dark muted. If none exists,
                                                // the colours stay as they are.
                                                holder.getIcon().buildDrawingCache();
                                                defaultBitmap = ((BitmapDrawable) holder.getIcon().getDrawable()).getBitmap();
                                                Palette p = Palette.from(defaultBitmap).generate();
                                                Palette.Swatch ds = p.getVibrantSwatch();
                                                if (ds == null)
                                                    ds = p.getDarkVibrantSwatch();
                                                if (ds == null)
                                                    ds = p.getMutedSwatch();
                                                if (ds == null)
                                                    ds = p.getDarkMutedSwatch();

                                                if (ds != null) {
                                                    holder.getBackgroundView().setBackgroundColor(ds.getRgb());
                                                    // Title and body text colours from the swatch are
                                                    // applied only to the offer layout (type 4), so they
                                                    // stay readable on the new background.
                                                    if (getItemViewType(holder.getAdapterPosition()) == 4) {
                                                        holder.getTitle().setTextColor(ds.getTitleTextColor());
                                                        holder.getSubtitle().setTextColor(ds.getBodyTextColor());
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            return false;
                                        }
                                    })
                                    .into(holder.getIcon());
                        } catch (IllegalArgumentException ex) {
                            Log.e(TAG, "Unable to load icon");
                            ex.printStackTrace();
                        }

                    }

                    holder.getSubtitle().setText(offer.getDescription());

                    if (offer.getRewards() != null) {
                        // Rewards are rounded to the nearest whole number before formatting, so
                        // 12.6 shows as 13 in the offer_reward string.
                        holder.getCallToAction().setText(context.getString(R.string.offer_reward, Math.round(offer.getRewards())));
                        holder.getCtaContainer().setVisibility(View.VISIBLE);
                    } else {
                        holder.getCtaContainer().setVisibility(View.GONE);
                    }
                } else {
                    // This is the null entry recorded by setOfferResponse, meaning the offer came
                    // back without a link or rewards, so the whole row is hidden.
                    holder.itemView.setVisibility(View.GONE);
                    loadingIndicatorVisibility[0] = View.GONE;

                }
            }

        } else {
            // Rows without an offer URL start with no spinner, and the target URL checks below may
            // still turn it on.
            loadingIndicatorVisibility[0] = View.GONE;
        }

        // Loading states of the video, offerwall and survey items
        if (item.getTargetUrl() != null && (item.getTargetUrl().contains("action=video&") || item.getTargetUrl().endsWith("action=video"))) {
            // Checks run video, then offerwall, then survey, and the first match wins.
            loadingIndicatorVisibility[0] = videoEnabled ? View.VISIBLE : View.GONE;
            // The icon and the spinner are shown exclusively. A URL ending in "action=video" or
            // containing "action=video&" matches this branch, while "action=videos&" does not.
            holder.getIcon().setVisibility(videoEnabled ? View.GONE : View.VISIBLE);
        } else if (item.getTargetUrl() != null && item.getTargetUrl().contains("offerwall")) {
            // This branch catches any other target URL containing "offerwall". The video check
            // runs first, so a URL matching both is handled as video.
            loadingIndicatorVisibility[0] = offerwallEnabled ? View.VISIBLE : View.GONE;
            holder.getIcon().setVisibility(offerwallEnabled ? View.GONE : View.VISIBLE);
        } else if (item.getTargetUrl() != null && item.getTargetUrl().contains("survey")) {
            loadingIndicatorVisibility[0] = surveyEnabled ? View.VISIBLE : View.GONE;
            holder.getIcon().setVisibility(surveyEnabled ? View.GONE : View.VISIBLE);
            holder.getLoadingIndicator().setVisibility(loadingIndicatorVisibility[0]);

            // Check if there are Survey available
            String subtitle = (String) holder.getSubtitle().getText();
            // The subtitle text is resolved by priority. While loading, it shows the loading
            // string. Otherwise, with credits above zero, "<CREDITS>" in the current subtitle is
            // replaced, so "Earn <CREDITS> credits" with 25 becomes "Earn 25 credits". In any
            // other case, it shows no_survey_available.
            String status = surveyEnabled ? context.getString(com.renrofen.textme3.R.string.loading) : surveyCredits > 0 ? subtitle.replace("<CREDITS>", String.format("%d", surveyCredits)) : context.getString(R.string.no_survey_available);
            holder.getSubtitle().setText(status);
        }

        // The value decided by all the branches above is applied once here, as the final step.
        holder.getLoadingIndicator().setVisibility(loadingIndicatorVisibility[0]);
    }

    /**
     * The layout type is compared ignoring case. For example, "Horizontal" gives 2 and "offer"
     * gives 4. Otherwise, any non-null image URL, even an empty one, gives 1, and everything else
     * gives 3.
     */
    @Override
    public int getItemViewType(int position) {
        if ("horizontal".equalsIgnoreCase(items.get(position).getLayoutType())) {
            return 2;
        }
        if ("offer".equalsIgnoreCase(items.get(position).getLayoutType())) {
            return 4;
        }

        if (items.get(position).getImageUrl() != null) {
            return 1;
        }

        return 3;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
