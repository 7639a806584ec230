/*
 * Holds the activity that the color picker's positive button updates; ColorPickerDialog casts its
 * listener to this class to reach it.
 */
package app.photoframe;

import app.photoframe.colorpicker.ColorPickerDialog;

import com.callarex.punjabiturbanphotoframes.SquareActivity_new;

public class ColorCallbackImpl implements ColorPickerDialog.ColorPickedListener {
    public final SquareActivity_new activity;

    public ColorCallbackImpl(SquareActivity_new squareActivity_new) {
        this.activity = squareActivity_new;
    }
}
