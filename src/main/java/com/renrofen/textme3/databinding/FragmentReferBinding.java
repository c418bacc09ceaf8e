/*
 * Gives typed access to the views of the refer fragment layout without data binding. bind looks up
 * each required view under a root view. It either returns an object holding all of them or throws
 * an exception naming the first view it could not find. inflate creates the layout from its
 * resource and hands the new root to bind, so every path to an instance goes through the same
 * lookups. The root view is exposed through getRoot and also through the root field, which holds
 * the same object cast to LinearLayout.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * Instances come only from bind, so every field holds a view found in the same tree.
 */
public final class FragmentReferBinding implements ViewBinding {
    /**
     * Backs getRoot and refers to the same object as the root field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView aqutoLayout;

    @NonNull
    public final LinearLayout blackPart;

    @NonNull
    public final TextView carrierTextview;

    @NonNull
    public final RelativeLayout earnedContainer;

    @NonNull
    public final AppCompatImageView earnedFromReferralIcon;

    @NonNull
    public final TextView earnedFromReferralValue;

    @NonNull
    public final RelativeLayout friendsWhoJoinedContainer;

    @NonNull
    public final AppCompatImageView friendsWhoJoinedIcon;

    @NonNull
    public final TextView friendsWhoJoinedValue;

    @NonNull
    public final AppCompatImageView giftImageview;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final CardView inviteButton;

    @NonNull
    public final TextView referralLink;

    @NonNull
    public final AppCompatButton referralLinkButton;

    @NonNull
    public final RelativeLayout referralLinkContainer;

    @NonNull
    public final TextView requirementsTextview;

    /**
     * This field is not looked up by id. bind casts the root itself into it, so it can never be
     * reported as missing.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView sharingInstructions;

    @NonNull
    public final TextView termsAndConditionsTextview;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * Private so that only bind, after every lookup has succeeded, can create an instance. The
     * arguments are stored unchanged.
     */
    private FragmentReferBinding(@NonNull LinearLayout rootView, @NonNull CardView aqutoLayout,
            @NonNull LinearLayout blackPart, @NonNull TextView carrierTextview,
            @NonNull RelativeLayout earnedContainer,
            @NonNull AppCompatImageView earnedFromReferralIcon,
            @NonNull TextView earnedFromReferralValue,
            @NonNull RelativeLayout friendsWhoJoinedContainer,
            @NonNull AppCompatImageView friendsWhoJoinedIcon,
            @NonNull TextView friendsWhoJoinedValue, @NonNull AppCompatImageView giftImageview,
            @NonNull LinearLayout header, @NonNull CardView inviteButton,
            @NonNull TextView referralLink, @NonNull AppCompatButton referralLinkButton,
            @NonNull RelativeLayout referralLinkContainer, @NonNull TextView requirementsTextview,
            @NonNull LinearLayout root, @NonNull TextView sharingInstructions,
            @NonNull TextView termsAndConditionsTextview, @NonNull Toolbar toolbar,
            @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.aqutoLayout = aqutoLayout;
        this.blackPart = blackPart;
        this.carrierTextview = carrierTextview;
        this.earnedContainer = earnedContainer;
        this.earnedFromReferralIcon = earnedFromReferralIcon;
        this.earnedFromReferralValue = earnedFromReferralValue;
        this.friendsWhoJoinedContainer = friendsWhoJoinedContainer;
        this.friendsWhoJoinedIcon = friendsWhoJoinedIcon;
        this.friendsWhoJoinedValue = friendsWhoJoinedValue;
        this.giftImageview = giftImageview;
        this.header = header;
        this.inviteButton = inviteButton;
        this.referralLink = referralLink;
        this.referralLinkButton = referralLinkButton;
        this.referralLinkContainer = referralLinkContainer;
        this.requirementsTextview = requirementsTextview;
        this.root = root;
        this.sharingInstructions = sharingInstructions;
        this.termsAndConditionsTextview = termsAndConditionsTextview;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the top LinearLayout of the layout, which is the view callers place in a
        // hierarchy.
        return rootView;
    }

    @NonNull
    public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the call returns the new layout root rather
        // than parent. parent is still used to build layout parameters.
        View root = inflater.inflate(R.layout.fragment_refer, parent, false);
        // Attaching is done afterwards by hand. parent must not be null when attachToParent is
        // true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind works on the new root whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static FragmentReferBinding bind(@NonNull View rootView) {
        // id is updated before every lookup. When a lookup fails, id still holds the id that was
        // not found, and the code after the block reports it.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the constructor call and
        // falling through to the throw below. Only a run that finds every view reaches the return.
        missingId: {
            id = R.id.aquto_layout;
            // Each lookup searches the views under rootView. The order of the checks decides which
            // id is reported when several are absent; for example, with both header and toolbar
            // missing, the message names header.
            CardView aqutoLayout = ViewBindings.findChildViewById(rootView, id);
            if (aqutoLayout == null) {
                break missingId;
            }

            id = R.id.black_part;
            LinearLayout blackPart = ViewBindings.findChildViewById(rootView, id);
            if (blackPart == null) {
                break missingId;
            }

            id = R.id.carrier_textview;
            TextView carrierTextview = ViewBindings.findChildViewById(rootView, id);
            if (carrierTextview == null) {
                break missingId;
            }

            id = R.id.earned_container;
            RelativeLayout earnedContainer = ViewBindings.findChildViewById(rootView, id);
            if (earnedContainer == null) {
                break missingId;
            }

            id = R.id.earned_from_referral_icon;
            AppCompatImageView earnedFromReferralIcon = ViewBindings.findChildViewById(rootView, id);
            if (earnedFromReferralIcon == null) {
                break missingId;
            }

            id = R.id.earned_from_referral_value;
            TextView earnedFromReferralValue = ViewBindings.findChildViewById(rootView, id);
            if (earnedFromReferralValue == null) {
                break missingId;
            }

            id = R.id.friends_who_joined_container;
            RelativeLayout friendsWhoJoinedContainer = ViewBindings.findChildViewById(rootView, id);
            if (friendsWhoJoinedContainer == null) {
                break missingId;
            }

            id = R.id.friends_who_joined_icon;
            AppCompatImageView friendsWhoJoinedIcon = ViewBindings.findChildViewById(rootView, id);
            if (friendsWhoJoinedIcon == null) {
                break missingId;
            }

            id = R.id.friends_who_joined_value;
            TextView friendsWhoJoinedValue = ViewBindings.findChildViewById(rootView, id);
            if (friendsWhoJoinedValue == null) {
                break missingId;
            }

            id = R.id.gift_imageview;
            AppCompatImageView giftImageview = ViewBindings.findChildViewById(rootView, id);
            if (giftImageview == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.invite_button;
            CardView inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.referral_link;
            TextView referralLink = ViewBindings.findChildViewById(rootView, id);
            if (referralLink == null) {
                break missingId;
            }

            id = R.id.referral_link_button;
            AppCompatButton referralLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (referralLinkButton == null) {
                break missingId;
            }

            id = R.id.referral_link_container;
            RelativeLayout referralLinkContainer = ViewBindings.findChildViewById(rootView, id);
            if (referralLinkContainer == null) {
                break missingId;
            }

            id = R.id.requirements_textview;
            TextView requirementsTextview = ViewBindings.findChildViewById(rootView, id);
            if (requirementsTextview == null) {
                break missingId;
            }

            // The root itself is used directly. The cast throws ClassCastException if rootView is
            // not a LinearLayout.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.sharing_instructions;
            TextView sharingInstructions = ViewBindings.findChildViewById(rootView, id);
            if (sharingInstructions == null) {
                break missingId;
            }

            id = R.id.terms_and_conditions_textview;
            TextView termsAndConditionsTextview = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsTextview == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // rootView and root are the same object, passed once as the view returned by getRoot
            // and once as the root field.
            return new FragmentReferBinding((LinearLayout) rootView, aqutoLayout, blackPart,
                    carrierTextview, earnedContainer, earnedFromReferralIcon,
                    earnedFromReferralValue, friendsWhoJoinedContainer, friendsWhoJoinedIcon,
                    friendsWhoJoinedValue, giftImageview, header, inviteButton, referralLink,
                    referralLinkButton, referralLinkContainer, requirementsTextview, root,
                    sharingInstructions, termsAndConditionsTextview, toolbar, topLayout);
        }
        // Turns the numeric id into its resource name so the message shows which view was absent;
        // for example, a missing toolbar gives a name ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive an object with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
