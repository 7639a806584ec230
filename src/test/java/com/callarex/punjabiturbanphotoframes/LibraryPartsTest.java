/*
 * Robolectric tests of small parts used by the frame screens: color wheel geometry and the mapping
 * from touch to HSV, point normalizing, the sticker button's touch handling, and two base classes
 * used as RxJava sources. Each test builds its own objects, so nothing is shared between tests.
 */
package com.callarex.punjabiturbanphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import app.photoframe.NormalizedPointF;
import app.photoframe.colorpicker.ColorWheelView;

import com.callarex.punjabiturbanphotoframes.custom.StickerBtn;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Subscriber;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private static void touch(ColorWheelView wheel, float x, float y) {
        // Sends a single ACTION_DOWN straight to onTouchEvent, skipping dispatch; time and meta
        // state are 0.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void colorWheelRingsFollowANewSize() {
        ColorWheelView wheel = new ColorWheelView(RuntimeEnvironment.getApplication());
        wheel.layout(0, 0, 1000, 1000);
        // Laying out again at 400 after 1000 checks that both paths are rebuilt on a size change.
        // Bounds past 400 would mean the shapes kept the 1000 px size.
        wheel.layout(0, 0, 400, 400);
        RectF ring = new RectF();
        RectF preview = new RectF();
        wheel.ringPath.computeBounds(ring, true);
        wheel.selectorPath.computeBounds(preview, true);
        assertTrue(ring + " " + preview, ring.right <= 400 && preview.right <= 400);
    }

    // At 1000 px the disc's radius is 290 and the brightness ring runs from 340 to 440.
    @Test
    public void colorWheelTouchSetsHueSaturationAndValue() {
        ColorWheelView wheel = new ColorWheelView(RuntimeEnvironment.getApplication());
        // 1 << 30 is MeasureSpec.EXACTLY, so the wheel measures exactly 1000 by 1000 and its
        // centre is at (500, 500).
        wheel.measure(1000 | (1 << 30), 1000 | (1 << 30));
        wheel.layout(0, 0, 1000, 1000);
        // 145 px right of centre is half the 290 px disc radius, so saturation is 0.5 and hue
        // reads 180 at the right side.
        touch(wheel, 500 + 145, 500);
        assertEquals(180, wheel.hsv[0], 0.01);
        assertEquals(0.5, wheel.hsv[1], 0.01);
        // 145 px straight up gives hue 90, a quarter turn from the right side's 180.
        touch(wheel, 500, 500 - 145);
        assertEquals(90, wheel.hsv[0], 0.01);
        // Right ring: top is value 0, right 0.5.
        touch(wheel, 500 + 400, 500);
        assertEquals(0.5, wheel.hsv[2], 0.01);
        touch(wheel, 500, 500 - 400);
        assertEquals(0, wheel.hsv[2], 0.01);
        // The left ring and the gap between disc and ring change nothing.
        touch(wheel, 500 - 400, 500 + 100);
        touch(wheel, 500 + 310, 500);
        assertEquals(0, wheel.hsv[2], 0.01);
        assertEquals(90, wheel.hsv[0], 0.01);
    }

    @Test
    public void normalizedPointHasUnitLength() {
        NormalizedPointF point = new NormalizedPointF(3, 4);
        // (3, 4) has length 5, so dividing gives (0.6, 0.8).
        point.normalize();
        assertEquals(0.6f, point.x, 1e-6);
        assertEquals(0.8f, point.y, 1e-6);
        NormalizedPointF zero = new NormalizedPointF(0, 0);
        // A zero vector divides 0 by length 0, which gives NaN rather than an exception.
        zero.normalize();
        assertTrue(Float.isNaN(zero.x));
    }

    @Test
    public void stickerBtnConsumesTouchesWithNothingFocused() {
        StickerBtn button = new StickerBtn(RuntimeEnvironment.getApplication(), null);
        // The button consumes a down even when its stickers list is empty.
        assertTrue(button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        // After one entry is added, an up is still consumed and getTotalSize counts 1.
        button.stickers.add(new c.a.a.c0.a_2());
        assertTrue(button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0)));
        assertEquals(1, button.getTotalSize());
    }

    @Test
    public void rxBaseClassesServeAsRxJavaSources() {
        assertEquals(128, d.a.b_2.a);
        d.a.b_2<Integer> publisher = new d.a.b_2<Integer>() {
            public void subscribe(Subscriber<? super Integer> subscriber) {
                // subscribe forwards to Flowable.just(7), so Flowable.fromPublisher delivers 7 to
                // blockingFirst.
                Flowable.just(7).subscribe(subscriber);
            }
        };
        assertEquals(7, (int) Flowable.fromPublisher(publisher).blockingFirst());
        d.a.d_2<String> source = new d.a.d_2<String>() {
            public void subscribe(MaybeObserver<? super String> observer) {
                // Maybe.wrap takes the instance as a MaybeSource, so blockingGet returns the value
                // passed on by subscribe.
                Maybe.just("frame").subscribe(observer);
            }
        };
        assertEquals("frame", Maybe.wrap(source).blockingGet());
    }
}
