/*
 * Moves a legacy account, its message history and its external-storage files into the current
 * account, database and file layout. migrateAccountAndData is the entry point. Its token callback
 * stores the new token, refreshes the profile, saves the user and then runs migrateMessages.
 * migrateMessages turns legacy rows into Message objects grouped by a conversation key, and keeps
 * rows that have no key under "ORPHANED". It resolves those rows locally and then through a
 * backend lookup, and passes the map to importMessages, which syncs each key and inserts messages,
 * calls and attachments. Message bodies pass through the emoji, marker and call helpers, and
 * moveLegacyFiles relocates attachment, sound, voicemail and background files.
 */
package com.renrofen.textme3.data.local.db.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.renrofen.database.DatabaseHelper;
import com.renrofen.avatar.UserPicture;
import com.renrofen.avatar.UserProfile;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Call;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.MismatchingConversationException;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.manager.analytics.LegacyMixpanelHelper;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.common.FileDirectories;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationListRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationLookupRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.GetConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.SyncResponse2;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.profile.ProfileRefreshUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DateFormat;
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

import org.json.JSONObject;

/**
 * Holds only static members. The one piece of shared state is the lazily built emoji table; the
 * per-run maps from migrateMessages are passed explicitly to importMessages and moveLegacyFiles
 * and captured by the anonymous callbacks.
 */
public class MigrationHelper {

    private final static String TAG = "b";

    /**
     * Tag names recognised in "[[Type:name]]" markers by extractAttachments and cleanBody.
     * Matching is case-sensitive against these exact spellings, and AttachmentRef stores the
     * lowercased form, so "[[Image:a.jpg]]" yields type "image". Types are scanned in this array
     * order, which is also the order of references in the returned list.
     */
    static String[] attachmentTypes = {"Image", "Movie", "Sound", "Link", "Sticker", "VoiceMail"};

    static String[] attachmentUrlPrefixes = {"https://search.messenger.example/attachment/",
            "https://dl.dropboxusercontent.com/"
    };

    /**
     * Charset used by decodeUtf8 for both its encode and its decode step.
     */
    private static final Charset utf8 = Charset.forName("UTF-8");
    private static final Charset utf16 = Charset.forName("UTF-16");

    /**
     * Encodes the string to UTF-8 bytes and decodes them with the same charset. For a well-formed
     * string this round trip yields equal text, so the result carries the same characters as the
     * literal passed in.
     */
    private static String decodeUtf8(String input) {
        return new String(input.getBytes(utf8), utf8);
    }

    /**
     * Lookup from an upper-case four-character legacy code to its replacement text. It is null
     * until getEmojiMap first calls buildEmojiMap, and afterwards holds an unmodifiable view that
     * is not rebuilt.
     */
    private static Map<String, String> emojiMap;

    /**
     * Fills a local ArrayMap and publishes it to emojiMap only at the end, so emojiMap is either
     * null or the complete table. Keys must be upper-case, because replaceEmojiImages upper-cases
     * the captured code before calling get; a lower-case key here could not be reached.
     */
    private static void buildEmojiMap() {

        final ArrayMap<String, String> map = new ArrayMap<>();

        // These entries build a two-character string, a base character followed by U+20E3, passed
        // through decodeUtf8. The later entries are built from single code points instead.
        map.put("E210", decodeUtf8("\u0023\u20E3"));
        map.put("E225", decodeUtf8("\u0030\u20E3"));
        map.put("E21C", decodeUtf8("\u0031\u20E3"));
        map.put("E21D", decodeUtf8("\u0032\u20E3"));
        map.put("E21E", decodeUtf8("\u0033\u20E3"));
        map.put("E21F", decodeUtf8("\u0034\u20E3"));
        map.put("E220", decodeUtf8("\u0035\u20E3"));
        map.put("E221", decodeUtf8("\u0036\u20E3"));
        map.put("E222", decodeUtf8("\u0037\u20E3"));
        map.put("E223", decodeUtf8("\u0038\u20E3"));
        map.put("E224", decodeUtf8("\u0039\u20E3"));
        // Character.toChars turns one code point into its UTF-16 char array, and String.valueOf
        // wraps it. For values up to 0xFFFF, like these, the mapped string is one char long.
        map.put("E237", String.valueOf(Character.toChars(0x2196)));
        map.put("E236", String.valueOf(Character.toChars(0x2197)));
        map.put("E238", String.valueOf(Character.toChars(0x2198)));
        map.put("E239", String.valueOf(Character.toChars(0x2199)));
        map.put("E23C", String.valueOf(Character.toChars(0x23E9)));
        map.put("E23D", String.valueOf(Character.toChars(0x23EA)));
        map.put("E23A", String.valueOf(Character.toChars(0x25B6)));
        map.put("E23B", String.valueOf(Character.toChars(0x25C0)));
        map.put("E04A", String.valueOf(Character.toChars(0x2600)));
        map.put("E049", String.valueOf(Character.toChars(0x2601)));
        map.put("E009", String.valueOf(Character.toChars(0x260E)));
        map.put("E04B", String.valueOf(Character.toChars(0x2614)));
        map.put("E045", String.valueOf(Character.toChars(0x2615)));
        map.put("E00F", String.valueOf(Character.toChars(0x261D)));
        map.put("E414", String.valueOf(Character.toChars(0x263A)));
        map.put("E23F", String.valueOf(Character.toChars(0x2648)));
        map.put("E240", String.valueOf(Character.toChars(0x2649)));
        map.put("E241", String.valueOf(Character.toChars(0x264A)));
        map.put("E242", String.valueOf(Character.toChars(0x264B)));
        map.put("E243", String.valueOf(Character.toChars(0x264C)));
        map.put("E244", String.valueOf(Character.toChars(0x264D)));
        map.put("E245", String.valueOf(Character.toChars(0x264E)));
        map.put("E246", String.valueOf(Character.toChars(0x264F)));
        map.put("E247", String.valueOf(Character.toChars(0x2650)));
        map.put("E248", String.valueOf(Character.toChars(0x2651)));
        map.put("E249", String.valueOf(Character.toChars(0x2652)));
        map.put("E24A", String.valueOf(Character.toChars(0x2653)));
        map.put("E20E", String.valueOf(Character.toChars(0x2660)));
        map.put("E20F", String.valueOf(Character.toChars(0x2663)));
        map.put("E20C", String.valueOf(Character.toChars(0x2665)));
        map.put("E20D", String.valueOf(Character.toChars(0x2666)));
        map.put("E123", String.valueOf(Character.toChars(0x2668)));
        map.put("E20A", String.valueOf(Character.toChars(0x267F)));
        map.put("E252", String.valueOf(Character.toChars(0x26A0)));
        map.put("E13D", String.valueOf(Character.toChars(0x26A1)));
        map.put("E018", String.valueOf(Character.toChars(0x26BD)));
        map.put("E016", String.valueOf(Character.toChars(0x26BE)));
        map.put("E048", String.valueOf(Character.toChars(0x26C4)));
        map.put("E24B", String.valueOf(Character.toChars(0x26CE)));
        map.put("E037", String.valueOf(Character.toChars(0x26EA)));
        map.put("E121", String.valueOf(Character.toChars(0x26F2)));
        map.put("E014", String.valueOf(Character.toChars(0x26F3)));
        map.put("E01C", String.valueOf(Character.toChars(0x26F5)));
        map.put("E122", String.valueOf(Character.toChars(0x26FA)));
        map.put("E03A", String.valueOf(Character.toChars(0x26FD)));
        map.put("E313", String.valueOf(Character.toChars(0x2702)));
        map.put("E01D", String.valueOf(Character.toChars(0x2708)));
        map.put("E010", String.valueOf(Character.toChars(0x270A)));
        map.put("E012", String.valueOf(Character.toChars(0x270B)));
        map.put("E011", String.valueOf(Character.toChars(0x270C)));
        map.put("E32E", String.valueOf(Character.toChars(0x2728)));
        map.put("E206", String.valueOf(Character.toChars(0x2733)));
        map.put("E205", String.valueOf(Character.toChars(0x2734)));
        map.put("E333", String.valueOf(Character.toChars(0x274C)));
        map.put("E020", String.valueOf(Character.toChars(0x2753)));
        map.put("E336", String.valueOf(Character.toChars(0x2754)));
        map.put("E337", String.valueOf(Character.toChars(0x2755)));
        map.put("E021", String.valueOf(Character.toChars(0x2757)));
        map.put("E022", String.valueOf(Character.toChars(0x2764)));
        map.put("E234", String.valueOf(Character.toChars(0x27A1)));
        map.put("E211", String.valueOf(Character.toChars(0x27BF)));
        map.put("E235", String.valueOf(Character.toChars(0x2B05)));
        map.put("E232", String.valueOf(Character.toChars(0x2B06)));
        map.put("E233", String.valueOf(Character.toChars(0x2B07)));
        map.put("E32F", String.valueOf(Character.toChars(0x2B50)));
        map.put("E332", String.valueOf(Character.toChars(0x2B55)));
        map.put("E12C", String.valueOf(Character.toChars(0x303D)));
        map.put("E30D", String.valueOf(Character.toChars(0x3297)));
        map.put("E315", String.valueOf(Character.toChars(0x3299)));
        // From here on some code points lie above 0xFFFF, so toChars returns a surrogate pair. The
        // mapped string then has length 2 even though it holds one code point.
        map.put("E12D", String.valueOf(Character.toChars(0x1F004)));
        map.put("E532", String.valueOf(Character.toChars(0x1F170)));
        map.put("E533", String.valueOf(Character.toChars(0x1F171)));
        map.put("E535", String.valueOf(Character.toChars(0x1F17E)));
        map.put("E14F", String.valueOf(Character.toChars(0x1F17F)));
        map.put("E534", String.valueOf(Character.toChars(0x1F18E)));
        map.put("E214", String.valueOf(Character.toChars(0x1F192)));
        map.put("E229", String.valueOf(Character.toChars(0x1F194)));
        map.put("E212", String.valueOf(Character.toChars(0x1F195)));
        map.put("E24D", String.valueOf(Character.toChars(0x1F197)));
        map.put("E213", String.valueOf(Character.toChars(0x1F199)));
        map.put("E12E", String.valueOf(Character.toChars(0x1F19A)));
        // These codes map to a literal question mark, so replaceEmojiImages still replaces such
        // tags instead of leaving the markup in the body.
        map.put("E513", "?");
        map.put("E50A", "?");
        map.put("E50E", "?");
        map.put("E511", "?");
        map.put("E50D", "?");
        map.put("E510", "?");
        map.put("E50F", "?");
        map.put("E50B", "?");
        map.put("E514", "?");
        map.put("E512", "?");
        map.put("E50C", "?");
        map.put("E203", String.valueOf(Character.toChars(0x1F201)));
        map.put("E228", String.valueOf(Character.toChars(0x1F202)));
        map.put("E216", String.valueOf(Character.toChars(0x1F21A)));
        map.put("E22C", String.valueOf(Character.toChars(0x1F22F)));
        map.put("E22B", String.valueOf(Character.toChars(0x1F233)));
        map.put("E22A", String.valueOf(Character.toChars(0x1F235)));
        map.put("E215", String.valueOf(Character.toChars(0x1F236)));
        map.put("E217", String.valueOf(Character.toChars(0x1F237)));
        map.put("E218", String.valueOf(Character.toChars(0x1F238)));
        map.put("E227", String.valueOf(Character.toChars(0x1F239)));
        map.put("E22D", String.valueOf(Character.toChars(0x1F23A)));
        map.put("E226", String.valueOf(Character.toChars(0x1F250)));
        map.put("E443", String.valueOf(Character.toChars(0x1F300)));
        map.put("E43C", String.valueOf(Character.toChars(0x1F302)));
        map.put("E44B", String.valueOf(Character.toChars(0x1F303)));
        map.put("E04D", String.valueOf(Character.toChars(0x1F304)));
        map.put("E449", String.valueOf(Character.toChars(0x1F305)));
        map.put("E146", String.valueOf(Character.toChars(0x1F306)));
        map.put("E44A", String.valueOf(Character.toChars(0x1F307)));
        map.put("E44C", String.valueOf(Character.toChars(0x1F308)));
        map.put("E43E", String.valueOf(Character.toChars(0x1F30A)));
        map.put("E04C", String.valueOf(Character.toChars(0x1F319)));
        map.put("E335", String.valueOf(Character.toChars(0x1F31F)));
        map.put("E307", String.valueOf(Character.toChars(0x1F334)));
        map.put("E308", String.valueOf(Character.toChars(0x1F335)));
        map.put("E304", String.valueOf(Character.toChars(0x1F337)));
        map.put("E030", String.valueOf(Character.toChars(0x1F338)));
        map.put("E032", String.valueOf(Character.toChars(0x1F339)));
        map.put("E303", String.valueOf(Character.toChars(0x1F33A)));
        map.put("E305", String.valueOf(Character.toChars(0x1F33B)));
        map.put("E444", String.valueOf(Character.toChars(0x1F33E)));
        map.put("E110", String.valueOf(Character.toChars(0x1F340)));
        map.put("E118", String.valueOf(Character.toChars(0x1F341)));
        map.put("E119", String.valueOf(Character.toChars(0x1F342)));
        map.put("E447", String.valueOf(Character.toChars(0x1F343)));
        map.put("E349", String.valueOf(Character.toChars(0x1F345)));
        map.put("E34A", String.valueOf(Character.toChars(0x1F346)));
        map.put("E348", String.valueOf(Character.toChars(0x1F349)));
        map.put("E346", String.valueOf(Character.toChars(0x1F34A)));
        map.put("E345", String.valueOf(Character.toChars(0x1F34E)));
        map.put("E347", String.valueOf(Character.toChars(0x1F353)));
        map.put("E120", String.valueOf(Character.toChars(0x1F354)));
        map.put("E33D", String.valueOf(Character.toChars(0x1F358)));
        map.put("E342", String.valueOf(Character.toChars(0x1F359)));
        map.put("E33E", String.valueOf(Character.toChars(0x1F35A)));
        map.put("E341", String.valueOf(Character.toChars(0x1F35B)));
        map.put("E340", String.valueOf(Character.toChars(0x1F35C)));
        map.put("E33F", String.valueOf(Character.toChars(0x1F35D)));
        map.put("E339", String.valueOf(Character.toChars(0x1F35E)));
        map.put("E33B", String.valueOf(Character.toChars(0x1F35F)));
        map.put("E33C", String.valueOf(Character.toChars(0x1F361)));
        map.put("E343", String.valueOf(Character.toChars(0x1F362)));
        map.put("E344", String.valueOf(Character.toChars(0x1F363)));
        map.put("E33A", String.valueOf(Character.toChars(0x1F366)));
        map.put("E43F", String.valueOf(Character.toChars(0x1F367)));
        map.put("E046", String.valueOf(Character.toChars(0x1F370)));
        map.put("E34C", String.valueOf(Character.toChars(0x1F371)));
        map.put("E34D", String.valueOf(Character.toChars(0x1F372)));
        map.put("E147", String.valueOf(Character.toChars(0x1F373)));
        map.put("E043", String.valueOf(Character.toChars(0x1F374)));
        map.put("E338", String.valueOf(Character.toChars(0x1F375)));
        map.put("E30B", String.valueOf(Character.toChars(0x1F376)));
        map.put("E044", String.valueOf(Character.toChars(0x1F378)));
        map.put("E047", String.valueOf(Character.toChars(0x1F37A)));
        map.put("E30C", String.valueOf(Character.toChars(0x1F37B)));
        map.put("E314", String.valueOf(Character.toChars(0x1F380)));
        map.put("E112", String.valueOf(Character.toChars(0x1F381)));
        map.put("E34B", String.valueOf(Character.toChars(0x1F382)));
        map.put("E445", String.valueOf(Character.toChars(0x1F383)));
        map.put("E033", String.valueOf(Character.toChars(0x1F384)));
        map.put("E448", String.valueOf(Character.toChars(0x1F385)));
        map.put("E117", String.valueOf(Character.toChars(0x1F386)));
        map.put("E440", String.valueOf(Character.toChars(0x1F387)));
        map.put("E310", String.valueOf(Character.toChars(0x1F388)));
        map.put("E312", String.valueOf(Character.toChars(0x1F389)));
        map.put("E143", String.valueOf(Character.toChars(0x1F38C)));
        map.put("E436", String.valueOf(Character.toChars(0x1F38D)));
        map.put("E438", String.valueOf(Character.toChars(0x1F38E)));
        map.put("E43B", String.valueOf(Character.toChars(0x1F38F)));
        map.put("E442", String.valueOf(Character.toChars(0x1F390)));
        map.put("E446", String.valueOf(Character.toChars(0x1F391)));
        map.put("E43A", String.valueOf(Character.toChars(0x1F392)));
        map.put("E439", String.valueOf(Character.toChars(0x1F393)));
        map.put("E124", String.valueOf(Character.toChars(0x1F3A1)));
        map.put("E433", String.valueOf(Character.toChars(0x1F3A2)));
        map.put("E03C", String.valueOf(Character.toChars(0x1F3A4)));
        map.put("E03D", String.valueOf(Character.toChars(0x1F3A5)));
        map.put("E507", String.valueOf(Character.toChars(0x1F3A6)));
        map.put("E30A", String.valueOf(Character.toChars(0x1F3A7)));
        map.put("E502", String.valueOf(Character.toChars(0x1F3A8)));
        map.put("E503", String.valueOf(Character.toChars(0x1F3A9)));
        map.put("E125", String.valueOf(Character.toChars(0x1F3AB)));
        map.put("E324", String.valueOf(Character.toChars(0x1F3AC)));
        map.put("E130", String.valueOf(Character.toChars(0x1F3AF)));
        map.put("E133", String.valueOf(Character.toChars(0x1F3B0)));
        map.put("E42C", String.valueOf(Character.toChars(0x1F3B1)));
        map.put("E03E", String.valueOf(Character.toChars(0x1F3B5)));
        map.put("E326", String.valueOf(Character.toChars(0x1F3B6)));
        map.put("E040", String.valueOf(Character.toChars(0x1F3B7)));
        map.put("E041", String.valueOf(Character.toChars(0x1F3B8)));
        map.put("E042", String.valueOf(Character.toChars(0x1F3BA)));
        map.put("E015", String.valueOf(Character.toChars(0x1F3BE)));
        map.put("E013", String.valueOf(Character.toChars(0x1F3BF)));
        map.put("E42A", String.valueOf(Character.toChars(0x1F3C0)));
        map.put("E132", String.valueOf(Character.toChars(0x1F3C1)));
        map.put("E115", String.valueOf(Character.toChars(0x1F3C3)));
        map.put("E017", String.valueOf(Character.toChars(0x1F3C4)));
        map.put("E131", String.valueOf(Character.toChars(0x1F3C6)));
        map.put("E42B", String.valueOf(Character.toChars(0x1F3C8)));
        map.put("E42D", String.valueOf(Character.toChars(0x1F3CA)));
        map.put("E036", String.valueOf(Character.toChars(0x1F3E0)));
        map.put("E038", String.valueOf(Character.toChars(0x1F3E2)));
        map.put("E153", String.valueOf(Character.toChars(0x1F3E3)));
        map.put("E155", String.valueOf(Character.toChars(0x1F3E5)));
        map.put("E14D", String.valueOf(Character.toChars(0x1F3E6)));
        map.put("E154", String.valueOf(Character.toChars(0x1F3E7)));
        map.put("E158", String.valueOf(Character.toChars(0x1F3E8)));
        map.put("E501", String.valueOf(Character.toChars(0x1F3E9)));
        map.put("E156", String.valueOf(Character.toChars(0x1F3EA)));
        map.put("E157", String.valueOf(Character.toChars(0x1F3EB)));
        map.put("E504", String.valueOf(Character.toChars(0x1F3EC)));
        map.put("E508", String.valueOf(Character.toChars(0x1F3ED)));
        map.put("E505", String.valueOf(Character.toChars(0x1F3EF)));
        map.put("E506", String.valueOf(Character.toChars(0x1F3F0)));
        map.put("E52D", String.valueOf(Character.toChars(0x1F40D)));
        map.put("E134", String.valueOf(Character.toChars(0x1F40E)));
        map.put("E529", String.valueOf(Character.toChars(0x1F411)));
        map.put("E528", String.valueOf(Character.toChars(0x1F412)));
        map.put("E52E", String.valueOf(Character.toChars(0x1F414)));
        map.put("E52F", String.valueOf(Character.toChars(0x1F417)));
        map.put("E526", String.valueOf(Character.toChars(0x1F418)));
        map.put("E10A", String.valueOf(Character.toChars(0x1F419)));
        map.put("E441", String.valueOf(Character.toChars(0x1F41A)));
        map.put("E525", String.valueOf(Character.toChars(0x1F41B)));
        map.put("E019", String.valueOf(Character.toChars(0x1F41F)));
        map.put("E522", String.valueOf(Character.toChars(0x1F420)));
        map.put("E523", String.valueOf(Character.toChars(0x1F424)));
        map.put("E521", String.valueOf(Character.toChars(0x1F426)));
        map.put("E055", String.valueOf(Character.toChars(0x1F427)));
        map.put("E527", String.valueOf(Character.toChars(0x1F428)));
        map.put("E530", String.valueOf(Character.toChars(0x1F42B)));
        map.put("E520", String.valueOf(Character.toChars(0x1F42C)));
        map.put("E053", String.valueOf(Character.toChars(0x1F42D)));
        map.put("E52B", String.valueOf(Character.toChars(0x1F42E)));
        map.put("E050", String.valueOf(Character.toChars(0x1F42F)));
        map.put("E52C", String.valueOf(Character.toChars(0x1F430)));
        map.put("E04F", String.valueOf(Character.toChars(0x1F431)));
        map.put("E054", String.valueOf(Character.toChars(0x1F433)));
        map.put("E01A", String.valueOf(Character.toChars(0x1F434)));
        map.put("E109", String.valueOf(Character.toChars(0x1F435)));
        map.put("E052", String.valueOf(Character.toChars(0x1F436)));
        map.put("E10B", String.valueOf(Character.toChars(0x1F437)));
        map.put("E531", String.valueOf(Character.toChars(0x1F438)));
        map.put("E524", String.valueOf(Character.toChars(0x1F439)));
        map.put("E52A", String.valueOf(Character.toChars(0x1F43A)));
        map.put("E051", String.valueOf(Character.toChars(0x1F43B)));
        map.put("E419", String.valueOf(Character.toChars(0x1F440)));
        map.put("E41B", String.valueOf(Character.toChars(0x1F442)));
        map.put("E41A", String.valueOf(Character.toChars(0x1F443)));
        map.put("E41C", String.valueOf(Character.toChars(0x1F444)));
        map.put("E22E", String.valueOf(Character.toChars(0x1F446)));
        map.put("E22F", String.valueOf(Character.toChars(0x1F447)));
        map.put("E230", String.valueOf(Character.toChars(0x1F448)));
        map.put("E231", String.valueOf(Character.toChars(0x1F449)));
        map.put("E00D", String.valueOf(Character.toChars(0x1F44A)));
        map.put("E41E", String.valueOf(Character.toChars(0x1F44B)));
        map.put("E420", String.valueOf(Character.toChars(0x1F44C)));
        map.put("E00E", String.valueOf(Character.toChars(0x1F44D)));
        map.put("E421", String.valueOf(Character.toChars(0x1F44E)));
        map.put("E41F", String.valueOf(Character.toChars(0x1F44F)));
        map.put("E422", String.valueOf(Character.toChars(0x1F450)));
        map.put("E10E", String.valueOf(Character.toChars(0x1F451)));
        map.put("E318", String.valueOf(Character.toChars(0x1F452)));
        map.put("E302", String.valueOf(Character.toChars(0x1F454)));
        map.put("E006", String.valueOf(Character.toChars(0x1F455)));
        map.put("E319", String.valueOf(Character.toChars(0x1F457)));
        map.put("E321", String.valueOf(Character.toChars(0x1F458)));
        map.put("E322", String.valueOf(Character.toChars(0x1F459)));
        map.put("E323", String.valueOf(Character.toChars(0x1F45C)));
        map.put("E007", String.valueOf(Character.toChars(0x1F45F)));
        map.put("E13E", String.valueOf(Character.toChars(0x1F460)));
        map.put("E31A", String.valueOf(Character.toChars(0x1F461)));
        map.put("E31B", String.valueOf(Character.toChars(0x1F462)));
        map.put("E536", String.valueOf(Character.toChars(0x1F463)));
        map.put("E001", String.valueOf(Character.toChars(0x1F466)));
        map.put("E002", String.valueOf(Character.toChars(0x1F467)));
        map.put("E004", String.valueOf(Character.toChars(0x1F468)));
        map.put("E005", String.valueOf(Character.toChars(0x1F469)));
        map.put("E428", String.valueOf(Character.toChars(0x1F46B)));
        map.put("E152", String.valueOf(Character.toChars(0x1F46E)));
        map.put("E429", String.valueOf(Character.toChars(0x1F46F)));
        map.put("E515", String.valueOf(Character.toChars(0x1F471)));
        map.put("E516", String.valueOf(Character.toChars(0x1F472)));
        map.put("E517", String.valueOf(Character.toChars(0x1F473)));
        map.put("E518", String.valueOf(Character.toChars(0x1F474)));
        map.put("E519", String.valueOf(Character.toChars(0x1F475)));
        map.put("E51A", String.valueOf(Character.toChars(0x1F476)));
        map.put("E51B", String.valueOf(Character.toChars(0x1F477)));
        map.put("E51C", String.valueOf(Character.toChars(0x1F478)));
        map.put("E11B", String.valueOf(Character.toChars(0x1F47B)));
        map.put("E04E", String.valueOf(Character.toChars(0x1F47C)));
        map.put("E10C", String.valueOf(Character.toChars(0x1F47D)));
        map.put("E12B", String.valueOf(Character.toChars(0x1F47E)));
        map.put("E11A", String.valueOf(Character.toChars(0x1F47F)));
        map.put("E11C", String.valueOf(Character.toChars(0x1F480)));
        map.put("E253", String.valueOf(Character.toChars(0x1F481)));
        map.put("E51E", String.valueOf(Character.toChars(0x1F482)));
        map.put("E51F", String.valueOf(Character.toChars(0x1F483)));
        map.put("E31C", String.valueOf(Character.toChars(0x1F484)));
        map.put("E31D", String.valueOf(Character.toChars(0x1F485)));
        map.put("E31E", String.valueOf(Character.toChars(0x1F486)));
        map.put("E31F", String.valueOf(Character.toChars(0x1F487)));
        map.put("E320", String.valueOf(Character.toChars(0x1F488)));
        map.put("E13B", String.valueOf(Character.toChars(0x1F489)));
        map.put("E30F", String.valueOf(Character.toChars(0x1F48A)));
        map.put("E003", String.valueOf(Character.toChars(0x1F48B)));
        map.put("E034", String.valueOf(Character.toChars(0x1F48D)));
        map.put("E035", String.valueOf(Character.toChars(0x1F48E)));
        map.put("E111", String.valueOf(Character.toChars(0x1F48F)));
        map.put("E306", String.valueOf(Character.toChars(0x1F490)));
        map.put("E425", String.valueOf(Character.toChars(0x1F491)));
        map.put("E43D", String.valueOf(Character.toChars(0x1F492)));
        map.put("E327", String.valueOf(Character.toChars(0x1F493)));
        map.put("E023", String.valueOf(Character.toChars(0x1F494)));
        map.put("E328", String.valueOf(Character.toChars(0x1F497)));
        map.put("E329", String.valueOf(Character.toChars(0x1F498)));
        map.put("E32A", String.valueOf(Character.toChars(0x1F499)));
        map.put("E32B", String.valueOf(Character.toChars(0x1F49A)));
        map.put("E32C", String.valueOf(Character.toChars(0x1F49B)));
        map.put("E32D", String.valueOf(Character.toChars(0x1F49C)));
        map.put("E437", String.valueOf(Character.toChars(0x1F49D)));
        map.put("E204", String.valueOf(Character.toChars(0x1F49F)));
        map.put("E10F", String.valueOf(Character.toChars(0x1F4A1)));
        map.put("E334", String.valueOf(Character.toChars(0x1F4A2)));
        map.put("E311", String.valueOf(Character.toChars(0x1F4A3)));
        map.put("E13C", String.valueOf(Character.toChars(0x1F4A4)));
        map.put("E331", String.valueOf(Character.toChars(0x1F4A6)));
        map.put("E330", String.valueOf(Character.toChars(0x1F4A8)));
        map.put("E05A", String.valueOf(Character.toChars(0x1F4A9)));
        map.put("E14C", String.valueOf(Character.toChars(0x1F4AA)));
        map.put("E12F", String.valueOf(Character.toChars(0x1F4B0)));
        map.put("E149", String.valueOf(Character.toChars(0x1F4B1)));
        map.put("E14A", String.valueOf(Character.toChars(0x1F4B9)));
        map.put("E11F", String.valueOf(Character.toChars(0x1F4BA)));
        map.put("E00C", String.valueOf(Character.toChars(0x1F4BB)));
        map.put("E11E", String.valueOf(Character.toChars(0x1F4BC)));
        map.put("E316", String.valueOf(Character.toChars(0x1F4BD)));
        map.put("E126", String.valueOf(Character.toChars(0x1F4BF)));
        map.put("E127", String.valueOf(Character.toChars(0x1F4C0)));
        map.put("E148", String.valueOf(Character.toChars(0x1F4D6)));
        map.put("E301", String.valueOf(Character.toChars(0x1F4DD)));
        map.put("E00B", String.valueOf(Character.toChars(0x1F4E0)));
        map.put("E14B", String.valueOf(Character.toChars(0x1F4E1)));
        map.put("E142", String.valueOf(Character.toChars(0x1F4E2)));
        map.put("E317", String.valueOf(Character.toChars(0x1F4E3)));
        map.put("E103", String.valueOf(Character.toChars(0x1F4E9)));
        map.put("E101", String.valueOf(Character.toChars(0x1F4EB)));
        map.put("E102", String.valueOf(Character.toChars(0x1F4EE)));
        map.put("E00A", String.valueOf(Character.toChars(0x1F4F1)));
        map.put("E104", String.valueOf(Character.toChars(0x1F4F2)));
        map.put("E250", String.valueOf(Character.toChars(0x1F4F3)));
        map.put("E251", String.valueOf(Character.toChars(0x1F4F4)));
        map.put("E20B", String.valueOf(Character.toChars(0x1F4F6)));
        map.put("E008", String.valueOf(Character.toChars(0x1F4F7)));
        map.put("E12A", String.valueOf(Character.toChars(0x1F4FA)));
        map.put("E128", String.valueOf(Character.toChars(0x1F4FB)));
        map.put("E129", String.valueOf(Character.toChars(0x1F4FC)));
        map.put("E141", String.valueOf(Character.toChars(0x1F50A)));
        map.put("E114", String.valueOf(Character.toChars(0x1F50D)));
        map.put("E03F", String.valueOf(Character.toChars(0x1F511)));
        map.put("E144", String.valueOf(Character.toChars(0x1F512)));
        map.put("E145", String.valueOf(Character.toChars(0x1F513)));
        map.put("E325", String.valueOf(Character.toChars(0x1F514)));
        map.put("E24C", String.valueOf(Character.toChars(0x1F51D)));
        map.put("E207", String.valueOf(Character.toChars(0x1F51E)));
        map.put("E11D", String.valueOf(Character.toChars(0x1F525)));
        map.put("E116", String.valueOf(Character.toChars(0x1F528)));
        map.put("E113", String.valueOf(Character.toChars(0x1F52B)));
        map.put("E23E", String.valueOf(Character.toChars(0x1F52F)));
        map.put("E209", String.valueOf(Character.toChars(0x1F530)));
        map.put("E031", String.valueOf(Character.toChars(0x1F531)));
        map.put("E21A", String.valueOf(Character.toChars(0x1F532)));
        map.put("E21B", String.valueOf(Character.toChars(0x1F533)));
        map.put("E219", String.valueOf(Character.toChars(0x1F534)));
        map.put("E024", String.valueOf(Character.toChars(0x1F550)));
        map.put("E025", String.valueOf(Character.toChars(0x1F551)));
        map.put("E026", String.valueOf(Character.toChars(0x1F552)));
        map.put("E027", String.valueOf(Character.toChars(0x1F553)));
        map.put("E028", String.valueOf(Character.toChars(0x1F554)));
        map.put("E029", String.valueOf(Character.toChars(0x1F555)));
        map.put("E02A", String.valueOf(Character.toChars(0x1F556)));
        map.put("E02B", String.valueOf(Character.toChars(0x1F557)));
        map.put("E02C", String.valueOf(Character.toChars(0x1F558)));
        map.put("E02D", String.valueOf(Character.toChars(0x1F559)));
        map.put("E02E", String.valueOf(Character.toChars(0x1F55A)));
        map.put("E02F", String.valueOf(Character.toChars(0x1F55B)));
        map.put("E03B", String.valueOf(Character.toChars(0x1F5FB)));
        map.put("E509", String.valueOf(Character.toChars(0x1F5FC)));
        map.put("E51D", String.valueOf(Character.toChars(0x1F5FD)));
        map.put("E404", String.valueOf(Character.toChars(0x1F601)));
        map.put("E412", String.valueOf(Character.toChars(0x1F602)));
        map.put("E057", String.valueOf(Character.toChars(0x1F603)));
        map.put("E415", String.valueOf(Character.toChars(0x1F604)));
        map.put("E405", String.valueOf(Character.toChars(0x1F609)));
        map.put("E056", String.valueOf(Character.toChars(0x1F60A)));
        map.put("E40A", String.valueOf(Character.toChars(0x1F60C)));
        map.put("E106", String.valueOf(Character.toChars(0x1F60D)));
        map.put("E402", String.valueOf(Character.toChars(0x1F60F)));
        map.put("E40E", String.valueOf(Character.toChars(0x1F612)));
        map.put("E108", String.valueOf(Character.toChars(0x1F613)));
        map.put("E403", String.valueOf(Character.toChars(0x1F614)));
        map.put("E407", String.valueOf(Character.toChars(0x1F616)));
        map.put("E418", String.valueOf(Character.toChars(0x1F618)));
        map.put("E417", String.valueOf(Character.toChars(0x1F61A)));
        map.put("E105", String.valueOf(Character.toChars(0x1F61C)));
        map.put("E409", String.valueOf(Character.toChars(0x1F61D)));
        map.put("E058", String.valueOf(Character.toChars(0x1F61E)));
        map.put("E059", String.valueOf(Character.toChars(0x1F620)));
        map.put("E416", String.valueOf(Character.toChars(0x1F621)));
        map.put("E413", String.valueOf(Character.toChars(0x1F622)));
        map.put("E406", String.valueOf(Character.toChars(0x1F623)));
        map.put("E401", String.valueOf(Character.toChars(0x1F625)));
        map.put("E40B", String.valueOf(Character.toChars(0x1F628)));
        map.put("E408", String.valueOf(Character.toChars(0x1F62A)));
        map.put("E411", String.valueOf(Character.toChars(0x1F62D)));
        map.put("E40F", String.valueOf(Character.toChars(0x1F630)));
        map.put("E107", String.valueOf(Character.toChars(0x1F631)));
        map.put("E410", String.valueOf(Character.toChars(0x1F632)));
        map.put("E40D", String.valueOf(Character.toChars(0x1F633)));
        map.put("E40C", String.valueOf(Character.toChars(0x1F637)));
        map.put("E423", String.valueOf(Character.toChars(0x1F645)));
        map.put("E424", String.valueOf(Character.toChars(0x1F646)));
        map.put("E426", String.valueOf(Character.toChars(0x1F647)));
        map.put("E427", String.valueOf(Character.toChars(0x1F64C)));
        map.put("E41D", String.valueOf(Character.toChars(0x1F64F)));
        map.put("E10D", String.valueOf(Character.toChars(0x1F680)));
        map.put("E01E", String.valueOf(Character.toChars(0x1F683)));
        map.put("E435", String.valueOf(Character.toChars(0x1F684)));
        map.put("E01F", String.valueOf(Character.toChars(0x1F685)));
        map.put("E434", String.valueOf(Character.toChars(0x1F687)));
        map.put("E039", String.valueOf(Character.toChars(0x1F689)));
        map.put("E159", String.valueOf(Character.toChars(0x1F68C)));
        map.put("E150", String.valueOf(Character.toChars(0x1F68F)));
        map.put("E431", String.valueOf(Character.toChars(0x1F691)));
        map.put("E430", String.valueOf(Character.toChars(0x1F692)));
        map.put("E432", String.valueOf(Character.toChars(0x1F693)));
        map.put("E15A", String.valueOf(Character.toChars(0x1F695)));
        map.put("E01B", String.valueOf(Character.toChars(0x1F697)));
        map.put("E42E", String.valueOf(Character.toChars(0x1F699)));
        map.put("E42F", String.valueOf(Character.toChars(0x1F69A)));
        map.put("E202", String.valueOf(Character.toChars(0x1F6A2)));
        map.put("E135", String.valueOf(Character.toChars(0x1F6A4)));
        map.put("E14E", String.valueOf(Character.toChars(0x1F6A5)));
        map.put("E137", String.valueOf(Character.toChars(0x1F6A7)));
        map.put("E30E", String.valueOf(Character.toChars(0x1F6AC)));
        map.put("E208", String.valueOf(Character.toChars(0x1F6AD)));
        map.put("E136", String.valueOf(Character.toChars(0x1F6B2)));
        map.put("E201", String.valueOf(Character.toChars(0x1F6B6)));
        map.put("E138", String.valueOf(Character.toChars(0x1F6B9)));
        map.put("E139", String.valueOf(Character.toChars(0x1F6BA)));
        map.put("E151", String.valueOf(Character.toChars(0x1F6BB)));
        map.put("E13A", String.valueOf(Character.toChars(0x1F6BC)));
        map.put("E140", String.valueOf(Character.toChars(0x1F6BD)));
        map.put("E309", String.valueOf(Character.toChars(0x1F6BE)));
        map.put("E13F", String.valueOf(Character.toChars(0x1F6C0)));

        // Publishing only the unmodifiable view means any later put through emojiMap throws
        // UnsupportedOperationException; the ArrayMap itself is reachable only through this view.
        emojiMap = Collections.unmodifiableMap(map);
    }

    /**
     * Builds the table on the first call and returns the same instance afterwards.
     * replaceEmojiImages calls this only inside its match loop, so the table is first built when a
     * body actually contains a matching tag, not when the class loads.
     */
    private static Map<String, String> getEmojiMap() {

        if (emojiMap == null) {

            buildEmojiMap();

        }

        return emojiMap;
    }

    /**
     * Returns true only when it has issued an auth-token request carrying the given callback. That
     * happens when the app-variant check passes, a legacy database exists and its user loads, and
     * then either no system account exists (one is added here) or an account exists with no cached
     * auth token but a stored password. Every other combination returns false without any request.
     */
    public static boolean migrateLegacyAccount(final Context context, final ApiCallback<LoginState> callback) {

        Log.d(TAG, "is it TextMe or FreeTone?");

        // The whole migration is gated on this app-variant check; any other build returns false
        // without opening the legacy database.
        if (TextMeUp.isTextMeOrFreeTone(context)) {

            Log.d(TAG, "Yes, this is TextMe or FreeTone");

            // With no legacy database there is nothing to migrate, and the method falls through to
            // return false.
            if (DatabaseHelper.databaseExists(context)) {

                final DatabaseHelper legacyDbHelper = new DatabaseHelper(context);

                Log.d(TAG, "Legacy database found: " + legacyDbHelper.getDatabaseName());

                // The legacy user supplies the account name (getName) and the credential used as
                // the password (getExtraUrl). When it is null neither branch below runs, and the
                // helper is closed at the end.
                final UserPicture legacyUserPicture = legacyDbHelper.loadUser(context);

                if (AuthenticationManager.getAccount() == null && legacyUserPicture != null) {

                    Log.d(TAG, "No textme account found in the device's settings");

                    final AccountManager am = AccountManager.get(context);
                    // The new system account uses the legacy name and the app's account type.
                    // addAccountExplicitly stores getExtraUrl as its password with no user data,
                    // and the same two values are sent in the token request below.
                    Account account = new Account(legacyUserPicture.getName(), TextMe.getAccountType());

                    Log.d(TAG, "Adding account " + legacyUserPicture.getName());

                    am.addAccountExplicitly(account, legacyUserPicture.getExtraUrl(), null);

                    Log.d(TAG, "Fetching auth token for the new account");

                    // The caller's callback is handed to the request; in migrateAccountAndData
                    // that callback continues with the profile refresh and the message migration.
                    AuthRequests.requestAuthToken(new GetTextMeAuthTokenRequest(context, null, legacyUserPicture.getName(), legacyUserPicture.getExtraUrl(), callback));

                    // account_added is true here because a system account was just created; the
                    // second branch sends false for a reused account.
                    AnalyticsEvent migrationEvent = new AnalyticsEvent("db_migration").putParam("account_added", true);
                    trackMigrationEvent(migrationEvent);

                    // Closed before the early return, so every exit that opened the helper also
                    // closes it, matching the close at the fall-through below.
                    legacyDbHelper.close();
                    return true;

                } else if (AuthenticationManager.getAccount() != null && legacyUserPicture != null) {

                    // An existing account needs the migration only when no auth token is cached
                    // for the app's token type and the account still stores a password. If a token
                    // is cached, the method falls through and returns false.
                    boolean tokenExists = AccountManager.get(context).peekAuthToken(AuthenticationManager.getAccount(), TextMe.getAuthTokenType()) != null;

                    if (!tokenExists && AccountManager.get(context).getPassword(AuthenticationManager.getAccount()) != null) {

                        Log.d(TAG, "Token NULL");

                        AuthRequests.requestAuthToken(new GetTextMeAuthTokenRequest(context, null, legacyUserPicture.getName(), legacyUserPicture.getExtraUrl(), callback));

                        AnalyticsEvent migrationEvent = new AnalyticsEvent("db_migration").putParam("account_added", false);
                        trackMigrationEvent(migrationEvent);

                        legacyDbHelper.close();
                        return true;
                    }

                }

                // Reached when a legacy database exists but no token request was started, for
                // example with a null legacy user or an account that already holds a token.
                legacyDbHelper.close();

            }

        }

        return false;
    }

    /**
     * Adds orientation and tablet flags to the event, sends it to the legacy analytics tracker
     * with its params as a JSONObject (or null), flushes at once and writes a debug log line. Any
     * exception from these steps is logged and swallowed, so analytics cannot interrupt the
     * account migration.
     */
    private static void trackMigrationEvent(AnalyticsEvent event) {
        try {

            event.putParam("orientation", DeviceHelper.isPortrait() ? "portrait" : "landscape");
            event.putParam("tablet", DeviceHelper.isTablet());

            LegacyMixpanelHelper.getMixpanel().track(event.getEventType(), event.getParams() != null ? new JSONObject(event.getParams()) : null);

            LegacyMixpanelHelper.getMixpanel().flush();

            AppLogger.logWriter.log(Log.DEBUG, "MP Event", event.getEventType());
        } catch (Exception e) {
            AppLogger.logWriter.log(e);
        }
    }

    /**
     * Reads each legacy message row, builds a Message with body, uuid, status, date, sender and
     * recipient, and groups it under a conversation key. Rows without a key go under "ORPHANED".
     * They are matched first against keys learned from other rows, then against a backend lookup
     * of their numbers. importMessages is started either from that lookup's callbacks or directly,
     * and it receives the completion callback. moveLegacyFiles runs at the end of this method
     * whichever path was taken.
     */
    public static void migrateMessages(final Context context, final Handler.Callback callback) {

        DatabaseHelper legacyDbHelper = new DatabaseHelper(context);

        UserPicture legacyUserPicture = legacyDbHelper.loadUser(context);

        Cursor cursor = legacyDbHelper.queryAllMessages();

        // Conversation key to its rows. Each row keeps its legacy UserProfile beside the new
        // Message, so later passes can still read the raw number and key. The "ORPHANED" entry
        // holds rows whose key is still unknown.
        final HashMap<String, List<Pair<UserProfile, Message>>> conversationsByRefreshToken = new HashMap<>();

        // Maps a peer number, or a column-10 value, to the conversation key seen for it. During
        // the reading loop each non-null value stored here equals the key that row was grouped
        // under, so it is also a key of conversationsByRefreshToken. The first orphan pass relies
        // on this when it appends to get(refreshToken) without a null check.
        final HashMap<String, String> fromPhoneNumberToRefreshToken = new HashMap<>();


        Log.d(TAG, "Reading existing messages");

        // Columns are read by position, so the legacy query's column order is a precondition of
        // this loop; column 8 is not read.
        while (cursor.moveToNext()) {

            UserProfile destMessage = new UserProfile();

            // Legacy columns are held in UserProfile fields by position. Column 1 (statusMessage)
            // is compared with the legacy user and is the sender number of other people's rows;
            // column 2 (firstName) is the destination of the user's own rows; column 3 is the
            // body, 4 the date text, 9 and 18 uuid sources, 10 and 17 conversation keys, and 5, 7,
            // 11 and 14 feed the status.
            destMessage.lastSeen = cursor.getLong(0);
            destMessage.statusMessage = cursor.getString(1);
            destMessage.firstName = cursor.getString(2);
            destMessage.phoneNumber = cursor.getString(3);
            destMessage.avatarUrl = cursor.getString(4);
            destMessage.isLoggedIn = cursor.getInt(5) > 0; // boolean flag 1/0
            destMessage.status = cursor.getString(6);
            destMessage.isVerified = cursor.getInt(7) > 0;
            destMessage.sessionId = cursor.getString(9);
            destMessage.bio = cursor.getString(10);
            destMessage.countryCode = cursor.getString(11);
            destMessage.region = cursor.getString(12);
            destMessage.lastName = cursor.getString(13);
            destMessage.email = cursor.getString(14);
            // Column 15 is read as a long only when its text is non-null, so a NULL column leaves
            // userId unchanged instead of turning into 0.
            if (cursor.getString(15) != null) {
                destMessage.userId = cursor.getLong(15);
            }
            // A null column 16 leaves the token field as it was.
            String token = cursor.getString(16);
            if (token != null) {
                destMessage.token = token;
            }
            destMessage.refreshToken = cursor.getString(17);
            destMessage.deviceToken = cursor.getString(18);

            Log.d(TAG, "building new message");

            // Bodies starting with "[[native_ad:" are dropped before any Message is built or any
            // key is recorded, so they appear in no group and in no lookup.
            if (destMessage.phoneNumber != null) {
                if (destMessage.phoneNumber.startsWith("[[native_ad:")) {
                    Log.d(TAG, "ignore native ad");
                    // Native ads are not migrated
                    continue;
                }
            }

            Message newMessage = new Message();

            // true when the legacy sender is the current user
            destMessage.notificationsEnabled = destMessage.statusMessage != null && (legacyUserPicture.getName().equalsIgnoreCase(destMessage.statusMessage) || legacyUserPicture.getUserKey().equalsIgnoreCase(destMessage.statusMessage));

            // The row's conversation key is column 17 when present. For rows with column 10 set,
            // column 10 is the fallback, so those rows are never orphaned. Example: column 17 null
            // and column 10 "g1" give key "g1"; both null give a null key, and the row goes to
            // ORPHANED.
            String refreshToken;

            // When column 10 is set it is recorded as a lookup key pointing at the row's own key.
            // An entry is written only when missing or null, so the first non-null key for a value
            // wins.
            if (destMessage.bio != null) {
                if (fromPhoneNumberToRefreshToken.containsKey(destMessage.bio) == false || fromPhoneNumberToRefreshToken.get(destMessage.bio) == null) {
                    fromPhoneNumberToRefreshToken.put(destMessage.bio, destMessage.refreshToken != null ? destMessage.refreshToken : destMessage.bio);
                }
                refreshToken = destMessage.refreshToken != null ? destMessage.refreshToken : destMessage.bio;
            } else {
                // Without column 10, the peer number is recorded: firstName for the user's own
                // rows, statusMessage otherwise. A row with a null key stores null, and a later
                // row with the same number and a real key can still fill that entry in.
                if (destMessage.notificationsEnabled) {
                    if (fromPhoneNumberToRefreshToken.containsKey(destMessage.firstName) == false || fromPhoneNumberToRefreshToken.get(destMessage.firstName) == null) {
                        fromPhoneNumberToRefreshToken.put(destMessage.firstName, destMessage.refreshToken);
                    }
                } else {
                    if (fromPhoneNumberToRefreshToken.containsKey(destMessage.statusMessage) == false || fromPhoneNumberToRefreshToken.get(destMessage.statusMessage) == null) {
                        fromPhoneNumberToRefreshToken.put(destMessage.statusMessage, destMessage.refreshToken);
                    }
                }
                refreshToken = destMessage.refreshToken;
            }

            // Emoji tags are replaced before the body is stored. Attachment and call markers stay
            // in place here and are handled in importMessages.
            newMessage.setBody(replaceEmojiImages(destMessage.phoneNumber));
            // Column 18 is preferred as the uuid, and column 9 is the fallback when it is null.
            newMessage.setUuid(destMessage.deviceToken != null ? destMessage.deviceToken : destMessage.sessionId);

            byte statusRead = (byte) Message.MessageStatus.READ.ordinal();

            // Status is chosen in order. For rows not sent by the user: column 7 set gives FAILED,
            // else a non-empty column 14 gives READ, else a non-empty column 11 gives RECEIVED,
            // else SENT. Rows sent by the user start as READ. Example: a received row with column
            // 7 = 0, column 14 null and column 11 "x" gives RECEIVED. The ordinals pass through a
            // byte cast, which keeps them unchanged while the enum has fewer than 128 constants.
            int status = destMessage.notificationsEnabled == false ?
                    (destMessage.isVerified ? (byte) Message.MessageStatus.FAILED.ordinal() :
                            (destMessage.email != null && destMessage.email.length() > 0 ? (byte) Message.MessageStatus.READ.ordinal() :
                                    (destMessage.countryCode != null && destMessage.countryCode.length() > 0 ? (byte) Message.MessageStatus.RECEIVED.ordinal() : (byte) Message.MessageStatus.SENT.ordinal()))) : statusRead;

            // Column 5 overrides the choice above with READ; the RECEIVED example becomes READ
            // when column 5 is 1.
            if (destMessage.isLoggedIn) {
                status = Message.MessageStatus.READ.ordinal();
            }

            newMessage.setStatus(status);

            // parseDate returns null when column 4 matches none of its patterns, so a Message can
            // carry a null date; the last-message choice in importMessages handles that case.
            newMessage.setDate(parseDate(destMessage.avatarUrl));

            Contact sender;
            Contact recipient = null;

            // For the user's own rows, the sender is the current user's contact and the recipient
            // comes from firstName. For other rows, the sender and the recipient are the same
            // contact built from statusMessage.
            boolean isSendingMessage = destMessage.notificationsEnabled;

            if (isSendingMessage) {

                // With no shared user or no contact for it, the message keeps no sender. Only an
                // error is logged, and the row is still grouped and imported.
                User currentUser = User.getShared(context);

                if (currentUser != null) {
                    if (currentUser.getContact(context) != null) {
                        sender = currentUser.getContact(context);
                        newMessage.setSender(sender);
                    } else {
                        Log.e(TAG, "Sender is null");
                    }
                } else {
                    Log.e(TAG, "user is null");
                }

                if (destMessage.firstName != null) {

                    String destinationNumber = destMessage.firstName;

                    // All-digit destinations get a "#" prefix before the contact lookup, so
                    // "12345" becomes "#12345". Values containing "+" or any other non-digit are
                    // used as written.
                    if (destinationNumber.matches("[0-9]+")) {
                        destinationNumber = "#" + destinationNumber;
                    }

                    recipient = Contact.getOrCreate(DatabaseManager.getInstance(context).getContactDao(), destinationNumber);

                }

            } else {

                // A null statusMessage leaves both the sender and the recipient unset for this
                // row.
                String phoneNumber = destMessage.statusMessage;

                if (phoneNumber != null) {

                    sender = Contact.getOrCreate(DatabaseManager.getInstance(context).getContactDao(), phoneNumber);

                    newMessage.setSender(sender);
                    recipient = Contact.getOrCreate(DatabaseManager.getInstance(context).getContactDao(), phoneNumber);

                }

            }

            // A row with a key is appended to that key's list, which is created with capacity 1 on
            // first use; a row without one goes to ORPHANED. Within each list, rows keep cursor
            // order.
            if (refreshToken != null) {

                List<Contact> potentialRecipients = new ArrayList<>();

                if (destMessage.bio == null) {
                    potentialRecipients.add(recipient);
                }

                if (!conversationsByRefreshToken.containsKey(refreshToken)) {
                    conversationsByRefreshToken.put(refreshToken, new ArrayList<Pair<UserProfile, Message>>(1));
                }

                conversationsByRefreshToken.get(refreshToken).add(new Pair<>(destMessage, newMessage));

            } else {

                if (!conversationsByRefreshToken.containsKey("ORPHANED")) {
                    conversationsByRefreshToken.put("ORPHANED", new ArrayList<Pair<UserProfile, Message>>(1));
                }
                conversationsByRefreshToken.get("ORPHANED").add(new Pair<>(destMessage, newMessage));

            }

        }
        // The cursor and the legacy helper are closed before any network work, so the rest of the
        // migration uses only the in-memory maps.
        cursor.close();
        legacyDbHelper.close();

        Log.d(TAG, "matching messages recipients with local conversation ids");

        // The first valid or expired number, if any, is passed to importMessages, which sets it on
        // conversations the sync marks as PSTN. It stays null when the list is null or empty.
        List<PhoneNumber> freeTonePhoneNumbers = PhoneNumber.getValidAndExpiredPhoneNumbers(context);

        PhoneNumber firstPhoneNumber = null;

        if (freeTonePhoneNumbers != null && freeTonePhoneNumbers.size() > 0) {
            // Attach the first valid or expired number
            firstPhoneNumber = freeTonePhoneNumbers.get(0);
        }

        final PhoneNumber phoneNumber = firstPhoneNumber;

        // ORPHANED exists only if some row lacked a key; otherwise importMessages is called
        // directly.
        if (conversationsByRefreshToken.get("ORPHANED") != null) {

            Log.d(TAG, "Some messages have no conversation ids, trying to find them locally");

            // First try to find it locally
            List<Pair<UserProfile, Message>> orphanMessages = new ArrayList<>(conversationsByRefreshToken.get("ORPHANED"));

            // First pass: each orphan's peer number (firstName for the user's own rows,
            // statusMessage otherwise) is looked up in the number map. A hit writes the key back
            // into the row's UserProfile and appends the pair to that key's list. It is removed
            // from the copy, not from the list being iterated, which avoids a
            // ConcurrentModificationException. Example: an orphan addressed to "555" joins "c7"
            // when a keyed row for "555" recorded "c7".
            for (Pair<UserProfile, Message> lostMessage : conversationsByRefreshToken.get("ORPHANED")) {

                String number = lostMessage.first.notificationsEnabled ? lostMessage.first.firstName : lostMessage.first.statusMessage;

                String refreshToken = fromPhoneNumberToRefreshToken.get(number);

                if (refreshToken != null) {
                    lostMessage.first.refreshToken = refreshToken;
                    conversationsByRefreshToken.get(refreshToken).add(new Pair(lostMessage.first, lostMessage.second));
                    orphanMessages.remove(lostMessage);
                }

            }

            // ORPHANED now holds only unmatched rows. It stays in the map even when empty, so
            // importMessages still counts it toward completion.
            conversationsByRefreshToken.put("ORPHANED", orphanMessages);

            // Second try to find it in the backend

            final ArrayList<String> orphanRecipients = new ArrayList<>(conversationsByRefreshToken.get("ORPHANED").size());

            // Collects the distinct peer numbers of the remaining orphans in first-seen order.
            // Because list contains is used, each number appears once, and a null number can
            // appear once too.
            for (Pair<UserProfile, Message> lostMessage : conversationsByRefreshToken.get("ORPHANED")) {

                String number = lostMessage.first.notificationsEnabled ? lostMessage.first.firstName : lostMessage.first.statusMessage;

                if (orphanRecipients.contains(number) == false) {
                    orphanRecipients.add(number);
                }
            }

            Log.d(TAG, "Some messages still have no conversation ids, get them from the backend");

            // When every orphan was matched locally, no request is made and the import starts
            // directly.
            if (orphanRecipients.size() > 0) {

                // Both callback paths end in importMessages, so the import and its completion
                // callback wait for this lookup to answer.
                ConversationLookupRequest request = new ConversationLookupRequest(context, new ApiCallback<List<GetConversationResponse>>() {

                    @Override
                    public void onSuccess(List<GetConversationResponse> supply) {
                        assignOrphanedMessages(supply);
                    }

                    public void assignOrphanedMessages(List<GetConversationResponse> supply) {

                        // Each response maps its first recipient's username, or the phone number
                        // when the username is null, to the conversation id. This overwrites any
                        // entry learned from the legacy rows.
                        for (GetConversationResponse conversation : supply) {

                            Log.d(TAG, "Found " + String.valueOf(fromPhoneNumberToRefreshToken));
                            // Build RefreshToken <=> Number Pair
                            fromPhoneNumberToRefreshToken.put(conversation.getRecipients().get(0).getUsername() == null ? conversation.getRecipients().get(0).getPhoneNumber() : conversation.getRecipients().get(0).getUsername(), conversation.getConversationId());

                        }

                        // Orphans whose number now maps to an id are appended to that id's list,
                        // which is created if needed. They are not removed from ORPHANED, but
                        // importMessages skips that key, so no row is inserted twice.
                        for (Pair<UserProfile, Message> lostMessage : conversationsByRefreshToken.get("ORPHANED")) {

                            String number = lostMessage.first.notificationsEnabled ? lostMessage.first.firstName : lostMessage.first.statusMessage;

                            // Both containsKey and a non-null get are required, because the
                            // reading loop can leave entries whose value is null.
                            if (fromPhoneNumberToRefreshToken.containsKey(number) && fromPhoneNumberToRefreshToken.get(number) != null) {
                                if (!conversationsByRefreshToken.containsKey(fromPhoneNumberToRefreshToken.get(number))) {
                                    conversationsByRefreshToken.put(fromPhoneNumberToRefreshToken.get(number), new ArrayList<Pair<UserProfile, Message>>(1));
                                }
                                conversationsByRefreshToken.get(fromPhoneNumberToRefreshToken.get(number)).add(lostMessage);
                            }
                        }

                        Log.d(TAG, "Importing messages");
                        importMessages(context, conversationsByRefreshToken, callback, phoneNumber);
                    }

                    // On failure the remaining orphans stay unmatched and the grouped messages are
                    // still imported.
                    @Override
                    public void onFailure(ApiError error) {

                        Log.e(TAG, "Failed to fetch conversation ids !!!");
                        importMessages(context, conversationsByRefreshToken, callback, phoneNumber);

                    }

                });

                // The lookup sends the distinct orphan numbers, plus the first phone number when
                // one exists.
                request.setRecipients(orphanRecipients);

                if (phoneNumber != null) {
                    request.setPhoneNumber(phoneNumber);
                }

                MessagingService.fetchConversations(request);
            } else {

                Log.d(TAG, "Importing messages");
                importMessages(context, conversationsByRefreshToken, callback, phoneNumber);

            }

        } else {

            Log.d(TAG, "Importing messages");

            importMessages(context, conversationsByRefreshToken, callback, phoneNumber);

        }

        Log.d(TAG, "Migrating attachments");

        // Runs once grouping is done, whichever import path was taken. It reads only the map's key
        // set, for the background copies.
        moveLegacyFiles(context, conversationsByRefreshToken);

    }

    /**
     * Replaces legacy inline emoji tags of the form <img src="xxxx"/>, four lowercase hex-like
     * characters, with the mapped string. The code is upper-cased for the lookup. Unknown codes
     * are left as the original tag. A null body stays null.
     */
    private static String replaceEmojiImages(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }

        // Group 1 captures the whole tag and group 2 the four-character code. Only lower-case
        // letters and digits match, so a tag written as "E415" is left untouched, while "e415" is
        // looked up as "E415".
        final Pattern EMOJI_PATTERN = Pattern.compile("(<img src=\\\"([a-z0-9]{4})\\\"\\/>)", Pattern.DOTALL);


        Matcher m = EMOJI_PATTERN.matcher(phoneNumber);

        // find scans the original input while phoneNumber is rewritten. Because replace removes
        // every copy of a tag at once, a repeated tag is handled on its first match, and later
        // matches find nothing left to replace.
        while (m.find()) {
            final String fullStr = m.group(1);
            final String code = m.group(2);
            String emoji = getEmojiMap().get(code.toUpperCase());

            if (emoji != null) {
                phoneNumber = phoneNumber.replace(fullStr, emoji);
            }
        }

        return phoneNumber;
    }

    /**
     * Moves legacy files into the new layout: images and videos into the attachments directory,
     * sounds into the sounds directory, voicemails copied to internal storage, and a chat
     * background copied once per conversation. Each block has its own try, so a failure in one
     * block, including a null directory from getExternalAppDataDirectory, skips only that block.
     * The conversation map is used only for its keys.
     */
    private static void moveLegacyFiles(Context context, HashMap<String, List<Pair<UserProfile, Message>>> conversation) {

        // ATTACHMENTS
        try {
            File imagesDir = getImagesDirectory(context);
            File[] files = imagesDir.listFiles();

            if (files != null && files.length > 0) {

                for (File file : files) {
                    Log.d(TAG, "FileName:" + file.getName());
                    String fileName = FileDirectories.getAttachmentsDirectory(context).getPath() + "/" + file.getName();
                    // renameTo moves the file under the same name. It reports failure by returning
                    // false rather than throwing, and the file then stays in the legacy folder.
                    if (!file.renameTo(new File(fileName))) {
                        Log.e(TAG, "Unable to rename file " + file.getPath() + " to " + FileDirectories.getAttachmentsDirectory(context).getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Videos follow the same move rule as images, with a success log added for each moved
        // file.
        try {
            File videoDir = getVideoDirectory(context);
            File[] files = videoDir.listFiles();
            if (files != null && files.length > 0) {

                for (File file : files) {
                    Log.d(TAG, "FileName:" + file.getName());
                    String fileName = FileDirectories.getAttachmentsDirectory(context).getPath() + "/" + file.getName();

                    File toFile = new File(fileName);

                    if (file.renameTo(toFile) == false) {
                        Log.e(TAG, "Unable to rename file " + file.getPath() + " to " + toFile.getPath());
                    } else {
                        Log.d(TAG, file.getPath() + " renamed to " + toFile.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sound files split into voicemails, which are copied, and other sounds, which are moved.
        try {
            File soundDir = getSoundDirectory(context);
            File[] soundMains = soundDir.listFiles();
            if (soundMains != null && soundMains.length > 0) {

                for (File file : soundMains) {
                    Log.d("Files", "FileName:" + file.getName());

                    // Voicemails named "VM-…" ending in ".mp3" are copied, not moved, into the
                    // internal voicemail directory with "VM-" removed, so "VM-42.mp3" becomes
                    // "42.mp3". replace removes every "VM-" in the name, not only the prefix. The
                    // originals stay where they were.
                    if (file.getName().startsWith("VM-") && file.getName().endsWith(".mp3")) {
                        File internalVoicemails = FileDirectories.getOrCreateInternalAccountsSubdir(context, context.getString(R.string.internal_directory_accounts_voicemails));
                        String voicemailFileName = internalVoicemails.getPath() + "/" + file.getName().replace("VM-", "");
                        copyFile(context, file, new File(voicemailFileName));

                    } else {

                        // Other sound files keep their names and are moved into the sounds
                        // directory.
                        String fileName = FileDirectories.getSoundsDirectoryPath(context) + "/" + file.getName();
                        if (!file.renameTo(new File(fileName))) {
                            Log.e(TAG, "Unable to rename file " + file.getPath() + " to " + FileDirectories.getAttachmentsDirectory(context).getPath());
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // User
        try {
            // The background name is built from the shared user's id: user 123 gives
            // "123_discussionbackground.jpg" in the legacy user folder. migrateAccountAndData
            // saves the user before migrateMessages runs. A null user or directory throws here and
            // is caught below.
            File userDir = getUserDirectory(context);
            File backFile = new File(userDir.getPath() + "/" + User.getShared(context).getUserIdAsString() + "_discussionbackground.jpg");
            if (userDir != null && backFile.exists()) {

                // The same background is copied once per key as "<key>.jpg" in the wallpaper
                // directory, including "ORPHANED" when that key is present. A failed copy skips
                // only that key.
                for (String refreshToken : conversation.keySet()) {
                    try {
                        copyFile(context, backFile, new File(FileDirectories.getWallpaperDir(context) + "/" + refreshToken + ".jpg"));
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
     * Copies src to dst through the content resolver. A missing source or a stream that cannot be
     * opened is only logged. The streams are closed even if copyStream throws.
     */
    public static void copyFile(Context context, File src, File dst) throws IOException {

        if (src.exists()) {

            Uri fileUri = Uri.fromFile(src);


            InputStream stream = context.getContentResolver().openInputStream(fileUri);

            if (stream != null) {

                try {
                    // FileOutputStream creates or truncates dst. The inner finally closes the
                    // output and the outer one the input, so both close even when copyStream or
                    // flush throws; the exception still reaches the caller.
                    OutputStream out = new FileOutputStream(dst);
                    try {
                        copyStream(stream, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } finally {
                    stream.close();
                }

            } else {

                Log.e(TAG, "Unable to open file " + src.getPath());

            }

        } else {

            Log.e(TAG, "File Does not exist");

        }

    }

    /**
     * Copies in 1 KB chunks until read returns -1, writing only the len bytes just read. Neither
     * stream is flushed or closed here; copyFile does both.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
    }

    /**
     * Builds the app's folder path under the external storage root, joined with the given folder,
     * without creating anything on disk. Returns null when the storage state is not "mounted" or
     * the root is null, and callers then fail inside their own try blocks.
     */
    public static File getExternalAppDataDirectory(Context context, String folder) {

        Log.d(TAG, "getExternalAppDataDirectory");

        if ("mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
            File baseDir = Environment.getExternalStorageDirectory();

            if (baseDir != null) {
                String path = baseDir.getPath() + "/textme/" + folder;
                return new File(path);
            }
        } else {
            Log.e(TAG, "Media not mounted(not ready for access or external storage does not exist)");
        }

        return null;
    }

    /**
     * The folder argument starts with "/", which gives a double separator in the joined string;
     * java.io.File collapses it when it normalises the path.
     */
    private static File getUserDirectory(Context context) {
        return getExternalAppDataDirectory(context, "/user");
    }

    /**
     * The attachments folder name comes from a string resource, and video, images and sound are
     * subfolders of it.
     */
    private static File getVideoDirectory(Context context) {
        return getExternalAppDataDirectory(context, context.getString(R.string.external_directory_attachments) + "/video");
    }

    private static File getImagesDirectory(Context context) {
        return getExternalAppDataDirectory(context, context.getString(R.string.external_directory_attachments) + "/images");
    }

    private static File getSoundDirectory(Context context) {
        return getExternalAppDataDirectory(context, context.getString(R.string.external_directory_attachments) + "/sound");
    }

    /**
     * Starts one sync request per conversation key except ORPHANED and, for each successful sync,
     * inserts the grouped messages with their calls and attachments. The callback fires once the
     * count of finished keys reaches conversation.size(). A key counts as finished when it is
     * ORPHANED, synced, failed with a caught exception or failed its request. With an empty map
     * the loop does not run and the callback is never called.
     */
    public static void importMessages(final Context context, final HashMap<String, List<Pair<UserProfile, Message>>> conversation, final Handler.Callback callback, final PhoneNumber phoneNumber) {

        final MessageDao messageDao = DatabaseManager.getInstance(context).getMessageDao();

        // A one-element array so the anonymous callbacks can increment a count declared in the
        // enclosing method.
        final int[] totalConversations = {0};

        for (final String refreshToken : conversation.keySet()) {

            // ORPHANED still counts toward the total so the completion check can reach
            // conversation.size(). If it is the last key counted, its own check fires the
            // callback.
            if (refreshToken.equalsIgnoreCase("ORPHANED")) {

                // Skip this one
                totalConversations[0]++;

                // The callback receives null rather than a Message; the callback in
                // migrateAccountAndData ignores its argument.
                if (totalConversations[0] == conversation.size()) {
                    // Don't forget the callback
                    callback.handleMessage(null);
                }
                continue;
            }

            Log.d(TAG, "Getting info about conversation " + refreshToken);

            // Each callback captures its own refreshToken and touches only that key's list.
            ApiCallback<SyncResponse2> callbackLastMessage = new ApiCallback<SyncResponse2>() {
                @Override
                public void onSuccess(SyncResponse2 syncResponse) {

                    handleConversationImport(syncResponse);

                }

                public void handleConversationImport(final SyncResponse2 syncResponse) {

                    try {
                        // A null result leaves no conversation to attach to, so none of this key's
                        // messages are inserted, though the key still counts as finished.
                        Conversation conversationLiveData = syncResponse.sync(context, true, true, false);

                        if (conversationLiveData != null) {
                            Message lastMessage = null;
                            boolean didUpdateConversationLiveData = false;

                            // Messages are handled in list order: rows from the reading loop
                            // first, then rows added by orphan matching.
                            for (Pair<UserProfile, Message> messagePairs : conversation.get(refreshToken)) {

                                Log.d(TAG, "Creating message using the new model object");

                                Message newMessage = messagePairs.second;
                                // The synced conversation's id becomes the message's link; the
                                // legacy key itself is not stored on the message.
                                newMessage.setConversationId(conversationLiveData.getId());

                                String originalBody = newMessage.getBody();
                                // originalBody is kept because extractAttachments needs the
                                // markers that cleanBody removes. setBody runs after
                                // parseCallType, so the call check also sees the uncleaned body,
                                // and only a body equal, ignoring case, to one of the three call
                                // markers creates a Call.
                                String parsedBody = MigrationHelper.cleanBody(newMessage.getBody(), context);

                                // Parse potential call before attaching to the conversation
                                Call call = parseCallType(newMessage.getBody(), context);

                                if (call != null) {
                                    newMessage.setCall(call);
                                }

                                newMessage.setBody(parsedBody);

                                Log.d(TAG, "Parsed body > " + parsedBody);

                                // The returned row id links the attachments inserted below to this
                                // message.
                                Long messageId = messageDao.insert(newMessage);

                                // The first message is always taken as last. A later one replaces
                                // it when the current last has a null date, or when the new date
                                // is strictly later; equal dates keep the earlier one. Example:
                                // dates 10:00, null, 10:05 keep 10:00 through the null and then
                                // switch to 10:05.
                                boolean updateLastMessage = lastMessage == null;

                                if (!updateLastMessage && (lastMessage.getDate() == null || (newMessage.getDate() != null && newMessage.getDate().after(lastMessage.getDate())))) {
                                    updateLastMessage = true;
                                }

                                if (updateLastMessage) {
                                    lastMessage = newMessage;
                                }

                                // Attachment rows hold the legacy file name and the lowercased
                                // type; moveLegacyFiles moves the files under the same names.
                                List<AttachmentRef> attachmentRefs = extractAttachments(originalBody);

                                for (AttachmentRef attachmentRef : attachmentRefs) {

                                    Log.d(TAG, "Attachment found: " + attachmentRef.getName() + "/" + attachmentRef.getType());

                                    Attachment attachment = new Attachment();
                                    attachment.setName(attachmentRef.getName());
                                    attachment.setType(attachmentRef.getType());
                                    attachment.setMessageId(messageId);

                                    DatabaseManager.getInstance(context).getAttachmentDao().insert(attachment);

                                }

                                // For a PSTN conversation the first phone number, possibly null,
                                // is set on every pass of this loop, and the conversation is
                                // marked for update.
                                if (conversationLiveData.isToPSTN(context)) {

                                    if (phoneNumber != null) {
                                        Log.d(TAG, "Attach number to the conversation " + phoneNumber.getFormattedNumber());
                                    }

                                    conversationLiveData.setPhoneNumber(phoneNumber);

                                    didUpdateConversationLiveData = true;
                                }
                            }

                            // The conversation row is updated once after the loop, and only when
                            // the last message or the phone number was set.
                            if (lastMessage != null) {
                                conversationLiveData.setLastMessageId(lastMessage.getId());
                                didUpdateConversationLiveData = true;
                            }

                            if (didUpdateConversationLiveData) {
                                DatabaseManager.getInstance(context).getConversationDao().update(conversationLiveData);
                            }
                        } else {
                            Log.e(TAG, "Conversation is null! " + syncResponse);
                        }
                    } catch (MismatchingConversationException | RuntimeException e) {
                        // MismatchingConversationException and runtime failures from the sync or
                        // the inserts are logged. Messages inserted before the failure stay, and
                        // the key still counts as finished below.
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }

                    // This is reached even after a failed sync, so the
                    // conversation still counts toward completion.
                    totalConversations[0]++;

                    Log.d(TAG, "Success for conversation " + refreshToken + " (" + totalConversations[0] + " / " + conversation.size() + ")");

                    // Completion is a plain equality against the map size, so each finished key
                    // must increment the count exactly once.
                    if (totalConversations[0] == conversation.size()) {
                        Log.d(TAG, "Calling success callback");
                        callback.handleMessage(null);
                    } else {
                        Log.d(TAG, "Not calling callback, as more conversationsLiveData need to be imported");
                    }

                }

                @Override
                public void onFailure(ApiError error) {
                    // A failed sync request counts as finished and inserts nothing for that key.
                    totalConversations[0]++;
                    Log.d(TAG, "Error for conversation " + refreshToken + " (" + totalConversations[0] + " / " + conversation.size() + ")");
                    if (totalConversations[0] == conversation.size()) {
                        callback.handleMessage(null);
                    }
                }
            };

            // Each request names the key as the source conversation with a limit of 1. The
            // messages themselves come from the legacy map; the response is used for the
            // conversation row.
            MessagingService.syncMessages(new ConversationListRequest(context, callbackLastMessage).setFromPhone(refreshToken).setLimit(1));

        }
    }

    /**
     * A body equal, ignoring case, to one of three resource-style markers becomes a Call of type
     * "out", "in" or "missed", which is inserted and returned. Any other body returns null and
     * inserts nothing. The whole string is compared, so a marker with trailing text does not
     * match.
     */
    private static Call parseCallType(String body, Context context) {
        if (body != null) {
            Log.d(TAG, "Extracting call from" + body);
        }
        Call call = new Call();

        if (body.compareToIgnoreCase("string/outgoing_call") == 0) {
            call.setType("out");
        } else if (body.compareToIgnoreCase("string/incoming_call") == 0) {
            call.setType("in");
        } else if (body.compareToIgnoreCase("string/missed_call") == 0) {
            call.setType("missed");
        } else {
            return null;
        }

        Log.d(TAG, "Call type is " + call.getType() + " for " + body);

        // The Call row is stored here, before the caller inserts the message that carries it.
        DatabaseManager.getInstance(context).getCallDao().insert(call);
        return call;
    }

    /**
     * Tries four patterns in order, all in GMT: a space-separated time, then 'T' with
     * milliseconds, then 'T' without a fraction, then a space with six fraction digits. Returns
     * null when none parses. DateFormat.parse needs only a leading match, so text after a matched
     * pattern is ignored. Example: "2014-03-02T08:15:00.250" fails the first pattern at 'T' and
     * the second reads 08:15:00.250 GMT.
     */
    public static Date parseDate(String json) throws JsonParseException {

        Date date;

        DateFormat dateFmt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFmt1.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            date = dateFmt1.parse(json);
        } catch (ParseException e) {
            // Not same format
            DateFormat dateFmt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            dateFmt2.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                date = dateFmt2.parse(json);
            } catch (ParseException pe) {
                // Not same format
                DateFormat dateFmt3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                dateFmt3.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    date = dateFmt3.parse(json);
                } catch (ParseException pe2) {
                    // Not same format
                    DateFormat dateFmt4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.getDefault());
                    dateFmt4.setTimeZone(TimeZone.getTimeZone("GMT"));
                    // date is reset to null, so the method returns null when the last pattern also
                    // fails.
                    date = null;
                    try {
                        date = dateFmt4.parse(json);
                    } catch (ParseException pe3) {
                    }
                }
            }
        }

        return date;
    }

    /**
     * Returns one AttachmentRef per distinct "[[Type:name]]" marker, scanning type by type; a null
     * body gives an empty list. Only the local copy of body shrinks, and the caller's string is
     * unchanged. Example: "x[[Image:a.jpg]][[Sound:b.mp3]]" yields image "a.jpg", then sound
     * "b.mp3".
     */
    public static List<AttachmentRef> extractAttachments(String body) {
        List<AttachmentRef> attachments = new ArrayList<>();

        if (body == null) {
            return attachments;
        }

        for (String attachmentType : attachmentTypes) {
            int openTagPos = body.indexOf("[[" + attachmentType + ":");
            // indexOf with a negative start behaves as a start of 0, and the loop condition's
            // openTagPos >= 0 covers the missing-marker case. The loop also stops when no "]]"
            // follows the opener, so later markers of that type are not read.
            int closeTagPos = body.indexOf("]]", openTagPos);
            while (openTagPos >= 0 && closeTagPos > openTagPos) {
                // The name is everything between "Type:" and the first following "]]". The start
                // offset is opener + 2 + type length + 1; for "[[Image:a.jpg]]" at 0 that is 0 + 2
                // + 5 + 1 = 8, giving "a.jpg".
                String fileName = body.substring(openTagPos + 2 + attachmentType.length() + 1, closeTagPos);
                // replace removes every identical marker, so a repeated marker yields one
                // reference, and the next indexOf finds the next different marker.
                body = body.replace("[[" + attachmentType + ":" + fileName + "]]", "");
                attachments.add(new AttachmentRef(attachmentType, fileName));

                openTagPos = body.indexOf("[[" + attachmentType + ":");
                closeTagPos = body.indexOf("]]", openTagPos);
            }
        }
        return attachments;
    }

    /**
     * Removes attachment markers and, when any were removed, tidies whitespace; it always trims
     * leading newlines and spaces and rewrites the refill link. body must be non-null, because
     * indexOf is called on it directly. Example: "Hi [[Image:a.jpg]]\n" becomes "Hi \n" and then
     * "Hi".
     */
    public static String cleanBody(String body, Context context) {

        boolean modifiedBody = false;
        for (String attachmentType : attachmentTypes) {
            int openTagPos = body.indexOf("[[" + attachmentType + ":");
            int closeTagPos = body.indexOf("]]", openTagPos);
            while (openTagPos >= 0 && closeTagPos > openTagPos) {
                // Removes the whole marker, including its "]]", and every identical copy of it.
                body = body.replace(body.substring(openTagPos, closeTagPos + 2), "");
                modifiedBody = true;
                openTagPos = body.indexOf("[[" + attachmentType + ":");
                closeTagPos = body.indexOf("]]", openTagPos);
            }
        }

        // The trailing trim and the line-break edits run only when a marker was removed, so a
        // plain body keeps its trailing whitespace.
        if (modifiedBody) {
            // Trim \n at end
            while (body.length() > 0 && (body.charAt(body.length() - 1) == '\n' || body.charAt(body.length() - 1) == ' ')) {
                body = body.substring(0, body.length() - 1);
            }
            // Drops a space before any line break, so "a \nb" becomes "a\nb". The pattern contains
            // no special regex characters.
            body = body.replaceAll(" \n", "\n");
            // put an extra line break after the first click-to-call link
            String tagCallPhone = "</click></a>\n";
            // Only the first "</click></a>\n" gets the extra break: "…</click></a>\nX" becomes
            // "…</click></a>\n\nX".
            int tagCallPos = body.indexOf(tagCallPhone);
            if (tagCallPos >= 0) {
                body = body.substring(0, tagCallPos + tagCallPhone.length()) + "\n" + body.substring(tagCallPos + tagCallPhone.length());
            }
        }

        // Trim \n at begin
        while (body.length() > 0 && (body.charAt(0) == '\n' || body.charAt(0) == ' ')) {
            // Leading newlines and spaces are stripped for every body, with or without markers.
            body = body.substring(1);
        }

        // replaceAll treats its first argument as a regex, so each dot in it matches any
        // character. The replacement is the scheme from resources followed by "://?action=refill".
        body = body.replaceAll("http://messenger.example/u/refill", context.getString(R.string.intent_filter_scheme_app) + "://?action=refill");

        return body;
    }

    /**
     * Immutable pair built by extractAttachments: the type is lowercased at construction and the
     * name is kept as written.
     */
    private static class AttachmentRef {
        private final String type;
        private final String name;

        public AttachmentRef(String type, String name) {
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

    /**
     * Runs the whole migration from the application context and returns migrateLegacyAccount's
     * result, true only when a token request was started. A successful token stores credentials,
     * refreshes the profile, saves the user and migrates messages. A token failure clears the
     * token.
     */
    public static boolean migrateAccountAndData() {

        Context context = TextMe.getShared().getApplicationContext();

        return migrateLegacyAccount(context, new ApiCallback<LoginState>() {

            @Override
            public void onSuccess(LoginState supply) {
                onAuthTokenFetched(supply);
            }

            public void onAuthTokenFetched(LoginState responseState) {
                Log.d(TAG, "Auth Token successfully fetched");

                // The token is set on the system account when one exists. It is also written under
                // "TOKEN" in "AUTH_PREFS", and that entry is removed again when the message
                // migration completes or when the profile refresh fails.
                final String tokenStr = responseState.getToken();

                Account account = AuthenticationManager.getAccount();
                if (account != null) {

                    Log.d(TAG, "setting new token into system account " + account.name);

                    AuthenticationManager.setAuthToken2(context, TextMe.getAuthTokenType(), tokenStr);
                } else {
                    Log.e(TAG, "No account found! unable to set token");
                }

                Log.d(TAG, "refreshing user profile...");

                final SharedPreferences sharedPreferences = TextMe.getShared().getSharedPreferences("AUTH_PREFS", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("TOKEN", tokenStr).apply();

                // The refresh gets the new token directly; the false flag is passed as given.
                ProfileRefreshUtil.refreshDeviceThenProfile(tokenStr, false, new CoreApiCallback<UserProfileResponse>() {

                    @Override
                    public void onSuccess(UserProfileResponse supply) {
                        Log.d(TAG, "User profile successfully refreshed");

                        UserProfileResponse userProfileResponse = supply;

                        Log.d(TAG, "onReceiveUserProfile");

                        // The progress dialog tagged with TAG is dismissed before the profile is
                        // saved and messages are imported.
                        TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                        // The profile is marked logged in before it is saved.
                        userProfileResponse.setLoggedIn(true);

                        Log.d(TAG, "Save profile into local database");

                        // Saved before migrateMessages, which reads User.getShared(context) for
                        // the sender contact and, through moveLegacyFiles, for the background file
                        // name.
                        User.saveToDb(userProfileResponse, context);

                        Log.d(TAG, " Stating migration of data");

                        // The callback runs only after importMessages has counted every key; it is
                        // never called when the grouped map is empty.
                        migrateMessages(context, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(android.os.Message msg) {

                                // The TOKEN entry is removed on the main looper. importMessages
                                // ignores the returned boolean.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sharedPreferences.edit().remove("TOKEN").apply();
                                    }
                                });

                                return true;
                            }
                        });

                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (error != null) {
                            Log.e(TAG, "Unable to refresh user profile " + error.getMessage());
                            AppLogger.logWriter.log(new Exception(error.getMessage() + " " + error.getReason()));
                        }

                        // A failed profile refresh clears the temporary token and shows a toast.
                        // migrateMessages does not run, and the account and its token stay as set
                        // above.
                        sharedPreferences.edit().remove("TOKEN").apply();
                        Toast.makeText(context, "Check your connection", Toast.LENGTH_LONG).show();

                    }
                });

            }

            @Override
            public void onFailure(ApiError error) {
                Log.d(TAG, "migration failure");
                // On token failure, the cached token for the app's type is invalidated and then
                // set to null on the current account; no profile refresh or data migration
                // follows.
                AuthenticationManager.invalidateAuthToken(TextMe.getShared().getApplicationContext(), TextMe.getAuthTokenType());
                AccountManager.get(TextMe.getShared().getApplicationContext()).setAuthToken(AuthenticationManager.getAccount(), TextMe.getAuthTokenType(), null);
                AppLogger.logWriter.log("Migration Failure - MigrationHelper.java");
            }
        });

    }


}
