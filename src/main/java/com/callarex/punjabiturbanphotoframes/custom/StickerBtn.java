/*
 * A custom View that keeps a list of a_2 objects and the index of one focused entry, where a
 * focusIndex of -1 means none. The constructor decodes a refresh icon and a cancel icon from
 * drawable resources and stores half their width and height. Touch handling first builds a bounds
 * rectangle from the measured size. It then looks at the list only when the list is non-empty and
 * a focus index is set. Drawing returns early on an empty list.
 */
package com.callarex.punjabiturbanphotoframes.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import c.a.a.c0.a_2;

import com.callarex.punjabiturbanphotoframes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StickerBtn extends View {
    public RectF bounds;
    public Bitmap cancelBitmap;
    public float cancelHalfHeight;
    public float cancelHalfWidth;
    public int focusIndex = -1;
    public Bitmap refreshBitmap;
    public float refreshHalfHeight;
    public float refreshHalfWidth;
    public List<a_2> stickers = new ArrayList();

    // marks the sticker at position as focused and moves it to the end of the list
    private void setFocusSticker(int position) {
        // Defaults to the last index, so a position outside the list clears every flag and
        // re-appends the last entry; an empty list makes the remove call below throw
        // IndexOutOfBoundsException. Example: [A, B, C] with position 0 flags A, then the list
        // becomes [B, C, A] with focusIndex 2.
        int focused = this.stickers.size() - 1;
        for (int index = 0; index < this.stickers.size(); index++) {
            if (index == position) {
                this.stickers.get(index).a = true;
                focused = index;
            } else {
                this.stickers.get(index).a = false;
            }
        }
        this.stickers.add(this.stickers.remove(focused));
        this.focusIndex = this.stickers.size() - 1;
    }

    public StickerBtn(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Bitmap refreshIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_refreshing);
        this.refreshBitmap = refreshIcon;
        // Integer division runs before the cast, so a 25-pixel-wide icon gives 12.0, not 12.5.
        this.refreshHalfWidth = (float) (refreshIcon.getWidth() / 2);
        this.refreshHalfHeight = (float) (this.refreshBitmap.getHeight() / 2);
        Bitmap cancelIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cancel_button);
        this.cancelBitmap = cancelIcon;
        this.cancelHalfWidth = (float) (cancelIcon.getWidth() / 2);
        this.cancelHalfHeight = (float) (this.cancelBitmap.getHeight() / 2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.bounds == null) {
            // Built only once, on the first touch, so a later size change leaves the old bounds in
            // place.
            this.bounds = new RectF(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
        }
        if (this.stickers.size() > 0 && this.focusIndex >= 0) {
            event.getX();
            event.getY();
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Objects.requireNonNull(this.stickers.get(this.focusIndex));
                throw null;
            }
            if (action == MotionEvent.ACTION_UP) {
                Objects.requireNonNull(this.stickers.get(this.focusIndex));
                throw null;
            }
            return true;
        }
        // Events are reported as consumed even with no stickers or no focus.
        return true;
    }

    public int getTotalSize() {
        return this.stickers.size();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.stickers.size() <= 0) {
            return;
        }
        if (this.stickers.size() > 0) {
            Objects.requireNonNull(this.stickers.get(0));
            Objects.requireNonNull(this.stickers.get(0));
            Objects.requireNonNull(this.stickers.get(0));
            throw null;
        }
    }
}
