/*
 * Fragment that shows the user's referral link, friend count, earnings and an optional carrier
 * offer card, with buttons to copy the link and open a share sheet. onCreateView inflates the
 * layout and binds the views through bindViews. It then fills the offer card from the referral
 * info of SessionManager's user, builds the ShareBottomSheet with empty text and requests the
 * invite message. When the InviteMessageResponse arrives, the @Subscribe handler sets the sheet's
 * text. updateReferralDetails refreshes the link and the numbers in both onViewCreated and
 * onResume. The view fields are filled only when bindViews actually binds.
 */
package com.renrofen.textme3.store;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.core.response.CarrierOffer;
import com.renrofen.sdk.api.user.UserApi;
import com.renrofen.sdk.api.user.request.InviteMessageRequest;
import com.renrofen.sdk.api.user.response.InviteMessageResponse;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.util.FontLoader;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.activity.NewMainActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReferFragment extends BaseFragment {

    public static final String TAG = "ReferFragment";

    /**
     * The id is resolved from com.facebook.ads.R, the same id the binder uses for this field.
     */
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.referral_link)
    TextView referralLink;

    @Bind(R.id.sharing_instructions)
    TextView sharingInstructions;

    @Bind(R.id.friends_who_joined_value)
    TextView numbersOfFriendsJoinedTextView;

    @Bind(R.id.earned_from_referral_value)
    TextView earnedFromReferralTextView;

    @Bind(R.id.aquto_layout)
    CardView aqutoLayout;

    @Bind(R.id.carrier_textview)
    TextView carrierTextView;

    @Bind(R.id.requirements_textview)
    TextView requirementsTextView;

    @Bind(R.id.terms_and_conditions_textview)
    TextView termsAndConditionsTextView;

    @Bind(R.id.gift_imageview)
    ImageView giftImageView;

    /**
     * Created in onCreateView, so inviteMessageResponse and onInviteButtonClicked both depend on
     * the view having been created first.
     */
    private ShareBottomSheet shareBottomSheet;

    /**
     * Sets no arguments Bundle, so every instance starts out the same.
     */
    public static ReferFragment newInstance() {
        ReferFragment fragment = new ReferFragment();

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Inside NewMainActivity, toolbar setup is sent to the activity as a bus event; under any
        // other host the fragment's own toolbar is hidden.
        if (getActivity() instanceof NewMainActivity) {
            // In dialog mode, a ToolbarEvent with a close icon is posted and the fragment also
            // sets up its own toolbar. Otherwise the bare ToolbarBuilder is posted with a back
            // arrow. If the otto check fails, postEvent drops the event and only setupToolbar
            // still runs.
            if (this.getShowsDialog()) {
                postEvent(getBus(), new ToolbarEvent(new ToolbarBuilder().setToolbar(toolbar).enableNavigation().setNavigationIcon(R.drawable.ic_close_white_24dp).setTitle(R.string.invite_friends)));
                setupToolbar(toolbar, null);
            } else {
                postEvent(getBus(), new ToolbarBuilder().setToolbar(toolbar).enableNavigation().setNavigationIcon(R.drawable.ic_arrow_back).setTitle(R.string.invite_friends));
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot means the container only supplies layout params and the
        // view is not added to it here.
        View fragmentView = inflater.inflate(R.layout.fragment_refer, container, false);

        // Must run before any field is touched below. If the butterknife SDK is disabled, it
        // returns without binding and the fields stay null.
        bindViews(this, fragmentView);

        // Handle Aquto Display
        if (SessionManager.getInstance(getContext()) != null) {
            // The card is made visible only when the referral info holds a CarrierOffer. With no
            // SessionManager instance, neither branch runs and the card keeps the visibility set
            // in the layout.
            if (SessionManager.getInstance(getContext()).getUser(getContext()).getReferralInfo().getCarrierOffer() != null) {
                aqutoLayout.setVisibility(View.VISIBLE);

                // Update sharing view
                CarrierOffer aqutoDetails = SessionManager.getInstance(getContext()).getUser(getContext()).getReferralInfo().getCarrierOffer();

                // Set carrier name
                String carrier = aqutoDetails.getCarrierName();
                // The carrier name fills the single placeholder of
                // exclusive_for_carrier_customers.
                carrierTextView.setText(String.format(getString(R.string.exclusive_for_carrier_customers), carrier));
                // Sets carrier color
                carrierTextView.setTextColor(Color.parseColor(aqutoDetails.getColor()));
                // Sets requirement text
                String requirements = String
                        .format(getString(R.string.if_you_invite_friends), aqutoDetails.getRequiredFriends(), aqutoDetails.getReward());
                // if_you_invite_friends receives the required friend count first and the reward
                // second, so its placeholders must follow that order.
                requirementsTextView.setText(requirements);
                // Sets link for terms and conditions
                String url = aqutoDetails.getTermsUrl();
                // Links the terms text to the offer's terms URL; see setupTermsLink.
                setupTermsLink(url, termsAndConditionsTextView);
                // Disable outline clipping on Lollipop and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // setClipToOutline exists only from API 21, hence the version guard.
                    aqutoLayout.setClipToOutline(false);
                }

            } else {
                aqutoLayout.setVisibility(View.GONE);
            }
        }

        // The share text starts as an empty string and stays that way until inviteMessageResponse
        // replaces it.
        shareBottomSheet = new ShareBottomSheet(getActivity())
                .setShareTitle(getString(R.string.referral_subject))
                .setChatMode(true)
                .setShareText(""); // Default text while loading

        // The request is built with TextMe.getBus(). Its response type is the one the @Subscribe
        // handler below accepts.
        UserApi.getInviteMessage(new InviteMessageRequest(getContext(), TextMe.getBus(), true));


        return fragmentView;
    }

    /**
     * Safe to touch shareBottomSheet here because onCreateView builds the sheet before it sends
     * the request.
     */
    @Subscribe
    public void inviteMessageResponse(InviteMessageResponse inviteMessageResponse){
        shareBottomSheet.setShareText(inviteMessageResponse.getMessage());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Roboto-Medium typeface is loaded by name through FontLoader and applied only to the
        // link text.
        referralLink.setTypeface(FontLoader.getTypeface(getContext(), "Roboto-Medium"));

        updateReferralDetails();
    }

    /**
     * Reads everything fresh from SessionManager each time, so a call from onResume picks up
     * values that changed while the fragment was away. With no SessionManager instance, the views
     * keep their previous text.
     */
    private void updateReferralDetails() {
        if (SessionManager.getInstance(getContext()) != null) {
            referralLink.setText(SessionManager.getInstance(getContext()).getReferralLink(getContext()).replace("http://", ""));
            // The count is formatted with %d under the default locale.
            numbersOfFriendsJoinedTextView.setText(String.format("%d", SessionManager.getInstance(getContext()).getUser(getContext()).getReferralInfo().getFriendsJoined()));
            earnedFromReferralTextView.setText(SessionManager.getInstance(getContext()).formatAmount(getContext(), SessionManager.getInstance(getContext()).getUser(getContext()).getReferralInfo().getEarned()));
            // sharing_instruction_2 takes the app name first and the formatted reward amount
            // second.
            sharingInstructions.setText(getString(R.string.sharing_instruction_2, getString(R.string.app_name), SessionManager.getInstance(getContext()).formatAmount(getContext(), SessionManager.getInstance(getContext()).getUser(getContext()).getReferralInfo().getReward())));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateReferralDetails();
    }

    @OnClick(R.id.referral_link_button)
    public void onLinkClicked() {
        // Copies the full link, scheme included, as plain text with the label link, then confirms
        // with a long Snackbar anchored to the fragment's view.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("link", SessionManager.getInstance(getContext()).getReferralLink(getContext()));
        clipboard.setPrimaryClip(clip);
        Snackbar.make(getView(), R.string.link_copied_to_clipboard, Snackbar.LENGTH_LONG)
                .show();
    }

    @OnClick(R.id.invite_button)
    public void onInviteButtonClicked() {
        // Dismiss if fragment is displayed into a dialog
        if (isShownAsDialog()) {
            dismiss();
        }

        // Display the share sheet
        shareBottomSheet.show();
    }

    /**
     * Linkify compiles the terms_and_conditions string as a regex, so any metacharacters in it act
     * as regex syntax. It searches the TextView's current text and links each match. Because the
     * transform filter returns an empty string, each link's URL is exactly the link argument. The
     * link color and LinkMovementMethod make the span visible and clickable.
     */
    private void setupTermsLink(String link, TextView termsAndConditionsTextView) {
        final String termsAndConditions = getResources().getString(R.string.terms_and_conditions);
        // Sets link for terms and conditions
        termsAndConditionsTextView.setLinkTextColor(getResources().getColor(R.color.black_54));
        termsAndConditionsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(termsAndConditionsTextView, Pattern.compile(termsAndConditions), link, null,
                new Linkify.TransformFilter() {
                    @Override
                    public String transformUrl(Matcher match, String url) {
                        return "";
                    }
                });
    }

    // Binds the views only when the butterknife SDK is enabled, measuring the call
    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When butterknife is disabled, nothing is bound and every @Bind field keeps its current
        // value.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // ButterKnife.bind looks up the generated ReferFragment$$ViewBinder for the target's class
        // and runs its bind against the view.
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Posts the event only when the otto SDK is enabled, measuring the call
    public static void postEvent(Bus bus, Object event) {
        // The log and timing calls use one fixed descriptor string, tagged with the otto SDK name.
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // With otto disabled, the event is dropped without any error reaching the caller.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
