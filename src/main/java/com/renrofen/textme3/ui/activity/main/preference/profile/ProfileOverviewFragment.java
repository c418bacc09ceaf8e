/*
 * Shows the shared user's profile as a list of rows under an optional profile picture and routes
 * taps on those rows. onCreateView binds the views, sets up the picture area and builds the
 * adapter from User.getShared, and onActivityCreated then attaches a click handler that reads each
 * row's ProfileDetail back from that adapter. A row with a fragment tag goes to the listener if
 * one was set, or else becomes a SwitchToFragmentRequest on the UI bus. The tagless logout row
 * opens LogoutFragment instead. Picture changes go through the injected AvatarSelector, and
 * profile update events reload the picture.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.TitledEvent;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.googleauth.GoogleAuthManager;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.HeaderedArrayAdapter;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileOverviewFragment extends ExtendedFragment implements Injectable {

    public static final String TAG = "ProfileOverviewFragment";

    private boolean isEmbedded = false;
    /**
     * Set by any call to setEmbedded, whatever the value passed; setupProfileViews checks this
     * flag rather than the value itself.
     */
    private boolean isEmbeddedSet = false;
    /**
     * Built by buildAdapter and read by the click handler to map a tapped position back to its
     * ProfileDetail; each rebuild replaces both this field and the list's adapter.
     */
    private com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetailsArrayAdapter adapter;
    private ColorSet colorSet = ColorSet.getDefault();
    /**
     * When set, this receives the destination tag of a tapped row, and nothing is posted on the UI
     * bus.
     */
    private OnConversationSelectedListener listener;

    /**
     * Required binding: it must exist once onCreateView has bound the view, because buildAdapter
     * and onActivityCreated use it without a null check.
     */
    @BindView(R.id.list)
    ListView listView;

    /**
     * Optional binding that stays null when the layout has no profile_picture view, so every use
     * is null-checked.
     */
    @BindView(R.id.profile_picture)
    ImageView mProfilePicture;

    /**
     * Public so ProfileOverviewFragmentHelper can assign it; used by the pencil icon click and by
     * onActivityResult.
     */
    @Inject
    public AvatarSelector avatarSelector;

    public ProfileOverviewFragment() {
    }

    public static ProfileOverviewFragment newInstance() {
        ProfileOverviewFragment fragment = new com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment();
        return fragment;
    }


    /**
     * The setters return this so they can be chained, as in
     * newInstance().setEmbedded(true).setListener(l). setupProfileViews runs only from
     * onCreateView, so call these before the view is created.
     */
    public ProfileOverviewFragment setEmbedded(boolean embed) {
        isEmbeddedSet = true;
        isEmbedded = embed;
        return this;
    }

    public ProfileOverviewFragment setColorSet(ColorSet color) {
        this.colorSet = color;
        return this;
    }

    public ProfileOverviewFragment setListener(OnConversationSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_overview, container, false);
        // Binding has to come before buildAdapter, which sets the adapter on listView.
        ButterKnife.bind(this, view);

        setupProfileViews(view);

        buildAdapter(getActivity());

        GoogleAuthManager.getInstance(getActivity());

        return view;
    }

    /**
     * With no embed setting, this hides the contact info layout and stops. Otherwise, when a
     * shared User exists, it loads the picture with the holder drawable and makes the grey-tinted
     * pencil icon open the avatar source dialog.
     */
    private void setupProfileViews(View view) {

        // A null view leaves everything untouched.
        if (view == null) {
            return;
        }

        ImageView changePictureIcon = view.findViewById(R.id.change_picture);
        RelativeLayout contactInfoLayout = view.findViewById(R.id.contact_info_layout);

        // Even setEmbedded(false) gets past this check; only a fragment on which setEmbedded was
        // never called hides the layout.
        if (!isEmbeddedSet) {
            if (contactInfoLayout != null) {
                contactInfoLayout.setVisibility(View.GONE);
            }
            return;
        }

        User user = User.getShared(getActivity());
        if (user != null) {

            if (mProfilePicture != null) {
               user.loadProfilePictureInto(getActivity(), TAG, mProfilePicture, R.drawable.profile_picture_holder, false);
            }

            if (changePictureIcon != null) {
                changePictureIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        avatarSelector.showPictureSourceDialog(ProfileOverviewFragment.this);
                    }
                });

                changePictureIcon.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(getActivity(), R.drawable.ic_lead_pencil_black_24dp), ColorUtils.getColor(getActivity(), R.color.grey_700)));
            }
        }
    }

    /**
     * Rebuilds all rows on each call. With a shared User the order is display name, username,
     * email, password and logout, giving five rows; without one, only password and logout remain,
     * giving two. listView must already be bound.
     */
    public void buildAdapter(Context context) {
        Log.d(TAG, "buildAdapter");
        User user = User.getShared(context);

        List<com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail> profileDetails = new ArrayList<>();

        if (user != null) {
            // The destination tag of each user row comes from the static launcher of its editor
            // fragment.
            profileDetails.add(new com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail(context.getString(R.string.display_name), user.getDisplayName(), R.drawable.person_black, DisplayNamePreferenceFragment.ProfileFragmentLauncher.getFragmentTag()));
            profileDetails.add(new com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail(context.getString(R.string.username), user.getUsername(), R.drawable.at, UsernamePreferenceFragment.ProfileFragmentLauncher.getFragmentTag()));
            profileDetails.add(new com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail(context.getString(R.string.email), user.getEmail(), R.drawable.email, EmailPreferenceFragment.ProfileFragmentLauncher.getFragmentTag()));
        }

        // The password row is added even without a user, and hideValue true makes the adapter mask
        // its value.
        profileDetails.add(new com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail(context.getString(R.string.password), AuthenticationManager.getPassword2(context), R.drawable.password, ProfileEditorFragment.ProfileFragmentLauncher.getFragmentTag(), true));
        // A null value makes the adapter hide the value text, and the null tag is what the click
        // handler treats as logout.
        profileDetails.add(new com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail(context.getString(R.string.Logout), null, R.drawable.logout_variant, null));

        adapter = new com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetailsArrayAdapter(context, 0, profileDetails);
        listView.setAdapter(adapter);
    }

    /**
     * Otto subscriber. Apart from logging it, the event is ignored; the picture is reloaded from
     * the shared User. Once detached the activity is null, so nothing happens. The fallback
     * drawable here is profile_picture, while setup uses profile_picture_holder.
     */
    @Subscribe
    public void onUserProfileUpdated(TitledEvent event) {
        Log.d(TAG, "onUserProfileUpdated -> " + event.toString());
        FragmentActivity activity = getActivity();
        if (activity != null) {

            User user = User.getShared(activity);
            if (user != null) {
                if (mProfilePicture != null) {
                    user.loadProfilePictureInto(activity, TAG, mProfilePicture, R.drawable.profile_picture, false);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Forward to avatar selector for processing
        if (requestCode == 102) {
            // Only request code 102 is passed to the avatar selector, along with the fragment's
            // context; every other code goes to the superclass.
            avatarSelector.onActivityResult(getContext(),requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setFastScrollEnabled(true);

        // The handler reads adapter, which buildAdapter has already set, because onCreateView runs
        // before onActivityCreated.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail profileDetail = (com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail) adapter.getItem(position);
                String destinationTag = profileDetail.getFragmentTag();

                // A null tag, as on the logout row, means logout rather than navigation.
                if (destinationTag != null) {
                    if (listener != null) {
                        listener.onConversationSelected(destinationTag);
                    } else {
                        // With no listener set, navigation is requested over the UI bus, with this
                        // fragment's TAG as the source.
                        TextMeUp.getUiBus().post(new SwitchToFragmentRequest(TAG, destinationTag));
                    }
                } else {
                    // Logout submit
                   openLogoutFragment(true);
                }

            }
        });
    }

    /**
     * Saves credentials through GoogleAuthManager first and then shows LogoutFragment. getActivity
     * is used without a null check, so the fragment must be attached.
     */
    public void openLogoutFragment(boolean slide) {
        GoogleAuthManager.getInstance(getActivity()).saveCredentials(getActivity(), AuthenticationManager.getPassword2(getActivity()));

        //Check if the fragment is not already added
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(LogoutFragment.TAG);
        // When a LogoutFragment with this tag is already present, nothing is added, so repeated
        // taps do not stack copies.
        if (fragment == null) {
            fragment = LogoutFragment.newInstance();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // slide true adds bottom slide-in and slide-out animations; false switches fragments
            // without them.
            if (slide) {
                ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
            ft.replace(R.id.fragment_container, fragment, LogoutFragment.TAG);
            // Putting it on the back stack means Back removes the logout screen and restores the
            // fragment it replaced.
            ft.addToBackStack(LogoutFragment.TAG);
            ft.commit();
        }
    }

    /**
     * Inner adapter that draws each ProfileDetail as a row with title, value and icon, reusing row
     * views through a ViewHolder stored in the view's tag.
     */
    public class ProfileDetailsArrayAdapter extends HeaderedArrayAdapter {

        public ProfileDetailsArrayAdapter(Context context, int resource, List<com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail> objects) {
            super(context, resource, objects, false);
            Log.d(TAG, "new ProfileDetailsArrayAdapter");
        }

        @Override
        public View getView(int positon, View convertView, ViewGroup parent) {

            ProfileDetailsArrayAdapter.ViewHolder holder;

            // A new row is inflated only when none is being recycled; its child views are looked
            // up once and kept in the holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_overview, parent, false);
                holder = new ProfileDetailsArrayAdapter.ViewHolder();

                holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.value = (TextView) convertView.findViewById(R.id.value);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);

                convertView.setTag(holder);
            } else {
                holder = (ProfileDetailsArrayAdapter.ViewHolder) convertView.getTag();
            }

            com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail conversation = (com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment.ProfileDetail) getItem(positon);

            holder.title.setText(conversation.getTitle());

            if (conversation.getValue() != null) {
                // This is reset to VISIBLE because a recycled row may have been GONE from a row
                // with no value.
                holder.value.setVisibility(View.VISIBLE);
                if (conversation.isHideValue()) {
                    holder.value.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    // Clearing the transformation keeps a recycled password row from masking a
                    // plain value such as the email.
                    holder.value.setTransformationMethod(null);
                }
                holder.value.setText(conversation.getValue());
            } else {
                holder.value.setVisibility(View.GONE);
            }

            // Only a row whose icon is this resource gets the grey_700 tint; any other icon is
            // shown as is.
            if (conversation.getIconResourceId() == R.drawable.ic_power_settings_new) {
                holder.icon.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(getActivity(), conversation.getIconResourceId()), ColorUtils.getColor(getActivity(), R.color.grey_700)));
            } else {
                holder.icon.setImageResource(conversation.getIconResourceId());
            }

            Log.d(TAG, "getView for " + conversation.toString());

            return convertView;
        }

        private class ViewHolder {
            RelativeLayout container;
            TextView title;
            TextView value;
            ImageView icon;
        }

    }

    /**
     * Inner, non-static row model, so each instance is tied to a fragment instance. fragmentTag is
     * the navigation target, and null means logout.
     */
    public class ProfileDetail {
        String title;
        String value;
        int iconResourceId;
        String fragmentTag;
        boolean hideValue = false;

        /**
         * This form leaves the value visible.
         */
        public ProfileDetail(String title, String value, int iconResourceId, String fragmentTag) {
            this.title = title;
            this.value = value;
            this.iconResourceId = iconResourceId;
            this.fragmentTag = fragmentTag;
            hideValue = false;
        }

        /**
         * Chains to the four-argument constructor and then overrides the hideValue flag.
         */
        public ProfileDetail(String title, String value, int iconResourceId, String fragmentTag, boolean hideValue) {
            this(title, value, iconResourceId, fragmentTag);
            this.hideValue = hideValue;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public int getIconResourceId() {
            return iconResourceId;
        }

        public boolean isHideValue() {
            return hideValue;
        }

        public String getFragmentTag() {
            return fragmentTag;
        }

        @Override
        public String toString() {
            String value = getValue();
            // A row with hideValue set, or a title equal to "Password" ignoring case, has its
            // value replaced in the string; any other row logs the raw value.
            if (hideValue || getTitle().equalsIgnoreCase("Password")) {
                value = "*******";
            }
            return "ProfileDetail{" +
                    "Title='" + title + '\'' +
                    ", Value='" + value + '\'' +
                    ", IconResourceId=" + iconResourceId +
                    ", FragmentTag='" + fragmentTag + '\'' +
                    ", HideValue=" + hideValue +
                    '}';
        }
    }

    /**
     * Lets a host receive the destination tag of a tapped row instead of having a request posted
     * on the UI bus.
     */
    public interface OnConversationSelectedListener {
        void onConversationSelected(String destinationTag);
    }

}
