/*
 * An ImageView that sets 2-pixel padding on every side in its constructor and otherwise draws just
 * as ImageView does.
 */
package com.callarex.punjabiturbanphotoframes.college;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {

    public CollageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setPadding(2, 2, 2, 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
