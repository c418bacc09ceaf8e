/*
 * Converts the data left by an older install of the app into the current account, database and
 * storage layout. migrateAccount runs first. It reads the legacy user from LegacyDatabase,
 * registers an Android account with those credentials when needed, and starts an auth-token
 * request whose result goes to the caller's callback. migrateDatabase then reads every legacy
 * message row and turns each into a new Message with its emoji tags replaced. It groups the
 * messages by conversation id, places rows that lack an id using other rows or the backend, and
 * hands the groups to importMessages, which syncs each conversation and inserts its messages,
 * calls and attachments. Attachment files on external storage are moved or copied into the app's
 * folders, and the helpers at the end strip [[Flag:name]] markers and call markers from message
 * bodies.
 */
package com.renrofen.textme3.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.google.gson.JsonParseException;
import com.renrofen.android.sdk.api.authentication.AuthenticationApiService;
import com.renrofen.android.sdk.api.authentication.request.GetTextMeAuthTokenRequest;
import com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.ApiCallback;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.textme.migration.LegacyDatabase;
import com.renrofen.textme.migration.model.LegacyMessage;
import com.renrofen.textme.migration.model.LegacyUser;
import com.renrofen.textme3.MismatchingConversationException;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.GetConversationsRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Call;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.database.gen.MessageDao;
import com.renrofen.textme3.model.User;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to manage the migration from TextMe(Legacy) to the new version
 */
public class MigrationHelper {

    public static final String DROPBOX_BASE_URL = "https://dl.dropboxusercontent.com/";
    private static final String TAG = MigrationHelper.class.getSimpleName();
    /**
     * Tag names recognised inside message bodies as [[Flag:name]]. getAttachments and
     * removeAttachment scan for them in this order, and MigratedAttachement stores the flag
     * lowercased as the attachment type, so "Image" becomes "image".
     */
    static String[] flags = {"Image", "Movie", "Sound", "Link", "Sticker", "VoiceMail"};
    static String[] urls = {"https://search.messaging.example/attachment/", "https://dl.dropboxusercontent.com/"};
    /**
     * Charsets are resolved once. Using the Charset overloads of getBytes and the String
     * constructor means the helpers below never have to handle the checked
     * UnsupportedEncodingException.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset UTF_16 = Charset.forName("UTF-16");

    /*
    Force the converted text using UTF-8
     */
    private static String forceUtf8Coding(String destination) {
        // Encodes to UTF-8 bytes and decodes them with the same charset. Any unpaired surrogate is
        // replaced during encoding, so the returned string holds only well-formed text.
        return new String(destination.getBytes(UTF_8), UTF_8);
    }

    /*
    Force the converted text using UTF-16
     */
    private static String forceUtf16Coding(String destination) {
        // Same round trip through UTF-16. The encoder writes a byte-order mark and the decoder
        // consumes it, so the mark does not appear in the result.
        return new String(destination.getBytes(UTF_16), UTF_16);
    }

    /**
     * Maps the legacy emoji codes to their Unicode characters.
     */
    private static final Map<String, String> emojiMap;
    static {
        // Keys are four-character upper-case hexadecimal codes as found in legacy <img
        // src="xxxx"/> tags. extractEmoji upper-cases the captured code before the lookup, so
        // every key here must stay upper case or it can never match.
        Map<String,String> aMap = new HashMap<String,String>();
        // These eleven entries are the only ones built from a text literal passed through
        // forceUtf8Coding. Every other entry is built from a single code point.
        aMap.put("E210", forceUtf8Coding("\u0023\u20E3"));
        aMap.put("E225", forceUtf8Coding("\u0030\u20E3"));
        aMap.put("E21C", forceUtf8Coding("\u0031\u20E3"));
        aMap.put("E21D", forceUtf8Coding("\u0032\u20E3"));
        aMap.put("E21E", forceUtf8Coding("\u0033\u20E3"));
        aMap.put("E21F", forceUtf8Coding("\u0034\u20E3"));
        aMap.put("E220", forceUtf8Coding("\u0035\u20E3"));
        aMap.put("E221", forceUtf8Coding("\u0036\u20E3"));
        aMap.put("E222", forceUtf8Coding("\u0037\u20E3"));
        aMap.put("E223", forceUtf8Coding("\u0038\u20E3"));
        aMap.put("E224", forceUtf8Coding("\u0039\u20E3"));
        // Character.toChars returns one char for code points up to 0xFFFF and a surrogate pair
        // above it, so entries such as 0x1f004 further down become two-char strings.
        // String.valueOf turns the char array into the map value.
        aMap.put("E237", String.valueOf(Character.toChars(0x2196)));
        aMap.put("E236", String.valueOf(Character.toChars(0x2197)));
        aMap.put("E238", String.valueOf(Character.toChars(0x2198)));
        aMap.put("E239", String.valueOf(Character.toChars(0x2199)));
        aMap.put("E23C", String.valueOf(Character.toChars(0x23e9)));
        aMap.put("E23D", String.valueOf(Character.toChars(0x23ea)));
        aMap.put("E23A", String.valueOf(Character.toChars(0x25b6)));
        aMap.put("E23B", String.valueOf(Character.toChars(0x25c0)));
        aMap.put("E04A", String.valueOf(Character.toChars(0x2600)));
        aMap.put("E049", String.valueOf(Character.toChars(0x2601)));
        aMap.put("E009", String.valueOf(Character.toChars(0x260e)));
        aMap.put("E04B", String.valueOf(Character.toChars(0x2614)));
        aMap.put("E045", String.valueOf(Character.toChars(0x2615)));
        aMap.put("E00F", String.valueOf(Character.toChars(0x261d)));
        aMap.put("E414", String.valueOf(Character.toChars(0x263a)));
        aMap.put("E23F", String.valueOf(Character.toChars(0x2648)));
        aMap.put("E240", String.valueOf(Character.toChars(0x2649)));
        aMap.put("E241", String.valueOf(Character.toChars(0x264a)));
        aMap.put("E242", String.valueOf(Character.toChars(0x264b)));
        aMap.put("E243", String.valueOf(Character.toChars(0x264c)));
        aMap.put("E244", String.valueOf(Character.toChars(0x264d)));
        aMap.put("E245", String.valueOf(Character.toChars(0x264e)));
        aMap.put("E246", String.valueOf(Character.toChars(0x264f)));
        aMap.put("E247", String.valueOf(Character.toChars(0x2650)));
        aMap.put("E248", String.valueOf(Character.toChars(0x2651)));
        aMap.put("E249", String.valueOf(Character.toChars(0x2652)));
        aMap.put("E24A", String.valueOf(Character.toChars(0x2653)));
        aMap.put("E20E", String.valueOf(Character.toChars(0x2660)));
        aMap.put("E20F", String.valueOf(Character.toChars(0x2663)));
        aMap.put("E20C", String.valueOf(Character.toChars(0x2665)));
        aMap.put("E20D", String.valueOf(Character.toChars(0x2666)));
        aMap.put("E123", String.valueOf(Character.toChars(0x2668)));
        aMap.put("E20A", String.valueOf(Character.toChars(0x267f)));
        aMap.put("E252", String.valueOf(Character.toChars(0x26a0)));
        aMap.put("E13D", String.valueOf(Character.toChars(0x26a1)));
        aMap.put("E018", String.valueOf(Character.toChars(0x26bd)));
        aMap.put("E016", String.valueOf(Character.toChars(0x26be)));
        aMap.put("E048", String.valueOf(Character.toChars(0x26c4)));
        aMap.put("E24B", String.valueOf(Character.toChars(0x26ce)));
        aMap.put("E037", String.valueOf(Character.toChars(0x26ea)));
        aMap.put("E121", String.valueOf(Character.toChars(0x26f2)));
        aMap.put("E014", String.valueOf(Character.toChars(0x26f3)));
        aMap.put("E01C", String.valueOf(Character.toChars(0x26f5)));
        aMap.put("E122", String.valueOf(Character.toChars(0x26fa)));
        aMap.put("E03A", String.valueOf(Character.toChars(0x26fd)));
        aMap.put("E313", String.valueOf(Character.toChars(0x2702)));
        aMap.put("E01D", String.valueOf(Character.toChars(0x2708)));
        aMap.put("E010", String.valueOf(Character.toChars(0x270a)));
        aMap.put("E012", String.valueOf(Character.toChars(0x270b)));
        aMap.put("E011", String.valueOf(Character.toChars(0x270c)));
        aMap.put("E32E", String.valueOf(Character.toChars(0x2728)));
        aMap.put("E206", String.valueOf(Character.toChars(0x2733)));
        aMap.put("E205", String.valueOf(Character.toChars(0x2734)));
        aMap.put("E333", String.valueOf(Character.toChars(0x274c)));
        aMap.put("E020", String.valueOf(Character.toChars(0x2753)));
        aMap.put("E336", String.valueOf(Character.toChars(0x2754)));
        aMap.put("E337", String.valueOf(Character.toChars(0x2755)));
        aMap.put("E021", String.valueOf(Character.toChars(0x2757)));
        aMap.put("E022", String.valueOf(Character.toChars(0x2764)));
        aMap.put("E234", String.valueOf(Character.toChars(0x27a1)));
        aMap.put("E211", String.valueOf(Character.toChars(0x27bf)));
        aMap.put("E235", String.valueOf(Character.toChars(0x2b05)));
        aMap.put("E232", String.valueOf(Character.toChars(0x2b06)));
        aMap.put("E233", String.valueOf(Character.toChars(0x2b07)));
        aMap.put("E32F", String.valueOf(Character.toChars(0x2b50)));
        aMap.put("E332", String.valueOf(Character.toChars(0x2b55)));
        aMap.put("E12C", String.valueOf(Character.toChars(0x303d)));
        aMap.put("E30D", String.valueOf(Character.toChars(0x3297)));
        aMap.put("E315", String.valueOf(Character.toChars(0x3299)));
        aMap.put("E12D", String.valueOf(Character.toChars(0x1f004)));
        aMap.put("E532", String.valueOf(Character.toChars(0x1f170)));
        aMap.put("E533", String.valueOf(Character.toChars(0x1f171)));
        aMap.put("E535", String.valueOf(Character.toChars(0x1f17e)));
        aMap.put("E14F", String.valueOf(Character.toChars(0x1f17f)));
        aMap.put("E534", String.valueOf(Character.toChars(0x1f18e)));
        aMap.put("E214", String.valueOf(Character.toChars(0x1f192)));
        aMap.put("E229", String.valueOf(Character.toChars(0x1f194)));
        aMap.put("E212", String.valueOf(Character.toChars(0x1f195)));
        aMap.put("E24D", String.valueOf(Character.toChars(0x1f197)));
        aMap.put("E213", String.valueOf(Character.toChars(0x1f199)));
        aMap.put("E12E", String.valueOf(Character.toChars(0x1f19a)));
        // This block of codes maps to a literal question mark. extractEmoji therefore replaces
        // those tags with "?" rather than leaving the tag text in the body.
        aMap.put("E513", "?");
        aMap.put("E50A", "?");
        aMap.put("E50E", "?");
        aMap.put("E511", "?");
        aMap.put("E50D", "?");
        aMap.put("E510", "?");
        aMap.put("E50F", "?");
        aMap.put("E50B", "?");
        aMap.put("E514", "?");
        aMap.put("E512", "?");
        aMap.put("E50C", "?");
        aMap.put("E203", String.valueOf(Character.toChars(0x1f201)));
        aMap.put("E228", String.valueOf(Character.toChars(0x1f202)));
        aMap.put("E216", String.valueOf(Character.toChars(0x1f21a)));
        aMap.put("E22C", String.valueOf(Character.toChars(0x1f22f)));
        aMap.put("E22B", String.valueOf(Character.toChars(0x1f233)));
        aMap.put("E22A", String.valueOf(Character.toChars(0x1f235)));
        aMap.put("E215", String.valueOf(Character.toChars(0x1f236)));
        aMap.put("E217", String.valueOf(Character.toChars(0x1f237)));
        aMap.put("E218", String.valueOf(Character.toChars(0x1f238)));
        aMap.put("E227", String.valueOf(Character.toChars(0x1f239)));
        aMap.put("E22D", String.valueOf(Character.toChars(0x1f23a)));
        aMap.put("E226", String.valueOf(Character.toChars(0x1f250)));
        aMap.put("E443", String.valueOf(Character.toChars(0x1f300)));
        aMap.put("E43C", String.valueOf(Character.toChars(0x1f302)));
        aMap.put("E44B", String.valueOf(Character.toChars(0x1f303)));
        aMap.put("E04D", String.valueOf(Character.toChars(0x1f304)));
        aMap.put("E449", String.valueOf(Character.toChars(0x1f305)));
        aMap.put("E146", String.valueOf(Character.toChars(0x1f306)));
        aMap.put("E44A", String.valueOf(Character.toChars(0x1f307)));
        aMap.put("E44C", String.valueOf(Character.toChars(0x1f308)));
        aMap.put("E43E", String.valueOf(Character.toChars(0x1f30a)));
        aMap.put("E04C", String.valueOf(Character.toChars(0x1f319)));
        aMap.put("E335", String.valueOf(Character.toChars(0x1f31f)));
        aMap.put("E307", String.valueOf(Character.toChars(0x1f334)));
        aMap.put("E308", String.valueOf(Character.toChars(0x1f335)));
        aMap.put("E304", String.valueOf(Character.toChars(0x1f337)));
        aMap.put("E030", String.valueOf(Character.toChars(0x1f338)));
        aMap.put("E032", String.valueOf(Character.toChars(0x1f339)));
        aMap.put("E303", String.valueOf(Character.toChars(0x1f33a)));
        aMap.put("E305", String.valueOf(Character.toChars(0x1f33b)));
        aMap.put("E444", String.valueOf(Character.toChars(0x1f33e)));
        aMap.put("E110", String.valueOf(Character.toChars(0x1f340)));
        aMap.put("E118", String.valueOf(Character.toChars(0x1f341)));
        aMap.put("E119", String.valueOf(Character.toChars(0x1f342)));
        aMap.put("E447", String.valueOf(Character.toChars(0x1f343)));
        aMap.put("E349", String.valueOf(Character.toChars(0x1f345)));
        aMap.put("E34A", String.valueOf(Character.toChars(0x1f346)));
        aMap.put("E348", String.valueOf(Character.toChars(0x1f349)));
        aMap.put("E346", String.valueOf(Character.toChars(0x1f34a)));
        aMap.put("E345", String.valueOf(Character.toChars(0x1f34e)));
        aMap.put("E347", String.valueOf(Character.toChars(0x1f353)));
        aMap.put("E120", String.valueOf(Character.toChars(0x1f354)));
        aMap.put("E33D", String.valueOf(Character.toChars(0x1f358)));
        aMap.put("E342", String.valueOf(Character.toChars(0x1f359)));
        aMap.put("E33E", String.valueOf(Character.toChars(0x1f35a)));
        aMap.put("E341", String.valueOf(Character.toChars(0x1f35b)));
        aMap.put("E340", String.valueOf(Character.toChars(0x1f35c)));
        aMap.put("E33F", String.valueOf(Character.toChars(0x1f35d)));
        aMap.put("E339", String.valueOf(Character.toChars(0x1f35e)));
        aMap.put("E33B", String.valueOf(Character.toChars(0x1f35f)));
        aMap.put("E33C", String.valueOf(Character.toChars(0x1f361)));
        aMap.put("E343", String.valueOf(Character.toChars(0x1f362)));
        aMap.put("E344", String.valueOf(Character.toChars(0x1f363)));
        aMap.put("E33A", String.valueOf(Character.toChars(0x1f366)));
        aMap.put("E43F", String.valueOf(Character.toChars(0x1f367)));
        aMap.put("E046", String.valueOf(Character.toChars(0x1f370)));
        aMap.put("E34C", String.valueOf(Character.toChars(0x1f371)));
        aMap.put("E34D", String.valueOf(Character.toChars(0x1f372)));
        aMap.put("E147", String.valueOf(Character.toChars(0x1f373)));
        aMap.put("E043", String.valueOf(Character.toChars(0x1f374)));
        aMap.put("E338", String.valueOf(Character.toChars(0x1f375)));
        aMap.put("E30B", String.valueOf(Character.toChars(0x1f376)));
        aMap.put("E044", String.valueOf(Character.toChars(0x1f378)));
        aMap.put("E047", String.valueOf(Character.toChars(0x1f37a)));
        aMap.put("E30C", String.valueOf(Character.toChars(0x1f37b)));
        aMap.put("E314", String.valueOf(Character.toChars(0x1f380)));
        aMap.put("E112", String.valueOf(Character.toChars(0x1f381)));
        aMap.put("E34B", String.valueOf(Character.toChars(0x1f382)));
        aMap.put("E445", String.valueOf(Character.toChars(0x1f383)));
        aMap.put("E033", String.valueOf(Character.toChars(0x1f384)));
        aMap.put("E448", String.valueOf(Character.toChars(0x1f385)));
        aMap.put("E117", String.valueOf(Character.toChars(0x1f386)));
        aMap.put("E440", String.valueOf(Character.toChars(0x1f387)));
        aMap.put("E310", String.valueOf(Character.toChars(0x1f388)));
        aMap.put("E312", String.valueOf(Character.toChars(0x1f389)));
        aMap.put("E143", String.valueOf(Character.toChars(0x1f38c)));
        aMap.put("E436", String.valueOf(Character.toChars(0x1f38d)));
        aMap.put("E438", String.valueOf(Character.toChars(0x1f38e)));
        aMap.put("E43B", String.valueOf(Character.toChars(0x1f38f)));
        aMap.put("E442", String.valueOf(Character.toChars(0x1f390)));
        aMap.put("E446", String.valueOf(Character.toChars(0x1f391)));
        aMap.put("E43A", String.valueOf(Character.toChars(0x1f392)));
        aMap.put("E439", String.valueOf(Character.toChars(0x1f393)));
        aMap.put("E124", String.valueOf(Character.toChars(0x1f3a1)));
        aMap.put("E433", String.valueOf(Character.toChars(0x1f3a2)));
        aMap.put("E03C", String.valueOf(Character.toChars(0x1f3a4)));
        aMap.put("E03D", String.valueOf(Character.toChars(0x1f3a5)));
        aMap.put("E507", String.valueOf(Character.toChars(0x1f3a6)));
        aMap.put("E30A", String.valueOf(Character.toChars(0x1f3a7)));
        aMap.put("E502", String.valueOf(Character.toChars(0x1f3a8)));
        aMap.put("E503", String.valueOf(Character.toChars(0x1f3a9)));
        aMap.put("E125", String.valueOf(Character.toChars(0x1f3ab)));
        aMap.put("E324", String.valueOf(Character.toChars(0x1f3ac)));
        aMap.put("E130", String.valueOf(Character.toChars(0x1f3af)));
        aMap.put("E133", String.valueOf(Character.toChars(0x1f3b0)));
        aMap.put("E42C", String.valueOf(Character.toChars(0x1f3b1)));
        aMap.put("E03E", String.valueOf(Character.toChars(0x1f3b5)));
        aMap.put("E326", String.valueOf(Character.toChars(0x1f3b6)));
        aMap.put("E040", String.valueOf(Character.toChars(0x1f3b7)));
        aMap.put("E041", String.valueOf(Character.toChars(0x1f3b8)));
        aMap.put("E042", String.valueOf(Character.toChars(0x1f3ba)));
        aMap.put("E015", String.valueOf(Character.toChars(0x1f3be)));
        aMap.put("E013", String.valueOf(Character.toChars(0x1f3bf)));
        aMap.put("E42A", String.valueOf(Character.toChars(0x1f3c0)));
        aMap.put("E132", String.valueOf(Character.toChars(0x1f3c1)));
        aMap.put("E115", String.valueOf(Character.toChars(0x1f3c3)));
        aMap.put("E017", String.valueOf(Character.toChars(0x1f3c4)));
        aMap.put("E131", String.valueOf(Character.toChars(0x1f3c6)));
        aMap.put("E42B", String.valueOf(Character.toChars(0x1f3c8)));
        aMap.put("E42D", String.valueOf(Character.toChars(0x1f3ca)));
        aMap.put("E036", String.valueOf(Character.toChars(0x1f3e0)));
        aMap.put("E038", String.valueOf(Character.toChars(0x1f3e2)));
        aMap.put("E153", String.valueOf(Character.toChars(0x1f3e3)));
        aMap.put("E155", String.valueOf(Character.toChars(0x1f3e5)));
        aMap.put("E14D", String.valueOf(Character.toChars(0x1f3e6)));
        aMap.put("E154", String.valueOf(Character.toChars(0x1f3e7)));
        aMap.put("E158", String.valueOf(Character.toChars(0x1f3e8)));
        aMap.put("E501", String.valueOf(Character.toChars(0x1f3e9)));
        aMap.put("E156", String.valueOf(Character.toChars(0x1f3ea)));
        aMap.put("E157", String.valueOf(Character.toChars(0x1f3eb)));
        aMap.put("E504", String.valueOf(Character.toChars(0x1f3ec)));
        aMap.put("E508", String.valueOf(Character.toChars(0x1f3ed)));
        aMap.put("E505", String.valueOf(Character.toChars(0x1f3ef)));
        aMap.put("E506", String.valueOf(Character.toChars(0x1f3f0)));
        aMap.put("E52D", String.valueOf(Character.toChars(0x1f40d)));
        aMap.put("E134", String.valueOf(Character.toChars(0x1f40e)));
        aMap.put("E529", String.valueOf(Character.toChars(0x1f411)));
        aMap.put("E528", String.valueOf(Character.toChars(0x1f412)));
        aMap.put("E52E", String.valueOf(Character.toChars(0x1f414)));
        aMap.put("E52F", String.valueOf(Character.toChars(0x1f417)));
        aMap.put("E526", String.valueOf(Character.toChars(0x1f418)));
        aMap.put("E10A", String.valueOf(Character.toChars(0x1f419)));
        aMap.put("E441", String.valueOf(Character.toChars(0x1f41a)));
        aMap.put("E525", String.valueOf(Character.toChars(0x1f41b)));
        aMap.put("E019", String.valueOf(Character.toChars(0x1f41f)));
        aMap.put("E522", String.valueOf(Character.toChars(0x1f420)));
        aMap.put("E523", String.valueOf(Character.toChars(0x1f424)));
        aMap.put("E521", String.valueOf(Character.toChars(0x1f426)));
        aMap.put("E055", String.valueOf(Character.toChars(0x1f427)));
        aMap.put("E527", String.valueOf(Character.toChars(0x1f428)));
        aMap.put("E530", String.valueOf(Character.toChars(0x1f42b)));
        aMap.put("E520", String.valueOf(Character.toChars(0x1f42c)));
        aMap.put("E053", String.valueOf(Character.toChars(0x1f42d)));
        aMap.put("E52B", String.valueOf(Character.toChars(0x1f42e)));
        aMap.put("E050", String.valueOf(Character.toChars(0x1f42f)));
        aMap.put("E52C", String.valueOf(Character.toChars(0x1f430)));
        aMap.put("E04F", String.valueOf(Character.toChars(0x1f431)));
        aMap.put("E054", String.valueOf(Character.toChars(0x1f433)));
        aMap.put("E01A", String.valueOf(Character.toChars(0x1f434)));
        aMap.put("E109", String.valueOf(Character.toChars(0x1f435)));
        aMap.put("E052", String.valueOf(Character.toChars(0x1f436)));
        aMap.put("E10B", String.valueOf(Character.toChars(0x1f437)));
        aMap.put("E531", String.valueOf(Character.toChars(0x1f438)));
        aMap.put("E524", String.valueOf(Character.toChars(0x1f439)));
        aMap.put("E52A", String.valueOf(Character.toChars(0x1f43a)));
        aMap.put("E051", String.valueOf(Character.toChars(0x1f43b)));
        aMap.put("E419", String.valueOf(Character.toChars(0x1f440)));
        aMap.put("E41B", String.valueOf(Character.toChars(0x1f442)));
        aMap.put("E41A", String.valueOf(Character.toChars(0x1f443)));
        aMap.put("E41C", String.valueOf(Character.toChars(0x1f444)));
        aMap.put("E22E", String.valueOf(Character.toChars(0x1f446)));
        aMap.put("E22F", String.valueOf(Character.toChars(0x1f447)));
        aMap.put("E230", String.valueOf(Character.toChars(0x1f448)));
        aMap.put("E231", String.valueOf(Character.toChars(0x1f449)));
        aMap.put("E00D", String.valueOf(Character.toChars(0x1f44a)));
        aMap.put("E41E", String.valueOf(Character.toChars(0x1f44b)));
        aMap.put("E420", String.valueOf(Character.toChars(0x1f44c)));
        aMap.put("E00E", String.valueOf(Character.toChars(0x1f44d)));
        aMap.put("E421", String.valueOf(Character.toChars(0x1f44e)));
        aMap.put("E41F", String.valueOf(Character.toChars(0x1f44f)));
        aMap.put("E422", String.valueOf(Character.toChars(0x1f450)));
        aMap.put("E10E", String.valueOf(Character.toChars(0x1f451)));
        aMap.put("E318", String.valueOf(Character.toChars(0x1f452)));
        aMap.put("E302", String.valueOf(Character.toChars(0x1f454)));
        aMap.put("E006", String.valueOf(Character.toChars(0x1f455)));
        aMap.put("E319", String.valueOf(Character.toChars(0x1f457)));
        aMap.put("E321", String.valueOf(Character.toChars(0x1f458)));
        aMap.put("E322", String.valueOf(Character.toChars(0x1f459)));
        aMap.put("E323", String.valueOf(Character.toChars(0x1f45c)));
        aMap.put("E007", String.valueOf(Character.toChars(0x1f45f)));
        aMap.put("E13E", String.valueOf(Character.toChars(0x1f460)));
        aMap.put("E31A", String.valueOf(Character.toChars(0x1f461)));
        aMap.put("E31B", String.valueOf(Character.toChars(0x1f462)));
        aMap.put("E536", String.valueOf(Character.toChars(0x1f463)));
        aMap.put("E001", String.valueOf(Character.toChars(0x1f466)));
        aMap.put("E002", String.valueOf(Character.toChars(0x1f467)));
        aMap.put("E004", String.valueOf(Character.toChars(0x1f468)));
        aMap.put("E005", String.valueOf(Character.toChars(0x1f469)));
        aMap.put("E428", String.valueOf(Character.toChars(0x1f46b)));
        aMap.put("E152", String.valueOf(Character.toChars(0x1f46e)));
        aMap.put("E429", String.valueOf(Character.toChars(0x1f46f)));
        aMap.put("E515", String.valueOf(Character.toChars(0x1f471)));
        aMap.put("E516", String.valueOf(Character.toChars(0x1f472)));
        aMap.put("E517", String.valueOf(Character.toChars(0x1f473)));
        aMap.put("E518", String.valueOf(Character.toChars(0x1f474)));
        aMap.put("E519", String.valueOf(Character.toChars(0x1f475)));
        aMap.put("E51A", String.valueOf(Character.toChars(0x1f476)));
        aMap.put("E51B", String.valueOf(Character.toChars(0x1f477)));
        aMap.put("E51C", String.valueOf(Character.toChars(0x1f478)));
        aMap.put("E11B", String.valueOf(Character.toChars(0x1f47b)));
        aMap.put("E04E", String.valueOf(Character.toChars(0x1f47c)));
        aMap.put("E10C", String.valueOf(Character.toChars(0x1f47d)));
        aMap.put("E12B", String.valueOf(Character.toChars(0x1f47e)));
        aMap.put("E11A", String.valueOf(Character.toChars(0x1f47f)));
        aMap.put("E11C", String.valueOf(Character.toChars(0x1f480)));
        aMap.put("E253", String.valueOf(Character.toChars(0x1f481)));
        aMap.put("E51E", String.valueOf(Character.toChars(0x1f482)));
        aMap.put("E51F", String.valueOf(Character.toChars(0x1f483)));
        aMap.put("E31C", String.valueOf(Character.toChars(0x1f484)));
        aMap.put("E31D", String.valueOf(Character.toChars(0x1f485)));
        aMap.put("E31E", String.valueOf(Character.toChars(0x1f486)));
        aMap.put("E31F", String.valueOf(Character.toChars(0x1f487)));
        aMap.put("E320", String.valueOf(Character.toChars(0x1f488)));
        aMap.put("E13B", String.valueOf(Character.toChars(0x1f489)));
        aMap.put("E30F", String.valueOf(Character.toChars(0x1f48a)));
        aMap.put("E003", String.valueOf(Character.toChars(0x1f48b)));
        aMap.put("E034", String.valueOf(Character.toChars(0x1f48d)));
        aMap.put("E035", String.valueOf(Character.toChars(0x1f48e)));
        aMap.put("E111", String.valueOf(Character.toChars(0x1f48f)));
        aMap.put("E306", String.valueOf(Character.toChars(0x1f490)));
        aMap.put("E425", String.valueOf(Character.toChars(0x1f491)));
        aMap.put("E43D", String.valueOf(Character.toChars(0x1f492)));
        aMap.put("E327", String.valueOf(Character.toChars(0x1f493)));
        aMap.put("E023", String.valueOf(Character.toChars(0x1f494)));
        aMap.put("E328", String.valueOf(Character.toChars(0x1f497)));
        aMap.put("E329", String.valueOf(Character.toChars(0x1f498)));
        aMap.put("E32A", String.valueOf(Character.toChars(0x1f499)));
        aMap.put("E32B", String.valueOf(Character.toChars(0x1f49a)));
        aMap.put("E32C", String.valueOf(Character.toChars(0x1f49b)));
        aMap.put("E32D", String.valueOf(Character.toChars(0x1f49c)));
        aMap.put("E437", String.valueOf(Character.toChars(0x1f49d)));
        aMap.put("E204", String.valueOf(Character.toChars(0x1f49f)));
        aMap.put("E10F", String.valueOf(Character.toChars(0x1f4a1)));
        aMap.put("E334", String.valueOf(Character.toChars(0x1f4a2)));
        aMap.put("E311", String.valueOf(Character.toChars(0x1f4a3)));
        aMap.put("E13C", String.valueOf(Character.toChars(0x1f4a4)));
        aMap.put("E331", String.valueOf(Character.toChars(0x1f4a6)));
        aMap.put("E330", String.valueOf(Character.toChars(0x1f4a8)));
        aMap.put("E05A", String.valueOf(Character.toChars(0x1f4a9)));
        aMap.put("E14C", String.valueOf(Character.toChars(0x1f4aa)));
        aMap.put("E12F", String.valueOf(Character.toChars(0x1f4b0)));
        aMap.put("E149", String.valueOf(Character.toChars(0x1f4b1)));
        aMap.put("E14A", String.valueOf(Character.toChars(0x1f4b9)));
        aMap.put("E11F", String.valueOf(Character.toChars(0x1f4ba)));
        aMap.put("E00C", String.valueOf(Character.toChars(0x1f4bb)));
        aMap.put("E11E", String.valueOf(Character.toChars(0x1f4bc)));
        aMap.put("E316", String.valueOf(Character.toChars(0x1f4bd)));
        aMap.put("E126", String.valueOf(Character.toChars(0x1f4bf)));
        aMap.put("E127", String.valueOf(Character.toChars(0x1f4c0)));
        aMap.put("E148", String.valueOf(Character.toChars(0x1f4d6)));
        aMap.put("E301", String.valueOf(Character.toChars(0x1f4dd)));
        aMap.put("E00B", String.valueOf(Character.toChars(0x1f4e0)));
        aMap.put("E14B", String.valueOf(Character.toChars(0x1f4e1)));
        aMap.put("E142", String.valueOf(Character.toChars(0x1f4e2)));
        aMap.put("E317", String.valueOf(Character.toChars(0x1f4e3)));
        aMap.put("E103", String.valueOf(Character.toChars(0x1f4e9)));
        aMap.put("E101", String.valueOf(Character.toChars(0x1f4eb)));
        aMap.put("E102", String.valueOf(Character.toChars(0x1f4ee)));
        aMap.put("E00A", String.valueOf(Character.toChars(0x1f4f1)));
        aMap.put("E104", String.valueOf(Character.toChars(0x1f4f2)));
        aMap.put("E250", String.valueOf(Character.toChars(0x1f4f3)));
        aMap.put("E251", String.valueOf(Character.toChars(0x1f4f4)));
        aMap.put("E20B", String.valueOf(Character.toChars(0x1f4f6)));
        aMap.put("E008", String.valueOf(Character.toChars(0x1f4f7)));
        aMap.put("E12A", String.valueOf(Character.toChars(0x1f4fa)));
        aMap.put("E128", String.valueOf(Character.toChars(0x1f4fb)));
        aMap.put("E129", String.valueOf(Character.toChars(0x1f4fc)));
        aMap.put("E141", String.valueOf(Character.toChars(0x1f50a)));
        aMap.put("E114", String.valueOf(Character.toChars(0x1f50d)));
        aMap.put("E03F", String.valueOf(Character.toChars(0x1f511)));
        aMap.put("E144", String.valueOf(Character.toChars(0x1f512)));
        aMap.put("E145", String.valueOf(Character.toChars(0x1f513)));
        aMap.put("E325", String.valueOf(Character.toChars(0x1f514)));
        aMap.put("E24C", String.valueOf(Character.toChars(0x1f51d)));
        aMap.put("E207", String.valueOf(Character.toChars(0x1f51e)));
        aMap.put("E11D", String.valueOf(Character.toChars(0x1f525)));
        aMap.put("E116", String.valueOf(Character.toChars(0x1f528)));
        aMap.put("E113", String.valueOf(Character.toChars(0x1f52b)));
        aMap.put("E23E", String.valueOf(Character.toChars(0x1f52f)));
        aMap.put("E209", String.valueOf(Character.toChars(0x1f530)));
        aMap.put("E031", String.valueOf(Character.toChars(0x1f531)));
        aMap.put("E21A", String.valueOf(Character.toChars(0x1f532)));
        aMap.put("E21B", String.valueOf(Character.toChars(0x1f533)));
        aMap.put("E219", String.valueOf(Character.toChars(0x1f534)));
        aMap.put("E024", String.valueOf(Character.toChars(0x1f550)));
        aMap.put("E025", String.valueOf(Character.toChars(0x1f551)));
        aMap.put("E026", String.valueOf(Character.toChars(0x1f552)));
        aMap.put("E027", String.valueOf(Character.toChars(0x1f553)));
        aMap.put("E028", String.valueOf(Character.toChars(0x1f554)));
        aMap.put("E029", String.valueOf(Character.toChars(0x1f555)));
        aMap.put("E02A", String.valueOf(Character.toChars(0x1f556)));
        aMap.put("E02B", String.valueOf(Character.toChars(0x1f557)));
        aMap.put("E02C", String.valueOf(Character.toChars(0x1f558)));
        aMap.put("E02D", String.valueOf(Character.toChars(0x1f559)));
        aMap.put("E02E", String.valueOf(Character.toChars(0x1f55a)));
        aMap.put("E02F", String.valueOf(Character.toChars(0x1f55b)));
        aMap.put("E03B", String.valueOf(Character.toChars(0x1f5fb)));
        aMap.put("E509", String.valueOf(Character.toChars(0x1f5fc)));
        aMap.put("E51D", String.valueOf(Character.toChars(0x1f5fd)));
        aMap.put("E404", String.valueOf(Character.toChars(0x1f601)));
        aMap.put("E412", String.valueOf(Character.toChars(0x1f602)));
        aMap.put("E057", String.valueOf(Character.toChars(0x1f603)));
        aMap.put("E415", String.valueOf(Character.toChars(0x1f604)));
        aMap.put("E405", String.valueOf(Character.toChars(0x1f609)));
        aMap.put("E056", String.valueOf(Character.toChars(0x1f60a)));
        aMap.put("E40A", String.valueOf(Character.toChars(0x1f60c)));
        aMap.put("E106", String.valueOf(Character.toChars(0x1f60d)));
        aMap.put("E402", String.valueOf(Character.toChars(0x1f60f)));
        aMap.put("E40E", String.valueOf(Character.toChars(0x1f612)));
        aMap.put("E108", String.valueOf(Character.toChars(0x1f613)));
        aMap.put("E403", String.valueOf(Character.toChars(0x1f614)));
        aMap.put("E407", String.valueOf(Character.toChars(0x1f616)));
        aMap.put("E418", String.valueOf(Character.toChars(0x1f618)));
        aMap.put("E417", String.valueOf(Character.toChars(0x1f61a)));
        aMap.put("E105", String.valueOf(Character.toChars(0x1f61c)));
        aMap.put("E409", String.valueOf(Character.toChars(0x1f61d)));
        aMap.put("E058", String.valueOf(Character.toChars(0x1f61e)));
        aMap.put("E059", String.valueOf(Character.toChars(0x1f620)));
        aMap.put("E416", String.valueOf(Character.toChars(0x1f621)));
        aMap.put("E413", String.valueOf(Character.toChars(0x1f622)));
        aMap.put("E406", String.valueOf(Character.toChars(0x1f623)));
        aMap.put("E401", String.valueOf(Character.toChars(0x1f625)));
        aMap.put("E40B", String.valueOf(Character.toChars(0x1f628)));
        aMap.put("E408", String.valueOf(Character.toChars(0x1f62a)));
        aMap.put("E411", String.valueOf(Character.toChars(0x1f62d)));
        aMap.put("E40F", String.valueOf(Character.toChars(0x1f630)));
        aMap.put("E107", String.valueOf(Character.toChars(0x1f631)));
        aMap.put("E410", String.valueOf(Character.toChars(0x1f632)));
        aMap.put("E40D", String.valueOf(Character.toChars(0x1f633)));
        aMap.put("E40C", String.valueOf(Character.toChars(0x1f637)));
        aMap.put("E423", String.valueOf(Character.toChars(0x1f645)));
        aMap.put("E424", String.valueOf(Character.toChars(0x1f646)));
        aMap.put("E426", String.valueOf(Character.toChars(0x1f647)));
        aMap.put("E427", String.valueOf(Character.toChars(0x1f64c)));
        aMap.put("E41D", String.valueOf(Character.toChars(0x1f64f)));
        aMap.put("E10D", String.valueOf(Character.toChars(0x1f680)));
        aMap.put("E01E", String.valueOf(Character.toChars(0x1f683)));
        aMap.put("E435", String.valueOf(Character.toChars(0x1f684)));
        aMap.put("E01F", String.valueOf(Character.toChars(0x1f685)));
        aMap.put("E434", String.valueOf(Character.toChars(0x1f687)));
        aMap.put("E039", String.valueOf(Character.toChars(0x1f689)));
        aMap.put("E159", String.valueOf(Character.toChars(0x1f68c)));
        aMap.put("E150", String.valueOf(Character.toChars(0x1f68f)));
        aMap.put("E431", String.valueOf(Character.toChars(0x1f691)));
        aMap.put("E430", String.valueOf(Character.toChars(0x1f692)));
        aMap.put("E432", String.valueOf(Character.toChars(0x1f693)));
        aMap.put("E15A", String.valueOf(Character.toChars(0x1f695)));
        aMap.put("E01B", String.valueOf(Character.toChars(0x1f697)));
        aMap.put("E42E", String.valueOf(Character.toChars(0x1f699)));
        aMap.put("E42F", String.valueOf(Character.toChars(0x1f69a)));
        aMap.put("E202", String.valueOf(Character.toChars(0x1f6a2)));
        aMap.put("E135", String.valueOf(Character.toChars(0x1f6a4)));
        aMap.put("E14E", String.valueOf(Character.toChars(0x1f6a5)));
        aMap.put("E137", String.valueOf(Character.toChars(0x1f6a7)));
        aMap.put("E30E", String.valueOf(Character.toChars(0x1f6ac)));
        aMap.put("E208", String.valueOf(Character.toChars(0x1f6ad)));
        aMap.put("E136", String.valueOf(Character.toChars(0x1f6b2)));
        aMap.put("E201", String.valueOf(Character.toChars(0x1f6b6)));
        aMap.put("E138", String.valueOf(Character.toChars(0x1f6b9)));
        aMap.put("E139", String.valueOf(Character.toChars(0x1f6ba)));
        aMap.put("E151", String.valueOf(Character.toChars(0x1f6bb)));
        aMap.put("E13A", String.valueOf(Character.toChars(0x1f6bc)));
        aMap.put("E140", String.valueOf(Character.toChars(0x1f6bd)));
        aMap.put("E309", String.valueOf(Character.toChars(0x1f6be)));
        aMap.put("E13F", String.valueOf(Character.toChars(0x1f6c0)));
        // The table is wrapped as unmodifiable, so the shared static map cannot change after class
        // initialisation; any put on emojiMap throws UnsupportedOperationException.
        emojiMap = Collections.unmodifiableMap(aMap);
    }

    /**
     * Reads the first four bytes of b as a little-endian int: {0x01,0x00,0x00,0x00} gives 1 and
     * {0x00,0x01,0x00,0x00} gives 256. Extra bytes are ignored, and fewer than four make getInt
     * throw BufferUnderflowException.
     */
    public static int byteArrayToLeInt(byte[] b) {
        final ByteBuffer bb = ByteBuffer.wrap(b);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getInt();
    }

    /**
     * Migrate text me account
     *
     * @return true if an auth token request was started for the legacy account
     */

    @DebugLog
    public static boolean migrateAccount(Context context, ApiCallback<GetAuthTokenResponse> callback) {
        Log.d(TAG, "is it TextMe or FreeTone?");
        // Migration is attempted only when the running package is one of the two legacy bundle
        // IDs, compared ignoring case. Any other package returns false without opening the legacy
        // database.
        if ("com.renrofen.freetone.android".equalsIgnoreCase(TextMeUp.getBundleID(context)) ||
                "com.renrofen.textme2.android".equalsIgnoreCase(TextMeUp.getBundleID(context))) {
            Log.d(TAG, "Yes, this is TextMe or FreeTone");
            // Without a legacy database there are no credentials to migrate, so the method falls
            // through to return false.
            if (LegacyDatabase.exists(context)) {
                LegacyDatabase ld = new LegacyDatabase(context);
                Log.d(TAG, "Legacy database found: " + ld.getDatabaseName());
                // The legacy user supplies the username and password for both branches below. A
                // null user skips both branches and ends at close.
                LegacyUser lu = ld.getUser(context);

                // First case: no account is registered yet. The account is created with the legacy
                // password stored, so AccountManager can return it later.
                if (AuthenticationManager.getAccount(context) == null && lu != null) {
                    Log.d(TAG, "No textme account found in the device's settings");
                    // No account yet: add one with the legacy credentials
                    AccountManager accountManager = AccountManager.get(context);
                    Account newAccount = new Account(lu.getUsername(), TextMe.getAccountType());
                    Log.d(TAG, "Adding account " + lu.getUsername());
                    // addAccountExplicitly stores the password with the account; no user data
                    // bundle is given.
                    accountManager.addAccountExplicitly(newAccount, lu.getPassword(), null);

                    // Request the auth token through the API
                    Log.d(TAG, "Fetching auth token for the new account");
                    // The request is asynchronous. The token result reaches the caller only
                    // through callback, and the true return value means only that the request was
                    // started.
                    AuthenticationApiService.getAuthToken(new GetTextMeAuthTokenRequest(context, null, lu.getUsername(),
                            lu.getPassword(), callback));

                    ld.close();
                    return true;
                } else if (AuthenticationManager.getAccount(context) != null && lu != null) {
                    // Second case: an account exists. A token is requested again only when
                    // AccountManager holds no cached token of the application's token type, so an
                    // account that is already logged in is left alone.
                    if (AccountManager.get(context).peekAuthToken(
                            AuthenticationManager.getAccount(context), TextMe.getAuthTokenType()) == null) {
                        // An account exists but has no token:
                        // log in again with the legacy db infos
                        if (AccountManager.get(context).getPassword(
                                AuthenticationManager.getAccount(context)) != null) {

                            // Reached only when the existing account still has a stored password.
                            // The credentials sent are still the legacy user's, not that stored
                            // password.
                            Log.d(TAG, "Token NULL");
                            AuthenticationApiService.getAuthToken(new GetTextMeAuthTokenRequest(context, null, lu.getUsername(),
                                    lu.getPassword(), callback));

                            ld.close();
                            return true;

                        }
                    }
                }
                // Reached only when no request was started, so the legacy database is closed
                // before returning false.
                ld.close();
            }
        }
        // False covers a different package, a missing database, a missing legacy user, or an
        // existing account that already has a token or has no stored password.
        return false;
    }

    /**
     * Migrate text me database
     */
    public static void migrateDatabase(final Context context, final Handler.Callback callback) {
        // Opens the legacy database and loads its user. The user's username and id decide below
        // which rows count as outbound.
        LegacyDatabase ld = new LegacyDatabase(context);
        LegacyUser lu = ld.getUser(context);
        Cursor cursor;
        // One cursor row per legacy message. Columns are read by position, so the indexes below
        // must match the column order returned by getAllMessages. Column 8 is not read.
        cursor = ld.getAllMessages();
        // Pairs each LegacyMessage with the new Message built from it, keyed by conversation id,
        // or by the ORPHANED key when no id is known. It is final because the backend callback and
        // importMessages keep using it after this method returns.
        final HashMap<String, List<Pair<LegacyMessage, Message>>> conversationIdToMessages = new HashMap<String, List<Pair<LegacyMessage, Message>>>();
        // Remembers, per group id or peer username, the first non-null conversation id seen. It is
        // used later to place rows that lack one.
        final HashMap<String, String> recipientToConversationId = new HashMap<String, String>();

        Log.d(TAG, "Reading existing messages");

        while (cursor.moveToNext()) {
            LegacyMessage lm = new LegacyMessage();
            lm.local_id = cursor.getLong(0);
            lm.f = cursor.getString(1);
            lm.to_user = cursor.getString(2);
            lm.b = cursor.getString(3);
            lm.ts = cursor.getString(4);
            // Integer flags are stored as numbers, and any value above zero counts as true.
            lm.seen = cursor.getInt(5) > 0;
            lm.mid = cursor.getString(6);
            lm.failure = cursor.getInt(7) > 0;
            lm.uuid = cursor.getString(9);
            lm.gid = cursor.getString(10);
            lm.ack = cursor.getString(11);
            lm.fp = cursor.getString(12);
            lm.to_phone = cursor.getString(13);
            lm.readack = cursor.getString(14);
            // Only read the call id when the column is set
            if (cursor.getString(15) != null) {
                lm.call_id = cursor.getLong(15);
            }

            String location = cursor.getString(16);
            if (location != null) {
                lm.location = location;
            }

            lm.conversation_id = cursor.getString(17);
            lm.message_id = cursor.getString(18);

            Log.d(TAG, "building new message");

            // Skip messages that contain [[native_ad: XX]]
            if (lm.b != null && lm.b.startsWith("[[native_ad:")) {
                Log.d(TAG, "ignore native ad");
                continue;
            }

            Message m = new Message();

            // A row is outbound when its sender field equals the legacy user's username or user
            // id, ignoring case, and a null sender makes it inbound. Example: f "User1" with
            // username "user1" gives outbound.
            lm.outboundMessage = lm.f != null && (lu.getUsername().equalsIgnoreCase(lm.f) || lu.getUserId().equalsIgnoreCase(lm.f));

            String conversationId;
            // This is a group message
            if (lm.gid != null) {
                // Group rows are keyed by group id, and the first usable value wins. A missing
                // conversation id falls back to the group id itself, so gid "g7" with no
                // conversation_id maps to "g7".
                if (!recipientToConversationId.containsKey(lm.gid) || recipientToConversationId.get(lm.gid) == null) {
                    recipientToConversationId.put(lm.gid, lm.conversation_id == null ? lm.gid : lm.conversation_id);
                }
                // The row's own id, not the remembered one, decides its group. Rows of one group
                // that carry different conversation ids therefore stay in separate groups.
                conversationId = lm.conversation_id == null ? lm.gid : lm.conversation_id;

            } else {
                // For one-to-one rows the peer is to_user when outbound and f when inbound. A null
                // conversation_id is stored too, but the null check lets a later row with a real
                // id replace it.
                if (lm.outboundMessage) {
                    if (!recipientToConversationId.containsKey(lm.to_user) || recipientToConversationId.get(lm.to_user) == null) {
                        recipientToConversationId.put(lm.to_user, lm.conversation_id);
                    }
                } else {
                    if (!recipientToConversationId.containsKey(lm.f) || recipientToConversationId.get(lm.f) == null) {
                        recipientToConversationId.put(lm.f, lm.conversation_id);
                    }
                }
                // May be null here. Such rows go to the ORPHANED group and are placed after the
                // loop.
                conversationId = lm.conversation_id;
            }

            // Replace emoji tokens with Unicode emojis
            String body = extractEmoji(lm.b);

            m.setBody(body);
            // message_id is preferred as the uuid; the legacy uuid is used only when message_id is
            // null.
            m.setUuid(lm.message_id == null ? lm.uuid : lm.message_id);

            // Status
            int status = Message.MessageStatus.READ.ordinal();
            // Outbound rows keep READ. Inbound rows take the first state that matches: failure
            // gives FAILED, a non-empty readack gives READ, a non-empty ack gives RECEIVED, and
            // anything else gives SENT; seen then forces READ. Example: inbound, ack "1", empty
            // readack, not seen gives RECEIVED.
            if (!lm.outboundMessage) {
                if (lm.failure) {
                    status = Message.MessageStatus.FAILED.ordinal();
                } else if (lm.readack != null && lm.readack.length() > 0) {
                    status = Message.MessageStatus.READ.ordinal();
                } else if (lm.ack != null && lm.ack.length() > 0) {
                    status = Message.MessageStatus.RECEIVED.ordinal();
                } else {
                    status = Message.MessageStatus.SENT.ordinal();
                }
                if (lm.seen) {
                    status = Message.MessageStatus.READ.ordinal();
                }
            }
            // Stored as the enum ordinal, so reordering the MessageStatus constants would change
            // the meaning of values already stored.
            m.setStatus(status);
            // deserialize tries several timestamp layouts in GMT and gives null when none fits.
            m.setDate(deserialize(lm.ts));

            // Used only for one-to-one conversations; it stays null when the peer field is null.
            Contact recipient = null;
            if (lm.outboundMessage) {
                // For outbound rows the sender is the current user's contact. A missing user or
                // contact is only logged, and the message then has no sender.
                User user = User.getShared(context);

                if (user != null) {
                    if (user.getContact(context) != null) {
                        m.setSender(user.getContact(context));
                    } else {
                        Log.e(TAG, "Sender is null");
                    }
                } else {
                    Log.e(TAG, "user is null");
                }

                if (lm.to_user != null) {
                    String userid = lm.to_user;

                    // An all-digit peer id gets a leading # before the contact lookup, so "12345"
                    // becomes "#12345". An id with any other character is used as it is.
                    if (userid.matches("[0-9]+")) {
                        userid = "#" + userid;
                    }
                    recipient = Contact.getOrCreate(Database.getShared(context).getContactsDao(), userid);
                }
            } else {
                String from = lm.f;

                if (from != null) {
                    // Inbound rows use the same contact as both sender and recipient, because the
                    // peer is the one who sent the message.
                    m.setSender(Contact.getOrCreate(Database.getShared(context).getContactsDao(), from));

                    recipient = Contact.getOrCreate(Database.getShared(context).getContactsDao(), from);
                }
            }

            // Attach conversation
            if (conversationId != null) {
                List<Contact> recipients = new ArrayList<Contact>();
                if (lm.gid == null) {
                    recipients.add(recipient);
                }

                // Each list starts with capacity 1 and grows as rows of the same conversation
                // arrive, so the rows keep their cursor order.
                if (!conversationIdToMessages.containsKey(conversationId)) {
                    conversationIdToMessages.put(conversationId, new ArrayList<Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>>(1));
                }
                conversationIdToMessages.get(conversationId).add(new Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>(lm, m));
            } else {
                // Rows without a conversation id collect under the literal key ORPHANED, which
                // importMessages only counts and never syncs.
                if (!conversationIdToMessages.containsKey("ORPHANED")) {
                    conversationIdToMessages.put("ORPHANED", new ArrayList<Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>>(1));
                }
                conversationIdToMessages.get("ORPHANED").add(new Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>(lm, m));
            }
        }
        cursor.close();
        ld.close();

        Log.d(TAG, "matching messages recipients with local conversation ids");

        // Get default phone number if exists
        com.renrofen.textme3.database.gen.PhoneNumber defaultPhoneNumber = null;
        // The first valid or expired phone number, if any, becomes the default number. It is
        // attached to the backend request and to telephone-network conversations in
        // importMessages.
        List<com.renrofen.textme3.database.gen.PhoneNumber> textMePhoneNumberList = com.renrofen.textme3.database.gen.PhoneNumber.getValidAndExpiredPhoneNumbers(context);
        if (textMePhoneNumberList != null && textMePhoneNumberList.size() > 0) {
            defaultPhoneNumber = textMePhoneNumberList.get(0);
        }

        // A final copy, so the anonymous callback below can capture it.
        final com.renrofen.textme3.database.gen.PhoneNumber finalDefaultPhoneNumber = defaultPhoneNumber;

        // Attempt to match orphaned messages by their recipient or sender
        if (conversationIdToMessages.get("ORPHANED") != null) {
            Log.d(TAG, "Some messages have no conversation ids, trying to find them locally");
            // Removals go to a copy so the loop over the original list does not hit
            // ConcurrentModificationException. The copy then replaces the ORPHANED list and holds
            // only the rows still unmatched.
            List<Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>> copy = new ArrayList<Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>>(conversationIdToMessages.get("ORPHANED"));
            for (Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message> p : conversationIdToMessages.get("ORPHANED")) {
                LegacyMessage lm = p.first;
                // Looks up the peer (to_user for outbound rows, f for inbound ones) among the ids
                // remembered from rows that had one.
                String matchedCID = recipientToConversationId.get(lm.outboundMessage ? lm.to_user : lm.f);
                if (matchedCID != null) {
                    p.first.conversation_id = matchedCID;
                    // The matched row, now carrying the conversation id, is appended to that
                    // conversation's group after the rows already there.
                    conversationIdToMessages.get(matchedCID).add(new Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>(lm, p.second));
                    copy.remove(p);
                }
            }
            conversationIdToMessages.put("ORPHANED", copy);
            // Collects each distinct peer of the still-orphaned rows once. contains keeps
            // duplicates out, so ten rows to one peer give one entry.
            ArrayList<String> recipients = new ArrayList<String>(conversationIdToMessages.get("ORPHANED").size());
            for (Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message> p : conversationIdToMessages.get("ORPHANED")) {
                String recipient = p.first.outboundMessage ? p.first.to_user : p.first.f;
                if (!recipients.contains(recipient)) {
                    recipients.add(recipient);
                }
            }

            Log.d(TAG, "Some messages still have no conversation ids, get them from the backend");

            // When peers remain, their conversation ids are requested from the backend and the
            // import waits for that answer. Otherwise the import starts at once.
            if (recipients.size() > 0) {
                final GetConversationsRequest request = new GetConversationsRequest(context, new ApiCallback<List<GetConversationResponse>>() {
                    @Override
                    public void onSuccess(List<GetConversationResponse> response) {
                        for (GetConversationResponse r : response) {
                            Log.d(TAG, "Found " + recipientToConversationId);
                            // Each returned conversation is keyed by its first recipient's
                            // username, or by phone number when the username is null. It
                            // overwrites any id stored earlier for that key.
                            recipientToConversationId.put(r.getRecipients().get(0).getUsername() == null ? r.getRecipients().get(0).getPhoneNumber() : r.getRecipients().get(0).getUsername(), r.getConversationId());
                        }
                        // Assign all messages to a known CID
                        for (Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message> p : conversationIdToMessages.get("ORPHANED")) {
                            String r = p.first.outboundMessage ? p.first.to_user : p.first.f;
                            // Orphans whose peer now has an id join that conversation's group,
                            // which is created if absent. Orphans still without one stay only in
                            // the ORPHANED list and are not imported.
                            if (recipientToConversationId.containsKey(r) && recipientToConversationId.get(r) != null) {
                                if (!conversationIdToMessages.containsKey(recipientToConversationId.get(r))) {
                                    conversationIdToMessages.put(recipientToConversationId.get(r), new ArrayList<Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>>(1));
                                }
                                conversationIdToMessages.get(recipientToConversationId.get(r)).add(p);
                            }
                        }

                        Log.d(TAG, "Importing messages");

                        // The import starts only after the whole response has been applied to the
                        // map.
                        importMessages(context, conversationIdToMessages, callback, finalDefaultPhoneNumber);
                    }

                    @Override
                    public void onFailure(AbstractApiError error) {
                        // On this path the remaining orphans stay unmatched; the error is logged
                        // and the messages already grouped are still imported.
                        Log.e(TAG, "Failed to fetch conversation ids !!!");
                        importMessages(context, conversationIdToMessages, callback, finalDefaultPhoneNumber);
                    }
                });

                // The request carries the distinct peers collected above and, when one is known,
                // the default phone number.
                request.setRecipients(recipients);

                if (defaultPhoneNumber != null) {
                    request.setPhoneNumber(defaultPhoneNumber);
                }

                // The request is posted on the event bus and handled elsewhere. onSuccess
                // therefore runs later, after migrateDatabase has moved on.
                TextMe.getBus().post(request);

            } else {
                Log.d(TAG, "Importing messages");
                importMessages(context, conversationIdToMessages, callback, finalDefaultPhoneNumber);
            }
        } else {
            Log.d(TAG, "Importing messages");
            importMessages(context, conversationIdToMessages, callback, finalDefaultPhoneNumber);
        }

        /* ATTACHMENTS **/
        Log.d(TAG, "Migrating attachments");
        // Runs as soon as the import has been started. importMessages works through asynchronous
        // requests, so the two overlap, and only the keys the map has at this moment are used for
        // the wallpaper copies.
        migrateAttachments(context, conversationIdToMessages);
    }
    /*
    Replace the legacy emoji image tags with the matching Unicode emojis
     */

    private static String extractEmoji(String b) {
        if (b == null) {
            return null;
        }

        // Replacements are applied to a separate string while the matcher scans the original b, so
        // match positions stay valid.
        String transformedBody = b;

        // Matches <img src="xxxx"/> where xxxx is exactly four lowercase letters or digits. Group
        // 1 is the whole tag and group 2 is the code.
        Pattern p = Pattern.compile("(<img src=\\\"([a-z0-9]{4})\\\"\\/>)", Pattern.DOTALL);
        Matcher m = p.matcher(b);

        while (m.find())
        {
            String tag = m.group(1);
            String emoji = m.group(2);
            // Example: <img src="e415"/> captures "e415", which is upper-cased to E415 for the
            // lookup.
            String newEmoji = emojiMap.get(emoji.toUpperCase());

            if(newEmoji != null) {

                // String.replace swaps every occurrence of the same tag at once, so later finds of
                // that tag change nothing more. A code missing from emojiMap leaves its tag in the
                // body.
                transformedBody = transformedBody.replace(tag, newEmoji);
            }
        }
        return transformedBody;
    }

    /**
     * Migrate all attachments
     */
    private static void migrateAttachments(Context context, HashMap<String, List<Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>>> conversationIdToMessages) {

        // PICTURES
        try {
            // Move the files to the attachments directory
            File imagedir = getLegacyImagesDirectory(context);
            // Each kind of media sits in its own try block. An error in one, including a null
            // directory when storage is not mounted, does not stop the others.
            File[] images = imagedir.listFiles();
            // listFiles gives null when the path is not a readable directory, and that case is
            // treated like an empty folder.
            if (images != null && images.length > 0) {
                for (File image : images) {
                    Log.d(TAG, "FileName:" + image.getName());
                    String targetname = AppStorageManager.getAttachmentsDirectory(context).getPath() + "/" + image.getName();
                    File renamedFile = new File(targetname);
                    // renameTo moves the file and reports failure by returning false rather than
                    // throwing, for example across file systems. On failure the file stays in the
                    // legacy folder and only a log line records it.
                    if (!image.renameTo(renamedFile)) {
                        Log.e(TAG, "Unable to rename file " + image.getPath() + " to " + AppStorageManager.getAttachmentsDirectory(context).getPath());
                    }
                }
            }
        } catch (Exception ei) {
            ei.printStackTrace();
        }

        // VIDEOS
        try {
            // Move the files to the attachments directory
            File videodir = getLegacyVideoDirectory(context);
            File[] videos = videodir.listFiles();
            if (videos != null && videos.length > 0) {
                for (File video : videos) {
                    Log.d(TAG, "FileName:" + video.getName());
                    String targetname = AppStorageManager.getAttachmentsDirectory(context).getPath() + "/" + video.getName();
                    File renamedFile = new File(targetname);
                    // Videos are moved like pictures, into the same attachments folder, and
                    // success is logged as well.
                    if (!video.renameTo(renamedFile)) {
                        Log.e(TAG, "Unable to rename file " + video.getPath() + " to " + renamedFile.getPath());
                    } else {
                        Log.d(TAG, video.getPath() + " renamed to " + renamedFile.getPath());
                    }
                }
            }
        } catch (Exception ev) {
            ev.printStackTrace();
        }

        // SOUNDS
        try {
            // Copy voicemails, move the other sounds
            File sounddir = getLegacySoundDirectory(context);

            File[] sounds = sounddir.listFiles();
            if (sounds != null && sounds.length > 0) {
                for (File sound : sounds) {
                    Log.d("Files", "FileName:" + sound.getName());
                    String targetname;
                    // Voicemails are files named VM-*.mp3. They are copied, not moved, into the
                    // account voicemail folder with the prefix dropped, so VM-abc.mp3 becomes
                    // abc.mp3. Other sounds are moved to the sound attachments folder.
                    if (sound.getName().startsWith("VM-") && sound.getName().endsWith(".mp3")) {

                        // replace drops every VM- occurrence in the name, not only the leading
                        // one.
                        targetname = AppStorageManager.getOrCreateAccountSubDirectory(context, context.getString(R.string.internal_directory_accounts_voicemails)).getPath() + "/" + sound.getName().replace("VM-", "");
                        // An IOException from copyFile leaves this loop through the catch below,
                        // so the remaining sound files are skipped.
                        copyFile(context, sound, new File(targetname));

                    } else {
                        targetname = AppStorageManager.getAttachmentSoundsDirectoryPath(context) + "/" + sound.getName();
                        File renamedFile = new File(targetname);
                        if (!sound.renameTo(renamedFile)) {
                            Log.e(TAG, "Unable to rename file " + sound.getPath() + " to " + AppStorageManager.getAttachmentsDirectory(context).getPath());
                        }
                    }

                }
            }
        } catch (Exception es) {
            es.printStackTrace();
        }

        // Private Background
        try {
            File userdir = getLegacyUserDirectory(context);
            // The background file is named with the current user id followed by
            // _discussionbackground.jpg, inside the legacy user folder.
            File backgroundFile = new File(userdir.getPath() + "/" + User.getShared(context).getUserIdAsString() + "_discussionbackground.jpg");
            if (userdir != null && backgroundFile.exists()) {
                // The same picture is copied once per key of the conversation map, to
                // <conversationId>.jpg in the wallpapers folder, so each migrated conversation
                // gets its own wallpaper file.
                for (String conversationId : conversationIdToMessages.keySet()) {
                    try {
                        // Each copy has its own IOException handler, so one failed write does not
                        // stop the copies for the other conversations.
                        copyFile(context, backgroundFile, new File(AppStorageManager.getWallpapersDirectoryPath(context) + "/" + conversationId + ".jpg"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is used to copy a file using uri.
     *
     * @throws IOException
     */
    public static void copyFile(Context context, File fileToTransfer, File destinationFile) throws IOException {
        // A missing source only logs an error, and no destination file is created.
        if (fileToTransfer.exists()) {
            // The source is opened through the content resolver with a file URI. A null stream is
            // logged and nothing is written.
            InputStream in = context.getContentResolver().openInputStream(Uri.fromFile(fileToTransfer)); // use URI
            if (in != null) {
                // FileOutputStream creates or truncates destinationFile; its parent folder must
                // already exist.
                try {
                    OutputStream out = new FileOutputStream(destinationFile);
                    try {
                        copyFile(in, out);
                        // The streams are closed whether or not the copy completes. An
                        // IOException during the copy propagates to the caller.
                        out.flush();
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } else {
                Log.e(TAG, "Unable to open file " + fileToTransfer.getPath());
            }
        } else {
            Log.e(TAG, "File Does not exist");
        }

    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Only the bytes actually read are
        // written, so a final short read of 300 bytes writes 300. Neither stream is closed here.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Builds <external storage root>/textme/<subpath>; a subpath starting with a slash gives a
     * double separator, which java.io.File normalises. Returns null when storage is not mounted or
     * the root is null, and never creates the folder.
     */
    public static File getExternalDirectory(Context context, String subpath) {
        Log.d(TAG, "getExternalAppDataDirectory");
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            final File sdCardDirectory = Environment.getExternalStorageDirectory();

            if (sdCardDirectory != null) {
                return new File(sdCardDirectory.getPath() + "/textme/" + subpath);
            }
        } else {
            Log.e(TAG, "Media not mounted(not ready for access or external storage does not exist)");
        }
        return null;
    }

    // LEGACY DIRECTORIES

    private static File getLegacyUserDirectory(Context context) {
        // This folder holds the per-user background picture that migrateAttachments copies as
        // conversation wallpapers.
        return getExternalDirectory(context, "/user");
    }

    private static File getLegacyVideoDirectory(Context context) {
        // The three attachment folders share a base path taken from a string resource, under the
        // textme folder, with video, images and sound subfolders.
        return getExternalDirectory(context, context.getString(R.string.external_directory_attachments) + "/video");
    }

    private static File getLegacyImagesDirectory(Context context) {
        return getExternalDirectory(context, context.getString(R.string.external_directory_attachments) + "/images");
    }

    private static File getLegacySoundDirectory(Context context) {
        return getExternalDirectory(context, context.getString(R.string.external_directory_attachments) + "/sound");
    }

    /**
     * Import messages for conversations
     */
    public static void importMessages(final Context context, final HashMap<String,
            List<Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message>>> conversationIdToMessages,
                                      final Handler.Callback callback,
                                      com.renrofen.textme3.database.gen.PhoneNumber defaultPhoneNumber) {

        // A single DAO serves all callbacks; the inserts happen inside the asynchronous success
        // handlers.
        final MessageDao messageDao = Database.getShared(context).getMessageDao();
        // Creating conversations
        final int[] i = {0};
        // A one-element array acts as a counter that the anonymous callbacks can change. Every
        // key, including ORPHANED and failed syncs, increments it once, and callback fires when it
        // reaches the map size. Example: keys A, B and ORPHANED give size 3, so the third
        // increment triggers callback.
        for (final String cid : conversationIdToMessages.keySet()) {

            // ORPHANED has no real conversation id, so it is only counted. If it is the last key
            // to finish, callback fires here.
            if (cid.equalsIgnoreCase("ORPHANED")) {
                i[0]++;
                if (i[0] == conversationIdToMessages.size()) {
                    callback.handleMessage(null);
                }
                continue;
            }

            Log.d(TAG, "Getting info about conversation " + cid);
            // Sends one sync request per conversation, limited to a single message, so the
            // conversation can be saved locally before the legacy messages are attached to it.
            EventApiService.syncMessages(new SyncMessageRequest(context, new ApiCallback<SyncEventResponse>() {
                @Override
                public void onSuccess(SyncEventResponse response) {
                    try {
                        // saveToDatabase returns the stored Conversation. Its id becomes the
                        // foreign key set on every message of this group.
                        Conversation c = response.saveToDatabase(context, true, true);
                        boolean needsUpdate = false;
                        com.renrofen.textme3.database.gen.Message lastMessage = null;
                        if (c != null) {
                            // Messages are handled in grouping order. For each one a call marker
                            // becomes a Call, attachment markers are stripped, the row is
                            // inserted, and its attachments are linked by the new row id.
                            for (Pair<LegacyMessage, com.renrofen.textme3.database.gen.Message> p : conversationIdToMessages.get(cid)) {
                                Log.d(TAG, "Creating message using the new model object");
                                com.renrofen.textme3.database.gen.Message m = p.second;
                                m.setConversationId(c.getId());

                                // Images & Videos
                                String origBody = m.getBody();

                                // removeAttachment gives the display body, while extractCalls
                                // checks the whole original body for an exact call marker.
                                // origBody keeps the markers for getAttachments after the body is
                                // replaced.
                                String parsedBody = removeAttachment(m.getBody(), context);
                                Call call = extractCalls(m.getBody(), context);
                                if (call != null) {
                                    m.setCall(call);
                                }

                                m.setBody(parsedBody);

                                Log.d(TAG, "Parsed body > " + parsedBody);
                                // insert returns the new row id, which links the attachments below
                                // to this message.
                                Long messageId = messageDao.insert(m);
                                // Tracks the newest message by date. When two dates are equal, the
                                // one kept first stays.
                                if (lastMessage == null || lastMessage.getDate() == null || (m.getDate() != null && m.getDate().after(lastMessage.getDate()))) {
                                    lastMessage = m;
                                }

                                // Uses origBody, because the stored body no longer contains the
                                // markers.
                                List<MigratedAttachement> attachments = getAttachments(origBody);
                                for (MigratedAttachement a : attachments) {
                                    Log.d(TAG, "Attachment found: " + a.getName() + "/" + a.getType());
                                    Attachment att = new Attachment();
                                    att.setName(a.getName());
                                    att.setType(a.getType());
                                    att.setMessageId(messageId);
                                    Database.getShared(context).getAttachmentDao().insert(att);
                                }

                                // For conversations to the telephone network the default number is
                                // set, even when it is null, and the conversation is marked for
                                // update. This repeats for each message with the same result.
                                if (c.isToPSTN(context)) {
                                    if (defaultPhoneNumber != null) {
                                        Log.d(TAG, "Attach number to the conversation " + defaultPhoneNumber.getFormattedNumber());
                                    }
                                    c.setPhoneNumber(defaultPhoneNumber);
                                    needsUpdate = true;
                                }


                            }
                            // The insert above has set lastMessage's id, so it points at the
                            // stored row.
                            if (lastMessage != null) {
                                c.setLastMessageId(lastMessage.getId());
                                needsUpdate = true;
                            }

                            // Only one update is written per conversation, after all its messages
                            // have been inserted.
                            if (needsUpdate) {
                                Database.getShared(context).getConversationDao().update(c);
                            }
                        } else {
                            Log.e(TAG, "Conversation is null! " + response);
                        }
                    } catch (MismatchingConversationException e) {
                        // A MismatchingConversationException from saving drops this conversation's
                        // messages, but the conversation still counts toward completion below.
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                    // Counted after the work, so callback fires only once the last conversation
                    // has been fully handled.
                    i[0]++;
                    Log.d(TAG, "Success for conversation " + cid + " (" + i[0] + " / " + conversationIdToMessages.size() + ")");
                    if (i[0] == conversationIdToMessages.size()) {
                        Log.d(TAG, "Calling success callback");
                        callback.handleMessage(null);
                    } else {
                        Log.d(TAG, "Not calling callback, as more conversations need to be imported");
                    }
                }

                @Override
                public void onFailure(AbstractApiError error) {
                    // A failed sync imports nothing for this conversation, but it still counts, so
                    // callback still fires once every key has answered.
                    i[0]++;
                    Log.d(TAG, "Error for conversation " + cid + " (" + i[0] + " / " + conversationIdToMessages.size() + ")");
                    if (i[0] == conversationIdToMessages.size()) {
                        callback.handleMessage(null);
                    }
                }
            }).setConversationId(cid).setMaxNumberOfMessages(1));
        }
    }

    /**
     * Recognises three exact marker bodies, compared ignoring case: string/outgoing_call gives
     * type out, string/incoming_call gives in, and string/missed_call gives missed. Any other
     * body, including one with extra text, returns null and inserts nothing.
     */
    private static Call extractCalls(String body, Context context) {
        if (body != null) {
            Log.d(TAG, "Extracting call from" + body);
        }
        String type;
        Call c = new Call();
        if (body.compareToIgnoreCase("string/outgoing_call") == 0) {
            type = "out";
            c.setType(type);
        } else if (body.compareToIgnoreCase("string/incoming_call") == 0) {
            type = "in";
            c.setType(type);
        } else if (body.compareToIgnoreCase("string/missed_call") == 0) {
            type = "missed";
            c.setType(type);
        } else {
            return null;
        }
        Log.d(TAG, "Call type is " + c.getType() + " for " + body);
        // The Call row is inserted before it is returned, so the caller's setCall links to a
        // stored row.
        Database.getShared(context).getCallDao().insert(c);
        return c;
    }

    /**
     * Tries four layouts in GMT, each only after the previous one throws: space-separated seconds,
     * then T with milliseconds, then T with no fraction, then space with six fraction digits.
     * Example: 2014-03-05T10:20:30 fails the first two and parses with the third. If all four
     * fail, null is returned instead of an exception.
     */
    public static Date deserialize(String s) throws JsonParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Legacy timestamps carry no zone, so GMT is set on every format; otherwise the device's
        // zone would shift each date.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date d = null;
        try {
            // parse(String) needs a match only at the start and ignores trailing text, so a string
            // with extra characters after the seconds already parses here.
            d = format.parse(s);
        } catch (ParseException e) {
            SimpleDateFormat mdyFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            mdyFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                d = mdyFormat.parse(s);
            } catch (ParseException e1) {
                SimpleDateFormat mdyFormatShort = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                mdyFormatShort.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    d = mdyFormatShort.parse(s);
                } catch (ParseException e2) {
                    SimpleDateFormat mdyFormatShortNotification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.getDefault());
                    mdyFormatShortNotification.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        d = mdyFormatShortNotification.parse(s);
                    } catch (ParseException e3) {
                        return d;
                    }
                }
            }
        }
        return d;
    }





    /**
     * Collects every [[Flag:name]] marker for each flag in the order of flags, so results are
     * grouped by flag rather than by position in the text. Example: "hi [[Image:a.jpg]]" gives
     * start 3 and a name from index 3+2+5+1=11 up to the closing brackets, which yields a.jpg with
     * type image. A null text gives an empty list.
     */
    public static List<MigratedAttachement> getAttachments(String text) {
        List<MigratedAttachement> attachments = new ArrayList<MigratedAttachement>();
        if (text != null) {
            for (String flag : flags) {
                while (true) {
                    int start = text.indexOf("[[" + flag + ":");
                    // With a start of -1, indexOf treats the negative index as 0, and the check
                    // below then rejects the pair.
                    int end = text.indexOf("]]", start);
                    if (start >= 0 && end > start) {
                        String att = text.substring(start + 2 + flag.length() + 1, end);
                        // Every identical marker is removed at once, so a repeated marker yields
                        // only one attachment. The loop always makes progress because the marker
                        // it found disappears.
                        text = text.replace("[[" + flag + ":" + att + "]]", "");
                        attachments.add(new MigratedAttachement(flag, att));
                    }

                    // Stops this flag when no opening tag remains, or when no closing brackets
                    // follow it; an unclosed marker stays in the text.
                    if (start < 0 || end <= start) {
                        break;
                    }

                }
            }
        }

        return attachments;

    }

    /**
     * Strips every [[Flag:...]] marker from text, tidies the whitespace around where they were,
     * and rewrites a fixed refill link into the app's own scheme. text must not be null.
     */
    public static String removeAttachment(String text, Context context) {
        boolean hasAttachment = false;
        for (String flag : flags) {
            while (true) {
                int start = text.indexOf("[[" + flag + ":");
                int end = text.indexOf("]]", start);
                if (start >= 0 && end > start) {
                    // end is moved past the closing brackets so the substring includes them; the
                    // whole marker is then removed wherever it appears.
                    end += "]]".length();
                    hasAttachment = true;
                    String att = text.substring(start, end);
                    String image = "";
                    text = text.replace(att, image);
                }
                // After a removal end is past start, so the loop runs again until no marker of
                // this flag is left.
                if (start < 0 || end <= start) {
                    break;
                }
            }
        }

        // The whitespace tidying runs only when a marker was removed, so plain bodies keep their
        // trailing spaces and newlines.
        if (hasAttachment) {
            // Example: "hello [[Image:a.jpg]]\n" becomes "hello \n" after the removal and "hello"
            // after this trim.
            while (text.length() > 0 && (text.charAt(text.length() - 1) == '\n' || text.charAt(text.length() - 1) == ' ')) {
                text = text.substring(0, text.length() - 1);
            }

            // remove the spaces before new lines
            text = text.replaceAll(" \n", "\n");

            // An extra newline is inserted after the first </click></a> that ends a line, leaving
            // a blank line after it. Later occurrences are not changed.
            int index = text.indexOf("</click></a>\n");
            if (index >= 0) {
                index += ("</click></a>\n").length();
                text = text.substring(0, index) + "\n" + text.substring(index);
            }
        }

        // Leading spaces and newlines are always trimmed, whether or not a marker was found.
        while (text.length() > 0 && (text.charAt(0) == '\n' || text.charAt(0) == ' ')) {
            text = text.substring(1);
        }

        // The first argument is a regular expression, so its dots match any character. Matches
        // become the app's configured scheme followed by ://?action=refill.
        text = text.replaceAll("http://messaging.example/u/refill", context.getString(R.string.intent_filter_scheme_app) + "://?action=refill");
        return text;
    }

    /**
     * Pairs a lowercased flag, used as the Attachment type, with the name text from the marker.
     * Both fields are final, so instances never change.
     */
    private static class MigratedAttachement {
        private final String type;
        private final String name;

        public MigratedAttachement(String type, String name) {
            // toLowerCase without an argument uses the device's default locale.
            this.type = type.toLowerCase();
            this.name = name;
        }


        public String getName() {
            return name;
        }


        public String getType() {
            return type;
        }
    }
}
