/*
 * Shows the user's conversations from the local database, ordered pinned first and then by newest
 * last message, and keeps that list in step with sync, search and bus events. onCreateView binds
 * the views and builds the adapter, onStart calls updateInbox, and onResume wires search, the
 * floating button, sync and delayed ad placements. updateInbox reloads through loadConversations
 * and queryConversations, diffs the new list against the previous one, and shifts the kept
 * selection when rows are added or removed. Otto @Subscribe handlers reload, select, pin, mark
 * read or delete conversations, and a long press opens a support action mode for deleting or
 * marking several rows. Adapter positions are list index plus one, so position 1 is the first
 * conversation.
 */
package com.renrofen.textme3.ui.activity.main.inbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.ads.non_native.NonNativeBanner300x250View;
import com.renrofen.textme3.ads.non_native.NonNativeBanner320x50View;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.ConversationPropertyDao;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.FlaggedLabelEvent;
import com.renrofen.textme3.data.local.events.IdHolder;
import com.renrofen.textme3.data.local.events.IndexEvent;
import com.renrofen.textme3.data.local.events.LabelEvent;
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent;
import com.renrofen.textme3.data.local.events.SyncFailedEvent;
import com.renrofen.textme3.data.local.events.ValueEvent;
import com.renrofen.textme3.data.local.events.WallpaperChangedEvent;
import com.renrofen.textme3.data.local.conversation.ConversationBox;
import com.renrofen.textme3.data.local.conversation.ConversationCarrier;
import com.renrofen.textme3.data.local.conversation.ConversationHolder;
import com.renrofen.textme3.data.local.conversation.ConversationRef;
import com.renrofen.textme3.data.local.conversation.ConversationViewState;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager;
import com.renrofen.textme3.data.local.manager.network.NetworkSync;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentRequest;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationDiffCallback;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationIdWrapper;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxAdapter;
import com.renrofen.textme3.ui.custom.view.action.ActionModeTinter;
import com.renrofen.textme3.ui.custom.view.menu.MenuItemHolder;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.ui.ViewUtils;


import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

@Deprecated
public class InboxFragment extends ExtendedFragment implements Injectable {

    /**
     * Also used as the source tag on events this fragment posts, such as FlaggedEvent,
     * ReloadConversationsEvent and ProgressDialogConfiguration.
     */
    public static final String LOG_TAG = "InboxFragment";

    /**
     * Used only from the delayed marketing runnable in onResume.
     */
    @Inject
    InterstitialManager interstitialManager;

    @BindView(R.id.floating_action_button)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.floating_action_tooltip)
    View floatingActionTooltip;

    @BindView(com.batch.android.R.id.container)
    protected View mContainer;

    /**
     * @see R.id#recycler_view_inbox
     */
    @BindView(R.id.recycler_view_inbox)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.top_adview)
    NonNativeBanner320x50View topBannerAdView;

    @BindView(R.id.bottom_medium_rectangle_ad)
    NonNativeBanner300x250View bottomRectangleAdView;

    @BindView(R.id.search_view)
    MaterialSearchView searchView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set in onCreateOptionsMenu. loadConversations updates its visibility so search is offered
     * only while at least five conversations are loaded.
     */
    private MenuItem searchMenuItem;

    /**
     * Created in onCreateView and used for scroll-to-top calls after pinning, selecting or
     * refreshing.
     */
    private RecyclerView.LayoutManager layoutManager;

    private boolean defaultFlag = true;

    /**
     * Id of the conversation last opened from a row tap. A second tap on the same id does not
     * reopen its chat, and a wallpaper change clears it so the next tap opens the chat again.
     */
    private String lastConversationId;
    /**
     * Query result from queryConversations. It is replaced on every updateInbox and nulled by
     * releaseAdapter.
     */
    private LazyList<Conversation> conversations;
    /**
     * When false, queryConversations appends the clause that filters out hidden conversations. The
     * flag is written to the saved state bundle.
     */
    private boolean showHiddenConversations = false;

    /**
     * Created by ensureAdapter and set to null by releaseAdapter in onDestroyView, which is why
     * bus handlers that can run after the view is gone check it for null.
     */
    private InboxAdapter adapter;
    private boolean selectionReady = false;
    private boolean adLoaded = false;
    /**
     * Copy of the adapter selection, taken in onStop and saved with the instance state, then
     * applied back to the adapter in onResume.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Set by enableAutoSelect. When true, reloadConversation keeps a conversation selected and its
     * chat shown after every reload in connected mode.
     */
    private boolean autoSelect = false;
    /**
     * Adapter position (list index plus one) of the conversation confirmed for single deletion.
     * Used by updateInbox to shift the kept selection up when a row above it disappears.
     */
    private int pendingDeletePosition = RecyclerView.NO_POSITION;

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate and onCreateView.
     */
    private static final String EXTRA_KEY_AUTO_SELECT = "EXTRA_KEY_AUTO_SELECT";

    private static final String EXTRA_KEY_SELECTED_ITEM_POSITION = "EXTRA_KEY_SELECTED_ITEM_POSITION";

    /**
     * Stores the ids returned by getSelectedIds, not positions. onCreateView passes them to
     * restoreSelection and reopens the action mode.
     */
    private static final String EXTRA_KEY_LONG_PRESSED_POSITIONS = "EXTRA_KEY_LONG_PRESSED_POSITIONS";

    private static final String EXTRA_KEY_DELETION_IN_PROGRESS = "EXTRA_KEY_DELETION_IN_PROGRESS";

    /**
     * Non-null exactly while the contextual action bar is shown. It is set by startActionMode and
     * cleared inside onDestroyActionMode.
     */
    private ActionMode actionMode = null;
    /**
     * True from deleteSelectedConversations until deleteConversationAt steps past the last item.
     * It is saved and restored with the instance state.
     */
    private boolean deletionInProgress = false;

    private static final String EXTRA_KEY_SHOW_CONVERSATION_MARKED_AS_HIDDEN = "EXTRA_KEY_SHOW_CONVERSATION_MARKED_AS_HIDDEN";

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    /**
     * Returns this so the call can be chained after newInstance. The flag is also carried through
     * instance state.
     */
    public InboxFragment enableAutoSelect() {
        autoSelect = true;

        return this;
    }

    /**
     * Forwards only the new orientation to the adapter, mapped to DeviceHelper's orientation type,
     * and does nothing before the adapter exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Check Orientation
        if (adapter != null)
            adapter.onOrientationChanged(DeviceHelper.ScreenMetrics.Orientation.get(newConfig.orientation));
    }

    /**
     * Reloads the list each time the fragment starts. On tablet layouts it then posts a
     * FlaggedEvent tagged with LOG_TAG, whose flags depend on how the screen was reached.
     */
    @Override
    public void onStart() {
        super.onStart();

        updateInbox();

        if (DeviceHelper.isTabletUI(getContext())) {
            // The sticky-only event is posted when the screen was opened from the drawer in
            // portrait, sticky plus persistent when connected and enabled, and persistent-only
            // otherwise.
            if (isOpenedFromDrawer() && DeviceHelper.isPortrait()) {
                getBus().post(new FlaggedEvent(LOG_TAG).markSticky());
            } else if (isConnectedAndEnabled()){
                getBus().post(new FlaggedEvent(LOG_TAG).markSticky().markPersistent());
            } else {
                getBus().post(new FlaggedEvent(LOG_TAG).markPersistent());
            }
        }
    }

    /**
     * Clearing lastConversationId makes the next tap reopen the chat. The activity is told the
     * wallpaper changed only when one is attached.
     */
    @Subscribe
    public void onWallPaperChanged(WallpaperChangedEvent event) {
        lastConversationId = null;
        if (getActivity() != null)
            ((NewMainActivity) getActivity()).setWallpaperChanged(true);
    }

    /**
     * Ordering matters: the toolbar configuration, selection, sync, search listeners, floating
     * button and delayed ads are set each time the fragment resumes, so they are rebound after the
     * view is recreated.
     */
    @Override
    public void onResume() {
        super.onResume();

        // An action mode that outlived the pause needs its tint and disabled pull-to-refresh
        // applied again.
        if (isActionModeActive()) {
            restoreActionMode();
        } else {
            showDefaultErrorDialog();
        }

        TextMeUp.getEventBus().post(new ToolbarConfiguration().withToolbar(toolbar).withDrawer());

        // Puts back the row highlight saved in onStop or restored in onCreate.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            adapter.setSelectedPosition(selectedPosition);
        }

        NotificationHelper.suppressFor(3000);

        // With an auth token, a non-forced sync starts and the adapter resumes. Without one, the
        // user is told they are logged out and the phone service is stopped.
        if (AuthenticationManager.getAuthToken(getActivity()) != null) {
            NetworkSync.startSync(getActivity(), false);
            if (adapter != null) {
                adapter.resume();
            }
        } else {
            Toast.makeText(getActivity(), R.string.logged_out, Toast.LENGTH_LONG).show();

            if (AuthenticationManager.getAuthToken(getContext()) == null) {
                // Logout sits in finally, so it still runs when stopping LinphoneService throws.
                // The exception is only logged.
                try {
                    LinphoneService.stop(getContext());
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getLocalizedMessage(), e);
                } finally {
                    TextMeUp.getInstance().logout(getActivity());
                }
            }
            TextMeUp.getUiBus().post(new FlaggedLabelEvent(LOG_TAG));
        }

        // Submit and text change both store the keywords on the adapter and run its Filter. The
        // redraw is posted through runOnUiThread and skipped when no activity is attached.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.setKeywords(query);
                adapter.getFilter().filter(query, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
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
            public boolean onQueryTextChange(final String newText) {
                // Text changes can arrive after releaseAdapter has nulled the adapter, so the
                // listener returns false before touching it.
                if(adapter == null){
                    return false;
                }
                adapter.setKeywords(newText);
                adapter.getFilter().filter(newText, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
                return false;
            }
        });

        // While search is open, the floating button and tooltip are hidden. A custom theme
        // replaces the search bar's back icon, text color and background.
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                InboxFragment.this.showFloatingActionButton(false);

                if (ThemeUtils.INSTANCE.hasCustomTheme(getActivity())) {
                    if (searchView != null) {
                        searchView.setBackIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back_grey_700_24dp, getActivity().getTheme()));
                        searchView.setTextColor(getResources().getColor(R.color.inboxReadColor));
                        searchView.setBackgroundColor(getResources().getColor(R.color.colorSurface));
                    }
                }
            }

            // Closing search refreshes the adapter and clears the keywords so the unfiltered list
            // shows again, then shows the floating button.
            @Override
            public void onSearchViewClosed() {
                adapter.refresh();
                adapter.setKeywords("");
                InboxFragment.this.showFloatingActionButton(true);
            }
        });

        searchView.setVoiceSearch(false);

        // The floating button stays hidden during selection. Otherwise it appears after the
        // platform's medium animation time, and the tooltip is re-evaluated once it is shown.
        if (isActionModeActive()) {
            showFloatingActionButton(false);
        } else {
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

        // Marketing
        final Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main looper 1000 ms after resume. The banner views are checked for null
        // because onDestroyView may have run by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialManager.loadBackToInboxInterstitialIfNeeded(getActivity(), User.getShared());

                if (topBannerAdView != null) {
                    topBannerAdView.setAdUnitIdForPlacement(BaseAdUnitId.AdUnitType.INBOX_TOP_BANNER);
                }

                if (bottomRectangleAdView != null) {
                    bottomRectangleAdView.setAdUnitIdForPlacement(BaseAdUnitId.AdUnitType.INBOX_RECTANGLE);
                }
            }
        }, 1000);
        // End of Marketing
    }

    private boolean isActionModeActive() {
        return actionMode != null;
    }

    /**
     * Returns false before the search view is bound.
     */
    public boolean isSearchOpen() {
        return searchView != null && searchView.isSearchOpen();
    }

    public void closeSearch() {
        if (searchView != null)
            searchView.closeSearch();
    }

    /**
     * Hides the keyboard and pauses the adapter before calling super.onPause.
     */
    @Override
    public void onPause() {
        KeyboardManager.INSTANCE.hideSoftInput(getActivity());

        if (adapter != null) {
            adapter.pause();
        }

        super.onPause();
    }

    /**
     * The selection is read before destroyAds, so onResume can reapply it.
     */
    @Override
    public void onStop() {
        if (adapter != null) {
            selectedPosition = adapter.getSelectedPosition();
            adapter.destroyAds();
        }

        if (!isActionModeActive()) showDefaultErrorDialog();

        super.onStop();
    }

    /**
     * Only logs the visibility change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d(LOG_TAG, "onHiddenChanged hidden ? " + hidden);
        super.onHiddenChanged(hidden);
    }

    /**
     * Selected row ids are written only when the adapter holds a selection. Otherwise the key is
     * absent and onCreateView does not reopen the action mode.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_KEY_SHOW_CONVERSATION_MARKED_AS_HIDDEN, showHiddenConversations);
        outState.putBoolean(EXTRA_KEY_AUTO_SELECT, autoSelect);
        outState.putInt(EXTRA_KEY_SELECTED_ITEM_POSITION, selectedPosition);

        if (adapter != null && adapter.hasSelection()) {
            final ArrayList<String> serialized = adapter.getSelectedIds();
            if (serialized != null)
                outState.putStringArrayList(EXTRA_KEY_LONG_PRESSED_POSITIONS, serialized);
        }

        outState.putBoolean(EXTRA_KEY_DELETION_IN_PROGRESS, deletionInProgress);

        super.onSaveInstanceState(outState);
    }

    /**
     * Reads back autoSelect, the selected position and deletionInProgress. deletionInProgress
     * defaults to false when the key is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_KEY_AUTO_SELECT)) {
                autoSelect = savedInstanceState.getBoolean(EXTRA_KEY_AUTO_SELECT);
            }
            if (savedInstanceState.containsKey(EXTRA_KEY_AUTO_SELECT)) {
                selectedPosition = savedInstanceState.getInt(EXTRA_KEY_SELECTED_ITEM_POSITION);
            }

            deletionInProgress = savedInstanceState.getBoolean(EXTRA_KEY_DELETION_IN_PROGRESS, false);
        }
    }

    /**
     * Order matters: ButterKnife must bind before the swipe layout, recycler view and adapter are
     * touched, and the adapter must exist before a saved selection is restored into it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;

        rootView = inflater.inflate(R.layout.fragment_inbox, container, false);

        Log.d(LOG_TAG, "onCreateView");

        // Disable views resizing whenever the IME is opened
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        ButterKnife.bind(this, rootView);

        mSwipeRefreshLayout.setColorSchemeResources(ColorSet.getDefault().getPrimaryColorId(), ColorSet.getDefault().getAccentColorId(), ColorSet.getDefault().getPrimaryDarkColorId());

        // The recycler view's own size does not depend on its contents, which lets it skip
        // relayouts on content changes.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Disable recycler view animations
        if (User.getShared(getContext()) != null && User.getShared(getContext()).getSettings(getContext()) != null) {
            if (!User.getShared(getContext()).getSettings(getContext()).animateAdsInInbox()) {
                mRecyclerView.getItemAnimator().setAddDuration(0);
                mRecyclerView.getItemAnimator().setRemoveDuration(0);
                mRecyclerView.getItemAnimator().setChangeDuration(0);
            }
        }

        setHasOptionsMenu(true);

        // On demand instantiation
        if (adapter == null) {
            ensureAdapter();
        } else if (mRecyclerView.getAdapter() == null) {
            bindAdapterAndTitles();
        }

        // Restores the selected ids, then opens the action mode with the restored count. A count
        // of zero opens the mode without a title.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_KEY_LONG_PRESSED_POSITIONS)) {
                if (adapter != null) {
                    adapter.restoreSelection(savedInstanceState.getStringArrayList(EXTRA_KEY_LONG_PRESSED_POSITIONS));
                    startActionMode(adapter.getSelectedCount());
                }
            }
        }

        return rootView;
    }

    /**
     * Hides the tooltip once the user has dismissed it, which fabClicked records. It does nothing
     * without a bound tooltip or a shared user.
     */
    private void updateTooltipVisibility() {
        if (floatingActionTooltip != null && User.getShared(getContext()) != null) {
            floatingActionTooltip.setVisibility(User.getShared(getContext()).isInboxTooltipDismissed(getContext()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The toolbar menu is cleared before inflating so repeated calls do not stack duplicate items.
     * Search is linked and shown only with five or more conversations: with no list or four rows
     * it stays hidden.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (toolbar != null) toolbar.getMenu().clear();
        inflater.inflate(R.menu.menu_main, menu);

        searchMenuItem = menu.findItem(R.id.menu_search);

        if (searchMenuItem != null) {

            if (conversations == null || conversations.size() < 5) {
                searchMenuItem.setVisible(false);
            } else {
                searchMenuItem.setVisible(true);
                searchView.setMenuItem(searchMenuItem);
            }
        }
    }

    /**
     * Builds the adapter only when none exists and the fragment is not detached. The ad listener
     * callbacks do nothing. The adapter is always rebound, and the return value can still be null.
     */
    private InboxAdapter ensureAdapter() {
        if (adapter == null && !isDetached()) {
            User user = User.getShared(getActivity());
            adapter = new InboxAdapter(getActivity(), null, new MoPubNativeAdLoadedListener() {
                @Override
                public void onAdLoaded(int position) {

                }

                @Override
                public void onAdRemoved(int position) {

                }
            });
        }
        bindAdapterAndTitles();
        return adapter;
    }

    /**
     * A backend change to one conversation triggers a forced sync (true), unlike the non-forced
     * one (false) started in onResume.
     */
    @Subscribe
    public void onConversationUpdatedOnBackend(ConversationResponse conversation) {
        NetworkSync.startSync(getActivity(), true);
    }

    /**
     * The host activity must be a NewMainActivity: the cast fails for any other host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((NewMainActivity) getActivity()).onInboxAttached();
    }

    /*
     * Events receivers
     */
    @Subscribe
    public void reloadConversation(ReloadConversationsEvent event) {
        boolean reload = true;

        if (event.getMessagesByConversation() != null
                && event.getMessagesByConversation().size() == 0 && event.getUpdateType() == 0) {
            reload = false;
            Log.d(LOG_TAG, "nothing new");
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        // After reloading, up to ten rows from position 1 are redrawn. For example, with an item
        // count of 4 the range is positions 1 to 3; with 25 it is positions 1 to 10.
        if (reload)
            updateInbox();
        if (adapter != null && reload) {
            // Something changed, refresh
            if (adapter != null)
                adapter.notifyItemRangeChanged(1, Math.min(10, adapter.getItemCount() - 1));
        }

        // In auto-select connected mode, row 2 and any row pending deletion are redrawn, then a
        // conversation is kept selected and shown.
        if (autoSelect) {
            if (isConnectedAndEnabled()) {
                if (reload) {
                    adapter.notifyItemChanged(2);
                }

                if (pendingDeletePosition != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(pendingDeletePosition);
                }

            /*
             * Without a kept selection, auto-select the first conversation
             */
                if (adapter.getSelectedPosition() == RecyclerView.NO_POSITION || event.isReloadAll()) {
                    if (adapter.getItems().size() > 0) {

                        if (event.getConversation() == null || !adapter.getConversation(1).getConversationId().equalsIgnoreCase(event.getConversation().getConversationId())) {
                            ((NewMainActivity) getActivity())
                                    .showChat(new ChatFragmentRequest()
                                            .withType(2)
                                            .withMessage(adapter.getConversation(1).getConversationId()));

                        }
                        adapter.setSelectedPosition(1);
                    }
                } else if (adapter.getConversation(adapter.getSelectedPosition()) != null) {
                    adapter.onConversationClick(adapter.getSelectedPosition(), adapter.getConversation(adapter.getSelectedPosition()), null);
                }
            }
        }
    }

    /**
     * Finds the conversation by the event label and selects its list index plus one. For example,
     * index 3 becomes position 4. The value is stored in selectedPosition too, so onResume keeps
     * it.
     */
    @Subscribe
    public void setInboxSelectedItem(LabelEvent event) {
        if (adapter != null && adapter.findConversation(event.getLabel()) != null) {

            int selectedIndex = 0;
            if (adapter.getItems() != null)
                selectedIndex = +adapter.getItems().indexOf(adapter.findConversation(event.getLabel()));
            adapter.setSelectedPosition(selectedIndex + 1);
            selectedPosition = selectedIndex + 1;
            layoutManager.scrollToPosition(0);
        }
    }

    /* Data */
    private void updateInbox() {
        AppLogger.debug("updateInbox()");
        AppLogger.INSTANCE.log(LOG_TAG + " updateInbox() ");

        LazyList<Conversation> previousConversations = conversations;
        conversations = loadConversations();

        if (previousConversations != null) {
            ConversationDiffCallback diffCallback = new ConversationDiffCallback(previousConversations, conversations);
            // Move detection is on, so a conversation that jumps to the top after a new message or
            // a pin is reported as a move.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, true);

            result.dispatchUpdatesTo(adapter);
        }

        setupRefreshListener();

        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);

        // When the row count changes, the selection is moved to stay on the same conversation. For
        // example, with position 5 selected and a list growing from 10 to 11 rows, the selection
        // becomes 6.
        if (previousConversations == null || previousConversations.size() != conversations.size()) {
            if (previousConversations != null && adapter.getSelectedPosition() != RecyclerView.NO_POSITION) {
                // An item has been added or removed
                if (conversations.size() > previousConversations.size() && adapter.getSelectedPosition() > 0) {
                    adapter.setSelectedPosition(adapter.getSelectedPosition() + 1);
                } else if (adapter.getSelectedPosition() > 1 && pendingDeletePosition != RecyclerView.NO_POSITION) {
                    if (pendingDeletePosition < adapter.getSelectedPosition()) {
                        adapter.setSelectedPosition(adapter.getSelectedPosition() - 1);
                    }
                }
            }
        }
    }

    /**
     * With a shared user, scrolls to the top when the user setting asks for it and ads are not
     * disabled. It then registers pull-to-refresh to run a forced sync. Without a user, no refresh
     * listener is set.
     */
    private void setupRefreshListener() {
        User user = User.getShared(getActivity());
        if (user != null) {
            if (layoutManager != null
                    && !user.noAdsEnabled(getContext())
                    && user.shouldScrollToInboxTopOnResume(getContext()))
                layoutManager.scrollToPosition(0);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Request a refresh
                    NetworkSync.startSync(getActivity(), true);
                }
            });
        }
    }

    /**
     * Binds the adapter and computes the conversation titles in the background.
     */
    private void bindAdapterAndTitles() {
        mRecyclerView.setAdapter(adapter);
        final LazyList<Conversation> group = conversations;
        if (group != null) {
            Observable.create(result -> updateConversationTitles(result), Emitter.BackpressureMode.LATEST)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(value -> consume(value),
                            error -> logTitleError(error));

        }
    }

    /**
     * Computes the title of every loaded conversation.
     */
    private void updateConversationTitles(Emitter emitter) {
        LazyList<Conversation> conversationList = conversations;
        for (Conversation c : conversationList) {
            // Force titles recalculation
            c.getTitle(TextMeUp.getAppContext());
        }
    }

    /**
     * Subscriber for title values. Nothing needs to happen with them.
     */
    private static void consume(Object value) {
    }

    /**
     * Logs a fixed message; the throwable itself is not logged.
     */
    private static void logTitleError(Throwable error) {
        Log.e(LOG_TAG, "error getting title");
    }

    /*
    * Menu listeners
    * */


    @Subscribe
    public void onInternalOptionsItemSelected(MenuItemHolder menuItemHolder) {
        onOptionsItemSelected(menuItemHolder.getMenuItem());
    }

    /**
     * The dialer item opens the dialpad. Every other item id posts an address-book analytics event
     * inside navigation code 112. The method returns true in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_dialer) {
            NewMainActivity main = (NewMainActivity) getActivity();
            main.showDialpad(null, null, true);
            return true;
        }

        // Any other item opens the address book
        AnalyticsEvent event = new AnalyticsEvent("addressbook_start").setName("from_toolbar").putParam("from", "toolbar");
        TextMeUp.getNavigationBus().post(new EventPoster(112).setEvent(event));

        return true;
    }

    /* Data */
    private LazyList<Conversation> loadConversations() {

        conversations = queryConversations(false);
        for (Conversation Conversation : conversations) {
            Conversation.resetConversationParticipantList();
            Conversation.resetPhoneNumber();
        }

        if (searchMenuItem != null) {
            searchMenuItem.setVisible((conversations != null && conversations.size() >= 5));
        }

        if (adapter != null) {
            adapter.setConversations(conversations);
            mRecyclerView.scrollToPosition(0);
        }

        return conversations;
    }

    /**
     * Builds the text appended after greenDAO's SELECT on the conversation table. It joins each
     * conversation to its last message, orders pinned first (null counts as 0) and then newest
     * message date, and optionally limits to one row.
     */
    private LazyList<Conversation> queryConversations(boolean limit) {
        String withJoinClause = "JOIN MESSAGE ON " + ConversationDao.Properties.LastMessageId.columnName + " = MESSAGE." + MessageDao.Properties.Id.columnName;
        // The hidden filter and the deleted-status filter live in one WHERE clause. When hidden
        // conversations are shown, rows whose last message has DELETED status (compared by enum
        // ordinal) are kept too.
        String excludeHiddenClause = "LEFT OUTER JOIN CONVERSATION_PROPERTY ON " + ConversationDao.Properties.PropertiesId.columnName + " = CONVERSATION_PROPERTY." + ConversationPropertyDao.Properties.Id.columnName + " WHERE (" + ConversationPropertyDao.Properties.Hidden.columnName + "= 0 OR " + ConversationDao.Properties.PropertiesId.columnName + " IS NULL) AND (MESSAGE." + MessageDao.Properties.Status.columnName + " != " + Message.MessageStatus.DELETED.ordinal() + ")";
        // For example, a pinned conversation with last year's message sorts before an unpinned one
        // with a message from today.
        String filterByCreationDate = "ORDER BY COALESCE(" + ConversationDao.Properties.Pinned.columnName + ",0) DESC, " + MessageDao.Properties.Date.columnName + " DESC";

        StringBuilder rawQuery = new StringBuilder(128);
        rawQuery.append(withJoinClause);

        if (!showHiddenConversations) {
            rawQuery.append(' ');
            rawQuery.append(excludeHiddenClause);
        }
        rawQuery.append(' ');
        rawQuery.append(filterByCreationDate);
        if (limit)
            rawQuery.append(" LIMIT 1 ");

        Log.d(LOG_TAG, rawQuery.toString());

        // These are static greenDAO switches, so turning them off silences SQL logging for every
        // query in the process, not only this one.
        QueryBuilder.LOG_VALUES = false;
        QueryBuilder.LOG_SQL = false;

        // listLazy keeps a cursor and loads each entity when it is first accessed.
        return DatabaseManager.getInstance(getActivity()).getConversationDao().queryRawCreate(rawQuery.toString()).listLazy();
    }

    /**
     * A failed sync only stops the pull-to-refresh spinner.
     */
    @Subscribe
    public void syncFailed(SyncFailedEvent syncFailedEvent) {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Reloads the conversation whose id the event carries.
     */
    @Subscribe
    public void onConversationUpdated(ValueEvent event) {
        if (event.getValue() == null) return;
        DatabaseManager db = DatabaseManager.getInstance(getActivity());
        List<Conversation> result = db.getConversationDao()
                .queryBuilder()
                .where(ConversationDao.Properties.ConversationId.eq(event.getValue()))
                .list();

        if (result == null || result.size() <= 0) return;
        Conversation Conversation = result.get(0);

        ReloadConversationsEvent reloadEvent = new ReloadConversationsEvent(InboxFragment.LOG_TAG)
                .withReloadAll(true)
                .withConversation(Conversation);

        reloadConversation(reloadEvent);
    }


    /**
     * Called from onDestroyView. Later bus handlers see a null adapter, and the next onCreateView
     * builds a new one.
     */
    public void releaseAdapter() {
        adapter = null;
        conversations = null;
    }

    /**
     * Process an inbox event when a row has been selected
     */
    @Subscribe
    public void onInboxItemSelectedEvent(ConversationViewState event) {

        if (!isRemoving() && !isDetached()) {
            searchView.closeSearch();

            if (isActionModeActive()) {
                // Toggle the row selection while in action mode
                longPress(new IdHolder(event.getPosition()));
                return;
            }

            if (isConnectedAndEnabled()) {
                // Select the tapped conversation
                adapter.setSelectedPosition(event.getPosition());

                // Scrolls only when the adapter's selection ends up different from the tapped
                // position.
                if (adapter != null && adapter.getSelectedPosition() != RecyclerView.NO_POSITION && event.getPosition() != adapter.getSelectedPosition()) {
                    mRecyclerView.smoothScrollToPosition(adapter.getSelectedPosition());
                }

                // Force a refresh of the conversation Fragment
                if (lastConversationId == null || (!lastConversationId.equals(event.getConversation().getConversationId()) || (getDetailFragment() != null && !(getDetailFragment() instanceof ChatFragment)))) {
                    ((NewMainActivity) requireActivity())
                            .showChat(new ChatFragmentRequest()
                                    .withType(2)
                                    .withMessage(event.getConversation().getConversationId()));
                }


            } else if (isAlternateNetworkActive()) {
                adapter.setSelectedPosition(event.getPosition());
                ((NewMainActivity) getActivity())
                        .showChat(new ChatFragmentRequest()
                                .withType(2)
                                .withMessage(event.getConversation().getConversationId()));
                // In the alternate-network branch the row is selected and a persistent
                // FlaggedEvent is posted after the chat is opened.
                TextMeUp.getUiBus().post(new FlaggedEvent(LOG_TAG).markPersistent());
            } else {
                ((NewMainActivity) getActivity()).showChat(new ChatFragmentRequest()
                        .withType(2)
                        .withMessage(event.getConversation().getConversationId()));
            }

            lastConversationId = event.getConversation().getConversationId();
        }
    }

    /**
     * Toggles the pin, logs the new state, reloads with a plain event, and redraws every row. It
     * scrolls to the top because pinned rows sort first.
     */
    @Subscribe
    public void onToggleConversationPinStateEvent(ConversationBox event) {
        if (event.getConversation() != null) {
            event.getConversation().togglePinState();
            TextMeUp.getEventBus().post(new AnalyticsEvent("pin").putParam("from", "inbox").putParam("pinned", event.getConversation().isPinned()));
            reloadConversation(new ReloadConversationsEvent(LOG_TAG));
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Opens the per-row options sheet. The conversation is passed as a Parcelable under the key
     * CONVERSATION.
     */
    @Subscribe
    public void onInboxConversationOptionEvent(ConversationRef event) {
        final Conversation conversation = event.getConversation();
        InboxItemOptionBottomSheet bottomSheetDialogFragment = new InboxItemOptionBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CONVERSATION", conversation);
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getFragmentManager(), "InboxItemOptionBottomSheetDialogFragment");
    }

    /**
     * Asks for confirmation before deleting. Cancel does nothing. Confirm records the row
     * position, starts the backend delete, logs analytics and shows a progress message for 1 of 1.
     */
    @Subscribe
    public void onDeleteConversationEvent(ConversationHolder event) {
        final Conversation conversation = event.getConversation();

        if (conversation == null) return;

        AlertDialog dialog_delete_convo = new AlertDialog.Builder(
                getActivity(), R.style.AlertDialogStyle).create();
        dialog_delete_convo.setTitle(getActivity().getResources()
                .getString(R.string.confirm_deletion_title));
        dialog_delete_convo.setMessage(getActivity().getResources()
                .getString(R.string.confirm_conversation_deletion, conversation.getTitle(getActivity())));
        dialog_delete_convo.setButton(AlertDialog.BUTTON_POSITIVE,
                getActivity().getResources().getString(R.string.delete_confirmation),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (adapter != null) {
                            // The adapter index is shifted by one to match adapter positions.
                            // updateInbox compares it with the selected position.
                            pendingDeletePosition = adapter.getItemPosition(conversation.getConversationId());
                            // For example, a conversation at adapter index 2 is recorded as
                            // pending position 3.
                            pendingDeletePosition += 1;
                        }
                        conversation.deleteOnBackend(getActivity());
                        TextMeUp.getEventBus().post(new AnalyticsEvent("convo_delete").putParam("from", "inbox"));
                        TextMeUp.getEventBus().post(new ProgressDialogConfiguration(LOG_TAG).withMessage(getString(R.string.deleting_conversation_in_progress, 1, 1)));
                    }
                });

        dialog_delete_convo.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getResources().getString(com.renrofen.textme3.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing
            }
        });

        dialog_delete_convo.show();
    }

    /**
     * Marks the event's conversation read; events without a conversation are ignored.
     */
    @Subscribe
    public void onMarkAsReadEvent(ConversationCarrier event) {
        if (event.getConversation() != null) {
            event.getConversation().markAsRead(getActivity());
        }
    }

    /**
     * Animates the toolbar color to the index carried by the event.
     */
    @Subscribe
    public void onColorToolbarEvent(IndexEvent event) {
        ViewUtils.animateToolbarColor(toolbar, event.getIndex());
    }

    /**
     * Releases the adapter first, then destroys both ad views. Failures are caught and printed, so
     * super.onDestroyView still runs.
     */
    @Override
    public void onDestroyView() {
        releaseAdapter();
        try {
            if (topBannerAdView!=null)
                topBannerAdView.destroy();
            if (bottomRectangleAdView!=null)
                bottomRectangleAdView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Marks the inbox tooltip dismissed for the user before opening a new chat with an empty
     * request.
     */
    @OnClick(R.id.floating_action_button)
    public void fabClicked() {

        if (User.getShared() != null) {
            User.getShared(getContext()).setDismissInboxTooltip(getContext());
        }
        if (getActivity() != null)
            ((NewMainActivity) getActivity()).startNewChat(new ChatFragmentRequest());
    }

    /**
     * toggleSelection returns the number of selected rows after the toggle, and that count decides
     * what happens to the action mode.
     */
    @Subscribe
    public void longPress(IdHolder event) {
        Log.d(LOG_TAG, event.toString());
        int selection = 0;


        if (adapter != null) {
            selection = adapter.toggleSelection(event.getId());
        }

        // A positive count opens or retitles the action mode. Zero with an active mode hands off
        // to actionMode.finish().
        if (selection > 0) {
            startActionMode(selection);
        } else if (isActionModeActive()) {
            actionMode.finish();
        }
    }

    /**
     * Hiding also hides the tooltip and posts a flagged label event. Showing re-checks the tooltip
     * right away and again once the button's show animation ends.
     */
    private void showFloatingActionButton(boolean show) {
        if (!show) {
            floatingActionButton.hide();
            floatingActionTooltip.setVisibility(View.GONE);
            TextMeUp.getUiBus().post(new FlaggedLabelEvent(LOG_TAG).markFlagged());
        } else {
            floatingActionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onShown(FloatingActionButton fab) {
                    super.onShown(fab);
                    updateTooltipVisibility();
                }
            });
            updateTooltipVisibility();
            TextMeUp.getUiBus().post(new FlaggedLabelEvent(LOG_TAG));
        }
    }

    /**
     * The action mode is created only once, and later calls only retitle it. Creating it hides the
     * floating button.
     */
    private void startActionMode(int countSelectedItem) {

        if (actionMode == null) {

            showFloatingActionButton(false); // Initially hide FAB

            // The host activity must be an AppCompatActivity for startSupportActionMode.
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    MenuInflater inflater = mode.getMenuInflater();
                    inflater.inflate(R.menu.inbox_action_mode, menu);

                    configureActionModeUi(mode);

                    // Hide the toolbar on older platforms
                    if (toolbar != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        toolbar.setVisibility(View.INVISIBLE);
                    }

                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

                    // The selection is captured before any finish() call, because
                    // onDestroyActionMode clears the adapter selection.
                    if (adapter == null) return false;

                    // Store staged conversations locally
                    final List<ConversationIdWrapper> selectedItems = adapter.getSelectedItems();

                    if (selectedItems == null) return false;

                    if (item.getItemId() == R.id.inbox_action_mode_delete) {

                        Log.d(LOG_TAG, "delete selected conversations from inbox");

                        AlertDialog dialog_delete_multi = new AlertDialog.Builder(
                                getActivity(), R.style.AlertDialogStyle).create();
                        dialog_delete_multi.setTitle(getActivity().getResources()
                                .getString(R.string.confirm_deletion_title));
                        dialog_delete_multi.setMessage(getActivity().getResources()
                                .getString(R.string.confirm_multiple_conversations_deletion, selectedItems.size()));
                        dialog_delete_multi.setButton(AlertDialog.BUTTON_POSITIVE,
                                getActivity().getResources().getString(R.string.delete_confirmation), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteSelectedConversations(selectedItems);
                                    }
                                });

                        dialog_delete_multi.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getResources().getString(com.renrofen.textme3.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing
                            }
                        });
                        dialog_delete_multi.show();

                        return true;
                    } else if (item.getItemId() == R.id.inbox_action_mode_mark_as_read) {
                        actionMode.finish();
                        Conversation.markAsRead(getContext(), selectedItems);
                        TextMeUp.getEventBus().post(new AnalyticsEvent("mark_as_read").putParam("from", "inbox").putParam("selected_items", selectedItems.size()));
                    }

                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InboxFragment.this.actionMode = null;
                            mSwipeRefreshLayout.setEnabled(true);
                            reloadConversation(new ReloadConversationsEvent(InboxFragment.LOG_TAG));
                        }
                    });

                    // Reset the selection
                    if (adapter != null)
                        adapter.clearSelection();

                    showFloatingActionButton(true);

                    ViewUtils.animateStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.colorPrimaryVariant));
                    toolbar.setVisibility(View.VISIBLE);
                }
            });
        }

        // For example, three selected rows give the title for 3 and switch the status bar to the
        // accent color.
        if (actionMode != null && countSelectedItem > 0) {
            ViewUtils.animateStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.colorAccent));
            actionMode.setTitle(getString(R.string.selected_items, countSelectedItem));
        }
    }

    /**
     * Pull-to-refresh is disabled so a swipe during selection does not start a sync.
     * onDestroyActionMode re-enables it.
     */
    private void configureActionModeUi(ActionMode actionMode) {
        ActionModeTinter.tintBackground(getContext(), actionMode, R.color.colorAccent);
        ViewUtils.animateStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.colorAccent));
        mSwipeRefreshLayout.setEnabled(false);
    }

    /**
     * Called from onResume to re-tint an action mode that survived a pause.
     */
    private void restoreActionMode() {
        if (isActionModeActive()) {
            configureActionModeUi(actionMode);
        }
    }

    /**
     * Delete the provided collection of {@link Conversation}. Async operation.
     */
    private void deleteSelectedConversations(final List<ConversationIdWrapper> items) {

        if (actionMode != null) {
            actionMode.finish();
        }

        deletionInProgress = true;

        deleteConversationAt(items, 0);

        TextMeUp.getEventBus().post(new AnalyticsEvent("convo_delete")
                .putParam("from", "inbox")
                .putParam("selected_items", items.size()));
    }

    /**
     * Deletes one conversation per step and schedules the next step 1000 ms later. It stops early
     * once the fragment is detached or has no activity.
     */
    private void deleteConversationAt(final List<ConversationIdWrapper> items, final int index) {

        if (isDetached() || getActivity() == null) return;

        if (index < items.size()) {
            Conversation conversation = items.get(index).getConversation();
            // offset is the one-based count shown in the progress text. With three items: "1 of 3"
            // is posted at 0 s, "2 of 3" at 1 s, and the last delete carries "3 of 3" at 2 s.
            final int offset = index + 1;

            // Only the final item uses the deleteOnBackend overload that takes the progress
            // message. Earlier items post their progress dialog on the bus first.
            if (offset == items.size()) {
                conversation.deleteOnBackend(getActivity(), null, getString(R.string.deleting_conversation_in_progress, offset, items.size()), 0);
            } else {
                TextMeUp.getEventBus().post(new ProgressDialogConfiguration(LOG_TAG).withMessage(getString(R.string.deleting_conversation_in_progress, offset, items.size())));
                conversation.deleteOnBackend(getActivity(), null, -1);
            }

            // Handler() binds to the calling thread's looper, which is the main thread here,
            // because the chain starts from a dialog button click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    deleteConversationAt(items, index + 1);
                }
            }, 1000);
        } else {
            // Reached one step after the last item, so the flag clears about a second after the
            // final delete call.
            deletionInProgress = false;
        }
    }
}
