package com.calvotix.childrensabcsongs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric, its host here, and does the host's part: it creates the launcher
 * OpenSplashActivity, runs the main looper until the config has answered and the next screen has
 * started (or the splash shows a dialog), creates that screen and prints what it shows. Not a
 * test: the README's start command runs it alone, with the stub backend serving.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.setupActivity(OpenSplashActivity.class);
        Intent next = null;
        AlertDialog dialog = null;
        // At most 500 rounds of 20 ms, about 10 seconds; stops at the first started screen or
        // dialog.
        for (int i = 0; i < 500 && next == null && dialog == null; i++) {
            // Real time passes so work off the main thread, such as the config answer, can post
            // back before idling.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent removes it, so each start is read once.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        if (next == null) {
            System.out.println("Screen: " + splash.getClass().getSimpleName());
            if (dialog != null) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
            }
            return;
        }
        // Built with that same intent so its extras reach the screen.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("Screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Invisible or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
