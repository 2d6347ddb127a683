package educational.games.kids.children;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Host set-up and shortcuts for the tests, not app code.
final class TestHost {
    /**
     * Every file descriptor handed to a player since the last setUp.
     */
    private static final List<FileDescriptor> handedFiles = new ArrayList<>();

    // Animation frames wait for the clock like every other task, so a test's idle time is the app's time;
    // idle moves the clock a frame (16 ms) at a time, as a screen does, so that each started animation gets its frames.
    // Robolectric's MediaPlayer knows no media until it is told: every raw sound is made known,
    // and each one set on a player is kept by name, in order, as is each sound file handed to a player.
    static List<String> setUp() throws IllegalAccessException, IOException {
        ShadowChoreographer.setPaused(true);
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        handedFiles.clear();
        // A sound set by file descriptor becomes a source named by its start offset, so it can be
        // matched to a raw sound below.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            handedFiles.add(fd);
            return "offset " + offset;
        });
        final Map<DataSource, String> names = new HashMap<>();
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            // A sound set by resource URI.
            names.put(DataSource.toDataSource("android.resource://educational.games.kids.children/" + id), field.getName());
            try (AssetFileDescriptor sound = resources.openRawResourceFd(id)) {
                // The same sound set by its file descriptor and offset.
                names.put(DataSource.toDataSource("offset " + sound.getStartOffset()), field.getName());
            }
        }
        final List<String> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // A source that is not a raw sound is recorded as null.
            played.add(names.get(source));
            // Each sound lasts 60 seconds and needs no preparation time.
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        return played;
    }

    // Starts the activity that the manifest resolves the intent to, as the system would, and lets its
    // first frame attach the views to the window.
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // An action that no activity in the manifest declares fails here.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
        // One frame.
        idle(20);
        return activity;
    }

    static <T extends Activity> T open(String action) throws ClassNotFoundException {
        return open(new Intent("educational.games.kids.children." + action));
    }

    static <T extends Activity> T openNext(Activity from) throws ClassNotFoundException {
        return open(shadowOf(from).getNextStartedActivity());
    }

    static void idle(int millis) {
        // Whole frames, then the remainder; for example, idle(40) moves 16, 16, then 8 ms.
        for (int step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
    }

    // The sound files handed to a player that are still open: the player keeps its own copy
    static long openSoundFiles() {
        return handedFiles.stream().filter(FileDescriptor::valid).count();
    }

    static String last(List<String> played) {
        // Throws if nothing has played.
        return played.get(played.size() - 1);
    }

    static String imageName(ImageView image) {
        // The name of the drawable resource the image was made from.
        int id = shadowOf(image.getDrawable()).getCreatedFromResId();
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }

    static android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
