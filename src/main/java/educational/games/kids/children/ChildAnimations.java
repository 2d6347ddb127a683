/*
 * Static helpers that load view animations by resource name, make the target view visible and
 * start the animation. Some variants add a fixed or caller-given delay, a custom interpolator, or
 * a raw sound clip. Names are resolved at run time through getIdentifier, either against a
 * hard-coded package prefix or against a prefix read from R.string.package_name_anim and
 * R.string.package_name_raw. Each sound path takes the player from MediaPlayerHolder.getPlayer()
 * and stops and resets it before loading the clip. The class holds no state, and the lint
 * suppression only silences the check that activities are listed in the manifest.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

@SuppressLint("Registered")
public class ChildAnimations extends AppCompatActivity {

    /**
     * Loads res/anim/<string_resource> from the hard-coded package, shows the view and runs the
     * animation once. The end listener clears the animation so the view no longer holds it after
     * it finishes. An unknown name makes getIdentifier return 0, and loadAnimation then throws
     * Resources.NotFoundException.
     */
    public static void playAnimation(final Activity activity, final View view, final String string_resource)
    {
        // The fully qualified "package:type/name" form is why defType and defPackage can both be
        // null.
        Animation animAnimation = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier("educational.games.kids.children:anim/" + string_resource, null, null));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animAnimation);
        // A listener attached after startAnimation still gets every callback, because the
        // animation only begins on the view's next drawing pass.
        animAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Same as playAnimation, except the package prefix comes from R.string.package_name_anim and
     * no listener is set, so the finished animation stays attached to the view.
     */
    public static void playAnimationSimple(final Activity activity, final View view, final String string_resource)
    {
        Animation animAnimation = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_anim) + string_resource, null, null));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animAnimation);
    }

    /**
     * Loads the animation immediately but shows and starts the view only after delay milliseconds.
     * new Handler() binds to the calling thread's Looper, so this must be called from a looper
     * thread such as the UI thread.
     */
    public static void playAnimationDelayed(final Activity activity, final View view, final String string_resource, final int delay)
    {
        final Animation animAnimation = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_anim) + string_resource, null, null));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animAnimation);
            }
        },delay);
    }

    /**
     * Plays the animation and, 100 ms after it actually starts, the raw clip named sound_to_play.
     * The sound is resolved with the R.string.package_name_raw prefix.
     */
    public static void playAnimationWithSound(final Activity activity, final View view, final String string_resource, final String sound_to_play)
    {
        Animation anim = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_anim) + string_resource, null, null));

        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int resID=activity.getResources().getIdentifier(activity.getResources().getString(R.string.package_name_raw) + sound_to_play, null, null);
                        MediaPlayer mp = MediaPlayerHolder.getPlayer();
                        // A null descriptor ends the runnable silently; the animation keeps
                        // running without sound.
                        AssetFileDescriptor afd = activity.getResources().openRawResourceFd(resID);
                        if (afd == null) return;
                        try
                        {
                            // reset returns the player to the idle state that setDataSource
                            // requires. The offset and length select the clip inside the packaged
                            // file.
                            mp.stop();mp.reset();mp.setDataSource(
                                    afd.getFileDescriptor(),
                                    afd.getStartOffset(),
                                    afd.getLength());
                            // prepare is synchronous, so start can follow it directly. An
                            // IOException is only printed and does not affect the animation.
                            mp.prepare();mp.start();afd.close();
                        }
                        catch (IOException e)
                        {e.printStackTrace();}
                    }
                },100);
            }

            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Behaves like playAnimationDelayed but resolves the name against the hard-coded package
     * prefix instead of the string resource.
     */
    public static void playLiteralAnimationDelayed(final Activity activity, final View view, final String string_resource, final int delay)
    {
        final Animation animAnimation = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier("educational.games.kids.children:anim/" + string_resource, null, null));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animAnimation);
            }
        },delay);
    }

    /**
     * The TwoParamInterpolator built from min and max replaces whatever interpolator the XML
     * declares. It is set before startAnimation so the first frame already uses it.
     */
    public static void playInterpolatedAnimation(final Activity activity, final View view, final double min, final double max, final String string_resource)
    {
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier("educational.games.kids.children:anim/" + string_resource, null, null));
        anim.setInterpolator(new TwoParamInterpolator(min, max));
        view.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Combines playInterpolatedAnimation with the 100 ms delayed sound. The clip is resolved
     * against the hard-coded raw prefix.
     */
    public static void playInterpolatedAnimationWithSound(final Activity activity, final View view, final double min, final double max, final String string_resource, final String sound_to_play)
    {
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier("educational.games.kids.children:anim/" + string_resource, null, null));
        anim.setInterpolator(new TwoParamInterpolator(min, max));
        view.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int resID=activity.getResources().getIdentifier("educational.games.kids.children:raw/" + sound_to_play, null, null);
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
                    }
                },100);
            }

            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Timeline: after delay ms the image starts shrinking, the sound plays 300 ms after the shrink
     * starts, and at the end the image is swapped to drawable/string_resource. The image is hidden
     * 800 ms after that. For example, with delay 1000 the shrink starts at about 1000 ms and the
     * sound at about 1300 ms.
     */
    public static void shrinkThenSwapImage(final Activity activity, final ImageView img, final String string_resource, final String sound_to_play, final int delay)
    {
        // Uses the compiled R.anim reference rather than a name lookup. The listener is attached
        // inside the delayed runnable, right after startAnimation.
        final Animation anim = AnimationUtils.loadAnimation(activity, R.anim.getting_smaller);
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    img.startAnimation(anim);

                    anim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int resID=activity.getResources().getIdentifier("educational.games.kids.children:raw/" + sound_to_play, null, null);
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
                                }
                            },300);
                        }

                        public void onAnimationEnd(Animation animation) {
                            // The new image is set before the 800 ms hide, so it is briefly
                            // visible at normal size once the animation is cleared.
                            int resImg=activity.getResources().getIdentifier("educational.games.kids.children:drawable/" + string_resource, null, null);
                            img.setImageResource(resImg);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    img.setVisibility(View.INVISIBLE);
                                }
                            },800);

                            // This runs immediately; only the hide waits for the posted runnable.
                            img.clearAnimation();
                        }
                        public void onAnimationRepeat(Animation animation) {}
                    });
                }
        },delay);
    }

    /**
     * The listener is attached before the delayed start. onAnimationStart therefore fires only
     * once the view draws the started animation, so the sound plays about delay + 100 ms after the
     * call.
     */
    public static void playAnimationThenSound(final Activity activity, final View view, final String sound_to_play, final String string_resource, final int delay)
    {
        final Animation animAnimation = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier("educational.games.kids.children:anim/" + string_resource, null, null));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animAnimation);
            }
        },delay);

        animAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
            public void onAnimationStart(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int resID=activity.getResources().getIdentifier("educational.games.kids.children:raw/" + sound_to_play, null, null);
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
                    }
                },100);
            }
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * No listener and no visibility change, so the view must already be visible to be seen.
     */
    public static void playGrowingAnimation(final Activity activity, final View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.growing_permanent);
        view.startAnimation(anim);
    }
}
