/*
 * Removes the selected sticker from its StickerView when a touch on this control is released;
 * press and drag do nothing.
 */
package app.sticker;

import android.util.Log;
import android.view.MotionEvent;

import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;

public class DeleteOperation implements StickerTouchListener {
    @Override // app.sticker.StickerTouchListener
    public void onStickerDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override // app.sticker.StickerTouchListener
    public void onStickerMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override // app.sticker.StickerTouchListener
    public void onStickerUp(StickerView stickerView, MotionEvent motionEvent) {
        Sticker sticker = stickerView.currentSticker;
        // A null current sticker, or one not in this view, is not in the list, so the method only
        // logs and leaves the view untouched.
        if (stickerView.stickers.contains(sticker)) {
            stickerView.stickers.remove(sticker);
            if (stickerView.currentSticker == sticker) {
                stickerView.currentSticker = null;
            }
            // Redraws so the removed sticker disappears at once.
            stickerView.invalidate();
            return;
        }
        Log.d("StickerView", "remove: the sticker is not in this StickerView");
    }
}
