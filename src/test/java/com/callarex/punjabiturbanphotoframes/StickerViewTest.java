/*
 * Drives the editor's sticker view with single-finger touch events and checks the result on the
 * sticker's matrix, its flags or the view's sticker list. Each test starts from a freshly opened
 * editor holding one selected sticker centred at (160,160), with corners at 80 and 240. The icon
 * tests touch those corners: top-left deletes, top-right flips and bottom-right zooms and turns.
 * The helpers read geometry back through the sticker's matrix, so the checks cover where the
 * sticker actually is on screen.
 */
package com.callarex.punjabiturbanphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import app.sticker.DeleteOperation;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;

import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The sticker layer as the editor joins it: a 120 px sticker added to the 320 px square view is
 * scaled to 160 px and centred, so its corners are at 80 and 240.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private StickerView view;
    private DrawableSticker sticker;

    @Before
    public void addSticker() throws Exception {
        // openEditor supplies the laid-out 320 px editor, and all coordinates below depend on that
        // size.
        SquareActivity_new editor = EditorTest.openEditor(0, EditorTest.photoFile());
        view = editor.stickerView;
        sticker = new DrawableSticker(ContextCompat.getDrawable(editor, R.drawable.sticker_1_1));
        view.addSticker(sticker);
        // The added sticker must be the current one, because the corner icons act on the selected
        // sticker.
        assertSame(sticker, view.getCurrentSticker());
    }

    private void touch(int action, float x, float y) {
        // Both the down time and the event time are 0, with one pointer; every event goes through
        // dispatchTouchEvent, just as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private PointF center(Sticker s) {
        PointF center = new PointF();
        // The two arrays are scratch buffers; the result is the sticker's centre after its matrix
        // has been applied.
        s.mapCenter(center, new float[2], new float[2]);
        return center;
    }

    private float mappedWidth(Sticker s) {
        float[] corners = new float[8];
        float[] mapped = new float[8];
        s.getCornerPoints(corners);
        // The distance between the first two mapped corners is the on-screen width, including
        // scale; rotation leaves it unchanged.
        s.matrix.mapPoints(mapped, corners);
        return (float) Math.hypot(mapped[2] - mapped[0], mapped[3] - mapped[1]);
    }

    @Test
    public void dragMovesSticker() {
        // A drag of (+40,+10) starting inside the sticker moves the centre from (160,160) to
        // (200,170).
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_MOVE, 190, 160);
        touch(MotionEvent.ACTION_UP, 190, 160);
        assertEquals(200, center(sticker).x, 0.01);
        assertEquals(170, center(sticker).y, 0.01);
    }

    @Test
    public void deleteIconRemovesSticker() {
        touch(MotionEvent.ACTION_DOWN, 80, 80);
        touch(MotionEvent.ACTION_UP, 80, 80);
        assertTrue(view.stickers.isEmpty());
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void flipIconMirrorsSticker() {
        // Mirroring about the centre makes the x scale negative but leaves the centre x at 160.
        touch(MotionEvent.ACTION_DOWN, 240, 80);
        touch(MotionEvent.ACTION_UP, 240, 80);
        assertTrue(sticker.flippedH);
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        assertTrue(values[Matrix.MSCALE_X] < 0);
        assertEquals(160, center(sticker).x, 0.01);
    }

    @Test
    public void zoomIconScalesAndTurnsFromGestureStart() {
        final Sticker[] finished = new Sticker[1];
        view.onStickerOperationListener = s -> finished[0] = s;
        // The start point lies (80,80) from the centre, a distance of about 113.1 at 45 degrees.
        // The end point lies (-120,120) from the centre, about 169.7 at 135 degrees.
        touch(MotionEvent.ACTION_DOWN, 240, 240);
        // Half as far again from the centre, turned a quarter: 1.5 times as big, turned 90 degrees.
        touch(MotionEvent.ACTION_MOVE, 40, 280);
        // Repeating the same move must still give 1.5, not 2.25, so scale and angle are measured
        // from where the gesture began.
        touch(MotionEvent.ACTION_MOVE, 40, 280);
        touch(MotionEvent.ACTION_UP, 40, 280);
        // The width is 160 × 1.5 = 240.
        assertEquals(240, mappedWidth(sticker), 0.5);
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        assertEquals(90, Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 0.5);
        assertEquals(160, center(sticker).x, 0.01);
        assertSame(sticker, finished[0]);
    }

    @Test
    public void touchOnEmptySpaceDropsSelection() {
        // The point (20,300) lies outside the 80–240 square, so the sticker stays in the view but
        // is no longer selected.
        touch(MotionEvent.ACTION_DOWN, 20, 300);
        touch(MotionEvent.ACTION_UP, 20, 300);
        assertNull(view.getCurrentSticker());
        assertEquals(1, view.stickers.size());
    }

    @Test
    public void hitTestFollowsTurnedSticker() {
        // After the turn the corners are 113 px from the centre, so the top corner sits near y =
        // 47, and the edges are 80 px from the centre along the diagonals.
        sticker.matrix.postRotate(45, 160, 160);
        // Clearing the selection means the touch below, not an earlier selection, decides the hit.
        view.currentSticker = null;
        // Above the square's old top edge, but inside the turned one.
        touch(MotionEvent.ACTION_DOWN, 160, 60);
        assertSame(sticker, view.getCurrentSticker());
        touch(MotionEvent.ACTION_UP, 160, 60);
        // In the square's old corner, outside the turned one.
        touch(MotionEvent.ACTION_DOWN, 88, 88);
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void deleteOfStickerNotInViewRemovesNothing() {
        // The new sticker shares the drawable but was never added, so deleting it must leave the
        // one real sticker in place.
        view.currentSticker = new DrawableSticker(sticker.drawable);
        new DeleteOperation().onStickerUp(view, null);
        assertEquals(1, view.stickers.size());
    }
}
