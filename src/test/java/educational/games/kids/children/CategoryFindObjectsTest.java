/*
 * Drives the find-the-object screen under Robolectric through TestHost, whose played list records
 * sound names in order. The first test checks the opening round, where category 0 puts the right
 * object in slot 1 and wrong taps only flash their mark. The second follows a right tap through
 * the celebration to the next screen. The third starts from a stored category after the first
 * round and steps next and back across the wrap between 36 and 0.
 */
package educational.games.kids.children;

import static educational.games.kids.children.TestHost.idle;
import static educational.games.kids.children.TestHost.imageName;
import static educational.games.kids.children.TestHost.last;
import static educational.games.kids.children.TestHost.open;
import static educational.games.kids.children.TestHost.openNext;
import static educational.games.kids.children.TestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryFindObjectsTest {
    private List<String> played;

    @Before
    public void setUp() throws Exception {
        played = TestHost.setUp();
    }

    @Test
    public void firstOpeningOnlyObjectOneIsRightAndWrongTapsShowTheirMark() throws Exception {
        CategoryFindObjects screen = open("CategoryFindObjects");
        assertEquals("find_objects_0_correct_0", imageName(screen.findViewById(R.id.FindObjectsObject1)));
        assertTrue(imageName(screen.findViewById(R.id.FindObjectsObject2)).startsWith("find_objects_0_wrong_"));
        assertTrue(imageName(screen.findViewById(R.id.FindObjectsObject3)).startsWith("find_objects_0_wrong_"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.FindObjectsNext).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.FindObjectsBack).getVisibility());

        // Pairs each wrong object with its mark view; each tap must show the mark by 100 ms and
        // hide it again by 1100 ms.
        int[][] wrongTaps = {{R.id.FindObjectsObject2, R.id.FindObjectsObject2Wrong},
                {R.id.FindObjectsObject3, R.id.FindObjectsObject3Wrong}};
        for (int[] tap : wrongTaps) {
            screen.findViewById(tap[0]).performClick();
            idle(100);
            assertEquals("cartoon_wrong", last(played));
            assertEquals(View.VISIBLE, screen.findViewById(tap[1]).getVisibility());
            idle(1000);
            assertEquals(View.INVISIBLE, screen.findViewById(tap[1]).getVisibility());
        }
        // Wrong taps neither finish the first round nor open another screen.
        assertFalse(prefs().getBoolean("firstTimeFindObjects", false));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rightTapRunsTheFoundSequenceThenOpensTheNextCategory() throws Exception {
        CategoryFindObjects screen = open("CategoryFindObjects");
        screen.findViewById(R.id.FindObjectsObject1).performClick();
        // The first-round flag is saved on the right tap itself, before any waiting.
        assertTrue(prefs().getBoolean("firstTimeFindObjects", false));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.FindObjectsObject1Wrong).getVisibility());
        idle(2000);
        assertTrue(played.contains("cartoon_complete"));
        assertTrue(played.contains("tebrikler"));

        // Nothing opens within 10.4 s of the tap, and the next screen has started by 10.5 s; it
        // shows category 1.
        idle(8400);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle(100);
        CategoryFindObjects next = openNext(screen);
        assertEquals(next.getString(R.string.find_objects_category1_text),
                ((TextView) next.findViewById(R.id.FindObjectsMainText)).getText().toString());
    }

    /**
     * Checks that a screen shows the given category: its text comes from the string named
     * find_objects_category<N>_text, all three images belong to that category with exactly one
     * correct, and the megaphone plays that category's voice.
     */
    private void assertShowsCategory(CategoryFindObjects screen, int category) {
        assertEquals(screen.getString(screen.getResources().getIdentifier(
                        "find_objects_category" + category + "_text", "string", screen.getPackageName())),
                ((TextView) screen.findViewById(R.id.FindObjectsMainText)).getText().toString());
        int correct = 0;
        for (int id : new int[] {R.id.FindObjectsObject1, R.id.FindObjectsObject2, R.id.FindObjectsObject3}) {
            String name = imageName((ImageView) screen.findViewById(id));
            assertTrue(name, name.matches("find_objects_" + category + "_(correct|wrong)_\\d"));
            if (name.contains("correct")) correct++;
        }
        assertEquals(1, correct);

        screen.findViewById(R.id.FindObjectsMegafon).performClick();
        assertEquals("find_objects_category" + category + "_voice", last(played));
    }

    @Test
    public void afterTheFirstRoundNextAndBackStepTheCategoryAndWrap() throws Exception {
        // Marks the first round done and stores 35; the screen then opens on 36, one past the
        // stored value.
        prefs().edit().putBoolean("firstTimeFindObjects", true).putInt("FindObjectsCategoryID", 35).apply();
        CategoryFindObjects screen = open("CategoryFindObjects");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.FindObjectsNext).getVisibility());
        assertShowsCategory(screen, 36);

        // Next from 36 wraps to 0, and back from 0 wraps to 36, so the categories run from 0 to
        // 36.
        screen.findViewById(R.id.FindObjectsNext).performClick();
        screen = openNext(screen);
        assertShowsCategory(screen, 0);

        screen.findViewById(R.id.FindObjectsBack).performClick();
        screen = openNext(screen);
        assertShowsCategory(screen, 36);

        screen.findViewById(R.id.FindObjectsBack).performClick();
        screen = openNext(screen);
        assertShowsCategory(screen, 35);
    }
}
