/*
 * Tests the piano and xylophone boards. Each of eight keys plays its own note from the board's
 * private SoundPool when pressed, shows a small key image while down and a big one when released,
 * and counts a play in preferences. The pictures beside the keys play their named sounds.
 */
package educational.games.kids.children;

import static educational.games.kids.children.TestHost.imageName;
import static educational.games.kids.children.TestHost.last;
import static educational.games.kids.children.TestHost.open;
import static educational.games.kids.children.TestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardsTest {
    /**
     * Note names in key order, so key 1 uses c_do and key 8 uses c_octave_do, joined to the
     * instrument as in piano_c_do.
     */
    private static final String[] NOTES = {"c_do", "d_re", "e_mi", "f_fa", "g_so", "a_la", "b_si", "c_octave_do"};
    private List<String> played;

    @Before
    public void setUp() throws Exception {
        played = TestHost.setUp();
    }

    // Presses each key down and up: its own note, its pressed image, then its key image and one more play counted
    private void playKeys(Activity board, String instrument, String prefix, String countKey) {
        // The sound pool is private, so reflection fetches it to ask its shadow what was played.
        SoundPool soundPool = ReflectionHelpers.getField(board, "soundPool");
        for (int key = 1; key <= 8; key++) {
            // Finds the key by its id name, for example PlayPianoNota3 for key 3 of the piano.
            ImageView keyImage = board.findViewById(board.getResources().getIdentifier(prefix + "Nota" + key, "id", board.getPackageName()));
            // Clearing before each press makes the check below see only this key's note.
            shadowOf(soundPool).clearPlayed();
            keyImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            int note = board.getResources().getIdentifier(instrument + "_" + NOTES[key - 1], "raw", board.getPackageName());
            assertTrue(instrument + " key " + key, shadowOf(soundPool).wasResourcePlayed(note));
            assertEquals(instrument + "_tus" + key + "_kucuk", imageName(keyImage));

            keyImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals(instrument + "_tus" + key + "_buyuk", imageName(keyImage));
            // The count must equal the key number, so each press adds exactly one: 1 after key 1,
            // 8 after key 8.
            assertEquals(key, prefs().getInt(countKey, 0));
        }
    }

    /**
     * Each picture tap must make its own sound the latest one played.
     */
    private void playPictures(Activity board, int[] pictures, String[] sounds) {
        for (int i = 0; i < pictures.length; i++) {
            board.findViewById(pictures[i]).performClick();
            assertEquals(sounds[i], last(played));
        }
    }

    @Test
    public void pianoKeysAndPicturesPlayTheirOwnSounds() throws Exception {
        CategoryPlayPiano piano = open("CategoryPlayPiano");
        playKeys(piano, "piano", "PlayPiano", "playPianoSoundPlayedNumber");
        playPictures(piano, new int[] {R.id.PlayPianoDog, R.id.PlayPianoLion, R.id.PlayPianoCat, R.id.PlayPianoBird},
                new String[] {"kopek_sound", "aslan_sound", "kedi_sound", "kus_sound"});
    }

    @Test
    public void xylophoneKeysAndPicturesPlayTheirOwnSounds() throws Exception {
        CategoryPlayXylophone xylophone = open("CategoryPlayXylophone");
        playKeys(xylophone, "xylophone", "PlayXylophone", "playXylophoneSoundPlayedNumber");
        playPictures(xylophone, new int[] {R.id.PlayXylophoneRocket, R.id.PlayXylophoneFiretruck,
                        R.id.PlayXylophoneTrain, R.id.PlayXylophoneHelycopter},
                new String[] {"roket_sound", "polis_sound", "tren_sound", "helikopter_sound"});
    }
}
