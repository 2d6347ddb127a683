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

    public static void bindSoundAndHomeClick(final Activity activity, View button, final String n) {

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int soundFile = activity.getResources().getIdentifier("educational.games.kids.children:raw/" + n, null, null);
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
                    return;
                }

                Intent mstartactivity = new Intent(activity, MainActivity.class);
                mstartactivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(mstartactivity);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }


    // next or back buttons with sound

    public static void bindSoundAndOpenClick(final Activity activity, View button, final String n, final String callback, final Boolean reverse) {

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int testSoundFile = activity.getResources().getIdentifier("educational.games.kids.children:raw/" + n, null, null);
                MediaPlayer mediaPlayer = MediaPlayerHolder.getPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(testSoundFile);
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

                // This parses callback string, creates object from string with same name as activity and then starts it
                String fullName = activity.getApplicationContext().getPackageName() + "." + callback;
                Object instance = null;

                try {
                    Class clazz = Class.forName(fullName);
                    instance = clazz.newInstance();
                } catch (Exception ignored) {

                }
                try {
                    Intent mstartactivity = null;
                    if (instance != null) {
                        mstartactivity = new Intent(activity, instance.getClass());
                    }
                    activity.startActivity(mstartactivity);
                } catch (Exception ignored) {

                }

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
