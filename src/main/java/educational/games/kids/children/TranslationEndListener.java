/*
 * Finishes a DelayedTranslation once its animator stops: at a normal end it can hide the target
 * view, and on either end or cancel it clears the target's animation.
 */
package educational.games.kids.children;

import android.animation.Animator;
import android.view.View;

class TranslationEndListener implements Animator.AnimatorListener {
    final DelayedTranslation translation;

    TranslationEndListener(DelayedTranslation translation) {
        this.translation = translation;
    }

    @Override public void onAnimationCancel(Animator animation) {
        translation.target.clearAnimation();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the end path hides the view, so a cancelled translation leaves the target visible.
        if (translation.hideAtEnd)
            translation.target.setVisibility(View.INVISIBLE);
        translation.target.clearAnimation();
    }

    @Override public void onAnimationRepeat(Animator animation) {}

    @Override public void onAnimationStart(Animator animation) {}
}
