// Stand-in for Firebase Realtime Database (not served): the tree kept in this process never
// refuses a listener, so nothing makes one of these.
package com.google.firebase.database;

public class DatabaseError {
}
