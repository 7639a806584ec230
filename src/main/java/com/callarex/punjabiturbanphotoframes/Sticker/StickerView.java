/*
 * Keeps stickers in drawing order, with the last one on top, and turns touches into edits. A down
 * on an icon of the current sticker hands the gesture to that icon's operation. A down elsewhere
 * selects the topmost sticker under the finger, and later moves drag it. addSticker places each
 * new sticker centred at half the view's size. onDraw paints every sticker, then the current one's
 * border and icons, which placeIcons recomputes from its matrix each time. The down state is kept
 * in public fields that the icon operations can read, since each is handed this view.
 */
package com.callarex.punjabiturbanphotoframes.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.sticker.DeleteOperation;
import app.sticker.FlipOperation;
import app.sticker.ListenerSticker;
import app.sticker.Sticker;
import app.sticker.StickerRunnable;
import app.sticker.StickerTouchListener;
import app.sticker.ZoomRotateOperation;

import com.callarex.punjabiturbanphotoframes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of stickers over the photo. The current sticker gets a border and three corner icons:
 * delete at its top left, flip at its top right and zoom/rotate at its bottom right.
 */
public class StickerView extends View {
    /**
     * List order is drawing order: onDraw paints from the start, and findSticker searches from the
     * end so the topmost sticker wins.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Holds delete, flip and zoom in that order. The order must match cornerOfIcon in placeIcons,
     * which has only three entries.
     */
    public final List<ListenerSticker> icons = new ArrayList<>();
    /**
     * Null means nothing is selected: no border or icons are drawn, and findIcon finds nothing.
     * saveImage clears it before capturing the picture.
     */
    public Sticker currentSticker;
    /**
     * Set on each down and cleared on up, so only the gesture that started on an icon goes to its
     * operation.
     */
    public ListenerSticker currentIcon;
    public OnStickerOperationListener onStickerOperationListener;
    public final PointF midPoint = new PointF();
    /**
     * The sticker's matrix at the moment of the down. Moves are applied to this copy, not to the
     * running matrix.
     */
    public final Matrix downMatrix = new Matrix();
    public final Matrix moveMatrix = new Matrix();
    /**
     * Distance and angle from the sticker's centre to the down point, taken when an icon is
     * pressed, as the base for later moves.
     */
    public float oldDistance;
    public float oldRotation;
    public float downX;
    public float downY;
    public final Paint borderPaint = new Paint();
    /**
     * Four x,y pairs of the sticker's corners in its own space. mappedCorners holds the same pairs
     * in view space after placeIcons.
     */
    public final float[] corners = new float[8];
    public final float[] mappedCorners = new float[8];
    /**
     * Scratch pair shared by findSticker and the down handler; its contents are overwritten on
     * each use.
     */
    public final float[] point = new float[2];

    public interface OnStickerOperationListener {
        void onStickerZoomFinished(Sticker sticker);
    }

    public StickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStrokeWidth(2.0f);
        // Added in this order, so the icons get indexes 0, 1 and 2.
        addIcon(R.drawable.sticker_ic_delete, new DeleteOperation());
        addIcon(R.drawable.sticker_ic_flip, new FlipOperation());
        addIcon(R.drawable.sticker_ic_zoom, new ZoomRotateOperation());
    }

    private void addIcon(int drawableId, StickerTouchListener operation) {
        // The icon's index is its position in the list at the moment it is added.
        ListenerSticker icon = new ListenerSticker(ContextCompat.getDrawable(getContext(), drawableId), this.icons.size());
        icon.listener = operation;
        this.icons.add(icon);
    }

    public Sticker getCurrentSticker() {
        return this.currentSticker;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    /**
     * Straight-line distance; for example, (0, 0) to (3, 4) gives 5.
     */
    public float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    // Degrees of the line from (x1, y1) to (x2, y2).
    public float calculateRotation(float x1, float y1, float x2, float y2) {
        // atan2 of dy, dx, so (0, 0) to (10, 0) gives 0 and (0, 0) to (0, 10) gives 90. Because
        // screen y grows downward, positive angles turn clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    // Before the first layout the view has no size to fit the sticker to, so it is placed later.
    public void addSticker(Sticker sticker) {
        if (ViewCompat.isLaidOut(this)) {
            // Once laid out, the sticker is appended at the end, on top of all others.
            placeSticker(sticker, this.stickers.size());
        } else {
            // The index is taken now, and the sticker is placed once the posted runnable runs
            // after layout.
            post(new StickerRunnable(this, sticker, this.stickers.size()));
        }
    }

    // Scales the sticker to half the view, centres it and puts it at index in the drawing order.
    public void placeSticker(Sticker sticker, int index) {
        // Fits the sticker in the view, then halves the fit. For example, in a 1080 by 1080 view a
        // 540 by 270 sticker gets min(2, 4) / 2 = 1.
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight2()) / 2.0f;
        // setScale replaces any earlier transform of the sticker.
        sticker.matrix.setScale(scale, scale);
        // Centres the scaled sticker. For the example above, the offsets are (1080 - 540) / 2 =
        // 270 and (1080 - 270) / 2 = 405.
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2.0f, (getHeight() - sticker.getHeight2() * scale) / 2.0f);
        this.stickers.add(index, sticker);
        this.currentSticker = sticker;
        invalidate();
    }

    // Puts the icons on the current sticker's mapped corners.
    public void placeIcons() {
        // The corners are mapped through the current matrix, so the icons follow moves, zooms and
        // flips.
        this.currentSticker.getCornerPoints(this.corners);
        this.currentSticker.matrix.mapPoints(this.mappedCorners, this.corners);
        // Pair offsets into mappedCorners, matching the class comment: 0 is top left, 2 is top
        // right and 6 is bottom right.
        int[] cornerOfIcon = {0, 2, 6};
        for (int i = 0; i < this.icons.size(); i++) {
            ListenerSticker icon = this.icons.get(i);
            icon.posX = this.mappedCorners[cornerOfIcon[i]];
            icon.posY = this.mappedCorners[cornerOfIcon[i] + 1];
            // Centres each icon on its corner point.
            icon.matrix.setTranslate(icon.posX - icon.getWidth() / 2.0f, icon.posY - icon.getHeight2() / 2.0f);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : this.stickers) {
            sticker.draw(canvas);
        }
        // Without a selection, only the stickers are drawn.
        if (this.currentSticker == null) {
            return;
        }
        placeIcons();
        float[] p = this.mappedCorners;
        // The four sides link corner pairs 0-2, 0-4, 2-6 and 4-6, with pairs 0 and 6 at opposite
        // corners.
        canvas.drawLine(p[0], p[1], p[2], p[3], this.borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], this.borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], this.borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], this.borderPaint);
        for (ListenerSticker icon : this.icons) {
            icon.draw(canvas);
        }
    }

    // The topmost sticker that holds the point, found by mapping the point into sticker space.
    public Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = this.stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = this.stickers.get(i);
            this.point[0] = x;
            this.point[1] = y;
            // A matrix that cannot be inverted, such as one with a zero scale, makes its sticker
            // impossible to hit.
            if (sticker.matrix.invert(inverse)) {
                inverse.mapPoints(this.point);
                // Bounds are inclusive, so a touch exactly on the edge counts.
                if (this.point[0] >= 0 && this.point[0] <= sticker.getWidth() && this.point[1] >= 0 && this.point[1] <= sticker.getHeight2()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    public ListenerSticker findIcon(float x, float y) {
        // Icons exist only on the selected sticker.
        if (this.currentSticker == null) {
            return null;
        }
        placeIcons();
        for (ListenerSticker icon : this.icons) {
            // When icons overlap, the first one in list order within its touch radius wins.
            if (calculateDistance(icon.posX, icon.posY, x, y) <= icon.touchRadius) {
                return icon;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                // Icons are tested first, so a press on an icon corner that lies over another
                // sticker does not change the selection.
                this.currentIcon = findIcon(this.downX, this.downY);
                if (this.currentIcon != null) {
                    // Puts the sticker's centre in view space into midPoint, the base for the
                    // distance and angle below.
                    this.currentSticker.mapCenter(this.midPoint, this.point, new float[2]);
                    this.oldDistance = calculateDistance(this.midPoint.x, this.midPoint.y, this.downX, this.downY);
                    this.oldRotation = calculateRotation(this.midPoint.x, this.midPoint.y, this.downX, this.downY);
                    this.downMatrix.set(this.currentSticker.matrix);
                    this.currentIcon.onStickerDown(this, motionEvent);
                } else {
                    // A miss clears the selection, which hides the border and icons.
                    this.currentSticker = findSticker(this.downX, this.downY);
                    if (this.currentSticker != null) {
                        // Keeps the matrix at the down so that moves drag from it.
                        this.downMatrix.set(this.currentSticker.matrix);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.currentIcon != null) {
                    this.currentIcon.onStickerMove(this, motionEvent);
                } else if (this.currentSticker != null) {
                    this.moveMatrix.set(this.downMatrix);
                    // The total offset since the down is applied to the down matrix, so each move
                    // replaces the last one instead of adding to it.
                    this.moveMatrix.postTranslate(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY);
                    this.currentSticker.matrix.set(this.moveMatrix);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.currentIcon != null) {
                    this.currentIcon.onStickerUp(this, motionEvent);
                }
                this.currentIcon = null;
                break;
            default:
                break;
        }
        // Redraws after every event so that the border and icons follow the sticker.
        invalidate();
        // Claiming every event keeps the moves and the up of the gesture coming to this view.
        return true;
    }
}
