/*
 * Robolectric tests for the sound boards, each opened by its action name through TestHost.open. A
 * tapped picture plays its own raw sound and raises that board's play counter in default shared
 * preferences. The navigation buttons move through the boards in a ring. A closed board plays no
 * pending intro. Once a counter passes its limit, a loaded interstitial ad is shown instead of the
 * sound. LoadedInterstitialAd.shown is static, so setUp clears it before each test along with the
 * played list.
 */
package educational.games.kids.children;

import static educational.games.kids.children.TestHost.idle;
import static educational.games.kids.children.TestHost.last;
import static educational.games.kids.children.TestHost.open;
import static educational.games.kids.children.TestHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundBoardsTest {
    private List<String> played;

    @Before
    public void setUp() throws Exception {
        played = TestHost.setUp();
        LoadedInterstitialAd.shown = false;
    }

    /**
     * Views are looked up by resource name, so the tables below can build ids from strings such as
     * "PlayAnimals" + "Dog".
     */
    private static int id(Activity board, String name) {
        return board.getResources().getIdentifier(name, "id", board.getPackageName());
    }

    // Taps each picture: its own sound plays and the board counts one more play
    private void tapPictures(String board, String prefix, String countKey, String... picturesAndSounds) throws Exception {
        Activity screen = open(board);
        // Arguments come in picture/sound pairs, so i steps by 2. The expected count i / 2 + 1
        // assumes each board's counter starts at 0; the third pair (i = 4) expects 3.
        for (int i = 0; i < picturesAndSounds.length; i += 2) {
            screen.findViewById(id(screen, prefix + picturesAndSounds[i])).performClick();
            assertEquals(picturesAndSounds[i + 1], last(played));
            assertEquals(i / 2 + 1, prefs().getInt(countKey, 0));
        }
    }

    @Test
    public void picturesPlayTheirOwnSoundsAndCountThePlays() throws Exception {
        tapPictures("CategoryPlayAnimals", "PlayAnimals", "playAnimalsSoundPlayedNumber",
                "Dog", "kopek_sound", "Cat", "kedi_sound", "Bird", "kus_sound");
        tapPictures("CategoryPlayAnimalsWild", "PlayAnimalsWild", "playAnimalsWildSoundPlayedNumber",
                "Elephant", "fil_sound", "Giraffe", "zurafa_sound", "Parrot", "papagan_sound", "Penguin", "penguen_sound",
                "Lion", "aslan_sound", "Monkey", "maymun_sound", "Dolphin", "yunus_sound");
        // All fifteen vehicles keep counting up to 15 with sound. No ad interrupts them because
        // this test has no shadow, and the real interstitial is never loaded.
        tapPictures("CategoryPlayVehicles", "PlayVehicles", "playVehiclesSoundPlayedNumber",
                "Submarine", "denizalti_sound", "Ship", "gemi_sound", "Plane", "ucak_sound", "Helycopter", "helikopter_sound",
                "Rocket", "roket_sound", "Train", "tren_sound", "Bicycle", "bisiklet_sound", "Bus", "otobus_sound",
                "Firetruck", "itfaiye_sound", "Van", "minibus_sound", "Policecar", "polis_sound", "Ambulance", "ambulans_sound",
                "Truck", "kamyon_sound", "Motorcycle", "motorsiklet_sound", "Car", "araba_sound");
        tapPictures("CategoryPlayInstruments", "PlayInstruments", "playInstrumentsSoundPlayedNumber",
                "Maracas", "marakas_sound", "Trumpet", "trompet_sound", "Tambourine", "tef_sound", "Bagpipe", "gayda_sound",
                "Flute", "flut_sound", "Oud", "ud_sound", "Accordion", "akordiyon_sound", "Saxophone", "saksafon_sound",
                "Drum", "davul_sound", "Trombone", "trombon_sound", "Harp", "arp_sound", "Violin", "keman_sound",
                "Guitar", "gitar_sound", "Piano", "piyano_sound");
    }

    @Test
    public void aClosedBoardStartsNoIntroSoundOverTheNextOne() throws Exception {
        // The board is built directly and finished after 500 ms, before its intro has played.
        // After a second board has run for 2 s, exactly one low intro must be heard, so the
        // destroyed board's delayed intro never fires.
        ActivityController<CategoryPlayInstruments> closed = Robolectric.buildActivity(CategoryPlayInstruments.class).setup();
        idle(500);
        closed.get().finish();
        closed.pause().stop().destroy();
        open("CategoryPlayInstruments");
        idle(2000);
        assertEquals(1, Collections.frequency(played, "sound_effect_intro_main_low"));
    }

    @Test
    public void navigationButtonsOpenTheScreensTheBoardsName() throws Exception {
        String[] boards = {"Piano", "Xylophone", "Animals", "AnimalsWild", "Vehicles", "Instruments"};
        for (int i = 0; i < boards.length; i++) {
            Activity board = open("CategoryPlay" + boards[i]);
            // The boards form a ring: Next is (i + 1) % 6 and Back is (i + 5) % 6. For example,
            // Piano's Back opens Instruments and Instruments' Next opens Piano.
            String[][] buttons = {{"Next", "CategoryPlay" + boards[(i + 1) % boards.length]},
                    {"Back", "CategoryPlay" + boards[(i + boards.length - 1) % boards.length]},
                    {"Sounds", "CategoryPlaySounds"}, {"Home", "MainActivity"}};
            for (String[] button : buttons) {
                board.findViewById(id(board, "Play" + boards[i] + button[0])).performClick();
                // getNextStartedActivity removes the intent it returns, so the four buttons can be
                // clicked and checked in turn on the same board.
                assertEquals(boards[i] + " " + button[0], "educational.games.kids.children." + button[1],
                        shadowOf(board).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    // An interstitial that is always loaded: offline the real one never is
    @Implements(InterstitialAd.class)
    public static class LoadedInterstitialAd {
        /**
         * The shadow instance is created by Robolectric, so the test reads the show flag through a
         * static field.
         */
        static boolean shown;

        @Implementation
        protected boolean isLoaded() {
            return true;
        }

        @Implementation
        protected void show() {
            shown = true;
        }
    }

    @Test
    @Config(shadows = LoadedInterstitialAd.class)
    public void aLoadedAdIsShownInsteadOfTheSoundOncePlaysPassTheLimit() throws Exception {
        // Vehicles starts at 12 plays. The next click makes it 13 and plays the sound. The click
        // after that shows the ad, plays nothing and resets the counter to 1. Piano starts at 24,
        // so its first touch already gives the ad.
        prefs().edit().putInt("playVehiclesSoundPlayedNumber", 12).putInt("playPianoSoundPlayedNumber", 24).apply();
        Activity vehicles = open("CategoryPlayVehicles");
        vehicles.findViewById(R.id.PlayVehiclesCar).performClick();
        assertEquals("araba_sound", last(played));
        assertFalse(LoadedInterstitialAd.shown);
        assertEquals(13, prefs().getInt("playVehiclesSoundPlayedNumber", 0));

        played.clear();
        vehicles.findViewById(R.id.PlayVehiclesCar).performClick();
        assertTrue(LoadedInterstitialAd.shown);
        assertTrue(played.isEmpty());
        assertEquals(1, prefs().getInt("playVehiclesSoundPlayedNumber", 0));

        LoadedInterstitialAd.shown = false;
        Activity piano = open("CategoryPlayPiano");
        // The private field is read by name, so renaming it breaks this test. Piano notes go
        // through this SoundPool rather than a MediaPlayer, so they never reach played.
        SoundPool soundPool = ReflectionHelpers.getField(piano, "soundPool");
        // Piano keys react to a touch-down rather than a click. The event has down time 0, event
        // time 0, position (0, 0) and no meta state.
        piano.findViewById(R.id.PlayPianoNota1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(LoadedInterstitialAd.shown);
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.piano_c_do));
        assertEquals(1, prefs().getInt("playPianoSoundPlayedNumber", 0));
    }
}
