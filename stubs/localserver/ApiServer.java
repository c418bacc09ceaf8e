/*
 * Stand-in for the app's own backend API, written for local runs and tests. It serves, on
 * 127.0.0.1, the paths that the app's Retrofit services call (sign-up, log-in and tokens,
 * profile and settings, conversations and messages, phone numbers, store receipts), with the
 * Backend's in-memory state behind them. Only the JDK HTTP server and Gson are used.
 *
 * Start: java -cp <classes>:gson-2.10.1.jar localserver.ApiServer [port]
 * (or -Dlocalserver.port=<port>; default 8089). In a test: ApiServer s = ApiServer.start(0);
 * s.baseUrl(); s.stop();
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer implements AutoCloseable {

    public static final int DEFAULT_PORT = 8089;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend = new Backend();
    private final org.linphone.core.SipNetwork.Proxy sipProxy = new org.linphone.core.SipNetwork.Proxy() {
        @Override
        public boolean invite(String to, Map<String, String> headers) {
            return backend.sipInvite(to, headers);
        }

        @Override
        public org.linphone.core.SipNetwork.Invite register(Map<String, String> headers, String contactParameters) {
            return backend.sipRegister(headers, contactParameters);
        }
    };
    private final Gson gson = new Gson();

    private ApiServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Servers this process runs, by port: the tests of one run share the one on 8089. */
    private static final Map<Integer, ApiServer> RUNNING = new java.util.concurrent.ConcurrentHashMap<>();

    /** Starts on 127.0.0.1:port, or answers the one this process already runs there; port 0 picks a free one. */
    public static synchronized ApiServer start(int port) throws IOException {
        ApiServer running = RUNNING.get(port);
        if (running != null) return running;
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        ApiServer server = new ApiServer(http, executor);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        RUNNING.put(server.port(), server);
        // The SIP proxy the settings and VoIP tokens name: the SIP stand-in's INVITEs come here
        org.linphone.core.SipNetwork.listen(Backend.VOIP_PROXY, server.sipProxy);
        Backend.listStoreProductsOnPlay();
        return server;
    }

    /** The phone network's side: a caller leaves a voicemail on an account's number; gives its message id. */
    public String leaveVoicemail(String fromNumber, String toNumber, byte[] audio) {
        return backend.leaveVoicemail(fromNumber, toNumber, audio);
    }

    /** The pushes sent to the account's devices since the last look (a call's: its "tid"). */
    public List<Map<String, String>> pushesTo(long userId) {
        return backend.takePushes(userId);
    }

    /** Sets a setting the server computes for the account, as its own state does (not through the app's PATCH). */
    public void setServerSetting(long userId, String key, String value) {
        backend.setServerSetting(userId, key, value);
    }

    /** Whether the account has deleted the message. */
    public boolean deletedBy(long userId, String messageId) {
        return backend.deletedBy(userId, messageId);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Host part the app's factories append "/api", "/event", "/api/phone-number", ... to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        RUNNING.remove(port(), this);
        org.linphone.core.SipNetwork.close(Backend.VOIP_PROXY, sipProxy);
        http.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("localserver.port", DEFAULT_PORT);
        ApiServer server = start(port);
        System.out.println("API server listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonElement body;
        List<String[]> headers = new ArrayList<>();
        try {
            Request request = new Request(exchange);
            if (request.is("GET", "api", "profile-picture", "*", "image")) {
                sendPicture(exchange, backend.profilePictureBytes(request.segment(2)), "image/jpeg");
                return;
            }
            // Stickers and StickersPackage: a sticker's thumbnail or picture, a pack's tab icon
            if ((request.is("GET", "api", "attachment", "preview", "*") || request.is("GET", "api", "attachment", "download", "*"))
                    && request.segment(3).startsWith("sticker_")) {
                sendPicture(exchange, Backend.stickerImage(request.segment(3)), "image/png");
                return;
            }
            // Attachment.download: a voicemail's audio
            if (request.is("GET", "api", "attachment", "download", "*")) {
                sendPicture(exchange, backend.voicemailAudio(user(request), request.segment(3)), "audio/mpeg");
                return;
            }
            // a voicemail greeting's sound
            if (request.is("GET", "api", "voicemail", "audio", "*", "*")) {
                sendPicture(exchange, backend.voicemailGreetingBytes(request.segment(3), request.segment(4)), "audio/mp4");
                return;
            }
            // AttachmentRepository.getLocationThumbnailEndpoint: a location's map thumbnail
            if (request.is("GET", "api", "attachment", "venue", "image")) {
                int scale = Math.max(1, request.intParam("scale", 1));
                sendPicture(exchange, Backend.venueImage(request.intParam("width", 180) * scale, request.intParam("height", 180) * scale), "image/png");
                return;
            }
            // OverlayActivity.show: the page of an overlay a push names
            if (request.is("GET", "api", "overlay", "*")) {
                sendPicture(exchange, Backend.overlayPage(request.segment(2)), "text/html; charset=utf-8");
                return;
            }
            body = route(request);
            // A route that has nothing to say answers 204 No Content.
            status = body == null ? 204 : 200;
        } catch (Backend.ApiException e) {
            status = e.status;
            body = e.body;
            headers.addAll(e.headers);
        } catch (JsonParseException | NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("detail", "Malformed request: " + e.getMessage());
            body = error;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("detail", e.toString());
            body = error;
        }
        if (status == 204) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        for (String[] h : headers) exchange.getResponseHeaders().add(h[0], h[1]);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A stored profile picture's (or voicemail's) bytes, or 404. */
    private static void sendPicture(HttpExchange exchange, byte[] picture, String type) throws IOException {
        if (picture == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, picture.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(picture);
        }
    }

    /** One request: path segments, query and form parameters (single values), JSON body. */
    private static final class Request {
        final String method;
        final String[] segments;
        final Map<String, List<String>> query;
        final Map<String, String> form = new LinkedHashMap<>();
        final JsonObject json;
        final String authorization;
        final String language;
        final String contentType;
        final byte[] raw;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = exchange.getRequestURI().getPath();
            segments = path.replaceAll("^/+|/+$", "").split("/+");
            query = parse(exchange.getRequestURI().getRawQuery());
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            language = exchange.getRequestHeaders().getFirst("Accept-Language");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type;
            try (InputStream in = exchange.getRequestBody()) {
                raw = in.readAllBytes();
            }
            String text = new String(raw, StandardCharsets.UTF_8);
            // Interceptors also put bundle_id, device_uid, ... in the query; form fields win.
            for (Map.Entry<String, List<String>> e : query.entrySet()) form.put(e.getKey(), e.getValue().get(0));
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (Map.Entry<String, List<String>> e : parse(text).entrySet()) form.put(e.getKey(), e.getValue().get(0));
                json = null;
            } else if (type != null && type.contains("json") && !text.isBlank()) {
                JsonElement parsed = JsonParser.parseString(text);
                json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } else {
                json = null;
            }
        }

        String segment(int i) {
            return i < segments.length ? segments[i] : null;
        }

        boolean is(String method, String... path) {
            if (!this.method.equals(method) || path.length != segments.length) return false;
            for (int i = 0; i < path.length; i++) {
                if (!path[i].equals("*") && !path[i].equals(segments[i])) return false;
            }
            return true;
        }

        List<String> all(String name) {
            return query.getOrDefault(name, List.of());
        }

        String first(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        int intParam(String name, int fallback) {
            String v = first(name);
            return v == null ? fallback : Integer.parseInt(v);
        }

        /** "en-US" gives "US". */
        String region() {
            if (language == null) return null;
            String[] parts = language.split("[,;]")[0].trim().split("[-_]");
            return parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : null;
        }

        /** The content of a multipart/form-data part, or null. */
        byte[] part(String name) {
            if (contentType == null || !contentType.startsWith("multipart/form-data")) return null;
            int at = contentType.indexOf("boundary=");
            if (at < 0) return null;
            // Bytes kept one to one as ISO-8859-1 characters.
            String body = new String(raw, StandardCharsets.ISO_8859_1);
            String mark = "--" + contentType.substring(at + 9).replace("\"", "").trim();
            for (String section : body.split(java.util.regex.Pattern.quote(mark))) {
                int headersEnd = section.indexOf("\r\n\r\n");
                if (headersEnd < 0 || !section.substring(0, headersEnd).contains("name=\"" + name + "\"")) continue;
                String content = section.substring(headersEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
            return null;
        }

        JsonObject jsonBody() {
            if (json == null) throw Backend.error(400, "non_field_errors", "A JSON body is required.");
            return json;
        }

        private static Map<String, List<String>> parse(String encoded) {
            Map<String, List<String>> out = new LinkedHashMap<>();
            if (encoded == null || encoded.isEmpty()) return out;
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                out.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- routes

    private JsonElement route(Request r) {
        if ("event".equals(r.segment(0))) return events(r);
        if ("support".equals(r.segment(0))) return pushPing(r);
        if ("m".equals(r.segment(0))) return moPub(r);
        if (!"api".equals(r.segment(0))) throw notFound();
        if ("phone-number".equals(r.segment(1))) return phoneNumbers(r);
        if ("store".equals(r.segment(1))) return store(r);
        if ("tml".equals(r.segment(1))) return tml(r);
        if ("offer".equals(r.segment(1))) return offers(r);
        if ("sponsored-data".equals(r.segment(1))) return sponsoredData(r);
        if ("group".equals(r.segment(1))) return groups(r);
        if ("attachment".equals(r.segment(1))) return attachments(r);
        // PricingApi / IPricingApi, built on base + "/api/pricing"
        if (r.is("GET", "api", "pricing")) {
            user(r);
            return backend.pricing(r.all("textme_numbers"), r.all("phone_numbers"),
                    Boolean.parseBoolean(r.first("text_rate")), Boolean.parseBoolean(r.first("voice_rate")));
        }

        // AuthService / IAuthenticationApi / AuthApi
        if (r.is("POST", "api", "signup")) return backend.signUp(r.form);
        if (r.is("POST", "api", "signup", "check-field")) return backend.checkField(r.form);
        if (r.is("POST", "api", "auth-token")) return backend.authToken(r.form);
        if (r.is("POST", "api", "auth-token-refresh")) return backend.refreshToken(r.form);
        if (r.is("POST", "api", "auth-token-social") || r.is("POST", "api", "social-signup")) {
            // Third-party sign-in is not rebuilt here.
            throw Backend.error(400, "social_backend", Backend.UNSUPPORTED_SOCIAL);
        }
        if (r.is("PATCH", "api", "change-password")) return backend.changePassword(user(r), r.form);
        if (r.is("POST", "api", "reset-password")) return backend.resetPassword(r.form);
        if (r.is("POST", "api", "auth-web-easylogin")) return backend.webEasyLogin(user(r), r.form);
        // LinphoneNetworkManager / PhoneManager: the VoIP token the SIP registration and calls carry
        if (r.is("GET", "api", "auth-token-voip-jwt")) return backend.voipToken(user(r));

        // ICoreApi / CoreApi
        if (r.is("GET", "api", "app-settings")) return backend.appSettings(r.region());
        if (r.is("GET", "api", "welcome-settings")) {
            JsonObject welcome = new JsonObject();
            // The welcome screen shows the first screen's texts, so there is always one.
            JsonObject screen = new JsonObject();
            screen.addProperty("image", "");
            screen.addProperty("title", "Welcome");
            screen.addProperty("subtitle", "Free texts and calls");
            JsonArray screens = new JsonArray();
            screens.add(screen);
            welcome.add("screens", screens);
            return welcome;
        }
        if (r.is("GET", "api", "settings")) return backend.settings(user(r), r.region(), baseUrl());
        if (r.is("GET", "api", "overlay")) return backend.overlay(user(r), r.first("overlay_id"));
        if (r.is("PATCH", "api", "settings")) return backend.updateSetting(user(r), r.form);
        if (r.is("GET", "api", "users", "*")) return backend.profile(user(r), r.segment(2));
        if (r.is("PUT", "api", "users", "*")) return backend.updateProfile(user(r), r.segment(2), r.form);
        // IContactApi / ContactService: the card of the account a new chat is sent to
        if (r.is("GET", "api", "user-info", "*")) {
            user(r);
            return backend.userInfo(r.segment(2), baseUrl());
        }
        // IContactApi: the text a friend is invited with, carrying the account's referral link
        if (r.is("GET", "api", "contact", "invite")) return backend.inviteMessage(user(r));
        if (r.is("POST", "api", "register-device")) return backend.registerDevice(user(r), r.form);
        // Profile picture and account deletion
        if (r.is("POST", "api", "profile-picture")) return backend.changeProfilePicture(user(r), r.part("file"), baseUrl());
        if (r.is("GET", "api", "profile-picture", "*")) {
            user(r);
            return backend.profilePicture(r.segment(2), baseUrl());
        }
        if (r.is("DELETE", "api", "profile-picture")) return backend.deleteProfilePicture(user(r));
        if (r.is("GET", "api", "delete-user")) {
            user(r);
            return Backend.deleteUserOverlay();
        }
        if (r.is("DELETE", "api", "delete-user")) return backend.deleteUser(user(r));
        // Voicemail greetings: the account's own (no number) or one of its numbers'
        if (r.is("GET", "api", "voicemail", "greeting")) return backend.voicemailGreeting(user(r), null, baseUrl());
        if (r.is("GET", "api", "voicemail", "greeting", "*")) return backend.voicemailGreeting(user(r), r.segment(3), baseUrl());
        if (r.is("POST", "api", "voicemail", "greeting")) return backend.changeVoicemailGreeting(user(r), null, r.part("file"), baseUrl());
        if (r.is("POST", "api", "voicemail", "greeting", "*")) return backend.changeVoicemailGreeting(user(r), r.segment(3), r.part("file"), baseUrl());
        if (r.is("DELETE", "api", "voicemail", "greeting")) return backend.deleteVoicemailGreeting(user(r), null);
        if (r.is("DELETE", "api", "voicemail", "greeting", "*")) return backend.deleteVoicemailGreeting(user(r), r.segment(3));
        if (r.is("DELETE", "api", "unregister-device", "*")) return backend.unregisterDevice(user(r), r.segment(2));
        throw notFound();
    }

    /**
     * MoPub's ad server (an ad service, not rebuilt: a plain stand-in), whose fixed host the tests'
     * process start points here: its consent sync hears that GDPR does not apply, and every ad
     * request (its JSON body names the unit in "id") is recorded and answered with no ad.
     */
    private JsonElement moPub(Request r) {
        if (r.is("POST", "m", "gdpr_sync")) return Backend.moPubSync();
        if (r.is("POST", "m", "ad")) return backend.moPubAd(r.jsonBody().get("id").getAsString());
        throw notFound();
    }

    /** The MoPub ad units asked for so far, in order. */
    public List<String> moPubAdUnitsAsked() {
        return backend.moPubAdUnitsAsked();
    }

    /** PushTestService, built on base + "/support/push/ping": GET asks for a test push, POST is the device's reply. */
    private JsonElement pushPing(Request r) {
        Backend.User user = user(r);
        if (r.is("GET", "support", "push", "ping")) return backend.sendPushPing(user);
        if (r.is("POST", "support", "push", "ping")) return backend.pushPingReply(user, r.form.get("timestamp"));
        throw notFound();
    }

    /** ConversationApi / IEventApi, built on base + "/event". */
    private JsonElement events(Request r) {
        Backend.User user = user(r);
        if (r.is("POST", "event")) return backend.sendMessage(user, r.jsonBody());
        if (r.is("PATCH", "event")) return backend.updateMessages(user, r.jsonBody());
        if (r.is("GET", "event")) {
            return backend.sync(user, r.all("conversation_id"), r.first("last"), r.first("next"), r.intParam("max", 0), false);
        }
        if (r.is("GET", "event", "refresh")) {
            return backend.sync(user, (String) null, r.first("last"), r.first("next"), r.intParam("max", 0), true);
        }
        if (r.is("GET", "event", "conversation")) return backend.conversation(user, r.all("recipients"));
        // ConversationApi names the list path "/conversationsLiveData/", IEventApi "/conversations/".
        if (r.is("GET", "event", "conversations") || r.is("GET", "event", "conversationsLiveData")) {
            return backend.conversationList(user, r.all("recipients"));
        }
        if (r.is("GET", "event", "*")) {
            return backend.sync(user, r.segment(1), r.first("last"), r.first("next"), r.intParam("max", 0), false);
        }
        if (r.is("PATCH", "event", "*")) return backend.updateConversation(user, r.segment(1), r.form);
        throw notFound();
    }

    /** PhoneNumberApi / IPhoneNumberApi, built on base + "/api/phone-number". */
    private JsonElement phoneNumbers(Request r) {
        Backend.User user = user(r);
        if (r.is("GET", "api", "phone-number")) return backend.myNumbers(user);
        if (r.is("POST", "api", "phone-number")) return backend.orderNumbers(user, r.jsonBody());
        if (r.is("GET", "api", "phone-number", "available-countries")) return backend.availableCountries(r.region());
        if (r.is("GET", "api", "phone-number", "choose", "*")) return backend.availableNumbers(r.segment(3), r.first("prefix"));
        if (r.is("POST", "api", "phone-number", "choose", "*")) return backend.chooseNumber(user, r.segment(3), r.form);
        if (r.is("GET", "api", "phone-number", "*")) return backend.numberDetail(user, r.segment(2));
        if (r.is("PATCH", "api", "phone-number", "*")) return backend.updateNumber(user, r.segment(2), r.form);
        if (r.is("DELETE", "api", "phone-number", "*")) return backend.burnNumber(user, r.segment(2));
        throw notFound();
    }

    /** StoreApi, built on base + "/api/store": no payment is ever verified, so a receipt is unpaid. */
    private JsonElement store(Request r) {
        user(r);
        if (r.is("GET", "api", "store", "products")) return backend.storeProducts();
        if (r.is("GET", "api", "store", "stickers", "packages")) return Backend.stickerPacks();
        if (r.is("GET", "api", "store", "stickers")) return Backend.stickers(r.first("package_id"));
        if (r.is("POST", "api", "store", "receipts", "android") || r.is("POST", "api", "store", "receipts", "kindle")) {
            throw Backend.error(402, "non_field_errors", "payment_required");
        }
        throw notFound();
    }

    /**
     * Server-described (TML) pages, which TmlClient fetches from the full URL a deep link or a
     * setting names. They are shown during sign-up too, so no account is needed.
     */
    private JsonElement tml(Request r) {
        if (r.is("GET", "api", "tml", "phone-number")) return backend.tmlCountries(baseUrl());
        if (r.is("GET", "api", "tml", "phone-number", "*")) return backend.tmlNumbers(r.segment(3), r.first("prefix"));
        throw notFound();
    }

    /** GroupApi / IGroupApi, built on base + "/api/group": a group conversation's members. */
    private JsonElement groups(Request r) {
        Backend.User user = user(r);
        if (r.is("POST", "api", "group", "*", "leave")) return backend.leaveGroup(user, r.segment(2));
        if (r.is("PATCH", "api", "group", "*")) return backend.addGroupMember(user, r.segment(2), r.form.get("user_id"));
        throw notFound();
    }

    /**
     * AttachmentApi / IAttachmentApi, built on base + "/api/attachment": the URL an attachment's
     * bytes are put to, and that put (AttachmentService.sendRequestBody), whose one-time key in
     * the URL stands for the account: it carries no Authorization header.
     */
    private JsonElement attachments(Request r) {
        if (r.is("GET", "api", "attachment", "get-upload-url")) return backend.uploadUrl(user(r), r.first("name"), baseUrl());
        if (r.is("PUT", "api", "attachment", "upload", "*")) {
            backend.upload(r.segment(3), r.raw);
            return null;
        }
        throw notFound();
    }

    /** The bytes an attachment of this name was uploaded with, or null. */
    public byte[] uploadedAttachment(String name) {
        return backend.uploadedAttachment(name);
    }

    /** OfferService, built on base + "/api/offer": the partner offer the account may take up. */
    private JsonElement offers(Request r) {
        Backend.User user = user(r);
        if (r.is("GET", "api", "offer")) return backend.offer(user);
        throw notFound();
    }

    /** SponsoredDataApi, built on base + "/api/sponsored-data": mobile data bundles paid with credits. */
    private JsonElement sponsoredData(Request r) {
        Backend.User user = user(r);
        if (r.is("GET", "api", "sponsored-data", "products")) return backend.dataProducts();
        if (r.is("GET", "api", "sponsored-data", "product", "*")) return backend.dataProduct(r.segment(3));
        if (r.is("POST", "api", "sponsored-data", "product", "*")) return backend.buyDataProduct(user, r.segment(3));
        throw notFound();
    }

    private Backend.User user(Request r) {
        Backend.User user = backend.userForAuthorization(r.authorization);
        if (user == null) {
            throw Backend.error(401, "detail", "Authentication credentials were not provided or are invalid.");
        }
        return user;
    }

    private static Backend.ApiException notFound() {
        return Backend.error(404, "detail", "Not found.");
    }
}
