/*
 * Turns animation time into progress for a damped oscillation through Android's Interpolator
 * interface.
 */
package educational.games.kids.children;

import android.view.animation.Interpolator;

// Damped bounce: overshoots and settles at 1, swinging less each time
class TwoParamInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    TwoParamInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Gives 0 at time 0; with amplitude 0.2 and frequency 10, time 1 gives about 1.006.
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
