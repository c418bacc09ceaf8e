/*
 * Feeds a RecyclerView of monetization rows whose set and order come from string keys in the
 * shared user's settings. getItemViewType maps each key to a numeric type, onCreateViewHolder
 * inflates one of four layouts for that type, and onBindViewHolder fills the row from the loading
 * flags, survey count, offer and promo badge state held in fields. Callers change that state
 * through the setters, each of which rebinds every row. The "offer" row stays out of the list
 * until setOfferResponse receives an offer with a link and rewards. Settings and promo targets are
 * re-read whenever a holder is created, and getBadgeFor uses them while binding.
 */
package com.renrofen.textme3.ui.activity.main.store.monetization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.Promo;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;
import com.renrofen.textme3.util.dimen.DimensionUtils;
import com.renrofen.textme3.util.ui.TypefaceCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfferwallAdapter extends MonetizationAdapter {

    private static final String TAG = "com.renrofen.textme3.ui.activity.main.store.monetization.b";
    /**
     * Full key list from settings, including any "offer" entries; it becomes the displayed list
     * once a complete offer arrives.
     */
    private final List<String> allItems;
    private boolean videoLoading = false;
    private boolean offerwallLoading;
    private boolean surveyLoading;
    /**
     * Survey count stored by setItemLoading; until then it is -1, which binds the same as 0, as
     * the no-survey text.
     */
    private int surveyCount = -1;
    private final Context context;
    /**
     * Keys currently displayed: a RecyclerView position is an index into this list, and
     * getItemCount returns its size.
     */
    private List<String> items = new ArrayList<>();
    private OfferDetails offer;
    private SettingsResponse settings;
    /**
     * Keys that should show the promo badge; it stays null until a holder is created while the
     * settings carry a promo.
     */
    private List<String> promoTargets;

    /**
     * Keys are copied only when the shared user, its settings and the item list are all present;
     * otherwise both lists start empty and the adapter shows no rows.
     */
    public OfferwallAdapter(Context context, User user) {
        if (User.getShared(context) != null && User.getShared(context).getSettings(context) != null && User.getShared(context).getSettings(context).getOfferwallItems() != null) {
            items.addAll(User.getShared(context).getSettings(context).getOfferwallItems());
        }

        // The offer item is only shown once an offer has been received
        if (items.size() == 0){
            allItems = new ArrayList<>();
        } else {
            allItems = new ArrayList<>(items);
            // Every entry that matches "offer" in any letter case is dropped, as
            // getItemViewType matches keys case-insensitively.
            for (int i = items.size() - 1; i >= 0; i--) {
                if ("offer".equalsIgnoreCase(items.get(i))) {
                    items.remove(i);
                }
            }
        }

        this.context = context;
    }

    @Override
    public void setVideoLoading(boolean videoLoading) {
        this.videoLoading = videoLoading;
        notifyDataSetChanged(); // TODO Use something more noninvasive, like a notifyItemChanged(int idx)
    }

    @Override
    public void setOfferwallLoading(boolean offerwallLoading) {
        this.offerwallLoading = offerwallLoading;
        notifyDataSetChanged(); // TODO Use something more noninvasive, like a notifyItemChanged(int idx)
    }

    @Override
    public void setItemLoading(boolean loading, int count) {
        setOfferwallReady(loading);
        surveyCount = count;
    }

    @Override
    public void setOfferwallReady(boolean ready) {
        this.surveyLoading = ready;
        notifyDataSetChanged(); // TODO Use something more noninvasive, like a notifyItemChanged(int idx)
    }

    @Override
    public void setOfferResponse(OfferDetails offer) {
        // An offer that lacks a link or rewards is ignored, so the "offer" row stays hidden and
        // any earlier offer is kept.
        if (offer == null || offer.getLink() == null || offer.getRewards() == null) {
            return;
        }
        this.offer = offer;
        // From here on, items and allItems are the same list, so the "offer" rows reappear at
        // their positions in the settings order.
        this.items = this.allItems;
        notifyDataSetChanged(); // TODO Use something more noninvasive, like a notifyItemChanged(int idx)
    }

    @Override
    public AnalyticsEvent getItemEvent(int position) {
        // Event name and placement come from the key and the position, e.g. "survey" at position 2
        // gives "start.survey" with placement "placement_2", tagged advertising and views.
        return  new AnalyticsEvent("start." + items.get(position), new ArrayList<>(Arrays.asList(new String[]{"advertising", "views"}))).putParam("placement", "placement_" + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Settings and promo targets are refreshed before any holder is bound, so getBadgeFor sees
        // them; if the settings or the promo are null, the earlier targets stay in place.
        final User user = User.getShared(context);
        final SettingsResponse settings = user.getSettings(context);
        this.settings = settings;
        if (settings != null) {
            Promo promo = settings.getPromo();
            if (promo != null) {
               this.promoTargets = promo.getTargets();
            }
        }
        View v;
        RecyclerView.ViewHolder viewHolder;
        // Type 5 is the offer banner with a reward label, and types 6 and 8 are static layouts
        // whose holder carries no child views. Every other type, including type 4 for unknown
        // keys, uses the button layout.
        if (viewType == 5) {
            v = layoutInflater.inflate(R.layout.offerwall_offer_banner, parent, false);
            ImageView icon = (ImageView) v.findViewById(com.renrofen.textme3.R.id.icon);
            TextView title = (TextView) v.findViewById(R.id.offerTitle);
            title.setTypeface(TypefaceCache.getTypeface(context, "Roboto-Medium"));
            TextView subTitle = (TextView) v.findViewById(R.id.offerSubTitle);
            TextView reward = (TextView) v.findViewById(R.id.offerReward);
            reward.setTypeface(TypefaceCache.getTypeface(context, "Roboto-Medium"));
            title.setTypeface(TypefaceCache.getTypeface(context, "Roboto-Medium"));
            viewHolder = new BannerViewHolder(v, icon, title, subTitle, reward);

        } else if (viewType == 6) {
            v = layoutInflater.inflate(R.layout.offerwall_invite, parent, false);
            viewHolder = new BannerViewHolder(v, null, null, null, null);

        } else if (viewType == 8) {
            v = layoutInflater.inflate(R.layout.offerwall_kazoo, parent, false);
            ImageView promoImageView = (ImageView) v.findViewById(R.id.promo_type_image_view);
            // The kazoo badge is set only here at creation, from the targets loaded just above,
            // because binding has no case for type 8.
            int badgeResource = getBadgeFor("kazoo");
            promoImageView.setImageResource(badgeResource);
            viewHolder = new BannerViewHolder(v, null, null, null, null);

        } else {
            v = layoutInflater.inflate(R.layout.offerwall_offer_button, parent, false);
            ImageView icon = (ImageView) v.findViewById(com.renrofen.textme3.R.id.icon);
            TextView title = (TextView) v.findViewById(R.id.offerwallTitle);
            title.setTypeface(TypefaceCache.getTypeface(context, "Roboto-Medium"));
            TextView subTitle = (TextView) v.findViewById(R.id.offerwallSubTitle);
            View loading = v.findViewById(R.id.offerwallLoading);
            ImageView promoImageView = (ImageView) v.findViewById(R.id.promo_type_image_view);
            viewHolder = new OfferViewHolder(v, icon, title, subTitle, loading, promoImageView);
        }

        return viewHolder;
    }

    /**
     * Returns the settings' promo badge resource when the key is a promo target, and 0 otherwise;
     * before any holder has been created the targets are null, so every key gets 0.
     */
    int getBadgeFor(String target) {
        if (promoTargets != null && promoTargets.contains(target)) {
            return this.settings.getPromoBadge();
        } else  {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OfferViewHolder viewHolder;

        // Each case casts to the holder class that onCreateViewHolder built for the same type.
        // Types 4, 6 and 8 have no case here, so those rows keep their layout as inflated.
        switch (getItemViewType(position)) {
            case 0:
                viewHolder = (OfferViewHolder) holder;
                viewHolder.icon.setImageResource(R.drawable.video_player_icon);
                viewHolder.title.setText(R.string.earn_minutes_watching_videos);
                // The icon and the loading view swap visibility on the same flag, so only one of
                // them shows at a time.
                viewHolder.icon.setVisibility(videoLoading ? View.GONE : View.VISIBLE);
                viewHolder.loading.setVisibility(videoLoading ? View.VISIBLE : View.GONE);
                viewHolder.promoImage.setImageResource(getBadgeFor("video"));
                if (videoLoading) {
                    viewHolder.subtitle.setText(com.renrofen.textme3.R.string.loading);
                } else {
                    viewHolder.subtitle.setText(R.string.it_s_fast_and_easy);
                }
                break;
            case 1:
                viewHolder = (OfferViewHolder) holder;
                viewHolder.icon.setImageResource(R.drawable.mobile_contacts_icon);
                viewHolder.title.setText(R.string.need_more);
                viewHolder.icon.setVisibility(offerwallLoading ? View.GONE : View.VISIBLE);
                viewHolder.loading.setVisibility(offerwallLoading ? View.VISIBLE : View.GONE);
                viewHolder.promoImage.setImageResource(getBadgeFor("offerwall_1"));
                if (offerwallLoading) {
                    viewHolder.subtitle.setText(com.renrofen.textme3.R.string.loading);
                } else {
                    viewHolder.subtitle.setText(R.string.more_ways_to_earn_minutes);
                }

                break;
            case 2:
                viewHolder = (OfferViewHolder) holder;
                viewHolder.icon.setImageResource(R.drawable.video_icon_white_bg);
                viewHolder.title.setText(R.string.earn_minutes_watching_premium_videos);
                viewHolder.subtitle.setText(R.string.it_s_fast_and_easy_premium);
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.loading.setVisibility(View.GONE);
                viewHolder.promoImage.setImageResource(getBadgeFor("premium_video"));
                break;
            case 3:
                viewHolder = (OfferViewHolder) holder;
                viewHolder.icon.setImageResource(R.drawable.textme_logo);
                viewHolder.title.setText(R.string.buy_minutes);
                viewHolder.subtitle.setText(R.string.purchase_cheap_minutes);
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.loading.setVisibility(View.GONE);
                viewHolder.promoImage.setImageResource(getBadgeFor("buy_credits"));
                break;
            case 5: // offer
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // The offer is non-null here because "offer" keys are in items only after
                // setOfferResponse has stored a complete offer.
                bannerViewHolder.title.setText(offer.getTitle());
                bannerViewHolder.icon.setVisibility(View.VISIBLE);
                // The icon is loaded at a 40dp square, center-cropped, with 2dp rounded corners,
                // both converted to pixels for the screen's density.
                int radiusPx = DimensionUtils.dpToPx(context.getResources(), 2.0F);
                int sizePx = DimensionUtils.dpToPx(context.getResources(), 40.0F);
                Glide.with(context)
                        .load(offer.getIcon())
                        .apply(new RequestOptions().override(sizePx, sizePx).centerCrop()
                                .transform(new RoundedCorners(radiusPx)))
                        .into(bannerViewHolder.icon);
                bannerViewHolder.subtitle.setText(offer.getDescription());
                if (offer.getRewards() != null) {
                    // Rewards are rounded to a whole number for the label, e.g. 12.6 becomes 13.
                    bannerViewHolder.reward.setText(context.getString(R.string.offer_reward, Math.round(offer.getRewards())));
                }
                break;
            case 7: // Survey
                viewHolder = (OfferViewHolder) holder;
                viewHolder.icon.setImageResource(R.drawable.task_list_icon);
                viewHolder.title.setText(R.string.survey);
                viewHolder.subtitle.setText(R.string.answer_survey_and_earn_credits);
                viewHolder.icon.setVisibility(surveyLoading ? View.GONE : View.VISIBLE);
                viewHolder.loading.setVisibility(surveyLoading ? View.VISIBLE : View.GONE);
                viewHolder.promoImage.setImageResource(getBadgeFor("survey"));
                String text = viewHolder.subtitle.getText().toString();
                if (surveyLoading) {
                    text = context.getString(com.renrofen.textme3.R.string.loading);
                } else {
                    // Both a count of 0 and the initial -1 show the no-survey text, while any
                    // positive count is formatted into the label.
                    int count = surveyCount;
                    if (count > 0) {
                        text = context.getString(R.string.answer_survey_and_earn_credits_value, count);
                    } else {
                        text = context.getString(R.string.no_survey_available);
                    }
                }

                viewHolder.subtitle.setText(text);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Keys are compared ignoring case, except "kazoo", which must match exactly; any other key
        // returns 4. For example, "Video" gives 0 and "Kazoo" gives 4.
        if ("video".equalsIgnoreCase(items.get(position))) {
            return 0;
        } else if ("buy_credits".equalsIgnoreCase(items.get(position))) {
            return 3;
        } else if ("offerwall_1".equalsIgnoreCase(items.get(position))) {
            return 1;
        } else if ("premium_video".equalsIgnoreCase(items.get(position))) {
            return 2;
        } else if ("offer".equalsIgnoreCase(items.get(position))) {
            return 5;
        } else if ("invite".equalsIgnoreCase(items.get(position))) {
            return 6;
        } else if ("survey".equalsIgnoreCase(items.get(position))) {
            return 7;
        } else if ("kazoo".equals(items.get(position))) {
            return 8;
        } else {
            return 4;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds the reward label and passes null for the loading view and the promo image, so code that
     * binds a banner must not touch those two.
     */
    private class BannerViewHolder extends OfferViewHolder {
        private final TextView reward;

        public BannerViewHolder(View v, ImageView icon, TextView title, TextView subtitle, TextView reward) {
            super(v, icon, title, subtitle, null, null);
            this.reward = reward;
        }
    }

    /**
     * Keeps the child views found at creation so binding need not look them up again; for the
     * invite and kazoo rows every one of them is null.
     */
    private class OfferViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView subtitle;
        View loading;
        ImageView promoImage;

        public OfferViewHolder(View v, ImageView icon, TextView title, TextView subtitle, View loading, ImageView promoImage) {
            super(v);
            this.icon = icon;
            this.title = title;
            this.subtitle = subtitle;
            this.loading = loading;
            this.promoImage = promoImage;
        }

    }
}
