/*
 * Maps an animator's elapsed play time to its interpolated fraction, clamping progress past the
 * end to 1 before applying the interpolator.
 */
package app.ui;

import android.animation.ValueAnimator;

public class AnimationUtils {
    public static final int DEFAULT_DURATION_MS = 150;

    public static float interpolatedFraction(ValueAnimator animator) {
        float progress = animator.getCurrentPlayTime() / (float) animator.getDuration();
        progress = Math.min(progress, 1f);
        return animator.getInterpolator().getInterpolation(progress);
    }
}
