/*
 * Gives typed access to the rate-for-number layout: a LinearLayout root holding two
 * AccountInfoView price rows and a label TextView. inflate builds the tree without attaching,
 * optionally adds it to the parent, and passes it to bind. bind looks up the three children and
 * builds a binding only when all of them are present; otherwise it throws with the name of the
 * first one missing.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView;

public final class LayoutRateForNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AccountInfoView callPriceView;

    @NonNull
    public final TextView numberLabelTextView;

    @NonNull
    public final AccountInfoView textPriceView;

    private LayoutRateForNumberBinding(@NonNull LinearLayout rootView,
            @NonNull AccountInfoView callPriceView, @NonNull TextView numberLabelTextView,
            @NonNull AccountInfoView textPriceView) {
        this.rootView = rootView;
        this.callPriceView = callPriceView;
        this.numberLabelTextView = numberLabelTextView;
        this.textPriceView = textPriceView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRateForNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRateForNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than the parent, which is the
        // view bind must receive; attaching is then done by hand.
        View root = inflater.inflate(R.layout.layout_rate_for_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRateForNumberBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Lookups run in a fixed order and the block ends at the first null. If both
        // number_label_text_view and text_price_view are absent, only number_label_text_view is
        // named. findChildViewById searches the root's children, not the root itself.
        missingId: {
            id = R.id.call_price_view;
            // The result is assigned to the declared type, so a view with this id but another
            // class raises ClassCastException instead of the missing-view error.
            AccountInfoView callPriceView = ViewBindings.findChildViewById(rootView, id);
            if (callPriceView == null) {
                break missingId;
            }

            id = R.id.number_label_text_view;
            TextView numberLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (numberLabelTextView == null) {
                break missingId;
            }

            id = R.id.text_price_view;
            AccountInfoView textPriceView = ViewBindings.findChildViewById(rootView, id);
            if (textPriceView == null) {
                break missingId;
            }

            // The root cast is done last and throws ClassCastException if the root is not a
            // LinearLayout.
            return new LayoutRateForNumberBinding((LinearLayout) rootView, callPriceView,
                    numberLabelTextView, textPriceView);
        }
        // Reached only through a break; getResourceName turns the int id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
