package educational.games.kids.children;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Host set-up for the tests: Robolectric's MediaPlayer knows no media until it is told.
// Every raw sound is made known, and each one set on a player is kept by name, in order.
final class PlayedSounds {

    static List<String> record() throws IllegalAccessException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        final Map<DataSource, String> names = new HashMap<>();
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            names.put(DataSource.toDataSource("android.resource://educational.games.kids.children/" + id), field.getName());
            names.put(DataSource.toDataSource("offset " + resources.openRawResourceFd(id).getStartOffset()), field.getName());
        }
        final List<String> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(names.get(source));
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        return played;
    }
}
