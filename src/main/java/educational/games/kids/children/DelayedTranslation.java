/*
 * Runnable carrying the arguments for a delayed translation. When run, it moves the target to x
 * and y zero and builds a linear pair of animators on translationX and translationY, optionally
 * repeating forever. After delay milliseconds it makes the target visible and starts them.
 * MovementAnimations.translateDelayed posts it through View.post, so run executes on the UI thread
 * once the view is attached. The delay counts from run, not from the original call.
 */
package educational.games.kids.children;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

final class DelayedTranslation implements Runnable {
    final View target;
    final float translationX, translationY;
    final boolean repeat;
    final long duration;
    final int delay;
    final boolean hideAtEnd;

    DelayedTranslation(View target, float translationX, float translationY, boolean repeat, long duration, int delay, boolean hideAtEnd) {
        this.target = target;
        this.translationX = translationX;
        this.translationY = translationY;
        this.repeat = repeat;
        this.duration = duration;
        this.delay = delay;
        this.hideAtEnd = hideAtEnd;
    }

    @Override
    public void run() {
        final AnimatorSet animRun = new AnimatorSet();
        target.setX(0);
        target.setY(0);
        ObjectAnimator animMoveX = ObjectAnimator.ofFloat(target, "translationX", target.getX(), translationX);
        ObjectAnimator animMoveY = ObjectAnimator.ofFloat(target, "translationY", target.getY(),translationY);
        if (repeat) {
            animMoveX.setRepeatCount(ValueAnimator.INFINITE);
            animMoveY.setRepeatCount(ValueAnimator.INFINITE);
        }
        animRun.playTogether(animMoveX, animMoveY);
        animRun.setInterpolator(new LinearInterpolator());
        animRun.setDuration(duration);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                target.setVisibility(View.VISIBLE);
                animRun.start();
            }
        }, delay);

        // TranslationEndListener receives this object, and with it the stored fields such as
        // hideAtEnd; it is attached to the X animator only.
        animMoveX.addListener(new TranslationEndListener(this));
    }
}
