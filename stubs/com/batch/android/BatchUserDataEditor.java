// Stand-in for the Batch push and engagement SDK (not served by the registry), written from the app's
// callers. The push service is not rebuilt here: user data and events stay in this process.
package com.batch.android;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Changes to the user's data (identifier, attributes, tags), applied together by {@link #save()}. */
public class BatchUserDataEditor {
    private final Map<String, Object> attributes = new HashMap<>();
    private final Map<String, Set<String>> tags = new HashMap<>();
    private String identifier;
    private boolean identifierSet;

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifier = identifier;
        this.identifierSet = true;
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, long value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        Set<String> set = tags.get(collection);
        if (set == null) {
            set = new HashSet<>();
            tags.put(collection, set);
        }
        set.add(tag);
        return this;
    }

    public void save() {
        Batch.User.apply(identifierSet, identifier, attributes, tags);
    }
}
