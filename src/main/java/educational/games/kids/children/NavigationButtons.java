/*
 * Wires navigation buttons so that each click first plays a raw sound and then moves to another
 * screen with a slide transition. The home binding always opens MainActivity, clearing the
 * activities above it, while the open binding loads the target activity class by name through
 * reflection and chooses the slide direction from its reverse flag. Both clicks reuse the player
 * from MediaPlayerHolder.getPlayer(), stopping and resetting it before loading the new sound.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

@SuppressLint("Registered")
public class NavigationButtons extends AppCompatActivity {

    // Boolean to check reverse activity override animation transition
    public static Boolean reverseTransition;

    // Home with sound button method

    public static void bindSoundAndHomeClick(final Activity activity, View button, final String soundName) {

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int soundFile = activity.getResources().getIdentifier("educational.games.kids.children:raw/" + soundName, null, null);
                MediaPlayer mediaPlayer = MediaPlayerHolder.getPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(soundFile);
                if (afd != null) {
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // If the sound resource can't be opened the click ends here, so no navigation
                    // happens either.
                    return;
                }

                Intent intent = new Intent(activity, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it are finished, instead of a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }


    // next or back buttons with sound

    public static void bindSoundAndOpenClick(final Activity activity, View button, final String soundName, final String activityName, final Boolean reverse) {

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int soundFile = activity.getResources().getIdentifier("educational.games.kids.children:raw/" + soundName, null, null);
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
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // This parses activityName string, creates object from string with same name as activity and then starts it
                String fullName = activity.getApplicationContext().getPackageName() + "." + activityName;
                Object instance = null;

                try {
                    Class clazz = Class.forName(fullName);
                    // The instance exists only to supply its class to the Intent, so the target
                    // needs a public no-argument constructor for this to succeed.
                    instance = clazz.newInstance();
                } catch (Exception ignored) {

                }
                try {
                    Intent intent = null;
                    if (instance != null) {
                        intent = new Intent(activity, instance.getClass());
                    }
                    // If the class lookup failed, the intent is null and any exception from
                    // starting it is swallowed, leaving the current screen in place.
                    activity.startActivity(intent);
                } catch (Exception ignored) {

                }

                // A true reverse slides the new screen in from the right; false or null uses the
                // same left-in transition as the home button.
                if (reverse == Boolean.TRUE) {
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }

                reverseTransition = true;

            }
        });
    }
}
