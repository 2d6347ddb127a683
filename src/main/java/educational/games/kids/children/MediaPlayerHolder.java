package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class MediaPlayerHolder extends AppCompatActivity {

    // One player shared by the short sounds: callers stop, reset and reload it
    private static MediaPlayer player;

    public static MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }
}
