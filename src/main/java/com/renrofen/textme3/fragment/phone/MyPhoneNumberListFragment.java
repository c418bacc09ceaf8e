/*
 * Shows the user's phone numbers in a RecyclerView. The rows are built from locally stored numbers
 * on a worker thread, and the resulting adapter is then attached or swapped in on the UI thread.
 * When the device is connected, creating the view also requests the server list; a
 * PhoneNumberListResponse stores the numbers in the session and rebuilds the list. Row clicks go
 * through adapter listener callbacks, which open number details or a get-number flow, unless the
 * top back-stack entry is one of the excluded names. phoneNumberAdapter, wrappedAdapter and
 * recyclerBinder are replaced as a set, and they are released together when the view is destroyed
 * or a number is burned.
 */
package com.renrofen.textme3.fragment.phone;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.base.fragment.animation.AnimationChecker;
import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.sdk.widget.list.adapter.animator.BaseItemAnimator;
import com.renrofen.sdk.widget.list.adapter.animator.SlideItemAnimator;
import com.renrofen.sdk.widget.list.adapter.decoration.DividerItemDecoration;
import com.renrofen.sdk.widget.list.adapter.binder.IndexRange;
import com.renrofen.sdk.widget.list.adapter.binder.RecyclerBinder;
import com.renrofen.sdk.widget.list.adapter.utils.ReleaseHelper;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.adapter.PhoneNumberAdapter;
import com.renrofen.textme3.adapter.phoneNumber.PhoneNumberItemFactory;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApi;
import com.renrofen.textme3.api.phoneNumber.callback.PhoneNumberListCallback;
import com.renrofen.textme3.api.phoneNumber.error.PhoneNumbersUpdateError;
import com.renrofen.textme3.api.phoneNumber.error.PhoneNumberUpdateError;
import com.renrofen.textme3.api.phoneNumber.error.AddPhoneNumberError;
import com.renrofen.textme3.api.phoneNumber.response.PhoneNumberListResponse;
import com.renrofen.textme3.api.phoneNumber.response.PhoneNumberUpdatedResponse;
import com.renrofen.textme3.api.tml.ui.TMLFragmentRequest;
import com.renrofen.textme3.event.NewNumberSelectedEvent;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.event.OverlayClosedEvent;
import com.renrofen.textme3.event.NumberBurnedEvent;
import com.renrofen.textme3.event.PhoneNumberChangedEvent;
import com.renrofen.textme3.event.PhoneNumberSelectedEvent;
import com.renrofen.textme3.event.FragmentRefreshEvent;
import com.renrofen.textme3.event.AnalyticsEvent2;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.fragment.ColorToolbarEvent;
import com.renrofen.textme3.fragment.PurchasePhoneNumberFragment;
import com.renrofen.textme3.fragment.reversesignup.ReversePickNumberFragment;
import com.renrofen.textme3.session.SessionManager;
import com.renrofen.textme3.list.item.ListItem;
import com.renrofen.textme3.list.item.PhoneNumberListItem;
import com.renrofen.textme3.store.InAppProductDetailFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPhoneNumberListFragment extends BaseFragment2 {

    /**
     * Also serves as the fragment tag that refreshFragmentEvent looks up, and as the source name
     * of every ScreenEvent this fragment sends.
     */
    public static final String logTag = MyPhoneNumberListFragment.class.getSimpleName();
    /**
     * Filled and cleared by the generated view binder; onDestroyView also nulls it, so later
     * callbacks must check it for null.
     */
    protected @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(com.facebook.ads.R.id.toolbar) Toolbar toolbar;
    /**
     * The unwrapped adapter, used for selection, item lookup and reloads; the RecyclerView holds
     * wrappedAdapter instead, which recyclerBinder.wrap produces from it. The loader's UI-thread
     * step writes both fields together.
     */
    private PhoneNumberAdapter phoneNumberAdapter;

    private RecyclerView.Adapter wrappedAdapter;
    private boolean hasCreated;
    private boolean selectionEnabled = false;
    private boolean showDividers = false;
    private boolean dualPane = false;
    /**
     * One-shot flag: when set before the list attaches, attachAdapter opens the new-number flow
     * once and then clears the flag.
     */
    private boolean pendingNewNumber = false;
    private boolean needsRefresh = false;
    /**
     * -1 means no custom color, so the root view and the list keep the layout's backgrounds.
     */
    private int backgroundColorRes = -1;
    /**
     * Row to highlight again after a rebuild, or -1 for none. It is filled from saved state and
     * onPause, and read by showInitialDetail and the loader's restoreSelection.
     */
    private int previousSelectedItem = -1;
    boolean isLoading = false;
    private RecyclerBinder recyclerBinder;
    /**
     * Back-stack names; while the top entry has one of these names, list clicks and the new-number
     * flow are ignored.
     */
    String excludedFragmentTags[] = {ReversePickNumberFragment.TAG,
            PurchasePhoneNumberFragment.TAG,
            Companion.TAG,
            "CallForwardFragment",
            InAppProductDetailFragment.TAG
    };
    /**
     * A fixed-size list view over the array, kept only for its contains lookup.
     */
    private List<String> excludedBackStackNames = Arrays.asList(excludedFragmentTags);

    public static MyPhoneNumberListFragment newInstance() {
        MyPhoneNumberListFragment fragment = new MyPhoneNumberListFragment();
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance; it must run before the first adapter
     * attach, or the flag is never read.
     */
    public MyPhoneNumberListFragment withPendingNewNumber(boolean pendingNewNumber) {
        this.pendingNewNumber = pendingNewNumber;
        return this;
    }


    /**
     * Save current item if not last one
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The last position is not saved. For example, with 5 items and position 4 selected,
        // nothing is written, onCreate reads the default -1, and showInitialDetail falls back to
        // row 0.
        if (phoneNumberAdapter != null && phoneNumberAdapter.getSelectedPosition() != phoneNumberAdapter.getItemCount() - 1) {
            outState.putInt("EXTRA_PREVIOUS_SELECTED_ITEM", phoneNumberAdapter.getSelectedPosition());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            hasCreated = true;

            // The bundle is null on a fresh creation, so previousSelectedItem stays -1.
            if (savedInstanceState != null) {
                previousSelectedItem = savedInstanceState.getInt("EXTRA_PREVIOUS_SELECTED_ITEM", -1);
            }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_my_phone_number_list, container, false);
        Log.d(logTag, "onCreateView " + savedInstanceState);
        // Must run before any use of mRecyclerView or toolbar, because both are null until bound.
        ButterKnife.bind(this, v);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The binder must exist before buildAdapter, because the loader captures it and wraps the
        // new adapter with it.
        initRecyclerBinder();
        buildAdapter(false);

        // With no connection, only the locally stored numbers are shown until a later
        // PhoneNumberChangedEvent or list response arrives.
        if (NetworkUtil.isConnected(getActivity())) {
            PhoneNumberApi.getMyPhoneNumberList(new PhoneNumberListCallback(getActivity(), getBus()));
        }

        final BaseItemAnimator animator = new SlideItemAnimator();
        animator.setAnimateChanges(true);
        // Moves animate over 2000 ms.
        animator.setMoveDuration(2000);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(DrawableHelper.getDrawable(getActivity(), R.drawable.list_divider), true));
        // The root view is null-checked, but the recycler view is not, since binding already
        // dereferenced it above.
        if (backgroundColorRes != -1) {
            if (v != null) {
                v.setBackgroundColor(ColorResolver.getColor(getActivity(), backgroundColorRes));
            }
            mRecyclerView.setBackgroundColor(ColorResolver.getColor(getActivity(), backgroundColorRes));
        }
        if (!AnimationChecker.areAnimationsEnabled()) {
            needsRefresh = true;
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only on tablet layouts: the first start marks only the master pane visible, and clearing
        // firstStart sends later starts to one of the other two branches.
        if (DeviceUtils.isTabletLayout(getContext())) {
            if (isFirstStart()) {
                getBus().c(new ScreenEvent(logTag).setMasterVisible());
                firstStart = false;
            } else if(isMasterDetail() && !isTopFragmentExcluded()) {
                getBus().c(new ScreenEvent(logTag).setMasterVisible().setDetailVisible());
            } else {
                getBus().c(new ScreenEvent(logTag).setDetailVisible());
            }
        }
    }


    private void initRecyclerBinder() {
        // A new binder each time; onNumberBurned calls this again after releasing the previous
        // one.
        recyclerBinder = new RecyclerBinder();
        recyclerBinder.setEnabled(true);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (phoneNumberAdapter != null) {
            phoneNumberAdapter.updateConfiguration(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        updateToolbarTitle();
    }

    @Subscribe
    public void onOverlayClosed(OverlayClosedEvent event) {
        updateToolbarTitle();
    }

    private void updateToolbarTitle() {
        // Posted on the application bus rather than the fragment's own bus.
        TextMeUp.getAppBus().c(new ToolbarBuilder()
                .setToolbar(toolbar)
                .setTitle(getString(R.string.my_numbers))
                .build());
    }

    /**
     * PhoneNumber.getAll runs on the calling thread; the loader thread only builds and wraps the
     * adapter. replaceAdapter picks which UI-thread method runs afterwards: true means
     * replaceAdapter(), false means attachAdapter().
     */
    private void buildAdapter(boolean replaceAdapter) {
        Log.d(logTag, "buildAdapter");
        PhoneNumberLoader loader = new PhoneNumberLoader(recyclerBinder, PhoneNumber.getAll(getActivity()), replaceAdapter);
        loader.start();
    }


    /**
     * Runs on the UI thread after the loader has set wrappedAdapter and phoneNumberAdapter.
     */
    public void attachAdapter() {
        Log.d(logTag, "setAdapter");
        // The first load attaches the adapter and shows the initial detail; later loads swap the
        // new adapter in, and replaceAdapter() is the path that also reattaches the binder.
        if(mRecyclerView.getAdapter() == null) {

            mRecyclerView.setAdapter(wrappedAdapter);
            recyclerBinder.attachTo(mRecyclerView);
            mRecyclerView.setVisibility(View.VISIBLE);

            this.showInitialDetail();
        } else if (mRecyclerView.getAdapter() != wrappedAdapter) {
            mRecyclerView.swapAdapter(wrappedAdapter, false);
        }

        // Cleared before dispatching, so a second load does not reopen the flow.
        if (pendingNewNumber) {
            pendingNewNumber = false;
            NewNumberSelectedEvent event = new NewNumberSelectedEvent();
            this.onNewNumberSelected(event);
        }

    }

    private void showInitialDetail() {

        if (getActivity() == null) {
            return;
        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // Only on tablets showing master and detail
        if (DeviceUtils.isTablet() && isMasterDetail()) {
            // With previousSelectedItem at -1, row 0 is used; with a saved 2, row 2 is used.
            int selected = 0;
            if (previousSelectedItem != -1) {
                selected = previousSelectedItem;
            }

            ListItem item = (ListItem) phoneNumberAdapter.getItem(selected);
            // A null item or a row that is not a phone number, such as an empty list, leads to the
            // new-number screen instead.
            if (item != null && item instanceof PhoneNumberListItem) {
                PhoneNumberSelectedEvent phoneNumberSelectedEvent = new PhoneNumberSelectedEvent(((PhoneNumberListItem) item).getPhoneNumber(), null, selected);
                this.onPhoneNumberSelected(phoneNumberSelectedEvent);
            } else {
                // Otherwise open the new number screen
                NewNumberSelectedEvent event = new NewNumberSelectedEvent();
                this.onNewNumberSelected(event);
            }
        }
    }

    /**
     * Setting null first forces a full detach, even when the same adapter object is reused. The
     * binder is then reattached and the initial detail is shown again.
     */
    public void replaceAdapter() {
        Log.d(logTag, "setAdapter");

         mRecyclerView.setAdapter(null);
        mRecyclerView.setAdapter(wrappedAdapter);
        recyclerBinder.attachTo(mRecyclerView);

        mRecyclerView.setVisibility(View.VISIBLE);
        this.showInitialDetail();
    }

    /**
     * Public because the adapter listener and attachAdapter both call it; it does nothing while an
     * excluded fragment is on top.
     */
    public void onNewNumberSelected(NewNumberSelectedEvent event) {
        Log.d(logTag, "onGetNewNumberSelected -> " + event.toString());

        if (this.isTopFragmentExcluded()) {
            return;
        }

        String getNumberUrl = null;
        // Any failure reading the setting leaves the URL null, which selects the default flow.
        try {
            getNumberUrl = SessionManager.getCurrent().getUserSettings().getGetNumberUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getNumberUrl == null) {
            // Default flow

            if (this.isTopFragmentExcluded()) {
                return;
            }

            final Fragment fragment = GetNewPhoneNumberFragment.newInstance()
                    .setRequestId(event.getRequestId());
            this.replaceFragment(fragment, GetNewPhoneNumberFragment.TAG);
        }
        // TML Flow
        else {

            // The TML flow requires the host activity to be a NewMainActivity, because of the cast
            // below.
            TMLFragmentRequest request = new TMLFragmentRequest(getNumberUrl, true, true, false, null, null);

            ((NewMainActivity) getActivity()).openTmlRequest(request, false);

            if (DeviceUtils.isTablet()) {
                // Clear selection on tablet only
                clearSelection();
            }
        }
        // The toolbar gets the primary color whichever flow ran.
        if(!isDetached()) {
            onColorToolbarEvent(new ColorToolbarEvent(resolveColor(R.color.colorPrimary)));
        }



        // Reached after either flow, but not on the early returns.
        TextMeUp.getAppBus().c(new AnalyticsEvent2("number_get", new ArrayList<String>(Arrays.asList("number"))));

    }

    @Override
    public void onPause() {
        super.onPause();

        // Check if the selected item is not the last
        if (phoneNumberAdapter != null && phoneNumberAdapter.getSelectedPosition() != phoneNumberAdapter.getItemCount() - 1) {
            previousSelectedItem = phoneNumberAdapter.getSelectedPosition();
        }
    }

    /**
     * Reached only through the adapter listener and showInitialDetail. Like the public handler, it
     * ignores clicks while an excluded fragment is on top.
     */
    private void onPhoneNumberSelected(PhoneNumberSelectedEvent event) {
        Log.d(logTag, "onPhoneNumberSelected -> " + event.toString());

        if (isTopFragmentExcluded()) {
            return;
        }

        // Load the phone number details
        ((NewMainActivity) getActivity()).showPhoneNumberDetails(event.getPhoneNumber());

        // The event's position is highlighted whether or not a row was selected before.
        phoneNumberAdapter.setSelectedPosition(event.getPosition());
    }

    private void replaceFragment(Fragment fragment, String tag){
        if (getActivity() == null) {
            return;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction();

            // Tablets place the fragment in the detail pane; phones replace the list itself in
            // master_container.
            int container = R.id.detail_container;
            if (DeviceUtils.isTablet()) {
                container = R.id.detail_container;
                if (isDetailVisible()) {
                    TextMeUp.getUiBus().c(new ScreenEvent(logTag).setDetailVisible());
                }
            } else {
                container = R.id.master_container;
            }

            // Only in single-pane mode does the tag become a back-stack name, so Back returns to
            // the list there; isTopFragmentExcluded compares against these names.
            if (!isMasterDetail()) {
                transaction.addToBackStack(tag);
            }
            transaction.replace(container, fragment, tag);
            transaction.commit();
        }
    }

    /**
     * Avoid clicking items from the list when a deeper fragment is displayed
     */
    private boolean isTopFragmentExcluded() {
        // With no back-stack entries, the empty name is what gets looked up.
        String backStackName = "";
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                backStackName = fragmentManager
                        .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            }
        }

        return (excludedBackStackNames.contains(backStackName));
    }

    private void onCurrentSelectionClicked() {
        Log.d(logTag, "onCurrentSelectionClicked");
    }

    @Override
    public void onDestroyView() {
        // Teardown order: release the binder, detach the adapter, then release the wrapped
        // adapter. Nulling the binder and the view makes a loader still in flight skip its build
        // or its UI step.
        if (recyclerBinder != null) {
            recyclerBinder.release();
            recyclerBinder = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (wrappedAdapter != null) {
            ReleaseHelper.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        phoneNumberAdapter = null;
        super.onDestroyView();
    }

    /**
     * The updated number is stored first, then the adapter reloads; if the view is gone, only the
     * database write happens.
     */
    @Subscribe
    public void onPhoneNumberUpdated(PhoneNumberUpdatedResponse event) {
        Log.d(logTag, "onPhoneNumberUpdated");

        PhoneNumber phoneNumber = event.getPhoneNumber();

        Log.d(logTag, "Save Phone Number in Database -> " + phoneNumber.toString());
        AppDatabase.getInstance(getActivity()).getPhoneNumberDao().insertOrReplace(phoneNumber);

        if (phoneNumberAdapter != null) {
            phoneNumberAdapter.reload();
        }
    }

    @Subscribe
    public void onPhoneNumberUpdateError(PhoneNumberUpdateError event) {
        // The number carried by the error event is written back to the database, and the user is
        // told the save failed.
        PhoneNumber phoneNumber = event.getPhoneNumber();
        Toast.makeText(getActivity(), "Unable to save PhoneNumber (" + phoneNumber.getNumber() + ") properties", Toast.LENGTH_SHORT).show();

        Log.d(logTag, "Save Original Phone Number in Database -> " + phoneNumber.toString());
        AppDatabase.getInstance(getActivity()).getPhoneNumberDao().insertOrReplace(phoneNumber);

    }

    @Subscribe
    public void onPhoneNumbersUpdateError(PhoneNumbersUpdateError event) {
        Log.e(logTag, "onPhoneNumbersUpdateError -> " + event.toString());

    }

    @Subscribe
    public void onErrorAddingPhoneNumber(AddPhoneNumberError event) {
        // TODO Display error message
        Log.e(logTag, "onErrorAddingPhoneNumber -> " + event.toString());

    }

    /**
     * Any number change refetches the full server list, without the connectivity check used in
     * onCreateView.
     */
    @Subscribe
    public void onNumberChanged(PhoneNumberChangedEvent event) {
        if (event != null) {
            Log.d(logTag, "onNumberChanged -> " + event.getNumber());
        }
        PhoneNumberApi.getMyPhoneNumberList(new PhoneNumberListCallback(getActivity(), getBus()));
    }

    @Subscribe
    public void onGetPhoneNumberList(PhoneNumberListResponse event) {
        Log.d(logTag, "onGetPhoneNumberList");
        SessionManager sessionManager = SessionManager.fromContext(getActivity());
        // Without a session, neither the numbers are stored nor the list rebuilt.
        if (sessionManager != null) {
            sessionManager.setPhoneNumbers(getActivity(), event.getPhoneNumbers());

            buildAdapter(false);
        }
    }

    /**
     * On tablet layouts, the whole fragment view is recreated through refreshFragmentEvent. On
     * phones, the list is rebuilt with replaceAdapter=true, so the new binder is attached by
     * replaceAdapter().
     */
    @Subscribe
    public void onNumberBurned(NumberBurnedEvent event) {

        // The old binder and wrapped adapter are let go before the list is rebuilt.
        if (recyclerBinder != null) {
            recyclerBinder.release();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (wrappedAdapter != null) {
            ReleaseHelper.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        // The released binder is not nulled first, because this line replaces it at once.
        initRecyclerBinder();

        if (DeviceUtils.isTabletLayout(getContext())) {
            this.refreshFragmentEvent(null);
        } else {
            buildAdapter(true);
        }
    }

    /**
     * Detaching and re-attaching the fragment tagged logTag in one commit runs onDestroyView and
     * onCreateView again. The event argument is not read, so null is accepted.
     */
    @Subscribe
    public void refreshFragmentEvent(FragmentRefreshEvent event) {

        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentByTag(logTag);
        FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragTransaction.detach(currentFragment);
            fragTransaction.attach(currentFragment);
        }
        fragTransaction.commit();
    }
    /**
     * A bus event, separate from the private click handler. In master-detail mode it puts a
     * details fragment in detail_container without adding a back-stack entry.
     */
    @Subscribe
    public void onPhoneNumberSelectedEvent(PhoneNumberSelectedEvent event) {

        if (isMasterDetail()) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.detail_container,
                            PhoneNumberDetailsFragment.newInstance(event.getPhoneNumber()))
                    .commit();
        }
    }

    @Subscribe
    public void onColorToolbarEvent(ColorToolbarEvent event) {
        toolbar.setBackgroundColor(event.getColor());
    }

    /**
     * A worker thread that builds the adapter from a snapshot of numbers and posts the result to
     * the UI thread. As an inner class, it reads the fragment's current fields at run time.
     */
    public class PhoneNumberLoader extends Thread {

        RecyclerBinder recyclerBinder;
        List<PhoneNumber> phoneNumbers;
        boolean replaceAdapter = false;

        public PhoneNumberLoader(RecyclerBinder recyclerBinder, List<PhoneNumber> phoneNumbers, boolean replaceAdapter) {
            this.recyclerBinder = recyclerBinder;
            this.phoneNumbers = phoneNumbers;
            this.replaceAdapter = replaceAdapter;
        }

        @Override
        public void run() {
            Log.d(logTag, "run");

            // Both the captured binder and the fragment's current binder must be non-null, and the
            // current one must not be released; otherwise a teardown or burn happened after the
            // load started, and the result is dropped.
            if (recyclerBinder != null && MyPhoneNumberListFragment.this.recyclerBinder != null
                    && !MyPhoneNumberListFragment.this.recyclerBinder.isReleased()) {

                // The index range covers every number: 3 numbers give 0..2, and an empty list also
                // gives 0..0.
                final PhoneNumberAdapter dataAdapter = new PhoneNumberAdapter(
                        getActivity(),
                        new PhoneNumberItemFactory(getActivity(), selectionEnabled, showDividers),
                        new IndexRange(0, phoneNumbers.size() > 0 ? phoneNumbers.size() - 1 : 0),
                        new PhoneNumberAdapter.Listener() {
                            @Override
                            public void onNewNumberSelected(NewNumberSelectedEvent e) {
                                MyPhoneNumberListFragment.this.onNewNumberSelected(e);
                            }

                            @Override
                            public void onPhoneNumberSelected(PhoneNumberSelectedEvent e) {
                                MyPhoneNumberListFragment.this.onPhoneNumberSelected(e);
                            }

                            @Override
                            public void onCurrentSelectionClicked() {
                                MyPhoneNumberListFragment.this.onCurrentSelectionClicked();
                            }

                        }
                );

                // Select the previous item
                if (shouldRestoreSelection()) {
                    // previousSelectedItem is read on this worker thread, at the moment the
                    // adapter is built.
                    dataAdapter.restoreSelection(previousSelectedItem);
                }

                // Wrapped with the binder captured at construction, which the check above requires
                // to be non-null.
                final RecyclerView.Adapter adapter = this.recyclerBinder.wrap(dataAdapter);

                // With no activity, nothing is posted and the fragment's adapter fields stay
                // unchanged.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result when the view was destroyed or the fragment
                            // detached while the thread ran.
                            if (isDetached() || mRecyclerView == null) {
                                return;
                            }

                            // These fields are written on the UI thread, just before the adapter
                            // is attached.
                            phoneNumberAdapter = dataAdapter;
                            wrappedAdapter = adapter;

                            if (!replaceAdapter) {
                                attachAdapter();
                            } else {
                                replaceAdapter();

                            }
                        }
                    });
                }
            }
        }
    }
}
