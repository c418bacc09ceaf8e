/*
 * Shows the user's conversations in a RecyclerView, keeps the list in step with the local
 * database, and turns taps, long presses and bus events into opening chats, multi-select action
 * mode, pinning, marking as read and deletion. onCreateView binds the views and creates the
 * InboxAdapter. onStart and reloadConversation call updateInbox, which reruns the raw conversation
 * query, diffs the result against the previous list and dispatches the changes to the adapter.
 * onResume wires up search, syncs with the backend when a session exists, and shows the floating
 * button. The fields conversations, adapter, actionMode, selectedItemPosition and
 * deletedItemPosition are shared between these lifecycle paths and the Otto @Subscribe handlers,
 * and flags and long-press selections survive recreation through onSaveInstanceState. Bus posts
 * and the Crashlytics, Timber and view-binding calls go through static wrappers that skip the call
 * when DexBridge reports that SDK disabled.
 */
package com.renrofen.textme3.fragment.drawerFragments.inbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.util.DiffUtil;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.sdk.api.core.response.AdLayoutRules;
import com.renrofen.sdk.authentication.AccountSessionManager;
import com.renrofen.sdk.base.feature.menu.OptionsItemEvent;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.dialog.progress.ProgressDialogConfig;
import com.renrofen.sdk.event.WallpaperChangedEvent;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.widget.keyboard.util.KeyboardUtils;
import com.renrofen.textme3.ConversationNotifier;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.adapter.inbox.ConversationDiffCallback;
import com.renrofen.textme3.adapter.inbox.InboxAdapter;
import com.renrofen.textme3.adapter.inbox.InboxItem;
import com.renrofen.textme3.api.event.conversation.ConversationUpdatedOnBackendEvent;
import com.renrofen.textme3.chat.view.ChatFragment;
import com.renrofen.textme3.chat.view.ChatFragmentRequest;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.database.gen.ConversationPropertyDao;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.database.gen.MessageDao;
import com.renrofen.textme3.fragment.ColorToolbarEvent;
import com.renrofen.textme3.model.ActionEvent;
import com.renrofen.textme3.model.AdapterPositionEvent;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.ConversationUpdatedEvent;
import com.renrofen.textme3.model.InboxScreenEvent;
import com.renrofen.textme3.model.ReloadConversationEvent;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.model.SetInboxSelectedItemEvent;
import com.renrofen.textme3.model.SyncFailedEvent;
import com.renrofen.textme3.model.inbox.ConversationPinToggleEvent;
import com.renrofen.textme3.model.inbox.ConversationSelectedEvent;
import com.renrofen.textme3.model.inbox.DeleteConversationEvent;
import com.renrofen.textme3.model.inbox.InboxItemSelectedEvent;
import com.renrofen.textme3.model.inbox.MarkAsReadEvent;
import com.renrofen.textme3.phone.PhoneService;
import com.renrofen.textme3.sync.ConversationSync;
import com.renrofen.textme3.util.InputErrorHelper;
import com.renrofen.textme3.widget.ActionModeColorizer;
import com.renrofen.textme3.widget.NonNativeBanner320x50View;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class InboxFragment extends BaseFragment2 {

    /**
     * Used as the log tag, as the source of the ScreenEvent and InboxScreenEvent posts, and as the
     * tag of the deletion progress dialog.
     */
    public static final String TAG = "InboxFragment";

    @Bind(R.id.container)
    protected View mContainer;

    @Bind(R.id.search_view)
    MaterialSearchView searchView;

    @Bind(R.id.recycler_view_inbox)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.floating_action_button)
    FloatingActionButton floatingActionButton;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Bound optionally, so it stays null when the layout has no top banner. onResume and
     * onDestroyView both check it before use.
     */
    @Nullable
    @Bind(R.id.top_adview)
    NonNativeBanner320x50View topBannerAdView;

    /**
     * Optional like the banner. updateTooltipVisibility and setFloatingButtonVisible null-check it
     * before changing its visibility.
     */
    @Nullable
    @Bind(R.id.floating_action_tooltip)
    View floatingActionTooltip;

    // For search
    private MenuItem searchMenuItem;

    private boolean firstLaunch = true;

    /**
     * Whether the conversations marked as hidden are shown in the inbox
     */
    private boolean showMarkedAsHidden = false;

    private boolean fabShown = false;

    private boolean adRequested = false;

    /**
     * Adapter position of the selected row, or -1 for none. onStop copies it from the adapter and
     * onResume reapplies it; it also survives recreation through saved state.
     */
    private int selectedItemPosition = -1;

    /**
     * Set once in onCreateView and used to jump back to row 0 after selection or pin changes.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The most recent query result. updateInbox keeps the previous value so the two can be diffed.
     * It is null before the first load and after clearAdapter.
     */
    private LazyList<Conversation> conversations;

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    /**
     * Id of the conversation last opened by a tap. In dual pane, tapping that same conversation
     * again does not reopen its chat unless another kind of detail fragment is showing.
     */
    private String lastSelectedConversationKey;

    private InboxAdapter adapter;

    /**
     * Set by enableAutoSelect and kept across recreation. When true and in dual pane,
     * reloadConversation keeps a row selected and opens the top conversation's chat if nothing is
     * selected.
     */
    private boolean autoSelect = false;

    /**
     * Adapter position (list index plus one) of the last conversation confirmed for single
     * deletion, or -1. reloadConversation refreshes that row, and updateInbox uses it to shift the
     * selection up.
     */
    private int deletedItemPosition = -1;

    /**
     * Non-null only while multi-select action mode is active. It is set in enterActionMode and
     * cleared by the UI-thread runnable in onDestroyActionMode.
     */
    private ActionMode actionMode = null;

    /**
     * Raised by deleteSelectedConversations and lowered only when deleteConversationAt steps past
     * the last item. It is saved and restored across recreation.
     */
    private boolean deletionInProgress = false;

    /**
     * Returns this so the call can be chained onto newInstance().
     */
    public InboxFragment enableAutoSelect() {
        autoSelect = true;
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (this != null) {
            super.onConfigurationChanged(config);
        }

        if (adapter != null) {
            // The span count is looked up in DeviceUtils.Orientation.spanCounts using the new
            // orientation, so rotating changes the adapter's layout without recreating it.
            adapter.setSpanCount(DeviceUtils.Orientation.spanCounts.get(config.orientation));
        }
    }

    @Override
    public void onStart() {
        if (this != null) {
            super.onStart();
            if (this != null) {
                // Reloading here means each return to the foreground requeries the database and
                // diffs the result against the previous list.
                updateInbox();
            }
        } else {
            updateInbox();
        }

        // Only tablets post a ScreenEvent. Tablet mode in landscape posts landscape only, dual
        // pane posts landscape plus main screen, and any other tablet layout posts main screen
        // only.
        if (DeviceUtils.isTablet(getContext())) {
            if (isTabletMode() && DeviceUtils.isLandscape()) {
                postBus(getBus(), new ScreenEvent(TAG).asLandscape());
            } else {
                if (isDualPane()) {
                    postBus(getBus(), new ScreenEvent(TAG).asLandscape().asMainScreen());
                } else {
                    postBus(getBus(), new ScreenEvent(TAG).asMainScreen());
                }
            }
        }
    }

    @Subscribe
    public void onWallPaperChanged(WallpaperChangedEvent event) {
        // Clearing the key makes the next tap in dual pane reopen the chat, even for the
        // conversation that was already open. The cast requires the host activity to be a
        // NewMainActivity.
        this.lastSelectedConversationKey = null;
        if (getActivity() != null)
            ((NewMainActivity) getActivity()).canCommit = true;
    }

    @Override
    public void onResume() {
        if (this != null) {
            super.onResume();
        }
        // With action mode still active, only its styling is reapplied, because the selection
        // itself is still held by the adapter.
        if (isActionModeActive()) {
            if (this != null) {
                restoreActionMode();
            }
        } else {
            pauseLoadingForResume();
        }

        postBus(TextMeUp.getEventBus(), new ToolbarBuilder()
                .withToolbar(toolbar)
                .build()
        );

        // The adapter is dereferenced whenever a position was saved, so this step relies on
        // onCreateView having created the adapter.
        if (selectedItemPosition != -1) {
            adapter.setSelectedPosition(selectedItemPosition);
        }

        ConversationNotifier.setNotificationDelay(3000);

        // With a session, the conversations are synced without forcing and the adapter reloads its
        // items. Without one, a logged-out toast is shown, any call in progress is ended, and the
        // app is restarted. The finally block makes the restart happen even if ending the call
        // throws.
        if (AccountSessionManager.getSession(getActivity()) != null) {
            ConversationSync.syncConversations(getActivity(), false);
            if (adapter != null)
                adapter.reloadItems();
        } else {
            Toast.makeText(getActivity(), R.string.logged_out, Toast.LENGTH_LONG).show();
            if (AccountSessionManager.getSession(getContext()) == null) {
                try {
                    if (PhoneService.getInstance() != null) {
                        PhoneService.getInstance().endCall();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                } finally {
                    TextMeUp.getInstance().restartApp(getActivity());
                }
            }
        }
        // Post the resume event
        postBus(TextMeUp.getScreenBus(), new InboxScreenEvent(TAG));

        // Both query callbacks store the query in the adapter and run its Filter. When filtering
        // completes, notifyDataSetChanged is posted to the UI thread, and only while an activity
        // is attached. a returns true; b null-checks the adapter and returns false.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean a(String query) {
                adapter.setFilterQuery(query);
                adapter.getFilter().filter(query, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int resultCount) {
                        // Must be done on UI thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                return true;
            }

            @Override
            public boolean b(String query) {
                if (adapter == null)
                    return false;
                adapter.setFilterQuery(query);
                adapter.getFilter().filter(query, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int resultCount) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                });
                return false;
            }
        });

        // a hides the floating button and tooltip while the search view is used. b clears the
        // adapter's search state and query and brings the button back.
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void a() {
                // Hide FAB while searching
                setFloatingButtonVisible(false);
            }

            @Override
            public void b() {
                adapter.resetSearch();
                adapter.setFilterQuery("");
                // Show FAB again
                setFloatingButtonVisible(true);
            }
        });

        searchView.setVoiceSearch(false);

        if (isActionModeActive()) {
            if (this != null) {
                setFloatingButtonVisible(false);
            }
        } else {
            // Show the FAB after a short delay
            floatingActionButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatingActionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
                        @Override
                        public void onShown(FloatingActionButton fab) {
                            super.onShown(fab);
                            updateTooltipVisibility();
                        }
                    });
                }
            }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }

        // The banner placement is applied one second later on the main looper, and only when the
        // layout bound a banner.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (topBannerAdView != null) {
                    topBannerAdView.applyPlacement(AdLayoutRules.BannerPlacement.INBOX_TOP_BANNER);
                }
            }
        }, 1000L);
    }

    private boolean isActionModeActive() {
        // actionMode is the single flag for multi-select mode, because onDestroyActionMode is the
        // only place that nulls it.
        return actionMode != null;
    }

    public boolean isSearchOpen() {
        // Returns false when the search view is not bound; otherwise it delegates to the view's
        // c().
        return searchView != null && searchView.c();
    }

    public void closeSearch() {
        if (searchView != null) {
            // Delegates to the search view's e(), and does nothing when the view is not bound.
            searchView.e();
        }
    }

    @Override
    public void onPause() {
        // The soft keyboard is hidden and adapter loading is paused before super.onPause, so no
        // loading continues while the fragment is paused.
        KeyboardUtils.hideSoftInput(getActivity());
        if (adapter != null) {
            adapter.pauseLoading();
            if (this == null) {
                return;
            }
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (adapter != null) {
            // The selection is copied before releasing adapter resources, so onResume can restore
            // it.
            selectedItemPosition = adapter.getSelectedPosition();
            adapter.releaseResources();
        }
        if (!isActionModeActive()) {
            if (this != null) {
                pauseLoadingForResume();
                if (this == null) {
                    return;
                }
            }
        }
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d(TAG, "onHiddenChanged hidden ? " + hidden);
        if (this != null) {
            super.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Flags and the selected position go into the bundle. The long-pressed ids are saved only
        // while the adapter is in long-press state, and onCreateView uses them to re-enter action
        // mode.
        outState.putBoolean("EXTRA_KEY_SHOW_CONVERSATION_MARKED_AS_HIDDEN", showMarkedAsHidden);
        outState.putBoolean("EXTRA_KEY_AUTO_SELECT", autoSelect);
        outState.putInt("EXTRA_KEY_SELECTED_ITEM_POSITION", selectedItemPosition);

        // Save the selection of the action mode
        if (adapter != null && adapter.isLongPressed()) {
            ArrayList<String> longPressedPositions = adapter.getLongPressedPositions();
            if (longPressedPositions != null) {
                outState.putStringArrayList("EXTRA_KEY_LONG_PRESSED_POSITIONS", longPressedPositions);
            }
        }
        outState.putBoolean("EXTRA_KEY_DELETION_IN_PROGRESS", deletionInProgress);
        if (this != null) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
        // Only autoSelect, selectedItemPosition and deletionInProgress are restored here; the
        // long-press selection is restored later in onCreateView, once the adapter exists.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_KEY_AUTO_SELECT")) {
                autoSelect = savedInstanceState.getBoolean("EXTRA_KEY_AUTO_SELECT");
            }
            if (savedInstanceState.containsKey("EXTRA_KEY_AUTO_SELECT")) {
                selectedItemPosition = savedInstanceState.getInt("EXTRA_KEY_SELECTED_ITEM_POSITION");
            }

            deletionInProgress = savedInstanceState.getBoolean("EXTRA_KEY_DELETION_IN_PROGRESS", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox, container, false);

        Log.d(TAG, "onCreateView");

        // requireNonNull throws if the fragment has no activity. Adjust-nothing keeps the window
        // from resizing when the keyboard opens.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Binding must happen before any view field is touched below; otherwise those fields would
        // still be null.
        bindViews(this, rootView);


        mSwipeRefreshLayout.setColorSchemeResources(ColorSet.createEmpty().getPrimaryColor(),
                ColorSet.createEmpty().getAccentColor(),
                ColorSet.createEmpty().getSecondaryColor()

        );

        mRecyclerView.setHasFixedSize(true);


        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        SessionManager sessionManager = SessionManager.getInstance(getContext());
        boolean hasActiveSubscription = false;
        if (sessionManager != null && sessionManager.getAccount(getContext()) != null) {
            // A subscription is treated as active when the account should not show the lookup
            // call-to-action. In that case move and change animations are set to zero. Both
            // branches enable the options menu.
            hasActiveSubscription = !sessionManager.getAccount(getContext()).shouldShowLookupCta();
        }
        if (hasActiveSubscription) {
            // Setup animations
            mRecyclerView.getItemAnimator().setMoveDuration(0);
            mRecyclerView.getItemAnimator().setMoveDuration(0);
            mRecyclerView.getItemAnimator().setChangeDuration(0);

            // Setup menu
            if (this != null) {
                setHasOptionsMenu(true);
            }
        } else {
            setHasOptionsMenu(true);
        }


        // After onDestroyView has cleared the adapter, a new one is created. An adapter that
        // survived but is not attached to the recycler view is attached again.
        if (adapter == null) {
            ensureAdapter();
        } else if (mRecyclerView.getAdapter() == null) {
            if (this != null) {
                attachAdapter();
            }
        }

        if (savedInstanceState != null) {
            // Restores the saved long-press ids into the adapter. The position the adapter then
            // reports is passed to enterActionMode, which uses it as the selected count in the
            // action mode title.
            if (savedInstanceState.containsKey("EXTRA_KEY_LONG_PRESSED_POSITIONS")) {
                if (adapter != null) {
                    // Repopulate longPressedPositions list to restore action mode state
                    adapter.setLongPressedPositions(savedInstanceState.getStringArrayList("EXTRA_KEY_LONG_PRESSED_POSITIONS"));
                    // Start action mode if its state was saved
                    int position = adapter.getLongPressedPosition();
                    if (this != null) {
                        enterActionMode(position);
                    }
                }
            }
        }
        return rootView;
    }

    private void updateTooltipVisibility() {

        if (floatingActionTooltip != null && SessionManager.getInstance(getContext()) != null) {

            // The tooltip is hidden once it has been dismissed, which fabClicked does, and is
            // shown otherwise.
            floatingActionTooltip.setVisibility(SessionManager.getInstance(getContext()).isTooltipDismissed(getContext()) ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clean the menu, prevents from having both a menu from activity & the one of the fragment
        if (toolbar != null) {
            // Clearing the toolbar's menu first keeps the activity's items from appearing next to
            // the fragment's items.
            toolbar.getMenu().clear();
        }

        inflater.inflate(R.menu.menu_main, menu);

        searchMenuItem = menu.findItem(R.id.menu_search);
        if (searchMenuItem != null) {
            // Search is offered only from five conversations up; with four, the item is hidden and
            // never attached to the search view. loadConversations applies the same rule after
            // each reload.
            if (conversations != null && conversations.size() >= 5) {
                searchMenuItem.setVisible(true);
                searchView.setMenuItem(searchMenuItem);
            } else {
                searchMenuItem.setVisible(false);
            }
        }
    }

    private InboxAdapter ensureAdapter() {
        if (adapter == null && !isDetached()) {
            SessionManager sessionManager = SessionManager.getInstance(getActivity());

            // The adapter is built with a null second argument and an ad listener whose callbacks
            // do nothing.
            adapter = new InboxAdapter(getActivity(), null, new MoPubNativeAdLoadedListener() {
                @Override
                public void onAdLoaded(int position) {
                }

                @Override
                public void onAdRemoved(int position) {
                }
            });
            if (this != null) {
                attachAdapter();
            }
        } else {
            attachAdapter();
        }

        return adapter;
    }

    @Subscribe
    public void onConversationUpdatedOnBackend(ConversationUpdatedOnBackendEvent event) {
        // A change reported by the backend triggers a forced sync, unlike the unforced one in
        // onResume.
        ConversationSync.syncConversations(getActivity(), true);
    }

    @Override
    public void onAttach(Context context) {
        if (this != null) {
            super.onAttach(context);
        }

        ((NewMainActivity) getActivity()).removeProgressIndicator();
    }


    @Subscribe
    public void reloadConversation(ReloadConversationEvent event) {
        boolean changed = true;
        // Nothing counts as new only when the message map exists, is empty, and the new count is
        // zero. In that case only the refresh spinner is stopped and the list is not reloaded.
        if (event.getMessageMap() != null && event.getMessageMap().size() == 0 && event.getNewCount() == 0) {
            Log.d(TAG, "nothing new");
            changed = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        if (changed) {
            if (this != null) {
                updateInbox();
            }
        }

        if (adapter != null && changed) {
            // Refreshes up to ten rows starting at adapter position 1. With 25 items the count is
            // min(10, 24) = 10; with 4 items it is min(10, 3) = 3.
            adapter.notifyItemRangeChanged(1, Math.min(10, adapter.getItemCount() - 1));
        }

        if (autoSelect) {
            if (isDualPane()) {
                if (changed) {
                    adapter.notifyItemChanged(2);
                }
                // reset deleted item
                if (deletedItemPosition != -1) {
                    adapter.notifyItemChanged(deletedItemPosition);
                }
                // With an existing selection and no forced reload, the selected row is re-bound in
                // place. Otherwise the conversation at position 1 is selected, and its chat is
                // opened unless the event's conversation is already that one.
                if (adapter.getSelectedPosition() != -1 && !event.isForced()) {
                    if (adapter.getConversationAt(adapter.getSelectedPosition()) != null) {
                        adapter.updateItem(adapter.getSelectedPosition(), adapter.getConversationAt(adapter.getSelectedPosition()), null);
                    }
                } else if (adapter.getConversations().size() > 0) {
                    if (event.getConversation() == null || !adapter.getConversationAt(1).getConversationId().equalsIgnoreCase(event.getConversation().getConversationId())) {
                        ((NewMainActivity) getActivity()).showChatFragment(new ChatFragmentRequest().withSourceType(2).withText(adapter.getConversationAt(1).getConversationId()));
                    }
                    adapter.setSelectedPosition(1);
                }
            }
        }
    }

    @Subscribe
    public void setInboxSelectedItem(SetInboxSelectedItemEvent event) {
        if (adapter != null) {
            if (adapter.findConversation(event.getConversationKey()) != null) {
                int position = 0;
                if (adapter.getConversations() != null) {
                    // Adapter positions are list index plus one: a conversation at index 3 is
                    // selected at position 4. If the adapter has no list, position stays 0 and
                    // selection goes to 1.
                    position = adapter.getConversations().indexOf(adapter.findConversation(event.getConversationKey()));
                }
                adapter.setSelectedPosition(position + 1);
                selectedItemPosition = position + 1;
                layoutManager.scrollToPosition(0);
            }
        }
    }

    private void updateInbox() { // Update the conversations
        logTimber("updateInbox()", new Object[]{});
        logToCrashlytics(TAG + " updateInbox() ");

        LazyList<Conversation> oldConversation = conversations;

        // loadConversations also assigns the field and gives the new list to the adapter before
        // the diff below is dispatched.
        conversations = loadConversations();

        if (oldConversation != null) {
            // Diff the old/new set of conversation, only reload what is changed
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ConversationDiffCallback(oldConversation, conversations), true);
            result.dispatchUpdatesTo(adapter);
            final InboxFragment fragment = this;
            // Unread counts for the new list are loaded on an io scheduler thread, so this work
            // stays off the UI thread; errors are only logged.
            Observable.a(emitter -> {
                if (fragment != null) {
                    fragment.cacheConversations(emitter);
                }
            }, Emitter.BackpressureMode.LATEST)
                    .b(Schedulers.io())
                    .a(result1 -> ignoreResult(result1), throwy -> logCacheError(throwy));
            if (this != null) {
                scrollToTopIfNeeded();
            }
        } else {
            scrollToTopIfNeeded();
        }

        // Stop animation
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Runs only when a previous list exists and the size changed. If the list grew and a row
        // was selected, the selection moves down one: 3 becomes 4. If the list shrank and the
        // recorded deleted position was above a selection greater than 1, the selection moves up
        // one: deleted 2 with selection 5 gives 4.
        if ((oldConversation == null || oldConversation.size() != conversations.size()) && oldConversation != null) {
            if (adapter.getSelectedPosition() != -1) {
                if (conversations.size() > oldConversation.size() && adapter.getSelectedPosition() > 0) {
                    // A conversation was added on top, move the selection down
                    adapter.setSelectedPosition(adapter.getSelectedPosition() + 1);
                } else if (adapter.getSelectedPosition() > 1 && deletedItemPosition != -1 && deletedItemPosition < adapter.getSelectedPosition()) {
                    // A conversation above the selection was deleted, move the selection up
                    adapter.setSelectedPosition(adapter.getSelectedPosition() - 1);
                }
            }
        }
    }

    /**
     * Loads the unread counts of the current conversations.
     * @param emitter
     */
    private void cacheConversations(Emitter emitter) {
        // The emitter is not used; the method exists only for the work inside it.
        Conversation.loadUnreadCounts(conversations, TextMeUp.getAppContext());
    }

    private static void logCacheError(Throwable throwy) {
        Log.e(TAG, "error caching conversation");
    }

    private void scrollToTopIfNeeded() {
        SessionManager sessionManager = SessionManager.getInstance(getActivity());
        if (sessionManager != null) {
            // Jumps to the top only when the user has not pinned the list to the top and
            // snap-to-top is enabled. The refresh listener is installed here, so pull-to-refresh
            // does nothing until this has run once.
            if (layoutManager != null && !sessionManager.isPinnedToTop(getContext()) && sessionManager.shouldSnapToTop(getContext())) {
                layoutManager.scrollToPosition(0);
            }
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    ConversationSync.syncConversations(getActivity(), true);
                }
            });
        }
    }

    private void attachAdapter() {
        mRecyclerView.setAdapter(adapter);
        // When conversations are already loaded, their display titles are computed on a new
        // thread, so later bindings find them ready.
        if (conversations != null) {
            final InboxFragment fragment = this;
            Observable.a(emitter1 -> {
                if (fragment != null) {
                    fragment.loadConversationTitles(emitter1);
                }
            }, Emitter.BackpressureMode.LATEST)
                    .b(Schedulers.newThread())
                    .a(name -> ignoreCall(name), error -> logTitleError(error));
        }
    }

    private void loadConversationTitles(Emitter emitter1) {
        // The titles are not stored here; each getDisplayTitle call is made only for its effect on
        // the conversation.
        for (Conversation conversation : conversations) {
            // init conversation title
            conversation.getDisplayTitle(TextMeUp.getAppContext());
        }
    }

    private static void logTitleError(Throwable error1) {
        Log.e(TAG, "error getting title");
    }

    @Subscribe
    public void onInternalOptionsItemSelected(OptionsItemEvent event) {
        // Routes options-menu events that arrive on the bus through the same handling as direct
        // menu clicks.
        onOptionsItemSelected(event.getMenuItem());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than the dialer goes to the else branch, which posts an address-book
        // ActionEvent with toolbar analytics. Both branches report the item as handled.
        if (item.getItemId() == R.id.menu_dialer) {
            ((NewMainActivity) getActivity()).showDialpad(null, null, true);
            return true;
        } else {
            AnalyticsEvent2 analyticsEvent2 = new AnalyticsEvent2("addressbook_start").withLabel("from_toolbar").withParam("from", "toolbar");
            postBus(TextMeUp.getActionBus(), new ActionEvent(112).withAnalytics(analyticsEvent2));
        }
        return true;
    }

    private LazyList<Conversation> loadConversations() {
        conversations = queryConversations(false);
        // Participants and the phone-number cache are reset on each conversation, so data cached
        // from an earlier load is not reused.
        for (Conversation conversation : conversations) {
            conversation.resetParticipants();
            conversation.resetPhoneNumberCache();
        }
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(conversations != null && conversations.size() >= 5);
        }
        if (adapter != null) {
            adapter.setConversations(conversations);
            mRecyclerView.scrollToPosition(0);
        }


        return conversations;
    }

    private LazyList<Conversation> queryConversations(boolean resetMessages) {

        // Builds the SQL that follows the conversation select. The inner join keeps only
        // conversations whose last message exists, and the sort puts pinned conversations first,
        // treating a null pin as 0, then orders by newest last-message date.
        final String INNER_JOIN_CONVERSATION_MESSAGE = "JOIN MESSAGE ON " + ConversationDao.Properties.LastMessageId.e + " = MESSAGE." + MessageDao.Properties.Id.e;
        final String LEFT_OUTER_JOIN_PROPERTIES_WHERE = "LEFT OUTER JOIN CONVERSATION_PROPERTY ON " + ConversationDao.Properties.PropertiesId.e + " = CONVERSATION_PROPERTY." + ConversationPropertyDao.Properties.Id.e + " WHERE (" + ConversationPropertyDao.Properties.Hidden.e + "= 0 OR " + ConversationDao.Properties.PropertiesId.e + " IS NULL) AND (MESSAGE." + MessageDao.Properties.Status.e + " != " + Message.MessageStatus.DELETED.ordinal() + ")";
        final String SORT_BY = "ORDER BY COALESCE(" + ConversationDao.Properties.Pinned.e + ",0) DESC, " + MessageDao.Properties.Date.e + " DESC";
        final String LIMIT = " LIMIT 1 ";

        final String WHERE_PHONE_NUMBER = ConversationDao.Properties.PhoneNumberId.e + " = ? ";
        final String WHERE_NULL_PHONE_NUMBER = ConversationDao.Properties.PhoneNumberId.e + " IS NULL";
        final StringBuilder query = new StringBuilder(128);

        query.append(INNER_JOIN_CONVERSATION_MESSAGE);

        // The hidden filter keeps rows whose property row is not hidden or is missing, and whose
        // last message is not DELETED. When hidden conversations are shown, the whole WHERE clause
        // is omitted.
        if (!showMarkedAsHidden) {
            query.append(' ').append(LEFT_OUTER_JOIN_PROPERTIES_WHERE);
        }
        query.append(' ').append(SORT_BY);
        // Every caller here passes false, so LIMIT 1 is not appended.
        if (resetMessages) {
            query.append(LIMIT);
        }

        Log.d(TAG, query.toString());
        QueryBuilder.b = false;
        QueryBuilder.a = false;
        // Runs the raw query with no bound arguments and returns the rows as a LazyList.
        return AppDatabase.getInstance(getActivity()).getConversationDao().queryRawCreate(query.toString(), new Object[]{}).d();
    }

    @Subscribe
    public void syncFailed(SyncFailedEvent event) {
        // Stops the pull-to-refresh spinner so a failed sync does not leave it running.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe
    public void onConversationUpdated(ConversationUpdatedEvent event) {
        // The first row matching the id is used. Passing it with forced set means
        // reloadConversation, in auto-select dual pane, moves the selection to the top instead of
        // re-binding the current row.
        if (event.getConversationId() != null) {
            // Fetch the conversation from DB to update inbox visually.
            List<Conversation> conversations = AppDatabase.getInstance(getActivity()).getConversationDao().queryBuilder()
                    .where(ConversationDao.Properties.ConversationId.a(event.getConversationId()), new WhereCondition[0]).c();
            if (conversations != null && conversations.size() > 0) {
                Conversation conversation = conversations.get(0);
                // Add the forced argument to reload immediately
                ReloadConversationEvent reloadConversationEvent = new ReloadConversationEvent().setForced(true).setConversation(conversation);
                if (this != null) {
                    reloadConversation(reloadConversationEvent);
                }
            }
        }
    }

    public void clearAdapter() {
        // Afterwards onCreateView builds a fresh adapter, and the next updateInbox finds no
        // previous list, so it skips the diff.
        adapter = null;
        conversations = null;
    }

    @Subscribe
    public void onInboxItemSelectedEvent(InboxItemSelectedEvent event) {
        // Events are ignored while the fragment is being removed or is detached.
        if (isRemoving() || isDetached()) {
            // Do not process that event, the fragment is not in a valid state.
            return;
        }

        searchView.e();

        // If actionMode is activated every interaction must call longPress
        if (isActionModeActive()) {
            // While in action mode, a tap toggles the item as a long press would, and no chat is
            // opened.
            AdapterPositionEvent adapterPositionEvent = new AdapterPositionEvent(event.getPosition());
            if (this != null) {
                longPress(adapterPositionEvent);
            }
            return;
        }

        if (isDualPane()) {
            adapter.setSelectedPosition(event.getPosition());

            // Scroll to the selected item
            if (adapter != null && adapter.getSelectedPosition() != -1 && event.getPosition() != adapter.getSelectedPosition()) {
                mRecyclerView.smoothScrollToPosition(adapter.getSelectedPosition());
            }

            // Only open the chat if another conversation is selected or another fragment is shown
            if (lastSelectedConversationKey == null || !lastSelectedConversationKey.equals(event.getConversation().getConversationId())
                    || getDetailFragment() != null && !(getDetailFragment() instanceof ChatFragment)) {
                ((NewMainActivity) Objects.requireNonNull(getActivity())).showChatFragment(new ChatFragmentRequest().withSourceType(2).withText(event.getConversation().getConversationId()));
            }
        } else if (isSinglePane()) {
            adapter.setSelectedPosition(event.getPosition());
            // Show the chat fragment
            ((NewMainActivity) getActivity()).showChatFragment(new ChatFragmentRequest().withSourceType(2).withText(event.getConversation().getConversationId()));
            // Update screen
            postBus(TextMeUp.getScreenBus(), new ScreenEvent(TAG).asMainScreen());
        } else {
            // Just start chat fragment
            ((NewMainActivity) getActivity()).showChatFragment(new ChatFragmentRequest().withSourceType(2).withText(event.getConversation().getConversationId()));
        }

        // Recorded on every path, so the next dual-pane tap can compare against it.
        lastSelectedConversationKey = event.getConversation().getConversationId();
    }

    @Subscribe
    public void onToggleConversationPinStateEvent(ConversationPinToggleEvent event) {
        if (event.getConversation() != null) {
            // The pin state is changed through toggleMuted, and the analytics event reports
            // isMuted as the pinned value.
            event.getConversation().toggleMuted();

            postBus(TextMeUp.getEventBus(), new AnalyticsEvent2("pin").withParam("from", "inbox").withParam("pinned", event.getConversation().isMuted()));

            // ask to reload message without force
            ReloadConversationEvent reloadConversationEvent = new ReloadConversationEvent();
            if (this != null) {
                reloadConversation(reloadConversationEvent);
            }
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPosition(0);
        }

    }

    @Subscribe
    public void onInboxConversationOptionEvent(ConversationSelectedEvent event) {

        final Conversation conversation = event.getConversation();

        // Handle click
        InboxItemOptionBottomSheetDialogFragment sheetFragment = new InboxItemOptionBottomSheetDialogFragment();

        Bundle bundle = new Bundle();

        // Set dialog options
        bundle.putParcelable("CONVERSATION", conversation);
        if (sheetFragment != null) {
            sheetFragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (sheetFragment != null) {
            sheetFragment.show(fragmentManager, "InboxItemOptionBottomSheetDialogFragment");
        }
    }

    @Subscribe
    public void onDeleteConversationEvent(DeleteConversationEvent event) {
        final Conversation conversation = event.getConversation();
        if (conversation == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getActivity().getResources().getString(R.string.confirm_deletion_title));
        // The dialog names the conversation through its display title.
        dialog.setMessage(getActivity().getResources().getString(R.string.confirm_conversation_deletion, conversation.getDisplayTitle(getActivity())));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.delete_confirmation), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                int selectedItemsCount = 1;
                if (adapter != null) {
                    // deletedItemPosition is recorded as list index plus one: a positionOf of 2
                    // stores 3, which updateInbox and reloadConversation then use.
                    deletedItemPosition = adapter.positionOf(conversation.getConversationId()) + 1;
                }

                conversation.deleteAllMessages(getActivity());

                // Track the event
                postBus(TextMeUp.getEventBus(), new AnalyticsEvent2("convo_delete").withParam("from", "inbox"));

                // Show progress dialog
                postBus(TextMeUp.getEventBus(), new ProgressDialogConfig(TAG).withMessage(getString(R.string.deleting_conversation_in_progress, selectedItemsCount, selectedItemsCount)));

            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onMarkAsReadEvent(MarkAsReadEvent event) {
        // A null conversation is ignored.
        if (event.getConversation() != null) {
            event.getConversation().markAsRead(getActivity());
        }
    }

    @Subscribe
    public void onColorToolbarEvent(ColorToolbarEvent event) {
        InputErrorHelper.setToolbarColor(toolbar, event.getColor());
    }

    @Override
    public void onDestroyView() {
        if (this != null) {
            // Drops the adapter and list along with the view, so they are rebuilt when the view is
            // recreated.
            clearAdapter();
        }
        // An exception while destroying the banner is printed and does not stop
        // super.onDestroyView from running.
        try {
            if (topBannerAdView != null) {
                topBannerAdView.destroyAdView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this == null) {
                return;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (this != null) {
            super.onDestroy();
        }
    }

    @OnClick(R.id.floating_action_button)
    public void fabClicked() {
        // Set tooltips as visited
        if (SessionManager.getCurrentSession() != null) {
            SessionManager.getInstance(getContext()).dismissTooltip(getContext());
        }
        if (getActivity() != null)
            ((NewMainActivity) getActivity()).openChatFromConversation(new ChatFragmentRequest());
    }

    @Subscribe
    public void longPress(AdapterPositionEvent event) {

        Log.d(TAG, event.toString());

        int itemCount = 0;
        if (adapter != null) {
            // The value returned by adapter.toPosition is treated as the number of selected items.
            // A positive count enters action mode or updates its title; zero or less ends action
            // mode when it is active.
            itemCount = adapter.toPosition(event.getPosition());
        }

        if (itemCount > 0) {
            if (this != null) {
                enterActionMode(itemCount);
            }
        } else {
            if (isActionModeActive()) {
                actionMode.finish();
            }
        }
    }

    private void setFloatingButtonVisible(boolean visible) {
        // Hiding also hides the tooltip and posts a hidden screen event. Showing updates the
        // tooltip immediately and again once the button is shown, then posts a visible screen
        // event.
        if (!visible) {
            floatingActionButton.hide();
            if (floatingActionTooltip != null) {
                floatingActionTooltip.setVisibility(View.GONE);
            }
            postBus(TextMeUp.getScreenBus(), new InboxScreenEvent(TAG).asHidden());
        } else {
            floatingActionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onShown(FloatingActionButton fab) {
                    super.onShown(fab);
                    updateTooltipVisibility();
                }
            });
            if (this != null) {
                updateTooltipVisibility();
            }
            postBus(TextMeUp.getScreenBus(), new InboxScreenEvent(TAG));
        }
    }

    private void enterActionMode(int count) {
        // Action mode is created only once; later calls only update its title and status bar
        // colour.
        if (actionMode == null) {
            // Hide FAB while in action mode
            if (this != null) {
                setFloatingButtonVisible(false);
            }

            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.inbox_action_mode, menu);

                    styleActionMode(mode);

                    // On KitKat and older, the toolbar is made invisible while action mode is
                    // shown and made visible again when action mode ends.
                    if (toolbar != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        toolbar.setVisibility(View.INVISIBLE);
                    }

                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu did not change.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (adapter == null) {
                        return false;
                    }

                    // The selected items are read before any dialog opens, so the confirmation
                    // works on the selection as it was when the item was clicked.
                    final List<InboxItem> selectedItems = adapter.getSelectedConversations();

                    if (selectedItems == null) {
                        return false;
                    }

                    if (item.getItemId() == R.id.inbox_action_mode_delete) {
                        Log.d(TAG, "delete selected conversations from inbox");

                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setTitle(getActivity().getResources().getString(R.string.confirm_deletion_title));
                        dialog.setMessage(getActivity().getResources().getString(R.string.confirm_multiple_conversations_deletion, selectedItems.size()));
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.delete_confirmation), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                deleteSelectedConversations(selectedItems);
                            }
                        });
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        dialog.show();
                        return true;
                    } else if (item.getItemId() == R.id.inbox_action_mode_mark_as_read) {

                        // Action mode is finished before marking as read, and finishing clears the
                        // adapter's selection. selectedItems was already read, so the marking uses
                        // that earlier list.
                        actionMode.finish();

                        Conversation.markConversationsAsRead(getContext(), selectedItems);

                        // Track the event
                        postBus(TextMeUp.getEventBus(), new AnalyticsEvent2("mark_as_read").withParam("from", "inbox").withParam("selected_items", selectedItems.size()));
                    }

                    return false;
                }

                @Override
                public void onDestroyActionMode(final ActionMode mode) {
                    if (getActivity() == null) {
                        return;
                    }
                    // actionMode is nulled on the UI thread before the reload, so
                    // isActionModeActive reports false when the reload and later taps run.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            actionMode = null;
                            mSwipeRefreshLayout.setEnabled(true);

                            ReloadConversationEvent reloadConversationEvent = new ReloadConversationEvent();
                            InboxFragment.this.reloadConversation(reloadConversationEvent);
                        }
                    });
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                    // Show FAB again
                    setFloatingButtonVisible(true);

                    InputErrorHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));

                    if (toolbar != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        if (actionMode != null && count > 0) {
            // The title is the formatted selected_items string with the count, for example 3 for
            // three rows, shown on an accent-coloured status bar.
            InputErrorHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.colorAccent));

            actionMode.setTitle(getString(R.string.selected_items, count));
        }
    }

    private void styleActionMode(ActionMode mode) {
        ActionModeColorizer.apply(getContext(), mode, R.color.colorAccent);
        InputErrorHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.colorAccent));

        // Disable refresh layout
        mSwipeRefreshLayout.setEnabled(false);
    }

    private void restoreActionMode() {
        // onResume reapplies the accent colours and the disabled refresh to the action mode that
        // is still active.
        if (isActionModeActive()) {
            ActionMode actionMode = this.actionMode;
            if (this != null) {
                styleActionMode(actionMode);
            }
        }
    }

    private void deleteSelectedConversations(List<InboxItem> selectedItems) {
        int[] countDeleted = {0};

        // Destroy action Mode only when we confirmed deletions
        if (actionMode != null) {
            // Action mode is finished only after the user confirms, so cancelling the dialog keeps
            // the selection.
            actionMode.finish();
        }
        deletionInProgress = true;
        if (this != null) {
            deleteConversationAt(selectedItems, 0);
        }

        // Track the event
        postBus(TextMeUp.getEventBus(), new AnalyticsEvent2("convo_delete").withParam("from", "inbox").withParam("selected_items", selectedItems.size()));
    }

    private void deleteConversationAt(final List<InboxItem> items, final int i) {
        // The chain stops when the fragment detaches or loses its activity, and deletionInProgress
        // then stays true.
        if (isDetached() || getActivity() == null) {
            return;
        }
        if (i < items.size()) {
            InboxItem selectedItem = items.get(i);
            final Conversation conversation = selectedItem.getConversation();


            // Only the last item passes its progress text straight to deleteMessages; the earlier
            // items post a progress dialog first. With 3 items this gives 1 of 3, then 2 of 3,
            // then 3 of 3, each one second apart.
            if ((i + 1) == items.size()) {
                conversation.deleteMessages(getActivity(), null, getString(R.string.deleting_conversation_in_progress, (i + 1), items.size()), 0);
            } else {

                postBus(TextMeUp.getEventBus(), new ProgressDialogConfig(TAG).withMessage(getString(R.string.deleting_conversation_in_progress, (i + 1), items.size())));
                conversation.deleteMessages(getActivity(), null, -1);
            }

            // Each step posts the next one a second later on this thread's looper, so the
            // conversations are deleted one at a time and never in parallel.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deleteConversationAt(items, i + 1);
                }
            }, 1000); // continue with the next conversation after 1s
        } else {
            // Enable deletions
            deletionInProgress = false;
        }
    }

    /**
     * Success callback for the title-loading observable; the result is not needed.
     */
    private static void ignoreCall(Object result) {
    }

    /**
     * Success callback for the unread-count observable; likewise ignored.
     */
    private static void ignoreResult(Object result) {
    }

    public static void bindViews(Object target, View view) {
        // When the butterknife SDK is reported disabled, no binding happens at all, and every
        // @Bind field keeps its previous value.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    public static void logToCrashlytics(String message) {
        // Forwards the message to Crashlytics.log only while that SDK is enabled, timed like the
        // other wrappers.
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
        Crashlytics.log(message);
        instance.stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V");
    }

    public static void logTimber(String message, Object[] args) {
        // Passes the message and arguments to Timber.b only while the timber.log SDK is enabled.
        Logger.d("Timber|SafeDK: Call> La/a/a;->b(Ljava/lang/String;[Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("timber.log")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("timber.log", "La/a/a;->b(Ljava/lang/String;[Ljava/lang/Object;)V");
        Timber.b(message, args);
        instance.stopMeasure("La/a/a;->b(Ljava/lang/String;[Ljava/lang/Object;)V");
    }

    public static void postBus(Bus bus, Object event) {
        // Every event post in this class goes through here. When the otto SDK is reported
        // disabled, the event is dropped without reaching any subscriber.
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
