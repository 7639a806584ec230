/*
 * Mirrors the selected sticker horizontally when a touch on this control is released, and does
 * nothing if no sticker is selected.
 */
package app.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;

public class FlipOperation implements StickerTouchListener {
    @Override // app.sticker.StickerTouchListener
    public void onStickerDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override // app.sticker.StickerTouchListener
    public void onStickerMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override // app.sticker.StickerTouchListener
    public void onStickerUp(StickerView stickerView, MotionEvent motionEvent) {
        Sticker sticker = stickerView.currentSticker;
        if (sticker != null) {
            // The view's midPoint is reused as scratch and receives the sticker's local center,
            // e.g. (100, 50) for a 200x100 sticker. preScale applies the flip in local space
            // before the existing transform, so x becomes 200 - x and the sticker mirrors in
            // place.
            sticker.getCenter(stickerView.midPoint);
            Matrix matrix = sticker.matrix;
            PointF pointF = stickerView.midPoint;
            matrix.preScale(-1.0f, 1.0f, pointF.x, pointF.y);
            // Keeps the flag in step with the matrix so getCornerPoints reports corners in
            // mirrored order.
            sticker.flippedH = !sticker.flippedH;
            stickerView.invalidate();
        }
    }
}
