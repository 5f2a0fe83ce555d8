/*
 * Resets static state and runs one loopback HTTP server per JVM, which answers from served and
 * logs every path in requested. Every test calls newProcess first: it nulls the holders by
 * reflection, empties both collections and starts the server on the first call only. The server
 * lives for the whole JVM because the https handler factory can be installed only once, so later
 * tests change only the served map. settle drains tasks on AsyncTask's serial executor along with
 * the work they post to the main looper.
 */
package com.melretor.motorbike_wallpapers;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.melretor.utils.AppPreferences;
import com.melretor.utils.GameManager;
import com.sun.net.httpserver.HttpServer;
import com.telnemex.ConsentManager;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What every test needs: the app's once-per-process holders emptied, as in a new process, and the
 * https hosts the app names served from this machine, path "/host/file" on a loopback server.
 */
public final class AppTestSupport {
    public static final Map<String, byte[]> served = new ConcurrentHashMap<>();
    public static final List<String> requested = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static void newProcess() throws Exception {
        clear(AppPreferences.class, "context");
        clear(GameManager.class, "context");
        clear(ConsentManager.class, "instance");
        served.clear();
        requested.clear();
        if (server == null)
            startServer();
    }

    private static void clear(Class<?> holder, String field) throws Exception {
        Field f = holder.getDeclaredField(field);
        f.setAccessible(true);
        // A null receiver works because every holder field cleared here is static.
        f.set(null, null);
    }

    private static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the https rewrite.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] body = served.get(path);
            // A length of -1 sends no body, so a path missing from served gets an empty 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null)
                    out.write(body);
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            // Returning null for other protocols keeps the default http handler, so the rewritten
            // http URL below does not loop back into this one.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", port, "/" + url.getHost() + url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            fail("https is already routed elsewhere in this JVM");
        }
    }

    /** Lets the background tasks finish, each followed by what it hands to the main looper. */
    public static void settle() throws InterruptedException {
        // The executor runs tasks in order, so the marker task runs only after everything queued
        // before it. Four rounds let a result posted to the looper start another task and still
        // finish.
        for (int i = 0; i < 4; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
