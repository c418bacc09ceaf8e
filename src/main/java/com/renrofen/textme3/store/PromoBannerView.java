/*
 * Builds a promo banner that inflates its layout into itself, binds its four child views, and
 * fills them from the promo in the current session's settings. All of this happens once, in the
 * constructor, so the banner shows the promo known at construction time and has no method to
 * refresh it later. bindPromo reads the settings through SessionManager; when there are no
 * settings or no promo, it leaves the inflated layout unchanged.
 */
package com.renrofen.textme3.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.api.core.response.PromoInfo;
import com.renrofen.sdk.api.core.response.SettingsResponse;
import com.renrofen.sdk.util.DateFormatUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.session.SessionManager;

import java.text.SimpleDateFormat;

public class PromoBannerView extends RelativeLayout {

    private static final String TAG = PromoBannerView.class.getName();
    /**
     * Kept for bindPromo, which needs it for the session lookup, the settings and the string
     * resources.
     */
    private Context context;

    @Bind(R.id.promo_banner_container)
    RelativeLayout promoBannerContainer;

    @Bind(R.id.promo_title_textview)
    TextView promoTitleTextView;

    @Bind(R.id.promo_duration_textview)
    TextView promoDurationTextView;

    @Bind(R.id.promo_badge_imageview)
    ImageView promoBadgeImageView;

    /**
     * The two-argument constructor is the one used when the view is declared in an XML layout.
     */
    public PromoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Inflate the layout
        LayoutInflater.from(context).inflate(R.layout.promo_banner, this, true);

        // bind the views to the layout
        bindViews(this);

        // Must run after bindViews, because bindPromo writes text and images into the bound
        // fields.
        bindPromo();
    }


    private void bindPromo() {
        SessionManager sessionManager = SessionManager.getInstance(context);
        // The manager and its settings may each be null, and in either case nothing is written to
        // the views.
        if (sessionManager != null && sessionManager.getSettings(context) != null) {
            SettingsResponse settingsResponse = sessionManager.getSettings(context);
            if (settingsResponse.hasPromo()) {
                PromoInfo promo = settingsResponse.getPromo();
                promoTitleTextView.setText(promo.getTitle());

                // The date line is shown only when both dates exist. Each date is formatted as a
                // two-digit month, a two-digit day and a four-digit year separated by slashes, and
                // the line joins the offer_is_valid_from text, the start date, the through text
                // and the end date with single spaces.
                if (promo.getStartDate() != null && promo.getEndDate() != null) {
                    String displayDate = context.getString(R.string.offer_is_valid_from) + " " +
                            new SimpleDateFormat("MM/dd/yyyy").format(DateFormatUtils.toDate(promo.getStartDate())) + " " +
                            context.getString(R.string.through) + " " +
                            new SimpleDateFormat("MM/dd/yyyy").format(DateFormatUtils.toDate(promo.getEndDate()));
                    promoDurationTextView.setText(displayDate);
                    promoDurationTextView.setVisibility(VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the missing duration line takes no space in
                    // the banner.
                    promoDurationTextView.setVisibility(GONE);
                }

                // Only the badge types "x2" and "50%" pick a drawable. Any other value, including
                // null, which the literal-first equals call handles, leaves whatever image the
                // layout already set.
                if ("x2".equals(promo.getBadgeType())) {
                    promoBadgeImageView.setImageResource(R.drawable.promo_banner_double);
                } else if ("50%".equals(promo.getBadgeType())) {
                    promoBadgeImageView.setImageResource(R.drawable.promo_banner_50percent);
                }
            }
        }
    }

    // SafeDK-instrumented ButterKnife.bind; skipped when the SDK is disabled.
    public static void bindViews(View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Landroid/view/View;)V");
        // Binding goes through the generated PromoBannerView$$ViewBinder, which fills the four
        // @Bind fields from this view's children.
        ButterKnife.bind(view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Landroid/view/View;)V");
    }
}
