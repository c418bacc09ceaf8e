/*
 * Holds the state of one chat screen: recipients, conversation id, recipient number, cached
 * conversation, attachment, message type, loading flags and an unread badge count.
 * findConversation resolves the conversation to send to. It returns the cached one while its id
 * still matches, then looks up by conversation id, or by recipient number when the id is the empty
 * string, and syncs the id to whatever it finds. isReachable, noPlusNumbers and isRecipientSelf
 * read the recipients, and getRecipientNumbers normalizes their numbers first. loadMessages and
 * getPhoneNumbers read from the shared database and the user's number store.
 */
package com.renrofen.textme3.chat.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.api.core.response.AdLayoutRules;
import com.renrofen.sdk.api.core.response.SettingsResponse;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.api.call.request.CallRequestBuilder;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.database.gen.MessageDao;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.user.User;
import com.renrofen.textme3.viewModel.BaseViewModel;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatViewModel extends BaseViewModel {

    /**
     * LiveData holding the unread count. setBadgeCount writes to it only when the count changes.
     */
    @NotNull
    private MutableLiveData<Integer> badgeCount = new MutableLiveData<>();

    /**
     * Data binding for the loading state
     */
    @NotNull
    private final ObservableField<Boolean> loadingState = new ObservableField<>(false);

    /**
     * Cache filled by loadMessages. It stays null until that method first runs.
     */
    private List<Message> messages;

    @NotNull
    private ArrayList<DeviceContact> recipients = new ArrayList<>();
    /**
     * The empty string means "no id", which makes findConversation search by recipientNumber.
     * clear puts it back to the empty string.
     */
    @Nullable
    private String conversationId = "";
    /**
     * Matched against each conversation's recipient number only while conversationId is the empty
     * string.
     */
    @NotNull
    private String recipientNumber = "";

    @Nullable
    private Conversation conversation;
    @Nullable
    private Attachment attachment;
    @Nullable
    private String recipientId;
    /**
     * A plain flag that is separate from loadingState. setLoading does not update the observable,
     * so bound views do not see it.
     */
    private boolean loading;

    @NotNull
    private CallRequestBuilder.CallRequestType messageType = CallRequestBuilder.CallRequestType.TEXT;
    public boolean groupChat;

    @Inject
    public ChatViewModel() {
        super();
    }

    @NotNull
    public final MutableLiveData<Integer> getBadgeCount() {
        return badgeCount;
    }


    public final void setRecipients(@NotNull ArrayList<DeviceContact> recipients) {
        Intrinsics.checkParameterIsNotNull(recipients, "<set-?>");
        this.recipients = recipients;
    }

    @NotNull
    public final ArrayList<DeviceContact> getRecipients() {
        return recipients;
    }

    /**
     * Set the conversation id
     */
    public final void setConversationId(@Nullable String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Set the conversation recipient
     */
    public final void setRecipientNumber(@NotNull String recipientNumber) {
        Intrinsics.checkParameterIsNotNull(recipientNumber, "<set-?>");
        this.recipientNumber = recipientNumber;
    }


    /**
     * Set the current conversation
     */
    public final void setConversation(@Nullable Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Get the current conversation
     */
    @Nullable
    public final Conversation getConversation() {
        return conversation;
    }

    /**
     * Set the attachment
     */
    public final void setAttachment(@Nullable Attachment attachment) {
        this.attachment = attachment;
    }

    /**
     * Get the attachment
     */
    @Nullable
    public final Attachment getAttachment() {
        return attachment;
    }

    /**
     * Set the recipient id
     */
    public final void setRecipientId(@Nullable String recipientId) {
        this.recipientId = recipientId;
    }

    /**
     * Get the recipient id
     */
    @Nullable
    public final String getRecipientId() {
        return recipientId;
    }

    /**
     * Set the loading state
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Get the loading state
     */
    public final boolean isLoading() {
        return loading;
    }

    /**
     * Get the loading data binding
     */
    @NotNull
    public final ObservableField<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * Mark the chat as a group chat or not
     */
    public final void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }

    /**
     * Whether this is a group chat
     */
    public final boolean isGroupChat() {
        return groupChat;
    }


    /**
     * Set the message type
     */
    public final void setMessageType(@NotNull CallRequestBuilder.CallRequestType callRequestType) {
        Intrinsics.checkParameterIsNotNull(callRequestType, "<set-?>");
        messageType = callRequestType;
    }

    /**
     * Get the message type
     */
    @NotNull
    public final CallRequestBuilder.CallRequestType getMessageType() {
        return messageType;
    }

    /**
     * Set a new badge count
     *
     * @param unreadCount the new count, only published when it differs from the current one
     */
    public final void setBadgeCount(int unreadCount) {
        // This skips publishing when the value already equals the new count. For example, a
        // current value of 3 with a call of 3 does nothing, while 4 notifies observers. setValue
        // must run on the main thread, as LiveData requires.
        if ((Integer) badgeCount.getValue() == null || !badgeCount.getValue().equals(unreadCount)) {
            badgeCount.setValue(unreadCount);
        }
    }


    /**
     * Load the non-deleted messages of a conversation, newest first
     */
    @Nullable
    public final List<Message> loadMessages(@Nullable Long conversationDbId) {
        // Messages for the conversation, skipping DELETED ones, ordered by date and then id
        // descending so that equal timestamps have a stable order. The result replaces any cached
        // messages, even when it is empty.
        Database database = Database.getShared(TextMeUp.getGlobalContext());

        List<Message> dbList = database.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.ConversationId.eq(conversationDbId),
                        MessageDao.Properties.Status.notEq(Message.MessageStatus.DELETED.ordinal())).orderRaw(MessageDao.Properties.Date.columnName + " DESC, " + MessageDao.Properties.Id.columnName + " DESC").list();

        // The query result is copied into a mutable list, and that list is both cached and
        // returned.
        messages = CollectionsKt.toMutableList((Collection) dbList);
        return messages;
    }

    /**
     * Check if the conversation reachable or not
     */
    public final boolean isReachable(@Nullable Context context) {
        // The conversation to send to
        Conversation _conversation = findConversation();
        // A resolved conversation decides reachability for itself. Otherwise only the first
        // recipient counts, and it is reachable when it has a non-empty phone number. No
        // recipients gives false.
        if (_conversation != null) {
            return _conversation.isReachable(context);
        } else {
            if (recipients.size() > 0) {
                DeviceContact contact = recipients.get(0);
                return !TextUtils.isEmpty(contact.getPhoneNumber());
            }
            return false;
        }
    }

    /**
     * Returns the cached conversation, or looks it up by conversation id,
     * or by recipient number when no id is set.
     */
    @Nullable
    public final Conversation findConversation() {
        // The cache is valid only while the cached conversation's id equals conversationId, so
        // changing the id through setConversationId forces a new lookup.
        if (conversation != null && Intrinsics.areEqual(conversation != null ? (Object) conversation.getConversationId() : null, conversationId)) {
            return conversation;
        }
        try {
            List conversations = Conversation.getConversations();
            List<Conversation> _conversations = CollectionsKt.toMutableList((Collection) conversations);
            // The number search requires exactly one match. Zero or several matches throw, the
            // outer catch logs it, and the method returns null while leaving the cached
            // conversation unchanged.
            if (Intrinsics.areEqual((Object) conversationId, (Object) "")) {
                // Exactly one conversation must match the recipient number
                Conversation match = null;
                boolean found = false;
                for (Conversation candidate : _conversations) {
                    if (Intrinsics.areEqual((Object) candidate.getRecipientNumber(TextMeUp.getGlobalContext()), (Object) recipientNumber)) {
                        if (found) {
                            throw new IllegalArgumentException("Collection contains more than one matching element.");
                        }
                        match = candidate;
                        found = true;
                    }
                }
                if (!found) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                conversation = match;
            } else {
                try {
                    Database database = Database.getShared();
                    // unique() throws DaoException when more than one row has this id. It returns
                    // null when none does, and that null then becomes the cached conversation.
                    conversation = (Conversation) database.getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0]).unique();
                } catch (DaoException daoException) {
                    logError("Found more than one conversation for conversation Id: " + conversationId, daoException);
                    Database database = Database.getShared();
                    // Fallback for duplicate ids: take the first row. If the list were empty,
                    // get(0) would throw and the outer catch would turn that into a null return.
                    List<Conversation> convosList = database.getConversationDao().queryBuilder().where(ConversationDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0]).list();
                    conversation = convosList.get(0);
                }
            }
            // Storing the found id means the next call hits the cache check above, even when the
            // match came from the number search.
            if (conversation != null) {
                conversationId = conversation.getConversationId();
            }
            return conversation;
        } catch (Exception e) {
            logError(e.getMessage());
        }
        return null;
    }

    @NotNull
    public final List<PhoneNumber> getPhoneNumbers() {
        List<PhoneNumber> phoneNumberList = PhoneNumber.getUnexpiredNumbers(TextMeUp.getGlobalContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) phoneNumberList, "PhoneNumber.getUnexpired…tMeUp.getGlobalContext())");
        return phoneNumberList;
    }

    /**
     * Returns true when no recipient number starts with "+", and also when there are no
     * recipients. For example, ["5551234", "#12"] gives true, while ["+15551234"] gives false.
     */
    public final boolean noPlusNumbers() {
        Iterable iterable = getRecipientNumbers();

        Collection collection = (Collection) iterable;
        boolean noPlus = true;

        if ((collection instanceof Collection)) {
            if ((collection).isEmpty()) {
                return true;
            }
        }
        for (Object number : iterable) {
            if (StringsKt.startsWith((String) number, "+", false)) {
                noPlus = false;
                break;
            }
        }
        return noPlus;
    }

    /**
     * True when the user holds at least two unexpired numbers.
     */
    public final boolean hasMultipleNumbers() {
        return getPhoneNumbers().size() > 1;
    }

    /**
     * Returns true when any recipient number is the user's own. It first checks the user's main
     * phone number and "#" followed by the user's extension. It then checks each unexpired owned
     * number that getRecipientNumbers contains. It returns false when there is no shared user.
     */
    public final boolean isRecipientSelf() {
        Object obj;
        User user = User.getShared();
        if (user != null) {
            Iterable iterable = getRecipientNumbers();
            boolean recipientIsSelf = false;

            Collection collection = (Collection) iterable;
            if (!((collection instanceof Collection) && collection.isEmpty())) {
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    String number = (String) iterator.next();
                    user = User.getShared();
                    Intrinsics.checkExpressionValueIsNotNull((Object) user, "User.getShared()");
                    boolean matches = Intrinsics.areEqual((Object) user.getPhoneNumber(), (Object) number);

                    if (!matches) {
                        // Recipient numbers that start with "#" are kept unformatted by
                        // getRecipientNumbers, so an extension recipient compares as "#" plus the
                        // extension.
                        matches = Intrinsics.areEqual((Object) new StringBuilder().append('#').append(User.getShared().getExtension()).toString(), (Object) number);

                    }
                    if (matches) {
                        recipientIsSelf = true;
                        break;
                    }
                }
            }
            if (!recipientIsSelf) {
                Iterable ownNumbers = (Iterable) getPhoneNumbers();
                Iterator ownNumberIterator = ownNumbers.iterator();
                // This finds the first owned number that appears among the recipients. obj stays
                // null when none does, and the list of recipient numbers is rebuilt on each pass.
                do {
                    if (!ownNumberIterator.hasNext()) {
                        obj = null;
                        break;
                    }

                    obj = ownNumberIterator.next();

                } while (!getRecipientNumbers().contains(((PhoneNumber) obj).getNumber()));
                if (((PhoneNumber) obj) != null) {
                    recipientIsSelf = true;
                }
            }
            return recipientIsSelf;
        }
        return false;
    }


    /**
     * Lists the phone numbers of recipients that have one, and skips recipients with no number. A
     * number made only of digits, such as "5551234", goes through the SDK's formatNumber. Numbers
     * with "#" at the start or any non-digit character, such as "+1 555", are kept as they are.
     */
    @NotNull
    public final ArrayList<String> getRecipientNumbers() {
        ArrayList<String> numbers = new ArrayList<>();
        for (DeviceContact deviceContact : recipients) {
            if (deviceContact.getPhoneNumber() != null) {
                String number = deviceContact.getPhoneNumber();
                if (!StringsKt.startsWith(number, "#", false)) {
                    if (new Regex("[0-9]+").matches((CharSequence) number)) {
                        number = com.renrofen.sdk.model.PhoneNumber.formatNumber(number);
                    }
                }
                numbers.add(number);
                logDebug("added "+deviceContact.getDisplayName() + " " + deviceContact.getPhoneNumber());
            }
        }

        return numbers;
    }

    /**
     * Resets only the conversation lookup state, so the next findConversation searches again.
     * Recipients, attachment, message type and badge count are not changed.
     */
    public final void clear() {
        conversation = (Conversation) null;
        conversationId = "";
        recipientNumber = "";
    }

    /**
     * Reads the ad layout rules from the shared user's settings. It throws IllegalStateException
     * if the user, the settings or the ad unit is null.
     */
    @NotNull
    public final AdLayoutRules getAdUnit() {
        User user = User.getShared();
        Intrinsics.checkExpressionValueIsNotNull((Object) user, "User.getShared()");
        SettingsResponse settings = user.getSettings();
        Intrinsics.checkExpressionValueIsNotNull((Object) settings, "User.getShared().settings");
        AdLayoutRules adUnitId = settings.getAdUnitId();
        Intrinsics.checkExpressionValueIsNotNull((Object) adUnitId, "User.getShared().settings.adUnitId");
        return adUnitId;
    }

    /**
     * Forwards to Timber's debug log only when the bridge reports the "timber.log" SDK as enabled,
     * and times the call with StartTimeStats. Otherwise the message is dropped.
     */
    public static void logDebug(String message, Object... args) {
        Logger.d("Timber|SafeDK: Call> La/a/a;->b(Ljava/lang/String;[Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("timber.log")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("timber.log", "La/a/a;->b(Ljava/lang/String;[Ljava/lang/Object;)V");
        timber.log.Timber.d(message, args);
        instance.stopMeasure("La/a/a;->b(Ljava/lang/String;[Ljava/lang/Object;)V");
    }

    /**
     * Error logging that follows the same gating and timing as logDebug but calls Timber.e.
     * findConversation relies on it to report failed lookups.
     */
    public static void logError(String message, Object... args) {
        Logger.d("Timber|SafeDK: Call> La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("timber.log")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("timber.log", "La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
        timber.log.Timber.e(message, args);
        instance.stopMeasure("La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
    }

}
