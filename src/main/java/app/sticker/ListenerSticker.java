/*
 * A drawable sticker that also acts as a touch control. Each down, move and up callback is passed
 * to an optional StickerTouchListener, such as the delete, flip or zoom-rotate operation, and is
 * ignored while none is set. The position fields, touch radius and type are stored here for other
 * code to read.
 */
package app.sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;

public class ListenerSticker extends DrawableSticker implements StickerTouchListener {
    /**
     * Set after construction and null until assigned, so a new sticker ignores all touches.
     */
    public StickerTouchListener listener;
    public float posX;
    public float posY;
    public float touchRadius;
    public int type;

    @Override // app.sticker.StickerTouchListener
    public void onStickerDown(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchListener stickerTouchListener = this.listener;
        if (stickerTouchListener != null) {
            // The listener is read into a local once, so the null check and the call use the same
            // value.
            stickerTouchListener.onStickerDown(stickerView, motionEvent);
        }
    }

    @Override // app.sticker.StickerTouchListener
    public void onStickerUp(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchListener stickerTouchListener = this.listener;
        if (stickerTouchListener != null) {
            stickerTouchListener.onStickerUp(stickerView, motionEvent);
        }
    }

    @Override // app.sticker.StickerTouchListener
    public void onStickerMove(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchListener stickerTouchListener = this.listener;
        if (stickerTouchListener != null) {
            stickerTouchListener.onStickerMove(stickerView, motionEvent);
        }
    }

    public ListenerSticker(Drawable drawable, int i) {
        super(drawable);
        this.touchRadius = 30.0f;
        this.type = 0;
        this.type = i;
    }
}
