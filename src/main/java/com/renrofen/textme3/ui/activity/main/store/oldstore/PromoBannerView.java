/*
 * A RelativeLayout that inflates the promo banner layout into itself and fills it from the current
 * user's settings. If the promo is live, it shows the promo message, a start-to-end date line when
 * both dates are present, and a badge image for two promo types. The data is read once in the
 * constructor, so later changes to the settings do not show until a new view is created.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.Promo;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.DateUtils2;

import java.text.SimpleDateFormat;

public class PromoBannerView extends RelativeLayout {

    private static final String TAG = "com.renrofen.textme3.ui.activity.main.store.oldstore.PromoBannerView";

    private Context context;

    @BindView(R.id.promo_banner_container)
    RelativeLayout promoBannerContainer;

    @BindView(R.id.promo_title_textview)
    TextView promoTitleTextView;

    @BindView(R.id.promo_duration_textview)
    TextView promoDurationTextView;

    @BindView(R.id.promo_badge_imageview)
    ImageView promoBadgeImageView;

    public PromoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored for bindPromo, which reads the user and string resources.
        this.context = context;

        // Attaching to this view makes the layout's children its own children, so
        // ButterKnife.bind(this) can find them.
        LayoutInflater.from(context).inflate(R.layout.promo_banner, this, true);
        ButterKnife.bind(this);

        bindPromo();

    }

    private void bindPromo() {

        User user = User.getShared(context);

        // With no user or no settings nothing is bound, and the views keep the values from the
        // layout.
        if (user != null && user.getSettings(context) != null) {

            SettingsResponse settings = user.getSettings(context);

            // When the promo is not live, the views also keep their layout values.
            if (settings.isPromoLive()) {

                Promo promo = settings.getPromo();
                promoTitleTextView.setText(promo.getMessage());

                // Checking if start and end date have been provided for this promo.
                if (promo.getStart() != null && promo.getEnd() != null) {
                    // Binding start and end date.
                    String boundedDate = context.getString(R.string.offer_is_valid_from) + " ";
                    // Each date is parsed by DateUtils2 and printed as month/day/four-digit year
                    // in the default locale and time zone, giving "<valid from> date <through>
                    // date".
                    boundedDate += new SimpleDateFormat("MM/dd/yyyy").format(DateUtils2.parseDate(promo.getStart())) + " ";
                    boundedDate += context.getString(R.string.through) + " ";
                    boundedDate += new SimpleDateFormat("MM/dd/yyyy").format(DateUtils2.parseDate(promo.getEnd()));
                    promoDurationTextView.setText(boundedDate);
                    promoDurationTextView.setVisibility(VISIBLE);
                } else {
                    // If either date is missing, the whole date line is hidden.
                    promoDurationTextView.setVisibility(GONE);
                }

                // Binding promo badge icon.
                if ("x2".equals(promo.getType())) {
                    promoBadgeImageView.setImageResource(R.drawable.promo_banner_double);
                } else if ("50%".equals(promo.getType())) {
                    promoBadgeImageView.setImageResource(R.drawable.promo_banner_50percent);
                }

            }

        }

    }


}
