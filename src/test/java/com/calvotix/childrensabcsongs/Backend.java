package com.calvotix.childrensabcsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base of the tests: a loopback server on the port the resources name, answering each path with
 * the body a test puts in {@link #answers} (404 otherwise), and the main looper pumped while the
 * app's requests go out.
 */
public abstract class Backend {

    /**
     * These are the two paths the app requests from the server: the config and the song list.
     */
    static final String CONFIG = "/api-1-com.calvotix.childrensabcsongs.json";
    static final String LIST = "/abc.json";

    final Map<String, String> answers = new HashMap<String, String>();
    /**
     * The server thread adds paths while the test thread reads them, so the list must tolerate
     * concurrent access.
     */
    final List<String> requested = new CopyOnWriteArrayList<String>();
    /** While set, the server holds each answer until this is counted down. */
    volatile CountDownLatch hold;
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        String tld = RuntimeEnvironment.getApplication().getString(R.string.app_tld);
        int port = Integer.parseInt(tld.substring(tld.indexOf(':') + 1));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requested.add(path);
                try {
                    if (hold != null) {
                        // After five seconds the answer goes out anyway, so a latch never counted
                        // down slows a test rather than hanging it.
                        hold.await(5, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                String body = answers.get(path);
                byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
                // A length of -1 means no body, while 0 would mean a chunked one. An unknown path
                // gets 404, and an empty answer gets 200 with no body.
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) frees the port at once for the next test's server. The ad flags are static and
        // would otherwise leak into later tests.
        server.stop(0);
        InterstitialAd.noFill = false;
        StartAppAd.noAds = false;
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ConnectivityChecker reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static void installYouTube() {
        PackageInfo youTube = new PackageInfo();
        // Once this package is listed, the lists open StarPlayerActivity instead of the built-in
        // player.
        youTube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youTube);
    }

    /** Runs the main looper for the given time. */
    static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // idle runs only tasks already due. The sleep lets network threads post their answers,
            // and the final idle handles what arrived during the last sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until an activity is started, for at most five seconds. */
    static Intent nextStarted() throws InterruptedException {
        // 500 rounds of at least 10 ms each make the limit about five seconds.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            pump(10);
        }
        return null;
    }

    /** Clicks the list's row at the position, as a tap on it does, and returns the row. */
    static View click(ListView list, int position) {
        // A fresh row is built for the position, so the click listeners read that row's hidden
        // views.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    /**
     * Clicks the view, or the list's first row, until the roll has taken the ad's path
     * once (its loading dialog shown); with the ads failing, each click must still open the target
     * and leave no dialog up.
     */
    static void clickPastFailedAd(View view, Class<?> target) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // The ad's path is taken only on some clicks, so clicking repeats, at most 100 times,
        // until a new dialog appears. Every click, ad or not, must open the target.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            if (view instanceof ListView) {
                click((ListView) view, 0);
            } else {
                view.performClick();
            }
            Intent intent = nextStarted();
            assertNotNull("nothing opened", intent);
            assertEquals(target.getName(), intent.getComponent().getClassName());
        }
        assertNotSame(before, ShadowDialog.getLatestDialog());
        // After the failed ad, the loading dialog must have been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the main looper until the path has been requested and the answer handled. */
    void awaitRequest(String path) throws InterruptedException {
        // First the test waits up to about five seconds for the request. The extra 300 ms lets the
        // main thread handle the answer.
        for (int i = 0; i < 500 && !requested.contains(path); i++) {
            pump(10);
        }
        pump(300);
    }
}
