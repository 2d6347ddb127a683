/*
 * Plays short sounds from the app's raw resources, each method resolving a bare file name to a raw
 * resource identifier at run time and then starting playback. Two approaches are used: playRaw and
 * playRawDelayed reload the player returned by MediaPlayerHolder.getPlayer() in place, while the
 * remaining methods each create their own already-prepared MediaPlayer and hand it back to the
 * caller. The delayed variants defer work through a Handler bound to the calling thread's Looper,
 * so they must be called from a thread that has one, such as the UI thread.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class AudioHelper extends AppCompatActivity {


    /**
     * Waits delay milliseconds, then does the same resolve, reload and start steps as playRaw.
     * Resource lookup and playback both happen only when the posted Runnable runs.
     */
    public static void playRawDelayed(final Activity activity, final String name, final int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The identifier is built from the package_name_raw string resource plus name, so
                // name must be the bare raw file name without extension; getIdentifier is given
                // null type and package because both are already in the combined string.
                int soundFile = activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_raw) + name, null, null);
                MediaPlayer mediaPlayer = MediaPlayerHolder.getPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(soundFile);
                // Without a descriptor nothing is played and the holder's player is left
                // untouched.
                if (afd == null) return;
                try {
                    // stop then reset returns the player to its idle state, which setDataSource
                    // requires, and drops whatever source it was last given.
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    // A raw resource lives inside the APK, so the descriptor refers to the whole
                    // package file and the start offset and length are needed to select just this
                    // sound.
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    afd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    public static void playRaw(final Activity activity, String name) {

        int soundFile = activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_raw) + name, null, null);
        MediaPlayer mediaPlayer = MediaPlayerHolder.getPlayer();
        AssetFileDescriptor afd = activity.getResources().openRawResourceFd(soundFile);
        if (afd == null) return;
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            afd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates a separate player per call; MediaPlayer.create prepares it and returns null on
     * failure, in which case null is returned. The returned player releases itself once playback
     * completes, so callers must not use it after that point.
     */
    public static MediaPlayer playRawOnce(Activity activity, String name) {

        int soundFile = activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_raw) + name, null, null);
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundFile);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception ignored) {

            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The listener is cleared after release so the finished player holds no
                    // further callback.
                    if (!mp.isPlaying()) {
                        mp.release();
                        mp.setOnCompletionListener(null);
                    }
                }
            });

        }
        return mediaPlayer;
    }


    /**
     * The player is created and prepared immediately, but start and the self-releasing completion
     * listener are only set up once the delay elapses, so the returned player may not be playing
     * yet.
     */
    public static MediaPlayer playRawDelayedOnce(final Activity activity, String name, final int delay) {
        int soundFile = activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_raw) + name, null, null);
        final MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundFile);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.start();
                    } catch (Exception ignored) {

                    }
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (!mp.isPlaying()) {
                                mp.release();
                                mp.setOnCompletionListener(null);
                            }
                        }
                    });

                }
            }

        }, delay);

        return mediaPlayer;
    }


    /**
     * Loops the sound until the caller stops it; the returned player is the caller's to stop and
     * release.
     */
    public static MediaPlayer playRawLooping(Activity activity, String name) {

        int soundFile = activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_raw) + name, null, null);
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundFile);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (Exception ignored) {

            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!mp.isPlaying()) {
                        mp.release();
                        mp.setOnCompletionListener(null);
                    }
                }
            });

        }
        return mediaPlayer;

    }

    /**
     * Creates and starts a new player with no completion handling; if creation returns null, start
     * throws, the exception is logged and null is returned, so callers must check for null and
     * release the player themselves.
     */
    public static MediaPlayer startRawPlayer(Activity activity, String name) {

        try {

            int soundFile = activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_raw) + name, null, null);
            final MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundFile);
            mediaPlayer.start();
            return mediaPlayer;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
