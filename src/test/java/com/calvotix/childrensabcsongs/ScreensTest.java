/*
 * Checks the plain screens one at a time: the details page reading its extras, the about page
 * text, the feedback mail Intent, the built-in web player and both outcomes of the YouTube player.
 * Each test builds its screen directly with the Intent it needs, without going through a list.
 * That way each test depends only on the extras and data its screen reads.
 */
package com.calvotix.childrensabcsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotix.childrensabcsongs.play.AobOpenPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends Backend {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * android.R.id.content is the frame that holds what setContentView set, so its first child is
     * the activity's root view.
     */
    private static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    @Test
    public void detailsShowsTitleImageAndDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarDetailsActivity.class)
                .putExtra("title", "Lyrics").putExtra("detail", "A B C")
                .putExtra("imgurl", "http://127.0.0.1:8765/images/lyrics.png");
        // buildActivity with the Intent and setup runs the lifecycle through onResume, so onCreate
        // reads these extras.
        Activity activity = Robolectric.buildActivity(StarDetailsActivity.class, intent).setup().get();
        assertEquals("Lyrics", text(activity, R.id.title));
        assertEquals("A B C", text(activity, R.id.detail));
        // The image loads through the shared Volley ImageLoader, so the test waits for the
        // loopback server to see its path.
        awaitRequest("/images/lyrics.png");
        assertTrue(requested.contains("/images/lyrics.png"));
    }

    @Test
    public void aboutShowsNameAndText() {
        // The about layout's root must have the name and the text as its first two children;
        // changing that order breaks these casts.
        ViewGroup page = (ViewGroup) content(Robolectric.setupActivity(StarAboutActivity.class)).getChildAt(0);
        assertEquals("Children's ABC Songs", ((TextView) page.getChildAt(0)).getText().toString());
        assertTrue(((TextView) page.getChildAt(1)).getText().toString().startsWith("Alphabet songs"));
    }

    @Test
    public void feedbackSendsTheMessageToAMailApp() throws Exception {
        Activity activity = Robolectric.setupActivity(StarFeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.message)).setText("More songs please");
        activity.findViewById(R.id.send).performClick();
        Intent email = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The recipient is the feedback_email string after the mailto: prefix, and the subject is
        // app_name.
        assertEquals("mailto:feedback@calvotix.example", email.getDataString());
        assertEquals("Children's ABC Songs", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("More songs please", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void builtInPlayerLoadsTheEmbedPage() {
        Intent intent = new Intent(null, Uri.parse("ytv://vid001"), RuntimeEnvironment.getApplication(),
                AobOpenPlayActivity.class).putExtra("vid", "vid001");
        Activity activity = Robolectric.buildActivity(AobOpenPlayActivity.class, intent).setup().get();
        // The WebView is the content view itself, so it is child 0 of the content frame.
        WebView webView = (WebView) content(activity).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/vid001", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void youTubePlayerLoadsVidOrTellsWhyNot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarPlayerActivity.class)
                .putExtra("vid", "vid001");
        // With no YouTube package installed, initialization fails with SERVICE_MISSING, and the
        // toast names that result.
        Robolectric.buildActivity(StarPlayerActivity.class, intent).setup();
        assertEquals("Could not start the YouTube player: SERVICE_MISSING", ShadowToast.getTextOfLatestToast());

        installYouTube();
        // With the package installed, initialization succeeds, and the player view reports vid001
        // as playing.
        Activity activity = Robolectric.buildActivity(StarPlayerActivity.class, intent).setup().get();
        assertEquals("Playing video vid001", text(activity, R.id.youtube_view));
    }
}
