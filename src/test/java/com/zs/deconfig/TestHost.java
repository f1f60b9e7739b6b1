package com.zs.deconfig;

import java.io.File;
import java.util.function.BooleanSupplier;

import eventserver.EventServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' host: the stand-in event server (stubs/eventserver) and the wait for answers that
 * Volley delivers on the main looper.
 */
public final class TestHost {

    /** The sample event in stubs/eventserver/data. */
    public static final String EVENT_ID = "DECONF26";

    private static EventServer server;

    private TestHost() {
    }

    /**
     * Starts the stand-in once (per Robolectric sandbox, whose class loader holds this class) and
     * points the JVM's http and https proxy settings and trust store at it, on every call, so the
     * app's own URLs reach it.
     */
    public static synchronized EventServer server() {
        if (server == null) {
            server = EventServer.start(0);
        }
        String port = String.valueOf(server.port());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", new File(EventServer.KEY_STORE).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", EventServer.KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    /** Runs the main looper until done holds; fails with what after about 30 seconds. */
    public static void waitFor(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError(what);
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(what, e);
            }
        }
    }
}
