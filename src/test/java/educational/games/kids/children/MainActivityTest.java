/*
 * Robolectric tests drive the main menu through the launcher intent and check where its buttons
 * lead, when the intro sound plays, when the rate button appears and what the rate pop-up does.
 * Each test gets a fresh list of played sound names from TestHost.setUp in the @Before method.
 * launch() builds the activity through setup(), so it is created, started and resumed. setLaunches
 * writes the launch counter and first-launch time into default shared preferences before the next
 * launch(). Timing checks call idle, which moves the paused main-looper clock forward in 16 ms
 * steps.
 */
package educational.games.kids.children;

import static educational.games.kids.children.TestHost.idle;
import static educational.games.kids.children.TestHost.last;
import static educational.games.kids.children.TestHost.openSoundFiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private List<String> played;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Names of the raw sounds set on each MediaPlayer, in order, so a test can check
        // last(played) or contains.
        played = TestHost.setUp();
    }

    private MainActivity launch() {
        // The intent comes from the package manager, so the manifest's launcher entry is what gets
        // tested.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("educational.games.kids.children");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * apply() updates the in-memory preferences at once, so an activity launched right after this
     * call reads the new values.
     */
    private void setLaunches(int count, long firstLaunch) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("launch_count", count).putLong("date_firstLaunch", firstLaunch).apply();
    }

    @Test
    public void launchIntentOpensMainActivity() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("educational.games.kids.children");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch().findViewById(R.id.buttonNavigateMoveObjects).isShown());
    }

    @Test
    public void menuButtonsStartTheirScreensWithSound() {
        int[] buttons = {R.id.buttonNavigateMoveObjects, R.id.buttonNavigateFindObjects,
                R.id.buttonNavigateMatchObjects, R.id.buttonNavigatePlaySounds};
        Class<?>[] screens = {CategoryMoveObjects.class, CategoryFindObjects.class,
                CategoryMatchObjects.class, CategoryPlaySounds.class};
        // Each button gets a fresh menu because a click starts another screen. played.clear()
        // drops the menu's own sounds, so last(played) is the click's sound.
        for (int i = 0; i < buttons.length; i++) {
            MainActivity activity = launch();
            played.clear();
            activity.findViewById(buttons[i]).performClick();

            Intent started = shadowOf(activity).getNextStartedActivity();
            // The intent names its screen only by action, so resolving it through the package
            // manager proves the manifest maps that action to the expected class.
            assertEquals("educational.games.kids.children." + screens[i].getSimpleName(), started.getAction());
            ResolveInfo screen = app.getPackageManager().resolveActivity(started, 0);
            assertEquals(screens[i].getName(), screen.activityInfo.name);
            assertEquals("sound_effect_page_opening", last(played));
        }
        // Zero means every sound file handed to a player was closed again after the player took
        // it.
        assertEquals(0, openSoundFiles());
    }

    @Test
    public void introWaitsWhileTheMenuIsLeftAndThePlaneStopsOnceItCloses() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("educational.games.kids.children");
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle(1000);
        // The menu is left one second in, and then five seconds pass while it is stopped without
        // the intro playing.
        menu.pause().stop();
        idle(5000);
        assertFalse(played.contains("intro_main"));

        menu.restart().resume();
        idle(2000);
        assertTrue(played.contains("intro_main"));

        View plane = menu.get().findViewById(R.id.MainAirplane);
        // After the menu is destroyed, 20 s pass and the cleared plane still has no animation, so
        // nothing starts it again.
        menu.get().finish();
        menu.pause().stop().destroy();
        plane.clearAnimation();
        idle(20000);
        assertNull(plane.getAnimation());
    }

    @Test
    public void rateButtonShowsAfterFiveLaunchesAndThreeDays() {
        long now = System.currentTimeMillis();
        long threeDays = 3 * 86400000L;

        // Fresh preferences leave the button hidden. Five launches with the first one a minute
        // short of three days stay hidden, as do four launches at exactly three days. Only five
        // launches at three days show it.
        assertEquals(View.INVISIBLE, launch().findViewById(R.id.imageRatePopUp).getVisibility());
        setLaunches(5, now - threeDays + 60000);
        assertEquals(View.INVISIBLE, launch().findViewById(R.id.imageRatePopUp).getVisibility());
        setLaunches(4, now - threeDays);
        assertEquals(View.INVISIBLE, launch().findViewById(R.id.imageRatePopUp).getVisibility());
        setLaunches(5, now - threeDays);
        assertEquals(View.VISIBLE, launch().findViewById(R.id.imageRatePopUp).getVisibility());
    }

    @Test
    public void ratePopUpOpensTheStoreOrCloses() {
        // A first launch at millisecond 1 is far more than three days old, so the rate button is
        // visible.
        setLaunches(5, 1);
        MainActivity activity = launch();
        activity.findViewById(R.id.imageRatePopUp).performClick();
        Intent popUpIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopUpWindow.class.getName(), popUpIntent.getComponent().getClassName());

        PopUpWindow popUp = Robolectric.buildActivity(PopUpWindow.class, popUpIntent).setup().get();
        popUp.findViewById(R.id.PopUpRate).performClick();
        Intent store = shadowOf(popUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=educational.games.kids.children"), store.getData());
        assertTrue(popUp.isFinishing());

        // From here on, starting an intent that no activity resolves throws, as on a device
        // without a store app; the pop-up must still finish.
        shadowOf(app).checkActivities(true);
        PopUpWindow noStore = Robolectric.buildActivity(PopUpWindow.class, popUpIntent).setup().get();
        noStore.findViewById(R.id.PopUpRate).performClick();
        assertTrue(noStore.isFinishing());

        PopUpWindow closing = Robolectric.buildActivity(PopUpWindow.class, popUpIntent).setup().get();
        closing.findViewById(R.id.PopUpClose).performClick();
        assertTrue(closing.isFinishing());
        // Close finishes the pop-up without starting anything.
        assertEquals(null, shadowOf(closing).getNextStartedActivity());
    }
}
