/*
 * Base for stickers placed on a StickerView. Each sticker has a local box from (0, 0) to its width
 * and height, and a matrix that maps that box into view coordinates. Subclasses supply the size
 * and the drawing. The operations change the matrix and flip flags, and the center and corner
 * helpers read the box back.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    public final Matrix matrix;
    public boolean flippedH = false;
    public boolean flippedV = false;
    /**
     * Sized for the nine values of a 3x3 Matrix; the eight-float buffers below hold four x, y
     * pairs.
     */
    public final float[] matrixValues = new float[9];
    public final float[] boundsBuffer = new float[8];
    public final float[] centerBuffer = new float[2];
    public final float[] mappedBounds = new float[8];
    public final float[] cornerPoints = new float[8];
    public final RectF mappedRect = new RectF();

    public Sticker() {
        this.matrix = new Matrix();
    }

    /**
     * Writes the sticker's center in view coordinates into cCenter, using the two arrays as
     * scratch of at least two floats each; e.g. a 200x100 sticker translated by (50, 20) maps
     * (100, 50) to (150, 70).
     */
    public void mapCenter(PointF cCenter, float[] mappedCenter, float[] oldCenter) {
        getCenter(cCenter);
        oldCenter[0] = cCenter.x;
        oldCenter[1] = cCenter.y;
        this.matrix.mapPoints(mappedCenter, oldCenter);
        cCenter.set(mappedCenter[0], mappedCenter[1]);
    }

    // Writes the four corners (x, y pairs); flipped axes swap the corner order.
    public void getCornerPoints(float[] dst) {
        // dst needs at least eight floats. An unflipped 200x100 sticker gives (0,0), (200,0),
        // (0,100), (200,100), and a horizontal flip swaps left and right to (200,0), (0,0),
        // (200,100), (0,100).
        if (!this.flippedH) {
            if (!this.flippedV) {
                dst[0] = 0.0f;
                dst[1] = 0.0f;
                dst[2] = getWidth();
                dst[3] = 0.0f;
                dst[4] = 0.0f;
                dst[5] = getHeight2();
                dst[6] = getWidth();
                dst[7] = getHeight2();
                return;
            }
            dst[0] = 0.0f;
            dst[1] = getHeight2();
            dst[2] = getWidth();
            dst[3] = getHeight2();
            dst[4] = 0.0f;
            dst[5] = 0.0f;
            dst[6] = getWidth();
            dst[7] = 0.0f;
            return;
        }
        if (!this.flippedV) {
            dst[0] = getWidth();
            dst[1] = 0.0f;
            dst[2] = 0.0f;
            dst[3] = 0.0f;
            dst[4] = getWidth();
            dst[5] = getHeight2();
            dst[6] = 0.0f;
            dst[7] = getHeight2();
            return;
        }
        dst[0] = getWidth();
        dst[1] = getHeight2();
        dst[2] = 0.0f;
        dst[3] = getHeight2();
        dst[4] = getWidth();
        dst[5] = 0.0f;
        dst[6] = 0.0f;
        dst[7] = 0.0f;
    }

    public void getCenter(PointF center) {
        // Multiplying by 1.0f before dividing keeps the half, so a width of 201 gives 100.5.
        center.set((getWidth() * 1.0f) / 2.0f, (getHeight2() * 1.0f) / 2.0f);
    }

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getHeight2();

    public abstract int getWidth();
}
