/*
 * Shows the settings screen as a list of preference categories in a RecyclerView and opens the
 * matching settings screen when a category is clicked. onCreateView inflates and binds the layout,
 * fixes the preference XML id and decides whether the notifications category should open on the
 * next resume. onResume then sets up the toolbar, rebuilds the adapter and, if that flag is set,
 * opens notifications. handleCategorySelected maps a header id to a detail fragment, an external
 * flow or the phone-number screens, posts an analytics event, and replaces the detail container on
 * tablets or the master container, with a back-stack entry, on phones. Bus posts, view binding and
 * fragment replacement all go through static wrappers.
 */
package com.renrofen.textme3.fragment.preference;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.b;
import com.renrofen.sdk.base.feature.preference.PreferenceCategoryAdapter;
import com.renrofen.sdk.base.feature.preference.PreferenceCategoryHelper;
import com.renrofen.sdk.base.feature.preference.PreferenceCategoryItem;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.impl.fragment.preference.NotificationPreferencesFragment;
import com.renrofen.sdk.impl.fragment.preference.SecurityPreferencesFragment;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.AnalyticsEvent2;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.fragment.preference.hotspot.HotspotPreferenceFragment;
import com.renrofen.textme3.fragment.preference.phone.PhonePreferencesFragment;
import com.renrofen.textme3.fragment.preference.signature.SignaturePreferencesFragment;
import com.renrofen.textme3.fragment.preference.voicemail.VoiceMailPreferenceFragment;
import com.renrofen.textme3.session.SessionManager;
import com.renrofen.textme3.store.InAppProductDetailFragment;
import com.renrofen.textme3.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferencesCategoriesFragment extends BaseFragment2 {

    /**
     * Used both as the log tag and as the screen name carried by every ScreenEvent this fragment
     * posts.
     */
    public static final String LOG_TAG = "com.renrofen.textme3.fragment.preference.PreferencesCategoriesFragment";

    // External widgets
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    // Properties
    protected PreferenceCategoryAdapter categoryAdapter;
    /**
     * Selects which category XML the adapter is built from; it is saved in onSaveInstanceState and
     * set in onCreateView, which runs before onResume builds the adapter.
     */
    private int preferenceXmlId;
    /**
     * Set in onCreateView when notifications should open, and consumed and cleared by the next
     * onResume.
     */
    boolean pendingNotificationCategory = false;


    /**
     * No argument bundle is attached; everything the fragment needs is set up in onCreateView and
     * onResume.
     */
    public static PreferencesCategoriesFragment newInstance() {

        PreferencesCategoriesFragment fragment = new PreferencesCategoriesFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onCreateView already posts a shown event, so on a tablet master pane with a detail pane
        // this posts shown again on every start.
        if (DeviceUtils.isTablet(getContext()) && isInMasterPane() && DeviceUtils.hasDetailPane()) {
            postToBus(getBus(), new ScreenEvent(LOG_TAG).shown());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both branches set the same settings title on the bound toolbar; only the back-button
        // choice differs.
        if (showsBackButton()) {
            postToBus(TextMeUp.getUiBus(), new ToolbarBuilder().title(com.renrofen.textme3.R.string.settings).toolbar(toolbar).withBackButton());
        } else {
            postToBus(TextMeUp.getUiBus(), new ToolbarBuilder().title(com.renrofen.textme3.R.string.settings).toolbar(toolbar).withoutBackButton());
        }

        // Runs before setUpRecyclerView so the my-number title held by PreferenceCategoryHelper is
        // already updated when the new adapter is created.
        if (preferenceXmlId == com.renrofen.textme3.R.xml.preference_categories_freetone) {
            updateMyNumberTitle();
        }

        // Passing null makes setUpRecyclerView use getView(); a fresh adapter is created on every
        // resume.
        setUpRecyclerView(null);

        // The flag is cleared before the category is opened, so a later resume doesn't open
        // notifications a second time. The synthetic item carries the notification header id, so
        // handleCategorySelected opens notifications through its id check.
        if(pendingNotificationCategory && shouldOpenNotifications()) {
            pendingNotificationCategory = false;

            PreferenceActivity.Header header = new PreferenceActivity.Header();
            header.id = 2131297249L;
            header.titleRes = com.renrofen.textme3.R.string.preference_category_title_notification;

            PreferenceCategoryItem categoryItem = new PreferenceCategoryItem(header);
            handleCategorySelected(categoryItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(com.renrofen.textme3.R.layout.fragment_preferences_categories, container, false);
        bindViews(this,view);


        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_PREFERENCE_XML_ID")) {
                preferenceXmlId = savedInstanceState.getInt("EXTRA_PREFERENCE_XML_ID");
            }
        }

        preferenceXmlId = com.renrofen.textme3.R.xml.preference_categories_textmeup;


        // When notifications will open on resume, a shown-and-covered event goes to the global
        // bus, matching the detail screen about to cover the list; otherwise only shown goes to
        // the fragment's own bus.
        if(shouldOpenNotifications()) {
            pendingNotificationCategory = true;
            postToBus(TextMeUp.getGlobalBus(),new ScreenEvent(LOG_TAG).shown().covered());
        } else {
            postToBus(getBus(), new ScreenEvent(LOG_TAG).shown());
        }

        return view;
    }

    /**
     * With a null or empty list the title stays the default my-number string; with exactly one
     * number the title is that number; with two or more it becomes the my_numbers string. The
     * result is stored under the my-number string id, and handleCategorySelected later matches
     * clicks on these same titles.
     */
    private void updateMyNumberTitle() {
        List<PhoneNumber> phoneNumbers = PhoneNumber.getAll(getActivity());
        String title = getString(com.renrofen.textme3.R.string.preference_category_my_number);
        if (!CollectionUtils.isEmpty(phoneNumbers)) {
            if (phoneNumbers.size() == 1) {
                title = phoneNumbers.get(0).getNumber();
            } else {
                title = getResources().getString(com.renrofen.textme3.R.string.my_numbers);
            }
        }
        PreferenceCategoryHelper.setTitle(com.renrofen.textme3.R.string.preference_category_my_number, title);
    }

    /**
     * Does nothing while there is no view, such as before onCreateView has returned or after the
     * view is gone.
     */
    public void setUpRecyclerView(View view) {

        if (view == null) {
            view = getView();
        }

        if (view != null) {

            RecyclerView recyclerView = (RecyclerView) view.findViewById(com.renrofen.textme3.R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            categoryAdapter = PreferenceCategoryHelper.createAdapter(getActivity(), preferenceXmlId, com.renrofen.textme3.R.layout.item_preference_categorie, true, new PreferenceCategoryAdapter.CategoryClickListener() {
                @Override
                public void onNewCategorySelected(PreferenceCategoryItem categoryItem) {
                    Log.d(LOG_TAG, "onNewCategorySelected -> " + categoryItem.toString());
                    handleCategorySelected(categoryItem);
                }

                @Override
                public void onCurrentSelectedCategoryClicked(PreferenceCategoryItem categoryItem) {
                    Log.d(LOG_TAG, "onCurrentSelectedCategoryClicked");
                    // On a single pane a second tap on the selected category is ignored; in dual
                    // pane it opens that category again in the detail pane.
                    if (!isDualPane()) {
                        return;
                    } else {
                        handleCategorySelected(categoryItem);
                    }

                }
            });

            // Each call replaces the previous adapter, so selection state held in the old adapter
            // is not carried over.
            recyclerView.setAdapter(categoryAdapter);
        }
    }


    /**
     * Chooses the action from the item's header id; ids that match no branch leave both fragment
     * and eventLabel null and fall through to the title-based phone-number handling at the end.
     */
    private void handleCategorySelected(PreferenceCategoryItem categoryItem) {
        Log.d(LOG_TAG, "onNewPreferenceCategoryClicked -> " + categoryItem.getTitle());

        // The session may be null: the voicemail branch then skips its fragment, and the
        // remove-ads branch treats a missing session as ads not disabled.
        SessionManager sm = SessionManager.get(getActivity());
        Fragment fragment = null;

        // Raw resource ids of the preference category headers
        long id = categoryItem.getId();

        String fragmentTag = null;
        String eventLabel = null;
        // With no session the fragment stays null but the label is still set, so the analytics
        // event posts and the title check below runs for this item.
        if(id == 2131297254L) {
            if (sm != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("EXTRA_USER_ID", sm.getUserId());

                fragment = VoiceMailPreferenceFragment.newInstance(bundle);

                fragmentTag = VoiceMailPreferenceFragment.TAG;
            } else {
                Log.d(LOG_TAG, "User is null");
            }

            eventLabel = "pref_voicemail";

        } else if(id == 2131297252L){
            fragment = SecurityPreferencesFragment.newInstance();

            fragmentTag = SecurityPreferencesFragment.TAG;

            eventLabel = "pref_security";

        } else if(id == 2131297251L) {
            eventLabel = "pref_removeads";

            if(sm == null || !sm.hasAdsDisabled(getActivity())) {
                String subscription_sku = null;
                // Any exception while reading the account leaves the SKU null, which sends the
                // user to the product detail screen instead of subscription management.
                try {
                    subscription_sku = SessionManager.getInstance().getAccount(getActivity()).getSubscriptionSku();
                } catch(Exception e){
                    e.printStackTrace();
                }


                // An existing subscription posts its own pref_removeads event and returns early,
                // skipping the shared event post below as well as any fragment change or covered
                // event.
                if (subscription_sku != null) {

                    postToBus(TextMeUp.getUiBus(), new AnalyticsEvent2("pref_removeads",
                            new ArrayList<String>(Arrays.asList("views"))
                    ));

                    TextMeUp.getInstance().manageSubscription(getActivity(), subscription_sku);
                    return;
                } else {
                    fragment = InAppProductDetailFragment.newInstance().withProductId(InAppProductDetailFragment.getNoAdsSku(getContext()));
                    fragmentTag = InAppProductDetailFragment.TAG;
                }
            } else {
                // When ads are already disabled only a snackbar is shown; the label is still set,
                // so the shared analytics event is posted.
                View container = getView();
                if(container != null) {
                    Snackbar.make(container, com.renrofen.textme3.R.string.ads_already_disabled, Snackbar.LENGTH_LONG).show();
                }
            }

        } else if (id == 2131297249L) {
            eventLabel = "pref_notification";

            fragment = NotificationPreferencesFragment.newInstance();
            fragmentTag =  NotificationPreferencesFragment.TAG;

        } else if (id == 2131297250L) {

            eventLabel = "pref_voice";

            fragment = PhonePreferencesFragment.newInstance();
            fragmentTag = PhonePreferencesFragment.TAG;

        } else if (id == 2131297253L) {
            fragment = SignaturePreferencesFragment.newInstance();
            fragmentTag = SignaturePreferencesFragment.TAG;
            eventLabel = "pref_signature";
        } else if (id == 2131297248L) {
            fragment = HotspotPreferenceFragment.newInstance();
            fragmentTag = HotspotPreferenceFragment.TAG;
            eventLabel = "pref_hotspot";
        } else if (id == 2131297247L) {


            // The suffix is joined with "&", so it assumes the settings URL already carries a
            // query string; no fragment is created, so control reaches the title check below.
            String url = SessionManager.getInstance().getSettings().getGdprUrl();

            DeepLinkHandler.open(getContext(), url+"&hideBottonNavigation=1");
            eventLabel = "pref_gdpr";
        }
        // Tablets show the chosen screen in the detail container and phones in the master
        // container, replacing the list itself.
        int stackId = 0;
        if(DeviceUtils.isTablet(getContext())) {
            stackId = com.renrofen.textme3.R.id.detail_container;
        } else {
            stackId = com.renrofen.textme3.R.id.master_container;
        }

        // Items that match no id branch, such as the phone-number entries, post no pref_ event
        // here.
        if (eventLabel != null) {

            postToBus(TextMeUp.getUiBus(), new AnalyticsEvent2(eventLabel,
                    new ArrayList<String>(Arrays.asList("views"))
            ));
        }

        // On a tablet the detail pane is swapped without a back-stack entry; on a phone the entry
        // is added under the fragment's tag so Back returns to the category list.
        if(fragment != null) {
            if(DeviceUtils.isTablet(getContext())) {
                replaceFragment(getActivity().getSupportFragmentManager().beginTransaction(), stackId, fragment).commit();
            } else {
                replaceFragment(getActivity().getSupportFragmentManager().beginTransaction(), stackId, fragment).addToBackStack(fragmentTag).commit();
            }

            if (isDualPane()) {
                postToBus(getBus(), new ScreenEvent(LOG_TAG).covered());
            }

            // Returning here keeps the covered event at the end from being posted a second time.
            return;
        } else {

            // Handles items whose title is a literal string rather than a resource, as
            // updateMyNumberTitle produces; with no stored numbers the my-numbers screen opens
            // with true, otherwise the title is compared with the my_numbers string and, ignoring
            // case, with the first number.
            if(categoryItem.getTitleRes() == 0 && categoryItem.getTitle() != null) {
                List<PhoneNumber> numbers = PhoneNumber.getAll(getActivity());
                if (!CollectionUtils.isEmpty(numbers)) {
                    String primaryNumber = numbers.get(0).getNumber();
                    if(categoryItem.getTitle().equals(getString(com.renrofen.textme3.R.string.my_numbers))) {
                        ((NewMainActivity) getActivity()).showMyNumbers(false);
                    }
                    if (categoryItem.getTitle().equalsIgnoreCase(primaryNumber)) {
                        // Example: a title equal to the first number with three numbers stored
                        // opens the my-numbers list, while with one number it opens that number
                        // directly.
                        if(numbers.size() > 1) {
                            ((NewMainActivity)getActivity()).showMyNumbers(false);
                        } else {
                            ((NewMainActivity)getActivity()).openPhoneNumber(numbers.get(0));
                        }
                    }

                } else {
                    ((NewMainActivity)getActivity()).showMyNumbers(true);
                }

                // Posted for every literal-title item, whichever of the branches above ran, tagged
                // with source from_preference.
                postToBus(TextMeUp.getUiBus(), new AnalyticsEvent2("number_start",
                                new ArrayList<String>(Arrays.asList("views"))
                        ).withParam("source", "from_preference")

                );

            }

        }

        // Reached only when no fragment was committed, so the covered event is also posted after
        // external flows, snackbars and the phone-number screens.
        if (isDualPane()) {
            postToBus(getBus(), new ScreenEvent(LOG_TAG).covered());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The XML id and back-button flag are put before calling super, under the keys
        // onCreateView reads back.
        outState.putInt("EXTRA_PREFERENCE_XML_ID", preferenceXmlId);
        outState.putBoolean("SHOW_BACK_BUTTON", showsBackButton());
        super.onSaveInstanceState(outState);
    }

    // Binds the views only while the ButterKnife SDK is enabled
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

    // Leaves the transaction unchanged when there is no fragment
    public static FragmentTransaction replaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerId, fragment);
    }

    // Posts the event only while the Otto SDK is enabled
    public static void postToBus(b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
