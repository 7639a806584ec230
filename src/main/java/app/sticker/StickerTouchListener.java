/*
 * Callbacks for the press, drag and release phases of a touch on a sticker control, each given the
 * view and the event.
 */
package app.sticker;

import android.view.MotionEvent;

import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;

public interface StickerTouchListener {
    void onStickerDown(StickerView view, MotionEvent event);

    void onStickerMove(StickerView view, MotionEvent event);

    void onStickerUp(StickerView view, MotionEvent event);
}
