/*
 * A sticker drawn from a Drawable, whose intrinsic size sets the sticker's local width and height.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    public Drawable drawable;
    public Rect realBounds;

    public DrawableSticker(Drawable drawable) {
        super();
        this.drawable = drawable;
        // Bounds are fixed at construction from the intrinsic size, so a drawable whose size
        // changes later still draws at its original size.
        this.realBounds = new Rect(0, 0, getWidth(), getHeight2());
    }

    @Override // app.sticker.Sticker
    public void draw(Canvas canvas) {
        canvas.save();
        // The canvas is saved and restored around the sticker's matrix so its transform does not
        // carry over to whatever draws next.
        canvas.concat(this.matrix);
        this.drawable.setBounds(this.realBounds);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override // app.sticker.Sticker
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override // app.sticker.Sticker
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override // app.sticker.Sticker
    public int getHeight2() {
        return this.drawable.getIntrinsicHeight();
    }
}
