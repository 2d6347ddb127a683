/*
 * Static helpers that turn an ImageView into a tap target. Each click plays a raw sound through
 * the MediaPlayerHolder player and swaps the image to a named drawable. Depending on the method,
 * the click also hides another view and/or hides the tapped image 500 ms later. Resources are
 * looked up by name under the hard-coded package prefix. A call only installs the listener,
 * replacing any click listener already on the image; the work happens on each click.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

@SuppressLint("Registered")
public class ImageClickSounds extends AppCompatActivity{

    /**
     * Per click: the sound starts, the image is swapped, and 500 ms later the tapped image is
     * hidden. If the raw descriptor is null, the handler returns before any image change. An
     * IOException is printed, but the swap and hide still happen.
     */
    public static void bindSoundImageClick(final Activity activity, final ImageView img, final String imgName, final String soundName)
    {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int resID=activity.getResources().getIdentifier("educational.games.kids.children:raw/" + soundName, null, null);
                MediaPlayer mp = MediaPlayerHolder.getPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(resID);
                // Returning here also skips the image swap and the scheduled hide.
                if (afd == null) return;
                try
                {
                    mp.stop();mp.reset();mp.setDataSource(
                            afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());
                    mp.prepare();mp.start();afd.close();
                }
                catch (IOException e)
                {e.printStackTrace();}

                int imgId=activity.getResources().getIdentifier("educational.games.kids.children:drawable/" + imgName,null, null);
                img.setImageResource(imgId);

                // Every click schedules its own hide, so repeated taps queue several 500 ms
                // runnables on the same image.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img.setVisibility(View.INVISIBLE);
                    }
                },500);
            }
        });
    }

    //Also hides another image when clicked
    public static void bindSoundImageClickHideOther(final Activity activity, final ImageView img, final String imgName, final String soundName, final ImageView otherImg)
    {
        // The other image is hidden at the moment of the click, while the tapped image waits 500
        // ms.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int resID=activity.getResources().getIdentifier("educational.games.kids.children:raw/" + soundName, null, null);
                MediaPlayer mp = MediaPlayerHolder.getPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(resID);
                if (afd == null) return;
                try
                {
                    mp.stop();mp.reset();mp.setDataSource(
                            afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());
                    mp.prepare();mp.start();afd.close();
                }
                catch (IOException e)
                {e.printStackTrace();}

                int imgId=activity.getResources().getIdentifier("educational.games.kids.children:drawable/" + imgName,null, null);
                img.setImageResource(imgId);

                otherImg.setVisibility(View.INVISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img.setVisibility(View.INVISIBLE);
                    }
                },500);
            }
        });
    }

    /**
     * The image swap sits inside the try block, so an IOException while loading the sound leaves
     * the original image in place. Nothing is hidden afterwards.
     */
    public static void bindSoundImageClickNoDelay(final Activity activity, final ImageView img, final String imgName, final String soundName)
    {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int resID=activity.getResources().getIdentifier("educational.games.kids.children:raw/" + soundName, null, null);
                MediaPlayer mp = MediaPlayerHolder.getPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(resID);
                if (afd == null) return;
                try
                {
                    mp.stop();mp.reset();mp.setDataSource(
                            afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());
                    mp.prepare();mp.start();afd.close();

                    int imgId=activity.getResources().getIdentifier("educational.games.kids.children:drawable/" + imgName,null, null);
                    img.setImageResource(imgId);
                }
                catch (IOException e)
                {e.printStackTrace();}
            }
        });
    }

    /**
     * The swap and the hiding of otherImg both sit inside the try block, so a sound IOException
     * skips both.
     */
    public static void bindSoundImageClickHideOtherNoDelay(final Activity activity, final ImageView img, final String imgName, final String soundName, final ImageView otherImg)
    {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int resID=activity.getResources().getIdentifier("educational.games.kids.children:raw/" + soundName, null, null);
                MediaPlayer mp = MediaPlayerHolder.getPlayer();
                AssetFileDescriptor afd = activity.getResources().openRawResourceFd(resID);
                if (afd == null) return;
                try
                {
                    mp.stop();mp.reset();mp.setDataSource(
                            afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());
                    mp.prepare();mp.start();afd.close();

                    int imgId=activity.getResources().getIdentifier("educational.games.kids.children:drawable/" + imgName,null, null);
                    img.setImageResource(imgId);

                    otherImg.setVisibility(View.INVISIBLE);
                }
                catch (IOException e)
                {e.printStackTrace();}
            }
        });
    }
}
