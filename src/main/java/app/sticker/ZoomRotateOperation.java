/*
 * Scales and rotates the selected sticker about the view's midPoint while a touch on this control
 * moves. On release it reports the finished zoom to the view's operation listener.
 */
package app.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;

public class ZoomRotateOperation implements StickerTouchListener {
    @Override // app.sticker.StickerTouchListener
    public void onStickerDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override // app.sticker.StickerTouchListener
    public void onStickerUp(StickerView stickerView, MotionEvent motionEvent) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }

    @Override // app.sticker.StickerTouchListener
    public void onStickerMove(StickerView stickerView, MotionEvent motionEvent) {
        if (stickerView.currentSticker != null) {
            float distance = stickerView.calculateDistance(stickerView.midPoint.x, stickerView.midPoint.y, motionEvent.getX(), motionEvent.getY());
            float rotation = stickerView.calculateRotation(stickerView.midPoint.x, stickerView.midPoint.y, motionEvent.getX(), motionEvent.getY());
            // Starting from downMatrix on every move makes scale and angle relative to the gesture
            // start rather than compounding; e.g. an oldDistance of 100 and a current distance of
            // 150 scale by 1.5. downMatrix, oldDistance, oldRotation and midPoint must already
            // hold the gesture-start state.
            stickerView.moveMatrix.set(stickerView.downMatrix);
            Matrix matrix = stickerView.moveMatrix;
            float scale = distance / stickerView.oldDistance;
            matrix.postScale(scale, scale, stickerView.midPoint.x, stickerView.midPoint.y);
            stickerView.moveMatrix.postRotate(rotation - stickerView.oldRotation, stickerView.midPoint.x, stickerView.midPoint.y);
            stickerView.currentSticker.matrix.set(stickerView.moveMatrix);
        }
    }
}
