/*
 * Holds one stored row of per-conversation settings: blocked and hidden flags plus a mute end
 * time. Each field is nullable, so an unset column stays distinct from false. The mute time is
 * kept as stored and is converted to local time only on request, by getMutedUntilLocalFormat.
 */
package com.renrofen.textme3.database.gen;

import com.renrofen.android.sdk.util.DateUtil;

import java.util.Date;

/**
 * Entity mapped to table "CONVERSATION_PROPERTY".
 */
public class ConversationProperty {

    public ConversationProperty() {
    }

    public ConversationProperty(Long id) {
        this.id = id;
    }

    public ConversationProperty(Long id, Boolean blocked, Date mutedUntil, Boolean hidden) {
        this.id = id;
        this.blocked = blocked;
        this.mutedUntil = mutedUntil;
        this.hidden = hidden;
    }

    private Long id;
    private Boolean blocked;
    private Date mutedUntil;
    private Boolean hidden;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it directly gets a NullPointerException
     * when the column was null.
     */
    public Boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public Date getMutedUntil() {
        return mutedUntil;
    }

    public void setMutedUntil(Date mutedUntil) {
        this.mutedUntil = mutedUntil;
    }

    public Boolean isHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Returns the {@link #mutedUntil} converted from UTC to local time, or null if it is not set.
     */
    public Date getMutedUntilLocalFormat() {
        Date mute = null;

        if (mutedUntil != null) {
            mute = DateUtil.convertFromUtcToLocal(mutedUntil);
        }

        return mute;
    }

}
