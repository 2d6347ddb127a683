/*
 * Static helpers that move views. One restarts a named view animation in a loop, two play fixed
 * named view animations, and the rest use property animators to slide a view toward another view's
 * position or by a translation, optionally looping and hiding it at the end. Property animators
 * change the real x, y or translation values, so the view stays where it stops; view animations
 * only change how it is drawn. translateDelayed hands a similar translation to DelayedTranslation
 * with an extra start delay. No state is kept between calls.
 */
package educational.games.kids.children;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class MovementAnimations extends AppCompatActivity {

    /**
     * The runnable starts the animation at once and then re-posts itself every delay ms. For
     * example, delay 3000 restarts it at about 0, 3000 and 6000 ms. The isFinishing check ends the
     * loop once the activity is closing. The package prefix comes from the application context's
     * package name.
     */
    public static void startRepeatingAnimation(final Activity activity, final View view, final String string_resource, final int delay) {
        final Animation animAnimation = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier(activity.getApplicationContext().getPackageName() + ":anim/" + string_resource, null, null));
        view.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        Runnable run = new Runnable() {
            public void run() {
                // Stop repeating once the screen is closed
                if (activity.isFinishing()) return;
                view.startAnimation(animAnimation);
                handler.postDelayed(this, delay);
            }
        };
        handler.post(run);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Plays the fixed animation getting_bigger_and_rotate and clears it from the view at the end.
     */
    public static void playGrowingAndRotate(final Activity activity, final View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier("educational.games.kids.children:anim/getting_bigger_and_rotate", null, null));
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Plays the fixed animation getting_smaller_and_move and clears it at the end.
     */
    public static void playShrinkAndMove(final Activity activity, final View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, activity.getResources().getIdentifier("educational.games.kids.children:anim/getting_smaller_and_move", null, null));
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * The view slides to x = 0.8 × destination x and y = destination y. For example, a destination
     * x of 500 gives a target of 400. Start values are read when the method is called, not when
     * the delay expires.
     */
    public static void moveLeftWithAnimator(final View view, final View destination, long duration, boolean loop, final boolean hideAtEnd, int delay) {
        final AnimatorSet animRun = new AnimatorSet();
        ObjectAnimator animMoveX = ObjectAnimator.ofFloat(view, "x", view.getX(), destination.getX() - destination.getX()*0.2f);
        ObjectAnimator animMoveY = ObjectAnimator.ofFloat(view, "y", view.getY(),destination.getY());
        if(loop) {
            // With infinite repeats, each cycle jumps back to the start values. The X animator
            // never ends on its own, so hideAtEnd only applies when it is ended or cancelled.
            animMoveX.setRepeatCount(ValueAnimator.INFINITE);
            animMoveY.setRepeatCount(ValueAnimator.INFINITE);
        }
        animRun.playTogether(animMoveX,animMoveY);
        animRun.setInterpolator(new LinearInterpolator());
        animRun.setDuration(duration);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                animRun.start();
            }
        }, delay);

        // Only the X animator carries the listener. X and Y share the duration, so both finish
        // together.
        animMoveX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(hideAtEnd)
                    view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Mirror of moveLeftWithAnimator with target x = 1.2 × destination x. For example, 500 gives
     * 600.
     */
    public static void moveRightWithAnimator(final View view, final View destination, long duration, boolean loop, final boolean hideAtEnd, int delay) {
        final AnimatorSet animRun = new AnimatorSet();
        ObjectAnimator animMoveX = ObjectAnimator.ofFloat(view, "x", view.getX(), destination.getX() + destination.getX()*0.2f);
        ObjectAnimator animMoveY = ObjectAnimator.ofFloat(view, "y", view.getY(),destination.getY());
        if(loop) {
            animMoveX.setRepeatCount(ValueAnimator.INFINITE);
            animMoveY.setRepeatCount(ValueAnimator.INFINITE);
        }
        animRun.playTogether(animMoveX,animMoveY);
        animRun.setInterpolator(new LinearInterpolator());
        animRun.setDuration(duration);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                animRun.start();
            }
        }, delay);

        animMoveX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(hideAtEnd)
                    view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Starts immediately with no delay. The view is first placed at x and y zero, so getX and getY
     * read 0 and the translation runs from 0 to the given values. For example, translationX 300
     * with translationY 0 slides the view 300 px right of its layout position.
     */
    public static void translateWithAnimator(final View view, float translationX, float translationY, long duration, boolean loop, final boolean hideAtEnd) {
        view.setX(0);
        view.setY(0);
        AnimatorSet animRun = new AnimatorSet();
        ObjectAnimator animMoveX = ObjectAnimator.ofFloat(view, "translationX", view.getX(), translationX);
        ObjectAnimator animMoveY = ObjectAnimator.ofFloat(view, "translationY", view.getY(),translationY);
        if(loop) {
            animMoveX.setRepeatCount(ValueAnimator.INFINITE);
            animMoveY.setRepeatCount(ValueAnimator.INFINITE);
        }
        animRun.playTogether(animMoveX,animMoveY);
        animRun.setInterpolator(new LinearInterpolator());
        animRun.setDuration(duration);

        view.setVisibility(View.VISIBLE);
        animRun.start();

        animMoveX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(hideAtEnd)
                    view.setVisibility(View.INVISIBLE);
                // This runs after the optional hide and, through onAnimationCancel, on cancel too,
                // removing any view animation still attached.
                view.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * view.post defers construction of the animators until the view is attached and the UI queue
     * reaches it; msDelay then counts from that point.
     */
    public static void translateDelayed(final View view, float translationX,
                                        float translationY, long duration, boolean loop, boolean hideAtEnd, int msDelay) {
        view.post(new DelayedTranslation(view, translationX, translationY, loop, duration, msDelay, hideAtEnd));
    }
}
