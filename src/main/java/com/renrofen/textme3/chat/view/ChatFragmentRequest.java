/*
 * Holds the parameters for opening a chat screen: draft text, attachment, contacts, conversation,
 * phone number, contact name, group id and display flags. It travels between Android components as
 * a Parcelable. Callers chain the with* methods, each of which changes this instance and returns
 * it. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR rebuilds an instance through that constructor. Defaults are empty text, an empty contact
 * list, requestCode -1 and showHeader true.
 */
package com.renrofen.textme3.chat.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.textme3.database.gen.Attachment;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatFragmentRequest implements Parcelable {

    /**
     * Never null: setText and withText reject null, and a parcel read fails on null, so
     * writeToParcel always writes a real string here.
     */
    @NotNull
    private String text = "";
    @Nullable
    private Attachment attachment;
    /**
     * Never null: withContacts throws on null, so writeTypedList always writes a real list that
     * createTypedArrayList can rebuild.
     */
    @NotNull
    private ArrayList<DeviceContact> contacts = new ArrayList<>();
    private int sourceType;
    @Nullable
    private String conversationId;
    @Nullable
    private String phoneNumber;
    @Nullable
    private String contactName;
    private boolean silent;
    /**
     * Stays -1 unless withRequestCode sets another value.
     */
    private int requestCode = -1;
    private boolean showKeyboard;
    private boolean allowEdit;
    @Nullable
    private String groupId;
    private boolean showHeader = true;
    private boolean notify;
    private boolean fromNotification;
    /**
     * In this class it is assigned only from a parcel and has no with-method.
     */
    private boolean isGroup;

    public ChatFragmentRequest() {
    }

    public final int getSourceType() {
        return sourceType;
    }

    public final void setConversationId(@Nullable String conversationId) {
        this.conversationId = conversationId;
    }

    @Nullable
    public final String getConversationId() {
        return conversationId;
    }

    @Nullable
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public final String getContactName() {
        return contactName;
    }

    @Nullable
    public final String getGroupId() {
        return groupId;
    }

    public final void setText(@NotNull String text) {
        Intrinsics.checkParameterIsNotNull(text, "<set-?>");
        this.text = text;
    }

    @NotNull
    public final String getText() {
        return text;
    }

    @Nullable
    public final Attachment getAttachment() {
        return attachment;
    }

    @NotNull
    public final ArrayList<DeviceContact> getContacts() {
        return contacts;
    }

    public final boolean getSilent() {
        return silent;
    }

    public final boolean getShowKeyboard() {
        return showKeyboard;
    }

    public final boolean getAllowEdit() {
        return allowEdit;
    }

    public final void setNotify(boolean notify) {
        this.notify = notify;
    }

    public final boolean getNotify() {
        return notify;
    }

    public final boolean getFromNotification() {
        return fromNotification;
    }

    public final boolean getShowHeader() {
        return showHeader;
    }

    public final boolean isGroup() {
        return isGroup;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any read that is added, removed
     * or reordered on one side shifts every later value, for example making a byte flag read part
     * of an int. Booleans travel as single bytes, where any nonzero byte means true.
     */
    public ChatFragmentRequest(@NotNull Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        sourceType = parcel.readInt();
        conversationId = parcel.readString();
        phoneNumber = parcel.readString();
        contactName = parcel.readString();
        String readString = parcel.readString();
        // This throws if the parcel holds a null string at this position, which keeps the non-null
        // contract of text.
        Intrinsics.checkExpressionValueIsNotNull((Object) readString, "parcel.readString()");
        text = readString;
        // A null attachment is written as a null marker and comes back as null. The class loader
        // of Attachment is passed so the parcel can create that type.
        attachment = (Attachment) parcel.readParcelable(Attachment.class.getClassLoader());
        ArrayList<DeviceContact> createTypedArrayList = parcel.createTypedArrayList(DeviceContact.CREATOR);
        Intrinsics.checkExpressionValueIsNotNull((Object) createTypedArrayList, "parcel.createTypedArrayList(DeviceContact.CREATOR)");
        contacts = createTypedArrayList;
        // groupId and showHeader are written last, after the group flag, and are read back there.
        boolean group = false;
        silent = parcel.readByte() != 0;
        requestCode = parcel.readInt();
        showKeyboard = parcel.readByte() != 0;
        allowEdit = parcel.readByte() != 0;
        notify = parcel.readByte() != 0;
        fromNotification = parcel.readByte() != 0;
        if (parcel.readByte() != 0) {
            group = true;
        }
        isGroup = group;
        groupId = parcel.readString();
        showHeader = parcel.readByte() != 0;
    }

    @NotNull
    public final ChatFragmentRequest withSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withConversationId(@Nullable String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withPhoneNumber(@Nullable String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withGroupId(@Nullable String groupId) {
        this.groupId = groupId;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withContactName(@Nullable String contactName) {
        this.contactName = contactName;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withText(@NotNull String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        text = id;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withAttachment(@Nullable Attachment attachment) {
        this.attachment = attachment;
        return this;
    }

    /**
     * A null list throws a NullPointerException through Intrinsics.throwNpe, so contacts is never
     * null.
     */
    @NotNull
    public final ChatFragmentRequest withContacts(@Nullable ArrayList<DeviceContact> contacts) {
        if (contacts == null) {
            Intrinsics.throwNpe();
        }
        this.contacts = contacts;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    @NotNull
    public final ChatFragmentRequest withFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
        return this;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format that the Parcel constructor reads back. Change both sides
     * together. The flags parameter is not used, and the attachment is written with flags 0.
     */
    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(sourceType);
        parcel.writeString(conversationId);
        parcel.writeString(phoneNumber);
        parcel.writeString(contactName);
        parcel.writeString(text);
        parcel.writeParcelable(attachment, 0);
        parcel.writeTypedList(contacts);
        parcel.writeByte((byte) (silent ? 1 : 0));
        parcel.writeInt(requestCode);
        parcel.writeByte((byte) (showKeyboard ? 1 : 0));
        parcel.writeByte((byte) (allowEdit ? 1 : 0));
        parcel.writeByte((byte) (notify ? 1 : 0));
        parcel.writeByte((byte) (fromNotification ? 1 : 0));
        parcel.writeByte((byte) (isGroup ? 1 : 0));
        parcel.writeString(groupId);
        parcel.writeByte((byte) (showHeader ? 1 : 0));
    }

    /**
     * Clears only the contact name, phone number and group id. Conversation id, text, attachment,
     * contacts and every flag keep their values.
     */
    public final void reset() {
        String str = null;
        contactName = str;
        phoneNumber = str;
        groupId = str;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NotNull
    public static final Creator<ChatFragmentRequest> CREATOR = new Creator<ChatFragmentRequest>() {
        @Override
        @NotNull
        public ChatFragmentRequest createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new ChatFragmentRequest(parcel);
        }

        @Override
        @NotNull
        public ChatFragmentRequest[] newArray(int i) {
            return new ChatFragmentRequest[i];
        }
    };
    public static final Companion companion = new Companion(null);
}
