/*
 * Shows device contacts in two ViewPager tabs, each backed by a ContactListFragment, and opens a
 * details fragment when a contact is picked. onCreate starts a contact sync whose result is only
 * logged. onCreateView inflates and binds the layout, attaches the pager adapter and tab strip,
 * and refreshes a tab each time it is selected. A pick arrives either through the listener given
 * to each tab fragment or as an Otto ContactSelectedEvent, and both paths end in
 * openContactDetails. That method posts a task to the main looper, which replaces the detail
 * container on tablets and adds a fragment over the master container on phones. Calls into Otto,
 * Crashlytics and ButterKnife go through wrappers that skip the call when DexBridge reports the
 * SDK disabled.
 */
package com.renrofen.textme3.fragment.contact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.event.fragment.SwitchFragmentEvent;
import com.renrofen.sdk.impl.fragment.contact.listener.ContactSelectionListener;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.activity.SimpleBaseActivity;
import com.renrofen.textme3.event.AnalyticsEvent2;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.repository.ContactRepository.ContactQueries;
import com.renrofen.textme3.session.SessionManager;

import java.util.Objects;

/**
 * Containing the Contact List and the Detail fragment (in a tablet scenario)
 */
public class ContactsFragment extends BaseFragment2 {

    /** This class tag */
    public static final String TAG = ContactsFragment.class.getSimpleName();

    /**
     * Set when ButterKnife binds the view in onCreateView and reset to null on unbind. Unlike the
     * other two views, it has no findViewById fallback.
     */
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Also assigned directly with findViewById in onCreateView, so it is set even when the
     * ButterKnife wrapper skips binding.
     */
    @Bind(R.id.tabanim_viewpager)
    ViewPager viewPager;

    @Bind(R.id.tabanim_tabs)
    TabLayout tabLayout;

    protected ColorSet colorSet = ColorSet.createEmpty();

    private SessionManager accountManager;

    /**
     * Null until onCreate reads the string resource; getPageTitle returns it for tab 0.
     */
    private String allTabTitle = null;

    /**
     * With only two pages, a limit of 2 keeps both tab fragments attached while the user swipes
     * between them.
     */
    protected int offscreenPageLimit = 2;

    /**
     * Fragments shown in the tabs
     */
    ContactListFragment[] tabFragments = new ContactListFragment[2];

    /**
     * Compulsory empty constructor for the Fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ContactsFragment() {
    }

    /**
     * Creates a new instance of the fragment.
     */
    public static ContactsFragment newInstance() {

        // No arguments bundle is attached, so the fragment needs no state to be recreated.
        ContactsFragment fragment = new ContactsFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountManager = SessionManager.getInstance(getContext());

        allTabTitle = getString(com.renrofen.textme3.R.string.all);

        // A sync starts on every onCreate, including recreation after a configuration change.
        // Success and failure are only logged and never change what the fragment shows.
        ContactQueries.syncContacts().subscribe(ContactsFragment::logSyncResult, ContactsFragment::logSyncError);
    }

    /**
     * Writes to logcat and to Crashlytics; the Crashlytics line is dropped when that SDK is
     * disabled.
     */
    private static void logSyncResult(Boolean savedContacts) {
        Log.i(TAG, "Contacts Synced:" + savedContacts);
        safedk_Crashlytics_log("Contacts Synced:" + savedContacts + " from Contacts app");
    }

    /**
     * Only a fixed message is logged; the throwable itself is not included.
     */
    private static void logSyncError(Throwable throwable) {
        Log.e(TAG, "error synchronizing contacts");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the returned view.
        View view = (View) inflater.inflate(com.renrofen.textme3.R.layout.contacts_tabs_fragment, container, false);
        // If butterknife is disabled this returns without binding, which leaves the bound fields
        // null until the lookups below.
        safedk_ButterKnife_bind(this, view);

        viewPager = (ViewPager) view.findViewById(R.id.tabanim_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabanim_tabs);
        // Set before the adapter is attached, so the first layout pass already keeps both pages.
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        setupPagerAdapter(viewPager);
        // Must come after setupPagerAdapter, because the tab layout builds its tabs from the
        // adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A slot holds a fragment only after the adapter has instantiated it for that
                // position; it can still be null here.
                if(tabFragments[position] != null) {
                    ContactListFragment fragment = tabFragments[position];
                    if (fragment != null) {
                        fragment.refresh();
                    }
                }

                // Position 0 maps to "all" and position 1 to "textme". The label in the next line
                // uses the same mapping.
                String action = position != 0 ? "textme" : "all";

                // Goes to the analytics bus rather than the main application bus used for toolbar
                // and screen events.
                safedk_Bus_post(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("addressbook_selector").withLabel(position == 0 ? "all" : "textme").withAttribute("action", action));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // scroll action, not needed
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // scroll state, not needed
            }
        });

        return view;
    }


    private void setupPagerAdapter(ViewPager viewPager) {

        // The child fragment manager makes the tab fragments nested in this fragment and lets them
        // be restored with it.
        ContactsPagerAdapter adapter = new ContactsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reposted on every start, so the shared toolbar is reset to this screen's title whenever
        // the fragment returns to view.
        safedk_Bus_post(TextMeUp.getBus(), new ToolbarBuilder().withToolbar(toolbar).withDefaults().withTitle(com.renrofen.textme3.R.string.contacts));

        // Tracking
        if (DeviceUtils.isTrackingEnabled(getContext())) {
            // Embedded gives a multi-pane screen event. Standalone on a tablet gives multi-pane
            // plus standalone. Standalone on a phone gives standalone only.
            if (isEmbedded()) {
                safedk_Bus_post(getBus(), new ScreenEvent(TAG).setMultiPane());
            } else {
                if (isTablet()) {
                    safedk_Bus_post(getBus(), new ScreenEvent(TAG).setMultiPane().setStandalone());
                } else {
                    safedk_Bus_post(getBus(), new ScreenEvent(TAG).setStandalone());
                }
            }
        }
    }

    /**
     * Switch the current fragment with the given fragment
     * 
     * @param fragmentEvent the switch request
     */
    @Subscribe
    public void switchFragment(SwitchFragmentEvent fragmentEvent) {

        // Switching fragment with animation sequence
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // These animations apply to a transaction that gets no add, replace or remove before it is
        // committed below.
        fragmentTransaction.setCustomAnimations(com.renrofen.textme3.R.anim.slide_in_bottom, com.renrofen.textme3.R.anim.fade_out, com.renrofen.textme3.R.anim.fade_in, com.renrofen.textme3.R.anim.slide_out_bottom);

        // For an event with a null action, the transaction is never committed and nothing else
        // happens.
        if (fragmentEvent.getAction() != null) {

            // Aka return to the beginning
            if (fragmentEvent.getAction().equalsIgnoreCase("action_clear_back_stack")) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    // An empty back stack is skipped because there is no entry at index 0 to pop
                    // to.
                    if (fm.getBackStackEntryCount() > 0) {

                        // pop the whole back stack
                        FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(0);
                        // Popping the first entry's id inclusively removes it and everything above
                        // it. With three entries, all three are removed.
                        fm.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // Runs the pop now instead of at the next frame, so any later fragment
                        // work sees the cleared stack.
                        fm.executePendingTransactions();

                    }
                }
            }

            // Committed for every non-null action, not only for the clear-back-stack one.
            fragmentTransaction.commit();
        }

    }

    /**
     * Open contact details page
     * 
     * @param contactSelectedEvent event carrying the selected contact
     */
    @Subscribe
    public void onContactSelectedEvent(ContactSelectedEvent contactSelectedEvent) {

        // The contact may be null; openContactDetails shows an error toast for that case.
        DeviceContact contact = contactSelectedEvent.getContact();

        if (this != null) {
            openContactDetails(contact);
        }

    }

    /**
     * Handed to both tab fragments in getItem, so a tap in either list reaches openContactDetails
     * the same way as a bus event.
     */
    private ContactSelectionListener contactSelectListener = new ContactSelectionListener() {
        @Override
        public void onContactSelected(DeviceContact contact) {
            openContactDetails(contact);
        }
    };

    /**
     * Open contact details
     *
     * @param contact the selected contact
     */
    private void openContactDetails(final DeviceContact contact) {

        // Track action
        safedk_Bus_post(TextMeUp.getBus(), new AnalyticsEvent2("addressbook_contact_select"));

        // Close soft keyboard
        View currentFocusView = getActivity().getCurrentFocus();
        // The keyboard is hidden only when some view in the activity has focus. getActivity() is
        // dereferenced without a null check here.
        if (currentFocusView != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }

        // When contact is null, the else branch shows a toast and logs to Crashlytics instead of
        // opening anything.
        if (contact != null) {

            // Run on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached by the time this posted task runs, so
                    // both branches check the activity first.
                    if (isTablet()) {

                        // Returns early if the activity is already detached when the posted task
                        // runs, as the phone branch does.
                        if (getActivity() == null) {
                            return;
                        }
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        // Replacing the content of detail_container keeps at most one details
                        // fragment in the tablet's right pane. No back stack entry is added here.
                        safedk_FragmentTransaction_replace(fm.beginTransaction(), com.renrofen.textme3.R.id.detail_container, ContactDetailsFragment.newInstance(contact.getLookupKey()).setupTabletLayout()).commit();
                    } else {

                        if (getActivity() == null) {
                            return;
                        }

                        // On phones, details are added on top of the list in master_container with
                        // custom animations, and are tagged so they can be found later.
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(com.renrofen.textme3.R.anim.slide_in_bottom, com.renrofen.textme3.R.anim.fade_out, com.renrofen.textme3.R.anim.fade_in, com.renrofen.textme3.R.anim.slide_out_bottom);
                        ft = safedk_FragmentTransaction_add(ft, com.renrofen.textme3.R.id.master_container, ContactDetailsFragment.newInstance(contact.getLookupKey()), ContactDetailsFragment.TAG);

                        ((SimpleBaseActivity) getActivity()).commitTransaction(ft);

                    }
                }

                // Adds the fragment only when it is not null
                private FragmentTransaction safedk_FragmentTransaction_add(FragmentTransaction transaction, int containerId, Fragment fragment, String tag) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->add(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;");
                    if (fragment == null) {
                        // The same transaction is returned, so the caller's chained commit still
                        // runs, just with nothing added.
                        return transaction;
                    }
                    return transaction.add(containerId, fragment, tag);
                }

                // Replaces with the fragment only when it is not null
                private FragmentTransaction safedk_FragmentTransaction_replace(FragmentTransaction transaction, int containerId, Fragment fragment) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
                    if (fragment == null) {
                        // Returns the untouched transaction so the following commit still happens,
                        // with nothing replaced.
                        return transaction;
                    }
                    return transaction.replace(containerId, fragment);
                }
            });
        } else {

            Toast.makeText(getActivity(), getResources().getString(com.renrofen.textme3.R.string.error_unexpected), Toast.LENGTH_SHORT).show();
            safedk_Crashlytics_log("Cannot start ContactDetails because contact object was null");
        }
    }

    /**
     * When butterknife is disabled this returns without binding. Otherwise ButterKnife.bind is
     * timed under the "butterknife" key.
     */
    public static void safedk_ButterKnife_bind(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * When the com.crashlytics SDK is disabled the message is dropped; otherwise Crashlytics.log
     * is timed.
     */
    public static void safedk_Crashlytics_log(String message) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
        Crashlytics.log(message);
        instance.stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
    }

    /**
     * When Otto is disabled the event is silently dropped, including toolbar setup and analytics
     * events. Otherwise the bus's c method is called on the event.
     */
    public static void safedk_Bus_post(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     *
     * PagerAdapter
     */
    public class ContactsPagerAdapter extends FragmentPagerAdapter {


        public ContactsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {

            // Each call builds a new fragment; instantiateItem stores it in tabFragments.
            switch (position) {
                // Each call builds a new fragment wired to contactSelectListener; the numbers
                // passed to newInstance are used as they stand.
                case 0:
                    return ContactListFragment
                            .newInstance(455)
                            .setContactSelectionListener(contactSelectListener)
                            .build();
                case 1:
                    return ContactListFragment
                            .newInstance(460)
                            .setContactSelectionListener(contactSelectListener)
                            .build();
                // getCount keeps positions at 0 and 1, so this branch is not reached by the pager.
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment that the fragment manager already holds, for example
            // after recreation, instead of calling getItem. Storing the result here records both
            // new and restored fragments.
            Object item = super.instantiateItem(container, position);
            // The position indexes a two-slot array, which matches getCount.
            tabFragments[position] = (ContactListFragment) item;
            return item;
        }

        @Override
        public int getItemPosition(Object object) {

            Log.d(TAG, "getItemPosition -> " + object);

            // Only logs; the decision is left to the base class.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab 0 returns the title read in onCreate, while tab 1 reads the app name on every
            // call.
            switch (position) {

                case 0:
                    return allTabTitle;
                case 1:
                    return getString(com.renrofen.textme3.R.string.app_name);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must stay in step with the size of tabFragments and the cases in getItem and
            // getPageTitle.
            return 2;
        }

    }
}
