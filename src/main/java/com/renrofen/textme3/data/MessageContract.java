package com.renrofen.textme3.data;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Handle the definition of how the message table is organised.
 */
public class MessageContract {

    /**
     * Authority is a unique name to let Android system redirect {@link #CONTENT_URI} to the
     * {@link com.renrofen.textme3.data.provider.MessageProvider} handle its permissions.
     */
    public static final String AUTHORITY = "com.renrofen.textme3.provider";

    /**
     * Define the database name.
     */
    public static final String DB_NAME = "textme3";

    /**
     * Define the version of the database.
     */
    public static final int DB_VERSION = 1;

    /**
     * Define the corresponding table name used by teh database.
     */
    public static final String TABLE_MESSAGE = "messages";

    /**
     * Define each column that can be narrowed down as filters or to complete eventual insertion.
     */
    public class Columns {
        /**
         * How the column is called in the database.
         */
        public static final String _ID = "_id";

        /**
         * A remote message identifier. (i.e. 42)
         */
        public static final String REMOTE_ID = "remote_id";

        /**
         * What is sent or received.
         */
        public static final String BODY = "body";

        /**
         * Where the message comes or go.
         */
        public static final String LOCATION = "location";

        /**
         * A status to describe if a message is inbound (received) or outbound (sent). This is also used for
         * each messages' delivery status.
         */
        public static final String STATUS = "status";

        /**
         * A local discussion reference (should come from {@link com.renrofen.textme3.data.DiscussionContract#Columns}.
         */
        public static final String DISCUSSION_ID = "discussion_id";

        /**
         * when the message was wrote, received, or displayed.
         */
        public static final String TIMESTAMP = "timestamp";

    }

    /**
     * Define content type for lists.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/messages/messages";

    /**
     * Define content type for a single item.
     */
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/messages/messages";

    /**
     * Define a public generic content URI for messages.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/messages");

    /**
     * Define code to identify a URI.
     */
    public static final int MESSAGES_LIST = 1;

    /**
     * Define code to identify an item from an URI.
     */
    public static final int MESSAGES_ITEM = 2;

}
