/*
 * Tests the sound-board menu. Each of six pictures starts its board through an action string that
 * the manifest resolves to the board's class, with the page-opening sound, and home opens
 * MainActivity. The looping train sound is checked to start only while the menu is still showing.
 */
package educational.games.kids.children;

import static educational.games.kids.children.TestHost.idle;
import static educational.games.kids.children.TestHost.last;
import static educational.games.kids.children.TestHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryPlaySoundsTest {
    private List<String> played;

    @Before
    public void setUp() throws Exception {
        played = TestHost.setUp();
    }

    @Test
    public void picturesStartTheirBoardsAndHomeGoesBack() throws Exception {
        CategoryPlaySounds menu = open("CategoryPlaySounds");
        int[] pictures = {R.id.MainSoundsCategoryPiano, R.id.MainSoundsCategoryXylophone, R.id.MainSoundsCategoryAnimals,
                R.id.MainSoundsCategoryWildAnimals, R.id.MainSoundsCategoryVehicles, R.id.MainSoundsCategoryInstruments};
        Class<?>[] boards = {CategoryPlayPiano.class, CategoryPlayXylophone.class, CategoryPlayAnimals.class,
                CategoryPlayAnimalsWild.class, CategoryPlayVehicles.class, CategoryPlayInstruments.class};
        // Picture i must start board i: the intent's action is the package name plus the board's
        // simple name, and resolving it must land on that class.
        for (int i = 0; i < pictures.length; i++) {
            menu.findViewById(pictures[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals("educational.games.kids.children." + boards[i].getSimpleName(), started.getAction());
            assertEquals(boards[i].getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(started, 0).activityInfo.name);
            assertEquals("sound_effect_page_opening", last(played));
        }

        menu.findViewById(R.id.MainSoundsHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trainSoundLoopsAfterOnePointSevenSecondsUnlessTheScreenWasLeft() throws Exception {
        CategoryPlaySounds menu = open("CategoryPlaySounds");
        // The train sound has not played at 1.6 s, has played by 1.7 s, and is set to loop.
        idle(1600);
        assertFalse(played.contains("chuf_chuf"));
        idle(100);
        assertTrue(played.contains("chuf_chuf"));
        assertTrue(menu.trainPlayer.isLooping());

        played.clear();
        menu = open("CategoryPlaySounds");
        // Leaving for the piano board right away keeps the train silent past its 1.7 s mark.
        menu.findViewById(R.id.MainSoundsCategoryPiano).performClick();
        idle(2000);
        assertFalse(played.contains("chuf_chuf"));

        // Built directly so the test can pause and stop it. Stopped at 1 s, it stays silent at 3
        // s, and after restart and resume the train plays within 1.7 s.
        ActivityController<CategoryPlaySounds> away = Robolectric.buildActivity(CategoryPlaySounds.class).setup();
        idle(1000);
        away.pause().stop();
        idle(2000);
        assertFalse(played.contains("chuf_chuf"));
        away.restart().resume();
        idle(1700);
        assertTrue(played.contains("chuf_chuf"));
    }
}
