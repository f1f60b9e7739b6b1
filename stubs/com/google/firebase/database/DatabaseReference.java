// Stand-in for Firebase Realtime Database (not served): a node of the tree kept in this process.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {

    private final DatabaseReference parent;
    private final String key;
    private final Map<String, DatabaseReference> children = new LinkedHashMap<>();
    private Object value;

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    public synchronized DatabaseReference child(String path) {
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

    public DatabaseReference getRef() {
        return this;
    }

    public String getKey() {
        return key;
    }

    public DatabaseReference getParent() {
        return parent;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
