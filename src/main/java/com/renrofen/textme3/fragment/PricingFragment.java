/*
 * Shows a bottom-sheet dialog that lists the user's own numbers with rates for calling or texting
 * the chosen destinations, and starts a conversation from the row the user picks. Callers use
 * showOnActivity, which loads one shared instance with user numbers, destinations, mode and an
 * optional pending message or attachment before showing it; they are saved and restored when the
 * system recreates the sheet. onCreateView sizes the list to one row
 * per user number, builds the adapter and, if no rates are held, posts a pricing request on the
 * pricing bus. The fragment is registered on that bus from dialog creation until dismissal, so
 * onPricingReceived can pass the rates to the adapter.
 */
package com.renrofen.textme3.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.PricingAdapter;
import com.renrofen.textme3.adapter.PricingDataProvider;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;
import com.renrofen.textme3.data.remote.retrofit.pricing.request.GetPricingRequest;
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.PhoneNumber;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PricingFragment extends BottomSheetDialogFragment {

    public static final String TAG = PricingFragment.class.getName();

    /**
     * Decides both which rate the pricing request asks for and which action startConversation
     * sends; only CALL and TEXT are mapped.
     */
    private PricingDataProvider.Mode mMode;

    /**
     * Single shared instance, so fields set for one show remain on the object until a later show
     * overwrites them.
     */
    private static PricingFragment sInstance;

    private List<PhoneNumber> mTextMePhonesNumbers;

    private String mSelectedDestinationNumber;

    private ArrayList<String> mSelectedDestinationNumbers;

    private RecyclerView mRecyclerView;

    private PricingAdapter mAdapter;

    /**
     * Passed to the data provider when the view is built; while it is null, onCreateView asks the
     * pricing service for rates instead.
     */
    private HashMap<String, Float> mRates;

    private String mPendingMessage;

    private Attachment mPendingAttachment;

    public static PricingFragment getInstance() {
        // Created on the first call and returned unchanged afterwards.
        if (sInstance == null) {
            sInstance = new PricingFragment();
        }

        return sInstance;

    }

    /**
     * Same as the overload below, but without a pending message or attachment.
     */
    public static void showOnActivity(FragmentActivity activity, ArrayList<String> destinations, List<PhoneNumber> userPhoneNumbers, PricingDataProvider.Mode mode) {
        showOnActivity(activity, destinations, userPhoneNumbers, mode, null, null);
    }

    public static void showOnActivity(FragmentActivity activity, ArrayList<String> destinations, List<PhoneNumber> userPhoneNumbers, PricingDataProvider.Mode mode, String pendingMessage, Attachment attachment) {
        PricingFragment fragment = PricingFragment.getInstance();
        fragment.setTextMeNumbers(userPhoneNumbers);
        fragment.setSelectedDestinationNumbers(destinations);
        fragment.setMode(mode);
        // The held message and attachment are replaced; a null clears what the instance held.
        fragment.setPendingMessage(pendingMessage);
        fragment.setPendingAttachment(attachment);

        fragment.show(activity.getSupportFragmentManager(), PricingFragment.TAG);
    }

    public void setTextMeNumbers(List<PhoneNumber> textMeNumbers) {
        this.mTextMePhonesNumbers = textMeNumbers;
    }

    public void setMode(PricingDataProvider.Mode mode) {
        this.mMode = mode;
    }

    public void setSelectedDestinationNumber(String selectedNumber) {
        // Wraps the single number in a one-element list, because the request, recipients and rate
        // lookup all read destinations as a list.
        this.mSelectedDestinationNumbers = new ArrayList<>(1);
        this.mSelectedDestinationNumbers.add(selectedNumber);
    }

    public void setSelectedDestinationNumbers(ArrayList<String> selectedNumbers) {
        this.mSelectedDestinationNumbers = selectedNumbers;
    }

    public void setPendingMessage(String pendingMessage) {
        mPendingMessage = pendingMessage;
    }

    public void setPendingAttachment(Attachment pendingAttachment) {
        mPendingAttachment = pendingAttachment;
    }

    public PricingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pricing, container, false);

        // Restore the state when the fragment is recreated
        if (savedInstanceState != null) {
            mTextMePhonesNumbers = savedInstanceState.getParcelableArrayList("TEXTME_NUMBERS");
            mSelectedDestinationNumbers = savedInstanceState.getStringArrayList("DESTINATION_NUMBERS");
            mMode = (PricingDataProvider.Mode) savedInstanceState.getSerializable("MODE");
            mPendingMessage = savedInstanceState.getString("PENDING_MESSAGE");
            mPendingAttachment = savedInstanceState.getParcelable("PENDING_ATTACHMENT");
        }

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Get the list view container layout params, and set the height to the items * device pixel.
        LinearLayout.LayoutParams  mRecyclerLayoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Needs setTextMeNumbers to have been called first, or the numbers restored above. For
        // example, three user numbers with a 56px item height give a 168px list.
        mRecyclerLayoutParams.height = mTextMePhonesNumbers.size() * getActivity().getResources().getDimensionPixelSize(R.dimen.pricing_phone_number_item_height);
        mRecyclerView.setLayoutParams(mRecyclerLayoutParams);
        // The height is fixed above, so adapter changes need not resize the list.
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new PricingAdapter(getActivity(), new PricingAdapter.PricingListener() {
            @DebugLog
            @Override
            public void onPricingSelected(PricingDataProvider.Pricing pricing) {
                // Starts the conversation before dismiss, while the fragment still has its
                // activity for building the request.
                startConversation(pricing);
                dismiss();
            }
        }, new PricingDataProvider(this.mMode, mRates, this.mTextMePhonesNumbers));

        mRecyclerView.setAdapter(mAdapter);

        // The request goes out after the adapter is attached, so the list already shows the
        // numbers while rates are pending.
        if (this.mRates == null) {
            GetPricingRequest getPricingRequest = new GetPricingRequest(getActivity(), TextMeUp.getPricingApiBus());
            List<String> textMeNumbers = new ArrayList<>();
            // The request takes plain number strings, so they are taken from each PhoneNumber.
            for (PhoneNumber p : mTextMePhonesNumbers) {
                textMeNumbers.add(p.getNumber());
            }
            getPricingRequest.setTextMePhoneNumbers(textMeNumbers);
            getPricingRequest.setPhoneNumbers(this.mSelectedDestinationNumbers);
            // For CALL or TEXT exactly one of the two flags is true, so only the rate for the
            // current mode is requested.
            getPricingRequest.setVoiceRate(this.mMode.equals(PricingDataProvider.Mode.CALL));
            getPricingRequest.setTextRate(this.mMode.equals(PricingDataProvider.Mode.TEXT));
            TextMeUp.getPricingApiBus().post(getPricingRequest);
        }

        return view;
    }

    @DebugLog
    private void startConversation(PricingDataProvider.Pricing pricing) {
        // Stays null if the mode is neither CALL nor TEXT.
        StartConversationRequest.Action action = null;
        if (this.mMode.equals(PricingDataProvider.Mode.CALL)) {
            action = StartConversationRequest.Action.CALL;
        }
        else if (this.mMode.equals(PricingDataProvider.Mode.TEXT)) {
            action = StartConversationRequest.Action.TEXT;
        }

        // Every destination becomes a recipient, and the number on the chosen row is the user
        // number the conversation uses.
        StartConversationRequest startConversationRequest = new StartConversationRequest(getActivity(), TextMeUp.getEventApiBus())
                .setAction(action)
                .setRecipients(mSelectedDestinationNumbers)
                .setPhoneNumber(pricing.getPhoneNumber());

        // The pending message and attachment are carried into the conversation only when they were
        // given.
        if (mPendingMessage != null) {
            startConversationRequest.setPendingMessage(mPendingMessage);
        }

        if (mPendingAttachment != null) {
            startConversationRequest.setPendingAttachment(mPendingAttachment);
        }

        EventApiService.startConversation(startConversationRequest);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Registered here and unregistered in onDismiss, so the pricing response reaches
        // onPricingReceived only while the dialog is open.
        TextMeUp.getPricingApiBus().register(this);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("TEXTME_NUMBERS", mTextMePhonesNumbers == null ? null : new ArrayList<>(mTextMePhonesNumbers));
        outState.putStringArrayList("DESTINATION_NUMBERS", mSelectedDestinationNumbers);
        outState.putSerializable("MODE", mMode);
        outState.putString("PENDING_MESSAGE", mPendingMessage);
        outState.putParcelable("PENDING_ATTACHMENT", mPendingAttachment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregisters before the base dismissal runs, so no pricing event arrives after the dialog
        // is closed.
        TextMeUp.getPricingApiBus().unregister(this);
        super.onDismiss(dialog);
    }

    /**
     * Update dialog layout params
     *
     * @param dialog the dialog whose window is updated
     */
    private void setWindowsDialogLayoutParams(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dim the content behind the dialog
        windowParams.dimAmount = 0.5f;
        // Assigning the flags replaces every flag already on the window; it does not add one.
        windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Takes the decor view's width, but the setLayout call below then sets the width to
        // MATCH_PARENT.
        windowParams.width = dialog.getWindow().getDecorView().getWidth();
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.x = 0;
        windowParams.windowAnimations = R.style.DialerAnim;
        window.setAttributes(windowParams);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * When pricing is received, the rates are set in the adapter
     *
     * @param response Response with pricing list
     */
    @Subscribe
    @DebugLog
    public void onPricingReceived(GetPricingResponse response) {
        HashMap<String, Float> rates = null;
        // CALL reads the voice rate for the first destination only. For TEXT, two or more
        // destinations use the summed text rate, and a single destination uses its own text rate.
        if (this.mMode.equals(PricingDataProvider.Mode.CALL)) {
            rates = response.getVoiceRateForPhoneNumber(this.mSelectedDestinationNumbers.get(0));
        }
        else {
            if (this.mSelectedDestinationNumbers.size() > 1) {
                rates = response.getSumTextRate();
            }
            else {
                rates = response.getTextRateForPhoneNumber(mSelectedDestinationNumbers.get(0));
            }
        }
        // Runs only after onCreateView has built mAdapter, since the response is requested from
        // there.
        mAdapter.setRates(rates);
    }

}
