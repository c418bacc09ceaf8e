/*
 * Stand-in for the app's own backend, written for local runs and tests: the in-memory accounts,
 * tokens, conversations, messages and phone numbers behind ApiServer. The JSON names and shapes
 * are those that the app's Retrofit services and their request/response classes use.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All state lives in this object; every public method is synchronized, so ApiServer may call it
 * from several threads.
 */
final class Backend {

    /** Lifetime of an issued token; the app renews it through /auth-token-refresh/. */
    static final long TOKEN_TTL_SECONDS = 24 * 3600;
    /** The SIP proxy of the settings ("proxy") and of VoIP tokens: this machine (RFC 6761 name). */
    static final String VOIP_PROXY = "sip.localhost:5061";

    /** Text that AuthErrorHandler compares for a wrong login. */
    static final String WRONG_CREDENTIALS = "Unable to log in with provided credentials.";
    /** Text that AuthErrorHandler compares for a malformed e-mail address. */
    static final String INVALID_EMAIL = "Enter a valid email address.";
    /** Codes that SignUpCallback turns into its own messages. */
    static final String USERNAME_TAKEN = "username_already_exists";
    static final String EMAIL_TAKEN = "email_address_already_exists";
    /** Code that AuthErrorHandler logs for social sign-in, which is not rebuilt here. */
    static final String UNSUPPORTED_SOCIAL = "unsupported_social_backend";

    /** Keys the app's ErrorHandler.extractErrorMessage reads from an error body. */
    private static final Set<String> READ_ERROR_KEYS = Set.of("field_value", "social_backend", "non_field_errors", "email");
    /** Conversation properties the app patches (ConversationPropertyRequest.ConversationProperty2). */
    private static final Set<String> CONVERSATION_KEYS = Set.of("sound", "hidden", "blocked", "muted_until", "title",
            "custom_title", "color", "background_color", "is_spam");
    /** Message statuses the app sends (Message.MessageStatus values). */
    private static final Set<String> MESSAGE_STATUSES = Set.of("received", "read", "deleted");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /** Offset between 1582-10-15 (UUID version 1 epoch) and 1970-01-01, in 100 ns units. */
    private static final long UUID_EPOCH_OFFSET = 0x01B21DD213814000L;
    /** Fictional NANP range 555-0100..555-0199, so no real subscriber number is ever handed out. */
    private static final int FIRST_LINE = 100;
    private static final int LAST_LINE = 199;
    private static final int AVAILABLE_PAGE = 10;

    private final SecureRandom random = new SecureRandom();
    private final byte[] tokenKey = new byte[32];
    private final long uuidLsbBase;
    private long lastTick;

    private long nextUserId = 1;
    private final Map<Long, User> usersById = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Message> messagesById = new HashMap<>();
    /** Voicemail audio by the name the app downloads it under. */
    private final Map<String, byte[]> voicemailAudio = new HashMap<>();
    /** INVITEs to accounts by the transaction id their push names: the callee's id and the INVITE. */
    private final Map<String, Map.Entry<Long, org.linphone.core.SipNetwork.Invite>> ringing = new HashMap<>();
    /** Upload URLs handed out and not yet used: their key, and the attachment name each is for. */
    private final Map<String, String> uploadSlots = new HashMap<>();
    /** Uploaded attachments' bytes by their name. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<StatusEvent> statusEvents = new ArrayList<>();
    private final Map<String, PhoneNumber> numbers = new HashMap<>();
    private final Map<String, Country> countries = new LinkedHashMap<>();
    /** Web sign-in QR codes (qr_id) approved from the app, with the account each signs the web page in as. */
    private final Map<String, Long> webLogins = new HashMap<>();
    /** The ad units MoPub's ad requests named, in order. */
    private final List<String> moPubAdUnits = new ArrayList<>();

    Backend() {
        random.nextBytes(tokenKey);
        // Variant bits 10, random clock sequence and a random node with the multicast bit set.
        long lsb = random.nextLong();
        uuidLsbBase = (lsb & 0x3FFF_FFFF_FFFF_FFFFL) | 0x8000_0000_0000_0000L | 0x0000_0100_0000_0000L;
        countries.put("US", new Country("US", "United States", "1", List.of("212", "415", "646")));
        countries.put("CA", new Country("CA", "Canada", "1", List.of("416", "514", "604")));
    }

    // ---------------------------------------------------------------- accounts and tokens

    synchronized JsonObject signUp(Map<String, String> form) {
        if (form.get("social_token") != null || form.get("social_backend") != null) {
            throw error(400, "social_backend", UNSUPPORTED_SOCIAL);
        }
        String username = required(form, "username");
        String password = required(form, "password");
        String email = form.get("email");
        if (email != null && !EMAIL.matcher(email).matches()) {
            throw error(400, "email", INVALID_EMAIL);
        }
        if (findByUsername(username) != null) {
            throw error(400, "non_field_errors", USERNAME_TAKEN);
        }
        if (email != null && findByEmail(email) != null) {
            throw error(400, "email", EMAIL_TAKEN);
        }
        User user = new User(nextUserId++, username, email, hashPassword(password));
        user.firstName = form.get("first_name");
        user.lastName = form.get("last_name");
        user.phone = form.get("phone");
        user.gender = form.get("gender");
        usersById.put(user.id, user);

        JsonObject out = new JsonObject();
        out.addProperty("token", issueToken(user));
        out.addProperty("email", user.email);
        out.addProperty("free_number_available", ownedNumbers(user).isEmpty());
        return out;
    }

    synchronized JsonObject checkField(Map<String, String> form) {
        String name = required(form, "field_name");
        String value = required(form, "field_value");
        switch (name) {
            case "username":
                if (findByUsername(value) != null) throw error(400, "field_value", USERNAME_TAKEN);
                break;
            case "email":
                if (!EMAIL.matcher(value).matches()) throw error(400, "field_value", INVALID_EMAIL);
                if (findByEmail(value) != null) throw error(400, "field_value", EMAIL_TAKEN);
                break;
            case "phone":
                for (User u : usersById.values()) {
                    if (value.equals(u.phone)) throw error(400, "field_value", "phone_already_exists");
                }
                break;
            default:
                throw error(400, "field_value", "Unknown field: " + name);
        }
        JsonObject out = new JsonObject();
        out.addProperty("field_name", name);
        out.addProperty("field_value", value);
        return out;
    }

    /** Log-in by username or e-mail address; a wrong pair answers 400 as the app expects. */
    synchronized JsonObject authToken(Map<String, String> form) {
        String login = required(form, "username");
        String password = required(form, "password");
        User user = findByUsername(login);
        if (user == null && login.contains("@")) {
            if (!EMAIL.matcher(login).matches()) throw error(400, "email", INVALID_EMAIL);
            user = findByEmail(login);
        }
        if (user == null || !user.passwordHash.equals(hashPassword(password, user.passwordHash))) {
            ApiException e = error(400, "non_field_errors", WRONG_CREDENTIALS);
            // ApiUtil looks for "chatly"; ApiClient and AuthTokenFetcher (first X-Source header)
            // look for "textme". Both are sent so that each reader removes the stale account.
            e.headers.add(new String[]{"X-Source", "textme"});
            e.headers.add(new String[]{"X-Source", "chatly"});
            throw e;
        }
        return tokenReply(issueToken(user));
    }

    synchronized JsonObject refreshToken(Map<String, String> form) {
        String token = required(form, "token");
        User user = userForToken(token);
        if (user == null) {
            throw error(400, "non_field_errors", "Token is invalid or has expired.");
        }
        return tokenReply(issueToken(user));
    }

    synchronized JsonObject changePassword(User user, Map<String, String> form) {
        String old = required(form, "old_password");
        String new1 = required(form, "new_password1");
        String new2 = required(form, "new_password2");
        if (!user.passwordHash.equals(hashPassword(old, user.passwordHash))) {
            throw error(400, "non_field_errors", "Invalid password.");
        }
        if (!new1.equals(new2)) {
            throw error(400, "non_field_errors", "The two password fields didn't match.");
        }
        user.passwordHash = hashPassword(new1);
        return new JsonObject();
    }

    /**
     * POST /reset-password/ with the username or e-mail address the user typed (field "email"): a
     * known account answers 200 (the reset mail would go to its address; none leaves this machine),
     * an unknown one null, sent as 204 No Content, which the app's reset callers read as "no account
     * for this e-mail address".
     */
    synchronized JsonObject resetPassword(Map<String, String> form) {
        String login = required(form, "email");
        User user = findByUsername(login);
        if (user == null) user = findByEmail(login);
        return user == null ? null : new JsonObject();
    }

    /**
     * POST /auth-web-easylogin/: the signed-in user scanned the web page's QR code; the code is
     * approved for their account, so the page waiting on it signs in as them.
     */
    synchronized JsonObject webEasyLogin(User user, Map<String, String> form) {
        String qrId = required(form, "qr_id");
        webLogins.put(qrId, user.id);
        JsonObject out = new JsonObject();
        out.addProperty("qr_id", qrId);
        out.addProperty("user_id", user.id);
        return out;
    }

    /** The user an "Authorization: JWT <token>" header stands for, or null. */
    synchronized User userForAuthorization(String header) {
        if (header == null || !header.startsWith("JWT ")) return null;
        return userForToken(header.substring(4).trim());
    }

    private User userForToken(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        if (!MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII),
                parts[2].getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        try {
            JsonObject payload = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (payload.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
            return usersById.get(payload.get("user_id").getAsLong());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A JWT whose payload holds the user_id, username and exp that TokenUtils.parseToken and
     * JWTToken read. Both parts encode without the '-' and '_' of the URL-safe alphabet, so a
     * decoder of either Base64 alphabet reads them.
     */
    private String issueToken(User user) {
        String header = neutralBase64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}");
        JsonObject payload = new JsonObject();
        payload.addProperty("user_id", user.id);
        payload.addProperty("username", user.username);
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_TTL_SECONDS);
        String body = neutralBase64(payload.toString());
        return header + "." + body + "." + sign(header + "." + body);
    }

    /**
     * Base64 of ASCII text has a 62 or 63 only where '>', '?', '~' or DEL ends a 3-byte group, so
     * those and all non-ASCII characters are written as JSON unicode escapes first.
     */
    private static String neutralBase64(String json) {
        StringBuilder ascii = new StringBuilder();
        for (char ch : json.toCharArray()) {
            if (ch >= 0x7F || ch == '>' || ch == '?' || ch == '~') {
                ascii.append(String.format("\\u%04x", (int) ch));
            } else {
                ascii.append(ch);
            }
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(ascii.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(mac.doFinal(data.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET /api/auth-token-voip-jwt/: a token for the SIP proxy; JWTToken reads its "exp" and the
     * "proxy" the account registers with.
     */
    synchronized JsonObject voipToken(User user) {
        String header = neutralBase64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}");
        JsonObject payload = new JsonObject();
        payload.addProperty("user_id", user.id);
        payload.addProperty("proxy", VOIP_PROXY);
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_TTL_SECONDS);
        String body = neutralBase64(payload.toString());
        return tokenReply(header + "." + body + "." + sign(header + "." + body));
    }

    private static JsonObject tokenReply(String token) {
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return out;
    }

    private String hashPassword(String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return hashPassword(password, Base64.getEncoder().encodeToString(salt) + "$");
    }

    /** PBKDF2 hash as "salt$hash"; the salt is taken from the stored value to compare. */
    private static String hashPassword(String password, String stored) {
        String salt = stored.substring(0, stored.indexOf('$'));
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return salt + "$" + Base64.getEncoder().encodeToString(hash);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private User findByUsername(String username) {
        for (User u : usersById.values()) {
            if (u.username.equalsIgnoreCase(username)) return u;
        }
        return null;
    }

    private User findByEmail(String email) {
        for (User u : usersById.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- profile, settings, devices

    /** GET /api/users/{id}/: a user reads only their own profile. */
    synchronized JsonObject profile(User user, String userId) {
        checkOwnId(user, userId);
        return profileJson(user);
    }

    synchronized JsonObject updateProfile(User user, String userId, Map<String, String> form) {
        checkOwnId(user, userId);
        String username = form.get("username");
        String email = form.get("email");
        if (username != null) {
            User other = findByUsername(username);
            if (other != null && other != user) throw error(400, "non_field_errors", USERNAME_TAKEN);
        }
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) throw error(400, "email", INVALID_EMAIL);
            User other = findByEmail(email);
            if (other != null && other != user) throw error(400, "email", EMAIL_TAKEN);
        }
        if (username != null) user.username = username;
        if (email != null) user.email = email;
        if (form.get("first_name") != null) user.firstName = form.get("first_name");
        if (form.get("last_name") != null) user.lastName = form.get("last_name");
        if (form.get("phone") != null) user.phone = form.get("phone");
        return profileJson(user);
    }

    /**
     * GET /api/user-info/{user_id}/: another account's card, looked up by the username a new chat's
     * recipient field hands on ("#" and the user id also match), or 404.
     */
    synchronized JsonObject userInfo(String usernameOrId, String baseUrl) {
        String key = usernameOrId.startsWith("#") ? usernameOrId.substring(1) : usernameOrId;
        User found = findByUsername(key);
        if (found == null && key.matches("[0-9]+")) found = usersById.get(Long.parseLong(key));
        if (found == null) throw error(404, "detail", "Not found.");
        JsonObject out = new JsonObject();
        out.addProperty("username", found.username);
        out.addProperty("first_name", found.firstName);
        out.addProperty("last_name", found.lastName);
        out.addProperty("full_name", ((found.firstName == null ? "" : found.firstName) + " " + (found.lastName == null ? "" : found.lastName)).trim());
        if (found.picture != null) out.addProperty("profile_picture_url", pictureUrl(found, baseUrl));
        List<PhoneNumber> owned = ownedNumbers(found);
        // The address a chat sends to: the account's number, or "#" and its id without one.
        out.addProperty("sms_number", owned.isEmpty() ? "#" + found.id : owned.get(0).number);
        return out;
    }

    private void checkOwnId(User user, String userId) {
        if (!String.valueOf(user.id).equals(userId)) {
            throw error(usersById.containsKey(parseLong(userId)) ? 403 : 404, "detail", "Not found.");
        }
    }

    private JsonObject profileJson(User user) {
        List<PhoneNumber> owned = ownedNumbers(user);
        JsonObject out = new JsonObject();
        out.addProperty("id", user.id);
        out.addProperty("username", user.username);
        out.addProperty("email", user.email);
        out.addProperty("first_name", user.firstName);
        out.addProperty("last_name", user.lastName);
        out.addProperty("phone", user.phone);
        out.addProperty("gender", user.gender);
        out.addProperty("credits", user.credits);
        out.addProperty("social", false);
        out.addProperty("can_have_sms_number", true);
        out.addProperty("email_verified", 0);
        if (!owned.isEmpty()) {
            out.addProperty("sms_number", owned.get(0).number);
            out.addProperty("iso_country", owned.get(0).isoCountry);
        }
        JsonArray phones = new JsonArray();
        for (PhoneNumber n : owned) phones.add(numberJson(n));
        out.add("phones", phones);
        return out;
    }

    /** GET /api/app-settings/: the sign-up layout and the countries numbers are served in. */
    synchronized JsonObject appSettings(String region) {
        JsonObject out = new JsonObject();
        JsonObject layouts = new JsonObject();
        layouts.addProperty("age_field", "input_text");
        out.add("layouts", layouts);
        JsonArray international = new JsonArray();
        for (Country c : countries.values()) international.add(countryJson(c));
        out.add("international", international);
        if (region != null && countries.containsKey(region)) out.add("local", countryJson(countries.get(region)));
        analyticsEvents(out);
        return out;
    }

    /**
     * The analytics events the app sends on, by type, to Mixpanel: the welcome and earn-credits screens'
     * openings, a sent message and an outgoing call (Firebase keeps the app's own list: the last two).
     */
    private static void analyticsEvents(JsonObject out) {
        JsonArray events = new JsonArray();
        for (String event : new String[] {"start.welcome", "start.credits", "send_message", "call_out"}) events.add(event);
        out.add("mixpanel_events", events);
    }

    /** GET /api/settings/: the app settings, the account's credits, referral link and number, and its own keys. */
    synchronized JsonObject settings(User user, String region) {
        JsonObject out = appSettings(region);
        out.addProperty("credits", user.credits);
        JsonObject referral = new JsonObject();
        referral.addProperty("link", referralLink(user));
        out.add("referral", referral);
        freeCreditSettings(out);
        List<PhoneNumber> owned = ownedNumbers(user);
        if (!owned.isEmpty()) out.addProperty("textme_number", owned.get(0).number);
        out.add("ui_config", uiConfig());
        out.add("page_v4", storePages());
        adUnits(out);
        out.addProperty("proxy", VOIP_PROXY);
        for (Map.Entry<String, String> e : user.settings.entrySet()) {
            String v = e.getValue();
            if ("true".equalsIgnoreCase(v) || "false".equalsIgnoreCase(v)) {
                // The app's Boolean adapter reads the string "true" as false, so send a JSON boolean.
                out.addProperty(e.getKey(), Boolean.parseBoolean(v));
            } else if (v.startsWith("{") || v.startsWith("[")) {
                // a setting held as a JSON object or array (the store's promo, the offer wall's v2
                // items) goes as that value
                out.add(e.getKey(), JsonParser.parseString(v));
            } else {
                out.addProperty(e.getKey(), v);
            }
        }
        return out;
    }

    /**
     * As settings, with the pages the app opens by URL: the numbers list's wizard (the TML number
     * wizard's first page) and the offer wall's app ids (monetization_id).
     */
    synchronized JsonObject settings(User user, String region, String baseUrl) {
        JsonObject out = settings(user, region);
        JsonObject urls = new JsonObject();
        // an account whose server state names no wizard gets the app's own new-number flow
        if (!"false".equals(user.settings.get("phone_number_wizard"))) urls.addProperty("phone_number_wizard", baseUrl + "/api/tml/phone-number/");
        out.add("url", urls);
        JsonObject tapjoy = new JsonObject();
        tapjoy.addProperty("sdk_key", "test-tapjoy-key");
        tapjoy.addProperty("placement", "test-offerwall");
        JsonObject monetization = new JsonObject();
        monetization.add("tapjoy", tapjoy);
        out.add("monetization_id", monetization);
        return out;
    }

    /**
     * GET /api/overlay/?overlay_id=: the overlay of that id. "burn" asks, for an account that has a
     * number, whether to give it up; its okay action hands the number the app asked for back to
     * the app, which then releases it (DELETE /api/phone-number/{number}/).
     */
    synchronized JsonObject overlay(User user, String id) {
        if (!"burn".equals(id) || ownedNumbers(user).isEmpty()) throw error(404, "detail", "Not found.");
        JsonObject out = confirmOverlay("Burn this number?", "You will no longer get texts or calls on it.", "Burn", "#okay");
        out.addProperty("type", "dialog");
        return out;
    }

    /**
     * GET /api/overlay/{id}/: the page of an overlay a push names ("overlay?url="), which the app's
     * overlay screen fetches without the account's token; its "scheme://" links are the app's.
     */
    static byte[] overlayPage(String id) {
        if (!"news".equals(id)) return null;
        return "<html><body><h1>What's new</h1><a href=\"scheme://closeoverlay\">Close</a></body></html>".getBytes(StandardCharsets.UTF_8);
    }

    /** An overlay asking to confirm (red): Cancel closes it, the positive button's action goes on. */
    private static JsonObject confirmOverlay(String title, String message, String positiveLabel, String positiveAction) {
        JsonObject out = new JsonObject();
        out.addProperty("title", title);
        out.addProperty("message", message);
        out.addProperty("primary_color", "#F44336");
        out.addProperty("background_color", "#FFFFFF");
        out.addProperty("action_label_negative", "Cancel");
        out.addProperty("action_url_negative", "#close");
        out.addProperty("action_label_positive", positiveLabel);
        out.addProperty("action_url_positive", positiveAction);
        return out;
    }

    /** GET /api/contact/invite/: the invitation the app shares, with the referral link its settings name. */
    synchronized JsonObject inviteMessage(User user) {
        JsonObject out = new JsonObject();
        out.addProperty("invitation_text", "Text and call me for free: " + referralLink(user));
        return out;
    }

    private static String referralLink(User user) {
        return "https://invite.invalid/" + user.username;
    }

    /** The fullscreen interstitial's unit, which the post-call ad's link names. */
    static final String POST_CALL_UNIT = "test-interstitial";

    /**
     * The ad network (AdMob, whose stand-in answers every request with no fill) and the units of the
     * slots it serves: the call log's rectangle banner and the fullscreen interstitial (the post-call
     * ad). The inbox's native slot, the MoPub banners (the inbox's top banner and rectangle, the
     * chat's banner) and the chat's post-send native ad go through MoPub (their units and keywords
     * here), which asks its ad server (here, moPubAd) for the ad.
     */
    private static void adUnits(JsonObject out) {
        out.addProperty("admob_enabled", true);
        JsonObject units = new JsonObject();
        units.addProperty("bottom_calls_rect", "test-calls-rect");
        units.addProperty("interstitial", POST_CALL_UNIT);
        units.addProperty("inbox", "test-inbox");
        units.addProperty("top_banner", "test-inbox-top");
        units.addProperty("bottom_inbox_rect", "test-inbox-rect");
        units.addProperty("discussion_banner", "test-chat-banner");
        units.addProperty("post_sms", "test-post-sms");
        out.add("adunit_id", units);
        // The chat's ads after a message is sent: the native post-SMS ad, in any conversation.
        JsonObject discussion = new JsonObject();
        JsonArray order = new JsonArray();
        order.add("post_sms");
        discussion.add("order", order);
        discussion.addProperty("onnet", true);
        out.add("discussion_ads", discussion);
        // The native slots ask for a unit only with its keywords.
        JsonObject keywords = new JsonObject();
        keywords.addProperty("test-inbox", "inbox");
        out.add("adunit_keywords", keywords);
    }

    /**
     * MoPub's consent sync (its ad server's gdpr_sync): GDPR does not apply here ("0") and nothing is
     * whitelisted (its optional keys are left out); the vendor list and privacy policy it requires are
     * blank, version 0.
     */
    static JsonObject moPubSync() {
        JsonObject out = new JsonObject();
        out.addProperty("is_gdpr_region", "0");
        out.addProperty("is_whitelisted", "0");
        out.addProperty("current_vendor_list_version", "0");
        out.addProperty("current_vendor_list_link", "");
        out.addProperty("current_privacy_policy_version", "0");
        out.addProperty("current_privacy_policy_link", "");
        out.addProperty("current_vendor_list_iab_hash", "");
        return out;
    }

    /** MoPub's ad request for a unit: recorded, and answered with no ad responses, which MoPub takes as no fill. */
    synchronized JsonObject moPubAd(String unit) {
        moPubAdUnits.add(unit);
        JsonObject out = new JsonObject();
        out.add("ad-responses", new JsonArray());
        return out;
    }

    synchronized List<String> moPubAdUnitsAsked() {
        return new ArrayList<>(moPubAdUnits);
    }

    /**
     * The earn tab's rows (a video, the offer wall, the partner offer, an invitation) and what
     * they play from: the offer wall (Tapjoy) and, when no video is to be had, the plain dialog.
     */
    private static void freeCreditSettings(JsonObject out) {
        JsonArray items = new JsonArray();
        for (String item : new String[] {"video", "offerwall_1", "offer", "invite"}) items.add(item);
        out.add("offerwall_items", items);
        JsonArray offerwalls = new JsonArray();
        offerwalls.add("TJ");
        out.add("offerwalls", offerwalls);
        out.addProperty("no_more_video_dialog_behavior", "legacy");
    }

    /** The app's navigation, by the item names the app knows: every screen in the drawer, five in the phone's bottom bar. */
    private static JsonObject uiConfig() {
        JsonArray drawer = new JsonArray();
        for (String item : new String[] {"INBOX", "CONTACTS", "DIALER", "CALLS", "NUMBERS", "CREDITS", "DATA", "ACCOUNT", "WEBLOGIN", "SETTINGS", "DEV"}) drawer.add(item);
        JsonArray bottom = new JsonArray();
        for (String item : new String[] {"INBOX", "CALLS", "CONTACTS", "CREDITS", "SETTINGS"}) bottom.add(item);
        JsonObject config = new JsonObject();
        config.add("drawer_items", drawer);
        config.add("tablet_drawer_items", drawer);
        config.add("bottom_navigation_items", bottom);
        return config;
    }

    /**
     * The settings the app's own PATCH requests set (notifications, calls, signature, hotspot,
     * emergency calling); the others (credits, no_ads, ...) are the server's to compute.
     */
    private static final Set<String> CLIENT_SETTINGS = Set.of("push.message.preview", "call.proximitysensor.enabled",
            "call.inbound.enabled", "call.outbound.enabled", "call.block_spam_call.enabled", "signature_enabled",
            "signature", "hotspot_service_opt_in", "emergency_dialer", "emergency_address");

    /** PATCH /api/settings/: one of the settings the app sets; any other key is refused. */
    synchronized JsonObject updateSetting(User user, Map<String, String> form) {
        String key = required(form, "key");
        String value = required(form, "value");
        if (!CLIENT_SETTINGS.contains(key)) throw error(400, "key", "This setting can't be changed.");
        user.settings.put(key, value);
        JsonObject out = new JsonObject();
        out.addProperty(key, value);
        return out;
    }

    /** The server's own state: a setting it computes for the account (no_ads after a purchase, ...). */
    synchronized void setServerSetting(long userId, String key, String value) {
        usersById.get(userId).settings.put(key, value);
    }

    // ---------------------------------------------------------------- profile picture, account deletion

    /** POST /api/profile-picture/: the multipart "file" part becomes the account's picture; answers its URL. */
    synchronized JsonObject changeProfilePicture(User user, byte[] picture, String baseUrl) {
        if (picture == null || picture.length == 0) throw error(400, "non_field_errors", "A picture file is required.");
        user.picture = picture;
        user.pictureVersion++;
        JsonObject out = new JsonObject();
        out.addProperty("url", pictureUrl(user, baseUrl));
        return out;
    }

    /** GET /api/profile-picture/{id}/: where the account's picture is served, or 404 with none. */
    synchronized JsonObject profilePicture(String userId, String baseUrl) {
        User owner = usersById.get(parseLong(userId));
        if (owner == null || owner.picture == null) throw error(404, "detail", "Not found.");
        JsonObject out = new JsonObject();
        out.addProperty("url", pictureUrl(owner, baseUrl));
        return out;
    }

    /** The bytes behind a picture URL, or null. */
    synchronized byte[] profilePictureBytes(String userId) {
        User owner = usersById.get(parseLong(userId));
        return owner == null ? null : owner.picture;
    }

    /** DELETE /api/profile-picture/. */
    synchronized JsonObject deleteProfilePicture(User user) {
        user.picture = null;
        user.pictureVersion++;
        return new JsonObject();
    }

    private static String pictureUrl(User user, String baseUrl) {
        return baseUrl + "/api/profile-picture/" + user.id + "/image?v=" + user.pictureVersion;
    }

    // ---------------------------------------------------------------- voicemail greetings

    /** GET /api/voicemail/greeting/[{phone}/]: where the greeting (of that number, else the account's own) is served, or 404 with none. */
    synchronized JsonObject voicemailGreeting(User user, String phone, String baseUrl) {
        if (!user.greetings.containsKey(greetingKey(phone))) throw error(404, "detail", "Not found.");
        return greetingUrl(user, phone, baseUrl);
    }

    /** POST /api/voicemail/greeting/[{phone}/]: the multipart "file" part becomes that greeting; answers its URL. */
    synchronized JsonObject changeVoicemailGreeting(User user, String phone, byte[] sound, String baseUrl) {
        if (sound == null || sound.length == 0) throw error(400, "non_field_errors", "A sound file is required.");
        user.greetings.put(greetingKey(phone), sound);
        return greetingUrl(user, phone, baseUrl);
    }

    /** DELETE /api/voicemail/greeting/[{phone}/]: callers hear the default greeting again. */
    synchronized JsonObject deleteVoicemailGreeting(User user, String phone) {
        user.greetings.remove(greetingKey(phone));
        return new JsonObject();
    }

    /** The bytes behind a greeting URL, or null. */
    synchronized byte[] voicemailGreetingBytes(String userId, String key) {
        User owner = usersById.get(parseLong(userId));
        return owner == null ? null : owner.greetings.get(key);
    }

    private static String greetingKey(String phone) {
        return phone == null ? "main" : phone;
    }

    private static JsonObject greetingUrl(User user, String phone, String baseUrl) {
        JsonObject out = new JsonObject();
        out.addProperty("url", baseUrl + "/api/voicemail/audio/" + user.id + "/" + greetingKey(phone) + "/");
        return out;
    }

    /**
     * GET /api/delete-user/: the overlay the app shows before an account is deleted; its button's
     * action "#delete_user" has the app ask the user to confirm, and the confirmation's DELETE deletes.
     */
    static JsonObject deleteUserOverlay() {
        return confirmOverlay("Delete your account?", "Your account will be deleted and its numbers given back.", "Delete", "#delete_user");
    }

    /** DELETE /api/delete-user/: the account is deleted (its numbers go back to the pool); its token no longer signs in. */
    synchronized JsonObject deleteUser(User user) {
        usersById.remove(user.id);
        numbers.values().removeIf(n -> n.ownerId != null && n.ownerId == user.id);
        return new JsonObject();
    }

    synchronized JsonObject registerDevice(User user, Map<String, String> form) {
        String uid = required(form, "device_uid");
        user.devices.put(uid, new HashMap<>(form));
        JsonObject out = new JsonObject();
        out.addProperty("device_uid", uid);
        return out;
    }

    synchronized JsonObject unregisterDevice(User user, String uid) {
        if (user.devices.remove(uid) == null) throw error(404, "detail", "Not found.");
        return new JsonObject();
    }

    // ---------------------------------------------------------------- conversations and messages

    /** POST /event/: stores one message per local uuid and answers the batch reply. */
    synchronized JsonObject sendMessage(User user, JsonObject body) {
        List<String> uuids = strings(body.get("uuid"));
        if (uuids.isEmpty()) throw error(400, "uuid", "This field is required.");
        JsonObject content = body.has("content") && body.get("content").isJsonObject()
                ? body.getAsJsonObject("content") : null;
        String text = content != null && content.has("body") && !content.get("body").isJsonNull()
                ? content.get("body").getAsString() : null;
        JsonArray attachments = content != null && content.has("attachments") && content.get("attachments").isJsonArray()
                ? content.getAsJsonArray("attachments") : null;
        if (text == null && (attachments == null || attachments.size() == 0)) {
            throw error(400, "content", "This field is required.");
        }
        List<String> conversationIds = strings(body.get("conversation_id"));
        List<String> recipients = strings(body.get("recipients"));
        String fromPhone = body.has("from_phone") && !body.get("from_phone").isJsonNull()
                ? body.get("from_phone").getAsString() : null;

        Conversation byRecipients = null;
        if (conversationIds.size() < uuids.size()) {
            if (!recipients.isEmpty()) {
                byRecipients = findOrCreateConversation(user, recipients);
            } else if (conversationIds.isEmpty()) {
                throw error(400, "recipients", "This field is required.");
            }
        }

        // The i-th local uuid goes to the i-th conversation id, else to the recipients' conversation
        List<Conversation> targets = new ArrayList<>();
        for (int i = 0; i < uuids.size(); i++) {
            Conversation conv;
            if (i < conversationIds.size()) {
                conv = conversations.get(conversationIds.get(i));
            } else {
                conv = byRecipients != null ? byRecipients : conversations.get(conversationIds.get(0));
            }
            if (conv == null || !conv.hasUser(user.id)) {
                JsonObject err = new JsonObject();
                err.addProperty("rc", "conversation_not_found");
                err.addProperty("error", "conversation_not_found");
                JsonObject failed = new JsonObject();
                for (String u : uuids) failed.addProperty(u, "");
                err.add("rid", failed);
                throw new ApiException(404, err);
            }
            targets.add(conv);
        }

        String ts = format("yyyy-MM-dd HH:mm:ss", new Date());
        JsonObject rid = new JsonObject();
        JsonObject eid = new JsonObject();
        for (int i = 0; i < uuids.size(); i++) {
            Conversation conv = targets.get(i);
            Message m = new Message(newTimeUuid(), conv.id, user.id, text, attachments, fromPhone);
            messages.add(m);
            messagesById.put(m.id.toString(), m);
            pushMessage(m);
            rid.addProperty(uuids.get(i), conv.id);
            JsonObject ids = new JsonObject();
            ids.addProperty("conversation_id", conv.id);
            ids.addProperty("message_id", m.id.toString());
            eid.add(uuids.get(i), ids);
        }
        JsonObject out = new JsonObject();
        out.addProperty("rc", "s");
        out.addProperty("ts", ts);
        out.add("rid", rid);
        out.add("eid", eid);
        return out;
    }

    // ---------------------------------------------------------------- calls and voicemails

    /**
     * The SIP proxy's INVITE to a number or "#user id": the caller is the account of its
     * X-TextMe-Auth VoIP token, and the call is kept as a message of the caller's conversation with
     * the callee (from the X-display_number it shows), which each one's sync gives as a call; an
     * account callee's devices get a push naming the call's transaction id, and the caller's a push
     * with the post-call ad's link (interstitial_load). False for a token that is missing, forged or
     * expired.
     */
    synchronized boolean sipInvite(String to, Map<String, String> headers) {
        User caller = sipAccount(headers);
        if (caller == null || to == null) return false;
        // The app sends a "#user id" username percent-encoded
        Conversation conv = findOrCreateConversation(caller, List.of(to.replace("%23", "#")));
        Message m = new Message(newTimeUuid(), conv.id, caller.id, null, null, headers.get("X-display_number"));
        m.callType = "out";
        messages.add(m);
        messagesById.put(m.id.toString(), m);
        User callee = to.startsWith("%23") && to.substring(3).matches("\\d+") ? usersById.get(Long.parseLong(to.substring(3))) : null;
        if (callee != null) {
            // The callee's devices get the call's push; its INVITE waits for the registration naming the push's tid
            String tid = UUID.randomUUID().toString();
            // The From names the caller as its call log does: the number it shows, else its username
            String from = m.fromPhone != null ? m.fromPhone : caller.username;
            ringing.put(tid, Map.entry(callee.id, new org.linphone.core.SipNetwork.Invite(
                    "\"" + caller.username + "\" <sip:" + from + "@" + VOIP_PROXY + ">", Map.of())));
            callee.pushes.add(Map.of("tid", tid));
        }
        // The caller's devices get the post-call ad's link: the app's interstitial unit (adUnits),
        // shown after a call of any length
        caller.pushes.add(Map.of("pa", "interstitial_load&call_min_length=0&adunit_id=" + POST_CALL_UNIT + "&nonnat=1"));
        return true;
    }

    /** The account of a SIP request's X-TextMe-Auth VoIP token; null when it is missing, forged or expired. */
    private User sipAccount(Map<String, String> headers) {
        return headers.get("X-TextMe-Auth") == null ? null : userForToken(headers.get("X-TextMe-Auth"));
    }

    /**
     * The SIP proxy's REGISTER: the INVITE waiting for the account of the X-TextMe-Auth token under
     * the transaction id of the contact parameters ("tid=..."), handed over once; else null.
     */
    synchronized org.linphone.core.SipNetwork.Invite sipRegister(Map<String, String> headers, String contactParameters) {
        User user = sipAccount(headers);
        if (user == null || contactParameters == null || !contactParameters.startsWith("tid=")) return null;
        String tid = contactParameters.substring(4);
        Map.Entry<Long, org.linphone.core.SipNetwork.Invite> call = ringing.get(tid);
        if (call == null || call.getKey() != user.id) return null;
        ringing.remove(tid);
        return call.getValue();
    }

    /** A push test: the account's devices get a push whose action ("pa") is the ping. */
    synchronized JsonObject sendPushPing(User user) {
        user.pushes.add(Map.of("pa", "push_ping"));
        return new JsonObject();
    }

    /** A device's answer to the ping, carrying when it received it: accepted once it names that time. */
    synchronized JsonObject pushPingReply(User user, String timestamp) {
        if (timestamp == null) throw error(400, "timestamp", "This field is required.");
        return new JsonObject();
    }

    /**
     * A new message's push to the devices of each other account of its conversation: the data FCM
     * carries, its sync events ("e": the conversation with that message), which the app stores
     * and notifies.
     */
    private void pushMessage(Message m) {
        Conversation conv = conversations.get(m.conversationId);
        for (Participant p : conv.participants) {
            User to = p.userId == null || p.userId == m.senderId ? null : usersById.get(p.userId);
            if (to == null) continue;
            JsonObject c = conversationJson(to, conv);
            JsonArray one = new JsonArray();
            one.add(messageJson(to, m));
            c.add("messages", one);
            JsonArray convs = new JsonArray();
            convs.add(c);
            JsonObject events = new JsonObject();
            events.add("conversations", convs);
            events.add("statuses", new JsonArray());
            to.pushes.add(Map.of("e", events.toString()));
        }
    }

    /** The pushes the server sent the account's devices since the last look, oldest first. */
    synchronized List<Map<String, String>> takePushes(long userId) {
        User user = usersById.get(userId);
        if (user == null) return List.of();
        List<Map<String, String>> out = new ArrayList<>(user.pushes);
        user.pushes.clear();
        return out;
    }

    /**
     * A caller of the phone network leaves a voicemail on an account's number: a message from that
     * number in their conversation, whose audio the app downloads by its name.
     */
    synchronized String leaveVoicemail(String fromNumber, String toNumber, byte[] audio) {
        PhoneNumber number = numbers.get(normalizeNumber(toNumber));
        if (number == null || number.ownerId == null) throw error(404, "detail", "Not found.");
        Conversation conv = findOrCreateConversation(usersById.get(number.ownerId), List.of(fromNumber));
        Message m = new Message(newTimeUuid(), conv.id, -1, null, null, null);
        m.senderPhone = normalizeNumber(fromNumber);
        m.callType = "voicemail";
        m.voicemail = "voicemail_" + m.id + ".mp3";
        voicemailAudio.put(m.voicemail, audio);
        messages.add(m);
        messagesById.put(m.id.toString(), m);
        return m.id.toString();
    }

    /** GET /api/attachment/download/{name}/: a voicemail's audio, for an account of its conversation. */
    synchronized byte[] voicemailAudio(User user, String name) {
        for (Message m : messages) {
            if (name.equals(m.voicemail) && conversations.get(m.conversationId).hasUser(user.id)) return voicemailAudio.get(name);
        }
        return null;
    }

    /** A location's map thumbnail: a plain grey picture of the size asked for, as no map service stands behind this server. */
    static byte[] venueImage(int width, int height) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, width), Math.max(1, height), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.LIGHT_GRAY);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** GET /api/attachment/get-upload-url/: the URL, with a one-time key, where the attachment [name] is put. */
    synchronized JsonObject uploadUrl(User user, String name, String baseUrl) {
        if (name == null || name.isBlank()) throw error(400, "name", "This field is required.");
        byte[] key = new byte[16];
        random.nextBytes(key);
        String slot = java.util.HexFormat.of().formatHex(key);
        uploadSlots.put(slot, name);
        JsonObject out = new JsonObject();
        out.addProperty("url", baseUrl + "/api/attachment/upload/" + slot + "/");
        return out;
    }

    /** PUT to an upload URL: keeps the bytes under the attachment's name; a key serves once. */
    synchronized void upload(String slot, byte[] bytes) {
        String name = uploadSlots.remove(slot);
        if (name == null) throw error(404, "detail", "Not found.");
        uploads.put(name, bytes);
    }

    synchronized byte[] uploadedAttachment(String name) {
        return uploads.get(name);
    }

    /** Whether the account has deleted this message (PATCH /event/ with status deleted). */
    synchronized boolean deletedBy(long userId, String messageId) {
        User user = usersById.get(userId);
        return user != null && user.deletedMessages.contains(messageId);
    }

    /**
     * GET /event/, /event/refresh/ and /event/{conversation_id}/. "last" asks for what came after
     * that cursor, "next" for older messages than it; time_uuids gives the cursors to send back.
     */
    synchronized JsonObject sync(User user, String conversationId, String last, String next, int max, boolean full) {
        return sync(user, conversationId == null ? List.of() : List.of(conversationId), last, next, max, full);
    }

    /** The same, limited to the given conversations when there are any (?conversation_id=a&conversation_id=b). */
    synchronized JsonObject sync(User user, List<String> conversationIds, String last, String next, int max, boolean full) {
        if (max <= 0) max = 100;
        Set<Conversation> only = new HashSet<>();
        for (String conversationId : conversationIds) {
            Conversation c = conversations.get(conversationId);
            if (c == null || !c.hasUser(user.id)) throw error(404, "detail", "Not found.");
            only.add(c);
        }
        Long lastTs = full ? null : timeOf(last);
        Long nextTs = timeOf(next);

        List<Message> visible = new ArrayList<>();
        for (Message m : messages) {
            Conversation c = conversations.get(m.conversationId);
            if (!c.hasUser(user.id) || user.deletedMessages.contains(m.id.toString())) continue;
            if (!only.isEmpty() && !only.contains(c)) continue;
            visible.add(m);
        }

        List<Message> page = new ArrayList<>();
        List<StatusEvent> statuses = new ArrayList<>();
        String cursorLast;
        String cursorNext = null;
        if (nextTs != null || lastTs == null) {
            // Newest page, or the page older than "next"
            List<Message> older = new ArrayList<>();
            for (Message m : visible) {
                if (nextTs == null || m.id.timestamp() < nextTs) older.add(m);
            }
            page.addAll(older.subList(Math.max(0, older.size() - max), older.size()));
            if (older.size() > page.size()) cursorNext = page.get(0).id.toString();
            for (StatusEvent s : statusEvents) {
                if (s.forUser == user.id && (only.isEmpty() || only.contains(conversations.get(s.conversationId))) && page.contains(messagesById.get(s.messageId))) {
                    statuses.add(s);
                }
            }
            cursorLast = only.isEmpty() && nextTs == null ? newestCursor(user) : last;
        } else {
            // What came after "last"
            long bound = Long.MAX_VALUE;
            for (Message m : visible) {
                if (m.id.timestamp() > lastTs) {
                    if (page.size() == max) {
                        bound = page.get(page.size() - 1).id.timestamp();
                        break;
                    }
                    page.add(m);
                }
            }
            UUID newest = page.isEmpty() ? null : page.get(page.size() - 1).id;
            for (StatusEvent s : statusEvents) {
                long t = s.id.timestamp();
                if (s.forUser == user.id && t > lastTs && t <= bound && (only.isEmpty() || only.contains(conversations.get(s.conversationId)))) {
                    statuses.add(s);
                    if (newest == null || t > newest.timestamp()) newest = s.id;
                }
            }
            cursorLast = newest != null ? newest.toString() : last;
        }

        // Conversations, each with its page of messages, in the order of their latest message
        Map<String, JsonArray> byConversation = new LinkedHashMap<>();
        for (Conversation c : only) byConversation.put(c.id, new JsonArray());
        for (Message m : page) {
            byConversation.computeIfAbsent(m.conversationId, k -> new JsonArray()).add(messageJson(user, m));
        }
        JsonArray convs = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byConversation.entrySet()) {
            JsonObject c = conversationJson(user, conversations.get(e.getKey()));
            c.add("messages", e.getValue());
            convs.add(c);
        }
        Map<String, JsonArray> statusByConversation = new LinkedHashMap<>();
        for (StatusEvent s : statuses) {
            JsonObject st = new JsonObject();
            st.addProperty("message_id", s.messageId);
            st.addProperty("status", s.status);
            statusByConversation.computeIfAbsent(s.conversationId, k -> new JsonArray()).add(st);
        }
        JsonArray statusArray = new JsonArray();
        for (Map.Entry<String, JsonArray> e : statusByConversation.entrySet()) {
            JsonObject st = new JsonObject();
            st.addProperty("conversation_id", e.getKey());
            st.add("messages", e.getValue());
            statusArray.add(st);
        }

        JsonObject timeUuids = new JsonObject();
        timeUuids.addProperty("last", cursorLast);
        timeUuids.addProperty("next", cursorNext);
        JsonObject events = new JsonObject();
        events.add("time_uuids", timeUuids);
        events.add("conversations", convs);
        events.add("statuses", statusArray);
        JsonObject out = new JsonObject();
        out.addProperty("credits", user.credits);
        out.add("events", events);
        return out;
    }

    /**
     * PATCH /event/: {message_id: {uuid: conversation_id}, status, device_uid}. The sender's sync
     * gets the new status; a read one also reaches the reader's own sync.
     */
    synchronized JsonObject updateMessages(User user, JsonObject body) {
        String status = body.has("status") && !body.get("status").isJsonNull() ? body.get("status").getAsString() : null;
        if (status == null) throw error(400, "status", "This field is required.");
        if (!MESSAGE_STATUSES.contains(status)) throw error(400, "status", "Unknown status: " + status);
        if (!body.has("message_id") || !body.get("message_id").isJsonObject()) {
            throw error(400, "message_id", "This field is required.");
        }
        for (String id : body.getAsJsonObject("message_id").keySet()) {
            Message m = messagesById.get(id);
            if (m == null || !conversations.get(m.conversationId).hasUser(user.id)) continue;
            if (status.equals("deleted")) {
                user.deletedMessages.add(id);
            } else if (m.senderId != user.id) {
                statusEvents.add(new StatusEvent(newTimeUuid(), m.senderId, m.conversationId, id, status));
                // A message read on one of the reader's devices is read on all of them: their sync has it too
                if (status.equals("read")) {
                    statusEvents.add(new StatusEvent(newTimeUuid(), user.id, m.conversationId, id, status));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("rc", "s");
        out.addProperty("ts", format("yyyy-MM-dd HH:mm:ss", new Date()));
        return out;
    }

    /** PATCH /event/{conversation_id}/ with key and value, kept per account. */
    synchronized JsonObject updateConversation(User user, String conversationId, Map<String, String> form) {
        Conversation conv = conversations.get(conversationId);
        if (conv == null || !conv.hasUser(user.id)) throw error(404, "detail", "Not found.");
        String key = required(form, "key");
        if (!CONVERSATION_KEYS.contains(key)) throw error(400, "key", "Unknown property: " + key);
        String value = form.get("value");
        if ("muted_until".equals(key)) value = mutedUntilDate(value);
        Map<String, String> props = user.conversationProps.computeIfAbsent(conversationId, k -> new HashMap<>());
        if (value == null) props.remove(key); else props.put(key, value);
        return conversationJson(user, conv);
    }

    /** POST /api/group/{id}/leave/: the user leaves a group conversation; the others go on in it. */
    synchronized JsonObject leaveGroup(User user, String conversationId) {
        Conversation conv = conversations.get(conversationId);
        if (conv == null || !conv.hasUser(user.id)) throw error(404, "detail", "Not found.");
        conv.participants.removeIf(p -> p.userId != null && p.userId == user.id);
        return new JsonObject();
    }

    /** PATCH /api/group/{id}/ with user_id: a member adds another account to the group conversation. */
    synchronized JsonObject addGroupMember(User user, String conversationId, String userId) {
        Conversation conv = conversations.get(conversationId);
        if (conv == null || !conv.hasUser(user.id)) throw error(404, "detail", "Not found.");
        Long id = parseLong(userId);
        if (id == null || !usersById.containsKey(id)) throw error(400, "user_id", "Unknown user.");
        if (!conv.hasUser(id)) conv.participants.add(Participant.user(id));
        return new JsonObject();
    }

    /** The app sends muted_until as seconds since 1970 (0 unmutes); it is kept and answered as a UTC date. */
    private static String mutedUntilDate(String seconds) {
        Long value = parseLong(seconds);
        if (value == null) throw error(400, "value", "A timestamp in seconds is required.");
        return format("yyyy-MM-dd HH:mm:ss", new Date(value * 1000L));
    }

    /** GET /event/conversation/: finds or starts the conversation with these recipients. */
    synchronized JsonObject conversation(User user, List<String> recipients) {
        if (recipients.isEmpty()) throw error(400, "recipients", "This field is required.");
        return conversationJson(user, findOrCreateConversation(user, recipients));
    }

    /** GET /event/conversations/: the existing conversations with these recipients. */
    synchronized JsonArray conversationList(User user, List<String> recipients) {
        if (recipients.isEmpty()) throw error(400, "recipients", "This field is required.");
        Set<String> wanted = participantKeys(user, recipients);
        JsonArray out = new JsonArray();
        for (Conversation c : conversations.values()) {
            if (c.keys().equals(wanted)) out.add(conversationJson(user, c));
        }
        return out;
    }

    private Conversation findOrCreateConversation(User user, List<String> recipients) {
        Set<String> wanted = participantKeys(user, recipients);
        for (Conversation c : conversations.values()) {
            if (c.keys().equals(wanted)) return c;
        }
        Conversation c = new Conversation(UUID.randomUUID().toString());
        c.participants.add(Participant.user(user.id));
        for (String r : recipients) c.participants.add(resolveRecipient(r));
        // Drop a repeated participant (e.g. the sender addressed through its own number)
        Set<String> seen = new HashSet<>();
        c.participants.removeIf(p -> !seen.add(p.key()));
        conversations.put(c.id, c);
        return c;
    }

    private Set<String> participantKeys(User user, List<String> recipients) {
        Set<String> keys = new TreeSet<>();
        keys.add(Participant.user(user.id).key());
        for (String r : recipients) keys.add(resolveRecipient(r).key());
        return keys;
    }

    /** "#<user id>" for an account, as Conversation.sendMessage writes; anything else is a number. */
    private Participant resolveRecipient(String recipient) {
        if (recipient.startsWith("#")) {
            Long id = parseLong(recipient.substring(1));
            if (id == null || !usersById.containsKey(id)) {
                throw error(400, "non_field_errors", "Unknown recipient: " + recipient);
            }
            return Participant.user(id);
        }
        String number = normalizeNumber(recipient);
        if (number.length() < 2) throw error(400, "non_field_errors", "Unknown recipient: " + recipient);
        PhoneNumber owned = numbers.get(number);
        return owned != null ? new Participant(owned.ownerId, null, number) : Participant.phone(number);
    }

    private JsonObject conversationJson(User user, Conversation conv) {
        JsonObject out = new JsonObject();
        out.addProperty("conversation_id", conv.id);
        JsonArray recipients = new JsonArray();
        for (Participant p : conv.participants) recipients.add(participantJson(p));
        out.add("recipients", recipients);
        Map<String, String> props = user.conversationProps.getOrDefault(conv.id, Map.of());
        if (props.containsKey("title")) {
            out.addProperty("title", props.get("title"));
            out.addProperty("custom_title", true);
        }
        out.addProperty("hidden", Boolean.parseBoolean(props.get("hidden")));
        out.addProperty("blocked", Boolean.parseBoolean(props.get("blocked")));
        out.addProperty("muted_until", props.get("muted_until"));
        out.addProperty("color", props.get("color"));
        out.addProperty("background_color", props.get("background_color"));
        // A conversation the user reported as spam is answered as the danger level, one cleared as ok.
        if (props.containsKey("is_spam")) out.addProperty("spam_level", Boolean.parseBoolean(props.get("is_spam")) ? 2 : 0);
        return out;
    }

    private JsonObject participantJson(Participant p) {
        JsonObject out = new JsonObject();
        if (p.userId != null) {
            User u = usersById.get(p.userId);
            out.addProperty("user_id", String.valueOf(u.id));
            out.addProperty("username", u.username);
            out.addProperty("firstname", u.firstName);
            out.addProperty("lastname", u.lastName);
            List<PhoneNumber> owned = ownedNumbers(u);
            if (!owned.isEmpty()) out.addProperty("phone", owned.get(0).number);
        } else {
            out.addProperty("phone", p.phone);
        }
        return out;
    }

    private JsonObject messageJson(User viewer, Message m) {
        JsonObject out = new JsonObject();
        out.addProperty("message_id", m.id.toString());
        out.addProperty("timestamp", format("yyyy-MM-dd'T'HH:mm:ss.SSS", new Date(m.millis)));
        out.add("remote", participantJson(m.senderPhone != null ? Participant.phone(m.senderPhone) : Participant.user(m.senderId)));
        JsonObject content = new JsonObject();
        content.addProperty("body", m.body);
        if (m.attachments != null) content.add("attachments", m.attachments);
        if (m.callType != null) {
            JsonObject call = new JsonObject();
            call.addProperty("type", m.senderId == viewer.id || m.voicemail != null ? m.callType : "in");
            call.addProperty("duration", 0);
            content.add("call", call);
        }
        if (m.voicemail != null) {
            JsonObject voicemail = new JsonObject();
            voicemail.addProperty("name", m.voicemail);
            content.add("voicemail", voicemail);
        }
        out.add("content", content);
        if (m.senderId == viewer.id) {
            out.addProperty("local", m.fromPhone);
        } else {
            // The viewer's own number, when the conversation reached the viewer through it
            for (Participant p : conversations.get(m.conversationId).participants) {
                if (p.userId != null && p.userId == viewer.id) out.addProperty("local", p.via);
            }
        }
        return out;
    }

    private String newestCursor(User user) {
        UUID newest = null;
        for (Message m : messages) {
            if (conversations.get(m.conversationId).hasUser(user.id)) newest = m.id;
        }
        for (StatusEvent s : statusEvents) {
            if (s.forUser == user.id && (newest == null || s.id.timestamp() > newest.timestamp())) newest = s.id;
        }
        return newest == null ? null : newest.toString();
    }

    /** A version 1 (time-based) UUID, as the app reads message ids with UUID.timestamp(); each a millisecond or more after the last, as the app orders messages by that millisecond. */
    private UUID newTimeUuid() {
        long tick = Math.max(System.currentTimeMillis() * 10000 + UUID_EPOCH_OFFSET, lastTick + 10000);
        lastTick = tick;
        long msb = ((tick & 0xFFFFFFFFL) << 32) | (((tick >>> 32) & 0xFFFFL) << 16) | 0x1000L | ((tick >>> 48) & 0x0FFFL);
        return new UUID(msb, uuidLsbBase);
    }

    private static Long timeOf(String cursor) {
        if (cursor == null || cursor.isEmpty()) return null;
        try {
            UUID u = UUID.fromString(cursor);
            return u.version() == 1 ? u.timestamp() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- phone numbers

    synchronized JsonObject myNumbers(User user) {
        JsonArray list = new JsonArray();
        for (PhoneNumber n : ownedNumbers(user)) list.add(numberJson(n));
        JsonObject out = new JsonObject();
        out.add("numbers", list);
        return out;
    }

    /** POST /api/phone-number/: {"phone_numbers": {number: {label, rank, color}}}. */
    synchronized JsonObject orderNumbers(User user, JsonObject body) {
        if (!body.has("phone_numbers") || !body.get("phone_numbers").isJsonObject()) {
            throw error(400, "phone_numbers", "This field is required.");
        }
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("phone_numbers").entrySet()) {
            PhoneNumber n = owned(user, e.getKey());
            JsonObject entry = e.getValue().getAsJsonObject();
            if (entry.has("label") && !entry.get("label").isJsonNull()) n.label = entry.get("label").getAsString();
            if (entry.has("color") && !entry.get("color").isJsonNull()) n.color = entry.get("color").getAsString();
            if (entry.has("rank") && !entry.get("rank").isJsonNull()) n.rank = entry.get("rank").getAsInt();
        }
        return myNumbers(user);
    }

    synchronized JsonObject availableCountries(String region) {
        JsonArray international = new JsonArray();
        for (Country c : countries.values()) international.add(countryJson(c));
        JsonObject out = new JsonObject();
        if (region != null && countries.containsKey(region)) out.add("local", countryJson(countries.get(region)));
        out.add("international", international);
        return out;
    }

    /** GET /api/phone-number/choose/{iso}/?prefix=: free numbers of that country and area code. */
    synchronized JsonObject availableNumbers(String iso, String prefix) {
        Country c = country(iso);
        List<String> prefixes = prefix == null || prefix.isEmpty() ? c.prefixes : List.of(prefix);
        JsonArray list = new JsonArray();
        for (String p : prefixes) {
            if (!c.prefixes.contains(p)) throw error(400, "prefix", "Unknown prefix: " + p);
            for (int line = FIRST_LINE; line <= LAST_LINE && list.size() < AVAILABLE_PAGE; line++) {
                String number = candidate(c, p, line);
                if (!numbers.containsKey(number)) list.add(number);
            }
        }
        JsonObject out = new JsonObject();
        out.add("numbers", list);
        return out;
    }

    /** POST /api/phone-number/choose/{iso}/: gives the free number to the account. */
    synchronized JsonObject chooseNumber(User user, String iso, Map<String, String> form) {
        Country c = country(iso);
        String number = normalizeNumber(required(form, "phone_number"));
        if (!number.startsWith("+")) number = "+" + number;
        if (!inInventory(c, number)) throw error(400, "phone_number", "Not a number of " + c.iso + ": " + number);
        if (numbers.containsKey(number)) throw error(400, "phone_number", "This number is no longer available.");
        PhoneNumber n = new PhoneNumber(number, c.iso, user.id);
        n.rank = ownedNumbers(user).size();
        // A chosen number is labelled with its country until the user names it (the call log shows the label)
        n.label = c.name;
        numbers.put(number, n);
        JsonObject out = new JsonObject();
        out.addProperty("phone_number", n.number);
        out.addProperty("iso_country", n.isoCountry);
        out.addProperty("label", n.label);
        out.addProperty("color", n.color);
        return out;
    }

    synchronized JsonObject numberDetail(User user, String number) {
        return numberJson(owned(user, number));
    }

    /** PATCH /api/phone-number/{number}/ with color, label, muted_until and/or call forwarding. */
    synchronized JsonObject updateNumber(User user, String number, Map<String, String> form) {
        PhoneNumber n = owned(user, number);
        if (form.containsKey("color")) n.color = form.get("color");
        if (form.containsKey("label")) n.label = form.get("label");
        if (form.containsKey("muted_until")) n.mutedUntil = mutedUntilDate(form.get("muted_until"));
        if (form.containsKey("call_forward_enabled")) n.callForwardEnabled = Boolean.parseBoolean(form.get("call_forward_enabled"));
        if (form.containsKey("call_forward_phone_number")) n.callForwardNumber = form.get("call_forward_phone_number");
        JsonObject out = numberJson(n);
        // The app reloads the pages these name (none here)
        out.add("layout", new JsonArray());
        out.add("number_list_layout", new JsonArray());
        return out;
    }

    /** DELETE /api/phone-number/{number}/: the number goes back to the pool. */
    synchronized JsonObject burnNumber(User user, String number) {
        PhoneNumber n = owned(user, number);
        numbers.remove(n.number);
        JsonObject out = new JsonObject();
        out.addProperty("phone_number", n.number);
        // The app reloads the numbers list's pages this names (none here)
        out.add("number_list_layout", new JsonArray());
        return out;
    }

    private PhoneNumber owned(User user, String number) {
        String key = normalizeNumber(number);
        if (!key.startsWith("+")) key = "+" + key;
        PhoneNumber n = numbers.get(key);
        if (n == null || n.ownerId == null || n.ownerId != user.id) throw error(404, "detail", "Not found.");
        return n;
    }

    private List<PhoneNumber> ownedNumbers(User user) {
        List<PhoneNumber> out = new ArrayList<>();
        for (PhoneNumber n : numbers.values()) {
            if (n.ownerId != null && n.ownerId == user.id) out.add(n);
        }
        out.sort((a, b) -> a.rank != b.rank ? Integer.compare(a.rank, b.rank) : a.number.compareTo(b.number));
        return out;
    }

    private JsonObject numberJson(PhoneNumber n) {
        JsonObject out = new JsonObject();
        out.addProperty("phone_number", n.number);
        out.addProperty("label", n.label);
        out.addProperty("color", n.color);
        out.addProperty("rank", n.rank);
        out.addProperty("iso_country", n.isoCountry);
        out.addProperty("sms_enabled", true);
        out.addProperty("voice_enabled", true);
        out.addProperty("muted_until", n.mutedUntil);
        // Every number carries its forwarding, its number null while none is set, and while its account doesn't
        // hold forwarding (its server state "call_forwarding") the product that unlocks it, bought by its link
        JsonObject forward = new JsonObject();
        forward.addProperty("enabled", n.callForwardEnabled);
        forward.addProperty("phone_number", n.callForwardNumber);
        if (!"true".equals(usersById.get(n.ownerId).settings.get("call_forwarding"))) {
            JsonObject product = tmlRow(CALL_FORWARDING[0], CALL_FORWARDING[1], "SCHEME://?action=inapp_purchase&buy=true");
            JsonObject value = new JsonObject();
            value.addProperty("product_id", CALL_FORWARDING[0]);
            product.add("value", value);
            forward.add("required_product", product);
        }
        out.add("call_forward", forward);
        return out;
    }

    private Country country(String iso) {
        Country c = iso == null ? null : countries.get(iso.toUpperCase(Locale.ROOT));
        if (c == null) throw error(404, "detail", "Not found.");
        return c;
    }

    private static JsonObject countryJson(Country c) {
        JsonObject out = new JsonObject();
        out.addProperty("iso_code", c.iso);
        out.addProperty("name", c.name);
        JsonArray prefixes = new JsonArray();
        for (String p : c.prefixes) prefixes.add(p);
        out.add("prefix", prefixes);
        out.addProperty("free", true);
        out.addProperty("paid", false);
        out.addProperty("trial", false);
        return out;
    }

    private static String candidate(Country c, String prefix, int line) {
        return "+" + c.callingCode + prefix + "555" + String.format("%04d", line);
    }

    private static boolean inInventory(Country c, String number) {
        for (String p : c.prefixes) {
            String start = "+" + c.callingCode + p + "555";
            if (number.startsWith(start) && number.length() == start.length() + 4) {
                int line = Integer.parseInt(number.substring(start.length()));
                if (line >= FIRST_LINE && line <= LAST_LINE) return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- TML pages, offers, sponsored data

    /** GET /api/tml/phone-number/: the number wizard's first page, one row per country numbers are served in. */
    synchronized JsonObject tmlCountries(String baseUrl) {
        JsonArray rows = new JsonArray();
        for (Country c : countries.values()) {
            String next = baseUrl + "/api/tml/phone-number/" + c.iso + "/";
            rows.add(tmlRow("country_" + c.iso, c.name,
                    "SCHEME://?action=tml&url=" + java.net.URLEncoder.encode(next, StandardCharsets.UTF_8)));
        }
        return tmlPage("phone_number_countries", "Choose a country", rows);
    }

    /** GET /api/tml/phone-number/{iso}/?prefix=: the free numbers of that country, each choosing itself. */
    synchronized JsonObject tmlNumbers(String iso, String prefix) {
        Country c = country(iso);
        JsonArray rows = new JsonArray();
        for (JsonElement n : availableNumbers(iso, prefix).getAsJsonArray("numbers")) {
            String digits = n.getAsString().substring(1);
            rows.add(tmlRow("number_" + digits, n.getAsString(), "SCHEME://?action=choose_phone_number&phone_number=" + digits));
        }
        if (rows.size() == 0) {
            // The page's first row sets its look, so a sold-out country gets one row saying so.
            JsonObject text = new JsonObject();
            text.addProperty("text", "No free numbers in " + c.name + " right now");
            JsonObject alert = new JsonObject();
            alert.addProperty("id", "no_numbers_" + c.iso);
            alert.addProperty("layout", "alert");
            alert.add("title", text);
            rows.add(alert);
        }
        return tmlPage("phone_number_" + c.iso, c.name, rows);
    }

    private static JsonObject tmlRow(String id, String title, String deeplink) {
        JsonObject text = new JsonObject();
        text.addProperty("text", title);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("layout", "basic_list");
        row.add("title", text);
        row.addProperty("deeplink", deeplink);
        return row;
    }

    /** A TML answer: {"layout": [page]}, the page's rows in one section. */
    private static JsonObject tmlPage(String id, String title, JsonArray rows) {
        JsonObject page = new JsonObject();
        page.addProperty("id", id);
        page.addProperty("title", title);
        JsonArray content = new JsonArray();
        content.add(rows);
        page.add("content", content);
        JsonArray layout = new JsonArray();
        layout.add(page);
        JsonObject out = new JsonObject();
        out.add("layout", layout);
        return out;
    }

    /** GET /api/offer/: no partner offer is held for any account, so the answer names no offer url. */
    synchronized JsonObject offer(User user) {
        return new JsonObject();
    }

    /** Mobile data bundles sold for credits, by product id: name, carrier, MB, price in credits, color. */
    private final Map<String, String[]> dataProducts = new LinkedHashMap<>(Map.of(
            "data_500mb", new String[]{"500 MB", "Any carrier", "500", "250", "#2E7D32"},
            "data_1gb", new String[]{"1 GB", "Any carrier", "1024", "450", "#1565C0"}));

    synchronized JsonObject dataProducts() {
        JsonArray list = new JsonArray();
        for (String id : new TreeSet<>(dataProducts.keySet())) list.add(dataProduct(id));
        JsonObject out = new JsonObject();
        out.add("products", list);
        return out;
    }

    synchronized JsonObject dataProduct(String id) {
        String[] p = dataProducts.get(id);
        if (p == null) throw error(404, "detail", "Not found.");
        JsonObject out = new JsonObject();
        out.addProperty("product_id", id);
        out.addProperty("name", p[0]);
        out.addProperty("carrier", p[1]);
        out.addProperty("reward", Integer.parseInt(p[2]));
        out.addProperty("tm_price", Integer.parseInt(p[3]));
        out.addProperty("color", p[4]);
        return out;
    }

    /** POST /api/sponsored-data/product/{id}/: the bundle is paid from the account's credits. */
    synchronized JsonObject buyDataProduct(User user, String id) {
        int price = dataProduct(id).get("tm_price").getAsInt();
        if (user.credits < price) throw error(402, "non_field_errors", "not_enough_credits");
        user.credits -= price;
        JsonObject out = new JsonObject();
        out.addProperty("credits", user.credits);
        return out;
    }

    // ---------------------------------------------------------------- store

    /**
     * Products of the in-app store: id (its last part the credits; "renewable." in it makes a
     * monthly plan), type ("credit"; the app's no-ads product "no_ads"), title, price and, for a
     * plan, its period (ISO-8601).
     */
    private static final String[][] STORE_PRODUCTS = {
            {"app.credits.500", "credit", "500 credits", "$1.99", null},
            {"app.credits.3x500", "credit", "1500 credits", "$4.99", null},
            {"app.credits.renewable.1000", "credit", "1000 credits a month", "$7.99", "P1M"},
            {"app.no_ads", "no_ads", "No ads", "$2.99", null}};

    /** The product that unlocks a number's call forwarding, sold by its number's page only (not in the store's list). */
    private static final String[] CALL_FORWARDING = {"app.call_forwarding", "Call forwarding", "$0.99"};

    /** Lists the store's products and call forwarding with the Play billing stand-in, as a developer lists them on Play: a plan as a subscription. */
    static void listStoreProductsOnPlay() {
        for (String[] p : STORE_PRODUCTS) {
            com.android.vending.billing.PlayProducts.list(p[0], p[4] != null ? "subs" : "inapp", p[2], p[3], "USD", p[4]);
        }
        com.android.vending.billing.PlayProducts.list(CALL_FORWARDING[0], "inapp", CALL_FORWARDING[1], CALL_FORWARDING[2], "USD", null);
    }

    /**
     * The store's pages (settings' page_v4), which the chat's credits item opens: one page, a row per
     * product with its title and price, whose link opens the product's page.
     */
    private static JsonArray storePages() {
        JsonArray rows = new JsonArray();
        for (String[] p : STORE_PRODUCTS) {
            String link = "SCHEME://?action=inapp_purchase&product_id=" + p[0];
            JsonObject row = tmlRow(p[0], p[2], link);
            JsonObject price = new JsonObject();
            price.addProperty("text", p[3]);
            row.add("description", price);
            row.addProperty("layout", "small_list");
            // the store's list routes only a click that names a url
            row.addProperty("url", link);
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("id", "store_buy");
        page.addProperty("title", "Buy");
        page.add("layouts", rows);
        JsonArray pages = new JsonArray();
        pages.add(page);
        return pages;
    }

    /**
     * GET /api/store/products/: {"products": {id: product}, "purchases": [ids]}. Nothing is ever
     * paid for here, so the account has no purchases.
     */
    synchronized JsonObject storeProducts() {
        JsonObject products = new JsonObject();
        for (String[] p : STORE_PRODUCTS) {
            JsonObject info = new JsonObject();
            info.addProperty("title", p[2]);
            // What the product's page lists under its title (the no-ads product: what it removes)
            JsonArray items = new JsonArray();
            if ("no_ads".equals(p[1])) {
                JsonObject item = new JsonObject();
                item.addProperty("title", "No ads in the inbox, chats and calls");
                items.add(item);
            }
            info.add("items", items);
            JsonObject product = new JsonObject();
            product.addProperty("type", p[1]);
            product.addProperty("price", p[3]);
            product.add("info", info);
            products.add(p[0], product);
        }
        JsonObject out = new JsonObject();
        out.add("products", products);
        out.add("purchases", new JsonArray());
        return out;
    }

    // ---------------------------------------------------------------- stickers

    /** The sticker packs every account owns: each pack's id and name, then its stickers' ids. */
    private static final String[][] STICKER_PACKS = {{"smileys", "Smileys", "smileys_1", "smileys_2", "smileys_3"}};

    /** GET /api/store/stickers/packages/: [{id, name, status "owned", weight (the order), version}]. */
    static JsonArray stickerPacks() {
        JsonArray out = new JsonArray();
        for (int i = 0; i < STICKER_PACKS.length; i++) {
            JsonObject pack = new JsonObject();
            pack.addProperty("id", STICKER_PACKS[i][0]);
            pack.addProperty("name", STICKER_PACKS[i][1]);
            pack.addProperty("status", "owned");
            pack.addProperty("weight", i);
            pack.addProperty("version", 1);
            out.add(pack);
        }
        return out;
    }

    /** GET /api/store/stickers/?package_id=: the pack's stickers [{id, status, weight, version, type, width, height}]. */
    static JsonArray stickers(String packId) {
        for (String[] pack : STICKER_PACKS) {
            if (!pack[0].equals(packId)) continue;
            JsonArray out = new JsonArray();
            for (int i = 2; i < pack.length; i++) {
                JsonObject sticker = new JsonObject();
                sticker.addProperty("id", pack[i]);
                sticker.addProperty("status", "owned");
                sticker.addProperty("weight", i - 2);
                sticker.addProperty("version", 1);
                sticker.addProperty("type", "png");
                sticker.addProperty("width", 120);
                sticker.addProperty("height", 120);
                out.add(sticker);
            }
            return out;
        }
        throw error(404, "package_id", "Unknown sticker package.");
    }

    /**
     * A sticker's picture or a pack's icon, by its attachment name ("sticker_{id}",
     * "sticker_package_{id}"): a plain picture, as no artwork stands behind this server; null for
     * one that no pack holds.
     */
    static byte[] stickerImage(String name) {
        for (String[] pack : STICKER_PACKS) {
            for (int i = 0; i < pack.length; i++) {
                if (i != 1 && name.equals((i == 0 ? "sticker_package_" : "sticker_") + pack[i])) return venueImage(120, 120);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- pricing

    /**
     * Voice rates in credits per minute and text rates in whole credits per message (the app shows
     * a text rate as an int), by the destination's calling code.
     */
    private static final Map<String, float[]> RATES = Map.of(
            "1", new float[] {0.01f, 1f},
            "33", new float[] {0.05f, 2f},
            "44", new float[] {2f, 2f},
            "49", new float[] {0.06f, 3f});

    /**
     * GET /api/pricing/: {"voice_rates"|"text_rates": {own number: {destination: rate}}}. A
     * destination whose calling code has no rate is left out, so its own number's map stays empty.
     */
    synchronized JsonObject pricing(List<String> ownNumbers, List<String> destinations, boolean text, boolean voice) {
        JsonObject out = new JsonObject();
        if (voice) out.add("voice_rates", rates(ownNumbers, destinations, 0));
        if (text) out.add("text_rates", rates(ownNumbers, destinations, 1));
        return out;
    }

    private static JsonObject rates(List<String> ownNumbers, List<String> destinations, int kind) {
        JsonObject byOwn = new JsonObject();
        for (String own : ownNumbers) {
            JsonObject byDestination = new JsonObject();
            for (String destination : destinations) {
                float[] rate = rateFor(normalizeNumber(destination));
                if (rate != null) byDestination.addProperty(destination, rate[kind]);
            }
            byOwn.add(own, byDestination);
        }
        return byOwn;
    }

    /** The rate of the longest calling code the international number starts with, or null. */
    private static float[] rateFor(String number) {
        if (!number.startsWith("+")) return null;
        for (int length = 3; length >= 1; length--) {
            if (number.length() > length && RATES.containsKey(number.substring(1, length + 1))) {
                return RATES.get(number.substring(1, length + 1));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** Digits, with a leading '+' kept. */
    static String normalizeNumber(String raw) {
        StringBuilder b = new StringBuilder();
        String s = raw.trim();
        if (s.startsWith("+")) b.append('+');
        for (char ch : s.toCharArray()) {
            if (ch >= '0' && ch <= '9') b.append(ch);
        }
        return b.toString();
    }

    private static String required(Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.isEmpty()) throw error(400, field, "This field is required.");
        return value;
    }

    /**
     * Error body {field: [message]}. The app reads only a few keys (READ_ERROR_KEYS); for any
     * other field the message is repeated under non_field_errors, prefixed by the field name.
     */
    static ApiException error(int status, String field, String message) {
        JsonObject body = new JsonObject();
        if (field.equals("detail")) {
            body.addProperty("detail", message);
            return new ApiException(status, body);
        }
        JsonArray list = new JsonArray();
        list.add(message);
        body.add(field, list);
        if (!READ_ERROR_KEYS.contains(field)) {
            JsonArray general = new JsonArray();
            general.add(field + ": " + message);
            body.add("non_field_errors", general);
        }
        return new ApiException(status, body);
    }

    private static List<String> strings(JsonElement element) {
        List<String> out = new ArrayList<>();
        if (element == null || element.isJsonNull()) return out;
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                if (!e.isJsonNull()) out.add(e.getAsString());
            }
        } else {
            out.add(element.getAsString());
        }
        return out;
    }

    private static Long parseLong(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    // ---------------------------------------------------------------- model

    /** An error answer: HTTP status, JSON body and extra headers. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;
        final List<String[]> headers = new ArrayList<>();

        ApiException(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    static final class User {
        final long id;
        String username;
        String email;
        String passwordHash;
        String firstName;
        String lastName;
        String phone;
        String gender;
        int credits;
        byte[] picture;
        int pictureVersion;
        final Map<String, String> settings = new LinkedHashMap<>();
        /** Voicemail greetings: "main" and by number. */
        final Map<String, byte[]> greetings = new HashMap<>();
        final Map<String, Map<String, String>> devices = new HashMap<>();
        final Set<String> deletedMessages = new HashSet<>();
        final Map<String, Map<String, String>> conversationProps = new HashMap<>();
        final List<Map<String, String>> pushes = new ArrayList<>();

        User(long id, String username, String email, String passwordHash) {
            this.id = id;
            this.username = username;
            this.email = email;
            this.passwordHash = passwordHash;
        }
    }

    private static final class Participant {
        final Long userId;
        final String phone;
        /** For an account reached through one of its numbers: that number. */
        final String via;

        private Participant(Long userId, String phone, String via) {
            this.userId = userId;
            this.phone = phone;
            this.via = via;
        }

        static Participant user(long id) {
            return new Participant(id, null, null);
        }

        static Participant phone(String number) {
            return new Participant(null, number, null);
        }

        String key() {
            return userId != null ? "u" + userId : "p" + phone;
        }
    }

    private static final class Conversation {
        final String id;
        final List<Participant> participants = new ArrayList<>();

        Conversation(String id) {
            this.id = id;
        }

        boolean hasUser(long userId) {
            for (Participant p : participants) {
                if (p.userId != null && p.userId == userId) return true;
            }
            return false;
        }

        Set<String> keys() {
            Set<String> keys = new TreeSet<>();
            for (Participant p : participants) keys.add(p.key());
            return keys;
        }
    }

    private static final class Message {
        final UUID id;
        final long millis;
        final String conversationId;
        final long senderId;
        final String body;
        final JsonArray attachments;
        final String fromPhone;
        /** A call from the sender ("out" in the sender's sync, "in" in the others'), or null. */
        String callType;
        /** A voicemail left by the outside number senderPhone: its audio's name, or null. */
        String voicemail;
        String senderPhone;

        Message(UUID id, String conversationId, long senderId, String body, JsonArray attachments, String fromPhone) {
            this.id = id;
            this.millis = (id.timestamp() - UUID_EPOCH_OFFSET) / 10000;
            this.conversationId = conversationId;
            this.senderId = senderId;
            this.body = body;
            this.attachments = attachments;
            this.fromPhone = fromPhone;
        }
    }

    /** A received/read mark by one participant, reported to the message's sender on sync. */
    private static final class StatusEvent {
        final UUID id;
        final long forUser;
        final String conversationId;
        final String messageId;
        final String status;

        StatusEvent(UUID id, long forUser, String conversationId, String messageId, String status) {
            this.id = id;
            this.forUser = forUser;
            this.conversationId = conversationId;
            this.messageId = messageId;
            this.status = status;
        }
    }

    private static final class PhoneNumber {
        final String number;
        final String isoCountry;
        final Long ownerId;
        String label;
        String color;
        int rank;
        String mutedUntil;
        boolean callForwardEnabled;
        String callForwardNumber;

        PhoneNumber(String number, String isoCountry, Long ownerId) {
            this.number = number;
            this.isoCountry = isoCountry;
            this.ownerId = ownerId;
        }
    }

    private static final class Country {
        final String iso;
        final String name;
        final String callingCode;
        final List<String> prefixes;

        Country(String iso, String name, String callingCode, List<String> prefixes) {
            this.iso = iso;
            this.name = name;
            this.callingCode = callingCode;
            this.prefixes = prefixes;
        }
    }
}
