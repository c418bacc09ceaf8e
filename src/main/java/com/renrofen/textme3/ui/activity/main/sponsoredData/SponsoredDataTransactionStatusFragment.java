/*
 * Shows the result of a sponsored data purchase and returns to the product detail when closed. The
 * caller passes EXTRA_STATUS in the arguments; onCreate reads it before onCreateView binds and
 * fills the views. The balance shown is read from the shared User's credits at that moment, so a
 * caller that has just updated the credits sees the new amount.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.ui.activity.base.SimpleBaseActivity;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

public class SponsoredDataTransactionStatusFragment extends ExtendedFragment {

    public static final String TAG = SponsoredDataTransactionStatusFragment.class.getSimpleName();

    @BindView(R.id.status_image)
    ImageView statusImageView;

    @BindView(R.id.transaction_status)
    TextView transactionStatusTextView;

    @BindView(R.id.further_instructions)
    TextView furtherInstructionsTextView;

    @BindView(R.id.balance_status)
    TextView balanceStatusTextView;

    @BindView(R.id.close_button)
    Button closeButton;

    private String status;

    /**
     * The bundle must hold EXTRA_STATUS; handleDeepLink passes either SUCCESS or FAILURE.
     */
    public static SponsoredDataTransactionStatusFragment newInstance(Bundle bundle)
    {
        SponsoredDataTransactionStatusFragment fragment = new SponsoredDataTransactionStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pops the back stack to the entry named SponsoredDataProductDetailFragment.TAG, removing this
     * screen. The close button goes through the same path.
     */
    @Override
    public boolean handleBackPressed() {
        ((SimpleBaseActivity) getActivity()).popBackStackToName(SponsoredDataProductDetailFragment.TAG);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getString("EXTRA_STATUS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_purchase_result,container,false);
        ButterKnife.bind(this,view);

        // Only the exact value FAILURE switches the image and all texts. Any other value, SUCCESS
        // included, leaves the image and the other two texts as inflated and sets only the
        // new-balance line.
        if (status.equals("FAILURE")) {
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_confirmation_failed));
            transactionStatusTextView.setText(getResources().getString(R.string.data_transaction_failed));
            furtherInstructionsTextView.setText(getResources().getString(R.string.please_try_again_later));
            // The stored credit count fills the string's format argument; after a failed purchase
            // it is the unchanged balance.
            balanceStatusTextView.setText(String.format(getResources().getString(R.string.dont_worry_balance_remains), User.getShared(getContext()).getCredits()));
        } else {
            balanceStatusTextView.setText(String.format(getResources().getString(R.string.your_new_balance_is), User.getShared(getContext()).getCredits()));
        }

        if(isAlternateNetworkActive()) {
            getBus().post(new FlaggedEvent(TAG).markPersistent());
        }

        return view;
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClicked() {
        handleBackPressed();
    }
}
