package com.renrofen.textme3.data.local.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Null-safe draft storage for conversations.
 */
public class DraftStore {

    /**
     * Holds no state; built once through the marker constructor.
     */
    public static final Companion Companion = new Companion(null);

    private static final String SHARED_PREFS_DRAFT = "SHARED_PREFS_DRAFT";

    private final Context context;
    private final PrefsHelper helper;

    @Inject
    public DraftStore(Context context, PrefsHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    /**
     * A null context yields null prefs, which PrefsHelper turns into no-op writes and default
     * reads.
     */
    private SharedPreferences openDraftPrefs(Context ctx) {
        if (ctx == null) return null;
        return ctx.getSharedPreferences(SHARED_PREFS_DRAFT, Context.MODE_PRIVATE);
    }

    // --- Keys per conversation ---
    private static String draftMessageKey(@NonNull String convoId) { return convoId+"_DRAFT_MSG"; }
    /**
     * Keys are the conversation id plus a suffix, so ids that themselves end in one suffix could
     * collide with another id's key.
     */
    private static String draftMediaKey(@NonNull String convoId) { return convoId + "_DRAFT_MEDIA"; }
    private static String draftTypeKey(@NonNull String convoId) { return convoId + "_DRAFT_TYPE"; }
    private static String draftMediaNameKey(@NonNull String convoId) { return convoId + "_DRAFT_MEDIA_NAME"; }
    private static String draftGifKey(@NonNull String convoId) { return convoId + "_DRAFT_GIF"; }
    private static String draftGifPreviewKey(@NonNull String convoId) { return convoId + "_DRAFT_GIF_PREVIEW"; }
    private static String draftBoolKey(@NonNull String convoId) { return convoId + "_DRAFT_BOOL"; }

    // --- Public API ---
    /** Returns true if the conversation has any draft (message or media). */
    public boolean hasDraft(String conversationId) {
        // True when either text or media URI is non-blank; GIF, type, name and flag entries alone
        // do not count as a draft.
        return conversationId != null && !(
                StringsKt.isBlank(getDraftMessage(conversationId)) && StringsKt.isBlank(getDraftMedia(conversationId))
        );
    }

    /** Remove all draft keys for a conversation. */
    public void clearDraft(@NonNull String conversationId) {
        // Reopens prefs from the stored context on each call rather than caching them.
        SharedPreferences p = openDraftPrefs(context);
        if (p == null) return;
        SharedPreferences.Editor ed = p.edit();
        if (ed == null) return;
        // All seven keys are removed in one editor so a single apply() clears them together.
        ed.remove(draftMessageKey(conversationId));
        ed.remove(draftMediaKey(conversationId));
        ed.remove(draftMediaNameKey(conversationId));
        ed.remove(draftTypeKey(conversationId));
        ed.remove(draftGifKey(conversationId));
        ed.remove(draftGifPreviewKey(conversationId));
        ed.remove(draftBoolKey(conversationId));
        ed.apply();
    }

    /** Save/replace the text draft for a conversation. */
    public void setDraftMessage(@NonNull String conversationId, @NonNull String msg) {
        // An empty message is stored as is, and hasDraft then treats it as no text.
        helper.writeString(openDraftPrefs(context), draftMessageKey(conversationId), msg);
    }

    /** Read the text draft for a conversation. */
    public @NonNull String getDraftMessage(@NonNull String conversationId) {
        return helper.readString(openDraftPrefs(context), draftMessageKey(conversationId), "");
    }

    /**
     * Persist media draft wholesale:
     * - Stores both the URI string and the display name, plus the type tag.
     * - No-op if media or name is blank.
     */
    public void saveDraftMedia(@NonNull String conversationId, @Nullable String mediaUriStr, @NonNull String type, @Nullable String mediaName) {
        // Both URI and name must be non-blank; otherwise nothing is written, not even the type.
        if (mediaUriStr == null || StringsKt.isBlank(mediaUriStr) || mediaName == null || StringsKt.isBlank(mediaName)) {
            return;
        }
        // Three separate apply() calls, so a reader may briefly see the URI without its type or
        // name.
        helper.writeString(openDraftPrefs(context), draftMediaKey(conversationId), mediaUriStr);
        // Type is stored without a blank check, unlike URI and name.
        setDraftType(conversationId, type);
        setDraftMediaName(conversationId, mediaName);
    }

    /** URI of the draft media. */
    public @NonNull String getDraftMedia(@NonNull String conversationId) {
        // Empty string when absent or when prefs cannot be opened.
        return helper.readString(openDraftPrefs(context), draftMediaKey(conversationId), "");
    }

    /** Set the draft media file name. */
    private void setDraftMediaName(@NonNull String conversationId, @NonNull String mediaName) {
        helper.writeString(openDraftPrefs(context), draftMediaNameKey(conversationId), mediaName);
    }

    /** Get the draft media file name. Empty string if none. */
    public @NonNull String getDraftMediaName(@NonNull String conversationId) {
        return helper.readString(openDraftPrefs(context), draftMediaNameKey(conversationId), "");
    }

    /** Set the draft media type. */
    private void setDraftType(@NonNull String conversationId, @NonNull String type) {
        helper.writeString(openDraftPrefs(context), draftTypeKey(conversationId), type);
    }

    /** Get the draft media type. Empty string if none. */
    public @NonNull String getDraftType(@NonNull String conversationId) {
        return helper.readString(openDraftPrefs(context), draftTypeKey(conversationId), "");
    }

    /** Set the draft GIF URI. */
    public void setDraftGif(@NonNull String conversationId, @NonNull String uri) {
        helper.writeString(openDraftPrefs(context), draftGifKey(conversationId), uri);
    }

    /** Get the draft GIF URI. */
    public @NonNull String getDraftGif(@NonNull String conversationId) {
        return helper.readString(openDraftPrefs(context), draftGifKey(conversationId), "");
    }

    /** Set the draft GIF Preview URI. */
    public void setDraftGifPreview(@NonNull String conversationId, @NonNull String uri) {
        helper.writeString(openDraftPrefs(context), draftGifPreviewKey(conversationId), uri);
    }

    /** Get the draft GIF Preview URI. */
    public @NonNull String getDraftGifPreview(@NonNull String conversationId) {
        return helper.readString(openDraftPrefs(context), draftGifPreviewKey(conversationId), "");
    }

    /** Store the draft boolean flag. */
    public void setDraftBool(@NonNull String conversationId, boolean bool) {
        helper.writeBoolean(openDraftPrefs(context), draftBoolKey(conversationId), bool);
    }

    /** Read stored boolean draft (false if absent). */
    public boolean getDraftBool(@NonNull String conversationId) {
        // False also when the context is null, via PrefsHelper.
        return helper.readBoolean(openDraftPrefs(context), draftBoolKey(conversationId), false);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
