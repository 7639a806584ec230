/*
 * A sticker that draws text over a background drawable, whose intrinsic size sets the sticker's
 * box. Drawing applies the sticker matrix, paints the background across the whole box, then draws
 * a prepared StaticLayout. The layout is centered vertically in either the whole box or the
 * textBounds rectangle. getTextHeight measures how tall text would be at a given width and size.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.callarex.punjabiturbanphotoframes.R;

public class TextSticker extends Sticker {
    public Drawable background;
    public final Rect bounds;
    public float defaultTextSize;
    public float minTextSize;
    public StaticLayout staticLayout;
    public final Rect textBounds;
    public final TextPaint textPaint;

    public Layout.Alignment alignment;
    public final Context context;
    public float lineSpacing = 1.0f;
    public String text;

    public TextSticker(Context context) {
        super();
        this.background = null;
        this.context = context;
        // Loaded before the rectangles below because getWidth and getHeight2 read this
        // background's intrinsic size.
        this.background = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        this.textPaint = new TextPaint(1);
        this.bounds = new Rect(0, 0, getWidth(), getHeight2());
        this.textBounds = new Rect(0, 0, getWidth(), getHeight2());
        // Sizes are in scaled pixels: with scaledDensity 2.0 the minimum is 12 px and the default
        // is 64 px.
        this.minTextSize = context.getResources().getDisplayMetrics().scaledDensity * 6.0f;
        this.defaultTextSize = context.getResources().getDisplayMetrics().scaledDensity * 32.0f;
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(this.defaultTextSize);
    }

    @Override // app.sticker.Sticker
    public void draw(Canvas canvas) {
        Matrix matrix = this.matrix;
        canvas.save();
        canvas.concat(matrix);
        Drawable background = this.background;
        if (background != null) {
            background.setBounds(this.bounds);
            this.background.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        // Center the text layout vertically within the text bounds
        int dy;
        float dx;
        // A full-width textBounds centers across the whole box, so height 400 with a 100-tall
        // layout gives dy 150 and dx 0. Otherwise top 20, height 200 and a 60-tall layout give dy
        // 90, with dx at rect.left. Integer division drops odd halves.
        if (this.textBounds.width() == getWidth()) {
            dy = (getHeight2() / 2) - (this.staticLayout.getHeight() / 2);
            dx = 0.0f;
        } else {
            Rect rect = this.textBounds;
            int left = rect.left;
            int top = rect.top;
            dy = (rect.height() / 2) + top - (this.staticLayout.getHeight() / 2);
            dx = left;
        }
        canvas.translate(dx, dy);
        // staticLayout must be set before draw is called; it is not built here.
        this.staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override // app.sticker.Sticker
    public Drawable getDrawable() {
        return this.background;
    }

    @Override // app.sticker.Sticker
    public int getWidth() {
        return this.background.getIntrinsicWidth();
    }

    @Override // app.sticker.Sticker
    public int getHeight2() {
        return this.background.getIntrinsicHeight();
    }

    public int getTextHeight(CharSequence chars, int width, float i2) {
        // Changes the shared paint's size as a side effect, so layouts built later from textPaint
        // use this size until it is reset.
        this.textPaint.setTextSize(i2);
        return new StaticLayout(chars, this.textPaint, width, Layout.Alignment.ALIGN_NORMAL, this.lineSpacing, 0.0f, true).getHeight();
    }
}
