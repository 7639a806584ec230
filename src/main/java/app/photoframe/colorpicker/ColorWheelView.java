/*
 * Draws a square HSV color picker: a hue/saturation disc in the centre, a left half-ring filled
 * with the current color, and a right half-ring whose angle sets brightness, marked by a line and
 * a triangle. All color state lives in the hsv array, which setColor and touches write and which
 * getColor and onDraw read. onDraw relies on onSizeChanged having run first, since that method
 * computes the radii, arc paths, rotation matrix and cached disc bitmap from the view width.
 * Touches inside the disc set hue and saturation, touches on the right half from innerRadius
 * outward set value, and each accepted touch redraws.
 */
package app.photoframe.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {
    /**
     * Length of the brightness triangle beyond outerRadius, 4% of the width; onDraw skips the
     * triangle when this is 0.
     */
    public int indicatorWidth;
    /**
     * Gap between the disc's edge and innerRadius, 5% of the width.
     */
    public int outerMargin;
    public int padding;
    /**
     * Radius of the hue/saturation disc; touches within this distance of the centre set hue and
     * saturation.
     */
    public int radius;

    public Paint brightnessPaint;
    public Paint colorPaint;
    /**
     * Hue in degrees, then saturation and value in 0..1; the starting values give white.
     */
    public float[] hsv = {0.0f, 0.0f, 1.0f};
    /**
     * Built once per size in onSizeChanged and copied onto the canvas each frame, so the disc
     * gradients are not rebuilt on every draw.
     */
    public Bitmap wheelBitmap;
    public Paint wheelPaint;
    
    /**
     * Ring thickness, outerRadius minus innerRadius, 10% of the width.
     */
    public int selectorSize;
    public Paint ringPaint;
    public Paint trianglePaint;
    public Path selectorPath;
    public Path ringPath;
    public Path trianglePath;
    public RectF arcBounds;
    public RectF innerArcBounds;
    public RectF selectorBounds;
    public Matrix rotationMatrix;

    /**
     * Only creates paints, paths and rectangles here; all sizes and path shapes are filled in by
     * onSizeChanged.
     */
    public ColorWheelView(Context context) {
        super(context);
        this.selectorPaint = new Paint();
        this.selectorPaint.setStyle(Paint.Style.STROKE);
        this.selectorPaint.setStrokeWidth(2.0f);
        this.selectorPaint.setARGB(128, 0, 0, 0);
        this.brightnessPaint = new Paint();
        this.brightnessPaint.setStyle(Paint.Style.STROKE);
        this.brightnessPaint.setStrokeWidth(2.0f);
        this.trianglePaint = new Paint();
        this.wheelPaint = new Paint();
        this.wheelPaint.setAntiAlias(true);
        this.wheelPaint.setDither(true);
        this.ringPaint = new Paint();
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setDither(true);
        this.colorPaint = new Paint();
        this.colorPaint.setAntiAlias(true);
        this.selectorPath = new Path();
        this.ringPath = new Path();
        this.trianglePath = new Path();
        this.arcBounds = new RectF();
        this.innerArcBounds = new RectF();
        this.selectorBounds = new RectF();
    }

    /**
     * Converts hsv on each call, so the result reflects the latest touch.
     */
    public int getColor() {
        return Color.HSVToColor(this.hsv);
    }

    /**
     * Writes into hsv in place without calling invalidate, so the change appears on the next
     * redraw.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, this.hsv);
    }

    @Override
    public void onMeasure(int i, int i2) {
        // Uses the smaller available side so the view is square; onSizeChanged then scales
        // everything from the width alone.
        int iMin = Math.min(MeasureSpec.getSize(i), MeasureSpec.getSize(i2));
        setMeasuredDimension(iMin, iMin);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        int i5 = i / 2;
        int i6 = i2 / 2;
        this.outerMargin = (i * 5) / 100;
        this.padding = (i * 2) / 100;
        this.indicatorWidth = (i * 4) / 100;
        this.selectorSize = (i * 10) / 100;
        // For a 1000 px width: padding 20, indicatorWidth 40, selectorSize 100 and outerMargin 50,
        // so outerRadius is 440, innerRadius 340 and radius 290, and outerRadius plus the triangle
        // reaches 480, inside the 500 px half-width.
        int i7 = (i5 - this.padding) - this.indicatorWidth;
        this.outerRadius = i7;
        this.innerRadius = i7 - this.selectorSize;
        this.radius = this.innerRadius - this.outerMargin;
        this.arcBounds.set((float) (i5 - this.outerRadius), (float) (i6 - this.outerRadius), (float) (this.outerRadius + i5), (float) (this.outerRadius + i6));
        this.innerArcBounds.set((float) (i5 - this.innerRadius), (float) (i6 - this.innerRadius), (float) (this.innerRadius + i5), (float) (this.innerRadius + i6));
        int i8 = this.radius * 2;
        int i9 = this.radius * 2;
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(i8, i9, Bitmap.Config.ARGB_8888);
        float[] fArr = new float[3];
        fArr[1] = 1.0f;
        fArr[2] = 1.0f;
        // Thirteen stops in 30° hue steps starting at 180, with the last equal to the first so the
        // sweep closes without a seam. The stop at angle 0, right of the centre, has hue 180,
        // matching the touch mapping of atan2 plus 180.
        int[] iArr = new int[13];
        for (int i10 = 0; i10 < 13; i10++) {
            fArr[0] = (float) (((i10 * 30) + 180) % 360);
            iArr[i10] = Color.HSVToColor(fArr);
        }
        iArr[12] = iArr[0];
        SweepGradient sweepGradient = new SweepGradient((float) (i8 / 2), (float) (i9 / 2), iArr, null);
        // The radial layer over the hue sweep changes with distance from the centre, pairing with
        // the touch rule where saturation is distance divided by radius.
        ComposeShader composeShader = new ComposeShader(sweepGradient, new RadialGradient((float) (i8 / 2), (float) (i9 / 2), (float) this.radius, -1, 16777215, Shader.TileMode.CLAMP), PorterDuff.Mode.SRC_OVER);
        this.wheelPaint.setShader(composeShader);
        // The disc is drawn centred in a bitmap of side 2 × radius, which onDraw offsets by radius
        // from the view centre.
        new Canvas(bitmapCreateBitmap).drawCircle((float) (i8 / 2), (float) (i9 / 2), (float) this.radius, this.wheelPaint);
        this.wheelBitmap = bitmapCreateBitmap;
        this.rotationMatrix = new Matrix();
        // Turns the ring's sweep gradient 270° so its black first stop lies at the top and the
        // full-value color at the bottom, matching value 0 at the top and 1 at the bottom in
        // onTouchEvent.
        this.rotationMatrix.preRotate(270.0f, (float) i5, (float) i6);
        // Left half-ring, filled with the current color as a preview. Both paths start empty at
        // each size.
        this.selectorPath.reset();
        this.ringPath.reset();
        this.selectorPath.arcTo(this.arcBounds, 270.0f, -180.0f);
        this.selectorPath.arcTo(this.innerArcBounds, 90.0f, 180.0f);
        // Right half-ring: the outer arc runs from the top clockwise to the bottom, and the inner
        // arc runs back, closing the band.
        this.ringPath.arcTo(this.arcBounds, 270.0f, 180.0f);
        this.ringPath.arcTo(this.innerArcBounds, 90.0f, -180.0f);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        int measuredWidth = getWidth() / 2;
        int measuredHeight = getHeight() / 2;
        canvas.drawBitmap(this.wheelBitmap, (float) (measuredWidth - this.radius), (float) (measuredHeight - this.radius), null);
        this.colorPaint.setColor(Color.HSVToColor(this.hsv));
        canvas.drawPath(this.selectorPath, this.colorPaint);
        float f = (float) measuredWidth;
        float f2 = (float) measuredHeight;
        // Rebuilt on each frame because the middle stop is the current hue and saturation at full
        // value, so the ring follows the disc selection.
        SweepGradient ringGradient = new SweepGradient(f, f2, new int[]{Color.BLACK, Color.HSVToColor(new float[]{this.hsv[0], this.hsv[1], 1.0f}), -1}, null);
        ringGradient.setLocalMatrix(this.rotationMatrix);
        this.ringPaint.setShader(ringGradient);
        canvas.drawPath(this.ringPath, this.ringPaint);
        // Selector dot on the hue/saturation wheel
        float hueRadians = (float) Math.toRadians(this.hsv[0]);
        // Dot diameter is 7.5% of radius; with radius 290 that is about 21.75 px.
        float f3 = this.radius * 0.075f;
        // Negating cos and sin undoes the 180° added to hue on touch, so the dot lands under the
        // finger. A touch radius/2 straight above the centre gives hue 90 and saturation 0.5, and
        // the dot offset comes out as (0, -radius/2).
        double cosHue = -Math.cos(hueRadians);
        double sinHue = -Math.sin(hueRadians);
        float halfSize = f3 / 2.0f;
        float left = (int) ((int) (cosHue * this.hsv[1] * this.radius) + measuredWidth - halfSize);
        float top = (int) ((int) (sinHue * this.hsv[1] * this.radius) + measuredHeight - halfSize);
        this.selectorBounds.set(left, top, left + f3, f3 + top);
        canvas.drawOval(this.selectorBounds, this.selectorPaint);
        // Marker gray has value 1 - v, so it is light on dark parts of the ring and dark on light
        // ones.
        this.brightnessPaint.setColor(Color.HSVToColor(new float[]{0.0f, 0.0f, 1.0f - this.hsv[2]}));
        // Inverse of the touch rule: angle (v - 0.5)π, so v = 0 points straight up, 0.5 to the
        // right and 1 straight down.
        double d = (double) (this.hsv[2] - 0.5f);
        double d2 = d * 3.141592653589793d;
        float fCos2 = (float) Math.cos(d2);
        float fSin2 = (float) Math.sin(d2);
        canvas.drawLine(f + (fCos2 * ((float) this.innerRadius)), f2 + (fSin2 * ((float) this.innerRadius)), f + (fCos2 * ((float) this.outerRadius)), f2 + (fSin2 * ((float) this.outerRadius)), this.brightnessPaint);
        if (this.indicatorWidth > 0) {
            int measuredWidth2 = getWidth() / 2;
            int measuredHeight2 = getHeight() / 2;
            double d_hsv = (double) (this.hsv[2] - 0.5f);
            double d_1_span = d_hsv * 3.141592653589793d;
            // Base corners sit a small fixed angle either side of the marker at outerRadius +
            // indicatorWidth, with the apex on the ring's outer edge.
            double d_2_left = d_1_span + 0.032724923474893676d;
            double d_3_right = d_1_span - 0.032724923474893676d;
            double cos = Math.cos(d_1_span);
            double outerRadius = (double) this.outerRadius;
            double d2_lx = cos * outerRadius;
            double sin = Math.sin(d_1_span);
            double outerRadius2 = (double) this.outerRadius;
            double d_2_ly = sin * outerRadius2;
            double r3_left_x = (double) (this.outerRadius + this.indicatorWidth);
            double cos2 = Math.cos(d_2_left) * r3_left_x;
            double r4_left_y = (double) (this.outerRadius + this.indicatorWidth);
            double sin2 = Math.sin(d_2_left) * r4_left_y;
            double r5_right_x = (double) (this.outerRadius + this.indicatorWidth);
            double cos3 = Math.cos(d_3_right) * r5_right_x;
            double sin3 = Math.sin(d_3_right) * ((double) (this.outerRadius + this.indicatorWidth));
            this.trianglePath.reset();
            this.trianglePath.moveTo(((float) measuredWidth2) + ((float) d2_lx), ((float) measuredHeight2) + ((float) d_2_ly));
            this.trianglePath.lineTo(((float) measuredWidth2) + ((float) cos2), ((float) measuredHeight2) + ((float) sin2));
            this.trianglePath.lineTo(((float) measuredWidth2) + ((float) cos3), ((float) measuredHeight2) + ((float) sin3));
            this.trianglePath.lineTo(((float) measuredWidth2) + ((float) d2_lx), ((float) measuredHeight2) + ((float) d_2_ly));
            // Filled with the current color, then outlined in black with round joins using the
            // same path.
            this.trianglePaint.setColor(Color.HSVToColor(this.hsv));
            this.trianglePaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(this.trianglePath, this.trianglePaint);
            this.trianglePaint.setStyle(Paint.Style.STROKE);
            this.trianglePaint.setStrokeJoin(Paint.Join.ROUND);
            this.trianglePaint.setColor(Color.BLACK);
            canvas.drawPath(this.trianglePath, this.trianglePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0 || motionEvent.getAction() == 2) {
            int x = (int) motionEvent.getX();
            // Offsets from the view centre; each touch is classified by its distance from it.
            int iX = x - (getWidth() / 2);
            int iY = ((int) motionEvent.getY()) - (getHeight() / 2);
            double dSqrt = Math.sqrt((double) ((iX * iX) + (iY * iY)));
            if (dSqrt <= ((double) this.radius)) {
                // atan2 gives -180..180 degrees, so the hue falls in 0..360; a touch exactly at
                // the centre gives saturation 0.
                this.hsv[0] = (float) (Math.toDegrees(Math.atan2((double) iY, (double) iX)) + 180.0d);
                this.hsv[1] = Math.max(0.0f, Math.min(1.0f, (float) (dSqrt / ((double) this.radius))));
            } else {
                // Only the right half of the ring controls brightness
                if (x < getWidth() / 2) {
                    // Outside the disc on the left half the event is consumed but nothing changes.
                    return true;
                }
                // Any distance from innerRadius outward counts, with no outer limit; the gap
                // between radius and innerRadius is consumed and ignored.
                if (dSqrt >= ((double) this.innerRadius)) {
                    double atan2 = Math.atan2((double) iY, (double) iX);
                    // On the right half atan2 lies in -π/2..π/2, so the value runs from 0 at the
                    // top to 1 at the bottom; straight right gives 0.5.
                    this.hsv[2] = (float) Math.max(0.0d, Math.min(1.0d, (atan2 / 3.141592653589793d) + 0.5d));
                } else {
                    return true;
                }
            }
            // Reached only after hsv changed, so the disc dot, previews and marker redraw.
            invalidate();
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            // Reads the array stored under the same key by onSaveInstanceState and replaces hsv
            // with it; states that are not a Bundle go straight to View.
            this.hsv = bundle.getFloatArray("build/intermediates/exploded-aar/com.android.support/appcompat-v7/23.1.1/res/color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            return;
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Stores View's own state under "super" next to hsv so onRestoreInstanceState can unpack
        // both.
        Bundle bundle = new Bundle();
        bundle.putFloatArray("build/intermediates/exploded-aar/com.android.support/appcompat-v7/23.1.1/res/color", this.hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    public Paint selectorPaint;
    /**
     * Outer and inner radii shared by both half-rings, set in onSizeChanged.
     */
    public int outerRadius;
    public int innerRadius;

}
