/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Sections of key/value settings, kept in memory and written to the config file by sync(). */
public class Config {
    private final String path;
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    Config(String path) {
        this.path = path;
    }

    private Map<String, String> section(String name) {
        return sections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public void setString(String section, String key, String value) { section(section).put(key, value); }
    public String getString(String section, String key, String defaultValue) {
        String v = section(section).get(key);
        return v != null ? v : defaultValue;
    }
    public void setInt(String section, String key, int value) { setString(section, key, String.valueOf(value)); }
    public int getInt(String section, String key, int defaultValue) {
        String v = section(section).get(key);
        return v != null ? Integer.parseInt(v) : defaultValue;
    }
    public void setBool(String section, String key, boolean value) { setInt(section, key, value ? 1 : 0); }
    public boolean getBool(String section, String key, boolean defaultValue) { return getInt(section, key, defaultValue ? 1 : 0) != 0; }

    /** Writes the settings to the file the config was created with, in the SDK's ini format. */
    public void sync() {
        if (path == null) return;
        try (FileWriter w = new FileWriter(new File(path))) {
            w.write(dump());
        } catch (IOException ignored) {
            // An unwritable file keeps the settings in memory only, as the SDK does.
        }
    }

    public String dump() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
            sb.append('[').append(s.getKey()).append("]\n");
            for (Map.Entry<String, String> e : s.getValue().entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            sb.append('\n');
        }
        return sb.toString();
    }
}
