/*
 * Tests the drag-and-drop screen, where each category shows four objects, three of them correct,
 * to be dropped on the extended target area. A drop is simulated by a touch that starts the drag,
 * followed by a drop event carrying the object. The tests cover the first round's counting and
 * celebration, stepping and wrapping categories after it, and the balloon or gift celebration
 * chosen by category. They also check that no sound file is left open, as counted by TestHost.
 */
package educational.games.kids.children;

import static educational.games.kids.children.TestHost.idle;
import static educational.games.kids.children.TestHost.imageName;
import static educational.games.kids.children.TestHost.last;
import static educational.games.kids.children.TestHost.open;
import static educational.games.kids.children.TestHost.openNext;
import static educational.games.kids.children.TestHost.openSoundFiles;
import static educational.games.kids.children.TestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryMoveObjectsTest {
    /**
     * The four object slots; each category fills them with three correct images and one wrong one.
     */
    private static final int[] OBJECTS = {R.id.MoveObjectsObject1, R.id.MoveObjectsObject2,
            R.id.MoveObjectsObject3, R.id.MoveObjectsObject4};
    private List<String> played;

    @Before
    public void setUp() throws Exception {
        played = TestHost.setUp();
    }

    // The objects of the given kind ("correct" or "wrong"), after checking that all four belong to the category
    private static List<View> objects(CategoryMoveObjects screen, int category, String kind) {
        List<View> found = new ArrayList<>();
        for (int id : OBJECTS) {
            String name = imageName((ImageView) screen.findViewById(id));
            // Every slot must carry an image of this category, named move_objects_<N>_correct_<d>
            // or move_objects_<N>_wrong_<d>.
            assertTrue(name, name.matches("move_objects_" + category + "_(correct|wrong)_\\d"));
            if (name.contains("_" + kind + "_")) found.add(screen.findViewById(id));
        }
        return found;
    }

    // Touching an object starts its drag, which hides it; only then does the target area get the drop carrying it
    private static void drop(CategoryMoveObjects screen, View object) {
        object.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // If the touch leaves the object visible, no drag started and the helper sends nothing.
        if (object.getVisibility() != View.INVISIBLE) return;
        DragEvent dropEvent = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(object).build();
        screen.findViewById(R.id.MoveObjectsTargetExtended).dispatchDragEvent(dropEvent);
        // Gives the screen 100 ms to react to each drop.
        idle(100);
    }

    private static void dropAllRight(CategoryMoveObjects screen, int category) {
        for (View right : objects(screen, category, "correct")) drop(screen, right);
    }

    @Test
    public void firstRoundWrongDropCountsNothingAndThreeRightDropsCelebrate() throws Exception {
        CategoryMoveObjects screen = open("CategoryMoveObjects");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.MoveObjectsNext).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.MoveObjectsBack).getVisibility());
        List<View> rights = objects(screen, 0, "correct");
        assertEquals(3, rights.size());

        // A wrong drop plays the wrong sound and counts nothing toward the three.
        drop(screen, objects(screen, 0, "wrong").get(0));
        assertEquals("cartoon_wrong", last(played));
        // Dropping the first right object three times and the second once still leaves the round
        // open, so each right object counts once.
        drop(screen, rights.get(0));
        drop(screen, rights.get(0));
        drop(screen, rights.get(0));
        drop(screen, rights.get(1));
        assertFalse(prefs().getBoolean("firstTimeMoveObjects", false));

        // The third distinct right object completes the round and sets the first-round flag at
        // once.
        drop(screen, rights.get(2));
        assertTrue(prefs().getBoolean("firstTimeMoveObjects", false));
        // 2.5 s later the congratulation plays, and category 0's celebration gives the gifts click
        // listeners but not the balloons.
        idle(2500);
        assertEquals("tebrikler", last(played));
        assertTrue(screen.findViewById(R.id.MoveObjectsGiftRed).hasOnClickListeners());
        assertFalse(screen.findViewById(R.id.MoveObjectsBalloonRed).hasOnClickListeners());

        // No new screen 10.6 s after the last drop, one by 11 s; it shows category 1's target.
        idle(8000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle(400);
        CategoryMoveObjects next = openNext(screen);
        assertEquals("move_objects_1_target", imageName((ImageView) next.findViewById(R.id.MoveObjectsTarget)));
        assertEquals(0, openSoundFiles());
    }

    /**
     * Checks the target image, the three correct objects and the megaphone voice of the given
     * category.
     */
    private void assertShowsCategory(CategoryMoveObjects screen, int category) {
        assertEquals("move_objects_" + category + "_target", imageName((ImageView) screen.findViewById(R.id.MoveObjectsTarget)));
        assertEquals(3, objects(screen, category, "correct").size());
        screen.findViewById(R.id.MoveObjectsMegafon).performClick();
        assertEquals("move_objects_category" + category + "_voice", last(played));
    }

    @Test
    public void afterTheFirstRoundNextAndBackStepTheCategoryAndWrap() throws Exception {
        // With the first round done and 23 stored, the screen opens on 24; next wraps to 0, and
        // back returns to 24 and then 23, so the categories run from 0 to 24.
        prefs().edit().putBoolean("firstTimeMoveObjects", true).putInt("MoveObjectsCategoryID", 23).apply();
        CategoryMoveObjects screen = open("CategoryMoveObjects");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.MoveObjectsNext).getVisibility());
        assertShowsCategory(screen, 24);

        screen.findViewById(R.id.MoveObjectsNext).performClick();
        screen = openNext(screen);
        assertShowsCategory(screen, 0);

        screen.findViewById(R.id.MoveObjectsBack).performClick();
        screen = openNext(screen);
        assertShowsCategory(screen, 24);

        screen.findViewById(R.id.MoveObjectsBack).performClick();
        screen = openNext(screen);
        assertShowsCategory(screen, 23);
    }

    @Test
    public void celebrationFloatsBalloonsOnEvenCategoriesAndGiftsOnOthers() throws Exception {
        // Stored 1 opens category 2, whose celebration makes the balloons clickable; a balloon tap
        // plays the popping sound and swaps in the blow_up1 image.
        prefs().edit().putBoolean("firstTimeMoveObjects", true).putInt("MoveObjectsCategoryID", 1).apply();
        CategoryMoveObjects screen = open("CategoryMoveObjects");
        dropAllRight(screen, 2);
        idle(2500);
        assertFalse(screen.findViewById(R.id.MoveObjectsGiftRed).hasOnClickListeners());
        ImageView balloon = screen.findViewById(R.id.MoveObjectsBalloonRed);
        balloon.performClick();
        assertEquals("popping", last(played));
        assertEquals("blow_up1", imageName(balloon));
        // A second balloon tap only runs the path; the later check is that no sound file stays
        // open.
        screen.findViewById(R.id.MoveObjectsBalloonPink2).performClick();

        // Stored 0 opens category 1, whose celebration makes the gifts clickable instead; a gift
        // tap pops and shows the toy_spinner image.
        prefs().edit().putInt("MoveObjectsCategoryID", 0).apply();
        screen = open("CategoryMoveObjects");
        dropAllRight(screen, 1);
        idle(2500);
        assertFalse(screen.findViewById(R.id.MoveObjectsBalloonRed).hasOnClickListeners());
        ImageView gift = screen.findViewById(R.id.MoveObjectsGiftRed);
        gift.performClick();
        assertEquals("popping", last(played));
        assertEquals("toy_spinner", imageName(gift));
        screen.findViewById(R.id.MoveObjectsGiftPurple2).performClick();
        assertEquals(0, openSoundFiles());
    }
}
