/*
 * Checks that an anonymous PiecewiseInterpolator over five keyframes clamps input outside 0..1.
 * The expected values match linear interpolation between neighbouring keyframes over four equal
 * segments.
 */
package animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PiecewiseInterpolatorTest {

    @Test
    public void valuesFollowTheKeyframes() {
        PiecewiseInterpolator interpolator = new PiecewiseInterpolator(new float[]{0f, 0.2f, 0.8f, 0.9f, 1f}) {
        };
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
        assertEquals(0.2f, interpolator.getInterpolation(0.25f), 1e-6f);
        // 0.6 lies 0.4 of the way across the segment 0.5..0.75, so the result is 0.8 + 0.4 × 0.1 =
        // 0.84.
        assertEquals(0.84f, interpolator.getInterpolation(0.6f), 1e-6f);
        // 0.975 lies 0.9 of the way across 0.75..1, so the result is 0.9 + 0.9 × 0.1 = 0.99.
        assertEquals(0.99f, interpolator.getInterpolation(0.975f), 1e-6f);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
    }
}
