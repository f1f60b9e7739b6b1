// Stand-in for Firebase Realtime Database (not served): the data of a node at one moment.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final JsonElement json;

    DataSnapshot(JsonElement json) {
        this.json = json;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                list.add(new DataSnapshot(entry.getValue()));
            }
        }
        return list;
    }

    public long getChildrenCount() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject().size() : 0;
    }

    /** The data read into an object of the given class by its fields, or null when there is none. */
    public <T> T getValue(Class<T> type) {
        return json == null ? null : DatabaseReference.GSON.fromJson(json, type);
    }
}
