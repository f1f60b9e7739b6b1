// Stand-in for Firebase Cloud Messaging's client (a push service these machines lack): it keeps
// the topics the app subscribes to, which is all the app asks of it.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /** The topics subscribed to now, as the push host would see them. */
    public Set<String> getTopics() {
        return new LinkedHashSet<>(topics);
    }
}
