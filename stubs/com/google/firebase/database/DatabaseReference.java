// Stand-in for Firebase Realtime Database (not served): a node of the tree kept in this process.
// Values are stored as JSON trees (objects by their fields); children are ordered by key, and push
// keys sort in the order they were made. Listeners are called back on the main thread, first with
// the node's current data and then after every write at, above or below the node.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long lastPushTime;
    private static int pushCount;

    private final DatabaseReference parent;
    private final String key;
    private final Map<String, DatabaseReference> children = new TreeMap<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private JsonElement value;

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    public DatabaseReference child(String path) {
        synchronized (LOCK) {
            DatabaseReference node = this;
            for (String part : path.split("/")) {
                DatabaseReference next = node.children.get(part);
                if (next == null) {
                    next = new DatabaseReference(node, part);
                    node.children.put(part, next);
                }
                node = next;
            }
            return node;
        }
    }

    /** A new child under a unique key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        synchronized (LOCK) {
            long now = Math.max(System.currentTimeMillis(), lastPushTime);
            pushCount = now == lastPushTime ? pushCount + 1 : 0;
            lastPushTime = now;
            return child(String.format(Locale.ROOT, "-%013d%04d", now, pushCount));
        }
    }

    public DatabaseReference getRef() {
        return this;
    }

    public String getKey() {
        return key;
    }

    /** Replaces the data at this node (null removes it) and tells the listeners concerned. */
    public void setValue(Object newValue) {
        synchronized (LOCK) {
            write(GSON.toJsonTree(newValue));
            for (DatabaseReference node = parent; node != null; node = node.parent) {
                node.notifyListeners();
            }
            notifyTree();
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (LOCK) {
            listeners.add(listener);
            post(listener);
            return listener;
        }
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (LOCK) {
            listeners.remove(listener);
        }
    }

    private void write(JsonElement json) {
        JsonObject object = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        value = json.isJsonObject() || json.isJsonNull() ? null : json;
        for (String name : object.keySet()) {
            child(name);
        }
        for (Map.Entry<String, DatabaseReference> entry : children.entrySet()) {
            JsonElement childJson = object.get(entry.getKey());
            entry.getValue().write(childJson != null ? childJson : JsonNull.INSTANCE);
        }
    }

    /** The data at this node as a JSON tree, or null when there is none. */
    private JsonElement read() {
        if (value != null) {
            return value.deepCopy();
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, DatabaseReference> entry : children.entrySet()) {
            JsonElement childJson = entry.getValue().read();
            if (childJson != null) {
                object.add(entry.getKey(), childJson);
            }
        }
        return object.size() > 0 ? object : null;
    }

    private void notifyTree() {
        notifyListeners();
        for (DatabaseReference child : children.values()) {
            child.notifyTree();
        }
    }

    private void notifyListeners() {
        for (ValueEventListener listener : listeners) {
            post(listener);
        }
    }

    private void post(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(read());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onDataChange(snapshot);
            }
        });
    }
}
