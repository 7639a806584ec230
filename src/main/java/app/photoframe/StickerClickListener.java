/*
 * Adds the tapped sticker to the adapter's StickerView. The adapter position fixed at construction
 * indexes one of five drawable-resource arrays, chosen by the activity's current stickerCategory,
 * and the resulting Drawable is wrapped in a DrawableSticker. The sticker panel is then marked
 * closed through the activity's stickerPanelOpen flag.
 */
package app.photoframe;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.sticker.DrawableSticker;

import com.callarex.punjabiturbanphotoframes.SquareActivity_new;
import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;

public class StickerClickListener implements View.OnClickListener {

    public final int index;
    public final SquareActivity_new.StickerAdapter owner;

    public StickerClickListener(SquareActivity_new.StickerAdapter adapter, int i) {
        this.owner = adapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        SquareActivity_new activity = this.owner.activity;
        // Categories 0 to 4 select the first to fifth arrays; any other value adds nothing. index
        // must lie within the bounds of the selected array.
        int i = activity.stickerCategory;
        if (i == 0) {
            // Resolves the resource id stored at index for this category into a Drawable using the
            // activity as context.
            Drawable drawable = ContextCompat.getDrawable(this.owner.activity, this.owner.firstStickers[this.index]);
            StickerView mCurrentView = this.owner.stickerView;
            mCurrentView.addSticker(new DrawableSticker(drawable));
        } else if (i == 1) {
            Drawable drawable = ContextCompat.getDrawable(this.owner.activity, this.owner.secondStickers[this.index]);
            StickerView mCurrentView = this.owner.stickerView;
            mCurrentView.addSticker(new DrawableSticker(drawable));
        } else if (i == 2) {
            Drawable drawable = ContextCompat.getDrawable(this.owner.activity, this.owner.thirdStickers[this.index]);
            StickerView mCurrentView2 = this.owner.stickerView;
            mCurrentView2.addSticker(new DrawableSticker(drawable));
        } else if (i == 3) {
            Drawable drawable = ContextCompat.getDrawable(this.owner.activity, this.owner.fourthStickers[this.index]);
            StickerView mCurrentView3 = this.owner.stickerView;
            mCurrentView3.addSticker(new DrawableSticker(drawable));
        } else if (i == 4) {
            Drawable drawable = ContextCompat.getDrawable(this.owner.activity, this.owner.fifthStickers[this.index]);
            StickerView mCurrentView4 = this.owner.stickerView;
            mCurrentView4.addSticker(new DrawableSticker(drawable));
        }
        // Runs after every branch, so the panel is marked closed even when no sticker was added.
        this.owner.activity.stickerPanelOpen = false;
    }
}
