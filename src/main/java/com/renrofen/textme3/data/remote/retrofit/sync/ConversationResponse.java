/*
 * Maps one conversation from a sync reply, with its recipients, messages and per-conversation
 * settings, and copies those settings onto a local conversation. applyTo works only on the objects
 * it is given and saves nothing. Some values replace the local ones outright and others only when
 * the server sends them: the title only when it is custom, the mute time only when present, and
 * the spam level only when it is not the -2 marker.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.ConversationProperty;
import com.renrofen.textme3.util.DateUtils2;

import java.util.List;

public class ConversationResponse {

    @SerializedName("title")
    @Expose
    private String title; // Conversation title

    @SerializedName("custom_title")
    @Expose
    private boolean customTitle; // True if title is customized

    @SerializedName("conversation_id")
    @Expose
    String conversationId;

    @SerializedName("recipients")
    @Expose
    List<RemoteUserResponse> recipients = null;

    @SerializedName("messages")
    @Expose
    List<MessageResponse> messages;

    @SerializedName("hidden")
    @Expose
    boolean hidden;

    @SerializedName("blocked")
    @Expose
    boolean blocked;

    @SerializedName(value = "muted_until")
    @Expose
    private String mutedUntil;

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    /**
     * -2 means the server sent no spam level. The implicit no-arg constructor runs this
     * initializer, so a payload without spam_level keeps -2, and applyTo then leaves the stored
     * level alone.
     */
    @SerializedName("spam_level")
    @Expose
    private int spamLevel = -2;

    public String getTitle() {
        return title;
    }

    public boolean isCustomTitle() {
        return customTitle;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<RemoteUserResponse> getRecipients() {
        return recipients;
    }

    public List<MessageResponse> getMessages() {
        return messages;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getMutedUntil() {
        return mutedUntil;
    }

    public String getColor() {
        return color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getSpamLevel() {
        return spamLevel;
    }

    public void applyTo(Conversation conversation) {

        ConversationProperty conversationProperty = conversation.getProperties();

        // A conversation without properties gets a fresh object, which the setProperties call at
        // the end attaches.
        if (conversationProperty == null ) {
            conversationProperty = new ConversationProperty();
        }

        conversationProperty.setBlocked(isBlocked());

        conversationProperty.setHidden(isHidden());

        // A null mute time keeps the stored value rather than clearing it.
        if (getMutedUntil() != null) {
            conversationProperty.setMutedUntil(DateUtils2.parse(getMutedUntil()));
        }

        // A title that is not custom is ignored, so the local title is kept.
        if (isCustomTitle()) {
            conversation.setTitle(getTitle());
        }

        // Both colors are copied whether or not they are set, so a payload without them sets both
        // to null.
        conversationProperty.setColor(getColor());

        conversationProperty.setBackgroundColor(getBackgroundColor());

        // Example: a payload with spam_level 3 sets 3; a payload without it leaves -2 here, and
        // the old level stays.
        if (getSpamLevel() != -2) {
            conversationProperty.setSpamLevel(getSpamLevel());
        }

        // This is needed when a new property object was made above; otherwise it reattaches the
        // same object.
        conversation.setProperties(conversationProperty);

    }
}
