/*
 * A PointF that can scale itself to unit length by dividing both coordinates by its length, so (3,
 * 4) becomes (0.6, 0.8).
 */
package app.photoframe;

import android.graphics.PointF;

public class NormalizedPointF extends PointF {
    public static final int ZERO = 0;

    public NormalizedPointF(float f, float f2) {
        super(f, f2);
    }

    public void normalize() {
        float fSqrt = (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
        this.x /= fSqrt;
        this.y /= fSqrt;
    }
}
