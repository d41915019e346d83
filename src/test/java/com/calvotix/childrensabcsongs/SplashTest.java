/*
 * Drives OpenSplashActivity against the config the loopback server answers. It covers the ads
 * value choosing the home screen, both buttons of the update dialog, a finished splash ignoring a
 * late answer, an offline start, and a config that is malformed or missing. config builds the
 * resultsv body: a first object with the update and ads values, and a second with the app id that
 * the store link opens.
 */
package com.calvotix.childrensabcsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Backend {

    /**
     * Both values are spliced in raw, so they must contain no quote characters.
     */
    private static String config(String update, String ads) {
        return "{\"resultsv\":[{\"update\":\"" + update + "\",\"ads\":\"" + ads + "\"},"
                + "{\"appurl\":\"com.example.newer\"}]}";
    }

    @Test
    public void adsValueRoutesToItsHomeScreen() throws Exception {
        // The ads values 0, 1 and 2 pair by index with the Noll, Abo and Star home screens.
        String[] ads = {"0", "1", "2"};
        Class<?>[] homes = {NollMainActivity.class, AboMainActivity.class, StarMainActivity.class};
        for (int i = 0; i < ads.length; i++) {
            answers.put(CONFIG, config("false", ads[i]));
            OpenSplashActivity splash = Robolectric.setupActivity(OpenSplashActivity.class);
            assertEquals(homes[i].getName(), nextStarted().getComponent().getClassName());
            // Every route must also finish the splash.
            assertTrue(splash.isFinishing());
        }

        // With the interstitial failing to fill, route 1 must still reach its home screen.
        InterstitialAd.noFill = true;
        answers.put(CONFIG, config("false", "1"));
        Robolectric.setupActivity(OpenSplashActivity.class);
        assertEquals(AboMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void updateDialogOpensTheStoreOrRemindsLater() throws Exception {
        // The update flag is in upper case here, and the dialog must still appear before any
        // routing.
        answers.put(CONFIG, config("TRUE", "0"));
        OpenSplashActivity splash = Robolectric.setupActivity(OpenSplashActivity.class);
        awaitRequest(CONFIG);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.newer", store.getDataString());
        assertTrue(splash.isFinishing());

        Robolectric.setupActivity(OpenSplashActivity.class);
        awaitRequest(CONFIG);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Choosing later leads to StarMainActivity even though ads is 0, as this assertion shows.
        assertEquals(StarMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // reset clears the latest dialog, so the null check below sees only a dialog from this
        // round.
        ShadowAlertDialog.reset();
        requested.clear();
        // The latch makes the server hold its answer until the splash has finished, so the answer
        // arrives late and must bring no dialog.
        hold = new CountDownLatch(1);
        Robolectric.setupActivity(OpenSplashActivity.class).finish();
        hold.countDown();
        awaitRequest(CONFIG);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineShowsTheAlertAndSendsNoRequest() throws Exception {
        goOffline();
        answers.put(CONFIG, config("false", "2"));
        Robolectric.setupActivity(OpenSplashActivity.class);
        // A fixed pump, since there is no request to await.
        pump(500);
        assertEquals("Internet Connection Error",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(requested.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void badConfigStartsNothingAndFailedRequestShowsTheAlert() throws Exception {
        // A body with no resultsv: nothing may start, and the splash stays open.
        answers.put(CONFIG, "{\"results\":[]}");
        OpenSplashActivity splash = Robolectric.setupActivity(OpenSplashActivity.class);
        awaitRequest(CONFIG);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Clearing answers makes the server reply 404; that failed request must start nothing and
        // show the alert.
        answers.clear();
        requested.clear();
        splash = Robolectric.setupActivity(OpenSplashActivity.class);
        awaitRequest(CONFIG);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertEquals("Internet Connection Error",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
