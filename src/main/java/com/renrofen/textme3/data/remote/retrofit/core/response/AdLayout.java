/*
 * Holds the ad layout ids the server sends for each screen placement and turns them into Android
 * layout resources. Gson fills four string fields whose keys match the Placement strings, and each
 * field starts as "default". getLayoutBackendId returns the raw id for a placement.
 * getLayoutResourceId maps that id to a layout through one switch per placement. The FB and Admob
 * variants ignore the ids and pick fixed layouts by placement alone.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.freetone.R;

public class AdLayout {

    /**
     * Fallback returned for an unmatched placement. No switch case in getLayoutResourceId matches
     * it, so a field left at this value gets that placement's default layout.
     */
    public static final String ADLAYOUT_ID_DEFAULT = "default";


    @SerializedName("discussion")
    @Expose
    String conversationLayoutId = ADLAYOUT_ID_DEFAULT;

    @SerializedName("inbox")
    @Expose
    String inboxLayoutId = ADLAYOUT_ID_DEFAULT;

    @SerializedName("top_discussion")
    @Expose
    String topConversationLayoutId = ADLAYOUT_ID_DEFAULT;

    @SerializedName("call_log")
    @Expose
    String callLogLayoutId = ADLAYOUT_ID_DEFAULT;

    private AdLayout() {
        // Lets the JSON mapper run the field initializers, so absent keys keep "default".
    }

    public AdLayout(String conversationLayoutId, String inboxLayoutId, String topConversationLayoutId, String callLogLayoutId) {
        // Always throws, so this constructor can never produce an instance.
        throw new RuntimeException("This constructor is only for debug");
    }

    /**
     * Compares by reference against each Placement constant. CALL_LOG returns inboxLayoutId, not
     * callLogLayoutId, and a null placement matches nothing and returns "default".
     */
    public String getLayoutBackendId(Placement adPlacement)
    {
        if (adPlacement == Placement.CONVERSATION)
        {
            return conversationLayoutId;
        }
        else if (adPlacement == Placement.INBOX)
        {
            return inboxLayoutId;
        }
        else if (adPlacement == Placement.TOP_CONVERSATION)
        {
            return topConversationLayoutId;
        } else if (adPlacement == Placement.CALL_LOG) {
            return inboxLayoutId;
        }
        return ADLAYOUT_ID_DEFAULT;
    }

    /**
     * Ignores the stored ids and picks a layout by placement alone, and CALL_LOG shares the INBOX
     * layout. Any placement without a case leaves intId at 0, which is not a valid resource id.
     */
    int getLayoutResourceIdForFB(Placement adPlacement) {
        int intId = 0;

        switch (adPlacement) {
            case CONVERSATION:
                intId = R.layout.conversation_native_ad_condensed_fb;
                break;
            case TOP_CONVERSATION:
                intId = R.layout.top_conversation_native_ad_3_fb;
                break;
            case INBOX:
                intId = R.layout.inbox_native_ad_video_1_fb;
                break;
            case CALL_LOG:
                intId = R.layout.inbox_native_ad_video_1_fb;
                break;
            default:
                break;
        }

        return intId;
    }

    /**
     * Only TOP_CONVERSATION and INBOX have Admob layouts here. CONVERSATION and CALL_LOG return 0,
     * which means no Admob layout for that placement.
     */
    int getLayoutResourceIdForAdmob(Placement adPlacement) {
        int intId = 0;

        switch (adPlacement) {
            case TOP_CONVERSATION:
                intId = R.layout.top_conversation_native_ad_3_admob;
                break;
            case INBOX:
                intId = R.layout.inbox_native_ad_video_1_admob;
                break;
            default:
                break;
        }

        return intId;
    }

    /**
     * Resolves the backend id for a placement to a layout resource. For example,
     * conversationLayoutId "Discussion_8" gives conversation_native_ad_8, while "default" or any
     * unknown id gives conversation_native_ad_condensed. CALL_LOG recurses with INBOX, so it
     * always follows inboxLayoutId.
     */
    public int getLayoutResourceId(Placement adPlacement)
    {
        int intId = 0;

        if (adPlacement == Placement.CONVERSATION) {
            // A switch on a String compares with equals, so an id must match exactly, including
            // case. A server value of "discussion_8" would fall to the default layout.
            switch (conversationLayoutId) {
                case "Discussion_3":
                    intId = R.layout.conversation_native_ad;
                    break;
                case "Discussion_Video_1":
                    intId = R.layout.conversation_native_ad_video_1;
                    break;
                case "Discussion_Video_2":
                    intId = R.layout.conversation_native_ad_video_2;
                    break;
                case "Discussion_Video_3":
                    intId = R.layout.conversation_native_ad_video_3;
                    break;
                case "Discussion_8":
                    intId = R.layout.conversation_native_ad_8;
                    break;
                case "Discussion_9":
                    intId = R.layout.conversation_native_ad_9;
                    break;
                case "Discussion_10":
                    intId = R.layout.conversation_native_ad_10;
                    break;
                default:
                    intId = R.layout.conversation_native_ad_condensed;
                    break;
            }
        } else if (adPlacement == Placement.INBOX) {

            // For example, inboxLayoutId "Inbox_3" gives inbox_native_ad_3, and "default" or any
            // unknown id gives inbox_native_ad_default.
            switch (inboxLayoutId) {
                case "Inbox_no_section":
                    intId = R.layout.inbox_native_ad_no_section;
                    break;
                case "Inbox_3":
                    intId = R.layout.inbox_native_ad_3;
                    break;
                case "Inbox_Video_1":
                    intId = R.layout.inbox_native_ad_video_1;
                    break;
                default:
                    intId = R.layout.inbox_native_ad_default;
                    break;
            }

        }
        else if (adPlacement == Placement.TOP_CONVERSATION)
        {
            // Only "TopDiscussion_1" and "TopDiscussion_2" change the layout; every other id,
            // "default" included, gives top_conversation_native_ad_3.
            switch (topConversationLayoutId) {
                case "TopDiscussion_1":
                    intId = R.layout.top_conversation_native_ad_1;
                    break;
                case "TopDiscussion_2":
                    intId = R.layout.top_conversation_native_ad_2;
                    break;
                default:
                    intId = R.layout.top_conversation_native_ad_3;
                    break;
            }
        } else if (adPlacement == Placement.CALL_LOG) {
            // Call Log use the Inbox Layout id
            return getLayoutResourceId(Placement.INBOX);
        }
        // Reached with intId still 0 only when no branch matched, which for this enum means a null
        // placement.
        return intId;
    }

    public enum Placement {
        INBOX("inbox"),
        CONVERSATION("discussion"),
        TOP_CONVERSATION("top_discussion"),
        CALL_LOG("call_log");

        private final String name;

        Placement(String s) {name = s;}
        @Override
        public String toString(){
            return name;
        }
    }
}
