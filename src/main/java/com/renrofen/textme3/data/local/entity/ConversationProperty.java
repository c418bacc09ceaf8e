/*
 * Stores per-conversation display and moderation settings: blocked and hidden flags, a mute end
 * time, text and background colors, and a spam level. Every field is boxed and may hold null, so
 * callers of the Boolean getters must handle null as well as true and false.
 */
package com.renrofen.textme3.data.local.entity;

import com.renrofen.textme3.util.DateUtils2;

public class ConversationProperty {

    private Long id;
    private Boolean blocked;
    private java.util.Date mutedUntil;
    private Boolean hidden;

    /**
     * Use the text color given
     */
    private String color;

    private String backgroundColor;

    /**
     * Starts at SPAM_LEVEL_UNKNOWN (-1) for the no-arg and id constructors; the full constructor
     * replaces it with whatever it is given, null included.
     */
    private Integer spamLevel = SPAM_LEVEL_UNKNOWN;

    /**
     * The spam levels run from -1 for unknown through 0, 1 and 2 for ok, caution and danger, so a
     * higher number means a more suspicious conversation.
     */
    public static int SPAM_LEVEL_UNKNOWN = -1;

    public static int SPAM_LEVEL_OK = 0;

    public static int SPAM_LEVEL_CAUTION = 1;

    public static int SPAM_LEVEL_DANGER = 2;


    public ConversationProperty() {
    }

    public ConversationProperty(Long id) {
        this.id = id;
    }

    public ConversationProperty(Long id, Boolean blocked, java.util.Date mutedUntil, Boolean hidden, String color, String backgroundColor, Integer spamLevel) {
        this.id = id;
        this.blocked = blocked;
        this.mutedUntil = mutedUntil;
        this.hidden = hidden;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.spamLevel = spamLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public java.util.Date getMutedUntil() {
        return mutedUntil;
    }

    public void setMutedUntil(java.util.Date mutedUntil) {
        this.mutedUntil = mutedUntil;
    }

    public Boolean isHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getSpamLevel() {
        return spamLevel;
    }

    public void setSpamLevel(Integer spamLevel) {
        this.spamLevel = spamLevel;
    }


    /**
     * Get the muted until timestamp converted to local format
     *
     * @return
     */
    public java.util.Date getMutedUntilLocalFormat() {
        // With no mute time there is nothing to convert; null is returned instead of being passed
        // to DateUtils2.
        if (this.mutedUntil != null) {
            return DateUtils2.toLocalTime(this.mutedUntil);
        }
        return null;
    }

}
