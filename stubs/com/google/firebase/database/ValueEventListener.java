// Stand-in for Firebase Realtime Database (not served): told of a node's data and of its changes.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
