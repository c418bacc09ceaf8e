/*
 * Binds linphone_call_stats_layout, a MaterialCardView holding eight text views, to typed fields.
 * inflate creates the card, optionally adds it to a parent, and passes it to bind. bind looks up
 * each id beneath the card in field order and throws a NullPointerException naming the first id
 * not found. The private constructor is called only after all eight lookups succeed, so every
 * field of a returned binding is non-null and fixed for its lifetime.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import com.renrofen.freetone.R;

/**
 * Binding of linphone_call_stats_layout, the in-call statistics sheet: the texts the live call statistics fill.
 */
public final class LinphoneCallStatsLayoutBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. It is typed as MaterialCardView because bind casts
     * the passed view to that class.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView callStatsDirTv;

    @NonNull
    public final TextView callStatsIcestateTv;

    @NonNull
    public final TextView callStatsUpnpstateTv;

    @NonNull
    public final TextView callStatsDownBandTv;

    @NonNull
    public final TextView callStatsDownRtcpTv;

    @NonNull
    public final TextView callStatsUpBandTv;

    @NonNull
    public final TextView callStatsUpRtcpTv;

    @NonNull
    public final TextView callStatsQualityTv;

    /**
     * All eight text views share one type and are matched by position. Reordering these parameters
     * without also changing bind's call would still compile but put each text in the wrong field.
     */
    private LinphoneCallStatsLayoutBinding(@NonNull MaterialCardView rootView, @NonNull TextView callStatsDirTv, @NonNull TextView callStatsIcestateTv, @NonNull TextView callStatsUpnpstateTv, @NonNull TextView callStatsDownBandTv, @NonNull TextView callStatsDownRtcpTv, @NonNull TextView callStatsUpBandTv, @NonNull TextView callStatsUpRtcpTv, @NonNull TextView callStatsQualityTv) {
        this.rootView = rootView;
        this.callStatsDirTv = callStatsDirTv;
        this.callStatsIcestateTv = callStatsIcestateTv;
        this.callStatsUpnpstateTv = callStatsUpnpstateTv;
        this.callStatsDownBandTv = callStatsDownBandTv;
        this.callStatsDownRtcpTv = callStatsDownRtcpTv;
        this.callStatsUpBandTv = callStatsUpBandTv;
        this.callStatsUpRtcpTv = callStatsUpRtcpTv;
        this.callStatsQualityTv = callStatsQualityTv;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LinphoneCallStatsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the card is inflated detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinphoneCallStatsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the card itself rather than parent, while a non-null
        // parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.linphone_call_stats_layout, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinphoneCallStatsLayoutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, once a lookup fails and control leaves the
        // block, it still holds the missing view's id.
        int id;
        // A null result breaks out of this labeled block to the exception below. The return inside
        // runs only if all eight views are found, and the first missing one in field order is
        // reported.
        missingId: {
            id = R.id.call_stats_dir_tv;
            TextView callStatsDirTv = ViewBindings.findChildViewById(rootView, id);
            if (callStatsDirTv == null) {
                break missingId;
            }

            id = R.id.call_stats_icestate_tv;
            TextView callStatsIcestateTv = ViewBindings.findChildViewById(rootView, id);
            if (callStatsIcestateTv == null) {
                break missingId;
            }

            id = R.id.call_stats_upnpstate_tv;
            TextView callStatsUpnpstateTv = ViewBindings.findChildViewById(rootView, id);
            if (callStatsUpnpstateTv == null) {
                break missingId;
            }

            id = R.id.call_stats_down_band_tv;
            TextView callStatsDownBandTv = ViewBindings.findChildViewById(rootView, id);
            if (callStatsDownBandTv == null) {
                break missingId;
            }

            id = R.id.call_stats_down_rtcp_tv;
            TextView callStatsDownRtcpTv = ViewBindings.findChildViewById(rootView, id);
            if (callStatsDownRtcpTv == null) {
                break missingId;
            }

            id = R.id.call_stats_up_band_tv;
            TextView callStatsUpBandTv = ViewBindings.findChildViewById(rootView, id);
            if (callStatsUpBandTv == null) {
                break missingId;
            }

            id = R.id.call_stats_up_rtcp_tv;
            TextView callStatsUpRtcpTv = ViewBindings.findChildViewById(rootView, id);
            if (callStatsUpRtcpTv == null) {
                break missingId;
            }

            id = R.id.call_stats_quality_tv;
            TextView callStatsQualityTv = ViewBindings.findChildViewById(rootView, id);
            if (callStatsQualityTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a MaterialCardView, even when
            // every id was found beneath it.
            return new LinphoneCallStatsLayoutBinding((MaterialCardView) rootView, callStatsDirTv, callStatsIcestateTv, callStatsUpnpstateTv, callStatsDownBandTv, callStatsDownRtcpTv, callStatsUpBandTv, callStatsUpRtcpTv, callStatsQualityTv);
        }
        // getResourceName converts the failing id into its package:type/entry name so the message
        // shows which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
