/*
 * Fills a RecyclerView of ways to earn or buy minutes, one row per string key taken from the
 * shared user's settings. getItemViewType maps each key to a view type, onCreateViewHolder picks
 * one of three layouts for it, and onBindViewHolder sets icon, title and subtitle. The "offer" row
 * is left out of the visible list until setOffer receives a complete offer, and the loading flags
 * set from outside switch the video and offerwall rows to a spinner. Every setter calls
 * notifyDataSetChanged so all rows are rebound.
 */
package com.renrofen.textme3.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.util.FontUtil;
import com.renrofen.android.sdk.util.ScreenUtil;
import com.renrofen.android.sdk.util.picasso.RoundedCornersTransformation;
import com.renrofen.textme3.R;
import com.renrofen.textme3.api.offer.response.GetOfferDetailsResponse;
import com.renrofen.textme3.event.AnalyticsEvent;
import com.renrofen.textme3.model.User;

import java.util.ArrayList;
import java.util.List;

public class MonetizationAdapter extends AbstractMonetizationAdapter {

    public static final String OFFERWALL_ITEM_VIDEO = "video";
    public static final String OFFERWALL_ITEM_OFFERWALL_1 = "offerwall_1";
    public static final String OFFERWALL_ITEM_PREMIUM_VIDEO = "premium_video";
    public static final String OFFERWALL_ITEM_BUY_CREDIT = "buy_credits";
    public static final String OFFERWALL_ITEM_OFFER = "offer";
    public static final String OFFERWALL_ITEM_INVITE = "invite";
    /**
     * Visible keys; after a valid setOffer it refers to the same list object as
     * originalOfferwallItems.
     */
    private List<String> offerwallItems;
    /**
     * Full key list from settings, including any "offer" entry, kept so it can be shown once an
     * offer is available.
     */
    private final List<String> originalOfferwallItems;
    private final Context mContext;

    public static final int VIEW_TYPE_VIDEO = 0;
    public static final int VIEW_TYPE_OFFERWALL = 1;
    public static final int VIEW_TYPE_PREMIUM = 2;
    public static final int VIEW_TYPE_STORE = 3;
    public static final int VIEW_TYPE_BANNER = 4;
    public static final int VIEW_TYPE_OFFER = 5;
    public static final int VIEW_TYPE_INVITE = 6;

    private boolean mVideoIsLoading = false;
    private boolean mOfferwallIsLoading;
    private GetOfferDetailsResponse offerResponse;


    public MonetizationAdapter(Context context, User user) {
        // Both lists are copies, so removing the offer key leaves the settings' own list
        // untouched. Every entry that matches "offer" in any letter case is dropped, as
        // getItemViewType matches keys case-insensitively.
        offerwallItems = new ArrayList<String>(User.getShared(context).getSettings(context).getOfferwallItems());
        originalOfferwallItems = new ArrayList<String>(offerwallItems);
        for (int i = offerwallItems.size() - 1; i >= 0; i--) {
            if (OFFERWALL_ITEM_OFFER.equalsIgnoreCase(offerwallItems.get(i))) {
                offerwallItems.remove(i);
            }
        }
        mContext = context;
    }

    @Override
    public void setVideoLoading(boolean isVideoLoading) {
        mVideoIsLoading = isVideoLoading;
        notifyDataSetChanged();
    }

    @Override
    public void setOfferwallLoading(boolean isOfferwallLoading) {
        mOfferwallIsLoading = isOfferwallLoading;
        notifyDataSetChanged();
    }

    @Override
    public void setOffer(GetOfferDetailsResponse offerResponse) {
        // A null response, or one without a link or rewards, is ignored and the previous list and
        // offer stay as they were; this keeps the offer row from being bound without data.
        if (offerResponse != null && offerResponse.getLink() != null && offerResponse.getRewards() != null) {
            this.offerResponse = offerResponse;
            offerwallItems = originalOfferwallItems;
            notifyDataSetChanged();
        }
    }

    @Override
    public AnalyticsEvent getAnalyticsEvent(int position) {
        // The event is named after the row's key and tagged with its position, so the row at
        // position 2 gives the attribute "placement_2".
        return new AnalyticsEvent(offerwallItems.get(position)).addAttribute("placement", "placement_" + position);
    }

    private class ViewHolderWeb extends RecyclerView.ViewHolder {

        private final WebView webView;

        public ViewHolderWeb(View v, WebView wv) {
            super(v);
            webView = wv;
        }
    }

    private class ViewHolderOffer extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mTitle;
        TextView mSubtitle;
        View mLoadingIndicator;

        public ViewHolderOffer(View v, ImageView icon, TextView title, TextView subTitle, View loadingIndicator) {
            super(v);
            mIcon = icon;
            mTitle = title;
            mSubtitle = subTitle;
            mLoadingIndicator = loadingIndicator;
        }
    }

    /**
     * Passes null as the loading indicator, so binding code for offer rows must never touch
     * mLoadingIndicator.
     */
    private class RewardViewHolderOffer extends ViewHolderOffer {

        private final TextView mRewards;

        public RewardViewHolderOffer(View v, ImageView icon, TextView title, TextView subTitle, TextView rewards) {
            super(v, icon, title, subTitle, null);
            mRewards = rewards;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        // create a new view
        LayoutInflater vi = LayoutInflater.from(parent.getContext());
        View v = null;

        // Invite falls through into the offer case: the invite layout is inflated, the offer
        // inflate is skipped because v is already set, and the same ids are looked up, so the
        // invite layout must contain icon, offerTitle, offerSubTitle and offerReward or the
        // setTypeface calls throw.
        switch (viewType) {

            case VIEW_TYPE_INVITE:
                if (v == null) {
                    v = vi.inflate(R.layout.offerwall_invite, parent, false);
                }

            case VIEW_TYPE_OFFER:

                if (v == null) {
                    v = vi.inflate(R.layout.offerwall_offer_banner, parent, false);
                }

                ImageView icon = (ImageView) v.findViewById(R.id.icon);
                TextView title = (TextView) v.findViewById(R.id.offerTitle);
                title.setTypeface(FontUtil.getFont(mContext, "Roboto-Medium"));
                TextView subTitle = (TextView) v.findViewById(R.id.offerSubTitle);
                TextView rewards = (TextView) v.findViewById(R.id.offerReward);
                rewards.setTypeface(FontUtil.getFont(mContext, "Roboto-Medium"));
                title.setTypeface(FontUtil.getFont(mContext, "Roboto-Medium"));
                vh = new RewardViewHolderOffer(v, icon, title, subTitle, rewards);
                break;

            // Video, offerwall, premium, store and banner rows all share the button layout and a
            // holder that keeps the loading indicator.
            default:
                if (v == null) {
                    v = vi.inflate(R.layout.offerwall_offer_button, parent, false);
                }

                ImageView icond = (ImageView) v.findViewById(R.id.icon);
                TextView titled = (TextView) v.findViewById(R.id.offerwallTitle);
                titled.setTypeface(FontUtil.getFont(mContext, "Roboto-Medium"));
                TextView subTitled = (TextView) v.findViewById(R.id.offerwallSubTitle);
                View loadingIndicator = v.findViewById(R.id.offerwallLoading);

                vh = new ViewHolderOffer(v, icond, titled, subTitled, loadingIndicator);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Invite and banner rows have no case here, so they show whatever their layout defines.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_VIDEO:
                ViewHolderOffer vhVideo = (ViewHolderOffer) viewHolder;
                vhVideo.mIcon.setImageResource(R.drawable.ic_credits_videos);
                vhVideo.mTitle.setText(R.string.earn_minutes_watching_videos);
                // While a video loads, the icon is hidden and the spinner takes its place with a
                // loading subtitle; once the flag is cleared the next rebind restores the icon.
                vhVideo.mIcon.setVisibility(mVideoIsLoading ? View.GONE : View.VISIBLE);
                vhVideo.mLoadingIndicator.setVisibility(mVideoIsLoading ? View.VISIBLE : View.GONE);

                if (mVideoIsLoading) {
                    vhVideo.mSubtitle.setText(R.string.loading);
                } else {
                    vhVideo.mSubtitle.setText(R.string.it_s_fast_and_easy);
                }
                break;

            case VIEW_TYPE_STORE:
                ViewHolderOffer vhStore = (ViewHolderOffer) viewHolder;
                vhStore.mIcon.setImageResource(R.drawable.ic_credits_buy);
                vhStore.mTitle.setText(R.string.buy_minutes);
                vhStore.mSubtitle.setText(R.string.purchase_cheap_minutes);
                vhStore.mIcon.setVisibility(View.VISIBLE);
                vhStore.mLoadingIndicator.setVisibility(View.GONE);
                break;

            case VIEW_TYPE_PREMIUM:
                ViewHolderOffer vhPremium = (ViewHolderOffer) viewHolder;
                vhPremium.mIcon.setImageResource(R.drawable.ic_credits_premium_videos);
                vhPremium.mTitle.setText(R.string.earn_minutes_watching_premium_videos);
                vhPremium.mSubtitle.setText(R.string.it_s_fast_and_easy_premium);
                vhPremium.mIcon.setVisibility(View.VISIBLE);
                vhPremium.mLoadingIndicator.setVisibility(View.GONE);
                break;

            case VIEW_TYPE_OFFERWALL:
                ViewHolderOffer vhOffer = (ViewHolderOffer) viewHolder;
                vhOffer.mIcon.setImageResource(R.drawable.ic_credits_offers);
                vhOffer.mTitle.setText(R.string.need_more);

                vhOffer.mIcon.setVisibility(View.VISIBLE);
                // Unlike the video row, the offerwall icon stays visible and only the spinner and
                // subtitle follow the loading flag.
                vhOffer.mLoadingIndicator.setVisibility(mOfferwallIsLoading ? View.VISIBLE : View.GONE);

                if (mOfferwallIsLoading) {
                    vhOffer.mSubtitle.setText(R.string.loading);
                } else {
                    vhOffer.mSubtitle.setText(R.string.more_ways_to_earn_minutes);
                }
                break;

            case VIEW_TYPE_OFFER:
                RewardViewHolderOffer vhReward = (RewardViewHolderOffer) viewHolder;
                // offerResponse is only set through setOffer, which is also what puts the offer
                // key back in the visible list, so it is non-null whenever this row is bound.
                vhReward.mTitle.setText(offerResponse.getTitle());
                vhReward.mIcon.setVisibility(View.VISIBLE);

                // Corner radius and icon size in pixels
                int px = ScreenUtil.dipsToPix(mContext.getResources(), 2);

                int size = ScreenUtil.dipsToPix(mContext.getResources(), 40);
                // The icon is scaled to a square of the computed size, center-cropped and given
                // equal rounded corners on all four sides.
                Picasso.with(mContext).load(offerResponse.getIcon())
                        .resize(size, size)
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(px, px, px, px)).into(vhReward.mIcon);

                vhReward.mSubtitle.setText(offerResponse.getDescription());

                if (offerResponse.getRewards() != null) {
                    // Rewards are rounded before formatting, so 12.6 is shown as 13 and 12.4 as
                    // 12.
                    vhReward.mRewards.setText(mContext.getString(R.string.offer_reward, Math.round(offerResponse.getRewards())));
                }
                break;


        }
    }

    @Override
    public int getItemViewType(int position) {

        // Keys are compared case-insensitively in this fixed order, so "Buy_Credits" still gives
        // VIEW_TYPE_STORE; a key matching none of them becomes VIEW_TYPE_BANNER.
        if (MonetizationAdapter.OFFERWALL_ITEM_VIDEO.equalsIgnoreCase(offerwallItems.get(position))) {
            return VIEW_TYPE_VIDEO;
        }

        if (MonetizationAdapter.OFFERWALL_ITEM_BUY_CREDIT.equalsIgnoreCase(offerwallItems.get(position))) {
            return VIEW_TYPE_STORE;
        }

        if (MonetizationAdapter.OFFERWALL_ITEM_OFFERWALL_1.equalsIgnoreCase(offerwallItems.get(position))) {
            return VIEW_TYPE_OFFERWALL;
        }

        if (MonetizationAdapter.OFFERWALL_ITEM_PREMIUM_VIDEO.equalsIgnoreCase(offerwallItems.get(position))) {
            return VIEW_TYPE_PREMIUM;
        }

        if (MonetizationAdapter.OFFERWALL_ITEM_OFFER.equalsIgnoreCase(offerwallItems.get(position))) {
            return VIEW_TYPE_OFFER;
        }

        if (MonetizationAdapter.OFFERWALL_ITEM_INVITE.equalsIgnoreCase(offerwallItems.get(position))) {
            return VIEW_TYPE_INVITE;
        }

        return VIEW_TYPE_BANNER;
    }


    @Override
    public int getItemCount() {
        // Grows when setOffer swaps in the full list, for example from 4 to 5 rows if settings
        // listed one "offer" entry.
        return this.offerwallItems.size();
    }

}
