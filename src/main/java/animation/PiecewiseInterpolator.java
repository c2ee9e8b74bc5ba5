/*
 * Maps an animation fraction onto a curve given by evenly spaced keyframe values. The constructor
 * stores the values and the spacing between keyframes, and getInterpolation clamps the input,
 * finds the segment that holds it, rescales the input to a position inside that segment and passes
 * the two neighbouring values to StringUtils.interpolate.
 */
package animation;

import android.view.animation.Interpolator;

import app.util.StringUtils;

/**
 * Used to simulate non-linear keyframe-interpolation.
 *
 * @see StringUtils#interpolate(float, float, float, float)
 */
public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    /**
     * Width of one segment on the 0..1 input axis: 5 values give 4 segments and a step of 0.25, so
     * at least two values are needed for any segment to exist.
     */
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float v) {
        // Inputs at or past either end return exactly 1 or 0, not a keyframe value, so the curve
        // is pinned at both ends.
        if (v >= 1.0f) {
            return 1.0f;
        }

        if (v <= 0.0f) {
            return 0.0f;
        }

        final int keyframeCount = values.length;
        // Example with 5 values and v = 0.6: (int) (4 * 0.6) = 2 and min(2, 3) = 2, so values[2]
        // and values[3] are used; the min keeps index + 1 inside the array.
        final int firstKeyframeIndex = Math.min((int) ((keyframeCount - 1) * v), keyframeCount - 2);
        float length = step;
        float keyframeStart = firstKeyframeIndex * length;
        // The variable is reused for the fraction through the chosen segment: (0.6 - 0.5) / 0.25 =
        // 0.4 in the example above.
        keyframeStart = (v - keyframeStart) / length;
        final float keyframeValue = values[firstKeyframeIndex];
        return StringUtils.interpolate(values[firstKeyframeIndex + 1], keyframeValue, keyframeStart, keyframeValue);
    }
}
