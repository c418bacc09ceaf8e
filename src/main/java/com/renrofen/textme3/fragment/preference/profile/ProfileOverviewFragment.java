/*
 * Shows the signed-in user's profile as a list of rows (display name, username, email, masked
 * password, logout) with an optional header for changing the profile picture. onCreateView
 * inflates the layout, binds the views, configures the header from contactInfoEnabled and fills
 * the list from SessionManager. onActivityCreated then wires row clicks, which read the adapter
 * that buildAdapter has set. A click on a row with a fragment tag goes to the selection listener
 * if one is set; otherwise an OpenFragmentEvent is posted on the app bus. The tagless row starts
 * logout, and picture results and profile-updated bus events reload the image.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.Bus;
import com.squareup.b.Subscribe;
import com.renrofen.sdk.authentication.AccountSessionManager;
import com.renrofen.sdk.base.feature.profile.GoogleApiConnector;
import com.renrofen.sdk.base.feature.profile.ProfilePicturePicker;
import com.renrofen.sdk.base.feature.profile.event.UserProfileUpdatedEvent;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.event.navigation.OpenFragmentEvent;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.sdk.util.support.compat.ColorResolver;
import com.renrofen.sdk.widget.list.adapter.BaseArrayAdapter;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.fragment.LogoutFragment;

import java.util.ArrayList;
import java.util.List;

public class ProfileOverviewFragment extends BaseFragment2 {

    public static final String TAG = ProfileOverviewFragment.class.getSimpleName();

    /**
     * Created only when the contact info section is enabled and a SessionManager exists; otherwise
     * it stays null and onActivityResult skips it.
     */
    private ProfilePicturePicker photoPicker;
    private ProfileDetailsArrayAdapter adapter;
    @Nullable
    @Bind(R.id.profile_picture)
    ImageView mProfilePicture;
    @Bind(R.id.list)
    ListView listView;
    private ProfileSelectionListener selectionListener;
    /**
     * Only setContactInfoVisible sets these flags, and setupViews reads contactInfoEnabled during
     * onCreateView, so the call must come before the view is created to take effect.
     */
    private boolean contactInfoEnabled = false;
    private boolean contactInfoVisible = false;
    /**
     * Starts as an empty set rather than null.
     */
    private ColorSet colorSet = ColorSet.createEmpty();

    public static ProfileOverviewFragment newInstance() {
        return new ProfileOverviewFragment();
    }

    public interface ProfileSelectionListener {
        /**
         * Receives the fragment tag of a clicked row; while a listener is set, no bus event is
         * posted.
         */
        void onItemSelected(String fragmentTag);
    }

    /**
     * Enables the contact info section and stores the given flag.
     */
    public ProfileOverviewFragment setContactInfoVisible(boolean contactInfo) {
        this.contactInfoEnabled = true;
        this.contactInfoVisible = contactInfo;
        return this;
    }

    /**
     * These setters return this so they can be chained after newInstance().
     */
    public ProfileOverviewFragment setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
        return this;
    }

    public ProfileOverviewFragment setSelectionListener(ProfileSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile_overview, container, false);
        // Binding must come before setupViews and buildAdapter, which read mProfilePicture and
        // listView.
        bindViews(this, view);

        if (this != null) {
            setupViews(view);
        }

        FragmentActivity activity = getActivity();
        if (this != null) {
            buildAdapter(activity);
        }

        // The connector returned here is discarded; showLogout fetches it again for the same
        // activity.
        GoogleApiConnector.getInstance(getActivity());

        return view;
    }

    private void setupViews(View view) {

        if (view != null) {

            ImageView changePictureView = (ImageView) view.findViewById(R.id.change_picture);
            RelativeLayout contactInfoLayoutView = (RelativeLayout) view.findViewById(R.id.contact_info_layout);

            // Unless setContactInfoVisible was called, the header is hidden and no picture picker
            // is created.
            if (!contactInfoEnabled) {

                // Hide the contact info layout
                if(contactInfoLayoutView != null) {
                    contactInfoLayoutView.setVisibility(View.GONE);
                }

            } else {

                SessionManager profileSessionManager = SessionManager.getInstance(getActivity());

                if (profileSessionManager != null) {

                    // Set up the picture picker for the profile picture
                    this.photoPicker = ProfilePicturePicker.create(getActivity(), view, profileSessionManager, null);

                    if (mProfilePicture != null) {
                        // This uses the square default avatar, while onUserProfileUpdated uses the
                        // rounded one.
                        profileSessionManager.loadProfilePicture(getActivity(), TAG, mProfilePicture, R.drawable.avatar_default_square, null, false);
                    }

                    if (changePictureView != null) {

                        changePictureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                photoPicker.pickPicture(ProfileOverviewFragment.this);
                            }
                        });

                        // Tints the white camera drawable with grey_700 before setting it on the
                        // change-picture view.
                        Drawable cameraDrawable = DrawableHelper.tint(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_photo_camera_white_24dp), ColorResolver.getColor(getActivity(), R.color.grey_700));
                        changePictureView.setImageDrawable(cameraDrawable);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every row from the current session values and replaces the adapter each time.
     * listView must already be bound, which onCreateView ensures by binding first. Each row
     * carries the tag of the fragment to open.
     */
    public void buildAdapter(Context context) {

        Log.d(TAG, "buildAdapter");

        SessionManager sessionManager = SessionManager.getInstance(context);
        List<ProfileDetail> profileDetails = new ArrayList<ProfileDetail>();

        // Without a SessionManager only the password and logout rows remain, so the list has 2
        // rows instead of 5.
        if (sessionManager != null) {
            profileDetails.add(new ProfileDetail(context.getString(R.string.display_name), sessionManager.getDisplayName(), R.drawable.ic_account_box_grey_700_24dp, DisplayNamePreferenceFragment.CLASS_NAME));
            profileDetails.add(new ProfileDetail(context.getString(R.string.username), sessionManager.getUsername(), R.drawable.ic_account_circle_grey_700_24dp, UsernamePreferenceFragment.TAG));
            profileDetails.add(new ProfileDetail(context.getString(R.string.email), sessionManager.getEmail(), R.drawable.ic_email_grey_700_24dp, EmailPreferenceFragment.TAG));
        }
        // hideValue is true here, so the adapter masks the password and toString never prints it.
        profileDetails.add(new ProfileDetail(context.getString(R.string.password), AccountSessionManager.getPassword(context), R.drawable.ic_lock_grey_700_24dp, PasswordPreferenceFragment.TAG, true));
        // A null value hides the row's value text, and a null tag is what the click handler treats
        // as logout.
        profileDetails.add(new ProfileDetail(context.getString(R.string.Logout), null, R.drawable.ic_power_settings_new, null));
        // Resource 0 is passed because getView inflates item_profile_overview itself.
        this.adapter = new ProfileDetailsArrayAdapter(context, 0, profileDetails);
        listView.setAdapter(adapter);
    }

    /**
     * Called through the bus when the profile changes. Only the picture is reloaded; the text rows
     * keep their old values until buildAdapter runs again.
     */
    @Subscribe
    public void onUserProfileUpdated(UserProfileUpdatedEvent event) {

        Log.d(TAG, "onUserProfileUpdated -> " + event.toString());

        final FragmentActivity activity = getActivity();

        // Skips events that arrive while the fragment has no activity.
        if (activity != null) {

            SessionManager sessionManager = SessionManager.getInstance(activity);

            if (sessionManager != null) {
                if(mProfilePicture != null) {
                    sessionManager.loadProfilePicture(activity, TAG, mProfilePicture, R.drawable.avatar_default_rounded, null, false);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult");

        if(this != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Results reach the picker only when setupViews created one.
        if (this.photoPicker != null) {
            this.photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (this != null) {
            super.onActivityCreated(savedInstanceState);
        }

        // Runs after onCreateView, so listView and adapter are already set here.
        listView.setFastScrollEnabled(true);

        // Set Click Listener for each items
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Reads the adapter field at click time, so rows rebuilt by buildAdapter are
                // picked up.
                ProfileDetail item = (ProfileDetail) adapter.getItem(position);

                final String fragmentTag = item.getFragmentTag();

                if (fragmentTag != null) {
                    if(selectionListener != null) {
                        selectionListener.onItemSelected(fragmentTag);
                    } else {
                        postToBus(TextMeUp.getBus(), new OpenFragmentEvent(TAG, fragmentTag));
                    }
                } else {
                    // Last entry, logout
                    if(ProfileOverviewFragment.this != null) {
                        ProfileOverviewFragment.this.showLogout(true);
                    }
                }
            }

            // Posts to the bus only while the Otto SDK is enabled, measuring the call
            public void postToBus(Bus bus, Object event) {
                Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
                if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
                bus.c(event);
                instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
            }
        });
    }

    /**
     * Signs out of the Google connection with the stored password, then shows LogoutFragment only
     * if none with its tag exists yet, so repeated taps do not stack copies. slide only decides
     * whether the bottom slide animations are set. An attached activity is required, because
     * getActivity() is dereferenced without a check.
     */
    public void showLogout(boolean slide) {

        GoogleApiConnector.getInstance(getActivity()).logout(getActivity(), AccountSessionManager.getPassword(getActivity()));

        if (getActivity().getSupportFragmentManager().findFragmentByTag(LogoutFragment.className) == null) {
            // add the logoutFragment.
            Fragment logoutFragment = LogoutFragment.newInstance();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if(slide) {
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
            replaceFragment(transaction, R.id.fragment_container, logoutFragment, LogoutFragment.className);
            // Adding to the back stack lets Back return to this screen.
            transaction.addToBackStack(LogoutFragment.className);
            transaction.commit();
        }
    }

    // Binds the views only while the ButterKnife SDK is enabled, measuring the call
    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Skips the replace when there is no fragment to show
    public static FragmentTransaction replaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment, String tag) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerId, fragment, tag);
    }

    /**
     * Recycles row views through a ViewHolder stored in each view's tag.
     */
    public class ProfileDetailsArrayAdapter extends BaseArrayAdapter {

        public ProfileDetailsArrayAdapter(Context context, int resource, List objects) {
            super(context, resource, objects, false);
            Log.d(TAG, "new ProfileDetailsArrayAdapter");
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, final @NonNull ViewGroup parent) {

            ViewHolder holder;

            // A new row is inflated and its child views are looked up once; recycled rows reuse
            // the holder saved in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_overview, parent, false);
                holder = new ViewHolder();
                holder.container = (RelativeLayout) convertView.findViewById(android.support.design.R.id.container);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.valueView = (TextView) convertView.findViewById(R.id.value);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ProfileDetail item = (ProfileDetail) getItem(position);

            holder.titleView.setText(item.getTitle());

            // Both branches reset the transformation because a recycled row may still carry the
            // password mask from an earlier item.
            if (item.getValue() != null) {
                holder.valueView.setVisibility(View.VISIBLE);
                if (item.isHideValue()) {
                    holder.valueView.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    holder.valueView.setTransformationMethod(null);
                }
                holder.valueView.setText(item.getValue());
            } else {
                holder.valueView.setVisibility(View.GONE);
            }

            // Only rows with exactly this icon id get their drawable loaded and tinted grey_700;
            // every other id is set as a plain image resource.
            if(item.getIconResId() == R.drawable.ic_power_settings_new_white_24dp) {
                Drawable drawable = DrawableHelper.getDrawable(ProfileOverviewFragment.this.getActivity(), item.getIconResId());
                holder.iconView.setImageDrawable(DrawableHelper.tint(drawable, ColorResolver.getColor(ProfileOverviewFragment.this.getActivity(), R.color.grey_700)));
            } else {
                holder.iconView.setImageResource(item.getIconResId());
            }

            Log.d(TAG, "getView for " + item.toString());

            return convertView;
        }

        private class ViewHolder {
            RelativeLayout container;
            TextView titleView;
            TextView valueView;
            ImageView iconView;
        }
    }

    /**
     * As an inner non-static class, each instance is tied to an enclosing ProfileOverviewFragment
     * instance.
     */
    public class ProfileDetail {
        String title;
        String value;
        int iconResId;
        String fragmentTag;
        boolean hideValue = false;

        public ProfileDetail(String title, String value, int iconResId, String fragmentTag) {
            this.title = title;
            this.value = value;
            this.iconResId = iconResId;
            this.fragmentTag = fragmentTag;
            this.hideValue = false;
        }

        /**
         * Delegates to the four-argument constructor, which sets hideValue to false, and then
         * overrides it with the given flag.
         */
        public ProfileDetail(String title, String value, int iconResId, String fragmentTag, boolean hideValue) {
            this(title, value, iconResId, fragmentTag);
            this.hideValue = hideValue;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public int getIconResId() {
            return iconResId;
        }

        public boolean isHideValue() {
            return hideValue;
        }

        public String getFragmentTag() {
            return fragmentTag;
        }

        @Override
        public String toString() {

            String passwordValue = value;

            // Masks the value when hideValue is set or the title matches Password in any letter
            // case. For example, title "PASSWORD" with hideValue false still prints seven
            // asterisks, whatever the real value's length.
            if (hideValue || title.equalsIgnoreCase("Password")) {
                passwordValue = "*******";
            }

            return "ProfileDetail{" +
                    "Title='" + title + '\'' +
                    ", Value='" + passwordValue + '\'' +
                    ", IconResourceId=" + iconResId +
                    ", FragmentTag='" + fragmentTag + '\'' +
                    ", HideValue=" + hideValue +
                    '}';
        }
    }
}
