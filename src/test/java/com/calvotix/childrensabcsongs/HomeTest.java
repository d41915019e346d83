/*
 * Drives each home screen under Robolectric. It checks that the three buttons open the right
 * screens on every route and that the back key asks before quitting on the Abo and Star routes. It
 * also checks that, with StartApp ads failing, the Star buttons still open their targets.
 */
package com.calvotix.childrensabcsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Backend {

    /** Each button opens its screen, after the ad where the roll shows one. */
    private static void checkButtons(Class<? extends Activity> home, Class<?> list, Class<?> about,
            Class<?> feedback) throws Exception {
        // nextStarted pumps the main looper for up to five seconds, which gives a home screen that
        // shows an ad time to start the target. A null from it fails here with a
        // NullPointerException.
        Activity activity = Robolectric.setupActivity(home);
        int[] buttons = {R.id.btn_Howto, R.id.btn_about, R.id.btn_contact};
        Class<?>[] targets = {list, about, feedback};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    private static void checkQuitDialog(Class<? extends Activity> home) throws Exception {
        Activity activity = Robolectric.setupActivity(home);
        // The negative button goes first: the next round's isFinishing check proves it kept the
        // activity open. The positive button goes last and must finish the activity.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // Sends a full press, down then up, as a real back key does, then pumps so the dialog
            // can show.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            pump(50);
            assertFalse(activity.isFinishing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            pump(50);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nollButtonsOpenTheirScreens() throws Exception {
        checkButtons(NollMainActivity.class, StarSubCategoryActivity.class, StarAboutActivity.class,
                StarFeedbackActivity.class);
    }

    @Test
    public void aboButtonsAndQuitDialog() throws Exception {
        checkButtons(AboMainActivity.class, AboSubCategoryActivity.class, AboAboutActivity.class,
                AboFeedbackActivity.class);
        checkQuitDialog(AboMainActivity.class);
    }

    @Test
    public void starButtonsAndQuitDialog() throws Exception {
        checkButtons(StarMainActivity.class, StarSubCategoryActivity.class, StarAboutActivity.class,
                StarFeedbackActivity.class);
        checkQuitDialog(StarMainActivity.class);
    }

    @Test
    public void starButtonsOpenTheirScreensWhenNoAdIsShown() throws Exception {
        // With noAds set, no StartApp ad shows. clickPastFailedAd clicks each button until its
        // loading dialog has appeared once, and checks that every click still opens the target and
        // leaves no dialog up.
        StartAppAd.noAds = true;
        Activity activity = Robolectric.setupActivity(StarMainActivity.class);
        clickPastFailedAd(activity.findViewById(R.id.btn_Howto), StarSubCategoryActivity.class);
        clickPastFailedAd(activity.findViewById(R.id.btn_about), StarAboutActivity.class);
        clickPastFailedAd(activity.findViewById(R.id.btn_contact), StarFeedbackActivity.class);
    }
}
