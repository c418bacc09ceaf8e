package com.renrofen.textme3;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import localserver.ApiServer;

/**
 * Another account on the local API server, as its own app would use it: it sends the user texts
 * and reads its sync answer (what the server pushes, and what reached it).
 */
public final class OtherAccount {

    public final String token;
    public final String username;

    /** A new account, signed up and logged in on the server. */
    public OtherAccount() {
        username = LocalServerAccount.newUsername();
        LocalServerAccount.signUp(username);
        token = LocalServerAccount.logIn(username, LocalServerAccount.PASSWORD).getToken();
    }

    public OtherAccount(String token) {
        this.token = token;
        this.username = null;
    }

    /** Sends a text to an account ("#" and its user id) through the server's message route. */
    public void send(String recipient, String text) throws Exception {
        HttpURLConnection post = open("/event/");
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        String body = "{\"uuid\":[\"" + UUID.randomUUID() + "\"],\"content\":{\"body\":\"" + text + "\"},\"recipients\":[\"" + recipient + "\"]}";
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        post.disconnect();
    }

    /** The account's sync answer from the start: its conversations, messages and statuses. */
    public JsonObject events() {
        try {
            return json(open("/event/")).getAsJsonObject("events");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How many of its messages the account's sync on the server reports read. */
    public long readMessages() {
        JsonArray statuses = events().getAsJsonArray("statuses");
        return statuses.asList().stream().flatMap(conversation -> conversation.getAsJsonObject().getAsJsonArray("messages").asList().stream())
                .filter(message -> "read".equals(message.getAsJsonObject().get("status").getAsString()))
                .map(message -> message.getAsJsonObject().get("message_id").getAsString()).distinct().count();
    }

    /** Gives the account the first free number of the country [iso] on the server, as the number picker chooses one; answers it. */
    public String takeNumber(String iso) throws Exception {
        String path = "/api/phone-number/choose/" + iso + "/";
        String number = json(open(path)).getAsJsonArray("numbers").get(0).getAsString();
        HttpURLConnection post = open(path + "?phone_number=" + URLEncoder.encode(number, StandardCharsets.UTF_8));
        post.setRequestMethod("POST");
        assertEquals(200, post.getResponseCode());
        post.disconnect();
        return number;
    }

    private static JsonObject json(HttpURLConnection get) throws IOException {
        assertEquals(200, get.getResponseCode());
        try (InputStream in = get.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + ApiServer.DEFAULT_PORT + path).openConnection();
        connection.setRequestProperty("Authorization", "JWT " + token);
        return connection;
    }
}
