/*
 * Tests the matching screen, where the target shows a category's correct_0 image and one of three
 * choices repeats it. A matching tap plays the completion sound and advances the stored category
 * at once, wrapping from 36 to 0. Wrong taps play the wrong sound and change nothing.
 */
package educational.games.kids.children;

import static educational.games.kids.children.TestHost.imageName;
import static educational.games.kids.children.TestHost.last;
import static educational.games.kids.children.TestHost.open;
import static educational.games.kids.children.TestHost.openNext;
import static educational.games.kids.children.TestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryMatchObjectsTest {
    /**
     * The three choice views in slot order.
     */
    private static final int[] CHOICES = {R.id.MatchObjectsObject1, R.id.MatchObjectsObject2, R.id.MatchObjectsObject3};
    private List<String> played;

    @Before
    public void setUp() throws Exception {
        played = TestHost.setUp();
    }

    // The choice showing the target's image, after checking that it is there exactly once beside two wrong images
    private static ImageView matchingChoice(CategoryMatchObjects screen, int category) {
        String target = imageName((ImageView) screen.findViewById(R.id.MatchObjectsTarget));
        assertEquals("find_objects_" + category + "_correct_0", target);
        ImageView match = null;
        for (int id : CHOICES) {
            ImageView choice = screen.findViewById(id);
            if (imageName(choice).equals(target)) {
                // Fails on a second match, so the target appears among the choices at most once;
                // if none matches, the helper returns null.
                assertNull(match);
                match = choice;
            } else {
                assertTrue(imageName(choice).startsWith("find_objects_" + category + "_wrong_"));
            }
        }
        return match;
    }

    @Test
    public void matchingTapMovesTheCategoryOnAndWrapsAfterTheLast() throws Exception {
        CategoryMatchObjects screen = open("CategoryMatchObjects");
        matchingChoice(screen, 0).performClick();
        // The stored category moves from 0 to 1 on the tap itself, before any waiting.
        assertEquals(1, prefs().getInt("MatchObjectsCategoryID", 0));
        assertTrue(played.contains("cartoon_complete"));
        matchingChoice(openNext(screen), 1);

        // Starting at 36, the last category, a matching tap stores 0 and the next screen shows
        // category 0.
        prefs().edit().putInt("MatchObjectsCategoryID", 36).apply();
        screen = open("CategoryMatchObjects");
        matchingChoice(screen, 36).performClick();
        assertEquals(0, prefs().getInt("MatchObjectsCategoryID", -1));
        matchingChoice(openNext(screen), 0);
    }

    @Test
    public void wrongTapLeavesTheCategory() throws Exception {
        prefs().edit().putInt("MatchObjectsCategoryID", 5).apply();
        CategoryMatchObjects screen = open("CategoryMatchObjects");
        ImageView match = matchingChoice(screen, 5);
        // Taps both non-matching choices; the last sound must be the wrong sound, the stored 5
        // must stay, and no screen may open.
        for (int id : CHOICES) {
            if (screen.findViewById(id) != match) screen.findViewById(id).performClick();
        }
        assertEquals("cartoon_wrong", last(played));
        assertEquals(5, prefs().getInt("MatchObjectsCategoryID", 0));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
