/*
 * Shows the outcome of a sponsored data purchase. onCreate reads a status string from the
 * arguments, and onCreateView fills the bound views from it. A status of "FAILURE" switches the
 * icon and texts to their failure versions, while every status shows the session balance. The
 * close button calls returnToProductDetail, which pops the activity's back stack to the product
 * detail fragment, and a screen event goes to the Otto bus when the fragment is ready for events.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.textme3.R;
import com.renrofen.textme3.activity.SimpleBaseActivity;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.account.SessionManager;

public class SponsoredDataTransactionStatusFragment extends BaseFragment2 {
    /**
     * TAG is also the name carried by the ScreenEvent posted from onCreateView.
     */
    public static final String TAG = SponsoredDataTransactionStatusFragment.class.getSimpleName();

    /**
     * Set in onCreate from the "EXTRA_STATUS" argument. It is null if that key is absent, which
     * makes the equals call in onCreateView throw.
     */
    private String status;

    @Bind(R.id.status_image)
    ImageView statusImageView;

    @Bind(R.id.transaction_status)
    TextView transactionStatusTextView;

    @Bind(R.id.further_instructions)
    TextView furtherInstructionsTextView;

    @Bind(R.id.balance_status)
    TextView balanceStatusTextView;

    @Bind(R.id.close_button)
    Button closeButton;

    /**
     * args should hold "EXTRA_STATUS". onCreate reads it without a check, so null args cause a
     * NullPointerException there.
     */
    public static SponsoredDataTransactionStatusFragment newInstance(Bundle args) {
        SponsoredDataTransactionStatusFragment fragment = new SponsoredDataTransactionStatusFragment();
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public boolean returnToProductDetail() {
        ((SimpleBaseActivity) getActivity()).popBackStackToTag(SponsoredDataProductDetailFragment.TAG);
        // getActivity() must be a SimpleBaseActivity or the cast throws. The method returns false
        // whatever the pop does.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
        this.status = getArguments().getString("EXTRA_STATUS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_data_purchase_result, container, false);
        // The fields must be bound before the branch below, because it writes to them directly.
        bindViews(this, mView);

        // Only the exact string "FAILURE" selects the failure icon and texts:
        // ic_confirmation_failed, data_transaction_failed and please_try_again_later. Any other
        // status keeps the layout's own icon and texts and sets only the balance line.
        if (status.equals("FAILURE")) {
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_confirmation_failed));
            transactionStatusTextView.setText(getResources().getString(R.string.data_transaction_failed));
            furtherInstructionsTextView.setText(getResources().getString(R.string.please_try_again_later));
            // The string resource serves as a format pattern, with the session balance as its
            // single argument.
            balanceStatusTextView.setText(String.format(getResources().getString(R.string.dont_worry_balance_remains), SessionManager.getInstance(getContext()).getBalance()));
        } else {
            balanceStatusTextView.setText(String.format(getResources().getString(R.string.your_new_balance_is), SessionManager.getInstance(getContext()).getBalance()));
        }

        if (isReadyForEvents()) {
            postBusEvent(getBus(), new ScreenEvent(TAG).build());
        }

        return mView;
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClicked() {
        returnToProductDetail();
    }

    // Binds the views, timing the call only while the SDK is enabled.
    public static void bindViews(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            ButterKnife.bind(target, source);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Posts the event only while the SDK is enabled, timing the call.
    public static void postBusEvent(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
