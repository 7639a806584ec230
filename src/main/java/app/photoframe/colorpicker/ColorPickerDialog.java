/*
 * Shows a ColorWheelView, started at the given color, centred in an AlertDialog built with the
 * given theme. Both buttons share one listener. The positive button reads the wheel's color and
 * writes it to the activity's text preview and to textStyle.color. The negative button dismisses
 * the dialog.
 */
package app.photoframe.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import app.photoframe.ColorCallbackImpl;

public class ColorPickerDialog extends AlertDialog {
    public final ColorPickedListener callback;
    public ColorWheelView colorWheel;
    public OnClickListener buttonListener;

    /**
     * Declares no methods; the dialog reaches the activity by casting the listener to
     * ColorCallbackImpl.
     */
    public interface ColorPickedListener {
    }

    public ColorPickerDialog(Context context, int i, int i2, ColorPickedListener colorPickedListener) {
        super(context, i2);
        this.buttonListener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case BUTTON_POSITIVE /*-1*/:
                        // Any listener other than ColorCallbackImpl makes this cast throw, so
                        // callers must pass that class.
                        ColorCallbackImpl listener = (ColorCallbackImpl) ColorPickerDialog.this.callback;
                        int color = ColorPickerDialog.this.colorWheel.getColor();
                        listener.activity.textPreview.setTextColor(color);
                        listener.activity.textStyle.color = color;
                        return;
                    case BUTTON_NEGATIVE /*-2*/:
                        dialogInterface.dismiss();
                        return;
                    default:
                        return;
                }
            }
        };
        this.callback = colorPickedListener;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The wheel fills the layout; because ColorWheelView measures itself square, it takes the
        // smaller of the two sides.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        this.colorWheel = new ColorWheelView(context);
        // Loads the starting color into the wheel's hsv before the view is first drawn.
        this.colorWheel.setColor(i);
        relativeLayout.addView(this.colorWheel, layoutParams);
        setButton(-1, context.getString(17039370), this.buttonListener);
        setButton(-2, context.getString(17039360), this.buttonListener);
        setView(relativeLayout);
    }
}
