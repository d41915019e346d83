/*
 * Exercises both song-list screens against the loopback server. It covers loading the list,
 * tapping a song with or without a video, which player opens with and without the YouTube app, the
 * options menu, failing ads, an offline start and the skipping of incomplete elements. checkList
 * runs one screen through the whole path in a fixed order. The built-in player step must come
 * before installYouTube, because afterwards the same tap opens StarPlayerActivity instead.
 */
package com.calvotix.childrensabcsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotix.childrensabcsongs.model.VideoItem;
import com.calvotix.childrensabcsongs.play.AobOpenPlayActivity;
import com.calvotix.childrensabcsongs.play.SarOpenPlayActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListTest extends Backend {

    /**
     * Index i pairs with the players array in videoTapPlaysWhenTheAdFails, so the two orders must
     * match.
     */
    private static final List<Class<? extends Activity>> LISTS = Arrays.<Class<? extends Activity>>asList(
            AboSubCategoryActivity.class, StarSubCategoryActivity.class);
    /**
     * The list screens join each element's image name to this base; for example, lyrics.png
     * becomes IMAGES + "lyrics.png" in the imgurl extra.
     */
    private static final String IMAGES = "http://127.0.0.1:8765/images/";

    private void checkList(Class<? extends Activity> screen, Class<?> player, Class<?> details,
            Class<?> feedback) throws Exception {
        // Two songs: the first has a video id, and the second has an empty id, which makes its tap
        // open the details screen instead of a player.
        answers.put(LIST, "[{\"title\":\"ABC\",\"image\":\"abc.png\",\"id\":\"vid001\",\"description\":\"Letters\"},"
                + "{\"title\":\"Lyrics\",\"image\":\"lyrics.png\",\"id\":\"\",\"description\":\"A B C\"}]");
        Activity activity = Robolectric.setupActivity(screen);
        // awaitRequest waits until the server has seen the list path, then pumps another 300 ms so
        // the parsed items reach the adapter.
        awaitRequest(LIST);
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // click builds row 1 through the adapter and performs the item click; the row's title
        // shows that the adapter bound the second element.
        assertEquals("Lyrics", ((TextView) click(list, 1).findViewById(R.id.title)).getText().toString());
        Intent intent = nextStarted();
        assertEquals(details.getName(), intent.getComponent().getClassName());
        assertEquals("Lyrics", intent.getStringExtra("title"));
        assertEquals(IMAGES + "lyrics.png", intent.getStringExtra("imgurl"));
        assertEquals("A B C", intent.getStringExtra("detail"));

        click(list, 0);
        intent = nextStarted();
        assertEquals(player.getName(), intent.getComponent().getClassName());
        assertEquals("ytv://vid001", intent.getDataString());

        // Once the package is installed, the same tap chooses StarPlayerActivity, with the id in
        // the vid extra.
        installYouTube();
        click(list, 0);
        intent = nextStarted();
        assertEquals(StarPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vid001", intent.getStringExtra("vid"));

        // clickMenuItem runs the activity's menu handling directly. Each item's Intent is consumed
        // here, so a leftover one would be read by the next assertion.
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals(feedback.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.rate_app);
        assertEquals("market://details?id=com.calvotix.childrensabcsongs", nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_apps);
        assertEquals("market://search?q=pub:Calvotix+Apps", nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share goes through a chooser, so the ACTION_SEND Intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hi I am Just Watched This Video Children's ABC Songs Watch Here "
                + "http://play.google.com/store/apps/details?id=com.calvotix.childrensabcsongs",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboListPlaysOrShowsDetailsAndHandlesTheMenu() throws Exception {
        checkList(AboSubCategoryActivity.class, AobOpenPlayActivity.class, AboDetailsActivity.class,
                AboFeedbackActivity.class);
    }

    @Test
    public void starListPlaysOrShowsDetailsAndHandlesTheMenu() throws Exception {
        checkList(StarSubCategoryActivity.class, SarOpenPlayActivity.class, StarDetailsActivity.class,
                StarFeedbackActivity.class);
    }

    @Test
    public void videoTapPlaysWhenTheAdFails() throws Exception {
        // Both ad libraries are set to fail, so a tap must still reach the player with no ad.
        InterstitialAd.noFill = true;
        StartAppAd.noAds = true;
        answers.put(LIST, "[{\"title\":\"ABC\",\"image\":\"abc.png\",\"id\":\"vid001\",\"description\":\"Letters\"}]");
        Class<?>[] players = {AobOpenPlayActivity.class, SarOpenPlayActivity.class};
        for (int i = 0; i < players.length; i++) {
            // Clearing requested makes awaitRequest wait for this screen's own list request
            // instead of returning at once on the previous screen's.
            requested.clear();
            Activity activity = Robolectric.setupActivity(LISTS.get(i));
            awaitRequest(LIST);
            clickPastFailedAd(activity.findViewById(R.id.list), players[i]);
        }
    }

    @Test
    public void offlineListsShowTheAlertAndSendNoRequest() throws Exception {
        // goOffline clears the active network, so each screen must show the alert and the server
        // must see no request.
        goOffline();
        for (Class<? extends Activity> screen : LISTS) {
            Robolectric.setupActivity(screen);
            // A fixed pump gives the alert time to appear; there is no request to await.
            pump(300);
            assertEquals("Internet Connection Error",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        }
        assertTrue(requested.isEmpty());
    }

    @Test
    public void elementMissingAFieldIsSkipped() throws Exception {
        // The first element has no description, so only the second is kept, leaving one row.
        answers.put(LIST, "[{\"title\":\"ABC\",\"image\":\"abc.png\",\"id\":\"vid001\"},"
                + "{\"title\":\"Lyrics\",\"image\":\"lyrics.png\",\"id\":\"\",\"description\":\"A B C\"}]");
        for (Class<? extends Activity> screen : LISTS) {
            requested.clear();
            ListView list = (ListView) Robolectric.setupActivity(screen).findViewById(R.id.list);
            awaitRequest(LIST);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Lyrics", ((VideoItem) list.getAdapter().getItem(0)).getTitle());
        }
    }
}
