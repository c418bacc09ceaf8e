/*
 * Adapts a lazily loaded list of conversations to a RecyclerView inbox, appending one
 * invite-friends row after the last conversation when the shared user wants it shown. Conversation
 * rows are bound with a color, a collapse state and a selection highlight, and their click and
 * overflow-menu actions go to the InboxAdapterListener. Selection state (the selected position,
 * the hide flag and the keep-visible flag) lives here and is only repainted through
 * notifyItemChanged, so it must be changed through the selection methods. forTablet, called right
 * after construction, turns on the persistent highlight.
 */
package com.renrofen.textme3.adapter.inbox;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.list.adapter.LazyListAdapter;
import com.renrofen.textme3.R;
import com.renrofen.textme3.adapter.inbox.viewholder.ViewHolderConversation;
import com.renrofen.textme3.adapter.inbox.viewholder.ViewHolderInviteFriends;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.model.User;

import de.greenrobot.dao.query.LazyList;

import java.util.HashMap;

public class InboxAdapter extends LazyListAdapter<Conversation> {

    private final static String TAG = InboxAdapter.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Flag to indicate the adapter to COLLAPSE the view(s)
     */
    private boolean mCollapsed = false;

    /**
     * Flag to indicate if the current selection should be shown while being in space-constraint screen
     */
    private boolean mIsKeepSelectionVisible = false;
    /**
     * When true, the selected row is painted plain white although it stays selected; forTablet
     * sets it in portrait and onOrientationChanged toggles it.
     */
    private boolean mHideCurrentSelection = false;

    public final static int FIRST_SELECTED_ITEM = 0;
    public static final int NO_SELECTED_ITEM = -1;

    /**
     * Starts at NO_SELECTED_ITEM (-1); forTablet moves it to FIRST_SELECTED_ITEM.
     */
    private int mCurrentSelectedPosition = -1;

    /**
     * Cleared once the user taps a row, so isAutoSelection tells callers whether the current
     * selection was made by the user.
     */
    private boolean mIsAutoSelection = true;

    /**
     * Listener to help adapter callback
     * @see InboxAdapterListener
     */
    private InboxAdapterListener mListener;
    /**
     * The same list handed to the superclass, kept for the index lookups in getCurrentSelectedItem
     * and getItemPosition.
     */
    LazyList<Conversation> mLazyList;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private static final String TRANSITION_NAME_GLOBAL_LAYOUT = "global_layout";

    /**
     * View type of the trailing invite row, returned by getItemViewType for any position past the
     * conversation list.
     */
    private static final int INVITE_FRIENDS_LAYOUT = 123;


    public InboxAdapter(@NonNull Context context, @NonNull LazyList<Conversation> lazyList,  @NonNull InboxAdapterListener listener) {
        super(lazyList);
        this.mContext = context;
        this.mLazyList = lazyList;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * Enable few things when working in a Tablet
     */
    public InboxAdapter forTablet() {
        mIsKeepSelectionVisible = true;
        mCurrentSelectedPosition = FIRST_SELECTED_ITEM;
        mIsAutoSelection = true;
        if (Device.Screen.Orientation.isPortrait(mContext)) {
            mHideCurrentSelection = true;
        }
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 conversations, positions 0 to 4 use the superclass type and position 5
        // gets the invite row type.
        return position < this.getList().size() ? super.getItemViewType(position) :  INVITE_FRIENDS_LAYOUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == INVITE_FRIENDS_LAYOUT ?
                new ViewHolderInviteFriends(mContext, getLayoutForType(parent, viewType), new ViewHolderInviteFriends.ViewHolderInviteFriendsListener() {
                    @Override
                    public void onInviteFriendsRequested() {
                        if (mListener != null) {
                            mListener.onInviteFriendsRequested();
                        } else {
                            Log.e(TAG, "onInviteFriendsRequested listener is null");
                        }
                    }

                    @Override
                    public void onDismissInviteFriendsRequested() {
                        // Storing the preference and then refreshing the whole list removes the
                        // row, because getItemCount stops adding the extra slot.
                        User user = User.getShared(mContext);
                        if (user != null) {
                            user.dontShowInviteFriendsInInbox(mContext);
                            notifyDataSetChanged();
                        }
                    }
                }) :
                new ViewHolderConversation(mContext, getLayoutForType(parent, viewType));
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
     */
    private View getLayoutForType(ViewGroup parent, int viewType) {
        return viewType == INVITE_FRIENDS_LAYOUT ? mLayoutInflater.inflate(R.layout.item_inbox_invite_friends, parent, false) :
                mLayoutInflater.inflate(R.layout.item_inbox, parent, false);
    }

    /**
     * Collapse list
     */
    public void collapse() {
        mCollapsed = true;
        this.notifyDataSetChanged();
    }

    /**
     * Expand list
     */
    public void expand() {
        mCollapsed = false;
        this.notifyDataSetChanged();
    }

    /**
     * Select an item in the list
     * @param position
     */
    public void setSelectedItem(int position) {
        // The previous row is refreshed too, so its highlight is repainted white while the new row
        // gets it.
        int lastSelection = mCurrentSelectedPosition;
        mCurrentSelectedPosition = position;
        this.notifyItemChanged(lastSelection);
        this.notifyItemChanged(position);
    }

    /**
     * Clear list selection
     */
    public void clearSelection() {
        final int lastSelection = mCurrentSelectedPosition;
        mCurrentSelectedPosition = NO_SELECTED_ITEM;
        this.notifyItemChanged(lastSelection);
    }

    /**
     * Called upon device orientation changes
     */
    public void onOrientationChanged(Device.Screen.Orientation orientation) {
        // Only adapters set up with forTablet react: landscape shows the highlight and portrait
        // hides it.
        if (mIsKeepSelectionVisible) {
            if (orientation == Device.Screen.Orientation.LANDSCAPE) {
                showCurrentSelection();
            } else if (orientation == Device.Screen.Orientation.PORTRAIT) {
                hideCurrentSelection();
            }
        }
    }

    /**
     * Hide the list selection
     */
    public void hideCurrentSelection() {
        mHideCurrentSelection = true;
        this.notifyItemChanged(mCurrentSelectedPosition);
    }

    /**
     * Show the list selection
     */
    public void showCurrentSelection() {
        mHideCurrentSelection = false;
        this.notifyItemChanged(mCurrentSelectedPosition);
    }

    /**
     * Get the currently selected position
     */
    public int getCurrentSelectedPosition() {
        return mCurrentSelectedPosition;
    }

    /**
     * Get the currently selected item
     */
    @Nullable
    public Conversation getCurrentSelectedItem() {
        // Returns null when the list is empty or nothing is selected (position -1).
        return mLazyList.size() > 0 && mCurrentSelectedPosition >= 0 ? mLazyList.get(mCurrentSelectedPosition) : null;
    }

    public boolean isAutoSelection() {
        return mIsAutoSelection;
    }

    /**
     * Looks up the conversation by id in the database and returns its index in the lazy list. If
     * no conversation has that id, it logs an error and returns 0; if indexOf finds no match, the
     * result is -1.
     */
    public int getItemPosition(String conversationId) {
        int position = 0;
        Database db = Database.getShared(mContext);

        Conversation conversation = db.getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationId.eq(conversationId)).unique();
        if (conversation != null) {
            position = mLazyList.indexOf(conversation);
        }
        if (conversation == null) {
            Log.e(TAG, "Conversation is null");
        }
        return position;
    }

    /**
     * Bind holder with item
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The invite row needs no binding here, since its holder received its listener when it was
        // created.
        if (holder instanceof ViewHolderConversation) {
            onBindConversationViewHolder((ViewHolderConversation) holder, position);
        }
    }

    private void onBindConversationViewHolder (final ViewHolderConversation viewHolder, int position) {
        // Bind conversation
        final Conversation conversation = this.getList().get(position);
        // Throws rather than binding a blank row when the lazy list yields null at this position.
        if (conversation == null) {
            throw new IllegalStateException("Item at position " + position + " is null");
        }

        // Prepare transition
        viewHolder.setTransitionName(TRANSITION_NAME_GLOBAL_LAYOUT + "" + position);

        // Conversations without a phone number fall back to the default color set's primary color.
        int primaryColor =  ColorSet.getDefault().getPrimaryColorId();
        if (conversation.getPhoneNumber() != null) {
            primaryColor = conversation.getPhoneNumber().getColorSet().getPrimaryColorId();
        }

        // Always sets a background, so a recycled view that was highlighted is reset when it shows
        // another row.
        adjustSelectionVisibility(position, viewHolder.mGlobalLayout, primaryColor);

        // Sync item visual
        viewHolder.setConversation(conversation);

        // In collapsed mode every row hides its message preview and separator; collapse and expand
        // redraw the whole list so that all rows follow.
        if (mCollapsed) {
            viewHolder.mMessageLayout.setVisibility(View.GONE);
            viewHolder.mSeparator.setVisibility(View.GONE);
        } else {
            viewHolder.mMessageLayout.setVisibility(View.VISIBLE);
            viewHolder.mSeparator.setVisibility(View.VISIBLE);
        }

        // Set user item click
        viewHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is read at click time through getAdapterPosition, so it stays
                // correct after items move without a rebind.
                onInboxItemSelected(viewHolder.getAdapterPosition(), conversation, viewHolder.mGlobalLayout);
            }

        });

        viewHolder.setOverflowMenuClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.inbox_item_menu_delete) {
                    if (mListener != null) {
                        mListener.onDeleteItemRequest(viewHolder.getAdapterPosition());
                    }
                } else if (item.getItemId() == R.id.inbox_item_menu_mark_as_read) {
                    if (mListener != null) {
                        mListener.onMarkItemAsReadRequest(viewHolder.getAdapterPosition());
                    }
                } else if (item.getItemId() == R.id.inbox_item_menu_call) {
                    if (mListener != null) {
                        mListener.onStartCallRequest(conversation);
                    }
                }

                // Returns false for every item, including the ones it acted on, so PopupMenu
                // treats the click as unhandled.
                return false;
            }

        });

    }

    /**
     * Callback that the User Selected an item in the list
     *
     * @param sharedView View to use as share element
     */
    private void onInboxItemSelected(int position, Conversation conversation, View sharedView) {
        HashMap<String, View> mSharedElements = new HashMap<>();
        // getTransitionName exists only from Lollipop on, so older devices use the fixed base name
        // as the shared-element key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSharedElements.put(sharedView.getTransitionName(), sharedView);
        } else {
            mSharedElements.put(TRANSITION_NAME_GLOBAL_LAYOUT, sharedView);
        }

        mIsAutoSelection = false;

        if (mListener != null) {
            mListener.onConversationSelected(position, conversation, mSharedElements);
        }


    }

    private void adjustSelectionVisibility (int currentPosition, View view, int color) {
        // Uses the light variant of the row color only when keep-visible is on, an item is
        // selected, this is the selected row and hiding is off; otherwise the row is white.
        if (mIsKeepSelectionVisible && mCurrentSelectedPosition != NO_SELECTED_ITEM && currentPosition == mCurrentSelectedPosition) {
            if (!mHideCurrentSelection) {
                view.setBackgroundColor(Color.getLight(mContext, color));
            } else {
                view.setBackgroundColor(Color.get(mContext, R.color.white));
            }
        } else {
            view.setBackgroundColor(Color.get(mContext, R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // Counts shown conversations only while the data is valid, then adds one slot for the
        // invite row; for example, 7 conversations plus the invite row gives 8.
        int count = 0;
        if (dataValid && mShownList != null) {
            count = mShownList.size();
        }

        User user = User.getShared(mContext);
        if (user != null && user.showInviteFriendsInInbox(mContext)) {
            return count + 1;
        }

        return count;
    }
}
