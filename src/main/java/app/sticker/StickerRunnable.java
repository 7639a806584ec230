/*
 * Carries a sticker and an index to StickerView.placeSticker, so that call can be handed to
 * anything that runs a Runnable, such as a view's post queue.
 */
package app.sticker;

import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;

public class StickerRunnable implements Runnable {
    public final int index;
    public final Sticker sticker;
    public final StickerView view;

    public StickerRunnable(StickerView stickerView, Sticker sticker, int i) {
        this.view = stickerView;
        this.sticker = sticker;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.placeSticker(this.sticker, this.index);
    }
}
