/*
 * Shows one conversation's details and acts on them: a RecyclerView of info rows, a toolbar and a
 * label naming the sending number. The conversation is handed to newInstance, kept as an id across
 * saved state, and looked up again from AppDatabase in onCreate and onStart. onCreateView binds
 * the views and builds ConversationInfoAdapter; for one-to-one chats with a known number it also
 * posts a PricingRequest, whose PricingResponse later fills in voice and text rates. Row taps
 * reach handleInfoItemTap through a gesture detector, and Otto @Subscribe handlers react to
 * backend replies.
 */
package com.renrofen.textme3.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.core.event.FragmentRequest;
import com.renrofen.sdk.core.event.ProgressDialogConfig;
import com.renrofen.sdk.model.contact.AppContact;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.DensityUtil;
import com.renrofen.sdk.util.support.compat.ColorResolver;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.activity.SimpleBaseActivity;
import com.renrofen.textme3.adapter.conversationInfo.ConversationInfoAdapter;
import com.renrofen.textme3.api.conversation.ApiRequestSender;
import com.renrofen.textme3.api.conversation.request.ConversationUpdateRequest;
import com.renrofen.textme3.api.conversation.response.ConversationUpdatedOnBackendEvent;
import com.renrofen.textme3.api.conversation.response.MessagesStatusUpdatedEvent;
import com.renrofen.textme3.data.remote.retrofit.group.GroupApi;
import com.renrofen.textme3.data.remote.retrofit.group.error.LeaveGroupErrorEvent;
import com.renrofen.textme3.api.group.request.LeaveGroupRequest;
import com.renrofen.textme3.api.group.response.LeaveGroupEvent;
import com.renrofen.textme3.api.pricing.request.PricingRequest;
import com.renrofen.textme3.api.pricing.response.PricingResponse;
import com.renrofen.textme3.event.AnalyticsEvent;
import com.renrofen.textme3.event.ChatUpdateEvent;
import com.renrofen.textme3.event.OutboundCallEvent;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.wallpaper.WallpaperPicker;
import com.renrofen.textme3.fragment.contact.AddToGroupContactListFragment;
import com.renrofen.textme3.fragment.contact.LinkToContactListFragment;
import com.renrofen.textme3.util.InputErrorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ConversationInfoFragment extends BaseFragment implements RecyclerView.OnItemTouchListener {

    /**
     * Used as the fragment tag that clearChatFragments looks for, as the source of
     * FragmentRequests and as the owner tag of progress dialogs and ScreenEvents.
     */
    public static final String TAG = ConversationInfoFragment.class.getSimpleName();

    /**
     * Created only in onCreateView and only when conversation is non-null. onResume,
     * onPricingReceived and onConversationResponse use it.
     */
    private ConversationInfoAdapter adapter;
    /**
     * Set by newInstance, then replaced by the database lookup in onCreate and onStart whenever
     * conversationId is known. Most handlers below dereference it without a null check.
     */
    private Conversation conversation;
    /**
     * Created on the first wallpaper tap and then reused, so that onActivityResult forwards
     * results to the same instance that started the pick.
     */
    private WallpaperPicker wallpaperPicker;
    /**
     * The only value written to saved state, under "conversation_id". It drives the lookups and is
     * the id sent in update, add-to-group and leave requests.
     */
    private String conversationId;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.conversation_type)
    TextView mConversationTypeTextView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The conversation and its id are stored in plain fields, not arguments. After recreation,
     * only the id comes back, through onSaveInstanceState, and onCreate rebuilds conversation from
     * it.
     */
    public static ConversationInfoFragment newInstance(@NonNull Conversation conversation) {
        ConversationInfoFragment fragment = new ConversationInfoFragment();
        fragment.conversation = conversation;
        fragment.conversationId = conversation.getConversationId();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Resuming
        if (savedInstanceState != null && savedInstanceState.getString("conversation_id") != null) {
            conversationId = savedInstanceState.getString("conversation_id");
        }

        if (conversationId != null) {
            // The result of this DAO call chain, keyed on conversationId, replaces conversation
            // before super.onCreate runs.
            conversation = AppDatabase.getInstance(getActivity()).getConversationDao().e().a(ConversationDao.Properties.ConversationId.a(conversationId)).d();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the id even when it is null; onCreate then finds no saved id and keeps whatever
        // the field already holds.
        savedInstanceState.putString("conversation_id", conversationId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // View creation
        View v = inflater.inflate(R.layout.fragment_conversation_info, container, false);

        // With no inflated view, only the options menu is enabled. No binding, adapter or toolbar
        // setup happens.
        if (v == null) {
            setHasOptionsMenu(true);
            return v;
        }

        // Must run before the bound fields below are used; it returns early when the ButterKnife
        // SDK is disabled, in which case those fields remain null.
        safedkBind(this, v);

        if (conversation != null) {
            Log.d(TAG, "Build mAdapter");
            adapter = new ConversationInfoAdapter(getActivity(), conversation);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            // The detector must exist before the next line registers this fragment, because
            // onInterceptTouchEvent passes every event to it.
            gestureDetector = new GestureDetectorCompat(getActivity(), new TapGestureListener());
            mRecyclerView.addOnItemTouchListener(this);
            toolbar.setBackgroundColor(ColorResolver.getColor(getActivity(), conversation.getColorSet().getPrimaryColor()));
            toolbar.setTitle(conversation.getDisplayTitle(getActivity()));

            // Pricing is requested only for a one-to-one chat whose other participant has a phone
            // number. The from list is set only when the conversation has its own number. Both
            // voice and text rates are asked for so that onPricingReceived can fill in both.
            if (!conversation.isGroup()) {
                Contact otherParticipant = conversation.findOtherParticipant(getActivity());

                if (otherParticipant != null && otherParticipant.getPhoneNumber() != null) {
                    PricingRequest request = new PricingRequest(getActivity(), TextMeUp.getPricingBus());
                    if (conversation.getPhoneNumber() != null) {
                        request.setFromNumbers(new ArrayList<>(Collections.singletonList(conversation.getPhoneNumber().getNumber())));
                    }
                    request.setToNumbers(new ArrayList<>(Collections.singletonList(otherParticipant.getPhoneNumber())));
                    request.setVoiceRates(true);
                    request.setTextRates(true);
                    // Goes out on the pricing bus; the matching PricingResponse is handled by
                    // onPricingReceived.
                    safedkPost(TextMeUp.getPricingBus(), request);
                }
            }

            if (conversation.getPhoneNumber() != null) {
                // The "from" text appears only when the conversation has a number, but the
                // secondary-colour background is always applied.
                mConversationTypeTextView.setText(getString(R.string.conversation_from, conversation.getPhoneNumber().getFormattedNumber()));
            }
            mConversationTypeTextView.setBackgroundColor(ColorResolver.getColor(getActivity(), conversation.getColorSet().getSecondaryColor()));

        } else {
            // When this branch is taken, no adapter, layout manager or touch listener is attached,
            // so rows cannot be tapped.
            Log.wtf(TAG, "Your conversation is null !!! wtf");
        }

        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up again on each start so that the title and status-bar colour below reflect the
        // stored record, for example after a rename. The adapter keeps the object it was built
        // with.
        if (conversationId != null) {
            this.conversation = AppDatabase.getInstance(getActivity()).getConversationDao().e().a(ConversationDao.Properties.ConversationId.a(conversationId)).d();
        }

        // With no conversation, the title stays null and is passed to the builder as such.
        String title = null;
        if (this.conversation != null) {
            title = this.conversation.resolveTitle(getContext(), true);
            InputErrorHelper.tintStatusBar(getActivity(), ColorResolver.getColor(getContext(), this.conversation.getColorSet().getSecondaryColor()));
        }

        ToolbarBuilder builder = new ToolbarBuilder()
                .setToolbar(this.toolbar)
                .withDefaults()
                .setTitle(title);

        // In a dialog or popup, the builder is wrapped in a ToolbarEvent before posting; otherwise
        // the builder itself is posted. Both cases use the close icon.
        if (getShowsDialog() || isInPopup()) {
            safedkPost(getBus(), new ToolbarEvent(builder.setNavigationIcon(R.drawable.ic_close_white_24dp)));
        } else {
            safedkPost(getBus(), builder.setNavigationIcon(R.drawable.ic_close_white_24dp));
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reattaches the same adapter on every resume. The adapter is null if conversation was
        // null when the view was built.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (hasOwnToolbar()) {
            inflateToolbarMenu(toolbar, R.menu.menu_conversation_info);
        } else {
            inflater.inflate(R.menu.menu_conversation_info, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit item has its own branch. Every other item, the navigation item included,
        // triggers a back press, and both paths report the item as handled.
        int id = item.getItemId();
        if (id == R.id.menu_conversation_info_edit) {
            // Rename dialog: the EditText is filled with the current title when there is one and
            // padded 20dp on the left and right.
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(getString(conversation.isGroup() ? R.string.edit_group_name : R.string.edit_conversation_name));
            dialog.setMessage(getString(conversation.isGroup() ? R.string.enter_group_name : R.string.enter_conversation_name));

            final EditText editText = new EditText(getActivity());
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            editText.setLayoutParams(lp);

            if (conversation.getTitle() != null) {
                editText.setText(conversation.getTitle());
            }

            dialog.setView(editText, DensityUtil.dpToPx(getResources(), 20.0F), 0, DensityUtil.dpToPx(getResources(), 20.0F), 0);

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.save), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Trimmed, so an input of spaces only becomes the empty string.
                    String name = String.valueOf(editText.getText()).trim();

                    // The comparison is case-sensitive, so a change that only alters
                    // capitalisation is still sent.
                    if (!name.equals(conversation.getTitle())) {
                        // The local title is set before the request goes out, which lets
                        // onConversationResponse put the new title in the toolbar.
                        conversation.setTitle(name);

                        // A non-empty name is sent as custom_title; an empty one is sent as title
                        // with an empty value. For example, "  Team " is sent as custom_title
                        // "Team", while "   " is sent as title "".
                        ConversationUpdateRequest updateRequest = new ConversationUpdateRequest(getActivity(), getBus())
                                .setConversationId(conversationId)
                                .setField(name.length() > 0 ? ConversationUpdateRequest.Field.custom_title : ConversationUpdateRequest.Field.title)
                                .setValue(name);

                        ApiRequestSender.updateConversation(updateRequest);
                    }
                }
            });

            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });
            dialog.show();

            // Logged as soon as the dialog is shown, whether the user then saves or cancels.
            safedkPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("convo_info_edit").addParam("action", "name"));

        } else {
            getActivity().onBackPressed();
            return true;

        }

        return true;
    }

    /**
     * Maps an adapter position to an action. Group and one-to-one conversations use different row
     * layouts, and any position that matches no branch, a negative one included, does nothing.
     */
    private void handleInfoItemTap(int position) {
        if (conversation.isGroup()) {

            // With n other participants, rows 1 to n are people, n+1 is add people, n+3 wallpaper,
            // n+4 mute, n+5 delete and n+6 leave. For n = 3: 2 logs the second person's display
            // id, 4 opens the picker, 5 does nothing and 9 leaves. The participant list is fetched
            // again for each comparison.
            if (position > 0 && position <= conversation.getOtherParticipants(getActivity()).size()) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    String userId = conversation.getOtherParticipants(getActivity()).get(position - 1).getDisplayId(activity);
                    Log.d(TAG, userId);

                } else {
                    Log.e(TAG, "Context is null");
                }
            } else if (position == conversation.getOtherParticipants(getActivity()).size() + 1) {
                // Add People
                FragmentRequest request = new FragmentRequest(TAG, AddToGroupContactListFragment.TAG);
                showContactPicker(request);
            } else if (position == conversation.getOtherParticipants(getActivity()).size() + 3) {
                // Wallpaper
                Log.d(TAG, "Wallpaper");
                showWallpaperPicker();
            } else if (position == conversation.getOtherParticipants(getActivity()).size() + 4) {
                // Mute
                Log.d(TAG, "mute");
                showMuteDialog();
            } else if (position == conversation.getOtherParticipants(getActivity()).size() + 5) {
                // Delete messages
                Log.d(TAG, "Delete conversation Group");
                confirmDeleteConversation();
            } else if (position == conversation.getOtherParticipants(getActivity()).size() + 6) {
                // Leave Group
                Log.d(TAG, "Leave Group");
                confirmLeaveGroup();
            }
        } else {

            // Shift positions past the rows that this phone number does not offer
            if (position >= 1 && conversation.getPhoneNumber() != null && !conversation.getPhoneNumber().canText()) {
                position++;
            }

            // This check also applies at 0, so when the number cannot call, the first row maps to
            // case 1. If the number can do neither, 3 becomes 4 and then 5.
            if (position >= 0 && conversation.getPhoneNumber() != null && !conversation.getPhoneNumber().canCall()) {
                position++;
            }

            // Cases 2 and 4 have no handler, so taps that resolve to them do nothing.
            switch (position) {
                case 0:
                    // Call
                    if (!hasOwnToolbar()) {
                        // Used only without an own toolbar, so that the chat screens are gone
                        // before the call event is posted.
                        clearChatFragments();
                    }
                    safedkPost(TextMeUp.getMainBus(), new OutboundCallEvent(conversation).setSource("from_convo_info"));
                    break;

                case 1:
                    // Pops this fragment's manager back stack.
                    getFragmentManager().popBackStack();
                    break;

                case 3:
                    // Link to contact
                    Contact otherParticipant = conversation.findOtherParticipant(getActivity());
                    if (otherParticipant != null) {
                        String name = otherParticipant.getContactName();

                        if (name != null) {
                            if (listener != null) {
                                AppContact appContact = null;
                                if (otherParticipant.getUserId() != null && otherParticipant.getUsername() != null) {
                                    appContact = AppContact.findBy(getActivity(), AppContact.LookupType.USER_ID, otherParticipant.getUserId());
                                } else if (otherParticipant.getPhoneNumber() != null) {
                                    appContact = AppContact.findBy(getActivity(), AppContact.LookupType.PHONE_NUMBER, otherParticipant.getPhoneNumber());
                                }
                                if (appContact != null) {
                                    listener.onContactLink(name, appContact, conversationId);
                                } else {
                                    Log.e(TAG, "unable to retrieve AppContact");
                                }
                            } else {
                                // Without a listener, the named-contact branch only logs.
                                Log.d(TAG, "Listener is null");
                            }
                        } else {
                            FragmentRequest request = new FragmentRequest(TAG, LinkToContactListFragment.TAG);
                            showContactPicker(request);
                        }
                        safedkPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("convo_info_contact").addParam("action", "link"));
                    }

                    break;

                case 5:
                    // Wallpaper
                    showWallpaperPicker();
                    break;

                case 6:
                    // Mute
                    showMuteDialog();
                    break;

                case 7:
                    // Delete messages
                    confirmDeleteConversation();
                    break;

                case 8:

                    // Block
                    conversation.showBlockDialog(getActivity(), "convo_info");
                    break;

            }
        }
    }

    /**
     * Acts only when the activity's back stack is non-empty. It removes the fragment tagged
     * "ChatFragment", pops once, removes the fragment tagged with TAG and pops again, checking the
     * count before each pop. Each removal is committed in its own transaction.
     */
    private void clearChatFragments() {

        // Close the chat fragments
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment chatFragment = getActivity().getSupportFragmentManager().findFragmentByTag("ChatFragment");
            if (chatFragment != null) {
                safedkRemove(getActivity().getSupportFragmentManager().beginTransaction(), chatFragment).commit();
            }

            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

            Fragment infoFragment = getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
            if (infoFragment != null) {
                safedkRemove(getActivity().getSupportFragmentManager().beginTransaction(), infoFragment).commit();
            }

            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    }

    /**
     * Picks the fragment by comparing the request tag case-insensitively. In dialog mode the
     * fragment is shown through NewMainActivity and the method returns without committing trans.
     * Otherwise trans gets slide animations, a back-stack entry named after the tag and a replace
     * into detail_container (two-pane) or master_container. An unknown tag returns without
     * committing.
     */
    public void showContactPicker(FragmentRequest request) {
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();

        if (request.getFragmentTag().equalsIgnoreCase(LinkToContactListFragment.TAG)) {
            // Link to contact fragment
            LinkToContactListFragment fragment = LinkToContactListFragment
                    .newInstance(conversation.findOtherParticipant(getActivity()))
                    .setColorSet(ColorSet.createEmpty())
                    .setListener(new LinkToContactListFragment.OnContactLinkedListener() {
                        @Override
                        public void onContactSelected(DeviceContact appContact) {
                            // Selecting a contact pops the picker off the back stack.
                            getFragmentManager().popBackStack();
                        }
                    });

            if (isDialogMode()) {
                if (fragment != null) {
                    fragment.setShowsDialog(true);
                }

                ((NewMainActivity) getActivity()).showDialogFragment(fragment);
                return;

            } else {
                trans.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);

                trans.addToBackStack(LinkToContactListFragment.TAG);

                if (isTwoPane()) {
                    // safedkReplace skips the replace when fragment is null, but the back-stack
                    // entry is still added and trans is still committed.
                    safedkReplace(trans, R.id.detail_container, fragment, LinkToContactListFragment.TAG);
                } else {
                    safedkReplace(trans, R.id.master_container, fragment, LinkToContactListFragment.TAG);
                }

            }

        } else if (request.getFragmentTag().equalsIgnoreCase(AddToGroupContactListFragment.TAG)) {
            // Add to group
            AddToGroupContactListFragment fragment = AddToGroupContactListFragment.newInstance(conversationId)
                    .setColorSet(ColorSet.createEmpty())
                    .setListener(new AddToGroupContactListFragment.ContactSelectListener() {
                        @Override
                        public void onContactSelected(DeviceContact appContact) {
                            // Selecting a contact pops the picker off the back stack.
                            getFragmentManager().popBackStack();
                        }
                    });

            if (isDialogMode()) {
                if (fragment != null) {
                    fragment.setShowsDialog(true);
                }

                ((NewMainActivity) getActivity()).showDialogFragment(fragment);
                return;

            } else {
                trans.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);

                trans.addToBackStack(AddToGroupContactListFragment.TAG);

                if (isTwoPane()) {
                    safedkReplace(trans, R.id.detail_container, fragment, AddToGroupContactListFragment.TAG);
                } else {
                    safedkReplace(trans, R.id.master_container, fragment, AddToGroupContactListFragment.TAG);
                }

            }

        } else {
            return;
        }

        trans.commit();
    }

    /**
     * Every event is fed to the detector, and returning false leaves normal scrolling and child
     * touch handling to RecyclerView; taps are acted on only through TapGestureListener.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Created in onCreateView just before this fragment is registered as an item touch listener.
     */
    private GestureDetectorCompat gestureDetector;

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Do nothing

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Do nothing
    }

    /**
     * onSingleTapConfirmed fires only once GestureDetector has ruled out a double tap. It finds
     * the row view under the touch point, turns it into an adapter position and hands that to
     * handleInfoItemTap.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

            int position = mRecyclerView.getChildAdapterPosition(childView);

            handleInfoItemTap(position);

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

    }

    /**
     * The picker is built for the conversation current at the first call; later lookups of
     * conversation do not rebuild it. pick is given this fragment, and analytics is posted on
     * every call.
     */
    private void showWallpaperPicker() {

        if (wallpaperPicker == null) {
            wallpaperPicker = WallpaperPicker.create(getActivity(), conversation);
        }

        wallpaperPicker.pick(this);

        safedkPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("convo_info_wallpaper").addParam("source", "library"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded whatever its request code, but only after a picker has been
        // created.
        if (wallpaperPicker != null) {
            wallpaperPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On confirm, a progress dialog owned by TAG is opened before the leave request goes out on
     * the app bus. onLeaveGroupEvent and onLeaveGroupError both close that dialog.
     */
    private void confirmLeaveGroup() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getString(R.string.leave_this_group));
        dialog.setMessage(getString(R.string.leave_this_group_confirmation));

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.leave_this_group_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleProgressDialog(new ProgressDialogConfig(TAG).setMessage(R.string.leaving));
                GroupApi.leaveGroup(new LeaveGroupRequest(getActivity(), TextMeUp.getAppBus(), conversationId));
            }
        });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        dialog.show();
    }

    /**
     * A temporarily muted conversation is unmuted at once by sending muted_until "0", without any
     * dialog. Otherwise a ConversationProperty dialog is shown for it, with "convo_info" set as
     * the source after show is called.
     */
    private void showMuteDialog() {
        if (conversation.isTemporarilyMuted()) {
            // Unmute

            ConversationUpdateRequest request = new ConversationUpdateRequest(getActivity(), TextMeUp.getMainBus())
                    .setConversationId(conversation.getConversationId())
                    .setField(ConversationUpdateRequest.Field.muted_until)
                    .setValue("0");
            ApiRequestSender.updateConversation(request);
        } else {
            // Create the fragment and show it as a dialog.
            ConversationProperty dialogFragment = new ConversationProperty();

            if (conversation != null) {
                dialogFragment.setConversation(conversation);
            } else {
                throw new RuntimeException("conversation is null");
            }

            dialogFragment.show(getFragmentManager(), ConversationProperty.TAG);
            dialogFragment.setSource("convo_info");
        }
    }

    /**
     * On confirm, all messages are deleted first and analytics is posted. Then, without an own
     * toolbar, the back stack is popped back to its root, and in two-pane mode a ScreenEvent asks
     * for the first item to be selected.
     */
    private void confirmDeleteConversation() {
        // Prevent accidental deletion
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getString(R.string.confirm_deletion_title));
        dialog.setMessage(getString(R.string.confirm_conversation_deletion, conversation.getDisplayTitle(getActivity())));

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.delete_confirmation), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                conversation.deleteAllMessages(getActivity());

                safedkPost(TextMeUp.getAnalyticsBus(), new AnalyticsEvent("convo_delete").addParam("from", "convo_info"));

                if (!hasOwnToolbar() && getActivity() != null) {
                    ((SimpleBaseActivity) getActivity()).popBackStackToTag(null);
                }

                if (isTwoPane()) {
                    safedkPost(TextMeUp.getAppBus(), new ScreenEvent(TAG).selectFirst());
                }
            }
        });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onLeaveGroupEvent(LeaveGroupEvent event) {
        // The dialog opened in confirmLeaveGroup is dismissed before the conversation is handed to
        // the DAO.
        handleProgressDialog(new ProgressDialogConfig(TAG).setDismiss());
        AppDatabase.getInstance(getActivity()).getConversationDao().f(conversation);
    }

    @Subscribe
    public void onLeaveGroupError(LeaveGroupErrorEvent event) {
        // Only closes the progress dialog; no error is shown to the user.
        handleProgressDialog(new ProgressDialogConfig(TAG).setDismiss());

    }

    @Subscribe
    public void onMessagesStatusUpdated(MessagesStatusUpdatedEvent event) {
        // Also closes any progress dialog owned by TAG.
        handleProgressDialog(new ProgressDialogConfig(TAG).setDismiss());
    }

    @Subscribe
    public void onConversationResponse(ConversationUpdatedOnBackendEvent event) {
        // Shows the title set by the rename dialog. For groups it then refreshes row n+4, which
        // taps treat as mute; for one-to-one chats it refreshes rows 6 and 8, which taps map to
        // mute and block when no shift applies.
        toolbar.setTitle(conversation.getTitle());
        if (conversation.isGroup()) {
            adapter.notifyItemChanged(conversation.getOtherParticipants(getActivity()).size() + 4);

        } else {
            adapter.notifyItemChanged(6);
            adapter.notifyItemChanged(8);
        }
    }


    @Subscribe
    public void onPricingReceived(PricingResponse event) {
        Log.d(TAG, "onPricingReceived");

        // Applies the same conditions as the request in onCreateView and returns when any fails.
        // Voice and text are handled independently, and -1 is passed to the adapter whenever a
        // rate is missing.
        Contact otherParticipant = conversation.findOtherParticipant(getActivity());

        if (conversation.isGroup() ||
                conversation.getPhoneNumber() == null ||
                otherParticipant == null ||
                otherParticipant.getPhoneNumber() == null) {
            return;
        }

        String from = conversation.getPhoneNumber().getNumber();
        String to = otherParticipant.getPhoneNumber();

        // Parse voice rates
        if (event.getVoiceRates() != null) {
            applyVoiceRates(event, from, to);
        } else {
            adapter.setVoiceRate(-1);
        }

        // Parse text rates
        if (event.getTextRates() != null) {
            applyTextRates(event, from, to);
        } else {
            adapter.setTextRate(-1);
        }

    }

    /**
     * Takes the map for the from number, then the entry for the to number. For example, if from
     * maps to {to: 0.05}, 0.05 is set; if the map has no to key or there is no map for from, -1 is
     * set and an error is logged.
     */
    private void applyVoiceRates(PricingResponse event, String from, String to) {
        HashMap<String, Float> fromVoiceRates = event.getVoiceRatesFrom(from);
        if (fromVoiceRates != null) {
            if (fromVoiceRates.containsKey(to)) {
                adapter.setVoiceRate(fromVoiceRates.get(to));
            } else {
                Log.e(TAG, "PhoneNumber not in VoiceRates !");
                adapter.setVoiceRate(-1);
            }
        } else {
            Log.e(TAG, "Voice rates are null for -> " + from);
            adapter.setVoiceRate(-1);
        }
    }

    /**
     * Same lookup as applyVoiceRates, applied to the text rates.
     */
    private void applyTextRates(PricingResponse event, String from, String to) {
        HashMap<String, Float> fromTextRates = event.getTextRatesFrom(from);
        if (fromTextRates != null) {
            if (fromTextRates.containsKey(to)) {
                adapter.setTextRate(fromTextRates.get(to));
            } else {
                Log.e(TAG, "PhoneNumber not in TextRates !");
                adapter.setTextRate(-1);
            }
        } else {
            Log.e(TAG, "Text rates are null for -> " + from);
            adapter.setTextRate(-1);
        }
    }

    @Subscribe
    public void onConversationUpdatedEvent(ChatUpdateEvent event){
        // Goes back twice for any ChatUpdateEvent; the event itself is not inspected.
        getActivity().onBackPressed();
        getActivity().onBackPressed();
    }

    public static void safedkBind(Object target, View view) {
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
     * A null fragment leaves the transaction unchanged and returns it, so the caller commits it
     * without a removal. There is no SDK check here.
     */
    public static FragmentTransaction safedkRemove(FragmentTransaction transaction, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->remove(Landroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.remove(fragment);
    }

    /**
     * A null fragment returns the transaction unchanged, so no replace is added and the caller's
     * back-stack entry and commit still happen.
     */
    public static FragmentTransaction safedkReplace(FragmentTransaction transaction, int containerId, Fragment fragment, String tag) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerId, fragment, tag);
    }

    /**
     * When the Otto SDK is disabled, the event is dropped without notice; that covers every
     * pricing, toolbar, call, screen and analytics post in this class. Otherwise bus.post is timed
     * between the measurements.
     */
    public static void safedkPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }


    /**
     * Read only in the named-contact branch of the link-to-contact case.
     */
    private ContactLinkListener listener;

    public interface ContactLinkListener {
        /**
         * Receives the participant's contact name, the matching AppContact and this fragment's
         * conversationId.
         */
        void onContactLink(String contact, AppContact appContact, String conversationId);
    }


}
